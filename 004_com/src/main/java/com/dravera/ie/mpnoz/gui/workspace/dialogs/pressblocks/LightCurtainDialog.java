/*
 * Edits a press light curtain block through a tabbed dialog with a two-entry mode combo, an
 * intrusion-during-run-up checkbox and a tact spinner. updateSubPanels copies the block's type,
 * intrusion flag and tact count into these controls. getDataFromSubPanels writes them back unless
 * checkForRemoveInput rejects the change. Picking a mode in the combo calls doSelection, which
 * writes a changed type to the block at once, before the dialog is confirmed. getType and setType
 * translate between combo index and block type.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.pressblocks;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.pressblock.PressLightCurtainBlock;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

public class LightCurtainDialog extends AbstractTabbedBlockDialog {
	private static final String HELP_TAG = "DIA_light_curtain";

	/**
	 * Checkbox wrapper; its underlying control is cast to Button wherever the selection is read or
	 * set.
	 */
	private PilzButton _intrusionAllowed;

	private Spinner _tactSpinner;

	/**
	 * Light curtain dialog constructor.
	 * 
	 * @param parent
	 *            main application shell.
	 * @param controller
	 *            navigation tree block controller.
	 */
	public LightCurtainDialog(Shell parent, AbstractBlockController controller) {
		super(parent, SWT.NONE, MPNOZResourceManager.instance().getResourceString(
				"LightCurtainDialog_Light_Curtain"), true, HELP_TAG, null,
				controller);
	}

	protected void init() {
		// Initialize the dialog with our values.
		super.init();
		// Runs after the base initialisation so the mode combo is enabled on top of whatever state
		// super.init() left.
		setChoiceControlsEnabled(true);
	}

	/**
	 * Get the block image from the resources.
	 * 
	 * @return block image.
	 */
	public Image getTitleImage() {
		return IconManager.getInstance().getImageIcon("images/newPalette_PressLightCurtain_32.png");
	}

	public String getTitleType() {
		return MPNOZResourceManager.instance().getResourceString(
				"LightCurtainDialog_Press_Blocks");
	}

	public String getTitleDescription() {
		return MPNOZResourceManager.instance().getResourceString(
				"LightCurtainDialog_Light_Curtain");
	}

	/**
	 * Creates the content of the tab1 sub panel(s).
	 * 
	 * @param tab1Sub1
	 *            parent composite of the sub panel.
	 */
	public void createTab1SubPanels(Composite tab1Sub1) {

		Group group1 = new Group(tab1Sub1, SWT.NONE);
		group1.setText(MPNOZResourceManager.instance().getResourceString("LightCurtainDialog_Options"));
		final GridData g1_data = new GridData(GridData.FILL_HORIZONTAL);
		g1_data.grabExcessHorizontalSpace = true;
		group1.setLayoutData(g1_data);
		RowLayout rowLayout = new RowLayout(SWT.VERTICAL);
		group1.setLayout(rowLayout);
				
		// The empty text passed here is replaced straight away by the mnemonic-formatted resource
		// string.
		_intrusionAllowed = new PilzButton(getShell(), group1, SWT.CHECK, "", null);
		(_intrusionAllowed).setText(PNOZGUIUtil.formatSWTMnemonic(
                getResMgr()
                .getResourceString(
                        "LightCurtainDialog_Intrusion_During_Run_Up_Allowed"),
                getResMgr().getResourceChar(
                        "LightCurtainDialog_Intrusion_During_Run_Up_Allowed_Mnem")));
		// Tags the underlying control with a fixed identifier under the "name" data key; the
		// spinner is tagged the same way below.
		_intrusionAllowed.getControl().setData("name",
				"PRESS_BLOCK_LIGHT_CURTAIN_INTERVENTION_DURING_RUN_UP_CHECKBOX");
		Composite comp1 = new Composite(group1, SWT.NONE);
        comp1.setLayout(new RowLayout(SWT.HORIZONTAL));        
		Label label = new Label(comp1, SWT.NONE);		
        label.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("LightCurtainDialog_Tact_Selection"),
                getResMgr().getResourceChar("LightCurtainDialog_Tact_Selection_Mnem")));
        
        // Read-only, so the count changes only by stepping within 1 to 5. It starts at 1 until
        // updateSubPanels loads the block's count.
        _tactSpinner = new Spinner(comp1, SWT.BORDER | SWT.READ_ONLY);
        _tactSpinner.setBackground(ColorFactory.WHITE());
        _tactSpinner.setMaximum(5);
        _tactSpinner.setMinimum(1);
        _tactSpinner.setSelection(1);
        _tactSpinner.setPageIncrement(1);
		_tactSpinner.setData("name", "PRESS_BLOCK_LIGHT_CURTAIN_PULSE_MODE_SPINNER");
		
		// Both plain and default selection call doSelection(false), so a mode change reaches the
		// block immediately rather than waiting for getDataFromSubPanels.
		getChoicesCombo().addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent event) {
				doSelection(false);
			}

			public void widgetDefaultSelected(SelectionEvent event) {
				doSelection(false);
			}
		});
	}

	/**
	 * Called when the mode selection in the choices combo changes.
	 */
	final void doSelection(boolean createStandardParameters) {
		PressLightCurtainBlock controller = (PressLightCurtainBlock) getController();
		int oldType = controller.getType();
		// by default, this checkbox shall be checked
		((Button)_intrusionAllowed.getControl()).setSelection(true);
		// With createStandardParameters true, only the checkbox reset above happens.
		if (!createStandardParameters) {
			// Writes only on a real change: block type 0 and combo index 1 gives setType(1) plus a
			// PVIS refresh. Reselecting the current mode only re-checks the box.
			if (getType() != oldType) {
				controller.setType(getType());
				if (getPVISComponent() != null) {
					getPVISComponent().update();
				}
			}
		}
	}

	/**
	 * Updates the controls in the subpanels according to the given block type.
	 */
	public void updateSubPanels() {
		PressLightCurtainBlock controller = (PressLightCurtainBlock) getController();
		setType(controller.getType());
		// A new block always shows the box checked; an existing block shows its stored flag.
		if (controller.isExistingBlock()) {
			((Button)_intrusionAllowed.getControl()).setSelection(controller
				.isIntrusionAllowedEnabled());
		} else {
			((Button)_intrusionAllowed.getControl()).setSelection(true);
		}
		// SWT clamps an out-of-range value into the spinner's 1 to 5 range.
		_tactSpinner.setSelection(controller.getNumOfTacts());
	}

	/**
	 * Checks whether the intrusion option is being removed while its input is
	 * still connected, and informs the user if so.
	 * 
	 * @return true if the change must be rejected.
	 */
	private boolean checkForRemoveInput() {
		PressLightCurtainBlock controller = (PressLightCurtainBlock) getController();
		// user removes the intervention during run up allowed tick ...
		if (controller.isExistingBlock() && 
				controller.isIntrusionAllowedEnabled() && 
				!((Button)_intrusionAllowed.getControl()).getSelection() && 
				!controller.isInputFree((byte) 3)) {
			// .. but it is connected to an input
			AppController
			.getInstance()
			.openInfoDialog(
					(MPNOZResourceManager.instance().getResourceString(
							"LightCurtainDialog_Remove_Intrusion_Warning")));
			return true;
		}
		return false;
	}
	
	public boolean getDataFromSubPanels() {
		PressLightCurtainBlock controller = (PressLightCurtainBlock) getController();
		// The check comes before every setter, so a rejected change leaves the block exactly as it
		// was.
		if (checkForRemoveInput()) {
			return false;
		}
		controller.setType(getType());
		controller.setIntrusionAllowed(((Button)_intrusionAllowed.getControl()).getSelection());
		controller.setNumOfTacts(_tactSpinner.getSelection());
		return true;
	}

	public int getType() {
		// Index 0 maps to type 0 and index 1 to type 1. No selection (-1) or any other index
		// yields -1.
		switch (getChoicesCombo().getSelectionIndex()) {
		case 0:
			return 0;
		case 1:
			return 1;
		default:
			return -1;
		}
	}

	public void setType(int type) {
		// Any type other than 0 or 1, such as -1, falls back to index 0, the first choice.
		int idx = 0;
		switch (type) {
		case 0:
			idx = 0;
			break;
		case 1:
			idx = 1;
			break;
		}
		getChoicesCombo().select(idx);
	}

	public String[] getChoices() {
		// Array order defines the combo indices that getType and setType rely on: standard mode is
		// index 0, Sweden mode is index 1.
		String[] strings = { MPNOZResourceManager.instance().getResourceString(
				"LightCurtainDialog_Standard_Mode"),
				MPNOZResourceManager.instance().getResourceString(
				"LightCurtainDialog_Sweden_Mode") };
		return strings;
	}

	public String getChoiceLabel() {
		return PNOZGUIUtil.formatSWTMnemonic(getResMgr()
				.getResourceString("LightCurtainDialog_Select_Mode"),
				getResMgr().getResourceChar("LightCurtainDialog_Select_Mode_Mnem"));
	}

	public boolean usesSecondTab() {
		return true;
	}

	protected String getMainTabTitle() {
		return MPNOZResourceManager.instance().getResourceString("LightCurtainDialog_Settings");
	}
	
	protected boolean hasGeneralTab() {
		return true;
	}
}
