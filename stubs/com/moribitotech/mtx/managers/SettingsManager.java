// Stand-in written for this project in place of the MTX framework (com.moribitotech.mtx).
package com.moribitotech.mtx.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Settings kept in one Preferences file. Every setter flushes at once. The Preferences are asked
 * from the running application on each call, so a new application never sees a stale object.
 */
public class SettingsManager {

	/*
	 * Fields
	 */
	private static final String PREFS_NAME = "carikata-settings";
	private static final String KEY_FIRST_LAUNCH_DONE = "first-launch-done";
	private static final String KEY_MUSIC = "music";
	private static final String KEY_SOUND = "sound";
	private static final String KEY_VIBRATION = "vibration";

	private static Preferences getPrefs() {
		return Gdx.app.getPreferences(PREFS_NAME);
	}

	//----------------------------------------------------------------------------------------------
	public static boolean isFirstLaunchDone() {
		return getBooleanPrefValue(KEY_FIRST_LAUNCH_DONE, false);
	}

	public static void setFirstLaunchDone(boolean isFirstLaunchDone) {
		setBooleanPrefValue(KEY_FIRST_LAUNCH_DONE, isFirstLaunchDone);
	}

	public static boolean isMusicOn() {
		return getBooleanPrefValue(KEY_MUSIC, true);
	}

	public static void setMusic(boolean isMusicOn) {
		setBooleanPrefValue(KEY_MUSIC, isMusicOn);
	}

	public static boolean isSoundOn() {
		return getBooleanPrefValue(KEY_SOUND, true);
	}

	public static void setSound(boolean isSoundOn) {
		setBooleanPrefValue(KEY_SOUND, isSoundOn);
	}

	public static void setVibration(boolean isVibrationOn) {
		setBooleanPrefValue(KEY_VIBRATION, isVibrationOn);
	}

	//----------------------------------------------------------------------------------------------
	public static int getIntegerPrefValue(String key, int defaultValue) {
		return getPrefs().getInteger(key, defaultValue);
	}

	public static void setIntegerPrefValue(String key, int value) {
		Preferences prefs = getPrefs();
		prefs.putInteger(key, value);
		prefs.flush();
	}

	public static long getLongPrefValue(String key, long defaultValue) {
		return getPrefs().getLong(key, defaultValue);
	}

	public static void setLongPrefValue(String key, long value) {
		Preferences prefs = getPrefs();
		prefs.putLong(key, value);
		prefs.flush();
	}

	public static boolean getBooleanPrefValue(String key, boolean defaultValue) {
		return getPrefs().getBoolean(key, defaultValue);
	}

	public static void setBooleanPrefValue(String key, boolean value) {
		Preferences prefs = getPrefs();
		prefs.putBoolean(key, value);
		prefs.flush();
	}

	public static String getStringPrefValue(String key, String defaultValue) {
		return getPrefs().getString(key, defaultValue);
	}

	public static void setStringPrefValue(String key, String value) {
		Preferences prefs = getPrefs();
		prefs.putString(key, value);
		prefs.flush();
	}
}
