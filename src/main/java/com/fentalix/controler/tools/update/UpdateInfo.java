/*
 * Public fields for one update entry; the constructor takes an UpdateChecker and does not use it.
 */
package com.fentalix.controler.tools.update;

/**
 * 保存升级信息的数据包装类
 */
public final class UpdateInfo {

    public String name;
    public int version;
    public String info;
    public String url;

    public UpdateInfo(UpdateChecker checker) {}
}
