// Stand-in for the Aliyun location SDK's callback (com.aliyun.map.location.IAliLocationListener).
package com.aliyun.map.location;

public interface IAliLocationListener {

	void onReceive(AliLocation location);
}
