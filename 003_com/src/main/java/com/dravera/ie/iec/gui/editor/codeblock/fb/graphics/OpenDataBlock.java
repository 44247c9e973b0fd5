package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

/**
 * This class represents a Open DataBlock FBBlock.
 */
class OpenDataBlock extends AbstractFBBlockWithTextField
{

  /**
   * Constructor
   *
   * @param container editor panel in which this graphics component is created.
   * @param model     the underlying model
   * @param index     index within the model
   */
  public OpenDataBlock(IPGContainer container, IFBBlockModel model, int index)
  {
    super("FBOPEN", index, container, model);
  }

  /**
   * Initialises component and starts adding graphics objects.
   */
  protected void init()
  {
    setGapAtTopOfBlock(0);
    setInitialRowHeigh(36);
    // The left inset is widened to 175 before super.init() so the base layout leaves room for the
    // text field.
    getInsets().left = 175;
    super.init();
  }
}
