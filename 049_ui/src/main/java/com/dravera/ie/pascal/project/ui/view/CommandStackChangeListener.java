/*
 * Forwards each EMF command stack change to the composite's display thread, where a
 * CommandStackChangeRunnable updates the viewer.
 */
package com.dravera.ie.pascal.project.ui.view;

import java.util.EventObject;

import org.eclipse.emf.common.command.CommandStackListener;
import org.eclipse.swt.widgets.Composite;

class CommandStackChangeListener implements CommandStackListener
{

	final CustomProjectViewer viewer;
	private final Composite composite;

	CommandStackChangeListener(CustomProjectViewer viewer, Composite composite1)
	{
		this.viewer = viewer;
		composite = composite1;
	}

	@Override
	public void commandStackChanged(final EventObject object)
	{
		// asyncExec queues the work without blocking the thread that changed the stack.
		composite.getDisplay().asyncExec(new CommandStackChangeRunnable(this, object));
	}

}
