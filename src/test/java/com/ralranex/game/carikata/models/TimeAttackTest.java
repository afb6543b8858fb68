/*
 * Plays Time Attack from the main menu and reads its bar, header and timer actors directly. Each
 * test opens the mode with the second mode button and finishes at the main menu, either through
 * quitToMenu or a dialog button. Tests run in name order so the first one sees the tip the first
 * time. Later tests mark the tip as seen before opening the mode. The bar's remaining value gives
 * the time left for the current word, and finding that word refills it.
 */
package com.ralranex.game.carikata.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.ralranex.game.carikata.CariKata;
import com.ralranex.game.carikata.GameTest;
import com.ralranex.game.carikata.screens.GameScreen;
import com.ralranex.game.carikata.screens.MainMenuScreen;
import com.ralranex.game.carikata.world.WorldGridLayer;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Time Attack from the main menu. In this package to read the bar, header and timer actors. The
 * first test runs the first Time Attack of the install, the one with the tip.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TimeAttackTest extends GameTest {

	static final String TIP = "You have exactly 10 sec for each word";
	static final String SLOW = "you're not fast enough";

	@BeforeClass
	public static void startGame() throws Exception {
		start(null);
	}

	@Test
	public void a_firstTimeAttackShowsTheTipOncePausingTheBar() throws Exception {
		// The tip preference is left untouched so this first game shows the tip.
		GameScreen game = openTimeAttack(false);
		assertEquals(CariKata.GAME_MODE.TIME_ATTACK, CariKata.MODE);
		// Time Attack always uses the 10 x 10 grid here, so there are 100 letters.
		assertEquals(100, find(Letter.class).size());
		assertEquals("TIME ATTACK", find(CategoryActor.class).get(0).cat);
		List<String> random = Arrays.asList(Gdx.files.internal("data/random.txt").readString().split("\\s+"));
		for (WordActor word : WorldGridLayer.words)
			assertTrue(random.contains(word.list));
		waitFor("the tip", () -> labelWith(TIP) != null);
		assertEquals(GameState.GAME_PAUSED, game.gameManager.getGameState());
		LoadingActor bar = bar();
		// While the tip is open the game is paused, so the bar's remaining time must not change at
		// all over a second.
		float remaining = onGame(() -> bar.remaining);
		Thread.sleep(1000);
		assertEquals(remaining, onGame(() -> bar.remaining), 0f);

		tapButton("OK");
		assertEquals(GameState.GAME_RUNNING, game.gameManager.getGameState());
		// The clock has not advanced during the tip.
		assertEquals(0, game.getSecondsTime());
		waitFor("the bar to drain", () -> bar.remaining < remaining);

		quitToMenu();
		// The tip appeared once before, so this second game runs straight away with no tip.
		game = openTimeAttack(false);
		Thread.sleep(1500);
		assertNull(labelWith(TIP));
		assertEquals(GameState.GAME_RUNNING, game.gameManager.getGameState());
		quitToMenu();
	}

	@Test
	public void findingTheCurrentWordRefillsTheBarAndBringsTheNext() throws Exception {
		openTimeAttack(true);
		WordActor current = currentWord();
		// The first word in the list is the first one to find.
		assertEquals(WorldGridLayer.words.get(0), current);
		LoadingActor bar = bar();
		// drawn over the header, not hidden under it
		assertTrue(bar.getParent().getZIndex() > find(CategoryActor.class).get(0).getParent().getZIndex());
		// The wait for the bar to drop below 9 lets a refill be told apart by the later check
		// above 9.5.
		waitFor("the bar to drain", () -> bar.remaining < 9f);

		// another word does not count
		dragWord(WorldGridLayer.words.get(1), false);
		// The word that is not current stays unfound, and the bar is not refilled.
		assertTrue(!WorldGridLayer.words.get(1).found && onGame(() -> bar.remaining) < 9f);
		assertEquals("0/9", find(Text.class).get(0).text);

		dragWord(current, true);
		assertTrue(current.found);
		// Finding the current word refills the bar above 9.5, raises the count and brings the next
		// word in list order.
		assertTrue(onGame(() -> bar.remaining) > 9.5f);
		assertEquals("1/9", find(Text.class).get(0).text);
		assertEquals(WorldGridLayer.words.get(1), currentWord());
		quitToMenu();
	}

	@Test
	public void barRunsOutOnceThenTryAgainOrBack() throws Exception {
		GameScreen game = openTimeAttack(true);
		// Nothing is found, so the bar runs out and the timeout dialog appears.
		waitFor("the timeout dialog", () -> labelWith(SLOW) != null);
		assertEquals(GameState.GAME_OVER, game.gameManager.getGameState());
		assertTrue(find(TimerActor.class).get(0).isStop);
		Thread.sleep(1000);
		// A second later there is still only one timeout label, so the timeout fires once.
		assertEquals(1, countLabels(SLOW));

		tapButton("Try Again");
		// Try Again builds a new GameScreen object that is running.
		waitFor("a new Time Attack", () -> screen() instanceof GameScreen && screen() != game);
		GameScreen again = (GameScreen) screen();
		assertEquals(GameState.GAME_RUNNING, again.gameManager.getGameState());

		// the second timeout comes sooner
		LoadingActor bar = bar();
		// Setting the bar to 0.2 makes it run out almost at once.
		onGame(() -> bar.remaining = 0.2f);
		waitFor("the timeout dialog", () -> labelWith(SLOW) != null);
		tapButton("Back");
		waitForMenu();
	}

	@Test
	public void allWordsFoundShowTheGameOverDialog() throws Exception {
		GameScreen game = openTimeAttack(true);
		// The words have to be found in list order, since each one must be the current word when
		// it is dragged.
		assertEquals(9, WorldGridLayer.words.size());
		for (WordActor word : WorldGridLayer.words) {
			assertEquals(word, currentWord());
			dragWord(word, false);
			assertTrue(word.found);
		}
		assertEquals(GameState.GAME_OVER, game.gameManager.getGameState());
		waitFor("the game-over dialog", () -> labelWith("You have found all the hidden words") != null);
		// Finishing stores the best time and the word count.
		assertNotNull(onGame(() -> SettingsManager.getStringPrefValue("besttime", null)));
		assertNotNull(onGame(() -> SettingsManager.getStringPrefValue("wordfound", null)));
		tapButton("Menu");
		waitForMenu();
	}

	//----------------------------------------------------------------------------------------------
	/**
	 * Taps Time Attack on the main menu and waits for its game; tipSeen marks the tip as seen.
	 */
	static GameScreen openTimeAttack(boolean tipSeen) throws Exception {
		if (tipSeen)
			run(() -> {
				// A false value marks the tip as already seen.
				SettingsManager.setBooleanPrefValue("time-attack-tip", false);
			});
		// the mode buttons from the top: Normal, Time Attack, Online
		tap(find(ButtonLight.class).get(1));
		waitFor("the Time Attack game", () -> screen() instanceof GameScreen);
		return (GameScreen) screen();
	}


	/**
	 * Leaves the game the way a quit does, and waits for the main menu.
	 */
	static void quitToMenu() throws Exception {
		run(() -> {
			((GameScreen) screen()).quitOnlineMatch();
		});
		waitForMenu();
	}

	static LoadingActor bar() throws Exception {
		return find(LoadingActor.class).get(0);
	}

	/**
	 * The word under the grid (the only word actor on the screen).
	 */
	static WordActor currentWord() throws Exception {
		// The next word may appear only after a while, so this waits for exactly one word actor
		// instead of asserting straight away.
		waitFor("one word under the grid", () -> find(WordActor.class).size() == 1);
		return find(WordActor.class).get(0);
	}

	static int countLabels(String text) throws Exception {
		int n = 0;
		// Counts the labels whose text contains the given text anywhere.
		for (Label label : find(Label.class))
			if (label.getText().toString().contains(text))
				n++;
		return n;
	}
}
