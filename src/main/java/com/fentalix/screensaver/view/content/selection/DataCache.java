package com.fentalix.screensaver.view.content.selection;

import java.util.HashMap;

/**
 * 缓存加载的数据
 */
public final class DataCache{
	
	private static DataCache instance;
    private DataCache(){}
    
    /**
     * 获取实例
     * <p>Title: DataCache.getInstance</p>
     * @return DataCache
     */
    public static DataCache getInstance(){
    	if(instance == null){
    		instance = new DataCache();
    	}
    	return instance;
    }
	
	
    private HashMap dataMap = new HashMap();
    private HashMap finishedMap = new HashMap();
    private boolean endOfData=false;
    
    /**
	 * dataMap的getter方法 获得 dataMap 的值
	 * <p>Title: DataCache.getDataMap</p>
	 * @return HashMap
	 */
	public final HashMap getDataMap() {
		return dataMap;
	}

	/**
	 * finishedMap的getter方法 获得 finishedMap 的值
	 * <p>Title: DataCache.getFinishedMap</p>
	 * @return HashMap
	 */
	public final HashMap getFinishedMap() {
		return finishedMap;
	}


    public final void  remove(String key){
		dataMap.remove(key);
	}
    
	public final void  put(String key,String value){
		if(!key.equals("6")) {
			endOfData=false;
		}
		dataMap.put(key, value);
	}
    
    public final void markEndOfData() {
    	endOfData=true;
	}
    
	public final String get(String key){
		return (String) dataMap.get(key);
	}
	
	public final boolean isFinished(String key){
		return finishedMap.get(key) != null;
	}
	
	public final void markFinished(String key){
		finishedMap.put(key, "no_more_data");
	}
	
	public final void setEndOfData(boolean end){
		endOfData = end;
	}
	
	public final boolean isEndOfData(){
		return endOfData;
	}
	
	public final void clear(){
		dataMap.clear();
		finishedMap.clear();
		endOfData = false;
	}
}
