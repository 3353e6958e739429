package com.fentalix.screensaver.controler.tools;

import android.app.Application;

/**
 * 带进程保活的 Application。主进程里 {@link #openKeepAlive()} 定下心跳文件的位置，
 * {@link #initMainProcess()} 起一个心跳线程（{@link LogWriterTask}）不停改写计数文件，
 * 并把 {@link #getInfoText()} 写进信息文件；守护进程（原生库，不在本项目里）按这两个文件
 * 判断应用是否还活着、该拉起谁。{@link #afterKeepALive()} 是保活开好之后的钩子。
 */
public abstract class NDKApplication extends Application {
	/** 心跳计数文件 */
	static String counterFilePath;
	/** 应用信息文件 */
	static String infoFilePath;

	/**
	 * 开启保活：定下心跳文件和信息文件的位置。
	 */
	public void openKeepAlive() {
		counterFilePath = getFilesDir() + "/keepalive_counter";
		infoFilePath = getFilesDir() + "/keepalive/info";
	}

	/**
	 * 保活开好之后调用，子类在这里做随后的事。
	 */
	public void afterKeepALive() {
	}

	/**
	 * 主进程开始写心跳。
	 */
	public void initMainProcess() {
		Thread thread = new Thread(new LogWriterTask(this), "keep-alive");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * @return 写给守护进程的信息：包名和主进程号
	 */
	String getInfoText() {
		return getPackageName() + " " + android.os.Process.myPid();
	}
}
