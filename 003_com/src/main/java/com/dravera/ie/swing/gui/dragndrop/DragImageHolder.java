package com.dravera.ie.swing.gui.dragndrop;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Singleton holder for the current drag image.<br>
 * Used when the platform does not support native drag images, so that the image
 * can be painted separately while dragging.
 */
public class DragImageHolder {

	/**
	 * Constructor.<br>
	 * Not for direct use, use getInstance() instead for singleton usage.
	 */
	protected DragImageHolder() {
		//Exists only to defeat instantiation
	}

	/**
	 * Singleton factory method for dragImageHolder access.
	 * @return DragImageHolder singleton
	 */
	static public DragImageHolder getInstance() {
		// Lazy creation without synchronization; two threads calling this at once could each
		// create an instance.
		if(singleton == null) {
			singleton = new DragImageHolder();
		}
		return singleton;
	}

	/**
	 * Sets the drag image from a BufferedImage
	 * @param image BufferedImage to use for drag image
	 */
	public void setDragImage(BufferedImage image) {
		dragImage = image;
		// Marks the image as unread so a painter polling getHasNewImage() picks it up once.
		hasNewImage = true;
	}

	/**
	 * Converts an Image to a BufferedImage and sets the drag image.
	 * @param image Image to use for drag image
	 */
	public void setDragImage(Image image) {
		//Convert the image to a BufferedImage
		//using a 30% alpha transparency
		dragImage = new BufferedImage(image.getWidth(null),
				image.getHeight(null),
				BufferedImage.TYPE_INT_ARGB_PRE);
		// The image must already be loaded: getWidth(null) and getHeight(null) return -1 for an
		// unloaded image, and BufferedImage then throws IllegalArgumentException.
		Graphics2D g2 = dragImage.createGraphics();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// SRC with 0.3 alpha replaces the target pixels with the source at 30% opacity instead of
		// blending onto the blank background.
		g2.setComposite(
				AlphaComposite.getInstance(AlphaComposite.SRC, 0.3f));
		g2.drawImage(image, null, null);
		hasNewImage = true;
	}

	/**
	 * Returns the current drag  image to use.
	 * hasNewImage is set to false, if this method is called.<br>
	 * Not intended for direct interface access by the user, called internally.
	 * @return currently set drag image
	 */
	public BufferedImage getDragImage() {
		// Reading consumes the "new" flag, so a second call without a new setDragImage() leaves
		// getHasNewImage() false.
		hasNewImage = false;
		return dragImage;
	}

	/**
	 * Returns whether the drag image has a new version that was set by a call to setDragImage().<br>
	 * Note : after getDragImage() was called, hasNewImage is set to false, until a new image is set by setDragImage().
	 * @return whether a new drag image was set
	 */
	public boolean getHasNewImage() {
		return hasNewImage;
	}

	/**
	 * Returns the hotspotOffset to use for this drag image.
	 * @return hotspotOffset, default is 0,10
	 */
	public Point getHotspotOffset() {
		return hotspotOffset;
	}

	/**
	 * Sets the hotspotOffset to use for this drag image.
	 * @param hotspotOffset the new offset
	 */
	public void setHotspotOffset(Point hotspotOffset) {
		// The point is stored by reference, so later changes to it by the caller also move the
		// offset.
		this.hotspotOffset = hotspotOffset;
	}

	/**
	 * Singleton instance.
	 */
	private static DragImageHolder singleton = null;

	/**
	 * The current drag image to use.
	 */
	private BufferedImage dragImage = null;

	/**
	 * The amount of pixels the image should be offset from the cursor hotspot.
	 */
	private Point hotspotOffset = new Point(0, 10);

	/**
	 * Whether the current drag image was set newly.
	 */
	private boolean hasNewImage = false;
}
