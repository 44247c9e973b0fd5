/*
 * Converts an AnalogRangeFunctionBlock into an AnalogFunctionBlock by calling its constructor
 * directly with the position, reset type and inputs. It then attaches the block manager and copies
 * the flags, diagnostic ID and unique ID, with the range monitoring limits set last. The setIOs
 * override replaces the inherited one: it fills the output flags, then derives the reset input
 * flag from the source block's reset settings.
 */
package com.dravera.ie.mpnoz.core.program.blocks.block.generators;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.analog.blocks.AnalogFunctionBlock;
import com.dravera.ie.mpnoz.blocks.AnalogRangeFunctionBlock;
import com.dravera.ie.mpnoz.blocks.CircuitRangeLimits;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.List;

public class ResettableBlockGenerator<T extends AnalogRangeFunctionBlock, L extends AnalogFunctionBlock>
    extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {
  @Override
  public L generateBlockForBS(final T rangeMonitoringBlock) throws BlockCreationException {
    // Narrowing to byte keeps only the low eight bits, so 129 becomes -127.
    final byte x = (byte) rangeMonitoringBlock.getX();
    final int y = rangeMonitoringBlock.getY();

    final MonitorMode monitorMode = rangeMonitoringBlock.getResetType();
    final List<String> inputs = rangeMonitoringBlock.getInputs();
    final CircuitRangeLimits rangeMonitoringData = rangeMonitoringBlock.getRangeMonitoringData();
    //First generate the new block
    final AnalogFunctionBlock analogFunctionBlock = new AnalogFunctionBlock( x, y, monitorMode, inputs );
    //And tell the new block about the block manager
    analogFunctionBlock.setBlockManager( rangeMonitoringBlock.getBlockManager() );

    final L filledInAnalogFunctionBlock = setIOs(rangeMonitoringBlock, (L) analogFunctionBlock);
    filledInAnalogFunctionBlock.setmB1PlusDiagnosticID( rangeMonitoringBlock.getDiagnosticModuleID() );
    filledInAnalogFunctionBlock.setUniqueId( rangeMonitoringBlock.getUniqueId() );
    // Done last, after setIOs and the IDs, using the fail-safe level 3 fix value table of the
    // source block's manager.
    filledInAnalogFunctionBlock.setRangeMonitoring( rangeMonitoringData, rangeMonitoringBlock.getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr() );
    return filledInAnalogFunctionBlock;
  }

  @Override
  public L setIOs(T t, L l) {

    populateFlagOutputs( t, l );
    final ProgramTableManager familyMgr = t.getBlockManager().getTableManager();
    final String resetInputID = t.getResetInput();
    // Automatic reset is checked first, so the reset input ID is not consulted in that case. If
    // the reset is neither automatic nor a device program connector IO, setResetInputFlag is never
    // called.
    if ( t.isAutomaticReset() )
    {
      l.setResetInputFlag( new byte[]{0, (byte) 0xff} );
    }
    else if ( familyMgr.isDeviceProgramConnectorIO( resetInputID ) )
    {
      l.setResetInputFlag(
          familyMgr.getDeviceProgramConnectorsManager().getDPConnectorResetFlag( resetInputID ) );
    }
    return l;
  }
}
