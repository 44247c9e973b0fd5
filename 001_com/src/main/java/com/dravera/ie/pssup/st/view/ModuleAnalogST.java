/*
 * Builds an SWT dialog that shows the standard parameters of the module selected in the workspace
 * as a two-column tree, with labels on the left and editor controls on the right, and on OK
 * validates the values and writes them back into the project model. createInputPane allocates the
 * widget lists and calls loadModuleSTData. That method first counts the inputs and outputs of
 * earlier slots to number the rows, then builds controls for the module's kind, handing
 * temperature and serial modules to getTheTempControls and getTheSerialControls. Each control is
 * appended to a per-parameter list, and saveSTModuleData with setTheRTDControls, setTheTCControls
 * and setTheSerialControls reads those lists back in the same order, so build order and save order
 * must match. The fields item and subItem hold the current tree rows that the add*Button helpers
 * attach to.
 */
package com.dravera.ie.pssup.st.view;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.controller.AnalogPropsController;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.fs.view.OSHandler;
import com.dravera.ie.pssup.model.project.Input;
import com.dravera.ie.pssup.model.project.InputSTParams;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ModuleSTConfig;
import com.dravera.ie.pssup.model.project.Output;
import com.dravera.ie.pssup.model.project.OutputSTParams;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.types.ModuleType;
import com.dravera.ie.pssup.model.project.types.OperatingModeType;
import com.dravera.ie.pssup.st.StConstants;
import com.dravera.ie.pssup.st.view.listener.RS232RTSCTSXonXoffSelectionListener;
import com.dravera.ie.pssup.st.view.listener.SerialBlockSizeSelectionListener;
import com.dravera.ie.pssup.st.view.listener.TCMeasuringRangeSelectionListener;
import com.dravera.ie.pssup.st.view.listener.TCReferenceTempMeasurementSelectionListener;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.BaseDialog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Extends BaseDialog, which supplies _dialog, _parent, _helpLocation and _helpTag, since none of
 * these is declared here. It also supplies the OK, cancel and help hooks that this class
 * overrides.
 */
public class ModuleAnalogST extends BaseDialog {
	/**
	 * A separate Shell that this class never opens. It is disposed with _dialog through a dispose
	 * listener, and again in the OK and cancel handlers.
	 */
	private Shell _shell;

	/**
	 * Points at the text box made by the most recent addTextboxButton call. For device 800 the
	 * data length box is the last text box built, so saveSTModuleData reads the data length
	 * through this field.
	 */
	private Text _dataLenText;

	/**
	 * Current top-level tree row. addCheckboxButton, addTextboxButton and addDropDownButton with a
	 * null parent add their rows beneath it, so it must be reassigned before each group of helper
	 * calls.
	 */
	TreeItem item = null;

	/**
	 * Row most recently created for a single parameter. Every helper replaces it and places its
	 * control in column 1 of that row.
	 */
	TreeItem subItem = null;

	/**
	 * Reassigned for every control. Each TreeEditor keeps its own control and row after this field
	 * moves on to the next one.
	 */
	TreeEditor editor = null;

	private Tree _tree;

	/**
	 * Running number shown in output row labels. It starts at the count of outputs on earlier
	 * slots and rises by one per output row built; it is not used as a list index when saving.
	 */
	private int _outputIndex;

	/**
	 * Running number shown in input row labels. It works like _outputIndex: it starts at the
	 * inputs counted on earlier slots and rises by one for every input row built, including
	 * temperature and encoder rows.
	 */
	private int _inputIndex;

	/**
	 * Receives the single open-circuit checkbox built for device 3584. It is read back at index 0.
	 */
	private Vector<Button> _circuitButtons;

	/**
	 * Holds one array for a diagnostics module: one checkbox per output, followed by the
	 * temperature monitoring checkbox as the last element.
	 */
	private Vector<Button[]> _enableDiagnosticsButtons;

	private TreeColumn _column2;

	/**
	 * Holds the one operating mode combo. saveSTModuleData reads it at index 0.
	 */
	private Vector<CCombo> _modModeCombos;

	private ArrayList<Button> _incCounterModeButtons;

	private ArrayList<Button> _incCounterBlkButtons;

	private ArrayList<CCombo> _incPeriodMeasureButtons;

	private ArrayList<CCombo> _incQuadEvalButtons;

	private ArrayList<CCombo> _incStatusImpButtons;

	private ArrayList<CCombo> _absBaudRateButtons;

	private ArrayList<Button> _absGrayBinaryNumButtons;

	private ArrayList<Button> _absDataFrameFaultButtons;

	private ArrayList<Text> _absDataLenButtons;

	private Vector<CCombo> _filterConstInpCombos;

	private Vector<Text> _manuOffsetInpTexts;

	private Vector<Text> _manuGainInpTexts;

	private Vector<Text> _overrangeInpTexts;

	private Vector<Text> _underrangeInpTexts;

	private Vector<Text> _adcInpTexts;

	private Vector<Text> _userOffsetInpTexts;

	private Vector<Text> _userGainInpTexts;

	private Vector<Text> _limit1InpTexts;

	private Vector<Text> _limit2InpTexts;

	private Vector<Button> _signInpButtons;

	private Vector<Button> _adcRawInpButtons;

	private Vector<CCombo> _switchOnOutCombos;

	private Vector<Text> _manuOffsetOutTexts;

	private Vector<Text> _manuGainOutTexts;

	private Vector<Text> _userOffsetOutTexts;

	private Vector<Text> _userGainOutTexts;

	private Vector<Text> _manuSwitchOnOutTexts;

	private Vector<Text> _userSwitchOnOutTexts;

	private Vector<Button> _signOutButtons;

	private Vector<Button> _absoluteOutButtons;

	private Vector<Button> _dacOutButtons;

	private Module _module;

	private Vector<Button> _manuOutButtons;

	private Vector<Button> _userOutButtons;

	private Vector<Button> _manuInpButtons;

	private Vector<Button> _userInpButtons;

	private Vector<Button> _overrangeInpButtons;

	private Vector<Button> _limit1InpButtons;

	private Vector<Button> _limit2InpButtons;

	private Vector<Button> _filterInpButtons;

	/**
	 * Maps the displayed operating mode text back to its OperatingModeType when saving.
	 * _modeStringTable does the reverse when loading.
	 */
	private Hashtable<String, OperatingModeType> _modetable = null;

	private Hashtable<OperatingModeType, String> _modeStringTable = null;

	/**
	 * Maps a filter constant combo text to the stored filter constant when saving.
	 * _filterStringTable maps the stored value to the text shown when loading.
	 */
	private Hashtable<String, String> _filterTable = null;

	private Hashtable<String, String> _filterStringTable = null;

	// for metering mode of RTD card
	private ArrayList<Button> _rtdManuScalingButtons;

	private ArrayList<Button> _rtdUserScalingButtons;

	private ArrayList<Button> _rtdSignPresentationButtons;

	private ArrayList<CCombo> _rtdMeteringRangeButtons;

	private ArrayList<CCombo> _rtdConnectionTypeButtons;

	private ArrayList<CCombo> _rtdADCRawValueButtons;

	private ArrayList<CCombo> _rtdFilterCharacteristicButtons;

	private ArrayList<Text> _rtdManuScalingOffsetButtons;

	private ArrayList<Text> _rtdManuScalingGainButtons;

	private ArrayList<Text> _rtdUserScalingOffsetButtons;

	private ArrayList<Text> _rtdUserScalingGainButtons;

	private ArrayList<Text> _rtdOffsetRegisterButtons;

	private ArrayList<Button> _rtdMonitoringRangeButtons;

	// for metering mode of TC card
	private ArrayList<Button> _tcManuScalingButtons;

	private ArrayList<Button> _tcUserScalingButtons;

	private ArrayList<Button> _tcSignPresentationButtons;

	private ArrayList<Button> _tcMonitoringRangeButtons;

	private ArrayList<CCombo> _tcFilterCharacteristicButtons;

	private ArrayList<Text> _tcManuScalingOffsetButtons;

	private ArrayList<Text> _tcManuScalingGainButtons;

	private ArrayList<Text> _tcUserScalingOffsetButtons;

	private ArrayList<Text> _tcUserScalingGainButtons;

	private ArrayList<CCombo> _tcMeasuringRangeButtons;

	private ArrayList<Button> _tcWireBreakDetectionButtons;

	private ArrayList<Button> _tcReferenceTempButtons;
	
	// for RS232/RS485 modules
	private ArrayList<CCombo> _serialTransmissionRate;
	/**
	 * The serial lists are created only for device ids 1824 and 1825 and stay null for every other
	 * module. Each holds one control per serial input row.
	 */
	private ArrayList<CCombo> _serialDataFrame;
	private ArrayList<CCombo> _serialStopBits;
	private ArrayList<Button> _serialContinuousSending;
	private ArrayList<Button> _serialTxXonXOff;
	private ArrayList<Button> _serialRxXonXOff;
	private ArrayList<CCombo> _serialDuplex; //RS485 only
	private ArrayList<Button> _serialRTSandCTSenabled; //RS232 only
	private ArrayList<Text> _serialRxBufferThreshold;	

	/**
	 * Help listener that runs the dialog's own help action, opening the topic chosen in the
	 * constructor.
	 */
	class F1SelectedListener implements HelpListener {
		public void helpRequested(HelpEvent e) {
			processHelpAction();
		}
	}

	/**
	 * Builds the lookup tables and picks the help location and tag before open() is called, so
	 * both are set by the time the dialog needs them.
	 */
	public ModuleAnalogST(Shell parent) {
		super(parent, 43104, PilzResourceManager
				.instance().getResourceString(
						"STANDARD_ANALOG_CONFIGURATION_TITLE"),
				(short) 0, true, "", "");

		// The extra shell's lifetime is tied to the dialog through the dispose listener below.
		// Closing the dialog by any route therefore also disposes it.
		_shell = new Shell();
		_dialog.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) { _shell.dispose(); }
		});
		// init table of operating modes for combobox use
		_modetable = StConstants.setUpOperatingModeTable();
		// init table of filter constants for combobox use
		_filterTable = StConstants.setUpFilterConstantTable();

		// When the CONFIG state is off, the ..._ASSIST help keys are used; when it is on, the
		// ..._CONFIG keys. Passing false as the second argument of getResourceString applies to
		// both lookups alike.
		if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
			_helpLocation = PilzResourceManager.instance().getResourceString(
					"HELPLOCATION_ST_DIAG_ANALOG_ASSIST", false);
			_helpTag = PilzResourceManager.instance().getResourceString(
					"HELPTAG_ST_DIAG_ANALOG_ASSIST", false);
		} else {
			_helpLocation = PilzResourceManager.instance().getResourceString(
					"HELPLOCATION_ST_DIAG_ANALOG_CONFIG", false);
			_helpTag = PilzResourceManager.instance().getResourceString(
					"HELPTAG_ST_DIAG_ANALOG_CONFIG", false);
		}

		open();
	}

	@Override
	public Composite createInputPane() {
		Composite panel = new Composite(_dialog, SWT.NONE);

		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;

		// Adding fields on the dialog
		_circuitButtons = new Vector<>();
		_enableDiagnosticsButtons = new Vector<>();
		_modModeCombos = new Vector<>();
		_filterConstInpCombos = new Vector<>();
		_manuInpButtons = new Vector<>();
		_manuOffsetInpTexts = new Vector<>();
		_manuGainInpTexts = new Vector<>();
		_overrangeInpButtons = new Vector<>();
		_overrangeInpTexts = new Vector<>();
		_underrangeInpTexts = new Vector<>();
		_adcInpTexts = new Vector<>();
		_userInpButtons = new Vector<>();
		_userOffsetInpTexts = new Vector<>();
		_userGainInpTexts = new Vector<>();
		_limit1InpButtons = new Vector<>();
		_limit1InpTexts = new Vector<>();
		_limit2InpButtons = new Vector<>();
		_limit2InpTexts = new Vector<>();
		_filterInpButtons = new Vector<>();
		_signInpButtons = new Vector<>();
		_adcRawInpButtons = new Vector<>();
		_switchOnOutCombos = new Vector<>();
		_manuOutButtons = new Vector<>();
		_manuOffsetOutTexts = new Vector<>();
		_manuGainOutTexts = new Vector<>();
		_userOutButtons = new Vector<>();
		_userOffsetOutTexts = new Vector<>();
		_userGainOutTexts = new Vector<>();
		_manuSwitchOnOutTexts = new Vector<>();
		_userSwitchOnOutTexts = new Vector<>();
		_signOutButtons = new Vector<>();
		_absoluteOutButtons = new Vector<>();
		_dacOutButtons = new Vector<>();
		_incCounterModeButtons = new ArrayList<>();
		_incCounterBlkButtons = new ArrayList<>();
		_incPeriodMeasureButtons = new ArrayList<>();
		_incQuadEvalButtons = new ArrayList<>();
		_incStatusImpButtons = new ArrayList<>();
		_absBaudRateButtons = new ArrayList<>();
		_absGrayBinaryNumButtons = new ArrayList<>();
		_absDataFrameFaultButtons = new ArrayList<>();
		_absDataLenButtons = new ArrayList<>();
		_rtdManuScalingButtons = new ArrayList<>();
		_rtdUserScalingButtons = new ArrayList<>();
		_rtdSignPresentationButtons = new ArrayList<>();
		_rtdMeteringRangeButtons = new ArrayList<>();
		_rtdConnectionTypeButtons = new ArrayList<>();
		_rtdADCRawValueButtons = new ArrayList<>();
		_rtdFilterCharacteristicButtons = new ArrayList<>();
		_rtdManuScalingOffsetButtons = new ArrayList<>();
		_rtdManuScalingGainButtons = new ArrayList<>();
		_rtdUserScalingOffsetButtons = new ArrayList<>();
		_rtdUserScalingGainButtons = new ArrayList<>();
		_rtdOffsetRegisterButtons = new ArrayList<>();
		_rtdMonitoringRangeButtons = new ArrayList<>();
		_tcManuScalingButtons = new ArrayList<>();
		_tcUserScalingButtons = new ArrayList<>();
		_tcSignPresentationButtons = new ArrayList<>();
		_tcMonitoringRangeButtons = new ArrayList<>();
		_tcFilterCharacteristicButtons = new ArrayList<>();
		_tcManuScalingOffsetButtons = new ArrayList<>();
		_tcManuScalingGainButtons = new ArrayList<>();
		_tcUserScalingOffsetButtons = new ArrayList<>();
		_tcUserScalingGainButtons = new ArrayList<>();
		_tcMeasuringRangeButtons = new ArrayList<>();
		_tcWireBreakDetectionButtons = new ArrayList<>();
		_tcReferenceTempButtons = new ArrayList<>();

		panel.setLayoutData(data);

		GridLayout panelLayout = new GridLayout();
		panel.setLayout(panelLayout);
		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 6;
		panelLayout.marginHeight = 12;
		panelLayout.marginWidth = 12;

		// The module comes from the workspace selection at build time. Loading and saving both
		// work on this same _module, so the selection must not change while the dialog is open.
		_module = WorkspaceController.getInstance().getSelectedModule();
		
		// 1825 gets the duplex list and 1824 the RTS/CTS list, so the other one of the two stays
		// null. Any code touching either list must check the device id first.
		if (_module.getDeviceId() == 1824 || _module.getDeviceId() == 1825) {			
			// for RS232/RS485 modules
			_serialTransmissionRate = new ArrayList<>();
			_serialDataFrame = new ArrayList<>();
			_serialStopBits = new ArrayList<>();			
			_serialContinuousSending = new ArrayList<>();
			_serialTxXonXOff = new ArrayList<>();
			_serialRxXonXOff = new ArrayList<>();
			if (_module.getDeviceId() == 1825) {
				_serialDuplex = new ArrayList<>();
			} else {
				_serialRTSandCTSenabled = new ArrayList<>();
			}
			_serialRxBufferThreshold = new ArrayList<>();						
		}

		Label moduleName = new Label(panel, SWT.NONE);
		moduleName.setFont(IPSSUP.PSSU_FONT); 

		Unit unit = TableTreeController.getCurrentUnit();

		// The caption shows the slot number computed from the unit's module array, with the unit's
		// PROFINET flag passed in, followed by the module name. Example: a module in slot 4 named
		// X reads '4 - X'.
		int slot = _module.getSlotNumber(unit.getModule(),
				Unit.isPROFINETUnit(unit));
		moduleName.setText(slot + " - " + _module.getName());

		_tree = new Tree(panel, SWT.H_SCROLL | SWT.V_SCROLL
				| SWT.BORDER);
		_tree.setFont(IPSSUP.PSSU_FONT); 

		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_FILL);

		int colWidth1;
		int colWidth2;
		int panelWidth;

		// Column widths depend on the UI language. German and English use 270/250 with a 520 width
		// hint, and French uses 290/260 with 540. Any other language falls back to 275/255 with
		// 530.
		if (MainController.getInstance().getCurrentLocale().getLanguage()
				.equalsIgnoreCase(Locale.GERMAN.getLanguage())) {
			colWidth1 = 270;
			colWidth2 = 250;
			panelWidth = 520;
		} else if (MainController.getInstance().getCurrentLocale().getLanguage()
				.equalsIgnoreCase(Locale.FRENCH.getLanguage())) {
			colWidth1 = 290;
			colWidth2 = 260;
			panelWidth = 540;
		} else if (MainController.getInstance().getCurrentLocale().getLanguage()
				.equalsIgnoreCase(Locale.ENGLISH.getLanguage())) {
			colWidth1 = 270;
			colWidth2 = 250;
			panelWidth = 520;
		} else {
			colWidth1 = 275;
			colWidth2 = 255;
			panelWidth = 530;
		}

		data.widthHint = panelWidth;
		data.heightHint = 450;
		_tree.setLayoutData(data);

		TreeColumn column1 = new TreeColumn(_tree, SWT.LEFT);
		column1.setWidth(colWidth1);

		// Kept as a field because every editor sizes itself from this column's width, and the key
		// listener re-applies that width.
		_column2 = new TreeColumn(_tree, SWT.LEFT);
		_column2.setWidth(colWidth2);

		// The display-string tables must exist before loadModuleSTData runs, since it uses them to
		// set the mode and filter combo texts.
		_modeStringTable = StConstants.setUpOperatingModeStringTable();
		_filterStringTable = StConstants.setUpFilterConstantStringTable();

		loadModuleSTData();

		_tree.setLinesVisible(true);
		_tree.addKeyListener(new treeKeyListener());

		new OSHandler(_tree.handle);

		return panel;
	}

	protected void setTableButtonLayoutData(Button button) {
		int widthHint = 75;

		RowData data = new RowData();
		data.height = 23;
		data.width = Math.max(widthHint, button.computeSize(SWT.DEFAULT,
				SWT.DEFAULT, true).x);
		button.setLayoutData(data);
	}

	/**
	 * Fills the tree for _module in two phases. First it counts the inputs and outputs on earlier
	 * slots to get the starting row numbers; then it builds the rows for the module's kind.
	 * Missing InputSTParams, OutputSTParams or ModuleSTConfig objects are created and added to the
	 * model here, so opening the dialog can change the model even when it is then cancelled.
	 */
	private void loadModuleSTData() {
		// Terminal label shown in brackets after each row name. It is reassigned for every row;
		// the encoder branch sets it to empty and leaves it unused.
		String clamp = null; // clamp number for complex modules
		Unit unit = TableTreeController.getCurrentUnit();
		boolean isPROFINETUnit = Unit.isPROFINETUnit(unit);

		Module[] modules = unit.getModule();

		// pre iteration for setting starting numbers
		for (int i = 1; i < _module.getSlot(); i++) {
			// An FS module adds all its inputs and outputs. A block switching part adds one more
			// output.
			if (modules[i].getType().equals(ModuleType.FS.toString())) {
				// equivalent outputs and inputs for complex modules
				if (modules[i].getModuleChoice().getIo() != null) {
					Output o1 = modules[i].getModuleChoice().getIo()
							.getOutput();
					Input in = modules[i].getModuleChoice().getIo().getInput();

					if (in != null)
						for (int j = 0; j < in.getNumInputs(); j++)
							_inputIndex++;
					if (o1 != null)
						for (int j = 0; j < o1.getNumOutputs(); j++)
							_outputIndex++;
				}

				// block switching module outputs if present
				if (modules[i].getModuleChoice().getBlockSwitching() != null) {
					Output bswOutput = modules[i].getModuleChoice()
							.getBlockSwitching().getIo().getOutput();

					if (bswOutput != null)
						_outputIndex++;
				}
			} else if (modules[i].getType().equals("PS")
					|| modules[i].getType().equals(
							IPSSUP.WIRELESS_BASE)
					|| modules[i].getType().equals(
							IPSSUP.WIRELESS_REMOTE)
					|| modules[i].getType().equals(
							IPSSUP.WIRELESS_REMOTE_IP67)
					|| modules[i].getType().equals(IPSSUP.LINK_BASE)
					|| modules[i].getType().equals(IPSSUP.LINK_REMOTE)
					|| modules[i].getType().equals("OT"))
				continue;
			else if (modules[i].getModuleChoice().getIo().getType().getType() != 0) {
				if (modules[i].getModuleChoice().getIo() != null) {
					Output o1 = modules[i].getModuleChoice().getIo()
							.getOutput();
					Input in = modules[i].getModuleChoice().getIo().getInput();

					if (in != null)
						for (int j = 0; j < in.getNumInputs(); j++)
							_inputIndex++;
					if (o1 != null)
						for (int j = 0; j < o1.getNumOutputs(); j++)
							_outputIndex++;
				}
			} else {
				if (modules[i].getModuleChoice().getIo() != null) {
					Output o1 = modules[i].getModuleChoice().getIo()
							.getOutput();
					Input in = modules[i].getModuleChoice().getIo().getInput();

					if (in != null)
						for (int j = 0; j < in.getNumInputs(); j++)
							_inputIndex++;
					if (o1 != null)
						for (int j = 0; j < o1.getNumOutputs(); j++)
							_outputIndex++;
				}
			}
		} // for i

		// process the selected module (io type 0 = analog)
		if (_module.getModuleChoice().getIo().getType().getType() == 0) {
			String modName = _module.getName();
			int modId = _module.getDeviceId();
			Io io = _module.getModuleChoice().getIo();

			if (io != null) {
				// get module configuration
				if (io.getModuleSTConfig() == null) {
					ModuleSTConfig moduleConfig = new ModuleSTConfig();
					io.setModuleSTConfig(moduleConfig);
				}
				else {
					io.getModuleSTConfig();
				}

				// The first row holds the operating mode combo. It is a top-level row and does not
				// sit under item.
				subItem = new TreeItem(_tree, 0);
				subItem.setText(new String[] {
						PilzResourceManager.instance().getResourceString(
								"ANALOG_PROPS_OP_MODE_LABEL"), "" });
				editor = new TreeEditor(_tree);
				CCombo modMode = new CCombo(_tree, SWT.READ_ONLY);
				modMode.setFont(IPSSUP.PSSU_FONT); 
				// While the INTERBUS_HEAD state is on, the combo is disabled and gets no entries.
				// Otherwise fillModeCombo adds the entries for this module's name.
				if (PilzStateManager.getSoleInstance().getState(
						"INTERBUS_HEAD").getState()) {
					modMode.setEditable(false);
					modMode.setEnabled(false);
				} else {
					fillModeCombo(modName, modMode);
				}
				modMode.pack();
				modMode.setBackground(Display.getCurrent().getSystemColor(
						SWT.COLOR_WHITE));
				// Combos span the full second column, while the text boxes below use 15 pixels
				// less.
				editor.minimumWidth = _column2.getWidth();
				editor.horizontalAlignment = SWT.LEFT;
				editor.setEditor(modMode, subItem, 1);

				// With no stored mode, the module's default mode is shown. Either value is turned
				// into display text through _modeStringTable.
				if (_module.getSTModuleOperatingMode() == null) {
					modMode.setText(_modeStringTable.get(OperatingModeType.valueOf(_module.getDefaultSTModuleOperatingMode())));
				} else {
					modMode.setText(_modeStringTable.get(OperatingModeType.valueOf(_module.getSTModuleOperatingMode().toString())));
				}

				// This is the only element of _modModeCombos. saveSTModuleData reads it at index 0
				// and maps its text back through _modetable.
				_modModeCombos.addElement(modMode);

				// module specific controls
				Output o = io.getOutput();
				Input inp = io.getInput();

				// control plotting for Outputs
				if (o != null) {
					int numOuts = o.getNumOutputs();

					// Clamp labels follow the channel position: 0 → 11, 1 → 21, 2 → 14, 3 → 24,
					// and every channel from 4 on shows 3.
					for (int j = 0; j < numOuts; j++) {
						if (j == 0)
							clamp = "11";
						else if (j == 1)
							clamp = "21";
						else if (j == 2)
							clamp = "14";
						else if (j == 3)
							clamp = "24";
						else
							clamp = "3";

						OutputSTParams oParams;
						// Stored parameters are reused by position. If the model holds fewer than
						// j+1 entries, a new OutputSTParams is created and added at index j;
						// example: two stored entries and four outputs add new entries at 2 and 3.
						if (io.getOutput().getOutputSTParamsCount() >= j + 1) {
							oParams = io.getOutput().getOutputSTParams(j);
						}
						else {
							oParams = new OutputSTParams();
							_module.getModuleChoice().getIo().getOutput()
									.addOutputSTParams(j, oParams);
						}

						// Each output gets a top-level row labelled with the running output number
						// and clamp. Example: _outputIndex 2 at j = 1 shows the UNIT_ST_OUTPUT
						// text followed by '2 (21)'.
						item = new TreeItem(_tree, 0);
						item
								.setText(new String[] {
										PilzResourceManager.instance()
												.getResourceString(
														"UNIT_ST_OUTPUT")
												+ _outputIndex + " (" + clamp
												+ ")", "" });

						// manufacturer scaling
						Button manuCheck = addCheckboxButton(
								"ANALOG_PROPS_MANU_SCALING_BUTTON", oParams
										.getManufacturerScaling());
						manuCheck.setFont(IPSSUP.PSSU_FONT); 
						_manuOutButtons.addElement(manuCheck);

						// manu scaling offset (point)
						subItem = new TreeItem(item, 0);
						subItem
								.setText(new String[] {
										PilzResourceManager.instance()
												.getResourceString(
														"ANALOG_PROPS_MANU_OFFSET_LABEL"),
										"" });
						editor = new TreeEditor(_tree);
						final Text manuOffset = new Text(_tree, SWT.NONE);
						manuOffset.setFont(IPSSUP.PSSU_FONT); 
						editor.minimumWidth = _column2.getWidth() - 15;
						editor.horizontalAlignment = SWT.LEFT;
						editor.setEditor(manuOffset, subItem, 1);
						// Offsets and switch-on values allow 6 characters, gains 5. Save parses
						// these texts as int once they pass validation.
						manuOffset.setTextLimit(6);
						manuOffset.setText(new Integer(oParams
								.getManufacturerScalingOffset()).toString());
						manuOffset.pack();
						_manuOffsetOutTexts.addElement(manuOffset);

						// manu scaling gain (factor)
						subItem = new TreeItem(item, 0);
						subItem
								.setText(new String[] {
										PilzResourceManager.instance()
												.getResourceString(
														"ANALOG_PROPS_MANU_GAIN_LABEL"),
										"" });
						editor = new TreeEditor(_tree);
						final Text manuGain = new Text(_tree, SWT.NONE);
						manuGain.setFont(IPSSUP.PSSU_FONT); 
						manuGain.pack();
						editor.minimumWidth = _column2.getWidth() - 15;
						editor.horizontalAlignment = SWT.LEFT;
						editor.setEditor(manuGain, subItem, 1);
						manuGain.setTextLimit(5);
						manuGain.setText((oParams.getManufacturerScalingGain())
								+ "");
						_manuGainOutTexts.addElement(manuGain);

						// user scaling
						Button userCheck = addCheckboxButton(
								"ANALOG_PROPS_USER_SCALING_BUTTON", oParams
										.getUserScaling());
						userCheck.setFont(IPSSUP.PSSU_FONT); 
						_userOutButtons.addElement(userCheck);

						// user scaling offset (point)
						subItem = new TreeItem(item, 0);
						subItem
								.setText(new String[] {
										PilzResourceManager.instance()
												.getResourceString(
														"ANALOG_PROPS_USER_OFFSET_LABEL"),
										"" });
						editor = new TreeEditor(_tree);
						final Text userOffset = new Text(_tree, SWT.NONE);
						userOffset.setFont(IPSSUP.PSSU_FONT); 
						userOffset.pack();
						editor.minimumWidth = _column2.getWidth() - 15;
						editor.horizontalAlignment = SWT.LEFT;
						editor.setEditor(userOffset, subItem, 1);
						userOffset.setTextLimit(6);
						userOffset.setText(new Integer(oParams
								.getUserScalingOffset()).toString());
						_userOffsetOutTexts.addElement(userOffset);

						// user scaling gain (factor)
						subItem = new TreeItem(item, 0);
						subItem
								.setText(new String[] {
										PilzResourceManager.instance()
												.getResourceString(
														"ANALOG_PROPS_USER_GAIN_LABEL"),
										"" });
						editor = new TreeEditor(_tree);
						final Text userGain = new Text(_tree, SWT.NONE);
						userGain.setFont(IPSSUP.PSSU_FONT); 
						userGain.pack();
						editor.minimumWidth = _column2.getWidth() - 15;
						editor.horizontalAlignment = SWT.LEFT;
						editor.setEditor(userGain, subItem, 1);
						userGain.setTextLimit(5);
						userGain.setText(new Integer(oParams
								.getUserScalingGain()).toString());
						_userGainOutTexts.addElement(userGain);

						// switch on default
						subItem = new TreeItem(item, 0);
						subItem
								.setText(new String[] {
										PilzResourceManager.instance()
												.getResourceString(
														"ANALOG_PROPS_SWITCHON_LABEL"),
										"" });
						editor = new TreeEditor(_tree);
						final CCombo switchOn = new CCombo(_tree,
								SWT.READ_ONLY);
						switchOn.setFont(IPSSUP.PSSU_FONT); 
						switchOn
								.add(PilzResourceManager.instance()
										.getResourceString(
												"ANALOG_SWITCHON_COMBO1"));
						switchOn
								.add(PilzResourceManager.instance()
										.getResourceString(
												"ANALOG_SWITCHON_COMBO2"));
						switchOn.pack();
						switchOn.setBackground(Display.getCurrent()
								.getSystemColor(SWT.COLOR_WHITE));
						editor.minimumWidth = _column2.getWidth();
						editor.horizontalAlignment = SWT.LEFT;
						editor.setEditor(switchOn, subItem, 1);
						// Entry 1 is shown when the stored value equals SWITCH_ON_MANU, and entry
						// 2 for any other value. Save maps entry 1 back to SWITCH_ON_MANU and any
						// other text to SWITCH_ON_USER.
						String switchOnName = oParams.getSwitchOn().equals(StConstants.SWITCH_ON_MANU) ? PilzResourceManager
								.instance().getResourceString(
										"ANALOG_SWITCHON_COMBO1")
								: PilzResourceManager.instance()
										.getResourceString(
												"ANALOG_SWITCHON_COMBO2");
						switchOn.setText(switchOnName);
						_switchOnOutCombos.addElement(switchOn);

						// manufacturer switch on value
						subItem = new TreeItem(item, 0);
						subItem
								.setText(new String[] {
										PilzResourceManager.instance()
												.getResourceString(
														"ANALOG_PROPS_MANU_SWITCHON_LABEL"),
										"" });
						editor = new TreeEditor(_tree);
						final Text manuSwitch = new Text(_tree, SWT.NONE);
						manuSwitch.setFont(IPSSUP.PSSU_FONT); 
						manuSwitch.pack();
						editor.minimumWidth = _column2.getWidth() - 15;
						editor.horizontalAlignment = SWT.LEFT;
						editor.setEditor(manuSwitch, subItem, 1);
						manuSwitch.setTextLimit(6);
						manuSwitch.setText(oParams
								.getManufacturerSwitchOnValue()
								+ "");
						_manuSwitchOnOutTexts.addElement(manuSwitch);

						// user switch on value
						subItem = new TreeItem(item, 0);
						subItem
								.setText(new String[] {
										PilzResourceManager.instance()
												.getResourceString(
														"ANALOG_PROPS_USER_SWITCHON_LABEL"),
										"" });
						editor = new TreeEditor(_tree);
						final Text userSwitch = new Text(_tree, SWT.NONE);
						userSwitch.setFont(IPSSUP.PSSU_FONT); 
						userSwitch.pack();
						editor.minimumWidth = _column2.getWidth() - 15;
						editor.horizontalAlignment = SWT.LEFT;
						editor.setEditor(userSwitch, subItem, 1);
						userSwitch.setTextLimit(6);
						userSwitch.setText(oParams.getUserSwitchOnValue() + "");
						_userSwitchOnOutTexts.addElement(userSwitch);

						// sign
						Button sign = addCheckboxButton(
								"ANALOG_PROPS_SIGN_BUTTON", oParams.getSign());
						sign.setFont(IPSSUP.PSSU_FONT); 
						_signOutButtons.addElement(sign);

						// absolute value
						Button absolute = addCheckboxButton(
								"ANALOG_PROPS_ABSOLUTE_BUTTON", oParams
										.getAbsoluteValue());
						absolute.setFont(IPSSUP.PSSU_FONT); 
						_absoluteOutButtons.addElement(absolute);

						// DAC value only
						Button dac = addCheckboxButton(
								"ANALOG_PROPS_DAC_BUTTON", oParams
										.getDACRawValueOnly());
						dac.setFont(IPSSUP.PSSU_FONT); 
						_dacOutButtons.addElement(dac);

						// Advances the label number only. The widget lists grow by one per output
						// because of the addElement calls above.
						_outputIndex++;
					} // for numOuts
				} // if o != null

				// control plotting for Inputs
				if (inp != null) {
					// incremental and absolute encoder modules
					if ((modId == 800)
							|| (modId == 801)
							|| modId == 802) {
						clamp = "";
						InputSTParams iParams;
						if (io.getInput().getInputSTParamsCount() == 0) {
							iParams = new InputSTParams();
							_module.getModuleChoice().getIo().getInput()
									.addInputSTParams(0, iParams);
						} else {
							iParams = io.getInput().getInputSTParams(0);
						}
						item = new TreeItem(_tree, 0);
						item
								.setText(new String[] {
										PilzResourceManager.instance().getResourceString("UNIT_ST_INPUT") + _inputIndex, "" }); 
						
						// Device 800 gets baud rate, number code and frame fault options plus a
						// data length box. 801 and 802 get the counter options instead.
						if(modId == 800){
							// baud rate
							_absBaudRateButtons.add(addDropDownButton(
									"ANALOG_PROPS_BAUD_RATE_BUTTON",
									"ANALOG_BAUD_RATE_COMBO_",
									7,
									iParams.getBaudRateInt(),
									null));
							// gray/binary numbers
							_absGrayBinaryNumButtons
									.add(addCheckboxButton(
											"ANALOG_PROPS_GRAY_BIN_NUMBERS_BUTTON",
											iParams
													.getGrayBinaryNumbers()));
							// data frame fault detection
							_absDataFrameFaultButtons
									.add(addCheckboxButton(
											"ANALOG_PROPS_DATA_FAULT_DETECTION_BUTTON",
											iParams
													.getDataFrameFaultDetection()));
							// data length
							_absDataLenButtons.add(addTextboxButton(
									"ANALOG_PROPS_DATA_LEN_LABEL", iParams
											.getDataLength()));
						} else {
							// counter mode
							_incCounterModeButtons.add(addCheckboxButton(
									"ANALOG_PROPS_COUNTER_MODE_BUTTON",
									iParams.getCounterMode()));
	
							// counter block
							_incCounterBlkButtons
									.add(addCheckboxButton(
											"ANALOG_PROPS_COUNTER_BLOCK_BUTTON",
											iParams.getCounterBlockLow()));
	
							// period measuring
							_incPeriodMeasureButtons
									.add(addDropDownButton(
											"ANALOG_PROPS_PERIOD_MEASURING_BUTTON",
											"ANALOG_PERIOD_MEASURING_COMBO_",
											2,
											iParams.getPeriodMeasuring(),
											null));
	
							// quadruple evaluation
							_incQuadEvalButtons.add(addDropDownButton(
									"ANALOG_PROPS_QUAD_EVAL_BUTTON",
									"ANALOG_QUAD_EVAL_COMBO_",
									3,
									iParams.getQuadrupleEvaluation(),
									null));
	
							// status import
							_incStatusImpButtons.add(addDropDownButton(
									"ANALOG_PROPS_STATUS_IMPORT_BUTTON",
									"ANALOG_STATUS_IMPORT_COMBO_",
									3,
									iParams.getStatusImport(),
									null));
						}
						
						_inputIndex++;
					}
					// temperature modules
					else if ((modId == 771)
							|| (modId == 772)) {
						// The boolean picks the RTD layout for 771 and the thermocouple layout for
						// 772.
						getTheTempControls(_module,
								(modId == 771));
					} else if (_module.getDeviceId() == 1824 || _module.getDeviceId() == 1825) {
						// RS232/RS485 modules have a different layout structure,
						// handled by a separate method
						getTheSerialControls(_module);
					} else {
						// Other analog inputs get one top-level row per input, with the same clamp
						// mapping as the outputs.
						int numInps = inp.getNumInputs();

						for (int j = 0; j < numInps; j++) {
							if (j == 0)
								clamp = "11";
							else if (j == 1)
								clamp = "21";
							else if (j == 2)
								clamp = "14";
							else if (j == 3)
								clamp = "24";
							else
								clamp = "3";

							InputSTParams iParams;
							// As with outputs, a missing parameter entry at position j is created
							// and added to the model.
							if (io.getInput().getInputSTParamsCount() >= j + 1)
								iParams = io.getInput().getInputSTParams(j);
							else {
								iParams = new InputSTParams();
								_module.getModuleChoice().getIo().getInput()
										.addInputSTParams(j, iParams);
							}

							item = new TreeItem(_tree, 0);// top level
							item
									.setText(new String[] {
											PilzResourceManager.instance()
													.getResourceString(
															"UNIT_ST_INPUT")
													+ _inputIndex
													+ " (" + clamp + ")", "" }); 

							// manufacturer scaling
							Button manuCheck = addCheckboxButton(
									"ANALOG_PROPS_MANU_SCALING_BUTTON",
									iParams.getManufacturerScaling());
							manuCheck.setFont(IPSSUP.PSSU_FONT); 
							_manuInpButtons.addElement(manuCheck);

							// manufacturer scaling offset
							subItem = new TreeItem(item, 0);
							subItem
									.setText(new String[] {
											PilzResourceManager.instance()
													.getResourceString(
															"ANALOG_PROPS_MANU_OFFSET_LABEL"),
											"" });
							editor = new TreeEditor(_tree);
							final Text manuOffset = new Text(_tree, SWT.NONE);
							manuOffset.setFont(IPSSUP.PSSU_FONT); 
							manuOffset.pack();
							editor.minimumWidth = _column2.getWidth() - 15;
							editor.horizontalAlignment = SWT.LEFT;
							editor.setEditor(manuOffset, subItem, 1);
							manuOffset.setTextLimit(6);
							manuOffset.setText(iParams
									.getManufacturerScalingOffset()
									+ "");
							_manuOffsetInpTexts.addElement(manuOffset);

							// manufacturer scaling gain
							subItem = new TreeItem(item, 0);
							subItem
									.setText(new String[] {
											PilzResourceManager.instance()
													.getResourceString(
															"ANALOG_PROPS_MANU_GAIN_LABEL"),
											"" });
							editor = new TreeEditor(_tree);
							final Text manuGain = new Text(_tree, SWT.NONE);
							manuGain.setFont(IPSSUP.PSSU_FONT); 
							manuGain.pack();
							editor.minimumWidth = _column2.getWidth() - 15;
							editor.horizontalAlignment = SWT.LEFT;
							editor.setEditor(manuGain, subItem, 1);
							manuGain.setTextLimit(5);
							manuGain.setText(iParams
									.getManufacturerScalingGain()
									+ "");
							_manuGainInpTexts.addElement(manuGain);

							// user scaling
							Button userCheck = addCheckboxButton(
									"ANALOG_PROPS_USER_SCALING_BUTTON",
									iParams.getUserScaling());
							userCheck.setFont(IPSSUP.PSSU_FONT); 
							_userInpButtons.addElement(userCheck);

							// user scaling offset
							subItem = new TreeItem(item, 0);
							subItem
									.setText(new String[] {
											PilzResourceManager.instance()
													.getResourceString(
															"ANALOG_PROPS_USER_OFFSET_LABEL"),
											"" });
							editor = new TreeEditor(_tree);
							final Text userOffset = new Text(_tree, SWT.NONE);
							userOffset.setFont(IPSSUP.PSSU_FONT); 
							userOffset.pack();
							editor.minimumWidth = _column2.getWidth() - 15;
							editor.horizontalAlignment = SWT.LEFT;
							editor.setEditor(userOffset, subItem, 1);
							userOffset.setTextLimit(6);
							userOffset.setText(new Integer(iParams
									.getUserScalingOffset()).toString());
							_userOffsetInpTexts.addElement(userOffset);

							// user scaling gain
							subItem = new TreeItem(item, 0);
							subItem
									.setText(new String[] {
											PilzResourceManager.instance()
													.getResourceString(
															"ANALOG_PROPS_USER_GAIN_LABEL"),
											"" });
							editor = new TreeEditor(_tree);
							final Text userGain = new Text(_tree, SWT.NONE);
							userGain.setFont(IPSSUP.PSSU_FONT); 
							userGain.pack();
							editor.minimumWidth = _column2.getWidth() - 15;
							editor.horizontalAlignment = SWT.LEFT;
							editor.setEditor(userGain, subItem, 1);
							userGain.setTextLimit(5);
							userGain.setText(new Integer(iParams
									.getUserScalingGain()).toString());
							_userGainInpTexts.addElement(userGain);

							// overrange protection
							Button overrangeCheck = addCheckboxButton(
									"ANALOG_PROPS_OVERRANGE_BUTTON",
									iParams.getOverrangeProtection());
							overrangeCheck.setFont(IPSSUP.PSSU_FONT); 
							_overrangeInpButtons.addElement(overrangeCheck);

							// overrange
							subItem = new TreeItem(item, 0);
							subItem
									.setText(new String[] {
											PilzResourceManager.instance()
													.getResourceString(
															"ANALOG_PROPS_OVERRANGE_LABEL"),
											"" });
							editor = new TreeEditor(_tree);
							final Text overrange = new Text(_tree, SWT.NONE);
							overrange.setFont(IPSSUP.PSSU_FONT); 
							overrange.pack();
							editor.minimumWidth = _column2.getWidth() - 15;
							editor.horizontalAlignment = SWT.LEFT;
							editor.setEditor(overrange, subItem, 1);
							overrange.setTextLimit(6);
							overrange.setText(iParams.getOverrangeLimit() + "");
							_overrangeInpTexts.addElement(overrange);

							// underrange
							subItem = new TreeItem(item, 0);
							subItem
									.setText(new String[] {
											PilzResourceManager.instance()
													.getResourceString(
															"ANALOG_PROPS_UNDERRANGE_LABEL"),
											"" });
							editor = new TreeEditor(_tree);
							final Text underrange = new Text(_tree, SWT.NONE);
							underrange.setFont(IPSSUP.PSSU_FONT); 
							underrange.pack();
							editor.minimumWidth = _column2.getWidth() - 15;
							editor.horizontalAlignment = SWT.LEFT;
							editor.setEditor(underrange, subItem, 1);
							underrange.setTextLimit(6);
							underrange
									.setText(iParams.getUnderrangeLimit() + "");
							_underrangeInpTexts.addElement(underrange);

							// limit value 1 enabled
							Button limit1Check = addCheckboxButton(
									"ANALOG_PROPS_LIMIT1_BUTTON", iParams
											.getLimitValue1Enabled());
							limit1Check.setFont(IPSSUP.PSSU_FONT); 
							_limit1InpButtons.addElement(limit1Check);

							// limit 1
							subItem = new TreeItem(item, 0);
							subItem
									.setText(new String[] {
											PilzResourceManager.instance()
													.getResourceString(
															"ANALOG_PROPS_LIMIT1_LABEL"),
											"" });
							editor = new TreeEditor(_tree);
							final Text limit1 = new Text(_tree, SWT.NONE);
							limit1.setFont(IPSSUP.PSSU_FONT); 
							limit1.pack();
							editor.minimumWidth = _column2.getWidth() - 15;
							editor.horizontalAlignment = SWT.LEFT;
							editor.setEditor(limit1, subItem, 1);
							limit1.setTextLimit(6);
							limit1.setText(iParams.getLimitValue1() + "");
							_limit1InpTexts.addElement(limit1);

							// limit value 2 enabled
							Button limit2Check = addCheckboxButton(
									"ANALOG_PROPS_LIMIT2_BUTTON", iParams
											.getLimitValue2Enabled());
							limit2Check.setFont(IPSSUP.PSSU_FONT); 
							_limit2InpButtons.addElement(limit2Check);

							// limit 2
							subItem = new TreeItem(item, 0);
							subItem
									.setText(new String[] {
											PilzResourceManager.instance()
													.getResourceString(
															"ANALOG_PROPS_LIMIT2_LABEL"),
											"" });

							editor = new TreeEditor(_tree);
							final Text limit2 = new Text(_tree, SWT.NONE);
							limit2.setFont(IPSSUP.PSSU_FONT); 
							limit2.pack();
							editor.minimumWidth = _column2.getWidth() - 15;
							editor.horizontalAlignment = SWT.LEFT;
							editor.setEditor(limit2, subItem, 1);
							limit2.setTextLimit(6);
							limit2.setText(iParams.getLimitValue2() + "");
							_limit2InpTexts.addElement(limit2);

							// ADC hardware preset
							subItem = new TreeItem(item, 0);
							subItem
									.setText(new String[] {
											PilzResourceManager.instance()
													.getResourceString(
															"ANALOG_PROPS_ADC_LABEL"),
											"" });
							editor = new TreeEditor(_tree);
							final Text adc = new Text(_tree, SWT.NONE);
							adc.setFont(IPSSUP.PSSU_FONT); 
							adc.pack();
							editor.minimumWidth = _column2.getWidth() - 15;
							editor.horizontalAlignment = SWT.LEFT;
							editor.setEditor(adc, subItem, 1);
							adc.setTextLimit(6);
							adc.setText(iParams.getADCHardwarePreset() + "");
							_adcInpTexts.addElement(adc);

							// filter
							if (_module.getDeviceId() != 769) {

								Button filterButton = addCheckboxButton(
										"ANALOG_PROPS_FILTER_BUTTON", iParams
												.getFilter());
								filterButton.setFont(IPSSUP.PSSU_FONT); 
								_filterInpButtons.addElement(filterButton);

								subItem = new TreeItem(item, 0);
								subItem
										.setText(new String[] {
												PilzResourceManager.instance()
														.getResourceString(
																"ANALOG_PROPS_FILTERCONST_LABEL"),
												"" });
								editor = new TreeEditor(_tree);
								// The ten entries are added in this fixed order, with COMBO7
								// before COMBO6. The shown text is looked up in _filterStringTable
								// from the stored constant, and save maps the chosen text back
								// through _filterTable.
								final CCombo filterConst = new CCombo(_tree,
										SWT.READ_ONLY);
								filterConst.setFont(IPSSUP.PSSU_FONT); 
								filterConst
										.add(PilzResourceManager.instance()
												.getResourceString(
														"ANALOG_FILTER_CONSTANT_COMBO1"));
								filterConst
										.add(PilzResourceManager.instance()
												.getResourceString(
														"ANALOG_FILTER_CONSTANT_COMBO2"));
								filterConst
										.add(PilzResourceManager.instance()
												.getResourceString(
														"ANALOG_FILTER_CONSTANT_COMBO3"));
								filterConst
										.add(PilzResourceManager.instance()
												.getResourceString(
														"ANALOG_FILTER_CONSTANT_COMBO4"));
								filterConst
										.add(PilzResourceManager.instance()
												.getResourceString(
														"ANALOG_FILTER_CONSTANT_COMBO5"));
								filterConst
										.add(PilzResourceManager.instance()
												.getResourceString(
														"ANALOG_FILTER_CONSTANT_COMBO7"));
								filterConst
										.add(PilzResourceManager.instance()
												.getResourceString(
														"ANALOG_FILTER_CONSTANT_COMBO6"));
								filterConst
										.add(PilzResourceManager.instance()
												.getResourceString(
														"ANALOG_FILTER_CONSTANT_COMBO8"));
								filterConst
										.add(PilzResourceManager.instance()
												.getResourceString(
														"ANALOG_FILTER_CONSTANT_COMBO9"));
								filterConst
										.add(PilzResourceManager.instance()
												.getResourceString(
														"ANALOG_FILTER_CONSTANT_COMBO10"));
								filterConst.pack();
								filterConst.setBackground(Display.getCurrent()
										.getSystemColor(SWT.COLOR_WHITE));
								editor.minimumWidth = _column2.getWidth();
								editor.horizontalAlignment = SWT.LEFT;
								editor.setEditor(filterConst, subItem, 1);
								filterConst.setText(_filterStringTable
										.get(iParams.getFilterConstant()));
								_filterConstInpCombos.addElement(filterConst);
							} 

							// sign
							Button sign = addCheckboxButton(
									"ANALOG_PROPS_SIGN_BUTTON", iParams
											.getSign());
							sign.setFont(IPSSUP.PSSU_FONT); 
							_signInpButtons.addElement(sign);

							// no scaling/conversion
							Button adcBtn = addCheckboxButton(
									"ANALOG_PROPS_ADC_BUTTON", iParams
											.getADCRawValueOnly());
							adcBtn.setFont(IPSSUP.PSSU_FONT); 
							_adcRawInpButtons.addElement(adcBtn);

							// One input row done: the label number moves on, and every input list
							// has gained one element, or two fewer for device 769.
							_inputIndex++;
						} // for numInps
					}
				} // if inp != null
			} // if io != null
		} else if (_module.getDeviceId() == 3584) {
			item = new TreeItem(_tree, 0);
			int slot = _module.getSlotNumber(unit.getModule(),
					isPROFINETUnit);
			item.setText(slot + " - " + _module.getName());
			Io io = _module.getModuleChoice().getIo();
			Button circuit = addCheckboxButton("UNIT_ST_OPEN_CIRCUIT", io
					.getModuleSTConfig().getOpenCircuit());
			_circuitButtons.addElement(circuit);
		} else if ((_module.getDeviceId() == 1040) || 
				   (_module.getDeviceId() == 1041) || 
				   (_module.getDeviceId() == 10)) {
			// Diagnostics modules get one top-level row with slot and name. Their checkboxes are
			// added beneath it through item.
			item = new TreeItem(_tree, 0);
			int slot = _module.getSlotNumber(unit.getModule(),
					isPROFINETUnit);
			item.setText(slot + " - " + _module.getName());
			
			Io io = _module.getModuleChoice().getIo();
			ModuleSTConfig config = null;

			// The config is created when missing, so the checkbox states below can be read from
			// it.
			if (io != null) {
				// get the module's configuration, creating it if it does not exist
				if (io.getModuleSTConfig() != null) {
					config = io.getModuleSTConfig();
				} else {
					config = new ModuleSTConfig();
					io.setModuleSTConfig(config);
				}
			}
			Button diagnosticOptions[] = null;

			// 1040 gets three checkboxes (outputs 0 and 1 plus temperature). 1041 and 10 get five
			// (outputs 0 to 3 plus temperature).
			if (_module.getDeviceId() == 1040){
				diagnosticOptions = new Button[3];
			} else {
				diagnosticOptions = new Button[5];
			}
			
			// one checkbox per output, the last one for temperature monitoring
			for (int d = 0; d < diagnosticOptions.length; d++) {
				// Every element but the last is an output checkbox, labelled by the key
				// DIAGNOSTIC_OUTPUT<d>_ENABLED_DIAGNOSTICS_PARAM_STRING and set from the matching
				// config getter. The last element is always the temperature monitoring checkbox.
				if (d != diagnosticOptions.length - 1) {
					diagnosticOptions[d] = addCheckboxButton("DIAGNOSTIC_OUTPUT"
							+ d + "_ENABLED_DIAGNOSTICS_PARAM_STRING",
							false);
					
					switch (d) {
					case 0:
						diagnosticOptions[d].setSelection(config.getEnabledDiagnosticsOutput0());
						break;
					
					case 1:
						diagnosticOptions[d].setSelection(config.getEnabledDiagnosticsOutput1());
						break;
						
					case 2:
						diagnosticOptions[d].setSelection(config.getEnabledDiagnosticsOutput2());
						break;
						
					case 3:
						diagnosticOptions[d].setSelection(config.getEnabledDiagnosticsOutput3());
						break;
						
					default:
						System.err.println("Error");
						break;
					}
				} else {					
					diagnosticOptions[d] = addCheckboxButton(
							"DIAGNOSTIC_MODULE_TEMPERATURE_MONITORING_PARAM_STRING",
							config.getTemperatureMonitoring());
				}
			}
			
			// The whole array is stored as one element, and save reads it back with get(0).
			_enableDiagnosticsButtons.add(diagnosticOptions);
		}
	}

	/**
	 * Builds the serial settings for the first input of an RS232 (1824) or RS485 (1825) module,
	 * mostly under an extra channel operating mode node. Lookups go through the field _module; the
	 * parameter is used only for the device id check that picks RTS/CTS or duplex.
	 */
	private void getTheSerialControls(Module module) {
		Io io = _module.getModuleChoice().getIo();
		if (io != null) {
			// get module configuration
			if (io.getModuleSTConfig() == null) {
				ModuleSTConfig moduleConfig = new ModuleSTConfig();
				io.setModuleSTConfig(moduleConfig);
			}
			else {
				io.getModuleSTConfig();
			}
			Input inp = io.getInput();
			if (inp != null) {
				InputSTParams iParams;
				// Only parameter entry 0 is used, and it is created and added when the input has
				// none yet.
				if (io.getInput().getInputSTParamsCount() >= 1) {
					iParams = io.getInput().getInputSTParams(0);
				} else {
					iParams = new InputSTParams();
					_module.getModuleChoice().getIo().getInput()
							.addInputSTParams(0, iParams);
				}
				// A single input row is built, labelled with the running input number and no
				// clamp. _inputIndex is not advanced here.
				item = new TreeItem(_tree, 0);
				item
						.setText(new String[] {
								PilzResourceManager.instance().getResourceString("UNIT_ST_INPUT") + _inputIndex, "" }); 
				
				// Most serial controls are added under this child node by passing it as parent.
				// The RX buffer threshold box goes directly under item.
				TreeItem channelOperatingMode = new TreeItem(item, 0);
				channelOperatingMode.setText(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_CHANNEL_OPERATING_MODE"));					
				
				// Transmission rate lists 7 entries keyed ANALOG_PROPS_TRANSMISSION_RATE_COMBO_0
				// to _6, and the stored int picks the entry shown.
				_serialTransmissionRate.add(addDropDownButton(
						"ANALOG_PROPS_TRANSMISSION_RATE",
						"ANALOG_PROPS_TRANSMISSION_RATE_COMBO_",
						7,
						iParams.getTransmissionRate(),
						channelOperatingMode));
				
				CCombo dataFrame = addDropDownButton(
						"ANALOG_PROPS_DATA_FRAME",
						"ANALOG_PROPS_DATA_FRAME_COMBO_",
						5,
						iParams.getDataFrame(),
						channelOperatingMode);
				dataFrame.setFont(IPSSUP.PSSU_FONT); 
				_serialDataFrame.add(dataFrame);
				
				CCombo stopBits = addDropDownButton(
						"ANALOG_PROPS_STOP_BITS",
						"ANALOG_PROPS_STOP_BITS_COMBO_",
						2,
						iParams.getStopBits(),
						channelOperatingMode);

				// the stop bits combo follows the data frame selection
				stopBits.setFont(IPSSUP.PSSU_FONT); 
				_serialStopBits.add(stopBits);								

				// The listener receives the stop bits combo so it can follow later data frame
				// changes. The enabled state at load time is set by hand just below.
				dataFrame.addSelectionListener(new SerialBlockSizeSelectionListener(stopBits));
				
				// if the data frame combo is not set to entry 2,
				// disable the stop bits combo
				if (!dataFrame.getText().equals(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_DATA_FRAME_COMBO_2"))) {
					stopBits.setEnabled(false);
				}

				_serialContinuousSending.add(addCheckboxButton(
						"ANALOG_PROPS_CONTINUOUS_SENDING",
						iParams.getContinuousSending(), channelOperatingMode));										
				
				Button xonXoffTx = addCheckboxButton(
						"ANALOG_PROPS_TX_XON_XOFF",
						iParams.getTxXonXoff(), channelOperatingMode);
				xonXoffTx.setFont(IPSSUP.PSSU_FONT); 

				Button xonXoffRx = addCheckboxButton(
						"ANALOG_PROPS_RX_XON_XOFF",
						iParams.getRxXonXoff(), channelOperatingMode);
				xonXoffRx.setFont(IPSSUP.PSSU_FONT); 
				
				_serialTxXonXOff.add(xonXoffTx);
				_serialRxXonXOff.add(xonXoffRx);
				
				if (module.getDeviceId() == 1824) {
					Button rtsCTS = addCheckboxButton(
							"ANALOG_PROPS_RTS_AND_CTS_ENABLED",
							iParams.getRTSCTSenabled(), channelOperatingMode);
					_serialRTSandCTSenabled.add(rtsCTS);
					// One listener instance is shared by all three checkboxes, so a change in any
					// of them reaches the same logic.
					RS232RTSCTSXonXoffSelectionListener selectionListener = new RS232RTSCTSXonXoffSelectionListener(rtsCTS, xonXoffTx, xonXoffRx);
					xonXoffTx.addSelectionListener(selectionListener); 
					xonXoffRx.addSelectionListener(selectionListener); 
					rtsCTS.addSelectionListener(selectionListener);
					
					// XON/XOFF and RTS/CTS exclude each other
					if (iParams.getTxXonXoff() | iParams.getRxXonXoff()) {
						rtsCTS.setEnabled(false);
						rtsCTS.setSelection(false);
					} else if (iParams.getRTSCTSenabled()){
						xonXoffTx.setEnabled(false);
						xonXoffTx.setSelection(false);									
						xonXoffRx.setEnabled(false);
						xonXoffRx.setSelection(false);
					}
				} else {
					// RS485 gets a two-entry duplex combo instead of the RTS/CTS checkbox.
					_serialDuplex.add(addDropDownButton("ANALOG_PROPS_DUPLEX",
							"ANALOG_PROPS_DUPLEX_COMBO_", 2,
							iParams.getDuplex(), channelOperatingMode));
				}						
				// addTextboxButton also reassigns _dataLenText. This box is read back through
				// _serialRxBufferThreshold instead.
				_serialRxBufferThreshold.add(addTextboxButton(
						"ANALOG_PROPS_RX_BUFFER_THRESHOLD",
						iParams.getRxBufferThreshold()));
			}
		}			
	}

	/**
	 * Adds the operating mode entries for a module by its exact name. A name not listed here
	 * leaves the combo empty, and save looks the chosen text up in _modetable.
	 */
	private void fillModeCombo(String modName, CCombo combo) {
		// pssu2/0 2analog input module
		if (modName.equals("PSSu E S 2AI U")) {
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_1"));
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_2"));
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_3"));
		} // pssu4/0 4analog input module
		else if (modName.equals("PSSu E S 4AI U")) {
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_4"));
		} // pssu2/0 2analog input module 0..20mA
		else if (modName.equals("PSSu E S 2AI I se")) {
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_5"));
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_6"));
		} else if (modName.equals("PSSu E S 2AO U")) {
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_7"));
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_8"));
		} else if (modName.equals("PSSu E S 4AO U")) {
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_9"));
		} else if (modName.equals("PSSu E S 2AO I")) {
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_10"));
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_11"));
		} else if (modName.equals("PSSu E S INC")
				|| modName.equals("PSSu E S INC 24V se")) {
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_12"));
		} else if (modName.equals("PSSu E S ABS SSI")) {
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_13"));
		} else if (modName.equals("PSSu E S 2AI RTD")) {
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_14"));
		} else if (modName.equals("PSSu E S 2AI TC")) {
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_15"));
		} else if (modName.equals("PSSu E S RS232") || modName.equals("PSSu E S RS485")) {			
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_16"));			
		}

	}

	/**
	 * Builds the two temperature input rows of an RTD module (rtdModule true) or a thermocouple
	 * module. The parameter _module hides the field of the same name, and the loop always runs
	 * twice, whatever getNumInputs reports.
	 */
	private void getTheTempControls(Module _module, boolean rtdModule) {
		String clamp = null;
		Io io = _module.getModuleChoice().getIo();

		if (io != null) {
			// get module configuration
			if (io.getModuleSTConfig() == null) {
				ModuleSTConfig moduleConfig = new ModuleSTConfig();
				io.setModuleSTConfig(moduleConfig);
			}
			else {
				io.getModuleSTConfig();
			}
			Input inp = io.getInput();

			if (inp != null) {
				// Exactly two rows are built. RTD rows list four clamps each and thermocouple rows
				// two.
				for (int i = 0; i < 2; i++) {
					InputSTParams iParams;
					if (io.getInput().getInputSTParamsCount() >= i + 1)
						iParams = io.getInput().getInputSTParams(i);
					else {
						iParams = new InputSTParams();
						_module.getModuleChoice().getIo().getInput()
								.addInputSTParams(i, iParams);
					}

					if (rtdModule) {
						switch (i) {
						case 0:
							clamp = "11, 12, 21, 22";
							break;
						case 1:
							clamp = "14, 15, 24, 25";
							break;
						default:
						}

						item = new TreeItem(_tree, 0);
						item
								.setText(new String[] {
										PilzResourceManager.instance()
												.getResourceString(
														"UNIT_ST_INPUT")
												+ _inputIndex
												+ " (" + clamp + ")", "" });

						// manufacturer scaling
						Button manuCheck = addCheckboxButton(
								"ANALOG_PROPS_TEMP_MANU_SCALING_BUTTON",
								iParams.getManufacturerScaling());
						_rtdManuScalingButtons.add(manuCheck);

						// manufacturer scaling offset
						Text manuOffset = addTextboxButton(
								"ANALOG_PROPS_TEMP_MANU_OFFSET_LABEL",
								iParams.getManufacturerScalingOffset());
						_rtdManuScalingOffsetButtons.add(manuOffset);

						// manufacturer scaling gain
						Text manuGain = addTextboxButton(
								"ANALOG_PROPS_TEMP_MANU_GAIN_SIGNED_LABEL",
								iParams.getManufacturerScalingGainRTD());
						_rtdManuScalingGainButtons.add(manuGain);

						// user scaling
						Button userCheck = addCheckboxButton(
								"ANALOG_PROPS_TEMP_USER_SCALING_BUTTON",
								iParams.getUserScaling());
						_rtdUserScalingButtons.add(userCheck);

						// user scaling offset
						Text userOffset = addTextboxButton(
								"ANALOG_PROPS_TEMP_USER_OFFSET_LABEL",
								iParams.getUserScalingOffset());
						_rtdUserScalingOffsetButtons.add(userOffset);

						// user scaling gain
						Text userGain = addTextboxButton(
								"ANALOG_PROPS_TEMP_USER_GAIN_LABEL",
								iParams.getUserScalingGain());
						_rtdUserScalingGainButtons.add(userGain);

						// sign presentation
						Button sign = addCheckboxButton(
								"ANALOG_PROPS_TEMP_SIGN_PRESENTATION",
								iParams.getSignPresentation());
						_rtdSignPresentationButtons.add(sign);

						// filter characteristic
						CCombo filterConst = addDropDownButton(
								"ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC",
								"ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC_COMBO_",
								8, iParams.getFilterConstantInt(), null);
						_rtdFilterCharacteristicButtons.add(filterConst);

						// range monitoring
						Button rangeMonitor = addCheckboxButton(
								"ANALOG_PROPS_TEMP_RANGE_MONITORING",
								iParams.getRangeMonitoring());
						_rtdMonitoringRangeButtons.add(rangeMonitor);

						// metering range
						CCombo meterrange = addDropDownButton(
								"ANALOG_PROPS_TEMP_METERING_RANGE",
								"ANALOG_PROPS_TEMP_METERING_RANGE_COMBO_", 8,
								iParams.getMeteringRange(), null);
						_rtdMeteringRangeButtons.add(meterrange);

						// connection type
						CCombo connType = addDropDownButton(
								"ANALOG_PROPS_TEMP_CONNECTION_TYPE",
								"ANALOG_PROPS_TEMP_CONNECTION_TYPE_COMBO_", 3,
								iParams.getConnectionType(), null);
						_rtdConnectionTypeButtons.add(connType);

						// ADC raw value
						CCombo adc = addDropDownButton(
								"ANALOG_PROPS_TEMP_ADC_RAW_VALUE",
								"ANALOG_PROPS_TEMP_ADC_RAW_VALUE_COMBO_", 3,
								iParams.getADCRawValue(), null);
						_rtdADCRawValueButtons.add(adc);

						// offset register
						Text offsetReg = addTextboxButton(
								"ANALOG_PROPS_TEMP_OFFSET_REGISTER",
								iParams.getOffsetRegister2Wire());
						_rtdOffsetRegisterButtons.add(offsetReg);

					} else {
						switch (i) {
						case 0:
							clamp = "11, 21";
							break;
						case 1:
							clamp = "14, 24";
							break;
						default:
						}

						item = new TreeItem(_tree, 0);
						item
								.setText(new String[] {
										PilzResourceManager.instance()
												.getResourceString(
														"UNIT_ST_INPUT")
												+ _inputIndex
												+ " (" + clamp + ")", "" });

						// manufacturer scaling
						Button manuCheck = addCheckboxButton(
								"ANALOG_PROPS_TEMP_MANU_SCALING_BUTTON",
								iParams.getManufacturerScaling());
						_tcManuScalingButtons.add(manuCheck);

						// manufacturer scaling offset
						Text manuOffset = addTextboxButton(
								"ANALOG_PROPS_TEMP_MANU_OFFSET_LABEL",
								iParams.getManufacturerScalingOffset());
						_tcManuScalingOffsetButtons.add(manuOffset);

						// manufacturer scaling gain
						Text manuGain = addTextboxButton(
								"ANALOG_PROPS_TEMP_MANU_GAIN_LABEL", iParams
										.getManufacturerScalingGainRTD());
						_tcManuScalingGainButtons.add(manuGain);

						// user scaling
						Button userCheck = addCheckboxButton(
								"ANALOG_PROPS_TEMP_USER_SCALING_BUTTON",
								iParams.getUserScaling());
						_tcUserScalingButtons.add(userCheck);

						// user scaling offset
						Text userOffset = addTextboxButton(
								"ANALOG_PROPS_TEMP_USER_OFFSET_LABEL",
								iParams.getUserScalingOffset());
						_tcUserScalingOffsetButtons.add(userOffset);

						// user scaling gain
						Text userGain = addTextboxButton(
								"ANALOG_PROPS_TEMP_USER_GAIN_LABEL", iParams
										.getUserScalingGain());
						_tcUserScalingGainButtons.add(userGain);

						// sign presentation
						Button sign = addCheckboxButton(
								"ANALOG_PROPS_TEMP_SIGN_PRESENTATION",
								iParams.getSignPresentation());
						_tcSignPresentationButtons.add(sign);

						// monitoring range
						Button rangeMonitor = addCheckboxButton(
								"ANALOG_PROPS_TEMP_RANGE_MONITORING",
								iParams.getRangeMonitoring());
						_tcMonitoringRangeButtons.add(rangeMonitor);

						// filter characteristic
						String comboList;
						// With reference temperature measurement on, the filter combo uses a
						// different key list, also with 8 entries.
						comboList = "ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC_COMBO_";
						if (iParams.getReferenceTempMeasuring())
							comboList = "ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC_WITH_REFERENCE_TEMP_MEASUREMENT_COMBO_";

						CCombo filterConst = addDropDownButton(
								"ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC",
								comboList, 8,
								iParams.getFilterConstantInt(), null);
						_tcFilterCharacteristicButtons.add(filterConst);

						// measuring range
						CCombo measuringRange = addDropDownButton(
								"ANALOG_PROPS_TEMP_METERING_RANGE",
								"ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_",
								11, iParams.getMeteringRangeTC(), null);
						_tcMeasuringRangeButtons.add(measuringRange);

						// wire break diagnostics
						Button wireBreak = addCheckboxButton(
								"ANALOG_PROPS_TEMP_WIRE_BREAK_BUTTON",
								iParams.getWireBreakDetection());
						_tcWireBreakDetectionButtons.add(wireBreak);

						// reference temperature measurement
						Button refTemp = addCheckboxButton(
								"ANALOG_PROPS_TEMP_REFERENCE_TEMP_BUTTON",
								iParams.getReferenceTempMeasuring());
						// adding listeners for mutual exclusivity
						refTemp
								.addSelectionListener(new TCReferenceTempMeasurementSelectionListener(
										filterConst));
						_tcReferenceTempButtons.add(refTemp);

						measuringRange
								.addSelectionListener(new TCMeasuringRangeSelectionListener(
										refTemp, filterConst));

						// measuring ranges 8, 9 and 10 do not allow reference temperature measurement
						String range = measuringRange.getText();
						boolean enableReferenceTemperature = true;
						if (range
								.equals(PilzResourceManager
										.instance()
										.getResourceString(
												"ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_8")))
							enableReferenceTemperature = false;
						else if (range
								.equals(PilzResourceManager
										.instance()
										.getResourceString(
												"ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_9")))
							enableReferenceTemperature = false;
						else if (range
								.equals(PilzResourceManager
										.instance()
										.getResourceString(
												"ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_10")))
							enableReferenceTemperature = false;
						refTemp.setEnabled(enableReferenceTemperature);
						if (!enableReferenceTemperature)
							refTemp.setSelection(enableReferenceTemperature);
					}

					// Counts every temperature row, RTD or thermocouple.
					_inputIndex++;
				}// inner for
			}// inner if
		}
	}
	
	/**
	 * Validates and stores the RTD rows. inputIndex is the position in the RTD lists where this
	 * module's rows start, and j is the matching InputSTParams position; both advance together.
	 * The method returns false at the first invalid field, after showing an error box and focusing
	 * and selecting that field.
	 */
	private boolean setTheRTDControls(Io io, int inputIndex) {

		// The loop count comes from getNumInputs, while the builder always made two rows. The two
		// must agree, or get(inputIndex) runs past the end of the lists.
		int numInputs = io.getInput().getNumInputs();

		for (int j = 0; j < numInputs; j++) {
			Text manuOffset = _rtdManuScalingOffsetButtons
					.get(inputIndex);
			if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(
					manuOffset.getText())) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance()
						.getResourceString("MESSAGE_ANALOG_INVALID_MANUOFFSET"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				manuOffset.setFocus();
				manuOffset.selectAll();
				return false;
			}

			Text manuGain = _rtdManuScalingGainButtons.get(inputIndex);
			// Non-short-circuit & makes both texts be read. An empty offset with a non-empty gain
			// gives the offset blank error; the reverse gives the gain blank error.
			if (manuOffset.getText().trim().equals("")
					& !manuGain.getText().trim().equals("")) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog
						.setMessage(PilzResourceManager
								.instance()
								.getResourceString(
										"MESSAGE_ANALOG_INVALID_MANUOFFSET_BLANK"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				manuOffset.setFocus();
				manuOffset.selectAll();
				return false;
			} else if (manuGain.getText().trim().equals("")
					& !manuOffset.getText().trim().equals("")) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_MANUGAIN_BLANK"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				manuGain.setFocus();
				manuGain.selectAll();
				return false;
			} else if (!AnalogPropsController.getInstance()
					.isValidAnalogSignedNumber(manuGain.getText())) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_MANUGAIN_RTD"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				manuGain.setFocus();
				manuGain.selectAll();
				return false;
			}

			// save the manufacturer scaling button to the unit
			Button manuCheck = _rtdManuScalingButtons.get(inputIndex);
			io.getInput().getInputSTParams(j).setManufacturerScaling(
					manuCheck.getSelection());

			// save the manufacturer gain value to the unit
			io.getInput().getInputSTParams(j).setManufacturerScalingGainRTD(
					Integer.parseInt(manuGain.getText()));

			// save the manufacturer scaling offset value to the unit
			io.getInput().getInputSTParams(j).setManufacturerScalingOffset(
					Integer.parseInt(manuOffset.getText()));

			Text userOffset = _rtdUserScalingOffsetButtons
					.get(inputIndex);
			if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(
					userOffset.getText())) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_USEROFFSET"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				userOffset.setFocus();
				userOffset.selectAll();
				return false;
			}

			Text userGain = _rtdUserScalingGainButtons.get(inputIndex);

			// user offset & gain cannot be blank
			if (userOffset.getText().trim().equals("")) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_USEROFFSET_BLANK"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				userOffset.setFocus();
				userOffset.selectAll();
				return false;
			} else if (userGain.getText().trim().equals("")) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_USERGAIN_BLANK"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				userGain.setFocus();
				userGain.selectAll();
				return false;
			} else if (!AnalogPropsController.getInstance()
					.isValidAnalogSignedNumber(userGain.getText())) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance()
						.getResourceString("MESSAGE_ANALOG_INVALID_USERGAIN_RTD"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				userGain.setFocus();
				userGain.selectAll();
				return false;
			} else {
				Button userCheck = _rtdUserScalingButtons
						.get(inputIndex);
				Button rangeMonitoring = _rtdMonitoringRangeButtons
						.get(inputIndex);
				io.getInput().getInputSTParams(j).setUserScaling(
						userCheck.getSelection());
				io.getInput().getInputSTParams(j).setUserScalingOffset(
						Integer.parseInt(userOffset.getText()));
				io.getInput().getInputSTParams(j).setUserScalingGain(
						Integer.parseInt(userGain.getText()));

				io.getInput().getInputSTParams(j).setRangeMonitoring(
						rangeMonitoring.getSelection());

				Text offsetReg = _rtdOffsetRegisterButtons
						.get(inputIndex);
				// The offset register must be non-blank and pass the unsigned check before
				// anything below is stored.
				if (offsetReg.getText().trim().equals("")) {
					MessageBox msgDialog = new MessageBox(getShell(),
							SWT.ICON_ERROR | SWT.OK);
					msgDialog
							.setMessage(PilzResourceManager
									.instance()
									.getResourceString(
											"MESSAGE_ANALOG_INVALID_OFFSET_WIRE_BLANK"));
					msgDialog.setText(MainController.getDialogTitle());
					msgDialog.open();
					offsetReg.setFocus();
					offsetReg.selectAll();
					return false;
				} else if (!AnalogPropsController.getInstance()
						.isValidAnalogUnsignedNumber(offsetReg.getText())) {
					MessageBox msgDialog = new MessageBox(getShell(),
							SWT.ICON_ERROR | SWT.OK);
					msgDialog.setMessage(PilzResourceManager.instance()
							.getResourceString(
									"MESSAGE_ANALOG_INVALID_OFFSET_WIRE"));
					msgDialog.setText(MainController.getDialogTitle());
					msgDialog.open();
					offsetReg.setFocus();
					offsetReg.selectAll();
					return false;
				}

				// no errors. Save the additional parameters
				CCombo meterrange = _rtdMeteringRangeButtons
						.get(inputIndex);
				CCombo connType = _rtdConnectionTypeButtons
						.get(inputIndex);
				// Range, connection type and ADC raw value are stored as combo selection indexes,
				// which are -1 when no entry is selected.
				CCombo adc = _rtdADCRawValueButtons.get(inputIndex);
				io.getInput().getInputSTParams(j).setMeteringRange(
						meterrange.getSelectionIndex());
				io.getInput().getInputSTParams(j).setConnectionType(
						connType.getSelectionIndex());
				io.getInput().getInputSTParams(j).setADCRawValue(
						adc.getSelectionIndex());
				io.getInput().getInputSTParams(j).setOffsetRegister2Wire(
						Integer.parseInt(offsetReg.getText()));

				CCombo filterChar = _rtdFilterCharacteristicButtons
						.get(inputIndex);
				// The selection index is remapped before storing: 0 to 2 and 5 to 7 stay the same,
				// 3 becomes 4 and 4 becomes 7. Example: the fifth entry, index 4, is stored as 7.
				int fc = filterChar.getSelectionIndex();
				if (fc == 3)
					fc = 4;
				else if (fc == 4)
					fc = 7;
				io.getInput().getInputSTParams(j).setFilterConstantInt(fc);

				Button sign = _rtdSignPresentationButtons.get(inputIndex);
				io.getInput().getInputSTParams(j).setSignPresentation(
						sign.getSelection());

			}// end else
			// Moves to the next row's controls. j and inputIndex stay offset by the starting index
			// passed in.
			inputIndex++;
		}// inner for

		return true;
	}

	/**
	 * Works like setTheRTDControls but on the thermocouple lists. Both gains must pass the
	 * unsigned check, and the reference temperature and wire break flags are stored as well. The
	 * filter index is mapped through getTCFilterConstantInt.
	 */
	private boolean setTheTCControls(Io io, int inputIndex) {

		int numInputs = io.getInput().getNumInputs();

		for (int j = 0; j < numInputs; j++) {

			Text manuOffset = _tcManuScalingOffsetButtons.get(inputIndex);
			if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(
					manuOffset.getText())) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance()
						.getResourceString("MESSAGE_ANALOG_INVALID_MANUOFFSET"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				manuOffset.setFocus();
				manuOffset.selectAll();
				return false;
			}

			Text manuGain = _tcManuScalingGainButtons.get(inputIndex);
			if (manuOffset.getText().trim().equals("")
					& !manuGain.getText().trim().equals("")) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog
						.setMessage(PilzResourceManager
								.instance()
								.getResourceString(
										"MESSAGE_ANALOG_INVALID_MANUOFFSET_BLANK"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				manuOffset.setFocus();
				manuOffset.selectAll();
				return false;
			} else if (manuGain.getText().trim().equals("")
					& !manuOffset.getText().trim().equals("")) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_MANUGAIN_BLANK"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				manuGain.setFocus();
				manuGain.selectAll();
				return false;
			} else if (!AnalogPropsController.getInstance()
					.isValidAnalogUnsignedNumber(manuGain.getText())) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance()
						.getResourceString("MESSAGE_ANALOG_INVALID_MANUGAIN"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				manuGain.setFocus();
				manuGain.selectAll();
				return false;
			}

			// save the manufacturer scaling button to the unit
			Button manuCheck = _tcManuScalingButtons.get(inputIndex);
			io.getInput().getInputSTParams(j).setManufacturerScaling(
					manuCheck.getSelection());

			// save the manufacturer gain value to the unit
			io.getInput().getInputSTParams(j).setManufacturerScalingGainRTD(
					Integer.parseInt(manuGain.getText()));

			// save the manufacturer scaling offset value to the unit
			io.getInput().getInputSTParams(j).setManufacturerScalingOffset(
					Integer.parseInt(manuOffset.getText()));

			Text userOffset = _tcUserScalingOffsetButtons
					.get(inputIndex);
			if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(
					userOffset.getText())) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_USEROFFSET"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				userOffset.setFocus();
				userOffset.selectAll();
				return false;
			}

			Text userGain = _tcUserScalingGainButtons.get(inputIndex);

			// user offset & gain cannot be blank
			if (userOffset.getText().trim().equals("")) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_USEROFFSET_BLANK"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				userOffset.setFocus();
				userOffset.selectAll();
				return false;
			} else if (userGain.getText().trim().equals("")) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_USERGAIN_BLANK"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				userGain.setFocus();
				userGain.selectAll();
				return false;
			} else if (!AnalogPropsController.getInstance()
					.isValidAnalogUnsignedNumber(userGain.getText())) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance()
						.getResourceString("MESSAGE_ANALOG_INVALID_USERGAIN"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				userGain.setFocus();
				userGain.selectAll();
				return false;
			} else {
				Button userCheck = _tcUserScalingButtons.get(inputIndex);
				Button rangeMonitoring = _tcMonitoringRangeButtons.get(inputIndex);
				
				io.getInput().getInputSTParams(j).setUserScaling(userCheck.getSelection());
				io.getInput().getInputSTParams(j).setUserScalingOffset(Integer.parseInt(userOffset.getText()));
				io.getInput().getInputSTParams(j).setUserScalingGain(Integer.parseInt(userGain.getText()));
				io.getInput().getInputSTParams(j).setRangeMonitoring(rangeMonitoring.getSelection());

				// no errors. Save the additional parameters
				CCombo meterrange = _tcMeasuringRangeButtons.get(inputIndex);
				// The measuring range is stored as the selection index of the 11-entry TC range
				// combo.
				io.getInput().getInputSTParams(j).setMeteringRangeTC(meterrange.getSelectionIndex());

				// The flag is taken as displayed, so a checkbox cleared by the range rule is saved
				// as false.
				Button refTemp = _tcReferenceTempButtons.get(inputIndex);
				io.getInput().getInputSTParams(j).setReferenceTempMeasuring(refTemp.getSelection());

				CCombo filterChar = _tcFilterCharacteristicButtons.get(inputIndex);
				int fc = filterChar.getSelectionIndex();
				io.getInput().getInputSTParams(j).setFilterConstantInt(getTCFilterConstantInt(fc));

				Button sign = _tcSignPresentationButtons.get(inputIndex);
				io.getInput().getInputSTParams(j).setSignPresentation(sign.getSelection());

				Button wireBreakDetection = _tcWireBreakDetectionButtons.get(inputIndex);
				io.getInput().getInputSTParams(j).setWireBreakDetection(wireBreakDetection.getSelection());

			}// end else
			inputIndex++;
		}// inner for

		return true;
	}

	/**
	 * Turns a filter combo selection index into the stored constant: 3 becomes 4, 4 becomes 7, and
	 * any other value, including -1 for no selection, is returned unchanged.
	 */
	public static int getTCFilterConstantInt(int selectionIndex) {
		int fc = selectionIndex;
		if (fc == 3)
			fc = 4;
		else if (fc == 4)
			fc = 7;
		return fc;
	}

	/**
	 * Validates the dialog and writes it into the model, choosing branches by module type and
	 * device id much as loadModuleSTData does. All list indexes start at 0, because the lists hold
	 * only this module's controls. It returns false at the first invalid field, after an error box
	 * and focus on that field; fields checked before it may already be stored.
	 */
	private boolean saveSTModuleData() {
		Io io = null;
		int circuitIndex = 0, outputIndex = 0, inputIndex = 0, numInputs = 0, moduleIndex = 0;

		// For FS modules only device 3584 without block switching stores anything: its
		// open-circuit flag.
		if (_module.getType().equals("FS")) { // complex module
			if (_module.getModuleChoice().getBlockSwitching() == null) {
				if (_module.getDeviceId() == 3584) {
					io = _module.getModuleChoice().getIo();

					Button circuit = _circuitButtons
							.elementAt(circuitIndex);

					io.getModuleSTConfig()
							.setOpenCircuit(circuit.getSelection());
					circuitIndex++;
				}
			}
		} else if (_module.getModuleChoice().getIo().getType().getType() == 0) { // analog module

			// When a block switching part exists, its Io supplies the outputs and inputs in place
			// of the module's own Io.
			if (_module.getModuleChoice().getBlockSwitching() != null) { // block switching
				io = _module.getModuleChoice().getBlockSwitching().getIo();
			} else {
				io = _module.getModuleChoice().getIo();
			}

			// op mode save
			CCombo modMode = _modModeCombos.elementAt(moduleIndex);
			// The combo text is mapped back through _modetable. A text with no entry yields null,
			// and that null is passed on to the module.
			_module.setSTModuleOperatingMode(_modetable
					.get(modMode.getText()));
			moduleIndex++;

			// outputs plotting
			int numOutputs = 0;
			if (io.getOutput() != null) {
				numOutputs = io.getOutput().getNumOutputs();

				for (int j = 0; j < numOutputs; j++) {
					Text manuOffset = _manuOffsetOutTexts
							.elementAt(outputIndex);
					// Per output the checks run in this order: offset signed, gain unsigned,
					// offset blank, gain blank. Each failure stops the save.
					if (!AnalogPropsController.getInstance()
							.isValidAnalogSignedNumber(manuOffset.getText())) {
						MessageBox msgDialog = new MessageBox(getShell(),
								SWT.ICON_ERROR | SWT.OK);
						msgDialog
								.setMessage(PilzResourceManager
										.instance()
										.getResourceString(
												"MESSAGE_ANALOG_INVALID_MANUOFFSET"));
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
						manuOffset.setFocus();
						manuOffset.selectAll();
						return false;
					}

					Text manuGain = _manuGainOutTexts
							.elementAt(outputIndex);
					if (!AnalogPropsController.getInstance()
							.isValidAnalogUnsignedNumber(manuGain.getText())) {
						MessageBox msgDialog = new MessageBox(getShell(),
								SWT.ICON_ERROR | SWT.OK);
						msgDialog.setMessage(PilzResourceManager.instance()
								.getResourceString(
										"MESSAGE_ANALOG_INVALID_MANUGAIN"));
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
						manuGain.setFocus();
						manuGain.selectAll();
						return false;
					} else if (manuOffset.getText().trim().equals("")) {
						MessageBox msgDialog = new MessageBox(getShell(),
								SWT.ICON_ERROR | SWT.OK);
						msgDialog
								.setMessage(PilzResourceManager
										.instance()
										.getResourceString(
												"MESSAGE_ANALOG_INVALID_MANUOFFSET_BLANK"));
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
						manuOffset.setFocus();
						manuOffset.selectAll();
						return false;
					} else if (manuGain.getText().trim().equals("")) {
						MessageBox msgDialog = new MessageBox(getShell(),
								SWT.ICON_ERROR | SWT.OK);
						msgDialog
								.setMessage(PilzResourceManager
										.instance()
										.getResourceString(
												"MESSAGE_ANALOG_INVALID_MANUGAIN_BLANK"));
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
						manuGain.setFocus();
						manuGain.selectAll();
						return false;
					}

					// The widget lists are indexed by outputIndex and the parameters by j. Both
					// start at 0 here and advance together.
					Button manuCheck = _manuOutButtons
							.elementAt(outputIndex);
					io.getOutput().getOutputSTParams(j).setManufacturerScaling(
							manuCheck.getSelection());
					io.getOutput().getOutputSTParams(j)
							.setManufacturerScalingGain(
									Integer.parseInt(manuGain.getText()));

					io.getOutput().getOutputSTParams(j)
							.setManufacturerScalingOffset(
									Integer.parseInt(manuOffset.getText()));

					Text userOffset = _userOffsetOutTexts
							.elementAt(outputIndex);
					if (!AnalogPropsController.getInstance()
							.isValidAnalogSignedNumber(userOffset.getText())) {
						MessageBox msgDialog = new MessageBox(getShell(),
								SWT.ICON_ERROR | SWT.OK);
						msgDialog
								.setMessage(PilzResourceManager
										.instance()
										.getResourceString(
												"MESSAGE_ANALOG_INVALID_USEROFFSET"));
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
						userOffset.setFocus();
						userOffset.selectAll();
						return false;
					}
					Text userGain = _userGainOutTexts
							.elementAt(outputIndex);
					if (!AnalogPropsController.getInstance()
							.isValidAnalogUnsignedNumber(userGain.getText())) {
						MessageBox msgDialog = new MessageBox(getShell(),
								SWT.ICON_ERROR | SWT.OK);
						msgDialog.setMessage(PilzResourceManager.instance()
								.getResourceString(
										"MESSAGE_ANALOG_INVALID_USERGAIN"));
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
						userGain.setFocus();
						userGain.selectAll();
						return false;
					}
					if (userOffset.getText().trim().equals("")) {
						MessageBox msgDialog = new MessageBox(getShell(),
								SWT.ICON_ERROR | SWT.OK);
						msgDialog
								.setMessage(PilzResourceManager
										.instance()
										.getResourceString(
												"MESSAGE_ANALOG_INVALID_USEROFFSET_BLANK"));
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
						userOffset.setFocus();
						userOffset.selectAll();
						return false;

					} else if (userGain.getText().trim().equals("")) {
						MessageBox msgDialog = new MessageBox(getShell(),
								SWT.ICON_ERROR | SWT.OK);
						msgDialog
								.setMessage(PilzResourceManager
										.instance()
										.getResourceString(
												"MESSAGE_ANALOG_INVALID_USERGAIN_BLANK"));
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
						userGain.setFocus();
						userGain.selectAll();
						return false;
					}

					Button userCheck = _userOutButtons
							.elementAt(outputIndex);
					io.getOutput().getOutputSTParams(j).setUserScaling(
							userCheck.getSelection());

					io.getOutput().getOutputSTParams(j).setUserScalingOffset(
							Integer.parseInt(userOffset.getText()));
					io.getOutput().getOutputSTParams(j).setUserScalingGain(
							Integer.parseInt(userGain.getText()));

					// Only the first combo entry is compared; any other text, including an empty
					// one, saves SWITCH_ON_USER.
					CCombo switchOn = _switchOnOutCombos
							.elementAt(outputIndex);
					String switchOnName = switchOn
							.getText()
							.equals(
									PilzResourceManager.instance()
											.getResourceString(
													"ANALOG_SWITCHON_COMBO1")) ? StConstants.SWITCH_ON_MANU
							: StConstants.SWITCH_ON_USER;

					io.getOutput().getOutputSTParams(j).setSwitchOn(
							switchOnName);

					// Switch-on values get only the signed-number check, with no separate blank
					// check.
					Text manuSwitchOn = _manuSwitchOnOutTexts
							.elementAt(outputIndex);
					if (!AnalogPropsController.getInstance()
							.isValidAnalogSignedNumber(manuSwitchOn.getText())) {
						MessageBox msgDialog = new MessageBox(getShell(),
								SWT.ICON_ERROR | SWT.OK);
						msgDialog
								.setMessage(PilzResourceManager
										.instance()
										.getResourceString(
												"MESSAGE_ANALOG_INVALID_MANUSWITCHON"));
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
						manuSwitchOn.setFocus();
						manuSwitchOn.selectAll();
						return false;
					}
					io.getOutput().getOutputSTParams(j)
							.setManufacturerSwitchOnValue(
									Integer.parseInt(manuSwitchOn.getText()));

					Text userSwitchOn = _userSwitchOnOutTexts
							.elementAt(outputIndex);
					if (!AnalogPropsController.getInstance()
							.isValidAnalogSignedNumber(userSwitchOn.getText())) {
						MessageBox msgDialog = new MessageBox(getShell(),
								SWT.ICON_ERROR | SWT.OK);
						msgDialog
								.setMessage(PilzResourceManager
										.instance()
										.getResourceString(
												"MESSAGE_ANALOG_INVALID_USERSWITCHON"));
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
						userSwitchOn.setFocus();
						userSwitchOn.selectAll();
						return false;
					}

					io.getOutput().getOutputSTParams(j).setUserSwitchOnValue(
							Integer.parseInt(userSwitchOn.getText()));

					Button sign = _signOutButtons
							.elementAt(outputIndex);
					io.getOutput().getOutputSTParams(j).setSign(
							sign.getSelection());

					Button abs = _absoluteOutButtons
							.elementAt(outputIndex);
					io.getOutput().getOutputSTParams(j).setAbsoluteValue(
							abs.getSelection());

					Button dac = _dacOutButtons.elementAt(outputIndex);
					io.getOutput().getOutputSTParams(j).setDACRawValueOnly(
							dac.getSelection());

					outputIndex++;
				}// for j
			}

			// inputs plotting
			numInputs = 0;
			if (io.getInput() != null) {
				// Encoder modules read back the single row built for them. A missing parameter
				// entry 0 is created here too.
				if ((_module.getDeviceId() == 800)
						|| (_module.getDeviceId() == 801)
						|| (_module.getDeviceId() == 802)) {

					InputSTParams iParams;
					if (io.getInput().getInputSTParamsCount() == 0) {
						iParams = new InputSTParams();
						_module.getModuleChoice().getIo().getInput()
								.addInputSTParams(0, iParams);
					} else {
						iParams = io.getInput().getInputSTParams(0);
					}

					// set absolute parameters
					if (_module.getDeviceId() == 800) {
						// validate and save data frame length
						int dataLen;
						// The data length must parse as an int within 0..32. Example: '33' fails
						// the range check, while 'abc' or an empty box fails in the
						// NumberFormatException handler with a different message.
						try {
							dataLen = new Integer(_dataLenText.getText())
									.intValue();
							if (dataLen < 0 || dataLen > 32) {
								MessageBox msgDialog = new MessageBox(
										getShell(), SWT.ICON_ERROR | SWT.OK);
								msgDialog
										.setMessage(PilzResourceManager
												.instance()
												.getResourceString(
														"MESSAGE_ANALOG_INVALID_DATA_LEN"));
								msgDialog.setText(MainController
										.getDialogTitle());
								msgDialog.open();
								_dataLenText.setFocus();
								_dataLenText.selectAll();
								return false;
							}
						} catch (NumberFormatException nfe) {
							// error input could not be converted to
							// an integer
							MessageBox msgDialog = new MessageBox(getShell(),
									SWT.ICON_ERROR | SWT.OK);
							msgDialog
									.setMessage(PilzResourceManager
											.instance()
											.getResourceString(
													"MESSAGE_ANALOG_INVALID_WHOLE_NUMBER_DATA_LEN"));
							msgDialog.setText(MainController.getDialogTitle());
							msgDialog.open();
							_dataLenText.setFocus();
							_dataLenText.selectAll();
							return false;
						}

						// Encoder settings are read at inputIndex, which is still 0 here since
						// only one encoder row exists. Combos store their selection index.
						iParams.setBaudRateInt((_absBaudRateButtons
								.get(inputIndex)).getSelectionIndex());
						iParams.setGrayBinaryNumbers((_absGrayBinaryNumButtons
								.get(inputIndex)).getSelection());
						iParams
								.setDataFrameFaultDetection((_absDataFrameFaultButtons
										.get(inputIndex)).getSelection());
						iParams.setDataLength(dataLen);
					} else {
						iParams.setCounterMode((_incCounterModeButtons
								.get(inputIndex)).getSelection());
						iParams.setCounterBlockLow((_incCounterBlkButtons
								.get(inputIndex)).getSelection());
						iParams
								.setPeriodMeasuring((_incPeriodMeasureButtons
										.get(inputIndex)).getSelectionIndex());
						iParams
								.setQuadrupleEvaluation((_incQuadEvalButtons
										.get(inputIndex)).getSelectionIndex());
						iParams
								.setStatusImport((_incStatusImpButtons
										.get(inputIndex)).getSelectionIndex());
					}
					inputIndex++;
				} else if (_module.getDeviceId() == 771) { // RTD MODULE
					return setTheRTDControls(io, inputIndex);
				} else if (_module.getDeviceId() == 772) { // THERMOCOUPLE MODULE
					return setTheTCControls(io, inputIndex);
				} else if (_module.getDeviceId() == 1824 ||
						_module.getDeviceId() == 1825) { // RS232/RS485 MODULE
					return setTheSerialControls(_module.getDeviceId(), io, inputIndex); 
						} else { // NORMAL ANALOG MODULES
							// Plain analog inputs: the same validate-then-store pattern as
							// outputs, with range, limit and ADC fields added.
							numInputs = io.getInput().getNumInputs();

							for (int j = 0; j < numInputs; j++) {
								Text manuOffset = _manuOffsetInpTexts
										.elementAt(inputIndex);
								if (!AnalogPropsController.getInstance()
										.isValidAnalogSignedNumber(
												manuOffset.getText())) {
									MessageBox msgDialog = new MessageBox(
											getShell(), SWT.ICON_ERROR
													| SWT.OK);
									msgDialog
											.setMessage(PilzResourceManager
													.instance()
													.getResourceString(
															"MESSAGE_ANALOG_INVALID_MANUOFFSET"));
									msgDialog.setText(MainController
											.getDialogTitle());
									msgDialog.open();
									manuOffset.setFocus();
									manuOffset.selectAll();
									return false;
								}

								Text manuGain = _manuGainInpTexts
										.elementAt(inputIndex);
								if (!AnalogPropsController.getInstance()
										.isValidAnalogUnsignedNumber(
												manuGain.getText())) {
									MessageBox msgDialog = new MessageBox(
											getShell(), SWT.ICON_ERROR
													| SWT.OK);
									msgDialog
											.setMessage(PilzResourceManager
													.instance()
													.getResourceString(
															"MESSAGE_ANALOG_INVALID_MANUGAIN"));
									msgDialog.setText(MainController
											.getDialogTitle());
									msgDialog.open();
									manuGain.setFocus();
									manuGain.selectAll();
									return false;
								} else if (manuOffset.getText().trim()
										.equals("")) {
									MessageBox msgDialog = new MessageBox(
											getShell(), SWT.ICON_ERROR
													| SWT.OK);
									msgDialog
											.setMessage(PilzResourceManager
													.instance()
													.getResourceString(
															"MESSAGE_ANALOG_INVALID_MANUOFFSET_BLANK"));
									msgDialog.setText(MainController
											.getDialogTitle());
									msgDialog.open();
									manuOffset.setFocus();
									manuOffset.selectAll();
									return false;
								} else if (manuGain.getText().trim()
										.equals("")) {
									MessageBox msgDialog = new MessageBox(
											getShell(), SWT.ICON_ERROR
													| SWT.OK);
									msgDialog
											.setMessage(PilzResourceManager
													.instance()
													.getResourceString(
															"MESSAGE_ANALOG_INVALID_MANUGAIN_BLANK"));
									msgDialog.setText(MainController
											.getDialogTitle());
									msgDialog.open();
									manuGain.setFocus();
									manuGain.selectAll();
									return false;
								}

								Button manuCheck = _manuInpButtons
										.elementAt(inputIndex);
								io.getInput().getInputSTParams(j)
										.setManufacturerScaling(
												manuCheck.getSelection());
								io.getInput().getInputSTParams(j)
										.setManufacturerScalingGain(
												Integer.parseInt(manuGain
														.getText()));

								io.getInput().getInputSTParams(j)
										.setManufacturerScalingOffset(
												Integer.parseInt(manuOffset
														.getText()));

								Text userOffset = _userOffsetInpTexts
										.elementAt(inputIndex);
								if (!AnalogPropsController.getInstance()
										.isValidAnalogSignedNumber(
												userOffset.getText())) {
									MessageBox msgDialog = new MessageBox(
											getShell(), SWT.ICON_ERROR
													| SWT.OK);
									msgDialog
											.setMessage(PilzResourceManager
													.instance()
													.getResourceString(
															"MESSAGE_ANALOG_INVALID_USEROFFSET"));
									msgDialog.setText(MainController
											.getDialogTitle());
									msgDialog.open();
									userOffset.setFocus();
									userOffset.selectAll();
									return false;
								}

								Text userGain = _userGainInpTexts
										.elementAt(inputIndex);
								if (!AnalogPropsController.getInstance()
										.isValidAnalogUnsignedNumber(
												userGain.getText())) {
									MessageBox msgDialog = new MessageBox(
											getShell(), SWT.ICON_ERROR
													| SWT.OK);
									msgDialog
											.setMessage(PilzResourceManager
													.instance()
													.getResourceString(
															"MESSAGE_ANALOG_INVALID_USERGAIN"));
									msgDialog.setText(MainController
											.getDialogTitle());
									msgDialog.open();
									userGain.setFocus();
									userGain.selectAll();
									return false;
								}
								if (userOffset.getText().trim().equals("")) {
									MessageBox msgDialog = new MessageBox(
											getShell(), SWT.ICON_ERROR
													| SWT.OK);
									msgDialog
											.setMessage(PilzResourceManager
													.instance()
													.getResourceString(
															"MESSAGE_ANALOG_INVALID_USEROFFSET_BLANK"));
									msgDialog.setText(MainController
											.getDialogTitle());
									msgDialog.open();
									userOffset.setFocus();
									userOffset.selectAll();
									return false;
								} else if (userGain.getText().trim()
										.equals("")) {
									MessageBox msgDialog = new MessageBox(
											getShell(), SWT.ICON_ERROR
													| SWT.OK);
									msgDialog
											.setMessage(PilzResourceManager
													.instance()
													.getResourceString(
															"MESSAGE_ANALOG_INVALID_USERGAIN_BLANK"));
									msgDialog.setText(MainController
											.getDialogTitle());
									msgDialog.open();
									userGain.setFocus();
									userGain.selectAll();
									return false;
								}

								Button userCheck = _userInpButtons
										.elementAt(inputIndex);
								io.getInput().getInputSTParams(j)
										.setUserScaling(userCheck.getSelection());

								io.getInput().getInputSTParams(j)
										.setUserScalingOffset(
												Integer.parseInt(userOffset
														.getText()));
								io.getInput().getInputSTParams(j)
										.setUserScalingGain(
												Integer.parseInt(userGain
														.getText()));

								Text overrange = _overrangeInpTexts
										.elementAt(inputIndex);
								// Over- and underrange and the ADC preset use the range-specific
								// signed check, while the limits use the general signed check.
								if (!AnalogPropsController.getInstance()
										.isValidAnalogRangeSignedNumber(
												overrange.getText())) {
									MessageBox msgDialog = new MessageBox(
											getShell(), SWT.ICON_ERROR
													| SWT.OK);
									msgDialog
											.setMessage(PilzResourceManager
													.instance()
													.getResourceString(
															"MESSAGE_ANALOG_INVALID_OVERRANGE"));
									msgDialog.setText(MainController
											.getDialogTitle());
									msgDialog.open();
									overrange.setFocus();
									overrange.selectAll();
									return false;
								}
								Text underrange = _underrangeInpTexts
										.elementAt(inputIndex);
								if (!AnalogPropsController.getInstance()
										.isValidAnalogRangeSignedNumber(
												underrange.getText())) {
									MessageBox msgDialog = new MessageBox(
											getShell(), SWT.ICON_ERROR
													| SWT.OK);
									msgDialog
											.setMessage(PilzResourceManager
													.instance()
													.getResourceString(
															"MESSAGE_ANALOG_INVALID_UNDERRANGE"));
									msgDialog.setText(MainController
											.getDialogTitle());
									msgDialog.open();
									underrange.setFocus();
									underrange.selectAll();
									return false;
								}

								// The blank checks for the range pair run only after both have
								// passed the range check.
								if (overrange.getText().trim().equals("")) {
									MessageBox msgDialog = new MessageBox(
											getShell(), SWT.ICON_ERROR
													| SWT.OK);
									msgDialog
											.setMessage(PilzResourceManager
													.instance()
													.getResourceString(
															"MESSAGE_ANALOG_INVALID_OVERRANGE_BLANK"));
									msgDialog.setText(MainController
											.getDialogTitle());
									msgDialog.open();
									overrange.setFocus();
									overrange.selectAll();
									return false;
								} else if (underrange.getText().trim().equals(
										"")) {
									MessageBox msgDialog = new MessageBox(
											getShell(), SWT.ICON_ERROR
													| SWT.OK);
									msgDialog
											.setMessage(PilzResourceManager
													.instance()
													.getResourceString(
															"MESSAGE_ANALOG_INVALID_UNDERRANGE_BLANK"));
									msgDialog.setText(MainController
											.getDialogTitle());
									msgDialog.open();
									underrange.setFocus();
									underrange.selectAll();
									return false;
								}

								Button overrangeCheck = _overrangeInpButtons
										.elementAt(inputIndex);
								io.getInput().getInputSTParams(j)
										.setOverrangeProtection(
												overrangeCheck.getSelection());
								io.getInput()
										.getInputSTParams(j)
										.setOverrangeLimit(
												Integer.parseInt(overrange
														.getText()));

								io.getInput()
										.getInputSTParams(j)
										.setUnderrangeLimit(
												Integer.parseInt(underrange
														.getText()));

								Text limit1 = _limit1InpTexts
										.elementAt(inputIndex);
								if (!AnalogPropsController.getInstance()
										.isValidAnalogSignedNumber(
												limit1.getText())) {
									MessageBox msgDialog = new MessageBox(
											getShell(), SWT.ICON_ERROR
													| SWT.OK);
									msgDialog
											.setMessage(PilzResourceManager
													.instance()
													.getResourceString(
															"MESSAGE_ANALOG_INVALID_LIMIT1"));
									msgDialog.setText(MainController
											.getDialogTitle());
									msgDialog.open();
									limit1.setFocus();
									limit1.selectAll();
									return false;
								}

								Button limit1Check = _limit1InpButtons
										.elementAt(inputIndex);
								io.getInput().getInputSTParams(j)
										.setLimitValue1Enabled(
												limit1Check.getSelection());

								io.getInput().getInputSTParams(j)
										.setLimitValue1(
												Integer.parseInt(limit1
														.getText()));

								Text limit2 = _limit2InpTexts
										.elementAt(inputIndex);
								if (!AnalogPropsController.getInstance()
										.isValidAnalogSignedNumber(
												limit2.getText())) {
									MessageBox msgDialog = new MessageBox(
											getShell(), SWT.ICON_ERROR
													| SWT.OK);
									msgDialog
											.setMessage(PilzResourceManager
													.instance()
													.getResourceString(
															"MESSAGE_ANALOG_INVALID_LIMIT2"));
									msgDialog.setText(MainController
											.getDialogTitle());
									msgDialog.open();
									limit2.setFocus();
									limit2.selectAll();
									return false;
								}

								Button limit2Check = _limit2InpButtons
										.elementAt(inputIndex);
								io.getInput().getInputSTParams(j)
										.setLimitValue2Enabled(
												limit2Check.getSelection());

								io.getInput().getInputSTParams(j)
										.setLimitValue2(
												Integer.parseInt(limit2
														.getText()));

								Text adc = _adcInpTexts
										.elementAt(inputIndex);
								if (!AnalogPropsController.getInstance()
										.isValidAnalogRangeSignedNumber(
												adc.getText())) {
									MessageBox msgDialog = new MessageBox(
											getShell(), SWT.ICON_ERROR
													| SWT.OK);
									msgDialog
											.setMessage(PilzResourceManager
													.instance()
													.getResourceString(
															"MESSAGE_ANALOG_INVALID_ADC"));
									msgDialog.setText(MainController
											.getDialogTitle());
									msgDialog.open();
									adc.setFocus();
									adc.selectAll();
									return false;
								}
								io.getInput().getInputSTParams(j)
										.setADCHardwarePreset(
												Integer.parseInt(adc.getText()));

								// The filter lists have no entries for device 769, so these reads
								// are skipped for it, matching the builder.
								if (_module.getDeviceId() != 769) {
									Button filter = _filterInpButtons
											.elementAt(inputIndex);
									io.getInput().getInputSTParams(j)
											.setFilter(filter.getSelection());

									CCombo filterConst = _filterConstInpCombos
											.elementAt(inputIndex);

									// The chosen filter text is turned back into the stored
									// constant through _filterTable.
									io.getInput().getInputSTParams(j)
											.setFilterConstant(
													(_filterTable
															.get(filterConst
																	.getText())));
								}

								Button sign = _signInpButtons
										.elementAt(inputIndex);
								io.getInput().getInputSTParams(j).setSign(
										sign.getSelection());

								Button adcRaw = _adcRawInpButtons
										.elementAt(inputIndex);
								io.getInput().getInputSTParams(j)
										.setADCRawValueOnly(
												adcRaw.getSelection());

								inputIndex++;
							}// for j
						}
			}
		} else if ((_module.getDeviceId() == 1040) || 
				(_module.getDeviceId() == 1041) || 
				(_module.getDeviceId() == 10)) { // modules with diagnostics options
			
			// Element 0 is the single array built for this module. Outputs 2 and 3 exist only when
			// the device is not 1040, and the last element is always temperature monitoring:
			// buttons[2] for 1040 and buttons[4] otherwise.
			Button[] buttons = _enableDiagnosticsButtons.get(0);
			
			io = _module.getModuleChoice().getIo();
			// The config was created by the builder if missing, so it can be dereferenced here.
			io.getModuleSTConfig().setEnabledDiagnosticsOutput0(buttons[0].getSelection());	
			io.getModuleSTConfig().setEnabledDiagnosticsOutput1(buttons[1].getSelection());	
			if (_module.getDeviceId() != 1040) {
				io.getModuleSTConfig().setEnabledDiagnosticsOutput2(buttons[2].getSelection());	
				io.getModuleSTConfig().setEnabledDiagnosticsOutput3(buttons[3].getSelection());
			}
			io.getModuleSTConfig().setTemperatureMonitoring(buttons[buttons.length - 1].getSelection());
		}

		return true;
	}
		
	/**
	 * Validates the RX buffer threshold and stores the serial settings for each input, using
	 * inputIndex for the widget lists and j for the parameters. The builder made one row, so a
	 * module reporting more inputs would need matching list entries.
	 */
	private boolean setTheSerialControls(int deviceID, Io io, int inputIndex) {
		int numInputs = io.getInput().getNumInputs();

		for (int j = 0; j < numInputs; j++) {
			 
			InputSTParams param = io.getInput().getInputSTParams(j);
			
			// the RX buffer threshold must be a number between 0 and 1023
			String thresholdstr = _serialRxBufferThreshold.get(inputIndex).getText(); 
			// The threshold must be a non-blank int within 0..1023, and it is stored as soon as it
			// passes, before the combos are read. Examples: '', 'x', '-1' and '1024' show the
			// error, while '1023' is stored.
			boolean displayInvalidMessage = false;
			if (thresholdstr.trim().length() == 0) {
				displayInvalidMessage = true;
			} else {
				int threshold = 0;
				try {
					threshold = Integer.parseInt(thresholdstr);
				} catch (Exception e) {
					displayInvalidMessage = true;
				}
				if (!displayInvalidMessage) {
					if (threshold < 0 || threshold > 1023) {
						displayInvalidMessage = true;
					} else {
						param.setRxBufferThreshold(threshold); 
					}
				} 
			}

			if (displayInvalidMessage) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog
						.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_SERIAL_RXBUFFER_THRESHOLD"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				_serialRxBufferThreshold.get(inputIndex).setFocus();
				_serialRxBufferThreshold.get(inputIndex).selectAll();								
				return false;
			}
		
			
			CCombo transmissionRate = _serialTransmissionRate.get(inputIndex);  									 
			// Combo settings are stored as selection indexes, whatever the enabled state of the
			// combo.
			param.setTransmissionRate(transmissionRate.getSelectionIndex()); 

			CCombo dataFrame = _serialDataFrame.get(inputIndex);				
			param.setDataFrame(dataFrame.getSelectionIndex());

			CCombo stopBits = _serialStopBits.get(inputIndex);				
			param.setStopBits(stopBits.getSelectionIndex());

			Button continuousSending = _serialContinuousSending.get(inputIndex);				
			param.setContinuousSending(continuousSending.getSelection());
			
			Button txXonXoff = _serialTxXonXOff.get(inputIndex);				
			param.setTxXonXoff(txXonXoff.getSelection());
			
			Button rxXonXoff = _serialRxXonXOff.get(inputIndex);				
			param.setRxXonXoff(rxXonXoff.getSelection());

			// Each stored value is printed to standard output after it is written.
			System.out.println("TransmissionRate " + param.getTransmissionRate());
			System.out.println("DataFrame " + param.getDataFrame());
			System.out.println("StopBits " + param.getStopBits());
			System.out.println("ContinuousSending " + param.getContinuousSending());
			System.out.println("TxXonXoff " + param.getTxXonXoff());
			System.out.println("RxXonXoff " + param.getRxXonXoff());
			
			// Only the list that matches the device id exists, so each read is guarded by that id.
			if (deviceID == 1824) {
				Button rtsandcts = _serialRTSandCTSenabled.get(inputIndex);				
				param.setRTSCTSenabled(rtsandcts.getSelection());
				System.out.println("RTSandCTSenabled " + param.getRTSCTSenabled());
			}
			if (deviceID == 1825) { 
				CCombo duplexCombo = _serialDuplex.get(inputIndex);
				param.setDuplex(duplexCombo.getSelectionIndex());	
				System.out.println("Duplex " + param.getDuplex());
			}	
			
			System.out.println("RxBufferThreshold " + param.getRxBufferThreshold());
		}

		return true;
	}
	
	// Utility methods
	protected static void createButtonBar(Shell win) {
		Composite buttonBar = new Composite(win, SWT.NONE);
		Button ok = new Button(buttonBar, SWT.NONE);
		Button cancel = new Button(buttonBar, SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginRight = 6;
		layout.horizontalSpacing = 6;
		buttonBar.setLayout(layout);

		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END
				| GridData.VERTICAL_ALIGN_CENTER);
		buttonBar.setLayout(layout);
		buttonBar.setLayoutData(gridData);

		ok.setText("OK");
		cancel.setText("Cancel");

		setButtonLayoutData(ok);
		setButtonLayoutData(cancel);
	}

	/**
	 * Gives a grid-laid button a fixed 75 by 23 pixel size hint.
	 */
	protected static void setButtonLayoutData(Button button) {
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.heightHint = 23;
		data.widthHint = 75;
		button.setLayoutData(data);
	}

	@Override
	public void processCancelAction() {
		_shell.dispose();
		getShell().dispose();
	}

	@Override
	public void processHelpAction() {
		PilzHelp testHelp = new PilzHelp(_helpLocation);

		testHelp.showHelpTopic(_helpTag);
	}

	@Override
	public void processOKAction() {
		if (saveSTModuleData()) {
			MainFrame mainFrameInstance = (MainFrame) MainFrame.getInstance();
			mainFrameInstance.setSaved(false);

			_shell.dispose();
			getShell().dispose();
		}
	}

	/**
	 * Key listener for the tree: the keypad plus and minus keys expand or
	 * collapse all top-level items together with Shift, and the selected
	 * items together with Ctrl.
	 */
	private class treeKeyListener implements KeyListener {

		/**
		 * Expands or collapses tree items on Shift/Ctrl + keypad plus/minus
		 * and refreshes the tree.
		 * 
		 * @param arg0
		 *            the key event object
		 */
		public void keyPressed(KeyEvent arg0) {
			int i;

			// 'Shift-Plus' is pressed
			if ((arg0.stateMask == SWT.SHIFT & arg0.keyCode == SWT.KEYPAD_ADD)

			) {
				// Reached only when stateMask is exactly SHIFT, so Shift combined with another
				// modifier does nothing. Only top-level items are expanded here.
				for (i = 0; i < _tree.getItemCount(); i++) {
					_tree.getItem(i).setExpanded(true);
				}
				// Setting doit to false stops the tree from also handling the key itself.
				arg0.doit = false;
				// 'Shift-Minus' is pressed
			} else if ((arg0.stateMask == SWT.SHIFT & arg0.keyCode == SWT.KEYPAD_SUBTRACT)) {

				for (i = 0; i < _tree.getItemCount(); i++) {
					_tree.getItem(i).setExpanded(false);
				}
				arg0.doit = false;
				// 'Ctrl-Plus' is pressed
			}

			else if ((arg0.stateMask == SWT.CONTROL & arg0.keyCode == SWT.KEYPAD_ADD)) {

				// Only the selected items change; their children keep their own expanded state.
				for (i = 0; i < _tree.getSelectionCount(); i++) {
					_tree.getSelection()[i].setExpanded(true);
				}
				arg0.doit = false;
				// 'Ctrl-Minus' is pressed
			} else if ((arg0.stateMask == SWT.CONTROL & arg0.keyCode == SWT.KEYPAD_SUBTRACT)) {

				for (i = 0; i < _tree.getSelectionCount(); i++) {
					_tree.getSelection()[i].setExpanded(false);
				}
				arg0.doit = false;
			}

			// Runs after every key press, handled or not. The second column's width is set again
			// and the tree is redrawn and updated.
			_column2.setWidth(_column2.getWidth());

			_tree.redraw();
			_tree.update();
		}

		public void keyReleased(KeyEvent arg0) {

		}
	}// end of treeKeyListener

	/**
	 * Adds a row under the current item with a checkbox editor in column 1 set to b. The editor is
	 * as wide as the packed checkbox plus one pixel. While focused, the checkbox is painted dark
	 * blue; losing focus restores the default colors.
	 */
	private Button addCheckboxButton(String label, boolean b) {
		subItem = new TreeItem(item, 0);
		subItem.setText(new String[] {
				PilzResourceManager.instance().getResourceString(label), "" });
		editor = new TreeEditor(_tree);
		final Button bCheck = new Button(_tree, SWT.CHECK);
		bCheck.setAlignment(SWT.CENTER);
		bCheck.setFont(IPSSUP.PSSU_FONT); 

		bCheck.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				((Button) fe.widget).setBackground(_parent.getDisplay()
						.getSystemColor(SWT.COLOR_DARK_BLUE));
				((Button) fe.widget).setForeground(_parent.getDisplay()
						.getSystemColor(SWT.COLOR_DARK_BLUE));
			}

			public void focusLost(FocusEvent fe) {
				((Button) fe.widget).setBackground(null);
				((Button) fe.widget).setForeground(null);
			}
		});

		bCheck.pack();
		editor.minimumWidth = bCheck.getSize().x + 1;
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(bCheck, subItem, 1);
		bCheck.setSelection(b);
		return bCheck;
	}

	
	
	/**
	 * Works like the two-argument version but attaches the row under the given parent instead of
	 * item.
	 */
	private Button addCheckboxButton(String label, boolean b, TreeItem parent) {
		subItem = new TreeItem(parent, 0);
		subItem.setText(new String[] {
				PilzResourceManager.instance().getResourceString(label), "" });
		editor = new TreeEditor(_tree);
		final Button bCheck = new Button(_tree, SWT.CHECK);
		bCheck.setAlignment(SWT.CENTER);
		bCheck.setFont(IPSSUP.PSSU_FONT); 

		bCheck.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				((Button) fe.widget).setBackground(_parent.getDisplay()
						.getSystemColor(SWT.COLOR_DARK_BLUE));
				((Button) fe.widget).setForeground(_parent.getDisplay()
						.getSystemColor(SWT.COLOR_DARK_BLUE));
			}

			public void focusLost(FocusEvent fe) {
				((Button) fe.widget).setBackground(null);
				((Button) fe.widget).setForeground(null);
			}
		});

		bCheck.pack();
		editor.minimumWidth = bCheck.getSize().x + 1;
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(bCheck, subItem, 1);
		bCheck.setSelection(b);
		return bCheck;
	}
	
	/**
	 * Adds a row with a read-only combo under parent, or under item when parent is null. Entries
	 * come from keys combo_list+0 to combo_list+(list_size-1), skipping null lookups; a skipped
	 * key shifts later entries down one position, which changes the index save reads back.
	 * Example: list_size 3 and value 2 list _0 to _2 and show _2.
	 */
	private CCombo addDropDownButton(String label, String combo_list,
			int list_size, int value, TreeItem parent) {
		if (parent == null)
			subItem = new TreeItem(item, 0);
		else
			subItem = new TreeItem(parent, 0);
		subItem.setText(new String[] {
				PilzResourceManager.instance().getResourceString(label), "" }); 
		editor = new TreeEditor(_tree);
		CCombo dropDownItem = new CCombo(_tree, SWT.READ_ONLY);
		dropDownItem.setFont(IPSSUP.PSSU_FONT); 
		String str;

		// add the list entries to the combo in index order
		for (int i = 0; i < list_size; i++) {
			str = PilzResourceManager.instance().getResourceString(
					combo_list + i);
			if (str != null) {
				dropDownItem.add(str);
			}
		}

		dropDownItem.pack();
		dropDownItem.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WHITE));
		editor.minimumWidth = _column2.getWidth();
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(dropDownItem, subItem, 1);
		dropDownItem.setText(PilzResourceManager.instance().getResourceString(
				combo_list + value));

		return dropDownItem;
	}
	
	/**
	 * Adds a row under item with a text box holding b, limited to 6 characters. The box is stored
	 * in _dataLenText as well as returned.
	 */
	private Text addTextboxButton(String label, int b) {

		subItem = new TreeItem(item, 0);
		subItem.setText(new String[] {
				PilzResourceManager.instance().getResourceString(label), "" });
		editor = new TreeEditor(_tree);
		_dataLenText = new Text(_tree, SWT.NONE);
		_dataLenText.setFont(IPSSUP.PSSU_FONT); 
		_dataLenText.pack();
		editor.minimumWidth = _column2.getWidth() - 15;
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(_dataLenText, subItem, 1);
		_dataLenText.setTextLimit(6);
		_dataLenText.setText(b + "");

		return _dataLenText;
	}
}
