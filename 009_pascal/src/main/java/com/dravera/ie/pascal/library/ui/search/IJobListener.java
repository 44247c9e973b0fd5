package com.dravera.ie.pascal.library.ui.search;

/**
 * Receives the elements a library search job has found so far and when it ends.
 */
public interface IJobListener {

	void updateProgress(Object elements);

	void finished(int result, Object elements);
}
