package com.dravera.ie.common.swt.printing.tags;

import org.eclipse.swt.graphics.Rectangle;

/**
 * Base of the tags printed for a cell of the input or output column, drawn as an unused cell
 * unless a subclass prints what the cell holds.
 */
public abstract class APrintEmptyTag extends APrintTag {

  public APrintEmptyTag(final Rectangle bounds, final boolean printGrid) {
    super(bounds, printGrid);
  }
}
