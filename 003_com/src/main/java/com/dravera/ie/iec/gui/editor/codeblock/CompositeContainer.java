package com.dravera.ie.iec.gui.editor.codeblock;

import com.dravera.ie.common.printing.IPrintData;
import com.dravera.ie.common.printing.IPrintPrimitive;
import com.dravera.ie.common.printing.IPrintableComponent;
import com.dravera.ie.common.printing.IVirtualPrinting;
import com.dravera.ie.iec.gui.common.pgcomponents.DefaultContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.ITextArea;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A composite container is a packaging object for a set of components. A container may
 * contain sub containers. The structure will contain: <code>
 * Container 0
 * |----> Container 1
 * |----> Container 2 ( containing a subcontainer 3)
 * |               |-----> Container 3
 * |----> Container 4
 * </code>
 */
public abstract class CompositeContainer extends DefaultContainer implements IPrintableComponent
{
  /**
   * the {@link IEditorComponent} this {@link CompositeContainer} is associated with
   */
  private IEditorComponent _editorComponent;
  /**
   * Manages the selection of the container's contents
   */
  private ICompositeSelectionManager _selMan;
  /**
   * Indicates whether this container is valid.
   */
  private boolean _isValid = true;
  // indicates if the container is readonly
  private boolean _isReadOnly = false;
  // selection rectangle color
  private Color COLOR_SELECTIONRECT = new Color( 0xa0a0a0 );
  /**
   * Contains the current rectangle for all selected components.
   */
  private Rectangle _selectionRect = new Rectangle();

  /**
   * This holds the rectangle from before the last setSelectionRect call, or null if there was
   * none, so the previous area can be repainted.
   */
  private Rectangle _oldSelectionRect = new Rectangle();

  public CompositeContainer( IEditorComponent owner, DefaultContainer parent )
  {
    super( parent );
    _editorComponent = owner;
    // This is called from the constructor, so subclass fields are not yet initialised when
    // createSelectionManager runs.
    _selMan = createSelectionManager();
  }

  protected abstract ICompositeSelectionManager createSelectionManager();

  public ICompositeSelectionManager getSelMan()
  {
    return _selMan;
  }

  public void paint( Graphics g )
  {
    super.paint( g );
    paintSelectionRectangle( g );
  }

  protected void paintSelectionRectangle( Graphics g )
  {
    // A null or empty selection rectangle draws nothing.
    if ( _selectionRect == null || _selectionRect.isEmpty() )
    {
      return;
    }
    Color oldFontColor = g.getColor();
    g.setColor( COLOR_SELECTIONRECT );
    Graphics2D g2d = (Graphics2D) g;
    final BasicStroke dashedStroke;
    float[] dash = new float[ 1 ];
    dash[ 0 ] = 2.0f;
    // The dash pattern is 2 pixels on and 2 pixels off. A phase of 2 starts the pattern in its
    // gap.
    dashedStroke = new BasicStroke( 1.0f, // width
            BasicStroke.CAP_BUTT, // cap
            BasicStroke.JOIN_BEVEL, // join
            1.0f, // miter limit
            dash, // dash pattern
            2.0f );
    g2d.setStroke( dashedStroke );
    // One is subtracted from width and height so the 1-pixel outline stays inside the rectangle's
    // own bounds.
    g2d.drawRect( _selectionRect.x, _selectionRect.y, _selectionRect.width - 1, _selectionRect.height - 1 );
    // The stroke is reset to a default solid stroke, not to the stroke the Graphics had before
    // this call.
    g2d.setStroke( new BasicStroke() );
    g.setColor( oldFontColor );
  }

  public final Rectangle getSelectionRect()
  {
    return _selectionRect;
  }

  public void setSelectionRect( Rectangle selectionRect )
  {
    // Going from no selection to a selection clears the previous component selection first.
    if ( ( _selectionRect == null ) && ( selectionRect != null ) )
    {
      getSelMan().clearSelection();
    }
    if ( selectionRect != null )
    {
      // This changes the caller's rectangle in place. It is clipped to end 5 pixels before the
      // container's right and bottom edges; the clip can produce a zero or negative size.
      selectionRect.setSize( (int) Math.min( getWidth() - selectionRect.getX() - 5, selectionRect.getWidth() ), (int) Math.min( getHeight() - selectionRect.getY() - 5, selectionRect.getHeight() ) );
      // Zero is raised to 1 so that isEmpty is false and the rectangle is still painted. Negative
      // sizes stay as they are.
      if ( selectionRect.width == 0 )
      {
        selectionRect.width = 1;
      }
      if ( selectionRect.height == 0 )
      {
        selectionRect.height = 1;
      }
    }
    if ( _selectionRect != null )
    {
      _oldSelectionRect = (Rectangle) _selectionRect.clone();
    }
    else
    {
      _oldSelectionRect = null;
    }
    _selectionRect = selectionRect;
    // This runs for null as well; subclasses that override it must accept a null rectangle.
    selectComponentsInRectangle( _selectionRect );
    // Repaint the container
    repaintRealOwner();
  }

  protected void selectComponentsInRectangle( Rectangle selection )
  {
  }

  public final IEditorComponent getIEditorComponent()
  {
    return _editorComponent;
  }

  public final boolean isCompositeValid()
  {
    return _isValid;
  }

  public void setValid( boolean valid )
  {
    this._isValid = valid;
  }

  public boolean isReadOnly()
  {
    return _isReadOnly;
  }

  public void setReadOnly( boolean readOnly )
  {
    _isReadOnly = readOnly;
  }

  public void preparePrint()
  {
  }

  public IPrintData getPrintData()
  {
    return new DefaultPrintData();
  }

  final private class DefaultPrintData implements IPrintData
  {

    public final IPrintPrimitive[] getPrintPrimitives()
    {
      // The container itself is the only print primitive.
      return new IPrintPrimitive[] { CompositeContainer.this };
    } // public final IPrintPrimitive[] getPrintPrimitives()

    public final IVirtualPrinting getVirtualPrinting()
    {
      // Each call creates a new virtual printing object.
      return getVirtualPrintingImpl( this );
    } // public final IVirtualPrinting getVirtualPrinting()
  } // final private class DefaultPrintData implements IPrintData

  /**
   * creates a new virtual printing for the container. The implementation of this method
   * must create the virtual printing object of the actual instance.
   * 
   * @param printData
   *            the {@link IPrintData} object associated with this container
   * @return a new {@link IVirtualPrinting}
   */
  protected abstract IVirtualPrinting getVirtualPrintingImpl( IPrintData printData );

  public abstract ITextArea[] getTextAreas();

  /**
   * tries to focus an element of the container that is in the given selection rectangle.
   * 
   * @param selectionRect
   *            the selection rectangle
   * @return true, if it succeeded to focus an element
   */
  public abstract boolean focusElementIn( Rectangle selectionRect );

  /**
   * tries to focus the first element of the container suitable for the selection aspect
   * 
   * @param reverseOrder
   *            whether the elements are searched in reverse order
   * @return true, if it succeeded to focus an element
   */
  public abstract boolean focusFirstElement( boolean reverseOrder );

  /**
   * tries to focus the last element of the container suitable for the selection aspect
   * 
   * @param reverseOrder
   *            whether the elements are searched in reverse order
   * @return true, if it succeeded to focus an element
   */
  public abstract boolean focusLastElement( boolean reverseOrder );

  /**
   * specifies, if the first row is marked (for an automatically transfer of the focus to
   * the previous container)
   * 
   * @return <code>true</code>, if the first row is marked<br>
   *         <code>false</code>, in every other case
   */
  public abstract boolean isFirstElementFocused();

  /**
   * specifies, if the last row is marked (for an automatically transfer of the focus to
   * the next container)
   * 
   * @return <code>true</code>, if the last row is marked<br>
   *         <code>false</code>, in every other case
   */
  public abstract boolean isLastElementFocused();

  /**
   * Focuses the element that is located within the selection rectangle.
   * 
   * @param selectionRect
   *            The selection rectangle which the selected element ( usually a row ) has
   *            to be contained in.
   * @param isDown
   *            If set to true when the user uses the down key; if false the up key is
   *            used.
   * @return true if focusing was successful
   */
  public abstract boolean focusElementIn( Rectangle selectionRect, boolean isDown );

  /**
   * Checks if an element in the given rectangle can be focused
   * 
   * @param selectionRect
   *            the selection rectangle
   * @return true, if an element could be focused
   */
  public abstract boolean canFocusElementIn( Rectangle selectionRect );

  /**
   * Returns <code>true</code> if the container is a "stand alone"-container not
   * associated with a code block.
   * 
   * @return if it is a stand alone container
   */
  public boolean isStandAlone()
  {
    return false;
  }

  /**
   * Updates the page borders of the container.
   * 
   * @param indentLevelX
   * @param indentLevelY
   */
  public abstract void updatePageBorders( int indentLevelX, int indentLevelY );

  /**
   * The default is true; subclasses may override it to allow the container to be split.
   */
  public boolean isSplittingPreventable()
  {
    return true;
  }
}
