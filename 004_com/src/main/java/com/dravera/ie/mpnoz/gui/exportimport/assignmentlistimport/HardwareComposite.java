/*
 * Builds a titled panel holding one hardware module table, in one of two modes fixed at
 * construction by whether an import module list is passed. In import mode it shows the file's
 * modules with an add button. On a HardwarePage it also shows file details and a
 * restricted-project checkbox, and row selections post info, warning or error messages on the
 * IHardwarePage after checking base module, licence state and registry. In project mode it shows
 * the controller's configured modules, with remove, clear-all, up and down buttons that start
 * disabled. Buttons of the other mode are never created, so their getters return null.
 */
package com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleRegistry;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.ConfiguredModulesTable;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigList;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigurationDlgController;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.PNOZHWDisplayUtils;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.text.MessageFormat;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeItem;

/**
 * This class deals with everything shown on a GUI for importing a hardware configuration.
 */
public class HardwareComposite extends Composite
{
   /**
    * TreeItem data key whose value, when present, is an error string for that row;
    * handleImportFileRowSelected shows it when a PIT mode reader row is selected.
    */
   public static final String IMPORT_MODULE_ERROR_MESSAGE_KEY = "Import_Module_Error_Message";

   /** Resource manager */
   private final IPilzResourceManager _resMgr;

   /**
    * Created in addTable while populateGroup runs from the constructor.
    */
   private ConfiguredModulesTable _configModulesTable = null;

   /**
    * Cached by getController on first use; it is taken from the hardware page, not from the
    * constructor's controller argument.
    */
   private HardwareConfigurationDlgController _controller;

   /**
    * True when the constructor received a non-null module list; every mode-dependent branch below
    * tests it.
    */
   private boolean _isImportTable = false;

   private HardwareConfigList _importFileModulesList = null;
   private final IHardwarePage _hwPage;

   private Button _addButton;

   private Button _removeButton;

   private Button _upButton;

   private Button _downButton;

   private Button _clearAllButton;

   /**
    * Restricted-project checkbox; it exists only in import mode on a HardwarePage.
    */
   private Button _restrictedProjectBtn;

   /**
    * File name shown in project mode; it starts as the constructor's panelTitle.
    */
   private String _filename;

   public HardwareComposite(Composite parent, int style, String groupName,
         String panelTitle, HardwareConfigurationDlgController controller,
         HardwareConfigList fileList, IHardwarePage hardwarePge)
   {

      super(parent, style);

      _resMgr = MPNOZResourceManager.instance();
      _hwPage = hardwarePge;
      _filename = panelTitle;

      // A non-null list means import mode; only project mode calls init on the controller passed
      // in here.
      if (fileList != null)
      {
         _isImportTable = true;

         // list from import file
         _importFileModulesList = fileList;
      }
      else
         controller.init();

      populateGroup(groupName);

      // Clear-all starts disabled in addButtons and is enabled here when project mode starts with
      // more than one row: two rows enable it, one row leaves it off.
      if (_isImportTable == false
         && _configModulesTable.getModulesTable().getItemCount() > 1)
      {
         _clearAllButton.setEnabled(true);
      }
   }

   /**
    * Overwrites the name taken from panelTitle; the file detail labels have already been built by
    * the constructor.
    */
   public void setProjectFilename(String filename)
   {
      _filename = filename;
   }

   protected HardwareConfigurationDlgController getController()
   {
      // The controller is fetched from the hardware page only once and reused afterwards.
      if (_controller == null)
      {
         _controller = getHardwarePage().getProjectHWConfigDlgController();
      }
      return _controller;
   }

   public IHardwarePage getHardwarePage()
   {
      return _hwPage;
   }

   /**
    * Returns the Configured module table.
    * 
    * @return the configured modules table
    */
   public ConfiguredModulesTable getConfigModuleTable()
   {
      return _configModulesTable;
   }

   /**
    * This method initializes panel creates all of the rows.
    * 
    * @param groupName String group name which will be used to display
    */
   void populateGroup(String groupName)
   {
      // Zero margins let the group fill this composite exactly.
      FillLayout layout = new FillLayout();
      layout.marginHeight = 0;
      layout.marginWidth = 0;

      setLayout(layout);

      Group groupPanel = new Group(this, SWT.NONE);
      groupPanel.setText(groupName);
      // Three columns: the file details row spans all of them, and the table and the button column
      // sit side by side below it.
      groupPanel.setLayout(new GridLayout(3, false));

      // Second row
      if (_hwPage instanceof HardwarePage)
         addFileDetails(groupPanel);

      addContentToGroup(groupPanel);

      addButtons(groupPanel);
   }

   private void addButtons(Group groupPanel)
   {
      Composite buttonsGroup = new Composite(groupPanel, SWT.NONE);
      
      RowLayout rowLayout = new RowLayout(SWT.VERTICAL);
      rowLayout.pack = false;
      rowLayout.spacing = 6;
      buttonsGroup.setLayout(rowLayout);

      // Import mode creates only the add button; the remove, clear-all, up and down buttons stay
      // null. Project mode is the reverse.
      if (_isImportTable)
      {
         _addButton = new Button(buttonsGroup, SWT.NONE);
         _addButton.setImage(IconManager.getInstance()
            .getImageIcon("images/importDown.png"));
         _addButton.setData("name", "GWT_IMPORT_WIZARD_ADD_BTN");

         // On a HardwarePage the add button gets a tooltip only when the import is restricted; on
         // any other page it always gets the generic tooltip.
         if (_hwPage instanceof HardwarePage)
         {
            if (((AssignmentListImportWizard) _hwPage.getWizardForHardwarePage())
                  .isImmutable())
            {
               _addButton.setToolTipText(_resMgr
                     .getResourceString("RESTRICTED_IMPORT_SYNC_HW_TOOLTIP"));
            }
         }
         else
         {
            _addButton.setToolTipText(_resMgr
                  .getResourceString("Click_here_to_add_the_module_you_selected_in_the_list"));
         }
      }
      else
      {
         GridData gridData = new GridData(SWT.FILL, SWT.BOTTOM, true, false);
         gridData.horizontalIndent = 5;

         _removeButton = new Button(buttonsGroup, SWT.NONE);
         _removeButton.setImage(IconManager.getInstance().getImageIcon("images/remove.gif"));
         _removeButton.setToolTipText(_resMgr
               .getResourceString("Click_here_to_remove_from_the_list_the_current_module_selected"));

         _clearAllButton = new Button(buttonsGroup, SWT.NONE);
         _clearAllButton.setImage(IconManager.getInstance()
            .getImageIcon("images/removeAll.gif"));
         _clearAllButton.setToolTipText(_resMgr
               .getResourceString("Click_here_to_empty_the_list_of_modules"));

         _upButton = new Button(buttonsGroup, SWT.NONE);
         _upButton.setImage(IconManager.getInstance()
            .getImageIcon("images/upYellow.png"));
         _upButton.setToolTipText(_resMgr
               .getResourceString("To_move_the_selected_module_up_in_the_list"));

         _downButton = new Button(buttonsGroup, SWT.NONE);
         _downButton.setImage(IconManager.getInstance()
            .getImageIcon("images/downYellow.png"));
         _downButton.setToolTipText(_resMgr
               .getResourceString("To_move_the_selected_module_down_in_the_list"));

         // All four buttons start disabled; the constructor may enable clear-all afterwards.
         _removeButton.setEnabled(false);
         _clearAllButton.setEnabled(false);
         _upButton.setEnabled(false);
         _downButton.setEnabled(false);
      }
   }

   /**
    * This method is used to add fields with details about the file(name, date of import) on the
    * import side and fields with details about the current mpnoz file if user wants to open a file
    * from the file system
    * 
    * @param groupPanel
    */
   void addFileDetails(Group groupPanel)
   {
      GridLayout gridLayout = new GridLayout(3, false);
      gridLayout.marginHeight = 0;
      gridLayout.marginWidth = 0;
      gridLayout.marginTop = 0;
      gridLayout.marginBottom = 0;

      GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
      gridData.horizontalSpan = 3;

      Composite composite = new Composite(groupPanel, SWT.NONE);
      composite.setLayout(gridLayout);
      composite.setLayoutData(gridData);

      String message = "";
      
      if (_isImportTable)
      {
         message = _resMgr.getResourceString("ASSIGN_IMPORT_WIZARD_IMPORT_FILE_LBL");

         // Import file
         Label lable = new Label(composite, SWT.NONE);
         lable.setText(message);

         lable = new Label(composite, SWT.NONE);
         gridData = new GridData();
         gridData.horizontalSpan = 2;
         lable.setLayoutData(gridData);

         message = ((AssignmentListImportWizard) _hwPage.getWizardForHardwarePage())
               .getImportAssignFileName();
         // Only the last path element is shown, so a path ending in list.xml shows just list.xml.
         File importFile = new File(message);
         lable.setText(importFile.getName());

         // Date project was exported
         lable = new Label(composite, SWT.NONE);

         message = _resMgr.getResourceString("ASSIGN_IMPORT_WIZARD_IMPORT_DATE_LBL");

         lable.setText(message);
         lable = new Label(composite, SWT.NONE);

         message = ((AssignmentListImportWizard) _hwPage.getWizardForHardwarePage())
               .getDateProjectExported();
         lable.setText(message);

         _restrictedProjectBtn = new Button(composite, SWT.CHECK);
         
         _restrictedProjectBtn.setText(_resMgr
               .getResourceString("ASSIGNMENT_LIST_IMPORT_RESTRICTED_PROJECT"));
         // Because the box is enabled only while it is checked, any click that reaches this
         // listener is an unchecking.
         _restrictedProjectBtn.addListener(SWT.Selection, new Listener()
         {
            public void handleEvent(Event event)
            {
               immutableCheckboxTurnedOff();
            }
         });

         boolean importIsImmutable = ((AssignmentListImportWizard) _hwPage
               .getWizardForHardwarePage()).isImmutable();
         _restrictedProjectBtn.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_END));
         // Selection and enabled state both follow isImmutable, so a mutable import shows an
         // unchecked, disabled box and restriction cannot be switched on from here.
         _restrictedProjectBtn.setSelection(importIsImmutable);
         _restrictedProjectBtn.setEnabled(importIsImmutable);
      }
      else
      {
         // MPNOZFile
         message = _resMgr.getResourceString("ASSIGN_IMPORT_WIZARD_MPNOZ_FILE_LBL");

         Label lable1 = new Label(composite, SWT.NONE);
         lable1.setText(message);

         // _filename must be non-null here, since the File constructor rejects null.
         File mpnozFile = new File(_filename);
         lable1 = new Label(composite, SWT.NONE);
         lable1.setText(mpnozFile.getName());
      }

   }

   protected void immutableCheckboxTurnedOff()
   {
      // SWT.NO is passed as the dialog's second argument; any answer other than SWT.NO is treated
      // as agreement.
      int choice = AppController
            .getInstance()
            .openWarningDialog(
                  _resMgr
                        .getResourceString("GRP_PROJECT-PROPERTIES_CONFIRM_DESELECTION_OF_RESTRICTED_IMPORT"),
                  SWT.NO);
      if (choice == SWT.NO)
      {
         // Declining restores the check so the box matches the wizard, which is still restricted.
         _restrictedProjectBtn.setSelection(true);
      }
      else
      {
         AssignmentListImportWizard wizard =
               (AssignmentListImportWizard) _hwPage.getWizardForHardwarePage();
         // After this the checkbox is disabled, so the import cannot be made restricted again from
         // this panel.
         wizard.setImmutable(false);

         _restrictedProjectBtn.setEnabled(false);

         // The add button is disabled and given the generic tooltip, and the import table becomes
         // usable so that rows can be selected.
         _addButton.setEnabled(false);
         
         _addButton.setToolTipText(_resMgr
               .getResourceString("Click_here_to_add_the_module_you_selected_in_the_list"));

         _configModulesTable.getModulesTable().setEnabled(true);

         // The page is told how many modules the bottom project table has configured; cell
         // editors, header message, IO page features and invalid-row marking are then refreshed in
         // that order.
         _hwPage.hardwareModelUpdated(_hwPage.getBottomProjectHWComposite()
               .getConfigModuleTable().getInitialInput().getNumConfiguredModules());

         _hwPage.addCellEditorsToBottomTable();

         _hwPage.refreshHeaderMessage();

         wizard.getIOPage().enableFeaturesForMutableProject();

         _hwPage.disableAnyInvalidModuleRows();
      }
   }

   public Button getRestrictedProjectBtn()
   {
      return _restrictedProjectBtn;
   }

   /**
    * add content can be viewed on the left or right side of the GUI
    * 
    * @param groupPanel group panel where is added the tree item
    */
   void addContentToGroup(Group groupPanel)
   {
      // Import mode uses table type 0 with the import file list and a selection listener; project
      // mode uses type 1 with the controller's initial list and setupData.
      if (_isImportTable)
      {
         addTable(groupPanel, 0);
         _configModulesTable.setInitialInput(_importFileModulesList);

         _configModulesTable.getModulesTable()
               .addSelectionListener(new ImportFileModulesSelectionListener());
      }
      else
      {
         addTable(groupPanel, 1);
         _configModulesTable.setInitialInput(getController().getInitialHardwareList());
         _configModulesTable.setupData(getController());
      }
   }

   /**
    * Adds de table
    * 
    * @param groupPanel on which is added the table list from file
    * @param type the table type
    */
   void addTable(Group groupPanel, int type)
   {
      GridLayout baseLayout = new GridLayout();
      baseLayout.marginTop = 0;
      baseLayout.marginBottom = 0;
      baseLayout.verticalSpacing = 0;
      
      Composite tableComposite = new Composite(groupPanel, SWT.NONE);
      tableComposite.setLayout(new GridLayout());

      if (_isImportTable)
         _configModulesTable = new ConfiguredModulesTable(tableComposite, type, _hwPage);
      else
         _configModulesTable =
               new ConfiguredModulesTable(tableComposite, type, _hwPage);

      // FILL_BOTH lets the table composite take all the space left beside the button column.
      tableComposite.setLayoutData(new GridData(GridData.FILL_BOTH));

      tableComposite.redraw();
   }

   /**
    * We are treating the case when the user clicks on a hw row.
    */
   protected void handleImportFileRowSelected()
   {
      // A restricted import on a HardwarePage ignores row selections entirely: no message is set
      // and no buttons change.
      if (_hwPage instanceof HardwarePage)
      {
         AssignmentListImportWizard wizard =
               (AssignmentListImportWizard) _hwPage.getWizardForHardwarePage();
         if (wizard.isImmutable())
            return;
      }

      TreeItem[] selection = _configModulesTable.getModulesTable().getSelection();

      // Display columns 1 and 3 give the name and product code; both are read before the
      // empty-selection check below.
      String name =
            PNOZHWDisplayUtils.getSelectedValueAt(1, _configModulesTable.getModulesTable());
      String productCode =
            PNOZHWDisplayUtils.getSelectedValueAt(3, _configModulesTable.getModulesTable());
      // If there's no selections, do nothing
      if (selection == null || selection.length == 0)
         return;

      // A gray background marks a row that cannot be imported; the add button is enabled only for
      // rows that are not gray.
      boolean grayColor = ColorFactory.GRAY().equals(selection[0].getBackground());
      _hwPage.enableAddButton(!grayColor);
      if (grayColor)
      {
         // A row whose name equals the invalid-product-code text gets an info message with its
         // product code inserted through MessageFormat.
         if (ByteStreamUtils.stringsEqual(name, _resMgr
               .getResourceString("ASSIGN_IMPORT_WIZARD_HW_STEP_INVALID_PRODUCT_CODE")))
         {
            String errorMessage =
                  MessageFormat.format(_resMgr
                        .getResourceString("ASSIGN_IMPORT_WIZARD_HW_STEP_INVALID_PRODUCT_CODE_CANNOT_IMPORT"), productCode);
            _hwPage.setMessage(errorMessage, IMessageProvider.INFORMATION);
         }
         else
         {
            if (_hwPage.isBaseModuleInProject())
            {
               // modules are visible but selecting them is not allowed.
               IConfiguredHardwareTreeNode inputElement = (IConfiguredHardwareTreeNode) selection[0].getData();

               // The row's data node holds the name at index 1 and the product code at index 2,
               // unlike the display columns read above.
               String moduleName = inputElement.getHWRowData()[1];
               String moduleProductCode = inputElement.getHWRowData()[2];

               if (moduleName
                     .equals(_resMgr.getResourceString("GRP_HARDWARE-MODULE-NAMES_MBX_PIT_MODE_READER"))) 
               {
                  // A PIT mode reader row may carry a stored error; showing it returns early and
                  // skips the final enableDisableButtons call.
                  String errorMessage = (String) _configModulesTable
                        .getModulesTable().getSelection()[0].getData(IMPORT_MODULE_ERROR_MESSAGE_KEY);
                  if (errorMessage != null)
                  {
                     _hwPage.setMessage(errorMessage, IMessageProvider.ERROR);
                     return;
                  }
               }

               BaseModuleType[] baseModules = BaseModuleType.values();
               boolean doesModuleExistAsBase = false;
               String moduleBaseFullName = null;
               // Looks for a base module type whose full name equals the module name; the first
               // match ends the search.
               for (BaseModuleType baseModule : baseModules)
               {
                  String moduleBaseName = baseModule.getModuleTypeFullName();
                  if (moduleName.equals(moduleBaseName))
                  {
                     doesModuleExistAsBase = true;
                     moduleBaseFullName = moduleBaseName;
                     break;
                  }
               }

               boolean doesBaseExistInRegistry = false;
               if (doesModuleExistAsBase)
               {
                  // Any registry module whose physical hardware name contains the base full name
                  // counts, so a longer name that embeds it also matches.
                  for (HardwareModule2 moduleF : ModuleRegistry.getInstance().getListOfModules())
                  {
                     if (moduleF.getPhysicalHardwareName().contains(moduleBaseFullName))
                     {
                        doesBaseExistInRegistry = true;
                     }
                  }

               }

               // With the MULTI_LITE state on, a base module that has no match in the registry is
               // reported as unsupported by the licence.
               if (PilzStateManager.getSoleInstance().getState(
                  "MULTI_LITE").getState() && (doesModuleExistAsBase)
                  && !doesBaseExistInRegistry)
               {
                  String errorMsg =
                        _resMgr
                              .getResourceString("GRP_ASSIGN-LIST-WIZARD_ASSIGN_IMPORT_WIZARD_BASE_MODULE_NOT_SUPPORTED_BY_LITE_LICENCE");
                  _hwPage.setMessage(errorMsg, IMessageProvider.ERROR);
               }
               else
               {
                  // isSupported ends up true only when the controller reports the module as not
                  // valid for the current base module and the module is not the peripheral entry;
                  // such a row gets the base-module info message.
                  boolean  isSupported =
                           !getController().isModuleValidForCurrentBaseModule(moduleName,
                           moduleProductCode);
                  isSupported &= !moduleName.equals(_resMgr.getResourceString("PERIPHERAL_MODULE"));
                  
                  if (isSupported)
                  {
                     String errorMessage =
                           _resMgr
                                 .getResourceString("ASSIGN_IMPORT_WIZARD_HW_NOT_SUPPORTED_BY_CURRENT_BASE_MODULE");
                     _hwPage.setMessage(errorMessage, IMessageProvider.INFORMATION);
                  }
                  else if (moduleName.equals(_resMgr.getResourceString("PERIPHERAL_MODULE")))
                  {

                     // Peripheral entries get a warning that they need a parent module.
                     _hwPage.setMessage(
                           _resMgr
                                 .getResourceString("ASSIGN_IMPORT_WIZARD_HW_PERIPHERAL_NEEDS_PARENT"),
                           IMessageProvider.WARNING);
                  }
                  else
                  {
                     // The remaining gray rows are valid for the base module and not peripheral,
                     // yet cannot be imported; they are reported as a lite licence limit.
                     _hwPage
                           .setMessage(
                                 _resMgr
                                       .getResourceString("ASSIGN_IMPORT_WIZARD_HW_NOT_SUPPORTED_BY_LITE_LICENCE"),
                                 IMessageProvider.INFORMATION);
                  }

               }
            }
            else
            {
               // Without a base module in the project, every gray row except an invalid product
               // code gets this error.
               String errorMessage =
                     _resMgr.getResourceString("ASSIGN_IMPORT_WIZARD_HW_STEP_PRJ_MUST_HAVE_BASE");
               _hwPage.setMessage(errorMessage, IMessageProvider.ERROR);
            }
         }
      }
      else
      {
         // For an importable row, the message says whether the user can proceed or must first add
         // a base module.
         if (_hwPage.isBaseModuleInProject())
         {
            String msg =
                  _resMgr.getResourceString("ASSIGN_IMPORT_WIZARD_HW_CLICK_NEXT_TO_PROCEED");
            _hwPage.setMessage(msg, IMessageProvider.INFORMATION);
         }
         else
         {
            String msg =
                  _resMgr.getResourceString("ASSIGN_IMPORT_WIZARD_HW_ADD_BASE_TO_PROCEED");
            _hwPage.setMessage(msg, IMessageProvider.INFORMATION);
         }

      }

      // Every path reaches this call except the early returns for a restricted import, an empty
      // selection and a stored PIT mode reader error.
      _hwPage.enableDisableButtons(false);
   }

   public Button getAddButton()
   {
      return _addButton;
   }

   public Button getRemoveButton()
   {
      return _removeButton;
   }

   public Button getUpButton()
   {
      return _upButton;
   }

   public Button getDownButton()
   {
      return _downButton;
   }

   public Button getRemoveAllButton()
   {
      return _clearAllButton;
   }

   public void enableButtonsForImmutableImport(boolean modulesAreEmpty)
   {
      // Delegates to the table, which the constructor has already built.
      _configModulesTable.enableButtonsForImmutableImport(modulesAreEmpty);
   }

   /**
    * @return always 0 for this composite.
    */
   public byte getCurrentTableBaseModuleVersion()
   {
      return 0;
   }

   /**
    * This class treats selection in the table of modules from the import file.
    * 
    * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
    */
   private class ImportFileModulesSelectionListener extends SelectionAdapter
   {

      /**
       * Registered only in import mode, so selections in project mode never reach
       * handleImportFileRowSelected.
       */
      public void widgetSelected(SelectionEvent event)
      {
         handleImportFileRowSelected();
      }
   }
}
