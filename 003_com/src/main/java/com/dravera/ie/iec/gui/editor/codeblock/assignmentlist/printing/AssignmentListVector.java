/*
 * Exposes the symbol-table rows of one composite as a printable component. The constructor fetches
 * the row list from the code block for the given position, and getPrintData returns an inner
 * IPrintData whose only primitive is this instance and whose virtual printing is an
 * AssignmentListPrinting. That printer reads the rows back through getAssighmentList. The drawing
 * and geometry methods draw nothing and report zeros, so the rows reach the page only through the
 * book's list handling.
 */
package com.dravera.ie.iec.gui.editor.codeblock.assignmentlist.printing;

import com.dravera.ie.common.printing.IPrintData;
import com.dravera.ie.common.printing.IPrintPrimitive;
import com.dravera.ie.common.printing.IPrintableComponent;
import com.dravera.ie.common.printing.IVirtualPrinting;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockManager;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.ISymbolTableRowList;

import java.awt.Graphics2D;
import java.util.List;

/**
 * 
 * This class is responsible for creating an TestList/AssignmentList 
 * instance for printout.
 */
public class AssignmentListVector implements IPrintableComponent, IPrintPrimitive
{
  CodeBlockManager _cbManager;
  IPosition  _pos;
  private ISymbolTableRowList _eslist;
  private List _esItems;
  
  public AssignmentListVector(CodeBlockManager cbManager, IPosition position)
  {
    _cbManager = cbManager;
    _pos = position;

    // The manager must already hold a code block. The rows are fetched once here, and
    // getAssighmentList hands out this same list reference.
    _eslist = _cbManager.getCodeBlock().GetSymbolTableForComposite(_pos);
    _esItems = _eslist.getSymbolTableRowList();
  }

  public List getAssighmentList()
  {
    return _esItems;
  }
 
  /* (non-Javadoc)
   * @see com.dravera.ie.common.printing.IPrintPrimitive#preparePrint()
   */
  public void preparePrint()
  {
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see
   * com.dravera.ie.common.printing.IPrintableComponent#getPrintData()
   */
  public IPrintData getPrintData()
  {
    // Each call builds a new inner data object bound to this instance, so every printer created
    // from it reads the same rows.
    return new DefaultPrintData();
  }

  /**
   * (non-Javadoc)
   * @see com.dravera.ie.common.printing.IPrintPrimitive#getHeight()
   */
  public int getHeight()
  {
    // A height of zero, like the zero width and position below, means the layout gives this
    // component no space of its own.
    return 0;
  }

  /**
   * (non-Javadoc)
   * @see com.dravera.ie.common.printing.IPrintPrimitive#getWidth()
   */
  public int getWidth()
  {
    return 0;
  }

  /**
   * (non-Javadoc)
   * @see com.dravera.ie.common.printing.IPrintPrimitive#getX()
   */
  public int getX()
  {
    return 0;
  }

  /**
   * (non-Javadoc)
   * @see com.dravera.ie.common.printing.IPrintPrimitive#getY()
   */
  public int getY()
  {
    return 0;
  }
  
  /**
   * (non-Javadoc)
   * @see com.dravera.ie.common.printing.IPrintPrimitive#print(java.awt.Graphics2D)
   */
  public void print(Graphics2D graphics)
  {
  }

  /**
   * (non-Javadoc)
   * @see com.dravera.ie.common.printing.IPrintPrimitive#print(java.awt.Graphics2D, int, int, int, int)
   */
  public void print(Graphics2D g, int x, int y, int height, int width)
  {
   
  }
 
  /**
   * (non-Javadoc)
   * @see com.dravera.ie.common.printing.IPrintableComponent#setYPosOnPrintout(int)
   */
  public void setYPosOnPrintout(int yPos)
   {
  }

  /**
   * (non-Javadoc)
   * @see com.dravera.ie.common.printing.IPrintableComponent#isSplittingPreventable()
   */
  public boolean isSplittingPreventable()
  {
    // Returning false means this component does not ask to be kept from splitting across pages.
    return false;
  }
  
  private final class DefaultPrintData implements IPrintData
  {
    /**
     * (non-Javadoc)
     * @see com.dravera.ie.common.printing.IPrintData#getPrintPrimitives()
     */
    public final IPrintPrimitive[] getPrintPrimitives()
    {
      // A one-element array holding the enclosing instance, which AssignmentListPrinting casts at
      // index 0.
      return new AssignmentListVector[] { AssignmentListVector.this };
    }

    /**
     * (non-Javadoc)
     * @see com.dravera.ie.common.printing.IPrintData#getVirtualPrinting()
     */
    public final IVirtualPrinting getVirtualPrinting()
    {
      // Passing this data object lets the printer take its primitive array from the same source.
      return new AssignmentListPrinting(this);
    }
  }  
  
}
