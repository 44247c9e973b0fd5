/*
 * Ordered collection of TimeElementBlock entries. Blocks stay in insertion order, and duplicates
 * and null are accepted as ArrayList accepts them.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

import java.util.ArrayList;
import java.util.List;

/**
 * The timers of the blocks and connections export.
 */
@SuppressWarnings("serial")
public class TimeElementBlocks implements java.io.Serializable
{
    private final List<TimeElementBlock> timeElementBlockList = new ArrayList<TimeElementBlock>();

    public void addTimeElementBlock(final TimeElementBlock vTimeElementBlock)
    {
        this.timeElementBlockList.add(vTimeElementBlock);
    }

    public TimeElementBlock[] getTimeElementBlock()
    {
        // Returns a new array sized to the current count; changing it leaves the list as it was.
        return this.timeElementBlockList.toArray(new TimeElementBlock[this.timeElementBlockList.size()]);
    }

    public int getTimeElementBlockCount()
    {
        return this.timeElementBlockList.size();
    }

    /**
     * Empties the list in place; arrays returned earlier still hold the removed blocks.
     */
    public void removeAllTimeElementBlock()
    {
        this.timeElementBlockList.clear();
    }
}
