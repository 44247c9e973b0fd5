package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor;

import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

/**
 * Interface für alle Table-Editoren
 *
 */
public interface IListEditor
{

    /**
     * Liefert die {@link PilzGenericTable} für den Editor
     *
     * @return {@link PilzGenericTable}
     */
    PilzGenericTable getTable();
}
