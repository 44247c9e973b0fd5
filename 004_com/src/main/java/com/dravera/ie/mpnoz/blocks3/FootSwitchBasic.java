/*
 * Defines a foot-switch block that takes its table layout and behaviour from
 * AbstractNcNsFieldbusBlock. It only sets the block type to FOOT_SWITCH and supports cloning from
 * stored byte and int data.
 */
package com.dravera.ie.mpnoz.blocks3;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitchBasic extends AbstractNcNsFieldbusBlock
{
	private static final long serialVersionUID = 5833821007223251579L;

	/**
	 * Every argument is forwarded to the superclass, which builds the table streams.
	 */
	public FootSwitchBasic(BlockWorkspace workspace, byte build, int typeId,
			List<String> safetyBlockConfable,
			short bounceTime)
	{
		super(workspace, build, typeId, safetyBlockConfable, bounceTime);
	}

	public FootSwitchBasic(byte build, int typeId, List<String> safetyBlockConfable, short bounceTime)
	{
		super(build, typeId, safetyBlockConfable, bounceTime);
	}

	public FootSwitchBasic(BlockWorkspace workspace, byte[] bb, byte[] ba)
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
		// cloneBlock restores a new instance from bb and ba, then returns whatever
		// createGenericFunctionBlock produces for it in the workspace.
		return createGenericFunctionBlock(new FootSwitchBasic(workspace, bb, ba), workspace);
	}
}
