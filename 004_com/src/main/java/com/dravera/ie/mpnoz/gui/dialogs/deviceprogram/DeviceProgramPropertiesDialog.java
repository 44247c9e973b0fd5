package com.dravera.ie.mpnoz.gui.dialogs.deviceprogram;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.swt.StatusHeaderComposite;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.controllers.ProgramPropertiesController;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.IStatusMessageUpdater;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * The Class DeviceProgramPropertiesDialog.
 */
public class DeviceProgramPropertiesDialog extends PNOZSWTBaseDialog implements IStatusMessageUpdater {
   /**
    * The help Tag.
    */
   public static final String HELP_TAG = "DIA_Device_Program_Properties";

   /**
    * The dialog width.
    */
   private static final int DIALOG_WIDTH = 450;

   /**
    * The resource manager.
    */
   private IPilzResourceManager _resMgr;

   /**
    * The general Composite.
    */
   private DeviceProgramGeneralComposite _generalComp;

   /**
    * The diag Composite.
    */
   private DeviceProgramDiagComposite _diagComp;

   /**
    * The properties controller instance.
    */
   private final ProgramPropertiesController _controller;

   /**
    * The StatusHeaderComposite used on this dialog.
    */
   private StatusHeaderComposite _statusHeaderComposite;

   /**
    * The main Composite.
    */
   private Composite _mainComposite;
   
   /**
    * The instance of this dialog
    */
   private static DeviceProgramPropertiesDialog _instance = null;
   
   /**
    * Id of argument.
    */
   private String _equipID = null;
   
   /**
    * Restored as the current program ID when the dialog closes with OK or Cancel.
    */
   private String _previousEquipId = null;
   
   /**
    * Starting point of this dialog.
    * 
    * @param parent
    *           the parent of this dialog.
    */
   public DeviceProgramPropertiesDialog(Shell parent, String id, String previousEquipId) {
      // setupInputPane below adds its tabs to _mainComposite, so createInputPane must already have
      // run by the time the superclass constructor returns.
      super(parent, 43104, MPNOZResourceManager.instance().getResourceString(
            "GRP_DEVICE-PROGRAM-PROPERTIES_DIALOG_TITLE"), true, HELP_TAG,
            "");

      _equipID = id;
      _previousEquipId = previousEquipId;
      // Created before the tabs because both composites take _controller in their constructors.
      _controller = new ProgramPropertiesController(id);
      
      setupInputPane();
      
      // The tabs must exist before their fields can be filled from the controller.
      _generalComp.initDataFields(getController());
      _diagComp.initDataFields(getController());

      PilzStateManager stateMgr = PilzStateManager.getSoleInstance();
      // Any one of these states makes the dialog read-only: OK is disabled, focus moves to Cancel
      // and the fields are disabled. Values are still shown.
      if (stateMgr.getState("LEVEL_3").getState()
            || stateMgr.getState("LEVEL_2").getState()
            || stateMgr.getState("READ_PROTECTED").getState()
            || stateMgr.getState("CERTIFIED").getState()
            || stateMgr.getState("SERVICE").getState()
            || stateMgr.getState("MACRO_EDITOR_DIRTY").getState()) {
         getOKButton().getControl().setEnabled(false);
         getCancelButton().getControl().setFocus();
         updateWriteReadEnablement(false);
      }

      // Opened only after fields are filled and enablement is set.
      open();
   }

   /**
    * <b>Description: </b>
    * <ul>
    * <li>This method enables or disables the control components of this dialog.</li>
    * </ul>
    * 
    * @param willUpdate
    *           true to enable the control components, false to disable them
    */
   public void updateWriteReadEnablement(boolean willUpdate) {
      _generalComp.updateWriteReadEnablement(willUpdate, false);
      _diagComp.updateWriteReadEnablement(willUpdate);
   }

   /**
    * <b>Description: </b>
    * <ul>
    * <li>This method updates the controller with the data entered in the dialog.</li>
    * </ul>
    * <p>
    */
   private void updateController() {
      getController().setAuthor(_generalComp.getCreatedByText().getText());
      getController().setName(_generalComp.getNameText().getText());
      getController().setCustomer(_generalComp.getCustomerText().getText());
      getController().setCompany(_generalComp.getCompanyText().getText());
      getController().setUserText(_generalComp.getUserText().getText());
      getController().setReviewedBy(_generalComp.getReviewedByText().getText());

      // With diagnostics off, both element IDs are forced to 0 whatever the fields hold.
      if (!_diagComp.getActivateDiagnostics()) {
         getController().setDiagnosticElemID1(0);
         getController().setDiagnosticElemID2(0);
      } else {
         // Empty text leaves the controller's existing value unchanged. Other text goes to
         // Integer.parseInt, which throws NumberFormatException for anything that is not a decimal
         // int.
         if (!_diagComp.getElementID1Text().equals(""))
            getController().setDiagnosticElemID1(Integer.parseInt(_diagComp.getElementID1Text()));
         if (!_diagComp.getElementID2Text().equals(""))
            getController().setDiagnosticElemID2(Integer.parseInt(_diagComp.getElementID2Text()));
      }
   }

   /**
    * <b>Description: </b>
    * <ul>
    * <li>This method creates the input pane for this dialog.</li>
    * <li>To implement sub class need to override the method and write the code of creating the input pane.</li>
    * </ul>
    * <p>
    * 
    * @return the object of the composite.
    */
   @Override
   public Composite createInputPane() {
      _resMgr = getResMgr();
      // The status header is added to _dialog before _mainComposite, so it sits above the tabs.
      _statusHeaderComposite = new StatusHeaderComposite(_dialog, _resMgr
            .getResourceString("GRP_DEVICE-PROGRAM-PROPERTIES_HEADER_TITLE"), _resMgr
            .getResourceString("GRP_DEVICE-PROGRAM-PROPERTIES_HEADER_MESSAGE"), null, DIALOG_WIDTH);

      // Returned so the base dialog can place it; setupInputPane later fills it with the tab
      // folder.
      _mainComposite = new Composite(_dialog, SWT.NONE);
      _mainComposite.setLayout(new GridLayout());
      _mainComposite.setLayoutData(new GridData(GridData.FILL_BOTH));

      return _mainComposite;
   }

   /**
    * This method setup the GUI.
    */
   private void setupInputPane() {
      // Assigned again here as well as in createInputPane, so either path leaves _resMgr set.
      _resMgr = getResMgr();
      TabFolder tabFolder = new TabFolder(_mainComposite, SWT.NONE);
      tabFolder.setLayoutData(new GridData(GridData.FILL_BOTH));
      createGeneralTab(tabFolder);
      createDiagnosticsTab(tabFolder);

   }

   /**
    * This method create the general composite.
    * 
    * @param tabFolder
    *           the object to the tabFolder.
    */
   public void createGeneralTab(TabFolder tabFolder) {
      _generalComp = new DeviceProgramGeneralComposite(this, tabFolder, SWT.NONE, _controller, false);
      TabItem item = new TabItem(tabFolder, SWT.NONE);

      item.setText(PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString(
            "GRP_DEVICE-PROGRAM-PROPERTIES_PROGRAM_TAB1"), MPNOZResourceManager.instance()
            .getResourceChar("GRP_DEVICE-PROGRAM-PROPERTIES_PROGRAM_TAB1_MNEMONIC")));
      item.setControl(_generalComp);
   }

   /**
    * This method creates the diagnostics composite.
    * 
    * @param tabFolder
    *           the object to the tabFolder.
    */
   private void createDiagnosticsTab(TabFolder tabFolder) {

      _diagComp = new DeviceProgramDiagComposite(this, tabFolder, SWT.NONE, _controller);
      TabItem item = new TabItem(tabFolder, SWT.NONE);
      item.setText(PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString(
            "GRP_DEVICE-PROGRAM-PROPERTIES_PROGRAM_TAB2"), MPNOZResourceManager.instance()
            .getResourceChar("GRP_DEVICE-PROGRAM-PROPERTIES_PROGRAM_TAB2_MNEMONIC")));

      item.setControl(_diagComp);
   }

   /**
    * {@inheritDoc}.
    */
   @Override
   public void updateDialogStatus(String statusMessage, int statusIconIndex) {
      // Text and icon are updated together so the header never shows a message with a stale icon.
      _statusHeaderComposite.setMessage(statusMessage);
      _statusHeaderComposite.setMessageIcon(statusIconIndex);
   }

   /**
    * The getter for controller.
    * 
    * @return the controller.
    */
   public ProgramPropertiesController getController() {
      return _controller;
   }

   /**
    * {@inheritDoc}.
    */
   @Override
   public void processCancelAction() {
      ((PageDataModel) MPNOZFrame.getWorkspaceManager().getModelManager()).setCurrentProgramID(_previousEquipId);
      // Restores the previous program ID before the base class closes the dialog.
      super.processCancelAction();
   }

   /**
    * {@inheritDoc}.
    */
   @Override
   public void processOKAction() {
      // While the controller reports an error, OK does nothing: the dialog stays open, nothing is
      // saved and the previous program ID is not restored.
      if (getController().isErrorPresent()) {
         return;
      }
      ((PageDataModel) MPNOZFrame.getWorkspaceManager().getModelManager()).setCurrentProgramID(_previousEquipId);
      // The field values reach the controller only after the previous program ID is restored, and
      // before processOK applies them.
      updateController();
      getController().processOK();
      super.processOKAction();
   }

   /**
    * Creates a new instance of this dialog and stores it.
    * 
    * @param parent
    *           parent of this dialog.
    * @param id
    *           the equip Id.
    * @return the new instance
    */
   public static DeviceProgramPropertiesDialog getInstance(Shell parent, String id, String previousEquipId) {
      // Every call builds and opens a new dialog and replaces the stored instance; an earlier
      // instance is never reused.
      _instance = new DeviceProgramPropertiesDialog(parent, id, previousEquipId);
      return _instance;
   }

   /**
    * Does nothing, so the title of this dialog is never changed.
    * 
    * @param title
    *           the title.
    */
   @Override
   public void setTitle(String title) {
   }

}
