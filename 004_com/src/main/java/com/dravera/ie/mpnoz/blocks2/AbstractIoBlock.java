/*
 * Provides the shared base for table blocks with a fixed number of inputs and outputs.
 * setDefaultIOData fills a zero Range2 for each byte and int input and output, and sizes the
 * negation arrays. getGUIMissingConnectorAmount counts connectors that are free in the GUI and
 * also available. The remaining overrides supply copy handling, project-export properties and
 * capability answers from the table manager.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.blocks.BlockInterface;
import com.dravera.ie.mpnoz.blocks.Range2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.blocks.BlockProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Subclasses must set _numInputs and _numOutputs before calling setDefaultIOData, because that
 * method sizes every list from them.
 */
public abstract class AbstractIoBlock
        extends TableBlock2
        implements BlockInterface
{
    protected AbstractIoBlock()
    {
        super();
    }

    private static final long serialVersionUID = -5687004250017422475L;

    // information about preset input data
    protected List<Range2<Byte>> _byteInputList;

    /**
     * Kept parallel to the byte input list, with one Range2 per input position; setDefaultIOData
     * sets each to 0..0.
     */
    protected List<Range2<Integer>> _intInputList;

    // information about preset out data
    protected List<Range2<Byte>> _byteOutputList;

    protected List<Range2<Integer>> _intOutputList;

    @Override
    public int getGUIMissingConnectorAmount()
    {
        // A connector counts only if both tests pass. With three inputs, where input 1 is wired
        // and input 2 is unavailable, only input 0 counts, giving 1.
        int count = 0;
        final int numberInputs = getNumInputs();
        final int numberOutputs = getNumOutputs();
        // The index is a byte because the free and available checks take byte indices, so counts
        // above 127 would wrap.
        byte i = 0;
        while (i < numberInputs) {
            if (isGUIInputFree(i) && (isInputAvailable(i))) {
                count++;
            }
            i++;
        }
        i = 0;
        while (i < numberOutputs) {
            if (isGUIOutputFree(i) && (isOutputAvailable(i))) {
                count++;
            }
            i++;
        }
        return count;
    }

    @Override
    public boolean isModuleWithStatus()
    {
        return getBlockManager().getTableManager().areDiagnosticModuleIDsSupported();
    }

    /**
     * Each call replaces all four lists, so any earlier range data is dropped. The negation arrays
     * use getNumInputs()/getNumOutputs() rather than the raw fields, so an override of those
     * getters can size them differently from the lists.
     */
    protected void setDefaultIOData()
    {
        _byteInputList = Lists.newArrayListWithCapacity(_numInputs);
        _intInputList = Lists.newArrayListWithCapacity(_numInputs);
        IntStream.range(0, _numInputs).forEach(i -> {
            _byteInputList.add(new Range2<Byte>((byte) 0, (byte) 0));
            _intInputList.add(new Range2<Integer>(0, 0));
        });

        _byteOutputList = Lists.newArrayListWithCapacity(_numOutputs);
        _intOutputList = Lists.newArrayListWithCapacity(_numOutputs);
        IntStream.range(0, _numOutputs).forEach(i -> {
            _byteOutputList.add(new Range2<Byte>((byte) 0, (byte) 0));
            _intOutputList.add(new Range2<Integer>(0, 0));
        });

        inputNegation = new boolean[getNumInputs()];
        outputNegation = new boolean[getNumOutputs()];
    }

    @Override
    public List<Object> getCopyData(TableBlock2 copy)
    {
        // No block-specific data is carried into a copy; processCopyData ignores its list.
        return new ArrayList<>();
    }

    @Override
    public boolean processCopyData(List<Object> copyData, boolean sourceGroup)
    {
        // Only temporary blocks are reset: PVIS is turned off and the diagnostic instance IDs
        // become a single 0. The method returns true in every case.
        if (isTempBlock()) {
            // reset block
            activatePVIS(false);
            setDiagnosticInstanceIds(new byte[] {0});
        }
        return true;
    }

    @Override
    public boolean isModuleWithStatusForBackwardCompatability()
    {
        return true;
    }

    @Override
    public Map<BlockProperty, Object> getBlockDataForProjectExport()
    {
        // Uses a raw Map; put replaces any value the superclass stored for these three properties,
        // and the reset type is always written as Monitored.
        Map data = super.getBlockDataForProjectExport();
        data.put(BlockProperty.NUMBER_OF_INPUTS, getNumInputs());
        data.put(BlockProperty.RESET_TYPE, "Monitored");
        data.put(BlockProperty.IS_STANDARD, isStandardBlock());
        return data;
    }

    @Override
    public boolean isMB1PlusBlock()
    {
        return getBlockManager().getTableManager().supportsmB1OrDevicePrograms();
    }
}
