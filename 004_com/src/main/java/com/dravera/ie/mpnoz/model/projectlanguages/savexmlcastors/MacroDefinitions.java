/*
 * Ordered list of MacroDefinitionEntry items with append, array read and clear.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

import java.util.ArrayList;
import java.util.List;

/**
 * The macro definitions of the project.
 */
@SuppressWarnings("serial")
public class MacroDefinitions implements java.io.Serializable {

    /**
     * Final and starts empty, so reads before any add give an empty array.
     */
    private final List<MacroDefinitionEntry> macroDefinitionEntryList = new ArrayList<>();

    public void addMacroDefinitionEntry(final MacroDefinitionEntry vMacroDefinitionEntry) {
        this.macroDefinitionEntryList.add(vMacroDefinitionEntry);
    }

    /**
     * New array per call; its elements are the same entry objects held in the list.
     */
    public MacroDefinitionEntry[] getMacroDefinitionEntry() {
        return this.macroDefinitionEntryList.toArray(new MacroDefinitionEntry[0]);
    }

    public void removeAllMacroDefinitionEntry() {
        this.macroDefinitionEntryList.clear();
    }

}
