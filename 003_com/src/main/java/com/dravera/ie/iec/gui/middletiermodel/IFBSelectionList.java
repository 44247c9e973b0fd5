/*
 * Ordered list of IFBSelection objects with typed indexed access, a size query, a bulk replace and
 * a text dump.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holds a list of FB selection objects
 *
 */

public class IFBSelectionList
{
  
  public List 		getSelectionList()
  {
    return 	_selectionList;
  }
  
  public void          addFBSelection(IFBSelection i)
  {
    this.getSelectionList().add( i );
  }
  
  public int           getSelectioListSize()
  {
    return this.getSelectionList().size();
  }
	
  protected void addBulk(IFBSelectionList i)
  {
    getSelectionList().clear();
    getSelectionList().addAll( i.getSelectionList() );
  }
	
  /**
   * Casts the stored entry back to IFBSelection; an index outside 0 to size minus one throws
   * IndexOutOfBoundsException.
   */
  public IFBSelection getIFBSelectionAt(int i   )
  {
    return (IFBSelection) this.getSelectionList().get( i );    
  }

  private   List _selectionList = new ArrayList();

  public String toString()
  {
  	
    String ret = "IFBSelectionList:\n";
  	
    // Appends each entry's string form on its own line after the header.
    for(int i = 0; i < _selectionList.size(); i++) {
      ret += (_selectionList.get(i) + "\n");
    }
    return ret;
  }
}
