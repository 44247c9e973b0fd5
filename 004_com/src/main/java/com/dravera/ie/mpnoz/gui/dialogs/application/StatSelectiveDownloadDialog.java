package com.dravera.ie.mpnoz.gui.dialogs.application;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.io.error.ErrorRegistry;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * The Statistics Selective Download Dialog. Allows the user to highlight
 * various types of information to download.
 */
public class StatSelectiveDownloadDialog extends PNOZSWTBaseDialog implements
                                                                IBooleanObserver {

  /** The _logger for this class. */
  static final Logger logger = LoggerFactory.getLogger(StatSelectiveDownloadDialog.class);

  /**
   * Help context identifier to use for this dialog.
   */
  public static final String HELP_TAG = "DIA_download";

  /**
   * Maximum size of the target configuration.
   */
  private int _maxHardwareSize;

  /** The _res. */
  private IPilzResourceManager _res = MPNOZResourceManager.instance();

  /**
   * The _chip card size.
   */
  private int _chipCardSize;

  /**
   * The _download to chipcard.
   */
  boolean _downloadToChipcard;

  /**
   * The _download.
   */
  boolean _download;

  /**
   * The _symbolic size.
   */
  Label _symbolicSize;

  /** The _symbolic address check. */
  private PilzButton _symbolicAdressCheck;

  /**
   * The _short cell user text size.
   */
  Label _shortCellUserTextSize;

  /**
   * The _short cell user text check.
   */
  private PilzButton _shortCellUserTextCheck;

  /**
   * The _short io user text size.
   */
  Label _shortIOUserTextSize;

  /**
   * The _short io user text check.
   */
  private PilzButton _shortIOUserTextCheck;

  /**
   * The _long comment size.
   */
  Label _longCommentSize;

  /**
   * The _long comment check.
   */
  private PilzButton _longCommentCheck;

  /**
   * The _page commentry size.
   */
  Label _pageCommentSize;

  /**
   * The _page commentry check.
   */
  private PilzButton _pageCommentryCheck;

  /**
   * The _user messages check.
   */
  private PilzButton _userMessagesCheck;

  /**
   * The _macro properties data check.
   */
  private PilzButton _macroPropertiesDataCheck;

  /**
   * The _user messages size.
   */
  Label _userMessagesSize;

  /**
   * The _macro properties data size.
   */
  Label _macroPropertiesDataSize;

  /**
   * The _diag text size.
   */
  Label _diagTextSize;

  /**
   * The _diag text check.
   */
  private PilzButton _diagTextCheck;

  /**
   * The text area to describe the chip card program size.
   */
  private StyledText _chipcardSize;

  /**
   * The _total table display value.
   */
  private int _totalTableDisplayValue;

  /** The _pvis. */
  private IBooleanSubject _pvis;

  /**
   * The components of the main pane.
   */
  private Group _mainPanel;

  /** The _optional panel. */
  private Group _optionalPanel;

  /** The _wait cursor. */
  Cursor _waitCursor;

  /**
   * The _do not display.
   */
  private PilzButton _doNotDisplay;

  /**
   * Controller
   */
  StatSelectiveDownloadDialogController _controller;

  ErrorRegistry cardErrorList = ErrorRegistry.getInstance();

  /** The _is open. */
  public boolean _isOpen = false;

  /**
   * Instantiates a new stat selective download dialog.
   * 
   * @param parent
   *          the parent
   * @param downloadToChipcard
   *          the download to chipcard
   * @param chipCardSize
   *          the chip card size
   */
  public StatSelectiveDownloadDialog(Shell parent, boolean downloadToChipcard,
      int chipCardSize) {
    // The base dialog receives the window title from the resource key and HELP_TAG as help
    // context; 43104 and the remaining arguments are passed through unchanged.
    super(parent, 43104, MPNOZResourceManager.instance().getResourceString(
        "MPNOZ_Safety_Configurator_Selective_Download"), (short) 0, true,
        HELP_TAG, null);
    // Assigned after super(...) returns, so if the input pane is built during the base constructor
    // these values override the ones set in extraInit().
    _downloadToChipcard = downloadToChipcard;
    setChipCardSize(chipCardSize);

    // While attached, update() cancels the dialog as soon as the ONLINE state turns false;
    // processOKAction(), processCancelAction() and close() detach again.
    PilzStateManager.getSoleInstance().getState("ONLINE").attach(this);

    // The dialog starts with no download validated; only processOKAction() and processCardSize()
    // set this back to true.
    _download = false;

    // Relies on the input pane having been built already; before that _symbolicAdressCheck is
    // null.
    _symbolicAdressCheck.getControl().setFocus();
  }

  /**
   * Can be called externally to close the dialog.
   */
  public void close() {

    PilzStateManager.getSoleInstance().getState("ONLINE").detach(this);
    if (getShell() != null && !getShell().isDisposed()) {
      getShell().dispose();
    }
    // Clearing _dialog makes a later updateDialog() from the background worker return early
    // instead of touching a disposed shell.
    _dialog = null;

  }

  /**
   * Open.
   */
  @Override
  public void open() {
    // Set before delegating so isOpen() already reports true while the base open runs.
    _isOpen = true;
    super.open();
  }

  /**
   * Checks if is open.
   * 
   * @return true, if is open
   */
  public boolean isOpen() {
    return _isOpen;
  }

  /**
   * Extra init.
   */
  private void extraInit() {

    // The controller must exist before any of the steps below, all of which read or change its
    // data.
    _controller = new StatSelectiveDownloadDialogController();

    _download = true;
    _downloadToChipcard = true;
    // Read here but not used in the shown checks; the capacity check in performChecks() compares
    // against _chipCardSize.
    _maxHardwareSize = _controller.getMaxHardwareSize();

    // Restores or clears each data category before listeners are attached, so the initial state is
    // applied once and the handlers only react to user clicks.
    initCheckBoxesFromPreferences();
    addCheckBoxSelectionListeners();
    // Runs after the preferences are applied, so an unsupported category keeps its saved tick but
    // cannot be changed.
    setupModes();
    setSizeTexts();
    setupLabels(null);
  }

  /**
   * Create the top level panel for this dialog.
   * 
   * @return the created client pane.
   */
  @Override
  public Composite createInputPane() {

    _res = MPNOZResourceManager.instance();

    _mainPanel = new Group(getShell(), SWT.NONE);
    _mainPanel.setText(_res.getResourceString("Download_data"));

    GridLayout mainPanelLayout = new GridLayout();
    mainPanelLayout.numColumns = 1;
    _mainPanel.setLayout(mainPanelLayout);
    GridData mainPanelGridData = new GridData();
    mainPanelGridData.horizontalSpan = 3;
    mainPanelGridData.horizontalAlignment = GridData.FILL;
    mainPanelGridData.grabExcessHorizontalSpace = true;
    mainPanelGridData.grabExcessVerticalSpace = true;
    _mainPanel.setLayoutData(mainPanelGridData);

    // The totals panel is created first so it appears above the optional checkboxes in the
    // single-column main panel.
    createTotalsPanel();

    // This also assigns _pvis, which every later use of the diagnostic row depends on.
    createCheckBoxPanel();

    // Must come before extraInit(), because initCheckBoxesFromPreferences() sets this checkbox's
    // selection.
    createDoNotDisplayAgain();

    extraInit();

    return _mainPanel;
  }

  /**
   * Creates the do not display again.
   */
  private void createDoNotDisplayAgain() {
    GridData checkDNSGridData = new GridData();
    checkDNSGridData.horizontalAlignment = GridData.BEGINNING;
    checkDNSGridData.grabExcessHorizontalSpace = true;

    // Parented to the shell rather than _mainPanel, so it lies below the download group in the
    // shell's own layout.
    _doNotDisplay = new PilzButton(getShell(), getShell(), SWT.CHECK, _res
        .getResourceString("LABEL_DOWNLOAD_DO_NOT_SHOW_AGAIN"), null);

    _doNotDisplay.setLayoutData(checkDNSGridData);
    _doNotDisplay
        .setText(PNOZGUIUtil.formatSWTMnemonic(_res
            .getResourceString("LABEL_DOWNLOAD_DO_NOT_SHOW_AGAIN"), _res
            .getResourceChar("LABEL_DOWNLOAD_DO_NOT_SHOW_AGAIN_MNEMONIC")));
    _doNotDisplay.setLayoutData(checkDNSGridData);
  }

  /**
   * Inits the check boxes from preferences.
   */
  private void initCheckBoxesFromPreferences() {

    ((Button) _symbolicAdressCheck.getControl()).setSelection(_controller
        .isDownloadSymbolicData());
    if (_controller.isDownloadSymbolicData()) {
      _controller.restoreSymbolicUserText();
    }
    else {
      _controller.clearSymbolicUserText();
    }

    ((Button) _shortCellUserTextCheck.getControl())
        .setSelection(_controller.isDownloadCellText());
    if (_controller.isDownloadCellText()) {
      _controller.restoreCellUserText();
    }
    else {
      _controller.clearCellUserText();
    }

    ((Button) _shortIOUserTextCheck.getControl())
        .setSelection(_controller.isDownloadShortIOUserText());
    if (_controller.isDownloadShortIOUserText()) {
      _controller.restoreShortIOUserText();
    }
    else {
      _controller.clearShortIOUserText();
    }

    ((Button) _longCommentCheck.getControl())
        .setSelection(_controller.isDownloadLongIOUserText());
    if (_controller.isDownloadLongIOUserText()) {
      _controller.restoreLongIOUserText();
    }
    else {
      _controller.clearLongIOUserText();
    }

    ((Button) _pageCommentryCheck.getControl())
        .setSelection(_controller.isDownloadPageText());
    if (_controller.isDownloadPageText()) {
      _controller.restorePageUserText();
    }
    else {
      _controller.clearPageUserText();
    }

    ((Button) _userMessagesCheck.getControl())
    .setSelection(_controller.isDownloadUserMessagesText());
    if (_controller.isDownloadUserMessagesText()) {
      _controller.restoreUserMessages();
    }
    else {
      _controller.clearUserMessages();
    }

    ((Button) _macroPropertiesDataCheck.getControl())
    .setSelection(_controller.isDownloadMacroPropertiesData());
    if (_controller.isDownloadMacroPropertiesData()) {
      _controller.restoreMacroPropertiesData();
    }
    else {
      _controller.clearMacroPropertiesData();
    }

    // _diagTextCheck exists only when PVIS is enabled, so its selection is set only then; the
    // diagnostic data below is still restored or cleared from the preference either way.
    if (_pvis.getState()) {
      ((Button) _diagTextCheck.getControl())
          .setSelection(_controller.isDownloadDiagnosticText());
    }
    if (_controller.isDownloadDiagnosticText()) {
      _controller.restoreDiagnosticText();
    }
    else {
      _controller.clearDiagnosticText();
    }

    ((Button) _doNotDisplay.getControl()).setSelection(_controller
        .isDoNotDisplayAgain());

    // Sizes are refreshed after all categories were restored or cleared, so the totals match the
    // current selection.
    setSizeTexts();
    setupLabels(null);
  }

  /**
   * Adds the check box selection listeners.
   */
  private void addCheckBoxSelectionListeners() {
    // Set up listeners
    ((Button) _symbolicAdressCheck.getControl())
        .addSelectionListener(new SymbolicDataDownloadSelection());
    ((Button) _shortCellUserTextCheck.getControl())
        .addSelectionListener(new ShortCellUserTextSelection());
    ((Button) _shortIOUserTextCheck.getControl())
        .addSelectionListener(new ShortIOUserTextSelection());
    ((Button) _longCommentCheck.getControl())
        .addSelectionListener(new LongIOUserTextSelection());
    ((Button) _pageCommentryCheck.getControl())
        .addSelectionListener(new PageUserTextSelection());
    ((Button) _userMessagesCheck.getControl())
    .addSelectionListener(new UserMessagesSelection());
    ((Button) _macroPropertiesDataCheck.getControl())
    .addSelectionListener(new MacroPropertiesDataSelection());
    // The diagnostic checkbox is null unless PVIS is enabled.
    if (_pvis.getState()) {
      ((Button) _diagTextCheck.getControl())
          .addSelectionListener(new DiagnosticTextSelection());
    }
  }

  /**
   * Creates the check box panel.
   * 
   * @return the composite
   */
  private Composite createCheckBoxPanel() {

    _optionalPanel = new Group(_mainPanel, SWT.NONE);
    _optionalPanel.setText(_res.getResourceString("GROUP_TITLE_OPTIONAL"));
    GridLayout optionsLayout = new GridLayout();
    // Every row adds exactly three cells (checkbox, size, "Bytes" label); a row with a different
    // count would shift all later rows.
    optionsLayout.numColumns = 3;
    optionsLayout.marginHeight = 6;
    optionsLayout.marginWidth = 6;
    _optionalPanel.setLayout(optionsLayout);
    GridData optionsGridData = new GridData();
    optionsGridData.horizontalSpan = 3;
    optionsGridData.grabExcessHorizontalSpace = true;
    optionsGridData.horizontalAlignment = GridData.FILL;
    _optionalPanel.setLayoutData(optionsGridData);

    // symbolic addressing
    createSymbolicDataRow(_optionalPanel);
    // short user text
    createUserTextRow(_optionalPanel);

    // IO user text
    createIOUserTextRow(_optionalPanel);
    // page text
    createPageTextRow(_optionalPanel);
    // long user comment
    createLongTextRow(_optionalPanel);
    // User Messages
    createUserMessagesRow(_optionalPanel);
    // macro properties' data
    createMacroPropertiesDataRow(_optionalPanel);


    // Read here rather than earlier because it decides whether the diagnostic row is built at all;
    // later methods test the same state to avoid touching a null checkbox.
    _pvis = PilzStateManager.getSoleInstance().getState("PVIS_ENABLED");
    if (_pvis.getState()) {
      // diagnostic text
      createDiagnosticTextRow(_optionalPanel);
    }

    return _optionalPanel;
  }

  /**
   * Creates the symbolic data row.
   * 
   * @param panel
   *          the panel
   */
  private void createSymbolicDataRow(Composite panel) {

    GridData gridData3 = new GridData();
    gridData3.horizontalAlignment = GridData.BEGINNING;
    gridData3.grabExcessHorizontalSpace = true;

    _symbolicAdressCheck = new PilzButton(getShell(), panel, SWT.CHECK, null,
        null);

    _symbolicAdressCheck.setLayoutData(gridData3);
    _symbolicAdressCheck.setText(PNOZGUIUtil.formatSWTMnemonic(_res
        .getResourceString("OPTIONS_HWSYMBOLIC"), _res
        .getResourceChar("DOWNLOAD_HW_MNEMONIC")));
    _symbolicAdressCheck.setLayoutData(gridData3);

    GridData gridData4 = new GridData();
    gridData4.grabExcessHorizontalSpace = true;
    gridData4.horizontalAlignment = GridData.END;

    _symbolicSize = new Label(panel, SWT.NONE);
    _symbolicSize.setAlignment(SWT.RIGHT);
    _symbolicSize.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
    _symbolicSize.setLayoutData(gridData4);

    GridData bytesGridData = new GridData();
    // Row layout: left-aligned checkbox, right-aligned byte count that fills spare width, then the
    // unit label.
    bytesGridData.horizontalAlignment = GridData.HORIZONTAL_ALIGN_BEGINNING;
    bytesGridData.grabExcessHorizontalSpace = true;

    final Label bytes = new Label(panel, SWT.NONE);
    bytes.setText(_res.getResourceString("Bytes"));
    bytes.setLayoutData(bytesGridData);

  }

  /**
   * Creates the user text row.
   * 
   * @param panel
   *          the panel
   */
  private void createUserTextRow(Composite panel) {

    GridData gridData5 = new GridData();
    gridData5.horizontalAlignment = GridData.BEGINNING;

    _shortCellUserTextCheck = new PilzButton(getShell(), panel, SWT.CHECK,
        null, null);

    _shortCellUserTextCheck.setLayoutData(gridData5);
    _shortCellUserTextCheck.setText(PNOZGUIUtil.formatSWTMnemonic(_res
        .getResourceString("MODULE_USER_TEXT"), _res
        .getResourceChar("DOWNLOAD_USER_TEXT_MNEMONIC")));

    GridData gridData6 = new GridData();
    gridData6.grabExcessHorizontalSpace = true;
    gridData6.horizontalAlignment = GridData.END;
    _shortCellUserTextSize = new Label(panel, SWT.NONE);
    _shortCellUserTextSize.setAlignment(SWT.RIGHT);
    _shortCellUserTextSize.setLayoutData(gridData6);

    GridData bytesGridData = new GridData();
    bytesGridData.horizontalAlignment = GridData.HORIZONTAL_ALIGN_BEGINNING;
    bytesGridData.grabExcessHorizontalSpace = false;

    final Label bytes = new Label(panel, SWT.NONE);
    bytes.setText(_res.getResourceString("Bytes"));
    bytes.setLayoutData(bytesGridData);
  }

  /**
   * Creates the diagnostic text row.
   * 
   * @param panel
   *          the panel
   */
  private void createDiagnosticTextRow(Composite panel) {

    GridData gridData5 = new GridData();
    gridData5.horizontalAlignment = GridData.BEGINNING;
    gridData5.grabExcessHorizontalSpace = true;
    // The diagnostic row is always hidden: each of its three cells has zero height and is made
    // invisible, yet it still fills its three grid cells, is unticked here and keeps its listener
    // and saved preference.
    gridData5.heightHint = 0;
    _diagTextCheck = new PilzButton(getShell(), panel, SWT.CHECK, "", "");

    _diagTextCheck.setLayoutData(gridData5);
    Button diagButton = (Button) _diagTextCheck.getControl();
    diagButton.setSelection(false);
    diagButton.setVisible(false);
    _diagTextCheck.setText(PNOZGUIUtil.formatSWTMnemonic(_res
        .getResourceString("DIAGNOSTIC_TEXT"), _res
        .getResourceChar("DIAGNOSTIC_TEXT_MNEMONIC")));
    _diagTextCheck.setLayoutData(gridData5);

    GridData gridData6 = new GridData();
    gridData6.grabExcessHorizontalSpace = true;
    gridData6.horizontalAlignment = GridData.END;
    gridData6.heightHint = 0;

    _diagTextSize = new Label(panel, SWT.NONE);
    _diagTextSize.setAlignment(SWT.RIGHT);
    _diagTextSize.setLayoutData(gridData6);
    _diagTextSize.setVisible(false);

    GridData gridData7 = new GridData();
    gridData7.horizontalAlignment = GridData.HORIZONTAL_ALIGN_BEGINNING;
    gridData7.grabExcessHorizontalSpace = true;
    gridData7.heightHint = 0;

    final Label bytes = new Label(panel, SWT.NONE);
    bytes.setText(_res.getResourceString("Bytes"));
    bytes.setLayoutData(gridData7);
    bytes.setVisible(false);
  }

  /**
   * Creates the io user text row.
   * 
   * @param panel
   *          the panel
   */
  private void createIOUserTextRow(Composite panel) {

    _shortIOUserTextCheck = new PilzButton(getShell(), panel, SWT.CHECK, null,
        null);

    _shortIOUserTextCheck.setLayoutData(new GridData());
    _shortIOUserTextCheck.setText(PNOZGUIUtil.formatSWTMnemonic(_res
        .getResourceString("IO_USER_TEXT"), _res
        .getResourceChar("DOWNLOAD_IO_MNEMONIC")));

    GridData gridData7 = new GridData();
    gridData7.grabExcessHorizontalSpace = true;
    gridData7.horizontalAlignment = GridData.END;
    _shortIOUserTextSize = new Label(panel, SWT.NONE);
    _shortIOUserTextSize.setAlignment(SWT.RIGHT);
    _shortIOUserTextSize.setLayoutData(gridData7);

    GridData bytesGridData1 = new GridData();
    bytesGridData1.horizontalAlignment = GridData.HORIZONTAL_ALIGN_BEGINNING;
    bytesGridData1.grabExcessHorizontalSpace = true;

    final Label bytes2 = new Label(panel, SWT.NONE);
    bytes2
        .setText(_res.getResourceString("Bytes"));
    bytes2.setLayoutData(bytesGridData1);
  }

  /**
   * Creates the page text row.
   * 
   * @param panel
   *          the panel
   */
  private void createPageTextRow(Composite panel) {

    GridData gridData11 = new GridData();
    gridData11.horizontalAlignment = GridData.BEGINNING;

    _pageCommentryCheck = new PilzButton(getShell(), panel, SWT.CHECK, null,
        null);

    _pageCommentryCheck.setLayoutData(gridData11);
    _pageCommentryCheck.setText(PNOZGUIUtil.formatSWTMnemonic(_res
        .getResourceString("PAGE_COMMENT_LBL"), _res
        .getResourceChar("DOWNLOAD_PAGE_COMMENTS_MNEMONIC")));

    GridData gridData12 = new GridData();
    gridData12.grabExcessHorizontalSpace = true;
    gridData12.horizontalAlignment = GridData.END;
    _pageCommentSize = new Label(panel, SWT.NONE);
    _pageCommentSize.setAlignment(SWT.RIGHT);
    _pageCommentSize.setLayoutData(gridData12);

    GridData gridData123 = new GridData();
    gridData123.horizontalAlignment = GridData.HORIZONTAL_ALIGN_BEGINNING;
    gridData123.grabExcessHorizontalSpace = true;

    final Label bytes3 = new Label(panel, SWT.NONE);
    bytes3.setText(_res.getResourceString("Bytes"));
    bytes3.setLayoutData(gridData123);
  }

  /**
   * Creates the User Messages row.
   * 
   * @param panel
   *          the panel
   */
  private void createUserMessagesRow(Composite panel) {

    GridData gridData1 = new GridData();
    gridData1.horizontalAlignment = GridData.BEGINNING;

    _userMessagesCheck = new PilzButton(getShell(), panel, SWT.CHECK, null,
        null);

    _userMessagesCheck.setLayoutData(gridData1);
    _userMessagesCheck.setText(_res.getResourceString("USER_MESSAGES_LBL"));

    GridData gridData2 = new GridData();
    gridData2.grabExcessHorizontalSpace = true;
    gridData2.horizontalAlignment = GridData.END;
    _userMessagesSize = new Label(panel, SWT.NONE);
    _userMessagesSize.setAlignment(SWT.RIGHT);
    _userMessagesSize.setLayoutData(gridData2);

    GridData bytesGridData1 = new GridData();
    bytesGridData1.horizontalAlignment = GridData.HORIZONTAL_ALIGN_BEGINNING;
    bytesGridData1.grabExcessHorizontalSpace = true;

    final Label bytes2 = new Label(panel, SWT.NONE);
    bytes2
        .setText(_res.getResourceString("Bytes"));
    bytes2.setLayoutData(bytesGridData1);
  }

  /**
   * Creates the Macro Properties Data row.
   * 
   * @param panel
   *          the panel
   */
  private void createMacroPropertiesDataRow(Composite panel) {

    GridData gridData1 = new GridData();
    gridData1.horizontalAlignment = GridData.BEGINNING;

    _macroPropertiesDataCheck = new PilzButton(getShell(), panel, SWT.CHECK, null,
        null);

    _macroPropertiesDataCheck.setLayoutData(gridData1);
    _macroPropertiesDataCheck.setText(_res.getResourceString("MACRO_PROPERTIES_DATA_LBL"));

    GridData gridData2 = new GridData();
    gridData2.grabExcessHorizontalSpace = true;
    gridData2.horizontalAlignment = GridData.END;
    _macroPropertiesDataSize = new Label(panel, SWT.NONE);
    _macroPropertiesDataSize.setAlignment(SWT.RIGHT);
    _macroPropertiesDataSize.setLayoutData(gridData2);

    GridData bytesGridData1 = new GridData();
    bytesGridData1.horizontalAlignment = GridData.HORIZONTAL_ALIGN_BEGINNING;
    bytesGridData1.grabExcessHorizontalSpace = true;

    final Label bytes2 = new Label(panel, SWT.NONE);
    bytes2
    .setText(_res.getResourceString("Bytes"));
    bytes2.setLayoutData(bytesGridData1);
  }

  /**
   * Creates the long text row.
   * 
   * @param panel
   *          the panel
   */
  private void createLongTextRow(Composite panel) {

    GridData gridData8 = new GridData();
    gridData8.horizontalAlignment = GridData.BEGINNING;

    _longCommentCheck = new PilzButton(getShell(), panel, SWT.CHECK, null, null);

    _longCommentCheck.setLayoutData(gridData8);
    _longCommentCheck.setText(PNOZGUIUtil.formatSWTMnemonic(_res
        .getResourceString("LONG_USER_TEXT"), _res
        .getResourceChar("DOWNLOAD_LONG_USER_TEXT_MNEMONIC")));

    GridData gridData9 = new GridData();
    gridData9.grabExcessHorizontalSpace = true;
    gridData9.horizontalAlignment = GridData.END;
    _longCommentSize = new Label(panel, SWT.NONE);
    _longCommentSize.setAlignment(SWT.RIGHT);
    _longCommentSize.setLayoutData(gridData9);

    GridData bytesGridData = new GridData();
    bytesGridData.horizontalAlignment = GridData.HORIZONTAL_ALIGN_BEGINNING;
    bytesGridData.grabExcessHorizontalSpace = true;

    final Label bytes1 = new Label(panel, SWT.NONE);
    bytes1.setText(_res.getResourceString("Bytes"));
    bytes1.setLayoutData(bytesGridData);
  }

  /**
   * Creates the totals panel.
   * 
   */
  private void createTotalsPanel() {

    // Set up Totals panel
    Composite totalsPanel = new Composite(_mainPanel, SWT.NONE);
    GridLayout totalsLayout = new GridLayout();
    totalsLayout.numColumns = 2;
    totalsPanel.setLayout(totalsLayout);
    GridData totalsPanelGD = new GridData();
    totalsPanelGD.grabExcessHorizontalSpace = true;
    totalsPanel.setLayoutData(totalsPanelGD);

    Label programLabel = new Label(totalsPanel, SWT.NONE);
    programLabel.setText(_res.getResourceString("TOTAL_PROGRAM_SIZE"));

    GridData gridData2 = new GridData();
    // A fixed width hint leaves room for the total text, which changes after the first layout
    // whenever a checkbox is toggled.
    gridData2.widthHint = 200;
    gridData2.grabExcessHorizontalSpace = true;

    // A read-only StyledText on the panel's background, shown in bold, used as the display of the
    // running total.
    _chipcardSize = new StyledText(totalsPanel, SWT.NONE);
    _chipcardSize.setText(getChipCardProgramSizeLabel());
    _chipcardSize.setBackground(totalsPanel.getBackground());
    _chipcardSize.setLayoutData(gridData2);
    // Display only; the value is refreshed through setChipCardSize() and setupLabels().
    _chipcardSize.setEditable(false);
    _chipcardSize.setFont(FontHelper.getDefaultSWT8BoldFont());
  }

  /**
   * Gets the chip card program size label.
   * 
   * @return the chip card program size label
   */
  private String getChipCardProgramSizeLabel() {
    // Builds "<total> <Bytes> <of> <card size> <Bytes>" from resource texts; e.g. a total of 1200
    // and a card size of 8192 give 1200 and 8192 in those two places.
    StringBuilder sb = new StringBuilder();
    // Until setSizeTexts() has run, the total is 0.
    sb.append(getTotalDownloadSize());
    sb.append(" ");
    sb.append(_res.getResourceString("Bytes"));
    sb.append(" ");
    sb.append(MPNOZResourceManager.instance().getResourceString(
        "StatSelectiveDownloadDialog_of"));
    sb.append(" ");
    sb.append(_chipCardSize);
    sb.append(" ");
    sb.append(_res.getResourceString("Bytes"));
    return sb.toString();
  }

  /**
   * Sets the chip card size.
   * 
   * @param s
   *          the new chip card size
   */
  public void setChipCardSize(int s) {
    _chipCardSize = s;
    // The text widget may not exist yet when this is called, so the label is only refreshed once
    // it does.
    if (_chipcardSize != null) {
      this._chipcardSize.setText(getChipCardProgramSizeLabel());
    }
  }

  /**
   * Setup labels.
   * 
   * @param label
   *          the label
   */
  final void setupLabels(Label label) {

    // The total line always reflects the latest _totalTableDisplayValue and _chipCardSize.
    if (_chipcardSize != null) {
      this._chipcardSize.setText(getChipCardProgramSizeLabel());
    }
    if (label != null) {
      // The changed size label is packed so a number with more digits is not cut off at its old
      // width.
      label.pack();
    }
    // layout(true) discards cached sizes so the grid picks up the new label widths.
    this._optionalPanel.layout(true);
  }

  /**
   * Sets the checkboxes enabled.
   * 
   * @param value
   *          the new checkboxes enabled
   */
  public void setCheckboxesEnabled(boolean value) {
    _shortCellUserTextCheck.getControl().setEnabled(value);
    _shortIOUserTextCheck.getControl().setEnabled(value);
    _symbolicAdressCheck.getControl().setEnabled(value);
    _pageCommentryCheck.getControl().setEnabled(value);
    _longCommentCheck.getControl().setEnabled(value);
    _userMessagesCheck.getControl().setEnabled(value);
    _macroPropertiesDataCheck.getControl().setEnabled(value);
    // The diagnostic checkbox is null unless PVIS is enabled.
    if (_pvis.getState()) {
      _diagTextCheck.getControl().setEnabled(value);
    }

  }

  /**
   * Gets the validation for download.
   * 
   * @return the validation for download
   */
  public boolean getValidationForDownload() {
    return _download;
  }

  /**
   * Generate an error message (if required) and return the download validity.
   * 
   * @return true, if successful
   */
  public boolean performChecks() {

    // If we could not access the chipcard, do not download
    if (_chipCardSize <= 0) {
      // A non-positive card size is not a capacity but an error code that the registry turns into
      // the message shown.
      _download = false;

      // Error Dialog's not needed for PNOZmulti
      if (_downloadToChipcard) {
        // Only the chip-card case shows an error dialog; the other case fails silently.
        AppController.getInstance().openErrorDialog(
            cardErrorList.getErrorMessagebyErrorId(_chipCardSize));
      }
      return false;
    }
    else if ((_totalTableDisplayValue > _chipCardSize)) {

      // The total must not exceed the card size; equal is accepted. E.g. with a card size of 8192,
      // a total of 8192 passes and 8193 fails.
      _download = false;

      // The card size is formatted into the first message as argument {0}, and the second message
      // follows on a new line.
      String errorMessage = new MessageFormat(MPNOZResourceManager.instance()
          .getResourceString("Chip_Card_Capacity_Error_1")).format(new String[] { Integer
              .toString(_chipCardSize) })
          + "\n"
          + MPNOZResourceManager.instance().getResourceString(
              "Chip_Card_Capacity_Error_2");
      AppController.getInstance().openErrorDialog(errorMessage);
      // Resets the do-not-show-again preference after a capacity error, undoing the value just
      // saved in processOKAction().
      _controller.setDoNotDisplayAgain(false);

      return false;
    }
    else {
      _download = true;
      // Calls the base OK handling directly; calling this class's override would start another
      // worker.
      super.processOKAction();
    }

    return true;
  }

  /**
   * Process ok action.
   */
  @Override
  public void processOKAction() {
    // Detached first so an ONLINE change while the worker runs cannot cancel the dialog halfway.
    PilzStateManager.getSoleInstance().getState("ONLINE").detach(this);
    _isOpen = false;
    _controller.closeStatsInterface();
    _download = true;
    // Show the wait cursor.
    _waitCursor = new Cursor(Display.getCurrent(), SWT.CURSOR_WAIT);
    // The wait cursor is an OS resource; updateDialog() resets and disposes it.
    getShell().setCursor(_waitCursor);

    // Stops the selection from changing while the size check runs in the background.
    setCheckboxesEnabled(false);

    // Preferences are saved before the worker starts, so the worker and performChecks() work from
    // the selection as shown.
    saveUserPreferences();
    // initiate the background worker to determine size when clicking OK button
    CardSizeWorker cardWorker = new CardSizeWorker();
    cardWorker.setName("cardWorkerThread");
    cardWorker.start();
  }

  /*
   * this is a special case, we want the dialog to remain open until it's
   * contents are processed and validated so that the dialog can display an
   * error message if anything is wrong we avoid calling the super processOK()
   * as this would close the dialog just before we enter the cardSizeWorker()
   */
  /**
   * Process card size.
   */
  public void processCardSize() {
    // Runs the whole check synchronously on the calling thread, which must be the UI thread
    // because Display.getCurrent() and the shell are used.
    _download = true;
    // Show the wait cursor.
    _waitCursor = new Cursor(Display.getCurrent(), SWT.CURSOR_WAIT);
    getShell().setCursor(_waitCursor);
    cardSizeWorker();
  }

  /**
   * Save user preferences.
   */
  private void saveUserPreferences() {
    Button button = (Button) _symbolicAdressCheck.getControl();
    // enforce the decision made by the user.
    _controller.setDownloadSymbolicData(button.getSelection());
    button = (Button) _shortCellUserTextCheck.getControl();
    _controller.setDownloadCellText(button.getSelection());
    button = (Button) _shortIOUserTextCheck.getControl();
    _controller.setDownloadShortIOUserText(button.getSelection());
    button = (Button) _longCommentCheck.getControl();
    _controller.setDownloadLongIOUserText(button.getSelection());
    button = (Button) _pageCommentryCheck.getControl();
    _controller.setDownloadPageText(button.getSelection());
    button = (Button) _userMessagesCheck.getControl();
    _controller.setDownloadUserMessagesText(button.getSelection());
    button = (Button) _macroPropertiesDataCheck.getControl();
    _controller.setDownloadMacroPropertiesData(button.getSelection());
    // The diagnostic checkbox is null unless PVIS is enabled, so its preference is left unchanged
    // otherwise.
    if (_pvis.getState()) {
      button = (Button) _diagTextCheck.getControl();
      _controller.setDownloadDiagnosticText(button.getSelection());
    }
    button = (Button) _doNotDisplay.getControl();
    _controller.setDoNotDisplayAgain(button.getSelection());
  }

  /**
   * Process cancel action.
   */
  @Override
  public void processCancelAction() {
    _isOpen = false;
    _download = false;
    PilzStateManager.getSoleInstance().getState("ONLINE").detach(this);
    // Undoes the restore and clear calls made while toggling checkboxes.
    _controller.restoreData();
    _controller.closeStatsInterface();
    // Reverts from a device Ethernet connection to the project connection kept in the temporary
    // slot; the slot must be read before it is cleared.
    if (MultiConnectionManager.getInstance().usingDeviceEthernetConnection()) {
      MultiConnectionManager.getInstance().setProjectEthernetConnection(
        ((MultiConnectionManager.getInstance().getTempProjectConnection())));
      MultiConnectionManager.getInstance().setTempProjectConnection(null);
      MultiConnectionManager.getInstance().setUsingDeviceEthernetConnection(false);
    }
    super.processCancelAction();
  }

  /**
   * Return the size in bytes that will be downloaded to the chipcard.
   * 
   * @return the total download size
   */
  public int getTotalDownloadSize() {
    return _totalTableDisplayValue;
  }

  /**
   * Determining size of the user selection to be downloaded from
   * configurator to cpu.
   */
  private void cardSizeWorker() {
    int index = 0;
    double val = 0;
    try {
      // At most three capacity queries: index is tested before it is incremented (0, 1, 2), and
      // the loop stops early once a positive value is returned.
      while (val <= 0 && index++ < 3) {
        val = _downloadToChipcard ? _controller.getChipCardCapacity()
            : _controller.getPNOZMultiChipCardCapacity();
        // Thread.interrupted() also clears the interrupt flag, so the interrupt is reported only
        // once.
        if (Thread.interrupted()) {
          throw new InterruptedException();
        }
      }
      setChipCardSize((int) val);
    }
    catch (InterruptedException e) {
      logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e
          .getMessage(), e);
      // With _download false, updateDialog() skips the checks, and the dialog stays open with its
      // checkboxes disabled.
      _download = false;
    }
    updateDialog();
  }

  /**
   * Update dialog.
   */
  private void updateDialog() {
    // The worker's result can arrive after the dialog was closed or cancelled; nothing is touched
    // then.
    if ((_dialog == null) || _dialog.isDisposed()) { // return if the dialog has
      // been disposed
      return;
    }
    // The cursor is removed from the shell before it is disposed, so the shell never holds a
    // disposed cursor.
    getShell().setCursor(null);
    if (_waitCursor != null && !_waitCursor.isDisposed()) {
      _waitCursor.dispose();
      _waitCursor = null;
    }
    /*
     * If performChecks() returns false (invalid project) then the download is
     * cancelled. In SWT, the OK action has already been processed above in
     * processOKAction().
     */
    if (_download && !performChecks()) {
      // On a failed check the dialog is cancelled, which also restores the controller's data and
      // the project connection.
      processCancelAction();
    }
  }

  /**
   * This class is responsible for determining the requested card size in the
   * background and then returning the results to the requesting thread. This is
   * done as we need to be able to get at the status of the calculation in order
   * to appropriately enable the buttons within the gui.
   */
  class CardSizeWorker extends Thread {

    /**
     * Instantiates a new card size worker.
     */
    public CardSizeWorker() {
    }

    /**
     * Run.
     */
    @Override
    public void run() {
      int index = 0;
      double val = 0;
      try {
        while (val <= 0 && index++ < 3) {
          val = _downloadToChipcard ? _controller.getChipCardCapacity()
              : _controller.getPNOZMultiChipCardCapacity();
          if (Thread.interrupted()) {
            throw new InterruptedException();
          }
        }
        _chipCardSize = (int) val;
      }
      catch (InterruptedException e) {
        logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e
            .getMessage(), e);
        _download = false;
      }
      // Widgets may only be updated on the UI thread, so the result is posted there; if the shell
      // is already gone the result is dropped.
      if (getShell() != null && !getShell().isDisposed()) {
        // update the dialog on the UI thread once we've determined the size.
        getShell().getDisplay().asyncExec(new UpdateDialog());
      }

    }
  }

  /**
   * Update the dialog once the card size has been determined.
   */
  class UpdateDialog implements Runnable {

    /**
     * Instantiates a new update dialog.
     */
    public UpdateDialog() {

    }

    /**
     * Run.
     */
    public void run() {
      updateDialog();
    }
  }

  /* Handlers for size change for each element */
  /**
   * The Class SymbolicDataDownloadSelection.
   */
  class SymbolicDataDownloadSelection extends SelectionAdapter {

    /*
     * (non-Javadoc)
     * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
     */
    /**
     * Widget selected.
     */
    public void widgetSelected(SelectionEvent event) {
      Button button = (Button) event.widget;
      if (button.getSelection()) {
        // Each handler follows the same order: change the controller data, recompute all sizes,
        // then relayout with the label that changed.
        _controller.restoreSymbolicUserText();
      }
      else {
        _controller.clearSymbolicUserText();
      }
      setSizeTexts();
      setupLabels(_symbolicSize);
    }

  };

  /**
   * The Class ShortCellUserTextSelection.
   */
  class ShortCellUserTextSelection extends SelectionAdapter {

    /*
     * (non-Javadoc)
     * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
     */
    /**
     * Widget selected.
     */
    public void widgetSelected(SelectionEvent event) {
      Button button = (Button) event.widget;
      if (button.getSelection()) {
        _controller.restoreCellUserText();
      }
      else {
        _controller.clearCellUserText();
      }
      setSizeTexts();
      setupLabels(_shortCellUserTextSize);
    }

  };

  /**
   * The Class ShortIOUserTextSelection.
   */
  class ShortIOUserTextSelection extends SelectionAdapter {

    /*
     * (non-Javadoc)
     * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
     */
    /**
     * Widget selected.
     */
    public void widgetSelected(SelectionEvent event) {
      Button button = (Button) event.widget;
      if (button.getSelection()) {
        _controller.restoreShortIOUserText();
      }
      else {
        _controller.clearShortIOUserText();
      }
      setSizeTexts();
      setupLabels(_shortIOUserTextSize);
    }

  };

  /**
   * The Class LongIOUserTextSelection.
   */
  class LongIOUserTextSelection extends SelectionAdapter {

    /*
     * (non-Javadoc)
     * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
     */
    /**
     * Widget selected.
     */
    public void widgetSelected(SelectionEvent event) {
      Button button = (Button) event.widget;
      if (button.getSelection()) {
        _controller.restoreLongIOUserText();
      }
      else {
        _controller.clearLongIOUserText();
      }
      setSizeTexts();
      setupLabels(_longCommentSize);
    }

  };

  /**
   * The Class PageUserTextSelection.
   */
  class PageUserTextSelection extends SelectionAdapter {

    /*
     * (non-Javadoc)
     * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
     */
    /**
     * Widget selected.
     */
    public void widgetSelected(SelectionEvent event) {
      Button button = (Button) event.widget;
      if (button.getSelection()) {
        _controller.restorePageUserText();
      }
      else {

        _controller.clearPageUserText();
      }
      setSizeTexts();
      setupLabels(_pageCommentSize);
    }

  };
  
  /**
   * The Class UserMessagesSelection.
   */
  class UserMessagesSelection extends SelectionAdapter {

    /**
     * Widget selected.
     * 
     * @param event the event
     */
    public void widgetSelected(SelectionEvent event) {
      Button button = (Button) event.widget;
      if (button.getSelection()) {
        _controller.restoreUserMessages();
      }
      else {

        _controller.clearUserMessages();
      }
      setSizeTexts();
      setupLabels(_userMessagesSize);
    }

  };

  /**
   * The Class MacroPropertiesDataSelection.
   */
  class MacroPropertiesDataSelection extends SelectionAdapter {

    /**
     * Widget selected.
     * 
     * @param event the event
     */
    public void widgetSelected(SelectionEvent event) {
      Button button = (Button) event.widget;
      if (button.getSelection()) {
        _controller.restoreMacroPropertiesData();
      }
      else {

        _controller.clearMacroPropertiesData();
      }
      setSizeTexts();
      setupLabels(_macroPropertiesDataSize);
    }
  };
  
  /**
   * The Class DiagnosticTextSelection.
   */
  class DiagnosticTextSelection extends SelectionAdapter {

    /*
     * (non-Javadoc)
     * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
     */
    /**
     * Widget selected.
     */
    public void widgetSelected(SelectionEvent event) {
      Button button = (Button) event.widget;
      if (button.getSelection()) {
        _controller.restoreDiagnosticText();
      }
      else {

        _controller.clearDiagnosticText();
      }
      setSizeTexts();
      setupLabels(_diagTextSize);
    }

  };

  /*
   * Update the table display size
   */
  /**
   * Sets the size texts.
   */
  final void setSizeTexts() {

    int value = _controller.getSymbolicDataTextSize();
    _symbolicSize.setText(Integer.toString(value));

    value = _controller.getCellUserTextSize();
    _shortCellUserTextSize.setText(Integer.toString(value));

    value = _controller.getShortIOUserTextSize();
    _shortIOUserTextSize.setText(Integer.toString(value));

    value = _controller.getLongIOUserTextSize();
    _longCommentSize.setText(Integer.toString(value));

    value = _controller.getPageTextSize();
    _pageCommentSize.setText(Integer.toString(value));

    value = _controller.getUserMessagesSizeForDownload();
    _userMessagesSize.setText(Integer.toString(value));

    value = _controller.getMacroPropertiesDataSizeForDownload();
    _macroPropertiesDataSize.setText(Integer.toString(value));
    
    
    // The diagnostic size label exists only when PVIS is enabled.
    if (_pvis.getState()) {
      value = _controller.getDiagnosticTextSize();
      _diagTextSize.setText(Integer.toString(value));
    }

    // The total comes from the controller, not from summing the labels above, and is the value
    // performChecks() compares with the card size.
    _totalTableDisplayValue = _controller.getTotalStatisticsTableSize();
  }

  /**
   * Setups the modes.
   */
  private void setupModes() {
    /*
     * If a given state is not supported, then disable the checkbox for that
     * given state
     */
    PilzStateManager stateManager = PilzStateManager.getSoleInstance();
    boolean longCommentsSupported = stateManager
        .getState("LONG_COMMENTS_SUPPORTED").getState();
    boolean pageCommentsSupported = stateManager
        .getState("PAGE_COMMENTS_SUPPORTED").getState();
    boolean userMessageBlocksSupported = stateManager
    .getState("USER_MESSAGE_BLOCKS_SUPPORTED").getState();
    boolean containsMacros = stateManager
        .getState("CONTAINS_MACROS").getState();
   
    // Disabling does not clear a checkbox's selection, so an unsupported category still keeps and
    // saves its preference; setCheckboxesEnabled() overrides these states.
    _longCommentCheck.getControl().setEnabled(longCommentsSupported);
    _pageCommentryCheck.getControl().setEnabled(pageCommentsSupported);
    _userMessagesCheck.getControl().setEnabled(userMessageBlocksSupported);
    _macroPropertiesDataCheck.getControl().setEnabled(containsMacros);
  }

  /**
   * Update.
   * 
   * @param subject
   *          the subject
   */
  @Override
  public void update(IBooleanSubject subject) {
    // Close this dialog if the conditions are such that it shouldn't be
    // displayed.
    if (!subject.getState() == true && getShell() != null
        && !getShell().isDisposed()) {
      // Reached when the observed state, here ONLINE, turns false while the shell is still alive.
      processCancelAction();
    }
  }

}
