/*
 * Reacts to the problem composite being disposed: through the controller it clears the show/hide
 * toggle, then runs the close steps.
 */
package com.dravera.ie.mpnoz.gui.output.problem;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class CloseListener implements Listener {
    final ProblemController controller;

    CloseListener(ProblemController controller) {
        this.controller = controller;
    }

    @Override
    public void handleEvent(Event event) {
        controller.updateShowHideProblemsState(false);
        controller.closeProblemComp();
    }
}
