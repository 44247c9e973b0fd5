/*
 * FilteredTree whose viewer is a TreePathTreeViewer and whose refresh job collapses, refreshes and
 * re-expands the tree after each change of the filter text. textChanged records whether the new
 * text only extends the previous one, and the job reads that flag to skip the collapse step while
 * the user is narrowing the search. setInitialText also resets the field to the prompt text, which
 * the job treats as having no pattern. Re-expansion is bounded by the number of visible rows and a
 * soft time limit.
 */
package com.dravera.ie.pascal.common.filters.ui;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.filters.TreePathTreeViewer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.dialogs.FilteredTree;
import org.eclipse.ui.dialogs.PatternFilter;
import org.eclipse.ui.internal.WorkbenchMessages;
import org.eclipse.ui.progress.WorkbenchJob;

/**
 * This class do the filtration with improvements.
 *
 */
public class CustomFilteredTree extends FilteredTree {

	/**
	 * The same filter passed to the superclass; the refresh job sets its pattern directly.
	 */
	private PatternFilter patternFilter;
	private static ApplicationLogger logger = ApplicationLogger.getLogger(CustomFilteredTree.class);
	private String previousFilterText;
	/**
	 * True when the current text starts with the previous text, so the existing expansion can be
	 * kept rather than collapsed.
	 */
	private boolean narrowingDown;
	/**
	 * Milliseconds expansion may continue once the visible rows are used up.
	 */
	private static final long SOFT_MAX_EXPAND_TIME = 200;

	public CustomFilteredTree(Composite parent, int treeStyle, PatternFilter filter, boolean useNewLook) {
		super(parent, treeStyle, filter, useNewLook);
		this.patternFilter = filter;
		setInitialText(WorkbenchMessages.FilteredTree_FilterMessage);
	}

	@Override
	protected TreeViewer doCreateTreeViewer(Composite parent, int style) {
		return new TreePathTreeViewer(parent, style);
	}

	@Override
	public void setInitialText(String text) {
		initialText = text;
		if (filterText != null) {
			filterText.setMessage(initialText);
			// Overriding the super class implementation to enable the resetting the filtered text.
			setFilterText(initialText);
			// Schedules a refresh, and with the prompt as the filter string the job clears the
			// pattern.
			textChanged();
		}
	}

	@Override
	protected WorkbenchJob doCreateRefreshJob() {
		return new WorkbenchJob("Refresh Filter") {//$NON-NLS-1$
			@Override
			public IStatus runInUIThread(IProgressMonitor monitor) {

				if (treeViewer.getControl().isDisposed()) {
					return Status.CANCEL_STATUS;
				}
				String text = getFilterString();
				if (text == null) {
					return Status.OK_STATUS;
				}

				// Text equal to the prompt counts as empty: the pattern is cleared so every
				// element shows.
				boolean initial = initialText != null && initialText.equals(text);
				if (initial) {
					patternFilter.setPattern(null);
				} else if (text != null) {
					patternFilter.setPattern(text);
				}

				Control redrawFalseControl = treeComposite != null ? treeComposite : treeViewer.getControl();
				try {
					// don't want the user to see updates that will be made to the tree
					// we are setting redraw(false) on the composite to avoid dancing scrollbar 
					redrawFalseControl.setRedraw(false);
					if (!narrowingDown) {
						// collapse all
						// yes - this is heavy handed but if not done then the 
						// trees are a mess.
						TreeItem[] is = treeViewer.getTree().getItems();
						for (int i = 0; i < is.length; i++) {
							TreeItem item = is[i];
							if (item.getExpanded()) {
								treeViewer.setExpandedState(item.getData(), false);
							}
						}
					}
					treeViewer.refresh(true);

					if (text.length() > 0 && !initial) {
						/*
						 * Expand elements one at a time. After each is expanded, check to see if the tree is now big enough
						 */
						final TreeItem[] items = getViewer().getTree().getItems();
						Rectangle treeBounds = getViewer().getTree().getBounds();
						int itemHeight = getViewer().getTree().getItemHeight();
						// Rows that fit in the tree; for example, 400 px height with 20 px rows
						// gives 20.
						int visibleRemaining = treeBounds.height / itemHeight;
						long endAt = System.currentTimeMillis() + SOFT_MAX_EXPAND_TIME;
						boolean cancel = false;
						// The one-element array lets every recursive call decrement a shared
						// counter.
						if (items.length > 0 && recursiveExpand(items, monitor, endAt, new int[] { visibleRemaining })) {
							cancel = true;
						}
						updateToolbar(true);
						if (cancel) {
							return Status.CANCEL_STATUS;
						}
					} else {
						updateToolbar(false);
					}
				} catch (Exception e) {
					logger.logDebug("Ignorable exception as this may appear due to widget dispose inspite of the checks" + e.getMessage());
				} finally {
					// Runs even after a caught exception, so redraw is switched back on; with no
					// selection the view scrolls to the first row.
					final TreeItem[] items = getViewer().getTree().getItems();
					if (items.length > 0 && getViewer().getTree().getSelectionCount() == 0) {
						treeViewer.getTree().setTopItem(items[0]);
					}
					redrawFalseControl.setRedraw(true);
				}
				/*		 * If we were cancelled then return cancel status so that the job can be
				 * rescheduled. Otherwise return OK.
				 */
				return Status.OK_STATUS;
			}

			private boolean recursiveExpand(TreeItem[] items, IProgressMonitor monitor, long cancelTime, int[] numItemsLeft) {
				boolean canceled = false;
				try {
					for (int i = 0; !canceled && i < items.length; i++) {
						TreeItem item = items[i];
						// Post-decrement: with a counter of 20, the first 21 items visited count
						// as visible, and later ones do not.
						boolean visible = numItemsLeft[0]-- >= 0;
						// Monitor cancellation stops at once, but the time limit applies only past
						// the visible rows, so those rows are expanded however long it takes.
						if (monitor.isCanceled() || (!visible && System.currentTimeMillis() > cancelTime)) {
							canceled = true;
						} else {
							if (!item.isDisposed()) {
								Object itemData = item.getData();
								if (itemData != null) {
									if (!item.getExpanded()) {
										if (!treeViewer.getTree().isDisposed()) {
											treeViewer.setExpandedState(itemData, true);
										}
									}
									TreeItem[] children = item.getItems();
									if (items.length > 0) {
										// Children are visited depth first, and a cancel in any
										// subtree ends the loops above it.
										canceled = recursiveExpand(children, monitor, cancelTime, numItemsLeft);
									}
								}
							}
						}
					}

				} catch (Exception e) {
					logger.logDebug("Ignorable exception as this may appear due to widget dispose inspite of the checks" + e.getMessage());
				}
				return canceled;
			}

		};
	}

	@Override
	protected void textChanged() {

		// A null previous text or the prompt text counts as narrowing, so the first filter after a
		// reset does not collapse the tree.
		narrowingDown = previousFilterText == null || //
				previousFilterText.equals(WorkbenchMessages.FilteredTree_FilterMessage) || //
				getFilterString().startsWith(previousFilterText);
		// Stored before the superclass schedules the refresh job that reads narrowingDown.
		previousFilterText = getFilterString();

		super.textChanged();
	}
}
