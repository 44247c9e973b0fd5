/*
 * Undoes the last project change while a wait cursor is shown on the main shell, first flagging
 * the undo on HardwareConfigurationDlgController; it follows RedoAction step for step.
 */
package com.dravera.ie.mpnoz.model.command;

import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigurationDlgController;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class UndoAction implements Command {

    @Override
    public void execute() {

        final Shell shell = MPNOZFrame.getInstance().getShell();
        final Display display = shell.getDisplay();
        final Cursor waitCursor = new Cursor(display, SWT.CURSOR_WAIT);
        shell.setCursor(waitCursor);

        HardwareConfigurationDlgController.setUndoPressed(true);
        MiddlewareHolder.getMiddleware().getProject().undo();

        // Disposing frees the SWT cursor resource; setting null returns the shell to its default
        // cursor.
        waitCursor.dispose();
        shell.setCursor(null);
    }
}
