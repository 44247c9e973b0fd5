/*
 * Sets up the FBCAL block graphic with a text field, changing only its insets and row sizing
 * before the inherited initialisation runs.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

import java.awt.Insets;

class Cal extends AbstractFBBlockWithTextField
{
    // constructors
    public Cal(IPGContainer topContainer, IFBBlockModel mdl, int typ)
    {
        super("FBCAL", typ, topContainer, mdl);
    }
    
    // init
    protected void init()
    {
        // In java.awt.Insets order these are top 15, left 30, bottom 0 and right 15.
        _origInsets = new Insets(15, 30, 0, 15);  // for text field       
        
        setGapAtTopOfBlock(0);
        setInitialRowHeigh(36);        
        
        super.init();
    }    
}

//~ End ======================================================================
