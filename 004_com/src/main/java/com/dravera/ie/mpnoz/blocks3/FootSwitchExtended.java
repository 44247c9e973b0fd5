/*
 * Defines a foot-switch block that inherits its layout from AbstractNcTimedMsFieldbusBlock. It
 * reports the type FOOT_SWITCH and copies itself through the byte-array constructor.
 */
package com.dravera.ie.mpnoz.blocks3;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitchExtended extends AbstractNcTimedMsFieldbusBlock
{
	private static final long serialVersionUID = 5154748863550645547L;

	/**
	 * The bounce time and configuration list go straight to the superclass; this class sets
	 * nothing itself.
	 */
	public FootSwitchExtended(BlockWorkspace workspace, byte build, int typeId,
			List<String> safetyBlockConfable,
			short bounceTime)
	{
		super(workspace, build, typeId, safetyBlockConfable, bounceTime);
	}

	public FootSwitchExtended(byte build, int typeId, List<String> safetyBlockConfable, short bounceTime)
	{
		super(build, typeId, safetyBlockConfable, bounceTime);
	}

	public FootSwitchExtended(BlockWorkspace workspace, byte[] bb, byte[] ba)
	{
		super(workspace, bb, ba);
	}

	@Override
	public SafetyBlockType getBlockType()
	{
		return SafetyBlockType.FOOT_SWITCH;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] bb, byte[] ba)
	{
		// The copy is restored from bb and ba and then passed to createGenericFunctionBlock with
		// the target workspace.
		return createGenericFunctionBlock(new FootSwitchExtended(workspace, bb, ba), workspace);
	}

}
