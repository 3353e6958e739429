/*
 * Serializable value object for one task: id, picture string, level, open count, creation time and
 * an executed flag. The no-argument constructor sets defaults: empty strings, id "0", count 0 and
 * the current time. The two-argument constructor starts from those defaults. computeSign hashes
 * the fields with MD5 through ConvertUtils, and toString writes them as one comma-separated,
 * CRLF-terminated line.
 */
package com.fentalix.controler.tools.user;

import com.convert.util.ConvertUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * 任务信息类.
 */
public final class TaskInfo implements Serializable
{
	protected String	funKey;		//功能键
	private String		taskId;		//任务主题ID
	private String		picStr;		//图片字符串
	private int			level;		//任务主题等级
	private int			count;		//开放次数
	private Date		createTime;	//生成时间
	
	private int 		executed;	//是否执行任务完毕

	
	public TaskInfo()
	{
		funKey		= "";
		taskId		= "0";
		createTime	= new Date();
		picStr		= "";
		count		= 0;
		executed	= 0;
	}
	
	/**
	 * 初始化TaskInfo对象数据.
	 * @param taskId 任务主题ID
	 * @param picStr 图片字符串
	 */
	public TaskInfo(String taskId, String picStr)
	{
		this();
		this.taskId = taskId;
		
		// A null picStr keeps the empty-string default, the same rule setPicStr applies.
		if (picStr != null)
		{
			this.picStr = picStr;
		}
	}
	
	public void setCount(int count)
	{
		this.count = count;
	}
	
	public String getTaskId()
	{
		return this.taskId;
	}
	
	public void setCreateTime(Date createTime)
	{
		this.createTime = createTime;
	}
	
	public Date getCreateTime()
	{
		return this.createTime;
	}
	
	public String getPicStr()
	{
		return this.picStr;
	}
	
	public void setPicStr(String str)
	{
		this.picStr = (str == null) ? "" : str;
	}

	public void setTaskId(String taskId) 
	{
		this.taskId = taskId;
	}
	
	public void setLevel(int level)
	{
		this.level = level;
	}
	
	public int getLevel()
	{
		return this.level;
	}
	
	public int getCount()
	{
		return this.count;
	}
	
	protected void markExecuted(int value)
	{
		this.executed = 1;
	}
	
	protected int getExecuted()
	{
		return this.executed;
	}

	/**
	 * 生成验证签名.
	 */
	public String computeSign()
	{
		// Fields are joined as plain strings, so taskId "7", time 1000, picStr "a" and count 2
		// hash the input "71000a22". A null createTime from setCreateTime(null) makes this throw
		// NullPointerException.
		return ConvertUtils.md5(taskId + createTime.getTime() + picStr + count + count);
	}
	
	@Override
	public String toString()
	{
		return taskId + "," + createTime.getTime() + "," + picStr + "\r\n";
	}
}
