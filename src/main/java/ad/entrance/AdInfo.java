/*
 * Mutable holder for one ad's description, filled from a parsed ad info file and read by the
 * manager and the entrance logic. Every field starts null except the image list, which starts
 * empty, and no setter checks its input.
 */
package ad.entrance;

import java.util.ArrayList;
import java.util.List;

public final class AdInfo {
	private String adId;
	private String title;
	private String downloadUrl;
	private String iconUrl;
	private String clickUrl;
	private String openUrl;
	private String posterUrl;
	private String packageName;
	private String installUrl;
	private String reportUrl;
	private String name;
	private String version;
	private String size;
	private String message;
	private String backgroundUrl;
	
	/**
	 * Raw list of image URL strings. The manager reads index 0 and index 1 as image 1 and image 2
	 * and casts each one to String. There is no setter, so any filling goes through the list that
	 * getImageUrls returns.
	 */
	private List imageUrls = new ArrayList();
	
	public final String getAdId() {
		return this.adId;
	}
	
	public final void setAdId(String id) {
		this.adId = id;
	}
	
	public final String getTitle() {
		return this.title;
	}
	
	public final void setTitle(String t) {
		this.title = t;
	}
	
	public final String getDownloadUrl() {
		return this.downloadUrl;
	}
	
	public final void setDownloadUrl(String url) {
		this.downloadUrl = url;
	}
	
	public final String getIconUrl() {
		return this.iconUrl;
	}
	
	public final void setIconUrl(String url) {
		this.iconUrl = url;
	}
	
	/**
	 * Returns the live list rather than a copy, so a caller that adds to it changes this object.
	 */
	public final List getImageUrls() {
		return this.imageUrls;
	}
	public final void setClickUrl(String url) {
		this.clickUrl = url;
	}
	
	public final String getClickUrl() {
		return this.clickUrl;
	}
	public final void setOpenUrl(String url) {
		this.openUrl = url;
	}
	
	public final String getOpenUrl() {
		return this.openUrl;
	}
	public final void setPosterUrl(String url) {
		this.posterUrl = url;
	}
	
	public final String getPosterUrl() {
		return this.posterUrl;
	}
	
	public final void setPackageName(String n) {
		this.packageName = n;
	}
	
	public final String getPackageName() {
		return this.packageName;
	}
	
	public final void setInstallUrl(String url) {
		this.installUrl = url;
	}
	
	public final String getInstallUrl() {
		return this.installUrl;
	}
	
	public final void setReportUrl(String url) {
		this.reportUrl = url;
	}
	
	public final String getReportUrl() {
		return this.reportUrl;
	}

	/**
	 * Gives the same value as getAdId.
	 */
	public final String getId() {
		return getAdId();
	}
	
	public final String getName() {
		return this.name;
	}
	
	public final void setName(String n) {
		this.name = n;
	}
	
	public final String getVersion() {
		return this.version;
	}
	
	public final void setVersion(String v) {
		this.version = v;
	}
	
	/**
	 * 安装包大小，如 "2.22MB"
	 */
	public final String getSize() {
		return this.size;
	}
	
	public final void setSize(String s) {
		this.size = s;
	}
	
	/**
	 * 应用介绍
	 */
	public final String getInfo() {
		// Reads the value stored by setMessage; there is no field or setter named info.
		return this.message;
	}
	
	public final void setMessage(String m) {
		this.message = m;
	}
	
	/**
	 * 详情页背景图（图片类型105，文件 img_bg_）
	 */
	public final String getBackgroundUrl() {
		return this.backgroundUrl;
	}
	
	public final void setBackgroundUrl(String url) {
		this.backgroundUrl = url;
	}
}
