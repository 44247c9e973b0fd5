/*
 * Abstract base for LD composite elements that own editable text areas. Each subclass supplies its
 * own areas and decides how to rescale them and reformat one after an edit. It also shows
 * power-flow values and colours for those areas. The constructor only passes its arguments on to
 * CompositeElement.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld;

import com.dravera.ie.iec.gui.common.pgcomponents.DefaultContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.IGraphicsObject;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeLD;
import com.dravera.ie.iec.gui.middletiermodel.IElementLD;
import com.dravera.ie.iec.gui.middletiermodel.IPowerFlowDataList;

import java.awt.Color;

/**
 * Generic class for things that hold text areas.
 */
public abstract class TextHolderElement extends CompositeElement
{
	public TextHolderElement(IGraphicsObject painter, DefaultContainer parent,
		ICompositeLD source, IElementLD likeMe, CompositeSelectionManager selManager)
	{
		super(painter, parent, source, likeMe, selManager);
	}

	public abstract void scaleTextAreas(double scaleFactor);
	
	public abstract PGTextArea[] getTextAreas();
	
	public abstract void reformatField(PGTextArea text);

	public abstract void setPowerflowDisplayValue(IPowerFlowDataList list);
	
	public abstract void setPowerFlowColor(Color c);
}
