/*
 * Prints an event counter block as a middle block that always reports a reset, whose type follows
 * the controller: automatic when the EventCounterBlock2 reports automatic reset, manual otherwise.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.EventCounterBlock2;

import org.eclipse.swt.graphics.Rectangle;

/**
 * PrintCounterBlock--SWT
 *
 */
public class PrintCounterBlock extends PrintMiddleBlock
{

	/*************************************************************************************************************************************
	 ' Constructor.
	 *************************************************************************************************************************************/
	public PrintCounterBlock(final AbstractBlockController bc, final Rectangle bounds, final double scale, final int x, final int y)
	{
		super(bc, bounds, scale, x, y);
	}

	@Override
  public boolean hasReset()
	{
		   // Every counter block reports a reset, so getResetType decides only which kind.
		   return true;
	}
	
	@Override
  public MonitorMode getResetType()
	{
    // The cast requires the controller to be an EventCounterBlock2.
    if(((EventCounterBlock2) getController()).isAutomaticReset()) {
        return MonitorMode.AUTOMATIC_AS;
      }
      else {
        return MonitorMode.MANUAL_NS;
      }	
	
	}
	
}
