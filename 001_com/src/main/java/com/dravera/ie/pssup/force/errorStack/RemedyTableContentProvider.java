/*
 * Adapts a Vector given as viewer input into the element array a JFace structured viewer shows,
 * one entry per Vector element in Vector order; no state is kept between inputs.
 */
package com.dravera.ie.pssup.force.errorStack;

import java.util.ArrayList;
import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class RemedyTableContentProvider implements IStructuredContentProvider
{
  public Object[] getElements(Object inputElement)
  {
    // Input must be a Vector; any other type throws ClassCastException here.
    Vector<?> parent = (Vector<?>) inputElement;
    
    ArrayList<Object> elements = new ArrayList<Object>();
    
    for (int i = 0 ; i < parent.size() ; i++)
      elements.add(i, parent.elementAt(i));      
    
    if (elements.size() == 0)
      return new Object[0];
    
    return elements.toArray();
  }
  
  public void dispose()
  {

  }
  public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
  {

  }
}
