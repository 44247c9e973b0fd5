/*
 * Sets up the FBDISABLEOUTPUT block graphic: no top gap, 36-pixel initial rows and a left inset of
 * 175, all applied before the inherited init.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

class DisableOutput extends AbstractFBBlock
{
    // constructors
    public DisableOutput(IPGContainer topContainer, IFBBlockModel mdl, int typ)
    {
        super("FBDISABLEOUTPUT", typ, topContainer, mdl);
    }
    
    // init
    protected void init()
    {
        setGapAtTopOfBlock(0);
        setInitialRowHeigh(36);
        
        // This is a plain pixel value, so it stays 175 whatever the current editor scale is.
        getInsets().left = 175;
        
        super.init();
    }    
}

//~ End ======================================================================
