/*
 * Paints a function input block onto an AWT print canvas at a given zoom and offset. It draws the
 * filled body first, then the switch-type icons, an optional reset icon, the startup-test icon,
 * user and info text, an optional module number, and the connectors last so they lie on top. Block
 * coordinates from getBounds() are scaled by the zoom and then shifted by the offsets. The icon
 * helpers receive offsets that already include the scaled block origin, so their own coordinates
 * are relative to the block. Most helpers cast the controller to InputBlockController, so this
 * block must wrap one.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.PNOZImages;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Used to Print Function block.
 */
public class PrintFunctionBlock extends APrintInputBlock {

	public PrintFunctionBlock(AbstractBlockController aBlock,
			Rectangle someBounds,
			double aZoom,
			int anXOffset,
			int anYOffset,
			ProgramInterface aFrame) {
		super(aBlock, someBounds, aZoom, anXOffset, anYOffset, aFrame);
	}
	
	@Override
	public void paintBlock(Graphics2D agfx, double aZoom, int anXOffset,
            int anYOffset) {
		drawFilledRect(agfx, getBounds(), aZoom,anXOffset, anYOffset);
		// The offset passed on already includes the block origin: with bounds.x 10, zoom 2 and
		// anXOffset 5, icons are placed relative to x 25.
		drawImageIcons(agfx, aZoom,
				anXOffset + (int) (getBounds().x * aZoom),
				anYOffset + (int) (getBounds().y * aZoom));
    	if (hasReset()) {
			// The reset image name depends on the reset type; a null or empty name skips the reset
			// icon.
			String image = PNOZImages.instance().getPrintImageFBStartupMode(getResetType());
			if (image != null && !image.equals(""))
				drawResetIcon(agfx, getBounds(), aZoom, anXOffset, anYOffset, image);
		}
		drawStartupTestIcon(agfx,
				anXOffset + (int) (getBounds().x * aZoom),
				anYOffset + (int) (getBounds().y * aZoom), aZoom);
		drawUserText(agfx, aZoom, anXOffset, anYOffset);
		drawSpecificInfoText(agfx, aZoom, anXOffset, anYOffset);	
		// The module number is drawn only for controllers that report a module with status.
		if (getController().isModuleWithStatus())
	    	drawModuleNumber(agfx, aZoom, anXOffset, anYOffset);	
	    
		paintConnectors(agfx, aZoom, anXOffset, anYOffset);
	}
	
	/**
	 * Draws a 16-unit square icon when a startup test is available or selected; which image is
	 * used depends on whether the test is selected.
	 */
	private void drawStartupTestIcon(Graphics aGraphics, int anXOffset, int anYOffset, double aZoom) {
		InputBlockController cntrl = (InputBlockController) getController();
		if (cntrl.isStartupTestAvailable() || cntrl.isStartupTest()) {
			//Cursor top left corner of the icon
			int tagHeight = (int) (_sizes.getTagHeight() * aZoom);
			// Centres the icon vertically in the tag strip along the block's bottom edge: with
			// height 80, tag height 20 and zoom 1, the strip starts at 60 and the icon top is 60 +
			// (20 - 16) / 2 = 62.
			int iconYCoord = (int) (getBounds().height * aZoom - tagHeight) + ((tagHeight - (int) (16 * aZoom)) / 2);
			int iconXCoord = (int) (_sizes.getStartupTestIconXCoord() * aZoom);
			
			BufferedImage img = IconManager.getInstance().getAWTImageIcon(null, PNOZImages.instance().
					getPrintImageFBStartupTest(cntrl.isStartupTest()));
			int dx  = anXOffset + iconXCoord;
			int dy = anYOffset + iconYCoord;
			
			// The whole source image is scaled into a 16*zoom square, and a missing image draws
			// nothing.
			if (img != null)
				aGraphics.drawImage(img, dx, dy, dx + (int) (16 * aZoom), dy + (int) (16 * aZoom), 0, 0, img.getWidth(), img.getHeight(), null);
		}
	
	}

	/**
	 * Returns the input type, depending on whether the block is printed as a
	 * double block and whether it needs the reset or deactivation layout.
	 */
	@Override
	protected int getInputType() {
		// A reset or deactivation layout yields 6 for a double block and 2 for a single one;
		// otherwise the codes are 5 and 3.
		if (((InputBlockController) getController()).isDoubleBlockForPrint()) {
			if (needsResetOrDeactivationLayout())
				return 6;
			else return 5;
		} else {
			if (needsResetOrDeactivationLayout())
				return 2;
			else return 3;
		}

	}
	
	/**
	 * Returns false only when the reset is automatic and deactivation is not selected; a manual
	 * reset or a selected deactivation both need the larger layout.
	 */
	private boolean needsResetOrDeactivationLayout() {
		InputBlockController cntrl = (InputBlockController) getController();
		if (cntrl.isAutomaticReset() && !cntrl.isDeactivationSelected())
			return false;
		else
			return true;
	}
	
	@Override
	public Point getUserTextLocation() {
		return getSizingStrategy().getFunctionUserTextCoords();
	}
	
	/** 
	 * Draws the icons of a selected switch type at the defined position.
	 * 
	 * @param aGraphics
	 * @param aZoom
	 * @param anXOffset
	 * @param anYOffset
	 */
    public void drawImageIcons(Graphics2D aGraphics, double aZoom, int anXOffset, int anYOffset) 
    {
    	BufferedImage sw = null;
		IconManager imgManager = IconManager.getInstance();
		InputBlockController cntrl = (InputBlockController) getController();
		
		//paint icon for main switch type
		drawMainImageIcon(aGraphics, aZoom, anXOffset, anYOffset);
		
		//paint switch type image
		String displarblName = cntrl.getPrintSwitchTypeImage();
		// The x position comes from this block's main icon coordinates, but the y position comes
		// from the framework's print sizing strategy.
		IWorkspaceSizingStrategy printSizingStrategy = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getWorkspaceManager().getPrintSizingStrategy();
		Point mainIconCoord = _sizes.getMainIconCoords();
		Point switchTypeCoordForPrint = printSizingStrategy.getSwitchTypeIconCoords();
	
		// The switch-type image is scaled into a 32*zoom square, and a null image is skipped.
		sw = imgManager.getAWTImageIcon(null, displarblName);
		BufferedImage img =  sw;
		int dx = anXOffset + (int)(mainIconCoord.x * aZoom) ;
		int dy = anYOffset +  (int)(switchTypeCoordForPrint.y * aZoom);
		
		if (img != null)
			aGraphics.drawImage(img, dx, dy, dx + (int)(32.0 * aZoom) , dy + (int)(32.0 * aZoom), 0, 0, img.getWidth(), img.getHeight(), null);
		
    }
	
}
