/*
 * Ordered collection of InputBlockInput entries, kept in the order they were added. Duplicates and
 * null are accepted as ArrayList accepts them.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

import java.util.ArrayList;
import java.util.List;

/**
 * The inputs of an input block in the blocks and connections export.
 */
@SuppressWarnings("serial")
public class InputBlockInputs implements java.io.Serializable
{
    private final List<InputBlockInput> inputBlockInputList = new ArrayList<InputBlockInput>();

    public void addInputBlockInput(final InputBlockInput vInputBlockInput)
    {
        this.inputBlockInputList.add(vInputBlockInput);
    }

    public InputBlockInput[] getInputBlockInput()
    {
        // Builds a new array on every call, sized to the current count; the array is separate from
        // the list.
        return this.inputBlockInputList.toArray(new InputBlockInput[this.inputBlockInputList.size()]);
    }

    public int getInputBlockInputCount()
    {
        return this.inputBlockInputList.size();
    }

    public void removeAllInputBlockInput()
    {
        this.inputBlockInputList.clear();
    }
}
