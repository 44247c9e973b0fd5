/*
 * Builds a modal options dialog with seven tabs and reads its starting values from the
 * application, the preference store, the print and display option singletons and the state
 * manager. When OK is pressed it writes the edited values back to the same places. The constructor
 * relies on the tab panels already existing, then calls setProperties to select the radio buttons
 * and timeout that match the application's current values. setProperties also records the tool
 * language as a baseline, and RBActionListener compares later choices against it. processOKAction
 * lets the rewire log panel veto closing, then runs the process steps in a fixed order, marks the
 * editors for an update and disposes the dialog. Closing the window detaches the connection combo
 * box from the connection manager, which registered it while the connections tab was built.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.printing.PrintOptions;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.ITextConstants;
import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.iec.gui.blocklanguage.ProgrammingLanguageChangeHandler;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.PGTabbedPane;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BPContainer;
import com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.LoadStatus;
import com.dravera.ie.iec.gui.editor.diagramscale.DiagramScaleCombo;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScaleOptions;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IApp;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.online.IConnectionManager;
import com.dravera.ie.iec.gui.online.connections.ConnectionManager;
import com.dravera.ie.iec.gui.online.connections.combobox.UpdateableConnectionComboBox;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.actions.IPilzAction;
import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;
import com.dravera.ie.swing.gui.framework.standard.Pilz_ButtonGroup;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JComboBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JRadioButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_Spinner;
import com.dravera.ie.swing.gui.framework.standard.Pilz_SpinnerNumberEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import layout.TableLayout;

/**
 * Extends BaseDialog and overrides its OK, Cancel and Help hooks below; the tab-building methods
 * and the process methods share the control fields declared in this class.
 */
public class Options extends BaseDialog implements ITextConstants {

	/**
	 * <code>serialVersionUID</code>
	 */
	private static final long serialVersionUID = -3810656678702248322L;

	/**
	 * Timeout choices shown in the online timeout combo, added in ascending order. setProperties
	 * selects one by its exact text, and processComPort parses the selection back to a number, so
	 * each must stay a plain integer string.
	 */
	private static final String THREE = "3";

	private static final String FOUR = "4";

	private static final String FIVE = "5";

	private static final String SIX = "6";

	private static final String SEVEN = "7";

	private static final String EIGHT = "8";

	private static final String NINE = "9";

	/**
	 * Tab positions. They must match the order of the addTab calls in createInputPane, because
	 * setMnemonicAt and TabChangeListener both treat them as indices into the tab pane.
	 */
	private static final int GENERALTAB = 0;

	private static final int CONNTAB = 1;

	private static final int REWIRETAB = 2;

	private static final int DIAGTAB = 3;

	private static final int BLOCKSTAB = 4;

	private static final int PRINTTAB = 5;

	private static final int STARTTAB = 6;

	private JLabel _label;

	private JLabel _connectionSelectionLabel;

	private UpdateableConnectionComboBox _connComboBox;

	private Pilz_JRadioButton _engLang;

	private Pilz_JRadioButton _frenchLang;

	private Pilz_JRadioButton _gerLang;

	private Pilz_JRadioButton _spanishLang;

	private Pilz_JRadioButton _italianLang;

	private Pilz_JRadioButton _japaneseLang;

	private Pilz_JRadioButton _lLogic;

	private Pilz_JRadioButton _iList;

	private Pilz_JRadioButton _fBlock;

	private Pilz_JCheckBox _printAssList;

	private Pilz_JCheckBox _printOverview;

	private Pilz_JCheckBox _displayBorders;

	private Pilz_JRadioButton _pageSequencing;

	private Pilz_JRadioButton _diagramOrdering;

	private Pilz_JCheckBox _avoidSwitchingPagesWithNetworks;

	private DiagramScaleCombo _scaleCombo;

	/**
	 * Tool language codes. setProperties maps the value from GetToolLanguage onto a radio button
	 * through these, and processLanguage and RBActionListener map the selected button back to a
	 * code.
	 */
	public final static short ENGLISH = 9;

	public final static short GERMAN = 7;

	public final static short SPANISH = 10;

	public final static short FRENCH = 12;

	public final static short JAPANESE = 32;

	public final static short ITALIAN = 16;

	/**
	 * Default block language codes used with GetDefaultLanguage and SetDefaultLanguage. UNDEF
	 * matches no case in setProperties, so all three block language buttons stay unselected for
	 * it.
	 */
	public static final short UNDEF = 0;

	public static final short IL = 1;

	public static final short FB = 3;

	public static final short LL = 2;

	public static final int NO_OF_LANGUAGES = 4;

	private PGTabbedPane _tabPane;

	private Pilz_JComboBox _combo;

	private IApp _theApp;

	/**
	 * Set to true by RBActionListener once a selected tool language differs from langValue.
	 * Nothing resets it, so choosing the original language again still shows the language update
	 * message on OK.
	 */
	private boolean langChanged = false;

	/**
	 * Tool language read in setProperties; it is the baseline that RBActionListener compares each
	 * new selection against.
	 */
	private short langValue;
	/**
	 * Rewire log tab. The result of its handleSaveData decides whether OK may close the dialog at
	 * all.
	 */
	private RewireLogPanel _rewirePanel;

	String helpLoc;

	private Pilz_JCheckBox _diagnosticInstanceCheckbox;

	private Pilz_JCheckBox _diagnosticCreateDefaultActionPerNewEventCheckBox;

	/**
	 * Text width spinners for FB blocks and block calls; processTextOnGraphicsOptions reads their
	 * Integer values and passes them on.
	 */
	private Pilz_Spinner charsPerRowFBSpinner;
	private Pilz_Spinner charsPerRowBlockCallsSpinner;

	/**
	 * Asks OK to convert every existing block to the chosen language. It always starts unselected
	 * and is enabled only under the conditions checked in createBlkLangPanel.
	 */
	private Pilz_JCheckBox _applyLanguageToExistingBlocks;

	private Pilz_JCheckBox _startUpDialog;

	private Pilz_JCheckBox _closeProjectDialog;

	private Pilz_JCheckBox _useSingleTable;

	public Options(Frame _parentFrame) {
		// Passes the resource title, modal set to true, and the options help tag and help location
		// to BaseDialog.
		super(
				_parentFrame,
				PilzResourceManager.instance().getResourceString(
						"OPTIONS_DLG_TITLE"),
				true,
				PilzResourceManager.instance().getResourceString(
						"HELPTAG_DIA_OPTIONS", false),
				ResUtils.getHelpLocation());

		// Height is saved before setProperties and pack so it can be restored afterwards; only the
		// width is enlarged. Example: if pack makes the dialog 420 pixels wide and the saved
		// height is 300, the final size is 520 by 300.
		int height = (int) getSize().getHeight();
		this.setSize((int) getSize().getWidth() + 100, height);
		this._theApp = IApp.singleton.getInstance();
		// _tabPane is used here, so the tab pane must already have been built by the time the
		// superclass constructor returns.
		_tabPane.addChangeListener(new TabChangeListener());
		this.helpLoc = ResUtils.getHelpLocation();
		this.setHelpButtonHelpLocation(helpLoc);
		this.setCancelButtonHelpLocation(helpLoc);
		this.setOKButtonHelpLocation(helpLoc);
		_tabPane.setHelpLocation(helpLoc);
		// Must run after all radio buttons and the timeout combo exist, because it selects among
		// them.
		setProperties();
		this.pack();
		// pack recomputes both dimensions from preferred sizes. This line restores the saved
		// height and widens the packed width by 100 pixels.
		this.setSize((int) getSize().getWidth() + 100, height);
		// While connected, the connection choice is locked. createSetupConnectionsButton disables
		// the setup button on the same state.
		if (Application.instance().getStateManager().getState("CONNECTED_TO_PSS").getState()) {
			_connComboBox.setEnabled(false);
		}
		
		// Its windowClosed removes _connComboBox from the connection manager's listeners, which
		// undoes the registration made in initialiseComPortItems.
		addWindowListener(new DialogWindowAdapter());  
	}

	/**
	 * The tool language buttons use fixed labels in their own language instead of resource
	 * strings, so each label reads the same whatever the current interface language is.
	 */
	private void initialiseToolLangButtons() {
		this._engLang = new Pilz_JRadioButton("English", "", "");
		this._engLang.setMnemonic('E');
		this._frenchLang = new Pilz_JRadioButton("Français", "", "");
		this._frenchLang.setMnemonic('N');
		this._gerLang = new Pilz_JRadioButton("Deutsch", "", "");
		this._gerLang.setMnemonic('S');
		this._spanishLang = new Pilz_JRadioButton("Español", "", "");
		this._spanishLang.setMnemonic('O');
		this._italianLang = new Pilz_JRadioButton("Italiano", "", "");
		this._italianLang.setMnemonic('I');

		// The Japanese label is the language's own name taken from Locale, and it gets an explicit
		// Unicode font so those characters can be drawn.
		this._japaneseLang = new Pilz_JRadioButton(Locale.JAPANESE
				.getDisplayLanguage(Locale.JAPANESE), "", "");
		this._japaneseLang.setFont(new Font("Arial Unicode MS", Font.PLAIN, 12));
		this._japaneseLang.setMnemonic('J');
	}

	/**
	 * Labels and mnemonics come from resources, so they follow the current interface language.
	 */
	private void initialiseBlockLanguageButtons() {
		this._lLogic = new Pilz_JRadioButton(
				getResStr("PROGRAM_ELEMENTS_LANGUAGE_LADDER_LOGIC"), "", "");
		this._lLogic.setMnemonic(getResChar("PG_MNEMONIC_LL"));
		this._fBlock = new Pilz_JRadioButton(
				getResStr("PROGRAM_ELEMENTS_LANGUAGE_FUNCTION_BLOCK"), "", "");
		this._fBlock.setMnemonic(getResChar("PG_MNEMONIC_FB"));
		this._iList = new Pilz_JRadioButton(
				getResStr("PROGRAM_ELEMENTS_LANGUAGE_INSTRUCTION_LIST"), "",
				"");
		this._iList.setMnemonic(getResChar("PG_MNEMONIC_IL"));
	}

	/**
	 * Builds the timeout label and combo and a new connection combo box filled from the refreshed
	 * connection list. A combo from an earlier call is first removed from the manager's listeners,
	 * so only the newest one stays registered. createSymTablePane and createComPortPane both call
	 * this, and the tab that is built later, the connections tab, provides the combo left in
	 * _connComboBox.
	 */
	private void initialiseComPortItems() {
		this._label = new Pilz_Label(getResStr("PG_CP_TIMEOUT"));
		this._label.setDisplayedMnemonic(getResChar("MNEMONIC_TIMEOUT"));
		this._combo = new Pilz_JComboBox("", "");

		IConnectionManager.SingleTon.instance().updateConnections();
		if (_connComboBox != null) {
			((ConnectionManager) IConnectionManager.SingleTon.instance())
					.removeConnectionAdapterListener(_connComboBox);
		}
		_connComboBox = new UpdateableConnectionComboBox(
				IConnectionManager.SingleTon.instance().getConnections());
		((ConnectionManager) IConnectionManager.SingleTon.instance())
				.addConnectionSetupAdapterListener(_connComboBox);
		this._connectionSelectionLabel = new Pilz_Label(
				getResStr("PG_SELECT_CONNECTION_LABEL"), "", "");
		this._connectionSelectionLabel.setLabelFor(_connComboBox);
		this._connectionSelectionLabel.setDisplayedMnemonic(ResUtils
				.getResChar("PG_SELECT_CONNECTION_LABEL_MNEMONIC"));
	}

	/**
	 * The two print checkboxes start from the PrintOptions singleton. The network page-switch
	 * checkbox sits on the print tab but starts from EditorScaleOptions, and processDisplayOptions
	 * writes it back there.
	 */
	private void initialisePrintListItems() {
		this._printAssList = new Pilz_JCheckBox(getResStr("PG_SEG_SYM_TABLE"),
				"", "");
		this._printOverview = new Pilz_JCheckBox(getResStr("PG_OVERVIEW_PAGE"),
				"", "");
		this._printAssList.setMnemonic(getResChar("PG_MNEMONIC_SEGSYMTABLE"));
		this._printOverview.setMnemonic(getResChar("PG_MNEMONIC_OVERVIEW"));

		_printOverview
				.setSelected(PrintOptions.getSoleInstance().canPrintOverview());
		_printAssList
				.setSelected(PrintOptions.getSoleInstance().canPrintSegSymTable());

		_avoidSwitchingPagesWithNetworks = new Pilz_JCheckBox(
				getResStr("AVOID_SWITCHING_PAGES_WITHIN_NETWORKS"), "", "");
		_avoidSwitchingPagesWithNetworks.setMnemonic(getResChar("AVOID_SWITCHING_PAGES_WITHIN_NETWORKS_MNEMONIC"));
		_avoidSwitchingPagesWithNetworks.setSelected(EditorScaleOptions
				.canAvoidSwitchingPagesWithNeworks());
	}

	/**
	 * The page-border checkbox starts from EditorScaleOptions; processDisplayOptions writes its
	 * state back.
	 */
	private void initialiseDisplayOptionsButtons() {
		this._displayBorders = new Pilz_JCheckBox(
				getResStr("DISPLAY_PAGE_BORDERS"), "", "");
		this._displayBorders.setMnemonic(getResChar("DISPLAY_PAGE_BORDERS_MNEMONIC"));
		this._displayBorders.setSelected(EditorScaleOptions
				.canDisplayPageBorders());
	}

	/**
	 * Builds every tab panel first, then adds them in the order fixed by the tab index constants.
	 * Reordering these calls also requires changing those constants and TabChangeListener.
	 */
	public Component createInputPane() {
		JPanel mainpanel = new JPanel(new BorderLayout());

		JPanel generalPanel = createGeneralPanel();
		JPanel connectionsPanel = createComportPanel();
		JPanel diagnosticsPanel = createDiagnosticsPanel();
		JPanel printingPanel = createPrintingPanel();
		JPanel startupPanel = createDialogPanel();
		JComponent rewirePanel = createRewirePanel();
		JPanel blocksPanel = createBlocksPanel();

		this._tabPane = new PGTabbedPane("", "");
		this._tabPane.addTab(getResStr("CMD_NAME_TAB_GENERAL"), generalPanel);
		this._tabPane.setMnemonicAt(GENERALTAB, getResChar("CMD_MNEMONIC_TAB_GENERAL"));

		this._tabPane.addTab(getResStr("CMD_NAME_TAB_CONNECTIONS"), connectionsPanel);
		this._tabPane.setMnemonicAt(CONNTAB, getResChar("CMD_MNEMONIC_TAB_CONNECTIONS"));

		this._tabPane.addTab(getResStr("PG_REWIRE_LOG"), rewirePanel);
		this._tabPane.setMnemonicAt(REWIRETAB, getResChar("PG_MNEMONIC_REWIRE_LOG"));
		
		this._tabPane.addTab(getResStr("PG_DIAGNOSTICS_TAB"), diagnosticsPanel);
		this._tabPane.setMnemonicAt(DIAGTAB, getResChar("PG_MNEMONIC_DIAGNOSTICS_TAB"));
		
		// additional tabs
		this._tabPane.addTab(getResStr("PG_BLOCKS_TAB"), blocksPanel);
		this._tabPane.setMnemonicAt(BLOCKSTAB, getResChar("PG_MNEMONIC_BLOCKS_TAB"));

		this._tabPane.addTab(getResStr("PG_PRINTING_TAB"), printingPanel);
		this._tabPane.setMnemonicAt(PRINTTAB, getResChar("PG_MNEMONIC_PRINTING_TAB"));

		this._tabPane.addTab(getResStr("PG_OTHER_TAB"), startupPanel);
		this._tabPane.setMnemonicAt(STARTTAB, getResChar("PG_MNEMONIC_OTHER_TAB"));

		mainpanel.add(this._tabPane, BorderLayout.CENTER);
		return mainpanel;
	}

	/**
	 * In a TableLayout definition a size of -1 fills the remaining space, -2 uses the component's
	 * preferred size and other numbers are pixels. Cells are given as "column,row". The print list
	 * goes in the 100-pixel row and the numbering panel in the 80-pixel row, while the 95-pixel
	 * row stays empty.
	 */
	private JPanel createPrintingPanel() {
		double[][] printingLayoutDef = { { 12, -1, 12 },
				{ 12, 100, 80, 95, 12 } };
		JPanel printingPanel = new JPanel(new TableLayout(printingLayoutDef));
		printingPanel.add(createPrintListPanel(), "1,1");
		printingPanel.add(createPrintNumberingPanel(), "1,2");

		return printingPanel;
	}

	/**
	 * Both numbering radio buttons share a ButtonGroup, so one of them is selected. Sequence is
	 * selected when PrintOptions reports printing by sequence, otherwise diagram order is
	 * selected.
	 */
	public JPanel createPrintNumberingPanel() {
		double[][] printingLayoutDef = { { 6, -1, 6 }, { 0, 22, 22, 6 } };
		JPanel printNumbering = new JPanel(new TableLayout(printingLayoutDef));
		printNumbering.setBorder(BorderFactory
				.createTitledBorder(getResStr("TITLE_BORDER_PAGE_NUMBERING")));
		_pageSequencing = new Pilz_JRadioButton(
				getResStr("PAGE_NUMBERING_BY_SEQUENCE"), "", "");
		// The mnemonic is the first character of a resource text, so that text must not be empty.
		_pageSequencing.setMnemonic(getResStr("PAGE_NUMBERING_BY_SEQUENCE_MNEMONIC").charAt(0));
		_diagramOrdering = new Pilz_JRadioButton(
				getResStr("PAGE_NUMBERING_BY_DIAGRAM_ORDER"), "", "");
		_diagramOrdering.setMnemonic(getResStr("PAGE_NUMBERING_BY_DIAGRAM_ORDER_MNEMONIC").charAt(0));

		if (PrintOptions.getSoleInstance().canPrintBySequence()) {
			_pageSequencing.setSelected(true);
		} else {
			_diagramOrdering.setSelected(true);
		}
		ButtonGroup pNumbering = new ButtonGroup();
		pNumbering.add(_pageSequencing);
		pNumbering.add(_diagramOrdering);

		printNumbering.add(_pageSequencing, "1,1");
		printNumbering.add(_diagramOrdering, "1,2");
		return printNumbering;
	}

	private JPanel createDiagnosticsPanel() {
		// Two rows of preferred height: the instance panel and then the event panel, inside
		// 12-pixel margins.
		double[][] diagnoLayoutDef = { { 12, -1, 12 }, { 12, -2, -2, 12 } };
		JPanel diagnosticsPanel = new JPanel(new TableLayout(diagnoLayoutDef));
		diagnosticsPanel.add(createDiagnosticTypeInstancesPanel(), "1,1");
		diagnosticsPanel.add(createDiagnosticEventPanel(), "1,2");
		return diagnosticsPanel;
	}

	/**
	 * Rows 0 and 2 are 6-pixel spacers around one row of preferred height.
	 */
	private JPanel createDiagnosticEventPanel() {
		double[][] diagnoLayoutDef = { { 6, -1, 6 },
				// logical row0: empty space
				// logical row2: empty space
				{ 6, -2, 6, } };
		JPanel diagnostEventPanel = new JPanel(new TableLayout(diagnoLayoutDef));
		diagnostEventPanel.setBorder(BorderFactory
				.createTitledBorder(getResStr("DIAG_EVENTS_TITLE")));
		// top row logical row1
		_diagnosticCreateDefaultActionPerNewEventCheckBox = new Pilz_JCheckBox();
		_diagnosticCreateDefaultActionPerNewEventCheckBox
				.setText(getResStr("DIAGNOSTIC_SUPRESS_DEFAULT_ACTION_FOR_NEW_EVENT"));
		_diagnosticCreateDefaultActionPerNewEventCheckBox
				.setMnemonic(getResChar("DIAG_DIAGNOSTIC_SUPRESS_DEFAULT_ACTION_FOR_NEW_EVENT_MNEMONIC"));
		// get state from preferences:
		_diagnosticCreateDefaultActionPerNewEventCheckBox
				.setSelected(Boolean
						.parseBoolean(WinProPreferences.getInstance()
								.getPreferenceValue(
										"DIAGNOSTIC_SUPRESS_DEFAULT_ACTION_FOR_NEW_EVENT")));

		diagnostEventPanel.add(_diagnosticCreateDefaultActionPerNewEventCheckBox,
				"1,1");
		return diagnostEventPanel;
	}

	private JPanel createBlocksPanel() {
		// Text widths go in the 92-pixel row and display options in the 83-pixel row.
		double[][] genLayoutDef = { { 12, -1, 12 }, { 12, 92, 83, 12 } };
		JPanel blocksPanel = new JPanel(new TableLayout(genLayoutDef));

		blocksPanel.add(createTextOnGraphicElementsPanel(), "1,1");
		blocksPanel.add(createDisplayOptionsPanel(), "1,2");

		return blocksPanel;
	}

	public JPanel createDisplayOptionsPanel() {
		// Creates and initialises the page-border checkbox before placing it above the scale
		// panel.
		initialiseDisplayOptionsButtons();
		double[][] displayLayoutDef = { { 6, -1, 6 }, { 0, 22, 100, 6 } };
		JPanel displayOptions = new JPanel(new TableLayout(displayLayoutDef));
		displayOptions.setBorder(BorderFactory
				.createTitledBorder(getResStr("DISPLAY_OPTIONS_BORDER_TITLE")));
		displayOptions.add(_displayBorders, "1,1");
		displayOptions.add(createScalePanel(), "1,2");

		return displayOptions;
	}

	/**
	 * The three sub-panels are built before the layout definition because their preferred heights
	 * become the row sizes, so each row fits its panel exactly.
	 */
	private JPanel createGeneralPanel() {
		JPanel langPanel = createLanguagePane();
		int langRowHeight = langPanel.getPreferredSize().height;
		JPanel blkLangPanel = createBlkLangPanel();
		JPanel symbTabPanel = createSymTablePane();
		double[][] generalLayoutDef = {
				{ 12, -1, 12 },
				{ 12, langRowHeight, blkLangPanel.getPreferredSize().height,
						symbTabPanel.getPreferredSize().height, 12, } };
		JPanel generalPanel = new JPanel(new TableLayout(generalLayoutDef));

		generalPanel.add(langPanel, "1,1");
		generalPanel.add(blkLangPanel, "1,2");
		generalPanel.add(symbTabPanel, "1,3");

		return generalPanel;
	}

	private JPanel createScalePanel() {
		double[][] scaleLayoutDef = { { 6, -2, 6, -2 }, { 6, -2, 6, -2, } };
		JPanel scalePanel = new JPanel(new TableLayout(scaleLayoutDef));
		scalePanel.setOpaque(false);

		JLabel defaultScaleLabel = new JLabel(
				getResStr("SCALE_DEFAULT_SCALE_LABEL"));

		// processDisplayOptions drops the last character of the selected text and parses the rest
		// as a number, so the items must be a number followed by a one-character suffix.
		this._scaleCombo = new DiagramScaleCombo(true);

		scalePanel.add(defaultScaleLabel, "1,1");
		scalePanel.add(_scaleCombo, "3,1");

		return scalePanel;
	}

	private JPanel createComportPanel() {
		// Connection pane in row 1 and the setup button in row 3, separated by a 12-pixel spacer
		// row.
		double[][] genLayoutDef = { { 12, -1, 12 }, { 12, -2, 12, -2 } };
		JPanel connectionsPanel = new JPanel(new TableLayout(genLayoutDef));

		// now for comport
		connectionsPanel.add(createComPortPane(), "1,1");
		connectionsPanel.add(createSetupConnectionsButton(), "1,3");

		return connectionsPanel;
	}

	/**
	 * Reuses the registered connection manager action. Its Swing NAME and MNEMONIC_KEY values
	 * ("Name" and "MnemonicKey") give the label and mnemonic, and setAction ties the button's
	 * click to that action.
	 */
	private Component createSetupConnectionsButton() {
		JPanel panel = new JPanel(new java.awt.BorderLayout());
		IPilzAction action = PilzActionManager.instance().getAction(
				"INTELSTART_CONNECTION_MANAGER");
		String name = (String) action.getValue("Name");
		Integer mnemonicKey = (Integer) action.getValue("MnemonicKey");
		ResizablePilzButton button = new ResizablePilzButton(
				name, ResUtils
						.getNonResStr("HELPTAG_INTELSTART_CONNECTION_MANAGER"),
				ResUtils.getHelpLocation());
		button.setAction(action);
		button.setMnemonic(mnemonicKey.intValue());

		
		// Disabled on the same connected state that locks the connection combo in the constructor.
		if (Application.instance().getStateManager().getState("CONNECTED_TO_PSS").getState()) {
			button.setEnabled(false);
		}
		
		// Placed in the EAST slot so the button keeps its preferred width at the right edge.
		panel.add(button, java.awt.BorderLayout.EAST);

		return panel;
	}

	private Component createStartUpContents() {
		double[][] startUpLayoutDef = { { 6, -1, -1, 6 },
				{ 0, 22, 22, 22, 6 } };
		JPanel startUp = new JPanel(new TableLayout(startUpLayoutDef));
		startUp.setBorder(BorderFactory
				.createTitledBorder(getResStr("STARTUP_DIALOG_OPTIONS_TITLE")));
		// create the check box
		_startUpDialog = new Pilz_JCheckBox(PilzResourceManager.instance()
				.getResourceString("STARTUP_DIALOG_OPTIONS_ENTRY"), "", "");

		startUp.add(_startUpDialog, "1,1");
		// Checked only when the preference is exactly "true"; any other value, including different
		// case, leaves it unchecked. processDialogAction writes back "true" or "false".
		if (WinProPreferences.getInstance().getPreferenceValue(
				"OPEN_DIALOG_ON_STARTUP").equals("true")) {
			_startUpDialog.setSelected(true);
		}

		return startUp;
	}
	
	
	
	private Component createShutDownContents() {
		double[][] closeProjectLayoutDef = { { 6, -1, -1, 6 },
				{ 0, 22, 22, 22, 6 } };
		JPanel closeProject = new JPanel(new TableLayout(closeProjectLayoutDef));
		closeProject
				.setBorder(BorderFactory
						.createTitledBorder(getResStr("CLOSEPROJECT_DIALOG_OPTIONS_TITLE")));
		// create the check box
		_closeProjectDialog = new Pilz_JCheckBox(PilzResourceManager.instance()
				.getResourceString("CLOSEPROJECT_DIALOG_OPTIONS_ENTRY"), "", "");

		closeProject.add(_closeProjectDialog, "1,1");
		// Checked unless the stored value is "false" in any case, so any value other than "false"
		// counts as showing the warning.
		boolean selected = !WinProPreferences.getInstance().getPreferenceValue("SHOW_LINK_WARNING_ON_SUTDOWN").equalsIgnoreCase(Boolean.toString(false));
		_closeProjectDialog.setSelected(selected);

		return closeProject;
	}

	private JComponent createRewirePanel() {
		// Surrounds the rewire log panel with fixed 12-pixel fillers on all four sides, which
		// matches the 12-pixel margins of the TableLayout tabs.
		Box rewirePanel = new Box(BoxLayout.Y_AXIS);
		Box horizontalPanel = new Box(BoxLayout.X_AXIS);

		_rewirePanel = new RewireLogPanel();

		horizontalPanel.add(new Box.Filler(new Dimension(12, 1), new Dimension(
				12, 1), new Dimension(12, 1)));
		horizontalPanel.add(_rewirePanel);
		horizontalPanel.add(new Box.Filler(new Dimension(12, 1), new Dimension(
				12, 1), new Dimension(12, 1)));

		rewirePanel.add(new Box.Filler(new Dimension(1, 12), new Dimension(1,
				12), new Dimension(1, 12)));
		rewirePanel.add(horizontalPanel);
		rewirePanel.add(new Box.Filler(new Dimension(1, 12), new Dimension(1,
				12), new Dimension(1, 12)));
		return rewirePanel;
	}

	private JPanel createPrintListPanel() {
		// The checkbox fields must be created before the layout places them.
		this.initialisePrintListItems();
		double[][] printListLayoutDef = { { 6, -1, 6 },
				{ 0, 22, 22, 22, 6 } };
		JPanel printLPanel = new JPanel(new TableLayout(printListLayoutDef));
		printLPanel.setBorder(BorderFactory
				.createTitledBorder(getResStr("TITLE_BORDER_PRINT")));
		printLPanel.add(_printAssList, "1,1");
		printLPanel.add(_printOverview, "1,2");
		printLPanel.add(_avoidSwitchingPagesWithNetworks, "1,3");
		return printLPanel;
	}

	private JPanel createLanguagePane() {
		double[][] toolLangLayoutDef = { { 6, -1, 6 },
				{ 0, 22, 22, 22, 22, 22, 22, 6 } };
		JPanel toolLangPanel = new JPanel(new TableLayout(toolLangLayoutDef));
		toolLangPanel.setBorder(BorderFactory
				.createTitledBorder(getResStr("TITLE_BORDER_TOOL_LANG")));
		// Builds the language buttons, places them one per 22-pixel row, groups them so selecting
		// one clears the others, and attaches RBActionListener to track changes against langValue.
		this.initialiseToolLangButtons();
		toolLangPanel.add(_engLang, "1,1");
		toolLangPanel.add(_gerLang, "1,2");
		toolLangPanel.add(_frenchLang, "1,3");
		toolLangPanel.add(_spanishLang, "1,4");
		toolLangPanel.add(_italianLang, "1,5");
		Pilz_ButtonGroup langButtons = new Pilz_ButtonGroup();
		langButtons.add(_engLang);
		langButtons.add(_gerLang);
		langButtons.add(_frenchLang);
		langButtons.add(_spanishLang);
		langButtons.add(_italianLang);
		langButtons.add(_japaneseLang);
		_engLang.addActionListener(new RBActionListener());
		_gerLang.addActionListener(new RBActionListener());
		_frenchLang.addActionListener(new RBActionListener());
		_spanishLang.addActionListener(new RBActionListener());
		_italianLang.addActionListener(new RBActionListener());
		return toolLangPanel;
	}

	private Component createDiagnosticTypeInstancesPanel() {
		// top Row logical row 1: instructions
		// bottom Row logical row 3: check box
		double[][] diagLayoutDef = { { 6, -1, 6 }, { 6, -2, 6, -2, 6, } };
		JPanel diagnosticIsntancesPanel = new JPanel(new TableLayout(
				diagLayoutDef));
		diagnosticIsntancesPanel.setBorder(BorderFactory
				.createTitledBorder(getResStr("TITLE_BORDER_DIAG_INSTANCES")));
		// The instruction text is split at newline characters so DlgUtil can lay out each line
		// separately.
		JPanel instructions = DlgUtil
				.getLayedOutMessagePane(getTokenizedResource("DIAG_ENABLE_INSTANCES_LABEL"));
		PilzStateManager sm = PilzStateManager.getSoleInstance();
		IBooleanSubject instanceModeSubject = sm.getState("INSTANCE_MODE");
		_diagnosticInstanceCheckbox = new Pilz_JCheckBox();
		_diagnosticInstanceCheckbox
				.setText(getResStr("DIAG_ENABLE_INSTANCES_CHECKBOX"));
		_diagnosticInstanceCheckbox
				.setMnemonic(getResChar("DIAG_ENABLE_INSTANCES_MNEMONIC"));
		// The checkbox starts from the INSTANCE_MODE state, and processDiagnosticOptions updates
		// that state when OK is pressed.
		_diagnosticInstanceCheckbox.setSelected(instanceModeSubject.getState());

		diagnosticIsntancesPanel.add(instructions, "1,1");
		diagnosticIsntancesPanel.add(_diagnosticInstanceCheckbox, "1,3");

		return diagnosticIsntancesPanel;

	}

	private JPanel createTextOnGraphicElementsPanel() {
		double[][] fbSizeLayoutDef = { { 6, -2, 6, -2, }, { 6, -2, 6, -2 } };
		JPanel fbSizesPanel = new JPanel(new TableLayout(fbSizeLayoutDef));
		fbSizesPanel.setBorder(BorderFactory
				.createTitledBorder(getResStr("TEXT_FIELD_SIZES")));

		JLabel fbLabel = new JLabel(getResStr("WIDTH_IN_COLUMNS_FB"));
		JLabel blcksLabel = new JLabel(getResStr("WIDTH_IN_COLUMNS_CAL"));

		// Each spinner starts from its preference and falls back to its minimum when the value
		// cannot be parsed. Integer.parseInt also throws NumberFormatException for null, so a
		// missing preference gives the fallback too.
		int maxNumCharsPerRowFB = 4;
		try {
			maxNumCharsPerRowFB = Integer.parseInt(WinProPreferences
					.getInstance().getPreferenceValue("MAX_NUM_CHARS_PER_ROW_FB"));
		} catch (NumberFormatException e) {

		}
		// FB width range is 4 to 32 in steps of 1. The text field is read-only, so the value
		// changes only through the arrows, and its background is kept white so it does not look
		// disabled.
		charsPerRowFBSpinner = new Pilz_Spinner(maxNumCharsPerRowFB, 4, 32, 1);
		((Pilz_SpinnerNumberEditor) charsPerRowFBSpinner.getEditor())
				.getTextField().setEditable(false);
		((Pilz_SpinnerNumberEditor) charsPerRowFBSpinner.getEditor()).getTextField().setBackground(Color.white);
		int numCharsPerRowBlockCalls = 9;
		try {
			numCharsPerRowBlockCalls = Integer.parseInt(WinProPreferences
					.getInstance().getPreferenceValue(
							"MAX_NUM_CHARS_PER_ROW_BLOCK_CALLS"));
		} catch (NumberFormatException e) {
		}		
		// Block call width range is 9 to 32, with the same read-only editor treatment as the FB
		// spinner.
		charsPerRowBlockCallsSpinner = new Pilz_Spinner(numCharsPerRowBlockCalls, 9, 32, 1);
		((Pilz_SpinnerNumberEditor) charsPerRowBlockCallsSpinner.getEditor()).getTextField().setEditable(false);
		((Pilz_SpinnerNumberEditor) charsPerRowBlockCallsSpinner.getEditor()).getTextField().setBackground(Color.white);

		// ------------------------------------------------------------------------------------
		// add elements
		// ------------------------------------------------------------------------------------
		fbSizesPanel.add(fbLabel, "1,1");
		fbSizesPanel.add(charsPerRowFBSpinner, "3,1");
		fbSizesPanel.add(blcksLabel, "1,3");
		fbSizesPanel.add(charsPerRowBlockCallsSpinner, "3,3");

		// ------------------------------------------------------------------------------------
		// process states
		// ------------------------------------------------------------------------------------
		if (Application.instance().getStateManager().getState("PFRUNNING").getState()) {
			// While PFRUNNING is set, both labels, editors and spinners are disabled.
			// processTextOnGraphicsOptions still reads and applies the spinner values on OK.
			fbLabel.setEnabled(false);
			((Pilz_SpinnerNumberEditor) charsPerRowFBSpinner.getEditor())
					.getTextField().setEnabled(false);
			charsPerRowFBSpinner.setEnabled(false);
			blcksLabel.setEnabled(false);
			((Pilz_SpinnerNumberEditor) charsPerRowBlockCallsSpinner.getEditor())
					.getTextField().setEnabled(false);
			charsPerRowBlockCallsSpinner.setEnabled(false);
		}
		return fbSizesPanel;
	}

	private JPanel createBlkLangPanel() {
		// Two content columns: the three language buttons in column 1 and the apply-to-existing
		// checkbox in column 2.
		double[][] blkLangLayoutDef = {
				{ 6, -1, -1, 6 },
				{ 0, 22, 22, 22, 6, } };
		JPanel blkLangPanel = new JPanel(new TableLayout(blkLangLayoutDef));
		blkLangPanel.setBorder(BorderFactory
				.createTitledBorder(getResStr("TITLE_BORDER_BLK_LANG")));
		this.initialiseBlockLanguageButtons();

		blkLangPanel.add(_lLogic, "1,1");
		blkLangPanel.add(_iList, "1,2");
		blkLangPanel.add(_fBlock, "1,3");
		Pilz_ButtonGroup blkLangButtons = new Pilz_ButtonGroup();
		blkLangButtons.add(_iList);
		blkLangButtons.add(_fBlock);
		blkLangButtons.add(_lLogic);

		_applyLanguageToExistingBlocks = new Pilz_JCheckBox(
				getResStr("PROGRAM_ELEMENTS_LANGUAGE_APPLY_TO_EXISTING_BLOCKS"), "","");
		_applyLanguageToExistingBlocks
				.setMnemonic(getResChar("PG_MNEMONIC_APPLY_TO_EXISTING_BLOCKS"));
		_applyLanguageToExistingBlocks.setSelected(false);
		blkLangPanel.add(_applyLanguageToExistingBlocks, "2,1");
		
		// Scans the project's block ids until it finds a block name starting with FB, OB, SB or
		// PB. Finding one means there are blocks to convert. With no project, containsNoBlocks
		// stays true.
		boolean containsNoBlocks = true;
		IPssProject pssProject = Application.instance().getProject();
		if (pssProject != null) {
			Iterator blkIDs = pssProject.GetBlockListIds().getBlockIds().iterator();
			
			while (blkIDs.hasNext() && containsNoBlocks) {
				IBlockID blkID = (IBlockID) blkIDs.next();
				String blkName = BlockAdapterCash.get()
						.getBlockPropertiesAdapter(blkID.get_usBlockId()).getBlockName();
				// For example, a block named "FB12" ends the scan at once, while a name with any
				// other prefix is skipped.
				if(blkName.startsWith("FB") || blkName.startsWith("OB") 
						|| blkName.startsWith("SB") || blkName.startsWith("PB")) {
					containsNoBlocks = false;
					break;
				}
				
			}
		}

		// Enabled only when such a block exists, a project is open and the rewire is not running,
		// and the application is not online, has no compare frame open and is in neither PF
		// running state.
		boolean enable = !containsNoBlocks
				&& !Application.instance().getStateManager().getState("ONLINE").getState()
				&& !Application.instance().getStateManager().getState("COMPARE_FRAME_OPEN").getState()
				&& Application.instance().getStateManager().getState("PROJECT").getState()
				&& Application.instance().getStateManager().getState("REWIRE_NOT_RUNNING").getState()
				&& !Application.instance().getStateManager().getState("PFRUNNING").getState()
				&& !Application.instance().getStateManager().getState("PFRUNNINGBLK").getState();

		this._applyLanguageToExistingBlocks.setEnabled(enable);
		
		return blkLangPanel;
	}

	private JPanel createDialogPanel() {
		// Start-up checkbox in the 100-pixel row and close-project checkbox in the 80-pixel row.
		double[][] startupLayoutDef = { { 12, -1, 12 }, { 12, 100, 80, 95, 12 } };
		JPanel startupPanel = new JPanel(new TableLayout(startupLayoutDef));
		startupPanel.add(createStartUpContents(), "1,1");
		startupPanel.add(createShutDownContents(), "1,2");
		return startupPanel;
	}

	/**
	 * Lays out the connection combo and the timeout combo from initialiseComPortItems in a
	 * two-column GridBag. The labels are on the left with weight 0.01 and the combos on the right
	 * with 0.5, so the combos take almost all extra width.
	 */
	private JPanel createComPortPane() {
		double[][] layoutDef = { { 0, -1, 0 },
				{ 0, -2, 6, -2, 0 } };
		JPanel comPortPanel = new JPanel(new TableLayout(layoutDef));
		this.initialiseComPortItems();
		comPortPanel.setBorder(BorderFactory
				.createTitledBorder(getResStr("TITLE_BORDER_COM_PORT")));

		JPanel panelGridBag = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();

		// ------------------------------------------------------------------------------------
		// 1st row: connections combo box
		// ------------------------------------------------------------------------------------
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.weightx = 0.01;
		constraints.anchor = GridBagConstraints.NORTH;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 6, 3, 3);

		panelGridBag.add(_connectionSelectionLabel, constraints);

		constraints.gridx = 1;
		constraints.weightx = 0.5;
		constraints.insets = new Insets(0, 3, 3, 6);

		// A small preferred width combined with HORIZONTAL fill lets the column weight, not the
		// item text, decide how wide the combo is.
		_connComboBox.setPreferredSize(new Dimension(30, 22));
		panelGridBag.add(_connComboBox, constraints);
		// This link is replaced further down by the link to the timeout combo, which is the one
		// that stays.
		_label.setLabelFor(_connComboBox);


		// ------------------------------------------------------------------------------------
		// 2nd row: time out combo box
		// ------------------------------------------------------------------------------------
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.weightx = 0.01;
		constraints.anchor = GridBagConstraints.NORTH;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(3, 6, 6, 3);

		panelGridBag.add(_label, constraints);

		_combo.addItem(THREE);
		_combo.addItem(FOUR);
		_combo.addItem(FIVE);
		_combo.addItem(SIX);
		_combo.addItem(SEVEN);
		_combo.addItem(EIGHT);
		_combo.addItem(NINE);

		_label.setLabelFor(_combo);

		constraints.gridx = 1;
		constraints.weightx = 0.5;
		constraints.insets = new Insets(3, 3, 6, 6);
		panelGridBag.add(_combo, constraints);

		_combo.setPreferredSize(new Dimension(30, 22));

		// The GridBag panel goes in row 3; row 1 above it has preferred height and holds nothing.
		comPortPanel.add(panelGridBag, "1,3");
		return comPortPanel;

	}

	private JPanel createSymTablePane() {
		double[][] layoutDef = { { 0, -2, 0 },
				{ 0, -2, 6, -2, 0 } };
		JPanel symbolTabPanel = new JPanel(new TableLayout(layoutDef));
		this.initialiseComPortItems();
		symbolTabPanel.setBorder(BorderFactory
				.createTitledBorder(getResStr("CMD_NAME_INTELSYMBOL_TABLE")));

		JPanel panelGridBag = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();

		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.weightx = 0.01;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		// ------------------------------------------------------------------------------------
		// single Table
		// ------------------------------------------------------------------------------------
		_useSingleTable = new Pilz_JCheckBox(
				getResStr("PG_SINGLE_SYM_TABLE"), "", "");
		// Checked only when the USE_ONE_ALLOCATION_TABLE preference is "true" in any case;
		// processSymTable writes it back as "true" or "false".
		_useSingleTable.setSelected(Boolean.parseBoolean(WinProPreferences
			.getInstance().getPreferenceValue("USE_ONE_ALLOCATION_TABLE")));
		panelGridBag.add(_useSingleTable, constraints);

		symbolTabPanel.add(panelGridBag, "1,3");
		return symbolTabPanel;

	}

	public void setProperties() {
		// Selects the block language and tool language buttons that match the codes from IApp. An
		// unknown code falls to default and leaves its group as built.
		short language = _theApp.GetDefaultLanguage();
		short toolLang = _theApp.GetToolLanguage();
		// Baseline for RBActionListener; it is set before any user action can fire the listener.
		this.langValue = toolLang;
		switch (language) {

		case Options.IL:
			this._iList.setSelected(true);
			break;
		case Options.FB:
			this._fBlock.setSelected(true);
			break;
		case Options.LL:
			this._lLogic.setSelected(true);
			break;
		default:
			break;
		}

		switch (toolLang) {

		case Options.GERMAN:
			this._gerLang.setSelected(true);
			break;

		case Options.ENGLISH:
			this._engLang.setSelected(true);
			break;
		case Options.SPANISH:
			this._spanishLang.setSelected(true);
			break;
		case Options.FRENCH:
			this._frenchLang.setSelected(true);
			break;
		case Options.JAPANESE:
			this._japaneseLang.setSelected(true);
			break;
		case Options.ITALIAN:
			this._italianLang.setSelected(true);
			break;
		default:
			break;
		}

		// The cast to long drops any fractional part, so the text has no decimal point. For
		// example, 5 becomes "5", which matches the FIVE item.
		String timeOut = String.valueOf((long) Application.instance().getApp()
				.GetOnlineTimeout());
		this._combo.setSelectedItem(timeOut);

	}

	/**
	 * override to process the OK button
	 */
	public void processOKAction() {

		// The rewire panel decides first. If handleSaveData returns false, the method returns with
		// the dialog still open and no other setting applied.
		boolean okToClose = this._rewirePanel.handleSaveData();
		if (okToClose != true)
			return;

		// The dialog is hidden before the language message, so the message appears without the
		// options dialog behind it.
		super.setVisible(false);
		if (this.langChanged) {
			showMessage();
		}			

		// The steps read only this dialog's controls, so they can still run after hiding.
		// processTextOnGraphicsOptions calls savePreferences, so preference values set by the
		// steps before it are part of that save.
		processSymTable();
		processLanguage();
		processComPort();
		processBlockLanguage();
		processPrintActions();
		processDiagnosticOptions();
		processDisplayOptions();
		processTextOnGraphicsOptions();
		processDialogAction();
		// for editor update
		PilzStateManager.getSoleInstance().getState("BLOCK_UPDATE_NEEDED").setState(true);

		// dispose fires windowClosed in DialogWindowAdapter, which unregisters the connection
		// combo.
		this.dispose();
	}

	/**
	 * Writes the instance-mode checkbox to the INSTANCE_MODE state and to the preference of the
	 * same name as "true" or "false". If the checkbox or the state is missing, it only prints and
	 * logs a diagnostic message, and neither value changes.
	 */
	private void processDiagnosticOptions() {
		PilzStateManager pilzStateManager = PilzStateManager.getSoleInstance();
		IBooleanSubject instanceModeSubject = pilzStateManager
				.getState("INSTANCE_MODE");
		if (_diagnosticInstanceCheckbox == null || instanceModeSubject == null) {
			String msg = (new StringBuilder())
					.append(
							"jdoe - Options.java - processPrintActions: _diagnosticInstanceCheckbox=")
					.append(_diagnosticInstanceCheckbox).append(
							" instanceModeSubject=").append(
							instanceModeSubject).toString();
			System.out.println(msg);
			ILogger.Singleton.getInstance().log(1, msg);
			Application.instance().getLogger(Options.class.getName())
					.debug(msg);
		} else {
			instanceModeSubject.setState(_diagnosticInstanceCheckbox
					.isSelected());
			Boolean selected = new Boolean(_diagnosticInstanceCheckbox
					.isSelected());
			WinProPreferences.getInstance().setPreferencesValue("INSTANCE_MODE",
					selected.toString());
		}
		// The event checkbox preference is written as "true" or "false", the form
		// createDiagnosticEventPanel reads back with parseBoolean.
		if (_diagnosticCreateDefaultActionPerNewEventCheckBox != null) {
			WinProPreferences.getInstance().setPreferencesValue(
							"DIAGNOSTIC_SUPRESS_DEFAULT_ACTION_FOR_NEW_EVENT",
							Boolean.toString(_diagnosticCreateDefaultActionPerNewEventCheckBox.isSelected()));
		}					
	}
	
	private void processTextOnGraphicsOptions() {
		// Hands the two spinner values to LoadStatus and BPContainer, then asks WinProPreferences
		// to save its current values.
		LoadStatus.setUserDefinedColumns(((Integer) charsPerRowFBSpinner
				.getValue()).intValue());
		BPContainer.setUserDefinedMaxChars(((Integer) charsPerRowBlockCallsSpinner
				.getValue()).intValue());

		WinProPreferences.getInstance()
				.savePreferences();
	}


	private void processDisplayOptions() {
		EditorScaleOptions.setDisplayPageBorders(_displayBorders.isSelected());
		EditorScaleOptions.setPreventVerticalDiagSplits(_avoidSwitchingPagesWithNetworks
				.isSelected());
		
		// strip the trailing percent sign and convert to a factor
		String scaleText = (String) _scaleCombo.getSelectedItem();
		// Drops the last character, then divides by 100. Example: "150%" gives "150", then 150.0,
		// then 1.5, which is stored as the string "1.5".
		scaleText = scaleText.substring(0, scaleText.length() - 1);
		Float scale = new Float(scaleText);
		scale = new Float((float) scale / 100);
		EditorScaleOptions.setDefaultScale("" + scale.floatValue());
	}

	private void processPrintActions() {
		// Copies each print checkbox into PrintOptions. The two numbering flags come from the
		// radio pair, so one is set true and the other false.
		if (_printAssList.isSelected()) {
			PrintOptions.getSoleInstance().setPrintsegsymtable(true);

		} else {
			PrintOptions.getSoleInstance().setPrintsegsymtable(false);
		}
		if (_printOverview.isSelected()) {
			PrintOptions.getSoleInstance().setOverViewPage(true);
		} else {
			PrintOptions.getSoleInstance().setOverViewPage(false);
		}

		PrintOptions.getSoleInstance().setPrintBySequence(_pageSequencing.isSelected());
		PrintOptions.getSoleInstance().setPrintByDiagramOrder(_diagramOrdering.isSelected());
	}

	/**
	 * Maps the selected button to a block language code, with IL when neither LL nor FB is
	 * selected. The application default and the three default-language states change only when the
	 * code differs from the current default. The conversion of existing blocks runs whenever its
	 * checkbox is ticked, even if the default did not change.
	 */
	private void processBlockLanguage() {
		int currentLang = 0;
		if (_lLogic.isSelected()) {
			currentLang = Options.LL;
		} else if (_fBlock.isSelected()) {
			currentLang = Options.FB;
		} else {
			currentLang = Options.IL;
		}

		if (currentLang != _theApp.GetDefaultLanguage()) {
			_theApp.SetDefaultLanguage((short) currentLang);
			setApplicationStates((short) currentLang);
		}
		if (_applyLanguageToExistingBlocks.isSelected()) {
			ProgrammingLanguageChangeHandler programmingLanguageChangeHandler = new ProgrammingLanguageChangeHandler();
			// This dialog serves as the wait cursor context while every block is converted to
			// currentLang.
			programmingLanguageChangeHandler.setWaitCursorContext(this);
			programmingLanguageChangeHandler.changeProgrammingLanguageAlLBlocks((short) currentLang);
		}
	}

	/**
	 * Sends the selected tool language code to LanguageChangeManager on every OK, whether or not
	 * it changed. English is the fallback when none of the other buttons is selected.
	 */
	public void processLanguage() {
		int currentLang = 0;
		if (_gerLang.isSelected())
			currentLang = Options.GERMAN;
		else if (_frenchLang.isSelected())
			currentLang = Options.FRENCH;
		else if (_spanishLang.isSelected())
			currentLang = Options.SPANISH;
		else if (_japaneseLang.isSelected())
			currentLang = Options.JAPANESE;
		else if (_italianLang.isSelected())
			currentLang = Options.ITALIAN;
		else
			currentLang = Options.ENGLISH;
		LanguageChangeManager.instance().setLanguage((short) currentLang);
	}

	private void processDialogAction() {
		// Stores the two dialog choices as "true" or "false" strings, the forms that
		// createStartUpContents and createShutDownContents compare against.
		if (_startUpDialog.isSelected()) {
			WinProPreferences.getInstance().setPreferencesValue(
					"OPEN_DIALOG_ON_STARTUP", "true");
		} else {
			WinProPreferences.getInstance().setPreferencesValue(
					"OPEN_DIALOG_ON_STARTUP", "false");
		}
		boolean selected = _closeProjectDialog.isSelected();
		WinProPreferences.getInstance().setPreferencesValue(
				"SHOW_LINK_WARNING_ON_SUTDOWN", Boolean.toString(selected));
	}

	/**
	 * Parses the selected item, for example "7" to 7, and sets it as the online timeout. A
	 * non-numeric item is only logged and leaves the timeout unchanged. The connection combo's
	 * changes are applied in either case.
	 */
	public void processComPort() {
		String timeout = this._combo.getSelectedItem().toString();
		short value = 0;
		try {
			Integer intValue = Integer.valueOf(timeout);
			value = intValue.shortValue();
			Application.instance().getApp().SetOnlineTimeout(value);
		} catch (NumberFormatException ne) {
			ILogger.Singleton.getInstance().logp(1,
					this.getClass().toString(), "processComPort",
					"NumberFormatException: " + ne.getMessage());
			Application.instance().getLogger(Options.class.getName())
					.debug("NumberFormatException: " + ne.getMessage());
		}
		this._connComboBox.updateChanges();
	}

	public void processSymTable() {
		WinProPreferences.getInstance().setPreferencesValue("USE_ONE_ALLOCATION_TABLE",
				Boolean.toString(_useSingleTable.isSelected()));
	}

	private void showMessage() {
		// An information box with the application's dialog title and the language update text.
		Pilz_JOptionPane.showMessageDialog(this, ""
				+ getResStr("PG_SLD_LANGUAGE_UPDATE"), Application.instance()
				.getDialogTitle(), JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * override to process the cancel button Closes this dialog and sets return
	 * value false (for cancel)
	 */
	public void processCancelAction() {
		// Lets BaseDialog handle cancel and then disposes, which fires windowClosed and
		// unregisters the connection combo; none of the process steps run.
		super.processCancelAction();
		this.dispose();
	}

	/** override to process the help button */
	public void processHelpAction() {
		launchHelp();
	}

	private static int getResChar(String resKey) {
		// Returns the mnemonic as an int, which is the form setMnemonic and setDisplayedMnemonic
		// take.
		return PilzResourceManager.instance().getResourceChar(resKey);
	}

	private String getResStr(String resKey) {
		return PilzResourceManager.instance().getResourceString(resKey);
	}

	public String getNonResStr(String resKey, boolean url) {
		return PilzResourceManager.instance().getResourceString(resKey, url);
	}

	/**
	 * Splits a resource string at newlines and copies the parts, in order, into a Vector of the
	 * same size for DlgUtil.getLayedOutMessagePane.
	 */
	private static Vector getTokenizedResource(String resKey) {
		String[] temp = StringUtil.tokenize(ResUtils.getResString(resKey), "\n");

		Vector returnVec = new Vector(temp.length);
		for (int i = 0; i < temp.length; i++) {
			returnVec.add(temp[i]);
		}
		return returnVec;
	}

	/**
	 * This method and the next two each set one of the FB, LD and IL default-language states to
	 * true and the other two to false, so only one of the three is true.
	 */
	public void handleFBDefaultLanguage() {

		PilzStateManager.getSoleInstance().getState("FB_DEFAULT_LANGUAGE")
				.setState(true);
		PilzStateManager.getSoleInstance().getState("LD_DEFAULT_LANGUAGE")
				.setState(false);
		PilzStateManager.getSoleInstance().getState("IL_DEFAULT_LANGUAGE")
				.setState(false);
	}

	public void handleLDDefaultLanguage() {
		PilzStateManager.getSoleInstance().getState("FB_DEFAULT_LANGUAGE")
				.setState(false);
		PilzStateManager.getSoleInstance().getState("LD_DEFAULT_LANGUAGE")
				.setState(true);
		PilzStateManager.getSoleInstance().getState("IL_DEFAULT_LANGUAGE")
				.setState(false);
	}

	public void handleILDefaultLanguage() {
		PilzStateManager.getSoleInstance().getState("FB_DEFAULT_LANGUAGE")
				.setState(false);
		PilzStateManager.getSoleInstance().getState("LD_DEFAULT_LANGUAGE")
				.setState(false);
		PilzStateManager.getSoleInstance().getState("IL_DEFAULT_LANGUAGE")
				.setState(true);
	}

	private void setApplicationStates(short language) {
		// LL selects the LD state, FB selects the FB state, and any other code, IL included,
		// selects the IL state.
		if (language == Options.LL) {
			handleLDDefaultLanguage();
		} else if (language == Options.FB) {
			handleFBDefaultLanguage();
		} else {
			handleILDefaultLanguage();
		}

	}

	/**
	 * A button whose setUpSize does nothing, overriding any sizing Pilz_JButton applies there. The
	 * connections setup button uses it.
	 */
	private class ResizablePilzButton extends Pilz_JButton {

		/**
		 * <code>serialVersionUID</code>
		 */
		private static final long serialVersionUID = 8484338137154042429L;

		public ResizablePilzButton() {
			super();
		}

		public ResizablePilzButton(String name, String helpTagId) {
			super(name, helpTagId);
		}

		public ResizablePilzButton(String name, String helpTagId,
				String helpLocation) {
			super(name, helpTagId, helpLocation);
		}

		public ResizablePilzButton(IPilzAction action, String name,
				String helpTagID) {
			super(action, name, helpTagID);
		}

		protected void setUpSize() {
		}
	}

	/**
	 * Attached to the tool language buttons. It sets langChanged when the selected button maps to
	 * a code other than langValue. Swing has already selected the clicked radio button when
	 * actionPerformed runs, so the checks see the new choice.
	 */
	class RBActionListener implements ActionListener {
		public RBActionListener() {
		}

		public void actionPerformed(ActionEvent event) {
			if (event.getSource() instanceof Pilz_JRadioButton) {
				int currentSelection = 0;
				if (_frenchLang.isSelected()) {
					currentSelection = Options.FRENCH;
				} else if (_gerLang.isSelected()) {
					currentSelection = Options.GERMAN;
				} else if (_spanishLang.isSelected()) {
					currentSelection = Options.SPANISH;
				} else if (_japaneseLang.isSelected()) {
					currentSelection = Options.JAPANESE;
				} else if (_italianLang.isSelected()) {
					currentSelection = Options.ITALIAN;
				} else {
					currentSelection = Options.ENGLISH;
				}
				if (Options.this.langValue != currentSelection) {
					Options.this.langChanged = true;
				}

			}
		}
	}

	/**
	 * Sets the tab pane's help tag for the newly selected tab. An index outside the seven tabs,
	 * such as -1 when no tab is selected, throws AssertionError.
	 */
	private class TabChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			String tag = null;
			switch (_tabPane.getSelectedIndex()) {
			case GENERALTAB:
				tag = ResUtils.getNonResStr("HELPTAG_TAB_OPTIONS_GENERAL");
				_tabPane.setHelpTag(tag);
				break;
			case CONNTAB:
				tag = ResUtils.getNonResStr("HELPTAG_TAB_OPTIONS_CONNECTIONS");
				_tabPane.setHelpTag(tag);
				break;
			case REWIRETAB:
				tag = ResUtils.getNonResStr("HELPTAG_TAB_OPTIONS_REWIRE");
				_tabPane.setHelpTag(tag);
				break;
			case DIAGTAB:
				tag = ResUtils.getNonResStr("HELPTAG_TAB_OPTIONS_DIAGNOSTICS");
				_tabPane.setHelpTag(tag);
				break;
			case BLOCKSTAB:
				tag = ResUtils.getNonResStr("HELPTAG_TAB_OPTIONS_BLOCKS");
				_tabPane.setHelpTag(tag);
				break;
			case PRINTTAB:
				tag = ResUtils.getNonResStr("HELPTAG_TAB_OPTIONS_PRINTING");
				_tabPane.setHelpTag(tag);
				break;
			case STARTTAB:
				tag = ResUtils.getNonResStr("HELPTAG_TAB_OPTIONS_PRINTING");
				_tabPane.setHelpTag(tag);
				break;
			default:
				throw new AssertionError(_tabPane.getSelectedIndex());
			}
		}
	}

	/**
	 * windowClosed runs after dispose, from either OK or Cancel. It removes _connComboBox from the
	 * connection manager's listeners and refreshes the connection list. The other two handlers do
	 * nothing.
	 */
	private class DialogWindowAdapter extends WindowAdapter {
		public void windowGainedFocus(WindowEvent we) {
		}
		
		public void windowClosed(WindowEvent e){
			ConnectionManager connectionManager = (ConnectionManager) IConnectionManager.SingleTon.instance();
			connectionManager.removeConnectionAdapterListener(_connComboBox);
			connectionManager.updateConnections();
		}
		
		public void windowOpened(WindowEvent we) {
		}
	}
}
