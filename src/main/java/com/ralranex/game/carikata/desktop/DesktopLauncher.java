package com.ralranex.game.carikata.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.ralranex.game.carikata.CariKata;

/**
 * Starts the game in a 480 x 800 desktop window, with the desktop stand-in for the phone
 * platform's services.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		new LwjglApplication(new CariKata(new DesktopActionResolver()), configuration());
	}

	public static LwjglApplicationConfiguration configuration() {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "CariKata";
		config.useGL20 = true;
		config.width = 480;
		config.height = 800;
		return config;
	}
}
