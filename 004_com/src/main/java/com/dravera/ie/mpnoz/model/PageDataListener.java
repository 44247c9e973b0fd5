package com.dravera.ie.mpnoz.model;

import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;

/**
 * Interface for allowing the table model to communicate with the workspace
 * assigned to manage the reference(s) to the workspace. Through use of this
 * interface, the model can ask the workspace to perform various drawing tasks.
 */
public interface PageDataListener {

    /**
     * Informs the workspace that a block has been activated by the table model.
     * @param currPageNo The current page number.
     * @param totalRows The number of rows on the page.
     * @param cellType The cell type of the activated block.
     * @param totalCols The number of columns on the page.
     */
    public void blockActivated(int currPageNo, int totalRows, IGUICellType cellType, int totalCols);

    /**
     * Draws connectors on the workspace. This is called when the table model is being updated.
     * @param currPageNo The current page number.
     * @param totalRows The number of rows on the page.
     * @param totalCols The number of columns on the page.
     */
    public void drawConnections(int currPageNo, int totalRows, int totalCols);

    /**
     * Allows the workspace to perform additional updates once everything has
     * been done at the model level.
     */
    public void pageDataUpdateComplete();

    /**
     * Tells the associated workspaces that a page data update will soon start.
     */
    public void prepareForPageUpdate();
}
