/*
 * Keeps one Color for each RGB value, so the scanners share a single instance of each colour
 * instead of making new ones.
 */
package ValriLor.ui.editors.text;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * The colours of the Acme text editor, made once each.
 */
public class AcmeColorProvider {

	public static final RGB MULTI_LINE_COMMENT = new RGB(128, 0, 0);

	public static final RGB SINGLE_LINE_COMMENT = new RGB(128, 128, 0);

	public static final RGB KEYWORD = new RGB(0, 0, 128);

	public static final RGB STRING = new RGB(0, 128, 0);

	public static final RGB DEFAULT = new RGB(0, 0, 0);

	private final Map fColorTable = new HashMap();

	public Color getColor(RGB rgb) {
		// The lookup works by value, because RGB compares its components.
		Color color = (Color) fColorTable.get(rgb);
		if (color == null) {
			// The colour is made on the display of the calling thread.
			color = new Color(Display.getCurrent(), rgb);
			fColorTable.put(rgb, color);
		}
		return color;
	}
}
