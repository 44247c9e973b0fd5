/*
 * Handler whose execute does nothing and returns null, so invoking it leaves the viewer unchanged.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class CollapseAllCommand extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		return null;
	}

}
