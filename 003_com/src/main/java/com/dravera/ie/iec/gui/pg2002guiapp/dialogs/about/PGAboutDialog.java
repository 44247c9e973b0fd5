package com.dravera.ie.iec.gui.pg2002guiapp.dialogs.about;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.about.PilzLicenseInformationDialog;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextArea;

public class PGAboutDialog extends BaseDialog  implements IBooleanObserver {

/**
 * Created in createTopPanel and rewritten by updateIcon, so they must exist before any SERVICE
 * update arrives.
 */
JLabel pic;
JLabel pic1;
JLabel nameTxt;

/**
 * Created in createButtonPane; the constructor later reads _licenseInfoBtn, so that method must
 * have run by then.
 */
protected Pilz_JButton _okBtn;


protected Pilz_JButton _licenseInfoBtn;

protected Pilz_JButton _techInfoBtn;


/**
 * Built once by createTechInfo and shown again on every press of the technical-info button.
 */
protected PGTechInfoDialog _techInfo;

protected PilzLicenseInformationDialog _licenseInfo;

/**
 * The owner argument is not passed on; the main frame singleton is used as owner instead.
 */
public PGAboutDialog(Frame owner, String title) {
		super((PGMainFrame)PGMainFrame.instance(), title, false,
		PilzResourceManager.instance().getResourceString("HELPTAG_DIA_ABOUT",false ),
		ResUtils.getHelpLocation());

		// Fixed size and no resizing, matching the fixed 456-pixel width of the trademark area in
		// createTopPanel.
		this.setSize(480, 270);

		this.setResizable(false);
		createLicenseInfo();

		// Created here so processTechAction always finds a dialog to show.
		createTechInfo();

		(PilzStateManager.getSoleInstance().getState("SERVICE")).attach(this);

		validate();
		// PROJECT_MODIFIED is read only once, here; if it is set now, the license button stays
		// disabled for this dialog's life, even if the state later clears.
		if((PilzStateManager.getSoleInstance().getState("PROJECT_MODIFIED")).getState())
		{
			_licenseInfoBtn.setEnabled(false);
		}

}
	/**
	 * Reloads both images on every call and picks one by the current SERVICE state, so the label
	 * always matches the latest state.
	 */
	public void updateIcon(){
		URL url;
		// A missing image gives a null URL; the ImageIcon constructor then throws, the catch logs
		// to both loggers, and icon stays null so the label shows no picture.
		url = ClassLoader.getSystemResource("images/"+PilzResourceManager.instance().getResourceString("ABOUT_DIALOG_GIF"));
    	ImageIcon icon = null;
		try
		{
			icon=new ImageIcon(url);
		}
		catch( Exception ie )
		{
			ILogger.Singleton.getInstance().log(4,"Missing Resource Exception "+url);

			Application.instance().getLogger(PGAboutDialog.class.getName()).error("Missing Resource Exception " + url);
		}


		URL url1;
		// Same handling as the normal image; a failure leaves icon1 null.
		url1 = ClassLoader.getSystemResource("images/"+PilzResourceManager.instance().getResourceString("ABOUT_DIALOG_SERVICE_GIF"));
    	ImageIcon icon1 = null;
		try
		{
			icon1=new ImageIcon(url1);
		}
		catch( Exception ie )
		{
			ILogger.Singleton.getInstance().log(4,"Missing Resource Exception "+url1);

			Application.instance().getLogger(PGAboutDialog.class.getName()).error("Missing Resource Exception " + url1);
		}
		// SERVICE true selects the service picture and name key; otherwise the normal ones.
		if(( PilzStateManager.getSoleInstance().getState("SERVICE")).getState())
		{
			pic.setIcon(icon1);
			nameTxt.setText(getResStr("ABOUT_QLD_APPLICATION_NAME"));
		}
	    else
		{
			pic.setIcon(icon);
			nameTxt.setText(getResStr("ABOUT_APPLICATION_NAME"));
		}
	}
	public PilzLicenseInformationDialog getLicenseInfo(){


		return _licenseInfo;
	}

	public PGTechInfoDialog getTechInfo(){
		return _techInfo;
	}

	/**
	 * The top panel sits in NORTH, so any extra height stays empty below it.
	 */
	public Component createInputPane(){

		JPanel mainPanel = new JPanel( new BorderLayout() );

		JPanel topPanel = createTopPanel();

		mainPanel.add( topPanel, BorderLayout.NORTH );

		return mainPanel;
	}

	public Component createButtonPane(){
		JRootPane root=this.getRootPane();
		JPanel subpane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

		// Each label and mnemonic is read with the unique flag set to true.
		String btnLabel=getResStr("ABOUT_DIALOG_OK_BUTTON", true );
		char  mnemonic = getResChar("ABOUT_DIALOG_OK_MNEMONIC", true );

		String License_btnLabel=getResStr(
								"ABOUT_DIALOG_LICENSE_BUTTON", true );
		char  License_mnemonic = getResChar(
								"ABOUT_DIALOG_LICENSE_MNEMONIC", true );

		String Tech_btnLabel=getResStr(
								"ABOUT_DIALOG_TECHINFO_BUTTON", true );
		char  Tech_mnemonic = getResChar(
								"ABOUT_DIALOG_TECHINFO_MNEMONIC", true );


		_okBtn = new Pilz_JButton(btnLabel,"","");

		_okBtn.addActionListener(new buttonOKActionListener());

		// Makes Enter trigger OK, which disposes the dialog.
		root.setDefaultButton(_okBtn);

		_licenseInfoBtn = new Pilz_JButton(License_btnLabel, "", "");


		_licenseInfoBtn.setMnemonic( License_mnemonic );

		// Widens a button when its label needs more room: a 70-pixel label needs 106, so a
		// preferred width of 90 becomes 106, while one of 120 is kept.
		int stringWidth = 0;
		FontMetrics fm = _licenseInfoBtn.getFontMetrics( _licenseInfoBtn.getFont() );
		stringWidth = fm.stringWidth( License_btnLabel);
		if((stringWidth+36) > _licenseInfoBtn.getPreferredSize().width){
			_licenseInfoBtn.setPreferredSize(new Dimension((stringWidth+36),_licenseInfoBtn.getPreferredSize().height));
		}
		_licenseInfoBtn.addActionListener( new buttonLicenseActionListener() );

		_techInfoBtn = new Pilz_JButton(Tech_btnLabel, "", "");
		stringWidth = 0;
		// Reuses the license button's font metrics to measure the technical-info label.
		stringWidth = fm.stringWidth( Tech_btnLabel);
		if((stringWidth+36) > _techInfoBtn.getPreferredSize().width){
			_techInfoBtn.setPreferredSize(new Dimension((stringWidth+36),_techInfoBtn.getPreferredSize().height));
		}

		_techInfoBtn.setMnemonic( Tech_mnemonic );

		_techInfoBtn.addActionListener( new buttonTechActionListener() );

		subpane.setLayout(gridbag);

		// The empty label carries the only horizontal weight, so it takes up the spare width in
		// the row.
		c.gridx = 0;
		c.gridy = 0;
		c.weightx=.1;
		JLabel dummyLabel=new JLabel("");
		gridbag.setConstraints(dummyLabel, c);
		subpane.add(dummyLabel);

		c.gridx = 0;
		c.weightx=0;
		c.insets=new Insets(0, 0, 0, 3);
		c.anchor = GridBagConstraints.EAST;
		gridbag.setConstraints(_okBtn, c);
		subpane.add(_okBtn);

		c.gridx = 1;
		c.weightx = 0;
		c.insets=new Insets(0, 3, 0, 3);
		c.anchor = GridBagConstraints.EAST;
		gridbag.setConstraints(_licenseInfoBtn, c);
		subpane.add(_licenseInfoBtn);

		c.gridx = 2;
		c.insets=new Insets(0, 3, 0, 0);
		c.anchor = GridBagConstraints.EAST;
		gridbag.setConstraints(_techInfoBtn, c);
		subpane.add(_techInfoBtn);

		return subpane;

	}

/**
 * Each listener only forwards to its process method, so changing that method changes the button.
 */
protected class buttonOKActionListener implements ActionListener{
public void actionPerformed(ActionEvent e){
	processOKAction();
}
}

protected class buttonTechActionListener implements ActionListener{
public void actionPerformed(ActionEvent e){
	processTechAction();
}
}

protected class buttonLicenseActionListener implements ActionListener{
public void actionPerformed(ActionEvent e){
	processLicenseAction();
}
}

public void createLicenseInfo(){

}

/**
 * Needs the main frame singleton to exist, since it is passed as owner.
 */
public void createTechInfo(){
	String title=getResStr("ABOUT_TECHINFO_DIALOG_TITLE");
 	PGMainFrame mainFrame = (PGMainFrame)PGMainFrame.instance();
    _techInfo= new PGTechInfoDialog(mainFrame, title);
}

/**
 * Thin wrappers over the resource manager; the two-argument forms pass the unique flag through
 * unchanged.
 */
public String getResStr( String key ){
	return PilzResourceManager.instance().getResourceString( key);

}

public String getResStr( String key, boolean unique ){
	return PilzResourceManager.instance().getResourceString( key, unique );

}

public char getResChar( String key, boolean unique ){
	return PilzResourceManager.instance().getResourceChar( key, unique );

}


protected JPanel createTopPanel() {

	// Holds the label's default font so that the text areas below use it too, instead of the
	// text-area default.
	Object fontSample=null;
	GridBagConstraints c1= new GridBagConstraints();

	JPanel top = new JPanel(new GridBagLayout());

	c1.gridx = 0;
	c1.gridy = 0;
	c1.weightx=.1;
	c1.gridheight=4;
	c1.anchor= GridBagConstraints.NORTHWEST;
	// Get the image
	URL url;
	url = ClassLoader.getSystemResource("images/"+PilzResourceManager.instance().getResourceString("ABOUT_DIALOG_GIF"));
    ImageIcon icon = null;
	try
	{
		icon=new ImageIcon(url);
	}
	catch( Exception ie )
	{
		ILogger.Singleton.getInstance().log(4,"Missing Resource Exception "+url);

		Application.instance().getLogger(PGAboutDialog.class.getName()).error("Missing Resource Exception " + url);
	}

	// Create a label to display it
	pic=new JLabel(icon);
	fontSample=pic.getFont();
	pic.setBorder(BorderFactory.createLineBorder(Color.BLACK));
    top.add(pic, c1);

	nameTxt=new JLabel(getResStr("ABOUT_APPLICATION_NAME", true), JLabel.CENTER);
	// Must follow the creation of both pic and nameTxt, since updateIcon writes to both and
	// overrides the name just set.
	updateIcon();

	// Only gridheight, insets and anchor change here; gridx, gridy and weightx are set again for
	// each following cell, as the one constraints object is reused.
	c1.weightx=.9;
	c1.gridx = 1;
	c1.gridy = 0;
	c1.gridheight=1;
	c1.insets= new Insets(0, 12, 3, 0);
	c1.anchor= GridBagConstraints.WEST;
	top.add(nameTxt, c1);

 	PilzMainFrame mainFrame = (PilzMainFrame)PilzMainFrame.instance();
	String version=mainFrame.getApplicationVersion();
	JLabel verTxt=new JLabel("Version " + version, JLabel.CENTER);

	c1.gridx = 1;
	c1.gridy = 1;
	c1.insets= new Insets(3, 12, 3, 0);
	top.add(verTxt, c1);


	JTextArea copyrightArea= new JTextArea();
	copyrightArea.setFont((Font)fontSample);
	copyrightArea.setBackground(getBackground());
	copyrightArea.setEditable(false);
	// Disabled and not editable, so the text cannot be changed or focused; the black disabled
	// colour keeps it readable, and the dialog background blends it in.
	copyrightArea.setEnabled(false);
	copyrightArea.setDisabledTextColor(Color.BLACK);
	copyrightArea.setLineWrap(true);
	copyrightArea.setText(getResStr("ABOUT_APPLICATION_COPYRIGHT", true));
	copyrightArea.setLineWrap(true);
	copyrightArea.setWrapStyleWord(true);


	c1.gridx = 1;
	c1.gridy = 2;
	c1.gridheight=2;
	c1.gridwidth=3;
	c1.weightx=1;
	c1.fill=c1.BOTH;
	c1.insets= new Insets(3, 13, 0, 0);

	top.add(copyrightArea, c1);


	JTextArea memoArea= new JTextArea();
	memoArea.setFont((Font)fontSample);
	memoArea.setBackground(getBackground());
	memoArea.setEditable(false);
	memoArea.setEnabled(false);
	memoArea.setDisabledTextColor(Color.BLACK);
	// Fixed at 456 by 50 pixels with fill NONE, so the note keeps this size inside the 480-pixel
	// dialog.
	memoArea.setPreferredSize(new Dimension(456,50));
	memoArea.setMaximumSize( new Dimension(456,50) );
	memoArea.setMinimumSize( new Dimension(456,50) );
	memoArea.setLineWrap(true);
	memoArea.setWrapStyleWord(true);
	memoArea.setText(getResStr("ABOUT_TRADEMARK_NOTE_1", true) + " "+
									  getResStr("ABOUT_TRADEMARK_NOTE_2", true));


	c1.gridx = 0;
	c1.gridy = 4;
	c1.gridheight=2;
	c1.gridwidth=4;
	c1.weightx = 0.0;
	c1.fill=c1.NONE;
	c1.insets=new Insets(12, 0, 0,0);
	top.add(memoArea, c1);

    return top;

}

/**
 * Reacts only to SERVICE; other subjects this dialog observes are ignored.
 */
public void update(IBooleanSubject subject){

	if( subject.getStateType().equals("SERVICE")){
		updateIcon();
	}
}


protected JPanel createMiddlePanel()
{
    JTextArea memoArea= new JTextArea();
	memoArea.setFont(getFont());
	memoArea.setBackground(Color.LIGHT_GRAY);
	memoArea.setEditable(false);
	memoArea.setEnabled(false);
	memoArea.setDisabledTextColor(Color.BLACK);

	JPanel middle = new JPanel();
	memoArea.setLineWrap(true);
	memoArea.setText(getResStr("ABOUT_TRADEMARK_NOTE_1", true) + " "+
										  getResStr("ABOUT_TRADEMARK_NOTE_2", true));

	middle.setLayout(new BorderLayout());

	middle.add(memoArea, BorderLayout.CENTER);

    return middle;

}

public void processOKAction(){
	super.dispose();
}

public void processCancelAction(){
	super.dispose();
}

public void processLicenseAction(){
// let the main frame handle the license information


((PGMainFrame )PGMainFrame.instance()).handleLicense();


}

public void processTechAction(){

	getTechInfo().show();

}

/**
 * Integer centring: a 1920 by 1080 screen and a 480 by 270 dialog give location (720, 405).
 */
protected void center(){
	Dimension dim;
    dim = Toolkit.getDefaultToolkit().getScreenSize();
	setLocation((dim.width - getSize().width) / 2, (dim.height - getSize().height) / 2);
}

public void setVisible(boolean b) {
	super.setVisible(b);
}


}
