/*
 * Switches the right-hand detail panel of the diagnostic editor to match the first selected tree
 * node and loads that node's data into it. Before switching, the panel shown until now is told to
 * updateData, so its pending edits reach the model first. The chosen panel is then recorded as the
 * editor's selected view, to be flushed on the next change. Group and type nodes share one panel,
 * while events and actions each have their own; any other node kind only triggers the flush.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.configurator.model;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticActionElement;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticEventElement;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticTypeElement;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticTypeGroupElement;
import com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * Listener invoked on change of tree selection.
 * Invokes the correct detail view on tree node selected.
 * 
 */
class TreeSelectionChangedListener implements ISelectionChangedListener 
{
	final DiagnosticTypeEditorComposite editor;
	
	TreeSelectionChangedListener(DiagnosticTypeEditorComposite parent)
	{
		this.editor = parent;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
	 */
	public void selectionChanged(SelectionChangedEvent event) 
	{
		IStructuredSelection selection = ((IStructuredSelection)editor._diagViewer.getSelection());
		Object selectedItem = null;

		// An empty selection, or a null first element, leaves the current panel and the selected
		// view unchanged, with no flush.
		if(selection.isEmpty())
			return;
		
		selectedItem = selection.getFirstElement();
		
		if(selectedItem == null)
			return;
			
		// Update data in the selected panel (if any) before changing the detail panel.
		if(editor._selectedView != null)
			editor._selectedView.updateData();
		
		if ((selectedItem instanceof DiagnosticTypeGroupElement) || (selectedItem instanceof DiagnosticTypeElement)) 
		{			
			// Diagnostic Type
			editor._stackLayout.topControl = editor._diagTypeComp.getControl();
			editor._rhsComposite.redraw();
			// The stack layout only shows its new top control after the parent is laid out again.
			editor._rhsComposite.layout();
			
			// Update the Diagnostic name in the detail panel 
			String name = ((IDiagnosticTreeElement) selectedItem).getTreeElementName();
			editor._diagTypeComp.setDiagnosticTypeName(name);
			
			// Groups never get the warning. A type gets it only when its diagnostic has no bit
			// number enabled; otherwise any earlier warning is cleared.
			if(selectedItem instanceof DiagnosticTypeElement && !((DiagnosticTypeElement) selectedItem).getDiagType().hasAtLeastOneBitNumberEnabled())
			{
				// No bit number is enabled for this Diagnostic type ==> Display warning.
				editor._diagTypeComp.setMessage(DiagnosticTypeEditorComposite.WARNING);
			}
			else
			{
				editor._diagTypeComp.setMessage(null);
			}
			
			editor._selectedView = editor._diagTypeComp;
		}
		else if (selectedItem instanceof DiagnosticEventElement)
		{
			// DIAGNOSTIC EVENT element selected:
			editor._stackLayout.topControl = editor._eventGroup.getControl();
			editor._rhsComposite.redraw();
			editor._rhsComposite.layout();

			DiagnosticEventElement diagEvent = (DiagnosticEventElement) selectedItem;
			
			//EVENT is a sub element of the Diagnostic
			Diagnostic diagnosticEvent = diagEvent.getEvent();
			// The event is linked to its owning diagnostic type before the panel receives it.
			diagnosticEvent.setDiagnostic(diagEvent.getDiagnosticType());
			
			editor._stackLayout.topControl = editor._eventGroup.getControl();
			editor._rhsComposite.redraw();
			editor._rhsComposite.layout();
						
			// Whether a rising edge is allowed comes from the event's diagnostic type and is
			// passed to the panel along with the event.
			boolean canHaveRisingEdge = diagEvent.getDiagnosticType().doesRisingEdgeExist();
			editor._eventGroup.setSafetyDiagnostic(diagnosticEvent, canHaveRisingEdge);
			editor._selectedView = editor._eventGroup;
		}
		else if (selectedItem instanceof DiagnosticActionElement)
		{
			// Action
			editor._stackLayout.topControl = editor._actionGroup.getActionGroup();
			editor._rhsComposite.redraw();
			editor._rhsComposite.layout();
			
			DiagnosticActionElement action = (DiagnosticActionElement)selectedItem;
			DiagnosticEventElement diagEvent = (DiagnosticEventElement)action.getParent();
			//an Action is a sub element of a DiagnosticEvent
			Action2 actionTemp = action.getAction();
			editor._actionGroup.setSafetyDiagnosticAction(actionTemp);
			
			// Actions are read-only for a diagnostic with id 0 whose base type is not DIAG_PT; for
			// example, id 0 with DIAG_PT, or any positive id, stays editable.
			boolean isStandardDiagnostic = diagEvent.getDiagnosticType().getDiagnosticId() == 0 && !diagEvent.getDiagnosticType().getBaseTypeString().equals("DIAG_PT");
			editor._actionGroup.setReadOnly(isStandardDiagnostic);
			editor._selectedView = editor._actionGroup;	
		}
	}	
}
