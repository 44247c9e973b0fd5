package com.dravera.ie.iec.gui.editor.codeblock.ld;

import com.dravera.ie.iec.gui.common.pgcomponents.DefaultContainer;
import com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.IGraphicsObject;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeLD;
import com.dravera.ie.iec.gui.middletiermodel.IElementLD;

/**
 * A null CompositeElement.
 */  
public class NullElement extends CompositeElement
{
	  /**
	  * Constructs a new NullElement.
	  *
	  * @param gfxAdv        the graphic style
	  * @param parentCon     the component containing this element
	  * @param parentCompo   the parent composite
	  * @param parentElement the parent element
	  * @param parentGrid    the selection manager
	  */
  	
	  public NullElement(IGraphicsObject gfxAdv, DefaultContainer parentCon, ICompositeLD parentCompo, IElementLD parentElement, CompositeSelectionManager parentGrid)
	  {
        // Adds no behaviour of its own; it is built from the same five arguments as any other
        // CompositeElement.
        super(gfxAdv, parentCon, parentCompo, parentElement, parentGrid);
    }
    
    
}
