/*
 * Redoes the last undone change of the active component list view through the command stack of
 * that view's editing domain, and does nothing when another kind of part is active.
 */
package com.dravera.ie.pascal.componentlist.ui.commands;

import com.dravera.ie.pascal.componentlist.ui.views.ComponentListView;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

public class RedoComponentListCommand extends AbstractHandler {

	@Override
	public Object execute(final ExecutionEvent event) {
		final IWorkbenchPart workbenchPartSite = HandlerUtil
				.getActivePart(event);
		if (workbenchPartSite instanceof ComponentListView) {
			final ComponentListView compListView = (ComponentListView) workbenchPartSite;
			final EditingDomain editingDomain = compListView.getEditingDomain();
			// The paste handler executes on this same stack, so an undone paste comes back as one
			// step.
			editingDomain.getCommandStack().redo();
		}
		return null;
	}

}
