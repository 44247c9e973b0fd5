package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

import java.awt.Insets;

/**
 * This class represents a set FBBlock.
 */
class Set extends AbstractFBBlockWithTextFields
{

  /**
   * Constructor
   *
   * @param container editor panel in which this graphics component is created.
   * @param model     the underlying model
   * @param index     index within the model
   */
  public Set(IPGContainer container, IFBBlockModel model, int index)
  {
    super("FBLOGICSET", index, container, model);
  }

  /**
   * Initialises component and starts adding graphics objects.
   */
  protected void init()
  {
    _origInsets = new Insets(15, 30,
      0, 15);

    // The insets must be set before super.init(), which lays out the block from them.
    setGapAtTopOfBlock(0);
    setInitialRowHeigh(36);
    super.init();
  }
}
