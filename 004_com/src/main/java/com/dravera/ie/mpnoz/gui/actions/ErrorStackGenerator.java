/*
 * Opens the error stack output behind an indeterminate progress dialog. The outer run first sets
 * the GENERATING_ERROR_MESSAGE_STACK state, then hands all further work to the UI thread with
 * syncExec. On the UI thread, redraw of the active perspective tab is suspended and the work runs
 * under a busy cursor: the progress dialog is recreated, the error stack is opened, the dialog is
 * killed and the state is cleared. If the controller reports an unsuccessful result afterwards, an
 * error dialog is shown.
 */
package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.dialogs.application.SimpleProgressDialog;
import com.dravera.ie.mpnoz.gui.output.errorstack.ErrorStackOutputController;
import com.dravera.ie.mpnoz.gui.output.errorstack.IErrorStackOutputController;

import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;

final class ErrorStackGenerator implements Runnable
{
	@Override
	public void run()
	{
		// set the state of the application to
		// generate error message stack
	
		PilzStateManager.getSoleInstance().getState("GENERATING_ERROR_MESSAGE_STACK").setState(true);
		// syncExec makes the calling thread wait until all the UI work below has finished,
		// including opening the error stack.
		Display.getDefault().syncExec(new Runnable()
		{
			@Override
			public void run()
			{
				// Redraw is switched off here and switched back on only after the progress dialog
				// has been killed and the state reset.
				MenuActions._mpnozframe.getPerspectiveController().getActiveTab().getControl().setRedraw(false);

				BusyIndicator.showWhile(null, new Runnable()
				{
					@Override
					public void run()
					{
						// Any progress dialog left from earlier work is killed first, so only the
						// new indeterminate one is shown.
						SimpleProgressDialog.killDialog();
						SimpleProgressDialog.getIndeterminateInstance(MenuActions._mpnozframe.getShell().getMonitor(), "Wait generating errors stack ....");
						SimpleProgressDialog.addProgress();						
						

						// set the state of the application to
						// generate error message stack
						PilzStateManager.getSoleInstance().getState("GENERATING_ERROR_MESSAGE_STACK").setState(true);


						// Open the error stack dialog
						IErrorStackOutputController.SingleTon.getInstance().openErrorStack();

						// Kill the dialog
						SimpleProgressDialog.killDialog();

						// reset the state of the application
						// generate error message stack done.
						PilzStateManager.getSoleInstance().getState("GENERATING_ERROR_MESSAGE_STACK").setState(false);

						MenuActions._mpnozframe.getPerspectiveController().getActiveTab().getControl().setRedraw(true);
						// The cast requires the singleton to be the concrete
						// ErrorStackOutputController; a false result means the stack could not be
						// parsed.
						if(!((ErrorStackOutputController)(IErrorStackOutputController.SingleTon.getInstance())).getErrorStackResult().getResult())
						{
							// This code already runs on the UI thread, so Display.getCurrent
							// returns that display and syncExec runs the runnable straight away.
							Display.getCurrent().syncExec(new Runnable(){

								@Override
								public void run()
								{
									AppController ctl = AppController.getInstance();
									ctl.openErrorDialog(MenuActions._resMgr.getResourceString("GRP_ERROR-STACK_COULD_NOT_PARSE_ERROR"));
								}
								
							});
						}
					}
				});
			}
		});
	}
}
