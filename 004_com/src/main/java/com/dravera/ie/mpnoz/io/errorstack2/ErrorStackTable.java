package com.dravera.ie.mpnoz.io.errorstack2;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Entries stay in insertion order. Duplicate positions or symbols are not rejected, and lookups
 * return the first match.
 */
public class ErrorStackTable implements ErrorStackTableView {

    private final List<ErrorStackEntry> _entries = new ArrayList<>();

    @Override
    public List<ErrorStackEntry> getErrorStackTableEntries() {
        // Returns the live list, so changes made by callers alter the table directly.
        return _entries;
    }

    /**
     * Finds ErrorStackEntry at position given by pos
     *
     * @param pos
     * @return ErrorStackEntryView or null if un-successful
     */
    @Override
    public ErrorStackEntryView getEntryAt(int pos) {

        // Only an index at or past the end yields null. A negative index reaches List.get and
        // throws IndexOutOfBoundsException.
        if (pos < _entries.size()) {
            return _entries.get(pos);
        }
        return null;
    }

    @Override
    public int getNumEntries() {
        return _entries.size();
    }

    /**
     * Converts the instance to a String representation
     *
     * @return
     */
    @Override
    public String toString() {
        StringWriter writer = new StringWriter();

        for (ErrorStackEntry entry : _entries) {
            writer.write(entry.toString());
        }

        return writer.toString();
    }

    /**
     * Returns the ErrorStackEntry with hardwareposition equal to parameter 'hardwarePosition'
     *
     * @param hardwarePosition
     * @return null if no such entry found
     */
    @Override
    public ErrorStackEntryView getPosition(int hardwarePosition) {

        ErrorStackEntryView entry = null;
        // Linear scan. With duplicate positions, the earliest added entry wins.
        for (ErrorStackEntry item : _entries) {
            if (item.getHardwarePosition() == hardwarePosition) {
                entry = item;
                break;
            }
        }
        return entry;
    }

    /**
     * Returns true if hardwareposition equal to parameter 'hardwarePosition' exists in the table
     *
     * @param hardwarePosition
     * @return true/false
     */
    @Override
    public boolean containsPosition(int hardwarePosition) {

        // There is no separate index, so this costs the same linear scan as getPosition.
        return getPosition(hardwarePosition) != null;

    }

    /**
     * Adds entry in table
     *
     * @param entry
     */
    @Override
    public void addErrorStackTableEntry(ErrorStackEntry entry) {
        _entries.add(entry);
    }

    /**
     * Get entry by errorStackSymbol
     *
     * @param errorStackSymbol
     * @return null if no such entry found
     */
    @Override
    public ErrorStackEntryView getErrorStackEntry(String errorStackSymbol) {
        
        ErrorStackEntryView entry = null;
        for (ErrorStackEntry item : _entries) {
            // Calls equals on each stored symbol; entries whose symbol is not set are skipped.
            // A null argument matches nothing.
            if (item.getErrorStackSymbol() != null && item.getErrorStackSymbol().equals(errorStackSymbol)) {
                entry = item;
                break;
            }
        }
        return entry;
    }
}
