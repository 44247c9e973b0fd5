/*
 * Builds the license step of a wizard: a read-only text box showing the license file and a pair of
 * agree and disagree radio buttons. createControl lays the page out, and createAgreementText fills
 * the text box from readLicenseFile. That method picks a file named after the default locale, or
 * the plain file, and a charset by locale. RadioListener passes each radio choice to the owning
 * PilzLicenseManager wizard and refreshes its buttons. A static banner image is made by
 * setTitleImage and freed, together with the widgets, by disposeComponents.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;
import com.dravera.ie.swt.gui.framework.standard.PilzLabel;
import com.dravera.ie.swt.gui.framework.standard.PilzText;
import com.dravera.ie.swt.wizard.Pilz_WizardPage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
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

/**
 *  PCF license agreement page.
 */
public class LicenseAgreementPage extends Pilz_WizardPage {
	/**
	 * Width and height hints in pixels for the license text box, giving it a fixed preferred size.
	 */
	private static final int MAX_PAGE_WIDTH = 460;
	private static final int MAX_PAGE_HEIGHT = 250;
	
	private PilzText _agreement; 
	private Object _parentShell;	
	/**
	 * Parts of the license file name, joined as License_<locale>.txt or, as a fallback,
	 * License.txt.
	 */
	private static final String LICENSE_TXT_SUFFIX = ".txt";
	private static final String LICENSE_UNDERSCORE = "_";
	private static final String LICENSE_NAME = "License";
	private PilzButton _agreeButton;
	private PilzButton _disagreeButton;
	
	/**
	 * The radio labels with their mnemonics. RadioListener matches a button's text against these
	 * strings to tell the two buttons apart, so the two labels must differ.
	 */
	private String AGREE_TEXT = PCFResourceManager.formatSWTMnemonic(PCFResourceManager.instance().getResourceString("PANEL_INSTALLAGREEMENT_AGREE"), PCFResourceManager.instance().getResourceChar("PANEL_INSTALLAGREEMENT_AGREE_MNEMONIC"));
	private final String DISAGREE_TEXT = PCFResourceManager.formatSWTMnemonic(PCFResourceManager.instance().getResourceString("PANEL_INSTALLAGREEMENT_DISAGREE"), PCFResourceManager.instance().getResourceChar("PANEL_INSTALLAGREEMENT_DISAGREE_MNEMONIC"));
	
	/**
	 * Static, so one banner image is shared by all instances; setTitleImage sets it and
	 * disposeComponents frees it.
	 */
	private static Image titleImage; 

	/**
	 * Constructor for LicenseAgreementPage.
	 * @param title
	 */
	protected LicenseAgreementPage(String title) {
		super(title);
	}

	@Override
	public void createControl(Composite parent) {
		
		GridLayout gl = new GridLayout(); 
		
		Composite mainComp = new Composite(parent,SWT.NONE);
		mainComp.setLayout(gl); 
		// Setting the column count after setLayout still works, because GridLayout reads it only
		// when it lays out the composite.
		gl.numColumns = 2; 
		
		//prompt...
		PilzLabel prompt = new PilzLabel(getShell(), mainComp,SWT.LEFT,"","");
		prompt.setText(PCFResourceManager.instance().getResourceString("PANEL_INSTALLAGREEMENT_TITLE"));
		GridData promptGD = new GridData(); 
		// Spanning both columns puts the prompt on its own row above the text box.
		promptGD.horizontalSpan = 2; 
		prompt.getControl().setLayoutData(promptGD);
		
		//Text box
		createAgreementText(mainComp);
	
		Composite buttonsComp = new Composite(mainComp,SWT.NONE);
		GridLayout buttonsCompGL = new GridLayout(); 
		buttonsCompGL.numColumns = 2; 
		buttonsCompGL.makeColumnsEqualWidth = true;
		buttonsComp.setLayout(buttonsCompGL);
		// The buttons sit in one centred cell of their own two-column grid, with equal column
		// widths so both radios get the same room.
		GridData buttonsCompGD = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
		buttonsCompGD.grabExcessHorizontalSpace = true;
		buttonsComp.setLayoutData(buttonsCompGD);
		
		_agreeButton = new PilzButton(getShell(), buttonsComp,SWT.RADIO,"","");
		_agreeButton.setText(AGREE_TEXT);
		_agreeButton.getControl().addListener(SWT.Selection, new RadioListener());
		GridData abuttonGD = new GridData(); 
		_agreeButton.setLayoutData(abuttonGD);
		
		_disagreeButton = new PilzButton(getShell(), buttonsComp, SWT.RADIO,"","");
		_disagreeButton.setText(DISAGREE_TEXT);
		_disagreeButton.getControl().addListener(SWT.Selection, new RadioListener());
		GridData dbuttonGD = new GridData(); 
		_disagreeButton.setLayoutData(dbuttonGD);

		// code for picture
		setImageDescriptor(new WizardImageDescriptor(PCFResourceManager.instance().getResourceString("LICENSE_AGREEMENT_CAPTION")));
		
		// Registers the composite as this page's control; the wizard shows whatever is set here.
		setControl(mainComp);
	}

	private void createAgreementText(Composite mainComp) {

		_agreement = new PilzText(getShell(), mainComp,SWT.BORDER | SWT.V_SCROLL | SWT.WRAP,"","");
		GridData agreementGD = new GridData();
		agreementGD.horizontalSpan = 2;
		agreementGD.horizontalAlignment = GridData.FILL;
		agreementGD.verticalAlignment = GridData.FILL;
		agreementGD.grabExcessVerticalSpace = true; 
		agreementGD.grabExcessHorizontalSpace = true; 
		// Preferred size only; FILL together with grabExcess lets the box grow past it when the
		// dialog is larger.
		agreementGD.widthHint = MAX_PAGE_WIDTH;
		agreementGD.heightHint = MAX_PAGE_HEIGHT;
		_agreement.getControl().setLayoutData(agreementGD);
		// readLicenseFile returns null when no license file can be read.
		_agreement.setText(readLicenseFile());
		
		((Text) _agreement.getControl()).setEditable(false);
		((Text) _agreement.getControl()).setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));		
	}
	
	/**
	 * Lets the caller set whether the page is complete, which the wizard uses to enable its
	 * navigation buttons.
	 */
	public void canContinue(boolean complete)
	{
		setPageComplete(complete);
	}


	/**
	 * Reads the license text for the default locale from the user directory,
	 * falling back to the file without locale suffix.
	 * @return the license text, or null if it cannot be read
	 */
	public String readLicenseFile() {

		// Gives a string such as en_US, or ja_JP, which becomes part of the file name.
		String locale = Locale.getDefault().toString();
		
		String workingDir = AppController.getInstance().getUserDir();
		// Adds a trailing backslash so the file name joins as a path; the separator is fixed to
		// the Windows style.
		if (workingDir.charAt(workingDir.length() - 1) != '\\') {
			workingDir += '\\';
		}
		// With user dir C:\app and locale en_US this gives C:\app\License_en_US.txt.
		String licenseFile = workingDir + LICENSE_NAME + LICENSE_UNDERSCORE + locale + LICENSE_TXT_SUFFIX;

		StringBuffer buff = new StringBuffer();
		try {
			File f = new File(licenseFile);
			if (!f.exists()) {
					// If the fallback is missing too, opening the stream below throws, and the
					// method returns null.
					f = new File(workingDir + LICENSE_NAME + LICENSE_TXT_SUFFIX);
			}
			// This stream is never read and is closed at once. Each branch below opens its own
			// stream on the same file.
			FileInputStream is = new FileInputStream(f);
			is.close();
			BufferedReader br; 
			// Japanese locales such as ja_JP pick SJIS, and zh or zh_CN pick GB18030. Other
			// locales, zh_TW among them, fall through to the platform default charset.
			if (Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage()))
			{
				br = new BufferedReader(new InputStreamReader(new FileInputStream(f), "SJIS"));
			} 
			else if (Locale.getDefault().equals(Locale.CHINESE) || Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE))
			{
				br = new BufferedReader(new InputStreamReader(new FileInputStream(f), "GB18030"));
			}
			else
			{
				// FileReader decodes with the platform default charset.
				br = new BufferedReader(new FileReader(f));
			}
			
			String currentLine = null;
			int ch;
			// Copies the file one char at a time, line breaks included, until read returns -1 at
			// end of stream.
			while ( (ch = br.read() )>-1) {
				buff.append( (char)ch );
			}
			br.close();
		}
		catch (Exception e) {
			// Any failure to open, decode or read lands here; the stack trace is printed and the
			// page gets null instead of text.
			e.printStackTrace();
			return null;
		}
		return buff.toString();
	  }

	/**
	 * Handles Selection events from both radios, telling the wizard whether Finish may be enabled.
	 */
	class RadioListener implements Listener {
		@Override
		public void handleEvent(Event e) {

			// Only Button widgets are registered with this listener, so the cast holds.
			Button button = (Button) e.widget;
			if (button.getText().equals(AGREE_TEXT)) {
				((PilzLicenseManager) getWizard()).setCanFinish(true);
				// Makes the wizard container re-query its state so Finish is enabled or disabled
				// at once.
				getWizard().getContainer().updateButtons();
				
			} else if (button.getText().equals(DISAGREE_TEXT)) {
				((PilzLicenseManager) getWizard()).setCanFinish(false);
				getWizard().getContainer().updateButtons();
			}
		}
	}	
	
	/**
	 * Draws the captioned banner into a new SWT Image and shows it on the manager's static image
	 * label. The image holds an OS resource, so it must later be freed through disposeComponents.
	 */
	public static void setTitleImage()
	{	
		// code for picture
		WizardBanner banner = new WizardBanner(PCFResourceManager.instance().getResourceString("LICENSE_AGREEMENT_CAPTION"));
		titleImage = new Image(Display.getCurrent(), banner.drawShape().getImageData());
		PilzLicenseManager._imageLabel.setImage(titleImage);
	}
	
	public PilzButton getAgreeButton ()
	{
		return _agreeButton; 
	}

	public PilzButton getDisagreeButton () 
	{
		return _disagreeButton;
	}

	/**
	 * Frees the banner image and the three widgets, then clears their references.
	 */
	public void disposeComponents() {			
	
		// If setTitleImage has not run, or this already ran, nothing is disposed, the widgets
		// included.
		if(titleImage == null)
		{
			return;
		}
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
