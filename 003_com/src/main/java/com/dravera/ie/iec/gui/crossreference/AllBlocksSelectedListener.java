package com.dravera.ie.iec.gui.crossreference;

import java.util.EventListener;

/**
 * interface for Listeners which can perform actions if all blocks
 * are selected.
 */
public interface AllBlocksSelectedListener  extends EventListener {

    /**
     * Called if "All Function Blocks" or "All Failstates" have been selected  
     * @param e
     */
    public void allBlocksSelected(
            AllBlocksSelectedEvent e);
}
