/*
 * Wizard step that shows the license text, lets the user agree or disagree, and applies the
 * license details on finish. The text comes from a locale-specific License file in the main
 * frame's user directory, with a file without locale as fallback. The radio buttons, through
 * RadioListener, toggle the wizard dialog's cancel button and its default button. On finish, the
 * temporary license file is deleted and IPilzLicenseManager opens the license and writes the
 * details that LicenseEnterAddressStep.nextButtonClicked stored in the static LicenseUserInfo, so
 * that step must run first.
 */
package com.dravera.ie.swing.licensing;

import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.Win32Utils;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_ButtonGroup;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JRadioButton;
import com.dravera.ie.swing.gui.wizard.PilzWizardDefaultComponent;
import com.dravera.ie.swing.gui.wizard.PilzWizardKit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/*
 * A wizard panel that shows the license agreement text and lets the user
 * agree or disagree with it.
 */
public class LicenseAgreementStep extends PilzWizardDefaultComponent 
{
    /**
     * Static and public, so all instances share one pair; constructing a step overwrites them, and
     * backButtonClicked resets whichever pair was built last.
     */
    public static Pilz_JRadioButton			agreeBtn;
    public static Pilz_JRadioButton			disagreeBtn;

    private static final String	AGREE_CMD 				= "agree";
    private static final String	DISAGREE_CMD 			= "disagree";
    
    /**
     * Parts of the license file name: License, underscore, default locale, .txt.
     */
    private static final String LICENSE_NAME			= "License";
    private static final String LICENSE_TXT_SUFFIX		= ".txt";
    private static final String LICENSE_UNDERSCORE		= "_";
    
    private static final String SHORTCUTS_PROPS =	 "Shortcuts.properties";

    private JTextArea			_textArea;
    /**
     * Static like the radio buttons; getDefaultFocusComponent returns it.
     */
    public static JScrollPane	_areaScrollPane;


    /**
     * Constructs the license agreement wizard component
     */
    public LicenseAgreementStep()
    {
    	super();
        setupComponents();
    }

    /**
     * @see com.dravera.ie.swing.gui.wizard.PilzWizardDefaultComponent#nextButtonClicked()
     */
    public void nextButtonClicked()
    {
    }

    private void setupComponents()
    {
        //set up the layout
        new GridBagLayout();

        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(0, 21, 10, 0);
        c.fill = GridBagConstraints.NONE;
        
		IPilzResourceManager resourceManager = 
			PCFResourceManager.instance();
		
		IPilzResourceManager projResourceManager = 
			PilzResourceManager.instance();

        //add a JTextArea to the panel
        _textArea = new JTextArea(readLicenseFile());
        _textArea.setSize(new Dimension(465, 250));
        _textArea.setFont(new Font("Serif", Font.PLAIN, 14));
        // Wrapping by word at the area's width means long license lines need no horizontal
        // scrolling; editing is off so the text can only be read and scrolled.
        _textArea.setLineWrap(true);
        _textArea.setEditable(false);
        _textArea.setWrapStyleWord(true);
        _areaScrollPane = new JScrollPane(_textArea);
        _areaScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        _areaScrollPane.setPreferredSize(new Dimension(465, 160));
        add(_areaScrollPane, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();
        								  
        // Labels and mnemonics come from PCFResourceManager, help tag and help location from
        // PilzResourceManager.
        agreeBtn = 	new Pilz_JRadioButton(resourceManager.getResourceString("PANEL_INSTALLAGREEMENT_AGREE", true),
						  projResourceManager.getResourceString("HELPTAG_AGREE_LICENSE", false),
				  		  projResourceManager.getResourceString("HELPLOCATION_AGREE_LICENSE", false));
        agreeBtn.setMnemonic(resourceManager.getResourceChar("PANEL_INSTALLAGREEMENT_AGREE_MNEMONIC"));
        	     
        disagreeBtn = 
        		  new Pilz_JRadioButton
		  			(resourceManager.getResourceString("PANEL_INSTALLAGREEMENT_DISAGREE", true),
				  projResourceManager.getResourceString("HELPTAG_DISAGREE_LICENSE", false),
		  		  projResourceManager.getResourceString("HELPLOCATION_DISAGREE_LICENSE", false));
		disagreeBtn.setMnemonic(resourceManager.getResourceChar("PANEL_INSTALLAGREEMENT_DISAGREE_MNEMONIC"));

        buttonPanel.add(agreeBtn);
        buttonPanel.add(disagreeBtn);

        //add the button group to the JButtons
        Pilz_ButtonGroup group = new Pilz_ButtonGroup();
        group.add(agreeBtn);
        group.add(disagreeBtn);
        
        // setSelected fires no ActionEvent, so RadioListener does not run here and the cancel
        // button keeps its current state until the user clicks a radio button.
        disagreeBtn.setSelected(true);

        //register a listener
        RadioListener listener = new RadioListener();
        // RadioListener tells the buttons apart only by these command strings, so they must stay
        // equal to AGREE_CMD and DISAGREE_CMD.
        agreeBtn.setActionCommand(AGREE_CMD);
        disagreeBtn.setActionCommand(DISAGREE_CMD);
        agreeBtn.addActionListener(listener);
        disagreeBtn.addActionListener(listener);
        
        add(buttonPanel);
    }

    /**
     * Inner class so it can call this step's getWizard() and getRootPane(); one instance serves
     * both buttons.
     */
    class RadioListener implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
			String cmd = event.getActionCommand();
			// A command matching neither constant changes nothing.
			if (cmd.equals(AGREE_CMD))
			{
				//enable the cancel button and make it the default button
				getWizard().getWizDlg().getCancelButton().setEnabled(true);
				getRootPane().setDefaultButton
						(getWizard().getWizDlg().getCancelButton());
			}
			else
			if (cmd.equals(DISAGREE_CMD))
			{
				//disable the cancel button and make the back button the default
				getWizard().getWizDlg().getCancelButton().setEnabled(false);
				getRootPane().setDefaultButton
						(getWizard().getWizDlg().getBackButton());
				
			}
        }
    }
    

    /*
    * This method reads out all the text from the license agreement file into a string
    */
    private String readLicenseFile()
    {
    	// Example: with default locale de_DE and user dir C:\App, the first path tried is
    	// C:\App\License_de_DE.txt and the fallback is C:\App\License.txt.
    	String locale = Locale.getDefault().toString();
    	
        String workingDir = 				                            
         ((PilzMainFrame) PilzMainFrame.instance()).getUserDir();

    	// The backslash separator is appended only when missing, so C:\App\ is not doubled.
    	if (workingDir.charAt(workingDir.length() - 1) != '\\')
    		workingDir += '\\';
    		
    	String licenseFile = workingDir + LICENSE_NAME + 	/* Language Dependent License*/
    							LICENSE_UNDERSCORE + locale +
    							LICENSE_TXT_SUFFIX;

		System.out.println("LicenseAgreementStep.readLicenseFile() " +licenseFile);

        StringBuffer buff = new StringBuffer();
        // Any failure, including a missing fallback file, is printed and the method returns what
        // was read so far, so the text area may start empty instead of the constructor failing.
        try
        {
            File f = 
            	new File(licenseFile);
            
            if (!f.exists())
            {

				System.out.println
					(
						"LicenseAgreementStep.readLicenseFile() " + licenseFile + 
						" not found. Using " + LICENSE_NAME + LICENSE_TXT_SUFFIX
					);
					
            	f = 
            		new File(workingDir + LICENSE_NAME + LICENSE_TXT_SUFFIX);	/* Default to no locale specified */
            }
            
            BufferedReader br = 
            	new BufferedReader(new FileReader(f));
            	
            String currentLine = null;
            while ((currentLine = br.readLine()) != null) 
            {
            	// readLine drops the line terminator, so each line is rejoined with \n whatever
            	// the file used.
            	buff.append(currentLine + "\n");
            }
            
            br.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return buff.toString();
    }
        
    /**
     * Restores the cancel button's label and enabled state and reselects disagree, so coming back
     * to this step starts without agreement; passing null drops any custom focus traversal policy
     * set on the dialog.
     */
    public void backButtonClicked()
    {
		JButton cancelBtn =
			getWizard().getWizDlg().getCancelButton();

		cancelBtn.setText
			(PCFResourceManager.instance().getResourceString("WIZARD_CANCEL"));
		
		cancelBtn.setEnabled(true);
		disagreeBtn.setSelected(true);
		getWizard().getWizDlg().setFocusTraversalPolicy(null);
    }

    /**
     * The temporary license lives at the configured license location plus .tmp; cancelling deletes
     * it and clears the static LicenseUserInfo so a later run starts empty.
     */
    public void cancelButtonClicked()
    {
        //delete the temporary license and clear the user details
		String location = null;
		try {
			location = LauncherConfiguration.getInstance().getLicenseFileLocation();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		File tempFile = new File(location.concat(".tmp"));
		tempFile.delete();
		
		LicenseUserInfo.emtpyFields();
    }


    public void finishButtonClicked()
    {
		String location = null;
		try {
			location = LauncherConfiguration.getInstance().getLicenseFileLocation();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The temporary file is removed before the license at location is opened.
		File tempFile = new File(location.concat(".tmp"));
		/* 
		 * Delete the temporary license file.
		 */
		tempFile.delete();
		
		IPilzLicenseManager licenseMan =
			IPilzLicenseManager.Singleton.getInstance();
		
		licenseMan.openLicense(location);
		
		System.out.println("LicenseAgreementStep.finishButtonClicked() " +
		LicenseUserInfo.getString());
		
		// Key currently stored in the opened license, compared with the key the user entered.
		String oldSerial =
			licenseMan.getLicenseProperties().getLicenseKey();
		
		
		// Same key: warn, clear the entered details, close the license and leave the wizard
		// without updating anything.
		if (oldSerial.equals(LicenseUserInfo.licenseKey))
		{
			IPilzResourceManager resourceManager = 
			PCFResourceManager.instance();
			
			PilzWizardKit.showWarningMessageBox
			(
					resourceManager.getResourceString("LICENSE_DIALOG_KEY_ALREADY_USED",
			  true)
			);
			
			LicenseUserInfo.emtpyFields();
			licenseMan.closeLicense();
			tempFile.delete();
			getWizard().getWizDlg().exitWizard();
			return;	
		}
		
		// Only a different key reaches this update; key, company and project location are written
		// first, then the free fields.
		licenseMan.VerifyUpdateLicense
			(
				LicenseUserInfo.licenseKey,
				LicenseUserInfo.companyName,
				LicenseUserInfo.projectLocation,
				true
			);
					
    	licenseMan.updateFreeFields
			(
				LicenseUserInfo.address1,
				LicenseUserInfo.address2,
				LicenseUserInfo.address3,
				LicenseUserInfo.username		
			);
		// The static holder is cleared once its values are written, and the license is closed
		// before the state manager and status bar are told to refresh.
		LicenseUserInfo.emtpyFields();
		licenseMan.closeLicense();
		/* change state of some items */
		PilzStateManager.getSoleInstance().licenseStateChanged();	
		LicenseStatusBarLauncher.getInstance().refreshLicenseData();
    }
			

	
    /*
	 * Delete all the shortcuts
     */
    private void deleteAllShortCuts
	(Properties shortcutProps, String lnkFilePath, String demoModeLinkName,
		String serviceModeLinkName, String fullModeLinkName)
    {
		// Every value in shortcutProps is taken as a file path and deleted; File.delete returns
		// false instead of throwing, so a path already gone is passed over.
		for (Iterator iterator = shortcutProps.keySet().iterator();
					  iterator.hasNext();)
		{
			String key = (String) iterator.next();
			String shortcutStr = shortcutProps.getProperty(key);
			
			System.out.println("DeleteShortcuts() deleting shortcuts "
			+ shortcutStr);
			
			File f = new File(shortcutStr);
			f.delete();
		}
		
		// The desktop refresh runs once, after all deletions.
		Win32Utils.refreshDesktop();
		
    }

	/**
	 * Returns the static scroll pane, that is, the one from the most recently constructed step.
	 */
	public JComponent getDefaultFocusComponent()
	{
		return _areaScrollPane;
	}
}
