/*
 * Opens the about dialog on the shell that was active when the command ran, then returns null as
 * the handler result.
 */
package com.dravera.ie.pascal.product.ui.commands;

import com.dravera.ie.pascal.product.dialogs.AboutDialog;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.handlers.HandlerUtil;

public class AboutCommandHandler extends AbstractHandler {

  public AboutCommandHandler() {
  }

  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    // The dialog's return code is ignored.
    new AboutDialog(HandlerUtil.getActiveShell(event)).open();
    
    return null;
  }


}
