package com.dravera.ie.iec.gui.common.pgcomponents;

import com.dravera.ie.common.printing.IPrintPrimitive;
import com.dravera.ie.iec.gui.common.JMultiLineToolTip;
import com.dravera.ie.iec.gui.common.pgcomponents.event.ISelectionListener;
import com.dravera.ie.iec.gui.common.pgcomponents.event.SelectionEvent;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JToolTip;

/**
 * DefaultComponent is the basis for all components such as Label or List
 * currently used in the Doccument. It is capable of holding basic informations
 * about a component such as position width and height as well as handling the
 * basic Events as Focus or Mouse events.
 * <br>When extending this class, one should at least override ...<br>
 * <ol>
 * <li><b><i>getRealComponent()</i></b>The default implementation will <b>not</b>
 * return a real component.</li>
 * <li>public <b><i>clone()</i></b><br>
 * Creation of copies falls into the amongst the responsibility of the specific
 * component, so has to be defined to provide cloning possibility. When the clone()
 * method is called the clone() method of the super class has to body.</li>
 * <li>public <b><i>initialiseRealComponent()</i></b><br>
 * Jump to the next method.</li>
 * <li>public <b><i>addNotify()</i></b><br>
 * It is very important to box the call to the <b>initialiseRealComponent()</b>
 * method into this method.</li>
 * </ol>
 */
public abstract class DefaultComponent implements IPGComponent, IPrintPrimitive
{
  /**
   * List of FocusChange Event Listeners
   */
  private FocusChangeListener[]           _focusListeners   = new FocusChangeListener[ 0 ];

  /**
   * List of Selection Event Listeners
   */
  private List                            _selectionListeners= new ArrayList();

  /**
   * The Listener for Key Events.
   */
  private IPGKeyListener                  _keyListener      = null;

  /**
   * To display Multiline Tooltip
   */
  private static JMultiLineToolTip  toolTip=new JMultiLineToolTip();


////////////////////Fields////////////////////

  /**
   * Width of the Component.
   */
  private int               _width;

  /**
   * Height of the Component
   */
  private int               _height;

  /**
   * Upper-Left X Position of the Component
   */
  private int               _xPos;

  /**
   * Upper-Left Y Position of the Component
   */
  private int               _yPos;

  /**
   * <i>True</i> if Component can obtain Focus .<br>
   * <i>False</i> otherwise.
   */
  private boolean           _focusable         = false;

  /**
   * <i>True</i> if Component is selected.<br>
   * <i>False</i> otherwise.
   */
  private boolean           _selected          = false;

  /**
   * Rectangle Representing Component's bounds.
   */
  private Rectangle         _bounds            = new Rectangle();

  /**
   * Point that is updated when an absolute position is asked for.
   */
  private Point             _sharedPoint       = new Point();

  /**
   * Tooltip text to display
   */
  private String            _toolTipText       = null;

  /**
   * mimimum bounds of component
   */
  private Dimension         _minimumSize       = new Dimension(0, 0);

  /**
   * Parent Panel on which the Component paints
   */
  protected IPGContainer    parent             = null;

  /**
   * The Listeners for Mouse Events
   */
  protected Vector          _mouseListeners    = new Vector();

  /**
   * The Cursor for this Component
   */
  private Cursor            _cursor            = new Cursor(0);

  /**
   * True only while print() is running paint, so that subclasses can check isPrinting() to draw
   * differently for printers.
   */
  private boolean           _isPrinting        = false;
  
  /**
   * The Border to be paint
   */
  private IBorder           _border            = null;
 
  
  /**
   * Default min. width of Rectangle which will be scrolled
   * into view.
   */
  private static final int MINIMUM_SCROLLRECT_WIDTH = 100;
  
  /**
   * Default min. height of Rectangle which will be scrolled
   * into view.
   */
  private static final int MINIMUM_SCROLLRECT_HEIGHT = 130;

  /**
   * Y-Position on a printout.
   */
  private int               _yPosOnPrintout;

  /**
   * Written by setRightMostX. No getter reads it here.
   */
  private int               _X2Position = 0;
    
  /**
   * Constructor Creates a DefaultComponent with the information necessary to the remaining methods.
   * @param parent	Container that the component is to be added to.
   */
  protected DefaultComponent(IPGContainer parent)
  {
    this.parent = parent;
    // The tooltip is static and shared by every component, so each constructor resets its column
    // count to 45.
    toolTip.setColumns(45);
    // Each component listens to its own focus changes so that gaining focus scrolls it into view
    // and every focus change repaints it.
    addFocusChangeListener(new FocusChangeListener()
    {
      public void FocusChanged( FocusChangedEvent event )
      {
        notifyFocusChange( event );
      }
    } );
  }

  /**
   * Does nothing by default.
   */
  public void addNotify()
  {
    // no operation to be performed
  }

  /**
   * Removes any listeners
   */
  public void removeNotify()
  {
    // removeNotify also drops the constructor's own focus listener, so no scroll or repaint
    // follows a later focus change. Selection listeners are kept.
    _keyListener = null;
    _mouseListeners.clear();
    _focusListeners = new FocusChangeListener[ 0 ];
  }


  /**
   * Revalidates the layout of the parent.
   */
  public void revalidate()
  {
    parent.revalidate();
  }


  /**
   * Sets the Listener for Keyboard Events.<br>
   * The application should provide an implementaion of the <br>
   * IPGKeyListener Interface and invoke this method with the Listener as a parameter.
   * @param listener	The Key Listener.
   * @see IPGKeyListener
   */
  public void setKeyListener( IPGKeyListener listener )
  {
    _keyListener= listener;
  }

  /**
   * Returns true if parent is displayable
   * @return true if parent is displayable
   */
  public boolean isDisplayable()
  {
    return(getParent().isDisplayable());
  }

  /**
   * set as if component can be focused or not
   * @param focusable true if component focusable
   */
  public void setFocusable( boolean focusable )
  {
    _focusable = focusable;
  }

  /**
   * Returns true if focusable
   * @return true if focusable, false otherwise
   */
  public final boolean isFocusable()
  {
    return ( _focusable );
  }

  /**
   * requests focus for this component
   */
  public void requestFocus()
  {
    // Asking for focus again while already focused does nothing. Non-focusable components never
    // ask the focus manager.
    if ( isFocusable() && !hasFocus() )
      PGFocusManager.instance().requestFocus(this);
  }


  /**
   * Paints the component
   * @param g Graphics Object used to paint the Component on.
   */
  public void paint(Graphics g)
  {
    paintBorder(g);
  }

  /**
   * Paints this components border
   * @param g Graphics Object used to paint the border on
   */
  protected void paintBorder(Graphics g)
  {
    if(_border != null)
    {
      Rectangle bounds = getBounds();
      // The border is drawn in local coordinates from 0,0 with the component's size, so the
      // caller's Graphics must already be translated to the component.
      _border.paint(g,0,0,bounds.width,bounds.height);
    }
  }
  
  /**
   * repaints component on owners Graphics
   */
  public void repaint()
  {
    JComponent owner = getRealOwner();
    owner.repaint(0,0,owner.getWidth(),owner.getHeight());
  }
  
  /**
   * Sets the x Location of the component.
   * @param x	new x location
   */
  public final void setX( int x )
  {
    // All position and size setters go through setBounds(int,int,int,int), so a subclass
    // overriding it sees every change.
    setBounds(x,_yPos,_width,_height);
  }

  /**
   * Sets the y Location of the component.
   * @param y	new y location
   */
  public final void setY( int y )
  {
    setBounds(_xPos,y,_width,_height);
  }

  /**
   * Sets new Location for the component.
   * @param x		new x location
   * @param y		new y location
   */
  public void setLocation( int x, int y )
  {
    setBounds(x,y,_width,_height);
  }

  /**
   * Sets new Location for the component.
   * @param x		new x location
   * @param y		new y location
   */
  public final void setLocation( double x, double y )
  {
    // Doubles are truncated toward zero, not rounded. For example, 3.9 becomes 3 and -0.5 becomes
    // 0.
    setBounds((int)x,(int)y,_width,_height);
  }


  /**
   * Sets new Location for the component.
   * @param pt		Point with the new location.
   */
  public final void setLocation( Point pt )
  {
    setBounds(pt.x,pt.y,_width,_height);
  }

  /**
   * Returns the x location of the component.
   * @return x Location of the component.
   */
  public final int getX()
  {
    return _xPos;
  }

  /**
   * Returns the y location of the component.
   * @return y Location of the component.
   */
  public final int getY()
  {
    return _yPos;
  }

  /**
   * Returns the location of the component.
   * @return Location of the component in a Point Object.
   */
  public final Point getLocation()
  {
    return new Point(_xPos, _yPos);
  }


  /**
   * Sets the width of the component to the given value.
   * @param width	New Width of the component.
   */
  public final void setWidth( int width )
  {
    setBounds(_xPos,_yPos,width,_height);
  }

  /**
   * Sets the height of the component to the given value.
   * @param height	new height of the component.
   */
  public final void setHeight( int height )
  {
    setBounds(_xPos,_yPos,_width,height);
  }

  /**
   * Sets new size for the component.
   * @param width		New width
   * @param height	New height
   */
  public final void setSize( int width, int height )
  {
    setBounds(_xPos,_yPos,width,height);
  }

  /**
   * Sets new size for the component.
   * @param width		New width
   * @param height	New height
   */
  public final void setSize( double width, double height )
  {
    setBounds(_xPos,_yPos,(int)width,(int)height);
  }


  /**
   * Sets new size for the component.
   * @param newSize	Dimension Object with the new size.
   */
  public final void setSize( Dimension newSize )
  {
    setBounds(_xPos,_yPos,newSize.width,newSize.height);
  }



  /**
   * Returns the size of the component.
   * @return The size of the component as a Dimension Object.
   */
  public final Dimension getSize()
  {
    return new Dimension(_width, _height);
  }


  /**
   * Returns the width of the component
   * @return The width of the component.
   */
  public final int getWidth()
  {
    return _width;
  }


  /**
   * Returns the height of the component.
   * @return the height of the component.
   */
  public final int getHeight()
  {
    return _height;
  }


  /**
   * Sets the size and position of the component
   * @param xPos Upper-Left x Position of the Component
   * @param yPos Upper-Left y Position of the Component
   * @param width The width of the Component
   * @param height The height of the component.
   */
  public void setBounds(int xPos, int yPos, int width, int height)
  {
    _xPos   =   xPos;
    _yPos   =   yPos;
    _width  =   width;
    _height =   height;
  }

  /**
   * sets the bounds
   * @param rect the bounds
   */
  public final void setBounds( Rectangle rect )
  {
    setBounds( rect.x, rect.y, rect.width, rect.height );
  }

  /**
   * returns the absolute bounds of this component
   * @return absolute bounds of this component
   */
  public final Rectangle getAbsoluteBounds()
  {
    Point absPos = getAbsolutePosition();
    // _bounds is shared scratch space, so a clone is returned so that callers cannot alter it.
    _bounds.setBounds( absPos.x, absPos.y, _width, _height );
    return (Rectangle)_bounds.clone();
  }



  public final Rectangle getBounds()
  {
    _bounds.setBounds( _xPos, _yPos, _width, _height );
    return (Rectangle)_bounds.clone();
  }


  /**
   * the parent panel getter
   * @return the panel on which this Component is drawn
   */
  public final IPGContainer getParent()
  {
    return parent;
  }


  /**
   * the focus getter
   * @return true if component has focus, false otherwise
   */
  public boolean hasFocus()
  {
    return ( PGFocusManager.instance().isManagingFocus() && PGFocusManager.instance().getFocusOwner()==this );
  }

  /**
   * Returns the selected state of the component.
   * @return <i>True</i> when the component is selected.<br>
   * <i>False</i> otherwise.
   */
  public final boolean isSelected()
  {
    return _selected;
  }


  /**
   * Sets the selected state of the component.
   * @param selected	selected state. <i>True</i> for selection, <i>False</i> to unselect.
   */
  public void setSelected(boolean selected)
  {
    // Listeners are notified only when the state actually flips. Setting the same value twice
    // fires nothing.
    if (_selected == !selected)
    {
      _selected = selected;
      notifySelectionChange(new SelectionEvent(this));
    }
  }

  /**
   * Returns true if the position of MouseEvent is on the component.
   * @param evt	MouseEvent that is tested.
   * @return True if the MouseEvent is on the component. False otherwise.
   */
  public boolean containsMouseEvent(MouseEvent evt)
  {
    // The test is strict on all edges, so a point exactly on the border, such as x == getX(),
    // counts as outside.
    if (evt.getX() > getX() && evt.getX() < getX() + getWidth())
    {
      if (evt.getY() > getY() && evt.getY() < getY() + getHeight())
        return true;
    }
    return false;
  }

  /**
   * Handles MouseEvents over the component.<br>
   * Notifies any MouseListeners of the event.
   */
  public void doMouseEvent(MouseEvent evt)
  {
    // The size is read once, so listeners added during dispatch are not called for this event.
    int size = _mouseListeners.size();
    for (int i = 0; i < size; i++)
      ((PGMouseEventListener)_mouseListeners.get(i)).mouseAction(evt, this);
  }

  /**
   * Handles Keyborad events.
   * @param evt KeyEvent to be handled.
   */
  public void doKeyEvent(KeyEvent evt)
  {
    if (_keyListener != null)
      _keyListener.handleKeyEvent(evt, this);
  }

  /**
   * Handles MouseEvent when the cursor enters the components space.
   */
  public void mouseEntered(MouseEvent evt)
  {
    int size = _mouseListeners.size();
    for (int i = 0; i < size; i++)
      ((PGMouseEventListener)_mouseListeners.get(i)).mouseEntered(evt, this);
  }

  /**
   * Handles MouseEvent when the cursor exits the components space.
   */
  public void mouseExited(MouseEvent evt)
  {
    int size = _mouseListeners.size();
    for (int i = 0; i < size; i++)
      ((PGMouseEventListener)_mouseListeners.get(i)).mouseExited(evt, this);
  }


  /**
   * Adds the given MouseEvent Listener to the component.
   * @param mouseListener Listener to be added to the component.
   */
  public void addPGMouseEventListener(PGMouseEventListener mouseListener)
  {
    // A duplicate listener is ignored, so each listener receives an event at most once.
    if (!_mouseListeners.contains(mouseListener))
      _mouseListeners.add(mouseListener);
  }

  /**
   * Removes the given MouseEvent Listener from the component.
   * @param mouseListener Listener to be removed from the component.
   */
  public void removePGMouseEventListener(PGMouseEventListener mouseListener)
  {
    _mouseListeners.remove(mouseListener);
  }

  /**
   * sets the tooltip text to display for this component.
   * @param text tool tip text to display
   */
  public void setToolTipText(String text)
  {
    _toolTipText = text;
  }
  
  /**
   * gets the tooltip text for this component.
   * @return text to display
   */
  public String getToolTipText()
  {
    return _toolTipText;
  }
  
  /**
   * gets the tooltip text for this component.
   */
  public String getToolTipText(MouseEvent event)
  {
    return null;
  }
  
  /**
   * gets the tooltip to display
   */
  public JToolTip createToolTip()
  {
    // Every component returns the same tooltip instance.
    return toolTip;
  }
  
  /**
   * @see IPGComponent#getAbsolutePosition()
   */
  public Point getAbsolutePosition()
  {
    // With a parent, the parent's position object is translated in place. Without one, the shared
    // _sharedPoint is reused, so callers must not keep or modify it.
    if(parent != null)
    {
      Point absolutePos = parent.getAbsolutePosition();
      absolutePos.translate(getX(),getY());
      return absolutePos;
    }
    else
    {
      _sharedPoint.setLocation(getX(),getY());
      return _sharedPoint;
    }
  }

  /**
   * @see IPGComponent#getRealOwner()
   */
  public JComponent getRealOwner()
  {
    return getParent().getRealOwner();
  }


  /**
   * sets the minimum size this component can be made
   * @param size new minimum size
   */
  public void setMinimumSize(Dimension size)
  {
    _minimumSize=size;
  }

  /**
   * get the minimum size this component can be made
   * @return size new minimum size
   */
  public Dimension getMinimumSize()
  {
    return _minimumSize;
  }

  /**
   * Adds a focus change Listener to the Component.
   * @param listener Focus change Listener.
   */
  public void addFocusChangeListener( FocusChangeListener listener )
  {
    // A new array is built on every add, so an array already returned by getFocusChangeListeners
    // is not changed by later adds.
    FocusChangeListener[] old=_focusListeners;
    _focusListeners=new FocusChangeListener[old.length + 1];
    for (int i=0; i<old.length; i++)
    {
      _focusListeners[i]=old[i];
    }
    _focusListeners[_focusListeners.length - 1]=listener;
  }

  /**
   * Removes the given Focus Change Listener from the Component.
   * @param listener Listener to be removed.
   */
  public void removeFocusChangeListener( FocusChangeListener listener )
  {
    // Every occurrence of the listener is removed, compared by identity, and the order of the rest
    // is kept.
    Vector temp=new Vector();
    for (int i=0; i < _focusListeners.length; i++)
    {
      if (_focusListeners[i] == listener)
        continue;
      temp.add(_focusListeners[i]);
    }
    Object[] list=temp.toArray();
    _focusListeners=new FocusChangeListener[list.length];
    for(int i=0; i < list.length; i++)
      _focusListeners[i]=(FocusChangeListener)list[i];
  }

  /**
   * Returns the _focusListener.
   * @return _focusListener
   */
  public FocusChangeListener[] getFocusChangeListeners()
  {
    // This returns the internal array itself, not a copy.
    return _focusListeners;
  }

  /**
   * This component only has one cursor type. This method should
   * be overridden if the component has special areas/cursors.
   *
   * @param p point at which the cursor is requested
   * @return cursor to display
   */
  public Cursor getCursor( Point p )
  {
    return _cursor;
  }


  /**
   * Returns a reference to the real swing component on which the
   * focus is to lie. Null is returned if this component returns
   * the same component as from getRealComponent().
   * <br>This implementation returns what's returned from getRealComponent()
   * @return a refernce to the component on which the focus is to lie
   */
  public JComponent getRealFocusComponent()
  {
    return getRealComponent();
  }

  /**
   * Returns the real swing component. The parent of this component should
   * own at least a reference to this component.
   * This method returns a null-reference for this default implementation.
   * Implementations should return the JComponent on which the focus is to lie unless
   * getRealFocusComponent() does not return null. In this case this method
   * should return the real container of the real display components.
   * @return real swing component, a null-reference is returned for this default implementation.
   */
  public JComponent getRealComponent()
  {
    return null;
  }

  /**
   * Initialise Real Component.
   */
  public void initialiseRealComponent()
  {
    // Default is no need to do anything.
  }


  /**
   * @see com.dravera.ie.common.printing.IPrintPrimitive#print(Graphics2D, int, int, int, int)
   */
  public void print(Graphics2D graphics,int printXCoord,int printYCoord, int width, int height)
  {
    // The printing flag is set only for the duration of paint. If paint throws, the flag stays
    // true.
    setPrinting(true);
    paint(graphics);
    setPrinting(false);
  }
  
  /**
   * @see com.dravera.ie.common.printing.IPrintPrimitive#print(Graphics2D)
   */
  public void print(Graphics2D graphics)
  {
    setPrinting(true);
    paint(graphics);
    setPrinting(false);
  }
  
  /**
   * sets the border for this component
   * @param border border to paint
   */
  public void setBorder(IBorder border)
  {
    _border = border;
  }
  
  /**
   * Gets the Border For this Component 
   * @return the Border
   */
  public IBorder getBorder()
  {
    return(_border);
  }

  /**
   * Returns if the component is being painted on a graphics 
   * context of a printer.
   * @return <code>boolean</code> the printing state of this component
   */
  protected final boolean isPrinting()
  {
    return _isPrinting;
  }

  /**
   * Sets if the component is being painted on a graphics 
   * context of a printer.
   * @param printing <code>boolean</code>the printing state of this component
   */
  private void setPrinting(boolean printing)
  {
    _isPrinting = printing;
  }
  
  /**
   * Notifies listeners of the FocusChange
   * @param focusEvent The FocusChange Event.
   */
  protected void notifyFocusChange(FocusChangedEvent focusEvent)
  {
    // Only the component that gained focus scrolls. Every listener call still repaints.
    if(focusEvent.getFocusGainedComponent()==this)
    {
      /* ensure that any area being made visible is a rectangle.
       * so that for areas with zero dimension (height or width, or both), 
       * it has a minimum height and width set. */
      Rectangle rectArea=getBounds();
      if ((rectArea.getWidth()==0.0)||(rectArea.getHeight()==0.0))
      {
        revalidate();
        rectArea.width=MINIMUM_SCROLLRECT_WIDTH;
        rectArea.height=MINIMUM_SCROLLRECT_HEIGHT;
      }
      
      // Only the position is replaced by the absolute one. The size stays as taken above.
      rectArea.x=getAbsolutePosition().x;
      rectArea.y=getAbsolutePosition().y;
      // Temporary focus changes do not scroll the view.
      if (!focusEvent.isTemporary())
      {
        getRealOwner().scrollRectToVisible(rectArea);
      }
    }
    repaint();
  }

  /**
   * Checks if this component overlaps/interseting the give rectangle
   * 
   * @param component The component to check with
   * 
   * @return True if this component overlaps else false;
   */
  public boolean isOverlapping( IPGComponent component )
  {
    // A component never counts as overlapping itself.
    if (component == this ) 
      return false;
    if(CodeBlockUtils.isRectsIntersecting( getAbsoluteBounds(), component.getAbsoluteBounds() ))
    {
      return true;
    }
    return false;
  }
  /**
   * Adds the given SelectionListener to the List.<br>
   * 
   * @param listener The SelectionListener to be added to the list;
   */
  public void addSelectionListener(ISelectionListener listener)
  {
    if (!_selectionListeners.contains(listener))
      _selectionListeners.add(listener);
  }

  /**
   * Removes the given SelectionListener from List;
   * 
   * @param listener The SelectionListner to be removed from the List
   */
  public void removeSelectionListener(ISelectionListener listener)
  {
    _selectionListeners.remove(listener);
  }

  /**
   * Sets the Parent of the Conponent
   * 
   * @param container the Parent to be set.
   */
  public void setParent(final IPGContainer container)
  {
    parent = container;
  }
  
  /**
   * Returns a copy of this component with the given parent and
   * without any listeners.
   *
   * @param parent <code>IPGContainer</code> that is the parent of the clone
   * the parent does not contain the cloned component
   * @return IpgCompoent which is a clone of this
   * @throws CloneNotSupportedException when clone is not supported.
   */
  public IPGComponent clone( final IPGContainer parent)
  throws CloneNotSupportedException
  {
    // This relies on the subclass's clone(). The parent is set before doCloned so that the clone
    // is fully placed before its listeners are reset.
    DefaultComponent clone = (DefaultComponent)clone();
    clone.setParent(parent);
    clone.doCloned();
    return clone;
  }
  
  /**
   * Initialise this component when it has been cloned.
   * <br>When cloned this component is not assigned any listeners
   * Listeners should be set explicitly
   * <br>Overriding classes should ensure that this method is called
   * because this method ensures that no Listeners associated to parent 
   * are associated to this
   */
  public void doCloned()
  {
    // The lists are replaced, not cleared, because after a shallow clone they are shared with the
    // original. Clearing them would strip the original's listeners.
    _focusListeners = new FocusChangeListener[ 0 ];
    _selectionListeners= new ArrayList();
    _keyListener      = null;
    _mouseListeners    = new Vector();

  }

  /**
   * notifies all selectionlisteners of a selection event
   * @param event the selection event
   */
  protected void notifySelectionChange(SelectionEvent event)
  {
    if(_selectionListeners != null)
    {
      for (final Iterator ite =_selectionListeners.iterator(); ite.hasNext();)
      {
        final ISelectionListener listener = (ISelectionListener) ite.next();

        listener.handleSelectionEvent(event);
      }
    }
  }
  
  /**
   * removes the listeners associated with this component
   * <br>Primarily for clones, so that the clones do not have any references 
   * to the parent
   */
  public void removeAllListeners()
  {
    _focusListeners   = new FocusChangeListener[ 0 ];
    _selectionListeners= new ArrayList();
    _keyListener      = null;
    // _mouseListeners is cleared in place, unlike the others. On a clone that has not been through
    // doCloned, this also empties the original's list.
    _mouseListeners.clear();
  }
  
  /**
   * Returns the YPosOnPrintout.
   * @return Y-Position on a printout.
   */
  public int getYPosOnPrintout() 
  {
    return _yPosOnPrintout;
  }
  
  /**
   * Sets the YPosOnPrintout.
   * @param yPosOnPrintout The yPosOnPrintout to set.
   */
  public void setYPosOnPrintout( int yPosOnPrintout ) 
  {
    this._yPosOnPrintout = yPosOnPrintout;
  }

  /**
   * Sets the right most x position for this component.
   * 
   * @param rightPosX Right most x position
   */
  public void setRightMostX(int rightPosX)
  {
    _X2Position = rightPosX;
  }
  
  /**
   * Return boolean value indicating whether component is 
   * preventable from splitting or not.
   * 
   * @return true if the component cannot be split; false otherwise.
   */
  public boolean isSplittingPreventable()
  {
    return false;
  }
  
  
  
}
