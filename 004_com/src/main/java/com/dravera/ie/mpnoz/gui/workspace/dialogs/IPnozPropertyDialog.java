package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * Common interface for all dialogs for PNOZmulti modules and Blocks
 *
 */

public interface IPnozPropertyDialog
{
    /** Shell text for the dialogs. */
    public static final String PNOZ_DIALOGUE_SHELL_TEXT = 
      MPNOZResourceManager.instance().getResourceString("APPLICATION_TITLE");

    /** General Tab Title. */
    public static final String GENERAL_TAB_TITLE =
        PNOZGUIUtil.formatSWTMnemonic(
            MPNOZResourceManager.instance().getResourceString("AbstractTabbedBlockDialog_General"), 
            MPNOZResourceManager.instance().getResourceChar("AbstractTabbedBlockDialog_General_Mnem"));
 
    
    /** PVIS Tab Title. */
    public static final String PVIS_TAB_TITLE =
        PNOZGUIUtil.formatSWTMnemonic(
            MPNOZResourceManager.instance().getResourceString("AbstractTabbedBlockDialog_PVIS"),
            MPNOZResourceManager.instance().getResourceChar("AbstractTabbedBlockDialog_PVIS_Mnem"));
    
    
    
    /**
     * Returns true if dialog is to be displayed.
     *
     * @return boolean true if display needed otherwise false.
     */
    boolean isValidToDisplay();


    /**
     * Sets the given dialogue editable or readonly.
     *
     * @param canEdit.
     */
    public void setEditable(boolean canEdit);


    /**
     * Checks if is editable.
     *
     * @return true, if is editable
     */
    public boolean isEditable();
}
