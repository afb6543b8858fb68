package com.ralranex.game.carikata.managers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.scene2d.effects.EffectCreator;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * The effects of the menu buttons and of the words of a game.
 */
public class EffectManager {

	/**
	 * A short press: the actor grows a little and comes back.
	 */
	public static void runGeneralButtonEffect(Actor actor) {
		EffectCreator.create_SC_BTN(actor, 1.1f, 1.0f, 0.1f, null, false);
	}

	/**
	 * Slides the current word, placed left of the screen, in to the horizontal centre.
	 */
	public static void runWordEntryEffect(Actor actor) {
		actor.addAction(Actions.moveTo((AppSettings.SCREEN_W - actor.getWidth()) / 2, actor.getY(), 0.4f));
	}

	/**
	 * Slides the found word, placed left of the screen, in to the centre, holds it, slides it out
	 * on the right and removes it.
	 */
	public static void runWordFoundEntryEffect(Actor actor) {
		actor.addAction(Actions.sequence(
				Actions.moveTo((AppSettings.SCREEN_W - actor.getWidth()) / 2, actor.getY(), 0.4f),
				Actions.delay(1.0f),
				Actions.moveTo(AppSettings.SCREEN_W, actor.getY(), 0.4f),
				Actions.removeActor()));
	}
}
