/*
 * Shows a stop function block; before base setup it removes the top gap, sets 36-pixel initial
 * rows and a 175-pixel left inset.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

class Stop extends AbstractFBBlock
{

	public Stop(IPGContainer container, IFBBlockModel model, int index)
	{
		super("FBSTOP", index, container, model);
	}


	@Override
	protected void init()
	{
		setGapAtTopOfBlock(0);
		setInitialRowHeigh(36); // clear rows indentation
		getInsets().left=175;
		super.init();
	}
}
