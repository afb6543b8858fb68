/*
 * Builds a modal dialog in the shared skin that cannot be moved, and whose padding, button height,
 * label scale, button scale and preferred size all grow with the world size ratio. The text and
 * button helpers return the dialog itself, so calls can be chained after construction.
 */
package com.ralranex.game.carikata.models;

import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.ralranex.game.carikata.assets.Assets;
import com.moribitotech.mtx.settings.AppSettings;

public class CustomDialog extends Dialog {

	public CustomDialog(String title)
	{
		super(title, Assets.skin);
		initialize();
	}
	
	private void initialize()
	{
		this.padTop(60*AppSettings.getWorldSizeRatio());
		this.getButtonTable().defaults().height(60*AppSettings.getWorldSizeRatio());
		this.setModal(true);
		this.setMovable(false);
	}
	
	public CustomDialog text(String message)
	{
		Label l = new Label(message, Assets.skin);
		l.setFontScale(0.2f*AppSettings.getWorldSizeRatio());
		super.text(l);
		return this;
	}
	
	/**
	 * Wraps the text in a skin TextButton, attaches the caller's listener and hands the button to
	 * Dialog's own button method.
	 */
	public CustomDialog button(String buttonText, InputListener listener)
	{
		TextButton tb = new TextButton(buttonText, Assets.skin);
		tb.setScale(0.2f*AppSettings.getWorldSizeRatio());
		tb.addListener(listener);
		this.button(tb);
		return this;
	}

	@Override
	public float getPrefWidth() {
		return 300f*AppSettings.getWorldSizeRatio();
	}

	@Override
	public float getPrefHeight() {
		return 120f*AppSettings.getWorldSizeRatio();
	}
}
