/*
 * Negate lays out the single input slot and single output slot of a word-negate block.
 * setSlotPoints lines both slots up with the y of the output slot on the block feeding input 0,
 * when that y falls between row points 1 and 2. Otherwise it places them at a fixed height within
 * the rows.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.editor.codeblock.common.ISlot;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBBlockModel;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBBlockUtils;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;

import java.awt.Insets;

/**
 * This class represents a negate FBBlock.
 */
class Negate extends AbstractFBBlock
{

  /**
   * Constructor
   *
   * @param container editor panel in which this graphics component is created.
   * @param model     the underlying model
   * @param index     index within the model
   */
  public Negate(IPGContainer container, IFBBlockModel model, int index)
  {
    super("FBWORDNEGATE", index, container, model);
  }

  /**
   * Initialises component and starts adding graphics objects.
   */
  protected void init()
  {
    _origInsets = new Insets(15, 30,
      0, 15);

    setGapAtTopOfBlock(0);
    setInitialRowHeigh(36);
    super.init();
  }

  /**
   * Sets the connection point of its parameters in window coordinates.
   */
  public void setSlotPoints()
  {
    // The size is recomputed first because the output slot's x is taken from getBodySize().
    setSize();
    // Default slot top is row 0 plus half of row 1, less 6 scaled units. For example, rows of 36
    // at scale 1 give 36 + 18 - 6 = 48.
    int point = getRowHeight(0) + getRowHeight(1) / 2 - (int) (6 * getScale());
    int inputPoint = 0;
    int nextBlockConn = 0;
    IFBGraphicsComponent nextBlock = getModel().getConnectedBlockForInputSlot(0);
    if (nextBlock != null)
    {
      IFBBlockModel scNextBlock = nextBlock.getModel();
      // This is the index of the feeding block's output that is wired here. Only index 0 allows
      // alignment.
      nextBlockConn = FBBlockUtils.getConnNumOutput((FBBlockModel) scNextBlock,
        (FBBlockModel) this.getModel());
      inputPoint = (int) scNextBlock.getSlot((byte) 1, nextBlockConn).
        getConnectionPoint().getY();
    }
    ISlot s = this.getSlot((byte) 0, 0);
    if (s != null)
    {
      // An inputPoint of 0 is treated as unconnected.
      if (inputPoint != 0 && nextBlockConn == 0 && inputPoint <= getRowPoint(2) &&
        inputPoint >= getRowPoint(1))
      {
        // Centres the slot vertically on the feeding output's y.
        s.setLocation(getInsets().left, inputPoint - s.getHeight() / 2);
        s.getConnectionPoint().setLocation(getInsets().left, inputPoint - 0);
      }
      else
      {
        s.setLocation(getInsets().left, point);
        s.getConnectionPoint().setLocation(getInsets().left,
          point + s.getHeight() / 2);
      }
    }
    s = this.getSlot((byte) 1, 0);
    // This uses the global EditorScale, not getScale().
    int extraWidthForOutput = (int) (11 * EditorScale.getCurrentScale());
    if (s != null)
    {
      if (inputPoint != 0 && nextBlockConn == 0 && inputPoint <= getRowPoint(2) &&
        inputPoint >= getRowPoint(1))
      {
        // Uses the same y as the input slot, so the two sit level.
        s.setLocation(getInsets().left + getBodySize().width -
          extraWidthForOutput, inputPoint - s.getHeight() / 2);
      }
      else
      {
        s.setLocation(getInsets().left + getBodySize().width -
          extraWidthForOutput, point);
      }
    }
  }
}
