/*
 * Sets up the FBASSIGNDECREMENTEDOPERAND block graphic with text fields: no top gap, 36-pixel
 * initial rows and a fixed left inset, then runs the inherited init.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

class DecrementWord extends AbstractFBBlockWithTextFields
{
    // constructors
    public DecrementWord(IPGContainer topContainer, IFBBlockModel mdl, int typ)
    {
        super("FBASSIGNDECREMENTEDOPERAND", typ, topContainer, mdl);
    }
    
    // init
    protected void init()
    {
        setGapAtTopOfBlock(0);
        setInitialRowHeigh(36);
        
        // This is a fixed 175 pixels; it does not change with the editor scale.
        getInsets().left = 175;
        
        super.init();
    }    
}

//~ End ======================================================================
