/*
 * Supplies a background region plus letter and word colors, the same three values install takes.
 */
package com.ralranex.game.carikata;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public interface Theme {

    TextureRegion getBackground();

    Color getLetterColor();

    Color getWordColor();


    void install(TextureRegion bgRegion, Color letterColor, Color wordColor);
}
