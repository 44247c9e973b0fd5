/*
 * A preference page that keeps a set of library update URLs in the common plugin's preference
 * store under the key "online_update_urls". The URLs are read into an in-memory set once the
 * page's widgets exist and shown in a multi-select list. A new URL is added only after a suffix
 * check and an HTTP probe; selected entries are removed. On apply or OK the whole set is written
 * back as one space-separated string. In memory URLs keep literal spaces; they become %20 in the
 * store and in network requests, and the list widget is always rebuilt from the set by
 * refreshUrlList.
 */
package com.dravera.ie.pascal.onlineupdate.library.preferences;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.help.PAScalHelpHandler;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Preference page for managing the library online update URLs.
 * 
 * @see org.eclipse.ui.IWorkbenchPreferencePage
 */
public class LibraryOnlineUpdatePreferences extends PreferencePage implements IPAScalConstants, IWorkbenchPreferencePage {

    /**
     * Holds URLs with spaces decoded, so no entry contains "%20". Being a HashSet, adding a URL
     * that is already present changes nothing, and the list shows entries in the set's iteration
     * order rather than the order they were added.
     */
    Set<String> _libraryUrls = new HashSet<String>();

    /**
     * Mirror of _libraryUrls, rebuilt by refreshUrlList; its item strings equal the set entries,
     * which lets the remove handler pass selections straight to the set.
     */
    List _urlList;

    /**
     * Enabled only while the list has a selection.
     */
    Button _remove;

    Text _newUrl;

    // The application logger
    private final ApplicationLogger logger = ApplicationLogger.getLogger(LibraryOnlineUpdatePreferences.class);

    private Button _add;

    /**
     * Milliseconds, used for both the connect and the read timeout, so a single probe can wait up
     * to 10 s on each.
     */
    private static final int TIMEOUT = 10000;;

    // ///////////////////////////////////////////////////////////////
    // / Constructor, start methods ///
    // ///////////////////////////////////////////////////////////////
    /**
     * Constructor
     */
    @SuppressWarnings("javadoc")
    public LibraryOnlineUpdatePreferences() {
        super();
        // loadUrls and performApply both read and write through this store.
        this.setPreferenceStore(PilzCommonPlugin.getDefault().getPreferenceStore());
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
     */
    @Override
    public void init(final IWorkbench workbench) {
        // The same message is restored on every edit of the URL field, which clears an earlier
        // error.
        setMessage(CommonMessages.Preferences_Online_Update_Options);
    }

    /**
     * @see org.eclipse.jface.dialogs.DialogPage#performHelp()
     */
    @Override
    public void performHelp() {
        PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_PREFERENCES");
    }

    /**
     * 
     * {@inheritDoc}
     * 
     * @see org.eclipse.jface.preference.PreferencePage#createControl(org.eclipse.swt.widgets.Composite)
     */
    @Override
    public void createControl(final Composite parent) {
        super.createControl(parent);
        // Routes F1 on the page to performHelp.
        getControl().addHelpListener(new HelpListener() {

            public void helpRequested(final HelpEvent e) {
                performHelp();
            }
        });
        // Must run after super.createControl, because that builds _urlList through createContents
        // and refreshUrlList needs it; calling it earlier would hit a null list.
        loadUrls();
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createContents(final Composite parent) {
        // Parent composite
        final Composite manageLibraryUrlComposite = new Composite(parent, SWT.NONE);
        final GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
        layoutData.widthHint = 500;
        manageLibraryUrlComposite.setLayoutData(layoutData);
        final GridLayout gridLayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();

        // The add group spans all three columns below; the URL list spans two columns and four
        // rows.
        gridLayout.numColumns = 3;
        gridLayout.marginWidth = 0;

        manageLibraryUrlComposite.setLayout(gridLayout);

        // Adding is something like clutter, so an inner composite here
        final Group addComposite = new Group(manageLibraryUrlComposite, SWT.SHADOW_IN);
        {
            addComposite.setLayout(new GridLayout(3, false));
            addComposite.setText(CommonMessages.Preferences_Add_URL);
            final GridData gd = new GridData(SWT.FILL, SWT.FILL, false, false);
            gd.horizontalSpan = 3;
            addComposite.setLayoutData(gd);

            _newUrl = new Text(addComposite, SWT.BORDER);

            final GridData gd1 = new GridData(SWT.FILL, SWT.CENTER, true, false);
            _newUrl.setLayoutData(gd1);
            _newUrl.addModifyListener(new ModifyListener() {

                @Override
                public void modifyText(final ModifyEvent e) {
                    // Replaces any error shown after a failed add, so the error lasts only until
                    // the user types again.
                    LibraryOnlineUpdatePreferences.this.setMessage(CommonMessages.Preferences_Online_Update_Options);
                }
            });

            _add = new Button(addComposite, SWT.PUSH);
            _add.setText(CommonMessages.Preferences_Add_URL2);
            final GridData gd2 = new GridData(SWT.CENTER, SWT.CENTER, false, false);
            _add.setLayoutData(gd2);

            _add.addSelectionListener(new SelectionAdapter() {

                @Override
                public void widgetSelected(final SelectionEvent e) {
                    final String newUrl = _newUrl.getText().trim();

                    boolean valid = true;
                    final String lowerCaseNewUrl = newUrl.toLowerCase();
                    // The URL was lower-cased first, so the suffix test ignores case. An entry
                    // passes if it ends with any of the three extensions.
                    boolean endsWithSlb = lowerCaseNewUrl.trim().endsWith(FileExtension.SLB.getExtension());
                    boolean endsWithZip = lowerCaseNewUrl.endsWith(FileExtension.ZIP.getFullExtension());
                    boolean endsWithXml = lowerCaseNewUrl.endsWith(FileExtension.XML.getFullExtension());
                    if (!(endsWithSlb || endsWithZip || endsWithXml)) {
                        valid = false;
                    }
                    // The network probe runs only when the suffix test passed, so a wrong suffix
                    // never causes a connection. It runs inside this handler, so the page waits
                    // for it.
                    if (valid && !checkUrlReachable(newUrl)) {
                        valid = false;
                    }

                    if (valid) {
                        // Kept decoded internally, like the URLs loaded from the store and shown in the list
                        final String trimmedUrl = newUrl.replace("%20", " ");
                        // No message is shown for a duplicate; the set simply keeps one copy.
                        _libraryUrls.add(trimmedUrl);
                        refreshUrlList();
                        // Clearing the field fires the modify listener, which restores the default
                        // message.
                        _newUrl.setText("");
                    } else {
                        // On a failed probe checkUrlReachable has already set this same error.
                        LibraryOnlineUpdatePreferences.this.setMessage(CommonMessages.Preferences_URL_Is_Invalid, IMessageProvider.ERROR);
                    }

                }
            });

            // Pressing Enter in the dialog triggers the add handler.
            getShell().setDefaultButton(_add);

            _remove = new Button(addComposite, SWT.PUSH);
            _remove.setText(CommonMessages.Preferences_Remove_URL);
            final GridData gd3 = new GridData(SWT.END, SWT.CENTER, false, false);
            _remove.setLayoutData(gd3);
            _remove.addSelectionListener(new SelectionAdapter() {

                @Override
                public void widgetSelected(final SelectionEvent e) {
                    // Every selected item is removed. This works because the displayed strings are
                    // identical to the set entries.
                    final String[] items = _urlList.getSelection();
                    for (final String url : items) {
                        _libraryUrls.remove(url);
                    }

                    refreshUrlList();
                    // The rebuild drops the selection, so nothing is left to remove.
                    _remove.setEnabled(false);
                }
            });

            // Starts disabled because the list starts with no selection.
            _remove.setEnabled(false);
        }

        // SWT.MULTI lets several URLs be selected and removed in one click.
        _urlList = new List(manageLibraryUrlComposite, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        final GridData listLayoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
        listLayoutData.horizontalSpan = 2;
        listLayoutData.verticalSpan = 4;
        _urlList.setLayoutData(listLayoutData);

        _urlList.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(final SelectionEvent e) {
                _remove.setEnabled(_urlList.getSelectionCount() > 0);
            }
        });

        // The set is usually still empty here; createControl fills it through loadUrls right
        // after.
        refreshUrlList();

        return parent;
    }

    /**
     * Refreshes the displayed list of library URLs.
     */
    final void refreshUrlList() {
        // Rebuilt from scratch, so the widget never keeps entries that were removed from the set.
        _urlList.removeAll();
        for (final String url : _libraryUrls) {
            // replaceAll takes a regex, but "%20" has no metacharacters, so it matches literally.
            // Set entries are already decoded, so this normally leaves the string unchanged.
            final String urlForDiaplay = url.replaceAll("%20", " ");
            _urlList.add(urlForDiaplay);
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
     */
    @Override
    protected void performDefaults() {
        // Only an OK answer counts. Cancelling or closing the dialog keeps the current edits.
        final boolean confirmed = PilzMessageDialog.openPilzConfirmQuestionDialog(PAScalDisplay.getDisplay().getActiveShell(), CommonMessages.Preferences_URL_Confirm_Restore_Defaults,
                CommonMessages.Preferences_URL_Restore_Defaults_Warning) == Window.OK;

        if (confirmed) {
            _libraryUrls.clear();
            // Reloads whatever the store currently holds, which discards additions and removals
            // that were never applied.
            loadUrls();
        }
    }

    /**
     * Reads the library URLs from the PreferenceStore.
     */
    protected void loadUrls() {
        // The key must match the one in performApply. Splitting on a single space yields empty
        // tokens for an empty value or repeated spaces, e.g. "" gives [""], and these are skipped
        // below.
        final String[] urls = getPreferenceStore().getString("online_update_urls").split(" ");
        for (final String url : urls) {
            if (!url.trim().isEmpty()) {
                // Stored URLs have their spaces encoded as %20
                _libraryUrls.add(url.replaceAll("%20", " "));
            }
        }

        // Called after the loop so the list shows the freshly loaded set.
        refreshUrlList();
    }

    /**
     * Stores the library URLs in the PreferenceStore.
     * 
     * @see org.eclipse.jface.preference.PreferencePage#performApply()
     */
    @Override
    protected void performApply() {
        String value = "";
        for (final String url : _libraryUrls) {
            // URLs are stored space separated, so spaces inside a URL are encoded.
            final String trimmedUrl = url.replace(" ", "%20");
            value += trimmedUrl + " ";
        }
        // trim drops the trailing separator; an empty set stores "".
        getPreferenceStore().setValue("online_update_urls", value.trim());
    }

    /**
     * 
     * @see org.eclipse.jface.preference.IPreferencePage#performOk()
     */
    @Override
    public boolean performOk() {

        // Persists the set, then returns true so the dialog may close.
        performApply();
        return true;
    }

    /**
     * checks if a connection to an url can be established
     * 
     * @param urlString
     *            that should be checked
     * @return true on success, false on failure
     */
    final boolean checkUrlReachable(final String urlString) {
        // Reachable means the server answered with status 200. A malformed URL, a non-HTTP scheme
        // (the cast below throws ClassCastException, caught as a generic Exception), a timeout or
        // any I/O error all yield false.
        boolean result = true;

        HttpURLConnection urlConnection = null;
        String trimmedUrl = urlString;
        try {
            // We need to store in encoded format.
            trimmedUrl = urlString.replace(" ", "%20");
            // Spaces are encoded first, since the URL is sent over the network as written.
            final URL url = new URL(trimmedUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(TIMEOUT);
            urlConnection.setReadTimeout(TIMEOUT);

            // Only exactly 200 passes, so a 404, for example, is logged at info level and
            // rejected.
            if (urlConnection.getResponseCode() != 200) {
                result = false;
                logger.logInfo("Could not connect to the URL " + trimmedUrl + " Response code: " + urlConnection.getResponseCode());
            } else {
                urlConnection.disconnect();
            }
        } catch (final MalformedURLException e) {
            result = false;
            logger.logError("URL " + trimmedUrl + " is not valid", e);
        } catch (final Exception e) {
            result = false;
            logger.logError("Exception while connecting to the URL " + trimmedUrl, e);
        } finally {
            // Runs on every path, so the connection is closed whether the probe succeeded or
            // threw.
            if (urlConnection != null) {
                urlConnection.disconnect();
                urlConnection = null;
            }
        }

        if (!result) {
            // The method sets the page error itself, so callers only need the boolean.
            setMessage(CommonMessages.Preferences_URL_Is_Invalid, IMessageProvider.ERROR);
            return false;
        }
        return true;

    }

    // /////////////////////////////////////////////////////////////////////////
    // / Methods / Functions ///
    // /////////////////////////////////////////////////////////////////////////
    /**
     * Checks that a connection to the url can be opened and that it is not already in the list.
     */
    @SuppressWarnings("unused")
    private boolean validateNewUrl(final String urlStr) {
        // Success here only means that connect() returned without an exception; no response status
        // is read.
        boolean result = true;
        // first check that the url can be connected to
        URLConnection deliveryTestConnection = null;
        {
            String newUrl = urlStr;
            try {
                URL url = null;
                newUrl = newUrl.replace(" ", "%20");
                url = new URL(newUrl);
                deliveryTestConnection = url.openConnection();
                deliveryTestConnection.setDoInput(true);
                deliveryTestConnection.setUseCaches(false);
                deliveryTestConnection.setConnectTimeout(TIMEOUT);
                deliveryTestConnection.setReadTimeout(TIMEOUT);
                deliveryTestConnection.connect();
            } catch (final MalformedURLException e) {
                result = false;
                logger.logError("validateURLSyntax : URL " + newUrl + " is not valid", e);
            } catch (final Exception e) {
                result = false;
                logger.logError("Exception while validateURLSyntax of the URL " + newUrl, e);
            }
        }

        if (!result) {
            setMessage(CommonMessages.Preferences_URL_Is_Invalid, IMessageProvider.ERROR);
            return false;
        }

        // check that the set of urls doesn't already contain it.
        if (_libraryUrls.contains(_newUrl.getText().trim())) {
            setMessage(CommonMessages.Preferences_URL_already_added, IMessageProvider.ERROR);
            return false;
        }
        // Clears any earlier error once both checks pass.
        setMessage(CommonMessages.Preferences_Online_Update_Options);
        return true;
    }
}
