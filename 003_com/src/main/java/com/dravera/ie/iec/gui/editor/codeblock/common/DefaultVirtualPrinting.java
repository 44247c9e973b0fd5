package com.dravera.ie.iec.gui.editor.codeblock.common;

import com.dravera.ie.common.printing.IPrintData;
import com.dravera.ie.common.printing.IPrintPrimitive;
import com.dravera.ie.common.printing.IVirtualPrinting;
import com.dravera.ie.common.printing.PilzVirtualBook;

/**
 * This is the default implementation for block components. It adds the
 * print primitives collected from the print data to the pilz book.
 */
public class DefaultVirtualPrinting implements IVirtualPrinting {
  // Holds the primitives to print
  protected IPrintPrimitive[] _prims;
  
  /**
   * Constructor
   * 
   * @param data The data object from which the virtual printing
   * class collects the primitives
   */
  public DefaultVirtualPrinting(IPrintData data){
    // The primitives are fetched once here, so changes to the data after construction are not seen
    // when printing.
    _prims = data.getPrintPrimitives();
  }
  
  /**
   * Add the primitives of a block to a Pilz book
   * 
   * @param book
   */
  public void addPrintInfoToBook(PilzVirtualBook book) {
    // Update the book for the new element
    book.updateBookInfo();
    // Go over the primitives and add them to the book
    for(int i = 0; i < _prims.length; i++){
      IPrintPrimitive prim = _prims[i];
      if(prim != null) book.addPrimitiveToPage(prim);
    }
  }
}
