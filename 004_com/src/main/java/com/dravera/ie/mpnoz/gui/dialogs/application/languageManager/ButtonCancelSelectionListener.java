package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import com.dravera.ie.swt.gui.BaseDialog;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * {@link ButtonCancelSelectionListener} listens to a click on the button "Cancel" of
 * the {@link LanguageManagerDialog}.
 */
public class ButtonCancelSelectionListener implements SelectionListener
{
  /**
   * The Dialog whose cancel action is triggered
   */
  public BaseDialog adaptee;

  /**
   * The languagemanager Dialog
   */
final LanguageManagerDialog _dialog;
  
  /**
   * Creates a new ButtonCancelSelectionListener instance.
   * 
   * @param dialog the language manager dialog
   * @param adaptee the dialog whose cancel action is triggered
   */
  public ButtonCancelSelectionListener(LanguageManagerDialog dialog,BaseDialog adaptee)
  {
	this._dialog = dialog;
    this.adaptee = adaptee;
  }

  public void widgetSelected(final SelectionEvent rEvent)
  {
    // With LanguageManagerDialog this restores the project to its original state before the base
    // cancel handling.
    adaptee.processCancelAction();
  }

  public void widgetDefaultSelected(final SelectionEvent rEvent)
  {
    // Default selection runs the same cancel action as a normal click.
    widgetSelected(rEvent);
  }
}
