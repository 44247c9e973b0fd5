/*
 * Supplies one fixed hardware profile to subclasses of AbstractSwitchBlock: module ID 13058, six
 * physical inputs, one output, switch type 1, MONITORED_MS reset, LINK coupling, and delay-time
 * changes allowed. Its three constructors pass their arguments to AbstractSwitchBlock unchanged,
 * and subclasses inherit every answer below.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public abstract class NcMsLhsLinkSwitchBase extends AbstractSwitchBlock {

	/**
	 * These are static and not final, so each value is shared by every instance of every subclass.
	 * The getters below read them on each call.
	 */
	private static short physicalModuleId = 13058;
	private static int physicalInputSize = 6;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NC-MS-LHS-Link";

	public NcMsLhsLinkSwitchBase(BlockWorkspace bws, byte bid, int ordinal, List<String> exportList, short delayTime) {
		super(bws, bid, ordinal, exportList, delayTime);
	}

	public NcMsLhsLinkSwitchBase(byte bid, int ordinal, List<String> exportList, short delayTime) {
		super(bid, ordinal, exportList, delayTime);
	}

	public NcMsLhsLinkSwitchBase(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
		super(bws, variableBytes, textBytes);
	}

	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return physicalInputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}
	
	/**
	 * This returns 1, whereas the NCNO link switches in this package return 2.
	 */
	@Override
	public byte getSwitchType() {
		return 1;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MONITORED_MS;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

	@Override
	public ConnectionKind getCouplingType() {
		return ConnectionKind.LINK;
	}
	
}
