/*
 * Check-box menu item whose selected state follows a BoolObservable. The constructor copies the
 * current state, and update copies the state again each time it is called with that observable.
 */
package com.dravera.ie.swing.gui.framework.menus;

import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.swing.gui.BaseCheckBoxMenuItem;

import java.util.Observable;

import javax.swing.Action;

public class PilzCheckBoxMenuItem extends BaseCheckBoxMenuItem {

  public PilzCheckBoxMenuItem(Action action, Observable observable, String helpTag, String helpLocation ) {
    super( action, observable,helpTag,helpLocation ) ;
    // The observable passed in must be a BoolObservable, or this cast throws ClassCastException.
    BoolObservable obs = (BoolObservable) observable ;
    this.setSelected( obs.getState() ) ;
  }

 public void update(Observable observable, Object obj) {
   // Observable has changed state so change this accordingly
   BoolObservable obs = (BoolObservable) observable ;
   this.setSelected( obs.getState() ) ;
 }

}
