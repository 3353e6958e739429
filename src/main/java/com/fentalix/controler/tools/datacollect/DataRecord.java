package com.fentalix.controler.tools.datacollect;

/**
 * 一条统计记录: 写入文件时为 "action,value,time,extra" 一行
 */
final class DataRecord {

    private String action;
    private String value;
    private String time;
    private String extra;

    DataRecord(String action, String value, String time, String extra) {
        this.action = action;
        this.value = value;
        this.time = time;
        this.extra = extra;
    }

    public String getAction() {
        return action;
    }

    public String getValue() {
        return value;
    }

    public String getTime() {
        return time;
    }

    public String getExtra() {
        return extra;
    }
}
