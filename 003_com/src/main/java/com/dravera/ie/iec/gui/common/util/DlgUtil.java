package com.dravera.ie.iec.gui.common.util;

import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import layout.TableLayout;

/**
 * This class will be used to display dialog boxes and to lay out
 * multi line messages taken from resources.
 */
final public class DlgUtil
{
    /**
     * Method showInfoMsg.
     * @param parent
     *   
     * @param messageKey
     *   
     */
    public static void showInfoMsg(Component parent, String messageKey)
    {        
        // messageKey is shown as it is, not looked up, despite its name. The leading space pads
        // the text away from the dialog icon.
        Pilz_JOptionPane.showMessageDialog(
            parent,
            " " + messageKey,
            Application.instance().getDialogTitle(),
            JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Method showPlainMsg.
     * @param parent
     *   
     * @param messageKey
     * 
     */
    public static void showPlainMsg(Component parent, String messageKey)
    {
        Pilz_JOptionPane.showMessageDialog(
            parent,
            " " + messageKey,
            Application.instance().getDialogTitle(),
            JOptionPane.PLAIN_MESSAGE);
    }

    /**
     * Method showQuestionMsg.
     * @param parent
     *   
     * @param messageKey
     *   
     */
    public static void showQuestionMsg(Component parent, String messageKey)
    {        
        Pilz_JOptionPane.showMessageDialog(
            parent,
            " " + messageKey,
            Application.instance().getDialogTitle(),
            JOptionPane.QUESTION_MESSAGE);
    }

    /**
     * Method showWarningMsg.
     * @param parent
     *   
     * @param messageKey
     *   
     */
    public static void showWarningMsg(Component parent, String messageKey)
    {                
        Pilz_JOptionPane.showMessageDialog(
            parent,
            " " + messageKey,
            Application.instance().getDialogTitle(),
            JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Method showErrorMsg.
     * @param parent
     *   
     * @param messageKey
     * 
     */
    public static void showErrorMsg(Component parent, String messageKey)
    {
        Pilz_JOptionPane.showMessageDialog(
            parent,
            " " + messageKey,
            Application.instance().getDialogTitle(),
            JOptionPane.ERROR_MESSAGE);        
    }
    
    /**
     * Method getConfirmation.
     * @param parent
     *   
     * @param messageKey
     *   
     * @return int : the option chosen by the user
     */
    public static int getConfirmation(Component parent, String messageKey)
    {
        // Returns the JOptionPane option constant, e.g. YES_OPTION, NO_OPTION, or CLOSED_OPTION if
        // the dialog is dismissed.
        return Pilz_JOptionPane.showConfirmDialog(
                parent,
                " " + messageKey,
                Application.instance().getDialogTitle(),
                JOptionPane.YES_NO_OPTION, 
                JOptionPane.WARNING_MESSAGE);        
    }
    
    /**
     * Method getLayedOutMessagePane.
     * @param msgs
     *   
     * @return JPanel
     */
    public static JPanel getLayedOutMessagePane(
        Vector msgs, String centreX, String centreY)
    {
        JPanel retVal = new JPanel();
                        
        double rows[] = new double[msgs.size()];
        
        for (int i = 0; i < rows.length; i++)
        {
            rows[i] = TableLayout.PREFERRED;
        }
        
        double[][] size =
            {
                {-1.0},
                rows
            };
        
        retVal.setLayout(new TableLayout(size));
        
        for (int i = 0; i < msgs.size(); i++)
        {
            JLabel lbl = null;
            // Both centring arguments must be non-null to use Pilz_Label; if only one is given, a
            // plain JLabel is used.
            if ( centreX != null && centreY != null)
            {
                lbl = new Pilz_Label((String)msgs.get(i), centreX, centreY);
            }
            else
            {
                lbl = new JLabel((String)msgs.get(i));
            }
            // The constraint "0,i" puts label i in column 0, row i.
            retVal.add(lbl, "0," + i);
        }
        
        return retVal;
    }
    
    /**
     * Method getLayedOutMessagePane.
     * @param msgs
     *   
     * @return JPanel
     */
    public static JPanel getLayedOutMessagePane(
            Vector msgs)
    {
        return getLayedOutMessagePane(msgs, null, null);
    }
    
    /**
     * Method getLayedOutMessagePane.
     * @param msgKey
     *   
     * @return JPanel
     */
    public static JPanel getLayedOutMessagePane(String msgKey)
    {        
        // A resource containing "\n" becomes one label per line.
        return getLayedOutMessagePane(
            getTokenizedResource(ResUtils.getResString(msgKey)));
    }
    
    /**
     * Method getLayedOutArgumentMessagePane.
     * @param msgKey
     *   
     * @param args
     *   
     * @return JPanel
     */
    public static JPanel getLayedOutArgumentMessagePane(
        String msgKey, Object[] args)
    {        
        return getLayedOutMessagePane(
            getTokenizedResource(ResUtils.getArgString(msgKey, args)));
    }
    
    /**
     * Method getTokenizedResource.
     * Will return the multi line resource tokenized on "\n"
     * @param res
     *   
     * @return Vector
     */
    private static Vector getTokenizedResource(String res)
    {        
        // Uses the StringUtil from com.dravera.ie.common.util, not the one in this package.
        String[] resStr = com.dravera.ie.common.util.StringUtil.tokenize(res, "\n");
        Vector ret = new Vector(resStr.length);
        for (int i = 0; i < resStr.length; i++)
        {
            ret.add(resStr[i]);
        }
        
        return ret;
    }
    
}
