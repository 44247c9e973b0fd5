package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGDocument;
import com.dravera.ie.iec.gui.editor.codeblock.common.AddressField;

import java.awt.Graphics;

/**
 * Representation of a Address which is entered in a block of a function block diagram.
 * 
 */
public class FBAddressField extends AddressField
{
    // constructors
    public FBAddressField(IPGContainer topContainer, PGDocument doc)
    {
        super(topContainer, doc);
    }
    
    // protected methods
    protected void drawQuestionString(Graphics g, int x, int y)
    {
        // Passes the select-all state so the question string is drawn as selected when all text is
        // selected.
        drawQuestionString(g, x, y, isAllSelected());        
    }

    protected void notifyTextChanged()
    {
        // The superclass is notified first; the selection is cleared afterwards.
        super.notifyTextChanged();
        
        // Typing over selected text replaces it, so the select-all state is dropped after the
        // first character.
        if (isAllSelected())  // we typed in the first char when text was selected
            clearSelection();
    }    
}

//~ End ======================================================================
