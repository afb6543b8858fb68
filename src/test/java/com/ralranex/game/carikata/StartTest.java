package com.ralranex.game.carikata;

import static org.junit.Assert.assertEquals;

import com.ralranex.game.carikata.screens.MainMenuScreen;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.moribitotech.mtx.scene2d.ui.ButtonToggle;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest extends GameTest {

	@BeforeClass
	public static void startGame() throws Exception {
		start(null);
	}

	@Test
	public void startsOnTheMainMenu() throws Exception {
		assertEquals(MainMenuScreen.class, screen().getClass());
		// Normal, Time Attack, Online, Leaderboard, Settings, Stats and the sound toggle
		assertEquals(6, find(ButtonLight.class).size());
		assertEquals(1, find(ButtonToggle.class).size());
	}
}
