package com.dravera.ie.iec.gui.editor.codeblock.ld;

import com.dravera.ie.iec.gui.common.pgcomponents.DefaultContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.IGraphicsObject;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeLD;
import com.dravera.ie.iec.gui.middletiermodel.IElementLD;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Creates a CompositeElement which represents a LD element on the screen
 */
public class CompositeElement extends DefaultContainer implements FocusChangeListener, Cloneable, AddressFocusable {

  /**
   * The graphics object representing the elements painting area
   */
  private IGraphicsObject _painter;

  /**
   * The element's logical parent
   */
  private ICompositeLD _compo;

  /**
   * The logical model data represented by this element
   */
  private IElementLD _elem;

  /**
   * Flag set during power flow to describe whether the element powerflow value is
   * true (1) or false (0).
   */
  private short _powerflowValue = 0;

  /**
   * Flag set during power flow to describe whether this element powerflow is
   * running.
   */
  private boolean _powerflowRunning = false;

  /**
   * An interface to the logic performed by the composite selection manager
   */
  private CompositeSelectionManager _selMan;

  /**
   * focused is a flag set when the element has the focus
   */
  private boolean focused = false;

  /**
   * selected is a flag set when the element is selected
   */
  private boolean selected = false;

  /**
   * the selection position passed on to the painter
   */
  private short _selectionPos = 0;

  /**
   * <p>
   * Constructor for the composite element object
   *
   * @param painter
   *                   the class responsible for drawing the element on screen
   * @param viewPort
   *                   The viewPort in which this element is drawn
   * @param ownerLD
   *                   The <code>ICompositeLD</code> in which this element
   *                   is to be added
   * @param wrappedLDElement
   *                   The <code>IElementLD</code> which this object
   *                   represents
   * @param selectionMgr
   *                   The selection manager of the composite
   */
  public CompositeElement(final IGraphicsObject painter, final DefaultContainer viewPort, final ICompositeLD ownerLD,
          final IElementLD wrappedLDElement, final CompositeSelectionManager selectionMgr) {
    // The element takes the painter's size; the painter must be non-null.
    super(viewPort);
    this._painter = painter;
    this._compo = ownerLD;
    this._elem = wrappedLDElement;
    this._selMan = selectionMgr;
    setSize(this._painter.getSize().width, this._painter.getSize().height);
    addFocusChangeListener(this);
    setFocusable(true);

  }

  @Override
  public void requestAddressFocus() {
    // not implemented here
  }

  /**
   * Sets any back-references to owning objects to null, including the parent.
   */
  public void removeReferences() {
    // Detaches the element from owner, model and selection manager; after this, calls that use the
    // painter or selection manager fail until resetValues is called.
    this.parent = null;
    this._painter = null;
    this._compo = null;
    this._elem = null;
    this._selMan = null;
    this.selected = false;
    this._selectionPos = 0;
    this._powerflowRunning = false;
    this._powerflowValue = 0;
    this.removeFocusChangeListener(this);
  }

  /**
   * Resets subcomponents with new links if this is copy pasted or loaded
   */
  public void resetValues(final IGraphicsObject elementPainter, final DefaultContainer viewPort, final ICompositeLD currentLD,
          final IElementLD currentLDElement, final CompositeSelectionManager selectionMgr) {

    // Rebinds a cloned or loaded element to new owners and clears selection and power flow state.
    this.parent = viewPort;

    this._painter = elementPainter;
    this._compo = currentLD;
    this._elem = currentLDElement;
    this._selMan = selectionMgr;
    setSize(this._painter.getSize().width, this._painter.getSize().height);
    this.selected = false;
    this._selectionPos = 0;
    this._powerflowRunning = false;
    this._powerflowValue = 0;
    // Removing first keeps the element registered as its own listener once, not twice.
    this.removeFocusChangeListener(this);
    this.addFocusChangeListener(this);

  }

  public IElementLD getIElementLD() {
    return this._elem;
  }

  protected ICompositeLD getICompositeLD() {
    return this._compo;
  }

  /**
   * Indicates whether this element is selected
   *
   * @param status
   *                   If true then the element is to be rendered as selected
   * @param selectionPos
   *                   the selection position passed on to the painter
   */
  public void setSelected(final boolean status, final short selectionPos) {
    this.selected = status;
    this._selectionPos = selectionPos;
    this.repaintRealOwner();
  }

  /**
   * Indicates whether this element is selected
   *
   * @param status
   *                   If true then the element is to be rendered as selected
   */

  @Override
  public void setSelected(final boolean status) {
    this.setSelected(status, (short) 0);
  }

  /**
   * Paints this element onto the given graphic
   *
   * @param g2d
   *                   Graphic to draw this object on
   *
   * @see java.awt.Component#paint(java.awt.Graphics)
   */

  @Override
  public void paint(final Graphics g2d) {
    // The colour is restored after the painter draws so later painting is unaffected.
    super.paint(g2d);
    final Color oldColour = g2d.getColor();
    boolean focusedAnd = false;
    if (hasFocus()) {
      focusedAnd = true;
    }
    // The focus flag passed is hasFocus(), not the focused field.
    this._painter.paint(g2d, this.selected, focusedAnd, this._selectionPos, this._powerflowRunning, this._powerflowValue, isPrinting(),
            getSize());
    g2d.setColor(oldColour);
  }

  @Override
  public String getToolTipText() {
    return null;
  }

  /**
   * Handler for the focus event. The method now just repaints the element
   *
   * @see com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener#FocusChanged(com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent)
   */

  @Override
  public void FocusChanged(final FocusChangedEvent theEvent) {
    // Only this element's own gain or loss changes the flag; other focus events are ignored.
    if (theEvent.getFocusGainedComponent() == this) {
      this.focused = true;
      repaint();
    } else if (theEvent.getFocusLostComponent() == this) {
      this.focused = false;
      repaint();
    }
  }

  /**
   * CompositeElements have no real component.
   *
   * @return null
   */
  @Override
  public JComponent getRealComponent() {
    return null;
  }

  /**
   * <p>
   * Performs the action required when a mouse event occurs on the object. After
   * the superclass has handled the event it is passed on to the first
   * subcomponent whose bounds contain it.
   *
   * @param theEvent
   *                   The java awt mouse event.
   * @see com.dravera.ie.iec.gui.common.pgcomponents.DefaultContainer#doMouseEvent(java.awt.event.MouseEvent)
   */

  @Override
  public void doMouseEvent(final MouseEvent theEvent) {

    // Only the first child containing the event receives it.
    super.doMouseEvent(theEvent);
    // get the pgcomponents from the superclass
    final IPGComponent[] theComponents = getPGComponents();
    for (int i = 0; i < theComponents.length; i++) {

      if (theComponents[i].containsMouseEvent(theEvent)) {
        // if the event occured in the components bounds
        theComponents[i].doMouseEvent(theEvent);
        return;
      }
    }

  }

  /**
   * Getter for the number of cells this element occupies vertically.
   *
   * @return The cellHeight value
   */

  public int getCellHeight() {
    // Base elements fill one cell; subclasses such as CompareElement return larger sizes.
    return 1;
  }

  /**
   * Getter for the number of cells this element occupies horizontally.
   *
   * @return The cellWidth value
   */

  public int getCellWidth() {
    return 1;
  }

  /**
   * Requests the focus and makes this element the only selected and the current
   * element of the selection manager.
   */
  public void focusSingleElement() {

    // Focus first, then this element becomes the sole selection and the current element.
    this.requestFocus();
    this._selMan.setSelectedComponents(new IPGComponent[] { this });
    this._selMan.setCurrentElement(this);

  }

  /**
   * <p>
   * Called by the ViewPort to inform this element that the underlying logical
   * model has changed (and presumably the display needs to be updated). Not
   * relevant for CompositeElements.
   */
  public void update() {
    // not relevant for CompositeElements
  }

  /**
   * <p>
   * Informs this element that a word value has changed. Not relevant for
   * CompositeElements.
   */
  public void updateWordElement(final String varName, final String varAddress) {
    // Not relevant for Composite elements.
  }

  /**
   * Clears any selected text in the element. Not relevant for CompositeElements.
   *
   * @see com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea#clearSelection()
   */
  public void clearTextSelection() {
    // not relevant for CompositeElements
  }

  /**
   * Notifies the element that the on/offline state has changed (and
   * presumably the display needs to be updated to reflect this fact). Not
   * relevant for CompositeElements.
   *
   * @param isOnline
   *                   true if the element display is to be read only
   */
  public void setReadOnly(final boolean isOnline) {
    // not relevant for CompositeElements
  }

  /**
   * @return true if power flow is running for this element
   */
  public boolean isPowerflowRunning() {
    return this._powerflowRunning;
  }

  /**
   * @return 1 if the powerflow value for this element is true, and 0 if the
   *         powerflow value for this element is false.
   */
  public short getPowerflowValue() {
    return this._powerflowValue;
  }

  public void setPowerflowRunning(final boolean status) {
    this._powerflowRunning = status;

  }

  public void setPowerflowValue(final boolean value) {
    // Stored as 1 or 0 for the painter.
    if (value == true) {
      this._powerflowValue = 1;
    } else {
      this._powerflowValue = 0;
    }
  }

  @Override
  public void doKeyEvent(final KeyEvent theEvent) {
    // Key events are always forwarded to the parent after local handling; a null parent fails
    // here.
    super.doKeyEvent(theEvent);
    this.getParent().doKeyEvent(theEvent);
  }

  /**
   * set types for display mapping on the element fields; overridden in sub
   * components where relevant
   *
   * @param theType
   *                   the display type
   */
  public void setDisplayType(final short theType) {
    // This is implemented by all children in which this is relevant.
  }

  /**
   * Clones this composite element and resets its values.
   *
   * @throws CloneNotSupportedException
   *                    if cloning fails.
   */
  protected CompositeElement cloneIt(final IGraphicsObject elementPainter, final DefaultContainer viewPort, final ICompositeLD currentLD,
          final IElementLD currentLDElement, final CompositeSelectionManager selectionMgr) throws CloneNotSupportedException {

    // use base class clone code
    final CompositeElement clone = (CompositeElement) this.clone(viewPort);
    // The shallow copy still refers to the old owners until resetValues rebinds it and clears its
    // state.
    clone.resetValues(elementPainter, viewPort, currentLD, currentLDElement, selectionMgr);
    return clone;
  }

  public void setTextFieldsFocusable(boolean focusable) {
    // should be overwritten in extended classes
  }

}
