/*
 * Shows a modal dialog in which the user picks one of ten fixed text values and sends it to the
 * connected PSS through the connection manager singleton. createInputPane builds the combo box
 * that processOKAction later reads, so the pane must exist before OK is handled. A failed send
 * leaves the dialog open with an error message, while a successful send or Cancel hides and
 * disposes it.
 */
package com.dravera.ie.iec.gui.online.dialogs;

import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.online.ConnectionException;
import com.dravera.ie.iec.gui.online.IConnectionManager;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JComboBox;

import java.awt.Component;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JPanel;

import layout.TableLayout;

public class PssIdStringDialog extends BaseDialog
{
    private Pilz_JComboBox _comboBox;

    public PssIdStringDialog(Frame owner) {
        super(owner, "PSS Identification", (short) 0, 
              true, ResUtils.getNonResStr("HELPTAG_DIA_PSS_ID_DLG"), 
              ResUtils.getHelpLocation());
        setResizable(false);
    }

    public Component createInputPane(){

        Vector stringValues = new Vector();
        stringValues.add("-T0-");
        stringValues.add("-T1-");
        stringValues.add("-T2-");
        stringValues.add("-T3-");
        stringValues.add("-T4-");
        stringValues.add("-T5-");
        stringValues.add("-T6-");
        stringValues.add("-T7-");
        stringValues.add("-T8-");
        stringValues.add("-T9-");

        JPanel panel = new JPanel();
        _comboBox = new Pilz_JComboBox("", "", stringValues);
        Pilz_Label label = new Pilz_Label("Text to send to the connected PSS:");
        label.setLabelFor(_comboBox);
        label.setDisplayedMnemonic('t');

        // TableLayout sizes: columns are preferred width, a 6-pixel gap, then preferred width; the
        // single row fills the available height.
        double[][] size = {{-2, 6, -2}, {-1}};

        panel.setLayout(new TableLayout(size));
        panel.add(label, "0, 0");
        panel.add(_comboBox, "2, 0");

        return panel;
    }

    public void processOKAction() {
        // The combo box is filled with one of the ten values, so the first entry is the selection
        // unless the user changes it.
        String id = _comboBox.getSelectedItem().toString();

        try
        {
            // The chosen text goes straight to the connection manager singleton; the dialog itself
            // holds no connection.
            IConnectionManager.SingleTon.instance().setPssDisplay(id);
        }
        catch (ConnectionException e)
        {
            // A connection failure is reported to the user and the dialog stays open.
            e.printStackTrace();
            DlgUtil.showErrorMsg(this, e.getMessage());
            return;
        }

        // Reached only when setPssDisplay returned without a ConnectionException.
        hide();
        dispose();
    }

    public void processCancelAction() {

        hide();
        dispose();
    }

    public void processHelpAction() {
        launchHelp();
    }
}
