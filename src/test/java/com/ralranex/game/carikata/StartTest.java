package com.ralranex.game.carikata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ralranex.game.carikata.screens.LoadingScreen;
import com.moribitotech.mtx.scene2d.AbstractActorLight;
import com.moribitotech.mtx.scene2d.models.EmptyActorLight;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.moribitotech.mtx.scene2d.ui.ButtonToggle;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

public class StartTest extends GameTest {

	@Test
	public void showsTheSplashThenTheMainMenu() throws Exception {
		launch(null);
		// the splash stays at least half a second
		assertTrue(onGame(() -> screen() instanceof LoadingScreen));
		List<EmptyActorLight> logo = find(EmptyActorLight.class);
		assertEquals(1, logo.size());
		// the logo region of gfx/splash.pack
		Field region = AbstractActorLight.class.getDeclaredField("textureRegion");
		region.setAccessible(true);
		assertEquals(400, ((TextureRegion) region.get(logo.get(0))).getRegionWidth());

		waitForMenu();
		// Normal, Time Attack, Online, Leaderboard, Settings, Stats and the sound toggle
		assertEquals(6, find(ButtonLight.class).size());
		assertEquals(1, find(ButtonToggle.class).size());
	}
}
