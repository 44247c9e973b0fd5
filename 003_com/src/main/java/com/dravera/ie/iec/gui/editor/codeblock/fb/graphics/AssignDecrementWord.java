package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.editor.codeblock.common.ISlot;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBBlockModel;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBBlockUtils;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;

import java.awt.Insets;

/**
 * Word decrement block; its single input and output follow the incoming line when that line falls
 * inside row 1.
 */
class AssignDecrementWord extends AbstractFBBlock{

  public AssignDecrementWord(IPGContainer rootContainer,IFBBlockModel model, int height){
    super("FBWORDDEC",height,rootContainer,model);
  }

  //-----------------------
  //Init
  //-----------------------
  @Override
  protected void init() {
    //define origin-insets
    _origInsets = new Insets(15, 30,0, 15);
    // There is no top gap and the first row starts at 36, so the layout has no field area.
    setGapAtTopOfBlock(0);
    setInitialRowHeigh(36);
    super.init();
  } // init

  /***
   *  Set's The Slot points for Sub-Class  slots
   */
  @Override
  public void setSlotPoints() {
    setSize();
		// Default slot y is the middle of row 1 minus 6 pixels times the scale.
		int yPos = getRowHeight(0) + (getRowHeight(1) /2)  - (int)(6 * getScale());

    IFBGraphicsComponent iComponent;
    int connectingInputLineYPos = 0;
    int numOutput = 0;
    iComponent = getModel().getConnectedBlockForInputSlot(0);
    if (iComponent != null) {
      IFBBlockModel iModel = iComponent.getModel();
      //First get's Saves Connection to this block (input-slot)
      numOutput = FBBlockUtils.getConnNumOutput((FBBlockModel)(iModel),
                                                   (FBBlockModel)this.getModel());
      //Second select Y-Position of Slot, to where the Line was saved
      connectingInputLineYPos = (int)iModel.getSlot((byte)1,numOutput).getConnectionPoint().getY();
    }

    ISlot slot = getSlot(((byte)0),0);
    if (slot != null) {
      // The slots follow the line only if it comes from the upstream first output and lies between
      // row points 1 and 2, which keeps the slots on the body.
      if ((connectingInputLineYPos != 0) && (numOutput == 0) && ((connectingInputLineYPos<=getRowPoint(2))&&(connectingInputLineYPos>=getRowPoint(1)))) {
        //move to input to saved incoming line
        //use half of handling point-height to compensate position
        slot.setLocation(getInsets().left, connectingInputLineYPos - (slot.getHeight() / 2));
        slot.getConnectionPoint().setLocation(getInsets().left, connectingInputLineYPos);
      }
      else {
        slot.setLocation(getInsets().left,yPos);
        slot.getConnectionPoint().setLocation(getInsets().left,yPos + (slot.getHeight() / 2));
      }
    }

    // The output slot uses the same y rule, offset left from the body's right edge by 11 pixels
    // times the scale.
    slot = getSlot(((byte)1),0);

    //for width in scaling situations make dependant on scale
    int xOffset = (int)(11 * EditorScale.getCurrentScale());
    if (slot != null) {
      if ((connectingInputLineYPos != 0) && (numOutput == 0) && ((connectingInputLineYPos<=getRowPoint(2))&&(connectingInputLineYPos>=getRowPoint(1)))) {
        slot.setLocation(getInsets().left + getBodySize().width - xOffset,
                         connectingInputLineYPos - (slot.getHeight() / 2));
      }
      else {
        slot.setLocation(getInsets().left + getBodySize().width - xOffset,yPos);
      }
    }
  } // setSlotPoints()
}
