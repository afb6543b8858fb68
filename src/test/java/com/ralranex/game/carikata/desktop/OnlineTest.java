/*
 * Drives an Online battle from the main menu and also plays the platform's side. The test reads
 * platform calls from the log lines "Platform: <call>" and calls the listeners the game registered
 * on platform. Each test opens a match with the third mode button and ends it through
 * platform.quitListener, then waits for the main menu, so the next test starts from the same
 * screen. The health bar text shows each side's remaining words, with nine at the start.
 */
package com.ralranex.game.carikata.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.ralranex.game.carikata.CariKata;
import com.ralranex.game.carikata.GameTest;
import com.ralranex.game.carikata.models.HealthBar;
import com.ralranex.game.carikata.models.Letter;
import com.ralranex.game.carikata.models.WordActor;
import com.ralranex.game.carikata.screens.GameLoadingScreen;
import com.ralranex.game.carikata.screens.GameScreen;
import com.ralranex.game.carikata.world.WorldGridLayer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Online battle from the main menu, through the platform stand-in. In this package to play the
 * platform's part: the opponent's finds go to the real-time listener the game registered with it.
 */
public class OnlineTest extends GameTest {


	@BeforeClass
	public static void startGame() throws Exception {
		Properties settings = new Properties();
		// Category 3 is stored so the test can show that starting Online resets the category to 0.
		settings.setProperty("category", "3");
		start(settings);
	}

	@Test
	public void onlineStartsTheMatchThroughThePlatform() throws Exception {
		int starts = calls("startOnlineMatch");
		tap(find(ButtonLight.class).get(2));
		assertEquals(starts + 1, calls("startOnlineMatch"));
		assertTrue(screen() instanceof GameLoadingScreen);
		assertEquals(CariKata.GAME_MODE.ONLINE, CariKata.MODE);
		assertEquals(0, (int) onGame(() -> SettingsManager.getIntegerPrefValue("category", -1)));
		GameScreen game = waitForGame();

		// The game screen registers itself to receive quits, and its gameManager registers for the
		// opponent's finds.
		assertSame(game, platform.quitListener);
		assertSame(game.gameManager, platform.realTimeGameListener);
		assertEquals(100, find(Letter.class).size());
		// The format is "(mine)ME vs XX(theirs)", and each side starts at nine.
		assertEquals("(9)ME vs XX(9)", healthBar());
		assertEquals(9, WorldGridLayer.words.size());
		// Online words come from data/random.txt, split on whitespace.
		List<String> random = Arrays.asList(Gdx.files.internal("data/random.txt").readString().split("\\s+"));
		for (WordActor word : WorldGridLayer.words)
			assertTrue(random.contains(word.list));
		assertSame(WorldGridLayer.words.get(0), currentWord());
		quit();
	}

	@Test
	public void myFindsAreBroadcastAndTheNinthWins() throws Exception {
		GameScreen game = openOnline();
		int broadcasts = calls("broadcastWordFound");
		// Each find is the word currently shown. It sends one broadcast and lowers only my side,
		// so after the first find the bar reads "(8)ME vs XX(9)", and the ninth find ends the
		// game.
		for (int i = 0; i < 9; i++) {
			assertEquals(GameState.GAME_RUNNING, game.gameManager.getGameState());
			WordActor word = currentWord();
			dragWord(word, i % 2 == 0);
			assertTrue(word.found);
			assertEquals(broadcasts + i + 1, calls("broadcastWordFound"));
			assertEquals("(" + (8 - i) + ")ME vs XX(9)", healthBar());
		}
		assertEquals(GameState.GAME_OVER, game.gameManager.getGameState());
		quit();
	}

	@Test
	public void opponentsFindsLowerTheirSideAndTheNinthLoses() throws Exception {
		GameScreen game = openOnline();
		// One word of mine is found first, so my side stays at 8 while the opponent's side falls.
		dragWord(currentWord(), false);
		for (int i = 1; i <= 9; i++) {
			assertEquals(GameState.GAME_RUNNING, game.gameManager.getGameState());
			run(() -> {
				// Plays the opponent: each call lowers their side by one, and the ninth call ends
				// the game.
				platform.realTimeGameListener.opponentWordFound();
			});
			assertEquals("(8)ME vs XX(" + (9 - i) + ")", healthBar());
		}
		assertEquals(GameState.GAME_OVER, game.gameManager.getGameState());
		quit();
	}

	@Test
	public void backAsksThenYesQuitsTheMatch() throws Exception {
		openOnline();
		int quits = calls("quitOnlineMatch");
		key(Keys.BACKSPACE);
		assertNotNull(labelWith("Quit playing current puzzle?"));
		tapButton("YES");
		// Yes sends exactly one quit to the platform.
		assertEquals(quits + 1, calls("quitOnlineMatch"));
		waitForMenu();
	}

	//----------------------------------------------------------------------------------------------
	static GameScreen openOnline() throws Exception {
		// the mode buttons from the top: Normal, Time Attack, Online
		tap(find(ButtonLight.class).get(2));
		return waitForGame();
	}

	static GameScreen waitForGame() throws Exception {
		waitFor("the online game", () -> screen() instanceof GameScreen);
		return (GameScreen) screen();
	}

	/**
	 * Leaves the game the way the platform does when a match ends, and waits for the main menu.
	 */
	static void quit() throws Exception {
		// The listener is called through run, the same way the opponent's finds are sent in.
		run(() -> {
			platform.quitListener.quitOnlineMatch();
		});
		waitForMenu();
	}


	static int calls(String call) {
		String text = log.toString();
		int n = 0;
		// Counts every occurrence of the call in the log text, starting each new search one
		// character after the last hit.
		for (int i = text.indexOf("Platform: " + call); i >= 0; i = text.indexOf("Platform: " + call, i + 1))
			n++;
		return n;
	}

	static String healthBar() throws Exception {
		HealthBar bar = find(HealthBar.class).get(0);
		Field txt = HealthBar.class.getDeclaredField("txt");
		txt.setAccessible(true);
		// Reads the private txt field of the first HealthBar.
		return (String) txt.get(bar);
	}

	/**
	 * The word under the grid (the only word actor on the screen).
	 */
	static WordActor currentWord() throws Exception {
		// Fails unless exactly one WordActor is on the stage.
		assertEquals(1, find(WordActor.class).size());
		return find(WordActor.class).get(0);
	}
}
