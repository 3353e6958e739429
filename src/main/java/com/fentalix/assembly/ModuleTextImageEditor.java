package com.fentalix.assembly;

/**
 * 艺术字编辑类
 */
public class ModuleTextImageEditor {}
