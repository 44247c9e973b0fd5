package com.dravera.ie.swing.gui.dragndrop;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.ImageIcon;

/**
 * Helper class to set custom cursors for drag feedback, we put in methods for of all kinds of things,
 * for example, creating the cursor from an image resource file, creating a cursor from a given image,
 * putting custom images on system Drag and Drop Cursors and also creating custom DragAndDrop cursors for the Drag Source.
 */
public class PilzCustomCursor {	
	
	/**
	 * Loads in all of the default system properties about cursors into systemCursorProperties file.
	 */
	private static void initSystemCursorProperties() {
		Properties allProps = System.getProperties();
		// Cursor images are looked up in the running JRE's lib/images/cursors directory.
		jreHome = allProps.getProperty("java.home");
		
		cursorDir = jreHome + File.separator + "lib" + File.separator + "images" + File.separator + "cursors" + File.separator;	
		String cursorPropertiesFile = cursorDir + "cursors.properties";
		
		systemCursorProperties = new Properties();
		
		try {
			// If the file is missing or unreadable, the exception is only printed and the
			// properties stay empty but non-null; every lookup then returns null and the file
			// names end in "null".
			FileInputStream fis = new FileInputStream(cursorPropertiesFile);
			systemCursorProperties.load(fis);
			// The stream is not closed when load() throws.
			if (fis != null) fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
			
	}
	
	/**
	 * Combines the image foreground onto the image background at position (0, 0), and delivers a new BufferedImage.
	 * 
	 * @param background The base image
	 * @param foreground The image to put in front of the base image
	 * @param dim The Dimension to which the images should be scaled
	 * @return BufferedImage created from the foreground and background Image objects 
	 */
	public static BufferedImage combineTwo(Image background, Image foreground, Dimension dim) {
		int requiredHeight = dim.height;
		int requiredWidth = dim.width;
		//convert to buffered image
		BufferedImage combinedImage = new BufferedImage(requiredWidth, requiredHeight, BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D g2 = combinedImage.createGraphics();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		//draw the background, replacing the image content
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC));
		g2.drawImage(background, 0,0, requiredWidth, requiredHeight, null);
		//draw the foreground over it
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));
		g2.drawImage(foreground, 0,0, requiredWidth, requiredHeight, null);
		g2.dispose();
		
		return combinedImage;
		
	}
	
	/**
	 * Combines the custom images to the system drop cursors images and puts
	 * them on the system drop cursors of the PilzDragSourceAdapter.
	 * 
	 * @param adapter Pilz DragSourceAdapter instance
	 * @param customImage Image of the drag cursor
	 * @param dim Dimension of the drag cursor
	 */
	public static void setUpDragSourceCustomCursors(PilzDragSourceAdapter adapter, Image customImage, Dimension dim) {
		
		if (systemCursorProperties == null) {
			initSystemCursorProperties();
		}
		
		// After initialisation this is never null, so the check only matters if initialisation
		// itself fails before assigning.
		if (systemCursorProperties == null) return;
		
		if (customImage == null) return;
		
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		
		//setup a copy/drop process cursor
		//get the default system copy DropCursor
		String filename = cursorDir + systemCursorProperties.getProperty("Cursor.CopyDrop.32x32.File");
		// ImageIcon waits until the image is loaded, so it is complete when it is combined.
		Image systemCursorImage = new ImageIcon(filename).getImage();
		
		//combine the custom and the system cursor images
		BufferedImage combinedImage = combineTwo(customImage, systemCursorImage, dim);
		
		//set up the Drop Cursor of the DragSourceAdapter
		adapter.setCopyDropCursor(makeCustomCursor(combinedImage));
		
		//setup a copy/no-drop process cursor
		filename = cursorDir + systemCursorProperties.getProperty("Cursor.CopyNoDrop.32x32.File");
		systemCursorImage = new ImageIcon(filename).getImage();
		
		//combine the custom and the system cursor images
		combinedImage = combineTwo(customImage, systemCursorImage, dim);
		
		//set up the Drop Cursor of the DragSourceAdapter
		adapter.setCopyNoDropCursor(makeCustomCursor(combinedImage));
		
		filename = cursorDir + systemCursorProperties.getProperty("Cursor.MoveDrop.32x32.File");
		systemCursorImage = new ImageIcon(filename).getImage();
		
		//combine the custom and the system cursor images
		combinedImage = combineTwo(customImage, systemCursorImage, dim);
		
		//set up the Drop Cursor of the DragSourceAdapter
		adapter.setMoveDropCursor(makeCustomCursor(combinedImage));
		
		filename = cursorDir + systemCursorProperties.getProperty("Cursor.MoveNoDrop.32x32.File");
		systemCursorImage = new ImageIcon(filename).getImage();
		
		//combine the custom and the system cursor images
		combinedImage = combineTwo(customImage, systemCursorImage, dim);
		
		//set up the Drop Cursor of the DragSourceAdapter
		adapter.setMoveNoDropCursor(makeCustomCursor(combinedImage));
		
		// Custom cursors are replaced only when switched to through null; enabling this makes the
		// adapter reset the cursor before each change.
		adapter.setCursorWorkaround(true);
		
	}

	/**
	 * Creates a cursor at the given location and with the given component 
	 * for watching the retrieval of the image.
	 * 
	 * @param imageFile the source image
	 * @param waitingComponent the component for watching the image
	 * @return Cursor Custom cursor with given image
	 */
	public static Cursor makeCustomCursor(String imageFile, Component waitingComponent) {
		Image customCursorImage =
			Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(imageFile));
		// Waits for the image to load so that the cursor is created from complete pixel data; an
		// interruption is ignored and the cursor may be built from a partial image.
		MediaTracker mt = new MediaTracker(waitingComponent);
		mt.addImage(customCursorImage, 0);
		try {
			mt.waitForAll();
		} catch (Exception x) {
			
		}
		return makeCustomCursor(customCursorImage);
	}
		
	
	/**
	 * Use if the Image is already retrieved.
	 * 
	 * @param customCursorImage image to the cursor
	 * @return Cursor Custom cursor with given image, or null if it could not be created
	 */
	public static Cursor makeCustomCursor(Image customCursorImage) {
		Cursor cr = null;
			
		Toolkit tk = Toolkit.getDefaultToolkit();
		try {
			// The hotspot is always the top-left corner, matching combineTwo placing both images
			// at (0,0).
			Point hotSpot = new Point(0,0);
			// The image's toString() serves as the cursor name; an IndexOutOfBoundsException from
			// a hotspot outside the image yields a null cursor.
			cr = tk.createCustomCursor(customCursorImage, hotSpot, customCursorImage.toString());
		} catch(IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return cr;
	}	
	
	//system properties
	private static Properties systemCursorProperties;
	
	//JRE home directory
	private static String jreHome;
	
	
	//system cursors directory
	private static String cursorDir;
}
