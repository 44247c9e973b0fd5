/*
 * Modal dialog that lets the user change the application password by entering the old password, a
 * new one and a repeat of the new one. createInputPane builds the three labelled fields.
 * processOKAction first checks the old password against the one the application returns for the
 * current SERVICE state, then checks the two new entries. Only if both checks pass does it store
 * the new password, confirm, and close. On any failure an error box is shown, all three fields are
 * cleared, focus returns to the old-password field, and the dialog stays open for another try.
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
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PGChangePasswordDialog extends BaseDialog
{
  //...Included components...
  private Pilz_PasswordField _oldPassword;
  private Pilz_PasswordField _newPassword;
  private Pilz_PasswordField _verifyPassword;
  private Pilz_Label _opLabel;
  private Pilz_Label _npLabel;
  private Pilz_Label _vpLabel;

  /**
   * Hold the result of the latest old- and new-password checks; each verify method sets its flag
   * on both branches before returning it.
   */
  private boolean _oldPasswordOK ;
  private boolean _newPasswordOK ;
  /**
   * Re-fetched from the IApp singleton before each read or write of the password rather than
   * cached at construction.
   */
  private IApp theApp;
  //..Constants
  public static final int FIELD_LENGTH = 15;


  /**
   * The title key is resolved through the resource manager, and the dialog is parented to the main
   * frame. The help tag is looked up without removing illegal characters. Both check flags start
   * false.
   */
  public PGChangePasswordDialog(final String aDialogTitleKey)
  {
    // Inititalize the parent class.
    super( (PGMainFrame)PGMainFrame.instance(),
            PilzResourceManager.instance().getResourceString(aDialogTitleKey),
            (short) 0, true, PilzResourceManager.instance().getResourceString( "HELPTAG_DIA_CHANGEPASSWORD", false  ),
            ResUtils.getHelpLocation()
          );

    setResizable(false);
    _oldPasswordOK = false;
    _newPasswordOK = false;


  }

  /*******************************************************************************
   * Create the contents of the dialog.
   * @return Component - the input panel.
   *******************************************************************************
   */
  public java.awt.Component createInputPane()
  {
    JPanel panel = new JPanel();
    GridBagConstraints constraints = new GridBagConstraints();


    panel.setLayout(new GridBagLayout());
    _opLabel  = new Pilz_Label(getResStr("CHD_PASSWORD_MESSAGE"),"","");
    _opLabel.setDisplayedMnemonic(getResChar("CHD_PASSWORD_MESSAGE_MNEMONIC"));
    _oldPassword = new Pilz_PasswordField(FIELD_LENGTH,"","");

    _opLabel.setLabelFor(_oldPassword);

    _npLabel  = new Pilz_Label(getResStr("CHD_NEW_PASSWORD_MESSAGE"));
    _npLabel.setDisplayedMnemonic(getResChar("CHD_NEW_PASSWORD_MESSAGE_MNEMONIC"));
    _newPassword = new Pilz_PasswordField(FIELD_LENGTH,"","");

    _npLabel.setLabelFor(_newPassword);

    _vpLabel = new Pilz_Label(getResStr("CHD_VERIFY_PASSWORD_MESSAGE"));
    _vpLabel.setDisplayedMnemonic(getResChar("CHD_VERIFY_PASSWORD_MESSAGE_MNEMONIC"));
    _verifyPassword = new Pilz_PasswordField(FIELD_LENGTH,"","");

    _vpLabel.setLabelFor(_verifyPassword);


    // Set up layout constraints
    constraints.fill = GridBagConstraints.BOTH;

    // One constraints object is reused for all six cells, so fill and weightx carry over and only
    // position and insets change: labels in column 0, fields in column 1, rows 0 to 2.
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 0.1D;
    // Insets give 6 pixels above and below inner edges but 0 at the panel's top and bottom rows,
    // and 3 pixels between label and field.
    constraints.insets = new Insets(0, 0, 6, 3);
    panel.add(_opLabel, constraints);
    constraints.gridx = 1;
    constraints.gridy = 0;
    constraints.insets = new Insets(6, 3, 6, 0);
    panel.add(_oldPassword, constraints);
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.insets = new Insets(6, 0, 6, 3);
    panel.add(_npLabel, constraints);
    constraints.gridx = 1;
    constraints.gridy = 1;
    constraints.insets = new Insets(6, 3, 6, 0);
    panel.add(_newPassword, constraints);
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.insets = new Insets(6, 0, 0, 3);
    panel.add(_vpLabel, constraints);
    constraints.gridx = 1;
    constraints.gridy = 2;
    constraints.insets = new Insets(6, 3, 0, 0);
    panel.add(_verifyPassword, constraints);
    return panel;
  }


  /*******************************************************************************
   * Event handling for the Cancel button. Implicitly closes the dialog.
   *******************************************************************************
   */
  public void processCancelAction()
  {
    // The base handling runs first, then the window is hidden and its resources released so the
    // dialog is not reused.
    super.processCancelAction();
    hide();
    dispose();
  }


  /*******************************************************************************
   * Process the OK event
   *******************************************************************************
   */
  public void processOKAction()
  {
    /* First check if the entered old password is correct. If yes then verify if
       the two new password fields match.
    */
    if( verifyOldPassword() && verifyNewPassword() )
    {
            // Note: State either returns TRUE or FALSE
            boolean serviceStateBool = PilzStateManager.getSoleInstance().getState("SERVICE").getState();

            theApp=IApp.singleton.getInstance();

            // The verify field is used because verifyNewPassword has just confirmed it equals the
            // new field exactly.
            String pwString = new String(_verifyPassword.getPassword());

            theApp.SetPassword( pwString,serviceStateBool );


      // Show a message for saving the password and then kill the form.
      Pilz_JOptionPane.showMessageDialog(this, getResStr("PG_CHD_PASSWORD_UPDATE"), Application.instance().getDialogTitle(),
                                              JOptionPane.INFORMATION_MESSAGE );
      // Only reached after a successful save; failed checks return without closing.
      super.processOKAction();
      dispose();
    }

  }


  /**
   * Compares the raw old-field text with theApp.GetPassword for the current SERVICE state using
   * String.equals, so case and surrounding spaces matter.
   */
  private boolean verifyOldPassword()
  {

    // Note: State either returns TRUE or FALSE
    boolean serviceStateBool = PilzStateManager.getSoleInstance().getState("SERVICE").getState();

    String optr = new String(_oldPassword.getPassword());
    theApp=IApp.singleton.getInstance();


    if(optr.equals(theApp.GetPassword(serviceStateBool)))
    {
      _oldPasswordOK = true;
    }
    else
    {/* If it does not match, display a message and clear all password
        fields.
     */
      Pilz_JOptionPane.showMessageDialog(this, getResStr("PG_CHD_PASSWORD_ERROR"), Application.instance().getDialogTitle(),
                        JOptionPane.ERROR_MESSAGE);
      // All three fields are cleared, not just the old one, so the user re-enters everything; the
      // caret and focus go back to the first field.
      _oldPassword.setText("");
      _newPassword.setText("");
      _verifyPassword.setText("");
      _oldPassword.setCaretPosition(0);
      _oldPassword.requestFocusInWindow();
      _oldPasswordOK = false;
    }
    return _oldPasswordOK;
  }

  /*******************************************************************************
   * Check if the new password was entered correctly.
   * @return boolean  True if the verified password is same as the new password,else False.
   *******************************************************************************
   */
  private boolean verifyNewPassword()
  {
    String npassword = new String(_newPassword.getPassword());
    String vpassword = new String(_verifyPassword.getPassword());
    try
    {
      // Rejects a new password whose getPasswordText, once trimmed, has fewer than 2 characters;
      // if that text is the typed value, " a " (trimmed length 1) fails while "ab" passes. Checks
      // run in order and the first failure wins.
      if(_newPassword.getPasswordText().trim().length()<2)
      {
        // The new password must have at least two non-blank characters.
        throw new IllegalPasswordException(getResStr("PG_CHD_PASSWORD_BLANK_ERROR"));
      }
      else if(_verifyPassword.getPasswordText().trim().equals(""))
      {
        // The verify password must not be blank.
        throw new IllegalPasswordException(getResStr("PG_CHD_VERIFY_PASSWORD_BLANK_ERROR"));
      }
      else if (!npassword.equals(vpassword))
      {
        // Compares the untrimmed values, so "ab " and "ab" count as different even though both
        // passed the trimmed checks above.
        throw new IllegalPasswordException(getResStr("PG_CHD_VERIFY_PASSWORD_DIFFERENT"));
      }
      _newPasswordOK = true;
    }
    catch(IllegalPasswordException ile)
    {
      // Display a Dialog informing the problem. And reset the password fields,and set focuson old PW field
      Pilz_JOptionPane.showMessageDialog(this, ile.getMessage(), Application.instance().getDialogTitle(),
                        JOptionPane.ERROR_MESSAGE);
      // Clears all three fields as in verifyOldPassword, so a correct old password must be typed
      // again too.
      _newPassword.setText("");
      _verifyPassword.setText("");
      _oldPassword.setText("");
      _oldPassword.requestFocusInWindow();
      _oldPassword.setCaretPosition(0);
        _newPasswordOK = false;
    }
    return _newPasswordOK;
  }

  public void processHelpAction()
  {
    launchHelp();
  }
  /**
   * Carries the localized message from the failing check in verifyNewPassword to its catch block,
   * which shows it.
   */
  private class IllegalPasswordException extends Exception
  {
    public IllegalPasswordException( final String message )
    {
      super(message);
    }
  }


  /**
   * Returned as an int so it can be passed straight to setDisplayedMnemonic.
   */
  private static int getResChar( final String key )
  {
    return PilzResourceManager.instance().getResourceChar( key );
  }

  private static String getResStr( final String key, final boolean removeIllegalChar )
  {
    return PilzResourceManager.instance().getResourceString( key, removeIllegalChar );
  }

  private static String getResStr( final String key )
  {
    return PilzResourceManager.instance().getResourceString( key );
  }
}
