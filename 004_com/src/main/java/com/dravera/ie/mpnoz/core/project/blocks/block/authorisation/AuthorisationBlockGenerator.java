/*
 * Converts a project authorisation block into the analog AuthorisationBlock used for generation. A
 * factory first builds the block from the source's type, position and inputs. The shared block
 * manager, I/O flags, authorisation level data, mode, pit reader connection and diagnostic and
 * unique identifiers are then copied onto it in turn. The table manager supplies both the
 * fail-safe level 3 fix values and the list of connected pit-mode devices.
 */
package com.dravera.ie.mpnoz.core.project.blocks.block.authorisation;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.analog.blocks.AuthorisationBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import java.util.List;

public class AuthorisationBlockGenerator<T extends com.dravera.ie.mpnoz.blocks.AuthorisationBlock, 
    L extends AuthorisationBlock>
        extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

    @SuppressWarnings("boxing")
    @Override
    public L generateBlockForBS(T authBlock) throws BlockCreationException {
        // The table manager comes from the source block's manager and is the single lookup point
        // below for fix values, base-module family checks and connected hardware.
        ProgramTableManager tableMgr = authBlock.getBlockManager().getTableManager();
        Level3FixValueAccess failSafeL3FixValueTableMgr = tableMgr.getFailSafeL3FixValueTableMgr();

        // Create object of the new AuthorisationBlock class and fill it with data
        AuthorisationBlockFactory factory = new AuthorisationBlockFactory();
        BaseModuleType baseType = BaseModuleType.M_B1_BASE_TYPE;
        if (tableMgr.is_mBXBaseModuleFamily() && tableMgr.supportsmB1OrDevicePrograms()) {
            // Use mB1 authorization block (depends on what is supported)
            baseType = BaseModuleType.M_B1_BASE_TYPE;
        }

        // Create the authorisation block
        AuthorisationBlock block = factory.createBlockForBSGeneration(
            baseType, authBlock.getBlockType(), authBlock.getX(), authBlock.getY(), authBlock.getInputs());

        block.setBlockManager(authBlock.getBlockManager());
        // setIOs returns the block typed as L, so it is cast back to the analog AuthorisationBlock
        // to reach the authorisation setters that follow.
        AuthorisationBlock authorisationS = (AuthorisationBlock) setIOs(authBlock, (L) block);
        authorisationS.setAuthorisationLevelData(authBlock, failSafeL3FixValueTableMgr);
        authorisationS.setAuthorisationMode(authBlock.getAuthorisationMode());

        List<HardwareModule2> hardwareModules = tableMgr.getHardwareModuleManager().getPitModeConnectedDevices();
        // Searches the connected pit-mode devices in list order for the first whose equipment id
        // equals the block's pit reader name, giving -1 when none matches; for example, devices
        // with ids A and B and reader name B give index 1.
        int connectionIndex = java.util.stream.IntStream.range(0, hardwareModules.size())
            .filter(i -> hardwareModules.get(i).getEquipmentId().equals(authBlock.getPitReaderName())).findFirst().orElse(-1);
        authorisationS.setConnectionIndex(connectionIndex);

        // The memory address is copied only when a reader was found, and the device at that index
        // must be a PitModeReader or the cast throws ClassCastException.
        if (connectionIndex != -1) {
            PitModeReader hardwareModule = (PitModeReader) hardwareModules.get(connectionIndex);
            authorisationS.setComMemoryAddress(hardwareModule.getComMemoryAddress());
        }

        // Set diagnostic information
        authorisationS.setmB1PlusDiagnosticID(authBlock.getDiagnosticModuleID());
        authorisationS.setUniqueId(authBlock.getUniqueId());

        // The cast to L is unchecked and erased at runtime, so any type mismatch surfaces only
        // where the caller uses the result.
        return (L) authorisationS;
    }
}
