package com.fentalix.screensaver.view.content.selection;

public final class SoftwareInfo {
	// 手机中应用的包名
	private String packageName;
	// 版本名
	private String versionName;

	/**
	 * 获得 packageName 的值
	 * @return packageName
	 */
	public final String getPackageName() {
		return packageName;
	}

	/**
	 * 设置 packageName 的值
	 * @param packageName 
	 */
	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * 获得 versionName 的值
	 * @return versionName
	 */
	public final String getVersionName() {
		return versionName;
	}

	/**
	 * 设置 versionName 的值
	 * @param versionName 
	 */
	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
	@Override
	public final String toString() {
		return "软件包名" + this.packageName + "软件版本号" + this.versionName;
	}
}
