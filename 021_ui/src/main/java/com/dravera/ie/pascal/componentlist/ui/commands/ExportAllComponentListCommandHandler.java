package com.dravera.ie.pascal.componentlist.ui.commands;

import org.eclipse.core.commands.ExecutionEvent;

/**
 * Command Handler for Export All command on CompntList Tree.
 */
public class ExportAllComponentListCommandHandler extends ExportComponentListCommandHandler {

	/**
	 * Same as the single export, but passes true so the whole collection of lists is targeted.
	 */
	@Override
	public Object execute(ExecutionEvent event) 
	{
		if (isValidToExecute())
			handleRun(true);

		return null;
	}
}
