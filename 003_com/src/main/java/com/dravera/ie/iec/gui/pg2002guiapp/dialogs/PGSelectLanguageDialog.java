/*
 * Lets the user pick the tool language from a combo box and hands the choice to the application
 * object. createInputPane fills the list from a tokenized resource string and preselects the name
 * of the current tool language. processOKAction maps the chosen name back to a numeric code by
 * comparing it, ignoring case, with the language-name resources. It stores that code only when it
 * differs from the current one. The codes are the short constants at the end of the class.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.util.StringUtil;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IApp;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JComboBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PGSelectLanguageDialog extends BaseDialog
{
	private JLabel    _choice;
	private Pilz_JComboBox _languageList;
	private IApp            _theApp;
	private Vector languageItems;
	private String[] options;
	
	/**
	 * Trivial constructor.
	 */
	public PGSelectLanguageDialog( 
            )
	{
		// The help tag and help location passed here are empty strings, in line with the empty
		// processHelpAction.
		super((PGMainFrame)PGMainFrame.instance(), 
			PilzResourceManager.instance().getResourceString("PG_SLD_TITLE"),
			(short)0, 
			true, 
			"",
			"");
		// The size is fixed at 350 by 120 rather than packed, and resizing is turned off below, so
		// the label and combo box have to fit this area.
		setSize (350, 120);
		setResizable(false);
		
	}
	

   	/**
	 * Method that creates the input pane on form.
	 */
	public java.awt.Component createInputPane()
	{
			//define vars
			Font globalFont = (new JLabel()).getFont();
			JPanel panel = new JPanel();
			GridBagConstraints gbc = new GridBagConstraints();
			
			//setup the panel 
			panel.setLayout(new GridBagLayout());

			//label
			gbc.fill = GridBagConstraints.BOTH;
	        gbc.anchor= GridBagConstraints.WEST;
			_choice = new JLabel(PilzResourceManager.instance().getResourceString("PG_LANGUAGE_LABEL"));
			gbc.gridx=0;
			gbc.gridy=0;
			gbc.insets = new Insets(0,10,5,10);
			panel.add(_choice, gbc);
			
			
			// loadOptions replaces this array with the tokenized list, so its final length comes
			// from the resource and not from NO_OF_LANGUAGES.
			options = new String[NO_OF_LANGUAGES];
			// This must be a fresh Vector before loadOptions runs, because loadOptions appends to
			// it and returns this same object as the combo box items.
			languageItems = new Vector();
			
			_languageList = new Pilz_JComboBox("", "", loadOptions());
            _languageList.setFont(globalFont);

            // _theApp has to be set before getLanguageString, which reads the current tool
            // language from it.
            _theApp = IApp.singleton.getInstance();
			// Preselection works by display text, so the string from getLanguageString must equal
			// one of the PG_LANGUAGE tokens to match an entry.
			_languageList.setSelectedItem(getLanguageString());
			gbc.gridx=1;
			gbc.gridy=0;
            gbc.weightx = 1.0;
			gbc.insets = new Insets(0,5,0,10);
			panel.add(_languageList, gbc);
			
			return panel;
	}
	
	

	public void processCancelAction()
	{
        super.processCancelAction();
		this.dispose();
	}
	/**
	 * Method sets the selected language to the application
	 */
	public void processOKAction()
	{
		short selectedLanguage;
		_theApp = IApp.singleton.getInstance();
		
		// The item text is uppercased, and getSelectedLanguage uppercases each resource name too,
		// so the comparison ignores case.
		String newSel = _languageList.getSelectedItem().toString();
		selectedLanguage = getSelectedLanguage(newSel.toUpperCase());
		
		// Only a real change is stored and announced; picking the current language just closes the
		// dialog. A name that matches none of the five resources yields UNDEF, which differs from
		// any other current code and is then stored as the new language.
		if (selectedLanguage != _theApp.GetToolLanguage())
		{
			_theApp.SetToolLanguage(selectedLanguage);
			
			_languageList.setSelectedItem(newSel);
			
			Pilz_JOptionPane.showMessageDialog(this, " " + 
			PilzResourceManager.instance().getResourceString("PG_SLD_LANGUAGE_UPDATE"),
			Application.instance().getDialogTitle(),
			1);
			this.dispose();
		}
		else
		{
			this.dispose();
		}
	}

	/**
	 * Tests the five name resources in order; the first equal one decides the code, and no match
	 * leaves UNDEF (0).
	 */
	private short getSelectedLanguage(String langSelection)
	{
        int selectedLanguage = UNDEF;//0

		if (langSelection.equals((PilzResourceManager.instance().getResourceString("PG_LANG_ENGLISH_16").toUpperCase())))//"English"
		{
			selectedLanguage = ENGLISH;//9 
		}
		else if (langSelection.equals((PilzResourceManager.instance().getResourceString("PG_LANG_GERMAN_17").toUpperCase())))//"Deutsch"
			{
			selectedLanguage = GERMAN; //7
			}
		else if (langSelection.equals(PilzResourceManager.instance().getResourceString("PG_LANG_FRENCH_18").toUpperCase()))//("French")
		{
			selectedLanguage = FRENCH;//12
		}
		else if (langSelection.equals(PilzResourceManager.instance().getResourceString("PG_LANG_SPANISH_19").toUpperCase()))//("Espanol")
		{
			selectedLanguage = SPANISH; //10
		}
		else if (langSelection.equals(PilzResourceManager.instance().getResourceString("PG_LANG_ITALIAN_20").toUpperCase()))
		{
			selectedLanguage = ITALIAN;//16
		}
		return (short)selectedLanguage;
	}

	/**
	 * Reverse mapping used for preselection, with a separate set of resource keys from
	 * getSelectedLanguage. Any code without its own branch, including ENGLISH, UNDEF and JAPANESE,
	 * gets the English name.
	 */
	private String getLanguageString()
	{
		String languageString = "";
		short toolLanguage = _theApp.GetToolLanguage();

		if (toolLanguage == GERMAN){
		    
            languageString = PilzResourceManager.instance().getResourceString("PG_LANG_German_20");
		}
		else if (toolLanguage == FRENCH){

            languageString = PilzResourceManager.instance().getResourceString("PG_LANG_French_21");
		}
		else if (toolLanguage == SPANISH){

            languageString = PilzResourceManager.instance().getResourceString("PG_LANG_Spanish_22");
		}
		else if (toolLanguage == ITALIAN) {
 
		  languageString = PilzResourceManager.instance().getResourceString("PG_LANG_Italian_23");
		  }
		else 			
		  languageString = PilzResourceManager.instance().getResourceString("PG_LANG_English_23");
		return languageString;
	}

	public void processHelpAction()
	{
	}

	public static final int NO_OF_LANGUAGES = 5;
	
	/**
	 * Each token from StringUtil.tokenize is appended in order; calling this again on the same
	 * languageItems would add the entries a second time.
	 */
	private Vector loadOptions()
	{
		// to display the language list from resource
		options = StringUtil.tokenize(PilzResourceManager.instance().getResourceString("PG_LANGUAGE") );
		for( int i = 0; i < options.length; i++ ) {
		    
			languageItems.addElement(options[i]);
		}

		return languageItems;
	}
    
	// ----------------------------- Language -------------------------
	public static final short ENGLISH         = (short)9    ;
	public static final short GERMAN          = (short)7    ;
	public static final short SPANISH         = (short)10	 ;
	public static final short FRENCH          = (short)12    		;
	public static final short ITALIAN         = (short)16   		;
	public static final short UNDEF           = (short)0    ;
    public static final short JAPANESE        = (short)32     ;
   
}
