package com.fentalix.assembly;

/**
 * 这里管理部件系统的所有常量
 *
 */
public class MoudleResation {
	
	
	/**
	 * 初始化DIY结束
	 */
	public static final String MOUDLE_DIY_INIT_END ="moudle_diy_init_end";
	/**
	 * 初始化DIY结束 返回错误 
	 */
	public static final String MOUDLE_ERR_DIY_INIT_END ="moudle_err_diy_init_end";
	
	/**
	 *Diy添加了一项
	 */
	public static final String MOUDLE_DIY_ADD_ONE ="moudle_diy_add_one";
	/**
	 * Diy添加一项出错
	 */
	public static final String MOUDLE_ERR_DIY_ADD_ONE ="moudle_err_diy_add_one";
	
	
	/**
	 *Diy 去除了一项
	 */
	public static final String MOUDLE_DIY_REMOVE_ONE ="moudle_diy_remove_one";
	/**
	 *Diy 去除一项出错
	 */
	public static final String MOUDLE_ERR_DIY_REMOVE_ONE ="moudle_err_diy_remove_one";
	
	
	/**
	 *Diy 添加到压缩包成功
	 */
	public static final String MOUDLE_DIY_TO_COMPRESS_SUC ="moudle_diy_to_compress_suc";
	/**
	 *Diy 添加到压缩包出错
	 */
	public static final String MOUDLE_ERR_DIY_TO_COMPRESS ="moudle_err_diy_to_compress";
	
	
	
	/**
	 * 联网加载错误 下载错误
	 */
	public static final String DOWNLOAD_ERR ="download_err";
	
	/**
	 * 联网加载错误 服务器端错误
	 */
	public static final String SERVER_ERR ="server_err";
	
	
	
	
	/**
	 * 部件分组加载完毕
	 */
	public static final String ASSEMBLY_GROUP_LOADED ="assembly_group_loaded";
	/**
	 * 部件分组加载错误
	 */
	public static final String ASSEMBLY_GROUP_ERR_LOADED ="assembly_group_err_loaded";
	
	
	/**
	 * 部件预览图加载完毕
	 */
	public static final String ASSEMBLY_PRE_LOADED ="assembly_pre_loaded";
	
	/**
	 * 部分预览图加载错误
	 */
	public static final String ASSEMBLY_PRE_ERR_LOADED ="assembly_pre_err_loaded";
	
	
	/**
	 * 部件资源开始加载
	 */
	public static final String ASSEMBLY_RESOURCE_START_LOAD="assembly_resource_start_loaded";
	
	/**
	 * 部件资源加载进度
	 */
	public static final String ASSEMBLY_RESOURCE_LOAD_PROGRESS ="assembly_resource_load_progress";
	
	/**
	 * 部件资源加载完毕
	 */
	public static final String ASSEMBLY_RESOURCE_LOADED="assembly_resource_loaded";
	
	/**
	 * 部件资源加载出错
	 */
	public static final String ASSEMBLY_RESOURCE_ERR_LOADED = "assembly_resource_err_loaded";

}
