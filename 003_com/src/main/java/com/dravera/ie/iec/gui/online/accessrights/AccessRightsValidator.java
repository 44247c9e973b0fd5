package com.dravera.ie.iec.gui.online.accessrights;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.util.ArrayList;

/**
 * Checks whether the current user may execute a pss task.
 */
public class AccessRightsValidator
{
    /**
     * instance of the singleton
     */
    private static AccessRightsValidator instance = null;

    /**
     * access rights model holding the task permissions of each user
     */
    private AccessRightsModel _model = null;

    /**
     * list of passwords for pss
     */
    private ArrayList _passwordList = null;

    /**
     * whether the pss is protected by a password
     */
    private boolean _pssProtected = false;

    /**
     * AccessRightsValidator constructor comment.
     */
    public AccessRightsValidator()
    {
        _model = new AccessRightsModel();
        _passwordList = new ArrayList();
    }

    /**
     * returns the reference of AccessRightsValidator singleton
     */
    public static AccessRightsValidator instance()
    {
        // Lazy creation without synchronisation; the singleton must only be requested from one
        // thread, such as the Swing event thread.
        if (instance == null)
        {
            instance = new AccessRightsValidator();
        }

        return instance;
    }

    /**
     * sets the password file data
     */
    public void setAccessData(int[] aData)
    {
        // Called only for its side effect of storing the password list and filling the model; the
        // result is dropped.
        isPssProtected(aData);
    }

    /**
     * returns whether pss has password protection or not and stores the password data
     */
    public boolean isPssProtected(int[] aData)
    {
        boolean isProtected = false;
        // Data with fewer than two entries counts as unprotected and clears any stored passwords.
        if (aData != null && aData.length > 1)
        {
            int unSetCount = 0;
            ArrayList aPasswords = AccessRightsFileHandler.instance().getPasswordData(aData);
            for (int i = 0; i < aPasswords.size(); i++)
            {
                // 65535 marks an unset password
                if (Integer
                        .parseInt((String) aPasswords.get(i)) == 65535)
                {
                    unSetCount++;
                }
            }
            // The pss is protected as soon as one password is set; if every entry is 65535, or the
            // list is empty, it is not.
            if (unSetCount == aPasswords.size())
            {
                isProtected = false;
            }
            else
            {
                isProtected = true;
            }
        }

        if (isProtected)
        {
            // Password data is read a second time here; list index 0 is the admin, 1 user1, 2
            // user2, matching getUserName.
            _passwordList = AccessRightsFileHandler.instance().getPasswordData(aData);
            String[] aUserData = AccessRightsFileHandler.instance().getUserAccessData(aData);
            // Entries 1 and 2 of the user access data fill the model, so that array must hold at
            // least three entries.
            _model.fillModel(aUserData[1], aUserData[2]);
            _pssProtected = true;
        }
        else
        {
            _passwordList = null;
            _pssProtected = false;
        }

        return isProtected;
    }

    /**
     * overloaded for having one parameter
     */
    public boolean verifyUserAccess(int nRow)
    {
        return verifyUserAccess(nRow, true);
    }

    /**
     * verifies whether the current user has access rights to execute the given pss task or not
     */
    public boolean verifyUserAccess(int nRow, boolean repaintNeeded)
    {
        int nIndex = 0;
        boolean bReturn = false;

        // get the current password CRC from Pss
        String sPasswordCRC = Integer
                .toString(Application.instance().getPss().GetAccessRightsPassword());
        PGMainFrame mainWnd = (PGMainFrame) PGMainFrame.instance();

        // Without protection every task is allowed and no message is shown.
        if (!_pssProtected)
        {
            bReturn = true;
        }
        else
        {
            // If the Pss password differs from the one in the main frame, the user's password is
            // written to the Pss and saved in the project first, so the check below uses the
            // current user's password.
            if (!mainWnd.getUserPasswordCrcString().equalsIgnoreCase(sPasswordCRC))
            {
                // Set the user's password in Pss and save it in Project
                Application.instance().getPss().SetAccessRightsPassword(Application.instance()
                        .getProject().GetCrcFromString(mainWnd.getUserPassword()));
                Application.instance().getProject().SaveCurrentPasswordString(
                        mainWnd.getUserPassword());
            }

            // The Pss value is read again because the block above may have just changed it.
            String sPssDefaultPasswordCRC = Integer.toString(Application.instance().getPss()
                    .GetAccessRightsPassword());
            if (_passwordList.contains(sPssDefaultPasswordCRC))
            {
                nIndex = _passwordList.indexOf(sPssDefaultPasswordCRC);
                // Row 17 is allowed only for the user at password index 0, the admin; the model
                // row is not consulted.
                if (nRow == 17)
                {
                    if (nIndex == 0)
                    {
                        bReturn = true;
                    }
                    else
                    {
                        String sUserName = getUserName(nIndex);
                        String sErrorMsg = ResUtils
                                .getArgString("ACCESS_RIGHTS_VALIDATE_FAILED", new Object[]{ sUserName });
                        // Each refusal shows a message and returns false; repaintNeeded is passed
                        // on to the main frame.
                        mainWnd.displayARMessage(sErrorMsg, -2147483648L, repaintNeeded);
                        bReturn = false;
                    }
                }
                else
                {
                    // The password index selects the rights column of the task row: 0 admin, 1
                    // user1, 2 user2.
                    if (_model.getRow(nRow).getColumn(nIndex))
                    {
                        bReturn = true;
                    }
                    else
                    {
                        String sUserName = getUserName(nIndex);
                        String sErrorMsg = ResUtils
                                .getArgString("ACCESS_RIGHTS_VALIDATE_FAILED", new Object[]{ sUserName });
                        mainWnd.displayARMessage(sErrorMsg, -2147483648L, repaintNeeded);
                        bReturn = false;
                    }
                }
            }
            else
            {
                mainWnd.displayARMessage(ResUtils.getResString("ACCESS_RIGHTS_INVALID_PASS"),
                        -2147483648L, repaintNeeded);
                bReturn = false;
            }
        }
        return bReturn;
    }

    /**
     * returns the current user name, or an empty string if the pss is not protected
     * or the password is unknown
     */
    public String getCurrentUserName()
    {
        int index = 0;
        String currUserName = "";

        // The password list is null whenever the pss is not protected, so an empty name is
        // returned then.
        if (_passwordList != null)
        {
            // Get the password CRC from Pss and the current user's password from the main frame
            String sDefaultUserCrc = Integer.toString(Application.instance().getPss()
                    .GetAccessRightsPassword());
            String sCurrentUserCrc = ((PGMainFrame) PGMainFrame.instance()).getUserPasswordCrcString();
            String sCurrentUserPassword = ((PGMainFrame) PGMainFrame.instance())
                    .getUserPassword();

            if (!sCurrentUserCrc.equalsIgnoreCase(sDefaultUserCrc))
            {
                // Throws NumberFormatException if the stored CRC string is not a decimal integer.
                Application.instance().getPss().SetAccessRightsPassword(Integer.parseInt(
                        sCurrentUserCrc));
                Application.instance().getProject().SaveCurrentPasswordString(
                        sCurrentUserPassword);
            }

            sDefaultUserCrc = Integer.toString(Application.instance().getPss().GetAccessRightsPassword());

            if (_passwordList.contains(sDefaultUserCrc))
            {
                index = _passwordList.indexOf(sDefaultUserCrc);
                currUserName = getUserName(index);
            }
        }
        return currUserName;
    }

    /**
     * returns the user name corresponding to the Index
     */
    public String getUserName(int index)
    {
        String sUserName = "";
        // Indexes outside 0 to 2 give the text for an unknown user.
        switch (index)
        {
        case 0:
            sUserName = ResUtils.getResString("ACCESS_RIGHTS_ADMIN");
            break;
        case 1:
            sUserName = ResUtils.getResString("ACCESS_RIGHTS_USER1");
            break;
        case 2:
            sUserName = ResUtils.getResString("ACCESS_RIGHTS_USER2");
            break;
        default:
            sUserName = ResUtils.getResString("ACCESS_RIGHTS_UNKNOWN");
            break;
        }
        return sUserName;
    }
}
