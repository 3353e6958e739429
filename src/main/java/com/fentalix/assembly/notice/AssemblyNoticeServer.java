/*
 * Contract for a registry that maps string keys to Observers and dispatches notifications to them.
 */
package com.fentalix.assembly.notice;

public interface AssemblyNoticeServer {
     void regrestNotice(Observers obser,String key);
 	 void removeNotice(Observers obser);
 	 void notifyObservers(Object[] key);
}
