package com.dravera.ie.iec.gui.editor.codeblock.il;

import com.dravera.ie.iec.gui.editor.codeblock.VerticalCoords;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BlockPanel;

/**
 * Pairs a vertical band of an IL text area with the BlockPanel it relates to; either part may be
 * null.
 */
public class AffectedRegion {
  /**
   * Vertical boundaries of the region of the ILTextArea
   */
  private VerticalCoords _coords;
  
  /**
   * Composite that the AffectedRegion is associated with
   */
  private BlockPanel _calComposite;

  
  /**
   * Initializes an instance of AffectedRegion, associated with the given BlockPanel, with the given VerticalCoords
   * @param coords - Vertical Coords defining the region in the IL view
   * @param composite - instance of BlockPanel the AffectedRegion is associated with
   */
  public AffectedRegion (VerticalCoords coords, BlockPanel composite) {
    //Construct basic region object, then set the Vertical Coordinates
    this(composite);
    // The delegated constructor runs first, so the coordinates are set even when the composite is
    // null.
    this._coords = coords;
  }
  
  /**
   * Initializes an instance of AffectedRegion, associated with no VerticalCoords, just the associated Composite instance
   * @param composite
   */
  public AffectedRegion (BlockPanel composite) {
    //If given a valid object
    if(composite != null) {
      //Simply remember the passed in CALComposite
      this._calComposite = composite;
    }
  }
  
  /**
   * @return the Composite instance associated with the AffectedRegion
   */
  public BlockPanel getCalComposite() {
    // Null when the region was built with a null composite.
    return _calComposite;
  }
  
  /**
   * @return the VerticalCoords denoting the region of the ILTextArea
   */
  public VerticalCoords getCoords() {
    // Null when the region was built with the composite-only constructor.
    return _coords;
  }
}
