/*
 * Runs one word-search round as a scene2d layer. It reads the round's words from a text file, or
 * from an emoji XML file, into the shared static words list. It builds a Grid from them, then lays
 * out a header, a table of letter cells, and a word area whose form depends on the game mode.
 * Touches on the letter table pass through setLetter, which grows the highlighter from a starting
 * letter, and then through checkSelection. That marks found words, updates counters, moves to the
 * next word in one-word-at-a-time modes, and ends the round through checkIsGameover, which records
 * stats and opens a result dialog. The constructor must call setupGrid before drawGameDisplay, and
 * the touch listener relies on isDrawing, startingLetter and lastLetter being reset after every
 * gesture.
 */
package com.ralranex.game.carikata.world;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.XmlReader;
import com.ralranex.game.carikata.CariKata;
import com.ralranex.game.carikata.assets.Assets;
import com.ralranex.game.carikata.interfaces.DialogResultListener;
import com.ralranex.game.carikata.interfaces.TimeoutListener;
import com.ralranex.game.carikata.managers.CategoryManager;
import com.ralranex.game.carikata.managers.EffectManager;
import com.ralranex.game.carikata.managers.GameManager;
import com.ralranex.game.carikata.models.CategoryActor;
import com.ralranex.game.carikata.models.Grid;
import com.ralranex.game.carikata.models.HealthBar;
import com.ralranex.game.carikata.models.HighlightActor;
import com.ralranex.game.carikata.models.Letter;
import com.ralranex.game.carikata.models.LoadingActor;
import com.ralranex.game.carikata.models.Text;
import com.ralranex.game.carikata.models.TimerActor;
import com.ralranex.game.carikata.models.WordActor;
import com.ralranex.game.carikata.screens.GameScreen;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.AbstractWorldScene2d;
import com.moribitotech.mtx.scene2d.effects.EffectCreator;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.utils.UtilsOrigin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

/**
 * Acts as the TimeoutListener for the time-attack bar (timeOut only acts when loadingActor
 * exists). updateScoreText moves the online opponent's score.
 */
public class WorldGridLayer extends AbstractWorldScene2d implements TimeoutListener {

	/**
	 * Built in setupGrid with rows by cols cells. drawGameDisplay reads its letters, and
	 * checkSelection asks it whether a drag matches a word.
	 */
	private Grid grid;
	/**
	 * The highlight for the gesture in progress. After each found word a new one is created and
	 * the old one stays on the stage, so the found line remains visible.
	 */
	private HighlightActor highlighter;
	/**
	 * The letter under the first touch of a gesture. It is set only while isDrawing is false and
	 * cleared on touch up.
	 */
	private Letter startingLetter;
	/**
	 * The last end letter the highlighter accepted. checkSelection does nothing unless both this
	 * and startingLetter are set, so a tap without a drag is never checked.
	 */
	private Letter lastLetter;
	/**
	 * Static, so every layer shares it. The constructor replaces it with a new list and setupGrid
	 * clears and refills it; in one-word-at-a-time modes its order after shuffling is the order
	 * the words are asked for.
	 */
	public static ArrayList<WordActor> words = null;
	/**
	 * False between gestures. touchDown calls setLetter while this is still false, so the first
	 * letter is taken as the start, and only then sets it true.
	 */
	public boolean isDrawing = false;
	public static Random rand = new Random();
	/**
	 * Default grid is 10 by 10. The constructor changes rows and cols to 6 or 8 before setupGrid
	 * uses them.
	 */
	private int rows = 10;
	private int cols = 10;
	/**
	 * Cell size passed to the Grid constructor. The on-screen cells are sized separately, at 40
	 * scaled units, in drawGameDisplay.
	 */
	private int size = 40;
	private CategoryActor cat;
	/**
	 * Header clock. Its getTime string is parsed by getSecond as hours:minutes:seconds, and isStop
	 * is set whenever a round ends.
	 */
	private TimerActor timer;
	/**
	 * The hint attribute of the emoji level that matched, shown under the emoji images.
	 */
	private String hintText;
	/**
	 * Shows found/total, such as "3/10". In online mode it is set to the versus text, but the
	 * header shows healthBar in its place.
	 */
	private Text wordCount;
	/**
	 * Created only in TIME_ATTACK. checkSelection reloads it on each find, and a null value makes
	 * timeOut do nothing.
	 */
	LoadingActor loadingActor;
	/**
	 * The single word shown below the grid in one-word-at-a-time modes. In synonym and antonym
	 * modes it is a separate actor built from the paired meMap value, not the entry in words.
	 */
	private WordActor currentWord;
	/**
	 * Index into words of the word being sought. It starts at 0 and is raised by one after each
	 * find in one-word-at-a-time modes.
	 */
	private int currentWordId;
	HealthBar healthBar;
	/**
	 * The online opponent's remaining words. It starts at 9 to match the nine the player must
	 * find, and updateScoreText lowers it; reaching 0 loses the battle.
	 */
	int oppScore = 9;
	public GameManager gameManager;
	/**
	 * Textures for the current emoji level, plus three placeholders when no level matched.
	 * disposeTexture releases them.
	 */
	private ArrayList<Texture> emojis;
	/**
	 * Number of all child elements under the emoji XML root, not only the level elements. A level
	 * equal to this counts as the last one.
	 */
	private int maxEmojiCount;
	/**
	 * Emoji level from the "bonus" preference, 1 if unset. It is raised by one in preferences when
	 * the level is solved.
	 */
	private int level;
	/**
	 * Category index from the "category" preference, 0 if unset. It selects both the file name and
	 * the category name logged at game over.
	 */
	public int fileId;
	/**
	 * Header title. It is taken from the last '#' line of the word file, or replaced by a fixed
	 * mode name.
	 */
	public String subjText;
	/**
	 * Synonym and antonym pairs from the word file, first column to second. A repeated first
	 * column keeps the pair read last.
	 */
	private HashMap<String, String> meMap = new HashMap<String, String>();

	/**
	 * Construction
	 * 
	 * @param gameManager
	 *            - GameManager to manage game session.
	 * @param x
	 *            - coordinates x position of the world.
	 * @param y
	 *            - coordinates y position of the world.
	 * @param w
	 *            - width of the world.
	 * @param h
	 *            - height of the world.
	 */
	public WorldGridLayer(GameManager gameManager, float x, float y, float w,
			float h) {
		// Position and size go to the base world scene before any actor is built.
		super(x, y, w, h);

		// Any size other than SIX or EIGHT keeps the 10 by 10 default.
		if (CariKata.SIZE == CariKata.GRID_SIZE.SIX) {
			rows = 6;
			cols = 6;
		} else if (CariKata.SIZE == CariKata.GRID_SIZE.EIGHT) {
			rows = 8;
			cols = 8;
		}

		this.gameManager = gameManager;
		// A fresh static list, so the list a previous layer filled is not the one this layer
		// fills.
		WorldGridLayer.words = new ArrayList<WordActor>();
		emojis = new ArrayList<Texture>();
		// Must come first: drawGameDisplay reads subjText, words, grid, emojis and hintText, which
		// setupGrid fills.
		setupGrid();
		drawGameDisplay();

		// Time Attack Tips
		if ((CariKata.MODE == CariKata.GAME_MODE.TIME_ATTACK)
				&& (SettingsManager.getBooleanPrefValue("time-attack-tip", true))) {

			// The dialog is built in a timer task half a second later, so getStage() is read when
			// the task runs rather than during construction.
			float delay = 0.5f;
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {

					// Pauses the game while the tip is shown; result sets it running again.
					gameManager.setGameState(GameState.GAME_PAUSED);

					Label label = new Label(
							"You have exactly 10 sec for each word. Good Luck!",
							Assets.skin);
					label.setWrap(true);
					if (AppSettings.getWorldSizeRatio() < 1f)
						label.setFontScale(AppSettings.getWorldSizeRatio());
					label.setAlignment(Align.center);

					// Width and height are fixed by overriding the preferred sizes, scaled by the
					// world position ratios, so layout ignores the label's natural size.
					Dialog dialog = new Dialog("", Assets.skin, "dialog") {

						public float getPrefWidth() {
							// force dialog width
							return 320f
									* AppSettings.getWorldPositionXRatio();
						}

						public float getPrefHeight() {
							// force dialog height
							return 160f
									* AppSettings.getWorldPositionYRatio();
						}

						@Override
						protected void result(Object object) {
							// Any answer clears the preference, so the tip shows once. The
							// screen's seconds counter is set to 0 before play resumes.
							SettingsManager.setBooleanPrefValue("time-attack-tip", false);
							gameManager.setGameState(GameState.GAME_RUNNING);
							gameManager.getScreen().setSecondsTime(0);
						}
					};
					dialog.padTop(AppSettings.getWorldSizeRatio() * 5f)
							.padBottom(
									10f * AppSettings.getWorldSizeRatio());
					dialog.getContentTable().add(label).width(300).row();
					dialog.getButtonTable().padTop(
							AppSettings.getWorldSizeRatio() * 5f);

					TextButton dbutton = new TextButton("OK", Assets.skin);
					if (AppSettings.getWorldSizeRatio() < 1f)
						dbutton.getLabel().setFontScale(
								AppSettings.getWorldSizeRatio());
					// result ignores the value it gets, so the button and the ENTER key both just
					// dismiss the tip.
					dialog.button(dbutton, true); // sends "true" as the result
					dialog.getButtonTable()
							.getCell(dbutton)
							.width(60f
									* AppSettings.getWorldPositionXRatio());
					dialog.getButtonTable()
							.getCell(dbutton)
							.height(35f
									* AppSettings.getWorldPositionYRatio());

					dialog.key(Keys.ENTER, true); // sends "true" when the ENTER key
					// is pressed
					dialog.invalidateHierarchy();
					dialog.invalidate();
					dialog.layout();

					dialog.show(getStage());
				}
			}, delay);
		}

		// Scramble Tips
		if ((CariKata.MODE == CariKata.GAME_MODE.SCRAMBLE)
				&& (SettingsManager.getBooleanPrefValue("scramble-tip", true))) {

			// Same half-second deferred tip as the time-attack one, guarded and then cleared by
			// the "scramble-tip" preference.
			float delay = 0.5f;
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {

					// Pauses play until the tip is dismissed; result resumes it and zeroes the
					// seconds counter.
					gameManager.setGameState(GameState.GAME_PAUSED);

					Label label = new Label(
							"Unscramble the word and find it!",
							Assets.skin);
					label.setWrap(true);
					if (AppSettings.getWorldSizeRatio() < 1f)
						label.setFontScale(AppSettings.getWorldSizeRatio());
					label.setAlignment(Align.center);

					Dialog dialog = new Dialog("", Assets.skin, "dialog") {

						public float getPrefWidth() {
							// force dialog width
							return 320f
									* AppSettings.getWorldPositionXRatio();
						}

						public float getPrefHeight() {
							// force dialog height
							return 160f
									* AppSettings.getWorldPositionYRatio();
						}

						@Override
						protected void result(Object object) {
							SettingsManager.setBooleanPrefValue("scramble-tip", false);
							gameManager.setGameState(GameState.GAME_RUNNING);
							gameManager.getScreen().setSecondsTime(0);
						}
					};
					dialog.padTop(AppSettings.getWorldSizeRatio() * 5f)
							.padBottom(
									10f * AppSettings.getWorldSizeRatio());
					dialog.getContentTable().add(label).width(300).row();
					dialog.getButtonTable().padTop(
							AppSettings.getWorldSizeRatio() * 5f);

					TextButton dbutton = new TextButton("OK", Assets.skin);
					if (AppSettings.getWorldSizeRatio() < 1f)
						dbutton.getLabel().setFontScale(
								AppSettings.getWorldSizeRatio());
					dialog.button(dbutton, true); // sends "true" as the result
					dialog.getButtonTable()
							.getCell(dbutton)
							.width(60f
									* AppSettings.getWorldPositionXRatio());
					dialog.getButtonTable()
							.getCell(dbutton)
							.height(35f
									* AppSettings.getWorldPositionYRatio());

					dialog.key(Keys.ENTER, true); // sends "true" when the ENTER key
					// is pressed
					dialog.invalidateHierarchy();
					dialog.invalidate();
					dialog.layout();

					dialog.show(getStage());
				}
			}, delay);
		}
	}

	/**
	 * Fills words, or meMap plus words in synonym and antonym modes, or emojis plus words in emoji
	 * mode, then sets subjText and builds the grid. Every mode that does not match a branch leaves
	 * words empty.
	 */
	private void setupGrid() {
		words.clear();
		emojis.clear();
		// The stored index must be within CategoryManager.getFilenames(); it is used unchecked.
		fileId = SettingsManager.getIntegerPrefValue("category", 0);
		String filename = CategoryManager.getFilenames()[fileId];

		// Only NORMAL, SYNONYM and ANTONYM read the chosen category's file; these five modes all
		// read "data/random.txt".
		if(CariKata.MODE == CariKata.GAME_MODE.BLITZ || CariKata.MODE == CariKata.GAME_MODE.ONLINE || CariKata.MODE == CariKata.GAME_MODE.NO_HINT
				|| CariKata.MODE == CariKata.GAME_MODE.TIME_ATTACK || CariKata.MODE == CariKata.GAME_MODE.SCRAMBLE) 
			filename = "random";

		// Get the selected category
		this.subjText = "";
		Gdx.app.log("MODE",
				CariKata.MODE.toString());

		// Every mode except EMOJI reads a plain text word file.
		if (CariKata.MODE == CariKata.GAME_MODE.NORMAL
				|| CariKata.MODE == CariKata.GAME_MODE.BLITZ
				|| CariKata.MODE == CariKata.GAME_MODE.ONLINE
				|| CariKata.MODE == CariKata.GAME_MODE.SYNONYM
				|| CariKata.MODE == CariKata.GAME_MODE.ANTONYM
				|| CariKata.MODE == CariKata.GAME_MODE.NO_HINT
				|| CariKata.MODE == CariKata.GAME_MODE.TIME_ATTACK
				|| CariKata.MODE == CariKata.GAME_MODE.SCRAMBLE) {

			FileHandle handle = Gdx.files.internal("data/" + filename + ".txt");

			String s;
			try {
				InputStream in = handle.read();
				BufferedReader buf = new BufferedReader(new InputStreamReader(
						in));

				// One entry per line. A line starting with '#' sets subjText and later ones
				// replace earlier ones; empty lines are skipped. In synonym and antonym modes a
				// line such as "happy,glad" maps happy to glad, and lines that do not split into
				// exactly two fields are dropped; in other modes the whole line becomes a word.
				while (true) {
					s = buf.readLine();
					if (s == null) {
						break;
					} else {
						if (s.startsWith("#")) {
							subjText = s.substring(1);
							continue;
						}
						if (s.length() > 0) {
							if (CariKata.MODE == CariKata.GAME_MODE.SYNONYM
									|| CariKata.MODE == CariKata.GAME_MODE.ANTONYM) {
								String[] value = s.split(",");
								if(value.length == 2)
								{
									meMap.put(value[0], value[1]);
								}
							}else
							{
								words.add(new WordActor(s));
							}

						}
					}
				}
				// Reached only when reading succeeds. On an IOException the catch below leaves
				// whatever was read before the failure.
				buf.close();
			} catch (IOException ex) {

			}
			// The random-file modes show their mode name, so any '#' line in that file is
			// overridden.
			if (CariKata.MODE == CariKata.GAME_MODE.BLITZ)
				subjText = "Blitz";
			if (CariKata.MODE == CariKata.GAME_MODE.ONLINE)
				subjText = "Online";
			if (CariKata.MODE == CariKata.GAME_MODE.NO_HINT)
				subjText = "No Hint";
			if (CariKata.MODE == CariKata.GAME_MODE.TIME_ATTACK)
				subjText = "Time Attack";
			if (CariKata.MODE == CariKata.GAME_MODE.SCRAMBLE)
				subjText = "Scramble";

			// Only the first column becomes a word, in shuffled order. The displayed text comes
			// later from meMap, which is why the general shuffle below skips these modes.
			if(CariKata.MODE == CariKata.GAME_MODE.SYNONYM || CariKata.MODE == CariKata.GAME_MODE.ANTONYM)
			{
				// Listing keys in array list:
				ArrayList<String> keys=new ArrayList<String>(meMap.keySet());
				// Shuffle the array
				Collections.shuffle(keys);
				for(String key : keys){
					words.add(new WordActor(key));
				}
			}
		}else if (CariKata.MODE == CariKata.GAME_MODE.EMOJI) {
			subjText = "Emoji";
			filename = "bonus.xml";

			// Reads "data/emoji/bonus.xml" for every emoji level.
			FileHandle handle = Gdx.files.internal("data/emoji/" + filename);
			level = SettingsManager.getIntegerPrefValue("bonus", 1);
			Gdx.app.log("level", "" + level);

			XmlReader xml = new XmlReader();
			try {
				XmlReader.Element xml_element;
				xml_element = xml.parse(handle);
				this.maxEmojiCount = xml_element.getChildCount();

				Iterator<XmlReader.Element> iterator_level = xml_element
						.getChildrenByName("level").iterator();
				// Walks the level elements until the id attribute equals the stored level. From
				// that level it reads the hint, the first emojis element's children as image
				// paths, and the first words element's children as words. If no id matches, emojis
				// and words stay empty, and drawGameDisplay then shows the all-levels-completed
				// dialog.
				while (iterator_level.hasNext()) {
					XmlReader.Element level_element = iterator_level.next();
					int id = Integer.parseInt(level_element.getAttribute("id"));

					if (id == level) {
						hintText = level_element.getAttribute("hint");
						Iterator<XmlReader.Element> iterator_emojis = level_element
								.getChildrenByName("emojis").iterator();
						XmlReader.Element emoji_element = iterator_emojis.next();
						for (int i = 0; i < emoji_element.getChildCount(); i++) {
							String path = emoji_element.getChild(i).getText();
							emojis.add(loadTexture("data/emoji/" + path));
						}

						Iterator<XmlReader.Element> iterator_words = level_element
								.getChildrenByName("words").iterator();
						XmlReader.Element word_element = iterator_words.next();
						for (int i = 0; i < word_element.getChildCount(); i++)
							words.add(new WordActor(word_element.getChild(i)
									.getText()));

						break;
					}
				}
			} catch (IOException e1) {
				// A failed parse is only printed, leaving the lists empty as in the no-match case.
				e1.printStackTrace();
			}
		}

		//Shuffle word
		if(CariKata.MODE != CariKata.GAME_MODE.SYNONYM && CariKata.MODE != CariKata.GAME_MODE.ANTONYM)
			Collections.shuffle(words);

		// The grid is created, cleared and filled only after words is final, and before
		// drawGameDisplay reads its letters.
		grid = new Grid(rows, cols, size);
		grid.clear();
		grid.fill();
	}

	/**
	 * Linear filtering keeps the emoji images smooth when scaled to 80 scaled units. The caller
	 * holds the texture, and disposeTexture releases every texture kept in emojis.
	 */
	private Texture loadTexture(String file) {
		Texture t = new Texture(Gdx.files.internal(file));
		t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return t;
	}

	/**
	 * Disposes each texture in emojis, placeholders included; the list itself is left as it is.
	 */
	public void disposeTexture() {
		for (int i = 0; i < emojis.size(); i++) {
			Texture t = emojis.get(i);
			t.dispose();
		}
	}

	/**
	 * Builds the actors in stacking order: the header strip, then the time-attack bar, the letter
	 * table with its touch listener, the first highlighter, and finally the mode's word area below
	 * the grid.
	 */
	private void drawGameDisplay() {

		// Category Theme
		int id = CariKata.getThemeId();
		Color color = CariKata.getTheme(id).getWordColor();
		// Takes subjText, so setupGrid must have run.
		cat = new CategoryActor((GameScreen) gameManager.getScreen(),
				this.subjText, Color.WHITE);

		timer = new TimerActor((GameScreen) gameManager.getScreen(),
				Color.WHITE);
		// With 12 words this starts as "0/12". Online mode starts at nine against nine, matching
		// oppScore.
		wordCount = new Text(Assets.font_arial, 160, 40, true);
		wordCount.setColor(Color.WHITE);
		if (CariKata.MODE == CariKata.GAME_MODE.ONLINE)
			wordCount.setText("Me(9) vs Opp.(9)");
		else
			wordCount.setText("0/" + String.valueOf(words.size()));

		// 480 by 40 scaled units, placed flush with the top: with a ratio of 1 and SCREEN_H of
		// 800, y is 760.
		Table header = new Table();
		header.setSize(480f * AppSettings.getWorldSizeRatio(),
				40f * AppSettings.getWorldSizeRatio());
		header.setPosition(0, (AppSettings.SCREEN_H - header.getHeight())
				- (0f * AppSettings.getWorldSizeRatio()));
		header.setBackground(new Image(Assets.img_cat_bg).getDrawable());

		healthBar = new HealthBar();

		Label.LabelStyle _style = new Label.LabelStyle();
		_style.font = Assets.font;
		_style.fontColor = color;
		Label catLabel = new Label(subjText, _style);

		catLabel.setAlignment(Align.center, Align.center);
		// Three cells: category on the left, the count (or healthBar online) in the middle, the
		// timer on the right.
		header.add(cat).expand().left();
		if (CariKata.MODE != CariKata.GAME_MODE.ONLINE)
			header.add(wordCount).expand().center();
		else
			header.add(healthBar).expand().center();
		header.add(timer).expand().right();
		addActor(header);

		// A 10-unit strip at the same y as the header, so it overlays the header's bottom edge.
		if (CariKata.MODE == CariKata.GAME_MODE.TIME_ATTACK) {
			Table loader = new Table();
			loader.setSize(480f * AppSettings.getWorldSizeRatio(),
					10f * AppSettings.getWorldSizeRatio());
			loader.setPosition(0, (AppSettings.SCREEN_H - header.getHeight())
					- (0f * AppSettings.getWorldSizeRatio()));
			loadingActor = new LoadingActor((GameScreen) gameManager.getScreen(),
					WorldGridLayer.this);
			loader.add(loadingActor).fill();
			addActor(loader);
		}

		// A square of 480 scaled units directly under the header: with a ratio of 1 and SCREEN_H
		// of 800, y = 800 - 480 - 40 = 280.
		Table table = new Table();
		table.setSize(480f * AppSettings.getWorldSizeRatio(),
				480f * AppSettings.getWorldSizeRatio());
		table.setPosition(0,
				((AppSettings.SCREEN_H - table.getHeight()) - header.getHeight())
				- (0f * AppSettings.getWorldSizeRatio()));

		color = CariKata.getTheme(id).getLetterColor();
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = Assets.font;
		style.fontColor = color;
		style.background = new Image(Assets.img_letter_bg_pressed)
				.getDrawable();
		// Assets.font is a shared object, so this scale also applies to every other label using
		// it, including the found-word labels.
		style.font.setScale(0.4f * AppSettings.getWorldSizeRatio());
		// Rows are the outer loop. Each Letter gets (column, row) as (j, i), and each cell takes
		// 40 plus 1.5 padding on each side, so 10 cells take 430 of the 480 width.
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				final Letter l = new Letter(String.valueOf(grid.getLetter(i, j)), style, j, i);
				l.setAlignment(Align.center, Align.center);
				table.add(l).size(40f * AppSettings.getWorldSizeRatio(),
						40f * AppSettings.getWorldSizeRatio())
						.pad(1.5f * AppSettings.getWorldSizeRatio()).align(Align.center);
			}
			table.row();
		}
		addActor(table);

		// One listener on the whole table handles the gesture; table.hit finds the letter under
		// each touch point in table coordinates.
		table.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// setLetter runs while isDrawing is still false, so this letter becomes
				// startingLetter; the highlighter is then reset and drawing begins.
				Letter l = (Letter) table.hit(x, y, true);
				if (l != null) {
					setLetter(l);
					if (highlighter == null)
						addHighlighter();
					highlighter.reset();
					isDrawing = true;
				}
				// Returning true claims the touch, which is what makes scene2d deliver
				// touchDragged and touchUp to this listener.
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				// Each letter passed over is offered to setLetter, which extends the highlight
				// from the starting letter.
				isDrawing = true;
				Letter l = (Letter) table.hit(x, y, true);
				if(l != null){ 	
					setLetter(l);
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// The check must come before the fields are cleared, because checkSelection reads
				// startingLetter and lastLetter.
				checkSelection();
				isDrawing = false;
				startingLetter = null;
				lastLetter = null;
			}
		});
		// The first highlighter exists before any touch; touchDown only creates one if it is
		// missing.
		addHighlighter();

		if (CariKata.MODE == CariKata.GAME_MODE.NORMAL) {
			// Number of word list rows, three words per row
			int r;
			// One list row per three words, rounded up: 10 words give ceil(1000 / 300) =
			// ceil(3.33) = 4 rows, each 24 scaled units high.
			r = (int) Math.ceil((words.size() * 100 / 300f));

			Table list = new Table();
			list.setSize(480f * AppSettings.getWorldSizeRatio(),
					r * 24 * AppSettings.getWorldSizeRatio());
			float margin = 0;
			if (AppSettings.SCREEN_H < 400)
				margin = 10 * AppSettings.getWorldSizeRatio();
			// Sits directly under the grid. On screens shorter than 400 it is raised by 10 scaled
			// units.
			list.setPosition(0, ((AppSettings.SCREEN_H - table.getHeight()) - list
					.getHeight()) - header.getHeight() + margin);

			int count = 0;
			color = CariKata.getTheme(id).getWordColor();
			// A null entry adds no cell but still counts toward the row of three.
			for (int i = 0; i < words.size(); i++) {
				WordActor w = words.get(i);
				if (w != null) {
					w.setColor(color);
					list.add(w).size(154 * AppSettings.getWorldSizeRatio(),
							24 * AppSettings.getWorldSizeRatio())
							.pad(1 * AppSettings.getWorldSizeRatio())
							.center();
				}

				count++;
				if (count == 3) {
					list.row();
					count = 0;
				}
			}

			// The list only displays words and takes no touches.
			list.setTouchable(Touchable.disabled);
			addActor(list);

			// When the screen is taller than 720 and the list's bottom edge is within 90 scaled
			// units of the screen bottom, the ad is hidden.
			if (AppSettings.SCREEN_H > 720
					&& list.getY() <= 90 * AppSettings.getWorldSizeRatio()) {
				((CariKata) gameManager.getScreen().getGame())
						.getActionResolver().hideAd();
				// cancel the ad here
				Gdx.app.log("ads", "hide");
			}
		} else if (CariKata.MODE == CariKata.GAME_MODE.EMOJI) {
			Label.LabelStyle style_ = new Label.LabelStyle();
			style_.font = Assets.font_arial;
			style_.background = new Image(Assets.img_word_bg).getDrawable();
			style_.fontColor = Color.DARK_GRAY;

			Label hint = new Label("Hint:", style_);
			hint.setAlignment(Align.center);

			Table list = new Table();
			list.setSize(480f * AppSettings.getWorldSizeRatio(),
					130f * AppSettings.getWorldSizeRatio());
			// On Android screens shorter than 400, the ad is hidden and the list is raised by 10
			// scaled units.
			float margin = 0;
			if (AppSettings.SCREEN_H < 400
					&& Gdx.app.getType() == Application.ApplicationType.Android) {
				((CariKata) gameManager.getScreen().getGame())
						.getActionResolver().hideAd();
				margin = 10 * AppSettings.getWorldSizeRatio();
			}
			list.setPosition(0, ((AppSettings.SCREEN_H - table.getHeight()) - list
					.getHeight()) - header.getHeight() + margin);

			if (AppSettings.SCREEN_H > 720
					&& list.getY() <= 90 * AppSettings.getWorldSizeRatio()) {
				((CariKata) gameManager.getScreen().getGame())
						.getActionResolver().hideAd();
				// cancel the ad here
				Gdx.app.log("ads", "hide");
			}
			// One 80 by 80 image per emoji in a row, with the hint on the next row spanning all
			// the image columns.
			if (emojis.size() > 0) {
				for (int i = 0; i < emojis.size(); i++) {
					Image w = new Image(emojis.get(i));
					if (w != null) {
						list.add(w)
						.size(80 * AppSettings.getWorldSizeRatio(),
								80 * AppSettings.getWorldSizeRatio())
								.pad(10 * AppSettings.getWorldSizeRatio())
								.center();
					}
				}
				list.row();

				hint.setText("Hint: " + hintText);
				list.add(hint).width(240 * AppSettings.getWorldSizeRatio())
				.colspan(emojis.size()).center();
			} else {
				for (int i = 0; i < 3; i++) {
					emojis.add(loadTexture("data/emoji/win.png"));
					Image w = new Image(emojis.get(i));
					if (w != null) {
						list.add(w)
						.size(80 * AppSettings.getWorldSizeRatio(),
								80 * AppSettings.getWorldSizeRatio())
								.pad(10 * AppSettings.getWorldSizeRatio())
								.center();
					}
				}
				list.row();
				timer.isStop = true;

				float delay = 0.8f;
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {

						gameManager.setGameState(GameState.GAME_PAUSED);

						Label label = new Label(
								"Emoji levels completed. Please keep updated for more puzzles!",
								Assets.skin);
						label.setWrap(true);
						if (AppSettings.getWorldSizeRatio() < 1f)
							label.setFontScale(AppSettings.getWorldSizeRatio());
						label.setAlignment(Align.center);

						Dialog dialog = new Dialog("", Assets.skin, "dialog") {

							public float getPrefWidth() {
								// force dialog width
								return 320f
										* AppSettings.getWorldPositionXRatio();
							}

							public float getPrefHeight() {
								// force dialog height
								return 180f
										* AppSettings.getWorldPositionYRatio();
							}

							// Both the OK button and the ENTER key end up here, and result posts
							// POSITIVE whatever value it receives.
							@Override
							protected void result(Object object) {
								gameManager.postAction(DialogResultListener.RESULT.POSITIVE);
							}
						};
						dialog.getButtonTable()
						.defaults()
						.width(80f * AppSettings.getWorldPositionXRatio());
						dialog.getButtonTable()
						.defaults()
						.height(
								50f * AppSettings.getWorldPositionYRatio());
						dialog.padTop(AppSettings.getWorldSizeRatio() * 5f)
						.padBottom(15f * AppSettings.getWorldSizeRatio());
						dialog.getContentTable().add(label).width(310)
						.row();
						dialog.getButtonTable().padTop(
								AppSettings.getWorldSizeRatio() * 5f);

						TextButton dbutton = new TextButton("OK", Assets.skin);
						dialog.button(dbutton, true); // sends "true" as the result
						if (AppSettings.getWorldSizeRatio() < 1f)
							dbutton.getLabel().setFontScale(
									AppSettings.getWorldSizeRatio());
						dialog.key(Keys.ENTER, true).key(Keys.ESCAPE, false); // sends
						// "true"
						// when
						// the
						// ENTER
						// key
						// is
						// pressed
						dialog.invalidateHierarchy();
						dialog.invalidate();
						dialog.layout();

						dialog.show(getStage());
					}
				}, delay);
			}
			list.setTouchable(Touchable.disabled);
			addActor(list);
		} else if (CariKata.MODE == CariKata.GAME_MODE.BLITZ
				|| CariKata.MODE == CariKata.GAME_MODE.ONLINE
				|| CariKata.MODE == CariKata.GAME_MODE.SYNONYM
				|| CariKata.MODE == CariKata.GAME_MODE.ANTONYM
				|| CariKata.MODE == CariKata.GAME_MODE.TIME_ATTACK
				|| CariKata.MODE == CariKata.GAME_MODE.SCRAMBLE) {
			// One word at a time, placed 50 scaled units below the grid.
			final float margin = 50f * AppSettings.getWorldSizeRatio();
			color = CariKata.getTheme(id).getWordColor();
			if(CariKata.MODE != CariKata.GAME_MODE.SYNONYM && CariKata.MODE != CariKata.GAME_MODE.ANTONYM){ 
				// Starts with the first word, since currentWordId is 0 here.
				currentWord = words.get(currentWordId);

				// Scramble
				if (CariKata.MODE == CariKata.GAME_MODE.SCRAMBLE){
					// The scrambled string replaces the grid text on the same actor that sits in
					// words, so the change stays on that entry.
					currentWord.grid = scramble(new Random(), currentWord.grid);
				}
			}else
			{
				// The player sees the paired value while the grid check uses the key in words. The
				// actor's list text is lowercased before the lookup.
				String key = words.get(currentWordId).list.toLowerCase();
				currentWord = new WordActor(meMap.get(key));
			}
			if (currentWord != null)
				currentWord.setColor(color);
			UtilsOrigin.setActorOrigin(currentWord, UtilsOrigin.Origin.CENTER);
			currentWord.setWidth(200 * AppSettings.getWorldSizeRatio());
			// Starts one width to the left of the screen, and runWordEntryEffect is applied to it.
			// With a ratio of 1 and SCREEN_H of 800, y is 800 - 480 - 40 - 50 = 230.
			currentWord.setPosition(-currentWord.getWidth(),
					(((AppSettings.SCREEN_H - table.getHeight()) - header
							.getHeight()) - margin));

			if (AppSettings.SCREEN_H > 720
					&& currentWord.getY() <= 90 * AppSettings.getWorldSizeRatio()) {
				((CariKata) gameManager.getScreen().getGame())
						.getActionResolver().hideAd();
				// cancel the ad here
				Gdx.app.log("ads", "hide");
			}

			EffectManager.runWordEntryEffect(currentWord);
			addActor(currentWord);

		}
	}

	// Scramble
	String scramble(Random random, String inputString)
	{
		// Convert your string into a char array
		char a[] = inputString.toCharArray();

		// Swap each letter except the last with a random position before the last
		for( int i=0 ; i<a.length-1 ; i++ )
		{
			// j falls in 0 to length - 2, so the last character never moves: for "CAT", only C and
			// A swap places and T stays last. Strings of length 0 or 1 skip the loop and come back
			// unchanged.
			int j = random.nextInt(a.length-1);
			// Swap letters
			char temp = a[i];
			a[i] = a[j];
			a[j] = temp;
		}

		return new String( a );
	}

	/**
	 * While not drawing, the letter is stored as the start. While drawing, repeats of the last or
	 * starting letter and null letters are ignored. Any other letter is offered to the highlighter
	 * as the end of a line from the start, and becomes lastLetter only when drawHighlighter
	 * accepts it.
	 */
	public void setLetter(Letter selectedLetter) {
		// is first letter
		if (!isDrawing) {
			startingLetter = selectedLetter;
		} else {
			// already in drawing mode
			if (!(selectedLetter == lastLetter
					|| selectedLetter == startingLetter
					|| startingLetter == null || selectedLetter == null)) {
				boolean isSuccess = highlighter.drawHighlighter(startingLetter,
						selectedLetter);
				if (isSuccess) {
					lastLetter = selectedLetter;
				}
			}
		}
	}

	// count found word
	private int getWordFoundCount() {
		// Counts entries in words whose found flag is set. The online health bar and the
		// found/total text both use it.
		int count = 0;
		for (int i = 0; i < words.size(); i++) {
			WordActor wa = words.get(i);

			if (wa.found) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Picks the target by mode, marks a match as found, updates the counters, plays the effects
	 * and sound, checks for game over, and in one-word-at-a-time modes moves on to the next word.
	 * With no match the highlight is reset.
	 */
	public void checkSelection() {
		if ((lastLetter == null) || (startingLetter == null)) {
			return;
		}

		WordActor word = null;
		if (CariKata.MODE == CariKata.GAME_MODE.BLITZ
				|| CariKata.MODE == CariKata.GAME_MODE.ONLINE
				|| CariKata.MODE == CariKata.GAME_MODE.TIME_ATTACK
				|| CariKata.MODE == CariKata.GAME_MODE.SCRAMBLE) {
			// These modes accept only the word currently shown.
			word = grid.checkSelection(startingLetter, lastLetter, currentWord);
		}else if (CariKata.MODE == CariKata.GAME_MODE.SYNONYM
				|| CariKata.MODE == CariKata.GAME_MODE.ANTONYM) {

			// These modes check against the key in words, not against the displayed paired value.
			// The bound check covers calls made after the last word was found.
			if (currentWordId < words.size())
				word = grid.checkSelection(startingLetter, lastLetter, words.get(currentWordId));
		}

		else{
			// NORMAL, EMOJI and NO_HINT let the grid match any word.
			word = grid.checkSelection(startingLetter, lastLetter);
		}

		if (word != null) {
			// In modes other than synonym and antonym the matched actor is the entry in words, so
			// setting found counts toward isGameover. The word takes on the highlighter's colour.
			highlighter.isUsed = true; 
			word.found = true;
			word.setColor(highlighter.r, highlighter.g, highlighter.b);
			if (CariKata.MODE == CariKata.GAME_MODE.NORMAL
					|| CariKata.MODE == CariKata.GAME_MODE.EMOJI) {
				// show word found
				Label.LabelStyle style_ = new Label.LabelStyle();
				style_.font = Assets.font;
				style_.background = new Image(Assets.img_word_bg)
				.getDrawable();
				style_.fontColor = Color.DARK_GRAY;
				style_.font.setScale(0.4f * AppSettings.getWorldSizeRatio());

				Label label = new Label(
						word.grid, style_);
				label.setSize(180f * AppSettings.getWorldSizeRatio(), 24f
						* AppSettings.getWorldSizeRatio());
				label.setAlignment(Align.center);
				// A label with the found word starts one width to the left of the screen, 65
				// scaled units below the top, and runWordFoundEntryEffect is applied to it.
				float x = (-label.getWidth());
				float y = AppSettings.SCREEN_H - 65 * AppSettings.getWorldSizeRatio();
				label.setPosition(x, y);
				addActor(label);

				EffectManager.runWordFoundEntryEffect(label);
			}

			// if online mode then broadcast to the opponent
			if (CariKata.MODE == CariKata.GAME_MODE.ONLINE) {
				((CariKata) gameManager.getScreen().getGame())
				.getActionResolver().broadcastWordFound();
				// Own remaining words are 9 minus those found: after 3 finds the bar shows 6
				// against the opponent's current score.
				healthBar.setCount(9 - getWordFoundCount(), oppScore, true);
				EffectCreator.create_SC_BTN(healthBar, 1.5f, 1.0f, 0.1f, null, false);
			} else {
				// For example "3/10" after the third of ten words.
				wordCount.setText(getWordFoundCount() + "/" + words.size());
				if (CariKata.MODE == CariKata.GAME_MODE.TIME_ATTACK) {
					// In time attack each find resets the per-word countdown bar.
					loadingActor.reload();
				}
			}

			// Clears earlier actions so the shake starts from a clean state.
			highlighter.clearActions();
			EffectCreator.create_SHK(highlighter,
					highlighter.getRotation() + 10, 0, 0.1f, null, true);

			// sound fx
			gameManager.getScreen().getGame().getMusicManager().getAudioManager()
			.playSound(Assets.bubble_found, 1f);

			// Runs before the new highlighter is added. The matched highlight stays on the stage
			// and the next gesture gets a fresh one.
			checkIsGameover();

			addHighlighter();

			if (CariKata.MODE == CariKata.GAME_MODE.BLITZ
					|| CariKata.MODE == CariKata.GAME_MODE.ONLINE
					|| CariKata.MODE == CariKata.GAME_MODE.SYNONYM
					|| CariKata.MODE == CariKata.GAME_MODE.ANTONYM
					|| CariKata.MODE == CariKata.GAME_MODE.TIME_ATTACK
					|| CariKata.MODE == CariKata.GAME_MODE.SCRAMBLE) {
				// After the last word nothing replaces the current one; isGameover has already
				// ended the round.
				currentWordId++;
				if (currentWordId < words.size()) {

					// The old word leaves the stage. The next word takes its y but starts one
					// width to the left of the screen.
					currentWord.remove();
					float x = (-currentWord.getWidth());
					float y = currentWord.getY();

					if(CariKata.MODE != CariKata.GAME_MODE.SYNONYM && CariKata.MODE != CariKata.GAME_MODE.ANTONYM){ 
						currentWord = words.get(currentWordId);

						// Scramble
						if (CariKata.MODE == CariKata.GAME_MODE.SCRAMBLE){
							currentWord.grid = scramble(new Random(), currentWord.grid);
						}
					}else
					{
						String key = words.get(currentWordId).list.toLowerCase();
						currentWord = new WordActor(meMap.get(key));
					}

					UtilsOrigin.setActorOrigin(currentWord,
							UtilsOrigin.Origin.CENTER);

					currentWord.setPosition(x, y);
					currentWord.setWidth(200 * AppSettings.getWorldSizeRatio());
					addActor(currentWord);

					EffectManager.runWordEntryEffect(currentWord);
				}
			}
		} else {
			highlighter.reset();
		}
	}

	/**
	 * Each call adds a new highlighter above the earlier ones. It takes no touches, so drags still
	 * reach the letter table below.
	 */
	private void addHighlighter() {
		// Draw highlighter
		highlighter = new HighlightActor();
		highlighter.setTouchable(Touchable.disabled);
		addActor(highlighter);
	}

	// check for game over
	private void checkIsGameover() {

		// The round ends only when every word in words is found. The timer stops and the state
		// becomes GAME_OVER before any dialog is scheduled.
		if (isGameover()) {
			// Make dialog
			timer.isStop = true;

			gameManager.setGameState(GameState.GAME_OVER);

			String theme = "Light";

			if (CariKata.MODE == CariKata.GAME_MODE.NORMAL) {
				// In NORMAL mode on Android the category name and the elapsed seconds are logged.
				if (Gdx.app.getType() == Application.ApplicationType.Android) {
					((CariKata) gameManager.getScreen().getGame())
					.getActionResolver().LogEvent("Gameover", theme,
							CategoryManager.cat[fileId],
							getSecond(timer.getTime()));
				}
			}

			if (CariKata.MODE == CariKata.GAME_MODE.NORMAL
					|| CariKata.MODE == CariKata.GAME_MODE.BLITZ
					|| CariKata.MODE == CariKata.GAME_MODE.SYNONYM
					|| CariKata.MODE == CariKata.GAME_MODE.ANTONYM
					|| CariKata.MODE == CariKata.GAME_MODE.NO_HINT
					|| CariKata.MODE == CariKata.GAME_MODE.TIME_ATTACK
					|| CariKata.MODE == CariKata.GAME_MODE.SCRAMBLE) {
				float delay = 0.5f; // seconds

				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {

						// Best time is stored Base64-encoded in "h:m:s" form and replaced only by
						// a smaller time: an old "00:02:10" is 130 s, so a 95 s round becomes the
						// new best.
						int time = getSecond(timer.getTime());
						// Best time
						String oldTimeStr = SettingsManager.getStringPrefValue(
								"besttime", null);
						String bestTime;
						if (oldTimeStr != null) {
							int old = getSecond(Base64Coder
									.decodeString(oldTimeStr));
							if (time < old) {
								bestTime = timer.getTime();
							} else {
								bestTime = Base64Coder.decodeString(oldTimeStr);
							}

						} else {
							bestTime = timer.getTime();
						}
						SettingsManager.setStringPrefValue("besttime",
								Base64Coder.encodeString(bestTime));

						// Total time
						String total = SettingsManager.getStringPrefValue(
								"totaltime", null);
						// Total time is the sum in seconds, reformatted: 130 stored plus 95 now
						// gives 225, written as "00:03:45".
						if (total != null) {
							long total_old = getSecond(Base64Coder
									.decodeString(total))
									+ getSecond(timer.getTime());
							total = getTimeString(total_old);
						} else {
							total = timer.getTime();
						}
						SettingsManager.setStringPrefValue("totaltime",
								Base64Coder.encodeString(total));

						// Word found count
						String wordFound = "0";
						try {
							String oldWordFound = SettingsManager
							.getStringPrefValue("wordfound", null);
							if (oldWordFound != null) {
								wordFound = Base64Coder
								.decodeString(oldWordFound);
							}
						} catch (RuntimeException e1) {
						}

						// Adds this round's word count to the stored total; a decode failure in
						// the try falls back to 0.
						int val = (words.size())
						+ Integer.valueOf(wordFound);
						SettingsManager.setStringPrefValue("wordfound",
								Base64Coder.encodeString(String.valueOf(val)));

						// Android only. The score is the elapsed seconds times 1000, so 95 s
						// submits 95000. The total words found and this round's word count are
						// also submitted.
						if (Gdx.app.getType() == Application.ApplicationType.Android) {
							// we can save some score for ordering
							int score = time * 1000;
							// try to save user's score
							((CariKata) gameManager.getScreen().getGame())
							.getActionResolver().submitScoreGPGS(score);

							// Unlock achievements by puzzle word count
							((CariKata) gameManager.getScreen().getGame())
							.getActionResolver()
							.unlockAchievementGPGS(words.size());

							// Save user's total word found
							((CariKata) gameManager.getScreen().getGame())
							.getActionResolver()
							.submitTotalWordsFoundGPGS(val);
						}

						// Builds the shown message first, then reuses the buffer for the share
						// text that the third button sends.
						StringBuffer strBuff = new StringBuffer();
						strBuff.append(getRandomCaption());
						strBuff.append(" You have found all the hidden words in ");
						strBuff.append(timer.getTime());
						strBuff.append(". Your current best time is ");
						strBuff.append(bestTime);
						strBuff.append(".");

						String msg = strBuff.toString();

						strBuff.delete(0, strBuff.length());
						strBuff.append("I've solved a puzzle in Word Search: Malay and my best time is ");
						strBuff.append(bestTime);
						strBuff.append(".");
						strBuff.append("Try it now and see if you can beat me !");
						strBuff.append(" https://play.google.com/store/apps/details?id=APP_ID_PLACEHOLDER");

						final String tweet = strBuff.toString();

						Label label = new Label(msg, Assets.skin);
						label.setWrap(true);
						if (AppSettings.getWorldSizeRatio() < 1f)
							label.setFontScale(AppSettings.getWorldSizeRatio());
						label.setAlignment(Align.center);

						Dialog dialog = new Dialog("", Assets.skin, "dialog") {

							public float getPrefWidth() {
								// force dialog width
								return 400f
										* AppSettings.getWorldPositionXRatio();
							}

							public float getPrefHeight() {
								// force dialog height
								return 200f
										* AppSettings.getWorldPositionYRatio();
							}

							@Override
							protected void result(Object object) {

								// The value is the button index: 0 (Menu) posts POSITIVE, 1
								// (Restart) posts NEUTRAL, and 2 posts POSITIVE and, on Android,
								// passes the share text to the action resolver's tweet call.
								if ((Integer) object == 0) {
									gameManager.postAction(DialogResultListener.RESULT.POSITIVE);

								} else if ((Integer) object == 1) {
									gameManager.postAction(DialogResultListener.RESULT.NEUTRAL);
								} else if ((Integer) object == 2) {
									gameManager.postAction(DialogResultListener.RESULT.POSITIVE);
									if (Gdx.app.getType() == Application.ApplicationType.Android) {
										((CariKata) gameManager.getScreen()
												.getGame())
												.getActionResolver().tweet(
														tweet);
									}
								}
							}
						};

						dialog.padTop(5 * AppSettings.getWorldSizeRatio())
						.padBottom(
								15f * AppSettings.getWorldSizeRatio());
						dialog.getContentTable().add(label).width(350)
						.row();
						dialog.getButtonTable().padTop(
								5 * AppSettings.getWorldSizeRatio());
						TextButton dbutton = new TextButton("Menu",
								Assets.skin);
						dialog.button(dbutton, 0);

						if (AppSettings.getWorldSizeRatio() < 1f)
							dbutton.getLabel().setFontScale(
									AppSettings.getWorldSizeRatio());
						dialog.getButtonTable()
						.getCell(dbutton)
						.width(80f
								* AppSettings.getWorldPositionXRatio());

						TextButton dbutton1 = new TextButton("Restart",
								Assets.skin);
						if (AppSettings.getWorldSizeRatio() < 1f)
							dbutton1.getLabel().setFontScale(
									AppSettings.getWorldSizeRatio());
						
						dialog.button(dbutton1, 1); 
						dialog.getButtonTable()
						.getCell(dbutton1)
						.width(100f
								* AppSettings.getWorldPositionXRatio());

						TextButton dbutton2 = new TextButton("Tweet",
								Assets.skin);
						if (AppSettings.getWorldSizeRatio() < 1f)
							dbutton2.getLabel().setFontScale(
									AppSettings.getWorldSizeRatio());
						
						dialog.button(dbutton2, 2); 
						dialog.getButtonTable()
						.getCell(dbutton2)
						.width(90f
								* AppSettings.getWorldPositionXRatio());
						

						// Enter answers Menu and Escape answers Restart: result reads the value as
						// a button index.
						dialog.key(Keys.ENTER, 0).key(Keys.ESCAPE, 1);
						dialog.invalidateHierarchy();
						dialog.invalidate();
						dialog.layout();

						dialog.show(getStage());
					}
				}, delay);
			} else if (CariKata.MODE == CariKata.GAME_MODE.EMOJI) {
				// The next level is stored before the dialog opens, so level 4 saves 5 even if the
				// player picks Menu.
				SettingsManager.setIntegerPrefValue("bonus", level + 1);
				float delay = 0.35f; // seconds

				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {

						String msg = "You have guessed the answer correctly in "
								+ timer.getTime() + ".";

						// The Next button is left out on the last level; ESCAPE still sends false,
						// which posts NEUTRAL.
						boolean isLastLevel = level == maxEmojiCount;

						Label label = new Label(msg, Assets.skin);
						label.setWrap(true);
						if (AppSettings.getWorldSizeRatio() < 1f)
							label.setFontScale(AppSettings.getWorldSizeRatio());
						label.setAlignment(Align.center);

						Dialog dialog = new Dialog("", Assets.skin, "dialog") {

							public float getPrefWidth() {
								// force dialog width
								return 320f
										* AppSettings.getWorldPositionXRatio();
							}

							public float getPrefHeight() {
								// force dialog height
								return 180f
										* AppSettings.getWorldPositionYRatio();
							}

							@Override
							protected void result(Object object) {
								// Menu sends true and posts POSITIVE; Next sends false and posts
								// NEUTRAL.
								if ((Boolean) object) {
									gameManager.postAction(DialogResultListener.RESULT.POSITIVE);

								} else {
									gameManager.postAction(DialogResultListener.RESULT.NEUTRAL);
								}
							}
						};
						dialog.getButtonTable()
						.defaults()
						.width(80f * AppSettings.getWorldPositionXRatio());
						dialog.getButtonTable()
						.defaults()
						.height(
								50f * AppSettings.getWorldPositionYRatio());
						dialog.padTop(5 * AppSettings.getWorldSizeRatio())
						.padBottom(
								15f * AppSettings.getWorldSizeRatio());
						dialog.getContentTable().add(label).width(300)
						.row();
						dialog.getButtonTable().padTop(
								5 * AppSettings.getWorldSizeRatio());

						TextButton dbutton = new TextButton("Menu",
								Assets.skin);
						dialog.button(dbutton, true);

						if (AppSettings.getWorldSizeRatio() < 1f)
							dbutton.getLabel().setFontScale(
									AppSettings.getWorldSizeRatio());

						if (!isLastLevel) {
							TextButton dbutton1 = new TextButton("Next",
									Assets.skin);

							if (AppSettings.getWorldSizeRatio() < 1f)
								dbutton1.getLabel().setFontScale(
										AppSettings.getWorldSizeRatio());
							dialog.button(dbutton1, false);
						}

						dialog.key(Keys.ENTER, true).key(Keys.ESCAPE, false); // sends
						// "true"
						// when
						// the
						// ENTER
						// key
						// is
						// pressed
						dialog.invalidateHierarchy();
						dialog.invalidate();
						dialog.layout();

						dialog.show(getStage());
					}
				}, delay);
			} else if (CariKata.MODE == CariKata.GAME_MODE.ONLINE) {
				// show sumary
				((CariKata) gameManager.getScreen().getGame())
						.getActionResolver().LogEvent("Gameover", theme,
								"Online", getSecond(timer.getTime()));

				// The event above is logged on every platform, but the task below builds the
				// dialog and the battle count only on Android.
				float delay = 0.35f; // seconds

				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {

						if (Gdx.app.getType() == Application.ApplicationType.Android) {
							// Battle Count
							String wordFound = "0";
							try {
								String oldWordFound = SettingsManager
								.getStringPrefValue("battlewon",
										null);
								if (oldWordFound != null) {
									wordFound = Base64Coder
									.decodeString(oldWordFound);
								}
							} catch (RuntimeException e1) {
							}

							// Adds one to the decoded battle count, 0 if unset, then stores and
							// submits it.
							int val = 1 + Integer.valueOf(wordFound);
							SettingsManager
							.setStringPrefValue(
									"battlewon",
									Base64Coder
									.encodeString(String
											.valueOf(val)));

							((CariKata) gameManager.getScreen().getGame())
							.getActionResolver().submitBattleWonGPGS(
									val);

							String msg = "Hooray! You have won the battle. Your time is "
									+ timer.getTime() + ".";
							Label label = new Label(msg, Assets.skin);
							label.setWrap(true);
							if (AppSettings.getWorldSizeRatio() < 1f)
								label.setFontScale(AppSettings.getWorldSizeRatio());
							label.setAlignment(Align.center);

							Dialog dialog = new Dialog("", Assets.skin, "dialog") {

								public float getPrefWidth() {
									// force dialog width
									return 320f
											* AppSettings.getWorldPositionXRatio();
								}

								public float getPrefHeight() {
									// force dialog height
									return 180f
											* AppSettings.getWorldPositionYRatio();
								}

								@Override
								protected void result(Object object) {
									// Menu posts POSITIVE. Re-battle posts nothing here and only
									// asks the action resolver to broadcast a rematch.
									if ((Boolean) object) {
										gameManager.postAction(DialogResultListener.RESULT.POSITIVE);

									} else {
										((CariKata) gameManager.getScreen()
												.getGame())
												.getActionResolver()
												.broadcastRematch();
									}
								}
							};
							dialog.getButtonTable()
							.defaults()
							.width(80f * AppSettings.getWorldPositionXRatio());
							dialog.padTop(5 * AppSettings.getWorldSizeRatio())
							.padBottom(
									15f * AppSettings.getWorldSizeRatio());
							dialog.getContentTable().add(label).width(300)
							.row();
							dialog.getButtonTable().padTop(
									5 * AppSettings.getWorldSizeRatio());
							TextButton dbutton = new TextButton("Menu",
									Assets.skin);
							if (AppSettings.getWorldSizeRatio() < 1f)
								dbutton.getLabel().setFontScale(
										AppSettings.getWorldSizeRatio());
							dialog.button(dbutton, true);

							TextButton dbutton1 = new TextButton("Re-battle",
									Assets.skin);
							dialog.button(dbutton1, false);
							if (AppSettings.getWorldSizeRatio() < 1f)
								dbutton1.getLabel().setFontScale(
										AppSettings.getWorldSizeRatio());
							dialog.getButtonTable()
							.getCell(dbutton1)
							.width(150f
									* AppSettings.getWorldPositionXRatio());
							// Only ENTER is mapped in this dialog, and it answers Menu.
							dialog.key(Keys.ENTER, true);
							dialog.invalidateHierarchy();
							dialog.invalidate();
							dialog.layout();

							dialog.show(getStage());
						}
					}
				}, delay);

			}
		}
	}

	private String getRandomCaption() {

		String[] captions = { "Congratulations!", "Well Done!", "Impressive!",
				"Nice Job!", "Bravo!" };

		Random random = new Random();
		// Picks one of the five captions with equal chance.
		int id = random.nextInt(captions.length);

		return captions[id];
	}

	/**
	 * Expects exactly the "h:m:s" form the timer gives: "01:02:03" is 3600 + 120 + 3 = 3723. Fewer
	 * than three fields throws ArrayIndexOutOfBoundsException, and a non-numeric field throws
	 * NumberFormatException.
	 */
	private int getSecond(String time) {
		int sec;

		String[] sec_str = time.split(":");
		sec = (Integer.valueOf(sec_str[0]) * 3600)
				+ (Integer.valueOf(sec_str[1]) * 60)
				+ (Integer.valueOf(sec_str[2]));
		return sec;
	}

	private String getTimeString(long secondsTime) {
		// secondsTime to hours:minues:seconds
		int seconds = (int) (secondsTime % 60);
		int minutes = (int) ((secondsTime / 60) % 60);
		// Hours do not wrap, so 90000 seconds (25 h) formats as "25:00:00". Each field is
		// zero-padded to two digits, so 3723 becomes "01:02:03".
		int hours = (int) (secondsTime / 3600);
		String secondsStr = (seconds < 10 ? "0" : "") + seconds;
		String minutesStr = (minutes < 10 ? "0" : "") + minutes;
		String hoursStr = (hours < 10 ? "0" : "") + hours;
		return hoursStr + ":" + minutesStr + ":" + secondsStr;
	}

	// Check all word found
	private boolean isGameover() {

		// Returns false at the first word not yet found. An empty list counts as all found.
		for (int i = 0; i < words.size(); i++) {
			WordActor wa = words.get(i);
			if (!wa.found) {
				return false;
			}
		}

		return true;
	}

	// Update score
	public void updateScoreText() {

		// Each call is one more opponent find. The shown value is clamped at 0, so after nine
		// calls from 9 the bar shows 0 and the battle is lost.
		--oppScore;
		healthBar.setCount(9 - getWordFoundCount(),
				(oppScore > 0) ? oppScore : 0, false);
		EffectCreator.create_SC_BTN(healthBar, 1.5f, 1.0f, 0.1f, null, false);

		// lose the battle
		if (oppScore <= 0) {
			// Make dialog
			timer.isStop = true;

			// Stops play the same way as checkIsGameover, then logs the loss on every platform.
			gameManager.setGameState(GameState.GAME_OVER);
			String theme = "Light";

			((CariKata) gameManager.getScreen().getGame()).getActionResolver()
			.LogEvent("Gameover", theme, "Online",
					getSecond(timer.getTime()));

			float delay = 0.35f; // seconds

			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {

					// The loss dialog is built only on Android; the buttons work as in the
					// won-battle dialog.
					if (Gdx.app.getType() == Application.ApplicationType.Android) {
						String msg = "Oppss! You have lost the battle. Your opponent is faster than you.";

						Label label = new Label(msg, Assets.skin);
						label.setWrap(true);
						if (AppSettings.getWorldSizeRatio() < 1f)
							label.setFontScale(AppSettings.getWorldSizeRatio());
						label.setAlignment(Align.center);

						Dialog dialog = new Dialog("", Assets.skin, "dialog") {

							public float getPrefWidth() {
								// force dialog width
								return 320f
										* AppSettings.getWorldPositionXRatio();
							}

							public float getPrefHeight() {
								// force dialog height
								return 190f
										* AppSettings.getWorldPositionYRatio();
							}

							@Override
							protected void result(Object object) {
								if ((Boolean) object) {
									gameManager.postAction(DialogResultListener.RESULT.POSITIVE);

								} else {
									((CariKata) gameManager.getScreen()
											.getGame())
											.getActionResolver()
											.broadcastRematch();
								}
							}
						};
						dialog.getButtonTable()
						.defaults()
						.width(80f * AppSettings.getWorldPositionXRatio());
						dialog.padTop(5 * AppSettings.getWorldSizeRatio())
						.padBottom(
								15f * AppSettings.getWorldSizeRatio());
						dialog.getContentTable().add(label).width(300)
						.row();
						dialog.getButtonTable().padTop(
								5 * AppSettings.getWorldSizeRatio());
						TextButton dbutton = new TextButton("Menu",
								Assets.skin);
						if (AppSettings.getWorldSizeRatio() < 1f)
							dbutton.getLabel().setFontScale(
									AppSettings.getWorldSizeRatio());
						dialog.button(dbutton, true);

						TextButton dbutton1 = new TextButton("Re-battle",
								Assets.skin);
						dialog.button(dbutton1, false);
						if (AppSettings.getWorldSizeRatio() < 1f)
							dbutton1.getLabel().setFontScale(
									AppSettings.getWorldSizeRatio());
						dialog.getButtonTable()
						.getCell(dbutton1)
						.width(150f
								* AppSettings.getWorldPositionXRatio());
						dialog.key(Keys.ENTER, true).key(Keys.ESCAPE, false); // sends
						// "true"
						// when
						// the
						// ENTER
						// key
						// is
						// pressed
						dialog.invalidateHierarchy();
						dialog.invalidate();
						dialog.layout();

						dialog.show(getStage());
					}
				}
			}, delay);
		}
	}

	@Override
	public void timeOut() {
		// loadingActor is only created in TIME_ATTACK, so a timeout in any other mode does nothing
		// here.
		if (loadingActor != null) {
			// Ends the round like a game over before showing the retry dialog.
			timer.isStop = true;
			gameManager.setGameState(GameState.GAME_OVER);

			float delay = 0.35f; // seconds

			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {

					Label label = new Label(
							"Oppsss, you're not fast enough. Please try again!",
							Assets.skin);
					label.setWrap(true);
					if (AppSettings.getWorldSizeRatio() < 1f)
						label.setFontScale(AppSettings.getWorldSizeRatio());
					label.setAlignment(Align.center);

					Dialog dialog = new Dialog("", Assets.skin, "dialog") {

						public float getPrefWidth() {
							// force dialog width
							return 320f
									* AppSettings.getWorldPositionXRatio();
						}

						public float getPrefHeight() {
							// force dialog height
							return 190f
									* AppSettings.getWorldPositionYRatio();
						}

						// Try Again sends true and posts NEUTRAL, the same result Restart posts at
						// game over. Back sends false and posts POSITIVE, like Menu.
						@Override
						protected void result(Object object) {
							if ((Boolean) object) {
								gameManager.postAction(DialogResultListener.RESULT.NEUTRAL);

							} else {
								gameManager.postAction(DialogResultListener.RESULT.POSITIVE);
							}
						}
					};

					dialog.getButtonTable()
					.defaults()
					.width(80f * AppSettings.getWorldPositionXRatio());
					dialog.padTop(5 * AppSettings.getWorldSizeRatio())
					.padBottom(15f * AppSettings.getWorldSizeRatio());
					dialog.getContentTable().add(label).width(300)
					.row();
					dialog.getButtonTable().padTop(
							5 * AppSettings.getWorldSizeRatio());
					TextButton dbutton = new TextButton("Try Again",
							Assets.skin);
					dialog.button(dbutton, true);
					if (AppSettings.getWorldSizeRatio() < 1f)
						dbutton.getLabel().setFontScale(
								AppSettings.getWorldSizeRatio());
					dialog.getButtonTable()
					.getCell(dbutton)
					.width(150f
							* AppSettings.getWorldPositionXRatio());

					TextButton dbutton1 = new TextButton("Back", Assets.skin);
					if (AppSettings.getWorldSizeRatio() < 1f)
						dbutton1.getLabel().setFontScale(
								AppSettings.getWorldSizeRatio());
					dialog.button(dbutton1, false);
					dialog.key(Keys.ENTER, true).key(Keys.ESCAPE, false); // sends
					// "true"
					// when
					// the
					// ENTER
					// key
					// is
					// pressed
					dialog.invalidateHierarchy();
					dialog.invalidate();
					dialog.layout();

					dialog.show(getStage());

				}
			}, delay);

		}
	}
}
