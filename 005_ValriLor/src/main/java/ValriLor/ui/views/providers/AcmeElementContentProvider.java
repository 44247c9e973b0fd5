/*
 * Supplies a JFace structured viewer with only the AcmeElement objects found in its input and
 * drops everything else. A List input is filtered again on each call. An AcmeEnumeration input is
 * walked once, and the resulting array is kept until inputChanged receives a different object. Any
 * other input, including null, yields the shared empty array.
 */
package ValriLor.ui.views.providers;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class AcmeElementContentProvider implements
    IStructuredContentProvider {

  protected static final Object[] EMPTY = new Object[] {};

  private Object cachedInput;
  private Object[] cachedElements;

  public void dispose() {
  }

  public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    // The inputs are compared by identity, so setting the same input object again keeps the cached
    // array.
    if (newInput != cachedInput) {
      cachedInput = null;
      cachedElements = null;
    }
  }

  @SuppressWarnings("unchecked")
  public Object[] getElements(Object inputElement) {

    if (inputElement instanceof List<?>) {
      List<Object> elements = (List<Object>)inputElement;
      
      // eliminate acme non-elements
      List<Object> copy = new ArrayList<Object>();
      for (Iterator<Object> i = elements.iterator(); i.hasNext(); ) {
        Object element = i.next();
        if (element instanceof AcmeElement) {
          // Keep only AcmeElement for Eclipse
          AcmeElement aEl = (AcmeElement) element;
          copy.add(aEl);      
        }
      }
      
      return copy.toArray();
    } else if (inputElement instanceof AcmeEnumeration) {
      // The cache only answers for the very object that filled it, so a different enumeration
      // falls through and is read anew.
      if (inputElement == cachedInput && cachedElements != null) {
        return cachedElements.clone();
      }
      AcmeEnumeration elements = (AcmeEnumeration)inputElement;
      
      List<Object> copy = new ArrayList<Object>();
      while (elements.moreItems()) {
        Object o = elements.getNextItem();
        if (o instanceof AcmeElement) {
          // Keep only AcmeElement for Eclipse
          AcmeElement aEl = (AcmeElement) o;
          copy.add(aEl);      
        }

      }
      
      cachedInput = inputElement;
      cachedElements = copy.toArray();
      // A copy is returned so that changes a caller makes to the array cannot alter the cache.
      return cachedElements.clone();
    }

    return EMPTY;
  }

}
