/*
 * Shows whether the connected PSS is running and lets the OK button start or stop it, in one of
 * two modes fixed at construction from AppOperationMode.FSmode. In FS mode the status comes from
 * isFSRun and starting needs a validated password; otherwise it comes from isSTRun and no password
 * is used. A one-second Swing timer polls the status and calls updateFields, which sets button
 * texts, the status label and the password field. processOKAction pauses that timer while the
 * start or stop request and its two-second wait run. _pssRun holds the last status read and
 * decides whether OK starts or stops.
 */
package com.dravera.ie.iec.gui.online.dialogs;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.swing.util.WaitCursor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import layout.TableLayout;

public class StartStopPSSDialog extends ConnectionPasswordDialog implements ActionListener
{

  private JLabel _iconlabel;
  private JLabel _textlabel;
  /**
   * Last status read; true means running, so OK acts as STOP, and false means OK acts as START.
   */
  private boolean _pssRun = false;
  /**
   * Polling timer, created in the constructor and stopped by processOKAction (restarted at its
   * end) and by processCancelAction.
   */
  Timer _timer = null;
  /**
   * Read once in the constructor; every status query, label choice and password-field toggle in
   * this class branches on it, except createBottomPanel.
   */
  boolean fsMode ;

  public StartStopPSSDialog() {
    super( 3 );

    Application.instance().getAppOperationMode();
    fsMode = AppOperationMode.FSmode.getState();

    setTitle( ResUtils.getResString( "START_STOP_TITLE" ) );
    // 1) Get the status of the connected PSS
    if( fsMode )
    {
      // Reads the initial status so the button texts and label match the device before the first
      // timer tick.
      _pssRun = Application.instance().getPss().GetStatus().isFSRun();
    }
    else
    {
      _pssRun = Application.instance().getPss().GetStatus().isSTRun();
    }
    updateFields( _pssRun );

    if( fsMode )
    {
      setHelpTag( ResUtils.getNonResStr( "HELPTAG_DIA_STARTSTOPPSS_FS" ) );
    }
    else
    {
      setHelpTag( ResUtils.getNonResStr( "HELPTAG_DIA_STARTSTOPPSS_ST" ) );
    }

    // Timer gets called every second.
    _timer = new Timer( 1000, this );
    _timer.start();
  }

  // If the PSS is Started then OK=STOP else OK = START
  private void updateFields( boolean startStop )
  {
    // The cancel button is always relabelled Close, because it only closes the dialog and sends
    // nothing to the PSS.
    btnCancel.setText( ResUtils.getResString( "CLOSE" ) );
    if( startStop )
    { // 2)If the PSS is in start state disable the password field
      // The password field matters only in FS mode, so in the other mode its state is never
      // touched.
      if( fsMode )
      {
        _passwordField.setEnabled( false );
        _passwordField.setEditable( false );
      }
      btnOK.setText( ResUtils.getResString( "STOP" ) );
      updateLabel( true );
    }
    else
    {
      if( fsMode )
      {
        _passwordField.setEnabled( true );
        _passwordField.setEditable( true );
      }

      btnOK.setText( ResUtils.getResString( "START" ) );
      updateLabel( false );
    }
  }

  protected JPanel createMessagePane()
  {
    JPanel panel = new JPanel();
    _iconlabel = new JLabel();
    _textlabel = new JLabel();

    // this method sets the status text and picture accordingly
    updateLabel( _pssRun );

    GridBagConstraints gc = new GridBagConstraints();

    panel.setLayout( new GridBagLayout() );

    gc.gridx = 0;
    gc.gridy = 0;
    gc.anchor = GridBagConstraints.WEST;
    gc.insets = new Insets( 0, 0, 0, 3 );
    panel.add( _iconlabel, gc );

    gc.gridx = 1;
    gc.weightx = 1.0;
    gc.fill = GridBagConstraints.BOTH;
    gc.insets = new Insets( 0, 3, 0, 0 );
    panel.add( _textlabel, gc );

    return panel;
  }

  // This method sets the text and the pictures related to them.
  public void updateLabel( boolean startStop )
  {
    // Stays a single space only if no branch runs; each fsMode and startStop combination assigns
    // its own text and icon.
    String text = " "; //$NON-NLS-1$
    ImageIcon image = null;

    if( fsMode )
    {
      if( startStop )
      {
        text = ResUtils.getResString( "FS_PSS_IS_IN_RUN" );
        // Images are looked up through the system class loader, so they must be on the application
        // class path.
        image = new ImageIcon( ClassLoader.getSystemResource( "images/FS_status.gif" ) );
      }
      else
      {
        text = ResUtils.getResString( "FS_PSS_IS_IN_STOP" );
        image = new ImageIcon( ClassLoader.getSystemResource( "images/graybox.gif" ) );
      }

    }
    else
    {

      if( startStop )
      {
        text = ResUtils.getResString( "ST_PSS_IS_IN_RUN" );
        image = new ImageIcon( ClassLoader.getSystemResource( "images/ST_status.gif" ) );
      }
      else
      {
        text = ResUtils.getResString( "ST_PSS_IS_IN_STOP" );
        image = new ImageIcon( ClassLoader.getSystemResource( "images/graybox.gif" ) );
      }
    }
    _textlabel.setText( text );
    _iconlabel.setIcon( image );
  }

  public void processOKAction()
  {
    // Stopping the timer keeps queued ticks from rewriting the button texts and password field
    // while the request runs; restart at the end begins a fresh one-second delay.
    _timer.stop();
    btnOK.setEnabled( false );

    if( fsMode )
    {
      _passwordField.setEnabled( false );
      _passwordField.setEditable( false );
    }

    // Uses the status cached by the last poll: not running means start, running means stop.
    if( !_pssRun )
    {
      if( fsMode )
      {
        startFSSection();
      }
      else
      {
        startSTSection();
      }
    }
    else
    {
      if( fsMode )
      {
        stopFSSection();
      }
      else
      {
        stopSTSection();
      }
    }

    btnOK.setEnabled( true );
    _timer.restart();
  }

  public void startSTSection()
  {
    WaitCursor.get().startTimer( this );

    // The first argument is true on every ST-mode start or stop call and false on every FS-mode
    // one; ST mode passes no password.
    Application.instance().getPss().StartPSS( true, "" ); //Pass "" as a default value.

    try
    {
      // Blocks the calling thread for 2000 ms so the device can change state before the status is
      // read back.
      Thread.currentThread().sleep( 2000 );
    }
    catch( InterruptedException e )
    {
      e.printStackTrace();
    }
    _pssRun = Application.instance().getPss().GetStatus().isSTRun();

    // The button text changes only when the start took effect; the label is refreshed either way.
    if( _pssRun )
    {
      btnOK.setText( ResUtils.getResString( "STOP" ) );
    }
    updateLabel( _pssRun );

    WaitCursor.get().stopTimer( this );
  }

  public void stopSTSection()
  {
    WaitCursor.get().startTimer( this );

    Application.instance().getPss().StopPSS( true );

    try
    {
      Thread.currentThread().sleep( 2000 );
    }
    catch( InterruptedException e )
    {
      e.printStackTrace();
    }
    _pssRun = Application.instance().getPss().GetStatus().isSTRun();

    if( !_pssRun )
    {
      btnOK.setText( ResUtils.getResString( "START" ) );
    }
    updateLabel( _pssRun );
    WaitCursor.get().stopTimer( this );
  }

  private void stopFSSection()
  {
    WaitCursor.get().startTimer( this );
    Application.instance().getPss().StopPSS( false );

    try
    {
      Thread.currentThread().sleep( 2000 );
    }
    catch( InterruptedException e )
    {
      e.printStackTrace();
    }
    _pssRun = Application.instance().getPss().GetStatus().isFSRun();

    if( !_pssRun )
    {
      btnOK.setText( ResUtils.getResString( "START" ) );
      _passwordField.setEnabled( true );
      _passwordField.setEditable( true );
    }
    else
    {
      // The stop did not take effect, so the PSS still runs and the password field stays disabled.
      _passwordField.setEnabled( false );
    }
    updateLabel( _pssRun );

    WaitCursor.get().stopTimer( this );
  }

  private void startFSSection()
  {
    WaitCursor.get().startTimer( this );
    // Try to validate the password.
    getFacade().setCancelled( false );
    // If the password is valid, start the PSS with it.
    if( getFacade().validatePassword( _passwordField.getPasswordText() ) )
    {
      // The start uses getPassword() rather than the text just validated from the field.
      Application.instance().getPss().StartPSS( false, getPassword() );
      try
      {
        Thread.currentThread().sleep( 2000 );
      }
      catch( InterruptedException e )
      {
        e.printStackTrace();
      }
      _pssRun = Application.instance().getPss().GetStatus().isFSRun();

      if( _pssRun )
      {
        btnOK.setText( ResUtils.getResString( "STOP" ) );
        _passwordField.setEnabled( false );
        _passwordField.setEditable( false );
      }
      else
      {
        _passwordField.setEnabled( true );
      }
      updateLabel( _pssRun );
    }
    else
    {
      // Rejected password: the field is cleared, enabled and focused so the user can type it
      // again; no start request is sent.
      _passwordField.setEnabled( true );
      _passwordField.setEditable( true );
      _passwordField.setText( "" );
      _passwordField.setCaretPosition( 0 );
      _passwordField.requestFocusInWindow();
    }

    WaitCursor.get().stopTimer( this );
  }

  protected JPanel createBottomPanel()
  {
    Application.instance().getAppOperationMode();
    // Reads the FSmode state directly instead of the fsMode field: FS mode keeps the parent's
    // bottom panel, and any other mode shows connection information instead.
    if( AppOperationMode.FSmode.getState() )
    {
      return super.createBottomPanel();
    }
    else
    {
      return getInformationPanel();
    }

  }

  public JPanel getInformationPanel()
  {
    JPanel panel = new JPanel();
    Pilz_Label connectionNameLabel = new Pilz_Label( ResUtils.getResString( "CONNECTION_PASS_DLG_NAME_LABEL" ) );
    Pilz_Label ipAddressLabel = new Pilz_Label( ResUtils.getResString( "CONNECTION_PASS_DLG_IPADDRESS_LABEL" ) );
    Pilz_Label connNameLabel = new Pilz_Label( getFacade().getConnectionName() );
    Pilz_Label iPAddressLabel = new Pilz_Label( getFacade().getIPAddress() );

    // Columns: preferred, 6-pixel gap, preferred. Rows: name, spacer, IP address, a 12-pixel gap,
    // then one preferred row that this method leaves empty.
    double[][] size = { { -2, 6, -2 }, { -2, -2, -2, 12, -2 } };

    panel.setLayout( new TableLayout( size ) );
    panel.add( connectionNameLabel, "0, 0" ); // Connection name
    panel.add( connNameLabel, "2, 0" ); // Connection name value
    // The spacer and IP address rows are added only for a non-empty address, so an empty address
    // shows just the connection name.
    if( iPAddressLabel.getText().length() > 0 )
    {
      panel.add( RELATED_COMPONENT_SPACER, "0, 1" );
      panel.add( RELATED_COMPONENT_SPACER, "2, 1" );

      panel.add( ipAddressLabel, "0, 2" ); // IP address
      panel.add( iPAddressLabel, "2, 2" ); // IP address value
    }

    return panel;
  }

  // This Method gets called whenever the Timer fires an update the screen.
  public void actionPerformed( ActionEvent paramActionEvent )
  {
    if( fsMode )
    {
      // Same status query as in the constructor, repeated on each one-second tick so the dialog
      // follows changes made elsewhere.
      _pssRun = Application.instance().getPss().GetStatus().isFSRun();
    }
    else
    {
      _pssRun = Application.instance().getPss().GetStatus().isSTRun();
    }

    updateFields( _pssRun );
  }

  public void processCancelAction()
  {
    _timer.stop();

    Application.instance().getAppOperationMode();
    // Disconnects when the online state is not set, then lets the parent close the dialog.
    if( !AppOperationMode.online.getState() )
    {
      Application.instance().getOnlineActivityManager().disconnect();
    }
    super.processCancelAction();
  }
}
