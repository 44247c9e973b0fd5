package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.inputblock.AnalogMBxFunctionModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * This class handles the specifics for the Reset Panel viewed in the
 * configuration dialog for Analog MBx
 */
public class AnalogMBxSpecificResetComposite extends Composite {

	/** I/O Combobox */
	private Combo _ioCombo;

	/** Standard Check Box */
	private Button _standardCheck;

	/** Controller for the function block */
	private AnalogMBxFunctionModel _controller;

	/**
	 * Resource Manager
	 */

	protected IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

	/**
	 * Bmk Combobox
	 */
	private Combo _bmkCombo;

	/**
	 * array containing all the bmks.
	 */
	protected String[] _bmks;

	/**
	 * map containing the bmk to IO mapping.
	 */
	private Map<String, List<String>> _bmkToIoMap;

	/**
	 * Stores the saved Centralised IO Test Pulse List.
	 */
	private String[] _centralisedIOTestPulseData;
	/**
	 * Hold the reference to the Hardware Interface
	 */
	private HardwareConfiguration _hwInterface;

	/**
	 * last centralised reset input selected with a clock
	 */
	private String _lastCentralisedResetWithClock;

	/** Stores the saved Centralised IO Selection Index */
	private final int _lastResetIOIndex = -1;

	/** Stores the saved Centralised IO Test Pulse Selection Index */
	private final int _lastTestPulseIndex = -1;

	/** Reset Label */
	private Label _resetLabel;

	/** Bmk Label */
	private Label _bmkLabel;

	/** IO Label */
	private Label _ioLabel;

	/** Reset Type */
	private Button _autoReset;
	/** Monitored Reset */
	private Button _monitoredReset;
	/** Reset Type */
	private Button _manualReset;

	private Image _autoResetImg;

	private Image _monitoredResetImg;

	private Image _manualResetImg;

	/** Mode Label */
	private Label _modeLabel;

	private boolean _isConnectorUsedInUserProgram = false;

	/**
	 * Constructor
	 * 
	 * @param container
	 *            The Parent Composite.
	 * @param controller
	 *            Abstract Block Dialog.
	 */
	public AnalogMBxSpecificResetComposite(final Composite container, final AbstractBlockController controller) {
		super(container, SWT.NONE);

		_controller = (AnalogMBxFunctionModel) controller;

		setLayout(new GridLayout());

		// The images must exist before createResetModeComposite runs, because it puts the
		// automatic reset image on the mode label.
		createImages();

		createResetModeComposite();
		// createConnectionsComposite must run before updateSubPanels. It creates the combos, the
		// standard check and _hwInterface, which setupData and selectIoInCombo read.
		createConnectionsComposite();

		updateSubPanels();
	}
	/**
	 * Create the images
	 */
	protected void createImages() {
		_autoResetImg = IconManager.getInstance().getImageIcon("images/FB_STARTUP_MODE_AS_23.png");
		_monitoredResetImg = IconManager.getInstance().getImageIcon("images/FB_STARTUP_MODE_MS_23.png");
		_manualResetImg = IconManager.getInstance().getImageIcon("images/FB_STARTUP_MODE_NS_23.png");

	}

	/**
	 * Gets the resource manager
	 * 
	 * @return The resource manager
	 */
	protected IPilzResourceManager getResMgr() {
		return _resMgr;
	}

	/**
	 * This will create the UI components for the Reset Panel.
	 */
	protected void createResetModeComposite() {

		setLayout(new GridLayout());
		setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		final Group resetTypeGroup = new Group(this, SWT.SHADOW_IN);
		resetTypeGroup.setText(MPNOZResourceManager.instance().getResourceString("AbstractTabbedBlockDialog_Reset_Mode"));
		final GridLayout resetTypeGridLayout = new GridLayout();
		resetTypeGridLayout.numColumns = 2;
		resetTypeGroup.setLayout(resetTypeGridLayout);

		resetTypeGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		_modeLabel = new Label(resetTypeGroup, SWT.NONE);
		GridData data = new GridData();
		// The label spans the three radio rows, so the mode image sits in the first of the two
		// columns beside all three buttons.
		data.verticalSpan = 3;

		_modeLabel.setLayoutData(data);

		_modeLabel.setImage(_autoResetImg);
		_autoReset = new Button(resetTypeGroup, SWT.RADIO);

		String resetString = getResMgr().getResourceString("AbstractTabbedBlockDialog_Automatic_Reset");
		char mnemonic = getResMgr().getResourceChar("AS_MNEMONIC");
		resetString = PNOZGUIUtil.formatSWTMnemonic(resetString, mnemonic);

		_autoReset.setText(resetString);
		// Automatic is the default selection, matching the image set on the mode label above.
		_autoReset.setSelection(true);
		_autoReset.setData("name", "GWT_FB_RESET_AS_BTN");
		_autoReset.addSelectionListener(new ResetTypeGroupListener(this));

		_monitoredReset = new Button(resetTypeGroup, SWT.RADIO);
		resetString = getResMgr().getResourceString("AbstractTabbedBlockDialog_Monitored_Reset");
		mnemonic = getResMgr().getResourceChar("MS_MNEMONIC");
		resetString = PNOZGUIUtil.formatSWTMnemonic(resetString, mnemonic);
		_monitoredReset.setText(resetString);
		_monitoredReset.setData("name", "GWT_FB_RESET_MS_BTN");
		_monitoredReset.addSelectionListener(new ResetTypeGroupListener(this));

		_manualReset = new Button(resetTypeGroup, SWT.RADIO);
		resetString = getResMgr().getResourceString("AbstractTabbedBlockDialog_ManualReset");
		mnemonic = getResMgr().getResourceChar("NS_MNEMONIC");
		resetString = PNOZGUIUtil.formatSWTMnemonic(resetString, mnemonic);
		_manualReset.setText(resetString);
		_manualReset.addSelectionListener(new ResetTypeGroupListener(this));
		_manualReset.setData("name", "GWT_FB_RESET_NS_BTN");

		final GridData resetLayoutData = new GridData(GridData.FILL_HORIZONTAL);
		resetLayoutData.grabExcessHorizontalSpace = true;
		resetTypeGroup.setLayoutData(resetLayoutData);

		resetTypeGroup.pack();
	}

	/**
	 * The standard check keeps its current state unless the reset connector is used in the user
	 * program. In that case it is set from the safety of the selected connector.
	 */
	protected void setConnectionsGroupEnabled(boolean enable) {
		String selected = getResetSelected();

		boolean selection = _standardCheck.getSelection();

		if (this._isConnectorUsedInUserProgram) {
			selection = !getController().isDeviceProgramConnectorIOSafe(selected);
		}

		_ioCombo.setEnabled(enable);
		_bmkCombo.setEnabled(enable);
		_standardCheck.setEnabled(enable);

		_standardCheck.setSelection(selection);
	}

	/**
	 * @param controller
	 *            the controller to set
	 */
	protected void setController(AnalogMBxFunctionModel controller) {
		_controller = controller;
	}

	/**
	 * This will create the UI components for the Reset Panel.
	 */
	protected void createConnectionsComposite() {
		final Group connectionGroup = new Group(this, SWT.NONE);
		connectionGroup.setText(getResMgr().getResourceString("AbstractTabbedBlockDialog_Connections"));

		final GridLayout connectionGridLayout = new GridLayout();
		connectionGridLayout.numColumns = 10;
		connectionGroup.setLayout(connectionGridLayout);

		connectionGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		final GridData standardGridData = new GridData(GridData.FILL_HORIZONTAL);
		standardGridData.horizontalSpan = 7;

		_hwInterface = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();

		String resetLabelText = getResMgr().getResourceString("AbstractTabbedBlockDialog_Reset_Circuit");
		char mnemonic = getResMgr().getResourceChar("STARTUP_MNEMONIC");
		resetLabelText = PNOZGUIUtil.formatSWTMnemonic(resetLabelText, mnemonic);

		_resetLabel = new Label(connectionGroup, SWT.NONE);
		_resetLabel.setText(resetLabelText);

		final String BMKText = getResMgr().getResourceString("BMK");
		final char bmkMnemonic = getResMgr().getResourceChar("BMK_MNEMONIC");

		_bmkLabel = new Label(connectionGroup, SWT.NONE);
		_bmkLabel.setText(PNOZGUIUtil.formatSWTMnemonic(BMKText, bmkMnemonic));

		final GridData bmkDropDownLayoutData = new GridData(GridData.FILL_HORIZONTAL);
		bmkDropDownLayoutData.minimumWidth = 100;
		bmkDropDownLayoutData.widthHint = 100;

		_bmkCombo = new Combo(connectionGroup, SWT.BORDER | SWT.READ_ONLY);
		_bmkCombo.setLayoutData(bmkDropDownLayoutData);
		_bmkCombo.setData("name", "GWT_FB_INPUT_SENSOR_BMK_INPUT_CBO");
		_bmkCombo.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
				refreshIoCombo();
			}

			// The IO list is rebuilt before the controller is updated, so getResetSelected reads
			// an IO of the newly chosen BMK.
			public void widgetSelected(SelectionEvent e) {
				refreshIoCombo();
				updateDetectionOfResetInputValue();
			}

		});

		final String IOString = getResMgr().getResourceString("IO");
		final char IOMnemonic = getResMgr().getResourceChar("IO_MNEMONIC");

		_ioLabel = new Label(connectionGroup, SWT.NONE);
		_ioLabel.setText(PNOZGUIUtil.formatSWTMnemonic(IOString, IOMnemonic));

		final GridData inputLayoutData = new GridData(GridData.FILL_HORIZONTAL);
		inputLayoutData.minimumWidth = 40;
		inputLayoutData.widthHint = 40;
		_ioCombo = new Combo(connectionGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
		_ioCombo.setLayoutData(inputLayoutData);
		_ioCombo.setData("name", "GWT_FB_INPUT_SENSOR_IO_INPUT_CBO");
		_ioCombo.addSelectionListener(new ResetIOComboSelectionListener(this));

		_standardCheck = new Button(connectionGroup, SWT.CHECK);

		String resetString = getResMgr().getResourceString("ConfigStandardPanel_Configure_to_accept_standard_input");
		mnemonic = getResMgr().getResourceChar("ConfigStandardPanel_Configure_to_accept_standard_input_Mnem");
		resetString = PNOZGUIUtil.formatSWTMnemonic(resetString, mnemonic);
		_standardCheck.setText(resetString);
		_standardCheck.setLayoutData(standardGridData);
		_standardCheck.addSelectionListener(new StandardResetCheckSelectionListener(this));
		_standardCheck.setData("name", "OPERATING_MODE_SWITCH_CONFIGURE_ _CHECKBOX");

		final GridData connectionsLayoutData = new GridData(GridData.FILL_HORIZONTAL);
		connectionsLayoutData.grabExcessHorizontalSpace = true;
		connectionGroup.setLayoutData(connectionsLayoutData);

		connectionGroup.pack();
	}

	/**
	 * Only existing blocks restore a stored input and refresh the user program connector flag. For
	 * new blocks the flag keeps its earlier value.
	 */
	protected void setupData() {
		updateResetType(getController().getResetType());

		int pgmConnectorUsages = 0;

		if (getController().isExistingBlock()) {
			int resetInputIndex = _controller.getResetInputIndex();
			// -1 means no reset input is stored, so the combos keep their first entries.
			if (resetInputIndex != -1) {
				List<String> resetInputs = getController().getResetInputList();
				String selected = resetInputs.get(resetInputIndex);
				populateBmkCombo();
				selectBmkInCombo(selected);
				// refreshIoCombo resets the IO selection to 0, so the stored IO can only be
				// selected after it.
				refreshIoCombo();
				selectIoInCombo(selected);
			}

			// update standard connector pin check
			this._isConnectorUsedInUserProgram = getController().isDPConnectorUsedInUserProgram(
					MPNOZUtil.removeAsterixIfPresent(getController().getResetInput()));

			pgmConnectorUsages = getController().getNumOfTimesPgmConnectorUsedInFunctionBlocks(getController().getResetInput());
		}

		if (_isConnectorUsedInUserProgram) {

			// If the connector is used by exactly one function block, both the reset mode and the
			// connections are locked. If several blocks share it, only the standard check is
			// locked.
			if (pgmConnectorUsages == 1) {
				disableResetTypeModes();
				disableConnectionGroup();
			} else if (pgmConnectorUsages > 1) {
				this._standardCheck.setEnabled(false);
			}

		}

		// A level 3 password disables the reset modes and connections, whatever the checks above
		// decided.
		if (MPNOZFrame.getInstance().getMiddleInterface().getProject().isLevel3Password()) {
			disableResetTypeModes();
			setConnectionsGroupEnabled(false);
		}
	}

	private void disableResetTypeModes() {
		this._autoReset.setEnabled(false);
		this._monitoredReset.setEnabled(false);
		this._manualReset.setEnabled(false);
		this._modeLabel.setEnabled(false);
	}

	private void disableConnectionGroup() {
		this._bmkLabel.setEnabled(false);
		this._bmkCombo.setEnabled(false);
		this._ioLabel.setEnabled(false);
		this._ioCombo.setEnabled(false);

		this._resetLabel.setEnabled(false);
		this._standardCheck.setEnabled(false);
	}

	/**
	 * This method will take the current selection state and update it until the fb block associated to the dialog.
	 */
	protected void updateModelData() {
		MonitorMode resetType = MonitorMode.NONE;

		// Any state that is neither automatic nor monitored is stored as manual, so NONE is never
		// written here.
		if (_autoReset.getSelection()) {
			resetType = MonitorMode.AUTOMATIC_AS;
		} else if (_monitoredReset.getSelection()) {
			// use monitored reset type for this Input block
			resetType = MonitorMode.MONITORED_MS;
		} else { // manual
			resetType = MonitorMode.MANUAL_NS;
		}

		AnalogMBxFunctionModel mbxInfo = getController();
		mbxInfo.setResetType(resetType);

		boolean enabled = _bmkCombo.isEnabled();

		int index = -1;
		if (getController().isExistingBlock()) {
			index = mbxInfo.getResetInputIndex();
		}

		// The standard flag is written only when the connections are enabled and an existing block
		// has a stored input index.
		boolean hasInput = index != -1;
		if (enabled && hasInput) {
			boolean selected = _standardCheck.getSelection();

			mbxInfo.setStandardResetCheck(selected);
		}
	}

	protected AnalogMBxFunctionModel getController() {
		return _controller;
	}

	/**
	 * This will rebuild the bmk to IO map.
	 * 
	 * @param info
	 */
	@SuppressWarnings("unchecked")
	protected void initBmkToIoMap(AnalogMBxFunctionModel info) {

		_bmkToIoMap = new TreeMap<String, List<String>>();

		List<String> inputsList = new ArrayList<String>();
		// When only the display list exists, the input list is built from it first. If both are
		// null, the map and the BMK array are built from an empty list.
		if (info.getResetInputList() != null) {
			inputsList.addAll(info.getResetInputList());
		} else if (info.getResetInputDisplayList() != null) {
			info.createResetInputList();
			inputsList.addAll(info.getResetInputList());
		}

		HardwareConfiguration hwConfig = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getMiddleInterface().getProject()
				.getHardwareInterface();

		// Convert the input list to map
		_bmkToIoMap = hwConfig.convertIoListToBmkIoTreeMap(inputsList);

		initBMKArray(inputsList);
	}

	/**
	 * Fills _bmks with the distinct equipment IDs of ioList in order of first appearance; for IDs
	 * X, X, Y the result is {X, Y}. The array is sized by the map key count, so the number of
	 * distinct IDs must not exceed it. Any unused slots stay null.
	 */
	protected void initBMKArray(final List<String> ioList) {
		final Set<String> set = _bmkToIoMap.keySet();
		int size = set.size();
		int j = 0;
		_bmks = new String[size];

		size = ioList.size();
		for (int i = 0; i < size; i++) {
			String str = ioList.get(i);
			str = IOConfigurationUtils.extractEquipmentIDfromIO(str);
			// j is the last filled slot and only advances when a new ID is found.
			if (_bmks[j] == null) {
				_bmks[j] = str;
			} else {
				boolean newString = true;
				for (String aString : _bmks) {
					if (aString != null && aString.equals(str)) {
						newString = false;
					}
				}
				if (newString) {
					j++;
					_bmks[j] = str;
				}
			}
		}
	}

	/**
	 * Get Reset IO Combo. Visible for Internal Tests Only.
	 * 
	 * @return
	 */
	protected Combo getResetIOCombo() {
		return _ioCombo;
	}

	/**
	 * Get Reset BMK Combo. Visible for Internal Tests Only.
	 * 
	 * @return
	 */
	protected Combo getResetBmkCombo() {
		return _bmkCombo;
	}

	/**
	 * This will return whatever is currently selected in the combo.
	 * 
	 * @return
	 */
	protected String getResetSelected() {
		String selectedBmk;
		// When the BMK combo has items, both combos must hold a selection, since getItem(-1)
		// throws. Returns null when no BMK exists.
		if (_bmkCombo.getItemCount() > 0) { // if no Reset configured, return null
			selectedBmk = _bmkCombo.getItem(_bmkCombo.getSelectionIndex());
		} else {
			selectedBmk = null;
		}

		if (selectedBmk == null) {
			return null;
		} else {
			return IOConfigurationUtils.getSelectedIO(selectedBmk, _ioCombo.getItem(_ioCombo.getSelectionIndex()));
		}
	}

	/**
	 * This will get the index of the input selected
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected int getResetComboSelectedIndex() {
		// Flat index of the selected IO across all BMKs: the IO index plus the IO counts of all
		// preceding BMKs. With 4 IOs in the first BMK and IO 2 selected in the second, the result
		// is 6. No IO selection counts as 0, and with no BMK selection all BMKs are summed.
		int count = 0;

		// Get the selected index from I/O
		count = _ioCombo.getSelectionIndex();
		if (count == -1) {
			count = 0;
		}

		// Add to that the count of the items in previous bmk
		for (int i = 0, size = _bmks.length; i < size; i++) {
			if (_bmkCombo.getSelectionIndex() == i) {
				break;
			}
			final String bmkKey = _bmks[i];

			count += _bmkToIoMap.get(bmkKey).size();
		}

		return count;
	}

	/**
	 * Get Last Reset Combo Selected Index
	 * 
	 * @return
	 */
	protected int getLastResetComboSelectedIndex() {
		return _lastResetIOIndex;
	}

	/**
	 * Get Last Test Pulse Combo Selected Index
	 * 
	 * @return
	 */
	protected int getLastResetTestPulseComboSelectedIndex() {
		return _lastTestPulseIndex;
	}

	/**
	 * Returns the Saved Centralised IO Test Pulse List
	 * 
	 * @return
	 */
	public String[] getCentralisedIOTestPulseData() {
		return _centralisedIOTestPulseData;
	}

	/**
	 * Reset Type Selection Listener
	 * 
	 * @param widget
	 */
	protected void resetTypeSelectionChanged(Object widget) {
		// A radio button also reports losing its selection, and that event yields NONE below.
		if (!(widget instanceof Button)) {
			return;
		}

		Button source = (Button) widget;
		// If the source button is not selected, the type stays NONE. updateResetType then leaves
		// the radios and image as they are, enables the connections and passes NONE to the
		// controller.
		MonitorMode type = MonitorMode.NONE;

		if (widget.equals(_autoReset) && source.getSelection()) {
			type = MonitorMode.AUTOMATIC_AS;
		} else if (widget.equals(_monitoredReset) && source.getSelection()) {
			// use monitored reset type for this Input block
			type = MonitorMode.MONITORED_MS;
		} else if (widget.equals(_manualReset) && source.getSelection()) {
			type = MonitorMode.MANUAL_NS;
		}

		updateResetType(type);

		getController().setResetInput(this.getResetSelected());
		updateResetStandardFunction(getController().getResetInput());

	}

	/**
	 * <ul>
	 * <li>if automatic reset is used, then standard is disabled, because there is no standard automatic reset</li>
	 * <li>if manual or monitored is used, check if device pgm connector is already used in FB</li>
	 * <li>if used, standard check is disabled</li>
	 * <li>if not used, standard is enabled, and current device pgm check is taken as selected for standard selection</li>
	 * </ul>
	 * 
	 * 
	 * @param string
	 *            input to evaluate
	 */
	private void updateResetStandardFunction(String string) {
		// update standard

		if (!isAutomaticReset()) {

			// The check is enabled first so that the user program test below can still lock it.
			_standardCheck.setEnabled(true);

			// The standard default follows the connector: an unsafe connector starts with the
			// standard check selected.
			boolean connectorNotSafe = !getController().isDeviceProgramConnectorIOSafe(string);
			getController().setStandardResetCheck(connectorNotSafe);
			_standardCheck.setSelection(connectorNotSafe);

			if (getController().isDPConnectorUsedInUserProgram(MPNOZUtil.removeAsterixIfPresent(string))) {
				_standardCheck.setEnabled(false);
			}
		} else {
			_standardCheck.setEnabled(false);
			_standardCheck.setSelection(false);
		}
	}

	/**
	 * This will update the values of the subpanels with the type of resets that is passed into the method.
	 * 
	 * @param type
	 */
	void updateResetType(final MonitorMode type) {
		// handles enabling of connections
		if (type.equals(MonitorMode.AUTOMATIC_AS)) {
			_modeLabel.setImage(_autoResetImg);
			_autoReset.setSelection(true);
			_monitoredReset.setSelection(false);
			_manualReset.setSelection(false);
			setConnectionsGroupEnabled(false);

		} else {
			if (type.equals(MonitorMode.MONITORED_MS)) {
				_modeLabel.setImage(_monitoredResetImg);
				_monitoredReset.setSelection(true);
				_manualReset.setSelection(false);
				_autoReset.setSelection(false);
			} else if (type.equals(MonitorMode.MANUAL_NS)) {
				_modeLabel.setImage(_manualResetImg);
				_manualReset.setSelection(true);
				_monitoredReset.setSelection(false);
				_autoReset.setSelection(false);
			}
			// This is also reached for NONE, which changes no radio or image but still enables the
			// connections.
			setConnectionsGroupEnabled(true);
		}

		// handles control
		getController().setResetType(type);

	}

	/**
	 * This will setup the proper data for the dialog.
	 */
	public void initInput() {
		updateBmkCombo();
		refreshIoCombo();

	}

	public void populateBmkCombo() {
		_bmkCombo.setItems(_bmks);
		_bmkCombo.select(0);
	}

	private void selectBmkInCombo(final String reset) {
		// The placeholder TEMP_STRING, with or without a trailing asterisk, selects the first BMK.
		if (reset.equals(TableBlock2.TEMP_STRING) || reset.equals(TableBlock2.TEMP_STRING + "*")) {
			_bmkCombo.select(0);
		} else {
			IOConfigurationUtils.selectBmkInCombo(reset, _bmkCombo);
		}
	}

	@SuppressWarnings("unchecked")
	public void populateCombos(AnalogMBxFunctionModel info) {
		initBmkToIoMap(info);
		populateBmkCombo();
		refreshIoCombo();

	}

	private void selectIoInCombo(final String reset) {
		int index = 0;
		// As in selectBmkInCombo, the placeholder selects the first IO.
		if (reset.equals(TableBlock2.TEMP_STRING) || reset.equals(TableBlock2.TEMP_STRING + "*")) {
			index = 0;
		} else {
			String ioAlias = _hwInterface.getShortIOUserTextForIO(reset);

			index = IOConfigurationUtils.getIOSelectionIndex(reset, ioAlias, _bmkCombo.getItems(), _bmkToIoMap);
		}
		_ioCombo.select(index);
	}

	/**
	 * Selects the values of all the sub panels with the values associated to the dialog itself. The information used to get the values are from the dialog itself.
	 */
	public void updateSubPanels() {
		AnalogMBxFunctionModel fbInfo = getController();

		populateCombos(fbInfo);
		setController(fbInfo);

		setupData();

		// update the standard checkbox
		if (fbInfo.getResetInputList() == null || fbInfo.getResetInputList().size() == 0) {
			return;
		}

		List<String> resetList = new ArrayList<String>();
		final String resetSelected = getResetSelected();
		resetList.add(resetSelected);

		boolean connectorNotSafe = !getController().isDeviceProgramConnectorIOSafe(resetSelected);
		_standardCheck.setSelection(connectorNotSafe);
	}

	private void updateBmkCombo() {
		if (getController().isExistingBlock()) {
			// The stored input is selected only for existing blocks with a startup test.
			if (getController().isStartupTest() == true) {
				selectBmkInCombo(getController().getResetInputList().get(getController().getResetInputIndex()));
			}
		}
	}

	public void refreshIoCombo() {
		// selected bmk
		String selectedBmk;

		if (_bmkCombo.getItemCount() > 0) { // if no reset defined, return null
			selectedBmk = _bmkCombo.getItem(_bmkCombo.getSelectionIndex());
		} else {
			selectedBmk = null;
		}

		if (selectedBmk == null) {
			return;
		}

		String decentralisedEquipID = IOConfigurationUtils.getFullDecentralisedEquipID(selectedBmk);
		List<String> ioList = null;
		// If the BMK has no entry in the map, the IO combo keeps its previous items and selection.
		if (_bmkToIoMap.containsKey(decentralisedEquipID)) {
			if (_ioCombo.getItemCount() > 0) {
				_ioCombo.removeAll();
			}

			ioList = _bmkToIoMap.get(decentralisedEquipID);
			int size = ioList.size();
			_ioCombo.setItems(ioList.toArray(new String[size]));
			// The first IO is selected here, discarding any earlier choice, so callers restoring a
			// stored IO must select it afterwards.
			_ioCombo.select(0);
		}
	}

	public String getSelectedBmk() {
		// Throws if the BMK combo has no selection.
		return _bmkCombo.getItem(_bmkCombo.getSelectionIndex()).toString();
	}

	public void setStandardCheckComponenentsEnabled(boolean enabled) {
		// Disabling only clears the check without disabling it. Enabling only enables it without
		// changing the selection.
		if (!enabled) {
			_standardCheck.setSelection(enabled);
		}

		if (enabled) {
			_standardCheck.setEnabled(enabled);
		}
	}

	/**
	 * @return the last centralised reset input selected with a clock
	 */
	public String getLastCentralisedResetWithClock() {
		return _lastCentralisedResetWithClock;
	}

	/**
	 * @return the autoReset
	 */
	public Button getAutoReset() {
		return _autoReset;
	}

	/**
	 * @param autoReset
	 *            the autoReset to set
	 */
	public void setAutoReset(Button autoReset) {
		_autoReset = autoReset;
	}

	/**
	 * @return the manualReset
	 */
	public Button getManualReset() {
		return _manualReset;
	}

	/**
	 * @param manualReset
	 *            the manualReset to set
	 */
	public void setManualReset(Button manualReset) {
		_manualReset = manualReset;
	}

	/**
	 * @return the modeLabel
	 */
	public Label getModeLabel() {
		return _modeLabel;
	}

	/**
	 * @param modeLabel
	 *            the modeLabel to set
	 */
	public void setModeLabel(Label modeLabel) {
		_modeLabel = modeLabel;
	}

	/**
	 * @return the monitoredReset
	 */
	public Button getMonitoredReset() {
		return _monitoredReset;
	}

	/**
	 * @param monitoredReset
	 *            the monitoredReset to set
	 */
	public void setMonitoredReset(Button monitoredReset) {
		_monitoredReset = monitoredReset;
	}

	/**
	 * 
	 * @return true if selected reset mode is automatic reset
	 */
	protected boolean isAutomaticReset() {
		return this._autoReset.getSelection();

	}

	/**
	 * Passes the currently selected reset input to the controller and updates the standard check.
	 */
	public void updateDetectionOfResetInputValue() {
		String selected = this.getResetSelected();
		getController().setResetInput(selected);
		updateResetStandardFunction(selected);

	}

	/**
	 * Updates the standard reset function parameter of the function module from the standard check.
	 */
	protected void standardCheckBoxSelectionChanged() {
		getController().setStandardResetCheck(_standardCheck.getSelection());
	}

	/**
	 * A click on one of the reset type buttons.
	 */
	static class ResetTypeGroupListener extends SelectionAdapter {
		final AnalogMBxSpecificResetComposite composite;

		ResetTypeGroupListener(AnalogMBxSpecificResetComposite composite) {
			this.composite = composite;
		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			composite.resetTypeSelectionChanged(e.getSource());
		}
	}

	/**
	 * A reset input chosen in the IO combo goes to the controller, as one chosen through the BMK
	 * combo does.
	 */
	static class ResetIOComboSelectionListener extends SelectionAdapter {
		final AnalogMBxSpecificResetComposite composite;

		ResetIOComboSelectionListener(AnalogMBxSpecificResetComposite composite) {
			this.composite = composite;
		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			composite.updateDetectionOfResetInputValue();
		}
	}

	/**
	 * A click on the check box that lets the reset accept a standard input.
	 */
	static class StandardResetCheckSelectionListener extends SelectionAdapter {
		final AnalogMBxSpecificResetComposite composite;

		StandardResetCheckSelectionListener(AnalogMBxSpecificResetComposite composite) {
			this.composite = composite;
		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			composite.standardCheckBoxSelectionChanged();
		}
	}
}
