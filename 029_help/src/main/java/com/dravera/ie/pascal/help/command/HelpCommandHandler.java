/*
 * Eclipse command handler that opens the application's help through the shared PAScalHelpHandler
 * instance; any exception raised while launching is logged at info level and then rethrown wrapped
 * in an unchecked RuntimeException.
 */
package com.dravera.ie.pascal.help.command;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.help.IPAScalHelpConstants;
import com.dravera.ie.pascal.help.PAScalHelpHandler;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Handler for help commands.
 *
 */
public class HelpCommandHandler extends AbstractHandler implements IPAScalHelpConstants {

  private static final ApplicationLogger logger =
          ApplicationLogger.getLogger(HelpCommandHandler.class);

  /**
   * Execute the command.
   * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
   */
  public Object execute(ExecutionEvent event) throws ExecutionException {
    try {
      PAScalHelpHandler.getInstance().launchHelp();
    }
    catch (Exception e) {
      logger.logInfo("Unable to launch PAScal help file");
      // Wrapping in RuntimeException lets any exception, checked or not, leave execute without
      // being declared as ExecutionException.
      throw new RuntimeException(e);
    }
    // The command produces no result value, so null is returned.
    return null;
  }
}
