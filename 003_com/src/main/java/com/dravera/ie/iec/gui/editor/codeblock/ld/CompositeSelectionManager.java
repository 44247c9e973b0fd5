/*
 * Keeps track of which CompositeElements inside one LDContainer are selected, using each element's
 * logical grid X and Y. Mouse presses, arrow-key moves, model positions and undo/redo all end up
 * in setSelectedComponents. That method reduces the request to a bounding rectangle and hands it
 * to selectElementsInRect, which lets the ICompositeLD model adjust the rectangle. It then
 * re-selects every element inside the result, assigns handle numbers, updates the TEXT_HIGHLIGHTED
 * state and notifies the selection listeners. Navigation shares _currentElem (where the next move
 * starts), _origin (the anchor for shift extension) and _primaryComponent (the anchor for
 * shift-click). When the element array is replaced, setNewComponents must be called so the mouse
 * listener moves to the new elements and _maxX is recomputed.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGFocusManager;
import com.dravera.ie.iec.gui.common.pgcomponents.PGMouseEventListener;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.common.pgcomponents.event.ISelectable;
import com.dravera.ie.iec.gui.common.pgcomponents.event.ISelectionListener;
import com.dravera.ie.iec.gui.common.pgcomponents.event.SelectionEvent;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.EditorComposite;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.SelectionData;
import com.dravera.ie.iec.gui.editor.codeblock.common.AbstractCompositeSelector;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeLD;
import com.dravera.ie.iec.gui.middletiermodel.IElementLD;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;
import com.dravera.ie.iec.gui.middletiermodel.IRectangle;
import com.dravera.ie.iec.gui.middletiermodel.IXYPosition;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoUtils;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class CompositeSelectionManager extends AbstractCompositeSelector implements ISelectable
{
  /**
   * Set together in doMousePressed to the press point in container pixels, clamped at zero, when a
   * plain button-1 press selects a child element.
   */
  private Point _startPoint = new Point(0,0);
  private Point _currentPoint = new Point(0,0);
  /**
   * Set to true on a button-1 press; cleared when the press lands on a PGTextArea at any nesting
   * depth, and on a Ctrl press.
   */
  private boolean _doDrag = false;
  /**
   * Each listener gets a fresh SelectionEvent after selectElementsInRect, clearSelection() and
   * selectAll.
   */
  private ArrayList _selectionListeners = new ArrayList();
  /**
   * Largest logical X over all elements, recomputed from zero in the constructor and
   * setNewComponents; getEndElement, selectEndElement and focusEndElement look for the last
   * element in this column.
   */
  private int _maxX = 0;

  /**
   * Elements currently selected, in the order selectElementsInRect scanned _allComponents rather
   * than the order in which they were requested.
   */
  private Vector _selectedComponents = new Vector();
  /**
   * Every element this manager handles; each one carries _msListener until setNewComponents
   * detaches it.
   */
  private CompositeElement[] _allComponents;
  private mseListener _msListener;
  /**
   * First entry of the array last passed to setSelectedComponents; the shift-click branch of
   * mseListener uses it as the fixed corner of the pixel rectangle.
   */
  private IPGComponent _primaryComponent;
  /**
   * Element from which arrow-key moves and the addToSelection methods start; clearSelection()
   * resets it to null.
   */
  private CompositeElement _currentElem;
  private CompositeElement _origin; // this is the editcontrolcomposite position that last had focus.
  private LDContainer _container;
  /**
   * Press position in container pixel coordinates, written by doMousePressed.
   */
  private int _lastX;
  private int _lastY;
  /**
   * Model that receives each requested selection rectangle and returns the rectangle actually
   * used.
   */
  private ICompositeLD _compo;



  private AutoListener _autoListener = new AutoListener();

  /**
   * Attaches the shared mouse listener to each element and to the container, collects the elements
   * the model already flags as selected, and takes the maximum logical X. A restored selection
   * goes through setSelectedComponents, so it becomes the bounding rectangle of the flagged
   * elements, and _primaryComponent ends up as the first flagged element.
   */
  public CompositeSelectionManager(CompositeElement[] all, LDContainer cont, ICompositeLD compo)
  {
    super(cont);
    _container = cont;
    _allComponents = all;
    _compo = compo;
    _msListener = new mseListener();
    ArrayList temp = new ArrayList();
    for (int i = 0; i < all.length; i++)
    {
      all[i].addPGMouseEventListener(_msListener);
      if(_allComponents[i].getIElementLD().getSelected())
      {
        temp.add(_allComponents[i]);
      }
      _maxX = Math.max(_maxX, all[i].getIElementLD().getLogicalX());
    }
    _container.addPGMouseEventListener(_msListener);
    _primaryComponent = null;
    if(temp.size() > 0)
      setSelectedComponents((CompositeElement[])(temp.toArray(new CompositeElement[0])));

  }

  public void clearFullCompositeSelectionState()
  {
    setFullCompositeSelected(false);
  }

  /**
   * Marks every element selected directly, without calling the model, assigning handles or
   * notifying listeners; selectAll relies on this and notifies the listeners itself.
   */
  public void selectAllComponents()
  {
    _selectedComponents.clear();
    for(int i = 0; i < _allComponents.length; i++)
    {
      _allComponents[i].setSelected(true);
      _selectedComponents.add(_allComponents[i]);
    }
  }

  /**
   * Unlike selectAllComponents, this passes the bounding rectangle of all elements through the
   * model, assigns handles and notifies the listeners.
   */
  public void selectAllMT()
  {
    setSelectedComponents(_allComponents);
  }

  /**
   * Compares the selection's bounding rectangle with the grid: the left edge must be column 0 or 1
   * and the top edge row 0. The right edge must reach at least one column before the end element
   * and the bottom edge the end element's row. Example: end element at (10,4); a selection from
   * (1,0) to (9,4) counts as all. An empty selection gives a rectangle of -1 values and fails the
   * left-edge test.
   */
  public boolean areAllElementsSelected()
  {
    IRectangle selectionRect = getSelectionRect();
    if(    (selectionRect.getTopLeftX() == 0 || selectionRect.getTopLeftX() == 1)
        && selectionRect.getTopLeftY() == 0
        && selectionRect.getBottomRightX() >= getEndElement().getIElementLD().getLogicalX() - 1
        && selectionRect.getBottomRightY() >= getEndElement().getIElementLD().getLogicalY())
    {
      return true;
    }

    return false;
  }

  /**
   * Appends comp and reselects the bounding rectangle, so elements lying between may be selected
   * too. Example: (0,0) already selected plus comp at (2,1) selects every element with X 0..2 and
   * Y 0..1. setSelectedComponents afterwards makes newComps[0] the primary, which is comp only
   * when the selection was empty.
   */
  public void addSelectedComponent(IPGComponent comp)
  {
    int size = _selectedComponents.size();
    if(size == 0)
    {
      _primaryComponent = comp;
    }
    IPGComponent[] newComps = new IPGComponent[size+1];
    for(int i = 0; i < size; i++)
    {
      newComps[i] = (IPGComponent)_selectedComponents.get(i);
    }
    newComps[size] = comp;
    setSelectedComponents(newComps);
  }

  /**
   * Every entry must be a CompositeElement because of the cast below. Only the bounding box of the
   * given elements matters. Example: elements at (3,2) and (1,5) give the rectangle (1,2)-(3,5),
   * and every element inside it is selected. With an empty array the four values stay -1 and that
   * rectangle is passed on.
   */
  public void setSelectedComponents(IPGComponent[] selc)
  {
    super.clearSelection();
    for(int i = 0; i < _allComponents.length; i++)
    {
      _allComponents[i].clearTextSelection();
    }
    int minX = -1;
    int maxX = -1;
    int minY = -1;
    int maxY = -1;
    for(int i = 0; i < selc.length; i++)
    {
      IElementLD eld = ((CompositeElement)selc[i]).getIElementLD();
      if(minX==-1 && minY==-1 && maxX==-1 && maxY==-1)
      {
        // First time through, set up initial values.
        // Set them all initially to the x and y of the
        // first element in the array, then adjust them
        // as needed when analyzing subsequent elements.
        minX = eld.getLogicalX();
        maxX = eld.getLogicalX();
        minY = eld.getLogicalY();
        maxY = eld.getLogicalY();
      }
      minX = Math.min(minX,eld.getLogicalX());
      maxX = Math.max(maxX,eld.getLogicalX());
      minY = Math.min(minY,eld.getLogicalY());
      maxY = Math.max(maxY,eld.getLogicalY());
    }
    IRectangle newRect = new IRectangle();
    newRect.setTopLeftX(minX);
    newRect.setTopLeftY(minY);
    newRect.setBottomRightX(maxX);
    newRect.setBottomRightY(maxY);
    selectElementsInRect(newRect);
    // The primary is set only after selectElementsInRect, so the listeners notified inside that
    // call still see the previous primary component.
    if(selc.length > 0)
    {
      _primaryComponent = selc[0];
    }
    else
    {
      _primaryComponent = null;
    }
  }

  /**
   * The model may return a different rectangle, and the rest of the method works with the returned
   * one. Earlier selected elements are deselected first, so only elements inside the new rectangle
   * stay selected.
   */
  public void selectElementsInRect(IRectangle r)
  {
    r = _compo.setSelection(r);
    int size = _selectedComponents.size();

    for(int i = 0; i < size; i++)
    {
      CompositeElement ce = (CompositeElement)_selectedComponents.get(i);
      ce.setSelected(false);
    }
    _selectedComponents.clear();


    int ctSelected = 0;
    for(int i = 0; i < _allComponents.length; i++)
    {
      CompositeElement ce = _allComponents[i];

      int x = ce.getIElementLD().getLogicalX();
      int y = ce.getIElementLD().getLogicalY();

      // The rectangle may arrive with its corners in either order; each axis accepts values
      // between the two corners in both directions. Example: top-left (4,1) and bottom-right (2,3)
      // still accept x=3, y=2 through the second clause of each pair.
      if( ((x >= r.getTopLeftX() && x <= r.getBottomRightX()) ||
           (x >= r.getBottomRightX() && x <= r.getTopLeftX())   ) &&
          ((y >= r.getTopLeftY() && y <= r.getBottomRightY()) ||
           (y >= r.getBottomRightY() && y <= r.getTopLeftY())       ))
      {

        ++ctSelected;
        _selectedComponents.add(ce);
      }
    }

//---------------------------------------------------------------
// assign handles:
//---------------------------------------------------------------


    for( int i = 0; i < ctSelected; i++)
    {
      CompositeElement ce = (CompositeElement)_selectedComponents.get(i);
      int x = ce.getIElementLD().getLogicalX();
      int y = ce.getIElementLD().getLogicalY();

      int handle = 0;

      // The handle depends on where the element sits in the rectangle: left column top 1, bottom
      // 3, otherwise 6; right column top 2, bottom 4, otherwise 7; middle columns top 5, bottom 8,
      // and interior elements keep 0. A single selected element matches both left and top and gets
      // 1. In a one-row selection the top test wins, so the corners get 1 and 2.
      if(x == r.getTopLeftX())  // handles 1,3, 6
      {
        if(y == r.getTopLeftY())
          handle = 1;
        else if(y == r.getBottomRightY())
          handle = 3;
        else
          handle = 6;
      }
      else if(x == r.getBottomRightX()) // handles 2,4, 7
      {
        if(y == r.getTopLeftY())
          handle = 2;
        else if(y == r.getBottomRightY())
          handle = 4;
        else
          handle = 7;
      }
      else  // handles 5,8
      {
        if(y == r.getTopLeftY())
          handle = 5;
        else if(y == r.getBottomRightY())
          handle = 8;
      }
      ce.setSelected(true, (short)handle);
    }

    // The true value is posted to the event queue and takes effect after the current event
    // finishes, while the false value is set at once.
    if( _selectedComponents.size() > 0 && !selectionContainsOnlyConnections())
    {
      SwingUtilities.invokeLater(new Runnable(){
        public void run()
        {
          PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(true);
        }
      });
    }
    else
    {
      PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(false);
    }



    // The listener count is read once before the loop, so a listener added during notification is
    // not called in this round.
    int ctListeners = _selectionListeners.size();
    for(int i = 0; i < ctListeners; i++)
    {
      ISelectionListener sl = (ISelectionListener)_selectionListeners.get(i);
      sl.handleSelectionEvent(new SelectionEvent(this));
    }
  }

  /**
   * Returns false as soon as an element's class is not exactly CompositeElement (any subclass
   * counts) or its LD type is one of the four listed codes. Otherwise it returns true, and also
   * for an empty selection.
   */
  private boolean selectionContainsOnlyConnections()
  {
     int size = _selectedComponents.size();

     for(int i = 0; i < size; i++)
     {
       if (_selectedComponents.get(i).getClass() != CompositeElement.class) return false;
       short type = ( (CompositeElement) _selectedComponents.get(i)).getIElementLD().
           getLDType();
       if (type == 45 ||
           type == 44 ||
           type == 43 ||
           type == 46)
       {
         return false;
       }
     }

    return true;
  }

  /**
   * Returns a new array, so callers can change it without touching the selection.
   */
  public CompositeElement[] getSelectedComponents()
  {
    CompositeElement[] sels = new CompositeElement[_selectedComponents.size()];
    for(int i = 0; i < sels.length; i++)
    {
      sels[i] = (CompositeElement)_selectedComponents.get(i);
    }
    return sels;
  }

  /**
   * Rebuilds the selection without comp and reselects it. Because a bounding rectangle is
   * selected, an element inside that rectangle comes back. Example: with (0,0), (1,0) and (2,0)
   * selected, removing (1,0) still gives the rectangle 0..2, so (1,0) is selected again. The
   * result reports only whether comp was in the selection before.
   */
  public boolean removeFromSelection(IPGComponent comp)
  {
    boolean ret = _selectedComponents.contains(comp);
    if(ret)
    {
      int size = _selectedComponents.size();
      IPGComponent[] sels = new IPGComponent[size-1];
      int index = 0;
      for(int i = 0; i < size; i++)
      {
        IPGComponent g = (IPGComponent)_selectedComponents.get(i);
        if(g != comp)
        {
          sels[index] = g;
          index++;
        }
      }
      setSelectedComponents(sels);
    }
    return ret;
  }

  public void setNewComponents(CompositeElement[] ces)
  {
    setNewComponents(ces, true);
  }
  public void setNewComponents(CompositeElement[] ces, boolean retainOldSelection)
  {  // Elements that the model marks as selected are selected again
     // after the components have been replaced.
    for(int i = 0; i < _allComponents.length; i++)
    {
      _allComponents[i].removePGMouseEventListener(_msListener);
    }
    _allComponents = ces;
    ArrayList temp = new ArrayList();
    // Starts at 0, so _maxX never drops below column 0 even when every element has a negative X or
    // the array is empty.
    _maxX = 0;

    for(int i = 0; i < _allComponents.length; i++)
    {
      _allComponents[i].addPGMouseEventListener(_msListener);
      if (retainOldSelection)
      {
        if (_allComponents[i].getIElementLD().getSelected())
        {
          temp.add(_allComponents[i]);
        }
      }

      _maxX = Math.max(_maxX, _allComponents[i].getIElementLD().getLogicalX());
    }
    // When no element is flagged, the previous _selectedComponents and _currentElem are kept as
    // they are.
    _primaryComponent = null;
    if (temp.size() > 0)
    {
      CompositeElement[] selComps = (CompositeElement[]) (temp.toArray(new
          CompositeElement[0]));
      setSelectedComponents(selComps);

      // Focus and the current element go to the first flagged element in array order.
      if (selComps.length > 0)
      {
        selComps[0].requestFocus();
        _currentElem = selComps[0];
      }
    }

  }

  /**
   * The container's own elements are cleared only when ec is not this container's editor
   * component.
   */
  public void clearSelection(IEditorComponent ec)
  {
    setFullCompositeSelected(false);

    super.clearSelection(ec);

    if ( _container.getIEditorComponent() != ec) clearSelection();
  }

  /**
   * Resets each selected element's handle to 0, clears text selections, and forgets the primary,
   * current and origin elements so the next arrow-key move falls back to the focus owner.
   * Listeners are notified, but the model's setSelection is not called here.
   */
  public void clearSelection()
  {
    super.clearSelection();

    int size = _selectedComponents.size();
    for(int i = 0; i < size; i++)
    {
      CompositeElement ce = (CompositeElement)_selectedComponents.get(i);
      ce.setSelected(false, (short)0);
    }
    for(int i = 0; i < _allComponents.length; i++)
    {
      _allComponents[i].clearTextSelection();
    }

    _selectedComponents.clear();

    _primaryComponent = null;
    _currentElem = null;
    _origin = null;

    PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(false);

    int ctListeners = _selectionListeners.size();
    for(int i = 0; i < ctListeners; i++)
    {
      ISelectionListener s1 = (ISelectionListener)_selectionListeners.get(i);
      s1.handleSelectionEvent(new SelectionEvent(this));
    }
  }

//======================================================================
// getComponentsInRect
// returns list of composite elements intersecting r
//======================================================================

  public IPGComponent[] getComponentsInRect(Rectangle r)
  {
    Vector vec = new Vector();
    int size = _allComponents.length;

    for(int i = 0; i < size; i++)
    {
      IPGComponent ce = _allComponents[i];
      if( CodeBlockUtils.isRectsIntersecting(r, ce.getBounds()) )
        vec.add(ce);
    }
    size = vec.size();
    IPGComponent[] sels = new IPGComponent[size];
    for(int i = 0; i < size; i++)
    {
      sels[i] = (IPGComponent)vec.get(i);
    }
    return sels;
  }

  public boolean isSelection()
  {
    return _selectedComponents.size() != 0;
  }

  /**
   * Flags the whole composite as selected, so getSelectionData reports the composite instead of a
   * rectangle. The owner of the container must be an EditorComposite for the cast. Its holder
   * container's selection rectangle is cleared before the listeners are notified.
   */
  public void selectAll()
  {
    super.selectAll();
    setFullCompositeSelected(true);
    selectAllComponents();
    EditorComposite frame = (EditorComposite)_container.getRealOwner();
    frame.getHolderContainer().setSelectionRect(null);
    int ctListeners = _selectionListeners.size();
    for(int i = 0; i < ctListeners; i++)
    {
      ISelectionListener s1 = (ISelectionListener)_selectionListeners.get(i);
      s1.handleSelectionEvent(new SelectionEvent(this));
    }
  }

  public void selectFromBottom(int x, int y)
  {
  }

  public void selectFromTop(int x, int y)
  {
  }

  public void setAsMultipleSelection()
  {
  }

  /**
   * Needs a non-null _currentElem. The element below is appended and the bounding rectangle
   * reselected; the current element moves down, but _origin stays, unlike selectDown.
   */
  public void addToSelectionDown()
  {
    CompositeElement c = _currentElem;
    int x = c.getIElementLD().getLogicalX();
    int y = c.getIElementLD().getLogicalY();
    CompositeElement ce = getElementBelow(x, y);
    if(ce != null)
    {
      int size = _selectedComponents.size();
      CompositeElement[] sels = new CompositeElement[size+1];
      for(int i = 0; i < size; i++)
      {
        sels[i] = (CompositeElement)_selectedComponents.get(i);
      }
      sels[size] = ce;
      this.setSelectedComponents(sels);
      _currentElem = ce;
      _currentElem.requestFocus();
      Point point = ce.getAbsolutePosition();
      int theX = point.x;
      int theY = point.y;
      ce.getRealOwner().scrollRectToVisible(new Rectangle(theX, theY,
        sels[0].getWidth(), sels[0].getHeight()));
    }
  }

  /**
   * Falls back to the focus owner when no current element is set, but only if that element lives
   * in this container. If nothing lies below, the selection becomes empty and _currentElem is left
   * unchanged; selectRight and selectLeft instead return without touching the selection.
   */
  public void selectDown()
  {
    CompositeElement[] sels = new CompositeElement[1];
    CompositeElement c = _currentElem;
    if(c == null)
    {
      IPGComponent fo = PGFocusManager.instance().getFocusOwner();
      if(fo instanceof CompositeElement)
      {
        CompositeElement ce = (CompositeElement)fo;
        if(ce.getParent() == _container)
        {
          c = ce;
        }
      }
    }
    if(c == null)
    {
      return;
    }
    int x = c.getIElementLD().getLogicalX();
    int y = c.getIElementLD().getLogicalY();
    CompositeElement ce = getElementBelow(x, y);
    sels[0] = ce;
    if(sels[0] == null)
    {
      sels = new CompositeElement[0];
    }
    this.setSelectedComponents(sels);
    if(sels.length > 0)
    {
      _currentElem = sels[0];
      _origin = _currentElem;
      _currentElem.requestFocus();
      Point point = sels[0].getAbsolutePosition();
      int theX = point.x;
      int theY = point.y;

      sels[0].getRealOwner().scrollRectToVisible(new Rectangle(theX, theY, sels[0].getWidth(), sels[0].getHeight()));
    }
  }


  /**
   * The selection always spans from the fixed _origin to the newly reached element, so repeated
   * presses grow or shrink the rectangle around the anchor. Example: origin (2,1) with element
   * (2,3) below gives the rectangle (2,1)-(2,3); the next press starts from (2,3) while the anchor
   * stays at (2,1).
   */
  public void doShiftDown()
  {
    CompositeElement[] sels;
    if( null == _currentElem)
      return;
    if( null == _origin)
      _origin = _currentElem;

    CompositeElement c = _currentElem;
    int x = c.getIElementLD().getLogicalX();
    int y = c.getIElementLD().getLogicalY();
    CompositeElement ce = getElementBelow(x, y);
    if (null == ce)
      return;
    sels = new CompositeElement[2];
    sels[0] = _origin;
    sels[1] = ce ;
    this.setSelectedComponents(sels);

    if(sels.length > 0)
    {
      _currentElem = sels[1];
      _currentElem.requestFocus();
      Point point = sels[1].getAbsolutePosition();
      int theX = point.x;
      int theY = point.y;

      sels[1].getRealOwner().scrollRectToVisible(new Rectangle(theX, theY, sels[1].getWidth(), sels[1].getHeight()));
    }
  }

  /**
   * An element lies in column x when x falls inside [logicalX, logicalX + cellWidth), so a wide
   * element covers several columns. Among those strictly below y, the one with the smallest Y
   * wins, and NullElements are skipped. Example: x=3, y=1 with (2,5) of width 2 and (3,4) of width
   * 1 picks (3,4). On equal Y the earlier array entry is kept.
   */
  public CompositeElement getElementBelow(int x, int y)
  {
    int tempy = -1;
    CompositeElement retval = null;
    for(int i = 0; i < _allComponents.length; i++)
    {
      CompositeElement ce = _allComponents[i];
      if(x >= ce.getIElementLD().getLogicalX() && x < ce.getIElementLD().getLogicalX()+ce.getCellWidth())
      {
        if(!(ce instanceof NullElement))
        {
          int theY = ce.getIElementLD().getLogicalY();
          if(y < theY)
          {
            if(tempy == -1 || theY < tempy)
            {
              tempy = theY;
              retval = ce;
            }
          }
        }
      }
    }
    return retval;
  }

  /**
   * Selects the topmost element of column 0, focuses it, scrolls it into view and makes it the new
   * anchor. Nothing changes if column 0 has no usable element.
   */
  public void selectFirstElement()
  {
    CompositeElement ce = getFirstElement(0);
    if(ce != null)
    {
      this.setSelectedComponents(new CompositeElement[]{ce});
      ce.requestFocus();
      _currentElem = ce;
      _origin = _currentElem;
      Point point = ce.getAbsolutePosition();
      int theX = point.x;
      int theY = point.y;
      ce.getRealOwner().scrollRectToVisible(new Rectangle(theX, theY, ce.getWidth(), ce.getHeight()));
    }
  }

  public void focusFirstElement() // Same as selectFirstElement but no selection
  {
    CompositeElement ce = getFirstElement(0);
    if(ce != null)
    {
      ce.requestFocus();
      _currentElem = ce;
      _origin = _currentElem;
      Point point = ce.getAbsolutePosition();
      int theX = point.x;
      int theY = point.y;
      ce.getRealOwner().scrollRectToVisible(new Rectangle(theX, theY, ce.getWidth(), ce.getHeight()));
    }
  }

  /**
   * Unlike getElementBelow, this needs an exact X match rather than a cell span, and it only
   * considers Y of 0 or more. It returns the smallest such Y; on ties the earlier array entry is
   * kept, and null if none fits.
   */
  public CompositeElement getFirstElement(int x)
  {
    int tempy = -1;
    CompositeElement retval = null;
    for(int i = 0; i < _allComponents.length; i++)
    {
      CompositeElement ce = _allComponents[i];
      if(ce.getIElementLD().getLogicalX() == x)
      {
        if(!(ce instanceof NullElement))
        {
          int theY = ce.getIElementLD().getLogicalY();
          if(0 <= theY)
          {
            if(tempy == -1 || theY < tempy)
            {
              tempy = theY;
              retval = ce;
            }
          }
        }
      }
    }
    return retval;
  }

  /**
   * Same steps as selectFirstElement, but with the bottom element of column 0.
   */
  public void selectLastElement()
  {
    CompositeElement ce = getLastElement(0);
    if(ce != null)
    {
      this.setSelectedComponents(new CompositeElement[]{ce});
      ce.requestFocus();
      _currentElem = ce;
      _origin = _currentElem;
      Point point = ce.getAbsolutePosition();
      int theX = point.x;
      int theY = point.y;
      ce.getRealOwner().scrollRectToVisible(new Rectangle(theX, theY, ce.getWidth(), ce.getHeight()));
    }
  }

  /**
   * Selects the bottom element of the rightmost column recorded in _maxX.
   */
  public void selectEndElement()
  {
    CompositeElement ce = getLastElement(_maxX);
    if(ce != null)
    {
      this.setSelectedComponents(new CompositeElement[]{ce});
      ce.requestFocus();
      _currentElem = ce;
      _origin = _currentElem;
      Point point = ce.getAbsolutePosition();
      int theX = point.x;
      int theY = point.y;
      ce.getRealOwner().scrollRectToVisible(new Rectangle(theX, theY, ce.getWidth(), ce.getHeight()));
    }
  }

  public void focusLastElement() // Same as selectLastElement but no selection.
  {
    CompositeElement ce = getLastElement(0);
    if(ce != null)
    {
      ce.requestFocus();
      _currentElem = ce;
      _origin = _currentElem;
      Point point = ce.getAbsolutePosition();
      int theX = point.x;
      int theY = point.y;
      ce.getRealOwner().scrollRectToVisible(new Rectangle(theX, theY, ce.getWidth(), ce.getHeight()));
    }
  }


  /**
   * Returns null when column _maxX holds only NullElements or elements with negative Y;
   * areAllElementsSelected calls this result's methods directly.
   */
  public CompositeElement getEndElement()
  {
    return getLastElement(_maxX);
  }

  public void focusEndElement()
  {
// same as above methods but no selection
    CompositeElement ce = getLastElement(_maxX);
    if(ce != null)
    {
      ce.requestFocus();
      _currentElem = ce;
      _origin = _currentElem;
      Point point = ce.getAbsolutePosition();
      int theX = point.x;
      int theY = point.y;
      ce.getRealOwner().scrollRectToVisible(new Rectangle(theX, theY, ce.getWidth(), ce.getHeight()));
    }
  }

  /**
   * Exact X match and Y of 0 or more; the largest Y wins, and on ties the earlier array entry is
   * kept.
   */
  public CompositeElement getLastElement(int x)
  {
    int tempy = -1;
    CompositeElement retval = null;
    for(int i = 0; i < _allComponents.length; i++)
    {
      CompositeElement ce = _allComponents[i];
      if(ce.getIElementLD().getLogicalX() == x)
      {
        if(!(ce instanceof NullElement))
        {
          int theY = ce.getIElementLD().getLogicalY();
          if(0 <= theY)
          {
            if(tempy == -1 || theY > tempy)
            {
              tempy = theY;
              retval = ce;
            }
          }
        }
      }
    }
    return retval;
  }

  /**
   * Mirror of addToSelectionDown using getElementAbove; it also needs a non-null _currentElem.
   */
  public void addToSelectionUp()
  {
    CompositeElement c = _currentElem;
    int x = c.getIElementLD().getLogicalX();
    int y = c.getIElementLD().getLogicalY();
    CompositeElement ce = getElementAbove(x, y);
    if(ce != null)
    {
      int size = _selectedComponents.size();
      CompositeElement[] sels = new CompositeElement[size+1];
      for(int i = 0; i < size; i++)
      {
        sels[i] = (CompositeElement)_selectedComponents.get(i);
      }
      sels[size] = ce;
      this.setSelectedComponents(sels);
      _currentElem = ce;
      _currentElem.requestFocus();
      Point point = ce.getAbsolutePosition();
      int theX = point.x;
      int theY = point.y;
      ce.getRealOwner().scrollRectToVisible(new Rectangle(theX, theY, sels[0].getWidth(), sels[0].getHeight()));
    }
  }

  /**
   * Mirror of selectDown; when nothing lies above, the selection becomes empty.
   */
  public void selectUp()
  {
    CompositeElement[] sels = new CompositeElement[1];
    CompositeElement c = _currentElem;
    if(c == null)
    {
      IPGComponent fo = PGFocusManager.instance().getFocusOwner();
      if(fo instanceof CompositeElement)
      {
        CompositeElement ce = (CompositeElement)fo;
        if(ce.getParent() == _container)
        {
          c = ce;
        }
      }
    }
    if(c == null)
    {
      return;
    }
    int x = c.getIElementLD().getLogicalX();
    int y = c.getIElementLD().getLogicalY();
    CompositeElement ce = getElementAbove(x, y);
    sels[0] = ce;
    if(sels[0] == null)
    {
      sels = new CompositeElement[0];
    }
    this.setSelectedComponents(sels);
    if(sels.length > 0)
    {
      _currentElem = sels[0];
      _origin = _currentElem;
      _currentElem.requestFocus();
      Point point = sels[0].getAbsolutePosition();
      int theX = point.x;
      int theY = point.y;
      sels[0].getRealOwner().scrollRectToVisible(new Rectangle(theX, theY, sels[0].getWidth(), sels[0].getHeight()));
    }
  }


  /**
   * Mirror of doShiftDown: the selection spans from _origin to the element above the current one.
   */
  public void doShiftUp()
  {
    CompositeElement[] sels;

    if( null == _currentElem)
      return;
    if( null == _origin)
      _origin = _currentElem;

    CompositeElement c = _currentElem;
    int x = c.getIElementLD().getLogicalX();
    int y = c.getIElementLD().getLogicalY();
    CompositeElement ce = getElementAbove(x, y);
    if( null == ce )
      return;
    sels = new CompositeElement[2];
    sels[0] = _origin;
    sels[1] = ce ;
    this.setSelectedComponents(sels);

    if(sels.length > 0)
    {
      _currentElem = sels[1];
      _currentElem.requestFocus();
      Point point = sels[1].getAbsolutePosition();
      int theX = point.x;
      int theY = point.y;

      sels[1].getRealOwner().scrollRectToVisible(new Rectangle(theX, theY, sels[1].getWidth(), sels[1].getHeight()));
    }
  }


  /**
   * Same column-span test as getElementBelow, but it looks strictly above y and picks the largest
   * such Y, the nearest one upward.
   */
  public CompositeElement getElementAbove(int x, int y)
  {
    int tempy = -1;
    CompositeElement retval = null;
    for(int i = 0; i < _allComponents.length; i++)
    {
      CompositeElement ce = _allComponents[i];
      if(x >= ce.getIElementLD().getLogicalX() && x < ce.getIElementLD().getLogicalX()+ce.getCellWidth())
      {
        if(!(ce instanceof NullElement))
        {
          int theY = ce.getIElementLD().getLogicalY();
          if(y > theY)
          {
            if(tempy == -1 || theY > tempy)
            {
              tempy = theY;
              retval = ce;
            }
          }
        }
      }
    }
    return retval;
  }

  /**
   * Mirror of addToSelectionDown along the row, using getElementRight.
   */
  public void addToSelectionRight()
  {
    CompositeElement c = _currentElem;
    int x = c.getIElementLD().getLogicalX();
    int y = c.getIElementLD().getLogicalY();
    CompositeElement ce = getElementRight(x, y);
    if(ce != null)
    {
      int size = _selectedComponents.size();
      CompositeElement[] sels = new CompositeElement[size+1];
      for(int i = 0; i < size; i++)
      {
        sels[i] = (CompositeElement)_selectedComponents.get(i);
      }
      sels[size] = ce;
      this.setSelectedComponents(sels);
      _currentElem = ce;
      _currentElem.requestFocus();
      Point point = ce.getAbsolutePosition();
      int theX = point.x;
      int theY = point.y;
      ce.getRealOwner().scrollRectToVisible(new Rectangle(theX, theY, sels[0].getWidth(), sels[0].getHeight()));
    }
  }

  /**
   * Unlike selectDown, an empty result returns early, so the selection and current element stay as
   * they were.
   */
  public void selectRight()
  {
    CompositeElement[] sels = new CompositeElement[1];
    CompositeElement c = _currentElem;
    if(c == null)
    {
      IPGComponent fo = PGFocusManager.instance().getFocusOwner();
      if(fo instanceof CompositeElement)
      {
        CompositeElement ce = (CompositeElement)fo;
        if(ce.getParent() == _container)
        {
          c = ce;
        }
      }
    }
    if(c == null)
    {
      return;
    }
    int x = c.getIElementLD().getLogicalX();
    int y = c.getIElementLD().getLogicalY();
    CompositeElement ce = getElementRight(x, y);

    if( null == ce)
       return;
    sels[0] = ce;
    this.setSelectedComponents(sels);
    if(sels.length > 0)
    {
      _currentElem = sels[0];
      _origin = _currentElem;
      _currentElem.requestFocus();
      Point point = sels[0].getAbsolutePosition();
      int theX = point.x;
      int theY = point.y;

      sels[0].getRealOwner().scrollRectToVisible(new Rectangle(theX, theY, sels[0].getWidth(), sels[0].getHeight()));
    }
  }


  /**
   * Mirror of doShiftDown along the row: the selection spans from _origin to the element right of
   * the current one.
   */
  public void doShiftRight()
  {
    CompositeElement[] sels;
    if( null == _currentElem)
      return;
    if( null == _origin)
       _origin = _currentElem;

    CompositeElement c = _currentElem;
    int x = c.getIElementLD().getLogicalX();
    int y = c.getIElementLD().getLogicalY();
    CompositeElement ce = getElementRight(x, y);
    if (null == ce)
      return;
    sels = new CompositeElement[2];
    sels[0] = _origin;
    sels[1] = ce ;
    this.setSelectedComponents(sels);

    if(sels.length > 0)
    {
      _currentElem = sels[1];
      _currentElem.requestFocus();
      Point point = sels[1].getAbsolutePosition();
      int theX = point.x;
      int theY = point.y;

      sels[1].getRealOwner().scrollRectToVisible(new Rectangle(theX, theY, sels[1].getWidth(), sels[1].getHeight()));
    }
  }

  /**
   * An element lies in row y when y falls inside [logicalY, logicalY + cellHeight). Among those
   * with X strictly greater than x, the smallest X wins. Example: from (1,2), elements at (4,2)
   * and (3,1) with height 2 both cover row 2, and (3,1) is chosen.
   */
  public CompositeElement getElementRight(int x, int y)
  {
    int tempx = -1;
    CompositeElement retval = null;
    for(int i = 0; i < _allComponents.length; i++)
    {
      CompositeElement ce = _allComponents[i];
      if(y >= ce.getIElementLD().getLogicalY() && y < ce.getIElementLD().getLogicalY()+ce.getCellHeight())
      {
        if(!(ce instanceof NullElement))
        {
          int theX = ce.getIElementLD().getLogicalX();
          if(x < theX)
          {
            if(tempx == -1 || theX < tempx)
            {
              tempx = theX;
              retval = ce;
            }
          }
        }
      }
    }
    return retval;
  }

  /**
   * Mirror of addToSelectionRight to the left; it needs a non-null _currentElem.
   */
  public void addToSelectionLeft()
  {
    CompositeElement c = _currentElem;
    int x = c.getIElementLD().getLogicalX();
    int y = c.getIElementLD().getLogicalY();
    CompositeElement ce = getElementLeft(x, y);
    if(ce != null)
    {
      int size = _selectedComponents.size();
      CompositeElement[] sels = new CompositeElement[size+1];
      for(int i = 0; i < size; i++)
      {
        sels[i] = (CompositeElement)_selectedComponents.get(i);
      }
      sels[size] = ce;
      this.setSelectedComponents(sels);
      _currentElem = ce;
      _currentElem.requestFocus();
      Point point = ce.getAbsolutePosition();
      int theX = point.x;
      int theY = point.y;
      ce.getRealOwner().scrollRectToVisible(new Rectangle(theX, theY, ce.getWidth(), ce.getHeight()));
    }
  }

  /**
   * Like selectRight, this returns without change when nothing lies to the left.
   */
  public void selectLeft()
  {
    CompositeElement[] sels = new CompositeElement[1];
    CompositeElement c = _currentElem;
    if(c == null)
    {
      IPGComponent fo = PGFocusManager.instance().getFocusOwner();
      if(fo instanceof CompositeElement)
      {
        CompositeElement ce = (CompositeElement)fo;
        if(ce.getParent() == _container)
        {
          c = ce;
        }
      }
    }
    if(c == null)
    {
      return;
    }
    int x = c.getIElementLD().getLogicalX();
    int y = c.getIElementLD().getLogicalY();
    CompositeElement ce = getElementLeft(x, y);

    if( null == ce)
      return;

    sels[0] = ce;
    this.setSelectedComponents(sels);
    if(sels.length > 0)
    {
      _currentElem = sels[0];
      _origin = _currentElem;
      _currentElem.requestFocus();
      Point point = sels[0].getAbsolutePosition();
      int theX = point.x;
      int theY = point.y;

      sels[0].getRealOwner().scrollRectToVisible(new Rectangle(theX, theY, sels[0].getWidth(), sels[0].getHeight()));
    }
  }

  /**
   * Mirror of doShiftRight: the selection spans from _origin to the element left of the current
   * one.
   */
  public void doShiftLeft()
  {
    CompositeElement[] sels;
    if( null == _currentElem)
      return;
    if( null == _origin)
      _origin = _currentElem;

    CompositeElement c = _currentElem;
    int x = c.getIElementLD().getLogicalX();
    int y = c.getIElementLD().getLogicalY();
    CompositeElement ce = getElementLeft(x, y);
    if (null == ce)
      return;
    sels = new CompositeElement[2];
    sels[0] = _origin;
    sels[1] = ce ;
    this.setSelectedComponents(sels);

    if(sels.length > 0)
    {
      _currentElem = sels[1];
      _currentElem.requestFocus();
      Point point = sels[1].getAbsolutePosition();
      int theX = point.x;
      int theY = point.y;

      sels[1].getRealOwner().scrollRectToVisible(new Rectangle(theX, theY, sels[1].getWidth(), sels[1].getHeight()));
    }
  }


  /**
   * Same row-span test as getElementRight, but it keeps the largest X strictly smaller than x, the
   * nearest element to the left.
   */
  public CompositeElement getElementLeft(int x, int y)
  {
    int tempx = -1;
    CompositeElement retval = null;
    for(int i = 0; i < _allComponents.length; i++)
    {
      CompositeElement ce = _allComponents[i];
      if(y >= ce.getIElementLD().getLogicalY() && y < ce.getIElementLD().getLogicalY()+ce.getCellHeight())
      {
        if(!(ce instanceof NullElement))
        {
          int theX = ce.getIElementLD().getLogicalX();
          if(x > theX)
          {
            if(tempx == -1 || theX > tempx)
            {
              tempx = theX;
              retval = ce;
            }
          }
        }
      }
    }
    return retval;
  }

  public boolean isComponentSelected(IPGComponent comp)
  {
    return _selectedComponents.contains(comp);
  }

  public CompositeElement getCurrentElement()
  {
   return (_currentElem);
  }

  /**
   * Recomputed from the selected elements' logical positions. An empty selection returns all four
   * corners as -1, which areAllElementsSelected and callers comparing edges must allow for.
   */
  public IRectangle getSelectionRect()
  {

    int len = _selectedComponents.size();
    CompositeElement[] arr = new CompositeElement[len];
    for (int i = 0; i < len; i++)
    {
      arr[i] =  (CompositeElement) _selectedComponents.get(i);
    }

    int minX = -1;
    int minY = -1;
    int maxX = -1;
    int maxY = -1;

    for(int i = 0; i < arr.length; i++)
    {
      IElementLD ld = arr[i].getIElementLD();
      if(minX==-1 && minY==-1 && maxX==-1 && maxY==-1)
      {
        // First time through, set up initial values.
        // Set them all initially to the x and y of the
        // first element in the array, then adjust them
        // as needed when analyzing subsequent elements.
        minX = ld.getLogicalX();
        maxX = ld.getLogicalX();
        minY = ld.getLogicalY();
        maxY = ld.getLogicalY();
      }
      minX = Math.min(minX, ld.getLogicalX());
      maxX = Math.max(maxX, ld.getLogicalX());
      minY = Math.min(minY, ld.getLogicalY());
      maxY = Math.max(maxY, ld.getLogicalY());
    }
    IRectangle newRect = new IRectangle();
    newRect.setTopLeftX(minX);
    newRect.setTopLeftY(minY);
    newRect.setBottomRightX(maxX);
    newRect.setBottomRightY(maxY);
    return newRect;
  }

  /**
   * Selects the elements whose pixel bounds meet r, widened to their logical bounding rectangle.
   * Focus is moved into r only when the focused element, if any, is not part of the result.
   */
  public void performMultiSelection(Rectangle r)
  {
    IPGComponent[] comps = getComponentsInRect(r);
    setSelectedComponents(comps);
    CompositeElement toFocus = getFocusedComponent();
    if(toFocus == null  || ( (toFocus != null)  && !toFocus.isSelected()))
    {
      focusElementIn(r, false);
    }
  } // public void performMultiSelection(Rectangle r)

  /**
   * The first component whose top-left corner is not left of or above r's origin is picked first.
   * A later one replaces it only if both its offsets are no larger. Example: r at (10,10) with
   * components at (20,30) then (15,40): the offsets (10,20) and (5,30) do not both shrink, so
   * (20,30) keeps focus.
   */
  public boolean focusElementIn(Rectangle r, boolean multiSelect)
  {
    IPGComponent toFocus = null;
    IPGComponent[] comps = getComponentsInRect(r);
    for(int i = 0; i < comps.length; i++)
    {
      if( (toFocus == null) &&
         (comps[i].getX()-r.x >= 0) &&
          (comps[i].getY()-r.y >= 0) )
      {
        toFocus = comps[i];
      }
      else if( (toFocus != null) &&
               (comps[i].getX()-r.x >= 0) &&
               (comps[i].getX()-r.x <= toFocus.getX()-r.x) &&
               (comps[i].getY()-r.y >= 0) &&
               ( comps[i].getY()-r.y <= toFocus.getY()-r.y) )
      {
        toFocus = comps[i];
      }
    }
    if(toFocus != null && !multiSelect)
    {
     toFocus.requestFocus();
     return true;
   } // if(toFocus != null && !multiSelect)


    if(multiSelect)
    {
      addSelectedComponent(toFocus);
      toFocus.requestFocus();
      return true;
    } // if(multiSelect)


    return false; // If toFocus is null and multiSelect is false, return false;
  } // public boolean focusElementIn(Rectangle r, boolean multiSelect)

  /**
   * Returns the first element in array order that reports focus.
   */
  public CompositeElement getFocusedComponent()
  {
    for(int i = 0; i < _allComponents.length; i++)
    {
      if(_allComponents[i].hasFocus())
      {
        return _allComponents[i];
      } // if(_allComponents[i].hasFocus())
    } // for(int i = 0; i < _allComponents.length; i++)
    return null; // NO component has focus.
  } // public CompositeElement getFocusedComponent()

  /**
   * Also resets the shift-extension anchor, so the next doShift call starts from ce.
   */
  public void setCurrentElement(CompositeElement ce)
  {
    _currentElem = ce;
    _origin = _currentElem;
  }


  /**
   * Considers only elements at or above-left of (x,y) and ranks them by the distance (x - X) + (y
   * - Y). On equal distance the smaller X wins. Example: target (3,3) with (1,3) and (2,2), both
   * at distance 2, picks (1,3). The result is used without a null check, so at least one element
   * must qualify.
   */
  public void selectClosest(int x, int y)
  {
    CompositeElement[] set = _allComponents;
    CompositeElement result = null;
    int closenessDG = -1;

    for(int i = 0; i < set.length; i++)
    { int itemXDG = set[i].getIElementLD().getLogicalX();
      int itemYDG = set[i].getIElementLD().getLogicalY();


      if((itemXDG <= x) && (itemYDG <= y))
      {
        if(result == null)
        {
          result = set[i];
          closenessDG = (x - itemXDG) + (y - itemYDG);
        }
        else
        {
          int newCloseness = (x - itemXDG) + (y - itemYDG);
          if(newCloseness < closenessDG)
          { result = set[i];
            closenessDG = newCloseness;
          }
          else if(newCloseness == closenessDG)
          {
            if(itemXDG < result.getIElementLD().getLogicalX())
            {
              result = set[i];
              closenessDG = newCloseness;
            }

          }
        } // else
      } // if((itemXDG <= x) && (itemYDG <= y))
    } // for(int i = 0; i < set.length; i++)
    // The primary is set again after setSelectedComponents, though that call already made result
    // the first entry.
    this.setSelectedComponents(new IPGComponent[]{result});
    _currentElem = result;
    _primaryComponent = result;

    _origin = _currentElem;
    result.requestFocus();
  }

  public boolean isCompositeSelected()
  {
    return _container.isSelected();
  }

  /**
   * position must be an IXYPosition. When both additional coordinates are at least the base ones,
   * every element inside that inclusive rectangle is selected; otherwise only an element exactly
   * at (XCoord, YCoord). Example: (1,0)-(3,2) selects X 1..3 and Y 0..2, while base (2,1) with
   * additional (0,0) selects only (2,1). _origin is not updated here.
   */
  public void select(IPosition position)
  {
    IXYPosition pos2 = (IXYPosition)position;
    CompositeElement[] sels = _allComponents;

    List selComponentList = new ArrayList();

    for(int i = 0; i < sels.length; i++)
    {
     if( (pos2.getAdditionalXCoord()>=pos2.getXCoord()) &&
         (pos2.getAdditionalYCoord()>=pos2.getYCoord()) )
      { // selecting a rectangle:

        if( (pos2.getXCoord() <= sels[i].getIElementLD().getLogicalX()) &&
            (pos2.getAdditionalXCoord() >= sels[i].getIElementLD().getLogicalX()) &&
            (pos2.getYCoord() <= sels[i].getIElementLD().getLogicalY()) &&
            (pos2.getAdditionalYCoord() >= sels[i].getIElementLD().getLogicalY()) )
        {

          selComponentList.add(sels[i]);
        }
      }
      else
      { // Selecting a single component:

        if( (pos2.getXCoord() == sels[i].getIElementLD().getLogicalX()) &&
            (pos2.getYCoord() == sels[i].getIElementLD().getLogicalY()) )
        {
          selComponentList.add(sels[i]);
        }
      }
    } // for(int i = 0; i < sels.length; i++)

    CompositeElement[] newSel = new CompositeElement[selComponentList.size()];
    for(int i = 0; i < selComponentList.size(); i++)
    {
      newSel[i] = (CompositeElement)selComponentList.get(i);
    }
    this.setSelectedComponents(newSel);

    if(newSel.length>0)
    {
      newSel[0].requestFocus();
      Point point = newSel[0].getAbsolutePosition();
      int theX = point.x;
      int theY = point.y;

      newSel[0].getRealOwner().scrollRectToVisible(new
          Rectangle(theX, theY, newSel[0].getWidth(), newSel[0].getHeight()));

      _currentElem = newSel[0];
    } // if(newSel.length>0)
  }

  public SelectionData getSelectionData()
  {
    // For a fully selected composite, a single position carries the composite index read from the
    // container's editor component, which must be an LDComposite.
    if(isFullCompositeSelected())
    {
      IXYPosition pos = new IXYPosition();
      pos.setCompType((short)3);
      pos.setSelType((short)2);
      pos.setCompositeIndex((short)((LDComposite)_container.getIEditorComponent()).getIndex());
      IPositionList pl = new IPositionList();
      pl.addPosition(pos);
      return new SelectionData("",pl);

    } // if(isFullCompositeSelected())
    else
    {
      // Otherwise a single position describes the bounding box of the selected elements. An empty
      // selection yields -1 for all four coordinates.
      IPositionList pl = new IPositionList();

      int minX = -1;
      int maxX = -1;
      int minY = -1;
      int maxY = -1;


      CompositeElement[] sels = getSelectedComponents();
      for(int i = 0; i < sels.length; i++)
      {
        IElementLD eld = sels[i].getIElementLD();
        // One selected element without model data makes the whole result an empty position list.
        if (eld == null)
        {
          return new SelectionData("", new IPositionList());

        }
        if(minX==-1 && minY==-1 && maxX==-1 && maxY==-1)
        {
          // First time through, set up initial values.
          // Set them all initially to the x and y of the
          // first element in the array, then adjust them
          // as needed when analyzing subsequent elements.
          minX = eld.getLogicalX();
          maxX = eld.getLogicalX();
          minY = eld.getLogicalY();
          maxY = eld.getLogicalY();
        }
        minX = Math.min(minX,eld.getLogicalX());
        maxX = Math.max(maxX,eld.getLogicalX());
        minY = Math.min(minY,eld.getLogicalY());
        maxY = Math.max(maxY,eld.getLogicalY());
      }
      IXYPosition pos = new IXYPosition();
      pos.setCompositeIndex((short)_container.getCompositeIndex());
      pos.setSelType((short)1);
      pos.setCompType((short)3);
      pos.setXCoord(minX);
      pos.setYCoord(minY);
      pos.setAdditionalXCoord(maxX);
      pos.setAdditionalYCoord(maxY);
      pl.addPosition(pos);

      return new SelectionData("", pl);
    }
  }

  /**
   * A listener already in the list, by equals, is not added again, so it is notified only once per
   * change.
   */
  public void addSelectionListener(ISelectionListener sl)
  {
    if(!_selectionListeners.contains(sl))
    {
      _selectionListeners.add(sl);
    }
  }


  /**
   * Reports whether any element is selected; isCompositeSelected asks the container instead.
   */
  public boolean isSelected()
  {
    return isSelection();
  }

  public void removeSelectionListener(ISelectionListener sl)
  {
    _selectionListeners.remove(sl);
  }

  public void setSelected(boolean b)
  {
  }


  public boolean modelContains(short compType)
  {
    return _container.modelContains(compType);
  }

  /**
   * For each logical column, keeps the lowest selected element (largest Y) in a vector indexed by
   * X, then asks isElementBelow whether anything sits under those points. Example: selected (2,1),
   * (2,3) and (4,0) keep (2,3) for column 2 and (4,0) for column 4. Logical X must not be
   * negative, since it is used as an index.
   */
  public boolean isElementBelowSelection()
  {
    Vector v = new Vector();
    int len = _selectedComponents.size();
    for(int i = 0; i < len; i++)
    {
      CompositeElement ele = (CompositeElement)_selectedComponents.get(i);

      int x = ele.getIElementLD().getLogicalX();
      if(v.size() > x && v.get(x) != null)
      {
          // Removing and re-inserting at the same index swaps in the lower point without shifting
          // the other columns.
          if(((Point)v.get(x)).y < ele.getIElementLD().getLogicalY())
        {
          v.remove(x);
          v.add(x, new Point(ele.getIElementLD().getLogicalX(), ele.getIElementLD().getLogicalY()));
        }
      }
      else
      {
        // The vector only grows, so the points of higher columns stay in place.
        v.setSize(Math.max(v.size(), x+1));
        v.set(x, new Point(ele.getIElementLD().getLogicalX(), ele.getIElementLD().getLogicalY()));
      }
    }
    int ctPoints = v.size();
    Vector v2 = new Vector();
    for(int i = 0; i < ctPoints; i++)
    {
      if(v.get(i) != null)
        v2.add(v.get(i));
    }
    ctPoints = v2.size();

    Point[] points = new Point[ctPoints];
    for(int i = 0; i < ctPoints; i++)
    {
      points[i] = (Point)v2.get(i);
    }
    return isElementBelow(points);
  }

  /**
   * True as soon as a non-null element covers a point's column span and lies strictly below it. An
   * empty points array gives false.
   */
  public boolean isElementBelow(Point[] points)
  {
    for(int i = 0; i < _allComponents.length; i++)
    {
      CompositeElement ce = _allComponents[i];
      for(int j = 0; j < points.length; j++)
      {
        int x = points[j].x;
        int y = points[j].y;
        if(x >= ce.getIElementLD().getLogicalX() && x < ce.getIElementLD().getLogicalX()+ce.getCellWidth())
        {
          if(!(ce instanceof NullElement))
          {
            if(y < ce.getIElementLD().getLogicalY())
            {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Works out the largest X over all elements again instead of reading _maxX. Returns true if any
   * selected element sits exactly one column to its left. Example: with the largest X 8, a
   * selected element in column 7 gives true.
   */
  public boolean isElementNextToRightPowerSelected()
  {
    int maxXGP = 0;
    for(int i = 0; i < _allComponents.length; i++)
    {
      maxXGP = Math.max(maxXGP, _allComponents[i].getIElementLD().getLogicalX());
    }
    int ctSels = _selectedComponents.size();
    for(int i = 0; i < ctSels; i++)
    {
      CompositeElement sel = (CompositeElement)(_selectedComponents.get(i));
      if(sel.getIElementLD().getLogicalX() == (maxXGP-1))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Restores the rectangle through the model, then looks for the element whose pixel bounds equal
   * primaryBounds and posts its focusing to the event queue. If none matches, selectFirstElement
   * replaces the restored selection with a single element.
   */
  public void selectAfterUndoRedo(IRectangle selectionRect, Rectangle primaryBounds,
      boolean justAddressFocused)
  {
    boolean componentFound = false;
    selectElementsInRect(selectionRect); // This sets _selectedComponents
    for(int i = 0; i < _allComponents.length; i++)
    {
      if(primaryBounds != null && _allComponents[i].getBounds().equals(primaryBounds))
      { componentFound = true;
        // focus the matching component later on the event queue.
        SwingUtilities.invokeLater(new UndoFocuser(i,justAddressFocused));
        break;
      }
    } // for(int i = 0; i < _allComponents.length; i++)
    if(!componentFound)
    { selectFirstElement();
    } // if(!componentFound)
  }
//=============================================
// UndoFocuser - helper class
//=============================================
  private class UndoFocuser implements Runnable
  {
  /**
   * Index into _allComponents, read again when run executes on the event queue.
   */
  private int _i = 0;
  private boolean _justAddressFocused;
  public UndoFocuser(int i, boolean justAddressFocused)
    {
      _i = i;
      _justAddressFocused = justAddressFocused;
    } // public UndoFocuser(int i, boolean justAddressFocused)
  /**
   * Focusing and scrolling run between blockNewTransactions and unblockNewTransactions, so the
   * undo manager gets no new transactions while they happen.
   */
  public void run()
    {
      // Block new undo transactions while the focus is moved.
      UndoMgr theUndoRedo = UndoUtils.getUndoMngr();
      if(theUndoRedo != null)
      { theUndoRedo.blockNewTransactions();
      } // if(theUndoRedo != null)


      // The flag chooses between address focus and the element's normal focus.
      if(_justAddressFocused)
      {
        _allComponents[_i].requestAddressFocus();
      } // if(_justAddressFocused)
      else
      {
        _allComponents[_i].requestFocus();
      } // else if(_justAddressFocused)
      // The current element moves to the focused one, but _origin is left unchanged.
      _currentElem = _allComponents[_i];
      Point point = _allComponents[_i].getAbsolutePosition();
      int theX = point.x;
      int theY = point.y;
      _allComponents[_i].getRealOwner().
          scrollRectToVisible(new Rectangle(theX, theY, _allComponents[_i].
          getWidth(), _allComponents[_i].getHeight()));
      if(theUndoRedo != null)
      { theUndoRedo.unblockNewTransactions();
      } // if(theUndoRedo != null)
    } // public void run()
  } // private class UndoFocuser implements Runnable


  public boolean isStandAloneFrame()
  {
    boolean standAlone = false;
    if (_container.isStandAlone())
    {
      standAlone = true;
    }
    return standAlone;
  }

//=============================================
// mseListener <Inner Class>
//=============================================

  class mseListener implements PGMouseEventListener
  {

    public void mouseAction(MouseEvent me, IPGComponent pgc)
    {
      // Mouse moves and releases stop auto drag, and a release also clears the rubber-band
      // rectangle drawn on the container.
      if(me.getID()==MouseEvent.MOUSE_MOVED)
      {
        CodeBlockUtils.stopAutoDrag();
      }
      else if(me.getID()==MouseEvent.MOUSE_DRAGGED)
      {
        mouseDragged(me, pgc);
      }
      else if(me.getID()==MouseEvent.MOUSE_RELEASED)
      {
        CodeBlockUtils.stopAutoDrag();
        _container.setSelectionRect(null);
      }
      else if( (me.getID()==MouseEvent.MOUSE_PRESSED) &&
               ( (me.getModifiersEx() & MouseEvent.CTRL_DOWN_MASK) ==
                MouseEvent.CTRL_DOWN_MASK) )
      {
        // control mouse press:
        CodeBlockUtils.stopAutoDrag();
        _doDrag = false;
        if(pgc != _container)
        {

          // An unselected element is added, which may widen the rectangle. A selected one goes
          // through removeFromSelection and may reappear if it lies inside the remaining
          // rectangle.
          if(isComponentSelected(pgc)==false)
          {
            addSelectedComponent(pgc);
            if(pgc instanceof CompositeElement)
            {
              _currentElem = (CompositeElement)pgc;
            }
            pgc.requestFocus();
          } // if(isComponentSelected(pgc)==false)
          else
          {
            //now we have to remove the selected component
            pgc.requestFocus();
            removeFromSelection(pgc);
          }
        } // if(pgc != _container)
      }
      else if( (me.getID()==MouseEvent.MOUSE_PRESSED) &&
               ( (me.getModifiersEx() & MouseEvent.SHIFT_DOWN_MASK) ==
                MouseEvent.SHIFT_DOWN_MASK )             )
      {
        // Shift-click selects by pixel overlap between the primary component and the click point.
        // Example: primary at (100,40) of size 50x20 and a click at local (5,5) on a component at
        // (300,80) give the range 100..305 in X and 40..85 in Y. When the click lies left of or
        // above the primary, the primary's width or height is added to the far edge.
        if(_primaryComponent != null)
        {
          CodeBlockUtils.stopAutoDrag();
          IPGComponent oldPrim = _primaryComponent;
          IPGComponent[] sels;

          //Find the bounding rectangle of the selection:
          int topX;
          int bottomX;
          int topY;
          int bottomY;

          Vector newSels = new Vector();

          if (_primaryComponent.getX() < me.getPoint().x + pgc.getX())
          {
            topX = _primaryComponent.getX();
            bottomX = me.getPoint().x + pgc.getX();
          }
          else
          {
            topX = me.getPoint().x + pgc.getX();
            bottomX = _primaryComponent.getX() + _primaryComponent.getWidth();
          }
          if (_primaryComponent.getY() < me.getPoint().y + pgc.getY())
          {
            topY = _primaryComponent.getY();
            bottomY = me.getPoint().y + pgc.getY();
          }
          else
          {
            topY = me.getPoint().y + pgc.getY();
            bottomY = _primaryComponent.getY() + _primaryComponent.getHeight();
          }

          // Iterate through all components that we have
          // and find intersections within this selection
          boolean bottomY2 = false;
          boolean bottomX2 = false;
          for(int i = 0; i < _allComponents.length; i++)
          {
            IPGComponent ce = _allComponents[i];
            // Figure out what the bottom Y
            // and what the bottom X coord for ce is.
            int myBottomY = ce.getY()+ce.getHeight();
            int myBottomX = ce.getX()+ce.getWidth();

            // one of the bottom coords lies within the testrect Y values
            if (ce.getY() >= topY && ce.getY() < bottomY)
            {
              bottomY2 = true;
            }
            else if (myBottomY > topY && myBottomY < bottomY)
            {
              bottomY2 = true;
            }

            // one of the bottom coords lies within the testrect X values
            if (ce.getX() >= topX && ce.getX() < bottomX)
            {
              bottomX2 = true;
            }
            else if (myBottomX > topX && myBottomX < bottomX)
            {
              bottomX2 = true;
            }

            // now test them all together
            if ( bottomX2 && bottomY2)
            {
              // ce at least partially overlaps with the testrect.
              newSels.add(ce);
            }
            // reset the flags here and iterate through allIds again.
            bottomY2 = false;
            bottomX2 = false;
          }
          int ctSels = newSels.size();
          sels = new IPGComponent[ctSels];
          for(int i = 0; i < ctSels; i++)
          {
            sels[i] = (IPGComponent)newSels.get(i);
          }
          CompositeSelectionManager.this.setSelectedComponents(sels);

          // setSelectedComponents replaced the primary with sels[0]; restoring it keeps the anchor
          // fixed across repeated shift-clicks.
          _primaryComponent = oldPrim;

          if(pgc instanceof CompositeElement)
          {
            _currentElem = (CompositeElement)pgc;
            _currentElem.requestFocus();
          }

        } // if(_primaryComponent != null)
        else
        {
          // With no anchor yet, a shift-press behaves like a plain press and sets one.
          doMousePressed(me, pgc);
        }
      }
      else if(me.getID()==MouseEvent.MOUSE_PRESSED)
      {
        doMousePressed(me, pgc);
      } // else if(me.getID()==MouseEvent.MOUSE_PRESSED)
    } // public void mouseAction(MouseEvent me, IPGComponent pgc)

    /**
     * Acts only on button 1. Press coordinates are turned into container pixels and clamped at
     * zero before being stored as the start point.
     */
    private void doMousePressed(MouseEvent me, IPGComponent pgc)
    {
      CodeBlockUtils.stopAutoDrag();

      if(me.getButton() == MouseEvent.BUTTON1)
      {
        _doDrag = true;
        int gx = 0;
        int gy = 0;

        if (pgc != _container)
        {
          gx = Math.max((me.getX() + pgc.getX()), 0);
          gy = Math.max((me.getY() + pgc.getY()), 0);
        }
        else
        {
          gx = Math.max(me.getX(), 0);
          gy = Math.max(me.getY(), 0);
        }

        // A press on a child component selects nothing; a press on
        // a text area disables dragging.
        if (pgc != _container)
        {
          boolean isSelectedComp = true;

          // for containers, need to drill down to find if the area under the
          // event is clickable
          if (pgc instanceof IPGContainer)
          {
            IPGContainer conTainer = (IPGContainer) pgc;

            IPGComponent[] theComponents = conTainer.getPGComponents();
            for (int i = 0; i < conTainer.getPGComponentCount(); i++)
            {
              if ( theComponents[i].containsMouseEvent(me) == true)
              {
                isSelectedComp = false;
                if (theComponents[i] instanceof PGTextArea)
                {
                  _doDrag = false;
                }
              }
            }
          }
          else
          {
            if (pgc instanceof PGTextArea)
            {
              _doDrag = false;
            }
            else
            {
              _doDrag = true;
            }
          }

          if (isSelectedComp == false)
          {
            setSelectedComponents(new IPGComponent[0]);
          }
          else // Only start a startpoint if the above checks let it go...
          {
            _startPoint = new Point(gx, gy);
            _currentPoint = _startPoint;
            pgc.requestFocus();
            // A single element is selected through the rectangle path, so it gets handle 1 and
            // becomes the primary.
            setSelectedComponents(new IPGComponent[] {pgc});
          }
        }
        else ///  pgc == _container
        {  // look for text areas under the press inside the elements:
          for (int i=0; i<_allComponents.length; i++)
          {
             // For presses on the container, each element under the point is searched for text
             // areas. The event is moved into the element's coordinates and back again, so the
             // later use of me.getX() sees the original values.
             if(_allComponents[i].containsMouseEvent( me) == true)
             {
               if (  _allComponents[i] instanceof IPGContainer  )
               {
                 IPGContainer lcontainer = (IPGContainer)_allComponents[i];
                 me.translatePoint(-1 * lcontainer.getX(),-1 * lcontainer.getY());
                 checkMousePressedComponent( lcontainer,    me);
                 me.translatePoint( 1 * lcontainer.getX(),  1 * lcontainer.getY());
               }
             }
           }
         }

        if (pgc != _container)
        {
          _lastX = me.getX() + pgc.getX();
          _lastY = me.getY() + pgc.getY();
        }
        else
        {
          _lastX = me.getX();
          _lastY = me.getY();
        }

        // Current element and anchor follow any press on an element, even when the press cleared
        // the selection.
        if (pgc instanceof CompositeElement)
        {
          _currentElem = (CompositeElement)pgc;
          _origin = _currentElem;
        }

      }
    }

    /**
     * Walks nested containers under the event, moving the point into each child's coordinates and
     * restoring it afterwards. Its only effect is to disable dragging when a PGTextArea is hit.
     */
    private void checkMousePressedComponent(IPGContainer lcont, MouseEvent lme)
    {
      IPGComponent[] pgcs = lcont.getPGComponents();
      for (int i=0; i<lcont.getPGComponentCount(); i++)
      {
        if( pgcs[i].containsMouseEvent(lme) )
        {
          if(pgcs[i] instanceof IPGContainer)
          {
            lme.translatePoint(-1 * pgcs[i].getX(),-1 * pgcs[i].getY());
            checkMousePressedComponent((IPGContainer)pgcs[i], lme);
            lme.translatePoint( 1 * pgcs[i].getX(), 1 * pgcs[i].getY());
          }
          else
          {
            if (pgcs[i] instanceof PGTextArea)
            {
              _doDrag = false;
            }
          }

        }
      }

    }




    public void mouseEntered(MouseEvent me, IPGComponent pgc)
    {
    }

    /**
     * Only leaving the container clears the rubber-band rectangle; leaving an element does not.
     */
    public void mouseExited(MouseEvent me, IPGComponent pgc)
    {
      if(pgc == _container)
      {
        _container.setSelectionRect( null);
      }
    }

    public void mouseDragged(MouseEvent me, IPGComponent pgc)
    {
    }
  } // class mseListener
  class AutoListener implements
          CodeBlockUtils.AutoScrollListener
  {
    /**
     * Restarts the timer on the current code block frame's code manager's selection manager, which
     * is reached through CodeBlockUtils rather than through this object.
     */
    public void finishedScrolling(Point newAutoStart, Point newAutoEnd, int xInc, int yInc)
    {
      CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getSelectionManager()
          .startTimer(newAutoStart, newAutoEnd, xInc, yInc);
    }

    /**
     * Draws r on the container, then selects the elements whose pixel bounds meet it.
     */
    public void setSelectionRect(Rectangle r)
    {
      _container.setSelectionRect(r);
      performMultiSelection(r);
    }
  } // class AutoListener
}
