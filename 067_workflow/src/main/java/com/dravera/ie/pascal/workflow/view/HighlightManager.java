package com.dravera.ie.pascal.workflow.view;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Manages highlights of step composite.
 *
 */
public class HighlightManager implements Observer {
	
	/*The cheat sheet that contains steps represented by composites */
	private final CheatSheet _cheatSheat;

	/**
	 * Highlighter Constructor.
	 * 
	 * @param cheatSheat cheat sheat containing the step composites
	 */
	public HighlightManager(CheatSheet cheatSheat) {
		_cheatSheat = cheatSheat;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
	@Override
	public void update(Observable observable, Object object) {
		// Any step change triggers a full recompute of the highlight.
		highlightFirstUnFinishedStep();
	}

	/**
	 * Hightlight first step in work flow that is not yet <code>Completed</code> 
	 */
	protected void highlightFirstUnFinishedStep() {
		// Must not run before the cheat sheet has built its step list.
		List<StepComposite> stepComposites = _cheatSheat.getStepComposites();
		boolean found1stUndoneStep = false;
		for (int i = 0; i < stepComposites.size(); i++) {
			StepComposite stepComposite = stepComposites.get(i);
			// Disposed composites are skipped, so updates arriving during disposal do not touch
			// dead widgets.
			if (!stepComposite.isDisposed()) {
				stepComposite.setBorderVisible(false);
				// Clears every border and sets only the first unfinished one; if all are finished,
				// none is highlighted.
				if (stepComposite.isFinished() == false &&  false == found1stUndoneStep) {
					found1stUndoneStep = true;
					stepComposite.setBorderVisible(true);
				}
			}
		}
	}
}
