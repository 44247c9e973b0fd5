package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import com.dravera.ie.swt.gui.BaseDialog;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * {@link ButtonOKSelectionListener} listens to a click on the button "OK" of the
 * dialog.
 */
public class ButtonOKSelectionListener implements SelectionListener
{
  /**
   * The Dialog whose OK action is triggered
   */
  private final BaseDialog _adaptee;
  
  /**
   * Language manager dialog
   */
  final LanguageManagerDialog _dialog;

  public ButtonOKSelectionListener(final LanguageManagerDialog dialog,final BaseDialog adaptee)
  {
      this._dialog = dialog;  
	  this._adaptee = adaptee;
  }

  public void widgetSelected(final SelectionEvent rEvent)
  {
    // With LanguageManagerDialog this commits through the controller and stores preferences before
    // the base OK handling.
    _adaptee.processOKAction();
  }

  /**
   * Unlike the other button listeners, default selection triggers nothing here.
   */
  public void widgetDefaultSelected(final SelectionEvent rEvent)
  {}
}
