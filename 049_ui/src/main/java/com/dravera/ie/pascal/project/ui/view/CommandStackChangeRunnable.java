/*
 * After a command stack change, notifies the project manager, reports a possible dirty-state
 * change, selects the objects the latest command affected, and refreshes the property sheet.
 */
package com.dravera.ie.pascal.project.ui.view;

import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;

import java.util.EventObject;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.ui.IEditorPart;

class CommandStackChangeRunnable implements Runnable
{
	final CommandStackChangeListener owner;
	private final EventObject event;

	CommandStackChangeRunnable(CommandStackChangeListener owner, EventObject event)
	{
		this.owner = owner;
		this.event = event;
	}

	@Override
	public void run()
	{
		PAScalProjectManager.getSingleton().propertyChanged();

		owner.viewer.firePropertyChange(IEditorPart.PROP_DIRTY);

		// The event source is cast to CommandStack, so this listener must only be registered on a
		// command stack.
		Command mostRecentCommand = ((CommandStack) event.getSource()).getMostRecentCommand();
		// With no recent command, the current selection is left unchanged.
		if (mostRecentCommand != null) {
			owner.viewer.setSelectionToViewer(mostRecentCommand.getAffectedObjects());
		}

		// Skips the refresh when the page was never created or its control is already disposed.
		if (owner.viewer.propertySheetPage != null && !owner.viewer.propertySheetPage.getControl().isDisposed()) {
			owner.viewer.propertySheetPage.refresh();
		}
	}

}
