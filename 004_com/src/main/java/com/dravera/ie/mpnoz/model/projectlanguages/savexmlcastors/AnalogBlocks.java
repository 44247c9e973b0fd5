/*
 * Collects analog block entries in the order they are added; getAnalogBlockEntry returns them as a
 * fresh array, so changing that array leaves the stored list unchanged.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

import java.util.ArrayList;
import java.util.List;

/**
 * The analog blocks of the project with their comment keys.
 */
@SuppressWarnings("serial")
public class AnalogBlocks implements java.io.Serializable {

    private final List<AnalogBlockEntry> analogBlockEntryList = new ArrayList<>();

    public void addAnalogBlockEntry(final AnalogBlockEntry vAnalogBlockEntry) {
        this.analogBlockEntryList.add(vAnalogBlockEntry);
    }

    public AnalogBlockEntry[] getAnalogBlockEntry() {
        return this.analogBlockEntryList.toArray(new AnalogBlockEntry[0]);
    }

    public void removeAllAnalogBlockEntry() {
        this.analogBlockEntryList.clear();
    }

}
