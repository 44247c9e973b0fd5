package com.dravera.ie.iec.gui.common.util;

import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.IPGMessageHandler;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import javax.swing.JOptionPane;

/**
 * This class provides essential methods for performing validation and
 * intended to be used wherever validation is
 * performed. It implements IPGMessageHandler so it is loosely coupled
 * with regard to message display techniques.
 */
public class ValidationSupport implements IPGMessageHandler
{
    // Message resource map
    private IPGModelToViewMessageMap _resource;

    /**
     * Constructor for ValidationSupport.
     */
    public ValidationSupport()
    {
        this._resource = IPGModelToViewMessageMap.SingleTon.get();
    }

    /**
     * Method raises an error in a dialog
     * @param msgs
     *  The data params you want contained in your context
     * @param msgName
     *   The key to the resource bundle
     */
    public void raiseValidationErr(Object[] msgs, String msgName)
    {
        // This uses the shared map again rather than _resource; both come from the same
        // SingleTon.get().
        String msg = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage(msgName, msgs);
        
        Pilz_JOptionPane.showMessageDialog(
            (PGMainFrame)PGMainFrame.instance(),
            " " + msg, 
            Application.instance().getDialogTitle(),
            JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Method checkMaxLength.
     * @param fieldValue
     *   The actual value
     * @param max
     *   the maximum length allowed
     * @param fieldName
     *   the name of the field
     * @param resourceKey
     *   unused
     * @return boolean - true if valid - false otherwise
     */
    public boolean checkMaxLength(
        String fieldValue, 
        int max, 
        String fieldName, 
        String resourceKey)
    {
        boolean isValid = true;

        // Length is measured after trimming, so surrounding spaces are not counted. A null
        // fieldValue throws.
        if (fieldValue.trim().length() > max)
        {
            isValid = false;
            Object[] args = new Object[]{fieldName, String.valueOf(max)};
            
            String msg = this._resource
                .getArguementMessage("MAX_CHARS_IN_FIELD", args);
            
            Pilz_JOptionPane.showMessageDialog(
                (PGMainFrame)PGMainFrame.instance(),
                " " + msg, 
                Application.instance().getDialogTitle(),
                JOptionPane.ERROR_MESSAGE);            
        }
        return isValid;
    }

    /**
     * Method checkMinLength.
     * @param fieldValue
     *   The actual value
     * @param min
     *   the minimum length allowed
     * @param fieldName
     *   the name of the field
     * @param resourceKey
     *   unused
     * @return boolean - true if valid - false otherwise
     */
    public boolean checkMinLength(
        String fieldValue, 
        int min, 
        String fieldName, 
        String resourceKey)
    {
        boolean isValid = true;
        if (fieldValue.trim().length() < min)
        {
            isValid = false;

            Object[] args = new Object[]{fieldName, String.valueOf(min)};
            
            String msg = this._resource
                .getArguementMessage("MIN_CHARS_IN_FIELD", args);
            
            Pilz_JOptionPane.showMessageDialog(
                (PGMainFrame)PGMainFrame.instance(),
                " " + msg, 
                Application.instance().getDialogTitle(),
                JOptionPane.ERROR_MESSAGE);
        }
        return isValid;
    }

    /**
     * Method raiseValidationErr.
     */
    public void raiseValidationErr(String msg, String titleKey)
    {
        Pilz_JOptionPane.showMessageDialog(
            (PGMainFrame)PGMainFrame.instance(),
            " " + msg, 
            Application.instance().getDialogTitle(),
            JOptionPane.ERROR_MESSAGE);        
    }

    /**
     * Method raiseInformationMsg.
     */
    public void raiseInformationMsg(String message, String titleKey)
    {
        Pilz_JOptionPane.showMessageDialog((PGMainFrame)PGMainFrame.instance(),
            " " + message,
            Application.instance().getDialogTitle(),
            JOptionPane.INFORMATION_MESSAGE);    
    }

    /**
     * Method raiseValidationWarning.
     */
    public void raiseValidationWarning(String message, String titleKey)
    {
        Pilz_JOptionPane.showMessageDialog((PGMainFrame)PGMainFrame.instance(),
            " " + message, 
            Application.instance().getDialogTitle(),
            JOptionPane.WARNING_MESSAGE);    
    }

    /**
     * @see com.dravera.ie.iec.gui.facade.IPGMessageHandler#showMessage(String, int)
     */
    public void showMessage(String message, int messageType)
    {
        // Only 1, 2 and 3 show a dialog (information, warning, error); any other value is ignored.
        switch (messageType)
        {
            case 1:
                raiseInformationMsg(message, "");
                break;
            case 2:
                raiseValidationWarning(message, "");
                break;
            case 3:
                raiseValidationErr(message, "");
                break;
            default:
                break;
        }
    }

}
