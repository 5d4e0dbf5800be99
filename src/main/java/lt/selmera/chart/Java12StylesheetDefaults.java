/*
 * Adds Java2D defaults on top of Java11StylesheetDefaults: antialiasing rendering hints,
 * BasicStroke line widths and caps, and SRC_OVER alpha composites. fill is static, so it hides the
 * parent's fill rather than overriding it, and callers get these extras only by calling this
 * class's fill. The base defaults run first, so every entry here is written after them.
 */
package lt.selmera.chart;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.RenderingHints;
import java.util.HashMap;

public class Java12StylesheetDefaults
	extends Java11StylesheetDefaults {
	public static void fill (Stylesheet ss) {
		// Read before the base fill, which may flip AbstractChartObject.active, so the check at
		// the end sees that flip.
		boolean b = Stylesheet.branchFlag;

		Java11StylesheetDefaults.fill (ss);

		// An empty hint set is built and antialiasing alone is switched on, and it is used for the
		// entries under the "" literal.
		RenderingHints antialiasHints = new RenderingHints (new HashMap ());
		antialiasHints.put (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		ss.setRenderingHints ("", antialiasHints);
		// One key gets null hints instead of the antialiasing set.
		ss.setRenderingHints (decode (""), null);
		ss.setStroke ("", new BasicStroke (1.0f));
		ss.setStroke (decode (""), new BasicStroke (3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
		ss.setStroke (decode (""), new BasicStroke (2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		ss.setStroke (decode (""), new BasicStroke (2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		ss.setStroke (decode (""), new BasicStroke (3.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		ss.setStroke (decode (""), new BasicStroke (0.5f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));
		ss.setStroke (decode (""), new BasicStroke (0.8f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		ss.setStroke (decode (""), new BasicStroke (0.7f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));
		ss.setStroke (decode (""), new BasicStroke (0.9f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));
		ss.setStroke (decode (""), new BasicStroke (1.5f));

		// With SRC_OVER, an alpha of 0.55 draws the source at 55% opacity over what is already
		// there.
		ss.setComposite (decode (""), AlphaComposite.getInstance (AlphaComposite.SRC_OVER, 0.55f));
		ss.setComposite (decode (""), AlphaComposite.getInstance (AlphaComposite.SRC_OVER, 0.7f));
		ss.setComposite (decode (""), AlphaComposite.getInstance (AlphaComposite.SRC_OVER, 0.7f));
		ss.setComposite (decode (""), AlphaComposite.getInstance (AlphaComposite.SRC_OVER, 0.4f));
		ss.setComposite (decode (""), AlphaComposite.getInstance (AlphaComposite.SRC_OVER, 0.4f));
		ss.setComposite (decode (""), AlphaComposite.getInstance (AlphaComposite.SRC_OVER, 0.8f));

		// This composite is stored as a plain object under a property name, not through
		// setComposite.
		ss.setObject ("", decode (""), AlphaComposite.getInstance (AlphaComposite.SRC_OVER, 0.4f));
		ss.setBackground (decode (""), new Color (255, 255, 220));
		ss.setBackground (decode (""), Color.black);

		// When active is set, branchFlag becomes the opposite of the value read on entry.
		if (AbstractChartObject.active) {
			Stylesheet.branchFlag = !b;
		}
	}

	private static String decode (final String _s) {
		char[] chars = _s.toCharArray ();
		final int length = chars.length;

		// every character is xor-ed with a key that repeats every five characters
		int i = 0;
		while (i < length) {
			int xor;
			switch (i % 5) {
				case 0:
					xor = 0x5;
					break;
				case 1:
					xor = 0x1c;
					break;
				case 2:
					xor = '=';
					break;
				case 3:
					xor = 'm';
					break;
				default:
					xor = ':';
					break;
			}
			chars[i] = (char) (chars[i] ^ xor);
			i++;
		}

		return new String (chars);
	}
}
