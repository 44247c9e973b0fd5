package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.inputblock.ModeSwitchBlock;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * The drawn instance of a ModeSwitchBlock. The block is drawn with its main icon
 * and an additional switch type icon.
 *
 */
public class PrintModeSwitchBlock extends APrintInputBlock
{
	public PrintModeSwitchBlock(AbstractBlockController controller, Rectangle blockBounds, double scale, int podParentHashCode, int blockNumber,
			ProgramInterface programInterface)
	{
		super(controller, blockBounds, scale, podParentHashCode, blockNumber, programInterface);
	}

	/**
	 * Returns the input type used to get the cell ids for the cell that our block is placed on:
	 * 7 for double blocks, 2 otherwise.
	 */
	@Override
	protected int getInputType()
	{
		int inputType = 2;

		if (getController().isDoubleBlockForPrint())
		{
			inputType = 7;
		}

		return inputType;
	}

	/**
	 * The background is filled first so that icons and text paint over it. Connectors are drawn
	 * last, on top of everything.
	 */
	@Override
	public void paintBlock(Graphics2D g2d, double scale, int xOffset, int yOffset)
	{
		// Draw the filled background
		drawFilledRect(g2d, getBounds(), scale, xOffset, yOffset);

		// Draw the icons
		drawImageIcons(g2d, scale, xOffset + (int) (getBounds().x * scale), yOffset + (int) (getBounds().y * scale));

		// Draw the strings
		drawUserText(g2d, scale, xOffset, yOffset);

		drawSpecificInfoText(g2d, scale, xOffset, yOffset);

		// The module number is drawn only for controllers that report a status.
		if (getController().isModuleWithStatus())
		{
			drawModuleNumber(g2d, scale, xOffset, yOffset);
		}

		// Draw the connectors
		paintConnectors(g2d, scale, xOffset, yOffset);
	}

	/**
	 * Draws the main icon, then the switch-type icon. The switch icon takes its x from the main
	 * icon's coordinates and its y from the print sizing strategy, so the two icons share a
	 * column.
	 */
	public void drawImageIcons(Graphics2D g, double scale, int xOffset, int yOffset)
	{
		IconManager imageManager = IconManager.getInstance();

		// The cast requires the controller to be a ModeSwitchBlock. Any other controller throws
		// ClassCastException here.
		ModeSwitchBlock mb = (ModeSwitchBlock) getController();
		drawMainImageIcon(g, scale, xOffset, yOffset);
		String switchTypeString = mb.getPrintSwitchTypeImage();
		IWorkspaceSizingStrategy printSizer = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getWorkspaceManager().getPrintSizingStrategy();
		Point pt = _sizes.getMainIconCoords();
		Point pt2 = printSizer.getSwitchTypeIconCoords();

		BufferedImage bi = imageManager.getAWTImageIcon(null, switchTypeString);
		int st_x = xOffset + (int) (pt.x * scale);
		int st_y = yOffset + (int) (pt2.y * scale);
		// The target area is 32 units square at the given scale, so scale 1.5 gives 48 pixels. The
		// whole source image is stretched into it, whatever its own size.
		int end_x = st_x + (int) (32 * scale);
		int end_y = st_y + (int) (32 * scale);

		g.drawImage(bi, st_x, st_y, end_x, end_y, 0, 0, bi.getWidth(), bi.getHeight(), null);
	}

	@Override
	public Point getUserTextLocation()
	{
		return getSizingStrategy().getFunctionUserTextCoords();
	}
}
