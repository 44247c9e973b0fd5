/*
 * Draws the FBCONVERTINTTOBCD block and lays out its input slot 0 and output slot 0. init sets
 * insets and row sizing. setSlotPoints then checks whether the block wired into input 0 has its
 * output 0 inside row 1 here. If so, both slots line up with that output. If not, both are centred
 * in row 1.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.editor.codeblock.common.ISlot;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBBlockModel;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBBlockUtils;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;

import java.awt.Insets;

class DecimalBinaryConversion extends AbstractFBBlock
{
    // constructors
    public DecimalBinaryConversion(IPGContainer topContainer, IFBBlockModel mdl, int typ)
    {
        super("FBCONVERTINTTOBCD", typ, topContainer, mdl);
    }
    
    // init
    protected void init()
    {
        _origInsets = new Insets(15, 30, 0, 15);  // for text field       
        
        setGapAtTopOfBlock(0);
        setInitialRowHeigh(36);        
        
        super.init();
    }
    
    // utility methods
   public void setSlotPoints()
   {
       // Runs first, ahead of every row and body measurement used below.
       setSize();
       
       // set height depending on the definitions for this blocktype in 
       //  the init method
       int slotGapY   = (int)(6 * getScale());  // half height of slot
       
       int rowHeight = getRowHeight(0);
       
       // This centres a slot vertically in row 1. For rows 36 high at scale 1, it gives 36 + 36/2
       // - 6 = 48 as the slot's top edge.
       int inSlotEdgeY = rowHeight + (getRowHeight(1) / 2 ) - (slotGapY);
              
       // Looks up the upstream block on input 0. With no connection, the default centred placement
       // applies.
       IFBGraphicsComponent connectedGraphic = 
                   getModel().getConnectedBlockForInputSlot((byte) 0);
       int targetConnectionY = 0;
       int connNum = 0;
       
       if (connectedGraphic != null)
       {
           IFBBlockModel connectedMdl = connectedGraphic.getModel();
           
           // This is the index of the upstream output connected to this block. The casts require
           // both models to be FBBlockModel.
           connNum = FBBlockUtils.getConnNumOutput(((FBBlockModel) connectedMdl), ((FBBlockModel) getModel()));
           
           // Reads the upstream output's connection y. The value 0 is also used to mean "no
           // upstream block".
           targetConnectionY = 
             (int) connectedMdl.getSlot((byte) 1, connNum)
               .getConnectionPoint().getY();
       }
        
   
       ISlot slot = getSlot((byte) 0, 0);
       if (slot != null)
       {
           // Alignment needs a non-zero target, upstream output index 0, and a target between row
           // points 1 and 2. For example, a target of 60 between row points 36 and 72 aligns the
           // slot.
           if (targetConnectionY!=0 
                   && connNum == 0 
                   && targetConnectionY <= getRowPoint(2)
                   && targetConnectionY >= getRowPoint(1))
           {
               // The slot's top is set half its height above the target, so the slot is centred on
               // the upstream wire.
               slot.setLocation(getInsets().left, targetConnectionY - (slot.getHeight()/2)); // top left point
               slot.getConnectionPoint().setLocation(getInsets().left, targetConnectionY);  // left connection point
           }
           else
           {
               slot.setLocation(getInsets().left, inSlotEdgeY); // top left point
               slot.getConnectionPoint().setLocation(getInsets().left, inSlotEdgeY + (slot.getHeight()/2));  // left connection point
           }
       }
       
       ISlot slot1 = getSlot((byte) 1, 0);
       // This is how far the output slot's left edge sits inside the right edge of the body. It is
       // 11 at scale 1.0 and 16 at 1.5.
       int outSlotInsetX = (int) (11 * EditorScale.getCurrentScale());   // relative position in block to insetLeft depending on current scale
       
       if (slot1 != null)
       {
           if (targetConnectionY!=0 
                   && connNum == 0 
                   && targetConnectionY <= getRowPoint(2)
                   && targetConnectionY >= getRowPoint(1))
           {
               slot1.setLocation(getInsets().left + getBodySize().width - outSlotInsetX, 
                       targetConnectionY - (slot1.getHeight()/2)); // top left point
           }
           else
           {
               // In the default case the output slot shares inSlotEdgeY with the input slot, so
               // both stay level.
               slot1.setLocation(getInsets().left + getBodySize().width - outSlotInsetX, 
                   inSlotEdgeY); // top left point
           }
       }  
   }

}

//~ End ======================================================================
