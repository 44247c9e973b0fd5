package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;

import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIContentObserver;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.EBlockInputType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IConfigurableInput;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.InputBlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.SwitchTypeObj;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * The contents of a function block's input tab: the switch type, the IO category, and for each
 * sensor input its equipment ID, IO and test pulse, with detection of shorts and test pulse
 * suppression. Each choice goes to the block's input UI model, whose update methods apply the
 * input rules; the tab then shows the model again.
 */
public class FunctionBlockInputTabContent extends ABlockUIContentObserver {

	public static final String INPUT_TAB_NAME = PNOZGUIUtil.formatSWTMnemonic(
			MPNOZResourceManager.instance().getResourceString("INPUT_TAB_TITLE"),
			MPNOZResourceManager.instance().getResourceChar("INPUT_TAB_MNEM"));

	/*
	 * The fields get no initial values: the superclass constructor runs initLayout and refreshData
	 * before the field initializers of this class would run.
	 */
	private Combo _switchTypeCbo;
	private Button _centralisedIOButton;
	private Button _decentralisedIOButton;
	private Combo[] _equipmentIDCbos;
	private Combo[] _inputCbos;
	private Combo[] _testPulseCbos;
	private Button _detectionOfShortsButton;
	private Button _testPulseSuppressionButton;

	public FunctionBlockInputTabContent(InputBlockController controller, Composite parent) {
		super(controller, parent, SWT.NONE);
	}

	@Override
	protected InputBlockUIModel getModel() {
		return (InputBlockUIModel) super.getModel();
	}

	@Override
	public void initLayout() {
		setLayout(new GridLayout());
		InputBlockUIModel model = getModel();

		Group switchTypeGroup = new Group(this, SWT.NONE);
		switchTypeGroup.setText(getResMgr().getResourceString("Switch_Type"));
		switchTypeGroup.setLayout(new GridLayout());
		switchTypeGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_switchTypeCbo = new Combo(switchTypeGroup, SWT.READ_ONLY);
		_switchTypeCbo.setData("name", "GWT_FB_INPUT_SWITCH_TYPE_CBO");
		_switchTypeCbo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (isListening() && _switchTypeCbo.getSelectionIndex() >= 0) {
					getModel().updateSwitchType(getModel().getSwitchTypeListItems().get(_switchTypeCbo.getSelectionIndex()));
				}
			}
		});

		Group connections = new Group(this, SWT.NONE);
		connections.setText(getResMgr().getResourceString("AbstractTabbedBlockDialog_Connections"));
		connections.setLayout(new GridLayout(7, false));
		connections.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		if (model.isDecentralisedToggleSupported()) {
			_centralisedIOButton = createCategoryButton(connections, "IP67_CENTRALISED", EBlockInputType.CENTRALISED_SAFE);
			_decentralisedIOButton = createCategoryButton(connections, "IP67_DECENTRALISED", EBlockInputType.DECENTRALISED_SAFE);
		}

		int inputs = model.getNumConfigurableSensorInputs();
		_equipmentIDCbos = new Combo[inputs];
		_inputCbos = new Combo[inputs];
		_testPulseCbos = new Combo[inputs];
		for (int i = 0; i < inputs; i++) {
			final int index = i;
			new Label(connections, SWT.NONE).setText(getResMgr().getResourceString("INPUT_" + (i + 1) + "_LBL"));
			new Label(connections, SWT.NONE).setText(getResMgr().getResourceString("BMK"));
			_equipmentIDCbos[i] = new Combo(connections, SWT.BORDER | SWT.READ_ONLY);
			_equipmentIDCbos[i].setLayoutData(new GridData(80, SWT.DEFAULT));
			_equipmentIDCbos[i].addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					if (isListening()) {
						getModel().updateEquipmentIDSelection(_equipmentIDCbos[index].getText(), index);
					}
				}
			});
			new Label(connections, SWT.NONE).setText(getResMgr().getResourceString("IO"));
			_inputCbos[i] = new Combo(connections, SWT.READ_ONLY);
			_inputCbos[i].setLayoutData(new GridData(60, SWT.DEFAULT));
			_inputCbos[i].addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					if (isListening()) {
						getModel().updateInputSelection(_inputCbos[index].getText(), index);
					}
				}
			});
			new Label(connections, SWT.NONE).setText(getResMgr().getResourceString("AbstractTabbedBlockDialog_Uses"));
			_testPulseCbos[i] = new Combo(connections, SWT.READ_ONLY);
			_testPulseCbos[i].addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					if (isListening()) {
						getModel().updateTestPulseSelection(_testPulseCbos[index].getText(), index);
					}
				}
			});
		}

		_detectionOfShortsButton = createCheckBox(connections, "AbstractTabbedBlockDialog_Detection_Of_Shorts");
		_detectionOfShortsButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (isListening()) {
					getModel().updateInputDetectionOfShorts(_detectionOfShortsButton.getSelection());
				}
			}
		});
		if (model.getController().isTestPulseSuppressionSupported()) {
			_testPulseSuppressionButton = createCheckBox(connections, "TEST_PULSE_SUPPRESSION");
			_testPulseSuppressionButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					if (isListening()) {
						getModel().updateDetectionAndTestPulseSuppression(_testPulseSuppressionButton.getSelection());
					}
				}
			});
		}
	}

	private Button createCategoryButton(Group group, String textKey, final EBlockInputType type) {
		final Button button = new Button(group, SWT.RADIO);
		button.setText(getResMgr().getResourceString(textKey));
		GridData data = new GridData();
		data.horizontalSpan = 7;
		button.setLayoutData(data);
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (isListening() && button.getSelection()) {
					getModel().updateSensorInputListManager(type);
				}
			}
		});
		return button;
	}

	private Button createCheckBox(Group group, String textKey) {
		Button button = new Button(group, SWT.CHECK);
		button.setText(getResMgr().getResourceString(textKey));
		GridData data = new GridData();
		data.horizontalSpan = 7;
		button.setLayoutData(data);
		return button;
	}

	@Override
	public void refreshData() {
		InputBlockUIModel model = getModel();

		List<SwitchTypeObj> switchTypes = model.getSwitchTypeListItems();
		String[] switchTypeNames = new String[switchTypes.size()];
		for (int i = 0; i < switchTypeNames.length; i++) {
			switchTypeNames[i] = switchTypes.get(i).getSwitchName();
		}
		_switchTypeCbo.setItems(switchTypeNames);
		_switchTypeCbo.select(switchTypes.indexOf(model.getSwitchType()));
		_switchTypeCbo.setEnabled(model.isSwitchTypeChoiceEnabled());

		if (_centralisedIOButton != null) {
			_decentralisedIOButton.setSelection(model.isDecentralisedSensorInputsSelection());
			_centralisedIOButton.setSelection(!model.isDecentralisedSensorInputsSelection());
			_centralisedIOButton.setEnabled(model.isDecentralisedSensorInputsToggleEnabled());
			_decentralisedIOButton.setEnabled(model.isDecentralisedSensorInputsToggleEnabled());
		}

		List<IConfigurableInput> inputs = model.getConfigurableInputList();
		String[] testPulses = model.getInputsTestPulseListAsArray(0);
		for (int i = 0; i < _equipmentIDCbos.length && i < inputs.size(); i++) {
			IConfigurableInput input = inputs.get(i);
			String equipID = input.getEquipIDSelection();
			_equipmentIDCbos[i].setItems(model.getInputsEquipmentIDListAsArray());
			_equipmentIDCbos[i].select(PNOZGUIUtil.getListSelectionIndexForValue(model.getInputsEquipmentIDList(), equipID));
			_equipmentIDCbos[i].setEnabled(input.isEnabled());
			_inputCbos[i].setItems(model.getInputIOListForEquipmentIDAsArray(equipID));
			_inputCbos[i].select(PNOZGUIUtil.getListSelectionIndexForValue(model.getInputIOListForEquipmentID(equipID),
					input.getInputSelection()));
			_inputCbos[i].setEnabled(input.isEnabled());
			_testPulseCbos[i].setItems(testPulses);
			_testPulseCbos[i].select(PNOZGUIUtil.getListSelectionIndexForValue(model.getInputsTestPulseList(0),
					input.getTestPulseSelection()));
			_testPulseCbos[i].setEnabled(input.isEnabled() && input.isTestPulseEnabled());
		}

		_detectionOfShortsButton.setSelection(model.getInputDetectionOfShortsSelection());
		_detectionOfShortsButton.setEnabled(model.isInputDetectionOfShortsEnabled());
		if (_testPulseSuppressionButton != null) {
			_testPulseSuppressionButton.setSelection(model.getTestPulseSuppressionSelection());
			_testPulseSuppressionButton.setEnabled(model.isTestPulseSuppressionEnabled());
		}
		layout(true, true);
	}
}
