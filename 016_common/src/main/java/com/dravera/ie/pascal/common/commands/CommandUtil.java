/*
 * Looks up an Eclipse workbench command by id and runs it only when it is enabled, logging any
 * failure rather than passing it to the caller.
 */
package com.dravera.ie.pascal.common.commands;

import com.dravera.ie.application.log.ApplicationLogger;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.services.IServiceLocator;

public class CommandUtil {
	
	private static ApplicationLogger logger = ApplicationLogger.getLogger(CommandUtil.class);
	
	/**
	 * This method do command execution when command id is passed as parameter.
	 * @param commandId
	 */
	public static void executeCommandById(String commandId) {
		
		try {

			IServiceLocator serviceLocator = PlatformUI.getWorkbench();
			ICommandService cmdService = serviceLocator.getService(ICommandService.class);

			Command cmd = cmdService.getCommand(commandId);

			// A disabled command is skipped without any log entry.
			if (cmd.isEnabled()) {
				// The event carries no parameters, trigger or context.
				ExecutionEvent executionEvent = new ExecutionEvent();
				cmd.executeWithChecks(executionEvent);
			}

		} catch (Exception exception) {
			// Undefined or unhandled commands also land here, so callers cannot tell whether the
			// command ran.
			logger.logError("Exception while executing the application command : "+commandId, exception);
		}		
	}
}
