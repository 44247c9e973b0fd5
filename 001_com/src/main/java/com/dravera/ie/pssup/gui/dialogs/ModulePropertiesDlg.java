package com.dravera.ie.pssup.gui.dialogs;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Output;
import com.dravera.ie.pssup.model.project.types.IoType;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.BaseDialog;
import com.dravera.ie.swt.gui.framework.standard.PilzText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.StringTokenizer;

import org.eclipse.swt.SWT;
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
 * Edits the current a selected module draws, as a string that uses the locale's decimal separator
 * while shown and always a dot once stored.
 */
public class ModulePropertiesDlg extends BaseDialog implements VerifyListener, HelpListener {

    // The module for this dialog
    Module _mod;

    // The output for this dialog
    Output _op;

    // dictates the minimum and maximum amps for other or test pulse
    // modules we need a seperate set of min/max becuse these are the only
    // settable amperages
    private static double _OTHER_MAX_CURRENT = 10.0;
    /**
     * These bounds apply only to other modules and to IO modules with no outputs, when the OK
     * button checks the value.
     */
    private static double _OTHER_MIN_CURRENT = 0.001;

    // Amperage a module can carry
    private Text _currentTxt;

    // Is the module a block switching module
    private boolean _isBlockSwitching = false;

    // Is the module an other module
    private boolean _isOther = false;

    /**
     * Read once here so verifyText does not have to look up the locale on every keystroke.
     */
    private char _localisedDecimalPoint;

    /**
     * Constructor.
     * 
     * @param win
     *            Shell
     */
    public ModulePropertiesDlg(Shell win) {

        // Creating the dialog builds the input pane, so _currentTxt exists before setCurrentLabel
        // is called below.
        super(
                win,
                43104,
                PilzResourceManager.instance()
                        .getResourceString(
                                "MOD_PROPERTIES_DIALOG_TITLE"),
                (short) 0,
                true,
                "HELPTAG_APP_OPTIONS", "HELPLOCATION_APP_OPTIONS");

        NumberFormat nf = NumberFormat.getNumberInstance(); // the default is
        // configured in the Jvm
        DecimalFormat df = (DecimalFormat)nf; // Cast to a DecimalFormat
        // The cast assumes the default locale's number instance is a DecimalFormat.
        _localisedDecimalPoint = df.getDecimalFormatSymbols().getDecimalSeparator(); 
        // this is either . or , depending on the locale

        // Get the selected module from the pilz tree
        _mod = WorkspaceController.getInstance().getSelectedModule();

        // If the module is a block switching module
        if (_mod.getModuleChoice().getBlockSwitching() != null) {
            // Set that it is a block switching module
            _isBlockSwitching = true;
            // Get the output
            _op = _mod.getModuleChoice().getBlockSwitching().getIo().getOutput();

            // If the current has already been determined
            if (_mod.getModuleChoice().getBlockSwitching().getIo().getOutput().getCurrentUsed() != null)
                setCurrentLabel(_mod.getModuleChoice().getBlockSwitching().getIo().getOutput().getCurrentUsed());
            else // No current, so calculate it
                setCurrentLabel(BigDecimal.valueOf(Double.parseDouble(_mod.getModuleChoice().getBlockSwitching().getMaxAmps()
                        .toString()))
                        .multiply(BigDecimal.valueOf(_op.getNumOutputs())).toPlainString());
        } // end if block switching
        // If the module is an other module
        else if (_mod.getModuleChoice().getOther() != null) {
            // Other modules leave _op null, which is why later checks test _isOther before using
            // _op.
            _isOther = true;

            // If the current has already been determined
            if (_mod.getModuleChoice().getOther().getCurrentUsed() != null)
                setCurrentLabel(_mod.getModuleChoice().getOther().getCurrentUsed());
            else
                // use the module's amps
                setCurrentLabel(_mod.getModuleChoice().getOther().getAmps());
        } // end if other
        // If the module is an IO module
        else {
            // Get the output
            _op = _mod.getModuleChoice().getIo().getOutput();
            // If the current has already been determined
            if (_mod.getModuleChoice().getIo().getOutput().getCurrentUsed() != null)
                setCurrentLabel(_mod.getModuleChoice().getIo().getOutput().getCurrentUsed());
            else {
                // Handle modules with no outputs
                if (_mod.getModuleChoice().getIo().getOutput().getNumOutputs() == 0)
                    setCurrentLabel("0.0");
                else {
                    // Calculate/set the current value
                    setCurrentLabel(BigDecimal.valueOf(Double.parseDouble(_op.getAmps()))
                            .multiply(BigDecimal.valueOf(_op.getNumOutputs())).toPlainString());

                    // for analog modules the current field needs to be set to
                    // grey
                    if (_mod.getModuleChoice().getIo().getType().toString().equals(IoType.ANALOG.toString())) {
                        // Only when no stored current exists is the analog field disabled; an
                        // analog module with a stored value stays editable.
                        _currentTxt.setEnabled(false);
                    } // end if analog

                } // end if else
            } // end if else
        } // end if else

        // The CONFIG state selects which of two help topics F1 opens.
        if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
            _helpLocation = PilzResourceManager.instance().getResourceString(
                    "HELPLOCATION_MODULE_PROPS_DIAG_ASSIST",
                    false);

            _helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_MODULE_PROPS_DIAG_ASSIST", false);
        } // end if not config
        else {
            _helpLocation = PilzResourceManager.instance().getResourceString(
                    "HELPLOCATION_MODULE_PROPS_DIAG_CONFIG",
                    false);

            _helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_MODULE_PROPS_DIAG_CONFIG", false);
        } // end if else

        // Add F1 Help capability to the dialog
        _dialog.addHelpListener(this);

        // open() is last so that the fields and help topic are set before the dialog is shown.
        open();

    } // end Constructor

    public void helpRequested(HelpEvent e) {
        processHelpAction();
    } // end helpRequested

    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.swt.gui.BaseDialog#createInputPane()
     */
    @Override
    public Composite createInputPane() {

        Composite mainPanel = new Composite(_dialog, SWT.NONE);

        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;

        mainPanel.setLayout(gridLayout);

        // Label
        Label currentLabel = new Label(mainPanel, SWT.NONE);
        currentLabel.setFont(IPSSUP.PSSU_FONT);

        // Set the text depending on if it's an analog module
        // Get the selected module from the pilz tree
        _mod = WorkspaceController.getInstance().getSelectedModule();

        // Analog IO modules get their own label text; block switching and other modules use the
        // general one.
        String text =
                (_mod.getModuleChoice().getIo() != null && _mod.getModuleChoice().getIo()
                        .getType()
                        .toString()
                        .equals(IoType.ANALOG.toString()))
                        ? PilzResourceManager
                                .instance()
                                .getResourceString(
                                        "MOD_PROPERTIES_ANALOG_MAX_LOAD_LABEL")
                        : PilzResourceManager
                                .instance()
                                .getResourceString("MOD_PROPERTIES_MAX_LOAD_LABEL");
        currentLabel.setText(text);

        // The text field reuses the unit wizard's name help tag and location.
        PilzText current = new PilzText(getShell(), mainPanel, SWT.BORDER, "HELPTAG_UNITWIZARD_NAME_TEXT",
                "HELPLOCATION_UNITWIZARD_NAME_TEXT");
        _currentTxt = (Text)current.getControl();
        _currentTxt.setFont(IPSSUP.PSSU_FONT);
        _currentTxt.addVerifyListener(this);

        GridData data = new GridData(272);
        data.grabExcessHorizontalSpace = true;
        data.widthHint = 50;

        // Six characters allow values such as 10.000 or 0.001.
        _currentTxt.setTextLimit(6);
        _currentTxt.setLayoutData(data);

        return mainPanel;
    } // end createInputPane

    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.swt.gui.BaseDialog#processOKAction()
     */
    @Override
    public void processOKAction() {

        // Content validation
        if (_currentTxt.getText().equals("")) {
            MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
            msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_OUTPUT2"));
            msgDialog.setText(MainController.getDialogTitle());
            msgDialog.open();
            _currentTxt.setFocus();
            _currentTxt.selectAll();

        } // end if
        else if ((_mod.getModuleChoice().getIo() != null && _mod.getModuleChoice().getIo().getType().toString()
                .equals(IoType.ANALOG.toString()))
                || isValidCurrent(_currentTxt.getText())) {

            // Current: Change any , in the string to . before saving
            String curr = _currentTxt.getText().replace(',', '.');

            System.out.println("dmorgan - ModulePropertiesDlg.java - processOKAction: the current is " + curr);

            // Set the current to the module, depending on if it
            // is block switching
            if (_isBlockSwitching)
                _mod.getModuleChoice().getBlockSwitching().getIo().getOutput().setCurrentUsed(curr);
            // Determine if it is an other module
            else if (_isOther)
                _mod.getModuleChoice().getOther().setCurrentUsed(curr);
            // Set the current to the module
            else
                _mod.getModuleChoice().getIo().getOutput().setCurrentUsed(curr);

            // The module is pushed to the workspace and to the selected device, and the project is
            // marked unsaved.
            WorkspaceController.getInstance().setSelectedModulesValue(_mod);

            MainFrame mainFrameInstance = (MainFrame)MainFrame.getInstance();
            TableTreeController.getSelectedDevice().setModule(_mod);
            mainFrameInstance.setSaved(false);

            _dialog.dispose();

        } // end if content good
    } // end processOKAction

    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.swt.gui.BaseDialog#processCancelAction()
     */
    @Override
    public void processCancelAction() {
        _dialog.dispose();
    } // end processCancelAction

    @Override
    public void processHelpAction() {
        PilzHelp testHelp = new PilzHelp(_helpLocation);
        testHelp.showHelpTopic(_helpTag);
    } // end processHelpAction

    /**
     * Sets the Text to the current by default
     */
    private void setCurrentLabel(String current) {

        // Splits on the local separator, dot and comma, so a stored "1.5" shows as "1,5" under a
        // comma locale.
        NumberFormat nf = NumberFormat.getNumberInstance(); // the default is
        // configured in the Jvm
        DecimalFormat df = (DecimalFormat)nf; // Cast to a DecimalFormat

        // this is either . or , depending on the locale
        char localisedDecimalPoint = df.getDecimalFormatSymbols().getDecimalSeparator();

        StringTokenizer checkAfterDecimal = new StringTokenizer(current, "" + localisedDecimalPoint + "." + ",",
                false);

        // Any value that does not split into exactly two parts, such as "3", is shown unchanged.
        if ((checkAfterDecimal.countTokens()) == 2) {
            // There is exactly 2 words so it is likely to be #[.,]#

            String intSection = checkAfterDecimal.nextToken();
            String decimalSection = checkAfterDecimal.nextToken();

            // Set the output
            _currentTxt.setText(intSection + localisedDecimalPoint + decimalSection);
        } // end if
        else {
            // Set the output
            _currentTxt.setText(current);
        } // end if else

    } // end setCurrentLabel

    /**
     * isValidCurrent checks that the current in the field is an allowed value 1) it isn't higher than the max output
     * 2) for other modules it isn't < 0.001 3) it is in a valid format. e.g #.###
     * 
     * @return boolean
     */

    private boolean isValidCurrent(String current) {

        // Starts at 50 so a branch that fails to set it still exceeds the other-module maximum of
        // 10.
        double newCurrent = 50;
        boolean valid = true;

        NumberFormat nf = NumberFormat.getNumberInstance(); // the default is
        // configured in the Jvm
        DecimalFormat df = (DecimalFormat)nf; // Cast to a DecimalFormat

        // this is either . or , depending on the locale
        char localisedDecimalPoint = df.getDecimalFormatSymbols().getDecimalSeparator();
        try {
                // Only the locale's separator splits here; verifyText keeps other separators out
                // of the field.
                StringTokenizer checkAfterDecimal = new StringTokenizer(current, "" + localisedDecimalPoint);
                if ((checkAfterDecimal.countTokens()) == 2) {
                    String numSection = checkAfterDecimal.nextToken();

                    int hold1 = Integer.parseInt(numSection);

                    numSection = checkAfterDecimal.nextToken();

                    // More than three decimal places is rejected unless they are all zeros, e.g.
                    // "1.0000" passes but "1.0005" fails.
                    if (numSection.length() > 3) {
                        if (Integer.parseInt(numSection) != 0) {

                            MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
                            msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
                                    "MESSAGE_INVLAID_CURRENT_DECIMAL"));
                            msgDialog.setText(MainController.getDialogTitle());
                            msgDialog.open();
                            _currentTxt.setFocus();
                            _currentTxt.selectAll();
                            valid = false;
                        } // end if
                    }
                    // This parse only makes a non-numeric decimal part throw into the catch below.
                    Integer.parseInt(numSection);
                    newCurrent = hold1;
                    // keep leading zeros of the decimal section
                    newCurrent += Double.parseDouble("." + numSection);

                } // end if
                // Check for current of type ,### or .### this wont be parsed
                // by the above if so we check separately
                else if (current.charAt( 0) == localisedDecimalPoint && checkAfterDecimal.countTokens() == 1) {
                    String numSection = checkAfterDecimal.nextToken();

                    if (numSection.length() > 3) {
                        // Unless the decimal place is followed by 1 or more zeros
                        // the current is too many decimal places
                        if (Integer.parseInt(numSection) != 0) {
                            MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
                            msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
                                    "MESSAGE_INVLAID_CURRENT_DECIMAL"));
                            msgDialog.setText(MainController.getDialogTitle());
                            msgDialog.open();
                            _currentTxt.setFocus();
                            _currentTxt.selectAll();
                            valid = false;
                        }// end if
                    } // end if
                    else
                        newCurrent = Double.parseDouble("." + numSection);
                } // end if
                else if ((checkAfterDecimal.countTokens()) == 1) { // whole
                    // number was
                    // given e.g #
                    String numSection = checkAfterDecimal.nextToken();
                    // Integer.parseInt limits whole numbers to int range; anything larger ends in
                    // the catch below.
                    newCurrent = Integer.parseInt(numSection);
                } // end if
                else { // There are not 2 words so it is not of the form
                    // #.###
                    MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
                    msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
                            "MESSAGE_INVALID_MODULE_PROPS"));
                    msgDialog.setText(MainController.getDialogTitle());
                    msgDialog.open();
                    _currentTxt.setFocus();
                    _currentTxt.selectAll();
                    valid = false;
                } // end if else

            } // end try true
            catch (NumberFormatException nfe) {
                // A section could not be parsed as a number

                MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
                        "MESSAGE_INVLAID_CURRENT_DECIMAL"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
                _currentTxt.setFocus();
                _currentTxt.selectAll();
                valid = false;

            } // end catch

            // Range checks run only on a well-formed number.
            if (valid) {

                double maxAllowed;

                // Determine the maximum for Other modules of test pulses
                if (_isOther
                        || _op.getNumOutputs() == 0) {
                    maxAllowed = _OTHER_MAX_CURRENT;

                    // The minimum check applies only on this path; a zero value still passes for
                    // IO modules that have outputs.
                    if (newCurrent < _OTHER_MIN_CURRENT) {

                        valid = false;

                        MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
                        msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_OUTPUT1")
                                + " " + convertToLocal(_OTHER_MIN_CURRENT, localisedDecimalPoint) + ".  "
                                + PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_OUTPUT2"));
                        msgDialog.setText(MainController.getDialogTitle());
                        msgDialog.open();
                        _currentTxt.setFocus();
                        _currentTxt.selectAll();

                    } // end if
                } // end if main or test pulse
                // Otherwise check that it is less than the max for the module

                else
                    maxAllowed = Double.parseDouble(_op.getAmps())
                            * _op.getNumOutputs();

                // Make sure the set current is not too high
                if (newCurrent > maxAllowed) {

                    valid = false;
                    MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
                    msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
                            "MESSAGE_INVALID_OUTPUT_MAX_EXCEEDED")
                            + "(" + convertToLocal(maxAllowed, localisedDecimalPoint) + ")" + PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_OUTPUT2"));
                    msgDialog.setText(MainController.getDialogTitle());
                    msgDialog.open();
                    _currentTxt.setFocus();
                    _currentTxt.selectAll();
                } // end if

            } // end if valid

            return valid;

    } // end isValidCurrent()

    /**
     * Uses Java's dot form of the double, so 10.0 becomes "10,0" under a comma locale.
     */
    private String convertToLocal(double toConvert, char localDecimalPoint) {
    	String decimalValue = toConvert + "";
    	return decimalValue.replace('.', localDecimalPoint);
	}

	/*
     * (non-Javadoc)
     * 
     * @see org.eclipse.swt.events.VerifyListener#verifyText(org.eclipse.swt.events.VerifyEvent)
     */
    public void verifyText(VerifyEvent evt) {

        String s = evt.text;

        // if they have already entered then try to enter it again ignore this
        if (_currentTxt.getText().indexOf(_localisedDecimalPoint) != -1 
        		&& s.length() == 1 &&s.charAt(0) ==_localisedDecimalPoint){
            evt.doit = false;
            return;
        } // end if
        // only digits and the decimal point are accepted
    	char[] chars = new char[s.length()];
    	s.getChars(0, chars.length, chars, 0);
    	// Any non-digit other than the local separator cancels the whole edit, including a dot
    	// under a comma locale; deletions carry empty text and pass.
    	for (int i = 0; i < chars.length; i++) {
			if (!('0' <= chars[i] && chars[i] <= '9') && !(chars[i] == _localisedDecimalPoint)
					) {
				evt.doit = false;
				return;
			} // end if
		} // end for
    } // end verifyText

} // end class ModulePropertiesDlg
