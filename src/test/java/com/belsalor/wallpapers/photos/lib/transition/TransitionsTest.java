/*
 * Draws every TransitionType from TransitionFactory from a red to a blue 100 by 80 bitmap and
 * checks TileOrder's tile sequences. Time is moved by pulling startTime back instead of waiting.
 */
package com.belsalor.wallpapers.photos.lib.transition;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Every transition draws its effect from the old picture to the new one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransitionsTest {
	private static final int RED = 0xffff0000, BLUE = 0xff0000ff;

	private static Bitmap filled(int colour) {
		Bitmap bitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		return bitmap;
	}

	@Test
	public void everyTransitionDrawsFromOldPictureToNew() {
		for (TransitionType type : TransitionType.values()) {
			BaseTransition transition = TransitionFactory.create(type);
			transition.start(filled(RED), filled(BLUE), 100, 80);
			// Pulling the start back half a duration puts this draw mid-way.
			transition.startTime -= transition.duration / 2;
			Bitmap frame = filled(0xff00ff00);
			transition.draw(new Canvas(frame), 0, 0, 0, 0);
			assertFalse(type.name(), transition.isFinished());
			boolean allOld = true, allNew = true;
			// Samples every fifth pixel; mid-way the frame must be neither all red nor all blue.
			for (int x = 0; x < 100; x += 5) {
				for (int y = 0; y < 80; y += 5) {
					allOld &= frame.getPixel(x, y) == RED;
					allNew &= frame.getPixel(x, y) == BLUE;
				}
			}
			assertFalse(type.name(), allOld || allNew);
			// A further full duration, 1.5 in all, must finish it with the centre pixel blue.
			transition.startTime -= transition.duration;
			transition.draw(new Canvas(frame), 0, 0, 0, 0);
			assertTrue(type.name(), transition.isFinished());
			assertEquals(type.name(), BLUE, frame.getPixel(50, 40));
		}
	}

	@Test
	public void tileOrders() {
		// Tiles are numbered across each row; (2, 3) is two rows of three, so COLS reads down each
		// column: 0, 3, then 1, 4, then 2, 5.
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5 }, TileOrder.createOrder(2, 3, OrderType.ROWS));
		assertArrayEquals(new int[] { 0, 3, 1, 4, 2, 5 }, TileOrder.createOrder(2, 3, OrderType.COLS));
		// SPIRAL_IN goes round the edge clockwise and inwards; on 3 by 3 the centre, 4, comes
		// last.
		assertArrayEquals(new int[] { 0, 1, 2, 5, 4, 3 }, TileOrder.createOrder(2, 3, OrderType.SPIRAL_IN));
		assertArrayEquals(new int[] { 0, 1, 2, 5, 8, 7, 6, 3, 4 }, TileOrder.createOrder(3, 3, OrderType.SPIRAL_IN));
		assertArrayEquals(new int[] { 0, 1, 2 }, TileOrder.createOrder(3, 1, OrderType.SPIRAL_IN));
		int[] random = TileOrder.createOrder(4, 5, OrderType.RANDOM);
		// RANDOM must be a permutation: sorted, it equals the ROWS order.
		Arrays.sort(random);
		assertArrayEquals(TileOrder.createOrder(4, 5, OrderType.ROWS), random);
		// Zero rows give an empty order.
		assertEquals(0, TileOrder.createOrder(0, 4, OrderType.SPIRAL_IN).length);
	}
}
