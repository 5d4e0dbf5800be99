/*
 * Fills a Stylesheet with defaults that need only basic AWT: fonts, foreground and background
 * colours, named colours, integer flags, and a few objects such as a label layouter and colour
 * arrays. Entries whose first argument is the "" literal are written first, and all other keys
 * come from decode. Java12StylesheetDefaults.fill calls this method first.
 */
package lt.selmera.chart;

import java.awt.Color;
import java.awt.Font;

import lt.selmera.chart.chart2D.DefaultLinearLabelLayouter;

public class Java11StylesheetDefaults
	implements StylesheetConstants {
	public static void fill (Stylesheet ss) {
		// branchFlag is read once on entry, so the toggle at the end uses the value from before
		// the fill.
		boolean b = Stylesheet.branchFlag;

		// The eight colours form one array, and both setObject calls below are given that same
		// array, so a change to one entry's array shows up in the other.
		Color[] renderStyles = new Color [] {
			Color.red, Color.green, Color.blue, Color.yellow, Color.cyan, Color.orange,
			Color.magenta, Color.pink
		};

		ss.setFont ("", new Font (decode (""), Font.PLAIN, 12));
		ss.setBackground ("", null);
		ss.setForeground ("", Color.black);

		ss.setColor ("", decode (""), Color.black);
		ss.setColor ("", decode (""), Color.gray);

		ss.setFlag ("", decode (""), 17);
		ss.setFlag ("", decode (""), 16);

		ss.setColor ("", decode (""), Color.darkGray);
		ss.setFont (decode (""), new Font (decode (""), Font.BOLD, 18));
		ss.setFont (decode (""), new Font (decode (""), Font.PLAIN, 14));
		ss.setBackground (decode (""), new Color (255, 255, 230));

		ss.setFont (decode (""), new Font (decode (""), Font.PLAIN, 10));
		ss.setFont (decode (""), new Font (decode (""), Font.PLAIN, 9));
		ss.setFont (decode (""), new Font (decode (""), Font.BOLD, 10));
		ss.setFont (decode (""), new Font (decode (""), Font.PLAIN, 12));

		ss.setFont (decode (""), new Font (decode (""), Font.PLAIN, 13));
		ss.setBackground (decode (""), Color.white);
		ss.setFlag (decode (""), decode (""), 0);

		ss.setObject (decode (""), decode (""), new DefaultLinearLabelLayouter ());

		ss.setForeground (decode (""), Color.black);

		ss.setForeground (decode (""), Color.lightGray);
		ss.setBackground (decode (""), new Color (245, 245, 245));
		ss.setBackground (decode (""), null);

		ss.setFont (decode (""), new Font (decode (""), Font.BOLD, 10));

		ss.setForeground (decode (""), Color.black);
		ss.setBackground (decode (""), Color.white);

		// The ratio 0.2 is boxed so it can be stored through setObject.
		ss.setObject (decode (""), decode (""), new Double (0.2));
		ss.setFlag (decode (""), decode (""), 2);

		ss.setForeground (decode (""), Color.red);

		ss.setFlag (decode (""), decode (""), 0);
		ss.setFlag (decode (""), decode (""), 0);

		ss.setFont (decode (""), new Font (decode (""), Font.BOLD, 12));
		ss.setObject (decode (""), decode (""), renderStyles);
		ss.setObject (decode (""), decode (""), renderStyles);

		ss.setFlag (decode (""), decode (""), 0);

		ss.setForeground (decode (""), Color.blue);
		ss.setForeground (decode (""), Color.blue);
		ss.setForeground (decode (""), Color.blue);

		ss.setColor (decode (""), decode (""), null);
		ss.setColor (decode (""), decode (""), Color.black);
		ss.setColor (decode (""), decode (""), Color.gray);

		ss.setFlag (decode (""), decode (""), 0);
		ss.setColor (decode (""), decode (""), null);

		// When branchFlag was set on entry, the shared AbstractChartObject.active flag is flipped.
		if (b) {
			AbstractChartObject.active = !AbstractChartObject.active;
		}
	}

	/**
	 * The key repeats every five characters, so character 7 uses the same key as character 2.
	 */
	private static String decode (final String _s) {
		char[] chars = _s.toCharArray ();
		final int length = chars.length;

		// every character is xor-ed with a key that repeats every five characters
		int i = 0;
		while (i < length) {
			int xor;
			switch (i % 5) {
				case 0:
					xor = 0x1a;
					break;
				case 1:
					xor = 'm';
					break;
				case 2:
					xor = 'N';
					break;
				case 3:
					xor = '&';
					break;
				default:
					xor = 'R';
					break;
			}
			chars[i] = (char) (chars[i] ^ xor);
			i++;
		}

		return new String (chars);
	}
}
