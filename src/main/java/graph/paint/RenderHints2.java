/*
 * Holds shared static scratch buffers and an antialiasing nesting level stored among a
 * Graphics2D's rendering hints. increaseAntialias and decreaseAntialias each move the level by one
 * step. The standard shape and text antialiasing hints are switched on when an increase leaves the
 * level above zero, and off when a decrease leaves it at zero or below.
 */
package graph.paint;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

public final class RenderHints2 {

	/**
	 * These are shared mutable scratch objects; their contents hold only until the next caller
	 * reuses them.
	 */
	public static float[] floatScratch = new float[2];

	public static float[] floatScratch6 = new float[6];

	public static double[] doubleScratch = new double[2];

	public static Point2D pointScratch = new Point2D.Double();

	public static AffineTransform transformScratch = new AffineTransform();

   public static final double EPSILON = 1.0E-6d;

	private static final RenderingHints.Key ANTIALIAS_LEVEL_KEY = new AntialiasLevelKey();

	/**
	 * Index of level 0 in the cache: the array holds levels -8 to 7, so index 9 is level 1.
	 */
	private static final int LEVEL_ZERO = 8;

	private static final AntialiasLevel[] levels = new AntialiasLevel[ 2 * LEVEL_ZERO ];

	private RenderHints2() {
	}

	static {
		for( int i = 0; i < levels.length; ++i ) {
			levels[ i ] = new AntialiasLevel( i - LEVEL_ZERO );
		}
	}

	public static void increaseAntialias( Graphics2D graphics ) {
		boolean flagTemp = Element.FLAG;
		AntialiasLevel level = ( AntialiasLevel ) graphics.getRenderingHint( ANTIALIAS_LEVEL_KEY );
		storeLevel: {
			if (level == null) {
				// With no stored level, the first increase starts at level 1.
				level = levels[ LEVEL_ZERO + 1 ];
				graphics.setRenderingHint( ANTIALIAS_LEVEL_KEY, level );
				if (!flagTemp) {
					break storeLevel;
				}
			}
			// This is the cache index for value + 1, so level 3 maps to index 12; outside the
			// cache, a new level object is created.
			int nextLevel = level.value + LEVEL_ZERO + 1;
			pickLevel: {
				if (-1 < nextLevel && nextLevel < levels.length) {
					level = levels[ nextLevel ];
					if (!flagTemp) {
						break pickLevel;
					}
				}
				level = new AntialiasLevel( level.value + 1 );
			}
			graphics.setRenderingHint( ANTIALIAS_LEVEL_KEY, level );
		}
		if (level.value > 0) {
			graphics.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
			graphics.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
		}
	}

	public static void decreaseAntialias( Graphics2D graphics ) {
		boolean flagTemp = Element.FLAG;
		AntialiasLevel level = ( AntialiasLevel ) graphics.getRenderingHint( ANTIALIAS_LEVEL_KEY );
		storeLevel: {
			if (level == null) {
				level = levels[ LEVEL_ZERO - 1 ];
				graphics.setRenderingHint( ANTIALIAS_LEVEL_KEY, level );
				if (!flagTemp) {
					break storeLevel;
				}
			}
			// This is the cache index for value - 1; level -8 would need index -1, so a fresh
			// object holding -9 is made.
			int nextLevel = level.value + LEVEL_ZERO - 1;
			pickLevel: {
				if (-1 < nextLevel && nextLevel < levels.length) {
					level = levels[ nextLevel ];
					if (!flagTemp) {
						break pickLevel;
					}
				}
				level = new AntialiasLevel( level.value - 1 );
			}
			graphics.setRenderingHint( ANTIALIAS_LEVEL_KEY, level );
		}
		if (level.value <= 0) {
			graphics.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF );
			graphics.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF );
		}
	}

	/**
	 * Exposes Painter2's shared thread-local holder.
	 */
	public static ThreadLocal threadLocal() {
		return Painter2.THREAD_LOCAL;
	}
}
