package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import com.dravera.ie.swt.gui.BaseDialog;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * {@link ButtonApplySelectionListener} listens to a click on the button "APPLY" of
 * the {@link LanguageManagerDialog}
 */
public class ButtonApplySelectionListener implements SelectionListener
{
  /**
   * The Dialog whose apply action is triggered
   */
  final private BaseDialog _adaptee;

  /**
   * The languagemanager Dialog 
   */
final LanguageManagerDialog _dialog;
  
  /**
   * Creates a new ButtonApplySelectionListener instance.
   * 
   * @param dialog the language manager dialog
   * @param adaptee the dialog whose apply action is triggered
   */
  public ButtonApplySelectionListener(LanguageManagerDialog dialog,final BaseDialog adaptee)
  {
	this._dialog = dialog;
    this._adaptee = adaptee;
  }

  public void widgetSelected(final SelectionEvent rEvent)
  {
    // With LanguageManagerDialog this applies changes, stores export preferences and refreshes the
    // tabs without closing.
    _adaptee.processApplyAction();
  }

  public void widgetDefaultSelected(final SelectionEvent rEvent)
  {
    // Default selection runs the same apply action as a normal click.
    widgetSelected(rEvent);
  }
}
