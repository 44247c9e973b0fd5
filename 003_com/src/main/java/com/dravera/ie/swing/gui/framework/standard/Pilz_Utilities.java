package com.dravera.ie.swing.gui.framework.standard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.UIManager;

/** Pilz_Utilities. 
 * Trivial class to store often used utility methods.
 */

public class Pilz_Utilities
{
	/** Determines a custom cursor from an URL location.
	 * @param newImageHolder Image Holder Component
	 * @param url URL location
	 * @return the custom cursor created
	 */
	public static Cursor getCustomCursor(Component newImageHolder, URL url)
	{
		// Stays null if loading the image or creating the cursor fails.
		Cursor cr = null;
		Image img = null;
		try
		{
			img = Toolkit.getDefaultToolkit().getImage(url);
			// The MediaTracker blocks until the image has loaded or failed, so that width and
			// height are known below. An interruption is caught and printed.
			MediaTracker mt = new MediaTracker(newImageHolder);

			mt.addImage(img, 0);

			mt.waitForID(0);
		}
		catch (java.lang.Exception ex)
		{
			System.out.println("error");
			ex.printStackTrace();
		}
		Toolkit tk = Toolkit.getDefaultToolkit();

		// determine the best cursor size of the toolkit
		try
		{
			// The hot spot is fixed at 5,5 pixels from the top-left corner.
			Point hotSpot = new Point(5, 5);
			// The best size is only printed. The image is passed to createCustomCursor unscaled.
			Dimension d =
				tk.getBestCursorSize(
					img.getWidth(newImageHolder),
					img.getHeight(newImageHolder));
			System.out.println(d.width + "  " + d.height);

				// createCustomCursor throws IndexOutOfBoundsException when the hot spot lies
				// outside the image. That case returns null.
				cr = tk.createCustomCursor(img, hotSpot, img.toString());
		}

		catch (IndexOutOfBoundsException e)
		{
			e.printStackTrace();
		}
		return cr;
	}
	
/** Determines a font from the specified identifier (key). 
 * Only the id "PilzHelpWindow" is known; its font is taken from the UIManager
 * key "PilzHelpWindow.font".
 * @param id The identifier
 * @return the font that has been identified by the specified id, or null if the id is unknown.
 */
public static Font getFont(String id)
{
	// id must not be null. Case is ignored.
	if (id.equalsIgnoreCase("PilzHelpWindow"))
	{   
		// Returns null when the UIManager defaults have no such key.
		Font font = UIManager.getFont("PilzHelpWindow.font");
		return font;
	}
	else
	{
		// There is no id available.
		// Return a null font
		return null;
	}
}

/** Determines a color from the specified identifier (key). 
 * Only the id "PilzHelpWindow.Background" is known.
 * @param id The identifier
 * @return the color that has been identified by the specified id, or null if the id is unknown.
 */
public static Color getColor(String id)
{
	
	if (id.equalsIgnoreCase("PilzHelpWindow.Background"))
	{
		// A fixed RGB value, not taken from UIManager. A new instance is created on each call.
		return new Color(255, 255, 238);
	}
	
	else
	{
		// There is no id available.
		// Return a null color
		return null;
	}
}	

}
