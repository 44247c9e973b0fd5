/*
 * Keeps interface power supply copy-output blocks in their own list, separate from the main block
 * list. A constructor fills that list from the last stream it receives, and
 * getPowerSupplyByteStream writes it back as six-byte entries. Add, update and find treat the (x,
 * y) position as the key, and add and update keep the list sorted. addPowerSupplyCopyModules
 * merges the list into the main blocks, and removePowerSupplyCopyModules strips those blocks out
 * again by type. The table also picks temporary decentralised output blocks to drop when free
 * outputs run short. It also rewrites a table byte on function blocks fed by interface module
 * inputs and then regenerates the CRCs.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.j.model.ordering.BlockOrderings;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.InterfaceModuleConfiguration;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.InterfaceModule;
import com.dravera.ie.mpnoz.hardware.module.Ip67ChildModule;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.stream.Collectors;

public class PowerSupplyBlockTable extends PvisBlockValidator {
    private static final long serialVersionUID = 6447209660687510830L;
    /**
     * Null after the single-argument constructor until getInterfacePowerSupplyOutputBlocks,
     * addPowerSupplyBlock or the parser creates it. findPowerSupplyBlock and
     * updatePowerSupplyBlock read it without a null check.
     */
    List<CopyOutputBlock> _powerSupplyBlocks;

    public PowerSupplyBlockTable(ProgramTableManager tableManager) {
        super(tableManager);
    }

    public PowerSupplyBlockTable(ProgramTableManager tableManager, byte[] stream1, byte[] stream2, byte[] stream3, byte[] stream4, byte[] stream5, byte[] stream6, byte[] stream7, byte[] stream8, byte[] stream9, byte[] stream10, byte[] stream11, byte[] stream12, byte[] stream13, byte[] stream14, byte[] stream15, byte[] stream16, byte[] stream17, byte[] stream18, byte[] stream19, byte[] stream20, byte[] stream21, byte[] stream22, byte[] stream23, byte[] stream24, byte[] stream25, byte[] stream26) {
        // Only the first 25 streams go to the parent. stream26 is parsed as power supply data once
        // the parent constructor has finished.
        super(tableManager, stream1, stream2, stream3, stream4, stream5, stream6, stream7, stream8, stream9, stream10, stream11, stream12, stream13, stream14, stream15, stream16, stream17, stream18, stream19, stream20, stream21, stream22, stream23, stream24, stream25);
        parsePowerSupplyByteStream(stream26);
    }

    @Override
    public List<InterfaceStatusBlock> getInterfaceStatusBlocks() {
        return this._blocks.stream().filter(block -> {
            return block instanceof InterfaceStatusBlock;
        }).map(block2 -> {
            return (InterfaceStatusBlock) block2;
        }).collect(Collectors.toList());
    }

    @Override
    public boolean areInterfaceModulesSupported() {
        return true;
    }

    @Override
    public List<DebounceInputBlock> getCopyModuleBlockInterfaceModuleInputs() {
        List<DebounceInputBlock> debounceInputBlocks = Lists.newArrayList();
        HardwareConfigManager hardwareConfigManager = getTableManager().getHardwareModuleManager();
        // Keeps a debounce input block only when the hardware config manager reports its input
        // name as an interface module input.
        for (TableBlock2 bk : this._blocks) {
            if (bk instanceof DebounceInputBlock) {
                DebounceInputBlock debounceInputBlock = (DebounceInputBlock) bk;
                if (hardwareConfigManager.isInterfaceModuleInput(debounceInputBlock.getInput())) {
                    debounceInputBlocks.add(debounceInputBlock);
                }
            }
        }
        return debounceInputBlocks;
    }

    @Override
    public List<CopyOutputBlock> getCopyModuleBlockInterfaceModuleOutputs() {
        List<CopyOutputBlock> interfaceCopyModules = Lists.newArrayList();
        for (TableBlock2 bk : this._blocks) {
            // Power supply blocks have their own block type, so they are excluded here even when
            // they sit in the main list.
            if (bk.getBlockType() == SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK && bk.getCouplingType() == ConnectionKind.INTERFACE) {
                interfaceCopyModules.add((CopyOutputBlock) bk);
            }
        }
        return interfaceCopyModules;
    }

    @Override
    public boolean fixInterfaceModuleConfigurationDataInconsistency() {
        // Interface module config data is fixed only when it fails verification against the table
        // stream. The method returns false at the first module that cannot be fixed, and true when
        // every module passes or is fixed.
        for (HardwareModule2 mod : getTableManager().getLeftHandSideModules()) {
            if (mod instanceof InterfaceModule) {
                InterfaceModuleConfiguration interfaceModConfigData = (InterfaceModuleConfiguration) mod.getConfigData();
                if (!interfaceModConfigData.verifyConfigDataAgainstTableByteStream() && !interfaceModConfigData.fixInterfaceModuleConfigurationDataInconsistency()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean addPowerSupplyCopyModules() {
        List<CopyOutputBlock> pcmodOutBlocks = getInterfacePowerSupplyOutputBlocks();
        // The power supply list is not cleared, so a second call without
        // removePowerSupplyCopyModules in between adds the same blocks again.
        this._blocks.addAll(pcmodOutBlocks);
        sort();
        return true;
    }

    @Override
    public List<CopyOutputBlock> getInterfacePowerSupplyOutputBlocks() {
        if (this._powerSupplyBlocks == null) {
            this._powerSupplyBlocks = new ArrayList<>();
        }
        return this._powerSupplyBlocks;
    }

    @Override
    public boolean removePowerSupplyCopyModules() {
        // Removes by block type from the main list only. The separate power supply list is left
        // intact, so it can be merged in again.
        ListIterator<? extends TableBlock2> iter = this._blocks.listIterator();
        while (iter.hasNext()) {
            TableBlock2 blk = iter.next();
            if (blk.getBlockType() == SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK) {
                iter.remove();
            }
        }
        return true;
    }

    @Override
    public byte[] getPowerSupplyByteStream() {
        // Each block becomes six bytes: icon value, x cast to one byte, y as the two bytes from
        // shortToBytes, then the two output bytes. For example, three blocks give 18 bytes, and an
        // empty list gives a zero-length array.
        List<CopyOutputBlock> powerSupplyBlocksList = getInterfacePowerSupplyOutputBlocks();
        ArrayList<Byte> bl = new ArrayList<>();
        if (powerSupplyBlocksList != null) {
            for (CopyOutputBlock blk : powerSupplyBlocksList) {
                bl.add(Byte.valueOf(SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK.getIconValue()));
                bl.add(Byte.valueOf((byte) blk.getX()));
                byte[] twoByte = ByteStreamUtils.shortToBytes(blk.getY());
                bl.add(Byte.valueOf(twoByte[0]));
                bl.add(Byte.valueOf(twoByte[1]));
                byte[] ioByte = blk.getByteOutput();
                bl.add(Byte.valueOf(ioByte[0]));
                bl.add(Byte.valueOf(ioByte[1]));
            }
            byte[] bytes = new byte[bl.size()];
            int i = 0;
            for (Byte b : bl) {
                bytes[i] = b;
                i++;
            }
            return bytes;
        }
        return ByteStreamUtils.EMPTY_BYTES;
    }

    public void parsePowerSupplyByteStream(byte[] bsPowerSupplyBlockData) {
        // The list is always replaced. A null stream leaves it empty.
        this._powerSupplyBlocks = new ArrayList<>();
        if (bsPowerSupplyBlockData != null) {
            int byteStreamsLength = bsPowerSupplyBlockData.length;
            int i = 0;
            SafetyBlockType blockType = SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK;
            // each entry: icon value, x, y (two bytes), output (two bytes)
            while (i != byteStreamsLength) {
                byte iconValue = bsPowerSupplyBlockData[i++];
                // This check runs only when assertions are enabled. Otherwise any leading byte is
                // accepted as the icon value.
                assert iconValue == blockType.getIconValue();
                byte x = bsPowerSupplyBlockData[i++];
                // y is read as unsigned, 0 to 65535, while x stays a signed byte.
                int y = ByteStreamUtils.bytesToUnsignedShort(bsPowerSupplyBlockData[i++], bsPowerSupplyBlockData[i++]);
                byte[] ioBytes = {bsPowerSupplyBlockData[i++], bsPowerSupplyBlockData[i++]};
                // The table manager converts the two output bytes into the IO name. This table is
                // set as the new block's manager.
                BlockBuilder3 builder = CopyOutputBlock.create(blockType, x, y, getTableManager().byteToIO(ioBytes[0], ioBytes[1]));
                builder.blockManager(this);
                CopyOutputBlock nextPowerSupplyBlock = builder.build();
                this._powerSupplyBlocks.add(nextPowerSupplyBlock);
            }
        }
    }

    public CopyOutputBlock findPowerSupplyBlock(int x, int y) {
        // Linear scan that returns the first block at the exact position, or null.
        for (CopyOutputBlock b : this._powerSupplyBlocks) {
            if (b.getX() == x && b.getY() == y) {
                return b;
            }
        }
        return null;
    }

    @Override
    public boolean addPowerSupplyBlock(CopyOutputBlock pSupplyCopyOutputBlock) {
        if (this._powerSupplyBlocks == null) {
            this._powerSupplyBlocks = new ArrayList<>();
        }
        // The position acts as the key, so a block already at the same x and y is replaced rather
        // than duplicated. The sort afterwards fixes the order in which getPowerSupplyByteStream
        // writes the entries.
        CopyOutputBlock blockToReplace = findPowerSupplyBlock(pSupplyCopyOutputBlock.getX(), pSupplyCopyOutputBlock.getY());
        if (blockToReplace != null) {
            this._powerSupplyBlocks.remove(blockToReplace);
            this._powerSupplyBlocks.add(pSupplyCopyOutputBlock);
        } else {
            this._powerSupplyBlocks.add(pSupplyCopyOutputBlock);
        }
        Collections.sort(this._powerSupplyBlocks, BlockOrderings.byXEqualThenAdjustedY());
        return true;
    }

    @Override
    public boolean removePowerSupplyBlock(CopyOutputBlock mdl, boolean testPulse) {
        if (this._powerSupplyBlocks != null) {
            HardwareConfigManager blockMgr = getTableManager().getHardwareModuleManager();
            String output = mdl.getOutput();
            int numberOfSameCopyMod = 0;
            // Counts the other blocks on the same output: each match adds one, and mdl itself at
            // its own position subtracts one. For example, mdl plus one other block on that output
            // gives 2 - 1 = 1, so the output type is kept.
            for (CopyOutputBlock modelBlockList : this._powerSupplyBlocks) {
                if (modelBlockList.getOutput().equals(output)) {
                    numberOfSameCopyMod++;
                }
                if (modelBlockList.equals(mdl) && modelBlockList.getX() == mdl.getX() && modelBlockList.getY() == mdl.getY()) {
                    numberOfSameCopyMod--;
                }
            }
            this._powerSupplyBlocks.remove(mdl);
            // With no other block on the output, the child module output type is set to 2, unless
            // it is currently 0 or 3.
            if (numberOfSameCopyMod == 0) {
                byte outputBlockType = (byte) blockMgr.getOutputTypeForChildModule(output);
                if (outputBlockType != 0 && outputBlockType != 3) {
                    blockMgr.setOutputTypeForChildModule(output, 2);
                }
            }
        }
        return true;
    }

    @Override
    public boolean updatePowerSupplyBlock(CopyOutputBlock updatedPowerSupplyCopyOutputBlock) {
        // Iterates over a copy, so the live list can be edited inside the loop without a
        // ConcurrentModificationException. If no block shares the updated block's position, the
        // updated block is not added.
        List<CopyOutputBlock> oldPowerSupplyCopyOutputBlocks = new ArrayList<>();
        for (CopyOutputBlock powSupCopyOutputBlock : this._powerSupplyBlocks) {
            oldPowerSupplyCopyOutputBlocks.add(powSupCopyOutputBlock);
        }
        for (CopyOutputBlock powSupCopyOutputBlock2 : oldPowerSupplyCopyOutputBlocks) {
            if (powSupCopyOutputBlock2.getX() == updatedPowerSupplyCopyOutputBlock.getX() && powSupCopyOutputBlock2.getY() == updatedPowerSupplyCopyOutputBlock.getY()) {
                this._powerSupplyBlocks.remove(powSupCopyOutputBlock2);
                this._powerSupplyBlocks.add(updatedPowerSupplyCopyOutputBlock);
            }
        }
        Collections.sort(this._powerSupplyBlocks, BlockOrderings.byXEqualThenAdjustedY());
        return true;
    }

    @Override
    public List<TableBlock2> getTempDecentralisedOutputBlocks() {
        // Temporary blocks from the interface copy outputs come first and those from the power
        // supply list follow. The removal step below takes blocks from the end of this combined
        // list.
        List<CopyOutputBlock> ifaceModBlocks = getCopyModuleBlockInterfaceModuleOutputs();
        List<TableBlock2> decentralisedOutBlocks = Lists.newArrayList();
        if (ifaceModBlocks != null) {
            for (CopyOutputBlock blk : ifaceModBlocks) {
                if (blk.isTempBlock()) {
                    decentralisedOutBlocks.add(blk);
                }
            }
        }
        List<CopyOutputBlock> powerSupplyBlocksList = getInterfacePowerSupplyOutputBlocks();
        for (CopyOutputBlock blk2 : powerSupplyBlocksList) {
            if (blk2.isTempBlock()) {
                decentralisedOutBlocks.add(blk2);
            }
        }
        return decentralisedOutBlocks;
    }

    @Override
    public List<TableBlock2> getTempDecentralisedBlocksToBeRemoved(ModulePosition baseModuleEnumforExtendedIOCM, byte numberOfchildModules) {
        List<TableBlock2> potentialDeletionBlocks = getTempDecentralisedOutputBlocks();
        List<TableBlock2> blocksToBeRemoved = new ArrayList<>();
        int totalNoOftempDecentralisedOutputBlocks = potentialDeletionBlocks.size();
        if (totalNoOftempDecentralisedOutputBlocks > 0) {
            HardwareConfigManager blockMgr = getTableManager().getHardwareModuleManager();
            int numberOfUnusedExtendedIOs = blockMgr.getUnusedInterfaceModuleOutputs(true).size();
            int noOfIOsPerChildModule = Ip67ChildModule.NUMBER_OF_IOs;
            int noOfIOsUsedByInterfaceModule = 0;
            // -1 stands for all child modules of the module at the given position
            if (numberOfchildModules == -1) {
                int childModuleCount = blockMgr.getHardwareModuleFromPosition(baseModuleEnumforExtendedIOCM).getNumberOfChildModules();
                noOfIOsPerChildModule *= childModuleCount;
                for (byte i = 1; i <= childModuleCount; i = (byte) (i + 1)) {
                    noOfIOsUsedByInterfaceModule += blockMgr.getUsedDecentralisedModuleOutputs(baseModuleEnumforExtendedIOCM, i, true).size();
                }
            } else {
                noOfIOsUsedByInterfaceModule = blockMgr.getUsedDecentralisedModuleOutputs(baseModuleEnumforExtendedIOCM, numberOfchildModules, true).size();
            }
            // Example: with 10 unused outputs, a per-child total of 6 and 1 used output, buffer is
            // 10 - 6 + 1 = 5. A buffer of 0 or less removes every temporary block.
            int buffer = (numberOfUnusedExtendedIOs - noOfIOsPerChildModule) + noOfIOsUsedByInterfaceModule;
            if (buffer <= 0) {
                blocksToBeRemoved.addAll(potentialDeletionBlocks);
            } else if (totalNoOftempDecentralisedOutputBlocks > buffer) {
                // Keeps the first buffer blocks and removes the rest from the end backwards. For
                // example, with buffer 3 and 5 blocks, indices 4 and 3 are removed.
                for (int i2 = totalNoOftempDecentralisedOutputBlocks - 1; i2 >= buffer; i2--) {
                    blocksToBeRemoved.add(potentialDeletionBlocks.get(Math.max(i2, 0)));
                }
            }
        }
        return blocksToBeRemoved;
    }

    @Override
    public boolean checkTableBytestreamConsistencyForDecentralisedAndLinkInputs() {
        List<FunctionBlockBase> allFunBlocks = BlockPredicates.filterByType(getBlocks(), FunctionBlockBase.class);
        boolean somethingHasChanged = false;
        for (FunctionBlockBase currentfunctionBlock : allFunBlocks) {
            boolean isDecentralised = false;
            // A function block counts as decentralised if any one of its inputs is an interface
            // module input.
            for (String inputName : currentfunctionBlock.getInputs()) {
                if (getTableManager().isInterfaceModuleInput(inputName)) {
                    isDecentralised = true;
                    break;
                }
            }
            // The cast requires the generator block to be an AbstractSwitchBlock. Any other type
            // throws ClassCastException.
            AbstractSwitchBlock switchBlock = (AbstractSwitchBlock) currentfunctionBlock.getBlockForBSGenerator();
            byte[] tableBytestream = switchBlock.getTableByteStream();
            int firstTableByte = tableBytestream[0];
            // blocks fed by interface module inputs must carry table byte 52 instead of 51
            if (isDecentralised && firstTableByte == 51) {
                switchBlock.setTableByteStreamIndex(0, (byte) 52);
                FunctionBlockBase function = (FunctionBlockBase) switchBlock.getCloneOfBlock(currentfunctionBlock.getBlockManager());
                somethingHasChanged = true;
            }
        }
        // The total CRC is regenerated once after the loop, and only when a byte changed. The
        // validation CRC stream is then taken from the new overall CRC.
        if (somethingHasChanged) {
            ProgramTableManager tableMgr = getTableManager();
            tableMgr.generateTotalCRC(false);
            tableMgr.setValidationCRCByteStream(tableMgr.getCRCManager().getOverallCRC().getCRCByteStream());
        }
        return true;
    }
}
