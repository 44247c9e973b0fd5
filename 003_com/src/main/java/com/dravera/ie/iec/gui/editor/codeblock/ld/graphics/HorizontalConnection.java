package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Dimension;

/**
 * A horizontal connection
 * 
 */
public class HorizontalConnection extends HorizontalLine
{
  /**
   * Creates a horizontal connection
   * 
   * @param type
   *          the type
   */
  public HorizontalConnection(short type)
  {
    super(type);
    // Like CrossConnection, this uses the connection width and not the binary width of the
    // horizontal line.
    super.setSize(new Dimension(getConnectionWidth(),getHeight()));
  }
}
