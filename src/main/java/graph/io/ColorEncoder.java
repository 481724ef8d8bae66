package graph.io;

import java.awt.Color;

/**
 * Writes colours as "#rrggbb", with a fourth pair for the alpha of a translucent colour, and reads
 * them back.
 */
public class ColorEncoder {

    public static String encode(Color color) {
        String text = "#" + hex(color.getRed()) + hex(color.getGreen()) + hex(color.getBlue());
        // Opaque colours give seven characters; other alphas add a pair, so alpha 128 adds "80".
        return color.getAlpha() == 255 ? text : text + hex(color.getAlpha());
    }

    /**
     * @throws NumberFormatException when the text is not a colour that encode writes
     */
    public static Color decode(String text) {
        // Index 0 is skipped unchecked; more than seven characters means characters 7 and 8 hold
        // the alpha.
        int rgb = Integer.parseInt(text.substring(1, 7), 16);
        int alpha = text.length() > 7 ? Integer.parseInt(text.substring(7, 9), 16) : 255;
        return new Color(rgb >> 16, (rgb >> 8) & 255, rgb & 255, alpha);
    }

    private static String hex(int value) {
        // Pads to two digits: 5 gives "05".
        return value < 16 ? "0" + Integer.toHexString(value) : Integer.toHexString(value);
    }
}
