/*
 * Builds the tabbed project language manager dialog and routes its actions to a
 * ProjectLanguageManager controller. createInputPane creates the controller first and gives it to
 * the language set, export, import and additional settings composites, one per tab. Apply and OK
 * both let the controller act and then persist the export tab's choices as preferences. Apply also
 * rebuilds the language lists and refreshes two tabs. Cancel restores the project through the
 * shared ProjectInterface before the base cancel handling. canOpen is a static gate that requires
 * the project to be stored in folder format and offers to save it that way.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.gui.actions.SaveContext;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.translation.ptf.ProjectLanguageManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class LanguageManagerDialog extends PNOZSWTBaseDialog {
	
	/**
	 * Logger for this class
	 */
	private static final Logger logger = LoggerFactory
			.getLogger(LanguageManagerDialog.class);

  public static final String HELP_TAG = "DIA_language";
  private TabFolder _tabFolder;
  private Composite _main;

  private ProjectLanguageManager _controller;

  private LanguageSetComposite _languageSetComp;
  private ExportComposite _exportComp;
  private ImportComposite _importComp;
  private MultiLanguageSettingsComposite _additionalComp;
  /**
   * These are static, so the resource manager and project interface set by one instance are shared
   * by all later instances.
   */
  private static IPilzResourceManager _res;
  private static ProjectInterface _projInterface;

  public LanguageManagerDialog(Shell shell)
  {
    super(shell, SWT.BORDER | SWT.CLOSE | SWT.TITLE | SWT.APPLICATION_MODAL, 
    		MPNOZResourceManager.instance().getResourceString("LANGUAGE_MANAGER_TITLE"), (short) 2, true, HELP_TAG, null);
    

    // The project interface is fetched once, by the first dialog constructed, and reused after
    // that.
    if (_projInterface == null)
    {
      _projInterface = MPNOZFrame.getInstance().getMiddleInterface().getProject();
    }

    // _languageSetComp is private and set only in createInputPane, so that method must already
    // have run inside the super constructor. These fields must therefore stay without
    // initializers: an initializer would run after super() and reset them to null.
    _languageSetComp.updateData();
    _dialog.setSize(400, 400);
    open();
  }

  public Composite createInputPane()
  {
    _res = MPNOZResourceManager.instance();

    _main = new Composite(_dialog, SWT.NONE);
    _main.setLayout(new GridLayout());
    _main.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    _tabFolder = new TabFolder(_main, 0);
    _tabFolder.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    // The controller is created before the tabs because every tab composite is given it.
    _controller = new ProjectLanguageManager(this);

    // The tabs appear on screen in the order of these calls.
    createLanguageSetTab(_tabFolder);
    createExportTab(_tabFolder);
    createImportTab(_tabFolder);
    createAdditionalSettingsTab(_tabFolder);

    return _main;
  }

  private void createLanguageSetTab(TabFolder tabFolder)
  {
    TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
    tabItem.setText(PNOZGUIUtil.formatSWTMnemonic(_res.getResourceString("LANGUAGE_SET_TAB"), 
        _res.getResourceChar("LANGUAGE_SET_TAB_MNEMONIC")));
    // Stores a fixed identifier under the key "name", separate from the localized tab text.
    tabItem.setData("name", "PROJ_LANG_MANAGER_GENERAL_TAB");
    Composite composite = new Composite(tabFolder, 0);
    composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    composite.setLayout(new GridLayout());
    tabItem.setControl(composite);

    _languageSetComp = new LanguageSetComposite(composite, _controller);
  }

  private void createExportTab(TabFolder tabFolder)
  {
    TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
    tabItem.setText(PNOZGUIUtil.formatSWTMnemonic(_res.getResourceString("EXPORT_TAB"), 
        _res.getResourceChar("EXPORT_TAB_MNEMONIC")));

    tabItem.setData("name", "PROJ_LANG_MANAGER_EXPORT_TAB");
    Composite composite = new Composite(tabFolder, 0);
    composite.setLayout(new GridLayout());
    tabItem.setControl(composite);

    _exportComp = new ExportComposite(composite, _controller);
  }

  private void createImportTab(TabFolder tabFolder)
  {
    TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
    tabItem.setText(PNOZGUIUtil.formatSWTMnemonic(_res.getResourceString("IMPORT_TAB"), 
        _res.getResourceChar("IMPORT_TAB_MNEMONIC")));

    tabItem.setData("name", "PROJ_LANG_MANAGER_IMPORT_TAB");
    Composite composite = new Composite(tabFolder, 0);
    composite.setLayout(new GridLayout());
    tabItem.setControl(composite);
    _importComp = new ImportComposite(composite, _controller);
  }

  private void createAdditionalSettingsTab(TabFolder tabFolder)
  {
    TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
    tabItem.setText(PNOZGUIUtil.formatSWTMnemonic(_res.getResourceString("ADDITIONAL_TAB"), 
        _res.getResourceChar("ADDITIONAL_TAB_MNEMONIC")));
    tabItem.setData("name", "PROJ_LANG_MANAGER_TEXT_TABLE_TAB");
    Composite composite = new Composite(tabFolder, 0);
    composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    composite.setLayout(new GridLayout());
    tabItem.setControl(composite);

    _additionalComp = new MultiLanguageSettingsComposite(composite, _controller);
    _additionalComp.layout();
  }

  public ExportComposite getExportComp()
  {
    return _exportComp;
  }

  public ImportComposite getImportComp()
  {
    return _importComp;
  }

  public LanguageSetComposite getLanguageSetComp()
  {
    return _languageSetComp;
  }

  public Shell getShell()
  {
    return _dialog;
  }

  /**
   * Whether the dialog can be opened.
   * 
   * @return Whether the dialog can be opened.
   */
  public static boolean canOpen()
  {
    // check if current project is saved in folder format;
    // if yes, the dialog can be opened, otherwise ask user if save it in
    // folder format.
    if (PNOZProjectFileUtils.isCurrentProjectSavedInFolderStructure())
    {
      return true;
    }
    else
    {
      IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
      String msg = resourceManager.getResourceString("SAVE_IN_6_0_0_FORMAT_QUESTION_1") 
          + "\n" 
          + resourceManager.getResourceString("SAVE_IN_6_0_0_FORMAT_QUESTION_2");
      int result = AppController.getInstance().openWarningDialog(msg, 
          SWT.NO);
      // Any result other than SWT.YES keeps the dialog from opening.
      if (result != SWT.YES)
      {
        return false;
      }
      else
      {
        try
        {
          // Opening then depends on whether the save succeeds. An exception while saving is logged
          // and also counts as failure.
          return PNOZProjectFileUtils.saveCurrentProject(new SaveContext(true, true, false), 
              MPNOZFrame.getInstance());
        }
        catch (Exception e)
        {
        	logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
      		    e.getMessage(), e);
          return false;
        }
      }
    }
  }

  /**
   * Refreshes only the language set and export tabs; the import and additional settings tabs are
   * not refreshed here.
   */
  public void updateData()
  {
    _languageSetComp.updateData();
    _exportComp.updateData();
  }

  @Override
  public void processCancelAction()
  {
    // restore to project to the original state.
    _projInterface.restoreProjectToOriginalStateOnCancel();
    super.processCancelAction();
  }

  @Override
  public void processApplyAction()
  {
    // Order matters. The controller applies the changes, the export choices are stored, the
    // language lists are rebuilt, and only then are the tabs refreshed so they show the rebuilt
    // lists. Nothing here closes the dialog.
    _controller.applyPressed();
    commitPreferenceChange();
    _controller.initLanguageLists();
    updateData();
  }

  @Override
  public void processOKAction()
  {
    // Uses the same controller-then-preferences order as Apply, followed by the base OK handling
    // instead of a list rebuild and refresh.
    _controller.OKPressed();
    commitPreferenceChange();
    super.processOKAction();
  }

  /*
   * Stores the current export settings in the preferences.
   */
  private void commitPreferenceChange()
  {
    // Writes eight preference values taken from the export tab. Boolean selections are stored as
    // the strings "true" or "false" via Boolean.toString, and language selections are stored as
    // returned. savePreferences then persists them all.
    PNOZOptions preferenceSettings = MPNOZFrame.getInstance().getPNOZProperties();

    preferenceSettings.setPreferencesValue("pilzDeviceDiag", 
        Boolean.toString(_exportComp.isPilzDeviceDiagnosticsChecked()));
    preferenceSettings.setPreferencesValue("exportDiagTexts", 
        Boolean.toString(_exportComp.isDiagnosticTypesChecked()));
    preferenceSettings.setPreferencesValue("exportProjTexts", 
        Boolean.toString(_exportComp.isProjectTextsChecked()));
    preferenceSettings.setPreferencesValue("exportUserMsgs", 
        Boolean.toString(_exportComp.isUserMessagesChecked()));
    preferenceSettings.setPreferencesValue("activatedInProjectOnly", Boolean.toString(_exportComp
        .getExportUsedDiagnosticsOnlySelection()));
    preferenceSettings.setPreferencesValue("activatedInAll", Boolean.toString(_exportComp
        .getExportAllDiagnosticsSelection()));
    preferenceSettings.setPreferencesValue("lastExportLang", 
        _exportComp.getExportLanguageSelection());
    preferenceSettings.setPreferencesValue("lastSourceLang", 
        _exportComp.getPrimaryLanguageSelection());
    preferenceSettings.savePreferences();
  }

  /**
   * Empty handler, so closing the shell triggers no extra work here.
   */
  public void shellClosed(ShellEvent e)
  {}

}
