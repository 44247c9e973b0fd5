package com.dravera.ie.mpnoz.model;

/**
 * Invokes the event Runnable object's run() method when the model changes.
 */
public class RunnableModelListener implements ModelListener {

    private Runnable runnable;

    /**
     * Converts the provided runnable object to listener closure which
     * triggers the run() method execution when modelChanged() is invoked.
     */
    public RunnableModelListener(Runnable r) {
    	runnable = r;
	}

    /**
     * Runs the task.
     */
	@Override
	public void modelChanged() {
		// Runs synchronously on whichever thread calls modelChanged(); a null runnable fails here.
		runnable.run();
	}

}
