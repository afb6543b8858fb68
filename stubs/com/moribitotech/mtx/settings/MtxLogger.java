// Stand-in written for this project in place of the MTX framework (com.moribitotech.mtx).
package com.moribitotech.mtx.settings;

import com.badlogic.gdx.Gdx;

/**
 * Switch for the framework's own log lines (screen switches and back presses).
 */
public class MtxLogger {

	/*
	 * Fields
	 */
	private static boolean logsOn = true;

	public static void setLogs(boolean isLogsOn) {
		logsOn = isLogsOn;
	}

	/**
	 * Writes through Gdx.app.log while logs are on.
	 */
	public static void log(String tag, String message) {
		if (logsOn) {
			Gdx.app.log(tag, message);
		}
	}
}
