/*
 * Checks when AppRater shows the rating prompt and what each answer does to the stored launch
 * count. The class starts with six launches stored and a first launch exactly three days ago, so
 * counting the first main menu raises the count to seven and shows the prompt. Tests run in name
 * order because each one depends on the preferences the previous one left. No thanks comes last,
 * since it turns the prompt off for good.
 */
package com.ralranex.game.carikata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.moribitotech.mtx.managers.SettingsManager;

import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The rating prompt: the seventh start, three days after the first, shows it; then its launch
 * counting, its day rule and its answers, each launch counted as the first main menu after the
 * splash counts it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RatingPromptTest extends GameTest {

	static final String PROMPT = "If you enjoy playing this game";
	/**
	 * The log text written when the store page is opened.
	 */
	static final String STORE = "Platform: openUri market://details?id=";
	static final long THREE_DAYS = 3 * 24 * 60 * 60 * 1000L;

	@BeforeClass
	public static void startGame() throws Exception {
		Properties settings = new Properties();
		settings.setProperty("launch_count", "6");
		settings.setProperty("date_firstlaunch", Long.toString(System.currentTimeMillis() - THREE_DAYS));
		start(settings);
	}

	static boolean launch() throws Exception {
		// Counts one launch and reports whether the prompt was shown.
		return onGame(() -> AppRater.app_launched(game, screen().getStage()));
	}

	static int launches() throws Exception {
		return onGame(() -> SettingsManager.getIntegerPrefValue("launch_count", -1));
	}

	static void setLaunches(final int count) throws Exception {
		run(() -> {
			SettingsManager.setIntegerPrefValue("launch_count", count);
		});
	}

	static void waitForPrompt(final boolean shown) throws Exception {
		// The prompt counts as shown while any Dialog is a direct child of the stage root.
		waitFor(shown ? "the prompt" : "the prompt to close", () -> {
			for (Actor actor : screen().getStage().getRoot().getChildren())
				if (actor instanceof Dialog)
					return shown;
			return !shown;
		});
		if (shown)
			assertTrue(labelWith(PROMPT).startsWith(PROMPT));
	}

	//----------------------------------------------------------------------------------------------
	@Test
	public void test1_seventhStartPromptsAndRateOpensTheStore() throws Exception {
		waitForPrompt(true);
		// The count is raised before the prompt is decided, so the seventh launch stores 7.
		assertEquals(7, launches());
		tapButton("Rate");
		waitForPrompt(false);
		assertEquals(0, launches());
		assertTrue(log.toString().contains(STORE));
	}

	@Test
	public void test2_laterPromptsAgainAfterSevenMoreLaunches() throws Exception {
		setLaunches(0);
		// Starting from 0, launches one to six show nothing, and the seventh prompts.
		for (int i = 1; i < 7; i++)
			assertFalse(launch());
		assertEquals(6, launches());
		assertTrue(launch());
		waitForPrompt(true);

		int logged = log.size();
		tapButton("Later");
		waitForPrompt(false);
		assertEquals(0, launches());
		assertFalse(log.toString().substring(logged).contains("openUri"));
		setLaunches(6);
		assertTrue(launch());
		waitForPrompt(true);

		// Escape answers Later too
		key(Keys.ESCAPE);
		waitForPrompt(false);
		assertEquals(0, launches());
		assertFalse(log.toString().substring(logged).contains("openUri"));
	}

	@Test
	public void test3_noPromptWithinThreeDaysOfTheFirstLaunch() throws Exception {
		// Without a stored first-launch date, the next launch records the current time.
		run(() -> {
			Preferences prefs = Gdx.app.getPreferences("carikata-settings");
			prefs.remove("date_firstlaunch");
			prefs.flush();
		});
		// the sixth launch stores its time; the seventh, read back from it, is within three days
		setLaunches(5);
		assertFalse(launch());
		assertFalse(launch());
		assertEquals(7, launches());

		// Moving the first launch three days back meets the day rule, so the next launch prompts.
		run(() -> SettingsManager.setLongPrefValue("date_firstlaunch", System.currentTimeMillis() - THREE_DAYS));
		assertTrue(launch());
	}

	@Test
	public void test4_noThanksStopsItForGood() throws Exception {
		setLaunches(6);
		assertTrue(launch());
		waitForPrompt(true);
		tapButton("No,thanks");
		waitForPrompt(false);

		setLaunches(20);
		// After No thanks, a launch neither prompts nor raises the count.
		assertFalse(launch());
		assertEquals("no longer counted", 20, launches());
	}
}
