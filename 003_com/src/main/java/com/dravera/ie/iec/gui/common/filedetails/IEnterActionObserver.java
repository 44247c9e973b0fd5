/*
 * Callback run by FileDetailsPanel.enterActionPerformed when the row-append command executes.
 */
package com.dravera.ie.iec.gui.common.filedetails;

public interface IEnterActionObserver {
    void enterActionPerformed();
}
