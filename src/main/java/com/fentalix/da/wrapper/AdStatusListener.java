/*
 * Marker interface with no methods; DaEngine passes itself to platforms through it.
 */
package com.fentalix.da.wrapper;

public interface AdStatusListener 
{
	
}
