package com.ralranex.game.carikata;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.ralranex.game.carikata.models.GridPosition;
import com.ralranex.game.carikata.models.Letter;
import com.ralranex.game.carikata.models.WordActor;
import com.ralranex.game.carikata.desktop.DesktopActionResolver;
import com.ralranex.game.carikata.desktop.DesktopLauncher;
import com.ralranex.game.carikata.screens.MainMenuScreen;
import com.moribitotech.mtx.screen.AbstractScreen;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Assume;

/**
 * Starts the game as the desktop launcher does, in a real window (under Xvfb without a display),
 * and drives it from the test: code runs on the game's thread, and touches and keys go to the
 * input processor as a player's would. One game a test class (surefire forks a JVM for each).
 */
public abstract class GameTest {

	protected static CariKata game;
	protected static DesktopActionResolver platform;
	protected static LwjglApplication application;
	/** What the game printed, the platform stand-in's log among it. */
	protected static final ByteArrayOutputStream log = new ByteArrayOutputStream();
	/** The names of the spied sounds, in the order they played. */
	protected static final List<String> played = Collections.synchronizedList(new ArrayList<String>());
	private static Thread gameThread;
	private static boolean testRan;

	/**
	 * Starts the game with these stored settings and waits for the main menu.
	 */
	protected static void start(Properties settings) throws Exception {
		launch(settings);
		waitForMenu();
	}

	/**
	 * Starts the game with these stored settings (written where the game's preferences live).
	 */
	protected static void launch(Properties settings) throws Exception {
		String arch = System.getProperty("os.arch");
		Assume.assumeTrue("the libGDX 0.9.9 and LWJGL 2 native libraries exist for x86 only, not " + arch,
				arch.matches("x86|i[3-6]86|amd64|x86_64"));

		File home = Files.createTempDirectory("carikata-home").toFile();
		System.setProperty("user.home", home.getPath());
		if (settings != null) {
			new File(home, ".prefs").mkdirs();
			OutputStream out = new FileOutputStream(new File(home, ".prefs/carikata-settings"));
			settings.storeToXML(out, null);
			out.close();
		}

		final PrintStream console = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				log.write(b);
				console.write(b);
			}
		}, true));

		LwjglApplicationConfiguration config = DesktopLauncher.configuration();
		// Gdx.app.exit() must end the game, not the test's JVM.
		config.forceExit = false;
		platform = new DesktopActionResolver();
		game = new CariKata(platform);
		application = new LwjglApplication(game, config);
		gameThread = onGame(Thread::currentThread);
	}

	protected static void waitForMenu() throws Exception {
		waitFor("the main menu", () -> screen() instanceof MainMenuScreen && screen().getStage().getRoot().getColor().a == 1);
	}

	/**
	 * The first test of a class takes the menu the start showed; each later one a new main menu,
	 * as a game leaves for (without the rating prompt), whatever the test before left.
	 */
	@Before
	public void onTheMainMenu() throws Exception {
		if (testRan)
			run(() -> game.setScreen(new MainMenuScreen(game, "Main Menu Screen", false)));
		testRan = true;
	}

	//----------------------------------------------------------------------------------------------
	@AfterClass
	public static void stopGame() {
		// the game's audio ends before the JVM does
		if (application != null)
			application.stop();
	}

	//----------------------------------------------------------------------------------------------
	/**
	 * Runs code on the game's thread and returns its result.
	 */
	@SuppressWarnings("unchecked")
	protected static <T> T onGame(final Callable<T> code) throws Exception {
		if (Thread.currentThread() == gameThread)
			return code.call();
		final Object[] result = new Object[2];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				result[0] = code.call();
			} catch (Throwable t) {
				result[1] = t;
			}
			done.countDown();
		});
		assertTrue("the game's thread answers", done.await(10, TimeUnit.SECONDS));
		if (result[1] != null)
			throw new AssertionError(result[1]);
		return (T) result[0];
	}

	protected static void run(final Runnable code) throws Exception {
		onGame(() -> {
			code.run();
			return null;
		});
	}

	/**
	 * The sound, adding this name to played each time it plays.
	 */
	protected static Sound spy(final String name, final Sound sound) {
		return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class}, (proxy, method, args) -> {
			if (method.getName().equals("play"))
				played.add(name);
			return method.invoke(sound, args);
		});
	}

	protected static void waitFor(String what, final Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!onGame(condition)) {
			assertTrue("waited for " + what, System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	protected static AbstractScreen screen() {
		return (AbstractScreen) game.getScreen();
	}

	//----------------------------------------------------------------------------------------------
	/**
	 * The actors of this type on the current screen, in drawing order.
	 */
	protected static <T extends Actor> List<T> find(final Class<T> type) throws Exception {
		return onGame(() -> {
			List<T> found = new ArrayList<T>();
			collect(screen().getStage().getRoot(), type, found);
			return found;
		});
	}

	@SuppressWarnings("unchecked")
	private static <T extends Actor> void collect(Actor actor, Class<T> type, List<T> found) {
		if (type.isInstance(actor))
			found.add((T) actor);
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren())
				collect(child, type, found);
	}

	/**
	 * The text of the first label on the screen that contains this text, or null.
	 */
	protected static String labelWith(String text) throws Exception {
		for (Label label : find(Label.class))
			if (label.getText().toString().contains(text))
				return label.getText().toString();
		return null;
	}

	protected static void tapButton(String text) throws Exception {
		for (TextButton button : find(TextButton.class))
			if (button.getText().toString().equals(text)) {
				tap(button);
				return;
			}
		throw new AssertionError("no button " + text);
	}

	protected static Letter letterAt(GridPosition pos) throws Exception {
		for (Letter letter : find(Letter.class))
			if (letter.pos.equals(pos))
				return letter;
		throw new AssertionError("no letter at " + pos.row + "," + pos.col);
	}

	/**
	 * Drags across a hidden word from one end to the other, as a player finds it.
	 */
	protected static void dragWord(WordActor word, boolean fromLastLetter) throws Exception {
		Letter first = letterAt(word.endpt1);
		Letter last = letterAt(word.endpt2);
		if (fromLastLetter)
			drag(last, first);
		else
			drag(first, last);
	}

	//----------------------------------------------------------------------------------------------
	protected static void tap(Actor actor) throws Exception {
		drag(actor, actor);
	}

	/**
	 * A touch from the middle of one actor, dragged to the middle of the other, and lifted.
	 */
	protected static void drag(final Actor from, final Actor to) throws Exception {
		final Vector2 a = onGame(() -> screenPoint(from));
		final Vector2 b = onGame(() -> screenPoint(to));
		onGame(() -> Gdx.input.getInputProcessor().touchDown((int) a.x, (int) a.y, 0, 0));
		for (int i = 1; i <= 4; i++) {
			final float t = i / 4f;
			onGame(() -> Gdx.input.getInputProcessor().touchDragged((int) (a.x + (b.x - a.x) * t), (int) (a.y + (b.y - a.y) * t), 0));
		}
		onGame(() -> Gdx.input.getInputProcessor().touchUp((int) b.x, (int) b.y, 0, 0));
	}

	private static Vector2 screenPoint(Actor actor) {
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		return actor.getStage().stageToScreenCoordinates(point);
	}

	protected static void key(final int keycode) throws Exception {
		onGame(() -> Gdx.input.getInputProcessor().keyDown(keycode) | Gdx.input.getInputProcessor().keyUp(keycode));
	}
}
