package com.dravera.ie.mpnoz.gui.util.commondialog;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Display;

/**
 * Helper class which handles the selection in the switch type combo box of the dialog box.
 * This class handles any changes to the switch and broadcasts these changes back
 * to the host class that constructed this object
 */
class SwitchTypeComboListener implements SelectionListener
{
  /** Component which is taking select action */ 
  final SwitchTypeComboComponent owner;

  /**
   * Constructor
   * @param pt Component containing the switch type combo box
   */
  SwitchTypeComboListener(SwitchTypeComboComponent pt)
  {
    owner = pt;
  }

  /*****************************************************************************************************************
   * Overrides the superclass method in order to accept all selected events.
   * 
   *
   ****************************************************************************************************************/
  @Override
public void widgetSelected(SelectionEvent se)
  {
    /*
     * User instigated the action by interacting with the widget.
     */
    Display.getDefault().syncExec(new Runnable()
    {
      @Override
      public void run()
      {
        // Selection events already arrive on the UI thread, where SWT's syncExec runs the runnable
        // directly. The model is therefore updated before the listener returns.
        owner.updateSwitchType();
      }
    });
  }

  /*****************************************************************************************************************
   * Overrides the superclass method in order to ensure the selection event
   * happens if the user chooses the keyboard to instigate the action
   * 
   * 
   ****************************************************************************************************************/
  @Override
public void widgetDefaultSelected(SelectionEvent se)
  {
    /*
     * User chooses keyboard to perform action.
     */
    Display.getDefault().syncExec(new Runnable()
    {
      @Override
      public void run()
      {
        // Same path as widgetSelected, so keyboard default selection and pointer selection update
        // the model identically.
        owner.updateSwitchType();
      }
    });

  }
}
