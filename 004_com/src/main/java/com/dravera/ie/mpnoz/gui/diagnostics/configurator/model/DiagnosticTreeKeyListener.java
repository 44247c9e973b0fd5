/*
 * Turns F2 and Delete keystrokes on the diagnostic tree into rename and delete actions. On each
 * press it reads the first selected element from the editor's package-visible tree viewer and
 * builds a new action object for it. The action runs only if its isEnabled check passes.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.configurator.model;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.actions.DeleteActionHandler;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.actions.DeleteDiagnosticAction;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.actions.RenameDiagnosticAction;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticActionElement;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticEventElement;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticTypeElement;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

/**
 * Listens to keystrokes performed on the Diagnostic tree.
 * Any key-functions are initiated from this class.
 *
 */
class DiagnosticTreeKeyListener implements KeyListener 
{
	/**
	 * Holds the owning editor, so the tree selection is read at the moment of each keystroke
	 * rather than cached.
	 */
	final DiagnosticTypeEditorComposite editor;
	
	DiagnosticTreeKeyListener(DiagnosticTypeEditorComposite parent)
	{
		this.editor = parent;
	}
	/**
	 * Is called when a key has been pressed.
	 */
	public void keyPressed(KeyEvent e) 
	{
		if (e.keyCode== SWT.F2) 
		{
			// Rename a Diagnostic Type
			IStructuredSelection sel = (IStructuredSelection)editor._diagViewer.getSelection();
			// Only a diagnostic type node can be renamed; F2 on a group, event or action node does
			// nothing.
			if (sel.getFirstElement() instanceof DiagnosticTypeElement)
			{
				RenameDiagnosticAction renameAction = new RenameDiagnosticAction((DiagnosticTypeElement) sel.getFirstElement(), editor._diagViewer);
				if(renameAction.isEnabled())
				{
					renameAction.run();
				}
			}
		}
		else if (e.keyCode == SWT.DEL)
		{
			IStructuredSelection sel = (IStructuredSelection)editor._diagViewer.getSelection();
			// A multi-selection is reduced to its first element. A type is deleted from the group
			// it reports, and an action from its parent, which is cast to an event node. Any other
			// node kind is ignored.
			if (sel.getFirstElement() instanceof DiagnosticTypeElement)
			{
				DeleteDiagnosticAction action = new DeleteDiagnosticAction((DiagnosticTypeElement)sel.getFirstElement()
						, ((DiagnosticTypeElement)sel.getFirstElement()).getGroup(), editor._diagViewer);
				if (action.isEnabled())
					action.run();
			}
			else if (sel.getFirstElement() instanceof DiagnosticActionElement)
			{
				DeleteActionHandler action = new DeleteActionHandler((DiagnosticActionElement)sel.getFirstElement()
						, (DiagnosticEventElement)((DiagnosticActionElement)sel.getFirstElement()).getParent());
				if (action.isEnabled())
					action.run();
			}
		}
	}

	/**
	 * Is called when a key has been released.
	 */
	public void keyReleased(KeyEvent e) 
	{
		
	}
}
