package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

/**
 * Where the inputs of an input block come from: centralised safe or standard inputs of the base
 * unit, or decentralised safe inputs.
 */
public enum EBlockInputType
{
	CENTRALISED_SAFE,
	CENTRALISED_STANDARD,
	DECENTRALISED_SAFE
}
