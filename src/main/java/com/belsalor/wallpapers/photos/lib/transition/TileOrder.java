/*
 * Builds a permutation of all rows*cols tile indices, numbered row-major, giving the order in
 * which tiles start; the tile transitions turn each position in it into a start fraction, and ROWS
 * falls to the default plain sequence.
 */
package com.belsalor.wallpapers.photos.lib.transition;

class TileOrder {
	public static int[] createOrder(int rows, int cols, OrderType type) {
		int[] order = new int[rows*cols];
		switch (type) {
			case COLS:
				fillColumns(order, rows, cols);
				break;
			case RANDOM:
				fillShuffled(order, rows, cols);
				break;
			case SPIRAL_IN:
				fillSpiral(order, rows, cols);
				break;
			default:
				fillLinear(order, rows, cols);
				break;
		}
		return order;
	}

	private static void fillLinear(int[] order, int rows, int cols) {
		for (int i=0; i<order.length;i++) {
			order[i] = i;
		}
	}

	private static void fillColumns(int[] order, int rows, int cols) {
		int i=0;
		for (int col=0; col<cols; col++) {
			for (int row=0; row<rows; row++) {
				order[i++] = row*cols + col;
			}
		}
	}

	/**
	 * Fisher–Yates shuffle: each slot from the end swaps with a random slot at or before it,
	 * keeping every index exactly once.
	 */
	private static void fillShuffled(int[] order, int rows, int cols) {
		for (int i=0; i<order.length; i++) {
			order[i] = i;
		}
		for (int i=order.length-1; i>0; i--) {
			int rand = (int)(Math.random()*(i+1));
			int tmp = order[rand];
			order[rand] = order[i];
			order[i] = tmp;
		}
	}

	/**
	 * Walks each ring clockwise, shrinking a bound after every edge; the checks keep a lone
	 * remaining row or column from being walked twice, e.g. 2x3 gives 0,1,2,5,4,3.
	 */
	private static void fillSpiral(int[] order, int rows, int cols) {
		int i=0;
		int max_col = cols-1;
		int max_row = rows-1;
		int min_row = 0;
		int min_col = 0;
		while (i<order.length) {
			// top edge, left to right
			for (int col=min_col; col<=max_col; col++) {
				order[i++] = min_row*cols + col;
			}
			min_row++;
			if (min_row <= max_row) {
				// right edge, top to bottom
				for (int row=min_row; row<=max_row; row++) {
					order[i++] = row*cols + max_col;
				}
				max_col--;
				if (min_col <= max_col) {
					// bottom edge, right to left
					for (int col=max_col; col>=min_col; col--) {
						order[i++] = max_row*cols + col;
					}
					max_row--;
					if (min_row <= max_row) {
						// left edge, bottom to top
						for (int row=max_row; row>=min_row; row--) {
							order[i++] = row*cols + min_col;
						}
						min_col++;
					}
				}
			}
		}
	}
}
