package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;

import images.Images;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class AboutDialog extends BaseDialog {

	/**
	 * The parent argument is not used; the main frame singleton is always the owner.
	 */
	public AboutDialog(Frame parent, String title) {
			super( 
					(PGMainFrame) PGMainFrame.instance(), 
					title, 
					(short) 4, 
					false, 
					PilzResourceManager.instance()
							.getResourceString("HELPTAG_DIA_ABOUT", false),
					ResUtils.getHelpLocation());
		
		setResizable(false);
		// Centring uses the dialog's size at this point in construction.
		center();
	}

	public Component createInputPane() {

		JPanel pane = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		// Both panels anchor west in one column: the top panel at the default grid row 0, the
		// middle panel at row 1 with inner margins.
		c.anchor = GridBagConstraints.WEST;
		c.weighty = 0.1;

		pane.add(createTopPanel(), c);

		c.gridy = 1;
		c.weighty = 0.1;
		c.insets = new Insets(5, 11, 5, 12);
		pane.add(createMiddlePanel(), c);
	
		return pane;
	}

	private JPanel createTopPanel() {

		GridBagConstraints c = new GridBagConstraints();
		JPanel topPanel = new JPanel(new GridBagLayout());

		// The logo spans 3 columns and 4 rows from the top-left corner; the three texts sit in
		// column 4, rows 1 to 3, to its right.
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 3;
		c.gridheight = 4;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(12, 12, 2, 2);
		
		// The image resource is resolved relative to the Images class, not this class.
		Class aClass = (new Images()).getClass();
		JLabel aboutIconLabel = new JLabel(new ImageIcon(aClass.getResource("PSS-WIN-PRO-80x80.gif")));
		aboutIconLabel.setBorder(BorderFactory.createLineBorder(Color.black));
		topPanel.add(aboutIconLabel, c);

		JLabel companyNameLabel = new JLabel(PilzResourceManager.instance().getResourceString(
				"PG_AHD_NAME"), SwingConstants.CENTER);
		companyNameLabel.setFont(new Font("MS Sansserif", Font.PLAIN, 11));
		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		// The 30-pixel top inset pushes the name down so the three texts line up beside the logo,
		// not at its top edge.
		c.insets = new Insets(30, 10, 5, 12);
		c.anchor = GridBagConstraints.WEST;
		topPanel.add(companyNameLabel, c);

		JLabel versionLabel = new JLabel(PilzResourceManager.instance().getResourceString(
				"PG_AHD_VERSION"), SwingConstants.CENTER);
		versionLabel.setFont(new Font("MS Sansserif", Font.PLAIN, 11));
		c.gridy = 2;
		c.insets = new Insets(3, 10, 3, 12);
		topPanel.add(versionLabel, c);

		JTextArea copyrightTxt = new JTextArea();
		copyrightTxt.setFont(new Font("MS Sansserif", Font.PLAIN, 11));
		// A disabled, non-editable text area with a label background and black disabled text reads
		// like a multi-line label that cannot be selected or edited.
		copyrightTxt.setEditable(false);
		copyrightTxt.setEnabled(false);
		copyrightTxt.setBackground(new JLabel().getBackground());
		copyrightTxt.setDisabledTextColor(Color.BLACK);

		copyrightTxt.setWrapStyleWord(true);
		copyrightTxt.setText(PilzResourceManager.instance().getResourceString(
				"PG_AHD_COPYRIGHT"));
		
		c.gridx = 4;
		c.gridy = 3;
		c.insets = new Insets(3, 10, 0, 12);
		topPanel.add(copyrightTxt, c);

		return topPanel;
	}

	private JPanel createMiddlePanel() {
		JTextArea aboutIE2003TextArea = new JTextArea();
		aboutIE2003TextArea.setFont(new Font("MS Sansserif", Font.PLAIN, 11));
		aboutIE2003TextArea.setEditable(false);
		aboutIE2003TextArea.setEnabled(false);
		aboutIE2003TextArea.setBackground(new JLabel().getBackground());
		aboutIE2003TextArea.setDisabledTextColor(Color.BLACK);

		JPanel middlePanel = new JPanel();
		middlePanel.add(aboutIE2003TextArea);
		aboutIE2003TextArea.setWrapStyleWord(true);
		aboutIE2003TextArea.setText(PilzResourceManager.instance().getResourceString(
				"PG_AHD_OPEN_SOURCE_NOTE"));

		return middlePanel;

	}

	/**
	 * OK only disposes; cancel below hides first and then disposes.
	 */
	public void processOKAction() {
		super.dispose();
	}

	public void processCancelAction(){
		hide();
		dispose();
	}
	public void processHelpAction() {
	}

	/**
	 * Example: on a 1920x1080 screen a 400x300 dialog lands at (760, 390); if the size is still
	 * 0x0, the top-left corner sits at the screen centre.
	 */
	private void center() {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(((screenSize.width - getSize().width) / 2), (screenSize.height - getSize().height) / 2);
	}
}
