/*
 * Decides which parsed entries are shown and in what order. filterEntries works on a copy of the
 * input list. It drops "Open" entries whose target package is missing, whose intent is incomplete,
 * or whose extras fall outside an allowed resource list. Each remaining entry gets a priority in
 * statusById from search history or ad install state. Entries needing a better network than the
 * current one are dropped. A matcher class named by the intent then sets each entry's status, and
 * entries with status 1 and a matcher are ordered by priority in sortByStatus. statusById keeps
 * its values across calls on the same instance.
 */
package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.net.Uri;

import ad.entrance.AdInfo;
import ad.entrance.EntranceAd;

import com.fentalix.controler.tools.entry.search.SearchHistory;
import com.fentalix.controler.tools.entry.match.DefaultEntryMatcher;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.entry.match.EntryMatcher;
import com.fentalix.controler.tools.entry.match.Open;
import com.convert.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class EntryFilter {
    /**
     * Maps entry id to priority 1, 2 or 3, and a later call overwrites an id's earlier value.
     */
    ConcurrentHashMap statusById = new ConcurrentHashMap();
    private SearchHistory store;

    public EntryFilter(Context context) {
        store = SearchHistory.getInstance(context);
    }

    /**
     * The match text is first tried as a full class name, then as a simple name in EntryMatcher's
     * package. For example, "EntryMatcherSearch" becomes "<that package>.EntryMatcherSearch". The
     * class needs a public constructor taking a Context. If both lookups fail, a name containing
     * "tool" gets DefaultEntryMatcher, and anything else gets null, which makes filterEntries drop
     * the entry.
     */
    protected static EntryMatcher createMatcher(Context context, Entry entry) {
        String match = entry.getIntent().getMatch();
        if (EntryCache.isEmpty(match)) {
            match = DefaultEntryMatcher.class.getName();
        }
        EntryMatcher newInstance;
        try {
            newInstance = (EntryMatcher) Class.forName(match).getConstructor(new Class[]{Context.class}).newInstance(new Object[]{context});
        } catch (Exception e) {
            try {
                newInstance = (EntryMatcher) Class.forName(new StringBuilder(String.valueOf(EntryMatcher.class.getPackage().getName())).append(".").append(match).toString()).getConstructor(new Class[]{Context.class}).newInstance(new Object[]{context});
            } catch (Exception e1) {
                if (match.indexOf("tool") != -1) {
                    newInstance = new DefaultEntryMatcher(context);
                } else {
                    newInstance = null;
                }
            }
        }
        return newInstance;
    }

    // Orders entries by status: 3 first, then 2, then 1; other statuses are dropped.
    private synchronized ArrayList sortByStatus(ArrayList entriesTemp) {
        ArrayList sortedEntries = entriesTemp;
        // Lists of zero or one entry come back unchanged with no status check. Otherwise every
        // entry's id must already be in statusById, which filterEntries ensures for each entry it
        // keeps.
        if (sortedEntries.size() > 1) {
            ArrayList sorted = new ArrayList();
            ArrayList highEntries = new ArrayList();
            ArrayList middleEntries = new ArrayList();
            ArrayList lowEntries = new ArrayList();
            Iterator it = sortedEntries.iterator();
            while (it.hasNext()) {
                Entry entry = (Entry) it.next();
                switch (((Integer) statusById.get(entry.getId())).intValue()) {
                    case 1:
                        lowEntries.add(entry);
                        break;
                    case 2:
                        middleEntries.add(entry);
                        break;
                    case 3:
                        highEntries.add(entry);
                        break;
                    default:
                        break;
                }
            }
            // The caller's list is emptied, and a new list holding the grouped entries is
            // returned.
            sortedEntries.clear();
            sorted.addAll(highEntries);
            sorted.addAll(middleEntries);
            sorted.addAll(lowEntries);
            sortedEntries = sorted;
        }
        return sortedEntries;
    }

    public final ArrayList filterEntries(Context mContext, ArrayList entriesSorce, boolean isTempId) {
        ThreadLocal threadLocal = new ThreadLocal();
        threadLocal.set(new ArrayList(entriesSorce));
        ArrayList entries = (ArrayList) threadLocal.get();
        if (entriesSorce != null) {
            // Removals happen on this copy, so entriesSorce itself is never changed.
            ArrayList candidates = new ArrayList(entriesSorce);
            // The current network level, compared below with each entry's "connection" extra or
            // with EntryManager.loadMode.
            int connection = ConvertUtils.getNetworkLevel(mContext);
            int size = candidates.size();
            for (int cursor = 0; cursor < size; cursor++) {
                Entry entry;
                EntryMatcher entryMatcher;
                // Checks and the statusById update run under the instance lock. Matcher creation
                // and match run outside it, and the lock is taken again for the final removal.
                synchronized (this) {
                    entry = (Entry) candidates.get(cursor);
                    // An Open entry is removed if its package is not installed. Without a
                    // component class it needs a non-empty "uri" extra. With one, every extra key
                    // must be listed in the string-array resource named by the class's simple
                    // name, or be "innerPkg" or "comResourceName". For example,
                    // "a.b.LaunchActivity" looks up array "LaunchActivity". Any exception, such as
                    // a missing array, also removes the entry.
                    if (Open.class.getSimpleName().equals(entry.getIntent().getMatch())) {
                        try {
                            if (!ConvertUtils.isPackageInstalled(mContext, entry.getIntent().getPackage())) {
                                // Each removal decrements size and cursor together, so the element
                                // that shifts into this index is examined next.
                                candidates.remove(cursor);
                                size--;
                                cursor--;
                                continue;
                            } else if (entry.getIntent().getComponent() == null || entry.getIntent().getComponent().getClassName() == null || entry.getIntent().getComponent().getClassName().trim().equals("")) {
                                String extra = entry.getIntent().getStringExtra("uri");
                                if (extra == null || extra.equals("")) {
                                    candidates.remove(cursor);
                                    size--;
                                    cursor--;
                                    continue;
                                }
                            } else {
                                String className = entry.getIntent().getComponent().getClassName();
                                className = className.substring(className.lastIndexOf(".") + 1, className.length());
                                String[] stringArray = mContext.getResources().getStringArray(mContext.getResources().getIdentifier(className, "array", mContext.getPackageName()));
                                List allowedKeys = new ArrayList();
                                if (stringArray != null) {
                                    for (Object add : stringArray) {
                                        allowedKeys.add(add);
                                    }
                                }
                                allowedKeys.add("innerPkg");
                                allowedKeys.add("comResourceName");
                                if (!allowedKeys.containsAll(entry.getIntent().extraMap.keySet())) {
                                    candidates.remove(cursor);
                                    size--;
                                    cursor--;
                                    continue;
                                }
                            }
                        } catch (Exception e) {
                            candidates.remove(cursor);
                            size--;
                            cursor--;
                            continue;
                        }
                    }
                    String id = entry.getId();
                    int contains;
                    // For search entries, "{search_key}" in the data URI is replaced with the
                    // encoded entry text. For example, "s?q={search_key}" with text "a b" becomes
                    // "s?q=a%20b". A URI already in search history gets priority 1, otherwise 2.
                    // An entry with no data URI gets 1.
                    if (entry.getIntent().getMatch().indexOf("EntryMatcherSearch") != -1) {
                        Uri data = entry.getIntent().getData();
                        if (data != null) {
                            String replace = data.toString().replace("{search_key}", Uri.encode(entry.getText()));
                            if (store.contains(replace)) {
                                contains = 1;
                            } else {
                                contains = 2;
                            }
                        } else {
                            contains = 1;
                        }
                    } else {
                        // For ad entries, the priority is 1 if the intent's package or the ad's
                        // package is installed, 3 if the ad loader reports it available, and 2
                        // otherwise. Entries without "ad_id" get 2.
                        String adId = entry.getIntent().getStringExtra("ad_id");
                        if (adId != null) {
                            String packageName = entry.getIntent().getPackage();
                            EntranceAd adLoader = new EntranceAd(mContext);
                            adLoader.setAdId(adId);
                            AdInfo adInfo = adLoader.getAdInfo();
                            if (ConvertUtils.isPackageInstalled(mContext, packageName) || (adInfo != null && ConvertUtils.isPackageInstalled(mContext, adInfo.getPackageName()))) {
                                contains = 1;
                            } else if (adLoader.isAvailable()) {
                                contains = 3;
                            } else {
                                contains = 2;
                            }
                        } else {
                            contains = 2;
                        }
                    }
                    statusById.put(id, Integer.valueOf(contains));
                    String connectionExtra = entry.getIntent().getStringExtra("connection");
                    // The entry is dropped when the current level is below the one it requires.
                    // For example, a "connection" extra of "2" with level 1 removes it. A
                    // non-numeric extra makes parseInt throw out of filterEntries.
                    if (connection < (connectionExtra == null ? EntryManager.loadMode : Integer.parseInt(connectionExtra))) {
                        candidates.remove(cursor);
                        size--;
                        cursor--;
                        continue;
                    }
                }
                entryMatcher = createMatcher(mContext, entry);
                if (entryMatcher != null) {
                    // The matcher sets the entry's status, and only status 1 survives the next
                    // check.
                    entryMatcher.match(entry, isTempId);
                }
                synchronized (this) {
                    // An entry with no matcher is removed even if its status is already 1.
                    if (entry.getStatus() != 1 || entryMatcher == null) {
                        candidates.remove(cursor);
                        size--;
                        cursor--;
                    }
                }
            }
            return sortByStatus(candidates);
        }
        return entries;
    }
}
