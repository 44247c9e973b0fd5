/*
 * A ladder call element built from BinaryElement with the symbol field turned off, so it shows
 * only an address field. That field is then resized to the element's width less two pixels.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld;

import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BPContainer;
import com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.GraphicsFactory;
import com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.IGraphicsObject;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeLD;
import com.dravera.ie.iec.gui.middletiermodel.IElementLD;

import java.awt.Dimension;

/**
 * Ladder call element with only an address field.
 **/
public class CallElement extends BinaryElement
{
	public CallElement(IGraphicsObject painter, LDContainer parent, ICompositeLD cmp, IElementLD appObject, CompositeSelectionManager manager, BPContainer symbolContainer)
	{
		super(painter, parent, cmp, appObject,manager, false);
		double scaleValue = GraphicsFactory.getInstance().getCurrentScaleValue();
		// With the symbol field hidden, getTextAreas returns only the address field, so index 0 is
		// that field.
		PGTextArea [] fields = getTextAreas();
		// The height scales with the current zoom, e.g. 16 × 1.5 gives 24 pixels.
		fields[0].setSize(new Dimension(getSize().width-2, (int)(16.0*scaleValue)));
		fields[0].setMinimumSize(new Dimension(getSize().width-2, (int)(16.0*scaleValue)));
	}
}
