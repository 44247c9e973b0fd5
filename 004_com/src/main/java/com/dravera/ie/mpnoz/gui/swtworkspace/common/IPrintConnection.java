/*
 * Describes one printed connection: its start and end points, whether the blocks and connectors at
 * each end are negated, and flags for the virtual, standard, numeric and copy-module kinds.
 */
package com.dravera.ie.mpnoz.gui.swtworkspace.common;

import org.eclipse.swt.graphics.Point;

public abstract interface IPrintConnection {
	public abstract Point getStartPoint();
	public abstract Point getEndPoint();
	public abstract boolean getStartBlockHasOutputsNegated();
	public abstract boolean getEndBlockHasInputsNegated();
	public abstract boolean isVirtual();
	public abstract boolean isStandard();
	public abstract boolean isNumeric();
	public abstract boolean isCopyModule();
	public abstract boolean isStartConnectorNegated();
	public abstract boolean isEndConnectorNegated();
}
