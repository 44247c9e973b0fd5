/*
 * Edits an event counter block in a plain, untabbed SWT dialog that has the same widgets and
 * checks as EventCounterDialog: an automatic-reset checkbox and a digits-only limit field.
 * createSubPanels builds them, updateSubPanels fills them from the block, and getDataFromSubPanels
 * writes the reset flag, validates, and stores the limit only when every check passes. A failed
 * check shows a resource error message and returns false without switching tabs. Unlike the tabbed
 * version, the limit field gets no width hint or name tag.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.timerblock;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractBlockDialog;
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

/**
 * This event counter dialog supports a limit range and an automatic reset
 * checkbox.
 */
@SuppressWarnings("nls")
public class EventCounterDialogWithoutPVIS extends AbstractBlockDialog {

    /**
     * Five-character cap on the limit field; with digits only, typed values stay at or below
     * 99999.
     */
    private static final int LIMIT_FLD_LEN = 5;

    private Button           _autoCheckB;
    private Text             _rangeText;

    public EventCounterDialogWithoutPVIS(Shell parShell, final String funcDescription, final EventCounterBlock2 model) {
        // Reuses EventCounterDialog's help tag, so both dialogs open the same help entry.
        super(parShell, SWT.NONE, funcDescription, true, EventCounterDialog.HELP_TAG, null, model);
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
    public void createSubPanels(Composite shell) {
        Group topGroup = null;
        Group rangeGroup = null;

        topGroup = new Group(shell, SWT.NONE);
        topGroup.setText(MPNOZResourceManager.instance().getResourceString("EVENT_COUNTER"));
        topGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        GridLayout topLayout = new GridLayout();
        topLayout.marginHeight = 10;
        topLayout.marginWidth = 10;
        topGroup.setLayout(topLayout);

        // automatic reset checkbox
        _autoCheckB = new Button(topGroup, SWT.CHECK);
        _autoCheckB.setText(PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("AUTOMATIC_RESET"),
                this.getResMgr().getResourceChar("AUTOMATIC_RESET_MNEM")));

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
        // The label is the mnemonic-formatted limit caption followed by the range caption and
        // formatRangeLabel's bounds in parentheses.
        StringBuilder tempStr = new StringBuilder(PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("LIMIT"),
                this.getResMgr().getResourceChar("LIMIT_MNEM")));
        tempStr.append(" (" + MPNOZResourceManager.instance().getResourceString("Timer_range_lbl") + " ");
        tempStr.append(this.formatRangeLabel() + ")");

        rangeLabel.setText(tempStr.toString());

        // text entry box for number of events
        _rangeText = new Text(rangeGroup, SWT.RIGHT | SWT.BORDER);
        _rangeText.setTextLimit(LIMIT_FLD_LEN);

        // only digits may be entered
        _rangeText.addVerifyListener(new VerifyListener() {

            @Override
            public void verifyText(VerifyEvent event) {
                // [0-9]* matches the empty string, so deletions pass; any insertion or paste
                // containing a non-digit is refused whole.
                Pattern p = Pattern.compile("[0-9]*");
                Matcher m = p.matcher(event.text);

                if (!m.matches()) event.doit = false;
            }

        });
    }

    @Override
    public void updateSubPanels() {
        _autoCheckB.setSelection(((EventCounterBlock2) this.getController()).isAutomaticReset());

        final int range = ((EventCounterBlock2) this.getController()).getLimitValue();
        if (((EventCounterBlock2) this.getController()).isExistingBlock()) {
            _rangeText.setText(Integer.toString(range));
        } else {
            _rangeText.setText("");
        }

    }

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

        // Empty text leaves 0, which still goes to checkLimitValue; otherwise the text is digits
        // only and at most five long, so parseInt gets a value no larger than 99999.
        int newRange = 0;
        if (_rangeText.getText().length() != 0) newRange = Integer.parseInt(_rangeText.getText());

        MessageFormat msgFormat = null;
        String[] subStr = null;

        // The input check runs first; if it fails, none of the limit checks run.
        if (((EventCounterBlock2) this.getController()).tryingToReduceInputs(nInputs, wasAutomaticReset, aTReset_enabled)) {
            String errMsg = MPNOZResourceManager.instance().getResourceString("ATTEMPTING_TO_REDUCE_NUMBER_OF_CONNECTED_INPUTS");
            AppController.getInstance().openErrorDialog(errMsg);

            return false;
        }

        // Code -1 from checkLimitValue selects the empty-limit message and code -2 the range
        // message; any other code lets the value pass.
        if (((EventCounterBlock2) this.getController()).checkLimitValue(newRange) == -1) {
            final String limitEmptyMsg = MPNOZResourceManager.instance().getResourceString("LIMIT_EMPTY_MSG");
            AppController.getInstance().openErrorDialog(limitEmptyMsg);

            _rangeText.setFocus();
            return false;
        }
        if (((EventCounterBlock2) this.getController()).checkLimitValue(newRange) == -2) {
            // Both placeholders get text, 1 and 65535, matching the bounds shown in the range
            // label.
            msgFormat = new MessageFormat(MPNOZResourceManager.instance().getResourceString("INVALID_LIMIT_MSG"));
            subStr = new String[2];
            subStr[0] = String.valueOf(1);
            subStr[1] = String.valueOf(65535);
            AppController.getInstance().openErrorDialog(msgFormat.format(subStr));

            _rangeText.setFocus();
            return false;
        }
        // Only a block with automatic reset on and exactly two inputs requires input index 1 (byte
        // 1) to be free.
        if (((EventCounterBlock2) this.getController()).isAutomaticReset() && ((EventCounterBlock2) this.getController()).getNumInputs() == 2) {
            if (!((EventCounterBlock2) this.getController()).isInputFree(Integer.valueOf(1).byteValue())) {

                final String msgStr = MPNOZResourceManager.instance().getResourceString("RESET_INPUT_ACTIVE_ERROR");
                AppController.getInstance().openErrorDialog(msgStr);
                return false;
            }
        }

        ((EventCounterBlock2) this.getController()).setLimitValue(newRange);
        // Reached only after every check passed and the limit was written to the block.
        return true;
    }

    /**
     * @return The text str returned will be inserted into the "Range" label, and
     *         it tells the user the range allowed for the "Limit".
     */
    @SuppressWarnings({"serial"})
    private String formatRangeLabel() {
        MessageFormat msgFormat = new MessageFormat(MPNOZResourceManager.instance().getResourceString("Range_display"));

        // The bounds 1 and 65535 fill the Range_display placeholders, the same numbers the range
        // error message uses.
        String[] subStr = { Integer.toString(1), Integer.toString(65535), "" };
        return msgFormat.format(subStr);
    }
}
