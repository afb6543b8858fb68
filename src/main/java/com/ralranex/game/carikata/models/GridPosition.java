package com.ralranex.game.carikata.models;

/**
 * A cell of the grid. Two positions of the same cell are equal.
 */
public class GridPosition {

	public final int row;
	public final int col;

	public GridPosition(int row, int col) {
		this.row = row;
		this.col = col;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof GridPosition))
			return false;
		GridPosition p = (GridPosition) o;
		return row == p.row && col == p.col;
	}

	@Override
	public int hashCode() {
		return 31 * row + col;
	}
}
