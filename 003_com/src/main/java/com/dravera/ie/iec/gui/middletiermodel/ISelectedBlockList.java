/*
 * Keeps an ordered list of selected block names as strings, with indexed access, size, clear and a
 * protected bulk replace.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

public class ISelectedBlockList 
{
private List _SelectedBlockList = null;

/**
 * This is the default constructor
 */
public ISelectedBlockList()
{
    super();
    _SelectedBlockList = new ArrayList();
}

public void addSelectedBlock(String sSelectedBlock)
{
  _SelectedBlockList.add(sSelectedBlock);
}

public List getSelectedBlockList()
{
  return _SelectedBlockList;
}

public void clearList()
{
 _SelectedBlockList.clear();
}

public int getSelectedBlockListSize()
{
  return _SelectedBlockList.size();
}

public String getSelectedBlockAt(int iIndex)
{
  // The cast expects only strings as added by addSelectedBlock, and an index outside 0..size-1
  // throws IndexOutOfBoundsException.
  return (String) _SelectedBlockList.get(iIndex);  
}

protected void addBulk(ISelectedBlockList oobject_ISelectedBlockList)
{
  _SelectedBlockList.clear();
  _SelectedBlockList.addAll(oobject_ISelectedBlockList.getSelectedBlockList());
}

}
