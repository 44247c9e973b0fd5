/*
 * Callback run when Escape is pressed in a FileDetailsPanel table.
 */
package com.dravera.ie.iec.gui.common.filedetails;

public interface IEscapeActionObserver {
    void escapeActionPerformed();
}
