/*
 * Acts as the drag source for the component list tree and publishes the tree's current selection
 * through the JFace LocalSelectionTransfer, which drop targets in the same workbench read.
 * dragStart decides whether a drag may begin, dragSetData refreshes the published selection, and
 * dragFinished clears it and resets the status line warning.
 */
package com.dravera.ie.pascal.componentlist.ui.views;

import com.dravera.ie.pascal.common.presentaion.statusLine.StatusLineContributionItem;
import com.dravera.ie.pascal.componentlist.ComponentLists;

import java.util.Iterator;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;

public class ComponentListDragHandler implements DragSourceListener  {
	private ComponentListView view;
	public ComponentListDragHandler(ComponentListView view) {
		this.view = view;
	}
	
	public void dragStart(DragSourceEvent event) {
		
		  IStructuredSelection selection = (IStructuredSelection)((TreeViewer)view.getViewer()).getSelection();
		  boolean executeDrag = true;
		  // A selection holding any ComponentLists element vetoes the whole drag, so mixed
		  // selections are refused too.
		  for( Iterator iter = selection.iterator(); iter.hasNext(); ) {
		    Object element = iter.next();
		    if (element instanceof ComponentLists) {
		      executeDrag = false;
		      event.doit = false;
		      event.detail = DND.DROP_NONE;
		      break;
		    }
		  }
		  if (executeDrag) {
		    LocalSelectionTransfer transfer = LocalSelectionTransfer.getTransfer();
		    transfer.setSelection(selection);
		  }
		
	}
	
	public void dragSetData(DragSourceEvent event) {
		 IStructuredSelection selection = (IStructuredSelection)((TreeViewer)view.getViewer()).getSelection();
		  if (selection instanceof StructuredSelection) {
		    LocalSelectionTransfer transfer = LocalSelectionTransfer.getTransfer();
		    transfer.setSelection(selection);
		  }		 
		
	}

	public void dragFinished(DragSourceEvent event) {
		  LocalSelectionTransfer transfer = LocalSelectionTransfer.getTransfer();
		  // Clearing the transfer keeps a later drop from reading a stale selection.
		  transfer.setSelection(null);		 
		  // The status line must contain an item with the id SRCF_WARNING, because the result is
		  // used without a null check; its error text is emptied after every drag, whether dropped
		  // or cancelled.
		  StatusLineContributionItem statusLineContributionItem = (StatusLineContributionItem)view.getActionBars().getStatusLineManager().find("SRCF_WARNING");
		  statusLineContributionItem.setErrorText("");
	}
}
