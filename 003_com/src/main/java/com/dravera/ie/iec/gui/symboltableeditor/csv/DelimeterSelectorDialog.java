/*
 * Lets the user choose comma, semicolon or tab as the CSV delimiter, and reports that choice and
 * whether the dialog was cancelled. createInputPane wraps the panel built by createControls.
 * createControls groups three radio buttons, preselects one from the tool language and stores the
 * matching character. Only then does it register this dialog as their action listener, so each
 * click replaces the stored character. OK only disposes the dialog and keeps the last choice;
 * Cancel and closing the window dispose it, reset the delimiter to comma and set the cancelled
 * flag, so callers read getDelimeter and isCancelled afterwards.
 */
package com.dravera.ie.iec.gui.symboltableeditor.csv;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_ButtonGroup;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JRadioButton;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class DelimeterSelectorDialog extends BaseDialog implements ActionListener{
    /**
     * Created on the first getBorder call and reused on every later call.
     */
    private Border _border = null;
    private char _delimeter;
    /**
     * Set to true only by processCancelAction and never reset.
     */
    private boolean _cancelled=false; 
    
	/**
	 * Action commands given to the radio buttons; actionPerformed turns each one back into its
	 * delimiter character.
	 */
	private static final String TAB_ACTION_CMD="TAB";
	private static final String SEMICOLON_ACTION_CMD="SEMICOLON";
	private static final String COMMA_ACTION_CMD="COMMA";
	private static final String EMPTY_STR="";
    
    //Available Delimeters
    private static final char CHAR_SEMI_COLON=';';
    private static final char CHAR_COMMA=',';
    private static final char CHAR_TAB ='\t';
    

    /**
     * Hands the help tag, looked up with the false flag, and the help location to BaseDialog; the
     * third argument is passed as true.
     */
    public DelimeterSelectorDialog(Frame owner, String title, boolean isImport,
            String subject , String initialFileName) {
        super(owner, title, true,
                PilzResourceManager.instance().getResourceString(
                        "HELPTAG_DIA_DELIMITER", false), ResUtils.getHelpLocation());        
    }
    
    protected void cleanup() {
		dispose();
	}

	/**
	 * Leaves _delimeter as the last selected value, so getDelimeter returns the user's choice.
	 */
	public void processOKAction() {
		cleanup();
	}

	public void processCancelAction() {
		cleanup();
		// Resetting to comma means a caller that ignores isCancelled still gets a usable
		// delimiter.
		setDelimeter(CHAR_COMMA); //Set default Delimeter
		this.setCancelled(true);
	}

	private void setCancelled(boolean value){
		_cancelled = value;
	}
	
	public boolean isCancelled(){
		return _cancelled;
	}
		
	private void setDelimeter(char value){
		_delimeter = value;
	}
	
	public char getDelimeter(){
		return _delimeter;
	}
	
    /**
     * The titled border text comes from the "DELIMETERS" resource.
     */
    protected Border getBorder() {
         if( _border== null) {
        	 
             _border = BorderFactory.createTitledBorder( getResString(
                     "DELIMETERS"));
         }
         return _border;
    }
    
	protected Component createControls() {

		// Add a window listener so that closing the window cancels the dialog
		addWindowListener(new WindowListener());
		
		// Define the overall panel
		JPanel delimeterPanel = new JPanel(new GridBagLayout());
		delimeterPanel.setBorder(getBorder());
		
		//Define Comma button
		Pilz_ButtonGroup commaSemiCommaTabButtonGroup = new Pilz_ButtonGroup();
		// The three buttons sit on row 0 in columns 0, 1 and 2 with the same weightx of 0.1, so
		// extra width is shared equally; each gets a fresh GridBagConstraints so no setting leaks
		// between buttons.
		GridBagConstraints radioButtonConstraints = new GridBagConstraints();
		radioButtonConstraints.gridx = 0;
		radioButtonConstraints.gridy = 0;
		radioButtonConstraints.gridwidth = 1;
		radioButtonConstraints.weightx = 0.1;
		radioButtonConstraints.insets = new Insets(5, 5, 5, 5);
		radioButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
		radioButtonConstraints.anchor = GridBagConstraints.CENTER;
		Pilz_JRadioButton commaButton = new Pilz_JRadioButton(
				getResString("COMMA_RADIO_BUTTON"), EMPTY_STR,
				EMPTY_STR);
		commaButton.setActionCommand(COMMA_ACTION_CMD);
		commaButton.setMnemonic(getResChar("COMMA_RADIO_BUTTON_MNEMONIC"));
		delimeterPanel.add(commaButton, radioButtonConstraints);

		//Define Semi colon radio button
		radioButtonConstraints = new GridBagConstraints();
		radioButtonConstraints.gridx = 1;
		radioButtonConstraints.gridy = 0;
		radioButtonConstraints.gridwidth = 1;
		radioButtonConstraints.weightx = 0.1;
		radioButtonConstraints.insets = new Insets(5, 5, 5, 5);
		radioButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
		radioButtonConstraints.anchor = GridBagConstraints.CENTER;
		Pilz_JRadioButton semiColonButton = new Pilz_JRadioButton(
				getResString("SEMI_COLON_RADIO_BUTTON"), EMPTY_STR,
				EMPTY_STR);
		semiColonButton.setActionCommand(SEMICOLON_ACTION_CMD);
		semiColonButton.setMnemonic(getResChar("SEMI_COLON_RADIO_BUTTON_MNEMONIC"));
		delimeterPanel.add(semiColonButton, radioButtonConstraints);

		//Define Tab button
		radioButtonConstraints = new GridBagConstraints();
		radioButtonConstraints.gridx = 2;
		radioButtonConstraints.gridy = 0;
		radioButtonConstraints.gridwidth = 1;
		radioButtonConstraints.weightx = 0.1;
		radioButtonConstraints.insets = new Insets(5, 5, 5, 5);
		radioButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
		radioButtonConstraints.anchor = GridBagConstraints.CENTER;
		Pilz_JRadioButton tabButton = new Pilz_JRadioButton(
				getResString("TAB_RADIO_BUTTON"), EMPTY_STR,
				EMPTY_STR);
		
		//Set the action command and mnemonic
		tabButton.setActionCommand(TAB_ACTION_CMD);
		tabButton.setMnemonic(getResChar("TAB_RADIO_BUTTON_MNEMONIC"));
		delimeterPanel.add(tabButton, radioButtonConstraints);

		//Add radio buttons
		commaSemiCommaTabButtonGroup.add(commaButton);
		commaSemiCommaTabButtonGroup.add(semiColonButton);
		commaSemiCommaTabButtonGroup.add(tabButton);
		
		//Selecting radio button based on the current tool language
		switch (Application.instance().getApp().GetToolLanguage()) {
				case 7:
					semiColonButton.setSelected(true);
				    //Init delimeter with default;
				    setDelimeter(CHAR_SEMI_COLON);
				    break;
				case 9:
					commaButton.setSelected(true);
					//Init delimeter with default;
					setDelimeter(CHAR_COMMA);
					break;
				case 12:
					commaButton.setSelected(true);
				    //Init delimeter with default;
					setDelimeter(CHAR_COMMA);
					break;
					default:
						commaButton.setSelected(true);
						setDelimeter(CHAR_COMMA);
					break;
		}

		//Add Action Listeners for radio buttons.
		tabButton.addActionListener(this);
		semiColonButton.addActionListener(this);
		commaButton.addActionListener(this);

		return delimeterPanel;
	}

    /**
     * The controls panel is added with default constraints, which centre it in the outer panel.
     */
    public Component createInputPane(){
            JPanel stPane = new JPanel(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
        	stPane.add(createControls());
        	return stPane;        
    }
    
    private static char getResChar(String id) {
        return PilzResourceManager.instance().getResourceChar( id);
    }
    
    private static String getResString(String id) {
        return PilzResourceManager.instance().getResourceString( id);
    }
    
	/**
	 *  Inner class to handle window closing events
	 */
	
	public class WindowListener extends WindowAdapter {

		/**
		 * Closing the window goes through processCancelAction, so it has the same effect as
		 * Cancel: comma and cancelled.
		 */
		public void windowClosing(WindowEvent e) {
			processCancelAction();
		}
	}

	/**
	 * This is the action listener that handles the events as the user modifies
	 * the selection by clicking on a radio button.
	 * 
	 * @param ev
	 *            The event that should be handled.
	 */
	public void actionPerformed(ActionEvent ev) {
		// Tab is matched by equality, semicolon and comma by suffix; for example a click on the
		// comma button sends "COMMA", which sets ','.
		if (ev.getActionCommand().equals(TAB_ACTION_CMD)) {
			setDelimeter(CHAR_TAB);
		}
		if (ev.getActionCommand().endsWith(SEMICOLON_ACTION_CMD)) {
			setDelimeter(CHAR_SEMI_COLON);
		}
		
		if(ev.getActionCommand().endsWith(COMMA_ACTION_CMD)){
			setDelimeter(CHAR_COMMA);			
		}
	}

    /**
     * Uses the two-argument lookup with false, the same form the constructor uses for the help
     * tag, unlike the private getResString.
     */
    public String getResStr( String key) {
        return PilzResourceManager.instance().getResourceString( key, false);
    }
    
/**
 * Delegates to BaseDialog's launchHelp.
 */
public void processHelpAction() {
	launchHelp();
}
}
