/*
 * Collects, filters and sorts the program connector blocks of a block program for connector lists
 * and cross-reference views, and answers per-connector questions such as whether a connector is
 * used or how often it is a reset input. A connector block is a non-temporary block implementing
 * HardwarePositioned, which is then treated as an AbstractCopyBlock. Its IO string is the
 * connector identity and serves as map key, set entry and usesIO argument. Some methods walk this
 * program's own _blocks or getBlocks(), while the cross-reference methods walk the main program's
 * table manager, obtained through MiddlewareHolder, and add matching blocks from the device
 * program that owns the connector. Lists are ordered with NaturalOrderComparator before they are
 * returned.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.SwitchTypeObj;
import com.dravera.ie.mpnoz.io.NaturalOrderComparator;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * This class adds handling of program connectors to the program.
 * 
 *
 */
public class ConnectorAwareProgram extends SmartMotionBlockList {

    private static final long serialVersionUID = 3432025249309140071L;

    /**
     * Constructor. See base class constructor for details.
     */
    public ConnectorAwareProgram(ProgramTableManager tm) {
        super(tm);
    }

    /**
     * Constructor. See base class constructor for details.
     */
    public ConnectorAwareProgram(ProgramTableManager tm, byte[] b0, byte[] b1, byte[] b2, byte[] b3, byte[] b4, byte[] b5, byte[] b6, byte[] b7, byte[] b8, byte[] b9, byte[] b10, byte[] b11, byte[] b12, byte[] b13,
            byte[] b14, byte[] b15, byte[] b16, byte[] b17, byte[] b18, byte[] b19, byte[] b20, byte[] b21, byte[] b22, byte[] b23, byte[] b24, byte[] b25, byte[] b26, byte[] b27, byte[] b28, byte[] b29,
            byte[] b30, byte[] b31) {

        super(tm, b0, b1, b2, b3, b4, b5, b6, b7, b8, b9, b10, b11, b12, b13, b14, b15, b16, b17, b18, b19, b20, b21, b22, b23, b24, b25, b26, b27, b28, b29, b30, b31);

    }

    @Override
    public boolean supportsSyncTimerValueInUserDefinedTemplate() {
        return true;
    }

    @Override
    public List<AbstractCopyBlock> getProgramConnectors(boolean uniquePCBs) {

        // pcbMap, keyed by IO string, is used only in unique mode; pcbList is used only in
        // non-unique mode.
        Map<String, AbstractCopyBlock> pcbMap = new HashMap<>();
        List<AbstractCopyBlock> pcbList = new ArrayList<>();

        NaturalOrderComparator noc = new NaturalOrderComparator();

        for (TableBlock2 block : _blocks) {
            // Blocks that are not hardware positioned are skipped, and so are temporary blocks, so
            // only placed connectors are collected.
            if ((block instanceof HardwarePositioned) == false || block.isTempBlock()) {
                continue;
            }

            // get program connectors
            AbstractCopyBlock copyBlock = (AbstractCopyBlock) block;

            // The cast above requires every non-temporary HardwarePositioned block to be an
            // AbstractCopyBlock, otherwise a ClassCastException is thrown. In unique mode the
            // first block seen for an IO string wins; for example two blocks with IO string X give
            // one entry, the one earlier in _blocks.
            if (uniquePCBs) {
                if (pcbMap.containsKey(copyBlock.getIOString()) == false) {
                    pcbMap.put(copyBlock.getIOString(), copyBlock);
                }
            } else {
                pcbList.add(copyBlock);
            }
        }

        if (uniquePCBs) {
            // Map values come in no defined order, so the natural-order sort here sets the order
            // of the result.
            ArrayList<AbstractCopyBlock> connectors = new ArrayList<>(pcbMap.values());
            Collections.sort(connectors, noc);
            return connectors;
        } else {
            Collections.sort(pcbList, noc);
            return pcbList;
        }

    }

    @Override
    public List<TableBlock2> getUserProgramConnectorBlocks(byte topDevice) {
        // Number of device programs known to the hardware module manager; it decides below whether
        // temporary blocks on other devices are included.
        int numPrograms = getTableManager().getHardwareModuleManager().getNumberDevicePrograms();
        List<TableBlock2> userBlocks = new ArrayList<>();
        for (TableBlock2 block : _blocks) {
            if (block instanceof HardwarePositioned) {
                // A block on topDevice is added whether it is temporary or not; a temporary block
                // elsewhere is added only when numPrograms is 0 or 1, so with 2 device programs it
                // is left out.
                if (((HardwarePositioned) block).getHardwarePosition() == topDevice) {
                    // program connector placed on the given top device
                    userBlocks.add(block);
                } else if (block.isTempBlock()) {
                    // with at most one device program, temporary blocks are always added
                    if (numPrograms <= 1) {
                        userBlocks.add(block);
                    }
                }
            }
        }
        return userBlocks;

    }

    @Override
    public List<TableBlock2> getAllProgramConnectors(String programConnector, boolean crossReferenceandCheckBoxOnly) {
        List<TableBlock2> blocks = new ArrayList<TableBlock2>();
        // Searches the main program's blocks rather than this program's _blocks, so the result
        // does not depend on which program instance is called.
        ProgramTableManager tm = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager();
        for (TableBlock2 block : tm.getBlocks()) {
            // Any block that uses the connector is included, not only connector blocks.
            if (block.usesIO(programConnector)) {
                blocks.add(block);
            }
        }
        // When the flag is set, the blocks of the device program that owns the connector are added
        // too; the final order comes from the sort below, not from the insertion at index 0.
        if (crossReferenceandCheckBoxOnly) {
            List<TableBlock2> deviceProgramBlocks = getDPBlockForIoString(programConnector, tm);
            if (deviceProgramBlocks != null) {
                blocks.addAll(0, deviceProgramBlocks);
            }
        }
        Collections.sort(blocks, new NaturalOrderComparator());
        return blocks;
    }

    @Override
    public List<TableBlock2> getProgramConnectorsForCrossReference() {
        List<TableBlock2> pcbList = new ArrayList<>();
        // Holds the IO strings already handled, so the device program blocks of a connector are
        // added once while every connector block itself is still added.
        HashSet<String> pcbSet = new HashSet<>();
        ProgramTableManager tm = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager();
        for (TableBlock2 block : tm.getBlocks()) {
            // get program connectors
            if ((block instanceof HardwarePositioned) == false || block.isTempBlock()) {
                continue;
            }
            // Same cast precondition as in getProgramConnectors: a non-temporary
            // HardwarePositioned block must be an AbstractCopyBlock.
            AbstractCopyBlock copyBlock = (AbstractCopyBlock) block;

            // the pcbSet contains the freshly visited pcbs
            if (pcbSet.contains(copyBlock.getIOString()) == false) {
                pcbSet.add(copyBlock.getIOString());
                // this pcb is NEW, add the device program blocks using it
                List<TableBlock2> deviceProgramBlocks = getDPBlockForIoString(copyBlock.getIOString(), tm);
                if (deviceProgramBlocks != null) {
                    pcbList.addAll(deviceProgramBlocks);
                }
            }
            // Example: two connector blocks with IO string X add the device program blocks for X
            // once, plus both connector blocks, before sorting.
            pcbList.add(block);
        }

        Collections.sort(pcbList, new NaturalOrderComparator());
        return pcbList;
    }

    /**
     * @param programConnector
     * @param tm
     * @return a List of table and non-table blocks in the device program referring to the given pcb
     */
    private List<TableBlock2> getDPBlockForIoString(String programConnector, ProgramTableManager tm) {
        // Looks up the device program the connector belongs to; if none is found, the empty list
        // is returned, never null.
        ProgramInterface deviceProgram = tm.getHardwareModuleManager().getDeviceProgramFromIO(programConnector);
        List<TableBlock2> blocks = new ArrayList<TableBlock2>();
        if (deviceProgram != null) {
            ProgramTableManager deviceTableManager = deviceProgram.getTableManager();
            List<TableBlock2> deviceProgramBlocks = Lists.newArrayList();
            // Both table blocks and non-table blocks of the device program are checked for use of
            // the connector.
            deviceProgramBlocks.addAll(deviceTableManager.getBlocks());
            deviceProgramBlocks.addAll(deviceTableManager.getBlockManager().getNonTableBlocks());
            for (TableBlock2 block : deviceProgramBlocks) {
                if (block.usesIO(programConnector)) {
                    blocks.add(block);
                }
            }
        }
        return blocks;
    }

    @Override
    public List<String> getProgramConnectorStringInSortedOrderForCrossReference() {
        // using a treeset imposes a sorted order using the provided comparator, for uniqueness, the same programconnector should be entered only once
        TreeSet<String> treeSet = Sets.newTreeSet(new NaturalOrderComparator());
        for (TableBlock2 block : _blocks) {
            // get program connectors
            if ((block instanceof HardwarePositioned) == false || block.isTempBlock()) {
                continue;
            }
            AbstractCopyBlock copyBlock = (AbstractCopyBlock) block;
            // The set drops strings the comparator treats as equal, so each connector string
            // appears once and already in natural order.
            treeSet.add(copyBlock.getIOString());
        }

        return new ArrayList<String>(treeSet);
    }

    @Override
    public boolean isTestPulseSuppressionSupported(List<SwitchTypeObj> switchTypeCollection) {
        // A null or empty collection yields false; the first entry with switch number 3 ends the
        // scan with true.
        if (switchTypeCollection != null) {
            for (SwitchTypeObj switchTypeObj : switchTypeCollection) {
                if (switchTypeObj.getSwitchNumber() == 3) {
                    // only switch type 3 allows the suppression of test pulses
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isTestPulseSuppressionEnabledForSwitchType(SwitchTypeObj sw) {
        // sw must be non-null because its switch number is read directly.
        if (sw.getSwitchNumber() == 3) {
            // only switch type 3 allows the suppression of test pulses
            return true;
        }
        return false;
    }

    @Override
    public List<StatusBlockSafetyNet> getSafetyNetBlocks() {
        List<StatusBlockSafetyNet> safetyNetBlocks = new ArrayList<StatusBlockSafetyNet>();
        for (TableBlock2 block : getBlocks()) {
            if (block instanceof StatusBlockSafetyNet) {
                safetyNetBlocks.add((StatusBlockSafetyNet) block);
            }
        }
        return safetyNetBlocks;
    }

    @Override
    public boolean isDPConnectorUsedInUserProgram(String programConnectorUsedInExitInputBlock) {
        // Only hardware positioned blocks count, and the scan returns on the first match;
        // getDPConnectorUsedInUserProgram below applies the same test but returns that block, or
        // null.
        for (TableBlock2 block : getBlocks()) {
            if (block instanceof HardwarePositioned) {
                if (block.usesIO(programConnectorUsedInExitInputBlock)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public TableBlock2 getDPConnectorUsedInUserProgram(String programConnectorUsedInExitInputBlock) {
        for (TableBlock2 block : getBlocks()) {
            if (block instanceof HardwarePositioned) {
                if (block.usesIO(programConnectorUsedInExitInputBlock)) {
                    return block;
                }
            }
        }
        return null;
    }

    @Override
    public int getNumOfTimesPgmConnectorUsedInFunctionBlocks(String programConnector) {
        int numPgmConnector = 0;

        for (TableBlock2 block : getBlocks()) {
            if (block instanceof FunctionBlockBase) {
                FunctionBlockBase functionBlockBase = (FunctionBlockBase) block;
                // Counts function blocks whose reset input equals the connector string exactly;
                // three function blocks reset by the same connector give 3, and other uses of the
                // connector are not counted.
                if (functionBlockBase.getResetInput().equals(programConnector)) {
                    numPgmConnector++;
                }
            }

        }
        return numPgmConnector;
    }

}
