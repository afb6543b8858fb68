// Stand-in written for this project in place of the MTX framework (com.moribitotech.mtx).
package com.moribitotech.mtx.scene2d.models;

import com.moribitotech.mtx.scene2d.AbstractActorLight;

/**
 * Plain actor of a given size that draws its texture region, if one is set (e.g. a logo).
 */
public class EmptyActorLight extends AbstractActorLight {

	public EmptyActorLight(float width, float height, boolean DIPActive) {
		super(width, height, DIPActive);
	}
}
