/*
 * Handles a command that focuses the CCF part of the SRF editor, marks CCF as done on the project
 * manager singleton, and then calls its propertyChanged. The active editor is used first; only
 * when there is none are the open editor references searched by ID.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.project.ui.editor.SRFEditor;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class OpenCCFEditor   extends AbstractHandler {
	
	public Object execute(ExecutionEvent event) {
		IEditorPart part = null;
		IWorkbenchPage page = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage();
		
		if (page != null && page.getActiveEditor() != null) {
			part = page.getActiveEditor();
		} else if (page != null) {
			IEditorReference[] refs = page.getEditorReferences();
			for (int i = 0; i < refs.length; i++) {
				// The loop has no break, so the last matching reference wins; getEditor(false)
				// does not restore the editor, so it can return null.
				if (refs[i].getId().equals("com.dravera.ie.pascal.project.ui.srcfEditor")) {
					part = refs[i].getEditor(false);
				}
			}
		}
		
		// The cast requires the chosen part to be an SRFEditor.
		if (part != null) {
			((SRFEditor)part).setCCFEditorFocus();
			PAScalProjectManager.getSingleton().setCCFDone(true);
			PAScalProjectManager.getSingleton().propertyChanged();
		}
		return null;
	}
}
