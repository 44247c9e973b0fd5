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

/**
 * Configuration dialog for standard analog units: shows the module settings
 * in a two-column tree with per-module input and output widgets.
 */
public class UnitAnalogST extends BaseDialog
{
    private Tree _tree;
	TreeItem subItem = null;
	TreeItem item = null;
	TreeEditor  editor = null;
	TreeItem main = null;
	private ArrayList<Button> _moduleButtons;
	private ArrayList<Button> _outputButtons;
	/**
	 * Running positions into the per-module widget lists while rows are being built. Each starts
	 * at zero for a new dialog.
	 */
	private int _outputIndex = 0;
	private int _inputIndex = 0;
	private int _moduleIndex = 0;
//*************************** lists for buttons **************
	private ArrayList<Button> _circuitButtons;
	private TreeColumn _column2;
//  Input
	private ArrayList<CCombo> _modModeCombos;
	private ArrayList<CCombo> _readModeCombos; 
	private ArrayList<CCombo> _filterConstInpCombos;
	private ArrayList<CCombo> _userStepInpCombos;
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
	private ArrayList<Button> _incCounterModeButtons;
	private ArrayList<Button> _incCountAscButtons;
	private ArrayList<Button> _incCounterBlkButtons;
	private ArrayList<CCombo> _incPeriodMeasureButtons;
	private ArrayList<Button> _incExtLatchButtons;
	private ArrayList<CCombo> _incQuadEvalButtons;
	private ArrayList<CCombo> _incStatusImpButtons;
	private ArrayList<CCombo> _absBaudRateButtons;
	private ArrayList<Button> _absGrayBinaryNumButtons;
	private ArrayList<Button> _absAltOutputButtons;
	private ArrayList<Button> _absMultiTurnButtons;
	private ArrayList<Button> _absDataFrameFaultButtons;
	private ArrayList<Text> _absDataLenButtons;
	private ArrayList<Button> _absSynchOpButtons;
	/**
	 * Package-visible flag, false until set elsewhere in this class.
	 */
	boolean _hasAnalog = false;
	private CCombo _format;
	private CCombo _sequence;
	private ArrayList<Button> _filterInpButtons;
	private Button _reset;
	private Button _ok;
	private Button _cancel;
	private Button _help;
	private SelListener _selectionListener;
	private TreeColumn _column1;
	private Composite _panel;

	/**
	 * Maps display text to operating mode. It is filled in the constructor, before the dialog is
	 * built.
	 */
	private Hashtable<String, OperatingModeType> _modetable = null;
	/**
	 * Reverse of _modetable: operating mode to display text. It stays null until createInputPane
	 * runs.
	 */
	private Hashtable<OperatingModeType, String> _modeStringTable = null;
	/**
	 * Filter constant lookup, filled in the constructor like _modetable.
	 */
	private Hashtable<String, String> _filterTable = null;
	/**
	 * Reverse filter constant lookup. It stays null until createInputPane runs.
	 */
	private Hashtable<String, String> _filterStringTable = null;

	/**
	 * Created when the object is constructed, before the constructor body runs, independent of the
	 * parent shell passed in.
	 */
	private Shell _shell = new Shell();
	private Cursor _cursor;

//   RTD========================================================================================
	private ArrayList<Button> _rtdManuScalingButtons;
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
	private Button _lowVoltageDiagnosticsSuppressForSupplyModule;
	private ArrayList<Button> _lowVoltageDiagnosticsSuppression;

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
	 * Taken from the constructor argument and stored before open() builds the dialog.
	 */
	private boolean _multiSelect;

	/**
	 * Builds the dialog and shows it at once. open() is the last call in the constructor, so every
	 * field the dialog reads while it is built must be assigned above that call. Moving a line
	 * below open() means it is not set in time.
	 */
	public UnitAnalogST( Shell parentShell, boolean multiSelect )
	{
		super( parentShell, 43104,
			PilzResourceManager.instance().getResourceString( "STANDARD_ANALOG_CONFIGURATION_TITLE" ),
			(short) 2, true, "","" );
		_multiSelect = multiSelect;
		_modetable = StConstants.setUpOperatingModeTable();
		_filterTable = StConstants.setUpFilterConstantTable();
		
		// The help location and tag depend on the global "CONFIG" state. When it is set, F1 help
		// points at the configuration topic. Otherwise it points at the assistant topic. Both keys
		// are read with the false flag.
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
		open();
	}

	/**
	 * Routes an F1 help request to the same help action the dialog uses. That action uses the
	 * location and tag chosen in the constructor.
	 */
	class F1SelectedListener implements HelpListener
    {
        public void helpRequested(HelpEvent e) 
        {
        	processHelpAction();
        }
    }

	/**
	 * Builds the content area: the two-column tree and the per-module widget lists it fills. The
	 * order matters. Strings come first, then the lookup tables and lists, then the tree and
	 * columns, and the rows come last.
	 */
	@Override
	public Composite createInputPane()
	{
		// Must run first, because the labels and combo texts set up here are used when the tree
		// rows are created.
		setupStrings();
		_panel = new Composite( _dialog, SWT.NONE );
		GridData data = new GridData( GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL );
		data.grabExcessHorizontalSpace = true;
		// The reverse tables are built here, not in the constructor. They map modes and filter
		// constants back to display strings, and only the rows filled in by loadModuleSTData use
		// them.
		_modeStringTable = StConstants.setUpOperatingModeStringTable();
		_filterStringTable = StConstants.setUpFilterConstantStringTable();
		// Every widget list is created empty here, before loadModuleSTData. The loader adds one
		// entry per module or channel. A list left null would fail on its first add.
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
		// Changing the spacing after setLayout still takes effect. GridLayout reads these fields
		// each time the panel is laid out, not when it is attached.
		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 12;
		panelLayout.marginHeight = 12;
		panelLayout.marginWidth = 12;

		_tree = new Tree( _panel, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL );
		data = new GridData( GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL );
		// Default width of the label column. German labels are longer, so that locale starts at
		// 400 instead of 360.
		int colWidth1 = 360;
		if (MainController.getInstance().getCurrentLocale().getLanguage().equalsIgnoreCase(Locale.GERMAN.getLanguage()))
		{
			colWidth1 = 400;
		}

		// widen the first column so the longest label fits
		GC forExtent = new GC(_tree);
        int colWidth2 = 260;
        
		Point stringDimensions = forExtent.stringExtent
                (PilzResourceManager.instance().getResourceString("UNIT_FS_SUPPRESS_DIAGNOSTIC_INFORMATION_TO_ST_FIELDBUS"));
		forExtent.dispose();

		// Widens the label column to 1.2 times the measured text width when that is larger. For
		// example, a 350-pixel string gives 420, which replaces 360. A 250-pixel string gives 300,
		// so the locale default stays. The cast truncates any fraction.
		if (colWidth1 < (int)(stringDimensions.x * 1.2))
		{
			colWidth1 = (int)(stringDimensions.x * 1.2);
		}
		// The tree's preferred width is the sum of both columns, so neither column starts clipped.
		// For example, 420 + 260 gives a width hint of 680. The height is fixed at 450 and the
		// tree scrolls beyond that.
		data.widthHint = colWidth1 + colWidth2;	
		data.heightHint = 450;
				
		
		_tree.setLayoutData( data );
		
		// Both columns must exist before loadModuleSTData runs, because rows and their editors are
		// placed into the second column.
		_column1 = new TreeColumn(_tree, SWT.LEFT);
	    _column1.setWidth(colWidth1);
	    _column2 = new TreeColumn(_tree, SWT.LEFT);
	    _column2.setWidth(colWidth2);
		

		// Fills the tree with one branch per module, and fills the widget lists created above. The
		// lists and the tree columns must already exist.
		loadModuleSTData();

		_tree.setLinesVisible( true );

		// Key handling for the tree is attached only after the rows are loaded.
		_tree.addKeyListener( new treeKeyListener() );
        // Hands the native handle of the tree to OSHandler. The handle only exists once the tree
        // has been created.
        new OSHandler( _tree.handle );
		return _panel;
	}
} // of class UnitAnalogST
