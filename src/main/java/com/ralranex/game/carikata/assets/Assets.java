/*
 * Loads the game's skin, atlas regions, fonts, sounds and music into static fields that screens
 * read directly. loadAll is the entry point. It first drops the skin and atlas references, then
 * loads the skin, looks up each image region from the lazily created atlas, builds the fonts and
 * opens the audio. Because the fields are static, one load serves the whole program, and a second
 * loadAll replaces them. Regions stay null until loadImages has run.
 */
package com.ralranex.game.carikata.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.moribitotech.mtx.asset.AbstractAssets;
import com.moribitotech.mtx.interfaces.IAssets;

/**
 * Assets.java
 * <p/>
 * Class for loading game resources.
 */
public class Assets extends AbstractAssets implements IAssets {

    private static final String FILE_IMAGE_ATLAS = "gfx/atlas.pack";
    private static final String FILE_UI_SKIN = "skin/uiskin.json";

    ///Atlas useful to cut the needed image from one bigart
    public static TextureAtlas imageAtlas;

    ///User interface skin api
    public static Skin skin;

    /**
     * Background regions read by the light and dark themes in CariKata.
     */
    public static TextureRegion img_bg_light;
    public static TextureRegion img_bg_dark;

    public static TextureRegion img_btn_play;
    public static TextureRegion img_btn_normal;
    public static TextureRegion img_btn_blitz;
    public static TextureRegion img_btn_online;
    public static TextureRegion img_btn_time_attack;
    public static TextureRegion img_btn_emoji;
    public static TextureRegion img_btn_scramble;
    public static TextureRegion img_btn_stats;

    public static TextureRegion img_btn_settings;
    public static TextureRegion img_pixel;
    public static TextureRegion img_leaderboard;
    public static TextureRegion img_achievement;
    public static TextureRegion img_timer;

    public static TextureRegion img_category;
    public static TextureRegion img_logo;

    public static TextureRegion img_toggle_on;
    public static TextureRegion img_toggle_off;

    public static TextureRegion img_letter_bg;
    public static TextureRegion img_letter_bg_pressed;
    public static TextureRegion img_word_bg;
    public static TextureRegion img_cat_bg;


    public static Sound bubble_click;
    public static Sound bubble_found;
    public static Music bg_sound;

    /**
     * Fonts built by loadFonts from their own files, separately from the skin's default font.
     */
    public static BitmapFont font;
    public static BitmapFont font_arial;
    public static BitmapFont font_arial_narrow;

    //Generate the texture loading at the moment
    //-------------------------------------------------
    public static Texture loadTexture(String file) {
        // Each call creates a separate Texture from an internal file; nothing caches it, so the
        // caller holds the only reference.
        return new Texture(Gdx.files.internal(file));

    }

    //Getters and setters
    //-------------------------------------------------
    public static TextureAtlas getAtlas() {

        // The atlas is created on first use and reused after that, so of the many getAtlas calls
        // in loadImages only the first reads the pack file.
        if (imageAtlas == null) {
            imageAtlas = new TextureAtlas(Gdx.files.internal(FILE_IMAGE_ATLAS));
        }

        return imageAtlas;
    }
    //-------------------------------------------------

    //Free function
    //-------------------------------------------------
    private static void releaseResources() {
        // References are only cleared here, so the next loadSkin and getAtlas build new objects
        // instead of reusing the old ones.
        skin = null;
        imageAtlas = null;
    }
    //-------------------------------------------------

    /**
     * function to load and to instantiate all assets.
     * <p/>
     * - Free all the resource.
     * - Load the skin
     * - Load all the images
     * - Load all the fonts
     * - Load all the animation
     * - Load all the sounds and music
     */
    @Override
    public void loadAll() {
        // Release must come first, or loadSkin's null check would keep the old skin. loadImages
        // relies on getAtlas, which rebuilds the atlas on its first call after this.
        releaseResources();
        loadSkin();
        loadImages();
        loadFonts();
        loadAnimations();
        loadSoundsAndMusics();
    }

    //-------------------------------------------------
    @Override
    public void loadSkin() {

        // The skin is loaded only when absent, which after releaseResources means on every
        // loadAll.
        if (skin == null) {
            skin = new Skin(Gdx.files.internal(FILE_UI_SKIN));
            // Linear filtering smooths the skin's default font texture when it is drawn scaled.
            skin.getFont("default-font").getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
    }
    //-------------------------------------------------

    //-------------------------------------------------
    @Override
    public void loadTextureAtlas() {

    }
    //-------------------------------------------------

    /**
     * Define all the images used inside of the game.
     */
    //-------------------------------------------------
    @Override
    public void loadImages() {
        // Regions are looked up by name in the pack; TextureAtlas.findRegion returns null for a
        // name it lacks, which leaves that field null.
        img_bg_light = getAtlas().findRegion("game_bg_light");
        img_bg_dark = getAtlas().findRegion("game_bg_dark");

        img_btn_play = getAtlas().findRegion("bttn-new-game");

        img_pixel = getAtlas().findRegion("pixel");
        img_timer = getAtlas().findRegion("timer");
        img_category = getAtlas().findRegion("category");
        img_logo = getAtlas().findRegion("logo");
        img_toggle_off = getAtlas().findRegion("sound_off");
        img_toggle_on = getAtlas().findRegion("sound_on");
        img_leaderboard = getAtlas().findRegion("scores");
        img_achievement = getAtlas().findRegion("achievement");
        img_letter_bg = getAtlas().findRegion("letter_bg");
        img_letter_bg_pressed = getAtlas().findRegion("letter_bg_pressed");
        img_word_bg = getAtlas().findRegion("category_bg");
        img_cat_bg = getAtlas().findRegion("word_bg");

        img_btn_normal = getAtlas().findRegion("btn_normal");
        img_btn_online = getAtlas().findRegion("btn_online");
        img_btn_blitz = getAtlas().findRegion("btn_blitz");
        img_btn_time_attack = getAtlas().findRegion("btn_time_attack");
        img_btn_emoji = getAtlas().findRegion("btn_emoji");
        img_btn_settings = getAtlas().findRegion("star");
        img_btn_stats = getAtlas().findRegion("stats");
        img_btn_scramble = getAtlas().findRegion("btn_scramble");
    }
    //-------------------------------------------------

    /**
     * load all the fonts for the game.
     */
    //-------------------------------------------------
    @Override
    public void loadFonts() {
        // The default font finds its page image through its .fnt file, while both Arial fonts name
        // their PNG outright. False keeps the usual y-up orientation, and each font texture gets
        // linear filtering for scaled drawing.
        font = new BitmapFont(Gdx.files.internal("font/default.fnt"), false);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font_arial = new BitmapFont(Gdx.files.internal("font/arial.fnt"), Gdx.files.internal("font/arial.png"), false);
        font_arial.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font_arial_narrow = new BitmapFont(Gdx.files.internal("font/arial-narrow.fnt"), Gdx.files.internal("font/arial-narrow.png"), false);
        font_arial_narrow.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }
    //-------------------------------------------------

    /**
     * Load all the animation in the game.
     * in this case we don't have any animations.
     */
    //-------------------------------------------------
    @Override
    public void loadAnimations() {

    }
    //-------------------------------------------------

    /**
     * load all the music and voice used in the game.
     */
    //-------------------------------------------------
    @Override
    public void loadSoundsAndMusics() {
        // Short effects load as Sound, held fully in memory, while the background track is Music,
        // streamed from its file; none of them starts playing here.
        bubble_click = Gdx.audio.newSound(Gdx.files.internal("mfx/bubble.mp3"));
        bubble_found = Gdx.audio.newSound(Gdx.files.internal("mfx/found.ogg"));
        bg_sound = Gdx.audio.newMusic(Gdx.files.internal("mfx/music_fx.ogg"));
    }
}
