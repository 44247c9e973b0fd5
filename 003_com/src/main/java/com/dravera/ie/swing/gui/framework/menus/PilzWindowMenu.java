/*
 * Window menu whose contents are rebuilt every time it opens. On selection it adds the cascade,
 * tile and close-all items, then one numbered check item for each internal frame on the main
 * desktop, up to ten, and a browse-more item when there are more; on deselection it removes
 * everything. The four fixed items are built once in the constructor from actions looked up by key
 * in the action manager. Choosing a frame item selects that frame, de-iconifies it and moves it to
 * the front.
 */
package com.dravera.ie.swing.gui.framework.menus;

import com.dravera.ie.swing.gui.framework.actions.IPilzAction;
import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.internalframes.PilzFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class PilzWindowMenu extends JMenu implements MenuListener, ActionListener {

  private JMenuItem _cascadeWin;
  private JMenuItem _tileWin;
  private JMenuItem _closeAllWin;
  private JMenuItem _browseMoreWin;

  public PilzWindowMenu( String name, int mnemonic ){
    super(name);
    setMnemonic(mnemonic);
    addMenuListener(this) ;
    IPilzAction action = PilzActionManager.instance().getAction("CASCADE_WINDOWS") ;
    _cascadeWin = new JMenuItem(action);
    configureMenuItem(_cascadeWin,action) ;

    action = PilzActionManager.instance().getAction("TILE_WINDOWS") ;
    _tileWin = new JMenuItem(action);
    configureMenuItem(_tileWin,action) ;

    action = PilzActionManager.instance().getAction("CLOSE_ALL_WINDOWS") ;
    _closeAllWin = new JMenuItem(action);
    configureMenuItem(_closeAllWin,action) ;

    action = PilzActionManager.instance().getAction("BROWSE_MORE_WINDOWS") ;
    _browseMoreWin = new JMenuItem(action);
    configureMenuItem(_browseMoreWin,action) ;
  }

  private void buildChildMenus() {
    JInternalFrame[] array = PilzMainFrame.instance().getDesktopPane().getAllFrames();
    this.add(_cascadeWin) ;
    this.add(_tileWin) ;
    this.add(_closeAllWin) ;
    // The separator and the enabled state of the three fixed items all depend on at least one
    // frame existing, so an empty desktop shows just those three items, disabled.
    if( array. length > 0 ) this.addSeparator() ;

    _cascadeWin.setEnabled( array.length > 0 ) ;
    _tileWin.setEnabled( array.length > 0 ) ;
    _closeAllWin.setEnabled( array.length > 0 ) ;

    // At most ten frame items are listed, numbered 0 to 9. For example, with 12 frames, items 0 to
    // 9 appear, then a separator and the browse-more item.
    for (int i = 0 ; i < array.length && i < 10 ; i++ ) {
      PilzWindowMenuItem menu1 = new PilzWindowMenuItem( array[i],i) ;
      // Only the first frame in getAllFrames order is shown checked.
      menu1.setState( i == 0 ) ;
      menu1.addActionListener(this);
      menu1.setIcon(array[i].getFrameIcon());
      // Every desktop frame must be a PilzFrame, or this cast throws ClassCastException.
      PilzFrame f = (PilzFrame)array[i];
System.out.println( "Line 125 PilzWindowMenu.java" ) ;

	    this.add(menu1);

    }
    if( array.length > 10 ) {
      this.addSeparator() ;
      this.add(_browseMoreWin) ;
    }
  }

   public void menuSelected(MenuEvent e) {
    buildChildMenus();
  }

  public void menuDeselected(MenuEvent e) {
    // Clearing everything here is what lets the next menuSelected add the items again without
    // duplicates.
    removeAll();
  }

  public void menuCanceled(MenuEvent e) {}

  public void actionPerformed(ActionEvent e) {
    // The source is always a PilzWindowMenuItem, because this listener is attached only to those
    // items in buildChildMenus.
    PilzWindowMenuItem menu = (PilzWindowMenuItem)e.getSource();
    PilzFrame frame = menu.getFrame();
    try {
      frame.setSelected(true);
      if(frame.isIcon())
        frame.setIcon(false);
    } catch (PropertyVetoException ex) {
      ex.printStackTrace();
    }
    frame.moveToFront();
  }

 /**
  * Copies the mnemonic, name, tooltip and accelerator from the action onto the item, skipping a
  * missing mnemonic, and attaches the action manager as mouse listener.
  */
 public void configureMenuItem(JMenuItem menuItem, Action action ) {
    Integer mnemonic = (Integer) action.getValue(Action.MNEMONIC_KEY) ;
    if( mnemonic != null ) menuItem.setMnemonic(mnemonic.intValue()) ;
    menuItem.setName((String)action.getValue(Action.NAME)) ;
    menuItem.setToolTipText( (String)action.getValue(Action.SHORT_DESCRIPTION) ) ;
    menuItem.setHorizontalTextPosition( JButton.RIGHT ) ;
    menuItem.setAccelerator( (KeyStroke) action.getValue(Action.ACCELERATOR_KEY) ) ;
    menuItem.addMouseListener(PilzActionManager.instance()) ;
  }


}
