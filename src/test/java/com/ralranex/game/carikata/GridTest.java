/*
 * Runs Grid.fill 40 times with fixed seeds, alternating 6x6 and 10x10 grids, on twelve words. Each
 * run checks that at most nine words are kept, that each kept word lies on a straight line of
 * single steps, and that every cell holds an upper-case letter. Across all runs, all eight
 * directions must appear.
 */
package com.ralranex.game.carikata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralranex.game.carikata.models.Grid;
import com.ralranex.game.carikata.models.WordActor;
import com.ralranex.game.carikata.world.WorldGridLayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Grid's placement of the words of a puzzle (its words are actors, so the game runs for the
 * assets).
 */
public class GridTest extends GameTest {

	@BeforeClass
	public static void startGame() throws Exception {
		start(null);
	}

	@Test
	public void placesAtMostNineWordsInStraightLinesAndDropsTheRest() throws Exception {
		run(() -> {
			Set<String> directions = new HashSet<String>();
			for (int seed = 0; seed < 40; seed++) {
				int size = seed % 2 == 0 ? 6 : 10;
				List<WordActor> all = new ArrayList<WordActor>();
				for (String s : "Es krim,DURIAN,TEMBIKAI,KUCING,BOLA,NASI,ROTI,BIRU,MERAH,EPAL,OREN,CIKU".split(","))
					all.add(new WordActor(s));
				WorldGridLayer.words = new ArrayList<WordActor>(all);
				WorldGridLayer.rand = new Random(seed);
				Grid grid = new Grid(size, size, 40);
				grid.clear();
				grid.fill();

				List<WordActor> kept = WorldGridLayer.words;
				assertTrue(kept.size() <= 9);
				// TEMBIKAI has eight letters and cannot fit in a 6x6 grid in any direction, so
				// fill must drop it.
				if (size == 6)
					assertFalse(kept.contains(all.get(2)));
				else
					assertEquals(all.subList(0, 9), kept);
				for (WordActor word : kept) {
					// endpoints hold (column, row), as Letter.pos does
					int last = word.grid.length() - 1;
					// The row field holds the column. For example, endpt1 (2,3) and endpt2 (2,7)
					// with last 4 give dc 0 and dr 1.
					int dc = (word.endpt2.row - word.endpt1.row) / last;
					int dr = (word.endpt2.col - word.endpt1.col) / last;
					// Rebuilding the far end from the step catches spans that integer division
					// would round to a false step.
					assertEquals(word.endpt2.row, word.endpt1.row + dc * last);
					assertEquals(word.endpt2.col, word.endpt1.col + dr * last);
					assertTrue(Math.abs(dc) <= 1 && Math.abs(dr) <= 1);
					directions.add(dr + "," + dc);
				}
				for (int i = 0; i < size; i++)
					for (int j = 0; j < size; j++)
						assertTrue(Character.isUpperCase(grid.getLetter(i, j)));
			}
			assertEquals(8, directions.size());
		});
	}
}
