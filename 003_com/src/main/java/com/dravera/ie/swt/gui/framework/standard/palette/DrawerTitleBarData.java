package com.dravera.ie.swt.gui.framework.standard.palette;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;

import images.ImageGetter;

import org.eclipse.swt.graphics.Image;

/**
 * 
 * This holds the image and text that is drawn on the title bar.
 */
public class DrawerTitleBarData {
	/**
	 * Holds the title text that is displayed on the title bar.
	 */
	private String _text;

	/**
	 * The image that is displayed on the title bar to indicate the state. This is a reference to either _downArrowImage or _upArrowImage. See setImage.
	 * @see setImage
	 * @see _downArrowImage
	 * @see _upArrowImage
	 */
	private Image _image;

	private Image _downArrowImage;

	private Image _upArrowImage;
	
	/**
	 * Ids of the arrow images, see setImage(int).
	 */
	protected static int UP_ARROW = 0;

	/**
	 * Any value other than UP_ARROW selects the down arrow.
	 */
	protected static int DOWN_ARROW = 1;

	public DrawerTitleBarData(String name, Image image) {
		setText(name);

		/**
		 * Load the arrow images.
		 */
		ImageGetter imageGetter = new ImageGetter();
		// Both arrows are loaded once per title bar, so switching the state only swaps a
		// reference.
		_downArrowImage = imageGetter.getImage("palette/DownArrow.gif");
		_upArrowImage = imageGetter.getImage("palette/UpArrow.gif");
		
		if (image != null) {
			// A caller-supplied image replaces the arrow only until the next setImage(int) call.
			setImage(image);
		} else {
			/**
			 * Default to the up arrow.
			 */
			String imageName = "";
			setImage(UP_ARROW);
		}

	}

	/**
	 * 
	 * @param imageName
	 * @see UP_ARROW
	 * @see DOWN_ARROW
	 */
	public void setImage(int imageName) {
		try {
			if (imageName == UP_ARROW) {
				setImage(_upArrowImage);
			} else {
				setImage(_downArrowImage);
			}

		} catch (Exception e) {
			// The logged name is the numeric id that was passed in.
			ILogger.Singleton.getInstance().log(4, "Cannot find Palette Drawer title image: " + imageName + ". See DrawerTitleBarData. " + e.getMessage());
			PilzLog4j.getLogger(DrawerTitleBarData.class.getName()).error("Cannot find Palette Drawer title image: " + imageName + ". See DrawerTitleBarData. " + e.getMessage());
		}
	}

	/**
	 * Set's the title text displayed on the title bar.
	 * 
	 * @param text
	 *           Title text.
	 */
	public void setText(String text) {
		_text = text;
	}

	/**
	 * Get the title text displayed on the title bar.
	 * 
	 * @return the title text displayed on the title bar.
	 */
	public String getText() {
		return _text;
	}

	/**
	 * Set the image of the title bar.
	 * 
	 * @param image
	 *           An image of the title bar
	 */
	public void setImage(Image image) {
		// Null is accepted, and the painter then has no image to draw.
		_image = image;
	}

	/**
	 * Return the image of the title bar. The title bar is drawn onto the Drawer.
	 * 
	 * @return the image of the title bar.
	 */
	public Image getImage() {
		return _image;
	}

	
}
