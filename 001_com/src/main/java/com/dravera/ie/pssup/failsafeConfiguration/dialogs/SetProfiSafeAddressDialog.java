/*
 * Shows a dialog for editing a unit's ProfiSafe address and keeps the accepted value for the
 * caller to read afterwards. The constructor fills the two fields built in createInputPane and
 * picks help keys from the CONFIG state. It then opens the dialog. Typing in the address field is
 * filtered to digits only and capped at three characters. On OK the entry is checked and stored,
 * and the dialog is disposed. getProfiSafeAddress returns the stored value, or null if nothing was
 * accepted.
 */
package com.dravera.ie.pssup.failsafeConfiguration.dialogs;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.swt.gui.BaseDialog;
import com.dravera.ie.swt.gui.framework.standard.PilzText;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Displays a Dialog to allow the user to set or change the ProfiSafe address
 * of a unit
 * 
 */
public class SetProfiSafeAddressDialog extends BaseDialog implements HelpListener,VerifyListener {
  private Text _unitName, _profiSafeAddress;

  /**
   * Stays null unless processOKAction accepts an entry, so callers can tell cancel from OK by
   * checking for null.
   */
  private String _newProfiSafeAddress = null;

  /**
   * Constructor
   * 
   * @param parent The parent shell
   * @param selectedUnit The unit whose ProfiSafe address is edited
   */
  public SetProfiSafeAddressDialog(Shell parent, Unit selectedUnit) {
    super(parent,
        43104,
        PilzResourceManager.instance().getResourceString("FIRMWARE_SET_PROFISAFE_ADDRESS_DLG_TITLE"),
        (short) 0, true,
        "","");

    // check state
    if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
      // assist
      _helpLocation = PilzResourceManager.instance()
          .getResourceString("HELPLOCATION_FIRMWARE_ETHERNET_CHANGE_PORT_NUMBER_DIAG_ASSIST", false);
      // The help location and tag chosen here are used later by processHelpAction.
      _helpTag = PilzResourceManager.instance()
          .getResourceString("HELPTAG_FIRMWARE_ETHERNET_CHANGE_PORT_NUMBER_DIAG_ASSIST", false);
    } else {
      // config
      _helpLocation = PilzResourceManager.instance()
          .getResourceString("HELPLOCATION_FIRMWARE_ETHERNET_CHANGE_PORT_NUMBER_DIAG_CONFIG", false);
      _helpTag = PilzResourceManager.instance()
          .getResourceString("HELPTAG_FIRMWARE_ETHERNET_CHANGE_PORT_NUMBER_DIAG_CONFIG", false);
    }


    // Both text fields are assigned only in createInputPane, so that method must already have run
    // when these lines execute.
    _unitName.setText(selectedUnit.getUnitName());
    
    String address = selectedUnit.getProfiSafeAddress();
    // A unit with no address leaves the field empty, and pressing OK then shows the "nothing
    // entered" warning.
    if(address!=null) {
	    _profiSafeAddress.setText(address);
    }


    _profiSafeAddress.setFocus();
    // Selecting the whole current value lets the first keystroke replace it.
    _profiSafeAddress.selectAll();

    _dialog.addHelpListener(this);

    // Opening comes last, after the fields, help keys and listener are set, so the dialog shows
    // fully prepared.
    this.open();
  }


  /**
   * @see com.dravera.ie.swt.gui.BaseDialog#createInputPane()
   */
  @Override
  public Composite createInputPane() {

    Composite inputPane = new Composite(this._dialog, SWT.NONE);
    GridLayout gridLayout = new GridLayout();
    inputPane.setLayout(gridLayout);
    GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
    data.grabExcessHorizontalSpace = true;
    inputPane.setLayoutData(data);

    GridLayout panelLayout = new GridLayout();
    // This second layout replaces the one set a few lines above, so only these spacing and
    // two-column settings take effect.
    inputPane.setLayout(panelLayout);
    panelLayout.horizontalSpacing = 6;
    panelLayout.verticalSpacing = 12;
    panelLayout.marginHeight = 12;
    panelLayout.marginWidth = 12;
    panelLayout.numColumns = 2;

    Label label = new Label(inputPane, SWT.NONE);
    label.setText(PilzResourceManager.instance().getResourceString("FIRMWARE_SET_PROFISAFE_ADDRESS_DLG_UNIT_NAME_LABEL"));
    // The unit name is read-only and only shown for reference.
    PilzText text = new PilzText(getShell(), inputPane, SWT.BORDER | SWT.READ_ONLY, "", "");

    _unitName = (Text)text.getControl();
    data = new GridData();
    data.grabExcessHorizontalSpace = true;
    data.widthHint = 100;
    _unitName.setLayoutData(data);

    label = new Label(inputPane, SWT.NONE);
    label.setText(PilzResourceManager.instance().getResourceString("FIRMWARE_SET_PROFISAFE_ADDRESS_DLG_PROFISAFE_ADDRESS_LABEL"));
    text = new PilzText(getShell(), inputPane, SWT.BORDER, "", "");

    _profiSafeAddress = (Text)text.getControl();

    data = new GridData();
    data.grabExcessHorizontalSpace = true;
    data.widthHint = 100;
    _profiSafeAddress.setLayoutData(data);
    _profiSafeAddress.addFocusListener(new TextFocusListener());
    _profiSafeAddress.addVerifyListener(this);
    // Together with the digit-only verifyText, this limit means the field can only hold 0 to 999.
    _profiSafeAddress.setTextLimit(3);

    return inputPane;
  }

  /**
   * Implement the help listener to intercept the help event
   * 
   * @param event HelpEvent
   * 
   * @see org.eclipse.swt.events.HelpListener#helpRequested(org.eclipse.swt.events.HelpEvent)
   */
  public void helpRequested(HelpEvent event) {
    this.processHelpAction();
    return;
  }

  /**
   * 
   * @see com.dravera.ie.swt.gui.BaseDialog#processHelpAction()
   */
  @Override
  public void processHelpAction() {
    PilzHelp testHelp = new PilzHelp(_helpLocation);
    testHelp.showHelpTopic(_helpTag);
    return;
  }

  /**
   * @see com.dravera.ie.swt.gui.BaseDialog#processOKAction()
   */
  @Override
  public void processOKAction() {
    String profiSafeAddressStr = _profiSafeAddress.getText().trim();

    // Did the user enter anything?
    if (profiSafeAddressStr.length() == 0) {
      this.displayWarningMsg(PilzResourceManager.instance().getResourceString("FIRMWARE_SET_PROFISAFE_ADDRESS_DLG_NO_PROFISAFE_ADDRESS_ENTERED"));
      return;
    }
    // The field can only contain digits, so parseInt receives up to three digits after trim. For
    // example, "042" parses to 42.
    int portInt = Integer.parseInt(profiSafeAddressStr);

    // Only the upper bound of this check could reject input, and typed values stay well below it.
    if ((portInt >= 0 && portInt <= 65535)) {
      // The trimmed text is stored unchanged, not the parsed number. An entry of "042" is kept as
      // "042".
      this._newProfiSafeAddress = profiSafeAddressStr;
      this._dialog.dispose();
    } else {
      this.displayWarningMsg(PilzResourceManager.instance().getResourceString("FIRMWARE_SET_PROFISAFE_ADDRESS_DLG_INVALID_PROFISAFE_ADDRESS_ENTERED"));
      // After a rejected entry the dialog stays open, with the field focused and its value
      // selected for correction.
      this._profiSafeAddress.setFocus();
      this._profiSafeAddress.selectAll();
      return;
    }
    return;
  }

  /**
   * 
   * @return String The ProfiSafe address entered, or null if none was accepted
   */
  public String getProfiSafeAddress() {
    return this._newProfiSafeAddress;
  }

  /**
   * @see com.dravera.ie.swt.gui.BaseDialog#processCancelAction()
   */
  @Override
  public void processCancelAction() {
    // Cancel disposes the dialog without setting a value, so getProfiSafeAddress returns null.
    this._dialog.dispose();
    return;
  }

  public void displayWarningMsg(String message) {
    // PRIMARY_MODAL blocks input to this dialog until the warning is closed.
    MessageBox msgDialog = new MessageBox(this._dialog, SWT.OK | SWT.ICON_WARNING
        | SWT.PRIMARY_MODAL);
    msgDialog.setMessage(message);
    msgDialog.setText(MainController.getDialogTitle());
    msgDialog.open();
    return;
  }

  private class TextFocusListener implements FocusListener {
    /**
     * @see org.eclipse.swt.events.FocusListener#focusGained(org.eclipse.swt.events.FocusEvent)
     */
    public void focusGained(FocusEvent evt) {
      Text txt = (Text)evt.getSource();
      // Selecting all on focus means tabbing into the field lets new input overwrite the old
      // value.
      txt.selectAll();

    }

    /**
     * @see org.eclipse.swt.events.FocusListener#focusLost(org.eclipse.swt.events.FocusEvent)
     */
    public void focusLost(FocusEvent evt) {
      Text txt = (Text)evt.getSource();
      // Clears the highlight by moving the caret to the start, so the old selection doesn't
      // linger.
      txt.setSelection(0);
    }

  }

  public void verifyText(VerifyEvent evt) {

    // evt.text holds only the text being inserted. Deletions carry an empty string, which passes
    // the loop, so erasing is always allowed.
    String string = evt.text; 
    char [] chars = new char [string.length ()];
	string.getChars (0, chars.length, chars, 0);
	for (int i=0; i<chars.length; i++) {
		// A single non-digit rejects the whole insertion. Pasting "1a2", for example, inserts
		// nothing at all.
		if (!('0' <= chars [i] && chars [i] <= '9')) {
			evt.doit = false;
			return;
		}
	}
  }
  
}
