package com.dravera.ie.mpnoz.gui.workspace.events;

import java.util.EventObject;

/**
 * The request that all lines of a workspace be recalculated; its source is the workspace manager
 * that fires it.
 */
public class LineRecalculationEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public LineRecalculationEvent(Object source) {
		super(source);
	}
}
