package com.fentalix.controler.tools.entry.json;

/**
 * json格式的入口(本版本的入口都来自xml, 见EntryXmlParser).
 */
public class EntryJson {
}
