package com.dravera.ie.iec.gui.online.download;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.PGSelectBlocksDialog;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;

/**
 * Lets the user choose the blocks of the project to download to the PSS (the main frame's
 * "download selected blocks").
 */
public class DownloadSelectedBlocksDialog extends PGSelectBlocksDialog
{
    public DownloadSelectedBlocksDialog()
    {
        super();
        setHelpTag(PilzResourceManager.instance().getResourceString("HELPTAG_DIA_DOWNLOAD_BLOCKS", false));
        setHelpLocation(ResUtils.getHelpLocation());
    }

    /** the blocks table lists the blocks of the open project in the active mode (FS or ST) */
    protected void initialiseFileDetailsPanel()
    {
        this._blocksTablePanel = this._pssFileDetails.createPanel(
            Application.instance().getAppOperationMode().FSmode.getState() ? 1 : 2);
    }

    protected String getProjectTitle()
    {
        return getResString("PG_DLP_SELECT_BLOCKS_DLG_TITLE");
    }

    protected String getWholeProjectOptionString()
    {
        return getResString("PG_DLP_SELECT_BLOCKS_WHOLE_PROJECT_OPTION");
    }

    protected String getWholeProjectOptionStringHelpTag()
    {
        return "";
    }

    protected char getWholeProjectOptionMnemonic()
    {
        return getResChar("PG_DLP_SELECT_BLOCKS_WHOLE_PROJECT_OPTION_MNEMONIC");
    }

    protected String getProjectOptionsPanelLabel()
    {
        return getResString("PG_DLP_SELECT_BLOCKS_OPTIONS_LABEL");
    }

    protected String getSelectBlocksPanelLabel()
    {
        return getResString("PG_DLP_SELECT_BLOCKS_PANEL_LABEL");
    }

    public void wholeTableSelected()
    {
        setWholeProjectSelected(true);
    }

    public void partialTableSelected()
    {
        setWholeProjectSelected(false);
    }
}
