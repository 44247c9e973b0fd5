/*
 * Ordered list of HwIoEntry items with append, array read and clear.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

import java.util.ArrayList;
import java.util.List;

/**
 * The I/O user texts of the hardware.
 */
@SuppressWarnings("serial")
public class IOs implements java.io.Serializable {

    /**
     * Final, so removeAllHwIoEntry empties this same list rather than replacing it.
     */
    private final List<HwIoEntry> hwIoEntryList = new ArrayList<>();

    public void addHwIoEntry(final HwIoEntry vHwIoEntry) {
        this.hwIoEntryList.add(vHwIoEntry);
    }

    /**
     * Fresh array per call; order matches insertion.
     */
    public HwIoEntry[] getHwIoEntry() {
        return this.hwIoEntryList.toArray(new HwIoEntry[0]);
    }

    public void removeAllHwIoEntry() {
        this.hwIoEntryList.clear();
    }

}
