/*
 * Turns an entry XML document into Entry objects using a pull parser. A list_entry start tag
 * creates the result list and stores its first attribute in EntryCache under parentId. Each entry
 * element collects id, text, image, status and a nested intent, whose extras come from item
 * elements read by readExtraPair. End tags attach the intent to the current entry and the entry to
 * the list, so elements must nest in that order. A null stream, a document with no list_entry, or
 * any parse failure returns null, and the stream is closed only on success.
 */
package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.net.Uri;
import android.util.Xml;

import com.fentalix.controler.tools.entry.match.Down;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.entry.match.Open;
import com.fentalix.controler.tools.entry.match.Tool;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class EntryXmlParser {
    /**
     * Being static synchronized, only one parse runs at a time across all callers.
     */
    public static synchronized ArrayList parseEntries(Context context, InputStream xmlIn, String parentId) {
        ArrayList list = null;
        if (xmlIn != null) {
            XmlPullParser parser = Xml.newPullParser();
            try {
                parser.setInput(xmlIn, "utf-8");
                int eventType = parser.getEventType();
                ExtraPair extraPair = null;
                ParseableIntent intent = null;
                Entry entry = null;
                // Event codes follow XmlPullParser: 1 is END_DOCUMENT, 2 is START_TAG and 3 is
                // END_TAG.
                while (eventType != 1) {
                    String tagName = parser.getName();
                    switch (eventType) {
                        case 2:
                            if ("list_entry".equals(tagName)) {
                                list = new ArrayList();
                                if (parser.getAttributeCount() > 0) {
                                    // Only the first attribute is read, whatever its name, and it
                                    // is trimmed before caching.
                                    String cacheValue = parser.getAttributeValue(0);
                                    EntryCache.getInstance();
                                    EntryCache.cacheValue(parentId, cacheValue.trim());
                                }
                            } else if ("entry".equals(tagName)) {
                                entry = new Entry();
                            } else if ("open".equals(tagName)) {
                                // An open value of "1" sets status 1, and other text leaves the
                                // status unchanged. A status element processed later in document
                                // order overrides it.
                                if ("1".equals(parser.nextText().trim())) {
                                    entry.setStatus(1);
                                }
                            } else if ("status".equals(tagName)) {
                                // Non-numeric status text throws, which makes the whole parse
                                // return null.
                                entry.setStatus(Integer.valueOf(parser.nextText()).intValue());
                            } else if ("id".equals(tagName)) {
                                entry.setId(parser.nextText().trim());
                            } else if ("text".equals(tagName)) {
                                entry.setText(parser.nextText().trim());
                            } else if ("image".equals(tagName)) {
                                // The image text is kept both as the raw string and as a parsed
                                // Uri.
                                String imageText = parser.nextText().trim();
                                entry.setHttpImage(imageText);
                                entry.setImage(Uri.parse(imageText));
                            } else if ("intent".equals(tagName)) {
                                intent = new ParseableIntent();
                            } else if ("match".equals(tagName)) {
                                intent.setMatch(parser.nextText().trim());
                            } else if ("package".equals(tagName)) {
                                String packageText = parser.nextText();
                                if (!"".equals(packageText.trim())) {
                                    intent.setPackage(packageText);
                                }
                            } else if ("class".equals(tagName)) {
                                String classNameText = parser.nextText();
                                if (!"".equals(classNameText.trim())) {
                                    // The class is paired with the package only if the package
                                    // element came first; otherwise the Context overload is used.
                                    if (EntryCache.isEmpty(intent.getPackage())) {
                                        intent.setClassName(context, classNameText);
                                    } else {
                                        intent.setClassName(intent.getPackage(), classNameText);
                                    }
                                }
                            } else if ("action".equals(tagName)) {
                                intent.setAction(parser.nextText().trim());
                            } else if ("type".equals(tagName)) {
                                intent.setType(parser.nextText().trim());
                            } else if ("data".equals(tagName)) {
                                intent.setData(Uri.parse(parser.nextText().trim()));
                            } else if ("item".equals(tagName)) {
                                extraPair = new ExtraPair(new EntryXmlParser());
                                // readExtraPair stops right after the second string. The outer
                                // loop's next event then reaches </item>, where the pair is added.
                                readExtraPair(extraPair, parser);
                            }
                            break;
                        case 3:
                            if ("item".equals(tagName)) {
                                intent.putExtra((String) extraPair.key, (String) extraPair.value);
                            }
                            if ("intent".equals(tagName)) {
                                String match = intent.getMatch();
                                // Open, Tool and Down intents get "innerPkg" set to the host app's
                                // package unless an item already supplied it.
                                if (match.equals(Open.class.getSimpleName()) || match.equals(Tool.class.getSimpleName()) || match.equals(Down.class.getSimpleName())) {
                                    if (intent.getStringExtra("innerPkg") == null) {
                                        intent.putExtra("innerPkg", context.getPackageName());
                                    }
                                }
                                entry.setIntent(intent);
                            }
                            if ("entry".equals(tagName)) {
                                // Every entry in the list is tagged with the parentId it was
                                // fetched for.
                                entry.setParentId(parentId);
                                list.add(entry);
                            }
                            break;
                    }
                    eventType = parser.next();
                }
                xmlIn.close();
                list.trimToSize();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return list;
    }

    // Reads the first two <string> values of an item as key and value.
    private static void readExtraPair(ExtraPair extraPair, XmlPullParser parser) throws IOException, XmlPullParserException {
        // Starts at the first event after the item start tag. The first string becomes the key and
        // any later one the value, and the method returns once two strings are read. For example,
        // <string>k</string><string>v</string> gives key "k" and value "v". The START_TAG case
        // falls through to default, so each tag also advances the parser.
        int eventType = parser.next();
        int count = 0;
        while (eventType != 1) {
            switch (eventType) {
                case 2:
                    if ("string".equals(parser.getName())) {
                        count++;
                        if (count != 1) {
                            extraPair.value = parser.nextText().trim();
                        } else {
                            extraPair.key = parser.nextText().trim();
                        }
                        if (count == 2) {
                            return;
                        }
                    }
                default:
                    eventType = parser.next();
            }
        }
    }
}
