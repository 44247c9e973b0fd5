/*
 * Builds and runs a modal options dialog that shows the software language and, depending on the
 * application state, firmware, start-dialog and project-default settings, and writes the choices
 * back to the preferences and the open project. Each constructor runs the same fixed sequence: the
 * base dialog is created, the extra locales are set up, loadPreferences fills the widgets from the
 * project or the preferences, help keys are picked from the state, and only then is the dialog
 * opened. The states "SETUP", "CONFIG", "FIRMWARE_MANAGER" and "PROFINET_SAFE" decide which
 * widgets exist, and loading and saving repeat those same checks so they only touch widgets that
 * were built. A radio-button listener keeps the _localeChanged flag, and processOKAction reads it
 * to decide whether to store a new language and show a restart message. processOKAction must read
 * every widget before dispose, because dispose clears the widget fields.
 */
package com.dravera.ie.pssup.options.view;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.preferences.PSSUPPreferences;
import com.dravera.ie.swt.gui.BaseDialog;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;
import com.dravera.ie.swt.gui.framework.standard.PilzCombo;

import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * Provides a dialog for updating the general PSSuniversal Assistant options.
 **/
public class ApplicationOptions 
    extends BaseDialog 
{
    /*
     * Stores the selection Listener
     */
    private SoftwareLanguageSelectionListener _selectionListener;
  
    /*
     * Stores the tabbed UI elements
     */
    private TabFolder _tab;

    /*
     * Indicates if the software language has been changed, which needs a restart to work 
     */
    private boolean _localeChanged; 

    /*
     * A standard english Locale object.
     */
    private Locale _englishLocale = new Locale("en", "GB"); 

    /*
     * A standard german Locale object.
     */
    private Locale _germanLocale = new Locale("de", "DE"); 
       
    /*
     * A standard french Locale object.
     */
    private Locale _frenchLocale;
    
    /*
     * A standard spanish Locale object.
     */
    private Locale _spanishLocale;

    /*
     * A standard italian Locale object.
     */
    private Locale _italianLocale;    
                                
    /*
     * Stores the UI element for setting the base module type
     */
    private Combo _typeCombo;  

    /*
     * Stores the UI element for setting the software language to english
     */
    private Button _english;

    /*
     * Stores the UI element for setting the software language to german
     */
    private Button _german;
     
    /*
     * Stores the UI element for setting the software language to french
     */
    private Button _french;
    
    /*
     * Stores the UI element for setting the software language to spanish
     */
    private Button _spanish;

    /*
     * Stores the UI element for setting the software language to italian
     */    
    private Button _italian;

    /*
     * Stores the UI element for setting whether a c-rail is used
     */      
    private Button _cRail;

    /*
     * Stores the UI element for setting the extension for the c-rail length
     */      
    private Button _cRailLen;
    
    /*
     * Stores the UI element for configuring AutoUpdates
     */      
    private Button _firmwareAutoCheckUpdates;
    /**
     * Stores the UI element for configuring the Appearance of the start dialog
     */
    private Button _showPSSuAssistantStartDialog;

    /**
     * Constructor
     * @param win the parent window
     */
    public ApplicationOptions(Shell win) 
    {
        // loadPreferences below reads and writes the widget fields, so those widgets must already
        // exist when this call returns. The help keys passed here are replaced by state-specific
        // keys further down.
        super(win,
                43104, 
                PilzResourceManager.instance().getResourceString("APP_OPTIONS_DIALOG_TITLE"),
                (short) 0, 
                true, 
                "HELPTAG_APP_OPTIONS", 
                "HELPLOCATION_APP_OPTIONS");

        // The three extra locales are only created in multi-language mode. Otherwise they stay
        // null, and the listener never compares against them, because the matching radio buttons
        // are never created either.
        if (MainFrame.MULTI_LANGUAGE)
        {
            this._italianLocale = new Locale("it", "IT");
            this._frenchLocale = new Locale("fr", "FR");
            this._spanishLocale = new Locale("es", "ES");
        }

        // Must run after the widgets exist and before open(), so that the dialog first appears
        // with the stored values instead of the defaults set while building it.
        loadPreferences();

        // CONFIG is tested first, so when both CONFIG and SETUP are active the configuration help
        // topic wins. If neither state is active, the assistant topic is used.
        if (PilzStateManager.getSoleInstance().getState("CONFIG").getState()) 
        {
            this._helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_OPTIONS_DIAG_CONFIG", false);
            this._helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_OPTIONS_DIAG_CONFIG", false);
        } 
        else if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) 
        {
            this._helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_OPTIONS_DIAG_STARTUP", false);
            this._helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_OPTIONS_DIAG_STARTUP", false);
        } 
        else 
        {
            this._helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_OPTIONS_DIAG_ASSIST",false);
            this._helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_OPTIONS_DIAG_ASSIST", false);
        }
                
        // Sends F1 requests to the same processHelpAction as the dialog's help action, so both
        // show the topic chosen above.
        this._dialog.addHelpListener(new F1SelectedListener());

        // The dialog is opened last, after the preferences and help keys are in place.
        open();
    }
    
    /**
     * Constructor, please note that the dialog is opened hidden using openHidden()
     * @param win the parent window
     */
    public ApplicationOptions(Shell win, boolean hide) 
    {
        // Runs the same sequence as the first constructor. The only difference is the final call,
        // openHidden() instead of open().
        super(win,
                 43104, 
                 PilzResourceManager.instance().getResourceString("APP_OPTIONS_DIALOG_TITLE"),
                 (short) 0, 
                 true, 
                 "HELPTAG_APP_OPTIONS", 
                 "HELPLOCATION_APP_OPTIONS");

        // Created only in multi-language mode, as in the first constructor.
        if (MainFrame.MULTI_LANGUAGE)
        {
            this._italianLocale = new Locale("it", "IT");
            this._frenchLocale = new Locale("fr", "FR");
            this._spanishLocale = new Locale("es", "ES");
        }

        // Same ordering rule as in the first constructor: the widgets must exist, and they are
        // filled before the dialog is shown.
        loadPreferences();

        // Same precedence as in the first constructor: CONFIG, then SETUP, then the assistant
        // topic.
        if (PilzStateManager.getSoleInstance().getState("CONFIG").getState()) 
        {
            this._helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_OPTIONS_DIAG_CONFIG", false);
            this._helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_OPTIONS_DIAG_CONFIG", false);
        } 
        else if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) 
        {
            this._helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_OPTIONS_DIAG_STARTUP", false);
            this._helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_OPTIONS_DIAG_STARTUP", false);
        } 
        else 
        {
            this._helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_OPTIONS_DIAG_ASSIST",false);
            this._helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_OPTIONS_DIAG_ASSIST", false);
        }
                
        // Sends F1 requests to the same handler as the help action.
        this._dialog.addHelpListener(new F1SelectedListener());

        // The dialog is set up completely, but it is opened without being shown.
        openHidden();
    }

    /**
     * Class that provides implementation of help requested event
     */
    class F1SelectedListener 
        implements HelpListener 
    {
        /**
         * @see org.eclipse.swt.events.HelpListener#helpRequested(org.eclipse.swt.events.HelpEvent)
         */
        public void helpRequested(HelpEvent e) 
        {
            // Delegates so that F1 and the help action share one code path.
            processHelpAction();
        }
    }
   
    /**
     * @see BaseDialog#createInputPane() for details
     */
    @Override
    public Composite createInputPane() 
    {
        // The listener is created before createTab, because the radio buttons register this
        // instance while they are built. If it were created afterwards, they would be handed null.
        _selectionListener = new SoftwareLanguageSelectionListener();
       
        // Define the input panel
        Composite panel = new Composite(getShell(), SWT.NONE);
        
        GridLayout gridLayout = new GridLayout();
        panel.setLayout(gridLayout);
     
        // Define the layout for the input panel
        GridData data = new GridData (GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        panel.setLayoutData(data);

        // This second layout replaces the one installed just above. Setting its spacing and
        // margins after setLayout still works, because SWT reads these fields when it lays out the
        // panel.
        GridLayout panelLayout = new GridLayout();            
        panel.setLayout(panelLayout);
        panelLayout.horizontalSpacing = 6;
        panelLayout.verticalSpacing = 12;
        panelLayout.marginHeight = 6;
        panelLayout.marginWidth = 6;
        panelLayout.numColumns = 1;

        // The tab folder is the only child of the panel, so the whole content of the dialog hangs
        // off _tab.
        createTab(panel);
        
        // return the input panel
        return panel;
    }

    /**
     * Creates the tab UI elements
     * @param panel the tab default panel
     */
    private void createTab(Composite panel) 
    {
        // Define the tab for software language, firmwareupdates, etc
        this._tab = new TabFolder(panel, SWT.NONE);   
               
        // Every widget built in this dialog gets IPSSUP.PSSU_FONT, so the tabs and controls share
        // one font.
        _tab.setFont(IPSSUP.PSSU_FONT);

        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true; 

        // A fixed width hint of 300 is set only in SETUP, where the dialog has just the General
        // tab.
        if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
        {
            data.widthHint = 300;
        }
        // The span of 3 tells the GridLayout how many columns this cell claims.
        data.horizontalSpan = 3;
        _tab.setLayoutData(data);

        // TabItem for the general settings
        TabItem app = new TabItem(_tab, SWT.NONE, 0);
        // The General tab sits at index 0 and is always present.
        app.setText(PilzResourceManager.instance().getResourceString("APP_OPTIONS_GENERAL_TAB"));
           
        // Create General Tab Page
        Composite macPanel = createGeneralTabPage(_tab);
           
        // Add General Page
        app.setControl(macPanel);

        // The Project Defaults tab is built only outside SETUP. In SETUP, _typeCombo, _cRail and
        // _cRailLen therefore stay null, which is why loadPreferences and savePreferences return
        // early in that state.
        if (!PilzStateManager.getSoleInstance().getState("SETUP").getState())
        {
            // Create the project defaults tab
            TabItem settings = new TabItem(_tab, SWT.NONE, 1);
            settings.setText(PilzResourceManager.instance().getResourceString("APP_OPTIONS_PROJECT_DEFAULTS_TAB"));
            
            // Create Project Defaults Page
            Composite projectDefaultsPanel = createProjectDefaultsPage(_tab);
             
            // Add Project Defaults Page
            settings.setControl(projectDefaultsPanel);
        }
    }

    /**
     * Creates General Tab Page
     * @param tab The container object of this Tab Page
     * @return the created tab page
     */
    private Composite createGeneralTabPage(TabFolder tab)
    {
        // This composite becomes the control of the General tab item. The language, firmware and
        // start-dialog groups are stacked in it in one column.
        Composite panel = new Composite(tab, SWT.NONE);

        // Define the layout for the input panel
        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        panel.setLayoutData(data);

        GridLayout layout = new GridLayout();            
        panel.setLayout(layout);
        layout.horizontalSpacing = 6;
        layout.verticalSpacing = 7;
        layout.marginHeight = 12;
        layout.marginWidth = 12;
        layout.numColumns = 1;

        /* Software Language */

        /// Define the new software language UI elements
        Group softwareLanguage = new Group(panel, SWT.NONE);
        // The language group holds one radio button per language, stacked vertically.
        softwareLanguage.setFont(IPSSUP.PSSU_FONT);
        softwareLanguage.setText(PilzResourceManager.instance().getResourceString("APP_OPTIONS_LANGUAGE_LABEL"));

        layout = new GridLayout();
        softwareLanguage.setLayout(layout);
        layout.horizontalSpacing = 6;
        layout.verticalSpacing = 7;
        layout.marginHeight = 12;
        layout.marginWidth = 12;
        layout.numColumns = 1;

        // Set layout data for the composite
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        softwareLanguage.setLayoutData(data);

        // The English and German buttons are always created, so the language code can use them
        // without a multi-language check.
        _english = new Button(softwareLanguage, SWT.RADIO);
        _english.setText(PilzResourceManager.instance().getResourceString("ENGLISH",false));
        _english.addSelectionListener(_selectionListener);
        _english.setFont(IPSSUP.PSSU_FONT);

        _german = new Button(softwareLanguage, SWT.RADIO);
        _german.setText(PilzResourceManager.instance().getResourceString("GERMAN",false));
        _german.addSelectionListener(_selectionListener);
        _german.setFont(IPSSUP.PSSU_FONT);
        
        // French, Spanish and Italian exist only in multi-language mode. Otherwise those fields
        // stay null, and loadSoftwareLanguagePreferences guards them with the same flag.
        if (MainFrame.MULTI_LANGUAGE)
        {
            _french = new Button(softwareLanguage, SWT.RADIO);
            _french.setText(PilzResourceManager.instance().getResourceString("FRENCH",false));
            _french.addSelectionListener(_selectionListener);
            _french.setFont(IPSSUP.PSSU_FONT);
        
            _spanish = new Button(softwareLanguage, SWT.RADIO);
            _spanish.setText(PilzResourceManager.instance().getResourceString("SPANISH",false));
            _spanish.addSelectionListener(_selectionListener);
            _spanish.setFont(IPSSUP.PSSU_FONT);
       
            _italian = new Button(softwareLanguage, SWT.RADIO);
            _italian.setText(PilzResourceManager.instance().getResourceString("ITALIAN",false));
            _italian.addSelectionListener(_selectionListener);
            _italian.setFont(IPSSUP.PSSU_FONT);
        }
        
        // Uses the non-short-circuit &, so both states are always read. The firmware section is
        // built only when the dialog is open in neither SETUP nor CONFIG.
        if(!PilzStateManager.getSoleInstance().getState("SETUP").getState()
                & !PilzStateManager.getSoleInstance().getState("CONFIG").getState())
        {
            // Both the firmware group and the start-dialog group are nested inside this check. So
            // _firmwareAutoCheckUpdates and _showPSSuAssistantStartDialog exist only when
            // FIRMWARE_MANAGER is also active, and savePreferences writes them under the same
            // conditions.
            if(PilzStateManager.getSoleInstance().getState("FIRMWARE_MANAGER").getState())
            {
                /* Firmware Manager */
    
                /// Define the new UI elements for firmware manager settings
                Group firmwareManager = new Group(panel, SWT.NONE);
                firmwareManager.setFont(IPSSUP.PSSU_FONT);
                firmwareManager.setText(PilzResourceManager.instance().getResourceString("FIRMWARE_DIALOG_TITLE"));
        
                layout = new GridLayout();
                firmwareManager.setLayout(layout);
                layout.horizontalSpacing = 6;
                layout.verticalSpacing = 7;
                layout.marginHeight = 12;
                layout.marginWidth = 12;
                layout.numColumns = 1;
        
                // Set layout data for the composite
                data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
                data.grabExcessHorizontalSpace = true;
                data.grabExcessVerticalSpace = true;
                firmwareManager.setLayoutData(data);
                
                // Create a button to allow autoupdates
                _firmwareAutoCheckUpdates = new Button(firmwareManager, SWT.CHECK);
                _firmwareAutoCheckUpdates.setFont(IPSSUP.PSSU_FONT);
                // This initial selection is overwritten later, when loadPreferences sets the box
                // from the auto-check-firmware preference under the same state conditions.
                _firmwareAutoCheckUpdates.setSelection(PSSUPPreferences.getInstance().getPreferences().getShowPSSuAssistantStartDialog());
                _firmwareAutoCheckUpdates.setText(PilzResourceManager.instance().getResourceString("APP_OPTIONS_FIRMWARE_AUTOUPDATE_LABEL"));
        
                data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
                _firmwareAutoCheckUpdates.setLayoutData(data);
    
            /* PSSU Assistant StartDialog */
    
            Group start = new Group(panel,SWT.NONE);
            start.setFont(IPSSUP.PSSU_FONT);
            // The group title and check box text come from the resource manager, like every label
            // here.
            start.setText(PilzResourceManager.instance().getResourceString("APP_OPTIONS_PSSU_ASSISTANT_START_TAB"));
            layout = new GridLayout();
            start.setLayout(layout);
            layout.horizontalSpacing = 6;
            layout.verticalSpacing = 7;
            layout.marginHeight = 12;
            layout.marginWidth = 12;
            layout.numColumns = 1;
            
            // Set Layout Data for the composite
            data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
            data.grabExcessHorizontalSpace = true;
            data.grabExcessVerticalSpace = true;
            start.setLayoutData(data);
    
            // Create a button to show or hide the start dialog
            _showPSSuAssistantStartDialog = new Button(start, SWT.CHECK);
            _showPSSuAssistantStartDialog.setFont(IPSSUP.PSSU_FONT);
            // Starts from the stored start-dialog preference. savePreferences writes the box back
            // only when the firmware manager state is active.
            _showPSSuAssistantStartDialog.setSelection(PSSUPPreferences.getInstance().getPreferences().getShowPSSuAssistantStartDialog());
            _showPSSuAssistantStartDialog.setText(PilzResourceManager.instance().getResourceString("APP_OPTIONS_PSSU_ASSISTANT_SHOW_START_DIALOG_TAB"));
    
            data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
            _showPSSuAssistantStartDialog.setLayoutData(data);
            }
        }
        
        // Returns the page so that createTab can attach it to the General tab item.
        return panel;
    }

    /**
     * Creates the Project Defaults Tab Page
     * @param tab The container object of this Tab Page
     * @return the created panel
     */
    private Composite createProjectDefaultsPage(TabFolder tab)
    {
       // These wrappers are used only to create the controls. The underlying SWT Button and Combo
       // are taken from getControl() and kept in the fields.
       PilzButton crailBtn, crailLenBtn;
       PilzCombo typeCombo;

       Composite panel = new Composite(tab, SWT.NONE);

       // Define the layout for the input panel
       GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
       data.grabExcessHorizontalSpace = true;
       panel.setLayoutData(data);

       // Define the layout for the input panel
       GridLayout layout = new GridLayout();            
       layout.numColumns = 1;
       layout.verticalSpacing = 12;
       layout.horizontalSpacing = 6;
       layout.marginHeight = 12;
       layout.marginWidth = 12;

       // The page uses one column, which holds the base-module group.
       panel.setLayout(layout);

       /* Base Module */

       /// Define the data for area panel
       layout = new GridLayout();
       layout.horizontalSpacing = 6;
       layout.verticalSpacing = 12;
       layout.marginHeight = 12;
       layout.marginWidth = 12;
       // Two columns let the type label and combo share a row. The two check boxes below each span
       // both columns to get a row of their own.
       layout.numColumns = 2;

       // Define the composite
       Group mainGroup = new Group(panel, SWT.SHADOW_IN);
       mainGroup.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_BASE_MODULE_BORDER_TEXT"));
       mainGroup.setFont(IPSSUP.PSSU_FONT);

       // Set layout data for the composite
       mainGroup.setLayout(layout);
       data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
       data.grabExcessHorizontalSpace = true;
       mainGroup.setLayoutData(data);

       /// Define the UI elements for base modul properties
       // Define label and combo for the base module properties
       Label type = new Label(mainGroup, SWT.NONE);
       type.setFont(IPSSUP.PSSU_FONT);
       type.setText(PilzResourceManager.instance().getResourceString("PROJECT_WIZARD_PAGE2_BASEMODULE_TYPE"));
       // The combo is read-only, so the user can only pick one of the two items added below.
       typeCombo = new PilzCombo(getShell(), mainGroup, SWT.READ_ONLY | SWT.BORDER, "", ""); 
       // From here on, only the cast SWT Combo is used. It is the object that loadPreferences,
       // savePreferences and dispose work with.
       this._typeCombo = (Combo)typeCombo.getControl();
       _typeCombo.setFont(IPSSUP.PSSU_FONT);

       data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
       _typeCombo.setLayoutData(data);
 
       // The order of the items matters. Clamp must stay at index 0 and screw at index 1, because
       // savePreferences maps selection index 0 to "Cage Clamp" and index 1 to "Screw Clamp".
       _typeCombo.add(PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_BASEMODULE_CLAMP"));
       _typeCombo.add(PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_BASEMODULE_SCREW"));
       // Clamp is the default shown. loadPreferences replaces it with the project or preference
       // value.
       _typeCombo.setText(PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_BASEMODULE_CLAMP"));
       // Puts the initial keyboard focus on the type combo.
       _typeCombo.setFocus();

       /// Define the UI elements for c-rail properties
       crailBtn = new PilzButton(getShell(), mainGroup, SWT.CHECK, "", "");
       crailLenBtn = new PilzButton(getShell(), mainGroup, SWT.CHECK, "", "");

       this._cRail = (Button)crailBtn.getControl();
       this._cRail.setFont(IPSSUP.PSSU_FONT);
       this._cRail.setText(PilzResourceManager.instance().getResourceString("PROJECT_WIZARD_PAGE2_CRAIL_CHECK"));
       // Set layout data
       data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
       // Spans both columns of the group, so the check box gets its own row under the label and
       // combo.
       data.horizontalSpan = 2;
       this._cRail.setLayoutData(data);

       this._cRailLen = (Button)crailLenBtn.getControl();
       this._cRailLen.setFont(IPSSUP.PSSU_FONT);
       this._cRailLen.setText(PilzResourceManager.instance().getResourceString("PROJECT_WIZARD_PAGE2_CRAIL_LEN_CHECK"));
       // Set layout data
       data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
       // Also spans both columns, so it sits on its own row under the c-rail check box.
       data.horizontalSpan = 2;
       this._cRailLen.setLayoutData(data);

       return panel; 
    }

    /**
     * Loads the current preference settings
     */
    private void loadPreferences() 
    {
        // The language is loaded first and in every state, because the language radio buttons are
        // the only widgets built in all states.
        loadSoftwareLanguagePreferences();

        // In SETUP the Project Defaults widgets were never created, so everything below would
        // touch null fields.
        if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
        {
            return;
        }
        
        Project project = PSSUPModel.getSingleton().getProject();

        // If a project is open and PROFINET_SAFE is off, the values come from the project.
        // Otherwise they come from the application preferences. The non-short-circuit & reads the
        // state even when the project is null.
        if (project != null & !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) 
        {
            this._cRail.setSelection(project.getCRail());
            this._cRailLen.setSelection(project.getBase2Module());
               
            int baseType = PSSUPModel.getSingleton ().getProject().getBaseModuleType();

            // A base module type of 0 shows the clamp item. Any other value, such as 1, shows the
            // screw item. This mirrors processOKAction, which stores 0 for clamp and 1 for
            // everything else.
            if (baseType == 0)
            {
                _typeCombo.setText(PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_BASEMODULE_CLAMP"));
            } 
            else 
            {
                _typeCombo.setText(PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_BASEMODULE_SCREW"));
            }
        }
        else
        {
            String baseType = PSSUPPreferences.getInstance().getPreferences().getBaseModuleType();
            // Only the exact string "Cage Clamp" selects clamp. "Screw Clamp", or any other stored
            // text, selects screw. These are the two strings that savePreferences writes.
            if ( baseType.equals("Cage Clamp"))
            {
                _typeCombo.setText(PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_BASEMODULE_CLAMP"));
            } 
            else 
            {
                _typeCombo.setText(PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_BASEMODULE_SCREW"));
            }

            this._cRail.setSelection(PSSUPPreferences.getInstance().getPreferences().getCRail());
            this._cRailLen.setSelection(PSSUPPreferences.getInstance().getPreferences().getIsLongBaseModule());
        }

        // Uses the same state conditions under which createGeneralTabPage built the firmware check
        // box, so the field is non-null whenever this branch runs.
        if (!(PilzStateManager.getSoleInstance().getState("CONFIG").getState())
                    &!PilzStateManager.getSoleInstance().getState("SETUP").getState())
        {
            if(PilzStateManager.getSoleInstance().getState("FIRMWARE_MANAGER").getState())
            {
                boolean autoCheckUpdates = PSSUPPreferences.getInstance().getPreferences().getAutoCheckFirmwareUpdates();
                this._firmwareAutoCheckUpdates.setSelection(autoCheckUpdates);
            }
       }
    } 

    /**
     * Loads the current preference settings for software language
     */
    private void loadSoftwareLanguagePreferences() 
    {
        // Clear all language selections
        _english.setSelection(false);
        // All buttons are cleared first. Setting a selection from code does not clear the other
        // radio buttons, so without this step more than one button could end up selected.
        _german.setSelection(false);
        
        if (MainFrame.MULTI_LANGUAGE)
        {
            _french.setSelection(false);
            _spanish.setSelection(false);
            _italian.setSelection(false);
        }

        // In CONFIG, the button comes from the controller's configuration language, and all
        // language buttons are then disabled. No selection event can fire, so _localeChanged stays
        // false and no language is saved.
        if (PilzStateManager.getSoleInstance().getState("CONFIG").getState()) 
        {
            // The value is compared against fixed values: 7 selects German and 9 selects English.
            if (MainController.getInstance().getConfigLanguage() == 7) 
            {
                _german.setSelection(true);
            } 
            else if (MainController.getInstance().getConfigLanguage() == 9) 
            {
                _english.setSelection(true);
            }
            else if (! MainFrame.MULTI_LANGUAGE) 
            {
                // In single-language mode, any value other than 7 or 9 falls back to English. This
                // branch comes before the checks that use the French, Spanish and Italian buttons,
                // which do not exist in that mode.
                _english.setSelection(true);
            }
            else if (MainController.getInstance().getConfigLanguage() == 12) 
            {
                // In multi-language mode, 12 selects French, 10 selects Spanish and 16 selects
                // Italian. Any other value leaves no button selected.
                _french.setSelection(true);
            }
            else if (MainController.getInstance().getConfigLanguage() == 10) 
            {
                _spanish.setSelection(true);
            }
            else if (MainController.getInstance().getConfigLanguage() == 16) 
            {
                _italian.setSelection(true);
            }
                
            // The buttons are disabled, so the configuration language cannot be changed from this
            // dialog.
            _english.setEnabled(false);
            _german.setEnabled(false);
            
            if (MainFrame.MULTI_LANGUAGE)
            {
                _french.setEnabled(false);
                _spanish.setEnabled(false);
                _italian.setEnabled(false);
            }
         } 
        else 
        {
            // Outside CONFIG, the controller's language index maps to the buttons in the order
            // they were created. For example, 3 selects Spanish, and any value outside 0 to 4
            // selects English.
            int language = MainController.getInstance().getLanguage();
            
            switch (language) 
            {
                case 0:
                    _english.setSelection(true);
                    break;
                case 1:
                    _german.setSelection(true);
                    break;
                case 2:
                    _french.setSelection(true);
                    break;
                case 3:
                    _spanish.setSelection(true);
                    break;
                case 4:
                    _italian.setSelection(true);
                    break;
                default:
                    _english.setSelection(true);
                    break;
            }
        }
    }

    /**
     * Saves the contents of the dialog to the preferences
     */
    private void savePreferences() 
    {
        // Each window geometry setting is read and written straight back, so the stored width,
        // height, position and maximised flag keep their current values.
        PSSUPPreferences.getInstance().getPreferences().setAppWidth(PSSUPPreferences.getInstance().getPreferences().getAppWidth());
        PSSUPPreferences.getInstance().getPreferences().setAppHeight(PSSUPPreferences.getInstance().getPreferences().getAppHeight());
        PSSUPPreferences.getInstance().getPreferences().setAppXPosition(PSSUPPreferences.getInstance().getPreferences().getAppXPosition());
        PSSUPPreferences.getInstance().getPreferences().setAppYPosition(PSSUPPreferences.getInstance().getPreferences().getAppYPosition());
        PSSUPPreferences.getInstance().getPreferences().setAppMaximised( PSSUPPreferences.getInstance().getPreferences().getAppMaximised());
          
        // If there was a change of locale then store the chosen language to preferences
        if (_localeChanged) 
        {
            // A language is written only when the listener saw a selection that differs from the
            // running locale. The first selected button in the chain provides the name.
            String language = "";
            
            if (_english.getSelection()) 
            {
                language = _english.getText();
            } 
            else if (_german.getSelection()) 
            {
                language = _german.getText();
            }  
            else if (_french.getSelection()) 
            {
                language = _french.getText();
            }  
            else if (_spanish.getSelection()) 
            {
                language = _spanish.getText();
            }  
            else if (_italian.getSelection()) 
            {
                language = _italian.getText();
            }   

            // Removes the ampersands that SWT uses to mark mnemonics in button text. For example,
            // a button text of "&German" is stored as "German".
            PSSUPPreferences.getInstance().getPreferences().setLanguage(language.replaceAll("&", ""));
        }

        // In SETUP only the language is saved, because the firmware, start-dialog and
        // project-default widgets do not exist in that state.
        if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
        {
            return;
        }

        if(!PilzStateManager.getSoleInstance().getState("CONFIG").getState()
                & !PilzStateManager.getSoleInstance().getState("SETUP").getState())
        {
            if(PilzStateManager.getSoleInstance().getState("FIRMWARE_MANAGER").getState())
            {
                // The auto-check and start-dialog preferences come from the two check boxes, which
                // both exist exactly under these conditions.
                PSSUPPreferences.getInstance().getPreferences().setAutoCheckFirmwareUpdates(this._firmwareAutoCheckUpdates.getSelection());
                PSSUPPreferences.getInstance().getPreferences().setShowPSSuAssistantStartDialog(this._showPSSuAssistantStartDialog.getSelection());
            }
        }
        
        // Index 0 is the clamp item and index 1 the screw item, as added in
        // createProjectDefaultsPage. With no selection (index -1), the stored base module type is
        // left unchanged.
        if (_typeCombo.getSelectionIndex() == 0) 
        {
            PSSUPPreferences.getInstance().getPreferences().setBaseModuleType("Cage Clamp");
        } 
        else if (_typeCombo.getSelectionIndex() == 1) 
        {
            PSSUPPreferences.getInstance().getPreferences().setBaseModuleType("Screw Clamp");
        }
        
        // The c-rail settings always go to the preferences, in addition to the project update done
        // in processOKAction.
        PSSUPPreferences.getInstance().getPreferences().setCRail(_cRail.getSelection());
        PSSUPPreferences.getInstance().getPreferences().setIsLongBaseModule(_cRailLen.getSelection());  
    }
   
    /**
     * Class that provides implementation of radio button selection event
     */
    private class SoftwareLanguageSelectionListener 
        implements SelectionListener 
    {
        /**
         * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
         */
        public void widgetSelected(SelectionEvent evt) 
        { 
            // The cast holds because this listener is registered only on the language radio
            // buttons.
            Button source = (Button)evt.getSource();

            // The flag records whether the clicked language differs from the locale the
            // application runs with. For example, if the current locale is en_GB, clicking German
            // sets it to true and clicking English again sets it back to false.
            if (source.equals(_english)) 
            {
                // The comparison uses Locale.equals on language and country, so a current locale
                // of en_US counts as a change when English is clicked.
                if (!MainController.getInstance().getCurrentLocale().equals(_englishLocale)) 
                {
                    _localeChanged = true;
                }
                else 
                {
                    _localeChanged = false;
                }
            } 
            else if (source.equals(_german)) 
            {
                if (!MainController.getInstance().getCurrentLocale().equals(_germanLocale)) 
                {
                    _localeChanged = true;
                }
                else 
                {
                    _localeChanged = false;
                }
            }
            else if (source.equals(_french)) 
            {
                // In single-language mode _french is null, so this comparison is never true and
                // its locale is never used.
                if (!MainController.getInstance().getCurrentLocale().equals(_frenchLocale)) 
                {
                    _localeChanged = true;
                }
                else 
                {
                    _localeChanged = false;
                }
            }
            else if (source.equals(_spanish)) 
            {
                if (!MainController.getInstance().getCurrentLocale().equals(_spanishLocale)) 
                {
                    _localeChanged = true;
                }
                else 
                {
                    _localeChanged = false;
                }
            }
            else if (source.equals(_italian)) 
            {
                if (!MainController.getInstance().getCurrentLocale().equals(_italianLocale)) 
                {
                    _localeChanged = true;
                }
                else 
                {
                    _localeChanged = false;
                }
            }
        }
    
        /**
         * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
         */
        public void widgetDefaultSelected(SelectionEvent evt) 
        {
            
        }
    }
      
    /**
     * @see BaseDialog#processCancelAction() for details
     */
    @Override
    public void processCancelAction() 
    {
        // Dispose dialog
        dispose();
    }
    
    /**
     * @see BaseDialog#processHelpAction() for details
     */
    @Override
    public void processHelpAction() 
    {
        // Opens the help topic chosen in the constructor from the state at the time the dialog was
        // created.
        PilzHelp testHelp = new PilzHelp(_helpLocation);
        
        testHelp.showHelpTopic(_helpTag);
    }
   
    /**
     * @see BaseDialog#processOKAction() for details
     */
    @Override
    public void processOKAction() 
    {
        // The project is updated only if one is open and the type combo exists. The combo is null
        // in SETUP and after dispose.
        Project project = PSSUPModel.getSingleton().getProject();

        if(project != null && _typeCombo != null){
            // Set base module type for base module
            if (_typeCombo.getText().equals(PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_BASEMODULE_CLAMP"))) 
            {
                // Clamp is stored as 0. Any other text, meaning screw, is stored as 1, which is
                // the same mapping loadPreferences reads back.
                project.setBaseModuleType(0);
            } 
            else 
            {
                project.setBaseModuleType(1);
            }
            
            // Set the c-rail options
            project.setCRail(_cRail.getSelection());
            // The long base module setting is stored on the project as setBase2Module.
            project.setBase2Module(_cRailLen.getSelection());
        }
        
        // savePreferences must run before dispose, because it reads the widgets, and dispose
        // destroys them and sets their fields to null.
        savePreferences();

        // A restart notice is shown only when a different language was picked. The new language is
        // stored in the preferences, not applied to the running application.
        if (_localeChanged) 
        {
            // Show a restart application message dialog
            MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_INFORMATION);
            
            // The SETUP state gets its own message text and title. All other states use the
            // assistant message and the controller's dialog title.
            if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) 
            {
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_RESTART_APP_STARTUP"));
                msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_STARTUP"));
            } 
            else 
            {
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_RESTART_APP_ASSIST"));
                msgDialog.setText(MainController.getDialogTitle());
            }
            
            // The message box is modal. The dialog is disposed only after the user closes it.
            msgDialog.open();
        }
        
        // Dispose dialog
        dispose();
    }
    
    /**
     * Called to dispose of any OS resources created by the dialog.
     */
    public void dispose() 
    {
        // Each widget is disposed only if it exists and is not yet disposed, then its field is set
        // to null. A second call skips widgets that were already handled, and widgets never
        // created in the current state are skipped.
        if (_english != null && !_english.isDisposed()) 
        {
            _english.dispose();   
            _english = null;
        }
        
        if (_german != null && !_german.isDisposed()) 
        {
            _german.dispose();   
            _german = null;
        }
        
        if (_french != null && !_french.isDisposed()) 
        {
            _french.dispose();   
            _french = null;
        }
        
        if (_spanish != null && !_spanish.isDisposed()) 
        {
            _spanish.dispose();   
            _spanish = null;
        }
        
        if (_italian != null && !_italian.isDisposed()) 
        {
            _italian.dispose();   
            _italian = null;
        }
        
        // Disposing the tab folder also disposes the tab pages and their remaining children, such
        // as the group composites.
        if (_tab != null && !_tab.isDisposed()) 
        {
            _tab.dispose();   
            _tab = null;
        }
        
        if (_typeCombo != null && !_typeCombo.isDisposed()) 
        {
            _typeCombo.dispose();   
            _typeCombo = null;
        }
        
        if (_cRail != null && !_cRail.isDisposed()) 
        {
            _cRail.dispose();   
            _cRail = null;
        }
        
        if (_cRailLen != null && !_cRailLen.isDisposed()) 
        {
            _cRailLen.dispose();   
            _cRailLen = null;
        }
        
        if (_firmwareAutoCheckUpdates != null && !_firmwareAutoCheckUpdates.isDisposed()) 
        {
            _firmwareAutoCheckUpdates.dispose();   
            _firmwareAutoCheckUpdates = null;
        }
        
        if (_showPSSuAssistantStartDialog != null && !_showPSSuAssistantStartDialog.isDisposed()) 
        {
            _showPSSuAssistantStartDialog.dispose();   
            _showPSSuAssistantStartDialog = null;
        }

        // The locales and the listener are released along with the widgets. After this, the
        // language listener and savePreferences cannot be used.
        _englishLocale = null;
        _germanLocale = null;    
        _frenchLocale = null; 
        _spanishLocale = null;
        _italianLocale = null;
        _selectionListener = null;
        
        // The dialog shell is disposed last, after the individual widgets have been released.
        if (_dialog != null && !_dialog.isDisposed()) 
        {
            _dialog.dispose();
        }
    }
}
