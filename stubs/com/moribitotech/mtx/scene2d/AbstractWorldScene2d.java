// Stand-in written for this project in place of the MTX framework (com.moribitotech.mtx).
package com.moribitotech.mtx.scene2d;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Group holding a game world, placed at the given bounds.
 */
public abstract class AbstractWorldScene2d extends Group {

	public AbstractWorldScene2d(float x, float y, float width, float height) {
		setBounds(x, y, width, height);
	}
}
