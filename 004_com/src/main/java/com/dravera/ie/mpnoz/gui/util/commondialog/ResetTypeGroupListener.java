package com.dravera.ie.mpnoz.gui.util.commondialog;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Helper class which handles the button selection in the dialog box.
 * This class handle any changes to the button and broadcasts these changes back
 * to the host class that constructed this object
 */
class ResetTypeGroupListener implements SelectionListener {

  /** Group components which is taking select action */ 
  final ResetTypesGroupComponent owner;

  /**
   * Constructor
   * @param parent Owner Group
   */
  ResetTypeGroupListener(ResetTypesGroupComponent parent)
  {
    owner = parent;
  }

  /**
   * User chooses the keyboard to instigate the action
   * @param event Selection event
   */
  @Override
public void widgetDefaultSelected(SelectionEvent event)
  {
    // The source is forwarded so the owner can match it against its three radios. Keyboard and
    // pointer selection are handled the same way.
    owner.resetTypeSelectionChanged(event.getSource());
  }

  /**
   * User instigated the action by interacting with the widget
   * @param event Selection event
   */
  @Override
public void widgetSelected(SelectionEvent event)
  {
    owner.resetTypeSelectionChanged(event.getSource());
  }
}
