/*
 * Sets up the FBCALSTANDALONE block graphic: no gap at the top, 36-pixel initial rows, and a left
 * inset that follows the current editor zoom, all before the inherited init runs.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;

class CalStandalone extends AbstractFBBlockWithTextField
{
    // constructors
    public CalStandalone(IPGContainer topContainer, IFBBlockModel mdl, int typ)
    {
        super("FBCALSTANDALONE", typ, topContainer, mdl);
    }
    
    // init
    protected void init()
    {
        setGapAtTopOfBlock(0);
        setInitialRowHeigh(36);
        
        // At scale 1.0 the inset is 175. At 1.5 it is 262, because the int cast drops the .5.
        getInsets().left = (int) (175*EditorScale.getCurrentScale());
        
        super.init();
    }    
}

//~ End ======================================================================
