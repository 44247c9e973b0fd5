package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import com.dravera.ie.swt.gui.BaseDialog;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * {@link ButtonHelpSelectionListener} listens to a click on the button "HELP" of
 * the dialog
 */
public class ButtonHelpSelectionListener implements SelectionListener
{
  /**
   * The Dialog whose help action is triggered
   */
  private final BaseDialog _adaptee;
  
  /**
   * The languagemanager Dialog 
   */
  final LanguageManagerDialog _dialog;
  
  /**
   * Creates a new ButtonHelpSelectionListener instance.
   * 
   * @param dialog the language manager dialog
   * @param adaptee the dialog whose help action is triggered
   */
  public ButtonHelpSelectionListener(LanguageManagerDialog dialog,final BaseDialog adaptee)
  {
	this._dialog = dialog;  
    this._adaptee = adaptee;
  }

  public void widgetSelected(final SelectionEvent rEvent)
  {
    // Help is handled by the base dialog. LanguageManagerDialog passes HELP_TAG to its base
    // constructor.
    _adaptee.processHelpAction();
  }

  public void widgetDefaultSelected(final SelectionEvent rEvent)
  {
    // Default selection runs the same help action as a normal click.
    widgetSelected(rEvent);
  }
}
