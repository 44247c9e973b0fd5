/*
 * Defines a light-curtain block whose table layout and NC handling come from ExtFieldbusGateBase.
 * It reports the type LIGHT_CURTAIN and clones itself by rebuilding from stored byte and int
 * arrays.
 */
package com.dravera.ie.mpnoz.blocks3;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class LightCurtainMuting extends ExtFieldbusGateBase
{
	private static final long serialVersionUID = 5898670077030092582L;

	/**
	 * The nc flag and bounce time are forwarded unchanged, and the superclass writes them into the
	 * block.
	 */
	public LightCurtainMuting(BlockWorkspace workspace, byte workspaceId, int typeId,
			List<String> safetyBlockConfable,
			boolean nc,
			short bounceTime)
	{
		super(workspace, workspaceId, typeId, safetyBlockConfable, nc, bounceTime);
	}

	public LightCurtainMuting(byte workspaceId, int typeId, List<String> safetyBlockConfable, boolean nc,
			short bounceTime)
	{
		super(workspaceId, typeId, safetyBlockConfable, nc, bounceTime);
	}

	/**
	 * Rebuilds the block from previously stored streams, and cloneBlock below relies on this
	 * constructor.
	 */
	public LightCurtainMuting(BlockWorkspace workspace, byte[] safetyFunctionID, byte[] negation)
	{
		super(workspace, safetyFunctionID, negation);
	}

	@Override
	public SafetyBlockType getBlockType()
	{
		return SafetyBlockType.LIGHT_CURTAIN;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] bb, byte[] ba)
	{
		// cloneBlock constructs the copy from bb and ba and lets createGenericFunctionBlock attach
		// it to the workspace.
		return createGenericFunctionBlock(new LightCurtainMuting(workspace,bb,ba), workspace);
	}
}
