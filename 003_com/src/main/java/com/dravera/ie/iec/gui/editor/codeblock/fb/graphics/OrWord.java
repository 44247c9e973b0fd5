package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

/**
 * This class represents a OR word FBBlock.
 */
class OrWord extends AbstractFBBlock
{

  /**
   * Constructor
   *
   * @param container editor panel in which this graphics component is created.
   * @param model     the underlying model
   * @param index     index within the model
   */
  public OrWord(IPGContainer container, IFBBlockModel model, int index)
  {
    // The graphic is taken entirely from the base class, keyed by this name.
    super("FBWORDOR", index, container, model);
  }
}
