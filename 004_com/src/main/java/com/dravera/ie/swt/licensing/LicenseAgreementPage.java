/*
 * Shows the licence agreement page of the licensing wizard: a title, a read-only scrolling text
 * loaded from a locale-specific file in the user directory, and agree and disagree radios.
 * Selecting either radio marks the page complete through canContinue, so the page itself keeps no
 * record of which was chosen; both buttons are exposed through getters. setTitleImage draws the
 * caption banner into a static image that disposeComponents releases along with the widgets.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;
import com.dravera.ie.swt.gui.framework.standard.PilzLabel;
import com.dravera.ie.swt.gui.framework.standard.PilzText;
import com.dravera.ie.swt.wizard.Pilz_WizardPage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class LicenseAgreementPage extends Pilz_WizardPage {

	/**
	 * Size hints in pixels for the agreement text area, which scrolls vertically when the text is
	 * longer.
	 */
	private static final int MAX_PAGE_WIDTH = 460;

	private static final int MAX_PAGE_HEIGHT = 250;

	private PilzText _agreement;

	private static final String LICENSE_TXT_SUFFIX = ".txt";

	private static final String LICENSE_UNDERSCORE = "_";

	private static final String LICENSE_NAME = "License";

	private PilzButton _agreeButton, _disagreeButton;

	/**
	 * Both radio labels are resolved once, when the page object is built, before createControl
	 * runs.
	 */
	final String AGREE_TEXT = MPNOZResourceManager
			.instance().convertResourceToSWT("PANEL_INSTALLAGREEMENT_AGREE");

	final String DISAGREE_TEXT = MPNOZResourceManager
			.instance().convertResourceToSWT(
					"PANEL_INSTALLAGREEMENT_DISAGREE");

	protected LicenseAgreementPage(String pageName) {
		super(pageName);
	}

	/**
	 * Either radio completes the page once it is selected; the event for the radio being
	 * deselected is ignored.
	 */
	class RadioListener implements Listener {
		public void handleEvent(Event arg0) {
			if (((Button) arg0.widget).getSelection()) {
				canContinue(true);
			}
		}
	}

	public void createControl(Composite parent) {
		// Two columns, so the title and the agreement text use a span of 2 while the radio panel
		// takes one cell.
		GridLayout gridLayout = new GridLayout(2, false);

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(gridLayout);

		GridData laydat = new GridData();
		laydat.horizontalSpan = 2;

		PilzLabel _label = new PilzLabel(getShell(), composite, SWT.LEFT, "",
				"");
		_label.setText(MPNOZResourceManager.instance().getResourceString(
				"PANEL_INSTALLAGREEMENT_TITLE"));
		_label.getControl().setLayoutData(laydat);

		createAgreementText(composite);

		Composite radios = new Composite(composite, SWT.NONE);
		GridLayout gl = new GridLayout();
		gl.numColumns = 2;
		gl.makeColumnsEqualWidth = true;
		radios.setLayout(gl);
		GridData layout = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
		layout.grabExcessHorizontalSpace = true;
		radios.setLayoutData(layout);

		_agreeButton = new PilzButton(getShell(), radios, SWT.RADIO,
				"", "");
		_agreeButton.setText(AGREE_TEXT);
		_agreeButton.getControl().addListener(SWT.Selection, new RadioListener());
		_agreeButton.getControl().setData("name", "LICENSE_MANAGER_AGREE_BUTTON");
		_agreeButton.setLayoutData(new GridData());
		
		_disagreeButton = new PilzButton(getShell(), radios, SWT.RADIO,
				"", "");
		_disagreeButton.setText(DISAGREE_TEXT);
		_disagreeButton.getControl().addListener(SWT.Selection, new RadioListener());
		_disagreeButton.getControl().setData("name", "LICENSE_MANAGER_DISAGREE_BUTTON");
		_disagreeButton.setLayoutData(new GridData());


		WizardImageDescriptor wiz = new WizardImageDescriptor(MPNOZResourceManager.instance().getResourceString("LICENSE_AGREEMENT_CAPTION"));
		this.setImageDescriptor(wiz);
		setControl(composite);
	}

	private void createAgreementText(Composite parent) {
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 2;
		gd.widthHint = MAX_PAGE_WIDTH;
		gd.heightHint = MAX_PAGE_HEIGHT;
		_agreement = new PilzText(getShell(), parent, SWT.WRAP | SWT.V_SCROLL
				| SWT.BORDER, "", "");
		_agreement.getControl().setLayoutData(gd);
		_agreement.getControl().setData("name",
				"LICENSE_AGREEMENT_TEXT");
		// readLicenseFile returns null when no file could be read.
		_agreement.setText(readLicenseFile());
		((Text) _agreement.getControl()).setEditable(false);
		((Text) _agreement.getControl()).setBackground(ColorFactory.WHITE());
	}

	public void canContinue(boolean flag) {
		setPageComplete(flag);
	}

	/**
	 * For default locale de_DE and user directory C:\App it tries C:\App\License_de_DE.txt, then
	 * C:\App\License.txt if that is absent, and reads it character by character. Any exception is
	 * printed and null is returned.
	 */
	public String readLicenseFile() {

		String fileName = Locale.getDefault().toString();

		String filePath = AppController.getInstance().getUserDir();

		// Adds a trailing backslash so file names can be appended; only that separator is checked.
		if (filePath.charAt(filePath.length() - 1) != '\\')
			filePath = filePath + '\\';

		fileName = filePath + LICENSE_NAME + LICENSE_UNDERSCORE + fileName
				+ LICENSE_TXT_SUFFIX;

		StringBuffer fileContent = new StringBuffer();

		try {

			File file = new File(fileName);

			// Fall back to the locale-independent license file

			if (!file.exists())
				file = new File(filePath + LICENSE_NAME + LICENSE_TXT_SUFFIX);

			// Opening and closing a stream makes a missing fallback file throw here, so the catch
			// returns null before any reader is built.
			new FileInputStream(file).close();

			Reader in;

			// Locale equality is exact: the language-only JAPANESE and CHINESE constants match
			// only a default locale with no country or variant, and every other locale is read
			// with the platform default charset by FileReader.
			if (Locale.getDefault().equals(Locale.JAPANESE))

				in = new BufferedReader(new InputStreamReader(
						new FileInputStream(file), "SJIS"));
			else if (Locale.getDefault().equals(Locale.CHINESE))

				in = new BufferedReader(new InputStreamReader(
						new FileInputStream(file), "GB18030"));
			else
				in = new BufferedReader(new FileReader(file));
			int c;
			while ((c = in.read()) > -1) {
				fileContent.append((char) c);
			}
			in.close();
			return fileContent.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	private static Image titleImage;

	/**
	 * Draws a banner captioned by LICENSE_AGREEMENT_CAPTION into the static image and shows it in
	 * the manager's image label.
	 */
	public static void setTitleImage() {
		WizardBanner banner = new WizardBanner((MPNOZResourceManager.instance()
				.getResourceString("LICENSE_AGREEMENT_CAPTION")));
		titleImage = new Image(Display.getCurrent(), banner.drawShape()
				.getImageData());
		PilzLicenseManager._imageLabel.setImage(titleImage);
	}

	public PilzButton getAgreeButton() {
		return _agreeButton;
	}
	
	public PilzButton getDisagreeButton() {
		return _disagreeButton;
	}

	public void disposeComponents() {
		// Nothing is disposed unless setTitleImage has created an image, so the widget disposal
		// below depends on it as well.
		if (titleImage == null)
			return;
		titleImage.dispose();
		titleImage = null;
		_agreeButton.getControl().dispose();
		_agreeButton = null;
		_agreement.getControl().dispose();
		_agreement = null;

		_disagreeButton.getControl().dispose();
		_disagreeButton = null;
	}

	

}
