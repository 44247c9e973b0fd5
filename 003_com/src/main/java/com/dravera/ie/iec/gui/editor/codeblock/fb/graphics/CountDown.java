/*
 * Draws the FBCOUNTDOWN block with text fields. init sets the insets, no top gap and 36-pixel rows
 * before the inherited init. paint draws the inherited block, then switches the font and colour
 * and restores both before returning.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

class CountDown extends AbstractFBBlockWithTextFields
{
    public CountDown(IPGContainer topContainer, IFBBlockModel mdl, int typ)
    {
        super("FBCOUNTDOWN", typ, topContainer, mdl);
    }
    
    // init
    protected void init()
    {
        _origInsets = new Insets(15, 30, 0, 15);  // for text field       
        
        setGapAtTopOfBlock(0);
        setInitialRowHeigh(36);        
        
        super.init();
    }
    
    // paint
    public void paint(Graphics g)
    {
        super.paint(g);
        
        // The caller's font and colour are saved first so the Graphics object is handed back
        // unchanged after the changes below.
        Font oldFont = g.getFont();
        Color oldColor = g.getColor();
        
        g.setFont(getLabelFont());
                
        if (isSelected() && !isPrinting())
        {
            g.setColor(PGApplicationDefaults.getSoleInstance().getTextSelectionFontColor());
        }
        else
        {
            g.setColor(Color.BLACK);
        }
        
        // The ternary runs last, so this colour is the one left in place until the restore.
        g.setColor((isSelected()) 
          ?   PGApplicationDefaults.getSoleInstance().getTextSelectionFontColor()
          :   Color.black);

        g.setFont(oldFont);
        g.setColor(oldColor);
    }    
}

//~ End ======================================================================
