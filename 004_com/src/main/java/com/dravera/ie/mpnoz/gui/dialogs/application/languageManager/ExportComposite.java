/*
 * Builds the export panel of the project language manager and runs a translation export through
 * ProjectLanguageManager.startExport. The constructor lays out an export folder field, reference
 * and target language combos, category check boxes with two diagnostic-scope radio buttons, a
 * blank-delta option and a status bar with the export button, and restores the category choices
 * from preferences. Listener classes in the package read and change the package-visible widgets
 * directly, so that the export button and blank-delta box are enabled only when a choice makes
 * sense. performExport checks the saved project and its folders, gathers the selections and shows
 * the outcome in the status bar, while updateData refills the language combos.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.model.translation.ptf.ProjectLanguageManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.DirectoryDialog;

public class ExportComposite extends Composite {



    /**
     * Supplies the language lists and performs the export; the listener classes and the
     * add-languages dialog reach it through this field.
     */
    final ProjectLanguageManager _controller;
    private Combo _sourceLanguageCombo;
    Combo _targetLangCombo;
    Button _exportBtn;
    Text _exportDir;
    /**
     * Built as the project file's parent folder plus Translations; for example, a project at
     * /p/a.x gives /p/Translations. The browse dialog opens there.
     */
    String _translationsDir; // translation directory of the saved project
    private Label _statusImage;
    private Label _statusLabel;
    /**
     * Kept as a field, like the options group, so that the state check in setup can disable all of
     * its controls at once.
     */
    private Group _exportTextsCategoriesGrp;
    Button _pilzDeviceTextsChk;
    Button _diagTypesChk;
    /**
     * Only diagnostics activated in the project should be exported.
     */
    Button _usedProjDiagTypesOnly;
    Button _allDiagConfigDiagTypes;
    private Group _exportTextsOptionsGrp;
    Button _blankDeltaTextsChk;
    private Composite _exportStatusComp;
    /*
     * Including Project Texts Export::
     * Adding a check box "Project texts" will export all project text from the current 
     * project.
     */
    Button _ProjectTexts;
    /**
     * Set in createCategoriesGroup from the activatedInProjectOnly and activatedInAll preferences
     * and returned by the two getters near the end; these fields are separate from the live radio
     * button states.
     */
    boolean _exportUsedDiagnosticsOnlySelection;
    boolean _exportAllDiagnosticsSelection;

    /*
     * Include user message Export
     */
    Button _userMessagesBtn;
    final IPilzResourceManager _res = MPNOZResourceManager.instance();
	

    public ExportComposite(Composite sh, ProjectLanguageManager controller) {
        super(sh, SWT.NONE);
        setLayout(new GridLayout());
        setLayoutData(new GridData(GridData.FILL_BOTH));

        _controller = controller;
        setup();
    }

    /**
     * Creation order matters: createExportStatusBarComposite reads the category check boxes made
     * by createCategoriesGroup, and the closing state check disables _exportBtn and both groups,
     * so it has to run after all of them exist.
     */
    private void setup() {

        Group exportGroup = new Group(this, SWT.NONE);
        exportGroup.setLayout(new GridLayout());
        exportGroup.setLayoutData(new GridData(GridData.FILL_BOTH));
        exportGroup.setText(_res.getResourceString("EXPORT_GROUP_TITLE"));


        GridData fillhor = new GridData(GridData.FILL_HORIZONTAL);

        Composite exportDirComp = new Composite(exportGroup, SWT.NONE);
        GridLayout gl = new GridLayout();
        gl.numColumns = 3;
        exportDirComp.setLayout(gl);
        exportDirComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        Label exportDirLabel = new Label(exportDirComp, SWT.NONE);
        exportDirLabel.setText(_res.getResourceString("EXPORT_DIRECTORY_LABEL"));
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 200;
        // Read-only, so the folder is set only by the browse button or from the project location.
        _exportDir = new Text(exportDirComp, SWT.BORDER | SWT.READ_ONLY);
        _exportDir.setLayoutData(gridData);
        Button browseBtn = new Button(exportDirComp, SWT.PUSH);
        // The listener is given _exportDir itself and writes the chosen folder straight into it.
        browseBtn.addSelectionListener(new BrowseButtonListener(this, _exportDir));
        browseBtn.setText(PNOZGUIUtil.formatSWTMnemonic(_res.getResourceString("BROWSE"),
        		_res.getResourceChar("BROWSE_MNEMONIC")));
        final GridData gridData_1 = new GridData();
        gridData_1.widthHint = 85;
        browseBtn.setLayoutData(gridData_1);

        Composite languagesComp = new Composite(exportGroup, SWT.NONE);
        GridLayout gl2 = new GridLayout();
        gl2.numColumns = 2;
        languagesComp.setLayout(gl2);
        languagesComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        Label primeLangLabel = new Label(languagesComp, SWT.NONE);
        primeLangLabel.setText(PNOZGUIUtil.formatSWTMnemonic(_res.getResourceString("REFERENCE_LANGUAGE_LABEL"),
        		_res.getResourceChar("REFERENCE_LANGUAGE_MNEMONIC")));
        // Read-only combo; its items and selection are filled later by updateData, not here.
        _sourceLanguageCombo = new Combo(languagesComp, SWT.BORDER | SWT.V_SCROLL | SWT.READ_ONLY);
        _sourceLanguageCombo.setLayoutData(fillhor);

        Composite langComp = new Composite(exportGroup, SWT.NONE);
        GridLayout gl3 = new GridLayout();
        gl3.numColumns = 3;
        langComp.setLayout(gl3);
        langComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        Label targetLangLabel = new Label(langComp, SWT.NONE);
        targetLangLabel.setText(PNOZGUIUtil.formatSWTMnemonic(_res.getResourceString("TARGET_LANGUAGE_LABEL"),
        		_res.getResourceChar("TARGET_LANGUAGE_MNEMONIC")));
        // Items come from the controller's target languages. LanguageComboSelectionListener treats
        // an item equal to the add-more-languages text as a request to open the add-languages
        // dialog.
        _targetLangCombo = new Combo(langComp, SWT.BORDER | SWT.V_SCROLL | SWT.READ_ONLY);
        _targetLangCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        Button manageLanguagesButton = new Button(langComp, SWT.PUSH);
        manageLanguagesButton.setText(_res.getResourceString("PROJECT_LANGUAGES_ADD_MORE_LANGUAGES"));

        // Language manager: adding more languages and reacting to the target language combo
        manageLanguagesButton.addListener(SWT.Selection, new AddLanguagesButtonListener(this));
        _targetLangCombo.addSelectionListener(new LanguageComboSelectionListener(this));

        // Export categories ie most of the checkBoxes

        createCategoriesGroup(exportGroup);

        // Option to blank any "delta" texts in the exported PTF File
        
        createOptionsGroup(exportGroup);

        // create status bar and export button
        createExportStatusBarComposite();
        
        PilzStateManager stateManager = PilzStateManager.getSoleInstance();

        // If any of the states LEVEL_3, LEVEL_2 or CERTIFIED is set, every export input and the
        // export button are disabled.
        boolean lengthStateAllows = (stateManager.getState("LEVEL_3").getState() || 
        							 stateManager.getState("LEVEL_2").getState() 
        							 || stateManager.getState("CERTIFIED").getState()
        							 );

        if(lengthStateAllows) {
            browseBtn.setEnabled(false);
            exportDirLabel.setEnabled(false);
            primeLangLabel.setEnabled(false);
            targetLangLabel.setEnabled(false);
            _exportDir.setEnabled(false);
            _exportBtn.setEnabled(false);
            disableAllExportGroupControls(_exportTextsCategoriesGrp);
            disableAllExportGroupControls(_exportTextsOptionsGrp);
            _sourceLanguageCombo.setEnabled(false);
            _targetLangCombo.setEnabled(false);
            }
        }
    
    /**
     * Disables controls on up to three levels below the group: its direct children, the children
     * of any Composite child, and the children of a Group found on that second level. The
     * diagnostic radio buttons sit in a plain Composite inside the categories group, so they are
     * reached on the second level. Anything nested deeper stays as it was.
     */
    private void disableAllExportGroupControls(Group grp) {
    final Control[] groupControls = grp.getChildren();
    for(Control ctrl : groupControls) {
    ctrl.setEnabled(false);
    if(ctrl instanceof Composite) {
    final Control[] childCtrls = ((Composite)ctrl).getChildren();
    for(Control childCtrl : childCtrls) {
    	childCtrl.setEnabled(false);
    	if(childCtrl instanceof Group) {
    final Control[] groupChildrens = ((Composite)childCtrl).getChildren();
    	for(Control grpChildCtrl : groupChildrens	) {
    		grpChildCtrl.setEnabled(false);
    }
    	}
    }
    }
    }
    }

    /**
     * Opens the add-languages dialog and then reloads both language combos through updateData, so
     * that new languages appear.
     */
    final void handleMoreLanguages() {
      new AddMoreLanguagesDialog(this.getShell(),_controller);
      updateData();
    }


    /**
     * Creates the groups that belongs to check Boxes for categories.
     * Categories are: Pilz Device texts, Diagnostic types with the choice between
     * "Used Project Diagnostics" and "All Diagnostics", for diagnostics activation from the  
     * project and for the whole diagnostics configuration respectively,
     * project texts and user messages. 
     * @param exportGroup the group the categories group is added to
     */
    private void createCategoriesGroup(Group exportGroup) {
    	
    	
    	// Both scope preferences get a default written back when they are unset or empty:
    	// activatedInProjectOnly becomes true and activatedInAll becomes false.
    	PNOZOptions options = PNOZOptions.getInstance();
    	String initialValue = options.getPreferenceValue("activatedInProjectOnly");
    	if (  initialValue == null  ||  initialValue.equals("")	) {
    		initialValue = "true";
    		options.setPreferencesValue("activatedInProjectOnly", initialValue);
    	}
    	
    	// Boolean.valueOf treats any text other than a case-insensitive true as false.
    	_exportUsedDiagnosticsOnlySelection = Boolean.valueOf((initialValue)).booleanValue();
    	
    	
    	String initialValue2 = options.getPreferenceValue("activatedInAll");
    	if (  initialValue2 == null  ||  initialValue2.equals("")	) {
    		initialValue2 = "false";
    		// The field still holds its default false at this point, so the text false is stored.
    		options.setPreferencesValue("activatedInAll", Boolean.toString(_exportAllDiagnosticsSelection));
    	}
    	final GridData gdhh = new GridData(GridData.FILL_BOTH);
    	gdhh.horizontalSpan = 3;
    	_exportAllDiagnosticsSelection = Boolean.valueOf((initialValue2)).booleanValue();
    	
    	
        // create group:
        _exportTextsCategoriesGrp = new Group(exportGroup, SWT.NONE);
        _exportTextsCategoriesGrp.setText(_res.getResourceString("LANGUAGE_MANAGER_EXPORT_CATEGORIES"));
        _exportTextsCategoriesGrp.setLayout(new GridLayout(2, true));
        _exportTextsCategoriesGrp.setLayoutData(gdhh);
        
        // create controls:
        //pilz device
        _pilzDeviceTextsChk = new Button(_exportTextsCategoriesGrp, SWT.CHECK);
        _pilzDeviceTextsChk.setLayoutData(gdhh);
        _pilzDeviceTextsChk.setText(PNOZGUIUtil.formatSWTMnemonic(_res.getResourceString("LANGUAGE_MANAGER_EXPORT_PILZ_DEVICE"),
        		_res.getResourceChar("LANGUAGE_MANAGER_EXPORT_PILZ_DEVICE_MNEMONIC")));
        _pilzDeviceTextsChk.addSelectionListener(new CategoriesCheckBoxesListener(this));
       
        
        // Diagnostic types        
        _diagTypesChk = new Button(_exportTextsCategoriesGrp, SWT.CHECK);
        _diagTypesChk.setText(PNOZGUIUtil.formatSWTMnemonic(_res.getResourceString("LANGUAGE_MANAGER_EXPORT_DIAGNOSTIC_TYPES"),
        		_res.getResourceChar("LANGUAGE_MANAGER_EXPORT_DIAGNOSTIC_TYPES_MNEMONIC")));
        _diagTypesChk.addSelectionListener(new CategoriesCheckBoxesListener(this));
        
        // Holds the two diagnostic-scope radio buttons, indented and spanning both columns;
        // because they share one parent, SWT makes them mutually exclusive.
        Composite sub = new Composite(_exportTextsCategoriesGrp, SWT.NONE);
        sub.setLayout(new GridLayout());
        final GridData gridData_3 = new GridData();
		gridData_3.verticalSpan = 2;
		gridData_3.horizontalSpan = 2;
		gridData_3.horizontalIndent = 50;
		sub.setLayoutData(gridData_3);
        

        _usedProjDiagTypesOnly = new Button(sub, SWT.RADIO);
        _usedProjDiagTypesOnly.setText(PNOZGUIUtil.formatSWTMnemonic(_res.getResourceString("LANGUAGE_MANAGER_EXPORT_ACTIVATED_DIAGS_ONLY"),
        		_res.getResourceChar("LANGUAGE_MANAGER_EXPORT_ACTIVATED_DIAGS_ONLY_MNEMONIC")));
        // Starts disabled; the preference restore below enables it only when the saved
        // exportDiagTexts value is true.
        _usedProjDiagTypesOnly.setEnabled(false);
        _usedProjDiagTypesOnly.addListener(SWT.Selection, new UsedDiagnosticsOnlyListener(this));   
        
        

        
        _allDiagConfigDiagTypes = new Button(sub, SWT.RADIO);
        _allDiagConfigDiagTypes.setText(PNOZGUIUtil.formatSWTMnemonic(_res.getResourceString("LANGUAGE_MANAGER_EXPORT_ALL_DIAGS"),
        		_res.getResourceChar("LANGUAGE_MANAGER_EXPORT_ALL_DIAGS_MNEMONIC")));
        _allDiagConfigDiagTypes.setEnabled(false);
        _allDiagConfigDiagTypes.addListener(SWT.Selection, new AllDiagnosticsListener(this));
        
        // _diagTypesChk now has two listeners, the shared category listener and one for the
        // diagnostic-scope radios, called in the order they were added.
        _diagTypesChk.addSelectionListener(new DiagTypesSelectionListener(this));
        
        // Project texts
        _ProjectTexts = new Button(_exportTextsCategoriesGrp, SWT.CHECK);
        _ProjectTexts.setText(PNOZGUIUtil.formatSWTMnemonic(_res.getResourceString("LANGUAGE_MANAGER_EXPORT_PROJECT_TEXT"),
        		_res.getResourceChar("LANGUAGE_MANAGER_EXPORT_PROJECT_TEXT_MNEMONIC")));
        _ProjectTexts.setEnabled(true);
        _ProjectTexts.addSelectionListener(new CategoriesCheckBoxesListener(this));
        
        //Export User Message
        GridData gd1 = new GridData();
        gd1.horizontalSpan = 2;
        _userMessagesBtn = new Button(_exportTextsCategoriesGrp, SWT.CHECK);
        _userMessagesBtn.setText(PNOZGUIUtil.formatSWTMnemonic(_res.getResourceString("LANGUAGE_MANAGER_EXPORT_USER_MESSAGES"),
        		_res.getResourceChar("LANGUAGE_MANAGER_EXPORT_USER_MESSAGES_MNEMONIC")));
        _userMessagesBtn.setEnabled(true);
        _userMessagesBtn.setLayoutData(gd1);
        _userMessagesBtn.addSelectionListener(new CategoriesCheckBoxesListener(this));
        
        // Restores the category check boxes from the frame's preferences; parseBoolean turns a
        // missing or unrecognised value into false, so such a category starts unchecked.
        PNOZOptions options1 = MPNOZFrame.getInstance().getPNOZProperties();
    	boolean export1 = Boolean.parseBoolean((options1.getPreferenceValue("pilzDeviceDiag")));
    	boolean export2 = Boolean.parseBoolean((options1.getPreferenceValue("exportDiagTexts")));
    	boolean export3 = Boolean.parseBoolean((options1.getPreferenceValue("activatedInProjectOnly")));
    	boolean export4 = Boolean.parseBoolean((options1.getPreferenceValue("activatedInAll")));
    	
    	/*
    	 * Including Project Texts Export
    	 */
    	boolean export5 = Boolean.parseBoolean((options1.getPreferenceValue("exportProjTexts")));
    	/*
    	 * Including user message Export
    	 * */
    	boolean export6 = Boolean.parseBoolean((options1.getPreferenceValue("exportUserMsgs")));
    	    	
    	
        // If neither scope preference is true, used-in-project becomes the default. If both are
        // true, the all-diagnostics branch runs last and wins; for example, export3=true and
        // export4=true leave only _allDiagConfigDiagTypes selected.
        if(!export4 && !export3)
        	export3 = true;
        // Radio states are changed only when diagnostics export was saved as on; otherwise both
        // buttons stay disabled and unselected.
        if (export2)
        {
        	 _usedProjDiagTypesOnly.setEnabled(true);
        	 _allDiagConfigDiagTypes.setEnabled(true);
        	 _usedProjDiagTypesOnly.setSelection(true);
        	
        	 

        	if (export3 )
        	{
        		_usedProjDiagTypesOnly.setSelection(true);
        		_allDiagConfigDiagTypes.setSelection(false);
        	}
        	if (export4  )
        	{
        		_allDiagConfigDiagTypes.setSelection(true);
        		_usedProjDiagTypesOnly.setSelection(false);
        	}
        }
        _ProjectTexts.setSelection(export5);
        _pilzDeviceTextsChk.setSelection(export1);
        _diagTypesChk.setSelection(export2);
        _userMessagesBtn.setSelection(export6);
        
        
    }
    
    // Create a check box to allow user to blank any "delta" texts in the exported PTF File
    private void createOptionsGroup( Group expGrp ) {
        _exportTextsOptionsGrp = new Group(expGrp, SWT.NONE);
        _exportTextsOptionsGrp.setText(_res.getResourceString("LANGUAGE_MANAGER_EXPORT_OPTIONS"));
        GridLayout gl = new GridLayout();
        gl.numColumns = 1;
        _exportTextsOptionsGrp.setLayout(gl);
        GridData gd = new GridData(GridData.FILL_BOTH);
        gd.horizontalSpan = 3;
        _exportTextsOptionsGrp.setLayoutData(gd);

        // Its enablement is managed afterwards by updateDeltaChk and the category and language
        // listeners.
        _blankDeltaTextsChk = new Button(_exportTextsOptionsGrp, SWT.CHECK);
        _blankDeltaTextsChk.setLayoutData(new GridData());
        _blankDeltaTextsChk.setText(PNOZGUIUtil.formatSWTMnemonic(_res.getResourceString("EXPORT_BLANK_TEXTS"),
        		_res.getResourceChar("EXPORT_BLANK_TEXTS_MNEMONIC")));
        
    }

        // create status bar with Export Button.
    private void createExportStatusBarComposite() {
        // Added to this composite below the export group; GRAB_VERTICAL together with
        // VERTICAL_ALIGN_END keeps it at the bottom when the panel grows.
        _exportStatusComp = new Composite(this, SWT.NONE);
        GridLayout gl = new GridLayout();
        gl.numColumns = 3;
        GridData gd = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_END | GridData.GRAB_VERTICAL);
        _exportStatusComp.setLayout(gl);
        _exportStatusComp.setLayoutData(gd);

        _statusImage = new Label(_exportStatusComp,SWT.NONE);
        GridData gridData_1 = new GridData();
        gridData_1.widthHint = 13;
        _statusImage.setLayoutData(gridData_1);
        _statusLabel = new Label(_exportStatusComp,SWT.NONE);
        _statusLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING));
        _exportBtn = new Button(_exportStatusComp,SWT.PUSH);
        _exportBtn.setData("name", "PROJ_LANG_MANAGER_EXPORT_BUTTON");
        _exportBtn.setText(PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("EXPORT"),
        		_res.getResourceChar("EXPORT_MNEMONIC")));
        _exportBtn.setLayoutData(new GridData());
        ((GridData)_exportBtn.getLayoutData()).widthHint = 85;
        _exportBtn.addSelectionListener(new ExportBtnSelectionListener(this));

            // Show default Path in Export and set that as current Path
            if(isProjectSaved()){
                String currProjetPath = MPNOZFrame.getInstance().getMiddleInterface().getProject().getProjectName();
                File f = new File(currProjetPath);
                _translationsDir = f.getParent()+File.separator+"Translations";
                
                // If the project name has no parent folder, the text stays empty, which keeps the
                // export button disabled below.
                if(f.getParent()!=null){
                    _exportDir.setText(_translationsDir);
                }
            }else{
                this._statusImage.setImage(IconManager.getInstance().getImageIcon("images/problem_error.png"));
                this._statusLabel.setText(_res.getResourceString("SAVE_BEFORE_EXPORT"));
            }
        // Initial enablement needs at least one checked category, a saved project and a non-empty
        // export folder; for example, device texts checked in an unsaved project leave the button
        // disabled.
        if ((!_pilzDeviceTextsChk.getSelection() &&
                !_diagTypesChk.getSelection() && !_ProjectTexts.getSelection() && !_userMessagesBtn.getSelection() )
                || !isProjectSaved() || _exportDir.getText().length() <= 0)
            _exportBtn.setEnabled(false);
        else
            _exportBtn.setEnabled(true);


    }

    final boolean isProjectSaved() {
        // A project counts as saved once its name is set; performExport and the browse listener
        // check this before using the project path.
        return MPNOZFrame.getInstance().getMiddleInterface().getProject().isProjectNameSet();
    }

    /**
     * Handles the export callback
     */
    final void performExport() {
        // The checks run in order, and any failure shows a dialog and returns: unsaved project,
        // unwritable project file, read-only data or Translations folder, then a path containing #
        // or %.
        if( !isProjectSaved() ) {
            String msg = _res.getResourceString("SAVE_BEFORE_EXPORT");
            AppController.getInstance().openInfoDialog(msg);
            return;
        }
        
        String currentProjectFullPath = MPNOZFrame.getInstance().getMiddleInterface().getProject().getProjectName();
        
        File projectFile = new File(currentProjectFullPath);
        if(!com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils.isProjectWritable(projectFile)){
        	
        	String part1 = _res.getResourceString("CANNOT_EXPORT_TRANSLATIONS_ACCESS_DENIED_1");
        	String part2 = _res.getResourceString("CANNOT_EXPORT_TRANSLATIONS_ACCESS_DENIED_2");

        	// Both access-denied texts are joined by a line break; the folder checks below build
        	// the same message.
        	String message = (new StringBuilder(part1)).append("\n").append(part2).toString();
        	AppController.getInstance().openErrorDialog(message);
        	return;
        }
        else {
        	//check if project folder or translations folder is read-only
        	if(com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils.isProjectDataFolderReadOnly(projectFile) || 
        			com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils.isTranslationsFolderReadOnly(projectFile)){
        		String part1 = _res.getResourceString("CANNOT_EXPORT_TRANSLATIONS_ACCESS_DENIED_1");
            	String part2 = _res.getResourceString("CANNOT_EXPORT_TRANSLATIONS_ACCESS_DENIED_2");

            	String message = (new StringBuilder(part1)).append("\n").append(part2).toString();
            	AppController.getInstance().openErrorDialog(message);
            	return;
        	}
        }
        
        // project paths containing '#' or '%' are rejected
        if (currentProjectFullPath.contains("#") || currentProjectFullPath.contains("%")) {
        	String msg = _res.getResourceString("PROJECT_LANG_EXPORT_ERR_1");
        	String pattern = _res.getResourceString("PROJECT_LANG_EXPORT_ERR_2");
        	
        	// The pattern's placeholder receives the full project path, and the result is appended
        	// on a new line after the first message.
        	MessageFormat formatter = new MessageFormat(pattern);
            String msg2 = formatter.format(new String [] {currentProjectFullPath});
            
            msg = new StringBuilder(msg).append("\n").append(msg2).toString();
        	AppController.getInstance().openErrorDialog(msg);
        	return;
        }

        boolean exportUserMessages = _userMessagesBtn.getSelection();
        boolean exportDiagnostics = _diagTypesChk.getSelection();
        // The scope flags are combined with the diagnostics check box using AND, so a selected
        // radio button counts for nothing while diagnostic types are unchecked; both flags false
        // means no diagnostic texts.
        boolean exportDiagnosticTextsForActivatedInProjectOnly = exportDiagnostics && _usedProjDiagTypesOnly.getSelection() ;
        boolean exportDiagnosticTextsForActivatedInAllProject = exportDiagnostics && _allDiagConfigDiagTypes.getSelection();
        boolean exportPilzDevice = _pilzDeviceTextsChk.getSelection();
        boolean exportToBlank = _blankDeltaTextsChk.getSelection();
        
    /*
     * Including the project Text check box
     */
        boolean  exportProjectTexts =  _ProjectTexts.getSelection();
        String primLang = _sourceLanguageCombo.getText();
        String targetLang = _targetLangCombo.getText();
        String uri = _exportDir.getText();
        // An empty reference language, target language or folder only brings up an info dialog;
        // nothing is exported and the status bar stays as it was.
        if (primLang.isEmpty() || targetLang.isEmpty() || uri.isEmpty()) {
        	AppController.getInstance().openInfoDialog(_res.getResourceString("PROJ_LANG_EXPORT_EMPTY_ERROR_MSG"));
        }
        else {
	    // The progress dialog receives the status bar's position converted to display coordinates
	    // through the shell, and is created before startExport runs.
	    new ExportProgressDialog(this, 
				this.getShell().toDisplay( this._exportBtn.getParent().getLocation() ), null);
	    // The argument order must match startExport: the two languages, the folder, then the
	    // device, used-only, all-diagnostics, blank-delta, project-text and user-message flags.
	    boolean result = _controller.startExport(primLang, targetLang, uri,
				exportPilzDevice, exportDiagnosticTextsForActivatedInProjectOnly, exportDiagnosticTextsForActivatedInAllProject, exportToBlank, exportProjectTexts ,exportUserMessages);
	    // The controller's boolean result chooses between the information icon and the error icon,
	    // each with its message, in the status bar.
	    if (result) {
	    	_statusImage.setImage(IconManager.getInstance().getImageIcon("images/problem_information.png"));
	    	_statusLabel.setText(_res.getResourceString("EXPORT_PTF_SUCCESSFUL"));
	    }else{
	    	_statusImage.setImage(IconManager.getInstance().getImageIcon("images/problem_error.png"));
	    	_statusLabel.setText(_res.getResourceString("EXPORT_PTF_FAILED"));
	    }
        }
    }


    /**
     * The "delta" option can only be used if categories are selected and the
     * target language is one of the current project languages. So disable it otherwise.
     * @param enabled
     */
    final void updateDeltaChk( boolean enabled ) {
        // Even when the categories allow it, the box is enabled only if the target combo's text is
        // among the controller's current languages; a target not yet in the project leaves it
        // disabled.
        if(enabled){
        if( _controller.getCurrentLanguages().contains(_targetLangCombo.getText()) )
            _blankDeltaTextsChk.setEnabled(true);
        else
            _blankDeltaTextsChk.setEnabled(false);
        }else{
        	_blankDeltaTextsChk.setEnabled(false);
        }
    }


    public String getExportDir() {
        return _exportDir.getText();
    }

    /**
     * Fills the source and target language combos with the available languages
     * and restores the selections.
     *
     */
    public void updateData(){
    	// Reference languages come from the saved language list, copied into an array and sorted,
    	// so that combo indexes line up with the array used for matching below.
    	List langs = _controller.getCurrentSavedLanguages();
    
        String[] availLang = new String[langs.size()];
        for(int i = 0; i < availLang.length; i++) {
            availLang[i] = (String)langs.get(i);
        }        
        Arrays.sort(availLang);
         _sourceLanguageCombo.setItems(availLang);
        // make the current primary language selected when opening the export dialog
         String currentLang =  this._controller.getPrimaryLanguageDisplayName().toLowerCase();    	          
         // The primary language is matched by its last two characters, lowercased, against the
         // last two characters of each trimmed, lowercased item; for example, a display name
         // ending in DE selects the first item ending in de. With no match the first item is
         // selected.
         String currentLangShort = currentLang.substring( currentLang.length() - 2);
         if (2 == currentLangShort.length()) {
             boolean isSelected = false;
             for(int i = 0; i < availLang.length; i ++) {
                 String actual = availLang[i].trim().toLowerCase();
                 String actualShort = actual.substring( actual.length() - 2);
                 if (actualShort.equals(currentLangShort)) {
                     this._sourceLanguageCombo.select(i);
                     isSelected = true;
                     break;
                 }
             }
             if (false == isSelected) {
                 this._sourceLanguageCombo.select(0);
             }             
         }
         // target languages, selecting the last exported language
    	availLang = this._controller.getTargetLanguages();
        // Target languages are sorted too. The item whose last two characters equal the
        // lastExportLang preference is selected, an empty preference selects the first item, and
        // with no match the combo, cleared by setItems, stays unselected.
        Arrays.sort(availLang);
        this._targetLangCombo.setItems(availLang);
        PNOZOptions options = PNOZOptions.getInstance();
        String lastExportLang = options.getPreferenceValue("lastExportLang");
        if ( lastExportLang.length() > 0  ){
        	 for(int i = 0; i < availLang.length; i ++) {
        		
                 String actual = availLang[i].trim().toLowerCase();
                 String actualShort = actual.substring( actual.length() - 2);
                 if (actualShort.equals(lastExportLang)) {
                     this._targetLangCombo.select(i);
                     break;
                 }
             }
        }
        else {
        	  this._targetLangCombo.select(0);
        }
        // Only device texts and diagnostic types are consulted here to decide whether the delta
        // box may be enabled.
        updateDeltaChk(_pilzDeviceTextsChk.getSelection() || _diagTypesChk.getSelection());
    }

    /**
     * Indicates when Pilz Device Checking is selected
     * @return
     */
    public boolean isPilzDeviceDiagnosticsChecked(){
    	return _pilzDeviceTextsChk.getSelection();
    }
    
    /**
     * Indicates when Diagnostic Types Checking is selected
     * @return
     */
    public boolean isDiagnosticTypesChecked(){
    	return _diagTypesChk.getSelection();
    }
    
    /**
     * Indicates whether only used diagnostics are included.
     * @return
     */
    public boolean isActivatedInProjectSelected(){
    	return _usedProjDiagTypesOnly.getSelection();
    }
    /**
     * Indicates whether all diagnostics are included.
     * @return
     */
    public boolean isActivatedForAllSelected(){
    	return _allDiagConfigDiagTypes.getSelection();
    }


    /**
     * Indicates whether project texts are included in the export.
     * @return
     */
    public boolean isProjectTextsChecked(){
    	return _ProjectTexts.getSelection();
    }
    
    public boolean isUserMessagesChecked() {
    	return _userMessagesBtn.getSelection();
    }

    /**
     * Return true if user only wants to Export Used Project Diagnostics
     * @return
     */
    public boolean getExportUsedDiagnosticsOnlySelection() {
    	// Returns the stored field, not the radio button; isActivatedInProjectSelected reads the
    	// live button state.
    	return _exportUsedDiagnosticsOnlySelection;
    }
    
    /**
     * Return true if user only wants to Export all Diagnostics
     * @return
     */
    public boolean getExportAllDiagnosticsSelection() {
    	// Returns the stored field set from activatedInAll; isActivatedForAllSelected reads the
    	// live button state.
    	return _exportAllDiagnosticsSelection;
    }
    /**
     * Returns the two-letter code of the language selected in the
     * export language drop down
     * @return
     */
    public String getExportLanguageSelection(){
        String exportLangSelection = "";
        // With nothing selected, the first item is used; the result is the last two characters of
        // the trimmed, lowercased item, so an item " Foo DE " gives de.
        int curExpIndex = this._targetLangCombo.getSelectionIndex();
        if (curExpIndex == -1)
        	curExpIndex = 0;
        exportLangSelection = this._targetLangCombo.getItem(curExpIndex).trim().toLowerCase();
        exportLangSelection = exportLangSelection.substring(exportLangSelection.length() - 2);
        return exportLangSelection;
    }
    
    public String getPrimaryLanguageSelection() {
    	String primaryLangSelection = "";
    	// Same fallback and two-character rule as for the target combo, applied to the reference
    	// language combo.
    	int primaryLangIndex = this._sourceLanguageCombo.getSelectionIndex();
    	if (primaryLangIndex == -1)
    		primaryLangIndex = 0;
    	primaryLangSelection = this._sourceLanguageCombo.getItem(primaryLangIndex).trim().toLowerCase();
    	primaryLangSelection = primaryLangSelection.substring(primaryLangSelection.length() - 2);
    	return primaryLangSelection;
    }

		class BrowseButtonListener implements SelectionListener{
				private final Text _textfield;
				final ExportComposite owner;
				DirectoryDialog _dirDlg;
			
				public BrowseButtonListener(ExportComposite owner,
						Text textfield) {
					this.owner = owner;
					_textfield = textfield;
					// One DirectoryDialog is created per listener and reused for every click.
					_dirDlg = new DirectoryDialog(owner.getShell(), SWT.OPEN);
				}

				public void widgetSelected(SelectionEvent e) {
					      // Opening starts in _translationsDir, which stays null when the project
					      // was not saved at construction.
					      _dirDlg.setFilterPath(owner._translationsDir);
	                      String res = null;
	                      res =_dirDlg.open();
	                      // Cancel returns null and leaves the folder as it was; otherwise the
	                      // text and tooltip take the dialog's filter path, which holds the chosen
	                      // folder after open.
	                      if(res!= null && res.length()>0) {
	                      	_textfield.setText(_dirDlg.getFilterPath());
	                        _textfield.setToolTipText(_dirDlg.getFilterPath());
	                      }                     
	                      // Export is re-enabled here from the saved state, the folder and the
	                      // category selection.
	                      if(!owner.isProjectSaved()){
	                    	  owner._exportBtn.setEnabled(false);
	                      }else{
	                    	 // Same rule as at construction: a non-empty folder and at least one
	                    	 // checked category.
	                    	 owner._exportBtn.setEnabled(owner._exportDir.getText().length() > 0
	                    			 && (owner._pilzDeviceTextsChk.getSelection() || owner._diagTypesChk.getSelection()
	                    			 || owner._ProjectTexts.getSelection() || owner._userMessagesBtn.getSelection()));
	                      }                                   
				}

				public void widgetDefaultSelected(SelectionEvent e) {
					widgetSelected(e);
				}
			
			}
}
