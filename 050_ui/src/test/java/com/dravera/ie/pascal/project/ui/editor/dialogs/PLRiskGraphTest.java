/*
 * Checks the required performance level that the PL risk graph widget computes from three branch
 * indices and the low-probability flag. A further check feeds the result to the mapping that picks
 * the target row in the safety function dialog. Each case draws the graph onto an off-screen image
 * in a throwaway shell and then reads the level from getPL.
 */
package com.dravera.ie.pascal.project.ui.editor.dialogs;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.pascal.common.util.PLTargetProvider;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/** The PL risk graph of a safety function gives the required PL of the path severity, frequency, avoidance. */
public class PLRiskGraphTest {

	/**
	 * The constructor and update get the same inputs, so the level read back is that of the drawn
	 * path. GC, image and shell are released in the finally block whether or not the widget
	 * throws.
	 */
	private static String requiredPL(int severity, int exposure, int avoidance, boolean probabilityOfOccurrence) {
		Shell shell = new Shell(Display.getDefault());
		Image image = new Image(shell.getDisplay(), 400, 400);
		GC gc = new GC(image);
		try {
			PLRiskGraph graph = new PLRiskGraph(shell, SWT.NONE, severity, exposure, avoidance, probabilityOfOccurrence);
			graph.update(gc, severity, exposure, avoidance, probabilityOfOccurrence);
			return graph.getPL();
		} finally {
			gc.dispose();
			image.dispose();
			shell.dispose();
		}
	}

	@Test
	public void pathOfTheGraphGivesTheRequiredPL() {
		// Worked paths: (0,0,0) gives a, (0,1,1) gives c, (1,0,1) gives d and (1,1,1) gives e.
		assertEquals(ProjectMessages.PLRiskAnalysisDialog_PL_a, requiredPL(0, 0, 0, false));
		assertEquals(ProjectMessages.PLRiskAnalysisDialog_PL_c, requiredPL(0, 1, 1, false));
		assertEquals(ProjectMessages.PLRiskAnalysisDialog_PL_d, requiredPL(1, 0, 1, false));
		assertEquals(ProjectMessages.PLRiskAnalysisDialog_PL_e, requiredPL(1, 1, 1, false));
		// the safety function dialog selects the target row of the graph's result
		assertEquals(2, PLTargetProvider.getTableIndex(requiredPL(0, 1, 1, false)));
	}

	@Test
	public void lowProbabilityOfOccurrenceLowersThePLOneStepButNotBelowA() {
		// With the flag set, (1,1,1) drops from e to d, while (0,0,0) and (0,0,1) still give a, so
		// the step down stops at a.
		assertEquals(ProjectMessages.PLRiskAnalysisDialog_PL_d, requiredPL(1, 1, 1, true));
		assertEquals(ProjectMessages.PLRiskAnalysisDialog_PL_a, requiredPL(0, 0, 1, true));
		assertEquals(ProjectMessages.PLRiskAnalysisDialog_PL_a, requiredPL(0, 0, 0, true));
	}
}
