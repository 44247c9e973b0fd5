/*
 * Edits a press operating-mode block: a combo offers three mode choices, and four checkboxes hold
 * the block's options. updateSubPanels copies the block's type and flags into the widgets, then
 * runs doSelection silently, so only the enablement and the new-block defaults change. When the
 * user picks in the combo, doSelection runs non-silently and also writes the new type to the block
 * straight away, then refreshes the PVIS component. On OK, getDataFromSubPanels first runs the
 * check for the selected mode, which warns when a cleared option would drop an input that an
 * existing block still uses; only if no warning is shown does it write the type and all four flags
 * back.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.pressblocks;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.pressblock.PressOperatingModeBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

public class OperatingModeDialog extends AbstractTabbedBlockDialog
{
    /** HelpTag. */
    public static final String HELP_TAG = "DIA_operating_modes";
    /** The specialStartEnable checkbox. */
    private PilzButton _startEnable;
    /** The run up cam operation checkbox. */
    private PilzButton _runUpCam;
    /** The single stroke protection operation checkbox. */
    private PilzButton _singleStrokeProtection;
    /** The safety enable for automatic operation is required checkbox. */
    private PilzButton _safetyEnable;
    /** The labels of the operating mode choices. */
    private String[] _choices;

    /**
     * The Constructor.
     * 
     * @param parent
     *            the parent shell.
     * @param controller
     *            the controller.
     */
    public OperatingModeDialog(Shell parent, AbstractBlockController controller)
    {
        super(parent, SWT.NONE, MPNOZResourceManager.instance().getResourceString("OperatingModeDialog_1"), true, HELP_TAG, null, controller);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Image getTitleImage()
    {
        return IconManager.getInstance().getImageIcon("images/newPalette_PressOperatingMode_32.png");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTitleType()
    {
        return MPNOZResourceManager.instance().getResourceString("OperatingModeDialog_Press_Blocks");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTitleDescription()
    {
        return MPNOZResourceManager.instance().getResourceString("OperatingModeDialog_Operating_Mode_Switch");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createTab1SubPanels(Composite parent)
    {
        // A vertical RowLayout stacks the four checkboxes in one group that fills the tab's width.
        final Group composite = new Group(parent, SWT.NONE);
        composite.setText(MPNOZResourceManager.instance().getResourceString("OperatingModeDialog_Options"));
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.grabExcessHorizontalSpace = true;
        composite.setLayoutData(gd);
        composite.setLayout(new RowLayout(SWT.VERTICAL));

        // Each checkbox is created with empty text and then labelled with a mnemonic-formatted
        // resource string; the "name" data key gives the underlying control a fixed identifier.
        _startEnable = new PilzButton(getShell(), composite, SWT.CHECK, "", null);
        _startEnable.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("OperatingModeDialog_Special_Start_Enable_Required"),
                getResMgr().getResourceChar("OperatingModeDialog_Special_Start_Enable_Required_Mnem")));
        _startEnable.getControl().setData("name", "PRESS_BLOCK_OPERATING_MODE_START_ENABLE_OPERATION_CHECKBOX");

        _runUpCam = new PilzButton(getShell(), composite, SWT.CHECK, "", null);
        _runUpCam.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("OperatingModeDialog_Operation_With_RunUp_Cam"),
                getResMgr().getResourceChar("OperatingModeDialog_Operation_With_RunUp_Cam_Mnem")));
        _runUpCam.getControl().setData("name", "PRESS_BLOCK_OPERATING_MODE_RUN_UP_CAM_OPERATION_CHECKBOX");

        _singleStrokeProtection = new PilzButton(getShell(), composite, SWT.CHECK, "", null);
        _singleStrokeProtection
                .setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("OperatingModeDialog_Operation_With_Single_Stroke_Protection"), getResMgr()
                        .getResourceChar("OperatingModeDialog_Operation_With_Single_Stroke_Protection_Mnem")));
        _singleStrokeProtection.getControl().setData("name", "PRESS_BLOCK_OPERATING_MODE_SINGLE_STROKE_OPERATION_CHECKBOX");

        _safetyEnable = new PilzButton(getShell(), composite, SWT.CHECK, "", null);
        _safetyEnable.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("OperatingModeDialog_Special_Safety_Enable_Required"),
                getResMgr().getResourceChar("OperatingModeDialog_Special_Safety_Enable_Required_Mnem")));
        _safetyEnable.getControl().setData("name", "PRESS_BLOCK_OPERATING_MODE_SAFETY_ENABLE_OPERATION_CHECKBOX");
        // Gives the checkboxes the enablement of the first choice before any combo event arrives;
        // their check states stay unset until updateSubPanels runs.
        initSelection();

        // Registered only after all four checkboxes exist, because doSelection dereferences every
        // one of them.
        getChoicesCombo().addSelectionListener(new SelectionListener()
        {
            @Override
            public void widgetSelected(SelectionEvent event)
            {
                // A user pick runs non-silently, so a changed mode is written to the block and the
                // PVIS view is refreshed at once.
                doSelection(false);
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent event)
            {
                // Default selection (for example Enter in the combo) is treated exactly like a
                // normal pick.
                doSelection(false);
            }
        });
    }

    /**
     * Must match the index 0 enablement branch of doSelection; if one changes, the other must
     * change too, or the first display differs from a later reselection.
     */
    private void initSelection()
    {
        _runUpCam.getControl().setEnabled(false);
        _singleStrokeProtection.getControl().setEnabled(true);
        _safetyEnable.getControl().setEnabled(false);
    }

    /**
     * Sets enablement for the combo index; _startEnable is never disabled here. For a new block it
     * also overwrites all four check states with that mode's defaults: index 1 checks all four,
     * while indexes 0 and 2 check start enable and single-stroke protection and clear the other
     * two. Any other index, such as -1 with nothing selected, leaves the widgets untouched.
     */
    final void doSelection(boolean silent)
    {
        PressOperatingModeBlock block = (PressOperatingModeBlock) getController();
        // Read before anything changes so the block's stored type can be compared with the combo
        // below.
        int lastType = block.getType();

        int selectedIndex = getChoicesCombo().getSelectionIndex();

        if (selectedIndex == 0)
        {
            _runUpCam.getControl().setEnabled(false);
            _singleStrokeProtection.getControl().setEnabled(true);
            _safetyEnable.getControl().setEnabled(false);

            // When the user change the selected mode -> update the checkboxes
            if (getController().isExistingBlock() == false)
            {
                ((Button) _startEnable.getControl()).setSelection(true);
                ((Button) _runUpCam.getControl()).setSelection(false);
                ((Button) _singleStrokeProtection.getControl()).setSelection(true);
                ((Button) _safetyEnable.getControl()).setSelection(false);
            }
        }
        else if (selectedIndex == 1)
        {
            _runUpCam.getControl().setEnabled(true);
            _singleStrokeProtection.getControl().setEnabled(false);
            _safetyEnable.getControl().setEnabled(true);

            // When the user change the selected mode -> update the checkboxes
            if (getController().isExistingBlock() == false)
            {
                ((Button) _startEnable.getControl()).setSelection(true);
                ((Button) _runUpCam.getControl()).setSelection(true);
                ((Button) _singleStrokeProtection.getControl()).setSelection(true);
                ((Button) _safetyEnable.getControl()).setSelection(true);
            }
        }
        else if (selectedIndex == 2)
        {
            _runUpCam.getControl().setEnabled(true);
            _singleStrokeProtection.getControl().setEnabled(false);
            _safetyEnable.getControl().setEnabled(false);

            // When the user change the selected mode -> update the checkboxes
            if (getController().isExistingBlock() == false)
            {
                ((Button) _startEnable.getControl()).setSelection(true);
                ((Button) _runUpCam.getControl()).setSelection(false);
                ((Button) _singleStrokeProtection.getControl()).setSelection(true);
                ((Button) _safetyEnable.getControl()).setSelection(false);
            }
        }
        // Silent calls come from updateSubPanels; they only adjust widgets and never write to the
        // block or touch the PVIS component.
        if (!silent)
        {
            // Only the type is written here, and only when it differs. Example: block type 0, user
            // picks index 2, so getType() is 2, setType(2) runs, then processData and update run
            // on the PVIS component if there is one. The checkbox flags reach the block only in
            // getDataFromSubPanels.
            if (getType() != lastType)
            {
                block.setType(getType());
                if (getPVISComponent() != null)
                {
                    getPVISComponent().processData();
                    getPVISComponent().update();
                }
            }
        }
    }

    /**
     * updateSubPanels().
     */
    @Override
    public void updateSubPanels()
    {
        PressOperatingModeBlock model = (PressOperatingModeBlock) getController();
        // Selects the combo entry first, because doSelection at the end reads the combo index.
        setType(model.getType());

        ((Button) _startEnable.getControl()).setSelection(model.isSpecialStartEnableRequired());
        ((Button) _runUpCam.getControl()).setSelection(model.isOperationWithRunupCam());
        ((Button) _singleStrokeProtection.getControl()).setSelection(model.isOperationWithSingleStrokeProtection());
        ((Button) _safetyEnable.getControl()).setSelection(model.isSafetyEnableRequired());

        // For a new block this also replaces the flags just loaded with the defaults of the loaded
        // mode.
        doSelection(true);
    }

    /**
     * Checks whether in setup mode a deselected option would remove a connected input and shows a warning if so.
     */
    private boolean checkForRemovingSetupInput()
    {
        // An option counts as removed when the block still has it set, its checkbox is now
        // cleared, and its input is in use (isInputFree false): input 4 for start enable, input 2
        // for single-stroke protection. The combined case must be tested first; otherwise the
        // single-option branches below would catch it and show only half the message. Only one
        // dialog is shown.
        PressOperatingModeBlock block = (PressOperatingModeBlock) getController();
        if (block.isSpecialStartEnableRequired() && !((Button) _startEnable.getControl()).getSelection() && block.isOperationWithSingleStrokeProtection()
                && !((Button) _singleStrokeProtection.getControl()).getSelection() && !block.isInputFree((byte) 4)
                && !block.isInputFree((byte) 2))
        {
            AppController.getInstance().openInfoDialog(
                    MPNOZResourceManager.instance().getResourceString("OperatingModeDialog_Start_Single_removal_warning"));
            return true;
        }
        else if (block.isSpecialStartEnableRequired() && !((Button) _startEnable.getControl()).getSelection()
                && !block.isInputFree((byte) 4))
        {
            AppController.getInstance().openInfoDialog(
                    MPNOZResourceManager.instance().getResourceString("OperatingModeDialog_Start_removal_warning"));
            return true;
        }
        else if (block.isOperationWithSingleStrokeProtection() && !((Button) _singleStrokeProtection.getControl()).getSelection()
                && !block.isInputFree((byte) 2))
        {
            AppController.getInstance().openInfoDialog(
                    MPNOZResourceManager.instance().getResourceString("OperatingModeDialog_Single_removal_warning"));
            return true;
        }
        return false;

    }

    /**
     * Checks whether in single stroke mode a deselected option would remove a connected input and shows a warning if so.
     */
    private boolean checkForRemovingSingleInput()
    {
        // Same rule for the second mode, using input 5 for start enable, 3 for the run-up cam and
        // 6 for safety enable. The three flags are collected first, and then the branch matching
        // exactly the removed set picks one of seven messages. Example: start and safety removed
        // but the cam kept gives the Start_Safety message.
        PressOperatingModeBlock block = (PressOperatingModeBlock) getController();
        boolean startEnable = false;
        boolean runUpCam = false;
        boolean safetyEnabled = false;

        if (block.isSpecialStartEnableRequired() && !((Button) _startEnable.getControl()).getSelection()
                && (!block.isInputFree((byte) 5)))
        {
            startEnable = true;
        }

        if (block.isOperationWithRunupCam() && !((Button) _runUpCam.getControl()).getSelection() && (!block.isInputFree((byte) 3)))
        {
            runUpCam = true;
        }

        if (block.isSafetyEnableRequired() && !((Button) _safetyEnable.getControl()).getSelection() && (!block.isInputFree((byte) 6)))
        {
            safetyEnabled = true;
        }

        if (startEnable && runUpCam && safetyEnabled)
        {
            // Set warning: Start + Run + Safety removal
            AppController.getInstance().openInfoDialog(
                    MPNOZResourceManager.instance().getResourceString("OperatingModeDialog_Start_Run_Safety_removal_warning"));
            return true;
        }
        else if (startEnable && runUpCam)
        {
            // Set warning: Start + Run removal
            AppController.getInstance()
                    .openInfoDialog(MPNOZResourceManager.instance().getResourceString("OperatingModeDialog_Start_Run_removal_warning"));
            return true;
        }
        else if (startEnable && safetyEnabled)
        {
            // Set warning: Start + Safety removal
            AppController.getInstance().openInfoDialog(
                    MPNOZResourceManager.instance().getResourceString("OperatingModeDialog_Start_Safety_removal_warning"));
            return true;
        }
        else if (runUpCam && safetyEnabled)
        {
            // Set warning: Run + Safety removal
            AppController.getInstance().openInfoDialog(
                    MPNOZResourceManager.instance().getResourceString("OperatingModeDialog_Run_Safety_removal_warning"));
            return true;
        }
        else if (startEnable)
        {
            // Set warning: Start removal
            AppController.getInstance().openInfoDialog(MPNOZResourceManager.instance().getResourceString("OperatingModeDialog_Start_removal_warning"));
            return true;
        }
        else if (runUpCam)
        {
            // Set warning: Run removal
            AppController.getInstance().openInfoDialog(MPNOZResourceManager.instance().getResourceString("OperatingModeDialog_Run_removal_warning"));
            return true;
        }
        else if (safetyEnabled)
        {
            // Set warning: Safety removal
            AppController.getInstance().openInfoDialog(MPNOZResourceManager.instance().getResourceString("OperatingModeDialog_Safety_removal_warning"));
            return true;
        }
        return false;
    }

    /**
     * Checks whether in automatic mode a deselected option would remove a connected input and shows a warning if so.
     * 
     */
    private boolean checkForRemovingAutomaticInput()
    {
        // Same rule for the third mode, with other input numbers: 6 for start enable and 4 for the
        // run-up cam. Single-stroke protection and safety enable are not checked here.
        PressOperatingModeBlock block = (PressOperatingModeBlock) getController();
        boolean startEnable = false;
        boolean runUpCam = false;

        if (block.isSpecialStartEnableRequired() && !((Button) _startEnable.getControl()).getSelection()
                && (!block.isInputFree((byte) 6)))
        {
            startEnable = true;
        }

        if (block.isOperationWithRunupCam() && !((Button) _runUpCam.getControl()).getSelection() && (!block.isInputFree((byte) 4)))
        {
            runUpCam = true;
        }

        if (startEnable && runUpCam)
        {
            // Set warning: Start + Run removal
            AppController.getInstance()
                    .openInfoDialog(MPNOZResourceManager.instance().getResourceString("OperatingModeDialog_Start_Run_removal_warning"));
            return true;
        }
        else if (startEnable)
        {
            // Set warning: Start removal
            AppController.getInstance().openInfoDialog(MPNOZResourceManager.instance().getResourceString("OperatingModeDialog_Start_removal_warning"));
            return true;
        }
        else if (runUpCam)
        {
            // Set warning: Run removal
            AppController.getInstance().openInfoDialog(MPNOZResourceManager.instance().getResourceString("OperatingModeDialog_Run_removal_warning"));
            return true;
        }
        return false;
    }

    /**
     * Checks for an existing block whether the selected options would remove a connected input.
     * 
     */
    private boolean checkForRemovingInput()
    {
        // Checks run only for existing blocks; a new block always passes. The dispatch uses
        // getType, which reads the combo, so the rules of the mode being saved apply, not those of
        // the block's stored type. A type of -1 passes.
        PressOperatingModeBlock block = (PressOperatingModeBlock) getController();

        if (block.isExistingBlock())
        {
            if (getType() == 0)
            {
                return checkForRemovingSetupInput();
            }
            else if (getType() == 1)
            {
                return checkForRemovingSingleInput();
            }
            else if (getType() == 2)
            {
                return checkForRemovingAutomaticInput();
            }
        }
        return false;
    }

    /**
     * getDataFromSubPanels().
     * 
     * @return <code>true</code> if the data from the sub panels could be retrieved successfully.
     */

    @Override
    public boolean getDataFromSubPanels()
    {
        final PressOperatingModeBlock block = (PressOperatingModeBlock) getController();

        // A warning stops the save before anything is written, so the block keeps its previous
        // type and flags and the caller gets false.
        if (checkForRemovingInput())
        {
            return false;
        }

        // All four flags are written as the checkboxes show them, including disabled ones, whose
        // state comes from updateSubPanels or the new-block defaults.
        block.setType(getType());
        block.setSpecialStartEnableRequired(((Button) _startEnable.getControl()).getSelection());
        block.setOperationWithRunupCam(((Button) _runUpCam.getControl()).getSelection());
        block.setOperationWithSingleStrokeProtection(((Button) _singleStrokeProtection.getControl()).getSelection());
        block.setSafetyEnableRequired(((Button) _safetyEnable.getControl()).getSelection());

        return true;
    }

    /**
     * Maps combo index 0, 1 and 2 to the same type value; any other index, including -1 when
     * nothing is selected, gives -1.
     */
    public int getType()
    {
        switch (getChoicesCombo().getSelectionIndex())
        {
        case 0:
            return 0;
        case 1:
            return 1;
        case 2:
            return 2;
        }
        return -1;
    }

    /**
     * @param type
     *            the operating mode type
     */
    public void setType(int type)
    {
        // A type outside 0 to 2 falls back to index 0, so the combo always shows a selection.
        int index = 0;
        switch (type)
        {
        case 0:
            index = 0;
            break;
        case 1:
            index = 1;
            break;
        case 2:
            index = 2;
            break;
        default:
            break;
        }
        getChoicesCombo().select(index);
    }

    /**
     * getChoices().
     * 
     * @return Choices
     */
    @Override
    public String[] getChoices()
    {
        // The array is rebuilt on each call; its order defines the indexes that doSelection,
        // getType and setType rely on.
        _choices = new String[3];
        _choices[0] = MPNOZResourceManager.instance().getResourceString("OperatingModeDialog_Setup_Mode");
        _choices[1] = MPNOZResourceManager.instance().getResourceString("OperatingModeDialog_Single_Stroke");
        _choices[2] = MPNOZResourceManager.instance().getResourceString("OperatingModeDialog_Automatic_Mode");
        return _choices;
    }

    /**
     * getChoiceLabel().
     * 
     * @return the choice label
     */
    @Override
    public String getChoiceLabel()
    {
        // The combo label uses its own mnemonic resource key, separate from the title description.
        return PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("OperatingModeDialog_Operating_Mode_Switch"),
                getResMgr().getResourceChar("OperatingModeDialog_Operating_Mode_mnem"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getMainTabTitle()
    {
        return MPNOZResourceManager.instance().getResourceString("OperatingModeDialog_Settings");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean usesSecondTab()
    {
        // No second tab; this dialog's settings fit on the main tab.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean hasGeneralTab()
    {
        // Asks the base dialog to add its general tab next to the settings tab.
        return true;
    }

}
