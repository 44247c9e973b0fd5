/*
 * Provides a block table that works with outputs which sit in the configurable input or test pulse
 * ranges. It reads both the hardware ranges and the base module's sorted standard configured
 * outputs through the table manager. One method collects these outputs from the table's blocks.
 * The other checks that every such block output appears in the sorted stream, and that the stream
 * itself is well formed.
 */
package com.dravera.ie.mpnoz.blocks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfiguredOutputBlockTable extends UserMessageBlockTable {
    private static final Logger logger = LoggerFactory.getLogger(ConfiguredOutputBlockTable.class);
    private static final long serialVersionUID = 2267883112810062257L;

    public ConfiguredOutputBlockTable(ProgramTableManager tableManager) {
        super(tableManager);
    }

    /**
     * Hands all 27 streams to the superclass constructor in the same order. How they are parsed is
     * up to the superclass.
     */
    public ConfiguredOutputBlockTable(ProgramTableManager tableManager, byte[] stream1, byte[] stream2, byte[] stream3, byte[] stream4, byte[] stream5, byte[] stream6, byte[] stream7, byte[] stream8, byte[] stream9, byte[] stream10, byte[] stream11, byte[] stream12, byte[] stream13, byte[] stream14, byte[] stream15, byte[] stream16, byte[] stream17, byte[] stream18, byte[] stream19, byte[] stream20, byte[] stream21, byte[] stream22, byte[] stream23, byte[] stream24, byte[] stream25, byte[] stream26, byte[] stream27) {
        super(tableManager, stream1, stream2, stream3, stream4, stream5, stream6, stream7, stream8, stream9, stream10, stream11, stream12, stream13, stream14, stream15, stream16, stream17, stream18, stream19, stream20, stream21, stream22, stream23, stream24, stream25, stream26, stream27);
    }

    @Override
    public List<Byte> getConfiguredOutputsFromBlocks() {
        List<Byte> outputs = new ArrayList<>();
        // If the base module has no reconfigurable IOs, the list is returned empty. If several
        // blocks share an output byte, that byte is added once per block.
        if (getTableManager().doesBaseModuleSupportReconfigurableIOs()) {
            for (TableBlock2 bl : this._blocks) {
                // Only blocks that implement BlockCapability and have exactly one output count.
                // Byte index 1 of that output is the value tested and collected.
                if ((bl instanceof BlockCapability) && bl.getNumOutputs() == 1) {
                    byte[] byteOutput = bl.getByteOutputs().get(0);
                    boolean outputIsInConfigurableInputRange = getTableManager().outputIsInConfigurableInputRange(byteOutput[1]);
                    boolean outputIsInConfigurableTestPulseRange = getTableManager().outputIsInConfigurableTestPulseRange(byteOutput[1]);
                    if (outputIsInConfigurableInputRange || outputIsInConfigurableTestPulseRange) {
                        outputs.add(Byte.valueOf(byteOutput[1]));
                    }
                }
            }
        }
        return outputs;
    }

    @Override
    public boolean checkSortedStandardOutputConfigurationConsistency() {
        byte[] sortedStandardOutPutBs = getTableManager().getHardwareModuleManager().getBaseModuleConfigurationDataManager().getSortedStandardConfiguredOutputsBytestream();
        List<TableBlock2> blocks = getBlocks();
        for (TableBlock2 bl : blocks) {
            if ((bl instanceof BlockCapability) && bl.getNumOutputs() == 1) {
                byte[] byteOutput = bl.getByteOutput((byte) 0);
                // The accepted values are 0 to 3 and 32 to 39. For example, 34 is searched for in
                // the stream, while 10 is skipped.
                if (((byteOutput[1] >= 0 && byteOutput[1] <= 3) || ((byteOutput[1] >= 32 && byteOutput[1] <= 35) || (byteOutput[1] >= 36 && byteOutput[1] <= 39)))) {
                    byte[] byteOutput2 = bl.getByteOutput((byte) 0);
                    // The stream ends with -1 padding, so it is searched linearly.
                    boolean found = false;
                    for (byte inBS : sortedStandardOutPutBs) {
                        if (inBS == byteOutput2[1]) {
                            found = true;
                            break;
                        }
                    }
                    // The first block output missing from the stream ends the check with false.
                    // The uniqueness and terminator checks are then not run.
                    if (!found) {
                        System.out.println("consistency chck failed. block contains configured input or testpulse as an output and it doesn't appear in the SortedStandardConfiguredOutputsBytestream ");
                        return false;
                    }
                }
            }
        }
        // Every value other than -1 must occur only once. For example, the stream {2, 5, 2, -1}
        // returns false when it reaches the second 2.
        List<Byte> mustBeUniqueList = new ArrayList<>();
        for (byte inBS : sortedStandardOutPutBs) {
            if (inBS != -1) {
                if (mustBeUniqueList.contains(Byte.valueOf(inBS))) {
                    return false;
                }
                mustBeUniqueList.add(Byte.valueOf(inBS));
            }
        }
        // The stream's last element must be -1. So {2, 5} fails here even though its values are
        // unique.
        if (sortedStandardOutPutBs[sortedStandardOutPutBs.length - 1] != -1) {
            return false;
        }
        return true;
    }
}
