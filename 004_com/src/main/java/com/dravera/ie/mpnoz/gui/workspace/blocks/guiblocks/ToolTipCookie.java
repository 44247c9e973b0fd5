package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

/**
 * What a block's tooltip shows, taken when the tooltip is asked for: the text the block's type
 * gives at that moment.
 */
public abstract class ToolTipCookie {

	private final GUIBlock block;

	/* Empty until initCookie. */
	private String state = "";

	protected ToolTipCookie(GUIBlock block) {
		this.block = block;
	}

	/** Takes the block's current tooltip text. */
	public void initCookie() {
		state = block.getType() instanceof GUIBlockType ? ((GUIBlockType) block.getType()).formatToolTipText() : "";
	}

	public String getState() {
		return state;
	}
}
