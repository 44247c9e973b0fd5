/*
 * Check box menu item that keeps its selection in step with boolean state held elsewhere.
 * Selection is pulled in from a BoolObservable through the Observer update, or from an
 * IBooleanSubject through the IBooleanObserver update. Every item state change is pushed back out
 * to the subject given by setBooleanSubject, if there is one, before the normal item listeners
 * run.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.menus;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.swing.gui.framework.actions.IPilzAction;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBoxMenuItem;

import java.awt.event.ItemEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Action;

public class PGCheckBoxMenuItem extends Pilz_JCheckBoxMenuItem implements IBooleanObserver, Observer {
  /**
   * Toggled on every item state change.
   */
  private boolean pgState = false;
  private IBooleanSubject _booleanSubject;

  public PGCheckBoxMenuItem(Action action) {
    // The action must be an IPilzAction or the cast throws ClassCastException.
    super((IPilzAction) action, "", "");
  }

  /**
   * Because pgState flips on each change starting from false, it reports whether an odd number of
   * changes has happened, not the current selection.
   */
  public boolean getPGState() {
    return pgState;
  }

  /**
   * Only a BoolObservable may be passed here; any other Observable type fails the cast.
   */
  public void update(Observable observable, Object obj) {
    this.setSelected(((BoolObservable) observable).getState());
  }



  public void update(IBooleanSubject state) {
    String tmp = state.getStateType();
    // For the INTELONLINE_MULTI state type, selection is taken from AppOperationMode.online, not
    // from the subject's own value.
    if (tmp.equals("INTELONLINE_MULTI")) {
      Application.instance().getAppOperationMode();
      this.setSelected(AppOperationMode.online.getState());
    } else if (this.isSelected() != state.getState()) {
      this.setSelected(state.getState());
    }
  }

  public void setBooleanSubject(IBooleanSubject subj) {
    this._booleanSubject = subj;
  }

  /**
   * Flipping pgState and updating the subject before calling super lets item listeners see the
   * subject already updated.
   */
  protected void fireItemStateChanged(ItemEvent e) {
    pgState = !pgState;
    if (_booleanSubject != null)
      _booleanSubject.setState(e.getStateChange() == ItemEvent.SELECTED);
    super.fireItemStateChanged(e);
  }

}
