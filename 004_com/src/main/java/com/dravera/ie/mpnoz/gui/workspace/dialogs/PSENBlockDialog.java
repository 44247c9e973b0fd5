/*
 * Builds one tab for a PSEN element. It has one radio button per PsenMode value, and three check
 * box and text pairs whose indices 0, 1 and 2 stand for OSSD1 and OSSD2, OSSD1, and OSSD2.
 * updateSubPanels copies the block's values into the widgets. getDataFromSubPanels checks every
 * requested time before it writes anything back, so a refused time leaves the block unchanged.
 * These indices tie the parallel widget arrays to the three getter and setter groups.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog;
import com.dravera.ie.mpnoz.model.blocks.PSENBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.blocks.PsenMode;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The dialog of a PSEN element: its number of actuators and, for the OSSD1 and OSSD2 request
 * together and for each alone, whether it is requested and its detection time.
 */
public class PSENBlockDialog extends AbstractTabbedBlockDialog {

	/**
	 * The button index is the mode's ordinal in PsenMode.values().
	 */
	private Button[] _modeButtons;

	private Button[] _requestButtons;

	/**
	 * Parallel to _requestButtons: entry i holds the time of request i.
	 */
	private Text[] _detectionTimeTexts;

	public PSENBlockDialog(final Shell parent, final PSENBlock controller) {
		super(parent, SWT.NONE, MPNOZResourceManager.instance().getResourceString("PSEN_DIALOG_TITLE"), true,
				"DIA_PSEN_settings", null, controller);
	}

	private PSENBlock getPsenBlock() {
		return (PSENBlock) getController();
	}

	@Override
	protected String getTitleType() {
		return MPNOZResourceManager.instance().getResourceString("LogicType_Lbl");
	}

	@Override
	protected String getTitleDescription() {
		return MPNOZResourceManager.instance().getResourceString("PSEN_DIALOG_TITLE");
	}

	@Override
	public void createTab1SubPanels(Composite panel) {
		Group modeGroup = new Group(panel, SWT.SHADOW_IN);
		modeGroup.setText(_resMgr.getResourceString("PSEN_ACTUATORS"));
		modeGroup.setLayout(new GridLayout());
		modeGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		// Sizing by PsenMode.values() keeps the buttons and the enum in step, so each mode gets a
		// button labelled by its id.
		_modeButtons = new Button[PsenMode.values().length];
		for (int i = 0; i < _modeButtons.length; i++) {
			_modeButtons[i] = new Button(modeGroup, SWT.RADIO);
			_modeButtons[i].setText(Byte.toString(PsenMode.values()[i].getId()));
		}

		Group requestGroup = new Group(panel, SWT.SHADOW_IN);
		requestGroup.setText(_resMgr.getResourceString("PSEN_DETECTION_TIMES"));
		requestGroup.setLayout(new GridLayout(2, false));
		requestGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		String[] requests = { "PSEN_REQUEST_OSSD1_AND_OSSD2", "PSEN_REQUEST_OSSD1", "PSEN_REQUEST_OSSD2" };
		_requestButtons = new Button[requests.length];
		_detectionTimeTexts = new Text[requests.length];
		for (int i = 0; i < requests.length; i++) {
			_requestButtons[i] = new Button(requestGroup, SWT.CHECK);
			_requestButtons[i].setText(_resMgr.getResourceString(requests[i]));
			_detectionTimeTexts[i] = new Text(requestGroup, SWT.BORDER);
			_detectionTimeTexts[i].setLayoutData(new GridData(60, SWT.DEFAULT));
		}
		createUserTextComposite(panel);
	}

	@Override
	public void updateSubPanels() {
		PSENBlock block = getPsenBlock();
		for (int i = 0; i < _modeButtons.length; i++) {
			_modeButtons[i].setSelection(PsenMode.values()[i] == block.getMode());
		}
		// This order must match the requests array in createTab1SubPanels: both, OSSD1, OSSD2.
		boolean[] requested = { block.isRequestOSSD1AndOSSD2(), block.isRequestOSSD1(), block.isRequestOSSD2() };
		int[] times = { block.getDetectionTimeOSSD1AndOSSD2(), block.getDetectionTimeOSSD1(), block.getDetectionTimeOSSD2() };
		for (int i = 0; i < requested.length; i++) {
			_requestButtons[i].setSelection(requested[i]);
			_detectionTimeTexts[i].setText(Integer.toString(times[i]));
		}
	}

	/** Refuses a requested detection time outside 100 to 60000 ms or not a multiple of 100. */
	@Override
	public boolean getDataFromSubPanels() {
		PSENBlock block = getPsenBlock();
		int[] times = new int[_detectionTimeTexts.length];
		for (int i = 0; i < times.length; i++) {
			try {
				// Unreadable text becomes -1. An unrequested time is never checked or stored, so
				// its text may be anything.
				times[i] = Integer.parseInt(_detectionTimeTexts[i].getText().trim());
			} catch (NumberFormatException e) {
				times[i] = -1;
			}
			if (_requestButtons[i].getSelection() && !block.isValidPSENBlockValue(times[i])) {
				AppController.getInstance().openErrorDialog(_resMgr.getResourceString("PSEN_DETECTION_TIME_INVALID"));
				return false;
			}
		}
		// Reached only when every requested time passed, so nothing is written on refusal. If no
		// radio button is selected, the block keeps its mode.
		for (int i = 0; i < _modeButtons.length; i++) {
			if (_modeButtons[i].getSelection()) {
				block.setMode(PsenMode.values()[i]);
			}
		}
		// The request flags are always written, but each time only when its box is checked. For
		// example, with OSSD1 unchecked and text 50, the flag becomes false and the stored OSSD1
		// time stays as it was.
		block.setRequestOSSD1AndOSSD2(_requestButtons[0].getSelection());
		block.setRequestOSSD1(_requestButtons[1].getSelection());
		block.setRequestOSSD2(_requestButtons[2].getSelection());
		if (_requestButtons[0].getSelection()) {
			block.setDetectionTimeOSSD1AndOSSD2(times[0]);
		}
		if (_requestButtons[1].getSelection()) {
			block.setDetectionTimeOSSD1(times[1]);
		}
		if (_requestButtons[2].getSelection()) {
			block.setDetectionTimeOSSD2(times[2]);
		}
		return true;
	}

	@Override
	public boolean usesSecondTab() {
		return false;
	}

	@Override
	protected String getMainTabTitle() {
		return PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("Body_tab_title"),
				MPNOZResourceManager.instance().getResourceChar("BODY_MNEMONIC"));
	}

	@Override
	protected boolean hasGeneralTab() {
		return false;
	}
}
