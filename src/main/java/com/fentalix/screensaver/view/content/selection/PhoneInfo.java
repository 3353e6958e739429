package com.fentalix.screensaver.view.content.selection;

/**
 * Description:手机信息Bean
 */
public final class PhoneInfo {
	// 手机品牌
	private String brand;
	// 手机型号
	private String model;
	// 操作系统版本
	private String osVersion;

	/**
	 * 获得 brand 的值
	 * 
	 * @return brand
	 */
	public final String getBrand() {
		return brand;
	}

	/**
	 * 设置 brand 的值
	 * 
	 * @param brand
	 */
	public final void setBrand(String brand) {
		this.brand = brand;
	}

	/**
	 * 获得 model 的值
	 * 
	 * @return model
	 */
	public final String getModel() {
		return model;
	}

	/**
	 * 设置 model 的值
	 * 
	 * @param model
	 */
	public final void setModel(String model) {
		this.model = model;
	}

	/**
	 * 设置 osVersion 的值
	 * 
	 * @param osVersion
	 */
	public final void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	@Override
	public final String toString() {
		return "手机品牌--" + this.brand + "手机型号" + this.model + "手机版本" + this.osVersion;
	}

}
