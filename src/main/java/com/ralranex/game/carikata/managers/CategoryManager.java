package com.ralranex.game.carikata.managers;

import com.badlogic.gdx.Gdx;

/**
 * The word categories, read from data/categories.txt: one category a line, its name, a comma and
 * the base name of its word list (data/&lt;file&gt;.txt).
 */
public class CategoryManager {

	/*
	 * Fields
	 */
	public static String[] cat;
	private static String[] filenames;

	//----------------------------------------------------------------------------------------------
	public static void load() {
		String[] lines = Gdx.files.internal("data/categories.txt").readString().trim().split("\\s*\n\\s*");
		cat = new String[lines.length];
		filenames = new String[lines.length];
		for (int i = 0; i < lines.length; i++) {
			String[] parts = lines[i].split(",");
			cat[i] = parts[0].trim();
			filenames[i] = parts[1].trim();
		}
	}
	//----------------------------------------------------------------------------------------------

	public static String[] getCategories() {
		return cat;
	}

	public static String[] getFilenames() {
		return filenames;
	}
}
