package com.dravera.ie.iec.gui.editor.codeblock.assignmentlist.printing;

import com.dravera.ie.common.printing.IPrintableComponent;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockManager;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;

/**
 * 
 * Holds and returns the implementation (type) of the assignment list printout.
 */
public class AssignmentListOption
{
  private static AssignmentListOption _instance = null;

  /**
   * Created lazily on first call and then reused, so every caller shares one instance.
   */
  public static AssignmentListOption get()
  {
    if (_instance == null)
    {
      _instance = new AssignmentListOption();
    }
    return _instance;
  }
  
  /**
   * Factory method to create appropriate AssignmentListVector.
   * @param cbManager
   * @param compositePosition
   * @return the printable component holding the assignment list of the composite.
   */
  public IPrintableComponent getRowsVector(CodeBlockManager cbManager, IPosition compositePosition) 
  {
    // A new vector is built on each call, and it reads the composite's symbol table rows at that
    // moment.
    return new AssignmentListVector(cbManager, compositePosition);
  }
}
