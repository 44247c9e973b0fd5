package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.widgets.Shell;

/**
 * This listener handles a filedrop-event.
 * 
 * The drop-event will be processed here.
 *
 */
public class MPNOZFrameDropTargetListener implements DropTargetListener
{

    /** instance of the frame class */
    MPNOZFrame _frame;

    /**
     * Constructor of the class
     * 
     * @param frame - {@link MPNOZFrame} the instance of the frame-class
     */
    public MPNOZFrameDropTargetListener(MPNOZFrame frame)
    {
        _frame = frame;
    }

    /**
     * drop event
     * 
     * a file was dropped on the programmer
     * 
     * @param event
     * 
     * @see org.eclipse.swt.dnd.DropTargetListener#drop(org.eclipse.swt.dnd.DropTargetEvent)
     */
    @Override
    public void drop(DropTargetEvent event)
    {
        // check if the dropped type is files
        if (FileTransfer.getInstance().isSupportedType(event.currentDataType))
        {
            // assume data contains file paths
            String[] files = (String[]) event.data;
            // handles the files
            handleFileDrop(files);
        }
    }

    /**
     * handle a dropped file on the programmer
     * 
     * @param files - {@link String}[]
     */
    public void handleFileDrop(String[] files)
    {
        // Only the first path is used, so extra files in a multi-file drop are ignored. A null or
        // empty array does nothing.
        if (files != null && files.length > 0)
        {
            String fileString = files[0];

            // check if the dropped file is a MPNOZ file.
            if (fileString != null && !fileString.endsWith(".mpnoz") && !fileString.endsWith(".mpnoz2"))
            {
                // the drop is not successfull, show an error.
                AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("INVALID_DROP_OPERATION_TITLE"));
                // The test is a suffix match on ".mpnoz" or ".mpnoz2", so a path like "a.mpnoz.bak" is rejected.
                // When the test fails, only the error dialog is shown and the
                // current project stays open.
                return;
            }
            // stop if the current project may not be closed
            else if (!ProjectController.getInstance().checkBeforeCloseCurrentProject())
                return;
            else
            {
                // close all open tabs
                _frame.getPerspectiveController().closeAllOpenTabs();
                // close current project
                ProjectController.getInstance().closeCurrentProject();
                // The frame is refreshed and the selection cleared after the old project is closed
                // and before the dropped file is opened. That way no view or selection from the
                // closed project is still in place while the new one loads.
                _frame.updateFromMiddleInterfaceData();
                MPNOZFrame.getWorkspaceManager().getSelectionController().deselect(true);
                // open the MPNOZ file from the drop operation
                ProjectController.getInstance().openExistingProject(fileString);
            }
        }
    }

    /**
     * Check if the frame contains any modal dialogs.<br/>
     * 
     * @return true if no visible modal shell is open, false otherwise
     */
    private boolean doesFrameContainModalDialogs()
    {
        // The sense is inverted from the name: true means no visible modal shell exists. All three
        // drag handlers treat true as "drop allowed".
        boolean result = true;
        for (Shell shell : MPNOZFrame.getInstance().getShell().getDisplay().getShells())
        {
            // Disposed and hidden shells never block. A visible shell with any of the application,
            // primary or system modal styles does.
            if (!shell.isDisposed() && shell.getVisible() && (((shell.getStyle() & SWT.APPLICATION_MODAL) != 0) || ((shell.getStyle() & SWT.PRIMARY_MODAL) != 0) || ((shell.getStyle() & SWT.SYSTEM_MODAL) != 0)))
            {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * start dragging
     * 
     * @see org.eclipse.swt.dnd.DropTargetListener#dragEnter(org.eclipse.swt.dnd.DropTargetEvent)
     */
    @Override
    public void dragEnter(DropTargetEvent event)
    {
        // dragEnter only ever grants DROP_COPY. When blocked it leaves event.detail as delivered,
        // and dragOver sets DROP_NONE on the next move.
        if (FileTransfer.getInstance().isSupportedType(event.currentDataType))
        {
            PowerflowManager powerflowMgr = PowerflowManager.instance();
            // This condition is the negation of the one in dragOver and dragOperationChanged. Keep
            // all three in step.
            if (!OnlineManager.getInstance().isOnline() && !powerflowMgr.isProjectPowerflowRunning() && !powerflowMgr.isMacroPowerflowRunning() && doesFrameContainModalDialogs())
            {
                // allow copy of element
                event.detail = DND.DROP_COPY;
                return;
            }
        }
    }

    /**
     * file is in drop area
     * 
     * @see org.eclipse.swt.dnd.DropTargetListener#dragOver(org.eclipse.swt.dnd.DropTargetEvent)
     */
    @Override
    public void dragOver(DropTargetEvent event)
    {
        if (FileTransfer.getInstance().isSupportedType(event.currentDataType))
        {
            PowerflowManager powerflowMgr = PowerflowManager.instance();
            // Non-file data types fall through and leave event.detail untouched.
            if (OnlineManager.getInstance().isOnline() || powerflowMgr.isProjectPowerflowRunning() || powerflowMgr.isMacroPowerflowRunning() || !doesFrameContainModalDialogs())
            {
                // no drop if online, if powerflow is running or if a modal dialog is open
                event.detail = DND.DROP_NONE;
            }
            else
            {
                // allow copy of element
                event.detail = DND.DROP_COPY;
            }
        }
    }

    /**
     * the file leave the drop area
     * 
     * @see org.eclipse.swt.dnd.DropTargetListener#dragLeave(org.eclipse.swt.dnd.DropTargetEvent)
     */
    @Override
    public void dragLeave(DropTargetEvent event)
    {

    }

    /**
     * what happened during the drag
     * 
     * @see org.eclipse.swt.dnd.DropTargetListener#dragOperationChanged(org.eclipse.swt.dnd.DropTargetEvent)
     */
    @Override
    public void dragOperationChanged(DropTargetEvent event)
    {
        if (FileTransfer.getInstance().isSupportedType(event.currentDataType))
        {
            PowerflowManager powerflowMgr = PowerflowManager.instance();
            // SWT calls this when the user changes modifier keys. Resetting detail here keeps the
            // operation at copy, or at none while blocked, regardless of the keys pressed.
            if (OnlineManager.getInstance().isOnline() || powerflowMgr.isProjectPowerflowRunning() || powerflowMgr.isMacroPowerflowRunning() || !doesFrameContainModalDialogs())
            {
                // no drop if online, if powerflow is running or if a modal dialog is open
                event.detail = DND.DROP_NONE;

            }
            else
            {
                // allow copy of element
                event.detail = DND.DROP_COPY;
            }
        }
    }

    /**
     * the file was dropped on the programmer
     * 
     * @see org.eclipse.swt.dnd.DropTargetListener#dropAccept(org.eclipse.swt.dnd.DropTargetEvent)
     */
    @Override
    public void dropAccept(DropTargetEvent event)
    {
        // The check is repeated at the moment of the drop, because the online, powerflow or modal
        // state may have changed since the last dragOver. DROP_NONE here cancels the drop, so
        // drop() is not called.
        dragOver(event);
    }
}
