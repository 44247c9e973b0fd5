/*
 * Deletes a macro from the macro library after checking write access to the library directory that
 * matches the macro's origin, then asks the user to confirm. If the macro editor has the same
 * library macro open, its perspective tab is closed before the deletion. Enablement follows a set
 * of shared application states. Checksum, delete and access-control failures are each logged with
 * an EXCEPTION_STACKTRACE marker and shown as an error dialog that joins a summary line and a
 * formatted detail line.
 */
package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.model.impl.DeleteMacroException;
import com.dravera.ie.mpnoz.model.impl.MacroChecksumException;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.macro.library.MacroLibraryManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ProductOrigin;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.security.AccessControlException;
import java.text.MessageFormat;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class DeleteMacroAction extends Action
{
    /**
     * Class logger, used only by the three catch blocks in run.
     */
    private static final Logger logger = LoggerFactory.getLogger(DeleteMacroAction.class);

    /**
     * The macro this action deletes, fixed for the action's lifetime.
     */
    private final MacroData _macro;

    public DeleteMacroAction(final MacroData macroToDelete)
    {
        this._macro = macroToDelete;
    }

    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("Delete");
    }

    @Override
    public ImageDescriptor getImageDescriptor()
    {
        // The icon is chosen from the current enablement each time it is requested.
        if (!this.isEnabled())
        {
            return ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/deleteDisabled32.gif"));
        }
        return ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/delete32.gif"));
    }

    @Override
    public boolean isEnabled()
    {
        // Returns false as soon as any blocking state is found true; APP_LOADED is the one state
        // that must be true.
        final PilzStateManager stateManager = PilzStateManager.getSoleInstance();

        if (stateManager.getState("ONLINE").getState())
        {
            return false;
        }
        if (stateManager.getState("POWERFLOW").getState())
        {
            return false;
        }
        if (stateManager.getState("SERVICE").getState())
        {
            return false;
        }
        if (stateManager.getState("LOOP_DETECTION_HANDLING").getState())
        {
            return false;
        }
        if (!stateManager.getState("APP_LOADED").getState())
        {
            return false;
        }
        if (stateManager.getState("MACRO_EDITOR_DIRTY").getState())
        {
            return false;
        }
        if (stateManager.getState("DEBUG_MODE").getState())
        {
            return false;
        }

        return true;
    }

    @Override
    public void run()
    {
        try
        {
            final MacroEditorInterface macroEditorInterface = MPNOZFrame.getInstance().getMiddleInterface()
                    .getProject().getMacroMgrInterface();

            // A PILZ-origin macro is checked against PILZ_MACROS_DIR and any other origin against
            // USER_MACROS_DIR; a refusal ends run without a further message.
            if (!macroEditorInterface.checkLibraryWriteAccess(this._macro.getPilzMacro() == ProductOrigin.PILZ ? MacroLibraryManager.PILZ_MACROS_DIR : MacroLibraryManager.USER_MACROS_DIR))
            {
                return;
            }

            // SWT.NO is passed as the default button. Only a result of exactly SWT.NO cancels, so
            // any other return value goes on to delete.
            if (AppController.getInstance().openWarningDialog(
                    MPNOZResourceManager.instance().getResourceString("DELETE_MACRO_CONFIRMATION_MSG"),
                    SWT.NO) == SWT.NO)
            {
                return;
            }

            final MacroWorkspaceManager macroWorkSpaceMgr = MPNOZFrame.getInstance().getMacroWorkspaceManager();
            // Only a library macro open in the editor matters; a macro loaded from the project
            // stays open. The match uses the name from getOriginalMacroName, not whatever name the
            // editor currently shows.
            if (macroWorkSpaceMgr.isEditorOpen() && !macroWorkSpaceMgr.isMacroFromProject())
            {
                if (this._macro.getName().equals(macroWorkSpaceMgr.getOriginalMacroName()))
                {
                    // Runs before deleteMacroFromUserLib, so the tab is already closed even if the
                    // deletion then fails.
                    MPNOZFrame.getInstance().getPerspectiveController().closePerspectiveTab(3);
                }
            }

            if (macroEditorInterface.deleteMacroFromUserLib(this._macro))
            {
                // After a successful delete, the action disables itself because its macro is gone;
                // a false result shows a generic error instead.
                this.setEnabled(false);
            }
            else
            {
                AppController.getInstance().openErrorDialog(
                        MPNOZResourceManager.instance().getResourceString("UNABLE_TO_DELETE_MACRO_NO_REASON_AVAILABLE"));
            }
        }
        catch (MacroChecksumException e)
        {
            // All three handlers build the same message. UNABLE_TO_DELETE_MACRO_2 is a
            // MessageFormat pattern whose first argument receives the exception message. The
            // dialog shows UNABLE_TO_DELETE_MACRO_1, a newline, then that detail.
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            final MessageFormat msgFormat = new MessageFormat(MPNOZResourceManager.instance().getResourceString("UNABLE_TO_DELETE_MACRO_2"));
            final Object[] formatArgs = { e.getMessage() };

            final String detailedMessage = msgFormat.format(formatArgs);

            final String summaryMessage = MPNOZResourceManager.instance().getResourceString("UNABLE_TO_DELETE_MACRO_1");

            AppController.getInstance().openErrorDialog(summaryMessage + "\n" + detailedMessage);
        }
        catch (final DeleteMacroException e)
        {
            // Same logging and dialog as the checksum case, for a DeleteMacroException raised
            // during the delete.
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            final MessageFormat msgFormat = new MessageFormat(MPNOZResourceManager.instance().getResourceString("UNABLE_TO_DELETE_MACRO_2"));
            final Object[] formatArgs = { e.getMessage() };

            final String detailedMessage = msgFormat.format(formatArgs);

            final String summaryMessage = MPNOZResourceManager.instance().getResourceString("UNABLE_TO_DELETE_MACRO_1");

            AppController.getInstance().openErrorDialog(summaryMessage + "\n" + detailedMessage);
        }
        catch (final AccessControlException e)
        {
            // AccessControlException is unchecked, so without this handler a denied permission
            // would escape run with no dialog shown.
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            final MessageFormat msgFormat = new MessageFormat(MPNOZResourceManager.instance().getResourceString("UNABLE_TO_DELETE_MACRO_2"));
            final Object[] formatArgs = { e.getMessage() };

            final String detailedMessage = msgFormat.format(formatArgs);

            final String summaryMessage = MPNOZResourceManager.instance().getResourceString("UNABLE_TO_DELETE_MACRO_1");

            AppController.getInstance().openErrorDialog(summaryMessage + "\n" + detailedMessage);
        }

    }
}
