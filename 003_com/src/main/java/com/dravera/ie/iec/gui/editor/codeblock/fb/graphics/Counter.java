/*
 * Draws a counter function block. The base class paints the block and its text fields first, then
 * paint writes the pin labels CU, CD and R beside the input slots and Q and CV beside the output
 * slots. Label offsets follow the editor's current scale, and the graphics font and colour are put
 * back afterwards so later painting is unaffected.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

class Counter extends AbstractFBBlockWithTextFields
{
    // constructor
    public Counter(IPGContainer topContainer, IFBBlockModel mdl, int typ)
    {
        super("FBCOUNTER", typ, topContainer, mdl);
    }
    
    // init
    protected void init()
    {           
        // text fields of this block should
        //  keep away from blocksegment with a heading
        keepHeadingClear(true);
        super.init();
    }        
    
    // paint
    public void paint(Graphics g)
    {
        // The base block is painted first so the labels land on top of it.
        super.paint(g);
        
        // The caller's font and colour are saved here and restored at the end of paint.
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
        
        // This repeats the selection and printing choice above, so the labels use the selection
        // colour only when the block is selected and not printing.
        g.setColor((isSelected() && !isPrinting()) 
          ?   PGApplicationDefaults.getSoleInstance().getTextSelectionFontColor()
          :   Color.black);


        // Offsets are truncated to int after scaling, so at scale 1.5 gapX is 22 and gapY is 7.
        int gapX        = (int) (15 * EditorScale.getCurrentScale());
        int gapY        = (int) (5 * EditorScale.getCurrentScale());
        
        // Slot group 0, indices 0 to 2, is labelled gapX to the right of and gapY below each
        // connection point.
        g.drawString("CU", 
          getSlot((byte) 0, 0).getConnectionPoint().x + gapX, 
          getSlot((byte) 0, 0).getConnectionPoint().y + gapY);
        
        g.drawString("CD", 
          getSlot((byte) 0, 1).getConnectionPoint().x + gapX, 
          getSlot((byte) 0, 1).getConnectionPoint().y + gapY);
        
        g.drawString("R", 
          getSlot((byte) 0, 2).getConnectionPoint().x + gapX, 
          getSlot((byte) 0, 2).getConnectionPoint().y + gapY);
        
        // Labels in slot group 1 are placed left of the connection point instead.
        int gapOutputX  = (int) (23 * EditorScale.getCurrentScale());
        
        g.drawString("Q", 
          getSlot((byte) 1, 0).getConnectionPoint().x - gapOutputX, 
          getSlot((byte) 1, 0).getConnectionPoint().y + gapY);
        
        // CV uses 27 rather than 23, so its label starts further left than Q.
        int gapOutputX2  = (int) (27 * EditorScale.getCurrentScale());
        g.drawString("CV", 
          getSlot((byte) 1, 1).getConnectionPoint().x - gapOutputX2, 
          getSlot((byte) 1, 1).getConnectionPoint().y + gapY);
                
        g.setFont(oldFont);
        g.setColor(oldColor);
    }
}
//~ End ======================================================================
