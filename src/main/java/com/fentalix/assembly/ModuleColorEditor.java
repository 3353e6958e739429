package com.fentalix.assembly;

/**
 * 颜色编辑类
 */
public class ModuleColorEditor {}
