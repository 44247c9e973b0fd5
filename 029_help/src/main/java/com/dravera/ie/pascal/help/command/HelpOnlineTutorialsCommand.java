/*
 * Eclipse command handler that opens an online video tutorial playlist through SWT Program.launch,
 * which hands the link to the system's default program, and returns null.
 */
package com.dravera.ie.pascal.help.command;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.swt.program.Program;

public class HelpOnlineTutorialsCommand extends AbstractHandler {

  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    Program.launch("http://www.youtube.com/playlist?list=PLTo5hqU88gm1taz0T8u7JXJXvtirKtEKn");
    return null;
  }

}
