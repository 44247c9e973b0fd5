package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.IPNOZImages;
import com.dravera.ie.mpnoz.PNOZImages;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.inputblock.SafetyMatFunctionBlock;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.Rectangle;

/**
 * Print element for a safety mat function block. It draws the main image, then two 16x16 icons for
 * the start-up type and the startup test in the tag strip at the bottom, then a bar along the top
 * of that strip.
 */
public class PrintSafetyMat extends PrintFunctionBlock {

	/**
	 * Constructor for PrintSafetyMat
	 * 
	 * @param controller
	 *            the associated block controller.
	 * @param workspaceBounds
	 *            the bounds of the underlying canvas on the screen, expressed in
	 *            workspace coordinates.
	 * @param scale
	 *            the current scale factor of the screen.
	 * @param xOffset
	 *            the horizontal distance in the workspace in workspace coordinates,
	 *            between the upper left hand of this GUI element and the upper
	 *            left hand corner of the underlying canvas where this contig object
	 *            will be displayed.
	 * @param yOffset
	 *            the vertical distance in the workspace in workspace coordinates,
	 *            between the upper left hand of this GUI element and the upper
	 *            left hand corner of the underlying canvas where this contig object
	 *            will be displayed.
	 */
	public PrintSafetyMat(AbstractBlockController controller, Rectangle workspaceBounds, double scale, int xOffset,
			int yOffset, ProgramInterface progInt) {
		super(controller, workspaceBounds, scale, xOffset, yOffset, progInt);

	}

	/**
	 * Draws all the images for the SafetyMat
	 * 
	 * @param gc
	 *            the graphics context to draw with.
	 * @param scale
	 *            the current scale factor of the application.
	 * @param xOffset
	 *            the amount +/- to offset the left hand corner of the object in
	 *            workspace coordinates.
	 * @param yOffset
	 *            the amount +/- to offset the top of the object in workspace
	 *            coordinates.
	 */
	@Override
	public void drawImageIcons(Graphics2D gc, double scale, int xOffset, int yOffset) {
		IPNOZImages images = PNOZImages.instance();
		IconManager mgr = IconManager.getInstance();
		String resourcePath = null;
		SafetyMatFunctionBlock controller = (SafetyMatFunctionBlock) getController();

		// Get the Main IconImage based on Image ID
		String imageID = getController().getPrintImage();
		// The main image is drawn first so that the icons drawn after it lie on top of it.
		drawMainImageIcon(gc, scale, xOffset, yOffset);

		// Calculate common y value for two images
		IWorkspaceSizingStrategy sizeStrategy = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor()
				.getWorkspaceManager().getPrintSizingStrategy();
		Rectangle bounds = getBounds();
		int tagHeight = (int) (_sizes.getTagHeight() * scale);
		// Top of the tag strip, which is the scaled block height minus the scaled tag height.
		int startUpTypeImageYCord = (int) ((bounds.height * scale) - tagHeight);
		int imageHeight = (int) (16 * scale);
		// Centres the 16-pixel icons vertically in the strip. Example: with scale 1, height 100
		// and tag height 24, the strip starts at 76 and imageY = (24 - 16) / 2 + 76 = 80.
		int imageY = ((tagHeight - imageHeight) / 2) + startUpTypeImageYCord;
		int iconXVal;

		// Paint Automatic/Manual Start-Up Type
		iconXVal = (int) (_sizes.getStartupTypeIconXCoord() * scale);
		String iconPath = controller.getPrintStartTypeImage();
		BufferedImage iconImg = mgr.getAWTImageIcon(null, iconPath);
		int startX = xOffset + iconXVal;
		int startY = yOffset + imageY;
		int endX = startX + (int) (16 * scale);
		int endY = startY + (int) (16 * scale);
		// The whole source image is stretched into a destination box of 16 * scale pixels,
		// whatever the source size.
		gc.drawImage(iconImg, startX, startY, endX, endY, 0, 0, iconImg.getWidth(), iconImg.getHeight(), null);

		// Paint Startup Test state
		iconXVal = (int) (sizeStrategy.getStartupTestIconXCoord() * scale);
		resourcePath = images.getPrintImageFBStartupTest(controller.isStartupTest());
		iconImg = mgr.getAWTImageIcon(null, resourcePath);
		startX = xOffset + iconXVal;
		startY = yOffset + imageY;
		endX = startX + (int) (16 * scale);
		endY = startY + (int) (16 * scale);
		gc.drawImage(iconImg, startX, startY, endX, endY, 0, 0, iconImg.getWidth(), iconImg.getHeight(), null);

		// Paint bar for image text
		if (iconPath.length() != 0) {
			int y = startUpTypeImageYCord + yOffset;
			int endXVal = xOffset + (int) (bounds.width * scale);
			gc.setColor(ColorFactory.DARK_GRAY_AWT());
			gc.drawLine(xOffset, y, endXVal, y);
		}

	}

	
}
