package com.dravera.ie.mpnoz.gui.util.commondialog;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Helper class which handles the button selection in the Start Up Test group of the dialog box.
 * This class handle any changes to the startup test check box and broadcasts these changes back
 * to the host class that constructed this object
 */
class StartupTestSelectionListener  implements SelectionListener 
{
	/** Group components which is taking select action */ 
  final StartUpTestGroupComponent owner;

  /**
   * Constructor
   * @param parent Parent composite containing the radio group for power on startup test
   */
  StartupTestSelectionListener(StartUpTestGroupComponent parent)
  {
    owner = parent;
  }

  /**
   * User chooses the keyboard to instigate the action
   */
  @Override
public void widgetDefaultSelected(SelectionEvent event)
  {
	  // No event is forwarded, since the owner's handler takes no argument. A keyboard default
	  // selection and a click trigger the same update.
	  owner.startupTestSelectionChanged();
  }

  /**
   * User instigated the action by interacting with the widget
   */
  @Override
public void widgetSelected(SelectionEvent event)
  {
    owner.startupTestSelectionChanged();
  }
}
