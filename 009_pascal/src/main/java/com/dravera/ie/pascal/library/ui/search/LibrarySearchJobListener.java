/*
 * Passes the result list of a library search job to the search result view's applyFilterContents,
 * both for progress updates and when the job finishes.
 */
package com.dravera.ie.pascal.library.ui.search;

import com.dravera.ie.pascal.library.ui.views.LibrarySearchResultView;

import java.util.List;

import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;

/**
 * Listens on updateProgress and finishedProgress
 * 
 *
 */
public class LibrarySearchJobListener extends JobChangeAdapter implements IJobListener {

	private LibrarySearchResultView resultView;

	public LibrarySearchJobListener(LibrarySearchResultView viewPart) {
		this.resultView = viewPart;
	}

	/**
	 * Empty: job completion alone changes nothing, and results arrive only through finished.
	 */
	@Override
	public void done(IJobChangeEvent event) {

	}

	@Override
	public void updateProgress(Object elements) {
		if (elements instanceof List<?>) {
			List foundElements = (List) elements;
			resultView.applyFilterContents(foundElements);
		}
	}

	@Override
	public void finished(int result, Object elements) {
		// Only Status.OK results reach the view; other codes leave its contents unchanged, as does
		// any payload that is not a List.
		if (result != Status.OK) {
			return;
		}
		if (elements instanceof List<?>) {
			List foundElements = (List) elements;
			resultView.applyFilterContents(foundElements);
		}

	}

}
