/*
 * Prints an empty grid cell. When built with printGrid it fills its scaled bounds with light gray;
 * otherwise it draws nothing. It reports no reset, no input or output negation and reset type
 * NONE, so it adds no markings of its own.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

import java.awt.Color;
import java.awt.Graphics2D;

import org.eclipse.swt.graphics.Rectangle;

/**
 * PrintEmptyBlock--SWT
 *
 */
public class PrintEmptyBlock extends APrintBlock
{

	/**
	 * Set once at construction; it decides whether paintBlock draws anything.
	 */
	private boolean _printGrid;
	
	/*************************************************************************************************************************************
	 ' Constructor.
	 *************************************************************************************************************************************/
	public PrintEmptyBlock(final AbstractBlockController bc, final Rectangle bounds, final double scale, final int x, final int y, final boolean printGrid)
	{
		super(bc, bounds, scale, x, y);
		_printGrid = printGrid;
	}



	@Override
	public void paintBlock(Graphics2D g2d, double scale, final int transX, final int transY)
	{
		
		if(_printGrid)
		{
			Color bgColor = new Color(241,241,241);
			// The background and current color are left set to the gray after this method returns.
			g2d.setBackground(bgColor);
			g2d.setColor(bgColor);
			// The fill covers the scaled bounds offset by the page translation, matching where
			// other blocks draw their rectangles.
			g2d.fillRect(transX + (int)(getBounds().x * scale), transY + (int)(getBounds().y * scale),(int)(getBounds().width * scale), (int)(getBounds().height * scale));
		}
		
	}

	@Override
  public boolean hasReset()
	{
		 return false;
	}



	@Override
  public boolean hasInputNegation()
	{
	   return false;
	}
	@Override
  public boolean hasOutputNegation()
	{
		   return false;
	}
	
	@Override
  public MonitorMode getResetType()
	{
		   return MonitorMode.NONE;
	}

}
