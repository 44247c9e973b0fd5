package com.dravera.ie.mpnoz.gui.controllers;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.LoginDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.PasswordConfirmationDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.PasswordDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

/**
 * This class contains all functionality for the security check.
 */
public class SecurityController {

    // private instance of the class
    private static SecurityController _instance = null;

    // lnk classes
    private final MPNOZFrame _mainFrame;
    private final Middleware _lnkMiddle;

    /**
     * The controller is implemented following the singleton pattern. This
     * makes sure that only one instance of the controller exists
     */
    private SecurityController() {
        _mainFrame = MPNOZFrame.getInstance();
        _lnkMiddle = MiddlewareHolder.getMiddleware();
    }

    public static SecurityController getInstance() {
        if (_instance == null) {
            _instance = new SecurityController();
        }
        return _instance;
    }

    /**
     * Shows the login dialog. If the password is not validated, the project
     * is cleared and the project state is reset. Otherwise the certified and
     * read only states are updated from the project.
     * 
     * @return success true if the password could be validated
     */
    public boolean checkPassword() {
        int sequentPlus1 = 0;
        boolean success = true;

        PilzStateManager stateManager = PilzStateManager.getSoleInstance();

        _mainFrame.updateStatusBar(" ");

        success = new LoginDialog(_mainFrame.getShell()).getPasswordValidated();

        if (!success) // the user did not enter a valid password or aborted the operation
        {
            // clear the project information in the middleware
            _lnkMiddle.getProject().clearProject(true);

            PilzStateManager.getSoleInstance().getState("PROJECT").setState(false);
        }
        else {

            // set the security features
            stateManager.getState("CERTIFIED").setState(_lnkMiddle.getProject().isProjectCertified());

            stateManager.getState("LEVEL_2").setState(_lnkMiddle.getProject().isReadOnly());

        }
        return success;
    }

    /**
     * Only sets the the passwords of the middleware. It does not invoke a full
     * save or change any certification values in the middleware
     * 
     */
    public boolean setupPasswords() {
        IPilzResourceManager localized = MPNOZResourceManager.instance();
        List stringBufferList = null;
        boolean success = false;
        boolean tryToChangePassword = true;

        if (_lnkMiddle.getProject().getPasswordInterface().arePasswordsSetUp()) // passwords were already set up, so ask for confirmation
        {
            tryToChangePassword = new PasswordConfirmationDialog(_mainFrame.getShell()).hasPasswordBeenConfirmed();
        }

        if (tryToChangePassword) // also true if passwords haven't been set up yet
        {
            PasswordDialog dialog = new PasswordDialog(_mainFrame.getShell(),
                                                       localized.getResourceString("Passwords_Settings_Dlg_Title"));

            // the list is expected to contain three StringBuilders
            stringBufferList = dialog.getPasswords();

            if (stringBufferList != null && !stringBufferList.isEmpty())
            {
                // the passwords were setup successfully
                if (_lnkMiddle.getProject().getPasswordInterface().setPasswords((StringBuilder) (stringBufferList.get(0)),
                                                                                 (StringBuilder) (stringBufferList.get(1)),
                                                                                 (StringBuilder) (stringBufferList.get(2)))) {
                    success = true;
                }
                else // the setup procedure failed. Inform the user via a message dialog
                {

                    AppController.getInstance()
                                 .openErrorDialog(localized.getResourceString("Internal_Problem_The_passwords_setup_failed"));
                }
            }
            dialog.clearPasswords();
        }

        return success;
    }
}
