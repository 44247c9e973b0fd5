/*
 * Shows a modal dialog that lists jar names in a read-only combo and, for the selected name, shows
 * a URL, a version and a license text. The caller adds names with addJars, calls initialiseDialog
 * to select the first one, then open, which packs the shell and runs a nested event loop until the
 * shell is disposed. Each change of the combo text triggers updateJarInfo, which upper-cases the
 * name, appends a suffix to form resource keys, looks up the URL and version strings, and reads
 * the license file named by the third key as a classpath resource. The OK button disposes the
 * shell, which ends the loop in open.
 */
package com.dravera.ie.swt.gui.framework.about;

import com.dravera.ie.common.resources.PCFResourceManager;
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
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import thirdPartyJars.TextFileGetter;

/**
 * Dialog class to display technical info relating to third party jars <br>
 * 
 */
public class TechInfoDialog {
	private Shell _win;

	private GridLayout _layout;

	private Combo _dropDown;

	/**
	 * Both caption texts are looked up once, when the dialog is constructed.
	 */
	private final String VERSION = PCFResourceManager.instance().getResourceString("VERSION_LABEL");

	private final String URL = PCFResourceManager.instance().getResourceString("URL_LABEL");

	private Label _version;

	private Label _url;

	private Label _versionText;

	private HyperLinkLabel _urlText;

	private Text _licenseInfo;

	/**
	 * Preferred width and height in pixels for the license text area.
	 */
	private final int MAX_PAGE_WIDTH = 460;

	private final int MAX_PAGE_HEIGHT = 250;

	private Button _okBtn;

	/**
	 * The OK button's height and width, also used as its grid layout hints.
	 */
	private int _heightHint = 23;

	private int _widthHint = 75;

	/**
	 * The three suffixes are appended to the upper-cased jar name to form resource keys; for a
	 * name "foo.jar" the keys are "FOO.JAR_URL", "FOO.JAR_VERSION" and "FOO.JAR_FILE".
	 */
	private static final String _URL = "_URL";

	private static final String _VERSION = "_VERSION";

	private static final String _FILE = "_FILE";

	private static final String JARS_DIR = "thirdPartyJars\\";

	public TechInfoDialog(Shell parent) {
		_win = new Shell(parent, SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL);
		_win.setText(PCFResourceManager.instance().getResourceString("TECHNICAL_INFO_DIALOG_TITLE"));
		_win.setLocation(400, 200);
		// This size is replaced when open() packs the shell; only the location is kept.
		_win.setSize(400, 500);
		_layout = new GridLayout();
		_win.setLayout(_layout);
		_layout.numColumns = 1;

		createDialog();
	}

	/**
	 * Opens the dialog and runs the event loop until it is disposed
	 */
	public void open() {
		_win.pack();
		_win.open();

		// open() blocks here, dispatching events and sleeping when none are queued, until the
		// shell is disposed.
		while (!_win.isDisposed()) {
			if (!_win.getDisplay().readAndDispatch()) {

				_win.getDisplay().sleep();
			}
			

		}
	}

	/**
	 * Create the dialog GUI
	 */
	private void createDialog() {
		// Main Composite
		Composite mainComp = new Composite(_win, SWT.NONE);
		GridData mainGD = new GridData(GridData.FILL_BOTH);
		mainComp.setLayoutData(mainGD);

		GridLayout mainGL = new GridLayout();
		// Two columns pair each caption with its value; the combo, text area and button span both
		// columns.
		mainGL.numColumns = 2;
		mainComp.setLayout(mainGL);
		// The grid fills cells in creation order, so this sequence fixes the layout from top to
		// bottom.
		createDropDown(mainComp);
		createLabels(mainComp);
		createDialogArea(mainComp);
		createButtons(mainComp);

	}

	private void createDropDown(Composite mainComp) {

		// Create the combo-box and set its layout
		_dropDown = new Combo(mainComp, SWT.READ_ONLY);
		// The fields are filled only through this listener, so they stay empty until the combo's
		// text changes.
		_dropDown.addModifyListener(new ComboChangeSelectionListener());

		GridData comboGD = new GridData();
		comboGD.widthHint = 460;
		comboGD.horizontalSpan = 2;
		comboGD.grabExcessHorizontalSpace = true;
		_dropDown.setLayoutData(comboGD);
	}

	private void createLabels(Composite mainComp) {
		_url = new Label(mainComp, SWT.NULL);
		// Creating the URL caption and value, then the version caption and value, gives two
		// caption/value rows in the two-column grid.
		_urlText = new HyperLinkLabel(mainComp, "");

		_version = new Label(mainComp, SWT.NULL);
		_versionText = new Label(mainComp, SWT.NULL);

		_version.setText(VERSION);
		_url.setText(URL);

		GridData gdV = new GridData();
		GridData gdU = new GridData();
		// Only the version value stretches to the free width; the URL value keeps the size it had
		// at the last layout.
		GridData gdVT = new GridData(GridData.FILL_HORIZONTAL);
		GridData gdUT = new GridData();

		_url.setLayoutData(gdU);
		_urlText.getLabel().setLayoutData(gdUT);
		_version.setLayoutData(gdV);
		_versionText.setLayoutData(gdVT);
	}

	private void createDialogArea(Composite mainComp) {
		// The text area
		_licenseInfo = new Text(mainComp, SWT.BORDER | SWT.V_SCROLL | SWT.WRAP);
		GridData agreementGD = new GridData(GridData.FILL_BOTH);
		agreementGD.widthHint = MAX_PAGE_WIDTH;
		agreementGD.heightHint = MAX_PAGE_HEIGHT;
		agreementGD.horizontalSpan = 2;
		_licenseInfo.setLayoutData(agreementGD);
		// The text is read-only, but a white background keeps it looking like a normal text area.
		_licenseInfo.setEditable(false);
		_licenseInfo.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

	}

	private void createButtons(Composite mainComp) {
		// The button
		_okBtn = new Button(mainComp, SWT.NULL);
		_okBtn.setSize(_widthHint, _heightHint);
		_okBtn.setText(PCFResourceManager.instance().getResourceString("ABOUT_DIALOG_OK_BUTTON"));
		_okBtn.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				String buttonString = PCFResourceManager.instance().getResourceString("ABOUT_DIALOG_OK_BUTTON");

				// The source is always this button, whose text came from the same key, so the
				// check passes and disposing the shell ends the loop in open().
				if (((Button) e.getSource()).getText().equals(buttonString)) {
					_win.dispose();
				}
			}

			public void widgetDefaultSelected(SelectionEvent e) {

			}

		});

		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
		gd.horizontalSpan = 2;
		gd.widthHint = _widthHint;
		gd.heightHint = _heightHint;
		_okBtn.setFocus();
		_okBtn.setLayoutData(gd);

	}

	private String getURLInfo() {
		String selected = _dropDown.getText().toUpperCase();

		// The key is the upper-cased combo text plus "_URL".
		return PCFResourceManager.instance().getResourceString(selected.concat(_URL), false, true);
	}

	private String getVersionInfo() {
		String selected = _dropDown.getText().toUpperCase();
		return PCFResourceManager.instance().getResourceString(selected.concat(_VERSION), false, true);
	}

	private String getLicenseInfo() {
		String selected = _dropDown.getText().toUpperCase();
		// The value stored under the "_FILE" key is used as the path of the license resource.
		return readLicenseAgreement(PCFResourceManager.instance().getResourceString(selected.concat(_FILE), false, true));
	}

	/**
	 * Set the license info
	 * 
	 * @param licenseInfo
	 *            The licenseInfo
	 */
	public void setLicenseInfo(String licenseInfo) {
		_licenseInfo.setText(licenseInfo);
	}

	/**
	 * Set the URL
	 * 
	 * @param url
	 */
	public void setURL(String url) {
		_urlText.getLabel().setText(url);
		// The parent is laid out again because the URL label does not fill its cell, so without
		// this it would keep the width of its previous text.
		_urlText.getLabel().getParent().layout();
		_urlText.getLabel().redraw();

	}

	/**
	 * Set the version
	 * 
	 * @param version
	 *            The version
	 */
	public void setVersion(String version) {
		_versionText.setText(version);
	}

	/**
	 * Adds a jar name to the combo-box <br>
	 * 
	 * Once all are added, initialiseDialog should be called to select the first jar
	 * 
	 * @param jarName
	 *            The jar name
	 * 
	 */
	public void addJars(String jarName) {
		_dropDown.add(jarName);
	}

	/**
	 * Reads the resource into a String
	 * 
	 * @param licenseAgreementName
	 * @return The Text file
	 */
	public String readLicenseAgreement(String licenseAgreementName) {

		StringBuffer buff = new StringBuffer();
		try {
			// The path is resolved relative to TextFileGetter's package unless it starts with "/";
			// if nothing is found the stream is null, the reader construction throws, the
			// exception is printed and an empty string is returned.
			InputStream in = TextFileGetter.class.getResourceAsStream(licenseAgreementName);

			// Bytes are decoded with the platform's default charset.
			BufferedReader br = new BufferedReader(new InputStreamReader(in));

			String currentLine = null;
			while ((currentLine = br.readLine()) != null) {
				// Each line gets "\n", so the line separators are normalized and the text always
				// ends with a newline when it is not empty.
				buff.append(currentLine + "\n");
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return buff.toString();
	}

	/**
	 * Updates labels with current info and refreshes
	 */
	private void updateJarInfo() {
		setURL(getURLInfo());
		setVersion(getVersionInfo());
		setLicenseInfo(getLicenseInfo());
		// Forces pending repaints so the new values show at once.
		_win.update();
	}

	/**
	 * Selects the first jar in the combo-box
	 */
	public void initialiseDialog() {

		// With an empty combo this index is out of range and is ignored, so jars must be added
		// first.
		_dropDown.select(0);
	}

	/**
	 * Listeners class for ComboBox change events
	 * 
	 */
	class ComboChangeSelectionListener implements ModifyListener {

		public ComboChangeSelectionListener() {

		}

		public void modifyText(ModifyEvent e) {

			// Runs on every change of the combo text, both from user selection and from select
			// calls.
			updateJarInfo();
		}

	}
}
