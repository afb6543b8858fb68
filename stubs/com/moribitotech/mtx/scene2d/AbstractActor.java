// Stand-in written for this project in place of the MTX framework (com.moribitotech.mtx).
package com.moribitotech.mtx.scene2d;

/**
 * Base of the game's own drawn actors; the same as AbstractActorLight (size, optional region).
 */
public abstract class AbstractActor extends AbstractActorLight {

	public AbstractActor(float width, float height, boolean DIPActive) {
		super(width, height, DIPActive);
	}
}
