/*
 * Adds PIT mode touch and flex block support on top of the LOOP-aware program: both element kinds
 * are reported as supported, blocks of each kind are taken from _blocks by type, and their
 * diagnostic module ids are gathered for diagnosis. Touch blocks are those of type PitModeBlock2
 * and flex blocks those of type PitModeBlock, and each returned list keeps the order of _blocks.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This Class adds the support of PIT mode touch and flex blocks.
 * 
 * 
 */
public class PitModeProgram extends LoopAwareProgram {

    /**
     * uid
     */
    private static final long serialVersionUID = 6700367134475786575L;

    private static final Logger LOGGER = LoggerFactory.getLogger(PitModeProgram.class);

    /**
     * Constructor. See base class constructor for details.
     */
    public PitModeProgram(ProgramTableManager tm) {
        super(tm);
    }

    /**
     * Constructor. See base class constructor for details.
     */
    public PitModeProgram(ProgramTableManager tm, byte[] b0, byte[] b1, byte[] b2, byte[] b3, byte[] b4, byte[] b5, byte[] b6, byte[] b7, byte[] b8, byte[] b9, byte[] b10, byte[] b11, byte[] b12, byte[] b13,
            byte[] b14, byte[] b15, byte[] b16, byte[] b17, byte[] b18, byte[] b19, byte[] b20, byte[] b21, byte[] b22, byte[] b23, byte[] b24, byte[] b25, byte[] b26, byte[] b27, byte[] b28, byte[] b29,
            byte[] b30, byte[] b31) {

        super(tm, b0, b1, b2, b3, b4, b5, b6, b7, b8, b9, b10, b11, b12, b13, b14, b15, b16, b17, b18, b19, b20, b21, b22, b23, b24, b25, b26, b27, b28, b29, b30, b31);
    }

    @Override
    public List<PitModeBlock2> getPitModeTouchBlocks() {
        // A new list is built on each call, so changing it does not change _blocks.
        return _blocks.stream().filter(b -> b instanceof PitModeBlock2).map(b -> (PitModeBlock2) b).collect(Collectors.toList());
    }

    @Override
    public List<PitModeBlock> getPitModeFlexBlocks() {
        return _blocks.stream().filter(b -> b instanceof PitModeBlock).map(b -> (PitModeBlock) b).collect(Collectors.toList());
    }

    @Override
    public boolean arePitTouchElementsSupported() {
        return true;
    }

    @Override
    public boolean arePitFlexElementsSupported() {
        return true;
    }

    @Override
    public List<Integer> getDiagnosticIDsForFlexBlocks() {
        List<Integer> diagnosticsIdListForPitModeFlexBlocks = new ArrayList<>();
        for (TableBlock2 b : _blocks) {
            if (!(b instanceof PitModeBlock)) {
                continue;
            }
            // A block contributes only if it is a module with status and has a positive diagnostic
            // module id, so an id of 0 or less is skipped. Duplicate ids are kept; two flex blocks
            // with id 7 give [7, 7].
            if (b.isModuleWithStatus()) {
                if (b.getDiagnosticModuleID() > 0) {
                    diagnosticsIdListForPitModeFlexBlocks.add(b.getDiagnosticModuleID());
                }
            }
        }
        return diagnosticsIdListForPitModeFlexBlocks;
    }

    @Override
    public List<Integer> getDiagnosticIDsForTouchBlocks() {
        List<Integer> diagnosticsIdListForPitModeTouchBlocks = new ArrayList<>();
        for (TableBlock2 b : _blocks) {
            if (!(b instanceof PitModeBlock2)) {
                continue;
            }
            // Same filtering as for flex blocks, applied to touch blocks.
            if (b.isModuleWithStatus()) {
                if (b.getDiagnosticModuleID() > 0) {
                    diagnosticsIdListForPitModeTouchBlocks.add(b.getDiagnosticModuleID());
                }
            }
        }
        return diagnosticsIdListForPitModeTouchBlocks;
    }
}
