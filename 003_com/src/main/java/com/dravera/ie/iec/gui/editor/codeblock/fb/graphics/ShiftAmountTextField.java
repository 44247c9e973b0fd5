package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGDocument;
import com.dravera.ie.iec.gui.editor.codeblock.common.AddressField;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

/**
 * Represents a text field used to enter a shift amount in a RotateLeft or
 * RotateRight FBBlock.
 */
public class ShiftAmountTextField extends AddressField
{
  /**
   * Constructor
   *
   * @param container editor panel in which this graphics component is created.
   * @param document  The model to use with this component
   */
  public ShiftAmountTextField(IPGContainer container, PGDocument document)
  {
    super(container, document);
    setQuestionMarks("??");
  }

  /**
   * Draw the question marks string, highlighted when all text is selected.
   *
   * @param g graphics object onto which to paint.
   * @param x x-position
   * @param y y-position
   */
  protected void drawQuestionString(Graphics g, int x, int y)
  {
    // The placeholder is drawn highlighted exactly when the whole text is selected.
    drawQuestionString(g, x, y, isAllSelected());
  }

  /**
   * Notify any listeners that the text has changed in a its document
   */
  protected void notifyTextChanged()
  {
    super.notifyTextChanged();
    // Once the text changes, a whole-text selection is dropped so further typing does not replace
    // it.
    if (isAllSelected())
    {
      clearSelection();
    }
  }

  /**
   * Perform mouse event processing. Left mouse button presses are ignored
   * while the field is read-only.
   *
   * @param e the mouse event to be processed.
   */
  public void doMouseEvent(MouseEvent e)
  {
    // Only a left-button press on a read-only field is swallowed; all other events pass through.
    if (!isReadOnly() || e.getID() != MouseEvent.MOUSE_PRESSED ||
      e.getButton() != MouseEvent.BUTTON1)
    {
      super.doMouseEvent(e);
    }
  }

  /**
   * Toggle between select all and unselect all states.
   */
  public void toggleSelectedState()
  {
    if (isSelected())
    {
      clearSelection();
      requestFocus();
    }
    else
    {
      selectAll(false);
      this.repaint();
    }
    // Reads the state from before the branch, so the flag always flips.
    setSelected(!isSelected());
  }

  /**
   * Highlights the selected field in this block.
   */
  public void highlightField()
  {
    requestFocus();
    // The base setSelected is called directly so an override here cannot toggle the selection
    // back.
    super.setSelected(true);
    selectAll(false);
    this.repaint();
  }
}
