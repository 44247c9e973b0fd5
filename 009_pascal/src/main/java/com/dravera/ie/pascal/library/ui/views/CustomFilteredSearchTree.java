/*
 * Extends the workbench FilteredTree so that its filter text box starts disabled, the clear button
 * and filter toolbar stay hidden, and callers drive filtering through refreshTree. Its viewer is a
 * TreePathTreeViewer. The refresh job applies the filter pattern and refreshes the tree with
 * redraw suspended. It then expands matching items depth first until about 200 ms have passed,
 * while always allowing roughly one screen of items to expand. A static helper builds the child
 * tree paths under a given path.
 */
package com.dravera.ie.pascal.library.ui.views;

import com.dravera.ie.pascal.common.filters.TreePathTreeViewer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.dialogs.FilteredTree;
import org.eclipse.ui.dialogs.PatternFilter;
import org.eclipse.ui.progress.WorkbenchJob;

public class CustomFilteredSearchTree extends FilteredTree {

	int minTextLength = 1;
	/**
	 * Time budget in milliseconds that the refresh job adds to the current time to get its
	 * expansion deadline.
	 */
	private final static long refreshDelayMillis = 200;

	public CustomFilteredSearchTree(Composite parent, int treeStyle, PatternFilter filter, boolean useNewLook) {
		super(parent, treeStyle, filter, useNewLook);
		disableFilterControl(false);		
	}
	
	/**
	 * The filter control is disabled whatever the argument is.
	 */
	private void disableFilterControl(boolean isEnabled) {
		// initiate filter control as disabled.
		getFilterControl().setEnabled(false);
	}
	
	@Override
	protected TreeViewer doCreateTreeViewer(Composite parent, int style){
		TreeViewer treeViewer = new TreePathTreeViewer( parent, style );
		return treeViewer;
	}
	
	/**
	 * Builds one path per root element, made of the given path's segments followed by that
	 * element. For example, path [A, B] with roots {C, D} gives [A, B, C] and [A, B, D], while a
	 * null path gives [C] and [D]. The shared list is appended to, copied and trimmed back for
	 * each root, and an empty root array yields an empty list.
	 */
	public static List getPathsForElements(TreePath path, Object[] rootElements) {
		List treepaths = new ArrayList();
		List elements= new ArrayList();
		if (path != null) {
			for (int i = 0; i < path.getSegmentCount(); i++) {
				elements.add(path.getSegment(i));
			}
		}
		for (Object rootElement : rootElements) {
			TreePath rootPath;
			if (path == null) {
				rootPath = new TreePath(new Object[] { rootElement });
			}
			else {
				elements.add(rootElement);
				rootPath = new TreePath(elements.toArray());
				elements.remove(elements.size() - 1);
			}
			treepaths.add(rootPath);
		}

		return treepaths;
	}
	
	public void refreshTree(String filterString){
		// Clearing the text first makes the text control change even when the same filter string
		// is set again; textChanged then triggers the filter refresh.
		setFilterText("");
		setFilterText(filterString);
		super.textChanged();
	}

	@Override
	protected void updateToolbar(boolean visible) {
		if(clearButtonControl != null) {
			clearButtonControl.setVisible(false);
		}
		if (filterToolBar != null) {
			filterToolBar.getControl().setVisible(false);
		}
	}

	@Override
	protected WorkbenchJob doCreateRefreshJob() {
		return new WorkbenchJob("Refresh Filter") {//$NON-NLS-1$
	        public IStatus runInUIThread(IProgressMonitor monitor) {
	            if (treeViewer.getControl().isDisposed())
	                return Status.CANCEL_STATUS;
	
	            String text = getFilterString();
	            if (text == null)
	                return Status.OK_STATUS;
	
	            // Text equal to the initial prompt counts as no filter, so the pattern is cleared
	            // rather than matched against that prompt.
	            final boolean initial = initialText != null && initialText.equals(text);
	            if (initial)
	                getPatternFilter().setPattern(null);
	            else if (text != null)
	                getPatternFilter().setPattern(text);

	            Control redrawFalseControl= (treeComposite != null) ? treeComposite : treeViewer.getControl();
	            try {
	                // don't want the user to see updates that will make the tree "flicker"
	                redrawFalseControl.setRedraw(false);
	                treeViewer.refresh(true);
	            	
					if (text.length() <= 0 || initial) {
						updateToolbar(false);
					} else {
						final TreeItem[] items = getViewer().getTree().getItems();
						
						final int visibleAreaHeight = getViewer().getTree().getBounds().height;
						final int treeItemHeight = getViewer().getTree().getItemHeight();
						// Rows that fit in the tree's height; for example, a 400 px tree with 20
						// px items gives 20.
						final int numberOfVisibleTreeItems = visibleAreaHeight / treeItemHeight; 
						
						final long estimatedFinishTime = refreshDelayMillis + System.currentTimeMillis();
						final boolean canceled;
						
						if (items.length > 0) {
							// The count is wrapped in a one-element array so that every recursive
							// call decrements the same counter.
							canceled = expandItemsWithinBudget(items, monitor, estimatedFinishTime, new int[]{numberOfVisibleTreeItems});
						} 
						else {
							canceled = false;
						}
						
						updateToolbar(true);
						if (canceled) {
							return Status.CANCEL_STATUS;
						}
	                }
	            }
	            finally {
	            	// Runs even when the job returns CANCEL_STATUS. If nothing is selected it
	            	// scrolls back to the first item, and it always turns redraw back on.
	            	final TreeItem[] items = getViewer().getTree().getItems();
					if (items.length > 0
							&& getViewer().getTree().getSelectionCount() == 0) {
						treeViewer.getTree().setTopItem(items[0]);
					}
					redrawFalseControl.setRedraw(true);
	            }

	
	            return Status.OK_STATUS;
	        }
	        
	        /**
	         * Expands the TreeItems recursively, returns true if the expansion stopped because the monitor
	         * was cancelled or the time budget ran out. The numberOfVisibleTreeItems is there to allow at least
	         * that many nodes to be expanded, even when the finish time has already passed.
	         */
	        private boolean expandItemsWithinBudget(TreeItem[] items, IProgressMonitor monitor, final long estimatedFinishTime, final int[] numberOfVisibleTreeItems){
	        	boolean cancel = false;
	        	for (int i = 0; cancel == false &&  i < items.length; i++) {
					final TreeItem item = items[i];
					// can expand at least this number of items
					final boolean forceExpand = numberOfVisibleTreeItems[0]--  >= 0;
					// cancel of refresh
					if (monitor.isCanceled() == false && (forceExpand || System.currentTimeMillis() <= estimatedFinishTime)){
						final Object data = item.getData();
						if (data != null) {
							if (item.getExpanded() == false) {
								// Expanding through the viewer creates the child TreeItems, so the
								// getItems call below can return them.
								treeViewer.setExpandedState(data, true);
							}
							final TreeItem[] subItems = item.getItems();
							if (items.length > 0) {
								cancel = expandItemsWithinBudget(subItems, monitor, estimatedFinishTime, numberOfVisibleTreeItems);
							}
						}
					}
					else {
						cancel = true;
					}
				}
	        	
	        	return cancel;
	        }
	    };
	}
}
