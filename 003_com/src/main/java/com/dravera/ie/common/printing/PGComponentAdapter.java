package com.dravera.ie.common.printing;

import com.dravera.ie.swing.printing.PilzPrintManager;
import com.dravera.ie.swing.printing.PilzPrintablePage;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

/**
 * Prints an AWT component on a single page and notifies dispose listeners when released.
 */
public class PGComponentAdapter extends PGPrintAdapter
{

  private Component _component;
  private PGPrintableComponent _printableComp;
  private Vector _listeners = new Vector(); 
  
  public PGComponentAdapter( Component component, PilzPrintManager printManager )
  {
    super( printManager );
    _component = component;
  }
  /** Append a page containing AWT-Panel
   * 
   */
  public void addPrintInfoToPrintJob(Vector jobSet)
  {
    // The superclass contributes its pages first; if no new page is available, nothing more is
    // added.
    super.addPrintInfoToPrintJob(jobSet);
    
    PilzPrintablePage curPage = getNewPage();
    if( curPage == null )
    {
      return;
    }
    jobSet.add( curPage ); //add the page to the set
    //  determine height and width
    Dimension dim = new Dimension( 0, 0 );
    // The component is sized to the space left in the page content, not to its own preferred size.
    dim = curPage.getContent().getAvailableHeightAndWidth();
    // add the component page to the joblist
    PGPrintableComponent _printableComp = new PGPrintableComponent( curPage );
    _printableComp.setData( _component );
    _printableComp.setContainerDim( dim );
    //  append printable component the container
    curPage.getContent().addPrintableObject( _printableComp );

  }

  /**
   * @see com.dravera.ie.swing.printing.PilzPrintAdapter#dispose()
   */
  public void dispose()
  {
    // Every listener is notified before the list is cleared; the count is taken once, so listeners
    // must not add or remove themselves while being notified.
    int max = _listeners.size();  
    for( int i =0; i< max; i++)
    {
      ((DisposeListener)_listeners.get(i)).disposing(this);
    }
    _listeners.clear();
    _printableComp = null;
  }
  
  /** Add listener
   * @param listener
   */
  public void addDisposeListener( DisposeListener listener )
  {
    _listeners.add( listener );
  }
  /** Remove listener
   * @param listener
   */
  public void removeDisposeListener( DisposeListener listener )
  {
    _listeners.remove( listener );
  }
}
