package com.ralranex.game.carikata.models;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;

/**
 * A select box whose list scrolls when it is longer than the stage, and that can be opened from
 * code.
 */
public class SelectBoxScrollable extends SelectBox {

	public static class SelectBoxScrollableStyle extends SelectBox.SelectBoxStyle {
	}

	public SelectBoxScrollable(Object[] items, SelectBoxStyle style) {
		super(items, style);
	}

	/**
	 * Opens the list as a touch on the box would; the box must be on a stage.
	 */
	public void openList() {
		InputEvent event = new InputEvent();
		event.setType(InputEvent.Type.touchDown);
		event.setStage(getStage());
		fire(event);
	}
}
