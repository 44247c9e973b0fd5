package com.dravera.ie.mpnoz.gui.workspace.events;

import java.util.EventListener;

/**
 * Told by the workspace manager when all lines are to be recalculated.
 */
public interface LineRecalculationListener extends EventListener {

	void lineRecalculationRequest(LineRecalculationEvent event);
}
