/*
 * Base for handlers that run when the project related path is missing: they warn the user, ask for
 * a tool root path and remove the PROFINET lock file. Subclasses set the shell that is used as the
 * dialog parent.
 */
package com.dravera.ie.pssup.profinet;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.app.MainController;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public abstract class EmptyProjectRelatedPathHandler {

    protected Shell shell = null;
    private File PROFINET_LOCK_FILE = null;

    public EmptyProjectRelatedPathHandler(File profiNETLockFile)
    {
       PROFINET_LOCK_FILE = profiNETLockFile;
    }

    public abstract void process() throws UserCancelledException;
    public abstract String requestToolRootPath() throws UserCancelledException;

    /**
     * Shows an OK/Cancel warning. Cancel becomes a UserCancelledException, which stops the
     * caller's flow; OK just returns.
     */
    protected void showWarningMessage() throws UserCancelledException
    {
        MessageBox msgDialog = new MessageBox(shell,SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK | SWT.CANCEL);
		msgDialog.setText(MainController.getDialogTitle());
		msgDialog.setMessage(PilzResourceManager.instance().getResourceString("PROFINET_MISSING_PROJECT_RELATED_PATH_MESSAGE"));

		int proceed = msgDialog.open();
		if (proceed == SWT.CANCEL)
        {
            //the user clicked cancel so throw the UserCancelledException
            throw new UserCancelledException();
        }
    }

    /**
     * Setting the field to null after the delete makes later calls do nothing. The result of
     * delete is ignored.
     */
    protected void deleteProfiNETLockFile() {
		if (PROFINET_LOCK_FILE != null)
		{
			PROFINET_LOCK_FILE.delete();
			PROFINET_LOCK_FILE = null;
		}
	}

}
