package com.dravera.ie.common.swt.printing.tags;

import org.eclipse.swt.graphics.Rectangle;

/**
 * An empty cell of the input column: drawn like the empty input cell of a macro, as an unused cell
 * when the grid is printed. The used input tags draw over the same circle and line.
 */
public class PrintEmptyInputTag extends PrintEmptyMacroInputTag {

  public PrintEmptyInputTag(final Rectangle bounds, final boolean printGrid) {
    super(bounds, printGrid);
  }
}
