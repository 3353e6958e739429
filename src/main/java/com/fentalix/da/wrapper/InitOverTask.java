/*
 * Runnable posted to the engine's handler. It reports the first platform's ad type to the init
 * listener and passes the banner flag to the platform, then clears the listener so the report
 * fires once.
 */
package com.fentalix.da.wrapper;

final class InitOverTask implements Runnable
{
	private DaEngine engine;
	
	InitOverTask(DaEngine engine)
	{
		this.engine = engine;
	}
	
	@Override
	public final void run()
	{
		if (engine.initListener != null && engine.context != null)		
		{
			AdPlatform platform = engine.getPlatform("FIRST_DA_TYPE");
			engine.initListener.onAdInitOver(platform.getAdType());
			platform.onVisibilityChanged(engine.ggtSwitchOn);
		}
		engine.initListener = null;
	}
}
