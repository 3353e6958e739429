/*
 * Groups exchange items into lists keyed by their type, and can re-index them by id.
 */
package com.lf.controler.tools.user.order;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class OrderGroups {
	
    private Map groups;
    
    public OrderGroups() {
        groups = new HashMap();
    }
    
    public final Map getGroups() {
        return groups;
    }
    
    /**
     * Null items are ignored. A list is created the first time a type appears, and a null type is
     * stored under the null key.
     */
    protected final void add(ExchangeItem item) {
        
        if(item == null) {
            return;
        }
        String type = item.getType();
        List list = (List)groups.get(type);
        if(list == null) {
            list = new ArrayList();
            groups.put(type, list);
        }
        list.add(item);
    }
    
    /**
     * Items that share an id overwrite each other, and which one survives depends on HashMap
     * iteration order.
     */
    protected final Map flatten() {
        Map map = new HashMap();
        for(Iterator iterator = groups.values().iterator(); iterator.hasNext();)
        {
            List list = (List)iterator.next();
            if(list == null) {
                continue;
            }
            for(int i = 0; i < list.size(); i++) {
                ExchangeItem item = (ExchangeItem)list.get(i);
                map.put(item.getId(), item);
            }
        }
        return map;
    }
}
