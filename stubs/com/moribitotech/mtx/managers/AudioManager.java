// Stand-in written for this project in place of the MTX framework (com.moribitotech.mtx).
package com.moribitotech.mtx.managers;

import com.badlogic.gdx.audio.Sound;

/**
 * Plays sound effects, only while sound is switched on in the settings.
 */
public class AudioManager {

	/**
	 * Plays the sound once at the given volume (0 to 1) if SettingsManager.isSoundOn().
	 */
	public void playSound(Sound sound, float volume) {
		if (SettingsManager.isSoundOn()) {
			sound.play(volume);
		}
	}
}
