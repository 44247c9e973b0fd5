package com.dravera.ie.swing.gui.framework.about;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.licensing.LicenseWizard;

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

public abstract class PilzAboutDialog extends BaseDialog
{

    /*
     * Field Declarations
     */
    protected Pilz_JButton _okBtn;
    protected Pilz_JButton _licenseInfoBtn;
    protected Pilz_JButton _techInfoBtn;

    /**
     * Filled by the subclass in createTechInfo; processTechAction calls show on it.
     */
    protected PilzTechInformationDialog _techInfo;

    /**
     * Read only through getLicenseInfo; it stays null unless createLicenseInfo assigns it.
     */
    protected PilzLicenseInformationDialog _licenseInfo;


    /*
     * Constructors
     */

    protected PilzAboutDialog (Frame frm, String title)
    {
        // The parent is the PilzMainFrame singleton, not the frm argument. Help tag and location
        // come from resources looked up with false as the second argument.
        super ((PilzMainFrame) PilzMainFrame.instance (), title, false,
            PilzResourceManager.instance ().getResourceString
                ("HELPTAG_ABOUT", false),
            PilzResourceManager.instance ().getResourceString
                ("HELPLOCATION_ABOUT", false));

        // Must come before center(), which computes the position from getSize().
        setSize (480, 270);
        setResizable (false);

        // These hooks run inside the superclass constructor, before the subclass's field
        // initializers and constructor body. An override must not depend on subclass state set
        // there.
        createLicenseInfo ();
        createTechInfo ();

        center ();

        validate ();

        // Constructing the dialog shows it; no caller needs a separate show step.
        setVisible (true);

    }

    public abstract void createLicenseInfo ();


    /**
     * Must assign _techInfo: processTechAction dereferences getTechInfo() without a null check, so
     * the Tech Info button would throw NullPointerException otherwise.
     */
    public abstract void createTechInfo ();


    public PilzLicenseInformationDialog getLicenseInfo ()
    {
        return _licenseInfo;
    }

    public PilzTechInformationDialog getTechInfo ()
    {
        return _techInfo;
    }

    public Component createInputPane ()
    {
        // BorderLayout NORTH keeps the top panel at its preferred height.
        JPanel panel = new JPanel (new BorderLayout ());
        //Add Top panel
        panel.add (createTopPanel (), BorderLayout.NORTH);

        return panel;
    }


    public Component createButtonPane ()
    {
        JRootPane rPane = getRootPane ();
        JPanel buttonPanel = new JPanel ();
        String okBtnText = PCFResourceManager.instance ().getResourceString
            ("ABOUT_DIALOG_OK_BUTTON", true);
        PCFResourceManager.instance ().getResourceChar
            ("ABOUT_DIALOG_OK_MNEMONIC", true);

        String licenseBtnText = PCFResourceManager.instance ()
            .getResourceString ("ABOUT_DIALOG_LICENSE_BUTTON", true);
        char licenseBtnMnemonic = PCFResourceManager.instance ()
            .getResourceChar ("ABOUT_DIALOG_LICENSE_MNEMONIC", true);

        String techBtnText = PCFResourceManager.instance ().getResourceString
            ("ABOUT_DIALOG_TECHINFO_BUTTON", true);

        char techBtnMnemonic = PCFResourceManager.instance ().getResourceChar
            ("ABOUT_DIALOG_TECHINFO_MNEMONIC", true);

        _okBtn = new Pilz_JButton (okBtnText,
            PilzResourceManager.instance ().getResourceString
                ("HELPTAG_ABOUT_DIALOG_OK_BUTTON", false),
            PilzResourceManager.instance ().getResourceString
                ("HELPLOCATION_ABOUT_DIALOG_OK_BUTTON", false));

        _okBtn.addActionListener (new buttonOKActionListener ());
        // Pressing Enter in the dialog fires OK, which disposes the dialog through
        // processOKAction.
        rPane.setDefaultButton (_okBtn);

        _licenseInfoBtn = new Pilz_JButton (licenseBtnText,
            PilzResourceManager.instance ().getResourceString
                ("HELPTAG_ABOUT_DIALOG_LICENSE_BUTTON", false),
            PilzResourceManager.instance ().getResourceString
                ("HELPLOCATION_ABOUT_DIALOG_LICENSE_BUTTON", false));
        _licenseInfoBtn.setMnemonic (licenseBtnMnemonic);
        FontMetrics fm = _licenseInfoBtn.getFontMetrics (_licenseInfoBtn
            .getFont ());

        // The button widens when its text plus 36 pixels of padding exceeds its preferred width.
        // For example, text 90 px wide needs 126, so a button preferring 100 px becomes 126 px
        // wide and keeps its height.
        int w = fm.stringWidth (licenseBtnText);
        if (w + 12 * 3 > _licenseInfoBtn.getPreferredSize ().width)
        {
            _licenseInfoBtn.setPreferredSize (new Dimension (w
                + 12 * 3, _licenseInfoBtn.getPreferredSize ().height));
        }

        _licenseInfoBtn.addActionListener (new buttonLicenseActionListener ());


        _techInfoBtn = new Pilz_JButton (techBtnText,
            PilzResourceManager.instance ().getResourceString
                ("HELPTAG_ABOUT_DIALOG_TECHINFO_BUTTON", false),
            PilzResourceManager.instance ().getResourceString
                ("HELPLOCATION_ABOUT_DIALOG_TECHINFO_BUTTON", false));
        // The tech label is measured with the FontMetrics taken from the license button's font.
        w = fm.stringWidth (techBtnText);
        if (w + 12 * 3 > _techInfoBtn.getPreferredSize ().width)
        {
            _techInfoBtn.setPreferredSize (new Dimension (w
                + 12 * 3, _techInfoBtn.getPreferredSize ().height));
        }

        _techInfoBtn.setMnemonic (techBtnMnemonic);
        _techInfoBtn.addActionListener (new buttonTechActionListener ());

        //Layout Button panel
        buttonPanel.setLayout (new GridBagLayout ());
        GridBagConstraints constraints = new GridBagConstraints ();
        constraints.gridx = 0;
        constraints.gridy = 0;
        // The empty label is the only component in the row given non-zero weightx (0.1).
        constraints.weightx = 0.1;
        JLabel dummy = new JLabel ("");
        buttonPanel.add (dummy, constraints);
        constraints.gridx = 0;
        constraints.weightx = 0;
        // Facing insets of 3 px on each side leave 6 px between neighbouring buttons.
        constraints.insets = new Insets (0, 0, 0, 3);
        constraints.anchor = GridBagConstraints.EAST;
        buttonPanel.add (_okBtn, constraints);
        constraints.gridx = 1;
        constraints.weightx = 0;
        constraints.insets = new Insets (0, 3, 0, 3);
        constraints.anchor = GridBagConstraints.EAST;
        buttonPanel.add (_licenseInfoBtn, constraints);
        constraints.gridx = 2;
        constraints.insets = new Insets (0, 3, 0, 0);
        constraints.anchor = GridBagConstraints.EAST;
        buttonPanel.add (_techInfoBtn, constraints);

        return buttonPanel;

    }

    protected JPanel createTopPanel ()
    {
        Font textFont = null;
        GridBagConstraints cons = new GridBagConstraints ();
        JPanel topPanel = new JPanel (new GridBagLayout ());
        cons.gridx = 0;
        cons.gridy = 0;
        cons.weightx = 0.1;
        cons.gridheight = 4;
        cons.anchor = GridBagConstraints.NORTHWEST;

        //  Code to get the about box picture 
        URL imageLocation = ClassLoader.getSystemResource ("images/"
            + PilzResourceManager.instance ().getResourceString
                ("ABOUT_DIALOG_GIF"));
        ImageIcon icon = null;
        try
        {
            icon = new ImageIcon (imageLocation);
        }
        catch (Exception e)
        {
            // If creating the icon throws, the error goes to both loggers and icon stays null, so
            // the label below is built with no picture.
            ILogger.Singleton.getInstance ().log (4,
                "Missing Resource Exception " + imageLocation);
            PilzLog4j.getLogger (PilzAboutDialog.class.getName ()).error (
                "Missing Resource Exception " + imageLocation);
        }

        JLabel pic = new JLabel (icon);
        // The label's default font is reused for both text areas so they match the labels.
        textFont = pic.getFont ();
        pic.setBorder (BorderFactory.createLineBorder (Color.BLACK));
        topPanel.add (pic, cons);

        JLabel nameTxt = new JLabel (PilzResourceManager.instance ()
            .getResourceString ("ABOUT_APPLICATION_NAME", true),
            JLabel.CENTER);
        cons.weightx = 0.9;
        cons.gridx = 1;
        cons.gridy = 0;
        cons.gridheight = 1;
        cons.insets = new Insets (0, 12, 3, 0);
        cons.anchor = GridBagConstraints.WEST;
        topPanel.add (nameTxt, cons);

        PilzMainFrame frm = (PilzMainFrame) PilzMainFrame.instance ();
        // The version shown comes from the main frame, prefixed with the word Version.
        String strVersion = frm.getApplicationVersion ();
        JLabel versionTxt = new JLabel ("Version " + strVersion, JLabel.CENTER);
        cons.gridx = 1;
        cons.gridy = 1;
        cons.insets = new Insets (3, 12, 3, 0);
        topPanel.add (versionTxt, cons);

        JTextArea copyRight = new JTextArea ();
        copyRight.setFont (textFont);
        copyRight.setBackground (this.getBackground ());
        copyRight.setEditable (false);
        // Disabled so it cannot take focus or a selection. The black disabled colour keeps the
        // text from turning grey, so the area reads like a label on the dialog background.
        copyRight.setEnabled (false);
        copyRight.setDisabledTextColor (Color.BLACK);
        copyRight.setLineWrap (true);

        String textToDisplay = PilzResourceManager.instance ()
            .getResourceString ("ABOUT_APPLICATION_COPYRIGHT", true);
        copyRight.setText (textToDisplay);
        copyRight.setLineWrap (true);
        copyRight.setWrapStyleWord (true);
        cons.gridx = 1;
        cons.gridy = 2;
        cons.gridheight = 2;
        cons.gridwidth = 3;
        cons.weightx = 1;
        cons.fill = GridBagConstraints.BOTH;
        cons.insets = new Insets (3, 13, 0, 0);
        topPanel.add (copyRight, cons);

        JTextArea tradeMark = new JTextArea ();
        tradeMark.setFont (textFont);
        tradeMark.setBackground (this.getBackground ());
        tradeMark.setEditable (false);
        tradeMark.setEnabled (false);
        tradeMark.setDisabledTextColor (Color.BLACK);
        // Preferred, maximum and minimum are all pinned to 456x50. Combined with fill NONE below,
        // GridBag neither stretches nor shrinks the note.
        tradeMark.setPreferredSize (new Dimension (456, 50));
        tradeMark.setMaximumSize (new Dimension (456, 50));
        tradeMark.setMinimumSize (new Dimension (456, 50));

        tradeMark.setLineWrap (true);
        tradeMark.setWrapStyleWord (true);
        textToDisplay = PilzResourceManager.instance ()
            .getResourceString ("ABOUT_TRADEMARK_NOTE_1", true)
            + " "
            + PilzResourceManager.instance ().getResourceString
                ("ABOUT_TRADEMARK_NOTE_2", true);
        tradeMark.setText (textToDisplay);
        cons.gridx = 0;
        cons.gridy = 4;
        cons.gridheight = 2;
        cons.gridwidth = 4;
        cons.weightx = 0;
        cons.fill = GridBagConstraints.NONE;
        cons.insets = new Insets (12, 0, 0, 0);
        topPanel.add (tradeMark, cons);

        return topPanel;

    }

    /**
     * Builds the same trademark text as the top panel, on a light grey background in a
     * BorderLayout centre. It has no line-by-word wrap style.
     */
    protected JPanel createMiddlePanel ()
    {
        //Trade mark panel
        JTextArea tradeMark = new JTextArea ();
        tradeMark.setFont (getFont ());
        tradeMark.setBackground (Color.LIGHT_GRAY);
        tradeMark.setEditable (false);
        tradeMark.setEnabled (false);
        tradeMark.setDisabledTextColor (Color.BLACK);

        //Add middle panel
        JPanel mdlePanel = new JPanel ();
        tradeMark.setLineWrap (true);
        String textToDisplay = PilzResourceManager.instance ()
            .getResourceString ("ABOUT_TRADEMARK_NOTE_1", true)
            + " "
            + PilzResourceManager.instance ().getResourceString
                ("ABOUT_TRADEMARK_NOTE_2", true);
        tradeMark.setText (textToDisplay);

        /* Layout middle panel */
        mdlePanel.setLayout (new BorderLayout ());
        mdlePanel.add (tradeMark, BorderLayout.CENTER);

        return mdlePanel;

    }

    /*
     * Public instance methods
     */

    /////////////////////////////////////////////////////////////////////////////////////////                

    public void processOKAction ()
    {
        // OK and Cancel both end in dispose, so neither keeps any state.
        super.dispose ();
    }

    /////////////////////////////////////////////////////////////////////////////////////////                
    public void processCancelAction ()
    {
        super.dispose ();
    }

    /////////////////////////////////////////////////////////////////////////////////////////                
    public void processLicenseAction ()
    {
        // Start the license manager.  
        LicenseWizard licWhiz = new LicenseWizard (this, true);
        licWhiz.startWizard ();
    }

    /////////////////////////////////////////////////////////////////////////////////////////                
    public void processTechAction ()
    {
        // PilzTechInformationDialog's constructor makes it modal, so this call does not return
        // until that dialog is closed.
        getTechInfo ().show ();
    }
    /////////////////////////////////////////////////////////////////////////////////////////                           

    protected void center ()
    {
        Dimension screenDim = Toolkit.getDefaultToolkit ().getScreenSize ();
        // Centers on the primary screen. For example, a 480x270 dialog on a 1920x1080 screen goes
        // to (720, 405). A dialog larger than the screen gets negative coordinates.
        setLocation ((screenDim.width - getSize ().width) / 2,
            (screenDim.height - getSize ().height) / 2);
    }

    /**
     * These inner listeners are non-static and call the enclosing dialog's process methods, so a
     * subclass changes a button's behaviour by overriding processTechAction, processLicenseAction
     * or processOKAction.
     */
    protected class buttonTechActionListener implements ActionListener
    {
        public buttonTechActionListener ()
        {
        }

        public void actionPerformed (ActionEvent e)
        {
            processTechAction ();
        }

    }

    protected class buttonLicenseActionListener implements ActionListener
    {
        public buttonLicenseActionListener ()
        {
        }

        public void actionPerformed (ActionEvent e)
        {
            processLicenseAction ();
        }

    }

    protected class buttonOKActionListener implements ActionListener
    {
        public buttonOKActionListener ()
        {
        }

        public void actionPerformed (ActionEvent e)
        {
            processOKAction ();
        }

    }

    public void setVisible (boolean flag)
    {
        // The constructor's setVisible(true) dispatches here, or to a subclass override of it.
        super.setVisible (flag);
    }

}
