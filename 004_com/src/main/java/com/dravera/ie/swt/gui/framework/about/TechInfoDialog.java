package com.dravera.ie.swt.gui.framework.about;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.standard.HyperLinkLabel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import thirdPartyJars.TextFileGetter;

/**
 * This class comprises of the routines too construct the technical information dialog box.
 * This dialog box provides additional information about the third party software used, which may be useful in case
 * the end user client requested technical support.
 * <p>
 * The URL and version <code>Label</code>'s and the license text are updated
 * everytime the option on the <code>Combo/DropDown</code> box is changed.
 * The details are read from the <code>property</code> file: for an entry shown in the drop down box,
 * the file is expected to have the entries &quot;<code>NAME_URL</code>&quot;, &quot;<code>NAME_VERSION</code>&quot;
 * and &quot;<code>NAME_FILE</code>&quot;, where NAME is the upper case entry with spaces replaced by underscores.
 */
public class TechInfoDialog {

    /*
     * GUI components which need to be declared final =================================================
     */

    final Shell _win;                    // window shell


    /*
     * GUI components =========================================================================
     */
    private final GridLayout _layout; // main layout of the window

    private Combo _dropDown;

    /**
     * These lookups run during field initialisation, so MPNOZResourceManager must be ready before
     * the dialog is constructed.
     */
    private final String VERSION = MPNOZResourceManager.instance().getResourceString("VERSION_LABEL");
    private final String URL = MPNOZResourceManager.instance().getResourceString("URL_LABEL");

    private Label _version;
    private Label _url;

    private Label _versionText;
    private HyperLinkLabel _urlText;

    private Text _licenseInfo;
    private final int MAX_PAGE_WIDTH = 460; //  values for the text to display
    private final int MAX_PAGE_HEIGHT = 250;    //  in the Text box on the GUI.

    private Button _okBtn;

    private final int _heightHint = 23;

    private static final String _URL = "_URL";
    private static final String _VERSION = "_VERSION";
    private static final String _FILE = "_FILE";


    /**
     * To create the ModalDialog's main box
     *
     * @param shell the parent window
     */
    public TechInfoDialog(Shell shell) {

        /*
         * _win is the main dialog window object being created
         */

        _win = new Shell(shell, SWT.PRIMARY_MODAL | SWT.DIALOG_TRIM);
        _win.setText(MPNOZResourceManager.instance().getResourceString("TECHNICAL_INFO_DIALOG_TITLE"));
        // The fixed size is replaced by the preferred size when open() calls pack(); the location
        // is kept.
        _win.setLocation(400, 200);
        _win.setSize(400, 500);

        _layout = new GridLayout();

        // main layout consists of a single column
        _win.setLayout(_layout);
        // Setting numColumns after setLayout still takes effect because the grid is computed
        // later, during pack().
        _layout.numColumns = 1;

        createDialog();
    }

    /**
     * Displays the dialog
     */
    public void open() {
        // Pack the dialog before opening, but not resizable by the user.
        _win.pack();

        // Now open the dialog
        _win.open(); // open the window

        // work out what to do with all the events that will happen in this window.
        while (!_win.isDisposed()) {
            // This nested loop blocks the caller until the shell is disposed by OK or by closing
            // it, while still dispatching events for the rest of the application.
            if (!_win.getDisplay().readAndDispatch()) {
                _win.getDisplay().sleep();
            }
        }
    }

    /**
     * Creates the GUI layout for the SWT shell !
     */
    private void createDialog() {

        // Create the composite object that holds the widgets of the dialog
        Composite bar = new Composite(_win, SWT.NULL);
        bar.setLayoutData(new GridData(GridData.FILL_BOTH));

        GridLayout barLayout = new GridLayout();
        barLayout.numColumns = 2;
        bar.setLayout(barLayout);

        // use these to perform the respective parts of the dialog box.
        createDropDown(bar);
        createLabels(bar);
        createDialogArea(bar);
        createButtons(bar);
    }

    /*
     * ----------------------------------- --------------------------------- ............................. The GUI components - each having
     * their own composition method ............................. -------------------------------- ----------------------------------
     */

    /**
     * Creates the DropDown box, and assumes that any interaction from the user will then
     * require the names to be displayed in the other <code>Label</code> boxes.
     *
     * @param bar the composite which holds the widgets of the dialog
     * @see #updateJarInfo()
     */
    private void createDropDown(Composite bar) {
        // READ_ONLY means the text can only become one of the entries added through addJars, so
        // the resource keys are always built from those names.
        _dropDown = new Combo(bar, SWT.READ_ONLY);

        // set a modify-Listener handler here.
        _dropDown.addModifyListener(new ComboChangeSelectionListener());

        GridData grid = new GridData();
        grid.widthHint = MAX_PAGE_WIDTH;
        // Spanning both columns of the two-column bar gives the drop-down a full row of its own.
        grid.horizontalSpan = 2; // the drop down box spans both columns.
        grid.grabExcessHorizontalSpace = true;
        _dropDown.setLayoutData(grid);
    }

    /**
     * Creates all the <code>Label</code>'s to take the user input
     * from the <code>Combo/DropDown</code> box.
     *
     * @param bar the composite which holds the widgets of the dialog
     */
    private void createLabels(Composite bar) {
        // Creation order fixes grid placement. With two columns, the URL label and link form the
        // first row and the version label and value form the second.
        _url = new Label(bar, SWT.NONE);

        _urlText = new HyperLinkLabel(bar, "");

        _version = new Label(bar, SWT.NONE);
        _versionText = new Label(bar, SWT.NONE);


        _version.setText(VERSION);

        _url.setText(URL);


        GridData grid1 = new GridData();
        GridData grid2 = new GridData();
        GridData grid3 = new GridData(GridData.FILL_HORIZONTAL);
        GridData grid4 = new GridData();

        _url.setLayoutData(grid2);
        _urlText.getLabel().setLayoutData(grid4);
        _version.setLayoutData(grid1);
        _versionText.setLayoutData(grid3);

    }


    /**
     * Creates the text box which displays the license of the chosen jar file.
     *
     * @param bar    the main composite object
     */

    private void createDialogArea(Composite bar) {

        /* Create the text box that shows the license text. */
        _licenseInfo = new Text(bar, SWT.V_SCROLL
                | SWT.BORDER | SWT.WRAP);

        GridData grid3 = new GridData(GridData.FILL_BOTH);
        grid3.widthHint = MAX_PAGE_WIDTH;
        grid3.heightHint = MAX_PAGE_HEIGHT;
        grid3.horizontalSpan = 2;
        _licenseInfo.setLayoutData(grid3);
        _licenseInfo.setEditable(false);
        _licenseInfo.setBackground(ColorFactory.WHITE());
    }


    /**
     * Creates the "OK" button -- the only button that should be displayed for this version.
     *
     * @param bar main composite object on main shell of the dialog
     */
    private void createButtons(Composite bar) {

        _okBtn = new Button(bar, SWT.NONE);
        _okBtn.setText(
                MPNOZResourceManager.instance().getResourceString("ABOUT_DIALOG_OK_BUTTON"));

        // add event handler for the OK button
        _okBtn.addSelectionListener(
                new SelectionListener() {
                    public void widgetSelected(SelectionEvent event) {
                        String okBtn = MPNOZResourceManager.instance().getResourceString("ABOUT_DIALOG_OK_BUTTON");
                        Button button = (Button) event.getSource();
                        String btnText = button.getText();
                        // The button was given this same resource string, so in practice every
                        // click disposes the shell and ends the loop in open().
                        if (btnText.equals(okBtn)) {
                            _win.dispose();
                        }
                    }

                    public void widgetDefaultSelected(SelectionEvent event) {
                    }
                });

        GridData grid1 = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
        grid1.horizontalSpan = 2;
        grid1.heightHint = _heightHint;

        _okBtn.setFocus();
        _okBtn.setLayoutData(grid1);

    }

    /*
     * ------------------------------------------------- -------------------------------- The routines to read and set the corresponding text ---
     * -----------------------------------------------
     */

    private String getURLInfo() {
        // The property prefix comes from the visible entry with upper case and underscores, so
        // "Foo Bar" becomes "FOO_BAR" and the URL is read from FOO_BAR_URL. Only spaces are
        // replaced; other characters pass through unchanged.
        String key = _dropDown.getText().toUpperCase().replaceAll(" ", "_");
        return MPNOZResourceManager.instance().getResourceString(key.concat(_URL), false, true);
    }

    private String getVersionInfo() {
        // Uses the same key rule as getURLInfo and reads NAME_VERSION.
        String key = _dropDown.getText().toUpperCase().replaceAll(" ", "_");
        return MPNOZResourceManager.instance().getResourceString(key.concat(_VERSION), false, true);
    }

    private String getLicenseInfo() {
        // NAME_FILE holds the resource path of the license text, not the text itself.
        String key = _dropDown.getText().toUpperCase().replaceAll(" ", "_");
        return readLicenseAgreement(MPNOZResourceManager.instance().getResourceString(key.concat(_FILE), false, true));
    }


    public void setLicenseInfo(String licenceString) {
        _licenseInfo.setText(licenceString);
    }


    public void setURL(String urlString) {
        _urlText.getLabel().setText(urlString);
        // The link text changes width with each URL, so the parent is laid out again and the label
        // redrawn. Otherwise the label keeps the size computed for the previous text.
        _urlText.getLabel().getParent().layout();
        _urlText.getLabel().redraw();
    }


    public void setVersion(String versionString) {
        _versionText.setText(versionString);
    }

    /**
     * Adds the entries to the drop down box.
     *
     * @param jar the user-friendly names of the jar/source file whose information is to be displayed in this dialog.
     */
    public void addJars(String jar) {
        _dropDown.add(jar);
    }

    /**
     * This routine reads the license agreement file for the respective jars, where this file is assumed to be a
     * text file.
     *
     * @param textFile_name the name of the file where the text for the license agreement is stored.
     * @return the contents of the license agreement file.
     */
    public String readLicenseAgreement(String textFile_name) {

        StringBuffer buf = new StringBuffer();


        try {
            // A relative path resolves against TextFileGetter's package, and a leading "/" makes
            // it absolute. A missing resource gives null, the InputStreamReader constructor
            // throws, and the catch below returns empty text.
            InputStream fileInputStream = TextFileGetter.class.getResourceAsStream(textFile_name);

            BufferedReader in = new BufferedReader(new InputStreamReader(fileInputStream));
            String line = null;

            while ((line = in.readLine()) != null) {
                // Every line, including the last, gets "\n", so the file's own line endings are
                // normalised.
                buf.append(line + "\n");
            }
            in.close();

        } catch (Exception ex) {
            // Failures are only printed; whatever was read so far, possibly nothing, is returned.
            ex.printStackTrace();
        }
        return buf.toString();
    }


    /**
     * The URL is set first because setURL re-lays out the row. update() then paints the pending
     * changes at once rather than on the next event cycle.
     */
    final void updateJarInfo() {
        setURL(getURLInfo());

        setVersion(getVersionInfo());

        setLicenseInfo(getLicenseInfo());

        _win.update();
    }


    // selecting the first entry triggers the modify listener which fills in the details
    public void initialiseDialog() {
        // With an empty drop-down, index 0 is out of range and is ignored, so no modify event
        // fires and the URL, version and license fields stay blank.
        _dropDown.select(0);
    }

    /**
     * Updates the displayed details whenever the drop down box changes.
     */
    class ComboChangeSelectionListener implements ModifyListener {

        public ComboChangeSelectionListener() {
        }

        public void modifyText(ModifyEvent e) {
            updateJarInfo();
        }
    }

}
