package com.dravera.ie.pascal.preferences;

import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.languages.Language;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.common.util.PAScalCommonUtil;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.license.manager.LicenseManager;
import com.dravera.ie.pascal.license.manager.LicenseType;
import com.dravera.ie.pascal.preferences.resources.PreferencesMessages;
import com.dravera.ie.pascal.preferences.service.WorkflowServiceConsumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.IParameter;
import org.eclipse.core.commands.Parameterization;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * This class provides preferences for the {@link PreferencePage} extension.
 * Preferences can be changed, stored and restored.
 */
public class GeneralPreferences extends PreferencePage implements IWorkbenchPreferencePage {

    /** The maximum allowed number of open projects. */
    static final int MAX_PROJECTS_LIMIT = 10;

    /** System property key of the proxy host. */
    private static final String PROXY_HOST_KEY = "http.proxyHost"; //$NON-NLS-1$
    /** System property key of the proxy port. */
    private static final String PROXY_PORT_KEY = "http.proxyPort"; //$NON-NLS-1$
    /** System property key of the proxy user. */
    private static final String PROXY_USER_KEY = "http.proxyUser"; //$NON-NLS-1$
    /** System property key of the proxy password. */
    private static final String PROXY_PASSWORD_KEY = "http.proxyPassword"; //$NON-NLS-1$
    /** System property key telling whether a proxy is set. */
    private static final String PROXY_SET_KEY = "http.proxySet"; //$NON-NLS-1$

    /** The button to turn off the workflow. */
    private Button workflowButton;
    /** determine the project dir for PASCal projects. */
    Text projectDirText;
    /** The library directory text field. */
    Text libraryDirText;
    /**
     * Selection mirrors the "autoUpdateComponents" preference and is only written back under a
     * full license.
     */
    private Button autoUpdateButton;
    /** The check for udpates button. */
    Button checkForUpdatesButton;
    /** if enabled/disabled the proxy fields are enabled/ disabled. */
    Button useProxyButton;
    /** The fetch windows proxy button. */
    ProxyButton fetchWindowsProxyButton;
    /** The user authentication button. */
    Button userAuthButton;
    /** The proxy server text field. */
    Text proxyServerText;
    /** The proxy port text field. */
    Text proxyPortText;
    /** The proxy user name text field. */
    private Text proxyUserText;
    /** The proxy password text field. */
    private Text proxyPasswordText;
    /** maximal allowed number of projects that can be open concurrently. */
    int maxOpenProjects;
    /** The maximum number of open project setting widget. */
    Text maxProjectsText;
    /** The language combo. */
    private Combo languageCombo;
    /** The library browse button. */
    private Button libraryBrowseButton;
    /** The pascal project browse button. */
    private Button projectBrowseButton;
    /** The maximum number of open projects control. */
    private Composite maxProjectsComposite;

    /**
     * constructor.
     */
    public GeneralPreferences() {
        // The page reads and writes the common plugin's store, so every key here is shared with
        // that plugin.
        super();
        setPreferenceStore(PilzCommonPlugin.getDefault().getPreferenceStore());
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
     */
    @Override
    public void init(IWorkbench workbench) {
        // Shown as the page message, not as the title.
        setMessage(PreferencesMessages.GeneralPreferences_general_preferences_title);
    }

    /**
     * Performs help.
     */
    @Override
    public void performHelp() {
        // The help context id must match the one registered with the help system, or no page
        // opens.
        PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_PREFERENCES");
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.jface.preference.PreferencePage#createControl(org.eclipse
     * .swt.widgets.Composite)
     */
    @Override
    public void createControl(Composite parent) {
        // The widgets exist only after the superclass call, so the license restrictions must run
        // after it, not earlier.
        super.createControl(parent);
        // add a Help Listener to get the system HelpListener to do a
        // performHelp after the help is requested
        getControl().addHelpListener(new HelpRequestListener(this));
        // Runs after createContents, so the demo restrictions override whatever enabled state the
        // stored preferences set.
        applyLicenseRestrictions();
    }

    @Override
    protected Control createContents(Composite parent) {
        // Returns the parent rather than the new container, so the page control is the composite
        // handed in by the dialog.
        Composite parentContainer = new Composite(parent, SWT.NONE);
        parentContainer.setLayout(PilzGridLayoutFactory.getGridLayoutForPilzStandard());
        GridDataFactory.fillDefaults().grab(true, true).applyTo(parentContainer);

        // The creation order fixes the on-screen order, since each control lands in the next cell
        // of the single grid.
        createWorkflowButton(parentContainer);
        createProjectDirGroup(parentContainer);
        createLibraryDirGroup(parentContainer);
        createLanguageGroup(parentContainer);

        // createMaxProjectsControls sets its text while the listener is attached, which runs
        // validation at build time.
        createAutoUpdateButton(parentContainer);
        createMaxProjectsControls(parentContainer);
        createUpdateCheckbox(parentContainer);
        createProxyGroup(parentContainer);

        return parent;
    }

    /**
     * Create the language group.
     *
     * @param container
     *            The parent container.
     */
    private void createLanguageGroup(Composite container) {
        Group languageGroup = new Group(container, SWT.NONE);
        languageGroup.setText(PreferencesMessages.GeneralPreferences_Language);
        GridLayoutFactory.swtDefaults().numColumns(2).equalWidth(false).applyTo(languageGroup);
        GridDataFactory.fillDefaults().grab(false, false).applyTo(languageGroup);

        Label languageLabel = new Label(languageGroup, SWT.NONE);
        languageLabel.setText(PreferencesMessages.GeneralPreferences_Language_Fallback);

        // Read-only, so the text is always one of the listed language names, which
        // storeGeneralValues maps back to a key.
        languageCombo = new Combo(languageGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
        GridDataFactory.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).applyTo(languageCombo);
        for (Language language : Language.getReleaseSupportedLanguages()) {
            languageCombo.add(language.getText());
        }
        // If the key maps to no release language, setText on a read-only combo leaves the
        // selection unchanged.
        String fallbackLanguageKey = getPreferenceStore().getString("languages_fallbackLanguage"); //$NON-NLS-1$
        Language fallbackLanguage = Language.getLanguageByLanguageKey(fallbackLanguageKey);
        languageCombo.setText(fallbackLanguage.getText());
    }

    /**
     * Creates the proxy group.
     *
     * @param parentContainer
     *            the parent container
     */
    private void createProxyGroup(Composite parentContainer) {
        IPreferenceStore store = getPreferenceStore();
        Group proxyGroup = new Group(parentContainer, SWT.NONE);
        proxyGroup.setText(PreferencesMessages.GeneralPreferences_Proxy_Settings);
        GridLayoutFactory.swtDefaults().numColumns(4).equalWidth(false).applyTo(proxyGroup);
        GridDataFactory.fillDefaults().grab(false, false).applyTo(proxyGroup);

        // Proxy enabling button
        useProxyButton = new Button(proxyGroup, SWT.CHECK);
        useProxyButton.setText(PreferencesMessages.GeneralPreferences_Use_Proxy);
        // The boolean store getter returns false for a missing key, so a fresh install starts
        // without a proxy.
        useProxyButton.setSelection(store.getBoolean("useProxy")); //$NON-NLS-1$
        GridDataFactory.swtDefaults().span(4, 1).applyTo(useProxyButton);
        useProxyButton.addSelectionListener(new ProxyEnableListener(this));

        // Proxy host and port
        new Label(proxyGroup, SWT.NONE).setText(PreferencesMessages.GeneralPreferences_proxy);
        proxyServerText = new Text(proxyGroup, SWT.BORDER);
        proxyServerText.setText(store.getString("proxyServer")); //$NON-NLS-1$
        // Enabled state comes from a stored "editable" flag; the block at the end of the method
        // may then disable it again.
        proxyServerText.setEnabled(store.getBoolean("proxyServerEditable")); //$NON-NLS-1$
        GridDataFactory.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).applyTo(proxyServerText);
        // Modify listeners attach after setText, so loading stored values does not trigger
        // validation or error messages.
        proxyServerText.addModifyListener(new ProxyServerModifyListener(this));
        new Label(proxyGroup, SWT.NONE).setText(PreferencesMessages.GeneralPreferences_port);
        proxyPortText = new Text(proxyGroup, SWT.BORDER);
        proxyPortText.setText(store.getString("proxyPort")); //$NON-NLS-1$
        proxyPortText.setEnabled(store.getBoolean("proxyPortEditable")); //$NON-NLS-1$
        proxyPortText.addModifyListener(new ProxyPortModifyListener(this));

        // Fetch windows proxy button
        fetchWindowsProxyButton = new ProxyButton(this, proxyGroup, SWT.PUSH);
        fetchWindowsProxyButton.getButton().setText(PreferencesMessages.GeneralPreferences_Fetch_Windows_Proxy_Setting);
        // The fetch button follows the check box, unlike the text fields, which follow their own
        // stored flags.
        fetchWindowsProxyButton.setEnabled(useProxyButton.getSelection());
        GridDataFactory.swtDefaults().span(4, 1).grab(true, true).applyTo(fetchWindowsProxyButton.getButton());
        fetchWindowsProxyButton.getButton().addSelectionListener(new FetchWindowsProxyListener(this));

        // User authentication group
        userAuthButton = new Button(proxyGroup, SWT.CHECK);
        userAuthButton.setText(PreferencesMessages.GeneralPreferences_user_authentication);
        userAuthButton.setSelection(store.getBoolean("userAuthentication")); //$NON-NLS-1$
        userAuthButton.setEnabled(store.getBoolean("proxyUserAuthenticationEditable")); //$NON-NLS-1$
        GridDataFactory.swtDefaults().span(4, 1).applyTo(userAuthButton);
        userAuthButton.addSelectionListener(new UserAuthSelectionListener(this));

        new Label(proxyGroup, SWT.NONE).setText(PreferencesMessages.GeneralPreferences_user_name);
        proxyUserText = new Text(proxyGroup, SWT.BORDER);
        proxyUserText.setText(store.getString("proxyUsername")); //$NON-NLS-1$
        proxyUserText.setEnabled(store.getBoolean("proxyUsernameEditable")); //$NON-NLS-1$
        GridDataFactory.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false)
                .span(3, 1).applyTo(proxyUserText);
        proxyUserText.addModifyListener(new ProxyUsernameModifyListener(this));
        new Label(proxyGroup, SWT.NONE).setText(PreferencesMessages.GeneralPreferences_user_password);
        proxyPasswordText = new Text(proxyGroup, SWT.BORDER);
        // Masks the password on screen only; it is still read and stored as plain text in the
        // store.
        proxyPasswordText.setEchoChar('*');
        proxyPasswordText.setText(store.getString("proxyPassword")); //$NON-NLS-1$
        proxyPasswordText.setEnabled(store.getBoolean("proxyPasswordEditable")); //$NON-NLS-1$
        GridDataFactory.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false)
                .span(3, 1).applyTo(proxyPasswordText);
        proxyPasswordText.addModifyListener(new ProxyPasswordModifyListener(this));

        // These overrides run last so that a disabled proxy or disabled authentication wins over
        // the stored editable flags.
        if (!useProxyButton.getSelection()) {
            setProxyFieldsEnabled(false);
            // With the proxy off this also clears the auth check box and the credential fields.
            setProxyAuthEnabled(false);
        }
        if (!userAuthButton.getSelection()) {
            proxyUserText.setEnabled(false);
            proxyPasswordText.setEnabled(false);
        }
    }

    /**
     * Creates the check for updates button.
     *
     * @param parentContainer
     *            the parent container
     */
    private void createUpdateCheckbox(Composite parentContainer) {
        // Checkbox for checking for updates
        checkForUpdatesButton = new Button(parentContainer, SWT.CHECK);
        checkForUpdatesButton.setText(PreferencesMessages.OnlineUpdate_Automatically_Check_For_Updates);
        IPreferenceStore store = getPreferenceStore();
        checkForUpdatesButton.setSelection(store.getBoolean("checkForUpdates")); //$NON-NLS-1$
        GridDataFactory.fillDefaults().grab(true, false).applyTo(checkForUpdatesButton);
        // The listener writes "checkForUpdates" straight to the store, so toggling takes effect
        // before Apply or OK.
        checkForUpdatesButton.addSelectionListener(new CheckForUpdatesListener(this));

    }

    /**
     * Creates the maximum number of project controls.
     *
     * @param parentContainer
     *            the parent container
     */
    private void createMaxProjectsControls(Composite parentContainer) {
        // Container for label and text for max open projects
        maxProjectsComposite = new Composite(parentContainer, SWT.NONE);
        GridLayoutFactory.swtDefaults().numColumns(2).equalWidth(false).applyTo(maxProjectsComposite);

        // Label for max open projects
        Label maxProjectsLabel = new Label(maxProjectsComposite, SWT.NONE);
        maxProjectsLabel.setText(PreferencesMessages.GeneralPreferences_Maximum_number_of_open_projects);

        // Text where the max open projects are specified
        maxProjectsText = new Text(maxProjectsComposite, SWT.BORDER);
        // Width hint 60 with no height hint; together with the two-character limit it fits values
        // up to 99.
        GridDataFactory.swtDefaults().hint(60, -1).applyTo(maxProjectsText);
        // Two characters are enough for MAX_PROJECTS_LIMIT of 10; the listener rejects values
        // outside 1 to 10.
        maxProjectsText.setTextLimit(2);
        maxProjectsText.addModifyListener(new MaxProjectsModifyListener(this));

        // The listener is already attached, so this setText also fills maxOpenProjects and may set
        // an error at once.
        maxProjectsText.setText(String.valueOf(getMaxOpenProjects()));

        // Under a demo license the value is shown but cannot be edited, and storeGeneralValues
        // does not save it.
        if (LicenseManager.getInstance().getLicense().equals(LicenseType.DEMO)) {
            maxProjectsComposite.setEnabled(false);
            maxProjectsText.setEnabled(false);
            maxProjectsText.setEditable(false);
        }
    }

    /**
     * Gets the maximum number of open project.
     *
     * @return the max open projects
     */
    private int getMaxOpenProjects() {
        // Determine the current max open projects value
        int maxOpenProjects = PilzCommonPlugin.getDefault().getPreferenceStore()
                .getInt("maxOpenProjects"); //$NON-NLS-1$
        // Demo caps the shown value at 1: a stored 5 shows as 1, and a stored 0 stays 0.
        if (LicenseManager.getInstance().getLicense().equals(LicenseType.DEMO)) {
            maxOpenProjects = (maxOpenProjects > 1) ? 1 : maxOpenProjects;
        }
        return maxOpenProjects;
    }

    /**
     * Creates the auto update button.
     *
     * @param container
     *            The parent container
     */
    private void createAutoUpdateButton(Composite container) {
        // Enabled state is set later by applyLicenseRestrictions, after the whole page is built.
        autoUpdateButton = new Button(container, SWT.CHECK);
        autoUpdateButton.setText(PreferencesMessages.GeneralPreferences_Automatically_Update_Components);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(autoUpdateButton);
        autoUpdateButton.setSelection(getPreferenceStore().getBoolean("autoUpdateComponents")); //$NON-NLS-1$
    }

    /**
     * Creates the library directory group.
     *
     * @param container
     *            The parent container
     */
    private void createLibraryDirGroup(Composite container) {
        Group libraryDirGroup = new Group(container, SWT.NONE);
        libraryDirGroup.setText(PreferencesMessages.GeneralPreferences_Select_Default_Library_Directory);
        GridLayoutFactory.swtDefaults().numColumns(3).equalWidth(false).applyTo(libraryDirGroup);
        GridDataFactory.fillDefaults().grab(false, false).applyTo(libraryDirGroup);

        Label libraryLabel = new Label(libraryDirGroup, SWT.NONE);
        libraryLabel.setText(PreferencesMessages.GeneralPreferences_directory3);

        libraryDirText = new Text(libraryDirGroup, SWT.BORDER);
        // The field starts from the resolved libraries path, not from the raw
        // "UserDefinedLibraryPath" preference.
        libraryDirText.setText(PAScalCommonUtil.getLibrariesPath());
        GridDataFactory.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false)
                .applyTo(libraryDirText);
        // Attached after setText, so the starting path is not checked until the user edits it.
        libraryDirText.addModifyListener(new LibraryDirModifyListener(this));

        libraryBrowseButton = new Button(libraryDirGroup, SWT.NONE);
        libraryBrowseButton.setText(CommonMessages.GenericDialog_B_rowse___3);
        libraryBrowseButton.addSelectionListener(new LibraryBrowseListener(this));
    }

    /**
     * Creates the project directory group.
     *
     * @param container
     *            The parent container
     */
    private void createProjectDirGroup(Composite container) {
        Group projectDirGroup = new Group(container, SWT.NONE);
        projectDirGroup.setText(PreferencesMessages.GeneralPreferences_SELECT_DEFAULT_PROJECT_DIRECTORY);
        GridLayoutFactory.swtDefaults().numColumns(3).equalWidth(false).applyTo(projectDirGroup);
        GridDataFactory.fillDefaults().grab(false, false).applyTo(projectDirGroup);

        Label projectLabel = new Label(projectDirGroup, SWT.NONE);
        projectLabel.setText(PreferencesMessages.GeneralPreferences_directory);

        projectDirText = new Text(projectDirGroup, SWT.BORDER);
        GridDataFactory.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false)
                .applyTo(projectDirText);

        projectBrowseButton = new Button(projectDirGroup, SWT.NONE);
        projectBrowseButton.addSelectionListener(new ProjectBrowseListener(this));
        projectBrowseButton.setText(CommonMessages.GenericDialog_B_rowse___);

        // Set before the listener is attached, so an invalid stored directory gives no error until
        // the field is edited.
        projectDirText.setText(getPreferenceStore().getString("defaultProjectDir")); //$NON-NLS-1$
        projectDirText.addModifyListener(new ProjectDirModifyListener(this));
    }

    /**
     * Creates the workflow button.
     *
     * @param container
     *            The parent container
     */
    private void createWorkflowButton(Composite container) {
        workflowButton = new Button(container, SWT.CHECK);
        workflowButton.setText(PreferencesMessages.GeneralPreferences_Turn_off_the_PAScal_Workflow);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(workflowButton);
        workflowButton.setSelection(getPreferenceStore().getBoolean("turnOffWorkflow")); //$NON-NLS-1$
    }

    /**
     * Sets the proxy authentication enabled.
     *
     * @param enabled
     *            the new proxy authentication enabled
     */
    protected void setProxyAuthEnabled(boolean enabled) {
        // Turning authentication off also clears the stored credentials once the page is applied,
        // not just hides them.
        if (!enabled) {
            userAuthButton.setSelection(enabled);
            proxyUserText.setText(""); //$NON-NLS-1$
            proxyPasswordText.setText(""); //$NON-NLS-1$
        }
        proxyUserText.setEnabled(enabled);
        proxyPasswordText.setEnabled(enabled);
    }

    /**
     * Sets the proxy fields enabled.
     *
     * @param enabled
     *            the new proxy fields enabled
     */
    protected void setProxyFieldsEnabled(boolean enabled) {
        proxyServerText.setEnabled(enabled);
        proxyPortText.setEnabled(enabled);
    }

    /**
     * Applies the new system properties for proxy connectivity.
     *
     * @param enabled
     *            the new proxy enabled
     */
    protected void applyProxySystemProperties(boolean enabled) {
        // apply on proxy
        if (enabled) {
            IPreferenceStore store = getPreferenceStore();
            System.setProperty(PROXY_HOST_KEY, store.getString("proxyServer")); //$NON-NLS-1$
            System.setProperty(PROXY_PORT_KEY, store.getString("proxyPort")); //$NON-NLS-1$
            // Credentials are written only when authentication is checked; otherwise the user
            // and password values are cleared.
            if (userAuthButton.getSelection()) {
                System.setProperty(PROXY_USER_KEY, store.getString("proxyUsername")); //$NON-NLS-1$
                System.setProperty(PROXY_PASSWORD_KEY, store.getString("proxyPassword")); //$NON-NLS-1$
            } else {
                System.setProperty(PROXY_USER_KEY, ""); //$NON-NLS-1$
                System.setProperty(PROXY_PASSWORD_KEY, ""); //$NON-NLS-1$
            }
            // Set last, after the host and port are in place.
            System.setProperty(PROXY_SET_KEY, "true"); //$NON-NLS-1$

        } else {
            // remove proxy properties
            System.setProperty(PROXY_HOST_KEY, ""); //$NON-NLS-1$
            System.setProperty(PROXY_PORT_KEY, ""); //$NON-NLS-1$
            System.setProperty(PROXY_USER_KEY, ""); //$NON-NLS-1$
            System.setProperty(PROXY_PASSWORD_KEY, ""); //$NON-NLS-1$
            System.setProperty(PROXY_SET_KEY, "false"); //$NON-NLS-1$
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.jface.preference.PreferencePage#performApply()
     */
    @Override
    protected void performApply() {
        // Storing comes first, because the steps below read the stored values back from the store.
        storeGeneralValues();
        // Has its own try block, so a failing library refresh does not stop the workflow and proxy
        // steps.
        refreshLibraryView();
        try {
            // Reset the workflow and show or hide the workflow view
            WorkflowServiceConsumer.getWorkflowService().resetWorkflow();
            // Read back from the store rather than from the button, which holds the same value
            // once storeGeneralValues has run.
            boolean workflowOff = PilzCommonPlugin.getDefault().getPreferenceStore()
                    .getBoolean("turnOffWorkflow"); //$NON-NLS-1$
            IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
            IWorkbenchPage activePage = window.getActivePage();
            if (workflowOff) {
                // findView returns null when the view is not open; hideView is then given null.
                activePage.hideView(activePage.findView("com.dravera.ie.pascal.project.workflowview")); //$NON-NLS-1$
            } else {
                activePage.showView("com.dravera.ie.pascal.project.workflowview"); //$NON-NLS-1$
            }
            // The proxy is applied only when the check box is both selected and enabled.
            applyProxySystemProperties(useProxyButton.getSelection() && useProxyButton.isEnabled());
        } catch (Exception e) {
            // Any failure here, including having no active window, is printed and otherwise
            // ignored, and the remaining steps are skipped.
            e.printStackTrace();
        }
    }

    /**
     * Stores values in preference store.
     */
    private void storeGeneralValues() {
        IPreferenceStore store = getPreferenceStore();
        // Only a full license saves these; any other license, not just demo, leaves them
        // unchanged.
        if (LicenseManager.getInstance().getLicense().equals(LicenseType.FULL)) {
            store.setValue("defaultProjectDir", projectDirText.getText()); //$NON-NLS-1$
            // The preference page is not changed if we are using the demo
            // plugin
            store.setValue("UserDefinedLibraryPath", libraryDirText.getText()); //$NON-NLS-1$
            store.setValue("autoUpdateComponents", autoUpdateButton //$NON-NLS-1$
                    .getSelection());
            store.setValue("checkForUpdates", checkForUpdatesButton.getSelection()); //$NON-NLS-1$
            // Saves the field last set by the modify listener, which may hold a value that
            // validation rejected.
            store.setValue("maxOpenProjects", maxOpenProjects); //$NON-NLS-1$
        }
        store.setValue("turnOffWorkflow", workflowButton.getSelection()); //$NON-NLS-1$
        // Maps the combo text back to a key; this relies on the combo holding a name that
        // getLanguageByLanguageText knows.
        store.setValue("languages_fallbackLanguage", Language.getLanguageByLanguageText(languageCombo.getText()).getLanguageKey()); //$NON-NLS-1$
        storeProxyValues();
    }

    /**
     * Stores the new preferences for proxy.
     */
    private void storeProxyValues() {
        IPreferenceStore store = getPreferenceStore();
        store.setValue("useProxy", useProxyButton.getSelection()); //$NON-NLS-1$
        store.setValue("userAuthentication", userAuthButton.getSelection()); //$NON-NLS-1$
        store.setValue("proxyUserAuthenticationEditable", userAuthButton.getEnabled()); //$NON-NLS-1$
        store.setValue("proxyServer", proxyServerText.getText()); //$NON-NLS-1$
        // The server's editable flag is taken from the enabled state of the server field.
        store.setValue("proxyServerEditable", proxyServerText.getEnabled()); //$NON-NLS-1$
        store.setValue("proxyPort", proxyPortText.getText()); //$NON-NLS-1$
        // The port's flag is taken from the enabled state of the port field.
        store.setValue("proxyPortEditable", proxyPortText.getEnabled()); //$NON-NLS-1$
        store.setValue("proxyUsername", proxyUserText.getText()); //$NON-NLS-1$
        store.setValue("proxyUsernameEditable", proxyUserText.getEnabled()); //$NON-NLS-1$
        store.setValue("proxyPassword", proxyPasswordText.getText()); //$NON-NLS-1$
        store.setValue("proxyPasswordEditable", proxyPasswordText.getEnabled()); //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
     */
    @Override
    protected void performDefaults() {
        // Only the widgets are reset here; the store keeps its values until Apply or OK.
        super.performDefaults();
        IPreferenceStore store = getPreferenceStore();
        workflowButton.setSelection(store.getDefaultBoolean("turnOffWorkflow")); //$NON-NLS-1$
        projectDirText.setText(store.getDefaultString("defaultProjectDir")); //$NON-NLS-1$

        // Under a demo license the widget is disabled, so the reset is skipped and it stays off.
        if (autoUpdateButton.isEnabled()) {
            autoUpdateButton.setSelection(store.getDefaultBoolean("autoUpdateComponents")); //$NON-NLS-1$
        }

        // Under a demo license the field is disabled and keeps its capped value.
        if (maxProjectsText.isEnabled()) {
            maxProjectsText.setText(String.valueOf(store.getDefaultInt("maxOpenProjects"))); //$NON-NLS-1$
        }

        checkForUpdatesButton.setSelection(store.getDefaultBoolean("checkForUpdates")); //$NON-NLS-1$

        // reset the cool down period
        Calendar nextSearch = Calendar.getInstance();
        nextSearch.setTimeInMillis(System.currentTimeMillis());
        // add One month
        nextSearch.add(Calendar.MONTH, 1);
        // Unlike the other values, this is written to the store at once, even if the dialog is
        // later cancelled.
        PilzCommonPlugin.getDefault().getPreferenceStore().setValue("onlineUpdaterDelayDate", //$NON-NLS-1$
                nextSearch.getTimeInMillis());

        // Setting the check box in code does not fire ProxyEnableListener, so field enablement
        // comes only from the flags below.
        useProxyButton.setSelection(store.getDefaultBoolean("useProxy")); //$NON-NLS-1$
        userAuthButton.setSelection(store.getDefaultBoolean("userAuthentication")); //$NON-NLS-1$
        userAuthButton.setEnabled(store.getDefaultBoolean("proxyUserAuthenticationEditable")); //$NON-NLS-1$
        // Changing the text fires the modify listeners, which validate against the newly set check
        // box states.
        proxyServerText.setText(store.getDefaultString("proxyServer")); //$NON-NLS-1$
        proxyServerText.setEnabled(store.getDefaultBoolean("proxyServerEditable")); //$NON-NLS-1$
        proxyPortText.setText(store.getDefaultString("proxyPort")); //$NON-NLS-1$
        proxyPortText.setEnabled(store.getDefaultBoolean("proxyPortEditable")); //$NON-NLS-1$
        proxyUserText.setText(store.getDefaultString("proxyUsername")); //$NON-NLS-1$
        proxyUserText.setEnabled(store.getDefaultBoolean("proxyUsernameEditable")); //$NON-NLS-1$
        proxyPasswordText.setText(store.getDefaultString("proxyPassword")); //$NON-NLS-1$
        proxyPasswordText.setEnabled(store.getDefaultBoolean("proxyPasswordEditable")); //$NON-NLS-1$

        // Goes through LibraryDirModifyListener, which checks that the directory exists and can be
        // written.
        libraryDirText.setText(IPAScalConstants.LIBRARY_DEFAULT_DIRECTORY);

        String fallbackLanguageKey = store.getDefaultString("languages_fallbackLanguage"); //$NON-NLS-1$
        Language fallbackLanguage = Language.getLanguageByLanguageKey(fallbackLanguageKey);
        languageCombo.setText(fallbackLanguage.getText());
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.jface.preference.IPreferencePage#performOk()
     */
    @Override
    public boolean performOk() {
        // Always returns true, so the dialog closes even if applying failed, since errors are only
        // printed.
        performApply();
        return true;
    }

    /**
     * Refresh library view to reflect changed settings.
     */
    private void refreshLibraryView() {
        try {
            List<Parameterization> paramList = new ArrayList<Parameterization>();
            IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
            ICommandService cmdService = window.getService(ICommandService.class);
            // If this command id is not defined, getCommand still returns an undefined command and
            // the later steps throw, which the catch block handles.
            Command command = cmdService.getCommand("com.dravera.ie.pascal.library.ui.commands.refreshLibraryView"); //$NON-NLS-1$
            IParameter param = command.getParameter("com.dravera.ie.pascal.library.ui.commands.refreshLibraryView.libraryPath"); //$NON-NLS-1$
            // Passes the text from the field, not the stored value; the two match because storing
            // runs first.
            paramList.add(new Parameterization(param, libraryDirText.getText()));
            ParameterizedCommand cmdWithParm = new ParameterizedCommand(command, paramList.toArray(new Parameterization[paramList.size()]));
            IHandlerService handlerService = window.getService(IHandlerService.class);
            handlerService.executeCommand(cmdWithParm, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the limitations for demo and full license.
     */
    private void applyLicenseRestrictions() {
        if (LicenseManager.getInstance().getLicense().equals(LicenseType.DEMO)) {
            disableForDemoLicense();
        } else if (LicenseManager.getInstance().getLicense().equals(LicenseType.FULL)) {
            enableAutoUpdateForFullLicense();
        }
    }

    /**
     * Enables autoUpdate for full license.
     */
    private void enableAutoUpdateForFullLicense() {
        // The null check covers a call made before createContents has built the button.
        if (autoUpdateButton != null) {
            autoUpdateButton.setEnabled(true);
            IPreferenceStore preferenceStore = getPreferenceStore();
            /*
             * Enabled Auto Update only if the user has just installed its
             * Full License so we set a backup preference value as default.
             */
            if (!preferenceStore.getDefaultBoolean("autoUpdateComponentsFirstLicense")) { //$NON-NLS-1$
                preferenceStore.setDefault("autoUpdateComponentsFirstLicense", true); //$NON-NLS-1$
                // The button is reset to the default, overriding the stored value shown by
                // createAutoUpdateButton.
                autoUpdateButton.setSelection(preferenceStore.getDefaultBoolean("autoUpdateComponents")); //$NON-NLS-1$
            }
        }

    }

    /**
     * Disable components for demo license.
     */
    private void disableForDemoLicense() {
        if (libraryBrowseButton != null) {
            libraryBrowseButton.setEnabled(false);
        }
        if (libraryDirText != null) {
            libraryDirText.setEnabled(false);
        }
        if (projectBrowseButton != null) {
            projectBrowseButton.setEnabled(false);
        }
        if (projectDirText != null) {
            projectDirText.setEnabled(false);
        }
        if (checkForUpdatesButton != null) {
            checkForUpdatesButton.setEnabled(false);
        }
        if (autoUpdateButton != null) {
            autoUpdateButton.setEnabled(false);
            // Cleared as well, so Apply never sees auto update as selected under a demo license.
            autoUpdateButton.setSelection(false);
        }
    }

    /**
     * Validate user credentials.
     *
     * @return true, if successful
     */
    final boolean validateUserCredentials() {
        // Both fields must be non-empty; only whitespace counts as filled in.
        boolean valid = !(proxyUserText.getText().isEmpty() || proxyPasswordText.getText().isEmpty());
        if (!valid) {
            if (proxyUserText.getText().isEmpty() && proxyPasswordText.getText().isEmpty()) {
                // Both messages are joined with one space when both fields are empty.
                setErrorMessage(PreferencesMessages.GeneralPreferences_user_no_name + " " //$NON-NLS-1$
                        + PreferencesMessages.GeneralPreferences_user_no_password);
            } else if (proxyUserText.getText().isEmpty()) {
                setErrorMessage(PreferencesMessages.GeneralPreferences_user_no_name);
            } else {
                setErrorMessage(PreferencesMessages.GeneralPreferences_user_no_password);
            }
        }
        return valid;
    }

    /**
     * Validate proxy server.
     *
     * @return true, if successful
     */
    final boolean validateProxyServer() {
        // Only checks that the fields are non-empty; the port's number format is checked in
        // ProxyPortModifyListener.
        boolean valid = !(proxyServerText.getText().isEmpty() || proxyPortText.getText().isEmpty());
        if (!valid) {
            if (proxyServerText.getText().isEmpty() && proxyPortText.getText().isEmpty()) {
                setErrorMessage(PreferencesMessages.GeneralPreferences_proxy_no_server + " " //$NON-NLS-1$
                        + PreferencesMessages.GeneralPreferences_proxy_no_port);
            } else if (proxyServerText.getText().isEmpty()) {
                setErrorMessage(PreferencesMessages.GeneralPreferences_proxy_no_server);
            } else {
                setErrorMessage(PreferencesMessages.GeneralPreferences_proxy_no_port);
            }
        }
        return valid;
    }
}
