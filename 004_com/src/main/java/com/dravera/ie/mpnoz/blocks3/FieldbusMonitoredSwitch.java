/*
 * Describes a fieldbus-coupled foot-switch block on top of SimultaneityBlock that uses the
 * monitored reset mode MONITORED_MS. It differs from FieldbusManualSwitch only in its module ID,
 * its internal block name and its reset mode. The settings constructors apply the simultaneity
 * flag after the superclass has built the block, and cloneBlock copies the block through the
 * byte-array constructor.
 */
package com.dravera.ie.mpnoz.blocks3;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class FieldbusMonitoredSwitch extends SimultaneityBlock
{
	private static final long serialVersionUID = -5963045973736343L;

	// Physical Module. Configuration Data.
	private static short physicalModuleId = 13579;
	private static int physicalInputSize = 9;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNO-T-MS-LHS-ExtFieldbus";

	public FieldbusMonitoredSwitch(BlockWorkspace workspace, byte build, int typeId,
			List<String> safetyBlockConfable, boolean isSimultaneous,
			short bounceTime)
	{
		super(workspace, build, typeId, safetyBlockConfable, bounceTime);
		// The flag is set after super(...) has run, which Java requires for any call on this.
		this.setSimultanety(isSimultaneous);
	}

	public FieldbusMonitoredSwitch(byte build, int typeId, List<String> safetyBlockConfable, boolean isSimultaneous,
			short bounceTime)
	{
		super(build, typeId, safetyBlockConfable, bounceTime);
		this.setSimultanety(isSimultaneous);
	}

	public FieldbusMonitoredSwitch(BlockWorkspace workspace, byte[] safetyBlockConfable, byte[] integers)
	{
		// Restores the block from stored table streams without touching the simultaneity setting.
		super(workspace, safetyBlockConfable, integers);
	}

	@Override
	public short getPhysicalModuleID()
	{
		return physicalModuleId;
	}

	@Override
	public int getPhysicalInputSize()
	{
		return physicalInputSize;
	}

	@Override
	public int getPhysicalOutputSize()
	{
		return physicalOutputSize;
	}

	@Override
	public String getInternalBlockName()
	{
		return internalBlockName;
	}

	@Override
	public byte getSwitchType()
	{
		return 2;
	}

	@Override
	public MonitorMode getResetType()
	{
		return MonitorMode.MONITORED_MS;
	}

	@Override
	public boolean isStartupTestOn()
	{
		return true;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] bb, byte[] ba)
	{
		// cloneBlock builds a new instance from bb and ba, then hands it to
		// createGenericFunctionBlock together with the target workspace.
		return createGenericFunctionBlock(new FieldbusMonitoredSwitch(workspace, bb, ba), workspace);
	}

	@Override
	public SafetyBlockType getBlockType()
	{
		return SafetyBlockType.FOOT_SWITCH;
	}

	@Override
	public boolean supportsDelayTimeChanges()
	{
		return true;
	}

	@Override
	public ConnectionKind getCouplingType()
	{
		return ConnectionKind.FIELDBUS;
	}
}
