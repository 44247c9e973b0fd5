/*
 * Abstract switch block that fixes the hardware description its subclasses share: a module ID,
 * three physical inputs, one physical output, the internal name ICOPY-BOUNCE and AUTOMATIC_AS
 * reset. It also reports no filter time and allows delay time changes. Its five constructors only
 * forward to AbstractSwitchBlock, so any setup of instance state happens there. Concrete
 * subclasses supply whatever the superclass still leaves abstract.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;

import java.util.List;

public abstract class AbstractIcopyBounceBlock extends AbstractSwitchBlock implements SafetyNetBlockMarker {
	/**
	 * These values are static, so every instance and every subclass reads the same numbers through
	 * the getters below, which are their only readers here.
	 */
	private static short physicalModuleId = 0x3242;
	private static int physicalInputSize = 3;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "ICOPY-BOUNCE";

	public AbstractIcopyBounceBlock(BlockWorkspace parent, byte channelNumber, int parentRow,
			List<String> channelNames) {
		super(parent, channelNumber, parentRow, channelNames);
	}

	public AbstractIcopyBounceBlock(BlockWorkspace parent, byte channelNumber, int parentRow, List<String> channelNames,
			short filterTime) {
		super(parent, channelNumber, parentRow, channelNames, filterTime);
	}

	public AbstractIcopyBounceBlock(byte channelNumber, int parentRow, List<String> channelNames) {
		super(channelNumber, parentRow, channelNames);
	}

	public AbstractIcopyBounceBlock(byte channelNumber, int parentRow, List<String> channelNames, short filterTime) {
		super(channelNumber, parentRow, channelNames, filterTime);
	}

	/**
	 * Restores a block from the two byte arrays by passing both unchanged to the superclass
	 * constructor.
	 */
	public AbstractIcopyBounceBlock(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		super(parent, nzBlock, statusBlock);
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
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

	@Override
	public boolean withFilterTime() {
		return false;
	}

	/**
	 * Subclasses inherit true from here, so delay time stays editable for every ICOPY-BOUNCE block
	 * unless a subclass overrides this method again.
	 */
	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}
}
