/*
 * Provides option dialogs whose pane always uses MyOptionPaneUI, whatever the look and feel. The
 * message, confirm and option helpers all narrow down to showOptionDialog, which builds the pane,
 * shows it in a modal dialog and turns the chosen value into an int. These static methods hide,
 * not override, the JOptionPane ones, so only calls made through Pilz_JOptionPane get this pane.
 */
package com.dravera.ie.swing.gui.framework.standard;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Option pane of the frameworks: a JOptionPane whose UI binds the Yes and No mnemonic keys of
 * the active language (MyOptionPaneUI). The static show methods build such a pane.
 */
public class Pilz_JOptionPane extends JOptionPane
{
    public Pilz_JOptionPane(Object message, int messageType, int optionType, Icon icon,
                            Object[] options, Object initialValue)
    {
        super(message, messageType, optionType, icon, options, initialValue);
    }

    public void updateUI()
    {
        // Ignores the look and feel's OptionPaneUI, so even a look and feel change keeps
        // MyOptionPaneUI.
        setUI(new MyOptionPaneUI());
    }

    public static void showMessageDialog(Component parent, Object message)
    {
        showMessageDialog(parent, message, UIManager.getString("OptionPane.messageDialogTitle"),
                          INFORMATION_MESSAGE);
    }

    public static void showMessageDialog(Component parent, Object message, String title,
                                         int messageType)
    {
        // DEFAULT_OPTION with null options gives a single OK button; the result is dropped.
        showOptionDialog(parent, message, title, DEFAULT_OPTION, messageType, null, null, null);
    }

    public static int showConfirmDialog(Component parent, Object message, String title,
                                        int optionType)
    {
        // QUESTION_MESSAGE is the default message type, as in JOptionPane.
        return showConfirmDialog(parent, message, title, optionType, QUESTION_MESSAGE);
    }

    public static int showConfirmDialog(Component parent, Object message, String title,
                                        int optionType, int messageType)
    {
        return showConfirmDialog(parent, message, title, optionType, messageType, null);
    }

    public static int showConfirmDialog(Component parent, Object message, String title,
                                        int optionType, int messageType, Icon icon)
    {
        return showOptionDialog(parent, message, title, optionType, messageType, icon, null, null);
    }

    /**
     * @return the index of the chosen option, or the chosen YES/NO/CANCEL/OK value when no
     *         options are given, or CLOSED_OPTION
     */
    public static int showOptionDialog(Component parent, Object message, String title,
                                       int optionType, int messageType, Icon icon,
                                       Object[] options, Object initialValue)
    {
        Pilz_JOptionPane pane = new Pilz_JOptionPane(message, messageType, optionType, icon,
                                                     options, initialValue);
        pane.setInitialValue(initialValue);
        // Uses the parent's orientation, or the shared root frame's when there is no parent, so
        // right-to-left layouts carry over.
        pane.setComponentOrientation(
            (parent == null ? getRootFrame() : parent).getComponentOrientation());
        JDialog dialog = pane.createDialog(parent, title);
        pane.selectInitialValue();
        // The dialog made by createDialog is modal, so this call returns only after a button press
        // or a close.
        dialog.setVisible(true);
        dialog.dispose();

        Object selectedValue = pane.getValue();
        // Null means the dialog was closed without a choice.
        if (selectedValue == null)
            return CLOSED_OPTION;
        if (options == null)
        {
            // Without options the value is the Integer of the button, e.g. YES_OPTION (0) or
            // NO_OPTION (1).
            if (selectedValue instanceof Integer)
                return ((Integer) selectedValue).intValue();
            return CLOSED_OPTION;
        }
        // With options the index is returned: for options {"Save", "Discard"} a click on Discard
        // gives 1.
        for (int counter = 0; counter < options.length; counter++)
        {
            if (options[counter].equals(selectedValue))
                return counter;
        }
        return CLOSED_OPTION;
    }
}
