/*
 * Holds one key/value pair read from an item element until it becomes an intent extra.
 */
package com.fentalix.controler.tools.entry;

final class ExtraPair {
    Object key;
    Object value;

    ExtraPair(EntryXmlParser entryXmlParser) {
    }
}
