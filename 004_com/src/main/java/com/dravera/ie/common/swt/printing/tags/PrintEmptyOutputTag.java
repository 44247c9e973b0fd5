package com.dravera.ie.common.swt.printing.tags;

import org.eclipse.swt.graphics.Rectangle;

/**
 * An empty cell of the output column: drawn like the empty output cell of a macro, as an unused cell
 * when the grid is printed. The used output tags draw over the same circle and line.
 */
public class PrintEmptyOutputTag extends PrintEmptyMacroOutputTag {

  public PrintEmptyOutputTag(final Rectangle bounds, final boolean printGrid) {
    super(bounds, printGrid);
  }
}
