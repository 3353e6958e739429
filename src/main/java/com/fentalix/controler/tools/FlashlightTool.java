package com.fentalix.controler.tools;

import android.hardware.Camera;

/**
 * 手电筒：用相机闪光灯常亮模式打开，释放相机关闭。
 */
public final class FlashlightTool {
	private Camera camera;

	public final boolean isFlashlightOn() {
		return camera != null;
	}

	public final void turnOn() {
		camera = Camera.open();
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		camera.setParameters(parameters);
		camera.startPreview();
	}

	public final void turnOff() {
		camera.stopPreview();
		camera.release();
		camera = null;
	}
}
