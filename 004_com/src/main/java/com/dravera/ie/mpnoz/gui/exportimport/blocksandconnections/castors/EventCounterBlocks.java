/*
 * Ordered collection of EventCounterBlock entries. Blocks stay in the order they were added, and
 * add accepts duplicates and null just as ArrayList does.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

import java.util.ArrayList;
import java.util.List;

/**
 * The event counters of the blocks and connections export.
 */
@SuppressWarnings("serial")
public class EventCounterBlocks implements java.io.Serializable
{
    private final List<EventCounterBlock> eventCounterBlockList = new ArrayList<EventCounterBlock>();

    public void addEventCounterBlock(final EventCounterBlock vEventCounterBlock)
    {
        this.eventCounterBlockList.add(vEventCounterBlock);
    }

    public EventCounterBlock[] getEventCounterBlock()
    {
        // Returns a new array on each call, so changing the array does not change the list, and
        // later adds do not appear in arrays returned earlier.
        return this.eventCounterBlockList.toArray(new EventCounterBlock[this.eventCounterBlockList.size()]);
    }

    public int getEventCounterBlockCount()
    {
        return this.eventCounterBlockList.size();
    }

    public void removeAllEventCounterBlock()
    {
        this.eventCounterBlockList.clear();
    }
}
