/*
 * Parses the "class_id" extra of one entry's intent into a map from class type to a list of class
 * ids, and getClassList serves lookups from it. The singleton builds the map once, in its
 * constructor on the first getInstance call, so contexts passed to later calls are not used.
 */
package com.fentalix.screensaver.view.content.classes;

import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class ClassIndex {
	private static ClassIndex instance;
	private HashMap classLists;

	private ClassIndex(final Context p_context) {
		loadClasses(p_context);
	}

	public static ClassIndex getInstance(final Context p_context) {
		if (instance == null)
			instance = new ClassIndex(p_context);
		return instance;
	}

	private void loadClasses(final Context p_context) {
		List items;
		classLists = new HashMap();
		// Read ss classId from entry
		items = EntryManager.getInstance(p_context).getEntries("1068", -1);
		if (items == null || items.size() == 0)
			return;
		final Entry temp = (Entry) items.get(0);
		final Intent intent = temp.getIntent();
		if (intent != null) {
			final String value = intent.getStringExtra("class_id");
			if (value != null) {
				// Groups are split on "n" and tokens on "_"; the first token is the key and the
				// rest its list, so "a_1_2" gives a -> [1, 2].
				items = Arrays.asList(value.split("n"));
				for (int i = 0; i < items.size(); i++) {
					final List sub = Arrays.asList(((String) items.get(i))
							.split("_"));
					// A group with only a key carries no ids and is skipped.
					if (sub.size() <= 1)
						continue;
					final ArrayList classList = new ArrayList();
					for (int j = 1; j < sub.size(); j++)
						classList.add(sub.get(j));
					// A repeated key replaces the list stored for the earlier group.
					classLists.put(sub.get(0), classList);
				}
			}
		}
	}

	public final List getClassList(final String p_classType) {
		// Returns null for a type that no group named.
		return (List) classLists.get(p_classType);
	}

}
