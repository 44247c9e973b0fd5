/*
 * Builds a two-column SWT tree dialog that edits the standard-side parameters of the current
 * unit's modules and writes the edited values back into the project model. createInputPane sizes
 * the columns and calls loadModuleSTData. That method walks the unit's modules in order and gives
 * each kind of module labelled rows whose checkboxes, combos and text fields sit in column 1
 * through TreeEditors, appending most widgets to one list per parameter. saveSTModuleData walks
 * the same modules in the same order with the same device-ID tests and one counter per list
 * family, so the k-th widget in a list is matched to the k-th module or channel of that kind; it
 * stops at the first invalid field. Reset writes defaults into the model and rebuilds through
 * clearTree, clearAll and loadModuleSTData, in that order. The fields item, subItem, editor and
 * main are shared cursors: the add helpers attach their rows under whichever item was set last,
 * and in multi-select mode only workspace-selected modules get rows.
 */
package com.dravera.ie.pssup.st.view;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.fs.view.OSHandler;
import com.dravera.ie.pssup.model.project.types.OperatingModeType;
import com.dravera.ie.pssup.st.StConstants;
import com.dravera.ie.swt.gui.BaseDialog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.model.project.BlockSwitching;
import com.dravera.ie.pssup.model.project.Input;
import com.dravera.ie.pssup.model.project.InputSTParams;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ModuleChoice;
import com.dravera.ie.pssup.model.project.ModuleSTConfig;
import com.dravera.ie.pssup.model.project.Output;
import com.dravera.ie.pssup.model.project.OutputSTParams;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.types.ModuleType;
import com.dravera.ie.pssup.model.project.types.OutputFormatType;
import com.dravera.ie.pssup.model.project.types.OutputSequenceType;
import com.dravera.ie.pssup.st.view.listener.RS232RTSCTSXonXoffSelectionListener;
import com.dravera.ie.pssup.st.view.listener.SerialBlockSizeSelectionListener;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import org.eclipse.swt.widgets.Display;
import com.dravera.ie.pssup.controller.AnalogPropsController;
import org.eclipse.swt.widgets.MessageBox;
import com.dravera.ie.pssup.st.view.listener.TCMeasuringRangeSelectionListener;
import com.dravera.ie.pssup.st.view.listener.TCReferenceTempMeasurementSelectionListener;
import com.dravera.ie.pssup.model.project.types.IoType;
import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.pssup.app.MainFrame;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Configuration dialog for standard analog units: shows the module settings
 * in a two-column tree with per-module input and output widgets.
 */
public class UnitAnalogST extends BaseDialog
{
    /**
     * Holds every row of the dialog. Column 0 carries the labels and column 1 the editor widgets;
     * those widgets are children of the tree itself and are only positioned over their rows by
     * TreeEditors, so removing rows does not dispose them.
     */
    private Tree _tree;
	/**
	 * Most recently created leaf row. The add helpers overwrite it on every call, so code that
	 * needs a helper's row must read it straight after that call.
	 */
	TreeItem subItem = null;
	/**
	 * Parent row used by addDropDownButton, addTextboxButton and addCheckboxButton with a null
	 * parent. Callers set it to a module, output or input row before a run of helper calls, and
	 * that choice decides where the new rows appear.
	 */
	TreeItem item = null;
	/**
	 * TreeEditor created last; a new one is made for every widget placed in column 1, and each
	 * editor keeps its widget aligned with one row.
	 */
	TreeEditor  editor = null;
	/**
	 * Current analog module row; getTheTempControls hangs its two input row groups under it, so it
	 * must be set to the module's row before that call.
	 */
	TreeItem main = null;
	private ArrayList<Button> _moduleButtons;
	private ArrayList<Button> _outputButtons;
	/**
	 * Running output number across the whole unit, shown in each output row label. Modules that
	 * get no output rows (skipped in multi-select, FS modules, non-analog I/O) still advance it,
	 * so labels keep the unit-wide numbering; clearTree resets it to 0 before a rebuild.
	 */
	private int _outputIndex = 0;
	/**
	 * Running input number across the unit, handled like the output counter: generic inputs add
	 * one each, a temperature module adds two, and single-parameter and serial modules add one.
	 */
	private int _inputIndex = 0;
	/**
	 * Incremented for each FS module and for each module that gets an operating-mode combo;
	 * saveSTModuleData keeps its own local counter instead of reading this one.
	 */
	private int _moduleIndex = 0;
//*************************** lists for buttons **************
	private ArrayList<Button> _circuitButtons;
	private TreeColumn _column2;
//  Input
	private ArrayList<CCombo> _modModeCombos;
	private ArrayList<CCombo> _readModeCombos; 
	/**
	 * Entry j here belongs to the same input channel as entry j of the other generic input lists
	 * such as _manuOffsetInpTexts and _signInpButtons, so every generic input channel has an entry
	 * even when its filter widgets are hidden.
	 */
	private ArrayList<CCombo> _filterConstInpCombos;
	private ArrayList<CCombo> _userStepInpCombos;
	/**
	 * The generic input lists from here on hold one widget per input channel of type-0 modules
	 * other than devices 771, 772 and 800 to 802, appended in channel order and read back with
	 * analogIIndex.
	 */
	private ArrayList<Text> _manuOffsetInpTexts;
	private ArrayList<Text> _manuGainInpTexts;
	private ArrayList<Text> _overrangeInpTexts;
	private ArrayList<Text> _underrangeInpTexts;
	private ArrayList<Text> _adcInpTexts;
	private ArrayList<Text> _userOffsetInpTexts;
	private ArrayList<Text> _userGainInpTexts;
	private ArrayList<Text> _limit1InpTexts;
	private ArrayList<Text> _limit2InpTexts;
	private ArrayList<Button> _signInpButtons;
	private ArrayList<Button> _adcRawInpButtons;
	/**
	 * The output lists hold one widget per output channel of type-0 analog modules, appended in
	 * channel order across modules and read back with analogOIndex while j indexes the module's
	 * own parameter sets.
	 */
	private ArrayList<CCombo> _switchOnOutCombos;
	private ArrayList<CCombo> _userStepOutCombos;
	private ArrayList<Text> _manuOffsetOutTexts;
	private ArrayList<Text> _manuGainOutTexts;
	private ArrayList<Text> _userOffsetOutTexts;
	private ArrayList<Text> _userGainOutTexts;
	private ArrayList<Text> _manuSwitchOnOutTexts;
	private ArrayList<Text> _userSwitchOnOutTexts;
	private ArrayList<Button> _signOutButtons;
	private ArrayList<Button> _absoluteOutButtons;
	private ArrayList<Button> _dacOutButtons;
	private ArrayList<Button> _manuOutButtons;
	private ArrayList<Button> _userOutButtons;
	private ArrayList<Button> _manuInpButtons;
	private ArrayList<Button> _userInpButtons;
	private ArrayList<Button> _overrangeInpButtons;
	private ArrayList<Button> _limit1InpButtons;
	private ArrayList<Button> _limit2InpButtons;
	/**
	 * The counter lists (counter mode, counter block, period measuring, quadruple evaluation,
	 * status import) hold one entry per module with device ID 801 or 802; each such module has a
	 * single parameter set.
	 */
	private ArrayList<Button> _incCounterModeButtons;
	private ArrayList<Button> _incCountAscButtons;
	private ArrayList<Button> _incCounterBlkButtons;
	private ArrayList<CCombo> _incPeriodMeasureButtons;
	private ArrayList<Button> _incExtLatchButtons;
	private ArrayList<CCombo> _incQuadEvalButtons;
	private ArrayList<CCombo> _incStatusImpButtons;
	/**
	 * The abs lists that get filled (baud rate, gray/binary, data-frame fault, data length) hold
	 * one entry per module with device ID 800, read back with analogAbsIndex.
	 */
	private ArrayList<CCombo> _absBaudRateButtons;
	private ArrayList<Button> _absGrayBinaryNumButtons;
	private ArrayList<Button> _absAltOutputButtons;
	private ArrayList<Button> _absMultiTurnButtons;
	private ArrayList<Button> _absDataFrameFaultButtons;
	private ArrayList<Text> _absDataLenButtons;
	private ArrayList<Button> _absSynchOpButtons;
	boolean _hasAnalog = false;
	/**
	 * Output-format combo of the head module; it is created only outside multi-select mode, which
	 * is why saveSTModuleData checks it for null first.
	 */
	private CCombo _format;
	/**
	 * Output-sequence combo of the head module; it offers only the slot-oriented entry and is
	 * disabled, so it only displays the stored choice.
	 */
	private CCombo _sequence;
	private ArrayList<Button> _filterInpButtons;
	private Button _reset;
	private Button _ok;
	private Button _cancel;
	private Button _help;
	/**
	 * One listener shared by all four dialog buttons; it tells them apart by comparing the event
	 * source.
	 */
	private SelListener _selectionListener;
	private TreeColumn _column1;
	private Composite _panel;

	/**
	 * Maps the displayed operating-mode text back to its enum on save; _modeStringTable is the
	 * reverse direction and supplies the combo text on load.
	 */
	private Hashtable<String, OperatingModeType> _modetable = null;
	private Hashtable<OperatingModeType, String> _modeStringTable = null;
	/**
	 * Filter-constant text to stored value, used on save; _filterStringTable gives the combo text
	 * for a stored value when loading.
	 */
	private Hashtable<String, String> _filterTable = null;
	private Hashtable<String, String> _filterStringTable = null;

	/**
	 * Extra shell created together with the dialog object; it is disposed when the dialog is
	 * disposed and again in the OK and Cancel handlers.
	 */
	private Shell _shell = new Shell();
	/**
	 * Wait cursor shown only during a reset rebuild; it is created and disposed inside
	 * processResetParametersAction.
	 */
	private Cursor _cursor;

//   RTD========================================================================================
	private ArrayList<Button> _rtdManuScalingButtons;
	/**
	 * RTD lists hold one entry per input row built by getTheTempControls for device 771, exactly
	 * two per module; saveSTModuleData reads them from analogRTDIndex and advances that counter by
	 * two per module.
	 */
	private ArrayList<Button> _rtdUserScalingButtons;
	private ArrayList<Button> _rtdSignPresentationButtons;
	private ArrayList<CCombo> _rtdMeteringRangeButtons;
	private ArrayList<CCombo> _rtdConnectionTypeButtons;
	private ArrayList<CCombo> _rtdADCRawValueButtons;
	private ArrayList<CCombo> _rtdFilterCharacteristicButtons;
	private ArrayList<Button> _rtdFilterButtons;
	private ArrayList<Text> _rtdManuScalingOffsetButtons;
	private ArrayList<Text> _rtdManuScalingGainButtons;
	private ArrayList<Text> _rtdUserScalingOffsetButtons;
	private ArrayList<Text> _rtdUserScalingGainButtons;
	private ArrayList<Text> _rtdOffsetRegisterButtons;
	private ArrayList<Button> _rtdMonitoringRangeButtons;
	
//   Thermocouple=====================================================================================
	private ArrayList<Button> _tcManuScalingButtons;
	/**
	 * Thermocouple lists follow the same rule for device 772: two entries per module, read from
	 * analogTCIndex, which also moves by two per module.
	 */
	private ArrayList<Button> _tcUserScalingButtons;
	private ArrayList<Button> _tcSignPresentationButtons;
	private ArrayList<Button> _tcMonitoringRangeButtons;
	private ArrayList<CCombo> _tcFilterCharacteristicButtons;
	private ArrayList<Button> _tcFilterButtons;
	private ArrayList<Text> _tcManuScalingOffsetButtons;
	private ArrayList<Text> _tcManuScalingGainButtons;
	private ArrayList<Text> _tcUserScalingOffsetButtons;
	private ArrayList<Text> _tcUserScalingGainButtons;
	private ArrayList<CCombo> _tcMeteringRangeButtons;
	private ArrayList<Button> _tcWireBreakDetectionButtons;
	private ArrayList<Button> _tcReferenceTempButtons;

	//	Serialinterface 
	private ArrayList<CCombo> _serial232TransmissionRate;
	/**
	 * Serial widgets are split by device ID: those built for 1824 go to the 232 lists and those
	 * for 1825 to the 485 lists, one per module. The RTS/CTS list exists only on the 232 side and
	 * the duplex list only on the 485 side.
	 */
	private ArrayList<CCombo> _serial232DataFrame;
	private ArrayList<CCombo> _serial232StopBits;
	private ArrayList<Button> _serial232ContinuousSending;
	private ArrayList<Button> _serial232TxXonXOff;
	private ArrayList<Button> _serial232RxXonXOff;
	private ArrayList<Button> _serial232RTSandCTSenabled;
	private ArrayList<Text> _serial232RxBufferThreshold;
	private ArrayList<CCombo> _serial485TransmissionRate;
	private ArrayList<CCombo> _serial485DataFrame;
	private ArrayList<CCombo> _serial485StopBits;
	private ArrayList<Button> _serial485ContinuousSending;
	private ArrayList<Button> _serial485TxXonXOff;
	private ArrayList<Button> _serial485RxXonXOff;
	private ArrayList<CCombo> _serial485Duplex;
	private ArrayList<Text> _serial485RxBufferThreshold;
	
	// diagnostics
	private ArrayList<Button[]> _enableDiagnosticsButtons;
	/**
	 * Checkbox for module 0's low-voltage diagnostic suppression; created only for non-PROFINET
	 * units outside multi-select mode and null otherwise, so saving checks it for null.
	 */
	private Button _lowVoltageDiagnosticsSuppressForSupplyModule;
	/**
	 * One checkbox per module with device ID 2048, 2049 or 2050 on a non-PROFINET unit. The list
	 * is created on first use, so it stays null for units without such modules.
	 */
	private ArrayList<Button> _lowVoltageDiagnosticsSuppression;

	/**
	 * Localized label and combo texts filled by setupStrings before the tree is built. Save code
	 * compares combo text against fresh lookups of the same resource keys, so those lookups and
	 * these fields must resolve to the same text.
	 */
	private String ANALOG_FORMAT_LABEL;
	private String ANALOG_INTEL_COMBO;
	private String ANALOG_MOTOROLA_COMBO;
	private String ANALOG_SLOT_COMBO;
	private String ANALOG_WORDSFIRST_COMBO;
	private String ANALOG_WORDSLAST_COMBO;
	private String ANALOG_PROPS_OP_MODE_LABEL;
	private String UNIT_ST_OUTPUT;
	private String ANALOG_PROPS_MANU_OFFSET_LABEL;
	private String ANALOG_PROPS_MANU_GAIN_LABEL;
	private String ANALOG_PROPS_USER_OFFSET_LABEL;
	private String ANALOG_PROPS_USER_GAIN_LABEL;
	private String ANALOG_PROPS_SWITCHON_LABEL;
	private String ANALOG_SWITCHON_COMBO1;
	private String ANALOG_SWITCHON_COMBO2;
	private String ANALOG_PROPS_MANU_SWITCHON_LABEL;
	private String ANALOG_PROPS_USER_SWITCHON_LABEL;
	private String UNIT_ST_INPUT;
	private String ANALOG_PROPS_OVERRANGE_LABEL;
	private String ANALOG_PROPS_UNDERRANGE_LABEL;
	private String ANALOG_PROPS_LIMIT1_LABEL;
	private String ANALOG_PROPS_LIMIT2_LABEL;
	private String ANALOG_PROPS_ADC_LABEL;
	private String ANALOG_PROPS_FILTERCONST_LABEL;
	private String ANALOG_FILTER_CONSTANT_COMBO1;
	private String ANALOG_FILTER_CONSTANT_COMBO2;
	private String ANALOG_FILTER_CONSTANT_COMBO3;
	private String ANALOG_FILTER_CONSTANT_COMBO4;
	private String ANALOG_FILTER_CONSTANT_COMBO5;
	private String ANALOG_FILTER_CONSTANT_COMBO7;
	private String ANALOG_FILTER_CONSTANT_COMBO6;
	private String ANALOG_FILTER_CONSTANT_COMBO8;
	private String ANALOG_FILTER_CONSTANT_COMBO9;
	private String ANALOG_FILTER_CONSTANT_COMBO10;
    
	/**
	 * When true the dialog edits only the modules selected in the current workspace and leaves out
	 * the head module's format, sequence and supply-module rows.
	 */
	private boolean _multiSelect;

	/**
	 * Stores the mode flag, loads the text-to-value tables used on save and picks the help topic,
	 * then opens the dialog. All of these fields are assigned before open() is called.
	 */
	public UnitAnalogST( Shell parentShell, boolean multiSelect )
	{
		super( parentShell, 43104,
			PilzResourceManager.instance().getResourceString( "STANDARD_ANALOG_CONFIGURATION_TITLE" ),
			(short) 2, true, "","" );
		_multiSelect = multiSelect;
		_modetable = StConstants.setUpOperatingModeTable();
		_filterTable = StConstants.setUpFilterConstantTable();
		
		// With the CONFIG state on, help points at the _CONFIG location and tag, otherwise at the
		// _ASSIST pair; the Help button later shows whichever pair was stored here.
		if(PilzStateManager.getSoleInstance().getState("CONFIG").getState())
		{
		_helpLocation =  PilzResourceManager.instance().getResourceString("HELPLOCATION_ST_DIAG_ANALOG_CONFIG",false );
		_helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_ST_DIAG_ANALOG_CONFIG",false);
		}
		 else
		{
		_helpLocation =  PilzResourceManager.instance().getResourceString("HELPLOCATION_ST_DIAG_ANALOG_ASSIST",false );
		_helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_ST_DIAG_ANALOG_ASSIST",false);
		}
		// Opening is the last step of construction, after every field the dialog reads at open
		// time has been assigned.
		open();
	}

	class F1SelectedListener implements HelpListener
    {
        /**
         * Forwards a help request from the widget this listener is attached to into the base
         * dialog's processHelpAction.
         */
        public void helpRequested(HelpEvent e) 
        {
        	processHelpAction();
        }
    }

	/**
	 * Builds the tree pane: loads the label strings, sizes the two columns, fills the rows through
	 * loadModuleSTData and adds the expand/collapse key handler. setupStrings must run first
	 * because the loader reads the label fields, and both columns must exist before loading
	 * because editor widths are taken from _column2.
	 */
	@Override
	public Composite createInputPane()
	{
		setupStrings();
		_panel = new Composite( _dialog, SWT.NONE );
		// Ties the helper shell's lifetime to the dialog so it is disposed even when the dialog is
		// closed by other means than OK or Cancel.
		_dialog.addDisposeListener( new DisposeListener() {
			public void widgetDisposed( DisposeEvent e ) { _shell.dispose(); }
		} );
		GridData data = new GridData( GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL );
		data.grabExcessHorizontalSpace = true;
		// The string tables are built here and again inside loadModuleSTData, so each rebuild
		// after a reset reads freshly built tables.
		_modeStringTable = StConstants.setUpOperatingModeStringTable();
		_filterStringTable = StConstants.setUpFilterConstantStringTable();
		// All widget lists are created empty on every pane build; clearAll later empties these
		// same objects instead of replacing them.
		_moduleButtons = new ArrayList<>();
		_outputButtons = new ArrayList<>();
		_circuitButtons = new ArrayList<>();
		_modModeCombos = new ArrayList<>();
		_readModeCombos = new ArrayList<>();
		_filterConstInpCombos = new ArrayList<>();
		_userStepInpCombos = new ArrayList<>();
		_manuOffsetInpTexts = new ArrayList<>();
		_manuGainInpTexts = new ArrayList<>();
		_overrangeInpTexts = new ArrayList<>();
		_underrangeInpTexts = new ArrayList<>();
		_adcInpTexts = new ArrayList<>();
		_userOffsetInpTexts = new ArrayList<>();
		_userGainInpTexts = new ArrayList<>();
		_limit1InpTexts = new ArrayList<>();
		_limit2InpTexts = new ArrayList<>();
		_filterInpButtons = new ArrayList<>();
		_signInpButtons = new ArrayList<>();
		_adcRawInpButtons = new ArrayList<>();
		_switchOnOutCombos = new ArrayList<>();
		_userStepOutCombos = new ArrayList<>();
		_manuOffsetOutTexts = new ArrayList<>();
		_manuGainOutTexts = new ArrayList<>();
		_userOffsetOutTexts = new ArrayList<>();
		_userGainOutTexts = new ArrayList<>();
		_manuSwitchOnOutTexts = new ArrayList<>();
		_userSwitchOnOutTexts = new ArrayList<>();
		_signOutButtons = new ArrayList<>();
		_absoluteOutButtons = new ArrayList<>();
		_dacOutButtons = new ArrayList<>();
		_manuOutButtons = new ArrayList<>();
		_userOutButtons = new ArrayList<>();
		_manuInpButtons = new ArrayList<>();
		_userInpButtons = new ArrayList<>();
		_overrangeInpButtons = new ArrayList<>();
		_limit1InpButtons = new ArrayList<>();
		_limit2InpButtons = new ArrayList<>();
		_incCounterModeButtons = new ArrayList<>();
		_incCountAscButtons = new ArrayList<>();
		_incCounterBlkButtons = new ArrayList<>();
		_incPeriodMeasureButtons = new ArrayList<>();
		_incExtLatchButtons = new ArrayList<>();
		_incQuadEvalButtons = new ArrayList<>();
		_incStatusImpButtons = new ArrayList<>();
		_absBaudRateButtons = new ArrayList<>();
		_absGrayBinaryNumButtons = new ArrayList<>();
		_absAltOutputButtons = new ArrayList<>();
		_absMultiTurnButtons = new ArrayList<>();
		_absDataFrameFaultButtons = new ArrayList<>();
		_absDataLenButtons = new ArrayList<>();
		_absSynchOpButtons = new ArrayList<>();
		_rtdManuScalingButtons = new ArrayList<>();
		_rtdUserScalingButtons = new ArrayList<>();
		_rtdSignPresentationButtons = new ArrayList<>();
		_rtdMeteringRangeButtons = new ArrayList<>();
		_rtdConnectionTypeButtons = new ArrayList<>();
		_rtdADCRawValueButtons = new ArrayList<>();
		_rtdFilterCharacteristicButtons = new ArrayList<>();
		_rtdFilterButtons = new ArrayList<>();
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
		_tcFilterButtons = new ArrayList<>();
		_tcManuScalingOffsetButtons = new ArrayList<>();
		_tcManuScalingGainButtons = new ArrayList<>();
		_tcUserScalingOffsetButtons = new ArrayList<>();
		_tcUserScalingGainButtons = new ArrayList<>();
		_tcMeteringRangeButtons = new ArrayList<>();
		_tcWireBreakDetectionButtons = new ArrayList<>();
		_tcReferenceTempButtons = new ArrayList<>();
		_enableDiagnosticsButtons = new ArrayList<>();
		_serial232TransmissionRate = new ArrayList<>();
		_serial232DataFrame = new ArrayList<>();
		_serial232StopBits = new ArrayList<>();
		_serial232ContinuousSending = new ArrayList<>();
		_serial232TxXonXOff = new ArrayList<>();
		_serial232RxXonXOff = new ArrayList<>();
		_serial232RTSandCTSenabled = new ArrayList<>();
		_serial232RxBufferThreshold = new ArrayList<>();
		_serial485TransmissionRate = new ArrayList<>();
		_serial485DataFrame = new ArrayList<>();
		_serial485StopBits = new ArrayList<>();
		_serial485ContinuousSending = new ArrayList<>();
		_serial485TxXonXOff = new ArrayList<>();
		_serial485RxXonXOff = new ArrayList<>();
		_serial485Duplex = new ArrayList<>();
		_serial485RxBufferThreshold = new ArrayList<>();
		_panel.setLayoutData( data );

		GridLayout panelLayout = new GridLayout();
		_panel.setLayout( panelLayout );
		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 12;
		panelLayout.marginHeight = 12;
		panelLayout.marginWidth = 12;

		_tree = new Tree( _panel, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL );
		data = new GridData( GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL );
		// Column 1 starts at 360 pixels, or 400 when the current locale's language is German,
		// before the measured-label check below may widen it further.
		int colWidth1 = 360;
		if (MainController.getInstance().getCurrentLocale().getLanguage().equalsIgnoreCase(Locale.GERMAN.getLanguage()))
		{
			colWidth1 = 400;
		}

		// widen the first column so the longest label fits
		GC forExtent = new GC(_tree);
        int colWidth2 = 260;
        
		// Measures the diagnostic-suppression label in the tree's font. The GC is disposed right
		// away because only the extent is needed.
		Point stringDimensions = forExtent.stringExtent
                (PilzResourceManager.instance().getResourceString("UNIT_FS_SUPPRESS_DIAGNOSTIC_INFORMATION_TO_ST_FIELDBUS"));
		forExtent.dispose();

		// Column 1 grows to 1.2 times the measured width when that is larger: a label 350 pixels
		// wide gives 420, which replaces 360, while a 280-pixel label gives 336 and the base width
		// stays.
		if (colWidth1 < (int)(stringDimensions.x * 1.2))
		{
			colWidth1 = (int)(stringDimensions.x * 1.2);
		}
		// The tree asks for the sum of both column widths and a fixed height of 450 pixels; with
		// the default widths that is 360 + 260 = 620 pixels wide.
		data.widthHint = colWidth1 + colWidth2;	
		data.heightHint = 450;
				
		
		_tree.setLayoutData( data );
		
		_column1 = new TreeColumn(_tree, SWT.LEFT);
	    _column1.setWidth(colWidth1);
	    // Column 2 stays fixed at 260 pixels, and its width is the minimum width of every combo
	    // editor and, less 15, of the helper text fields.
	    _column2 = new TreeColumn(_tree, SWT.LEFT);
	    _column2.setWidth(colWidth2);
		

		// Rows are added only now, after both columns exist, because every combo editor reads its
		// minimum width from _column2.
		loadModuleSTData();

		_tree.setLinesVisible( true );

		_tree.addKeyListener( new treeKeyListener() );
        new OSHandler( _tree.handle );
		return _panel;
	}

	
	/**
	 * Creates the Reset, OK, Cancel and Help buttons in one row of four equal-width columns. The
	 * shared selection listener is created first because setupButton attaches it to every button.
	 */
	@Override
	public Composite createButtonPane()
	{
		_selectionListener = new SelListener();
		 
		Composite pane = new Composite(getShell(), SWT.NONE);
		GridLayout layout = new GridLayout();
  		layout.makeColumnsEqualWidth = true;
  		layout.numColumns = 4;
  		layout.marginHeight = 6;
  		layout.marginWidth = 6;        
  		GridData gridData = new GridData(132);
		pane.setLayout(layout);
		pane.setLayoutData(gridData);
	 
		_reset = new Button(pane, SWT.NONE);
		_reset.setText(PilzResourceManager.instance().getResourceString("UNIT_ST_ANALOG_RESET_PARAMETERS"));
		setupButton(_reset);
		 
		_ok = new Button(pane, SWT.NONE);
		_ok.setText(PilzResourceManager.instance().getResourceString("OK")); 
		// OK is made the shell's default button, so the platform's default-button key triggers the
		// save path.
		getShell().setDefaultButton(_ok); 
		setupButton(_ok);
	 
		_cancel = new Button(pane, SWT.NONE);
		_cancel.setText(PilzResourceManager.instance().getResourceString("CANCEL")); 
		setupButton(_cancel);
		
		_help = new Button(pane, SWT.NONE);
		_help.setText(PilzResourceManager.instance().getResourceString("HELP")); 
		setupButton(_help);
		
	 
		return pane;
	}

	
	/**
	 * Gives each button a height of 23 pixels and a width of at least 75 pixels, widening only
	 * when its text needs more: a button whose preferred width is 92 gets 92, one at 60 gets 75.
	 * It also hooks the button to the shared listener.
	 */
	@Override
	protected void setupButton(Button button)
	{
  
		GridData data = new GridData(256);
		data.heightHint = 23;
		int widthHint = 75;
		data.widthHint =  Math.max(widthHint, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x); 
  
		button.setLayoutData(data);
		button.addSelectionListener(_selectionListener);
	}

 
	
	/**
	 * Empties every widget list without disposing the widgets, so it must run after clearTree,
	 * which disposes them by walking these same lists. The low-voltage list is only emptied when
	 * it was ever created.
	 */
	public void clearAll()
	{
		_moduleButtons.clear();
		_outputButtons.clear();
		_circuitButtons.clear();
		
		_modModeCombos.clear();
		
		_readModeCombos.clear();
		
		_filterConstInpCombos.clear();
		_userStepInpCombos.clear();
		
		_manuOffsetInpTexts.clear();
		_manuGainInpTexts.clear();
		_overrangeInpTexts.clear();
		_underrangeInpTexts.clear();
		_adcInpTexts.clear();
		_userOffsetInpTexts.clear();
		_userGainInpTexts.clear();
		_limit1InpTexts.clear();
		_limit2InpTexts.clear();
		
		_filterInpButtons.clear();
		_signInpButtons.clear();
		_adcRawInpButtons.clear();
		
		_switchOnOutCombos.clear();
		_userStepOutCombos.clear();
		
		_manuOffsetOutTexts.clear();
		_manuGainOutTexts.clear();
		_userOffsetOutTexts.clear();
		_userGainOutTexts.clear();
		_manuSwitchOnOutTexts.clear();
		_userSwitchOnOutTexts.clear();
		
		_signOutButtons.clear();
		_absoluteOutButtons.clear();
		_dacOutButtons.clear();
		_manuOutButtons.clear();
		_userOutButtons.clear();
	
		_manuInpButtons.clear();
		_userInpButtons.clear();
		_overrangeInpButtons.clear();
		_limit1InpButtons.clear();
		_limit2InpButtons.clear();
		
		_incCounterModeButtons.clear();
		_incCountAscButtons.clear();
		_incCounterBlkButtons.clear();
		_incPeriodMeasureButtons.clear();
		_incExtLatchButtons.clear();
		_incQuadEvalButtons.clear();
		_incStatusImpButtons.clear();
		
		_absBaudRateButtons.clear();
		_absGrayBinaryNumButtons.clear();
		_absAltOutputButtons.clear();
		_absMultiTurnButtons.clear();
		_absDataFrameFaultButtons.clear();
		_absDataLenButtons.clear();
		_absSynchOpButtons.clear();

		_rtdManuScalingButtons.clear();
		_rtdUserScalingButtons.clear();
		_rtdSignPresentationButtons.clear();
		_rtdMeteringRangeButtons.clear();
		_rtdConnectionTypeButtons.clear();
		_rtdADCRawValueButtons.clear();
		_rtdFilterCharacteristicButtons.clear();
		_rtdFilterButtons.clear();
		_rtdManuScalingOffsetButtons.clear();
		_rtdManuScalingGainButtons.clear();
		_rtdUserScalingOffsetButtons.clear();
		_rtdUserScalingGainButtons.clear();
		_rtdOffsetRegisterButtons.clear();
		_rtdMonitoringRangeButtons.clear();
		
		_tcManuScalingButtons.clear();
		_tcUserScalingButtons.clear();
		_tcSignPresentationButtons.clear();
		_tcMonitoringRangeButtons.clear();
		_tcFilterCharacteristicButtons.clear();
		_tcFilterButtons.clear();
		_tcManuScalingOffsetButtons.clear();
		_tcManuScalingGainButtons.clear();
		_tcUserScalingOffsetButtons.clear();
		_tcUserScalingGainButtons.clear();
		_tcMeteringRangeButtons.clear();
		_tcWireBreakDetectionButtons.clear();
		_tcReferenceTempButtons.clear();
		
		_enableDiagnosticsButtons.clear();
		
		_serial232TransmissionRate.clear();
		_serial232DataFrame.clear();
		_serial232StopBits.clear();
		_serial232ContinuousSending.clear();
		_serial232TxXonXOff.clear();
		_serial232RxXonXOff.clear();
		_serial232RTSandCTSenabled.clear();
		_serial232RxBufferThreshold.clear();
		
		_serial485TransmissionRate.clear();
		_serial485DataFrame.clear();
		_serial485StopBits.clear();
		_serial485ContinuousSending.clear();
		_serial485TxXonXOff.clear();
		_serial485RxXonXOff.clear();
		_serial485Duplex.clear();
		_serial485RxBufferThreshold.clear();
		
		if (_lowVoltageDiagnosticsSuppression != null)
			_lowVoltageDiagnosticsSuppression.clear();

	}

                              
	
	// Builds the tree rows for the head module and for all modules of the current unit
	private void loadModuleSTData() {
		// Module 0 is treated as the head: its format, sequence and low-voltage rows are built
		// separately, and the loop below starts at index 1. saveSTModuleData relies on this method
		// appending widgets in module order under the same device-ID tests.
		Io io = null;
		String clamp = null;
		ModuleSTConfig moduleConfig = null;
		Unit unit = TableTreeController.getCurrentUnit();
    Module[] modules = unit.getModule();
    // PROFINET units shift the head module's displayed slot from 0 to 1 and get no low-voltage
    // suppression rows at all.
    boolean isPROFINETUnit = Unit.isPROFINETUnit(unit);
    // sets up localizations strings
    _modeStringTable = StConstants.setUpOperatingModeStringTable();
    // Both string tables are rebuilt on every load, which also runs during a reset.
    _filterStringTable = StConstants.setUpFilterConstantStringTable();
	// add Analog label
	if(!_multiSelect)
	{
    	TreeItem power = new TreeItem(_tree, SWT.NONE);
    	// The head row label is the slot (0, or 1 on a PROFINET unit) followed by module 0's name.
    	int slot=0;
    	if (isPROFINETUnit) {
    		slot=1;
    	}
    	power.setText(slot + " - " + modules[0].getName());
	
		subItem = new TreeItem(power, SWT.NONE);
		subItem.setText(new String[]{ANALOG_FORMAT_LABEL, ""});
		// add combo here
		editor = new TreeEditor(_tree);
		// Read-only combo with the two format texts; index 0 is the Intel entry, which is what the
		// default case below selects.
		_format = new CCombo(_tree, SWT.READ_ONLY);
		_format.add(ANALOG_INTEL_COMBO);
		_format.add(ANALOG_MOTOROLA_COMBO);
		_format.pack();
		_format.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		// Combo editors stretch to the full width of the second column, unlike checkboxes and
		// plain text fields, which use their packed width.
		editor.minimumWidth = _column2.getWidth();
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(_format, subItem, 1);
		subItem = new TreeItem(power, SWT.NONE);
		subItem.setText(new String[]{
				PilzResourceManager.instance().getResourceString("ANALOG_SEQUENCE_LABEL"), ""});
		// add combo here
		editor = new TreeEditor(_tree);		
		_sequence = new CCombo(_tree, SWT.READ_ONLY);	
		_sequence.add(ANALOG_SLOT_COMBO);		
		_sequence.pack();
		// The sequence combo carries only the slot-oriented entry and is disabled, so it can only
		// display the stored choice.
		_sequence.setEnabled(false);
		_sequence.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		editor.minimumWidth = _column2.getWidth();
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(_sequence, subItem, 1);	
		// A missing sequence is written into the model as slot-oriented at once, so merely opening
		// the dialog stores this default, even if it is later cancelled.
		if(TableTreeController.getSelectedUnit().getUnit().getHeadModule().getOutputSequence() == null)
		{
			TableTreeController.getSelectedUnit().getUnit().getHeadModule().setOutputSequence(OutputSequenceType.SLOTORIENTED);
			_sequence.select(0);
		}
		else
		{
					// Sequence type 0 shows the slot text, 1 the words-first text and any other
					// value the words-last text; for example a stored type 2 shows words-last.
					int seq_type = TableTreeController.getSelectedUnit().getUnit().getHeadModule().getOutputSequence().getType();		    
					String sequence = seq_type == 0 ? ANALOG_SLOT_COMBO : 
					seq_type == 1 ? ANALOG_WORDSFIRST_COMBO:ANALOG_WORDSLAST_COMBO;
					_sequence.setText(sequence);
		}
		// A missing output format is likewise written into the model as Intel immediately; an
		// existing one shows the Intel text for type 0 and the Motorola text for any other value.
		if(TableTreeController.getSelectedUnit().getUnit().getHeadModule().getOutputFormat() == null)
		{
			TableTreeController.getSelectedUnit().getUnit().getHeadModule().setOutputFormat(OutputFormatType.INTEL);			
			_format.select(0);
		}
		else
		{
					String format = TableTreeController.getSelectedUnit().getUnit().getHeadModule().getOutputFormat().getType() == 0 ? ANALOG_INTEL_COMBO : 
						                             ANALOG_MOTOROLA_COMBO;
					_format.setText(format);											   
		}
		// On non-PROFINET units module 0 gets a checkbox for suppressing its low-voltage
		// diagnostics; it is read from module 0 here and saved back to module 0.
		if (!isPROFINETUnit) {
			subItem = new TreeItem(power, SWT.NONE);
			subItem.setText(new String[]{
					PilzResourceManager.instance().getResourceString("UNIT_FS_SUPPRESS_DIAGNOSTIC_INFORMATION_TO_ST_FIELDBUS"), ""});
			editor = new TreeEditor(_tree);
			_lowVoltageDiagnosticsSuppressForSupplyModule = new Button(_tree, SWT.CHECK);
			_lowVoltageDiagnosticsSuppressForSupplyModule.pack();
			_lowVoltageDiagnosticsSuppressForSupplyModule.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
			boolean isSelected = TableTreeController.getSelectedUnit().getUnit().getModule(0).getSuppressLowVoltageDiagnostics();
			_lowVoltageDiagnosticsSuppressForSupplyModule.setSelection(isSelected);
			// A checkbox editor is only as wide as the packed checkbox.
			editor.minimumWidth = _lowVoltageDiagnosticsSuppressForSupplyModule.getSize().x;
			editor.horizontalAlignment = SWT.LEFT;
			editor.setEditor(_lowVoltageDiagnosticsSuppressForSupplyModule, subItem, 1);
		}
	}

	// Walks every module after the head. In multi-select mode unselected modules get no rows but
	// still advance the channel counters, so later labels keep their unit-wide numbers.
	for(int i = 1; i< modules.length; i++)
		{
			// The workspace is indexed by module position minus one; a module is skipped only in
			// multi-select mode when its workspace entry is not selected.
			if(_multiSelect && !(WorkspaceController.getInstance().getCurrentWorkspace().getModule(modules[i].getPosition()-1).isSelected()))
			{
				// A skipped module counts its inputs and outputs from its own I/O, or from its
				// block-switching I/O when it has none; a skipped module with 2 inputs moves the
				// next input label from 3 to 5.
				ModuleChoice modDetails = modules[i].getModuleChoice();
				if(modDetails!=null){
					Io ioObject = modDetails.getIo();
					if(ioObject!=null){
						Input inputs = ioObject.getInput();
						if(inputs != null)
						 _inputIndex+=inputs.getNumInputs();
						Output outputs = ioObject.getOutput();
						if(outputs != null)
						 _outputIndex+=outputs.getNumOutputs();						
					}
					else
					{
						if(modDetails.getBlockSwitching() !=null){
							BlockSwitching bsw = modDetails.getBlockSwitching();
							Io ioBSWObject = bsw.getIo();
							if(ioBSWObject != null){
								Input inputs = ioBSWObject.getInput();
								if(inputs != null)
								_inputIndex+=inputs.getNumInputs();
								Output outputs = ioBSWObject.getOutput();
								if(outputs != null)
									_outputIndex+=outputs.getNumOutputs();
							}
						}
					}
				}
			}
			else 
			{
			// FS modules get no parameter rows except the open-circuit checkbox for device ID
			// 3584; their channels are still counted so analog labels continue the unit-wide
			// numbering.
			if((modules [i].getType().equals(ModuleType.FS.toString()))){						 
                int deviceId = modules[i].getDeviceId();				
				if(deviceId == 3584) {
					io = modules[i].getModuleChoice().getIo();
					TreeItem moduleItem = new TreeItem(_tree, SWT.NONE);
					// The row label is the module's computed slot number and name; getSlotNumber
					// receives the full module array and the PROFINET flag.
					int slot = modules[i].getSlotNumber(unit.getModule(), isPROFINETUnit);
					moduleItem.setText(slot + " - " + modules[i].getName());
					// The module row is passed as parent, so the checkbox row goes directly under
					// it, starting from the stored open-circuit flag.
					Button circuit = addCheckboxButton("UNIT_ST_OPEN_CIRCUIT", io.getModuleSTConfig().getOpenCircuit(), moduleItem);
					_circuitButtons.add(circuit);
				}
				// Each input and output of the FS module advances the matching counter by one, the
				// same as adding the counts.
				if(modules[i].getModuleChoice().getIo() != null){
					Output o1 = modules[i].getModuleChoice().getIo().getOutput();
					Input  in = modules[i].getModuleChoice().getIo().getInput();
					if(in != null){
						for(int j = 0; j < in.getNumInputs(); j++)
							_inputIndex++;
					}
					if(o1 != null){
						for(int j = 0; j < o1.getNumOutputs(); j++)
							_outputIndex++;
					}
				}
				// A block-switching output adds exactly one to the output counter, whatever its
				// own number of outputs.
				if(modules[i].getModuleChoice().getBlockSwitching() !=null){
					Output bswOutput = modules[i].getModuleChoice().getBlockSwitching().getIo().getOutput();
					if(bswOutput != null)
					_outputIndex++;
				}
				// FS modules advance _moduleIndex although they get no operating-mode combo.
				_moduleIndex++;		
				}else if (!(modules[i].getType().equals(IPSSUP.POWER_SUPPLY) 		|| modules[i].getType().equals(IPSSUP.WIRELESS_BASE) ||
						  modules[i].getType().equals(IPSSUP.WIRELESS_REMOTE) || modules[i].getType().equals(IPSSUP.WIRELESS_REMOTE_IP67) ||
						  modules[i].getType().equals(IPSSUP.OTHER)        || modules[i].getType().equals(IPSSUP.LINK_BASE) ||
						  modules[i].getType().equals(IPSSUP.LINK_REMOTE))
						  ){			  
					// Modules of the excluded IPSSUP types get nothing. Of the rest, an I/O type
					// other than 0 leads to the diagnostics branch, type 0 to the analog branch,
					// and type 0 with device ID 1824 or 1825 to the serial branch.
					if(modules[i].getModuleChoice().getIo().getType().getType() != 0){
						if(modules[i].getModuleChoice().getIo() != null){
							// Non-type-0 modules only count their channels here; just the three
							// device IDs below get rows.
							Output o1 = modules[i].getModuleChoice().getIo().getOutput();
							Input  in = modules[i].getModuleChoice().getIo().getInput();
							if(in != null){
								for(int j = 0; j < in.getNumInputs(); j++)
									_inputIndex++;
							}
							if(o1 != null){
								for(int j = 0; j < o1.getNumOutputs(); j++)
									_outputIndex++;
							}
						}
						// Device IDs 1040, 1041 and 10 get a module row with diagnostic
						// checkboxes. item is set to that row because the checkboxes below are
						// created with a null parent.
						if((modules[i].getDeviceId() == 1040) || (modules[i].getDeviceId() == 1041) || (modules[i].getDeviceId() == 10)){							
							item = new TreeItem(_tree, SWT.NONE);
							int slot = modules[i].getSlotNumber(unit.getModule(), isPROFINETUnit);
							item.setText(slot + " - " + modules[i].getName());
							
							io = modules[i].getModuleChoice().getIo();							
							ModuleSTConfig config = null;							
							// A missing ST configuration is created and attached to the I/O, so
							// the checkboxes below and a later save have an object to read and
							// write.
							if (io != null) {
								if (io.getModuleSTConfig() != null) {
									config = io.getModuleSTConfig();
								} 
								else {
									config = new ModuleSTConfig();
									io.setModuleSTConfig(config);
								}								
							}							
							
							Button [] diagnosticOptions = null;
							// Device 1040 gets three options (two outputs plus temperature
							// monitoring); the other two IDs get five (four outputs plus
							// temperature monitoring).
							if (modules[i].getDeviceId() == 1040) {
								diagnosticOptions = new Button[3];
							} 
							else {
								diagnosticOptions = new Button[5];
							}														
							
							// the last option is always the module temperature monitoring
							for (int d = 0; d < diagnosticOptions.length; d++) {									
								// Option d uses the resource key
								// DIAGNOSTIC_OUTPUTd_ENABLED_DIAGNOSTICS_PARAM_STRING, so d=1
								// reads DIAGNOSTIC_OUTPUT1_ENABLED_DIAGNOSTICS_PARAM_STRING; the
								// box starts unchecked and the switch sets it from the
								// configuration.
								if (d != diagnosticOptions.length - 1) {																								
									diagnosticOptions[d] = addCheckboxButton(
											"DIAGNOSTIC_OUTPUT" + d + "_ENABLED_DIAGNOSTICS_PARAM_STRING", 
											false, null);																										
									
									// With five options d runs from 0 to 3 in this branch, and
									// with three options from 0 to 1, because the last index is
									// taken by the temperature entry.
									switch (d) {
										case 0: {
											diagnosticOptions[d].setSelection(config.getEnabledDiagnosticsOutput0()); 
											break;
										}
										case 1: {
											diagnosticOptions[d].setSelection(config.getEnabledDiagnosticsOutput1()); 
											break;
										}
										case 2: {
											diagnosticOptions[d].setSelection(config.getEnabledDiagnosticsOutput2()); 
											break;
										}
										case 3: {
											diagnosticOptions[d].setSelection(config.getEnabledDiagnosticsOutput3()); 
											break;
										}										
										default: {
											System.err.println("Error");
										}										
									}									
								} 
								else {
									// The temperature option takes its starting state directly
									// from the configuration.
									diagnosticOptions[d] = addCheckboxButton("DIAGNOSTIC_MODULE_TEMPERATURE_MONITORING_PARAM_STRING", 
											config.getTemperatureMonitoring(), null);	
								}
							}							
							// The whole array is stored as one entry; saving picks it by
							// diagnosticsIndex and reads the temperature flag from its last
							// element.
							this._enableDiagnosticsButtons.add(diagnosticOptions);														
						}						
					}
					else if ((modules[i].getDeviceId() != 1824) &&
							 (modules[i].getDeviceId() != 1825)) {
						if(modules[i].getModuleChoice().getIo().getType().getType() == 0) {
							// Each analog module gets a top-level row stored in main, which
							// getTheTempControls uses as parent for temperature inputs.
							main = new TreeItem(_tree, SWT.NONE);
							int slot = modules[i].getSlotNumber(unit.getModule(), isPROFINETUnit);
							main.setText(slot + " - " + modules[i].getName());
							io  = modules[i].getModuleChoice().getIo();	
							if (io != null) {
								// As in the diagnostics branch, a missing ST configuration is
								// created and attached before any row is built.
								if (io.getModuleSTConfig() != null) {
									moduleConfig = io.getModuleSTConfig();
								} 
								else {
									moduleConfig = new ModuleSTConfig();
									io.setModuleSTConfig(moduleConfig);
								}									
								
								subItem = new TreeItem(main, SWT.NONE);							
								subItem.setText(new String[]{ANALOG_PROPS_OP_MODE_LABEL, ""});
								editor = new TreeEditor(_tree);
								// The combo lists only the modes fillModeCombo knows for this
								// module name. Its text is the stored mode, or the module's
								// default when none is stored, turned into display text through
								// _modeStringTable.
								CCombo modMode = new CCombo(_tree, SWT.READ_ONLY);
								fillModeCombo(modules[i].getName(), modMode);
								modMode.pack();
								modMode.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
								editor.minimumWidth = _column2.getWidth();
								editor.horizontalAlignment = SWT.LEFT;
								editor.setEditor(modMode, subItem, 1);
								if (modules[i].getSTModuleOperatingMode() == null) {
									modMode.setText(_modeStringTable.get(OperatingModeType.valueOf(modules[i].getDefaultSTModuleOperatingMode())));									
								}
								else {
									modMode.setText(_modeStringTable.get(OperatingModeType.valueOf(modules[i].getSTModuleOperatingMode().toString())));									
								}	
								// Appended in module order; saveSTModuleData reads it back by
								// moduleIndex.
								_modModeCombos.add(modMode);
								_moduleIndex++;
								// Outputs are built before inputs, so a module with both shows all
								// its output rows first.
								Output o = io.getOutput();
								Input  inp = io.getInput();
								if(o != null){
									// Output j is labelled with the unit-wide output number and a
									// clamp: j 0 to 3 map to 11, 21, 14 and 24, and any further
									// output to 3. A four-output module after two earlier outputs
									// is numbered 2 (11), 3 (21), 4 (14) and 5 (24).
									int numOuts = o.getNumOutputs();
									for(int j=0; j < numOuts; j++){
										if(j == 0) clamp = "11";
										else if(j == 1) clamp="21";
										else if(j == 2) clamp="14";
										else if(j == 3) clamp="24";
										else clamp="3";
										OutputSTParams oParams = null;
										// Parameters for output j are reused when the list already
										// holds j+1 entries; otherwise a fresh OutputSTParams is
										// inserted at j, so saving finds a parameter set for each
										// shown output.
										if(io.getOutput().getOutputSTParamsCount()>=j+1)
											oParams = io.getOutput().getOutputSTParams(j);
										else{
											oParams = new OutputSTParams();
											modules[i].getModuleChoice().getIo().getOutput().addOutputSTParams(j, oParams);
										}
										// item is set to the output row so every checkbox created
										// below with a null parent becomes a child of this output.
										item = new TreeItem(main, SWT.NONE);
										item.setText(new String[]{UNIT_ST_OUTPUT + _outputIndex + " (" + clamp + ")", ""});
			
										// add controls for the output section
										// MANUFACTURER SCALING BUTTON
										Button manuCheck = addCheckboxButton(
												"ANALOG_PROPS_MANU_SCALING_BUTTON",
												oParams.getManufacturerScaling(),
												null);
										// Each output's widgets go into separate lists in the same
										// step, so index k of every output list refers to the same
										// channel; saving reads them in a different order but by
										// the same index.
										_manuOutButtons.add(manuCheck);								
										
										// PUT INTO TEXTBOXES
										subItem = new TreeItem(item, SWT.NONE);
										subItem.setText(new String[]{ANALOG_PROPS_MANU_OFFSET_LABEL, ""});
										editor = new TreeEditor(_tree);														
										// Text editors take the packed width of the field rather
										// than the column width.
										Text manuOffset = new Text(_tree, SWT.NONE);
										manuOffset.pack();
										editor.minimumWidth = manuOffset.getSize().x;
										editor.horizontalAlignment = SWT.LEFT;
										editor.setEditor(manuOffset, subItem, 1);
										// Offset, switch-on, range and limit fields allow 6
										// characters and gain fields 5; the number checks on save
										// decide which values are accepted.
										manuOffset.setTextLimit(6);									
										// The stored integer is shown in plain decimal through
										// string concatenation.
										manuOffset.setText(oParams.getManufacturerScalingOffset() + "");
										
										_manuOffsetOutTexts.add(manuOffset);							
										
										subItem = new TreeItem(item, SWT.NONE);
										subItem.setText(new String[]{ANALOG_PROPS_MANU_GAIN_LABEL, ""});
										editor = new TreeEditor(_tree);										
										Text manuGain = new Text(_tree, SWT.NONE);
										manuGain.pack();
										editor.minimumWidth = manuGain.getSize().x;
										editor.horizontalAlignment = SWT.LEFT;
										editor.setEditor(manuGain, subItem, 1);
										manuGain.setTextLimit(5);									
										manuGain.setText(oParams.getManufacturerScalingGain() + "");
										_manuGainOutTexts.add(manuGain);							
										
										// USER SCALING BUTTON
										Button userCheck = addCheckboxButton(
												"ANALOG_PROPS_USER_SCALING_BUTTON",
												oParams.getUserScaling(),
												null);
										_userOutButtons.add(userCheck);							
										
										// PUT INTO TEXTBOXES
										subItem = new TreeItem(item, SWT.NONE);
										subItem.setText(new String[]{ANALOG_PROPS_USER_OFFSET_LABEL, ""});
										editor = new TreeEditor(_tree);										
										Text userOffset = new Text(_tree, SWT.NONE);
										userOffset.pack();
										editor.minimumWidth = userOffset.getSize().x;
										editor.horizontalAlignment = SWT.LEFT;
										editor.setEditor(userOffset, subItem, 1);
										userOffset.setTextLimit(6);									
										userOffset.setText(oParams.getUserScalingOffset() + "");
										_userOffsetOutTexts.add(userOffset);							
										
										subItem = new TreeItem(item, SWT.NONE);
										subItem.setText(new String[]{ANALOG_PROPS_USER_GAIN_LABEL, ""});
										editor = new TreeEditor(_tree);										
										Text userGain = new Text(_tree, SWT.NONE);
										userGain.pack();
										editor.minimumWidth = userGain.getSize().x;
										editor.horizontalAlignment = SWT.LEFT;
										editor.setEditor(userGain, subItem, 1);
										userGain.setTextLimit(5);									
										userGain.setText(oParams.getUserScalingGain() + "");
										_userGainOutTexts.add(userGain);							
										// SWITCH ON
										subItem = new TreeItem(item, SWT.NONE);
										subItem.setText(new String[]{ANALOG_PROPS_SWITCHON_LABEL, ""});
										// add combo here
										editor = new TreeEditor(_tree);	
										// Two fixed switch-on entries: the first stands for the
										// manufacturer value and the second for the user value.
										CCombo switchOn = new CCombo(_tree, SWT.READ_ONLY);
										switchOn.add(ANALOG_SWITCHON_COMBO1);
										switchOn.add(ANALOG_SWITCHON_COMBO2);
										switchOn.pack();
										switchOn.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
										editor.minimumWidth = _column2.getWidth();
										editor.horizontalAlignment = SWT.LEFT;
										editor.setEditor(switchOn, subItem, 1);									
										
										// The first entry is shown only when the stored name
										// equals the manufacturer constant; any other stored name
										// shows the second entry.
										String switchOnName = oParams.getSwitchOn().equals(StConstants.SWITCH_ON_MANU) ? ANALOG_SWITCHON_COMBO1 : ANALOG_SWITCHON_COMBO2;
										switchOn.setText(switchOnName);
										_switchOnOutCombos.add(switchOn);
										
										// MANUFACTURER SWITCH ON
										subItem = new TreeItem(item, SWT.NONE);
										subItem.setText(new String[]{ANALOG_PROPS_MANU_SWITCHON_LABEL, ""});
										editor = new TreeEditor(_tree);
										Text manuSwitch = new Text(_tree, SWT.NONE);
										manuSwitch.pack();
										editor.minimumWidth = manuSwitch.getSize().x;
										editor.horizontalAlignment = SWT.LEFT;
										editor.setEditor(manuSwitch, subItem, 1);
										manuSwitch.setTextLimit(6);
										manuSwitch.setText(oParams.getManufacturerSwitchOnValue() + "");
										_manuSwitchOnOutTexts.add(manuSwitch);
										
										// USER SWITCH ON
										subItem = new TreeItem(item, SWT.NONE);
										subItem.setText(new String[]{ANALOG_PROPS_USER_SWITCHON_LABEL, ""});
										editor = new TreeEditor(_tree);
										Text userSwitch = new Text(_tree, SWT.NONE);
										userSwitch.pack();
										editor.minimumWidth = userSwitch.getSize().x;
										editor.horizontalAlignment = SWT.LEFT;
										editor.setEditor(userSwitch, subItem, 1);
										userSwitch.setTextLimit(6);
										userSwitch.setText(oParams.getUserSwitchOnValue() + "");
										_userSwitchOnOutTexts.add(userSwitch);

										// SIGN BUTTON
										Button sign = addCheckboxButton(
												"ANALOG_PROPS_SIGN_BUTTON",
												oParams.getSign(),
												null);
										// The sign, absolute-value and DAC-raw flags come last,
										// each as its own checkbox row under the output.
										_signOutButtons.add(sign);
										
										// ABSOLUTE BUTTON									
										Button absolute = addCheckboxButton(
												"ANALOG_PROPS_ABSOLUTE_BUTTON",
												oParams.getAbsoluteValue(),
												null);
										_absoluteOutButtons.add(absolute);

										// DAC BUTTON									
										Button dac = addCheckboxButton(
												"ANALOG_PROPS_DAC_BUTTON",
												oParams.getDACRawValueOnly(),
												null);
										_dacOutButtons.add(dac);
										
										// Advanced after all rows of this output, so the next
										// output's label uses the next number.
										_outputIndex++;
										
									} // end of output list
								
								}
								// Inputs are built in one of three ways: devices 771 and 772
								// through getTheTempControls, devices 800 to 802 with a single
								// parameter set, and every other device with one row group per
								// input.
								if(inp != null){
									int deviceId = modules[i].getDeviceId();
									if  (deviceId == 771 
											|| deviceId == 772) {
										// The flag is true only for 771, which selects the RTD row
										// set; 772 gets the thermocouple rows.
										getTheTempControls(modules [i], deviceId == 771);
									}
									else if (deviceId != 800
											&& deviceId != 801
											&& deviceId != 802) {
										// Each input reuses or inserts parameter set j exactly
										// like the outputs, and its clamp follows the same 11, 21,
										// 14, 24, 3 sequence.
										int numInps =  inp.getNumInputs();
										for(int j=0; j<numInps; j++){
											if(j == 0) clamp = "11";
											else if(j == 1) clamp="21";
											else if(j == 2) clamp="14";
											else if(j == 3) clamp="24";
											else clamp="3";
											InputSTParams iParams;
											if(io.getInput().getInputSTParamsCount()>=j+1)
												iParams = io.getInput().getInputSTParams(j);
											else{
												iParams = new InputSTParams();
												modules[i].getModuleChoice().getIo().getInput().addInputSTParams(j, iParams);
											}
											// item is now the input row, so every helper checkbox
											// below attaches under it.
											item = new TreeItem(main, SWT.NONE);
											item.setText(new String[]{UNIT_ST_INPUT + _inputIndex + " (" + clamp + ")", ""});
										
											
											// add controls for the input section
											// MANUFACTURER SCALING BUTTON
											Button manuCheck = addCheckboxButton(
												"ANALOG_PROPS_MANU_SCALING_BUTTON",
												iParams.getManufacturerScaling(),
												null);
											// Input scaling mirrors the output layout: a
											// manufacturer checkbox with offset and gain fields,
											// then a user checkbox with its own two fields.
											_manuInpButtons.add(manuCheck);
											
											// PUT INTO TEXTBOXES
											subItem = new TreeItem(item, SWT.NONE);
											subItem.setText(new String[]{ANALOG_PROPS_MANU_OFFSET_LABEL, ""});
											editor = new TreeEditor(_tree);
											
											Text manuOffset = new Text(_tree, SWT.NONE);
											manuOffset.pack();
											editor.minimumWidth = manuOffset.getSize().x;
											editor.horizontalAlignment = SWT.LEFT;
											editor.setEditor(manuOffset, subItem, 1);
											manuOffset.setTextLimit(6);									
											manuOffset.setText(iParams.getManufacturerScalingOffset() + "");
											_manuOffsetInpTexts.add(manuOffset);							
											
											subItem = new TreeItem(item, SWT.NONE);
											subItem.setText(new String[]{ANALOG_PROPS_MANU_GAIN_LABEL, ""});
											editor = new TreeEditor(_tree);										
											Text manuGain = new Text(_tree, SWT.NONE);
											manuGain.pack();
											editor.minimumWidth = manuGain.getSize().x;
											editor.horizontalAlignment = SWT.LEFT;
											editor.setEditor(manuGain, subItem, 1);									
											manuGain.setTextLimit(5);									
											manuGain.setText(iParams.getManufacturerScalingGain() + "");
											_manuGainInpTexts.add(manuGain);							
											
											// USER SCALING BUTTON
											// PUT INTO TEXTBOXES
											Button userCheck = addCheckboxButton(
													"ANALOG_PROPS_USER_SCALING_BUTTON",
													iParams.getUserScaling(),
													null);
											_userInpButtons.add(userCheck);
											
											subItem = new TreeItem(item, SWT.NONE);
											subItem.setText(new String[]{ANALOG_PROPS_USER_OFFSET_LABEL, ""});
											editor = new TreeEditor(_tree);											
											Text userOffset = new Text(_tree, SWT.NONE);
											userOffset.pack();
											editor.minimumWidth = userOffset.getSize().x;
											editor.horizontalAlignment = SWT.LEFT;
											editor.setEditor(userOffset, subItem, 1);									
											userOffset.setTextLimit(6);									
											userOffset.setText(iParams.getUserScalingOffset() + "");
											_userOffsetInpTexts.add(userOffset);							
											
											subItem = new TreeItem(item, SWT.NONE);
											subItem.setText(new String[]{ANALOG_PROPS_USER_GAIN_LABEL, ""});
											editor = new TreeEditor(_tree);											
											Text userGain = new Text(_tree, SWT.NONE);
											userGain.pack();
											editor.minimumWidth = userGain.getSize().x;
											editor.horizontalAlignment = SWT.LEFT;
											editor.setEditor(userGain, subItem, 1);									
											userGain.setTextLimit(5);									
											userGain.setText(iParams.getUserScalingGain() + "");
											_userGainInpTexts.add(userGain);							
											// OVERRANGE BUTTON 								
											Button overrangeCheck = addCheckboxButton(
													"ANALOG_PROPS_OVERRANGE_BUTTON",
													iParams.getOverrangeProtection(),
													null);
											// Overrange protection is one checkbox that covers
											// both the overrange and underrange fields that
											// follow.
											_overrangeInpButtons.add(overrangeCheck);
											
											// PUT INTO TEXTBOXES
											subItem = new TreeItem(item, SWT.NONE);
											subItem.setText(new String[]{ANALOG_PROPS_OVERRANGE_LABEL, ""});
											editor = new TreeEditor(_tree);														
											Text overrange = new Text(_tree, SWT.NONE);
											overrange.pack();
											editor.minimumWidth = overrange.getSize().x;
											editor.horizontalAlignment = SWT.LEFT;
											editor.setEditor(overrange, subItem, 1);									
											overrange.setTextLimit(6);									
											overrange.setText(iParams.getOverrangeLimit() + "");
											
											_overrangeInpTexts.add(overrange);

											// UNDERRANGE
											subItem = new TreeItem(item, SWT.NONE);
											subItem.setText(new String[]{ANALOG_PROPS_UNDERRANGE_LABEL, ""});
											editor = new TreeEditor(_tree);														
											Text underrange = new Text(_tree, SWT.NONE);
											underrange.pack();
											editor.minimumWidth = underrange.getSize().x;
											editor.horizontalAlignment = SWT.LEFT;
											editor.setEditor(underrange, subItem, 1);									
											underrange.setTextLimit(6);									
											underrange.setText(iParams.getUnderrangeLimit() + "");
											_underrangeInpTexts.add(underrange);
											
											// LIMIT VALUE 1
											Button limit1Check = addCheckboxButton(
													"ANALOG_PROPS_LIMIT1_BUTTON",
													iParams.getLimitValue1Enabled(),
													null);
											// Each limit has an enable checkbox followed by its
											// value field; both are stored together on save.
											_limit1InpButtons.add(limit1Check); 
											
											subItem = new TreeItem(item, SWT.NONE);
											subItem.setText(new String[]{ANALOG_PROPS_LIMIT1_LABEL, ""});
											editor = new TreeEditor(_tree);														
											Text limit1 = new Text(_tree, SWT.NONE);
											limit1.pack();
											editor.minimumWidth = limit1.getSize().x;
											editor.horizontalAlignment = SWT.LEFT;
											editor.setEditor(limit1, subItem, 1);									
											limit1.setTextLimit(6);									
											limit1.setText(iParams.getLimitValue1() + "");
											_limit1InpTexts.add(limit1);
											
											// LIMIT VALUE 2
											Button limit2Check = addCheckboxButton(
													"ANALOG_PROPS_LIMIT2_BUTTON",
													iParams.getLimitValue2Enabled(),
													null);
											_limit2InpButtons.add(limit2Check); 
											
											subItem = new TreeItem(item, SWT.NONE);
											subItem.setText(new String[]{ANALOG_PROPS_LIMIT2_LABEL, ""});
											editor = new TreeEditor(_tree);														
											Text limit2 = new Text(_tree, SWT.NONE);
											limit2.pack();
											editor.minimumWidth = limit2.getSize().x;
											editor.horizontalAlignment = SWT.LEFT;
											editor.setEditor(limit2, subItem, 1);									
											limit2.setTextLimit(6);									
											limit2.setText(iParams.getLimitValue2() + "");
											_limit2InpTexts.add(limit2);
											
											// ADC Hardware Preset
											subItem = new TreeItem(item, SWT.NONE);
											subItem.setText(new String[]{ANALOG_PROPS_ADC_LABEL, ""});
											editor = new TreeEditor(_tree);
											Text adc = new Text(_tree, SWT.NONE);
											adc.pack();
											editor.minimumWidth = adc.getSize().x;
											editor.horizontalAlignment = SWT.LEFT;
											editor.setEditor(adc, subItem, 1);									
											adc.setTextLimit(6);									
											adc.setText(iParams.getADCHardwarePreset() + "");
											// The ADC hardware preset is a field without its own
											// checkbox.
											_adcInpTexts.add(adc);

											// FILTERING
											// device 769 gets invisible placeholders so the lists stay index-aligned
											if(deviceId != 769){
												Button filterButton = addCheckboxButton(
												"ANALOG_PROPS_FILTER_BUTTON",
												iParams.getFilter(),
												null);
												_filterInpButtons.add(filterButton);
											
												subItem = new TreeItem(item, SWT.NONE);
												subItem.setText(new String[]{ANALOG_PROPS_FILTERCONST_LABEL, ""});
												// add combo here
												editor = new TreeEditor(_tree);										
												CCombo filterConst = new CCombo(_tree, SWT.READ_ONLY);									
												// Entries are added in the order 1 to 5, 7, 6, 8, 9,
												// 10. Saving looks the selected text up in
												// _filterTable, so this order affects only how the
												// list is displayed.
												filterConst.add(ANALOG_FILTER_CONSTANT_COMBO1);																	
												filterConst.add(ANALOG_FILTER_CONSTANT_COMBO2);																	
												filterConst.add(ANALOG_FILTER_CONSTANT_COMBO3);																	
												filterConst.add(ANALOG_FILTER_CONSTANT_COMBO4);																	
												filterConst.add(ANALOG_FILTER_CONSTANT_COMBO5);																	
												filterConst.add(ANALOG_FILTER_CONSTANT_COMBO7);																	
												filterConst.add(ANALOG_FILTER_CONSTANT_COMBO6);																	
												filterConst.add(ANALOG_FILTER_CONSTANT_COMBO8);																	
												filterConst.add(ANALOG_FILTER_CONSTANT_COMBO9);																	
												filterConst.add(ANALOG_FILTER_CONSTANT_COMBO10);										
												filterConst.pack();
												filterConst.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
												editor.minimumWidth = _column2.getWidth();
												editor.horizontalAlignment = SWT.LEFT;
												editor.setEditor(filterConst, subItem, 1);									
												// The stored filter constant is shown through
												// _filterStringTable.
												filterConst.setText(_filterStringTable.get(iParams.getFilterConstant()));	
												_filterConstInpCombos.add(filterConst);
											} 
											else{
												// These placeholders are never shown and are
												// disposed with the other list widgets in clearTree;
												// saving does not read them because it skips the
												// filter fields for device 0x0301, which is 769.
												Button fb = new Button(_tree, SWT.PUSH);
												fb.setVisible(false);
												_filterInpButtons.add(fb);
												CCombo cc = new CCombo(_tree, SWT.READ_ONLY);	
												cc.setVisible(false);
												_filterConstInpCombos.add(cc);
											}
											
											// SIGN BUTTON
											Button sign = addCheckboxButton(
												"ANALOG_PROPS_SIGN_BUTTON",
												iParams.getSign(),
												null);
											_signInpButtons.add(sign);
											
											// ADC RAW...
											Button adcBtn = addCheckboxButton(
												"ANALOG_PROPS_ADC_BUTTON",
												iParams.getADCRawValueOnly(),
												null);
											
											_adcRawInpButtons.add(adcBtn);
											// Advanced once per generic input after all its rows
											// are built.
											_inputIndex++;
										} // end inputs	
									}
									else {										
										// Devices 800 to 802 show no clamp and always use
										// parameter set 0, which is created when the input has
										// none yet.
										clamp="";																	
										InputSTParams iParams;
										if(io.getInput().getInputSTParamsCount()==0) {
											iParams = new InputSTParams();
											modules[i].getModuleChoice().getIo().getInput().addInputSTParams(0, iParams);
										}
										else {
											iParams = io.getInput().getInputSTParams(0);
										}

										// The label is a fresh resource lookup plus the counter,
										// without a clamp suffix.
										item = new TreeItem(main, SWT.NONE);										
										item.setText(new String[]{PilzResourceManager.instance().
												getResourceString("UNIT_ST_INPUT") + _inputIndex, ""});
										// Device 800 gets baud rate (7 entries), gray/binary
										// numbers, data-frame fault detection and data length. The
										// dropdown shows the entry whose key suffix equals the
										// stored value, so a stored 3 shows
										// ANALOG_BAUD_RATE_COMBO_3.
										if (deviceId == 800) {											
											_absBaudRateButtons.add(
													addDropDownButton("ANALOG_PROPS_BAUD_RATE_BUTTON", 
																			  "ANALOG_BAUD_RATE_COMBO_", 
																			  7, 
																			  iParams.getBaudRateInt()));	
											_absGrayBinaryNumButtons.add(addCheckboxButton(
													"ANALOG_PROPS_GRAY_BIN_NUMBERS_BUTTON", 
													iParams.getGrayBinaryNumbers(), 
													null)); 
											_absDataFrameFaultButtons.add(addCheckboxButton(
													"ANALOG_PROPS_DATA_FAULT_DETECTION_BUTTON",
													iParams.getDataFrameFaultDetection(),
													null)); 
											// The data length field comes from addTextboxButton,
											// so it accepts up to 6 characters while saving
											// accepts only 0 to 32.
											_absDataLenButtons.add(addTextboxButton(
													"ANALOG_PROPS_DATA_LEN_LABEL",
													iParams.getDataLength()));
										}
										else {											
											// Devices 801 and 802 get counter mode, counter block
											// and dropdowns for period measuring (2 entries),
											// quadruple evaluation (3) and status import (3);
											// saving reads the same five lists for both IDs.
											_incCounterModeButtons.add(addCheckboxButton("ANALOG_PROPS_COUNTER_MODE_BUTTON", 
													  iParams.getCounterMode(), 
													  null));
											_incCounterBlkButtons.add(addCheckboxButton("ANALOG_PROPS_COUNTER_BLOCK_BUTTON", 
													  iParams.getCounterBlockLow(), 
													  null));	
											_incPeriodMeasureButtons.add(addDropDownButton("ANALOG_PROPS_PERIOD_MEASURING_BUTTON", 
											        									  "ANALOG_PERIOD_MEASURING_COMBO_", 
											        									  2, 
											        									  iParams.getPeriodMeasuring()));
											_incQuadEvalButtons.add(addDropDownButton("ANALOG_PROPS_QUAD_EVAL_BUTTON", 
											        								 "ANALOG_QUAD_EVAL_COMBO_", 
											        								 3, 
											        								 iParams.getQuadrupleEvaluation()));		
											_incStatusImpButtons.add(addDropDownButton("ANALOG_PROPS_STATUS_IMPORT_BUTTON",
											        								  "ANALOG_STATUS_IMPORT_COMBO_",
											        								  3,
											        								  iParams.getStatusImport()));										
										}										
										
										// A single-parameter device counts as one input regardless
										// of its input count.
										_inputIndex++;
									}
								}
							}
						}
					}
					// serial I/O modules
					else {
							// Serial modules (device ID 1824 or 1825) get a module row, an
							// operating-mode combo and one input row; its settings are held once
							// per module and copied to every channel by setTheSerialControls.
							item = new TreeItem(_tree, SWT.NONE);
							int slot = modules[i].getSlotNumber(unit.getModule(), isPROFINETUnit);
							item.setText(slot + " - " + modules[i].getName());
							io  = modules[i].getModuleChoice().getIo();	
							Input inp = io.getInput();
							if(inp != null) {
								InputSTParams iParams;
								// Parameter set 0 carries the module's serial settings and is
								// created when the input has none.
								if(io.getInput().getInputSTParamsCount() >= 1) {
									iParams = io.getInput().getInputSTParams(0);
								}
								else {
									iParams = new InputSTParams();
									modules[i].getModuleChoice().getIo().getInput().addInputSTParams(0, iParams);
								}
								subItem = new TreeItem(item, SWT.NONE);							
								subItem.setText(new String[]{ANALOG_PROPS_OP_MODE_LABEL, ""});
								editor = new TreeEditor(_tree);
								// The operating-mode combo is built and stored the same way as for
								// analog modules, so serial modules share _modModeCombos and
								// moduleIndex on save.
								CCombo modMode = new CCombo(_tree, SWT.READ_ONLY);
								fillModeCombo(modules[i].getName(), modMode);
								modMode.pack();
								modMode.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
								editor.minimumWidth = _column2.getWidth();
								editor.horizontalAlignment = SWT.LEFT;
								editor.setEditor(modMode, subItem, 1);
								if (modules[i].getSTModuleOperatingMode() == null) {
									modMode.setText(_modeStringTable.get(OperatingModeType.valueOf(modules[i].getDefaultSTModuleOperatingMode())));									
								}
								else {
									modMode.setText(_modeStringTable.get(OperatingModeType.valueOf(modules[i].getSTModuleOperatingMode().toString())));									
								}	
								_modModeCombos.add(modMode);
								_moduleIndex++;		
								
								// The input row nests a channel operating-mode row that groups
								// rate, frame, stop bits, flow control and duplex; only the RX
								// threshold sits directly under the input row.
								TreeItem inputItem = new TreeItem(item, SWT.NONE);								
								// The post-increment shows the current number and then advances
								// the counter, so a serial module counts as one input.
								inputItem.setText(new String[]{UNIT_ST_INPUT + _inputIndex++, ""});								
								TreeItem channelOperatingMode = new TreeItem(inputItem, SWT.NONE);								
								channelOperatingMode.setText(PilzResourceManager.instance().
										getResourceString("ANALOG_PROPS_CHANNEL_OPERATING_MODE"));	
								
								subItem = new TreeItem(channelOperatingMode, SWT.NONE);								
								subItem.setText(new String[]{PilzResourceManager.instance().
										getResourceString("ANALOG_PROPS_TRANSMISSION_RATE"), ""});
								editor = new TreeEditor(_tree);
								CCombo transmissionRate = new CCombo(_tree, SWT.READ_ONLY);
								transmissionRate.pack();
								// Transmission rate offers seven entries. Saving stores the
								// selection index, and loading shows the key whose suffix is the
								// stored rate, so entry order must match the stored numbering.
								for (int t = 0; t < 7; t++) {
									transmissionRate.add(PilzResourceManager.instance(). 
											getResourceString("ANALOG_PROPS_TRANSMISSION_RATE_COMBO_" + t));  									
								}
								transmissionRate.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
								// A stored rate of 4 shows the text of
								// ANALOG_PROPS_TRANSMISSION_RATE_COMBO_4.
								transmissionRate.setText(PilzResourceManager.instance(). 
								getResourceString("ANALOG_PROPS_TRANSMISSION_RATE_COMBO_" + iParams.getTransmissionRate()));
								editor.minimumWidth = _column2.getWidth();
								editor.horizontalAlignment = SWT.LEFT;
								editor.setEditor(transmissionRate, subItem, 1);		
								// The same combo goes into exactly one of the two lists, chosen by
								// device ID, like each serial widget below.
								if(modules[i].getDeviceId() == 1824){
									_serial232TransmissionRate.add(transmissionRate);
								}
								if(modules[i].getDeviceId() == 1825){
									_serial485TransmissionRate.add(transmissionRate);
								}
								
								subItem = new TreeItem(channelOperatingMode, SWT.NONE);								
								subItem.setText(new String[]{PilzResourceManager.instance().
										getResourceString("ANALOG_PROPS_DATA_FRAME"), ""});
								editor = new TreeEditor(_tree);
								CCombo dataFrame = new CCombo(_tree, SWT.READ_ONLY);
								dataFrame.pack();
								// Data frame offers five entries and stop bits two, both keyed by
								// the stored index the same way as the rate.
								for (int t = 0; t < 5; t++) {
									dataFrame.add(PilzResourceManager.instance(). 
											getResourceString("ANALOG_PROPS_DATA_FRAME_COMBO_" + t));  									
								}
								dataFrame.pack();
								dataFrame.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
								editor.minimumWidth = _column2.getWidth();
								editor.horizontalAlignment = SWT.LEFT;
								editor.setEditor(dataFrame, subItem, 1);		
								
								dataFrame.setText(PilzResourceManager.instance(). 
										getResourceString("ANALOG_PROPS_DATA_FRAME_COMBO_" + iParams.getDataFrame())); 								
								if(modules[i].getDeviceId() == 1824){
									_serial232DataFrame.add(dataFrame);
								}
								if(modules[i].getDeviceId() == 1825){
									_serial485DataFrame.add(dataFrame);
								}
								
								subItem = new TreeItem(channelOperatingMode, SWT.NONE);								
								subItem.setText(new String[]{PilzResourceManager.instance().
										getResourceString("ANALOG_PROPS_STOP_BITS"), ""});
								editor = new TreeEditor(_tree);
								CCombo stopBits = new CCombo(_tree, SWT.READ_ONLY);
								stopBits.pack();
								for (int t = 0; t < 2; t++) {
									stopBits.add(PilzResourceManager.instance(). 
											getResourceString("ANALOG_PROPS_STOP_BITS_COMBO_" + t));  									
								}
								stopBits.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
								stopBits.setText(PilzResourceManager.instance(). 
										getResourceString("ANALOG_PROPS_STOP_BITS_COMBO_" + iParams.getStopBits()));
								editor.minimumWidth = _column2.getWidth();
								editor.horizontalAlignment = SWT.LEFT;
								editor.setEditor(stopBits, subItem, 1);										
								if(modules[i].getDeviceId() == 1824){
									_serial232StopBits.add(stopBits);
								}
								if(modules[i].getDeviceId() == 1825){
									_serial485StopBits.add(stopBits);
								}
								
								// stop bits are only editable for the third data frame entry
								dataFrame.addSelectionListener(
										new SerialBlockSizeSelectionListener(
										stopBits));									
								// The listener above receives the stop-bits combo; this check sets
								// its starting state from the loaded frame, so a stored frame 1
								// leaves stop bits disabled and a stored frame 2 leaves them
								// enabled.
								if (!dataFrame.getText().equals(PilzResourceManager.instance(). 
										getResourceString("ANALOG_PROPS_DATA_FRAME_COMBO_2"))) {
									stopBits.setEnabled(false);
								}															

								// ANALOG_PROPS_CONTINUOUS_SENDING
								Button button = addCheckboxButton("ANALOG_PROPS_CONTINUOUS_SENDING",
										  iParams.getContinuousSending(), 
										  channelOperatingMode);
								// These checkboxes get channelOperatingMode as parent, so they sit
								// inside the channel operating-mode group rather than under item.
								if(modules[i].getDeviceId() == 1824){
									_serial232ContinuousSending.add(button);
								}
								if(modules[i].getDeviceId() == 1825){
									_serial485ContinuousSending.add(button);
								}

								// ANALOG_PROPS_TX_XON_XOFF
								Button xonXoffTx = addCheckboxButton("ANALOG_PROPS_TX_XON_XOFF",
										  iParams.getTxXonXoff(), 
										  channelOperatingMode);
								if(modules[i].getDeviceId() == 1824){
									_serial232TxXonXOff.add(xonXoffTx);									
								}
								if(modules[i].getDeviceId() == 1825){
									_serial485TxXonXOff.add(xonXoffTx);									
								}
								
								// ANALOG_PROPS_RX_XON_XOFF
								Button xonXoffRx = addCheckboxButton("ANALOG_PROPS_RX_XON_XOFF",
										  iParams.getRxXonXoff(), 
										  channelOperatingMode);
								if(modules[i].getDeviceId() == 1824){
									_serial232RxXonXOff.add(xonXoffRx);									
								}
								if(modules[i].getDeviceId() == 1825){
									_serial485RxXonXOff.add(xonXoffRx);									
								}
								
								// Only 1824 modules get the RTS/CTS checkbox, and one listener
								// instance is attached to it and to both XON/XOFF boxes.
								if(modules[i].getDeviceId() == 1824){
									// ANALOG_PROPS_RTS_AND_CTS_ENABLED
									Button rtsCTS = addCheckboxButton("ANALOG_PROPS_RTS_AND_CTS_ENABLED",
											iParams.getRTSCTSenabled(), 
											channelOperatingMode);
								
									_serial232RTSandCTSenabled.add(rtsCTS);
								
									// RTS/CTS and XON/XOFF exclude each other
									RS232RTSCTSXonXoffSelectionListener selectionListener =
										new RS232RTSCTSXonXoffSelectionListener(
												rtsCTS, 
												xonXoffTx, 
												xonXoffRx);
									
									xonXoffTx.addSelectionListener(selectionListener);
									xonXoffRx.addSelectionListener(selectionListener);
									rtsCTS.addSelectionListener(selectionListener);
								
									// The starting state keeps the two flow-control methods apart:
									// any stored XON/XOFF flag disables and unchecks RTS/CTS;
									// otherwise a stored RTS/CTS disables and clears both XON/XOFF
									// boxes. The single | evaluates both getters.
									if(iParams.getTxXonXoff() | iParams.getRxXonXoff()) {
										rtsCTS.setEnabled(false);
										rtsCTS.setSelection(false);
									}
									else if(iParams.getRTSCTSenabled()) {
										xonXoffTx.setEnabled(false);
										xonXoffTx.setSelection(false);
										xonXoffRx.setEnabled(false);
										xonXoffRx.setSelection(false);								
									}
								}
								
								// Only 1825 modules get the duplex combo, with two entries keyed
								// by the stored duplex value.
								if(modules[i].getDeviceId() == 1825){
									// RS - Duplex
									subItem = new TreeItem(channelOperatingMode, SWT.NONE);								
									subItem.setText(new String[]{PilzResourceManager.instance().
											getResourceString("ANALOG_PROPS_DUPLEX"), ""});
									editor = new TreeEditor(_tree);
									CCombo duplex = new CCombo(_tree, SWT.READ_ONLY);
									duplex.pack();
									for (int t = 0; t < 2; t++) {
										duplex.add(PilzResourceManager.instance(). 
												getResourceString("ANALOG_PROPS_DUPLEX_COMBO_" + t));  									
									}
									duplex.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
									duplex.setText(PilzResourceManager.instance(). 
											getResourceString("ANALOG_PROPS_DUPLEX_COMBO_" + iParams.getDuplex()));
									editor.minimumWidth = _column2.getWidth();
									editor.horizontalAlignment = SWT.LEFT;
									editor.setEditor(duplex, subItem, 1);																											
									_serial485Duplex.add(duplex);								
								}								
															
								// ANALOG_PROPS_RX_BUFFER_THRESHOLD
								subItem = new TreeItem(inputItem, SWT.NONE);								
								// The RX buffer threshold row sits directly under the input row,
								// outside the channel operating-mode group.
								subItem.setText(new String[]{PilzResourceManager.instance().
										getResourceString("ANALOG_PROPS_RX_BUFFER_THRESHOLD"), ""});
								editor = new TreeEditor(_tree);
								Text text = new Text(_tree, SWT.NONE);
								text.pack();													
								editor.minimumWidth = _column2.getWidth()-15;								
								editor.horizontalAlignment = SWT.LEFT;
								editor.setEditor(text, subItem, 1);									
								// At most 4 characters, enough for every value in the range 0 to
								// 1023 that saving accepts.
								text.setTextLimit(4);									
								text.setText(iParams.getRxBufferThreshold() + "");
								if(modules[i].getDeviceId() == 1824){
									_serial232RxBufferThreshold.add(text);									
								}
								if(modules[i].getDeviceId() == 1825){
									_serial485RxBufferThreshold.add(text);									
								}
							}
					}
				}
				
				// Independent of the branches above, modules with device ID 2048, 2049 or 2050 on
				// a non-PROFINET unit get a low-voltage suppression row; saving consumes these
				// checkboxes in module order with its own counter.
				if (((modules[i].getDeviceId() == 2049) |
					(modules[i].getDeviceId() == 2048) |
					(modules[i].getDeviceId() == 2050)) && !isPROFINETUnit) 
				{
					this.main = new TreeItem(_tree, SWT.NONE);
					int slot = modules[i].getSlotNumber(unit.getModule(), isPROFINETUnit);
					this.main.setText(slot + " - " + modules[i].getName());
					
					subItem = new TreeItem(this.main, SWT.NONE);										
					subItem.setText(new String[]{
							PilzResourceManager.instance().getResourceString("UNIT_FS_SUPPRESS_DIAGNOSTIC_INFORMATION_TO_ST_FIELDBUS"), ""});
					editor = new TreeEditor(_tree);
					Button lowVoltageDiagnosticsSuppress = new Button(_tree, SWT.CHECK);
					lowVoltageDiagnosticsSuppress.pack();
					lowVoltageDiagnosticsSuppress.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
					// The checkbox starts from the module's own stored suppression flag.
					lowVoltageDiagnosticsSuppress.setSelection(modules[i].getSuppressLowVoltageDiagnostics());
					// The list is created on first use, so it stays null for units without such
					// modules; clearAll and clearButton both accept null.
					if (_lowVoltageDiagnosticsSuppression == null) {
						_lowVoltageDiagnosticsSuppression = new ArrayList<Button>();
					}
					_lowVoltageDiagnosticsSuppression.add(lowVoltageDiagnosticsSuppress);
					editor.minimumWidth = lowVoltageDiagnosticsSuppress.getSize().x;
					editor.horizontalAlignment = SWT.LEFT;
					editor.setEditor(lowVoltageDiagnosticsSuppress, subItem, 1);
				}				
				
			}// end else
		} // end module for loop
	}



    /**
	 * Setup all the resource strings.
	 *
	 */
	private void setupStrings() {
		//FormatDiag Labels & Combos

		ANALOG_FORMAT_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_FORMAT_LABEL");
		// Each text is read once per pane build; the format, sequence and switch-on texts read
		// here are compared later against fresh lookups of the same keys on save.
		ANALOG_INTEL_COMBO = PilzResourceManager.instance().getResourceString("ANALOG_INTEL_COMBO");
		ANALOG_MOTOROLA_COMBO = PilzResourceManager.instance().getResourceString("ANALOG_MOTOROLA_COMBO");
		ANALOG_SLOT_COMBO = PilzResourceManager.instance().getResourceString("ANALOG_SLOT_COMBO");
		ANALOG_WORDSFIRST_COMBO = PilzResourceManager.instance().getResourceString("ANALOG_WORDSFIRST_COMBO");
		ANALOG_WORDSLAST_COMBO = PilzResourceManager.instance().getResourceString("ANALOG_WORDSLAST_COMBO");

		ANALOG_PROPS_OP_MODE_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_OP_MODE_LABEL");
		UNIT_ST_OUTPUT = PilzResourceManager.instance().getResourceString("UNIT_ST_OUTPUT");
	    //Manual Offset/Gain
	    ANALOG_PROPS_MANU_OFFSET_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_MANU_OFFSET_LABEL");
	    ANALOG_PROPS_MANU_GAIN_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_MANU_GAIN_LABEL");
	    //User Offset/Gain
	    ANALOG_PROPS_USER_OFFSET_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_USER_OFFSET_LABEL");
	    ANALOG_PROPS_USER_GAIN_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_USER_GAIN_LABEL");
	    //Switch-ON Delay Time
	    ANALOG_PROPS_SWITCHON_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_SWITCHON_LABEL");
	    // The first switch-on entry pairs with StConstants.SWITCH_ON_MANU on both load and save;
	    // the second stands for every other value.
	    ANALOG_SWITCHON_COMBO1 = PilzResourceManager.instance().getResourceString("ANALOG_SWITCHON_COMBO1");
	    ANALOG_SWITCHON_COMBO2 = PilzResourceManager.instance().getResourceString("ANALOG_SWITCHON_COMBO2");
	    //Manual/User Switch-ON Delay Time
	    ANALOG_PROPS_MANU_SWITCHON_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_MANU_SWITCHON_LABEL");
	    ANALOG_PROPS_USER_SWITCHON_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_USER_SWITCHON_LABEL");

	    //Input
	    UNIT_ST_INPUT = PilzResourceManager.instance().getResourceString("UNIT_ST_INPUT");
	    //Over-/Under range
	    ANALOG_PROPS_OVERRANGE_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_OVERRANGE_LABEL");
	    ANALOG_PROPS_UNDERRANGE_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_UNDERRANGE_LABEL");
	    //Limit1/Limit2
	    ANALOG_PROPS_LIMIT1_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_LIMIT1_LABEL");
	    ANALOG_PROPS_LIMIT2_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_LIMIT2_LABEL");
	    //ADC
	    ANALOG_PROPS_ADC_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_ADC_LABEL");
	    //Filter Constant
	    ANALOG_PROPS_FILTERCONST_LABEL = PilzResourceManager.instance().getResourceString("ANALOG_PROPS_FILTERCONST_LABEL");
	    //Filter Constant Values
	    ANALOG_FILTER_CONSTANT_COMBO1 = PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO1");
	    ANALOG_FILTER_CONSTANT_COMBO2 = PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO2");
	    ANALOG_FILTER_CONSTANT_COMBO3 = PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO3");
	    ANALOG_FILTER_CONSTANT_COMBO4 = PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO4");
	    ANALOG_FILTER_CONSTANT_COMBO5 = PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO5");
	    // COMBO7 is read before COMBO6, the same order in which they are added to each filter
	    // combo.
	    ANALOG_FILTER_CONSTANT_COMBO7 = PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO7");
	    ANALOG_FILTER_CONSTANT_COMBO6 = PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO6");
	    ANALOG_FILTER_CONSTANT_COMBO8 = PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO8");
	    ANALOG_FILTER_CONSTANT_COMBO9 = PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO9");
	    ANALOG_FILTER_CONSTANT_COMBO10 = PilzResourceManager.instance().getResourceString("ANALOG_FILTER_CONSTANT_COMBO10");
	}


	/**
	 * Adds the operating mode entries of the given module to the combo.
	 */
	private void fillModeCombo(String modName, CCombo combo)
	{
		// Picks the operating-mode entries by exact module name; a name not listed leaves the
		// combo without entries. The entry texts must be keys of _modetable for saving to find the
		// matching enum.
		if (modName.equals("PSSu E S 2AI U")) {
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_1"));
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_2"));
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_3"));
		} else if (modName.equals("PSSu E S 4AI U")) {
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_4"));
		} else if (modName.equals("PSSu E S 2AI I se")) {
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
		}else if ((modName.equals("PSSu E S INC")) | (modName.equals("PSSu E S INC 24V se"))) {
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_12"));
		}else if (modName.equals("PSSu E S ABS SSI")) {
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_13"));
		}
		//---------- Temperature Inputs (RTD) ----------
		else if (modName.equals("PSSu E S 2AI RTD")) {
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_14"));
		
		//---------- Thermocouple connections (TC) ----------
		} else if (modName.equals("PSSu E S 2AI TC")) {
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_15"));
		}
	}

				
	/**
	 * Copies the widget state into the model and returns false at the first invalid field, after
	 * showing an error box and focusing and selecting that field; values already written for
	 * earlier fields and modules stay in the model. It uses the module order and device-ID tests
	 * of loadModuleSTData and one counter per list family.
	 */
	private boolean saveSTModuleData() {
		
		Io io = null;
		// One counter per widget family: outputs, generic inputs, 801/802 counters, RTD,
		// thermocouple and 800 modules each index their own lists.
		int analogOIndex = 0;
		int analogIIndex = 0;
		int analogIncIndex = 0;
		int analogRTDIndex = 0;
		int analogTCIndex = 0;
		int analogAbsIndex = 0;
		
		// Separate serial counters because 1824 and 1825 widgets live in separate lists.
		int analog232SerialIndex = 0;
		int analog485SerialIndex = 0;		
		
		int numInputs = 0;
		
		int circuitIndex = 0;
		int moduleIndex = 0;
		
		int inputModuleIndex = 0;
		// Indexes _enableDiagnosticsButtons; one step per diagnostics module.
		int diagnosticsIndex = 0;
		
		// Modules come from getSelectedUnit, the same source the head settings were loaded from.
		Module[] modules = TableTreeController.getSelectedUnit().getUnit().getModule();
			
		if (_multiSelect == false) {
			// _format is set only when the head rows were built. Any text other than the Intel
			// entry saves as Motorola.
			if (_format != null) {
				OutputFormatType format;
				if (_format.getText().equals(PilzResourceManager.instance().getResourceString("ANALOG_INTEL_COMBO")))
					format = OutputFormatType.INTEL;
				else
					format = OutputFormatType.MOTOROLA;						
				TableTreeController.getSelectedUnit().getUnit().getHeadModule().setOutputFormat(format);					
				
				OutputSequenceType sequence;
				String seq = _sequence.getText();
				// The three sequence texts map to SLOTORIENTED, RESERVED1 and, for anything else,
				// RESERVED2, mirroring the three-way choice made on load.
				if (seq.equals(PilzResourceManager.instance().getResourceString("ANALOG_SLOT_COMBO")))
					sequence = OutputSequenceType.SLOTORIENTED;
				else if (seq.equals(PilzResourceManager.instance().getResourceString("ANALOG_WORDSFIRST_COMBO")))
					sequence = OutputSequenceType.RESERVED1;
				else
					sequence = OutputSequenceType.RESERVED2;				
				TableTreeController.getSelectedUnit().getUnit().getHeadModule().setOutputSequence(sequence);
			}
			
										
			// Module 0's flag is saved only when its checkbox was created, that is on non-PROFINET
			// units outside multi-select.
			if (_lowVoltageDiagnosticsSuppressForSupplyModule != null)
				TableTreeController.getSelectedUnit().getUnit().getModule(0).setSuppressLowVoltageDiagnostics(_lowVoltageDiagnosticsSuppressForSupplyModule.getSelection());			
		}
		
		int lowVoltageDiagSuppressionIndex = 0;
		// Same module walk as loading; this skip test is the exact inverse of the one there.
		for (int i = 1; i < modules.length; ++i) {
			if (!_multiSelect || WorkspaceController.getInstance().getCurrentWorkspace().getModule(modules[i].getPosition()-1).isSelected()) {
				int deviceId = modules[i].getDeviceId();
				// FS modules compare the type to the literal "FS"; only device 0x0e00, which is
				// 3584, has a checkbox to read.
				if (modules[i].getType().equals("FS")) {
					if (deviceId == 0x0e00) {					
						io = modules[i].getModuleChoice().getIo();
						Button circuit = _circuitButtons.get(circuitIndex);
						io.getModuleSTConfig().setOpenCircuit(circuit.getSelection());
						circuitIndex++;
					}
				}
				else if ((modules[i].getDeviceId() == 0x801) | (modules[i].getDeviceId() == 0x800) | (modules[i].getDeviceId() == 0x802)) {
					// IDs 0x800 to 0x802 (2048 to 2050) take the next low-voltage checkbox; on
					// PROFINET units none were built, so nothing is read. A disposed checkbox is
					// skipped but still uses up its index.
					if (_lowVoltageDiagnosticsSuppression != null && _lowVoltageDiagnosticsSuppression.isEmpty() == false) {					
						Button button = _lowVoltageDiagnosticsSuppression.get(lowVoltageDiagSuppressionIndex++);
						if (!button.isDisposed())
							modules[i].setSuppressLowVoltageDiagnostics(button.getSelection());
					}
				}									
				else if (modules[i].getType().equals(ModuleType.ST.toString())
						&& modules[i].getModuleChoice().getIo().getType().getType() == 0) {
						// Type-0 ST modules, which covers both analog and serial modules, first
						// save their operating mode through _modetable.
						io = modules[i].getModuleChoice().getIo();
						//Operating Mode combo
						CCombo modMode = _modModeCombos.get(moduleIndex);
						modules[i].setSTModuleOperatingMode(_modetable.get(modMode.getText()));

						moduleIndex++;
						
						//outputs
						int numOutputs = 0;
						if (io.getOutput() != null) {
							numOutputs = io.getOutput().getNumOutputs();
							// Each output reads its widgets at analogOIndex, which counts outputs
							// across all modules, while j selects this module's parameter set.
							for (int j = 0; j < numOutputs; j++) {							
								//Mfg Offset
								Text manuOffset = _manuOffsetOutTexts.get(analogOIndex);
								// Offsets are checked as signed and gains as unsigned numbers,
								// then both for blanks; a value reaches Integer.parseInt only
								// after its checks pass.
								if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(manuOffset.getText())) {
									// Every failure follows the same pattern: an error box titled
									// with the main dialog title, focus and selection on the
									// field, then return false.
									MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
									msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUOFFSET"));
									msgDialog.setText(MainController.getDialogTitle());
									msgDialog.open();
									manuOffset.setFocus();
									manuOffset.selectAll();
									return false;
								}
								
								//Mfg Gain
								Text manuGain = _manuGainOutTexts.get(analogOIndex);
								if (!AnalogPropsController.getInstance().isValidAnalogUnsignedNumber(manuGain.getText())) {
									MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
									msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUGAIN"));
									msgDialog.setText(MainController.getDialogTitle());
									msgDialog.open();
									manuGain.setFocus();
									manuGain.selectAll();
									return false;
								}
													
								if (manuOffset.getText().trim().equals("")) {
									MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
									msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUOFFSET_BLANK"));
									msgDialog.setText(MainController.getDialogTitle());
									msgDialog.open();
									manuOffset.setFocus();
									manuOffset.selectAll();
									return false;
								}
	
								if (manuGain.getText().trim().equals("")) {
									MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
									msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUGAIN_BLANK"));
									msgDialog.setText(MainController.getDialogTitle());
									msgDialog.open();
									manuGain.setFocus();
									manuGain.selectAll();
									return false;
								}
									
								// Scaling flag, gain and offset are written together once both
								// fields have passed.
								Button manuCheck = _manuOutButtons.get(analogOIndex);
								io.getOutput().getOutputSTParams(j).setManufacturerScaling(manuCheck.getSelection());
								io.getOutput().getOutputSTParams(j).setManufacturerScalingGain(Integer.parseInt(manuGain.getText()));
								io.getOutput().getOutputSTParams(j).setManufacturerScalingOffset(Integer.parseInt(manuOffset.getText()));
	
								//User offset
								Text userOffset = _userOffsetOutTexts.get(analogOIndex);
								if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(userOffset.getText())) {
									MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
									msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USEROFFSET"));
									msgDialog.setText(MainController.getDialogTitle());
									msgDialog.open();
									userOffset.setFocus();
									userOffset.selectAll();
									return false;
								}
							
								//User Gain
								Text userGain = _userGainOutTexts.get(analogOIndex);
								if (!AnalogPropsController.getInstance().isValidAnalogUnsignedNumber(userGain.getText())) {
									MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
									msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USERGAIN"));
									msgDialog.setText(MainController.getDialogTitle());
									msgDialog.open();
									userGain.setFocus();
									userGain.selectAll();
									return false;
								}
										
								if (userOffset.getText().trim().equals("")) {
									MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
									msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USEROFFSET_BLANK"));
									msgDialog.setText(MainController.getDialogTitle());
									msgDialog.open();
									userOffset.setFocus();
									userOffset.selectAll();
									return false;
								}
	
								if (userGain.getText().trim().equals("")) {
									MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
									msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USERGAIN_BLANK"));
									msgDialog.setText(MainController.getDialogTitle());
									msgDialog.open();
									userGain.setFocus();
									userGain.selectAll();
									return false;
								}
															
								Button userCheck = _userOutButtons.get(analogOIndex);
								io.getOutput().getOutputSTParams(j).setUserScaling(userCheck.getSelection());
								io.getOutput().getOutputSTParams(j).setUserScalingOffset(Integer.parseInt(userOffset.getText()));
								io.getOutput().getOutputSTParams(j).setUserScalingGain(Integer.parseInt(userGain.getText()));
	
								//mfg Switch On Value
								Text manuSwitchOn = _manuSwitchOnOutTexts.get(analogOIndex);
								// Switch-on values are checked as signed numbers and stored right
								// after their own check.
								if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(manuSwitchOn.getText())) {
									MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
									msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUSWITCHON"));
									msgDialog.setText(MainController.getDialogTitle());
									msgDialog.open();
									manuSwitchOn.setFocus();
									manuSwitchOn.selectAll();
									return false;
								}
								io.getOutput().getOutputSTParams(j).setManufacturerSwitchOnValue(Integer.parseInt(manuSwitchOn.getText()));
	
								//user Switch On Value
								Text userSwitchOn = _userSwitchOnOutTexts.get(analogOIndex);
								if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(userSwitchOn.getText())) {
									MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
									msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USERSWITCHON"));
									msgDialog.setText(MainController.getDialogTitle());
									msgDialog.open();
									userSwitchOn.setFocus();
									userSwitchOn.selectAll();
									return false;
								}
								io.getOutput().getOutputSTParams(j).setUserSwitchOnValue(Integer.parseInt(userSwitchOn.getText()));
								
								//switch on
								CCombo switchOn = _switchOnOutCombos.get(analogOIndex);
								String switchOnName;
								// The manufacturer constant is stored only when the text equals
								// the first switch-on entry; any other text stores the user
								// constant.
								if (switchOn.getText().equals(PilzResourceManager.instance().getResourceString("ANALOG_SWITCHON_COMBO1"))){//mfg
									switchOnName = StConstants.SWITCH_ON_MANU;
								}
								else{
									switchOnName = StConstants.SWITCH_ON_USER;
								}
								io.getOutput().getOutputSTParams(j).setSwitchOn(switchOnName);																
								
								Button sign = _signOutButtons.get(analogOIndex);
								io.getOutput().getOutputSTParams(j).setSign(sign.getSelection());
	
								Button abs = _absoluteOutButtons.get(analogOIndex);
								io.getOutput().getOutputSTParams(j).setAbsoluteValue(abs.getSelection());
								
								Button adc = _dacOutButtons.get(analogOIndex);
								io.getOutput().getOutputSTParams(j).setDACRawValueOnly(adc.getSelection());
								
								// Advanced after all widgets of this output are read, staying in
								// step with the order in which outputs were built.
								analogOIndex++;

							}
						}

						numInputs = 0;
						if (io.getInput() != null) {
							inputModuleIndex++;
							// Devices 0x0320 to 0x0322 (800 to 802) use parameter set 0, creating
							// it when missing, to match the single input row built on load.
							if (deviceId == 0x0320 || deviceId == 0x0321 || deviceId == 0x0322) {
								InputSTParams iParams;
								if (io.getInput().getInputSTParamsCount() == 0) {
									iParams = new InputSTParams();
									modules[i].getModuleChoice().getIo().getInput().addInputSTParams(0,iParams);
								}
								else
									iParams = io.getInput().getInputSTParams(0);
									
								if (deviceId == 0x0320) {
									Text dataLenText = _absDataLenButtons.get(analogAbsIndex);
									int dataLen;
									try {
										// Data length must parse as a whole number from 0 to 32:
										// "40" fails the range test, while "abc" or an empty field
										// throws NumberFormatException and shows the whole-number
										// message.
										dataLen = new Integer(dataLenText.getText()).intValue();
										System.out.println("dataLen: " + dataLen);
										if ((dataLen < 0) || (dataLen > 32)) {
											MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
											msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_DATA_LEN"));
											msgDialog.setText(MainController.getDialogTitle());
											msgDialog.open();
											dataLenText.setFocus();
											dataLenText.selectAll();
											return false;
										}						
									}
									catch (NumberFormatException nfe) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_WHOLE_NUMBER_DATA_LEN"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										dataLenText.setFocus();
										dataLenText.selectAll();
										return false;
									}
									
									// The baud rate is stored as the combo's selection index, the
									// same number used as the key suffix when loading.
									iParams.setBaudRateInt(_absBaudRateButtons.get(analogAbsIndex).getSelectionIndex());
									
									Button binaryButton = _absGrayBinaryNumButtons.get(analogAbsIndex);
									iParams.setGrayBinaryNumbers(binaryButton.getSelection());									
									
									Button dataFrameButton = _absDataFrameFaultButtons.get(analogAbsIndex);
									iParams.setDataFrameFaultDetection(dataFrameButton.getSelection());

									iParams.setDataLength(dataLen);
									analogAbsIndex++;
								}
								else {
									// Devices 0x0321 and 0x0322 share the counter lists and are
									// read in the order they were built.
									Button counterButton = _incCounterModeButtons.get(analogIncIndex);
									iParams.setCounterMode(counterButton.getSelection());

									Button counterBlkButton = _incCounterBlkButtons.get(analogIncIndex);
									iParams.setCounterBlockLow(counterBlkButton.getSelection());

									iParams.setPeriodMeasuring(_incPeriodMeasureButtons.get(analogIncIndex).getSelectionIndex());									
									
									iParams.setQuadrupleEvaluation(_incQuadEvalButtons.get(analogIncIndex).getSelectionIndex());
	
									iParams.setStatusImport(_incStatusImpButtons.get(analogIncIndex).getSelectionIndex());

									analogIncIndex++;									
								}
							}																					
							else
								if (deviceId == 0x0303) {
									System.out.println("modules[" + i + "]: " + modules[i].getName() + " - " + modules[i].getSlot());
									// 0x0303 is 771; setTheRTDControls starts at analogRTDIndex,
									// and the counter then moves by two because two rows were
									// built per module.
									boolean ok = setTheRTDControls(modules[i].getModuleChoice().getIo(), analogRTDIndex);
									if (ok == false)
										return ok;
									else
										analogRTDIndex += 2;
								}
							else
								if (deviceId == 0x0304) {
									System.out.println("modules[" + i + "]: " + modules[i].getName() + " - " + modules[i].getSlot());
									// 0x0304 is 772, handled like the RTD case with its own
									// counter moved by two.
									boolean ok = setTheTCControls(modules[i].getModuleChoice().getIo(), analogTCIndex);
									if (ok == false)
										return ok;
									else
										analogTCIndex += 2;
								}
							else
								if ((modules[i].getDeviceId() == 0x720) | (modules[i].getDeviceId() == 0x721)) {
									System.out.println("modules[" + i + "]: " + modules[i].getName() + " - " + modules[i].getSlot());
									boolean ok = false;
									// 0x720 is 1824 and 0x721 is 1825; each ID advances only its
									// own counter.
									if (modules[i].getDeviceId() == 0x720) {
										ok = setTheSerialControls(modules[i].getModuleChoice().getIo(),analog232SerialIndex, modules[i].getDeviceId());
										analog232SerialIndex++;
									}
									else {
										ok = setTheSerialControls(modules[i].getModuleChoice().getIo(),analog485SerialIndex, modules[i].getDeviceId());										
										analog485SerialIndex++;
									}									
									if (ok == false)
										return ok;
									
								}									
							else {
								//inputs
								numInputs = io.getInput().getNumInputs();
								// Generic analog inputs: each channel reads its widgets at
								// analogIIndex, which counts generic input channels across
								// modules.
								for (int j = 0; j < numInputs; j++) {							
									//Mfg Offset
									Text manuOffset = _manuOffsetInpTexts.get(analogIIndex);
									if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(manuOffset.getText())) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUOFFSET"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										manuOffset.setFocus();
										manuOffset.selectAll();
										return false;
									}
									
									//Mfg Gain
									Text manuGain = _manuGainInpTexts.get(analogIIndex);
									if (!AnalogPropsController.getInstance().isValidAnalogUnsignedNumber(manuGain.getText())) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUGAIN"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										manuGain.setFocus();
										manuGain.selectAll();
										return false;
									}
														
									if (manuOffset.getText().trim().equals("")) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUOFFSET_BLANK"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										manuOffset.setFocus();
										manuOffset.selectAll();
										return false;
									}
		 
									if (manuGain.getText().trim().equals("")) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUGAIN_BLANK"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										manuGain.setFocus();
										manuGain.selectAll();
										return false;
									}
										
									// Scaling flag and values for input j are written only after
									// both fields passed all four checks.
									Button manuCheck = _manuInpButtons.get(analogIIndex);
									io.getInput().getInputSTParams(j).setManufacturerScaling(manuCheck.getSelection());
									io.getInput().getInputSTParams(j).setManufacturerScalingGain(Integer.parseInt(manuGain.getText()));
									io.getInput().getInputSTParams(j).setManufacturerScalingOffset(Integer.parseInt(manuOffset.getText()));
		
									//User offset
									Text userOffset = _userOffsetInpTexts.get(analogIIndex);
									if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(userOffset.getText())) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USEROFFSET"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										userOffset.setFocus();
										userOffset.selectAll();
										return false;
									}
								
									//User Gain
									Text userGain = _userGainInpTexts.get(analogIIndex);
									if (!AnalogPropsController.getInstance().isValidAnalogUnsignedNumber(userGain.getText())) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USERGAIN"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										userGain.setFocus();
										userGain.selectAll();
										return false;
									}
											
									if (userOffset.getText().trim().equals("")) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USEROFFSET_BLANK"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										userOffset.setFocus();
										userOffset.selectAll();
										return false;
									}
		 
									if (userGain.getText().trim().equals("")) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USERGAIN_BLANK"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										userGain.setFocus();
										userGain.selectAll();
										return false;
									}
																
									Button userCheck = _userInpButtons.get(analogIIndex);
									io.getInput().getInputSTParams(j).setUserScaling(userCheck.getSelection());
									io.getInput().getInputSTParams(j).setUserScalingOffset(Integer.parseInt(userOffset.getText()));
									io.getInput().getInputSTParams(j).setUserScalingGain(Integer.parseInt(userGain.getText()));
		
		
									//overrange
									Text overrange = _overrangeInpTexts.get(analogIIndex);
									// Over- and underrange use the range-specific signed check
									// rather than the plain signed one; both fields are checked
									// before either is stored.
									if (!AnalogPropsController.getInstance().isValidAnalogRangeSignedNumber(overrange.getText())) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_OVERRANGE"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										overrange.setFocus();
										overrange.selectAll();
										return false;
									}
									Text underrange = _underrangeInpTexts.get(analogIIndex);
									if (!AnalogPropsController.getInstance().isValidAnalogRangeSignedNumber(underrange.getText())) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_UNDERRANGE"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										underrange.setFocus();
										underrange.selectAll();
										return false;
									}
		
									if (overrange.getText().trim().equals("")) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_OVERRANGE_BLANK"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										overrange.setFocus();
										overrange.selectAll();
										return false;
									}
		 
									if (underrange.getText().trim().equals("")) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_UNDERRANGE_BLANK"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										underrange.setFocus();
										underrange.selectAll();
										return false;
									}
									
									Button overrangeCheck = _overrangeInpButtons.get(analogIIndex);
									io.getInput().getInputSTParams(j).setOverrangeProtection(overrangeCheck.getSelection());
									io.getInput().getInputSTParams(j).setOverrangeLimit(Integer.parseInt(overrange.getText()));
									io.getInput().getInputSTParams(j).setUnderrangeLimit(Integer.parseInt(underrange.getText()));
		
									//limit 1
									Text limit1 = _limit1InpTexts.get(analogIIndex);
									
									// Limit values are checked as signed numbers and stored with
									// their enable checkbox.
									if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(limit1.getText())) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_LIMIT1"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										limit1.setFocus();
										limit1.selectAll();
										return false;
									}
		
									Button limit1Check = _limit1InpButtons.get(analogIIndex);
									io.getInput().getInputSTParams(j).setLimitValue1Enabled(limit1Check.getSelection());
									io.getInput().getInputSTParams(j).setLimitValue1(Integer.parseInt(limit1.getText()));
		
									//limit 2
									Text limit2 = _limit2InpTexts.get(analogIIndex);
									if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(limit2.getText())) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_LIMIT2"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										limit2.setFocus();
										limit2.selectAll();
										return false;
									}
		
									Button limit2Check = _limit2InpButtons.get(analogIIndex);
									io.getInput().getInputSTParams(j).setLimitValue2Enabled(limit2Check.getSelection());
									io.getInput().getInputSTParams(j).setLimitValue2(Integer.parseInt(limit2.getText()));
		
									//ADC
									Text adc = _adcInpTexts.get(analogIIndex);
									// The ADC preset uses the same range check as over- and
									// underrange.
									if (!AnalogPropsController.getInstance().isValidAnalogRangeSignedNumber(adc.getText())) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_ADC"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										adc.setFocus();
										adc.selectAll();
										return false;
									}
									io.getInput().getInputSTParams(j).setADCHardwarePreset(Integer.parseInt(adc.getText()));
		
									// 0x0301 is 769, the device whose filter widgets are hidden
									// placeholders; its stored filter settings are left unchanged.
									if (deviceId != 0x0301) {
										Button filter = _filterInpButtons.get(analogIIndex);
										io.getInput().getInputSTParams(j).setFilter(filter.getSelection());
										
										
										CCombo filterConst = _filterConstInpCombos.get(analogIIndex);
										// The filter constant is stored by looking up the selected
										// text in _filterTable.
										io.getInput().getInputSTParams(j).setFilterConstant(_filterTable.get(filterConst.getText()));
										
									}
									
									Button sign = _signInpButtons.get(analogIIndex);
									io.getInput().getInputSTParams(j).setSign(sign.getSelection());
		
									Button adcRaw = _adcRawInpButtons.get(analogIIndex);
									io.getInput().getInputSTParams(j).setADCRawValueOnly(adcRaw.getSelection());
									
									analogIIndex++;
		
								}							
							}
						}				
				}	
				else if (modules[i].getDeviceId() == 0x410 || modules[i].getDeviceId() == 0x411 || modules[i].getDeviceId() == 0xa) {
					// 0x410, 0x411 and 0xa are 1040, 1041 and 10. Outputs 0 and 1 are always read,
					// 2 and 3 only for the five-option devices, and temperature from the last
					// element, so for 1040 buttons[2] is the temperature box.
					Button[] buttons = _enableDiagnosticsButtons.get(diagnosticsIndex);
					io = modules[i].getModuleChoice().getIo();
					io.getModuleSTConfig().setEnabledDiagnosticsOutput0(buttons[0].getSelection());
					io.getModuleSTConfig().setEnabledDiagnosticsOutput1(buttons[1].getSelection());
					if (modules[i].getDeviceId() != 0x410) {
						io.getModuleSTConfig().setEnabledDiagnosticsOutput2(buttons[2].getSelection());
						io.getModuleSTConfig().setEnabledDiagnosticsOutput3(buttons[3].getSelection());
					}
					io.getModuleSTConfig().setTemperatureMonitoring(buttons[buttons.length - 1].getSelection());
					diagnosticsIndex++;
				}					
			}
		}
		// Reached only when every field of every handled module passed.
		return true;
	}


	/**
	 * Get the RTD or TC temperature config parameters for each input
	 * 
	 * @param _module	Current module being viewed
	 * @param isTemp	True = RTD, False = TC
	 */
	private void getTheTempControls(Module _module, boolean isTemp) {
		
		// Builds exactly two input row groups under main when the module has inputs, whatever
		// getNumInputs reports, and advances _inputIndex by two; saving moves the RTD and TC
		// counters by two per module to match.
		String clamp = null;

		Io io = _module.getModuleChoice().getIo();
		// A missing ST configuration is created and attached; nothing else is read from it here.
		if (io != null) {
			if (io.getModuleSTConfig() != null) {
				io.getModuleSTConfig();
			} else {
				ModuleSTConfig config = new ModuleSTConfig();
				io.setModuleSTConfig(config);
			}

			Input inp = io.getInput();

			if (inp != null) {
				for (int i = 0; i < 2; i++) {
					InputSTParams iParams;

					// Either get existing i/c parameters or create a new one for UI
					if (io.getInput().getInputSTParamsCount() >= i+1) {
						iParams = io.getInput().getInputSTParams(i);
					} else {
						iParams = new InputSTParams();
						_module.getModuleChoice().getIo().getInput()
								.addInputSTParams(i, iParams);
					}

					// Get controls for RTD module
					if (isTemp) {
						// RTD inputs list four terminals per clamp label, thermocouple inputs two.
						switch (i) {
						case 0:
							clamp = "11, 12, 21, 22";
							break;
						case 1:
							clamp = "14, 15, 24, 25";
							break;
						default:
							break;
						}

						// item is the input row; every helper below attaches under it, since
						// addTextboxButton and addDropDownButton always use item.
						item = new TreeItem(main, SWT.NONE);
						item.setText(new String[] {
								PilzResourceManager
										.instance()
										.getResourceString(
												"UNIT_ST_INPUT") + _inputIndex + " (" + clamp + ")",
								"" });

						this._rtdManuScalingButtons
								.add(addCheckboxButton(
										"ANALOG_PROPS_TEMP_MANU_SCALING_BUTTON",
										iParams.getManufacturerScaling(), null));

						this._rtdManuScalingOffsetButtons
								.add(addTextboxButton(
										"ANALOG_PROPS_TEMP_MANU_OFFSET_LABEL",
										iParams.getManufacturerScalingOffset()));

						// The RTD gain comes from the RTD-specific getter and uses the SIGNED
						// label key, matching the signed check in setTheRTDControls.
						this._rtdManuScalingGainButtons
								.add(addTextboxButton(
										"ANALOG_PROPS_TEMP_MANU_GAIN_SIGNED_LABEL",
										iParams.getManufacturerScalingGainRTD()));

						this._rtdUserScalingButtons
								.add(addCheckboxButton(
										"ANALOG_PROPS_TEMP_USER_SCALING_BUTTON",
										iParams.getUserScaling(), null));

						this._rtdUserScalingOffsetButtons
								.add(addTextboxButton(
										"ANALOG_PROPS_TEMP_USER_OFFSET_LABEL",
										iParams.getUserScalingOffset()));

						this._rtdUserScalingGainButtons
								.add(addTextboxButton(
										"ANALOG_PROPS_TEMP_USER_GAIN_LABEL",
										iParams.getUserScalingGain()));

						this._rtdSignPresentationButtons
								.add(addCheckboxButton(
										"ANALOG_PROPS_TEMP_SIGN_PRESENTATION",
										iParams.getSignPresentation(), null));

						// Shows the entry keyed by the stored integer among eight entries;
						// setTheRTDControls remaps the selection index before storing.
						this._rtdFilterCharacteristicButtons
								.add(addDropDownButton(
										"ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC",
										"ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC_COMBO_",
										8, iParams.getFilterConstantInt()));

						this._rtdMonitoringRangeButtons
								.add(addCheckboxButton(
										"ANALOG_PROPS_TEMP_RANGE_MONITORING",
										iParams.getRangeMonitoring(), null));

						// Metering range, connection type and ADC raw value are dropdowns keyed by
						// their stored indices, with 8, 3 and 3 entries.
						this._rtdMeteringRangeButtons
								.add(addDropDownButton(
										"ANALOG_PROPS_TEMP_METERING_RANGE",
										"ANALOG_PROPS_TEMP_METERING_RANGE_COMBO_",
										8, iParams.getMeteringRange()));

						this._rtdConnectionTypeButtons
								.add(addDropDownButton(
										"ANALOG_PROPS_TEMP_CONNECTION_TYPE",
										"ANALOG_PROPS_TEMP_CONNECTION_TYPE_COMBO_",
										3, iParams.getConnectionType()));

						this._rtdADCRawValueButtons
								.add(addDropDownButton(
										"ANALOG_PROPS_TEMP_ADC_RAW_VALUE",
										"ANALOG_PROPS_TEMP_ADC_RAW_VALUE_COMBO_",
										3, iParams.getADCRawValue()));

						// The offset register field is filled from the 2-wire offset value and
						// saved back to it.
						this._rtdOffsetRegisterButtons
								.add(addTextboxButton(
										"ANALOG_PROPS_TEMP_OFFSET_REGISTER",
										iParams.getOffsetRegister2Wire()));
					}
					// ... or for TC module
					else {
						switch (i) {
						case 0:
							clamp = "11, 21";
							break;
						case 1:
							clamp = "14, 24";
							break;
						default:
							break;
						}

						item = new TreeItem(main, SWT.NONE);
						item.setText(new String[] {
								PilzResourceManager
										.instance()
										.getResourceString(
												"UNIT_ST_INPUT") + _inputIndex + " (" + clamp + ")",
								"" });

						this._tcManuScalingButtons
								.add(addCheckboxButton(
										"ANALOG_PROPS_TEMP_MANU_SCALING_BUTTON",
										iParams.getManufacturerScaling(), null));

						this._tcManuScalingOffsetButtons
								.add(addTextboxButton(
										"ANALOG_PROPS_TEMP_MANU_OFFSET_LABEL",
										iParams.getManufacturerScalingOffset()));

						// Thermocouple inputs also read the RTD gain getter; setTheTCControls
						// writes it back through the RTD setter.
						this._tcManuScalingGainButtons
								.add(addTextboxButton(
										"ANALOG_PROPS_TEMP_MANU_GAIN_LABEL",
										iParams.getManufacturerScalingGainRTD()));

						this._tcUserScalingButtons
								.add(addCheckboxButton(
										"ANALOG_PROPS_TEMP_USER_SCALING_BUTTON",
										iParams.getUserScaling(), null));

						this._tcUserScalingOffsetButtons
								.add(addTextboxButton(
										"ANALOG_PROPS_TEMP_USER_OFFSET_LABEL",
										iParams.getUserScalingOffset()));

						this._tcUserScalingGainButtons
								.add(addTextboxButton(
										"ANALOG_PROPS_TEMP_USER_GAIN_LABEL",
										iParams.getUserScalingGain()));

						this._tcSignPresentationButtons
								.add(addCheckboxButton(
										"ANALOG_PROPS_TEMP_SIGN_PRESENTATION",
										iParams.getSignPresentation(), null));

						this._tcMonitoringRangeButtons
								.add(addCheckboxButton(
										"ANALOG_PROPS_TEMP_RANGE_MONITORING",
										iParams.getRangeMonitoring(), null));
						
						// When reference temperature measuring is stored as on, the filter combo
						// takes its eight texts from the WITH_REFERENCE_TEMP_MEASUREMENT key
						// family instead.
						String filterMap =  "ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC_COMBO_";
						if (iParams.getReferenceTempMeasuring()) filterMap = "ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC_WITH_REFERENCE_TEMP_MEASUREMENT_COMBO_";
			
						
						CCombo filterCharacteristic = addDropDownButton(
										"ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC",
										filterMap,
										8, iParams.getFilterConstantInt());
						this._tcFilterCharacteristicButtons
								.add(filterCharacteristic);
						// The thermocouple metering range offers 11 entries keyed by the stored TC
						// range.
						CCombo measuringRange = addDropDownButton(
										"ANALOG_PROPS_TEMP_METERING_RANGE",
										"ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_",
										11, iParams.getMeteringRangeTC());

						this._tcMeteringRangeButtons
								.add(measuringRange);

						this._tcWireBreakDetectionButtons
								.add(addCheckboxButton(
										"ANALOG_PROPS_TEMP_WIRE_BREAK_BUTTON",
										iParams.getWireBreakDetection(), null));

						Button referenceTempMeasurement = addCheckboxButton(
										"ANALOG_PROPS_TEMP_REFERENCE_TEMP_BUTTON",
										iParams.getReferenceTempMeasuring(), null);
						// The reference checkbox's listener receives the filter combo; the range
						// combo's listener below receives both the checkbox and the filter combo.
						referenceTempMeasurement.addSelectionListener(new TCReferenceTempMeasurementSelectionListener((filterCharacteristic)));

						this._tcReferenceTempButtons
								.add(referenceTempMeasurement);

						measuringRange.addSelectionListener(new TCMeasuringRangeSelectionListener(referenceTempMeasurement,filterCharacteristic));
						// The starting state disables reference measurement for ranges 8, 9 and 10
						// by comparing the shown text; a stored range 9 disables and unchecks the
						// box, while range 2 leaves it enabled with its stored state.
						String range = measuringRange.getText();
						boolean enableReferenceTemperature = true;
						if (range.equals(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_8"))) {
							enableReferenceTemperature = false;
						}
						else if (range.equals(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_9"))) {
							enableReferenceTemperature = false;
						}
						else if (range.equals(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_10"))) {
							enableReferenceTemperature = false;
						}

						referenceTempMeasurement.setEnabled(enableReferenceTemperature);

						// Only a disabled box is forced off; an enabled one keeps its stored
						// selection.
						if (!enableReferenceTemperature)
						referenceTempMeasurement.setSelection(enableReferenceTemperature);

					}

					// Advanced once per input row, so twice per module.
					_inputIndex++;

				}
			}
		}
	}


	/**
	 * Retrieves and validates the RTD specific fields for the ST Page.
	 * 
	 * boolean--Set based on validations - false if any checks fail
	 * return -- As soon as a validation check fails don't check the rest
	 * 
	 * @param io				I/O of the module whose input parameters are set
	 * @param interfaceIndex	index of the controls belonging to the first input
	 * @return false if any validation check fails
	 */
	private boolean setTheRTDControls(Io io, int interfaceIndex) {
	
		// interfaceIndex is a local copy that moves one list entry per channel; the caller
		// advances its own counter separately.
		int numInputs = io.getInput().getNumInputs();
	
		for (int j = 0; j < numInputs; j++) {
	
			// Manufacturer Offset
			Text manuOffset = _rtdManuScalingOffsetButtons
					.get(interfaceIndex);
			if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(
					manuOffset.getText())) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_MANUOFFSET"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
	
				manuOffset.setFocus();
				manuOffset.selectAll();
				return false;
			}
	
			// Manufacturer Gain
			Text manuGain = _rtdManuScalingGainButtons.get(interfaceIndex);
			// Offset and gain must be blank together or filled together: a blank offset with a
			// gain set reports the offset, a blank gain with an offset set reports the gain.
			if (manuOffset.getText().trim().equals("")
					&& !manuGain.getText().trim().equals("")) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager
						.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_MANUOFFSET_BLANK"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
	
				manuOffset.setFocus();
				manuOffset.selectAll();
				return false;
			}
			if (manuGain.getText().trim().equals("")
					&& !manuOffset.getText().trim().equals("")) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager
						.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_MANUGAIN_BLANK"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
	
				manuGain.setFocus();
				manuGain.selectAll();
				return false;
			}
			// The RTD gain is checked as a signed number and has its own RTD message.
			if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(
					manuGain.getText())) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager
						.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_MANUGAIN_RTD"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
	
				manuGain.setFocus();
				manuGain.selectAll();
				return false;
			}
	
			// Manufacturer Scaling
			Button manuCheck = _rtdManuScalingButtons.get(interfaceIndex);
			// Scaling flag, RTD gain and offset are written into parameter set j.
			io.getInput().getInputSTParams(j)
					.setManufacturerScaling(manuCheck.getSelection());
			io.getInput().getInputSTParams(j)
					.setManufacturerScalingGainRTD(Integer.parseInt(manuGain.getText()));
			io.getInput().getInputSTParams(j)
					.setManufacturerScalingOffset(Integer.parseInt(manuOffset.getText()));
	
			// User Offset
			Text userOffset = _rtdUserScalingOffsetButtons
					.get(interfaceIndex);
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
	
			// User Gain
			Text userGain = _rtdUserScalingGainButtons.get(interfaceIndex);
			// User offset and gain must each be non-blank, and the gain must then pass the signed
			// check.
			if (userOffset.getText().trim().equals("")) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager
						.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_USEROFFSET_BLANK"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
	
				userOffset.setFocus();
				userOffset.selectAll();
				return false;
			}
			if (userGain.getText().trim().equals("")) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager
						.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_USERGAIN_BLANK"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
	
				userGain.setFocus();
				userGain.selectAll();
				return false;
			}
			if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(
					userGain.getText())) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager
						.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_USERGAIN_RTD"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
	
				userGain.setFocus();
				userGain.selectAll();
				return false;
			}
	
			// User Scaling
			Button userCheck = _rtdUserScalingButtons.get(interfaceIndex);
			// Range monitoring is stored together with the user scaling values.
			Button rangeMonitoring = _rtdMonitoringRangeButtons
					.get(interfaceIndex);
			io.getInput().getInputSTParams(j)
					.setUserScaling(userCheck.getSelection());
			io.getInput().getInputSTParams(j)
					.setUserScalingOffset(Integer.parseInt(userOffset.getText()));
			io.getInput().getInputSTParams(j)
					.setUserScalingGain(Integer.parseInt(userGain.getText()));
			io.getInput().getInputSTParams(j)
					.setRangeMonitoring(rangeMonitoring.getSelection());
	
			// Offset Register
			Text offsetReg = _rtdOffsetRegisterButtons.get(interfaceIndex);
			// The offset register must be non-blank and pass the unsigned check before anything
			// from it is stored.
			if (offsetReg.getText().trim().equals("")) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager
						.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_OFFSET_WIRE_BLANK"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
	
				offsetReg.setFocus();
				offsetReg.selectAll();
				return false;
			}
			if (!AnalogPropsController.getInstance().isValidAnalogUnsignedNumber(
					offsetReg.getText())) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager
						.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_OFFSET_WIRE"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
	
				offsetReg.setFocus();
				offsetReg.selectAll();
				return false;
			}
	
			// Combo fields
			CCombo meterrange = _rtdMeteringRangeButtons
					.get(interfaceIndex);
			CCombo connType = _rtdConnectionTypeButtons.get(interfaceIndex);
			CCombo adc = _rtdADCRawValueButtons.get(interfaceIndex);
	
			// Metering range, connection type and ADC raw value are stored as selection indices,
			// the same numbers used as key suffixes on load.
			io.getInput().getInputSTParams(j)
					.setMeteringRange(meterrange.getSelectionIndex());
			io.getInput().getInputSTParams(j)
					.setConnectionType(connType.getSelectionIndex());
			io.getInput().getInputSTParams(j)
					.setADCRawValue(adc.getSelectionIndex());
			io.getInput()
					.getInputSTParams(j)
					.setOffsetRegister2Wire(
							Integer.parseInt(offsetReg.getText()));
	
			// Filter Characteristic - Remap stored value before saving!
			CCombo filterChar = _rtdFilterCharacteristicButtons
					.get(interfaceIndex);
			// Selection indices are remapped before storing: 3 becomes 4 and 4 becomes 7, while
			// other indices such as 0 to 2 and 5 to 7 are stored unchanged. Picking the fifth
			// entry (index 4) stores 7.
			int fc = filterChar.getSelectionIndex();
	
			if (fc == 3) {
				fc = 4;
			} else if (fc == 4) {
				fc = 7;
			}
	
			io.getInput().getInputSTParams(j).setFilterConstantInt(fc);
	
			Button sign = _rtdSignPresentationButtons
					.get(interfaceIndex);
			io.getInput().getInputSTParams(j)
					.setSignPresentation(sign.getSelection());
	
			interfaceIndex++;
		}
		return true;
	}


    /**
     * Set the input params for an RS232 or RS485 serial channel
     * @param io current Io object
     * @param inputIndex index
     * @param deviceID device id of the serial module (1824 for RS232, 1825 for RS485)
     * @return false if invalid input
     */
    private boolean setTheSerialControls(Io io, int inputIndex, int deviceID) {
        // inputIndex is never advanced inside the loop, so every channel j receives the values of
        // the one widget set built for this module.
        int numInputs = io.getInput().getNumInputs();
        // for serial inputs, all the params have the same values, so set them all
        for (int j=0; j < numInputs; j++) {
            InputSTParams param = io.getInput().getInputSTParams(j);

            // Get the Rx Buffer Threshold
            String thresholdstr = "";
            // The threshold text comes from the list matching deviceID; any other ID leaves the
            // empty string and so shows the invalid-threshold message.
            if(deviceID == 1824) {
                thresholdstr = _serial232RxBufferThreshold.get(inputIndex).getText();
            }
            else if(deviceID == 1825) {
                thresholdstr = _serial485RxBufferThreshold.get(inputIndex).getText();
            }

            // Only thresholds from 0 to 1023 are accepted.
            boolean displayInvalidMessage = false;           
            // Blank text, text that does not parse, and values outside 0 to 1023 all show the
            // message: "512" is stored, "1024" and "-1" are rejected, and "12a" fails parsing.
            if (thresholdstr.trim().length() == 0) {
                displayInvalidMessage = true;
            }
            else {
                int threshold = 0;
                try {
                    threshold = Integer.parseInt(thresholdstr);
                }
                catch (Exception e) {
                    // Bad token
                    displayInvalidMessage = true;
                }
                if (!displayInvalidMessage) {
                    if (threshold < 0 || threshold > 1023){
                        displayInvalidMessage = true;
                    }
                    else {
                        // The threshold is written only when valid; on failure the method returns
                        // before any other setting of this channel is written.
                        param.setRxBufferThreshold(threshold);
                    }
                }                
            }

            if (displayInvalidMessage) {
                MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_SERIAL_RXBUFFER_THRESHOLD"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();

                if(deviceID == 1824) {
                    _serial232RxBufferThreshold.get(inputIndex).setFocus();
                    _serial232RxBufferThreshold.get(inputIndex).selectAll();
                }
                else if(deviceID == 1825) {
                    _serial485RxBufferThreshold.get(inputIndex).setFocus();
                    _serial485RxBufferThreshold.get(inputIndex).selectAll();
                }

                return false;
            }


            // Get the Transmission Rate
            int index = 0;
            // Rate, data frame and stop bits are stored as selection indices; with an ID other
            // than 1824 or 1825 each stays 0.
            if(deviceID == 1824) {
                index = _serial232TransmissionRate.get(inputIndex).getSelectionIndex();
            }
            else if(deviceID == 1825) {
                index = _serial485TransmissionRate.get(inputIndex).getSelectionIndex();
            }
            param.setTransmissionRate(index);
            // Get the Data Frame
            index = 0;
            if(deviceID == 1824) {
                index = _serial232DataFrame.get(inputIndex).getSelectionIndex();
            }
            else if(deviceID == 1825) {
                index = _serial485DataFrame.get(inputIndex).getSelectionIndex();
            }
            param.setDataFrame(index);
            // Get the Number of Stop Bits
            index = 0;
            if(deviceID == 1824) {
                index = _serial232StopBits.get(inputIndex).getSelectionIndex();
            }
            else if(deviceID == 1825) {
                index = _serial485StopBits.get(inputIndex).getSelectionIndex();
            }
            param.setStopBits(index);

            // Get the continuous sending setting
            boolean bool = false;
            // The three flags default to false for an unexpected device ID, like the indices
            // above.
            if(deviceID == 1824) {
                bool = _serial232ContinuousSending.get(inputIndex).getSelection();
            }
            else if(deviceID == 1825) {
                bool = _serial485ContinuousSending.get(inputIndex).getSelection();
            }
            param.setContinuousSending(bool);

            // Get the Tx Flow Control - Xon/Xoff
            bool = false;
            if(deviceID == 1824) {
                bool = _serial232TxXonXOff.get(inputIndex).getSelection();
            }
            else if(deviceID == 1825) {
                bool = _serial485TxXonXOff.get(inputIndex).getSelection();
            }
            param.setTxXonXoff(bool);

            // Get the Rx Flow Control - Xon/Xoff
            bool = false;
            if(deviceID == 1824) {
                bool = _serial232RxXonXOff.get(inputIndex).getSelection();
            }
            else if(deviceID == 1825) {
                bool = _serial485RxXonXOff.get(inputIndex).getSelection();
            }
            param.setRxXonXoff(bool);

            // only applies to RS232
            if(deviceID == 1824) {
                param.setRTSCTSenabled(_serial232RTSandCTSenabled.get(inputIndex).getSelection());
            }
            // only applies to RS485
            if(deviceID == 1825) {
                param.setDuplex(_serial485Duplex.get(inputIndex).getSelectionIndex());
            }
        }
        return true;
    }



    /**
     * Set the input params for the TC Module or TC Channel
     * @param io current Io object
     * @param inputIndex index
     * @return false if invalid input
     */
    private boolean setTheTCControls(Io io, int inputIndex) {
        // Works like setTheRTDControls over the thermocouple lists: inputIndex is a local copy
        // moving one entry per channel, and the caller adds two per module.
        int numInputs = io.getInput().getNumInputs();
        for (int j=0; j < numInputs; j++) {

            Text manuOffset = _tcManuScalingOffsetButtons.get(inputIndex);
            if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(manuOffset.getText())){
                // Invalid Manuscaling Offset
                MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUOFFSET"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
                manuOffset.setFocus();
                manuOffset.selectAll();
                return false;
            }

            Text manuGain = _tcManuScalingGainButtons.get(inputIndex);

            // If the manuscaling offset is blank the manuscaling gain must not have a value (its OK if they're both blank)
            if (manuOffset.getText().trim().equals("") && !manuGain.getText().trim().equals("")) {
                // Invalid ManuScaling Offset
                MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUOFFSET_BLANK"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
                manuOffset.setFocus();
                manuOffset.selectAll();
                return false;
            }

            // If the manuscaling gain is blank the manuscaling offset must not have a value (its OK if they're both blank)
            if (manuGain.getText().trim().equals("") && !manuOffset.getText().trim().equals("")) {
                // Invalid ManuScaling Gain
                MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUGAIN_BLANK"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
                manuGain.setFocus();
                manuGain.selectAll();
                return false;
            }

            // Unlike the RTD path, the manufacturer gain here is checked as unsigned, then stored
            // through the RTD gain setter.
            if (!AnalogPropsController.getInstance().isValidAnalogUnsignedNumber(manuGain.getText())){
                // Invalid ManuScaling Gain
                MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUGAIN"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
                manuGain.setFocus();
                manuGain.selectAll();
                return false;
            }

            Button manuCheck   = _tcManuScalingButtons.get(inputIndex);
            io.getInput().getInputSTParams(j).setManufacturerScaling(manuCheck.getSelection());
            io.getInput().getInputSTParams(j).setManufacturerScalingGainRTD(Integer.parseInt(manuGain.getText()));
            io.getInput().getInputSTParams(j).setManufacturerScalingOffset(Integer.parseInt(manuOffset.getText()));


            Text userOffset    = _tcUserScalingOffsetButtons.get(inputIndex);
            if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(userOffset.getText())) {
                // Invalid UserScaling Offset
                MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USEROFFSET"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
                userOffset.setFocus();
                userOffset.selectAll();
                return false;
            }

            Text userGain      = _tcUserScalingGainButtons.get(inputIndex);

            // The userscaling offset must not be blank
            if (userOffset.getText().trim().equals("")) {
                MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USEROFFSET_BLANK"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
                userOffset.setFocus();
                userOffset.selectAll();
                return false;
            }

            // The userscaling gain must not be blank
            if (userGain.getText().trim().equals("")){
                MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USERGAIN_BLANK"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
                userGain.setFocus();
                userGain.selectAll();
                return false;
            }

            // The user gain must be non-blank and pass the unsigned check.
            if (!AnalogPropsController.getInstance().isValidAnalogUnsignedNumber(userGain.getText())) {
                // Invalid UserScaling Gain
                MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USERGAIN"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
                userGain.setFocus();
                userGain.selectAll();
                return false;
            }

            Button userCheck   = _tcUserScalingButtons.get(inputIndex);
            Button rangeMonitoring  = _tcMonitoringRangeButtons.get(inputIndex);

            io.getInput().getInputSTParams(j).setUserScaling(userCheck.getSelection());
            io.getInput().getInputSTParams(j).setUserScalingOffset(Integer.parseInt(userOffset.getText()));
            io.getInput().getInputSTParams(j).setUserScalingGain(Integer.parseInt(userGain.getText()));
            io.getInput().getInputSTParams(j).setRangeMonitoring(rangeMonitoring.getSelection());

            CCombo meterrange = _tcMeteringRangeButtons.get(inputIndex);

            // The thermocouple range is stored as the selection index through its own TC setter.
            io.getInput().getInputSTParams(j).setMeteringRangeTC(meterrange.getSelectionIndex());

            Button refTemp = _tcReferenceTempButtons.get(inputIndex);

            io.getInput().getInputSTParams(j).setReferenceTempMeasuring(refTemp.getSelection());

            CCombo filterChar = _tcFilterCharacteristicButtons.get(inputIndex);
            int fc = filterChar.getSelectionIndex();
            // The filter selection index is converted by ModuleAnalogST.getTCFilterConstantInt
            // before storing, so the stored number can differ from the index.
            io.getInput().getInputSTParams(j).setFilterConstantInt(ModuleAnalogST.getTCFilterConstantInt(fc));

            Button sign = _tcSignPresentationButtons.get(inputIndex);

            io.getInput().getInputSTParams(j).setSignPresentation(sign.getSelection());

            Button wireBreakDetection = _tcWireBreakDetectionButtons.get(inputIndex);

            // Wire-break detection is the last thermocouple setting; inputIndex then moves to the
            // next channel's widgets.
            io.getInput().getInputSTParams(j).setWireBreakDetection(wireBreakDetection.getSelection());

            inputIndex++;
        }
        return true;
    }



    /**
     * Process actions for the Reset Parameters button
     */
    private void processResetParametersAction() {
        // Writes defaults straight into the model and then rebuilds the tree from it; the changes
        // stay in the model even if the dialog is then cancelled.
        Unit unit = TableTreeController.getCurrentUnit();
        Module[] modules = unit.getModule();

        // Head format and module 0's suppression flag are reset only outside multi-select mode,
        // where those rows exist.
        if (!_multiSelect) {
            // reset the head output format
            unit.getHeadModule().setOutputFormat(OutputFormatType.INTEL);

            // reset the low voltage diagnostics of the first module
            unit.getModule(0).setSuppressLowVoltageDiagnostics(false);
        }

        int numModules = modules.length;
        for (int i=1; i < numModules; i++) {

            // Same selection test as loading and saving.
            if (!_multiSelect || (WorkspaceController.getInstance().getCurrentWorkspace().getModule(modules[i].getPosition()-1).isSelected())) {
                Module m = modules[i];
                Io io = m.getModuleChoice().getIo();

                // Analog I/O, compared by the IoType name, gets its default operating mode; then
                // its output parameter sets are replaced when it has outputs, otherwise its input
                // parameter sets.
                if ((io!=null) && (io.getType().toString().equals(IoType.ANALOG.toString()))) {

                    m.setSTModuleOperatingMode(OperatingModeType.valueOf(m.getDefaultSTModuleOperatingMode()));

                    Output out= io.getOutput();

                    if (out != null) {
                        int numOutSt = out.getOutputSTParamsCount();
                        // Only existing slots are replaced, so the count of parameter sets stays
                        // the same.
                        for (int j=0; j<numOutSt; j++) {
                            // Reset the output ST settings
                            out.setOutputSTParams(j, new OutputSTParams());
                        }
                    }
                    else {
                        Input in = io.getInput();
                        int numInSt = in.getInputSTParamsCount();
                        for (int j=0; j<numInSt; j++) {
                            // Reset the input ST settings
                            in.setInputSTParams(j, new InputSTParams());
                        }
                    }
                }
                else if (m.getDeviceId() == 3584){
                    // Device 3584 clears its open-circuit flag.
                    io.getModuleSTConfig().setOpenCircuit(false);

                }
                else if ((m.getDeviceId() == 2049) |
                         (m.getDeviceId() == 2048) |
                         (m.getDeviceId() == 2050)){
                    // Devices 2048 to 2050 clear their low-voltage suppression flag.
                    m.setSuppressLowVoltageDiagnostics(false);
                }
                else if (m.getDeviceId() == 1040 ||
                         m.getDeviceId() == 10 || m.getDeviceId() == 1041){

                     // Diagnostic devices go back to all options on, outputs 2 and 3 only for the
                     // five-option devices 10 and 1041.
                     io.getModuleSTConfig().setTemperatureMonitoring(true);
                     io.getModuleSTConfig().setEnabledDiagnosticsOutput0(true);
                     io.getModuleSTConfig().setEnabledDiagnosticsOutput1(true);

                     if (m.getDeviceId() != 1040) {
                         io.getModuleSTConfig().setEnabledDiagnosticsOutput2(true);
                         io.getModuleSTConfig().setEnabledDiagnosticsOutput3(true);
                     }

                }
            }
        }

        // A wait cursor covers the rebuild and is disposed once the normal cursor is restored.
        _cursor = new Cursor(getShell().getDisplay(), SWT.CURSOR_WAIT);
        getShell().setCursor(_cursor);

        // clearTree disposes the widgets by walking the lists, so it must run before clearAll
        // empties them; loadModuleSTData then refills the lists from the reset model.
        clearTree();        
        clearAll();
        loadModuleSTData();

        getShell().setCursor(null);
        _cursor.dispose();
    }

	
	
	/**
	 * The buttons are cleared 
	 */
	private void clearTree()
	{
		// removeAll drops the rows, but the editor widgets are children of the tree, not of the
		// rows, so each is disposed through its list below.
		_tree.removeAll();
		// Special dropdowns
		if(_format != null)
			_format.dispose();
		if(_sequence != null)
			_sequence.dispose();
		// For input circuit
		clearCCombo(_modModeCombos);
		clearCCombo(_filterConstInpCombos);
		clearCCombo(_userStepInpCombos);
		clearText(_manuOffsetInpTexts);
		clearText(_manuGainInpTexts);
		clearText(_overrangeInpTexts);
		clearText(_underrangeInpTexts);
		clearText(_adcInpTexts);
		clearText(_userOffsetInpTexts);
		clearText(_userGainInpTexts);
		clearText(_limit1InpTexts);
		clearText(_limit2InpTexts);
		clearButton(_filterInpButtons);
		clearButton(_signInpButtons);
		clearButton(_adcRawInpButtons);
		// For output circuit
		clearCCombo(_switchOnOutCombos);
		clearCCombo(_userStepOutCombos);
		clearText(_manuOffsetOutTexts);
		clearText(_manuGainOutTexts);
		clearText(_userOffsetOutTexts);
		clearText(_userGainOutTexts);
		clearText(_manuSwitchOnOutTexts);
		clearText(_userSwitchOnOutTexts);
		clearButton(_signOutButtons);
		clearButton(_absoluteOutButtons);
		clearButton(_dacOutButtons);
		clearButton(_manuOutButtons);
		clearButton(_userOutButtons);
		// For input circuit
		clearButton(_manuInpButtons);
		clearButton(_userInpButtons);
		clearButton(_overrangeInpButtons);
		clearButton(_limit1InpButtons);
		clearButton(_limit2InpButtons);
		clearButton(_incCounterModeButtons);
		clearButton(_incCountAscButtons);
		clearButton(_incCounterBlkButtons);
		clearCCombo(_incPeriodMeasureButtons);
		clearButton(_incExtLatchButtons);
		clearCCombo(_incQuadEvalButtons);
		clearCCombo(_incStatusImpButtons);
		clearCCombo(_absBaudRateButtons);
		clearButton(_absGrayBinaryNumButtons);
		clearButton(_absAltOutputButtons);
		clearButton(_absMultiTurnButtons);
		clearButton(_absDataFrameFaultButtons);
		clearText(_absDataLenButtons);
		clearButton(_absSynchOpButtons);
		// For output circuit
		clearButton(_outputButtons);
		clearButton(_moduleButtons);
		clearButton(_circuitButtons);
		// Specifically for RTD
		clearButton(_rtdManuScalingButtons);
		clearButton(_rtdUserScalingButtons);
		clearButton(_rtdSignPresentationButtons);
		clearCCombo(_rtdMeteringRangeButtons);
		clearCCombo(_rtdConnectionTypeButtons);
		clearCCombo(_rtdADCRawValueButtons);
		clearCCombo(_rtdFilterCharacteristicButtons);
		clearButton(_rtdFilterButtons);
		clearText(_rtdManuScalingOffsetButtons);
		clearText(_rtdManuScalingGainButtons);
		clearText(_rtdUserScalingOffsetButtons);
		clearText(_rtdUserScalingGainButtons);
		clearText(_rtdOffsetRegisterButtons);
		clearButton(_rtdMonitoringRangeButtons);
		// Specifically for T Couple
		clearButton(_tcManuScalingButtons);
		clearButton(_tcUserScalingButtons);
		clearButton(_tcSignPresentationButtons);
		clearButton(_tcMonitoringRangeButtons);
		clearCCombo(_tcFilterCharacteristicButtons);
		clearButton(_tcFilterButtons);
		clearText(_tcManuScalingOffsetButtons);
		clearText(_tcManuScalingGainButtons);
		clearText(_tcUserScalingOffsetButtons);
		clearText(_tcUserScalingGainButtons);
		clearCCombo(_tcMeteringRangeButtons);
		clearButton(_tcWireBreakDetectionButtons);
		clearButton(_tcReferenceTempButtons);
		// Module diagnostics
		clearButtonArray(_enableDiagnosticsButtons);
		clearCCombo(_serial232TransmissionRate);
		clearCCombo(_serial485TransmissionRate);
		clearCCombo(_serial232DataFrame);
		clearCCombo(_serial485DataFrame);
		clearCCombo(_serial232StopBits);
		clearCCombo(_serial485StopBits);
		clearButton(_serial232ContinuousSending);
		clearButton(_serial485ContinuousSending);
		clearButton(_serial232TxXonXOff);
		clearButton(_serial485TxXonXOff);
		clearButton(_serial232RxXonXOff);
		clearButton(_serial485RxXonXOff);
		clearButton(_serial232RTSandCTSenabled);
		clearCCombo(_serial485Duplex);
		clearText(_serial232RxBufferThreshold);
		clearText(_serial485RxBufferThreshold);
		// clearButton ignores a null list, which covers the lazily created low-voltage list.
		clearButton(_lowVoltageDiagnosticsSuppression);
		// The supply-module checkbox is disposed and set to null so a rebuild that leaves out that
		// row does not leave a reference for saving to read.
		if(_lowVoltageDiagnosticsSuppressForSupplyModule != null && !_lowVoltageDiagnosticsSuppressForSupplyModule.isDisposed())
		{
			_lowVoltageDiagnosticsSuppressForSupplyModule.dispose();
			_lowVoltageDiagnosticsSuppressForSupplyModule  = null;
		}
		// Counters restart at 0 so rebuilt labels count from the first channel again.
		_moduleIndex = 0;
		_inputIndex = 0;
		_outputIndex = 0;
	}

	
	/**
	 * Disposes every button of every array and nulls the array slots; the outer list itself is
	 * emptied later by clearAll.
	 */
	private void clearButtonArray(ArrayList<Button[]> buttons)
	{
		if(buttons == null)
			return;
		else
		{
			if(!buttons.isEmpty())
			{
				int size = buttons.size();
				for(int j=0;j<size;j++)
				{	
					Button[] bt = buttons.get(j);
					if(bt != null)
					{
						for(int p=0; p < bt.length; p++)
						{
							bt[p].dispose();
							bt[p] = null;
						}
						bt = null;
					}
				}
			}
		}
	}

	/**
	 * Disposes each button in the list; the entries stay until clearAll, and a null list is
	 * ignored.
	 */
	private void clearButton(ArrayList<Button> buttons)
	{
		if(buttons == null)
			return;
		else
		{
			if(!buttons.isEmpty())
			{
				int size = buttons.size();
				for(int j=0;j<size;j++)
				{	
					Button bt = buttons.get(j);
					bt.dispose();
				}
			}
		}
	}

	/**
	 * Disposes each combo in the list; like clearButton, it leaves the list's entries for clearAll
	 * and ignores null.
	 */
	private void clearCCombo(ArrayList<CCombo> combos)
	{
		if(combos == null)
			return;
		else
		{
			if(!combos.isEmpty())
			{
				int size = combos.size();
				for(int j=0;j<size;j++)
				{
					CCombo bt = combos.get(j);
					bt.dispose();
				}
			}
		}
	}

	/**
	 * Disposes each text field in the list, with the same null and emptying rules as the other
	 * clear helpers.
	 */
	private void clearText(ArrayList<Text> texts)
	{
		if(texts == null)
			return;
		else
		{
			if(!texts.isEmpty())
			{
				int size = texts.size();
				for(int j=0;j<size;j++)
				{
					Text bt = texts.get(j);
					bt.dispose();
				}
			}
		}
	}

	
	/**
		 * Handles selection events of the dialog buttons.
		 */
		private class SelListener implements SelectionListener 
		{
			/**
			 * Reset rebuilds the tree in place; OK saves and closes only when saveSTModuleData
			 * returns true; Cancel closes without saving; Help shows the topic chosen in the
			 * constructor.
			 */
			public void widgetSelected(SelectionEvent evt) 
			{
				
				if (evt.getSource().equals(_reset)) 
				{
					processResetParametersAction();
				} 	
				else if (evt.getSource().equals(_ok)) 
				{
					// When saving fails the dialog stays open with focus on the invalid field.
					if (saveSTModuleData() == true) 
					{
						MainFrame frame = (MainFrame) MainFrame.getInstance();
						// Marks the project as changed in the main frame.
						frame.setSaved(false);
						// Teardown order: hide, dispose the editor widgets through the lists,
						// dispose the tree, empty the lists, then dispose the helper shell, the
						// dialog shell and the dialog.
						_dialog.setVisible(false);
						clearTree();
						_tree.dispose();
						clearAll();
						_shell.dispose();
						getShell().dispose();
						_dialog.dispose();
					}
				} 	
				else if (evt.getSource().equals(_cancel))
				{
					// Cancel uses the same teardown without saving; model changes made by a reset
					// or by defaults filled in during loading are kept.
					_dialog.setVisible(false);
					clearTree();
					_tree.dispose();
					clearAll();
					_shell.dispose();
					getShell().dispose();
					_dialog.dispose();
				} 	
				else if (evt.getSource().equals(_help))
				{
					PilzHelp testHelp = new PilzHelp(_helpLocation);
					testHelp.showHelpTopic(_helpTag);
				}
				
			}
			public void widgetDefaultSelected(SelectionEvent event) 
			{
			}
		}

	
	/*
	 * Keyboard listener to implement ctrl/shift with keypad + and -
	 */
	private class treeKeyListener implements KeyListener
	{
		/**
		 * Ctrl with keypad plus or minus expands or collapses every top-level row and its direct
		 * children; Shift does the same for the selected rows only. Masks are compared with ==, so
		 * Ctrl and Shift pressed together match neither branch.
		 */
		public void keyPressed(final KeyEvent event) 
		{
				if (((event.stateMask == SWT.CTRL) & (event.keyCode == SWT.KEYPAD_ADD)))
				{
					for(int i = 0; i < _tree.getItemCount(); i++)
					{
						_tree.getItem(i).setExpanded(true);
						if(_tree.getItem(i).getItemCount()>0)
						{
							for(int x=0; x < _tree.getItem(i).getItemCount(); x++)
							{
								_tree.getItem(i).getItem(x).setExpanded(true);
							}
						}
					}
					// Consumes the key so the tree does not also handle it.
					event.doit = false;
				}
				else if (((event.stateMask == SWT.CTRL) & (event.keyCode == SWT.KEYPAD_SUBTRACT)))
				{
					for(int i = 0; i < _tree.getItemCount(); i++)
					{
						_tree.getItem(i).setExpanded(false);
						if(_tree.getItem(i).getItemCount()>0)
						{
							for(int x=0; x < _tree.getItem(i).getItemCount(); x++)
							{
								_tree.getItem(i).getItem(x).setExpanded(false);
							}
						}
					}
					event.doit = false;
				}
				else if (((event.stateMask == SWT.SHIFT) & (event.keyCode == SWT.KEYPAD_ADD)))
				{
					for(int i = 0; i < _tree.getSelectionCount(); i++)
					{
						_tree.getSelection()[i].setExpanded(true);
						if(_tree.getSelection()[i].getItemCount()>0)
						{
							for(int x=0; x < _tree.getSelection()[i].getItemCount(); x++)
							{
								_tree.getSelection()[i].getItem(x).setExpanded(true);
							}
						}
					}
					
					event.doit = false;
				}
				else if (((event.stateMask == SWT.SHIFT) & (event.keyCode == SWT.KEYPAD_SUBTRACT)))
				{
					for(int i = 0; i < _tree.getSelectionCount(); i++)
					{
						_tree.getSelection()[i].setExpanded(false);
						if(_tree.getSelection()[i].getItemCount()>0)
						{
							for(int x=0; x < _tree.getSelection()[i].getItemCount(); x++)
							{
								_tree.getSelection()[i].getItem(x).setExpanded(false);
							}
						}
					}
					
					event.doit = false;
				}
				// After every key press the first column is set to its current width and the tree
				// is redrawn and updated at once.
				_column1.setWidth(_column1.getWidth());
				_tree.redraw();
				_tree.update();			
		}
		public void keyReleased(KeyEvent arg0) { }

	}

	
	/**
	 * This method just adds a checkbox button to the currently added tree editor item 
	 * @param labelText
	 * @param toBeSelected
	 * @param item parent tree item, or null to use the current item
	 * @return checkbox widget
	 */
	private Button addCheckboxButton(String labelText, boolean toBeSelected, TreeItem item)
	{
		// Creates a labelled row under the given parent, or under the shared item when parent is
		// null, and places a checkbox in column 1. It overwrites subItem and editor, so a caller
		// that needs the row must read subItem right after.
		if(item !=null)
			subItem = new TreeItem(item,SWT.NONE);
		else
			subItem = new TreeItem(this.item,SWT.NONE);
		subItem.setText(new String[] 
				{ PilzResourceManager.instance().getResourceString(labelText),"" });
		editor = new TreeEditor(this._tree);
		Button bCheck = new Button(this._tree, SWT.CHECK);
		// While focused the checkbox background and foreground turn dark blue, and both return to
		// their defaults when focus leaves.
		bCheck.addFocusListener(new FocusAdapter() 
		  {
	    public void focusGained(FocusEvent fe) 
	    {
	    	System.out.println("setting the background colour");
	    	((Button) fe.widget).setBackground(_parent.getDisplay().getSystemColor(SWT.COLOR_DARK_BLUE));
	    	((Button) fe.widget).setForeground(_parent.getDisplay().getSystemColor(SWT.COLOR_DARK_BLUE));
	    }

	    public void focusLost(FocusEvent fe) {
	    	System.out.println("RE-setting the background colour");
	    	((Button) fe.widget).setBackground(null);
	    	((Button) fe.widget).setForeground(null);
	    }
	  });
		bCheck.pack();
		editor.minimumWidth = bCheck
		.getSize().x;
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(bCheck, subItem, 1);
		// The initial state is set last, after the editor has placed the checkbox.
		bCheck.setSelection(toBeSelected);
		return bCheck;
	}

	
	/**
	 * This method just adds a dropdown list to the currently added tree editor item 
	 * @param label
	 * @param combo_list_name
	 * @param num_of_elements : the number of elements to add to the dropdown comboList 
	 * @param value : current value of the elements of the dropdown list. this will be set as the text in combo
	 * @return dropdown widget
	 */
	private CCombo addDropDownButton(String label, String combo_list_name, int num_of_elements, int value)
	{
		// Always attaches under the shared item. It adds entries from keys combo_list_name+0 up to
		// combo_list_name+(num_of_elements-1), skipping null results, then shows
		// combo_list_name+value: prefix ANALOG_QUAD_EVAL_COMBO_, 3 elements and value 2 add keys
		// _0 to _2 and show _2.
		String toAdd = "";
		subItem = new TreeItem(this.item,SWT.NONE);
		subItem.setText(new String[] 
				{ PilzResourceManager.instance().getResourceString(label),"" });
		editor = new TreeEditor(this._tree);
		final CCombo dropDownItem = new CCombo(this._tree, SWT.READ_ONLY );
		
		for(int i=0;i<num_of_elements;i++)
		{
			toAdd = combo_list_name+i;
			toAdd = 	PilzResourceManager.instance().getResourceString(toAdd);
			// Save code stores getSelectionIndex, so a skipped null entry would shift every later
			// index down by one.
			if(toAdd !=null)
			{
				dropDownItem.add(toAdd);
			}
		}
		
		dropDownItem.pack();
		dropDownItem.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		editor.minimumWidth = _column2.getWidth();
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(dropDownItem, subItem, 1);
		System.out.println("combo_list+value: " + combo_list_name+value);
		final String curr = PilzResourceManager.instance().getResourceString(combo_list_name+value);
		dropDownItem.setText(curr);
		editor.setEditor(dropDownItem, subItem, 1);
		return dropDownItem;
	}

	
	/**
	 * This method just adds a textbox to the currently added tree editor item 
	 * @param label
	 * @param value
	 * @return textbox widget
	 */
	private Text addTextboxButton(String label, int value)
	{
		// Always attaches under the shared item; the field is 15 pixels narrower than column 2
		// (245 with the default 260), limited to 6 characters and shows the value in decimal.
		subItem = new TreeItem(this.item,SWT.NONE);
		subItem.setText(new String[] 
				{ PilzResourceManager.instance().getResourceString(label),"" });
		editor = new TreeEditor(this._tree);
		final Text textbox = new Text(this._tree, SWT.NONE);
		textbox.pack();
		editor.minimumWidth = _column2.getWidth() - 15;
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(textbox, subItem, 1);
		textbox.setTextLimit(6);
		textbox.setText(value+"");
		return textbox;
	}

} // of class UnitAnalogST
