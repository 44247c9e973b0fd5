/*
 * Asks for a password: the constructor builds, centres and shows the dialog, and the caller then
 * reads Continue and getPassword. OK copies the typed characters into _passStr and sets _continue.
 * Cancel clears _continue, and _passStr stays null if OK was never pressed.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_PasswordField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.JPanel;

public class PGStartPSSPasswordDialog extends BaseDialog
{
	private Pilz_PasswordField _password;
	private String _passStr;
	private boolean _continue;

	public PGStartPSSPasswordDialog()
	{
		super((PGMainFrame)PGMainFrame.instance(), 
			PilzResourceManager.instance().getResourceString("PG_INTER_PSS_WIN-PRO"),
			(short)0, 
			true, 
			PilzResourceManager.instance().getResourceString("HELPTAG_DIA_STARTPSS",false),
			ResUtils.getHelpLocation());
		_continue = false;
		setResizable(false);
		// center runs before show and uses the size at that moment; on a 1280-pixel-wide screen a
		// 400-pixel-wide dialog lands at x = (1280 - 400) / 2 = 440.
		center();
		show();
	}

	public java.awt.Component createInputPane()
	{
		JPanel result = new JPanel();
		GridBagConstraints gbc = new GridBagConstraints();

		result.setLayout(new GridBagLayout());

		Pilz_Label lbl_Password_Enter = new Pilz_Label(ResUtils.getResString("PG_SPSS_ENTER_PASSWORD"));
		lbl_Password_Enter.getFont();
		
		_password = new Pilz_PasswordField(20,"","");

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0,0,5,0);
		result.add(lbl_Password_Enter,gbc);

		gbc.gridy = 1;
		// The password field sits under the label in the same column, with 5 pixels above it and
		// 40 pixels of right inset.
		gbc.insets = new Insets(5,0,0,40);
		result.add(_password,gbc);

		return result;
	}

	public String getPassword()
	{
		return _passStr;
	}

	public boolean Continue()
	{
		return _continue;
	}


	public void processOKAction()
	{
		// The char array from the field is turned into a String here. _continue is set only on
		// this path, so callers can tell OK from Cancel.
		_passStr = new String(_password.getPassword());
		_continue = true;
		hide();
		dispose();
	}

	private void center()
	{
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = getSize();
		
		this.setLocation((screenSize.width - frameSize.width) / 2,
						 (screenSize.height - frameSize.height) / 2);
	}

	public void processHelpAction()
	{
		this.launchHelp();
	}

	public void processCancelAction()
	{
		_continue = false;
        super.processCancelAction();
		hide();
		dispose();
	}
}
