/*
 * Drives a two-page JFace wizard that imports an assignment-list project file into the open
 * project. The constructor takes the parsed file from the controller and marks the import
 * immutable when the file's export company and source equal the two export constants. It then
 * parses every hardware module into a tree of hardware rows and a flat list of IO assignments, and
 * these feed the hardware page and the IO page. On finish, IO data is applied first, then
 * hardware, then the immutable-project settings and state, and the first perspective tab is
 * refreshed. Cancel restores the hardware data instead. Language tags found in the file are
 * collected so that project languages the file lacks can be listed for deletion.
 */
package com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.help.PNOZHelpHandler;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.controllers.AssignmentListImportController;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.Assignment;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.ConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigList;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigurationDlgController;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule;
import com.dravera.ie.mpnoz.gui.exportimport.project.Io;
import com.dravera.ie.mpnoz.gui.exportimport.project.Ios;
import com.dravera.ie.mpnoz.gui.exportimport.project.LanguageEntries;
import com.dravera.ie.mpnoz.gui.exportimport.project.LanguageEntry;
import com.dravera.ie.mpnoz.gui.exportimport.project.Project;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.output.importIssues.IImportIssuesController;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPnozPerspectiveTab;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.hardware.module.BaseModule;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.command.UpdateSymbolicDataCommand;
import com.dravera.ie.mpnoz.model.command.ImportProjectCommand;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.graphics.Image;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class AssignmentListImportWizard
  extends Wizard
{
  private static final Logger logger = LoggerFactory.getLogger(AssignmentListImportWizard.class);
  public static final String HELP_TAG = "DIA_AssignmentList_ImportWizard";
  private final IPilzResourceManager _res;
  /**
   * The import file taken from the controller's static getProject; the constructor uses it to
   * decide immutability, and it is also passed whole to ImportProjectCommand.
   */
  private Project _importFileProject = null;
  private final String _importAssFilename;
  
  /**
   * Filled by parseImportProject with one Assignment per kept IO; it is the IO page's data and the
   * input of an immutable import.
   */
  private List<IAssignment> _importFileAssignmentList = null;
  
  /**
   * Holds only the modules without a parent id; modules that have one are attached as children of
   * these by addPeripherals.
   */
  private HardwareConfigList _importFileHWConfigList = null;
  
  private final Image _imgForTitleArea;
  
  /**
   * Set when any module's equipment id is longer than the maximum size, so one warning dialog is
   * shown after parsing rather than one per module.
   */
  private boolean _displayClippedEquipIdWarning;
  
  private boolean _isImmutable = false;
  
  public static final String EXPORT_COMPANY = "DMG";
  public static final String EXPORT_SOURCE = "ELCAD";
  public static final String IMPORT_TARGET = "PNOZMulti";
  /**
   * Collects the active language plus every valid tag found on the modules and on the IOs that are
   * kept.
   */
  private Set<String> _importedFileLanguageTags;
  private final ProjectInterface _currentProject;
  private final ImmutableProjectImportController _immutableController;
  
  public ImmutableProjectImportController getImmutableController()
  {
    return _immutableController;
  }
  
  /**
   * Stays null unless setListOfLanguagesToBeRemove runs, which only happens when the file has an
   * active language and the current hardware is set up, so ImportProjectCommand may receive null.
   */
  private List<String> _projectLanguagesToDelete;
  private final AssignmentListImportController _controller;
  
  public AssignmentListImportWizard(AssignmentListImportController controller, String importAssFilename)
  {
    // Passing false also resets the project settings back to mutable, so no immutable state from
    // an earlier import carries into this one.
    setImmutable(false);
    
    _controller = controller;
    _res = MPNOZResourceManager.instance();
    _importFileProject = AssignmentListImportController.getProject();
    _importAssFilename = importAssFilename;
    
    _imgForTitleArea = IconManager.getInstance().getImageIcon("images/importWizard.png");
    setWindowTitle(_res.getResourceString("ASSIGN_IMPORT_WIZARD_DIALOG_TITLE"));
    setDefaultPageImageDescriptor(ImageDescriptor.createFromImage(_imgForTitleArea));
    setHelpAvailable(true);
    setNeedsProgressMonitor(false);
    
    _currentProject = MiddlewareHolder.getMiddleware().getProject();
    // Created before parseImportProject, which reports languages and extended-IO use to it.
    _immutableController = new ImmutableProjectImportController(this);
    
    // The immutable flag must be settled before parsing, because isSpeedMonitor and the test-pulse
    // handling in parseImportProject both read it.
    String exportCompany = _importFileProject.getExportCompany();
    String exportSource = _importFileProject.getExportSource();
    if ((exportCompany != null) && (exportCompany.equals("DMG"))) {
      if ((exportSource != null) && (exportSource.equals("ELCAD"))) {
        setImmutable(true);
      }
    }
    parseImportProject(_importFileProject);
  }
  
  @Override
  public void dispose()
  {
    _imgForTitleArea.dispose();
    super.dispose();
  }
  
  public String getProjectExportedFrom()
  {
    return _importFileProject.getName();
  }
  
  public String getDateProjectExported()
  {
    String dateTime = _importFileProject.getDateSaved().toString();
    if (!dateTime.equals(null)) {
      return dateTime;
    }
    return "";
  }
  
  public String getImportAssignFileName()
  {
    return _importAssFilename;
  }
  
  @Override
  public void addPages()
  {
    // Hardware page first, IO page second; getHardwarePage and getIOPage later look the pages up
    // by name and cast them.
    addPage(new HardwarePage(_importFileHWConfigList, _controller, _res.getResourceString("ASSIGN_IMPORT_WIZARD_HW_STEP_TITLE"), _immutableController));
    
    addPage(new IOPage(_importFileAssignmentList, _controller, _res.getResourceString("ASSIGN_IMPORT_WIZARD_IO_STEP_TITLE")));
  }
  
  @Override
  public boolean performFinish()
  {
    // IOs are applied before hardware, and the immutable settings are written only after both.
    finishIOsImport();
    finishHWImport();
    if (isImmutable())
    {
      // _isImmutable is true in this branch, so the project is stored as immutable together with
      // the file's export company and source.
      ProjectSettings.getInstance().setIsProjectImmutable(_isImmutable);
      ProjectSettings.getInstance().setExportCompany(_importFileProject.getExportCompany());
      ProjectSettings.getInstance().setExportSource(_importFileProject.getExportSource());
      PilzStateManager.getSoleInstance().getState("IMMUTABLE_PROJECT").setState(true);
    }
    else
    {
      PilzStateManager.getSoleInstance().getState("IMMUTABLE_PROJECT").setState(false);
    }
    getIOPage().clearUpdatedAssignments();
    
    // The flag is true only around the tab refresh and is cleared right after it, so the hardware
    // configuration controller can tell that this refresh comes from the wizard finishing.
    HardwareConfigurationDlgController.setImportWizardFinishedEvent(true);
    
    IPnozPerspectiveTab tab = MPNOZFrame.getInstance().getPerspectiveController().getPerspectiveTab(0);
    if (tab != null) {
      tab.refresh(false);
    }
    HardwareConfigurationDlgController.setImportWizardFinishedEvent(false);
    // The page's hardware controller is disposed only after the refresh has used the imported
    // data.
    getHardwarePage().getProjectHWConfigDlgController().dispose();
    
    return true;
  }
  
  public void performHelp()
  {
    PNOZHelpHandler help = new PNOZHelpHandler();
    help.launchContextSensitiveHelp("DIA_AssignmentList_ImportWizard");
  }
  
  public void finishHWImport()
  {
    getHardwarePage().getProjectHWConfigDlgController().hardwareUpdated();
    
    IImportIssuesController.SingleTon.getInstance().refresh();
  }
  
  /**
   * An immutable import sends the whole assignment list, the file, the active diagnostics language
   * tag and the languages to delete to one command. Otherwise only the rows the IO page recorded
   * as updated are applied. In both cases an empty or null list runs no command.
   */
  public void finishIOsImport()
  {
    String tag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
    if (isImmutable())
    {
      if ((_importFileAssignmentList != null) && (!_importFileAssignmentList.isEmpty())) {
        new ImportProjectCommand(_importFileAssignmentList, _importFileProject, tag, _projectLanguagesToDelete).execute();
      }
    }
    else
    {
      List<IAssignment> updatedAssignments = getIOPage().getUpdatedAssignments();
      if ((updatedAssignments != null) && (!updatedAssignments.isEmpty())) {
        new UpdateSymbolicDataCommand(updatedAssignments).execute();
      }
    }
  }
  
  @Override
  public boolean performCancel()
  {
    // Hardware changes made through the page's controller are rolled back before the controller is
    // disposed.
    HardwareConfigurationDlgController hwConfigWizard = getHardwarePage().getProjectHWConfigDlgController();
    
    hwConfigWizard.restoreHardwareData();
    
    getIOPage().clearUpdatedAssignments();
    
    hwConfigWizard.dispose();
    
    return true;
  }
  
  public IOPage getIOPage()
  {
    return (IOPage)getPage("IO Page");
  }
  
  public HardwarePage getHardwarePage()
  {
    return (HardwarePage)getPage("Import Hardware Page");
  }
  
  @Override
  public IWizardPage getNextPage(IWizardPage page)
  {
    // Whenever the IO page is about to be shown, its table is reloaded so it reflects the state
    // left by the hardware page.
    IWizardPage nextPage = super.getNextPage(page);
    if ((nextPage instanceof IOPage)) {
      getIOPage().reloadTableData();
    }
    return nextPage;
  }
  
  /**
   * If the file's active language is not a valid locale, the method logs, shows a corrupted-file
   * dialog and returns. The lists were already created empty, so the pages still get non-null,
   * empty data.
   */
  private void parseImportProject(Project importFile)
  {
    _importFileAssignmentList = new ArrayList();
    _importFileHWConfigList = new HardwareConfigList();
    
    _importedFileLanguageTags = new HashSet();
    String activeLang = importFile.getActiveLanguage();
    if (activeLang != null)
    {
      if (!LanguageUtilities.getInstance().isLanguageLocaleValid(activeLang))
      {
        logger.error(MarkerFactory.getMarker("PILZ_FATAL"), "The Active Language tag " + 
          activeLang + " is not a valid language tag");
        
        AppController.getInstance().openInfoDialog(_res.getResourceString("IMPORT_FILE_CORRUPTED_1") + "\n" + 
          _res.getResourceString("IMPORT_FILE_CORRUPTED_2"));
        return;
      }
      _importedFileLanguageTags.add(activeLang);
      _immutableController.setActiveLanguageToImport(activeLang);
    }
    // Maps a parent id to the modules that name it; addPeripherals resolves these only after every
    // module has been read.
    HashMap<String, ArrayList<IConfiguredHardwareTreeNode>> peripherals = new HashMap();
    
    // These counters describe one module and are reset at the end of each pass through the loop.
    // languageEntryName and isUsingExtendedIOs are not reset, so they carry over to later modules.
    String productCode = null;
    String languageEntryName = null;
    int numInput = 0;
    int numOutput = 0;
    boolean isSigmaIntegrated = false;
    boolean isUsingExtendedIOs = false;
    
    HardwareModule[] modules = importFile.getHardwareModule();
    
    int numModules = modules.length;
    
    int NUM_STANDARD_INPUTS = BaseModule.getInstance().getTotalInputs();
    for (int i = 0; i < numModules; i++)
    {
      HardwareModule curModule = modules[i];
      String parentNumber = curModule.getPosition();
      
      extractLanguageTagsFromHardwareModule(curModule);
      
      boolean isVirtualFB = _controller.isVirtualFB(curModule);
      
      String hardwareName = ensureModuleNamePopulated(curModule);
      
      boolean isSpeedMonitorModuleInActiveProject = false;
      
      // isSpeedMonitor is false unless the import is immutable. A speed monitor in the file whose
      // IOs the current project cannot take has all its IOs removed, and its counts stay 0.
      boolean isSpeedMonitorModuleInImportFile = isSpeedMonitor(hardwareName);
      if (isSpeedMonitorModuleInImportFile) {
        isSpeedMonitorModuleInActiveProject = containsSpeedMonitor();
      }
      if ((isSpeedMonitorModuleInImportFile) && (!isSpeedMonitorModuleInActiveProject))
      {
        curModule.removeAllIos();
      }
      else
      {
        // Only the first IO group of a module is read.
        Ios ios = curModule.getIos()[0];
        Io curIO = null;
        int iNumIos = ios.getIoCount();
        
        isSigmaIntegrated = false;
        productCode = curModule.getModuleSetting();
        // A module counts as Sigma integrated when it has a non-empty module setting and more than
        // 64 IOs.
        if ((productCode != null) && (!productCode.isEmpty()) && (iNumIos > 64)) {
          isSigmaIntegrated = true;
        }
        for (int j = 0; j < iNumIos; j++)
        {
          curIO = ios.getIo(j);
          
          String assignName = curIO.getIo_name();
          // Blank names and names ending in '-' are skipped entirely, so they add no assignment
          // and are not counted. A trailing '+' is trimmed before further checks.
          if ((!assignName.trim().isEmpty()) && (!assignName.endsWith("-")))
          {
            String suffix = null;
            if (assignName.endsWith("+"))
            {
              assignName = ByteStreamUtils.trimTrailingSign(assignName);
            }
            if (assignName.contains("."))
            {
              // The suffix runs from the last dot, e.g. "K1.i12" gives ".i12" and counts as an
              // input, while ".o3" counts as an output. Because 'i' is tested first, a suffix
              // containing both 'i' and 'o' counts as an input.
              suffix = assignName.substring(assignName.lastIndexOf('.'));
              if (suffix.contains("i")) {
                numInput++;
              } else if ((suffix.contains("o")) || (suffix.contains(".OA"))) {
                numOutput++;
              }
              // The first IO beyond the standard inputs names the integrated link module
              if ((isSigmaIntegrated) && (languageEntryName == null) && (numInput > NUM_STANDARD_INPUTS)) {
                // Takes the text before the last dot, e.g. "Link 1.i21" gives "Link 1"; this later
                // becomes the link child row's equipment-id column.
                languageEntryName = assignName.substring(0, assignName.lastIndexOf('.')).trim();
              }
            }
            Assignment newAssignment = new Assignment(curModule.getParentId(), assignName, curIO.getIo_equipId(), curIO.getIo_locationDescription());
            if (isImmutable())
            {
              // Extended-IO detection runs only until the first IO reports extended; after that
              // the result is kept and no longer rechecked.
              if ((!isUsingExtendedIOs) && ((isVirtualFB) || (isFieldBusModule(hardwareName))))
              {
                isUsingExtendedIOs = IOConfigurationUtils.checkVirtualIOExtended(assignName);
                _immutableController.setVirtualIOModuleIsUsingExtendedIOs(isUsingExtendedIOs);
              }
              String testPulse = "-";
              // A negative test-pulse value is shown as "-"; otherwise its number is used as text,
              // e.g. 2 gives "2".
              int testPulseByte = curIO.getIo_testpulse();
              if (testPulseByte > -1) {
                testPulse = String.valueOf(testPulseByte);
              }
              newAssignment.setTestPulse(testPulse);
            }
            if (isSpeedMonitorModuleInImportFile)
            {
              if (containsSpeedMonitorIO(assignName))
              {
                extractLanguageTagsFromIOData(curIO);
                _importFileAssignmentList.add(newAssignment);
              }
              else
              {
                // Removing the IO shifts the later ones down by one, so decrementing both j and
                // the count makes the next iteration read the IO that moved into this slot.
                curModule.getIos(0).removeIo(curIO);
                j--;
                iNumIos--;
              }
            }
            else
            {
              extractLanguageTagsFromIOData(curIO);
              _importFileAssignmentList.add(newAssignment);
            }
            // Writes the trimmed name back into the file model, since the whole Project is passed
            // on during an immutable import.
            curIO.setIo_name(assignName);
          }
        }
        if ((isVirtualFB) || (isFieldBusModule(hardwareName)))
        {
          // Virtual FB and fieldbus modules ignore the counted IOs and report a fixed 24 in and 24
          // out, or 128 each when extended IOs are in use.
          numInput = 24;
          numOutput = 24;
          if (isUsingExtendedIOs)
          {
            numInput = 128;
            numOutput = 128;
          }
        }
      }
      if (curModule.getEquipId().length() > PNOZGUIUtil.getMaxHardwareEquipmentIDSize()) {
        _displayClippedEquipIdWarning = true;
      }
      // Only the module at position "0" with at least 24 inputs is renamed, and only if its
      // product code is one of the four known communication modules.
      if ((parentNumber.equals(String.valueOf(0))) && (numInput >= 24) && (!isVirtualFB)) {
        hardwareName = updateCommunicationModuleHWName(curModule.getProductCode(), hardwareName);
      }
      // An integrated module's counts include the link module's IOs, so 32 is taken off each, e.g.
      // 40 counted inputs become 8.
      if (isSigmaIntegrated) {
        numInput -= 32;
      }
      if (isSigmaIntegrated) {
        numOutput -= 32;
      }
      String moduleInputsString = String.valueOf(numInput);
      String moduleOutputsString = String.valueOf(numOutput);
      String moduleDescriptionString = curModule.getLocationDescription();
      // A description made of two quote characters means an empty description.
      if ((moduleDescriptionString != null) && (moduleDescriptionString.equals("\"\""))) {
        moduleDescriptionString = "";
      }
      // Column indexes follow the hardware table, and columns 8 and 9 stay null.
      String[] hwRowData = new String[11];
      
      hwRowData[0] = "";
      hwRowData[1] = hardwareName;
      hwRowData[2] = formatStr(curModule.getVersion());
      hwRowData[3] = curModule.getEquipId();
      hwRowData[4] = moduleDescriptionString;
      hwRowData[5] = moduleInputsString;
      hwRowData[6] = moduleOutputsString;
      hwRowData[7] = curModule.getIpAddress();
      
      hwRowData[10] = curModule.getPort();
      
      String parentID = curModule.getParentId();
      
      IConfiguredHardwareTreeNode newNode = new ConfiguredHardwareTreeNode(null, hwRowData);
      // productCode is non-null only when this module's IO branch ran, because it is reset after
      // every module.
      if (productCode != null)
      {
        String[] hwData;
        if (isSigmaIntegrated)
        {
          // The link child copies the version and location from the parent row. Its equipment-id
          // column holds languageEntryName, which is null when no input went past the standard
          // count.
          hwData = new String[7];
          hwData[0] = "";
          hwData[1] = _res.getResourceString("SIGMA_INTEGRATED_LINK_MODULE");
          hwData[2] = newNode.getHWRowData()[2];
          hwData[3] = languageEntryName;
          hwData[4] = newNode.getLocationDesc();
          hwData[5] = "";
          hwData[6] = "";
          
          IConfiguredHardwareTreeNode linkChild = new ConfiguredHardwareTreeNode(newNode, hwData);
          newNode.addChildModule(linkChild);
          newNode.setAdditionalModuleInfo(productCode);
        }
        else
        {
          newNode.setAdditionalModuleInfo(productCode);
        }
      }
      if ((parentID != null) && (parentID.length() > 0)) {
        attachPeripheralModulesUnderParent(peripherals, parentID, newNode);
      } else {
        _importFileHWConfigList.addHardwareConfig(newNode);
      }
      numInput = 0;
      numOutput = 0;
      isSigmaIntegrated = false;
      productCode = null;
    }
    _immutableController.setLanguagesToImport(_importedFileLanguageTags);
    // Languages to delete are worked out only after all tags have been gathered, and only when the
    // current project already has hardware set up.
    if ((activeLang != null) && (_currentProject.getHardwareInterface().isHWSetUp())) {
      setListOfLanguagesToBeRemove();
    }
    if (_displayClippedEquipIdWarning) {
      AppController.getInstance().openInfoDialog(_res.getResourceString("ASSIGN_IMPORT_WIZARD_32_CHAR_WARNING"));
    }
    // Runs last so that a peripheral can appear in the file before its parent module.
    addPeripherals(peripherals);
  }
  
  private void attachPeripheralModulesUnderParent(HashMap<String, ArrayList<IConfiguredHardwareTreeNode>> peripherals, String parentID, IConfiguredHardwareTreeNode newNode)
  {
    if (!peripherals.containsKey(parentID)) {
      peripherals.put(parentID, new ArrayList());
    }
    ((ArrayList)peripherals.get(parentID)).add(newNode);
  }
  
  /**
   * Strips every double quote and trims, e.g. "\"1.2\" " gives "1.2". A string without quotes is
   * returned unchanged and untrimmed. A null argument throws NullPointerException.
   */
  public static String formatStr(String orgString)
  {
    if (!orgString.contains("\"")) {
      return orgString;
    }
    return orgString.replaceAll("\"", "").trim();
  }
  
  private String updateCommunicationModuleHWName(String productCode, String hardwareName)
  {
    // Spaces are removed before parsing, so "772 030" matches 772030. A non-numeric code throws
    // NumberFormatException, which is not caught here.
    int prodCodeInt = Integer.parseInt(productCode.replaceAll(" ", ""));
    switch (prodCodeInt)
    {
    case 772030: 
      return _res.getResourceString("SIGMA_COMMS_MODULE_ETH_WITH_VIRTUAL_FB");
    case 772031: 
      return _res.getResourceString("SIGMA_COMMS_MODULE_SERIAL_WITH_VIRTUAL_FB");
    case 772130: 
      return _res.getResourceString("BASE_MB0P_COMMS_MODULE_ETH_WITH_VIRTUAL_FB");
    case 772131: 
      return _res.getResourceString("BASE_MB0P_COMMS_MODULE_SERIAL_WITH_VIRTUAL_FB");
    }
    return hardwareName;
  }
  
  private boolean containsSpeedMonitorIO(String io)
  {
    // Case-insensitive match against the motion-control IO names of the current project's
    // hardware.
    List<String> speedMonIOs = _currentProject.getHardwareInterface().getMotionControlIOs();
    for (String curIO : speedMonIOs) {
      if (curIO.equalsIgnoreCase(io)) {
        return true;
      }
    }
    return false;
  }
  
  private boolean containsSpeedMonitor()
  {
    if ((_currentProject.getHardwareInterface().isHWSetUp()) && 
      (_currentProject.getHardwareInterface().containsSpeedMonitorModule())) {
      return true;
    }
    return false;
  }
  
  /**
   * Replaces any earlier list. Each project language is turned into its locale tag and listed for
   * removal when no tag from the file matches, e.g. a project with two languages and a file with
   * only one of them lists the other.
   */
  public void setListOfLanguagesToBeRemove()
  {
    _projectLanguagesToDelete = new ArrayList();
    List<String> projectLanguages = _currentProject.getLanguageInterface().getProjectLanguageSet();
    int numLangs = projectLanguages.size();
    for (int index = 0; index < numLangs; index++)
    {
      String currentLanguage = projectLanguages.get(index);
      String currentLanguageTag = LanguageUtilities.getInstance().getLocale(currentLanguage).toString();
      if (!_importedFileLanguageTags.contains(currentLanguageTag)) {
        _projectLanguagesToDelete.add(currentLanguage);
      }
    }
  }
  
  public List<String> getListOfLanguagesToBeRemove()
  {
    return _projectLanguagesToDelete;
  }
  
  /**
   * Invalid tags are skipped silently, unlike an invalid active language, which ends parsing.
   */
  private void extractLanguageTagsFromHardwareModule(HardwareModule module)
  {
    LanguageEntries languageEntries = module.getLanguageEntries();
    if (languageEntries != null)
    {
      LanguageEntry[] languageEntryArray = languageEntries.getLanguageEntry();
      for (LanguageEntry languageEntry : languageEntryArray)
      {
        String tag = languageEntry.getLanguage();
        if (LanguageUtilities.getInstance().isLanguageLocaleValid(tag)) {
          _importedFileLanguageTags.add(tag);
        }
      }
    }
  }
  
  /**
   * Called only for IOs that are kept as assignments, so the tags of removed speed-monitor IOs are
   * not collected.
   */
  private void extractLanguageTagsFromIOData(Io io)
  {
    LanguageEntries languageEntries = io.getLanguageEntries();
    if (languageEntries != null)
    {
      LanguageEntry[] languageEntryArray = languageEntries.getLanguageEntry();
      for (LanguageEntry languageEntry : languageEntryArray)
      {
        String tag = languageEntry.getLanguage();
        if (LanguageUtilities.getInstance().isLanguageLocaleValid(tag)) {
          _importedFileLanguageTags.add(tag);
        }
      }
    }
  }
  
  /**
   * Peripherals are matched to top-level modules by equipment id (row column 3) against the parent
   * id they named. Each child is a new node built from the peripheral's row data with the
   * top-level module as its parent. Peripherals whose parent id matches no top-level module are
   * not added.
   */
  private void addPeripherals(HashMap<String, ArrayList<IConfiguredHardwareTreeNode>> peripheralList)
  {
    IConfiguredHardwareTreeNode commsModule = null;
    List<IConfiguredHardwareTreeNode> configuredHardwareModules = _importFileHWConfigList.getConfiguredModules();
    String equipId = null;
    
    int numConfiguredModules = configuredHardwareModules.size();
    for (int i = 0; i < numConfiguredModules; i++)
    {
      commsModule = configuredHardwareModules.get(i);
      equipId = commsModule.getHWRowData()[3];
      if (peripheralList.containsKey(equipId)) {
        for (IConfiguredHardwareTreeNode peripheral : peripheralList.get(equipId)) {
          commsModule.addChildModule(new ConfiguredHardwareTreeNode(commsModule, peripheral.getHWRowData()));
        }
      }
    }
  }
  
  private String ensureModuleNamePopulated(HardwareModule module)
  {
    // The product-derived key is resolved through the resource manager; an empty or null result
    // falls back to the invalid-product-code text.
    String hardwareName = _res.getResourceString(_controller.getModuleNameFromProduct(module));
    if (ByteStreamUtils.isNullOrEmpty(hardwareName)) {
      hardwareName = _res.getResourceString("ASSIGN_IMPORT_WIZARD_HW_STEP_INVALID_PRODUCT_CODE");
    }
    return hardwareName;
  }
  
  private boolean isSpeedMonitor(String hardwareName)
  {
    // Only immutable imports treat the four motion-control module names as speed monitors,
    // compared without case.
    if (_isImmutable)
    {
      if ((hardwareName.equalsIgnoreCase(_res.getResourceString("MOTION_CONTROL_MODULE"))) || 
        (hardwareName.equalsIgnoreCase(_res.getResourceString("MOTION_CONTROL_MODULE_2"))) || 
        (hardwareName.equalsIgnoreCase(_res.getResourceString("MOTION_CONTROL_MODULE_MS3P"))) || 
        (hardwareName.equalsIgnoreCase(_res.getResourceString("MOTION_CONTROL_MODULE_MS4P")))) {
        return true;
      }
    }
    return false;
  }
  
  public boolean isFieldBusModule(String hardwareName)
  {
    // Exact, case-sensitive match against the localized fieldbus module name.
    return hardwareName.equals(_res.getResourceString("FIELDBUS_MODULE"));
  }
  
  public boolean isImmutable()
  {
    return _isImmutable;
  }
  
  /**
   * Setting true leaves ProjectSettings as they are; performFinish writes them. Setting false
   * resets them at once.
   */
  public void setImmutable(boolean isImmutable)
  {
    _isImmutable = isImmutable;
    if (!_isImmutable) {
      ProjectSettings.getInstance().resetImmutableProjectBackToMutuableState();
    }
  }
}
