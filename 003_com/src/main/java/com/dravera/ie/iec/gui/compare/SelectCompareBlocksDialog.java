package com.dravera.ie.iec.gui.compare;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.PGSelectBlocksDialog;
import com.dravera.ie.iec.gui.common.resources.ResUtils;

/**
 * Dialog for selection of blocks to compare, including whole project option
 */

public class SelectCompareBlocksDialog extends PGSelectBlocksDialog {

  /**
   * Constructor
   */
  public SelectCompareBlocksDialog() {
    super();
    setHelpTag(PilzResourceManager.instance().getResourceString("HELPTAG_DIA_COMPARE_BLOCKS", false));
    // Set helpset location
    setHelpLocation(ResUtils.getHelpLocation());
  }


  /**
   * Returns localized title for project selection dialog
   * @return String Title
   */
  protected String getProjectTitle() {
    return getResString("CMP_SELECT_BLOCKS_DLG_TITLE");
  }


  /**
   * Returns localized text to be displayed in option for whole project selection
   * @return String Localized option string
   */
  protected String getWholeProjectOptionString() {
    return getResString("CMP_SELECT_BLOCKS_WHOLE_PROJECT_OPTION");
  }
  
  /**
   * Returns localized helpTag to be displayed in option for selection of whole project
   * @return String Localized option Tag
   */
  protected String getWholeProjectOptionStringHelpTag() {
  	// An empty string means the whole project option has no help tag.
  	return "";
  }

  /**
   * Returns the mnemonic associated to option for whole project selection
   * @return char Mnemonic
   */
  protected char getWholeProjectOptionMnemonic() {
    return getResChar("CMP_SELECT_BLOCKS_WHOLE_PROJECT_OPTION_MNEMONIC");
  }


  /**
   * Returns a label text for project options panel
   * @return String Localized label text
   */
  protected String getProjectOptionsPanelLabel() {
    return getResString("CMP_SELECT_BLOCKS_OPTIONS_LABEL");
  }


  /**
   * Returns a label text for select blocks panel
   * @return String Localized label text
   */
  protected String getSelectBlocksPanelLabel() {
    return getResString("CMP_SELECT_BLOCKS_PANEL_LABEL");
  }


  /**
   * Method invoked on selection of option for whole project selection
   */
  public void wholeTableSelected() {
    setWholeProjectSelected(true);
  }


  /**
   * Method invoked on selection of option for partial project selection
   * Ensure that there is always a row selected in table
   */
  public void partialTableSelected() {
    setWholeProjectSelected(false);
    // Selects the first row when nothing is selected; this throws if the table has no rows.
    if(getFileDetailsPanel().getTable().getSelectedRowCount() < 1) {
      getFileDetailsPanel().getTable().setRowSelectionInterval(0, 0);
    }
  }
  
  /* (non JavaDoc)
   * @see com.dravera.ie.iec.gui.common.PGSelectBlocksDialog#processCancelAction()
   */
  public void processCancelAction() {
    super.processCancelAction();
    // Cancelling means no compare frame will open, so the open flag is cleared after the base
    // cancel handling.
    PilzStateManager.getSoleInstance().getState("COMPARE_FRAME_OPEN").setState(false);
  }
} ;
