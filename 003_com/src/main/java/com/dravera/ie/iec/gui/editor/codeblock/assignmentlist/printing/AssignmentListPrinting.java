/*
 * Places an assignment list on a virtual book page. The constructor keeps the print primitives
 * from the print data, and addPrintInfoToBook refreshes the book, reads the first primitive as an
 * AssignmentListVector and adds its rows to the page only when there is at least one row.
 */
package com.dravera.ie.iec.gui.editor.codeblock.assignmentlist.printing;

import com.dravera.ie.common.printing.IPrintData;
import com.dravera.ie.common.printing.IPrintPrimitive;
import com.dravera.ie.common.printing.IVirtualPrinting;
import com.dravera.ie.common.printing.PilzVirtualBook;

import java.util.List;

/**
 * 
 * This class is responsible for adding the TestList/AssignmentList to the printPage.
 *
 */
public  class AssignmentListPrinting implements IVirtualPrinting
{
  protected IPrintPrimitive[] _prims;

  private AssignmentListVector _table;

  public AssignmentListPrinting(final IPrintData data)
  {
    _prims = data.getPrintPrimitives();
  }

  /* (non-Javadoc)
   * @see com.dravera.ie.common.printing.IVirtualPrinting#addPrintInfoToBook(com.dravera.ie.common.printing.PilzVirtualBook)
   */
  public void addPrintInfoToBook(PilzVirtualBook book)
  {
    book.updateBookInfo();
    
    // The cast needs index 0 to hold an AssignmentListVector, which the print data of that class
    // always supplies as its only element.
    _table = (AssignmentListVector)_prims[0];
    List assighmentList = _table.getAssighmentList();
    
    if(assighmentList.size() > 0)
    {  
      book.addListToPage(assighmentList);
    }
  }
}
