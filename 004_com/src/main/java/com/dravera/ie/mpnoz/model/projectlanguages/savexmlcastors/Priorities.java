/*
 * Ordered list of SaveTextEntry keys for diagnostic priorities, with append, indexed insert, array
 * read and clear.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

import java.util.ArrayList;
import java.util.List;

/**
 * The priority texts of the diagnostics.
 */
@SuppressWarnings("serial")
public class Priorities implements java.io.Serializable {

    /**
     * Final, so clearing empties this same list.
     */
    private final List<SaveTextEntry> saveTextEntryList = new ArrayList<>();

    public void addSaveTextEntry(final SaveTextEntry vSaveTextEntry) {
        this.saveTextEntryList.add(vSaveTextEntry);
    }

    /**
     * Shifts later entries right; an index below 0 or above size throws IndexOutOfBoundsException.
     */
    public void addSaveTextEntry(final int index, final SaveTextEntry vSaveTextEntry) {
        this.saveTextEntryList.add(index, vSaveTextEntry);
    }

    /**
     * Empty-array argument lets toArray size the result.
     */
    public SaveTextEntry[] getSaveTextEntry() {
        return this.saveTextEntryList.toArray(new SaveTextEntry[0]);
    }

    public void removeAllSaveTextEntry() {
        this.saveTextEntryList.clear();
    }

}
