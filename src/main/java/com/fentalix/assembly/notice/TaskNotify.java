/*
 * Keeps one Observers per string key and forwards a notification array to the observer registered
 * under the array's first element.
 */
package com.fentalix.assembly.notice;

import java.util.Collections;
import java.util.HashMap;

public class TaskNotify implements AssemblyNoticeServer {
    private HashMap<String, Observers> observes = new HashMap<String, Observers>();
   
	@Override
	public void regrestNotice(Observers obsers, String key) {
		// Registering an existing key replaces its previous observer.
		observes.put(key, obsers);
	}

	@Override
	public void removeNotice(Observers obser) {
		// 按观察者移除其所有注册
		observes.values().removeAll(Collections.singleton(obser));
	}

	@Override
	public void notifyObservers(Object[] key) {
		// key[0] must be a String with a registered observer; otherwise operate is called on null.
		observes.get(((String)key[0])).operate(key);
	}

}
