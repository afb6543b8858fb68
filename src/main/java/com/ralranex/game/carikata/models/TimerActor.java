package com.ralranex.game.carikata.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ralranex.game.carikata.assets.Assets;
import com.ralranex.game.carikata.screens.GameScreen;
import com.moribitotech.mtx.scene2d.AbstractActorLight;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * The timer icon and the game screen's elapsed time as HH:MM:SS. isStop freezes the time shown.
 */
public class TimerActor extends AbstractActorLight {

	GameScreen gameScreen;
	Color color;
	public boolean isStop = false;
	private String time = "00:00:00";

	public TimerActor(GameScreen gameScreen, Color color) {
		super(160f, 32f, true);
		this.gameScreen = gameScreen;
		this.color = color;
	}

	public String getTime() {
		if (!isStop) {
			long seconds = gameScreen.getSecondsTime();
			time = String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
		}
		return time;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		String text = getTime();
		Assets.font_arial.setScale(0.8f * AppSettings.getWorldSizeRatio());
		Assets.font_arial.setColor(color);
		// The time ends 10*ratio from the right edge; the icon stands left of it.
		float textX = getX() + getWidth() - 10f * AppSettings.getWorldSizeRatio() - Assets.font_arial.getBounds(text).width;
		Assets.font_arial.draw(batch, text, textX, getY() + (getHeight() + Assets.font_arial.getBounds(text).height) / 2);
		batch.draw(Assets.img_timer, textX - 5f * AppSettings.getWorldSizeRatio() - getHeight(), getY(), getHeight(), getHeight());
	}
}
