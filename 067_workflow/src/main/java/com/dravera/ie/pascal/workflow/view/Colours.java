package com.dravera.ie.pascal.workflow.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Set of Colors used through out the work flow.
 *
 */
public class Colours {

	/*Back ground color */
	public static Color backGroundColour = Display.getCurrent().getSystemColor(SWT.COLOR_WHITE);
	
	/* Text Color */
	public static Color textColour = Display.getCurrent().getSystemColor(SWT.COLOR_BLACK);

	/* a light grey back ground color */
	public static Color pinkBackground = new Color(Display.getCurrent(), 240, 240, 240);
	
	/* a light blue back ground color  */
	public static Color lightBlueBackground = new Color(Display.getCurrent(), 232, 240, 248);
	
	/* back ground color used for highlighting */
	public static Color highlightBackground = new Color(Display.getCurrent(), 210, 215, 227);
	
	
	/** Color values used for links */
	public final static RGB LINK_FOREGROUND = new RGB(0x00, 0x33, 0x99);
	
	/** Color used for links */
	public static Color linkColor = new Color(Display.getCurrent(), LINK_FOREGROUND);

}
