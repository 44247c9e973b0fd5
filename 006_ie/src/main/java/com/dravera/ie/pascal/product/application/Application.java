/*
 * Runs one instance of the workbench at a time. It creates the display and tries to lock the
 * instance location. If another instance holds that lock, it shows an error and exits; otherwise
 * it runs the workbench until it closes, turning a restart request into a restart exit code. The
 * finally block releases the location and disposes the display on every path out of the try. stop
 * closes a running workbench on its own display thread.
 */
package com.dravera.ie.pascal.product.application;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.help.util.ApplicationUtil;

import java.io.IOException;

import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * This class controls all aspects of the application's execution
 */
public class Application implements IApplication {

	/* (non-Javadoc)
	 * @see org.eclipse.equinox.app.IApplication#start(org.eclipse.equinox.app.IApplicationContext)
	 */
	public Object start(IApplicationContext context) {
		Display display = PlatformUI.createDisplay();
		//locking the instance location so that only one instance runs
		Location instanceLocation = Platform.getInstanceLocation();
		ApplicationUtil.getInstallDirectory();
	
		try {
				if (!instanceLocation.lock())
				{
					MessageDialog.openError(new Shell(display), "PAScal", CommonMessages.ApplicationInstance_ErrorMessage);
					return IApplication.EXIT_OK;
				}
				else {
						int returnCode = PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor());
						if (returnCode == PlatformUI.RETURN_RESTART) {
							return IApplication.EXIT_RESTART;
						}
						return IApplication.EXIT_OK;
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				instanceLocation.release();
				display.dispose();
			}
		// Reached only when locking throws IOException; the stack trace is printed and the
		// application still exits normally.
		return EXIT_OK;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.equinox.app.IApplication#stop()
	 */
	public void stop() {
		if (!PlatformUI.isWorkbenchRunning())
		{
			return;
		}
		final IWorkbench workbench = PlatformUI.getWorkbench();
		if (workbench == null)
		{
			return;
		}
		final Display display = workbench.getDisplay();
		// syncExec runs the close on the display thread, and the disposal check avoids closing
		// through a display already torn down.
		display.syncExec(new Runnable() {
			public void run() {
				if (!display.isDisposed())
				{
					workbench.close();
				}
			}
		});
	}
}
