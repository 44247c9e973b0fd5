package com.dravera.ie.iec.gui.editor.codeblock.cal;

import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGDocument;
import com.dravera.ie.iec.gui.common.pgcomponents.PGToolTipManager;
import com.dravera.ie.iec.gui.editor.codeblock.common.AddressField;

/**
 * The address field which is appears in the BlockPanel.
 * Registers a tooltip for the parameter component.
 */
public class BPAddressField extends AddressField
{

  /**
   * New AddressField
   * 
   * @param owner
   * @param doc
   */
  public BPAddressField(IPGContainer owner, PGDocument doc)
  {
    // Every field is registered with the shared tooltip manager.
    super(owner, doc);
    PGToolTipManager.getToolTipManager().registerComponent(this);
  }

  /**
   * new address field
   * @param owner
   * @param doc
   * @param focusListener
   * @param displayAlignment
   * @param xPos
   * @param yPos
   */
  public BPAddressField(IPGContainer owner, PGDocument doc, FocusChangeListener focusListener,
      short displayAlignment, int xPos, int yPos)
  {
    super(owner, doc);
    PGToolTipManager.getToolTipManager().registerComponent(this);
    addFocusChangeListener(focusListener);
    setDisplayAlignment(displayAlignment);
    // The location is in the owner container's coordinates.
    setLocation(xPos, yPos);
  }
}
