/*
 * Builds and runs the SWT dialog that edits a SEC status block. The first tab holds a settings
 * group with a read-only combo of SEC modules, local and remote address fields limited to 1–255,
 * and a timeout field limited to 10–1000, followed by the module ID and user text composites from
 * the base class. updateSubPanels copies the controller's current values into those widgets, and
 * getDataFromSubPanels has the controller check the three text entries before writing them back.
 * The controller is cast to SECStatusBlock in every method, and the widget fields exist only after
 * createTab1SubPanels has run.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.sec;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.controllers.StatusMessageUpdate;
import com.dravera.ie.mpnoz.gui.util.NumericRangeVerifier;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.SECStatusBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SECStatusBlockDialog extends AbstractTabbedBlockDialog
{

  /**
   * Looked up once when the class loads, so every instance shares the same title string.
   */
  private static final String DIALOG_TITLE =
    MPNOZResourceManager.instance().getResourceString( "GRP_SEC_STATUS_BLOCK_DIALOG_TITLE" );
  public static final String HELP_TAG = "DIA_SEC_STATUS_BLOCK";

  /**
   * Three characters hold the largest address, 255, and four hold the largest timeout, 1000, so
   * the limits match the ranges set further down.
   */
  private static final short ADDRESS_RANGE_TXT_ENTRY_LENGTH = 3;
  private static final short TIMEOUT_RANGE_TXT_ENTRY_LENGTH = 4;

  /**
   * These stay null until createSECBlockSettingsComposite runs; updateSubPanels and
   * updateControllerValues dereference them without checks.
   */
  private Text _localAddressTxt;
  private Text _remoteAddressTxt;
  private Text _timeoutTxt;
  private Combo _selectSECCombo;

  /**
   * @param parentWindow              the parent shell
   * @param secStatusBlockController  the controller of the SEC status block
   */
  public SECStatusBlockDialog(
    Shell parentWindow,
    AbstractBlockController secStatusBlockController )
  {
    super(
      parentWindow,
      SWT.NONE,
      DIALOG_TITLE,
      true,
      HELP_TAG,
      null,
      secStatusBlockController );
  }

  /**
   *  This dialog does not use a general tab.
   */
  @Override
  protected boolean hasGeneralTab()
  {
    return false;
  }
  
  /**
   * Get the name of the tab
   * @return  the name of the tab.
   */
  @Override
  protected String getMainTabTitle()
  {
    // With no general tab, the main tab reuses the base class's general tab title constant.
    return GENERAL_TAB_TITLE;
  }

  /**
   *  Get the title type of the dialog.
   *
   *  @return  The title type of the dialog.
   */
  @Override
  protected String getTitleType()
  {
    return getResMgr().getResourceString( "GRP_SEC_STATUS_BLOCK_DIALOG_TYPE" );
  }

  /**
   *  Get the title description
   *
   *  @return  The description of the Dialog.
   */
  @Override
  protected String getTitleDescription()
  {
    return getResMgr().getResourceString(
      "GRP_SEC_STATUS_BLOCK_DIALOG_TITLE_DESCRIPTION" );
  }

  /**
   * @see
   * com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog#createTab1SubPanels(org.eclipse.swt.widgets.Composite)
   */
  @Override
  public void createTab1SubPanels( Composite parent )
  {
    // Add the individual composites
    createSECBlockSettingsComposite( parent );

    // add the default composites
    createModuleIDComposite( parent );
    createUserTextComposite( parent );
    createLongUserTextComposite( parent );
  }

  private void createSECBlockSettingsComposite( Composite parent )
  {
    Group configDataGroup = new Group( parent, SWT.NONE );
    // The four columns give this layout: the SEC label and its combo spanning three columns, then
    // a full-width separator, then local label, local text, remote label and remote text, then
    // timeout label and timeout text.
    configDataGroup.setLayout( new GridLayout( 4, false ) );
    configDataGroup.setLayoutData(
      new GridData( GridData.FILL_HORIZONTAL ) );
    configDataGroup.setText(
      getResMgr().getResourceString(
        "GRP_SEC_STATUS_BLOCK_DIALOG_SETTINGS_GROUP" ) );

    // Add the selected SEC selection group
    Label seclbl = new Label( configDataGroup, SWT.NONE );
    seclbl.setText(
      PNOZGUIUtil.formatSWTMnemonic(
        getResMgr().getResourceString(
          "GRP_SEC_STATUS_BLOCK_DIALOG_SELECT_SEC_LBL" ),
        getResMgr().getResourceChar(
          "GRP_SEC_STATUS_BLOCK_DIALOG_SELECT_SEC_LBL_MNEMONIC" ) ) );
    GridData gridData = new GridData( GridData.HORIZONTAL_ALIGN_BEGINNING );
    gridData.widthHint = 80;
    // The combo takes the three columns left after its label, which fills the first row.
    gridData.horizontalSpan = 3;
    
    // get the list of Secs that the status block can be attached to.
    List secStatusModules =
      ((SECStatusBlock) getController() ).getSECModulesWithoutStatusBlock();
    
    // The raw List is turned into a String array for setItems, so every element must be a String
    // or toArray throws ArrayStoreException.
    String[] sarSecStatusModules =
      (String[]) secStatusModules.toArray(
        new String[ secStatusModules.size()] );
    // READ_ONLY limits the user to the listed modules, and nothing is selected until
    // updateSubPanels calls select.
    _selectSECCombo = new Combo( configDataGroup, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER );
    _selectSECCombo.setItems( sarSecStatusModules );
    _selectSECCombo.setLayoutData( gridData );
    
    GridData separatorGrid = new GridData(GridData.FILL_HORIZONTAL);
    separatorGrid.horizontalSpan = 4;
    new Label(
      configDataGroup,
      SWT.SEPARATOR | SWT.HORIZONTAL ).setLayoutData( separatorGrid );
    
    // A single verifier instance is added to both address fields, so both check against the same
    // 1.0–255.0 bounds.
    NumericRangeVerifier editListener =
      new NumericRangeVerifier(
        "",
        false, 0,
        1.0,
        255.0 );
    // These two values fill argument 0 and argument 1 of the label patterns for both the local and
    // the remote address, so each label can show the 1–255 range.
    Object[] strArgs =
      { new Short( (short) 1 ),
        new Short( (short) 255 )};
    String addressRangeMsg =
      new MessageFormat(
        getResMgr().getResourceString(
          "GRP_SEC_STATUS_BLOCK_DIALOG_LOCAL_ADDRESS_LBL" ) ).format(
            strArgs ).toString();
    Label addressLbl = new Label( configDataGroup, SWT.NONE );
    addressLbl.setText(
      PNOZGUIUtil.formatSWTMnemonic(
        addressRangeMsg,
        getResMgr().getResourceChar(
          "GRP_SEC_STATUS_BLOCK_DIALOG_LOCAL_ADDRESS_LBL_MNEMONIC" ) ) );
   
    // add the local address
    _localAddressTxt = new Text( configDataGroup, SWT.SINGLE | SWT.BORDER );
    _localAddressTxt.setData( "name", "SEC_STATUS_LOCAL" );
    // The width hint is 40 pixels, and -1 equals SWT.DEFAULT, which leaves the height to the
    // control.
    _localAddressTxt.setLayoutData( new GridData( 40, -1 ) );
    _localAddressTxt.setTextLimit( ADDRESS_RANGE_TXT_ENTRY_LENGTH );
    _localAddressTxt.addVerifyListener( editListener );
    _localAddressTxt.addFocusListener( editListener );
    
    // add the remote address
    addressRangeMsg =
      new MessageFormat(   
        getResMgr().getResourceString(
          "GRP_SEC_STATUS_BLOCK_DIALOG_REMOTE_ADDRESS_LBL" ) ).format(
            strArgs ).toString();
    addressLbl = new Label( configDataGroup, SWT.NONE );
    addressLbl.setText(
      PNOZGUIUtil.formatSWTMnemonic(
         addressRangeMsg,
         getResMgr().getResourceChar(
          "GRP_SEC_STATUS_BLOCK_DIALOG_REMOTE_ADDRESS_LBL_MNEMONIC" ) ) );
    
    _remoteAddressTxt = new Text( configDataGroup, SWT.SINGLE | SWT.BORDER );
    _remoteAddressTxt.setData( "name", "SEC_STATUS_REMOTE" );
    _remoteAddressTxt.setLayoutData( new GridData( 40, -1 ) );
    _remoteAddressTxt.setTextLimit( ADDRESS_RANGE_TXT_ENTRY_LENGTH );
    _remoteAddressTxt.addVerifyListener( editListener );
    _remoteAddressTxt.addFocusListener( editListener );
    
    //Add the timeout value
    Object[] timeoutRange =
        { new Short( (short) 10 ),
          new Short( (short) 1000 ) };
    String timeoutRangeMsg =
      new MessageFormat( getResMgr().getResourceString(
        "GRP_SEC_STATUS_BLOCK_DIALOG_TIMEOUT_LBL" ) ).format( timeoutRange ).toString();
    Label timeoutLbl = new Label( configDataGroup, SWT.NONE );
    timeoutLbl.setText(
      PNOZGUIUtil.formatSWTMnemonic(
         timeoutRangeMsg,
         getResMgr().getResourceChar(
          "GRP_SEC_STATUS_BLOCK_DIALOG_TIMEOUT_LBL_MNEMONIC" ) ) );

    // The timeout gets its own verifier because its bounds, 10.0–1000.0, differ from those of the
    // address fields.
    NumericRangeVerifier timeoutEditListner =
      new NumericRangeVerifier( "",
        false, 0,
        10.0,
        1000.0 );

    _timeoutTxt = new Text( configDataGroup, SWT.SINGLE | SWT.BORDER );
    _timeoutTxt.setLayoutData( new GridData( 40, -1 ) );
    _timeoutTxt.setData( "name", "SEC_STATUS_TIMEOUT" );
    _timeoutTxt.setTextLimit( TIMEOUT_RANGE_TXT_ENTRY_LENGTH );
    _timeoutTxt.addVerifyListener( timeoutEditListner );
    _timeoutTxt.addFocusListener( timeoutEditListner );
    
    // set the initial focus
    _localAddressTxt.setFocus();
  }

  /**
   * @see
   * com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog#updateSubPanels()
   */
  @Override
  public void updateSubPanels()
  {
    SECStatusBlock secStatusBlockController = 
      (SECStatusBlock) getController();
    
    // set the list of Secs that the status block can be attached to.
    List secStatusModules = secStatusBlockController.getSECModulesWithoutStatusBlock();
    String[] sarSecStatusModules =
      (String[]) secStatusModules.toArray( new String[secStatusModules.size()] );
    // The item list is fetched again on each update because the set of modules without a status
    // block may have changed since the panel was built.
    _selectSECCombo.setItems( sarSecStatusModules );
    // Combo.select ignores an out-of-range index, so an index of -1 or one past the end leaves the
    // combo with nothing selected.
    _selectSECCombo.select( secStatusBlockController.getCurrentSECSelection() );

    // update the address information
    _localAddressTxt.setText(  secStatusBlockController.getLocalAddressStr() );
    _remoteAddressTxt.setText(  secStatusBlockController.getRemoteAddressStr() );
    
    // update the timeout
    _timeoutTxt.setText(  secStatusBlockController.getTimeoutStr() );

    // set the initial focus
    _localAddressTxt.setFocus();
  }

  /**
   * @see
   * com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog#getDataFromSubPanels()
   */
  @Override
  public boolean getDataFromSubPanels()
  {
    SECStatusBlock secStatusBlockController = 
      (SECStatusBlock) getController();

    // The controller returns null when the three strings are acceptable, and otherwise returns an
    // error text that is shown as is.
    String errCodeText = secStatusBlockController.isAllowedSECSetting(
           _localAddressTxt.getText(),
           _remoteAddressTxt.getText(),
           _timeoutTxt.getText() );
   
    // reject settings that are not allowed
    if( errCodeText != null )
    {
      // go to tab 0
      openTab( 0 );
      
      StatusMessageUpdate errMsg = 
        new StatusMessageUpdate( errCodeText, StatusMessageUpdate.ERROR );
      AppController.getInstance().openMsgDialog( errMsg );
     
      // Returning false at this point means updateControllerValues never runs, so the controller
      // keeps all of its previous values.
      return false;
    }
    
    // keep the values in the interface
    updateControllerValues();
    return true;
  }
 
  private void updateControllerValues()
  {
    SECStatusBlock secStatusBlockController = 
      (SECStatusBlock) getController();
    
    // update the selected sec module
    secStatusBlockController.setSECEquipmentID( _selectSECCombo.getText() );
    
    // update the local address
    String addressStr = _localAddressTxt.getText().trim();
    // An empty field is skipped and leaves the controller's value unchanged, while a non-numeric
    // entry would make parseShort throw NumberFormatException; for example, " 12 " is trimmed and
    // stored as 12.
    if( addressStr.length() > 0 )
    {
      secStatusBlockController.setLocalAddress(
        Short.parseShort( addressStr ) );
    }
   
    // update the remote address 
    addressStr = _remoteAddressTxt.getText().trim();
    if( addressStr.length() > 0 )
    {
      secStatusBlockController.setRemoteAddress(
        Short.parseShort( addressStr ) );
    }
   
    // update the timeout
    addressStr = _timeoutTxt.getText().trim();
    if( addressStr.length() > 0 )
    {
      secStatusBlockController.setTimeout(
        Short.parseShort( addressStr ) ); 
    }
  }

  /**
   * @see
   * com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog#usesSecondTab()
   */
  @Override
  public boolean usesSecondTab()
  {
    // no 2nd tab 
    return false;
  }
}
