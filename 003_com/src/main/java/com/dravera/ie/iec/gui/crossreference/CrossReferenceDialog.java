package com.dravera.ie.iec.gui.crossreference;

import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.filedetails.FileDetailsPanel;
import com.dravera.ie.iec.gui.common.filedetails.IEnterActionObserver;
import com.dravera.ie.iec.gui.common.filedetails.IEscapeActionObserver;
import com.dravera.ie.iec.gui.common.filedetails.IFileDetailsSelectionObserver;
import com.dravera.ie.iec.gui.common.filedetails.PSSFileDetails;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JComboBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import layout.TableLayout;

/**
 * Of the 3 fields - address type, address field 1 and address field 2, only those
 * applicable for the selected function will be active. The rest will be inactive (user cannot
 * edit them).
 */
class CrossReferenceDialog extends BaseDialog implements IFileDetailsSelectionObserver,
                                                         IEnterActionObserver, IEscapeActionObserver {
  //~ Static fields/initializers -----------------------------------------------------------------------------------

  /** The serialversion UID. */
  private static final long serialVersionUID = 1L;

  // Check boxes selecting all FS blocks / all ST blocks

  /** The all FS check box. */
  private Pilz_JCheckBox _cbAllFS;

  /** The all ST check box. */
  private Pilz_JCheckBox _cbAllST;

  /** The all addresses check box. */
  private JCheckBox _cbAllAddresses;

  /** The file details. */
  private PSSFileDetails _pssFileDetails;

  // Command String TextField

  /** The _tf command. */
  private Pilz_TextField _tfCommand;

  // Combo Box for address types

  /** The _cb address type. */
  private JComboBox _cbAddressType;

  // TextField for 1st address

  /** The _tf address value one. */
  private Pilz_TextField _tfAddressValueOne;

  // TextField for 2nd address

  /** The _tf address value two. */
  private Pilz_TextField _tfAddressValueTwo;

  // flag to denote whether cross-referencing should happen or not

  /** The _perform cross reference. */
  private boolean _performCrossReference;

  // Vector storing a list of address types

  /** The _address types. */
  private static Vector _addressTypes;

  /** The blocks panel. */
  private JPanel blocksPanel;

  /** The file details panel. */
  private JPanel fileDetailsPanel;

  /** The block types shown in the file details panel. */
  private String[] blockType;

  /** The address type synonyms, indexed like the address type combo box. */
  private String[] addressTypeSynonyms = {"",
                                          "A", "AB", "AW", "DL", "DR", "DW", "E", "EB", "EW", "KB", "KC", "KF",
                                          "KH", "KM", "KY", "M", "MB", "MW", "PB", "PW", "T", "XW", "Z", "ZW",
                                          "SSNR", "CPB", "CFB", "CSP", "DB"};

  /** The _block type synonyms. */
  private static String[] _blockTypeSynonyms;

  /** The empty string. */
  private static String EMPTY_STR = "";

  /** The _add one back up. */
  private String _addOneBackUp = "";

  /** The _add two back up. */
  private String _addTwoBackUp = "";

  //~ Static initializers ------------------------------------------------------------------------------------------

  static {
    // sort entries
    String[] addrContents = StringUtil.tokenize(ResUtils.getResString("ADDRESS_TYPES"));
    // Sorting happens before the blank entry and the five block names are added, so only the
    // resource list is alphabetical; index 0 is always the blank " " and the block names always
    // come last, in SSNR, PB, FB, SB, DB order.
    Arrays.sort(addrContents);
    List addrList = Arrays.asList(addrContents);
    _addressTypes = new Vector(addrList);
    // The blank first entry lines up with the "" at index 0 of addressTypeSynonyms, so combo box
    // index and synonym index must stay in step; reordering or adding resource entries shifts
    // every later mapping.
    _addressTypes.insertElementAt(" ", 0);
    // These localised block names are appended after sorting, so they sit at the end of the combo
    // box whatever their text; isAddressInComboBox also matches them.
    _blockTypeSynonyms = new String[5];
    _blockTypeSynonyms[0] = ResUtils.getResString("SSNR");
    _blockTypeSynonyms[1] = ResUtils.getResString("PB_BLOCK");
    _blockTypeSynonyms[2] = ResUtils.getResString("FB_BLOCK");
    _blockTypeSynonyms[3] = ResUtils.getResString("SB_BLOCK");
    _blockTypeSynonyms[4] = ResUtils.getResString("DB_BLOCK");
    _addressTypes.add(_blockTypeSynonyms[0]);
    _addressTypes.add(_blockTypeSynonyms[1]);
    _addressTypes.add(_blockTypeSynonyms[2]);
    _addressTypes.add(_blockTypeSynonyms[3]);
    _addressTypes.add(_blockTypeSynonyms[4]);
  }

  //~ Constructors -------------------------------------------------------------------------------------------------

  /**
   * Creates a new CrossReferenceDialog object.
   */
  public CrossReferenceDialog() {
    // Modal dialog owned by the main frame; the title and help tag come from resources.
    super((JFrame)PGMainFrame.instance(), ResUtils.getResString("CR_CRITERIA_TITLE"), (short)0,
          true, ResUtils.getNonResStr("HELPTAG_DIA_CROSSREFERENCE"), ResUtils.getHelpLocation());
    setResizable(false);
    // Other initialization
    _pssFileDetails = new PSSFileDetails();
  }

  //~ Methods ------------------------------------------------------------------------------------------------------

  // Creates the input panel part of the confirm dialog

  /**
   * Creates the input panel.
   *
   * @return the input panel
   */
  @Override public Component createInputPane() {
    // search criteria on top, blocks below
    double[][] size = { { 0, TableLayout.FILL, 0 }, { 0, 110, 300, 0 } };
    // Two rows of fixed height, 110 for the criteria and 300 for the blocks, with zero-width
    // margins around them; the width follows the widest panel.
    JPanel mainCanvasPanel = new JPanel(new TableLayout(size));
    mainCanvasPanel.add(createSearchCriteriaPanel(), "1,1");
    mainCanvasPanel.add(createBlocksPanel(), "1,2");

    return mainCanvasPanel;
  }

  /**
   * Creates a panel with the search criteria - all addresses, address type - address one - address two.
   *
   * @return the j panel
   */
  protected JPanel createSearchCriteriaPanel() {
    // The fields must exist before the labels are bound to them and before they are added below;
    // the null checks inside let this run again without replacing fields that already carry
    // listeners.
    initialiseTextFields();

    double[][] column = { { 6, TableLayout.PREFERRED, 12, 136, TableLayout.PREFERRED, 6 },
                          { 6, TableLayout.PREFERRED, 6, TableLayout.PREFERRED, 3, TableLayout.PREFERRED } };
    JPanel searchCriteriaPanel = new JPanel(new TableLayout(column));
    searchCriteriaPanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(),
                                                                   CrossReferenceHelper.getResStr(
                                                                       "CR_CRITERIA_STRING_TITLE")));

    _cbAllAddresses = new Pilz_JCheckBox(CrossReferenceHelper.getResStr("CR_CRITERIA_ALL_ADDRESSES"), "", "");
    _cbAllAddresses.setMnemonic(ResUtils.getResChar("CR_MNEMONIC_ALL_ADDRESSES"));
    _cbAllAddresses.addActionListener(new AddressesCheckBoxListener());

    // Create the component labels and associate selectors where necessary
    Pilz_Label lbCommand = new Pilz_Label(CrossReferenceHelper.getResStr("CR_CRITERIA_ADDRESS_TYPE"));

    // _cbAddressType is already created by initialiseTextFields, so the label is bound to the real
    // combo box and not to null.
    lbCommand.setLabelFor(_cbAddressType); // Association is only for a consistent view (can't tab to
    // labels)
    lbCommand.setDisplayedMnemonic(CrossReferenceHelper.getResChar("CR_MNEMONIC_ADDRESS_TYPE"));

    Pilz_Label lbAddressOne = new Pilz_Label(CrossReferenceHelper.getResStr("CR_CRITERIA_ADDRESS_ONE"));
    lbAddressOne.setLabelFor(_tfAddressValueOne);
    lbAddressOne.setDisplayedMnemonic(CrossReferenceHelper.getResChar("CR_MNEMONIC_ADDRESS_VALUE_ONE"));

    Pilz_Label lbAddressTwo = new Pilz_Label(CrossReferenceHelper.getResStr("CR_CRITERIA_ADDRESS_TWO"));
    lbAddressTwo.setLabelFor(_tfAddressValueTwo);
    lbAddressTwo.setDisplayedMnemonic(CrossReferenceHelper.getResChar("CR_MNEMONIC_ADDRESS_VALUE_TWO"));

    // Add the selectors into the cross reference criteria panel
    searchCriteriaPanel.add(_cbAllAddresses, "1, 1, l, b");

    searchCriteriaPanel.add(lbCommand, "1, 3, l, b");
    searchCriteriaPanel.add(lbAddressOne, "3, 3, l, b");
    searchCriteriaPanel.add(lbAddressTwo, "4, 3, l, b");

    searchCriteriaPanel.add(_cbAddressType, "1, 5, l, t");
    searchCriteriaPanel.add(_tfAddressValueOne, "3, 5, l, t");
    searchCriteriaPanel.add(_tfAddressValueTwo, "4, 5, l, t");

    return searchCriteriaPanel;
  }

  /**
   * Add the Escape-Action.
   *
   * @return the j root pane
   */
  @Override protected JRootPane createRootPane() {
    KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

    JRootPane rootPane = new JRootPane();

    // Escape only hides and disposes the dialog; it leaves _performCrossReference as it is,
    // whereas escapeActionPerformed goes through processCancelAction and clears it.
    rootPane.registerKeyboardAction(new EscapeAction(), escapeKey, JComponent.WHEN_IN_FOCUSED_WINDOW);

    return rootPane;
  }

  /**
   * Create the panel in which blocks from the database are to be displayed.
   *
   * @return the panel
   */
  private JPanel createBlocksPanel() {
    double[][] column = { { 6, TableLayout.PREFERRED, 70, TableLayout.FILL, 6 },
                          { 6, TableLayout.FILL, 6, TableLayout.PREFERRED } };
    blocksPanel = new JPanel(new TableLayout(column));
    blocksPanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(),
                                                           CrossReferenceHelper.getResStr("CR_CRITERIA_SCOPE_TITLE")));

    // This replaces the PSSFileDetails made in the constructor, so any observers set on that
    // earlier instance are lost; initialiseBlocksPanel sets them again on this one.
    _pssFileDetails = new PSSFileDetails();

    // The block types listed in the file details table; the 3 passed with them to createPanel is
    // handed on unchanged.
    blockType = new String[4];
    blockType[0] = "OB";
    blockType[1] = "PB";
    blockType[2] = "FB";
    blockType[3] = "SB";

    _cbAllFS = new Pilz_JCheckBox(CrossReferenceHelper.getResStr("CR_CRITERIA_SCOPE_ALL_FS"), "", "");
    _cbAllFS.setMnemonic(CrossReferenceHelper.getResChar("CR_MNEMONIC_ALL_FS"));
    _cbAllFS.addActionListener(new AllFSCheckBoxListener());

    _cbAllST = new Pilz_JCheckBox(CrossReferenceHelper.getResStr("CR_CRITERIA_SCOPE_ALL_ST"), "", "");
    _cbAllST.setMnemonic(CrossReferenceHelper.getResChar("CR_MNEMONIC_ALL_ST"));
    _cbAllST.addActionListener(new AllSTCheckBoxListener());

    blocksPanel.add(_cbAllFS, "1, 3, l, b");
    // The FS box fills column 1 and the ST box spans columns 2 to 3; the table from
    // initialiseBlocksPanel fills row 1 above them.
    blocksPanel.add(_cbAllST, "2, 3, 3, 3, f, c");

    return blocksPanel;
  }

  /**
   * Recreates the file details panel and resets the dialog fields.
   */
  public void initialiseBlocksPanel() {
    // create a new FileDetailsPanel
    if (fileDetailsPanel != null) {
      // Removing the old table first keeps repeated calls from stacking several tables in the same
      // cell.
      blocksPanel.remove(fileDetailsPanel);
    }

    fileDetailsPanel = _pssFileDetails.createPanel(3, blockType);

    if (fileDetailsPanel instanceof FileDetailsPanel) {
      ((FileDetailsPanel)fileDetailsPanel).addAllBlocksSelectedListener(new AllBlocksSelectedHandler(this));
    }

    _pssFileDetails.setSelectionObserver(this);

    _pssFileDetails.setEnterActionObserver(this);
    _pssFileDetails.setEscapeActionObserver(this);

    // The project type decides which set of rows is selected first, and the matching check box is
    // ticked to agree with it.
    if (Application.instance().getProject().IsFS()) {
      _pssFileDetails.setFSRowsSelected();
      _cbAllFS.setSelected(true);
      _cbAllST.setSelected(false);
    } else {
      _pssFileDetails.setSTRowsSelected();
      _cbAllST.setSelected(true);
      _cbAllFS.setSelected(false);
    }

    blocksPanel.add(fileDetailsPanel, "1, 1, 3, 1, f, t");

    // reset the dialog box fields
    _tfCommand.setText(EMPTY_STR);
    _tfAddressValueOne.setText(EMPTY_STR);
    _tfAddressValueTwo.setText(EMPTY_STR);
    // This also resets the colours and enables the address fields, then untick the box and treat
    // the dialog as cancelled until OK is pressed.
    setAllAddressesEnabled(false);
    _cbAllAddresses.setSelected(false);
    _performCrossReference = false;

    validate();
    // pack after adding the new table so the dialog size fits it, then centre the dialog on the
    // main frame again.
    pack();
    setLocationRelativeTo((JFrame)PGMainFrame.instance());
  }

  /**
   * When the user selects a file system and hits OK, this passes back the blocks selected.
   * 
   * @return the array list of blocks
   */
  public ArrayList getSelectedBlocksProperties() {
    return _pssFileDetails.getSelectedBlocksProperties();
  }

  /**
   * Gets the properties of all blocks.
   * 
   * @return the all blocks properties
   */
  public ArrayList getAllBlocksProperties() {
    return _pssFileDetails.getAllBlocksProperties();
  }

  /**
   * Selects both the all FS and the all ST check boxes.
   */
  public void wholeTableSelected() {
    getAllFSCheckBox().setSelected(true);
    getAllSTCheckBox().setSelected(true);
  }

  /**
   * Nothing to do on a partial selection.
   */
  public void partialTableSelected() {
  }

  /**
   * Checks whether a second address was given without a first one.
   * 
   * @return true if the search data is incomplete
   */
  public boolean isIncompleteSearchData() {
    // A second address without a first is the only combination refused here; both empty is
    // allowed.
    return ((getAddressValueTwo().length() > 0) && (getAddressValueOne().length() == 0));
  }

  /**
   * Get called if user presses the Ok button on the control panel buttons.Overrides the method from the dialog class.
   */
  @Override public void processOKAction() {
    // check whether the selection is valid
    if (isIncompleteSearchData()) {
      DlgUtil.showErrorMsg((JFrame)PGMainFrame.instance(), ResUtils.getResString("CR_INCOMPLETE_DATA"));
      // The dialog stays open and focus goes to the first address so the user can complete it.
      _tfAddressValueOne.requestFocusInWindow();
      return;
    }

    // Set before hiding, because the caller reads isCancelled once the modal dialog returns.
    _performCrossReference = true;
    // we have a modal dialog so set it to invisible
    setVisible(false);
    dispose();
  }

  /**
   * Get called if user presses the cancel button on the control panel buttons.Overrides the method from the dialog
   * class.
   */
  @Override public void processCancelAction() {
    _performCrossReference = false;
    // An escape by user (ie no further information)
    setVisible(false);
    dispose();
  }

  // ACCESSORS FOR THE EDIT FIELDS

  /**
   * Gets the command.
   *
   * @return the command
   */
  public String getCommand() // get Command
  {
    return _tfCommand.getText();
  }

  /**
   * Gets the address type as shown in the GUI.
   *
   * @return the address type as shown in the GUI
   */
  public String getAddressTypeGUIVersion() // For view
  {
    return getSelectedItem().toString();
  }

  // Returns the address prefix used for MTs

  /**
   * Gets the address type MT version.
   *
   * @return the address type MT version
   */
  public String getAddressTypeMTVersion() {
    String returnString;

    try {
      // Maps the combo box index to the short prefix. Index -1 (no selection), or an index past
      // the 30 synonyms (when the resource list is long), gives " " instead of throwing.
      returnString = addressTypeSynonyms[_cbAddressType.getSelectedIndex()];
    } catch (IndexOutOfBoundsException e) {
      returnString = " ";
    }

    return returnString;
  }

  /**
   * Get the current selection as an object.
   * 
   * @return the selected address type
   */
  public Object getSelectedItem() {
    return _cbAddressType.getSelectedItem();
  }

  /**
   * Gets the address value one.
   *
   * @return the address value one
   */
  public String getAddressValueOne() {
    return _tfAddressValueOne.getText().trim();
  }

  /**
   * Gets the address value two.
   *
   * @return the address value two
   */
  public String getAddressValueTwo() {
    return _tfAddressValueTwo.getText().trim();
  }

  /**
   * Sets the command.
   *
   * @param newCommand - with the last command executed as default
   */
  public void setCommand(String newCommand) {
    _tfCommand.setText(newCommand);
  }

  /**
   * Sets the address type.
   *
   * @param newAddrType - with the last address type as default
   */
  public void setAddressType(String newAddrType) {
    _cbAddressType.setSelectedItem(newAddrType);
  }

  /**
   * Sets the address value one.
   *
   * @param newAddrV - with the last address value as default
   */
  public void setAddressValueOne(String newAddrV) {
    _tfAddressValueOne.setText(newAddrV.trim());
  }

  /**
   * Sets the address value two.
   *
   * @param newAddrV - with the last address value as default
   */
  public void setAddressValueTwo(String newAddrV) {
    _tfAddressValueTwo.setText(newAddrV.trim());
  }

  /**
   * Can be queried by parent to check whether the user cancelled this dialog or not.
   *
   * @return true if cancelled.
   */
  public boolean isCancelled() {
    // return false, when cross-referencing should happen, i.e., when OK button was clicked
    return !_performCrossReference;
  }

  /**
   * Selects the table row in the file details.
   */
  public void setTableRowSelected() {
    this.getFileDetailsPanel().setTableRowSelected();
  }

  /**
   * Takes care of the Enter pressed on the list table.
   */
  public void enterActionPerformed() {
    processOKAction();
  }

  /**
   * Takes care of the escape key.
   */
  public void escapeActionPerformed() {
    processCancelAction();
  }

  // returns true if all addresses have been selected (tick checked)

  /**
   * Checks if is all address selected.
   *
   * @return true, if is all address selected
   */
  public boolean isAllAddressSelected() {
    return _cbAllAddresses.isSelected();
  }

  // Function to check if a string is present in the address combo box

  /**
   * Checks if is address in combo box.
   *
   * @param newAdr the new adr
   * @return true, if is address in combo box
   */
  public static boolean isAddressInComboBox(String newAdr) {
    return _addressTypes.contains(newAdr);
  }

  // start of special functions for cross-reference

  /**
   * take care of all text fields and combo boxes' creation.
   */
  private void initialiseTextFields() {
    if (_tfCommand == null) {
      _tfCommand = new Pilz_TextField(10, EMPTY_STR, EMPTY_STR);
      // The command field is never placed in a panel; it is only set and read through getCommand
      // and setCommand.
      _tfCommand.setTextLimit(200);
    }

    if (_cbAddressType == null) {
      _cbAddressType = new Pilz_JComboBox("", "", _addressTypes);
      _cbAddressType.addActionListener(new AddressSelectionListener());

      _cbAddressType.setPreferredSize(new Dimension(80, 21));
    }

    if (_tfAddressValueOne == null) {
      _tfAddressValueOne = new Pilz_TextField(15, "", "");
      // The default limit of 6 characters; AddressSelectionListener changes it to 16 for KM and 7
      // for KY.
      _tfAddressValueOne.setTextLimit(6);
      _tfAddressValueOne.getDocument().addDocumentListener(new AddressFieldOneValidator());
    }

    if (_tfAddressValueTwo == null) {
      _tfAddressValueTwo = new Pilz_TextField(15, "", "");
      _tfAddressValueTwo.setTextLimit(6);
      _tfAddressValueTwo.getDocument().addDocumentListener(new AddressFieldTwoValidator());
    }
  }

  private PSSFileDetails getFileDetailsPanel() {
    return _pssFileDetails;
  }

  /**
   * Gets the all FS check box.
   * 
   * @return the all FS check box
   */
  public Pilz_JCheckBox getAllFSCheckBox() {
    return _cbAllFS;
  }

  /**
   * Gets the all ST check box.
   * 
   * @return the all ST check box
   */
  public Pilz_JCheckBox getAllSTCheckBox() {
    return _cbAllST;
  }

  /**
   * Selects or deselects all addresses and updates the address fields accordingly.
   *
   * @param val true if all addresses are to be selected
   */
  public void setAllAddressesEnabled(boolean val) {
    if (val) {
      // when all addresses are to be selected
      btnOK.setEnabled(true); // OK should always be enabled

      _tfAddressValueOne.setText(EMPTY_STR); // clear address strings
      _tfAddressValueTwo.setText(EMPTY_STR); // clear address strings
      _tfAddressValueOne.setBackground(this.getBackground()); // background colour of dialog
      _tfAddressValueTwo.setBackground(this.getBackground()); // background colour of dialog

      // Make the internal flag bSSNR state invalid
      CrossReferenceHelper.instance().invalidateSSNRState();
    } else {
      _tfAddressValueOne.setBackground(Color.white);
      _tfAddressValueTwo.setBackground(Color.white);
    }

    _cbAllAddresses.setSelected(val);
    _cbAddressType.setEnabled(!val);
    _tfAddressValueOne.setEnabled(!val); // disable address fields
    _tfAddressValueTwo.setEnabled(!val); // disable address fields
  }

  /**
   * Checks whether the current query is an SSNR query.
   * 
   * @return true if the SSNR state is set
   */
  public boolean isSSNRQuery() {
    return CrossReferenceHelper.instance().isSSNRState();
  }

  // sets the state of the fields

  /**
   * This method sets the state of the fields.
   */
  private void updateAddressFieldEnabledState() {
    boolean val = !isAllAddressSelected();

    if (val) {
      // An SSNR query also disables both addresses, even when all addresses is not ticked.
      val = !isSSNRQuery();
    }

    _tfAddressValueOne.setEnabled(val); // whether to disable address fields
    _tfAddressValueTwo.setEnabled(val); // whether to disable address fields

    // KC has only one address: field two is disabled and emptied, and its text is kept as a
    // backup. Field one keeps the state worked out above.
    if (this.getAddressTypeMTVersion().trim().equalsIgnoreCase("KC")) {
      _tfAddressValueTwo.setEnabled(false); // in case of Destination-ID
      _tfAddressValueTwo.setBackground(this.getBackground());
      setAddTwoBackup(_tfAddressValueTwo.getText());
      _tfAddressValueTwo.setText(EMPTY_STR);
    } else if (val) {
      _tfAddressValueOne.setBackground(Color.white);
      _tfAddressValueTwo.setBackground(Color.white);

      // Coming back from an SSNR selection, the texts saved when the fields were disabled are
      // restored.
      if (CrossReferenceHelper.instance().wasPrevSelSSNR()) {
        _tfAddressValueOne.setText(_addOneBackUp);
        _tfAddressValueTwo.setText(_addTwoBackUp);
      }
    } else {
      // clear address fields
      _tfAddressValueOne.setBackground(this.getBackground());
      _tfAddressValueTwo.setBackground(this.getBackground());
      // The texts are saved before the fields are cleared so they can be restored later; the order
      // matters.
      setAddOneBackup(_tfAddressValueOne.getText());
      setAddTwoBackup(_tfAddressValueTwo.getText());
      _tfAddressValueOne.setText(EMPTY_STR);
      _tfAddressValueTwo.setText(EMPTY_STR);
    }
  }

  /**
   * Sets the backup of the first address.
   *
   * @param text the backup text
   */
  private void setAddOneBackup(String text) {
    _addOneBackUp = text;
  }

  /**
   * Sets the backup of the second address.
   *
   * @param text the backup text
   */
  private void setAddTwoBackup(String text) {
    _addTwoBackUp = text;
  }

  // end of special functions for cross-reference

  /**
   * Overriden to update the field states any time they will be shown.
   */
  @Override public void show() {
    // Validation runs on both sides because updateAddressFieldEnabledState may clear or restore
    // text, and the second pass colours the fields and sets OK for the final contents.
    validateCurrentSelection();
    updateAddressFieldEnabledState();
    validateCurrentSelection();

    super.show();
  }

  /**
   * Launches the help.
   */
  @Override public void processHelpAction() {
    launchHelp();
  }

  /**
   * Validates the current input, colours the address fields and enables the OK button accordingly.
   */
  protected void validateCurrentSelection() {
    boolean isValid = isAllAddressSelected();

    if (!isValid) {
      isValid = CrossReferenceHelper.instance()
                    .validateCurrentData(getSelectedItem(), getAddressValueOne(), getAddressValueTwo());
    }

    _tfAddressValueOne.setForeground(isValid ? Color.BLACK : Color.RED);
    _tfAddressValueTwo.setForeground(isValid ? Color.BLACK : Color.RED);

    // The OK button follows validity; processOKAction still rejects a second address given without
    // a first.
    btnOK.setEnabled(isValid);
  }

  /**
   * Shows or hides the dialog.
   * 
   * @param visible true to show the dialog
   */
  @Override public void setVisible(boolean visible) {
    super.setVisible(visible);
  }

  /** Disposes the dialog. */
  @Override public void dispose() {
    super.dispose();
  }

  /**
   * Helper classes for validation - Listeners to be registered with the address fields to validate their contents.
   */
  protected class AddressFieldTwoValidator implements DocumentListener {
    /**
     * Validates the current selection.
     * 
     * @param e the document event
     */
    public void insertUpdate(DocumentEvent e) {
      validateCurrentSelection();
    }

    /**
     * Validates the current selection.
     * 
     * @param e the document event
     */
    public void removeUpdate(DocumentEvent e) {
      validateCurrentSelection();
    }

    /**
     * Validates the current selection.
     * 
     * @param e the document event
     */
    public void changedUpdate(DocumentEvent e) {
      validateCurrentSelection();
    }
  }

  /** Validates the first address field on each change. */
  protected class AddressFieldOneValidator implements DocumentListener {
    /**
     * Validates the current selection.
     * 
     * @param e the document event
     */
    public void insertUpdate(DocumentEvent e) {
      validateCurrentSelection();
    }

    /**
     * Validates the current selection.
     * 
     * @param e the document event
     */
    public void removeUpdate(DocumentEvent e) {
      validateCurrentSelection();
    }

    /**
     * Validates the current selection.
     * 
     * @param e the document event
     */
    public void changedUpdate(DocumentEvent e) {
      validateCurrentSelection();
    }
  }

  /**
   * This inner helper class closes the dialog whenever ESC is pressed.
   */
  private class EscapeAction extends AbstractAction {
    /** The serialversion UID. */
    private static final long serialVersionUID = -5914453157226798353L;

    /**
     * Hides and disposes the dialog.
     * 
     * @param e the action event
     */
    public void actionPerformed(ActionEvent e) {
      setVisible(false);
      dispose();
    }
  }

  /**
   * Handles a selection in the address type combo box: validates the input, updates the address fields and their
   * text limits.
   */
  private class AddressSelectionListener implements ActionListener {
    /**
     * Reacts on a new address type selection.
     * 
     * @param e the action event
     */
    public void actionPerformed(ActionEvent e) {
      validateCurrentSelection();

      updateAddressFieldEnabledState();
      // The item is cast to String; every entry added in the static block is a String.
      String addressType = (String)((JComboBox)e.getSource()).getSelectedItem();

      // The text limit changes for every new selection; text that is already longer than the new
      // limit is not shortened here.
      if (addressType.equalsIgnoreCase("KM")) {
        // allow 16 characters
        _tfAddressValueOne.setTextLimit(16);
        _tfAddressValueTwo.setTextLimit(16);
      } else if (addressType.equalsIgnoreCase("KY")) {
        // allow 7 characters
        _tfAddressValueOne.setTextLimit(7);
        _tfAddressValueTwo.setTextLimit(7);
      } else {
        // default limit of 6 characters
        _tfAddressValueOne.setTextLimit(6);
        _tfAddressValueTwo.setTextLimit(6);
      }

      // Test SSNR before resetting it
      if (!isSSNRQuery()) {
        CrossReferenceHelper.instance().setprevSelWasSSNR(false);
      }
    }
  }

  /**
   * Listen to the CheckBox for all addresses.
   */
  private class AddressesCheckBoxListener implements ActionListener {
    /**
     * Enables or disables the address settings.
     * 
     * @param e the action event
     */
    public void actionPerformed(ActionEvent e) {
      boolean val = ((JCheckBox)e.getSource()).isSelected();
      // Disable (or enable) all events concerned with address settings
      setAllAddressesEnabled(val);

      // forces field text colour
      validateCurrentSelection();

      // another event may also get sent if the following call
      // results in a further state change
      updateAddressFieldEnabledState();
    }
  }

  /**
   * Listens to the all ST check box.
   */
  private class AllSTCheckBoxListener implements ActionListener {
    /**
     * Updates the row selection of the file details.
     * 
     * @param evt the action event
     */
    public void actionPerformed(ActionEvent evt) {
      assert(evt.getSource() instanceof JCheckBox);

      JCheckBox jCB = (JCheckBox)evt.getSource();

      if (jCB.isSelected()) {
        // the checkbox has been selected
        if (_cbAllFS.isSelected()) {
          // if all FS is selected this means that the file details
          // panel should be checked
          getFileDetailsPanel().setTableRowsSelected(true);
        } else {
          // in all other cases the ST row should be selected
          getFileDetailsPanel().setSTRowsSelected();
        }
      } else {
        // the checkbox has been de-selected
        if (_cbAllFS.isSelected()) {
          // if all FS is selected this means that the file details
          // panel should be de-selected
          getFileDetailsPanel().setTableRowsSelected(false);
          // and then the FS rows should be re-selected
          getFileDetailsPanel().setFSRowsSelected();
          // Unticking all ST while all FS stays ticked narrows the selection to the FS rows. If a
          // row change refires this box, the call forces it back to unticked.
          jCB.setSelected(false);
        } else {
          // in all other cases
          getFileDetailsPanel().setTableRowsSelected(false);
        }
      }
    }
  }

  /**
   * Listens to the all FS check box.
   */
  private class AllFSCheckBoxListener implements ActionListener {
    /**
     * Updates the row selection of the file details.
     * 
     * @param evt the action event
     */
    public void actionPerformed(ActionEvent evt) {
      assert(evt.getSource() instanceof JCheckBox);

      JCheckBox jCB = (JCheckBox)evt.getSource();

      if (jCB.isSelected()) {
        // the checkbox has been selected
        if (_cbAllST.isSelected()) {
          // if all ST is selected this means that the file details
          // panel should be checked
          getFileDetailsPanel().setTableRowsSelected(true);
        } else {
          // in all other cases the FS row should be selected
          getFileDetailsPanel().setFSRowsSelected();
        }
      } else {
        // the checkbox has been de-selected
        if (_cbAllST.isSelected()) {
          // if all ST is selected this means that the file details
          // panel should be de-selected
          getFileDetailsPanel().setTableRowsSelected(false);
          // and then the ST rows should be re-selected
          getFileDetailsPanel().setSTRowsSelected();
          // Mirrors the all ST listener: the selection narrows to the ST rows and this box stays
          // unticked.
          jCB.setSelected(false);
        } else {
          // in all other cases
          getFileDetailsPanel().setTableRowsSelected(false);
        }
      }
    }
  }

  /**
   * An inner class to handle cross referencing details when all blocks are selected by the user.
   */
  private class AllBlocksSelectedHandler implements AllBlocksSelectedListener {
    //~ Instance fields --------------------------------------------------------------------------------------------

    /** The cross reference dialog. */
    private CrossReferenceDialog _crossRefDialog = null;

    //~ Constructors -----------------------------------------------------------------------------------------------

    /**
     * Creates a new AllBlocksSelectedHandler object.
     *
     * @param crossRefDialog the cross ref dialog
     */
    public AllBlocksSelectedHandler(CrossReferenceDialog crossRefDialog) {
      _crossRefDialog = crossRefDialog;
    }

    //~ Methods ----------------------------------------------------------------------------------------------------

    /**
     * Updates the all FS / all ST check boxes according to the selection type.
     * 
     * @param allBlocksSelectedEvent the event
     */
    public void allBlocksSelected(AllBlocksSelectedEvent allBlocksSelectedEvent) {
      // Codes 0 and 2 tick or untick all FS, and 1 and 3 tick or untick all ST; any other code
      // changes nothing. Setting the boxes directly does not fire their action listeners, so the
      // table selection is not changed again.
      if (allBlocksSelectedEvent.getSelectionType() == 0) {
        // should select the All FS check box
        _crossRefDialog.getAllFSCheckBox().setSelected(true);
      } else if (allBlocksSelectedEvent.getSelectionType() == 2) {
        // should de-select the All FS check box
        _crossRefDialog.getAllFSCheckBox().setSelected(false);
      } else if (allBlocksSelectedEvent.getSelectionType() == 1) {
        // should select the All ST check box
        _crossRefDialog.getAllSTCheckBox().setSelected(true);
      } else if (allBlocksSelectedEvent.getSelectionType() == 3) {
        // should de-select the All ST check box
        _crossRefDialog.getAllSTCheckBox().setSelected(false);
      }
    }
  }
}
