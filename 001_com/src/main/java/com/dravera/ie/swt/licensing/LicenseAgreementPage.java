/*
 * Wizard page that shows a license text file with agree and disagree radio buttons below it.
 * createControl lays out a two-column grid holding a title label, a read-only text filled by
 * readLicenseFile, and the buttons. RadioListener tells the owning wizard whether it may finish
 * and refreshes the wizard's buttons. readLicenseFile picks a per-language file from the user
 * directory and falls back to a language-neutral one. setTitleImage and disposeComponents share a
 * static title image, so the image is held once for the whole class.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.pssup.app.MainController;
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

public class LicenseAgreementPage extends Pilz_WizardPage{

	/**
	 * Width and height hints, in pixels, for the agreement text area.
	 */
	private final static int MAX_PAGE_WIDTH = 460;
	private final static int MAX_PAGE_HEIGHT = 250;
	
	private PilzText _agreement;
	private Object _parentShell;
	private static final String LICENSE_TXT_SUFFIX = ".txt";
	private static final String LICENSE_UNDERSCORE = "_";
	private static final String LICENSE_NAME = "License";
	private PilzButton _agreeButton;
	private PilzButton _disagreeButton;

	/**
	 * Includes the mnemonic marker. RadioListener matches button text against these strings, so
	 * the buttons must be labelled with exactly these values.
	 */
	private String AGREE_TEXT = 
		PCFResourceManager.formatSWTMnemonic(PCFResourceManager.instance().getResourceString("PANEL_INSTALLAGREEMENT_AGREE"), 
				PCFResourceManager.instance().getResourceChar("PANEL_INSTALLAGREEMENT_AGREE_MNEMONIC"));

	private final String DISAGREE_TEXT = 
		PCFResourceManager.formatSWTMnemonic(PCFResourceManager.instance().getResourceString("PANEL_INSTALLAGREEMENT_DISAGREE"), 
				PCFResourceManager.instance().getResourceChar("PANEL_INSTALLAGREEMENT_DISAGREE_MNEMONIC"));

	private static Image titleImage;
	
	
	
	protected LicenseAgreementPage(String title) {
		super(title);
	}

	public void createControl(Composite parent) {
		GridLayout gl = new GridLayout();
		Composite mainComp = new Composite(parent, SWT.NONE);
		mainComp.setLayout(gl);
		// Setting numColumns after setLayout still takes effect, because GridLayout reads it only
		// when laying out.
		gl.numColumns = 2;
		
		PilzLabel prompt = new PilzLabel(getShell(), mainComp, SWT.LEFT, "", "");//$NON-NLS-2$
		prompt.setText(PCFResourceManager.instance().getResourceString("PANEL_INSTALLAGREEMENT_TITLE"));//$NON-NLS-2$
		GridData promptGD = new GridData();
		// The title spans both grid columns so it sits alone on the first row.
		promptGD.horizontalSpan = 2;
		prompt.getControl().setLayoutData(promptGD);
		createAgreementText(mainComp);
		
		Composite buttonsComp = new Composite(mainComp, SWT.NONE);
		GridLayout buttonsCompGL = new GridLayout();
		buttonsCompGL.numColumns = 2;
		// Equal column widths make the two radio buttons the same width.
		buttonsCompGL.makeColumnsEqualWidth = true;
		buttonsComp.setLayout(buttonsCompGL);
		GridData buttonsCompGD = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
		buttonsCompGD.grabExcessHorizontalSpace = true;
		buttonsComp.setLayoutData(buttonsCompGD);
		
		_agreeButton = new PilzButton(getShell(), buttonsComp, SWT.RADIO, "", "");//$NON-NLS-2$
		_agreeButton.setText(AGREE_TEXT);
		_agreeButton.getControl().addListener(SWT.Selection, new RadioListener());
		GridData abuttonGD = new GridData();
		_agreeButton.setLayoutData(abuttonGD);

		_disagreeButton = new PilzButton(getShell(), buttonsComp, SWT.RADIO, "", "");//$NON-NLS-2$
		_disagreeButton.setText(DISAGREE_TEXT);
		_disagreeButton.getControl().addListener(SWT.Selection, new RadioListener());
		GridData dbuttonGD = new GridData();
		_disagreeButton.setLayoutData(dbuttonGD);

		// The page image is a banner drawn from the localized caption.
		setImageDescriptor(new WizardImageDescriptor(PCFResourceManager.instance().getResourceString("LICENSE_AGREEMENT_CAPTION"))); //$NON-NLS-1$
		setControl(mainComp);
	}
	
	/**
	 * Creates the read-only text component showing the license agreement
	 * @param mainComp
	 */
	private void createAgreementText(Composite mainComp){
		// Text area spanning both columns and growing with the page; its starting size comes from
		// the two hints.
		_agreement = new PilzText(getShell(), mainComp, SWT.WRAP | SWT.V_SCROLL | SWT.BORDER, "", "");//$NON-NLS-2$
		GridData agreementGD = new GridData();
		agreementGD.horizontalSpan = 2;
		agreementGD.horizontalAlignment = GridData.FILL;	
		agreementGD.verticalAlignment = GridData.FILL;
		agreementGD.grabExcessVerticalSpace = true;
		agreementGD.grabExcessHorizontalSpace = true;
		agreementGD.widthHint = MAX_PAGE_WIDTH;
		agreementGD.heightHint = MAX_PAGE_HEIGHT;
		_agreement.getControl().setLayoutData(agreementGD);
		_agreement.setText(readLicenseFile());
		
		((Text)_agreement.getControl()).setEditable(false);
		((Text)_agreement.getControl()).setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		
	}

	/**
	 * Sets the page-complete flag, which the wizard container checks when enabling its Next and
	 * Finish buttons.
	 */
	public void canContinue(boolean complete){
		setPageComplete(complete);
	}
	
	/**
	 * read the file relative to the current locale.
	 * @return contents of the file
	 */
	public String readLicenseFile() {
		// The language code picks the file. For example, "de" with a user dir of C:\app gives
		// C:\app\License_de.txt.
		String locale = MainController.getInstance().getCurrentLocale().getLanguage();
		String workingDir = AppController.getInstance().getUserDir();
		// A backslash separator is appended only when missing, so "C:\app" and "C:\app\" both lead
		// to the same file path.
		if(workingDir.charAt(workingDir.length() - 1) != '\\')
			workingDir += '\\';
		String licenseFile = workingDir + LICENSE_NAME + LICENSE_UNDERSCORE + locale + LICENSE_TXT_SUFFIX;
		System.out.println("licenseFile: " + licenseFile);
		StringBuffer buff = new StringBuffer();
		try{
			File f = new File(licenseFile);
			// Falls back to License.txt when no file exists for the language. If that file is also
			// missing, opening it throws and the method returns null.
			if(!f.exists())
				f = new File(workingDir + LICENSE_NAME + LICENSE_TXT_SUFFIX);
			FileInputStream fs = new FileInputStream(f);
			Reader br;
			// The encoding follows the JVM default locale, not the application locale used for the
			// file name. Shift-JIS is used for Japanese, GB18030 for Chinese, and the platform
			// default charset otherwise. Locale.equals compares the whole locale, so a default
			// that includes a country does not match these language-only constants.
			if(Locale.getDefault().equals(Locale.JAPANESE))
				br = new BufferedReader(new InputStreamReader(new FileInputStream(f.getName()), "SJIS")); //$NON-NLS-1$
			else if(Locale.getDefault().equals(Locale.CHINESE))
				br = new BufferedReader(new InputStreamReader(new FileInputStream(f.getName()), "GB18030")); //$NON-NLS-1$
			else 
				br = new BufferedReader( new FileReader(f));
			
			String currentLine = null;
			int ch;
			// Reads one character at a time until read returns -1, which keeps line breaks exactly
			// as in the file.
			while((ch = br.read()) > -1) {
				buff.append((char) ch);
			}
			br.close();
		} catch(Exception e) {
			// Any failure prints the stack trace and returns null instead of partial text.
			e.printStackTrace();
			return null;
		}
		return buff.toString();
	}
	
	/**
	 * Each radio button gets its own instance, which decides what to do by comparing the button's
	 * text with the agree and disagree constants.
	 */
	class RadioListener implements Listener
	  {
	    public void handleEvent (Event event)
	    {
	      Button button = (Button) event.widget;
	      // The wizard is cast to the license manager type, so this page works only inside that
	      // wizard.
	      if (button.getText().equals(AGREE_TEXT))
	      {
	      	((PilzLicenseManager)(getWizard())).setCanFinish(true);
	      	// updateButtons makes the container re-query whether finishing is allowed, so Finish
	      	// is enabled or disabled at once.
	      	getWizard().getContainer().updateButtons();
	      }
	      else if (button.getText().equals(DISAGREE_TEXT))
	      {
	      	((PilzLicenseManager)(getWizard())).setCanFinish(false);
	      	getWizard().getContainer().updateButtons();
	      }
	    }
	  }
	
	/**
	 * Draws a banner from the localized caption into the static title image and shows it in the
	 * license manager's static image label. It uses Display.getCurrent, so it must run on the UI
	 * thread.
	 */
	public static void setTitleImage(){
		WizardBanner banner = new WizardBanner(PCFResourceManager.instance().getResourceString("LICENSE_AGREEMENT_CAPTION")); //$NON-NLS-1$
		titleImage = new Image(Display.getCurrent(), banner.drawShape().getImageData());
		PilzLicenseManager._imageLabel.setImage(titleImage);
	}
	
	public PilzButton getAgreeButton(){
		return _agreeButton;
	}
	
	public PilzButton getDisagreeButton(){
		return _disagreeButton;
	}
	
	/**
	 * Acts only while a title image exists, so a second call does nothing; after the first call,
	 * the buttons and text fields are null.
	 */
	public void disposeComponents(){
		if(titleImage == null)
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
