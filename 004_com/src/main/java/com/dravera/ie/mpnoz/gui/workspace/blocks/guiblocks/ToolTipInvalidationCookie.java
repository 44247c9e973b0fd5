package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import java.util.Objects;

/**
 * A copy of a tooltip cookie's state: two of them differ when the block's tooltip changed in
 * between, so a shown tooltip is stale.
 */
public final class ToolTipInvalidationCookie {

	private final String state;

	private ToolTipInvalidationCookie(String state) {
		this.state = state;
	}

	public static ToolTipInvalidationCookie create(ToolTipCookie cookie) {
		return new ToolTipInvalidationCookie(cookie.getState());
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ToolTipInvalidationCookie && Objects.equals(state, ((ToolTipInvalidationCookie) other).state);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(state);
	}
}
