/*
 * Ordered collection of InputBlock entries. getInputBlock returns a new array copy, and
 * getInputBlockCount is the list's current size.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

import java.util.ArrayList;
import java.util.List;

/**
 * The input blocks of the blocks and connections export.
 */
@SuppressWarnings("serial")
public class InputBlocks implements java.io.Serializable
{
    private final List<InputBlock> inputBlockList = new ArrayList<InputBlock>();

    public void addInputBlock(final InputBlock vInputBlock)
    {
        this.inputBlockList.add(vInputBlock);
    }

    public InputBlock[] getInputBlock()
    {
        return this.inputBlockList.toArray(new InputBlock[this.inputBlockList.size()]);
    }

    public int getInputBlockCount()
    {
        return this.inputBlockList.size();
    }

    /**
     * Empties the list in place; arrays returned earlier keep their entries.
     */
    public void removeAllInputBlock()
    {
        this.inputBlockList.clear();
    }
}
