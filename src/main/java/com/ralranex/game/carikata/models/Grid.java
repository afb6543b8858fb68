package com.ralranex.game.carikata.models;

import com.ralranex.game.carikata.world.WorldGridLayer;

import java.util.Iterator;

/**
 * The letters of a puzzle. fill() hides the words of WorldGridLayer.words in straight lines and
 * fills the other cells with random letters.
 */
public class Grid {

	/**
	 * At most this many words are hidden, the count an online battle starts from.
	 */
	private static final int MAX_WORDS = 9;
	private static final int TRIES = 200;
	private static final int[][] DIRECTIONS = {
			{0, 1}, {0, -1}, {1, 0}, {-1, 0}, {1, 1}, {1, -1}, {-1, 1}, {-1, -1}};

	private int rows;
	private int cols;
	private char[][] letters;

	/**
	 * size is the cell size in pixels; the grid itself only counts cells.
	 */
	public Grid(int rows, int cols, int size) {
		this.rows = rows;
		this.cols = cols;
		letters = new char[rows][cols];
	}

	public void clear() {
		for (int i = 0; i < rows; i++)
			for (int j = 0; j < cols; j++)
				letters[i][j] = 0;
	}

	/**
	 * Places the words in their (already shuffled) order; a word that finds no place, and every
	 * word past the ninth, is removed from the list.
	 */
	public void fill() {
		int placed = 0;
		Iterator<WordActor> it = WorldGridLayer.words.iterator();
		while (it.hasNext()) {
			WordActor word = it.next();
			if (placed < MAX_WORDS && place(word))
				placed++;
			else
				it.remove();
		}

		for (int i = 0; i < rows; i++)
			for (int j = 0; j < cols; j++)
				if (letters[i][j] == 0)
					letters[i][j] = (char) ('A' + WorldGridLayer.rand.nextInt(26));
	}

	private boolean place(WordActor word) {
		String s = word.grid;
		if (s.length() == 0)
			return false;
		for (int t = 0; t < TRIES; t++) {
			int[] d = DIRECTIONS[WorldGridLayer.rand.nextInt(DIRECTIONS.length)];
			int row = WorldGridLayer.rand.nextInt(rows);
			int col = WorldGridLayer.rand.nextInt(cols);
			if (fits(s, row, col, d)) {
				for (int k = 0; k < s.length(); k++)
					letters[row + k * d[0]][col + k * d[1]] = s.charAt(k);
				// Ends follow Letter.pos, which holds the column first: the letter of cell
				// (i, j) is built as new Letter(..., j, i).
				int last = s.length() - 1;
				word.endpt1 = new GridPosition(col, row);
				word.endpt2 = new GridPosition(col + last * d[1], row + last * d[0]);
				return true;
			}
		}
		return false;
	}

	private boolean fits(String s, int row, int col, int[] d) {
		for (int k = 0; k < s.length(); k++) {
			int i = row + k * d[0];
			int j = col + k * d[1];
			if (i < 0 || i >= rows || j < 0 || j >= cols)
				return false;
			if (letters[i][j] != 0 && letters[i][j] != s.charAt(k))
				return false;
		}
		return true;
	}

	public char getLetter(int i, int j) {
		return letters[i][j];
	}

	/**
	 * The word not found yet whose ends are the cells of the two letters, in either order.
	 */
	public WordActor checkSelection(Letter start, Letter last) {
		for (WordActor word : WorldGridLayer.words) {
			if (checkSelection(start, last, word) != null)
				return word;
		}
		return null;
	}

	/**
	 * The same as checkSelection(start, last) for this word alone.
	 */
	public WordActor checkSelection(Letter start, Letter last, WordActor word) {
		if (word.found)
			return null;
		if ((start.pos.equals(word.endpt1) && last.pos.equals(word.endpt2))
				|| (start.pos.equals(word.endpt2) && last.pos.equals(word.endpt1)))
			return word;
		return null;
	}
}
