/*
 * Turns a TransitionType into a new transition object and lists the types for display. create
 * first swaps RANDOM for a randomly drawn concrete type. A switch then picks the subclass and
 * passes it the direction, axis, anchor, order or shape that case needs. getLabels and getNames
 * both walk TransitionType.values(), so their arrays share index order with the enum and with each
 * other.
 */
package com.belsalor.wallpapers.photos.lib.transition;

public class TransitionFactory {

    public static BaseTransition create(TransitionType type) {

        // RANDOM must stay the first declared constant: the index drawn below is never 0, so
        // RANDOM never picks itself and the switch never sees it.
        if (type == TransitionType.RANDOM) {
            // Math.random() lies in [0, 1), so with 42 constants this yields (int)(r * 41) + 1, a
            // value from 1 to 41; r = 0.5 gives 21.
            int i = (int) (Math.random() * (TransitionType.values().length - 1)) + 1;
            type = TransitionType.values()[i];
        }

        // Every constant other than RANDOM has a case, so a non-null type returns a non-null
        // object, while a null type fails at the switch. Each call builds a fresh instance, and
        // start never clears finished, so one object serves one transition.
        BaseTransition transition = null;
        switch (type) {
            case DISSOLVE:
                transition = new CrossfadeTransition();
                break;
            case FADE_OUT_IN:
                transition = new FadeThroughBlackTransition();
                break;
            // Each FROM_<side> case passes the direction opposite its side: FROM_LEFT gives
            // PUSH_RIGHT and FROM_TOP gives PUSH_DOWN.
            case SLIDE_FROM_LEFT:
                transition = new SlideTransition(SlideDirection.PUSH_RIGHT);
                break;
            case SLIDE_FROM_RIGHT:
                transition = new SlideTransition(SlideDirection.PUSH_LEFT);
                break;
            case SLIDE_FROM_TOP:
                transition = new SlideTransition(SlideDirection.PUSH_DOWN);
                break;
            case SLIDE_FROM_BOTTOM:
                transition = new SlideTransition(SlideDirection.PUSH_UP);
                break;
            // The COVER cases use the same opposite-side mapping into the COVER_ directions.
            case COVER_FROM_LEFT:
                transition = new SlideTransition(SlideDirection.COVER_RIGHT);
                break;
            case COVER_FROM_RIGHT:
                transition = new SlideTransition(SlideDirection.COVER_LEFT);
                break;
            case COVER_FROM_TOP:
                transition = new SlideTransition(SlideDirection.COVER_DOWN);
                break;
            case COVER_FROM_BOTTOM:
                transition = new SlideTransition(SlideDirection.COVER_UP);
                break;
            case SLIDE_DOORS_HORIZONTAL:
                transition = new SlideDoorsTransition(Orientation.HORIZONTAL);
                break;
            case SLIDE_DOORS_VERTICAL:
                transition = new SlideDoorsTransition(Orientation.VERTICAL);
                break;
            // The ZOOM_OVER cases differ only in the ZoomAnchor, which sets where the growing
            // image is pinned.
            case ZOOM_OVER_TOP_LEFT:
                transition = new ZoomOverTransition(ZoomAnchor.TOP_LEFT);
                break;
            case ZOOM_OVER_TOP_RIGHT:
                transition = new ZoomOverTransition(ZoomAnchor.TOP_RIGHT);
                break;
            case ZOOM_OVER_BOTTOM_LEFT:
                transition = new ZoomOverTransition(ZoomAnchor.BOTTOM_LEFT);
                break;
            case ZOOM_OVER_BOTTOM_RIGHT:
                transition = new ZoomOverTransition(ZoomAnchor.BOTTOM_RIGHT);
                break;
            case ZOOM_OVER_CENTER:
                transition = new ZoomOverTransition(ZoomAnchor.CENTER);
                break;
            // ROTATE_X and ROTATE_Y pass the matching CubeAxis.
            case ROTATE_X:
                transition = new CubeTransition(CubeAxis.X);
                break;
            case ROTATE_Y:
                transition = new CubeTransition(CubeAxis.Y);
                break;
            case CLOCK_WIPE:
                transition = new ClockWipeTransition();
                break;
            // The four tile-reveal cases differ only in the OrderType passed in.
            case MATRIX_WIPE_RANDOM:
                transition = new TileRevealTransition(OrderType.RANDOM);
                break;
            case MATRIX_WIPE_ROWS:
                transition = new TileRevealTransition(OrderType.ROWS);
                break;
            case MATRIX_WIPE_COLS:
                transition = new TileRevealTransition(OrderType.COLS);
                break;
            case MATRIX_WIPE_SPIRAL_IN:
                transition = new TileRevealTransition(OrderType.SPIRAL_IN);
                break;
            // Each flip case combines one FlipDirection with one OrderType; the SPIRAL names pass
            // SPIRAL_IN.
            case MATRIX_ROTATE_X_RANDOM:
                transition = new TileFlipTransition(FlipDirection.X, OrderType.RANDOM);
                break;
            case MATRIX_ROTATE_Y_RANDOM:
                transition = new TileFlipTransition(FlipDirection.Y, OrderType.RANDOM);
                break;
            case MATRIX_ROTATE_X_OR_Y_RANDOM:
                transition = new TileFlipTransition(FlipDirection.X_OR_Y, OrderType.RANDOM);
                break;
            case MATRIX_ROTATE_X_ROWS:
                transition = new TileFlipTransition(FlipDirection.X, OrderType.ROWS);
                break;
            case MATRIX_ROTATE_Y_ROWS:
                transition = new TileFlipTransition(FlipDirection.Y, OrderType.ROWS);
                break;
            case MATRIX_ROTATE_X_OR_Y_ROWS:
                transition = new TileFlipTransition(FlipDirection.X_OR_Y, OrderType.ROWS);
                break;
            case MATRIX_ROTATE_X_COLS:
                transition = new TileFlipTransition(FlipDirection.X, OrderType.COLS);
                break;
            case MATRIX_ROTATE_Y_COLS:
                transition = new TileFlipTransition(FlipDirection.Y, OrderType.COLS);
                break;
            case MATRIX_ROTATE_X_OR_Y_COLS:
                transition = new TileFlipTransition(FlipDirection.X_OR_Y, OrderType.COLS);
                break;
            case MATRIX_ROTATE_X_SPIRAL:
                transition = new TileFlipTransition(FlipDirection.X, OrderType.SPIRAL_IN);
                break;
            case MATRIX_ROTATE_Y_SPIRAL:
                transition = new TileFlipTransition(FlipDirection.Y, OrderType.SPIRAL_IN);
                break;
            case MATRIX_ROTATE_X_OR_Y_SPIRAL:
                transition = new TileFlipTransition(FlipDirection.X_OR_Y, OrderType.SPIRAL_IN);
                break;
            case SHAPE_CLIP_SQUARE:
                transition = new ShapeRevealTransition(MaskShape.SQUARE);
                break;
            case SHAPE_CLIP_RECTANGLE:
                transition = new ShapeRevealTransition(MaskShape.RECTANGLE);
                break;
            case SHAPE_CLIP_CIRCLE:
                transition = new ShapeRevealTransition(MaskShape.CIRCLE);
                break;
            case SHAPE_CLIP_TRIANGLE:
                transition = new ShapeRevealTransition(MaskShape.TRIANGLE);
                break;
            case SHAPE_CLIP_STAR:
                transition = new ShapeRevealTransition(MaskShape.STAR);
                break;
        }

        return transition;
    }

    /**
     * Display labels in enum declaration order, with index 0 holding RANDOM's label; the text is
     * returned as declared, trailing spaces included.
     */
    public static String[] getLabels() {
        String[] result = new String[TransitionType.values().length];
        int i = 0;
        for (TransitionType type : TransitionType.values()) {
            result[i] = type.getLabel();
            i++;
        }
        return result;
    }

    /**
     * Constant names at the same indices as getLabels, so the index of a chosen label gives the
     * name, which TransitionType.valueOf turns back into the constant.
     */
    public static String[] getNames() {
        String[] result = new String[TransitionType.values().length];
        int i = 0;
        for (TransitionType type : TransitionType.values()) {
            result[i] = type.name();
            i++;
        }
        return result;
    }
}
