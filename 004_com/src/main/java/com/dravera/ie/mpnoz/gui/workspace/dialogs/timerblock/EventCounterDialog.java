/*
 * Edits an event counter block in a tabbed SWT dialog that uses only its main tab. One group holds
 * an automatic-reset checkbox and another holds a digits-only limit field. createTab1SubPanels
 * builds the widgets, updateSubPanels copies the block's reset flag and limit into them, and
 * getDataFromSubPanels reads them back, runs the block's checks in a fixed order and writes the
 * limit only when every check passes. A failed check brings up tab 0, shows a resource error
 * message and returns false, which leaves the user free to correct the entry. Both fill methods
 * rely on the widget fields that createTab1SubPanels sets up.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.timerblock;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog;
import com.dravera.ie.mpnoz.model.blocks.EventCounterBlock2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

@SuppressWarnings("nls")
public class EventCounterDialog extends AbstractTabbedBlockDialog {

    /**
     * Help key handed to the base dialog; EventCounterDialogWithoutPVIS passes the same key, so
     * both dialogs open one help entry.
     */
    public static final String HELP_TAG  = "DIA_event_counter";

    /**
     * Width hint for the limit field in its grid cell, in pixels.
     */
    private static final int   WIDTH_OF_RANGE_TEXT = 40;

    /**
     * Character cap on the limit field; since only digits get in, the largest value that can be
     * typed is 99999, which Integer.parseInt reads without overflow.
     */
    private static final int   LIMIT_FLD_LEN       = 5;

    private Button             _autoCheckB;
    private Text               _rangeText;

    /**
     * Every method below casts getController() to EventCounterBlock2, so the controller must be of
     * that type.
     */
    public EventCounterDialog(Shell parShell, final String funcDescription, final EventCounterBlock2 model) {
        super(parShell, SWT.NONE, funcDescription, true, HELP_TAG, null, model);
    }

    @Override
    protected String getTitleType() {
        return MPNOZResourceManager.instance().getResourceString("LogicType_Lbl");
    }

    @Override
    protected String getTitleDescription() {
        return MPNOZResourceManager.instance().getResourceString("EVENT_COUNTER");
    }

    @Override
    public void updateSubPanels() {
        // A block that does not exist yet gets an empty limit field instead of its stored limit,
        // so the user has to type one; an existing block shows its stored limit as decimal text.
        _autoCheckB.setSelection(((EventCounterBlock2) this.getController()).isAutomaticReset());

        final int range = ((EventCounterBlock2) this.getController()).getLimitValue();
        if (((EventCounterBlock2) this.getController()).isExistingBlock()) {
            final String rangeTxt = Integer.toString(range);
            _rangeText.setText(rangeTxt);
        } else {
            _rangeText.setText("");
        }
        _rangeText.setFocus();
    }

    /**
     * The checkbox is copied into the block's automatic-reset flag before any check, so the
     * isAutomaticReset test near the end sees the new choice; that write stays in place even when
     * a later check returns false. Checks run in this order: inputs, limit code -1, limit code -2,
     * reset input.
     */
    @Override
    public boolean getDataFromSubPanels() {
        /**
         * Return true if the data was successfully retrieved, otherwise false
         */
        ((EventCounterBlock2) this.getController()).setAutomaticReset(_autoCheckB.getSelection());

        // Remember how many inputs this block had, before attempting to change
        // number of inputs
        int nInputs = ((EventCounterBlock2) this.getController()).getNumUsedInputs();
        // Remember whether Automatic Reset was on or off before attempting to
        // change it.
        boolean wasAutomaticReset = _autoCheckB.getSelection();
        // Remember whether the Automatic Reset checkbox was enabled before
        // attempting to change it.
        boolean aTReset_enabled = _autoCheckB.isEnabled();

        // An empty field leaves newRange at 0, which still goes through checkLimitValue; any other
        // text is digits only and at most five characters long, so parseInt gets a number no
        // larger than 99999.
        int newRange = 0;
        if (_rangeText.getText().length() != 0) newRange = Integer.parseInt(_rangeText.getText());

        MessageFormat msgFormat = null;
        String[] subStr = null;

        // Check whether enough inputs are free to enable Automatic Reset.

        if (((EventCounterBlock2) this.getController()).tryingToReduceInputs(nInputs, wasAutomaticReset, aTReset_enabled)) {
            // Switch to the "Body" tab (where the "Automatic Reset" checkbox is)
            this.openTab(0);
            // The input check comes first; when tryingToReduceInputs answers true, none of the
            // limit or reset-input checks run.
            String errMsg = MPNOZResourceManager.instance().getResourceString("ATTEMPTING_TO_REDUCE_NUMBER_OF_CONNECTED_INPUTS");
            AppController.getInstance().openErrorDialog(errMsg);

            return false;
        }

        // checkLimitValue returns a code: -1 selects the empty-limit message and -2 the
        // out-of-range message. It is called twice with the same value, and any other code lets
        // the value through.
        if (((EventCounterBlock2) this.getController()).checkLimitValue(newRange) == -1) {
            // Switch to the "Body" tab (where the "Number of events" edit
            // box is).
            this.openTab(0);

            final String limitEmptyMsg = MPNOZResourceManager.instance().getResourceString("LIMIT_EMPTY_MSG");
            AppController.getInstance().openErrorDialog(limitEmptyMsg);

            _rangeText.setFocus();
            return false;
        }
        if (((EventCounterBlock2) this.getController()).checkLimitValue(newRange) == -2) {
            // Switch to the "Body" tab (where the "Number of events" edit
            // box is).
            this.openTab(0);

            // The range message gets its two placeholders as text, 1 and 65535, the same bounds
            // that formatRangeLabel puts in the label.
            msgFormat = new MessageFormat(MPNOZResourceManager.instance().getResourceString("INVALID_LIMIT_MSG"));
            subStr = new String[2];
            subStr[0] = String.valueOf(1);
            subStr[1] = String.valueOf(65535);
            AppController.getInstance().openErrorDialog(msgFormat.format(subStr));

            _rangeText.setFocus();
            return false;
        }

        // Only when automatic reset is on and the block has exactly two inputs must the input at
        // index 1 (Integer.valueOf(1).byteValue() gives byte 1) be free; with any other input
        // count this check is skipped.
        if (((EventCounterBlock2) this.getController()).isAutomaticReset() && ((EventCounterBlock2) this.getController()).getNumInputs() == 2) {
            if (!((EventCounterBlock2) this.getController()).isInputFree(Integer.valueOf(1).byteValue())) {
                this.openTab(0);
                final String msgStr = MPNOZResourceManager.instance().getResourceString("RESET_INPUT_ACTIVE_ERROR");
                AppController.getInstance().openErrorDialog(msgStr);
                return false;
            }
        }

        ((EventCounterBlock2) this.getController()).setLimitValue(newRange);
        // we got them all
        return true;
    }

    /**
     * @return The text str returned will be inserted into the "Range" label, and
     *         it tells the user the range allowed for the "Limit".
     */
    @SuppressWarnings({ "serial" })
    private String formatRangeLabel() {
        MessageFormat msgFormat = new MessageFormat(MPNOZResourceManager.instance().getResourceString("Range_display"));

        // The Range_display pattern is filled with the bounds 1 and 65535 as text, matching the
        // numbers used in the range error message.
        String[] subStr = { Integer.toString(1), Integer.toString(65535), "" };
        return msgFormat.format(subStr);
    }

    /**
     * Builds two stacked groups on the main tab: a one-column group for the checkbox, then a
     * two-column group where the limit label sits left of its text field.
     */
    @Override
    public void createTab1SubPanels(Composite shell) {

        Group topGroup = null;
        Group rangeGroup = null;
        String tmpStr = null;

        topGroup = new Group(shell, SWT.NONE);
        topGroup.setText(MPNOZResourceManager.instance().getResourceString("EVENT_COUNTER"));
        topGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        GridLayout topLayout = new GridLayout();
        topLayout.marginHeight = 10;
        topLayout.marginWidth = 10;
        topGroup.setLayout(topLayout);

        // automatic reset checkbox
        tmpStr = PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("AUTOMATIC_RESET"),
                this.getResMgr().getResourceChar("AUTOMATIC_RESET_MNEM"));
        _autoCheckB = new Button(topGroup, SWT.CHECK);
        _autoCheckB.setText(tmpStr);
        // Tags the checkbox with an identifier string under the key name, which other code can
        // read back with getData.
        _autoCheckB.setData("name","GWT_FB_RESET_AS_BTN");

        // panel of range text and label
        rangeGroup = new Group(shell, SWT.NONE);
        rangeGroup.setText(MPNOZResourceManager.instance().getResourceString("EVENT_COUNTER_GRP"));
        rangeGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        GridLayout rangeLayout = new GridLayout();
        rangeLayout.marginHeight = 10;
        rangeLayout.marginWidth = 10;
        rangeLayout.numColumns = 2;
        rangeGroup.setLayout(rangeLayout);

        // range label
        Label rangeLabel = new Label(rangeGroup, SWT.NONE);
        tmpStr = PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("LIMIT"), this.getResMgr().getResourceChar("LIMIT_MNEM"));
        // The label reads as the mnemonic-formatted limit caption, then the range caption and
        // formatRangeLabel's text inside parentheses.
        StringBuffer tmpStringBuffer = new StringBuffer(tmpStr);
        tmpStringBuffer.append(" (" + MPNOZResourceManager.instance().getResourceString("Timer_range_lbl") + " ");
        tmpStringBuffer.append(this.formatRangeLabel() + ")");

        rangeLabel.setText(tmpStringBuffer.toString());

        // text entry box for number of events
        _rangeText = new Text(rangeGroup, SWT.RIGHT | SWT.BORDER);
        GridData tmpGridData = new GridData();
        tmpGridData.widthHint = WIDTH_OF_RANGE_TEXT;
        _rangeText.setLayoutData(tmpGridData);
        _rangeText.setTextLimit(LIMIT_FLD_LEN);
        _rangeText.setData("name", "GWT_EVENT_COUNTER_RANGE_TXT");

        // only digits may be entered
        _rangeText.addVerifyListener(new VerifyListener() {

            public void verifyText(VerifyEvent event) {

                // [0-9]* also matches the empty string, so deletions, whose event text is empty,
                // always pass; inserted or pasted text containing any non-digit is refused as a
                // whole.
                Pattern p = Pattern.compile("[0-9]*");
                Matcher m = p.matcher(event.text);

                if (!m.matches()) event.doit = false;

            }

        });

        _rangeText.setFocus();
    }

    @Override
    protected String getMainTabTitle() {
        return PNOZGUIUtil.formatSWTMnemonic(this.getResMgr().getResourceString("Body_tab_title"),
                MPNOZResourceManager.instance().getResourceChar("BODY_MNEMONIC"));
    }

    /**
     * Only the main tab is used, so every openTab(0) in the checks lands on the tab that holds
     * these widgets.
     */
    @Override
    public boolean usesSecondTab() {
        return false;
    }

}
