/*
 * Draws the FBBYTETOWORD block and places its input slot 0 and output slot 0. init sets insets and
 * row sizing. setSlotPoints then checks the block wired into input 0. When that block's first
 * output lies within row 1 of this block, both slots are moved level with it so the wire runs
 * straight. Otherwise both slots sit centred in row 1.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.editor.codeblock.common.ISlot;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBBlockModel;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBBlockUtils;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;

import java.awt.Insets;

class ConvertByteToWord extends AbstractFBBlock
{
    // constructors
    public ConvertByteToWord(IPGContainer topContainer, IFBBlockModel mdl, int typ)
    {
        super("FBBYTETOWORD", typ, topContainer, mdl);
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
       // Runs before any row height, row point or body size is read below.
       setSize();
       
       // set height depending on the definitions for this blocktype in 
       //   the init method
       int slotGapY   = (int)(6 * getScale());  // half height of slot
       
       int rowHeight = getRowHeight(0);
       
       // This is the top edge that centres a slot in row 1. If both rows are 36 high at scale 1,
       // the result is 36 + 18 - 6 = 48, so a 12-high slot has its middle at 54.
       int inSlotEdgeY = rowHeight + (getRowHeight(1) / 2 ) - (slotGapY); 
       
       // Finds the block wired into input slot 0. Null means nothing is connected, and the centred
       // layout is used.
       IFBGraphicsComponent connectedGraphic = 
                   getModel().getConnectedBlockForInputSlot((byte) 0);
       int targetConnectionY = 0;
       int connNum = 0;
       
       if (connectedGraphic != null)
       {
           IFBBlockModel connectedMdl = connectedGraphic.getModel();
           
           // This is the index of the upstream output that leads into this block. Both models must
           // be FBBlockModel instances, or the cast throws.
           connNum = FBBlockUtils.getConnNumOutput(((FBBlockModel) connectedMdl), ((FBBlockModel) getModel()));
           
           // This is the y of that upstream output's connection point. Zero also serves as the
           // "nothing connected" marker tested below.
           targetConnectionY = 
             (int) connectedMdl.getSlot((byte) 1, connNum)
               .getConnectionPoint().getY();
       }
       
       
       ISlot slot = getSlot((byte) 0, 0);
       if (slot != null)
       {
           // The slot is aligned only when the upstream output is index 0 and its y lies between
           // row points 1 and 2. A wire arriving from above or below that band keeps the centred
           // slot.
           if (targetConnectionY!=0 
                   && connNum == 0 
                   && targetConnectionY <= getRowPoint(2)
                   && targetConnectionY >= getRowPoint(1))
           {
               // The slot's top goes half a slot height above the target, so its middle and its
               // connection point land exactly on the upstream y.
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
       // At scale 1.0 this is 11. With a left inset of 30 and a body 100 wide, the output slot's
       // left edge falls at 119.
       int outSlotInsetX = (int) (11 * EditorScale.getCurrentScale());   // relative position in block to insetLeft depending on current scale
       
       if (slot1 != null)
       {
           // This is the same test as for the input slot, so the input and output slots always
           // move together and stay level.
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
               slot1.setLocation(getInsets().left + getBodySize().width - outSlotInsetX, inSlotEdgeY); // top left point
           }
       }       
   }
}

//~ End ======================================================================
