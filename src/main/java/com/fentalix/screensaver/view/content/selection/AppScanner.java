package com.fentalix.screensaver.view.content.selection;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

/**
 * Description:按手机信息和已安装的安全软件构建查询url
 */
public final class AppScanner {
	// 上下文
	private Context context;
	// 默认安全软件列表
	private static ArrayList securityAppPackages = new ArrayList();
	static {
		securityAppPackages.add("com.tencent.qqpimsecure");
		securityAppPackages.add("com.qihoo360.mobilesafe");
		securityAppPackages.add("cn.opda.a.phonoalbumshoushou");
		securityAppPackages.add("com.ijinshan.mguard");
		securityAppPackages.add("com.cleanmaster.mguard_cn");
		securityAppPackages.add("com.lbe.security");
	}

	public AppScanner(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 构建需要上传的手机信息
	 * <p>Title: AppScanner.buildDeviceInfo</p>
	 * @return PhoneInfo
	 */
	private static PhoneInfo buildDeviceInfo() {
		PhoneInfo info = new PhoneInfo();
		info.setBrand(Build.BRAND);
		info.setModel(Build.MODEL);
		info.setOsVersion(Build.VERSION.RELEASE);
		return info;
	}
	
	/**
	 * 构建需要上传的手机数据url地址 
	 * <p>Title: AppScanner.buildPhoneInfoUrl</p>
	 * @return String
	 */
	public final String buildPhoneInfoUrl(){
		String url = "http://api.example/HtmlGetByPh.json?";
		String brand = "phoneBrand=";
		brand += buildDeviceInfo().getBrand();
		String model = "&phoneModel=";
		model += buildDeviceInfo().getModel();		
		url = url + brand + model;
		return url;
	}

	/**
	 * 构建软件列表数据url地址 
	 * <p>Title: AppScanner.buildSoftwareListUrl</p>
	 * @return String
	 */
	public final String buildSoftwareListUrl() {
		PackageManager pm = context.getPackageManager();
		// 匹配到的安全软件信息
		ArrayList sl = new ArrayList();
		// 全部已安装应用
		ArrayList<PackageInfo> list = (ArrayList<PackageInfo>) pm.getInstalledPackages(0);
		// 遍历全部应用
		for (int i = 0; i < list.size(); i++) {
			// 找出非系统应用
			if ((list.get(i).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				// 遍历安全软件列表
				for (int j = 0; j < securityAppPackages.size(); j++) {
					// 如果所列举的应用中有，就添加
					if (list.get(i).packageName.equals(securityAppPackages.get(j))) {
						SoftwareInfo si = new SoftwareInfo();
						si.setPackageName(list.get(i).packageName);
						si.setVersionName(list.get(i).versionName);
						sl.add(si);
					}
				}
			}
		}
		
		String url = "http://api.example/HtmlGetBySoft.json?";
		String softName = "packageName=";
		String version = "&version=";
		
		for (int j = 0; j < sl.size(); j++) {
			if (j > 0) {
				softName = softName + ",";
				version = version + ",";
			}
			softName = softName + ((SoftwareInfo)sl.get(j)).getPackageName();
			version = version + ((SoftwareInfo)sl.get(j)).getVersionName();
		}
		url = url + softName + version;
		return url;
	}

}
