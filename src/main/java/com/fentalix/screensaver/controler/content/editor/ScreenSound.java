package com.fentalix.screensaver.controler.content.editor;

/**
 * 解锁声音组件（classId 为 "5"），资源文件即声音文件
 */
public class ScreenSound extends ScreenAssembly {
}
