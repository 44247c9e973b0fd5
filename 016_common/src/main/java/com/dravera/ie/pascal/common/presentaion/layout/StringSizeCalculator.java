package com.dravera.ie.pascal.common.presentaion.layout;

import com.dravera.ie.pascal.common.PAScalDisplay;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class StringSizeCalculator {

	/**
	 * This context is shared by all calculateWidth calls. Each call sets the font first because
	 * the context keeps the font the previous call left.
	 */
	private static final GC GRAPHICS_CONTEXT = new GC(PAScalDisplay.getDisplay());
	private static final int PIXEL_SPACING = 8;

	/**
	 * Berechnet die Größe des Textes mit einem eigenen GC auf der
	 * {@link Shell}; diese Methode ist daher relativ langsam!
	 * 
	 * @param shell
	 * @param string
	 * @param font
	 * @return {@link Point}
	 */
	public static Point getStringSize(Shell shell, String string, Font font) {
		GC gc = new GC(shell);
		gc.setFont(font);
		// textExtent expands tabs and line breaks, unlike stringExtent in calculateWidth, so
		// multi-line text yields the height of all lines.
		Point stringPoint = gc.textExtent(string);
		// This GC is created for each call and holds a native resource, so it is released here.
		gc.dispose();
		return stringPoint;
	}

	/**
	 * Berechnet die Länge des Textes
	 * 
	 * @param control
	 *            das das Text enthält
	 * @param text
	 * @return Länge des Textes
	 */
	public static int calculateWidth(Control control, String text) {
		GRAPHICS_CONTEXT.setFont(control.getFont());
		return GRAPHICS_CONTEXT.stringExtent(text).x;
	}

	/**
	 * Berechnet die Länge des Textes.
	 * 
	 * @param text
	 * @return Länge des Textes
	 */
	public static int calculateWidth(String text) {
		GRAPHICS_CONTEXT.setFont(PAScalDisplay.getDisplay().getSystemFont());
		return GRAPHICS_CONTEXT.stringExtent(text).x;
	}

	/**
	 * Berechnet die Länge des Textes.
	 * 
	 * @param control
	 *            das das Text enthält
	 * @param text
	 * @param addPixelSpacing
	 * @return Länge des Textes
	 */
	public static int calculateWidth(Control control, String text, boolean addPixelSpacing) {
		int width = calculateWidth(control, text);
		if (addPixelSpacing) {
			width += PIXEL_SPACING;
		}
		return width;
	}

	public static int calculateButtonWidth(Button button, boolean addPixelSpacing) {
		return calculateButtonWidth(button, button.getText(), addPixelSpacing);
	}

	public static int calculateButtonWidth(Control ctrl, String text, boolean addPixelSpacing) {
		// For example, a 50-pixel text plus 8 pixels of spacing gives 58, which is raised to 75.
		// An 80-pixel text gives 88.
		int width = calculateWidth(ctrl, text);
		if (addPixelSpacing) {
			width += PIXEL_SPACING;
		}
		// Buttons sind mindestens 75 Pixel breit
		if (width < 75) {
			return 75;
		}
		return width;
	}
}
