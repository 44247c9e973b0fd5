package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model.impl.MacroChecksumException;
import com.dravera.ie.mpnoz.model.impl.DeleteMacroException;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ProductOrigin;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * The Macro Read protection actions allows the user to read protect a macro.
 * 
 */
public class MacroReadProtectAction extends Action {

    private static final Logger logger = LoggerFactory.getLogger(MacroReadProtectAction.class);
    
    private final MacroData _macro;
    /**
     * Fetched once at construction and reused by run.
     */
    private final MacroEditorInterface _macMgrInterface;
    private final boolean _warnUser;

    /**
     * @param macro This is the macro which will be read protected when the action is ran
     * @param macroTypeId This is the macro type of the read protected macro
     * @param warnUser States whether the user must be pre-warned of read protecting or not
     */
    public MacroReadProtectAction(MacroData macro, byte macroTypeId, boolean warnUser) {
        _macro = macro;
        _macMgrInterface = MPNOZFrame.getInstance().getMiddleInterface().getProject().getMacroMgrInterface();
        _warnUser = warnUser;
    }

    /** {@inheritDoc} */
    @Override
    public String getText() {
        return MPNOZResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_MACRO_READ_PROTECT");
    }


    /** {@inheritDoc} */
    @Override
    public ImageDescriptor getImageDescriptor() {
        if(isEnabled()) {
            return ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/readProtectMacro16x16.png"));
        }
        else {
            return ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/readProtectMacro16x16Disabled.png"));
        }
    }

    /**
     * The action is only enabled if the macro is not Pilz macro, not containing errors nor already read or write protected.
     * 
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled() {
        //--- cannot read protect macro from Pilz ---//
        if(_macro.getPilzMacro() == ProductOrigin.PILZ) {
            return false;
        } 
        //--- macros containing errors cannot be read protected ---//
        else if(_macro.isContainsErrors()) {
            return false;
        }
        //--- if the macro is already read/write protected the action is disabled ---//
        else {
            if (!_macro.getAccess().isWriteProtected() && !_macro.getAccess().isReadProtected()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void run() {

        // run repeats the error check from isEnabled, but shows an error dialog instead of
        // returning silently.
        if(_macro.isContainsErrors()) {
            AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("MACRO_CANNOT_READ_PROTECT_PROBLEM_IN_BLOCK"));
            return;
        }
        
        /*
         * warn user if the param is set
         */
        if (_warnUser) {
            // The result is compared with the same 128 passed to the dialog, and that result
            // leaves the macro unchanged. When _warnUser is false no confirmation is asked.
            final int retVal = AppController.getInstance().openWarningDialog(MPNOZResourceManager.instance().getResourceString("MACRO_READ_PROTECT_WARNING"), 128);

            if (retVal == 128) {
                return;
            }
        }

        // The flag is set in memory before saving. If the library save below fails, the
        // previous flag is restored.
        final boolean wasReadProtected = this._macro.getAccess().isReadProtected();
        this._macro.getAccess().setReadProtected(true);
        
        MacroWorkspaceManager mgr = MPNOZFrame.getInstance().getMacroWorkspaceManager();
        
        // The macro workspace manager, not this macro, decides between project and library. The
        // project update uses the manager's type id.
        if (mgr.isMacroFromProject()) {
            _macMgrInterface.updateMacroInProject(mgr.getMacroTypeId(), true, _macro);
        } else {
            try {
                // The library entry is identified by the original macro name held by the workspace
                // manager.
                _macMgrInterface.updateMacroInLibrary(mgr.getOriginalMacroName(), _macro);
            } catch (MacroChecksumException checksumException) {
                // Checksum and delete failures are logged as warnings, the user sees an error
                // dialog and the previous read-protect flag is restored.
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), checksumException.getMessage(), checksumException);
                this._macro.getAccess().setReadProtected(wasReadProtected);
                AppController.getInstance().openErrorDialog(checksumException.getMessage());
            } catch (DeleteMacroException deleteException) {
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), deleteException.getMessage(), deleteException);
                this._macro.getAccess().setReadProtected(wasReadProtected);
                AppController.getInstance().openErrorDialog(deleteException.getMessage());
            }
        }
    }
}
