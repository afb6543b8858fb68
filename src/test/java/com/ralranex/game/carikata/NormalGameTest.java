/*
 * Plays the Normal mode end to end on a running game, through the options dialog, the puzzle grid,
 * the game-over and quit dialogs, and the saved preferences. The class setup wraps the click and
 * found sounds and the word list's font, so tests can check which sounds played and which texts
 * were actually drawn. Each test starts at the main menu and acts through taps, drags and keys
 * sent to the game's input processor. It then checks the screens, actors and preferences, reading
 * values through onGame. All tests share one game and its preferences, so each sets the values it
 * depends on first, and played is cleared before each test and again once play reaches the puzzle.
 */
package com.ralranex.game.carikata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.utils.Base64Coder;
import com.ralranex.game.carikata.assets.Assets;
import com.ralranex.game.carikata.models.CategoryActor;
import com.ralranex.game.carikata.models.GridPosition;
import com.ralranex.game.carikata.models.HighlightActor;
import com.ralranex.game.carikata.models.Letter;
import com.ralranex.game.carikata.models.Text;
import com.ralranex.game.carikata.models.TimerActor;
import com.ralranex.game.carikata.models.WordActor;
import com.ralranex.game.carikata.screens.GameLoadingScreen;
import com.ralranex.game.carikata.screens.GameScreen;
import com.ralranex.game.carikata.screens.MainMenuScreen;
import com.ralranex.game.carikata.world.WorldGridLayer;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Normal game from the main menu: the options dialog, the puzzle, finding words, the game-over
 * dialog and its statistics, and Back during a game.
 */
public class NormalGameTest extends GameTest {

	/** The texts drawn with Assets.font_arial (the word list's font). */
	static final Set<String> drawn = ConcurrentHashMap.newKeySet();

	/**
	 * Runs once for the class: it starts the game, then swaps the assets before any test opens the
	 * word list.
	 */
	@BeforeClass
	public static void startGame() throws Exception {
		start(null);
		run(() -> {
			// The wrapped sounds are recorded in played under these names, which is why the tests
			// can compare played with strings such as "[click]" or "[found, found]".
			Assets.bubble_click = spy("click", Assets.bubble_click);
			Assets.bubble_found = spy("found", Assets.bubble_found);
			BitmapFont font = Assets.font_arial;
			// The new font shares the original's glyph data, region and integer-position flag, so
			// it renders the same; its draw also adds every text to drawn before drawing it.
			Assets.font_arial = new BitmapFont(font.getData(), font.getRegion(), font.usesIntegerPositions()) {
				@Override
				public TextBounds draw(SpriteBatch batch, CharSequence text, float x, float y) {
					drawn.add(text.toString());
					return super.draw(batch, text, x, y);
				}
			};
		});
	}

	@Before
	public void noSoundPlayedYet() {
		// Without this, sounds from an earlier test would still be in played and break the exact
		// list comparisons.
		played.clear();
	}

	//----------------------------------------------------------------------------------------------
	@Test
	public void normalShowsTheOptionsAndPlayStartsTheGame() throws Exception {
		run(() -> {
			// as a Time Attack leaves it
			CariKata.MODE = CariKata.GAME_MODE.TIME_ATTACK;
			// Category 2 and no stored grid are the starting state: the dialog below must select
			// index 2 in both boxes, so with no grid stored the grid box shows its third item.
			SettingsManager.setIntegerPrefValue("category", 2);
			Preferences prefs = Gdx.app.getPreferences("carikata-settings");
			prefs.remove("grid");
			prefs.flush();
		});
		// The first ButtonLight on the main menu is Normal.
		tap(find(ButtonLight.class).get(0));
		waitFor("the options dialog", () -> labelWith("OPTIONS") != null);
		final Dialog dialog = find(Dialog.class).get(0);
		// The boxes are touched only after the fade-in actions have finished, so the touches land
		// where the boxes finally sit.
		waitFor("the dialog to fade in", () -> dialog.getActions().size == 0);
		assertEquals("[click]", played.toString());
		assertNotNull(labelWith("Category:"));
		assertNotNull(labelWith("Grid Size:"));
		// The first select box is the category and the second is the grid size.
		SelectBox category = find(SelectBox.class).get(0);
		SelectBox grid = find(SelectBox.class).get(1);
		// the names in data/categories.txt
		assertArrayEquals(new String[] {"Haiwan", "Buah-buahan", "Warna", "Sukan", "Makanan"}, category.getItems());
		assertEquals(2, category.getSelectionIndex());
		assertArrayEquals(new String[] {" 6 x 6", " 8 x 8", " 10 x 10"}, grid.getItems());
		assertEquals(2, grid.getSelectionIndex());

		// The grid size is stored as soon as it is chosen, before Play is pressed, which the next
		// assertion checks.
		choose(grid, 0);
		assertEquals(0, (int) onGame(() -> SettingsManager.getIntegerPrefValue("grid", -1)));
		choose(category, 1);
		tapButton("PLAY");
		waitFor("the loading logo", () -> screen() instanceof GameLoadingScreen);
		waitFor("the game", () -> screen() instanceof GameScreen);
		// The category choice is stored only once Play is taken; the Escape test shows that
		// closing the dialog keeps the old value.
		assertEquals(1, (int) onGame(() -> SettingsManager.getIntegerPrefValue("category", -1)));
		assertEquals(CariKata.GAME_MODE.NORMAL, CariKata.MODE);
		// Grid item 0 gives a 6 x 6 grid, so there are 36 letters.
		assertEquals(36, find(Letter.class).size());
	}

	@Test
	public void escapeClosesTheOptionsWithoutPlaying() throws Exception {
		// Category 2 is stored so the later check can tell that choosing item 1 and then pressing
		// Escape saved nothing.
		run(() -> SettingsManager.setIntegerPrefValue("category", 2));
		tap(find(ButtonLight.class).get(0));
		waitFor("the options dialog", () -> labelWith("OPTIONS") != null);
		choose(find(SelectBox.class).get(0), 1);
		key(Keys.ESCAPE);
		assertEquals(2, (int) onGame(() -> SettingsManager.getIntegerPrefValue("category", -1)));
		// An empty action list on the stage root means no fade-out to the game screen has started.
		assertEquals("no transition to the game", 0, (int) onGame(() -> screen().getStage().getRoot().getActions().size));
		waitFor("the dialog to close", () -> labelWith("OPTIONS") == null);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void theGameShowsHeaderGridAndWordList() throws Exception {
		// With category 0 the header shows the first category name in capitals.
		run(() -> SettingsManager.setIntegerPrefValue("category", 0));
		play(1);
		List<WordActor> words = words();
		assertEquals("HAIWAN", field(find(CategoryActor.class).get(0), "cat"));
		assertEquals("0/" + words.size(), count());
		final TimerActor timer = find(TimerActor.class).get(0);
		final String start = onGame(timer::getTime);
		// The timer text has to change from its first reading, which proves the clock is running.
		waitFor("the timer to run", () -> !start.equals(onGame(timer::getTime)));

		List<Letter> letters = find(Letter.class);
		assertEquals(64, letters.size());
		// Each grid position is mapped to its letter so that every word can be read back from the
		// cells.
		Map<GridPosition, String> cells = new HashMap<GridPosition, String>();
		for (Letter letter : letters)
			cells.put(letter.pos, letter.getText().toString());
		float[] y = new float[words.size()];
		for (int i = 0; i < words.size(); i++) {
			final WordActor word = words.get(i);
			// Each word is read from endpt1 towards endpt2 one unit step at a time. For endpoints
			// (5,2) and (2,5), dr is -1, dc is 1 and length is 3, so cells (5,2), (4,3), (3,4) and
			// (2,5) are read. The letters read must equal word.grid.
			int length = word.grid.length() - 1;
			int dr = Integer.signum(word.endpt2.row - word.endpt1.row);
			int dc = Integer.signum(word.endpt2.col - word.endpt1.col);
			String read = "";
			for (int k = 0; k <= length; k++)
				read += cells.get(new GridPosition(word.endpt1.row + k * dr, word.endpt1.col + k * dc));
			assertEquals(word.grid, read);

			// three words a row
			y[i] = onGame(() -> word.localToStageCoordinates(new Vector2()).y);
			assertEquals(y[i / 3 * 3], y[i], 0.1f);
			// Each new row starts below the one before it, so it has a smaller stage y.
			if (i >= 3 && i % 3 == 0)
				assertTrue(y[i] < y[i - 3]);
		}
	}

	@Test
	public void draggingAcrossAWordFindsItOnce() throws Exception {
		// Grid item 2 gives the 10 x 10 grid, which leaves room for the diagonal search below.
		play(2);
		final List<WordActor> words = words();
		int n = words.size();

		// A diagonal that is no word: the bar follows the drag and is cleared on release.
		GridPosition from = null, to = null;
		// The search tries the diagonal from (k,0) to (k+3,3), starting at k = 0. If that diagonal
		// is a word's span in either direction, to is reset to null, so the loop moves on to the
		// next k.
		for (int k = 0; to == null; k++) {
			from = new GridPosition(k, 0);
			to = new GridPosition(k + 3, 3);
			for (WordActor word : words)
				if (from.equals(word.endpt1) && to.equals(word.endpt2) || from.equals(word.endpt2) && to.equals(word.endpt1))
					to = null;
		}
		// The touch goes down on the first letter, drags through (row+2, 2) on the same diagonal
		// and ends on the last letter, without lifting.
		touch(letterAt(from), 0);
		touch(letterAt(new GridPosition(from.row + 2, 2)), 1);
		touch(letterAt(to), 1);
		// The last HighlightActor is taken as the bar for the current drag.
		HighlightActor bar = last(HighlightActor.class);
		assertEquals("DOWN_RIGHT", field(bar, "direction").toString());
		assertTrue((Float) field(bar, "width") > 0);
		// Letting go on a span that is not a word clears the bar's direction and leaves the count
		// at 0.
		touch(letterAt(to), 2);
		assertEquals("NULL", field(bar, "direction").toString());
		assertEquals("0/" + n, count());

		// From the last letter to the first, and from the first to the last
		dragWord(words.get(0), true);
		assertTrue(words.get(0).found);
		assertEquals("1/" + n, count());
		// Once found, the word is shown as a label with its own text.
		assertEquals(words.get(0).grid, labelWith(words.get(0).grid));
		assertEquals("[found]", played.toString());
		// The bar that marked the found word stays in place, flagged isUsed.
		assertTrue(bar.isUsed);
		// drawn is emptied first, so only draws made after the find can satisfy the wait.
		drawn.clear();
		waitFor("the found word drawn in the list", () -> drawn.contains(words.get(0).grid));
		dragWord(words.get(1), false);
		assertEquals("2/" + n, count());
		// Dragging a word that was already found changes neither the count nor played.
		dragWord(words.get(0), false);
		assertEquals("2/" + n, count());
		assertEquals("[found, found]", played.toString());
	}

	@Test
	public void theLastWordEndsThePuzzle() throws Exception {
		GameScreen first = play(0);
		// The title is kept so the test can check that Restart keeps the same category.
		String title = find(WorldGridLayer.class).get(0).subjText;
		TimerActor timer = find(TimerActor.class).get(0);
		List<WordActor> words = words();
		// Every word but the last is found, and the game must still be running.
		findAll(words.subList(0, words.size() - 1));
		assertEquals(GameState.GAME_RUNNING, first.gameManager.getGameState());
		dragWord(words.get(words.size() - 1), true);
		// The last find stops the timer and ends the game at once. The dialog appears only later,
		// which the next two lines check.
		assertTrue(timer.isStop);
		assertEquals(GameState.GAME_OVER, first.gameManager.getGameState());
		assertNull(labelWith("You have found"));
		waitFor("the game-over dialog", () -> labelWith("You have found") != null);
		// The message must use one of five greetings and the timer's own final time, followed by a
		// best time in hh:mm:ss.
		assertTrue(labelWith("You have found").matches("(Congratulations|Well Done|Impressive|Nice Job|Bravo)! You have found all "
				+ "the hidden words in " + onGame(timer::getTime) + "\\. Your current best time is \\d\\d:\\d\\d:\\d\\d\\."));

		tapButton("Restart");
		// Restart builds a new GameScreen object; the test waits for it to finish fading in before
		// counting its letters.
		waitFor("a new puzzle", () -> screen() instanceof GameScreen && screen() != first && shown());
		assertEquals(title, find(WorldGridLayer.class).get(0).subjText);
		assertEquals(36, find(Letter.class).size());
		findAll(words());
		waitFor("the game-over dialog", () -> labelWith("You have found") != null);
		// Enter answers Menu
		key(Keys.ENTER);
		waitFor("the main menu", () -> screen() instanceof MainMenuScreen);
	}

	@Test
	public void gameOverStoresBestTimeTotalTimeAndWordsFound() throws Exception {
		// The statistics are seeded with a one-hour best time, a one-hour total and five words.
		// store encodes them the way the game saves them.
		store("besttime", "01:00:00");
		store("totaltime", "01:00:00");
		store("wordfound", "5");
		// The clock starts at 100 seconds, so the finishing time is far below the stored hour and
		// becomes the new best time.
		String time = solve(100);
		int words = WorldGridLayer.words.size();
		assertEquals(time, stored("besttime"));
		// The total is the old hour plus this time; for example, 00:01:42 gives 3600 + 102 = 3702
		// seconds, which is 01:01:42.
		assertEquals(format(3600 + seconds(time)), stored("totaltime"));
		assertEquals(String.valueOf(5 + words), stored("wordfound"));
		assertTrue(labelWith("You have found").endsWith("best time is " + time + "."));
		// Tweet also leaves the dialog for the main menu.
		tapButton("Tweet");
		waitFor("the main menu", () -> screen() instanceof MainMenuScreen);

		// A slower puzzle keeps the best time and adds to the total.
		String slower = solve(200);
		assertEquals(time, stored("besttime"));
		assertEquals(format(3600 + seconds(time) + seconds(slower)), stored("totaltime"));
		assertTrue(labelWith("You have found").endsWith("best time is " + time + "."));
	}

	@Test
	public void backPausesAndAsksToQuit() throws Exception {
		final GameScreen screen = play(0);
		// The same pause check runs twice: once closed with Escape and once with NO.
		for (boolean escape : new boolean[] {true, false}) {
			// The clock is set to 42 before the pause and to 80 during it. After the resume it
			// must read 42, so the resume restores the time saved when the game paused.
			run(() -> screen.setSecondsTime(42));
			key(Keys.BACKSPACE);
			assertNotNull(labelWith("Quit playing current puzzle?"));
			assertEquals(GameState.GAME_PAUSED, screen.gameManager.getGameState());
			run(() -> screen.setSecondsTime(80));
			if (escape)
				key(Keys.ESCAPE);
			else
				tapButton("NO");
			assertEquals(GameState.GAME_RUNNING, screen.gameManager.getGameState());
			assertEquals(42, (long) onGame(screen::getSecondsTime));
			// The wait for the dialog to close ensures that the next Backspace opens a new one.
			waitFor("the dialog to close", () -> labelWith("Quit playing") == null);
		}
		key(Keys.BACKSPACE);
		tapButton("YES");
		waitFor("the main menu", () -> screen() instanceof MainMenuScreen);
	}

	//----------------------------------------------------------------------------------------------
	/**
	 * From the main menu: Normal, then Enter with this grid size saved (0 is 6 x 6, 1 is 8 x 8, 2 is
	 * 10 x 10), to the puzzle.
	 */
	static GameScreen play(final int grid) throws Exception {
		// The grid size is saved before the dialog opens, so both the dialog and the new puzzle
		// use it.
		run(() -> SettingsManager.setIntegerPrefValue("grid", grid));
		tap(find(ButtonLight.class).get(0));
		waitFor("the options dialog", () -> labelWith("OPTIONS") != null);
		// Enter answers Play in the options dialog.
		key(Keys.ENTER);
		// The wait lasts until the screen has faded in, so its actors have final stage positions
		// for touches.
		waitFor("the game", () -> screen() instanceof GameScreen && shown());
		// The menu click and any start-up sounds are dropped, so tests see only the sounds made in
		// the puzzle.
		played.clear();
		return (GameScreen) screen();
	}

	/**
	 * Plays a 6 x 6 puzzle with its clock set to these seconds, up to the game-over dialog, and
	 * returns the time shown.
	 */
	static String solve(final long seconds) throws Exception {
		final GameScreen screen = play(0);
		// The clock is set after the screen is shown and before any word is found.
		run(() -> screen.setSecondsTime(seconds));
		findAll(words());
		waitFor("the game-over dialog", () -> labelWith("You have found") != null);
		// The time is read after the dialog shows, when the timer has stopped, so it matches the
		// time in the message.
		return onGame(find(TimerActor.class).get(0)::getTime);
	}

	/**
	 * Whether the current screen has faded in (and so has been laid out).
	 */
	static boolean shown() {
		// The screen counts as shown only when the root has no running actions and its alpha is
		// exactly 1.
		return screen().getStage().getRoot().getActions().size == 0 && screen().getStage().getRoot().getColor().a == 1;
	}

	static void findAll(List<WordActor> words) throws Exception {
		// Words at odd indexes are dragged from last letter to first and the others from first to
		// last, so both directions are exercised.
		for (int i = 0; i < words.size(); i++)
			dragWord(words.get(i), i % 2 == 1);
	}

	static List<WordActor> words() throws Exception {
		// The static word list is copied on the game side, so the test iterates over a snapshot.
		return onGame(() -> new ArrayList<WordActor>(WorldGridLayer.words));
	}

	static String count() throws Exception {
		// The first Text actor holds the "found/total" count, for example "1/9".
		return (String) field(find(Text.class).get(0), "text");
	}

	/**
	 * Taps the select box, then the item of its list (an open list takes every touch).
	 */
	static void choose(final SelectBox box, int item) throws Exception {
		// A down and an up on the box open its drop-down list.
		touch(box, 0);
		touch(box, 2);
		// The open list is taken as the last List actor found.
		final com.badlogic.gdx.scenes.scene2d.ui.List list = last(com.badlogic.gdx.scenes.scene2d.ui.List.class);
		// List coordinates grow upwards, so item i's centre is (i + 0.5) item heights below the
		// top. For example, height 90 and item height 30 give y = 90 - 45 = 45 for item 1.
		float y = list.getHeight() - (item + 0.5f) * list.getItemHeight();
		touch(list, list.getWidth() / 2, y, 0);
		touch(list, list.getWidth() / 2, y, 2);
		// The wait for the list to close means the choice has been applied before the caller reads
		// the box or the preferences.
		waitFor("the list to close", () -> find(com.badlogic.gdx.scenes.scene2d.ui.List.class).isEmpty());
	}

	//----------------------------------------------------------------------------------------------
	/**
	 * A touch on the middle of the actor: 0 down, 1 dragged there, 2 up.
	 */
	static void touch(Actor actor, int phase) throws Exception {
		// Touches the actor's centre, in local coordinates.
		touch(actor, actor.getWidth() / 2, actor.getHeight() / 2, phase);
	}

	static void touch(final Actor actor, final float x, final float y, final int phase) throws Exception {
		onGame(() -> {
			// The local point is turned into stage coordinates and then into screen coordinates,
			// which is what the input processor expects.
			Vector2 p = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
			InputProcessor input = Gdx.input.getInputProcessor();
			int sx = (int) p.x, sy = (int) p.y;
			// Pointer 0 and button 0 are used. Phase 0 sends a touch down, phase 1 a drag, and any
			// other value a touch up.
			return phase == 0 ? input.touchDown(sx, sy, 0, 0) : phase == 1 ? input.touchDragged(sx, sy, 0) : input.touchUp(sx, sy, 0, 0);
		});
	}

	static <T extends Actor> T last(Class<T> type) throws Exception {
		List<T> all = find(type);
		// This fails with an index error if no actor of the type is on the stage.
		return all.get(all.size() - 1);
	}

	static Object field(final Object object, String name) throws Exception {
		// getDeclaredField finds only fields declared on the object's own class, not on its
		// superclasses.
		final Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return onGame(() -> field.get(object));
	}

	static void store(final String key, final String value) throws Exception {
		// The game keeps these statistics Base64-encoded, so values are encoded before they are
		// stored.
		run(() -> SettingsManager.setStringPrefValue(key, Base64Coder.encodeString(value)));
	}

	static String stored(final String key) throws Exception {
		// Decodes the stored value so it compares directly with a time text or a count.
		return onGame(() -> Base64Coder.decodeString(SettingsManager.getStringPrefValue(key, null)));
	}

	static int seconds(String time) {
		String[] part = time.split(":");
		// Turns "hh:mm:ss" into seconds; for example, "01:01:42" gives 3600 + 60 + 42 = 3702.
		return Integer.parseInt(part[0]) * 3600 + Integer.parseInt(part[1]) * 60 + Integer.parseInt(part[2]);
	}

	static String format(int seconds) {
		// The inverse of seconds: 3702 becomes "01:01:42", with each part padded to at least two
		// digits.
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
