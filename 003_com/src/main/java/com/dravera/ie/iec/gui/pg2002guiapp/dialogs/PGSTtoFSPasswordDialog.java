/*
 * Asks for a password over the main frame and checks it against the password the application
 * returns for the current SERVICE state. The constructor builds the dialog, then focuses the
 * field, centres the dialog and shows it. A match sets the flag and closes the dialog. A mismatch
 * shows an error and lets the user try again. isPasswordOK reports the outcome.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IApp;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.framework.standard.Pilz_PasswordField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PGSTtoFSPasswordDialog extends BaseDialog
{
    private Pilz_PasswordField _password;

    /**
     * False until processOKAction sees a matching password; cancelling leaves it false.
     */
    private boolean _passwordOK;

    private IApp theApp;
    public PGSTtoFSPasswordDialog()
    {
        super((PGMainFrame) PGMainFrame.instance(),
                PilzResourceManager.instance().getResourceString("FSD_TITLE"),
                (short) 0,
                true,
                PilzResourceManager.instance().getResourceString("HELPTAG_DIA_CHANGEMODE", false),
                ResUtils.getHelpLocation());
        setResizable(false);
_passwordOK = false;
// _password is only assigned in createInputPane, so this line relies on that method having run
// during the super call. The field has no initializer, so that assignment survives once super
// returns.
_password.requestFocusInWindow();
center();
setVisible(true);
}


public Component createInputPane()
{
	JPanel passwordPanel = new JPanel();
GridBagConstraints gbcl;
GridBagConstraints gbcc;

gbcl=new GridBagConstraints();
gbcl.gridx=0;
gbcl.gridy=0;
gbcc= new GridBagConstraints();
gbcc.gridx=1;
gbcc.gridy=0;

passwordPanel.setLayout(new GridBagLayout());

Pilz_Label label= new Pilz_Label(ResUtils.getResString("FSD_PASSWORD_MESSAGE"));
label.setDisplayedMnemonic(PilzResourceManager.instance().getResourceChar("FS_PASSWORD_MNEMONIC"));
label.getFont();
// The field is 20 columns wide. Binding the label to it on the next line lets the label's mnemonic
// move focus here.
_password= new Pilz_PasswordField(20,"","");
label.setLabelFor(_password);


gbcl.fill=GridBagConstraints.BOTH;
gbcl.anchor=GridBagConstraints.WEST;
gbcl.insets=new Insets(0,0,0,3);
passwordPanel.add(label,gbcl);

gbcc.fill=GridBagConstraints.BOTH;
gbcc.anchor=GridBagConstraints.WEST;
gbcc.weightx=1.0;
gbcc.insets=new Insets(0,3,0,0);

passwordPanel.add(_password,gbcc);
return passwordPanel;
}

public boolean isPasswordOK()
{
return _passwordOK;
}

public void processOKAction()
{
String _pw= new String(_password.getPassword());
theApp = IApp.singleton.getInstance();

// The SERVICE state flag is passed to GetPassword, so the expected password can differ with that
// state.
boolean serviceState = PilzStateManager.getSoleInstance().getState("SERVICE").getState();

if(_pw.equals(theApp.GetPassword(serviceState)))
{
	_passwordOK = true;
	super.processOKAction();
	dispose();

}
else
{
	_passwordOK = false;
	Pilz_JOptionPane.showMessageDialog(this,  ' '+PilzResourceManager.instance().getResourceString("PG_OS_PASSWORD_ERROR"), Application.instance().getDialogTitle(), JOptionPane.ERROR_MESSAGE);
	// On a mismatch the field is emptied and refocused so the user can retry without reopening the
	// dialog.
	_password.setText("");
	_password.grabFocus();
	_password.setCaretPosition(0);
}

}

private void center()
{
	Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
	// Halves the free space on each axis: a 400x200 dialog on a 1920x1080 screen lands at (760,
	// 440).
	setLocation((dim.width - getSize().width) / 2, (dim.height - getSize().height) / 2);
}

public void processHelpAction()
{
launchHelp();
}

public void processCancelAction()
{
	super.processCancelAction();
	hide();
	dispose();
}
}
