// Stand-in written for this project in place of the MTX framework (com.moribitotech.mtx).
package com.moribitotech.mtx.scene2d.effects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Short effects run as actions on an actor. The actor always stays where it is once an effect
 * ends; the trailing boolean parameter is not used.
 */
public class EffectCreator {

	/**
	 * Scales the actor to scaleRatio, then back to backScale, each step taking duration seconds.
	 * 
	 * @param group
	 *            - not used; every caller passes null.
	 * @param unused
	 *            - not used; the actor is never removed.
	 */
	public static void create_SC_BTN(Actor actor, float scaleRatio, float backScale,
			float duration, Group group, boolean unused) {
		actor.addAction(Actions.sequence(Actions.scaleTo(scaleRatio, scaleRatio, duration),
				Actions.scaleTo(backScale, backScale, duration)));
	}

	/**
	 * Shake: rotates the actor to angle, then back to backAngle, each step taking duration
	 * seconds.
	 * 
	 * @param group
	 *            - not used; every caller passes null.
	 * @param unused
	 *            - not used; the actor is never removed.
	 */
	public static void create_SHK(Actor actor, float angle, float backAngle, float duration,
			Group group, boolean unused) {
		actor.addAction(Actions.sequence(Actions.rotateTo(angle, duration),
				Actions.rotateTo(backAngle, duration)));
	}
}
