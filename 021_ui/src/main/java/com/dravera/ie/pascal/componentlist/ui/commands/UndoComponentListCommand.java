/*
 * Undoes the last change of the active component list view through the command stack of its
 * editing domain; when another kind of part is active it returns without acting.
 */
package com.dravera.ie.pascal.componentlist.ui.commands;

import com.dravera.ie.pascal.componentlist.ui.views.ComponentListView;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

public class UndoComponentListCommand extends AbstractHandler {

	@Override
	public Object execute(final ExecutionEvent event) {
		final IWorkbenchPart workbenchPartSite = HandlerUtil
				.getActivePart(event);
		if (workbenchPartSite instanceof ComponentListView) {
			final ComponentListView compListView = (ComponentListView) workbenchPartSite;
			final EditingDomain editingDomain = compListView.getEditingDomain();
			// A paste is pushed here as one compound command, so one undo reverses every command
			// it queued.
			editingDomain.getCommandStack().undo();
		}
		return null;
	}

}
