// Stand-in written for this project in place of the MTX framework (com.moribitotech.mtx).
package com.moribitotech.mtx.managers;

/**
 * The game's audio entry point (AbstractGame.getMusicManager). Sound effects go through its
 * AudioManager.
 */
public class MusicManager {

	/*
	 * Fields
	 */
	private final AudioManager audioManager = new AudioManager();

	public AudioManager getAudioManager() {
		return audioManager;
	}
}
