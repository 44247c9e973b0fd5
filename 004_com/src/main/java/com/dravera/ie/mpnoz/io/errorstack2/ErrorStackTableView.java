package com.dravera.ie.mpnoz.io.errorstack2;

import java.util.List;

/**
 * getEntryAt takes a list index, while getPosition and containsPosition take a hardware position.
 * These are separate numbers.
 */
public interface ErrorStackTableView {

    /**
     *
     * @return the error stack table entries.
     */
    public List<ErrorStackEntry> getErrorStackTableEntries();

    /**
     *
     * @param position
     * @return The ErrorStackEntry at position given by the position parameter is returned
     */
    public ErrorStackEntryView getEntryAt(int position);

    /**
     *
     * @return the number of ErrorStackTable entries
     */
    public int getNumEntries();

    public boolean containsPosition(int hardwarePosition);

    public ErrorStackEntryView getPosition(int hardwarePosition);

    /**
     * Takes the concrete ErrorStackEntry, so adding requires that class rather than the view
     * interface.
     */
    public void addErrorStackTableEntry(ErrorStackEntry entry);

    public ErrorStackEntryView getErrorStackEntry(String errorStackSymbol);

}
