/*
 * Provides an abstract modal dialog that shows a title line above a scrolling, read-only text area
 * of license details. It is parented to the main frame singleton and fixed at 300x250. It is
 * centered during construction but not shown. OK and Cancel both dispose it.
 */
package com.dravera.ie.swing.gui.framework.about;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public abstract class PilzLicenseInformationDialog extends BaseDialog
{

    /*
     * Constructors
     */

    protected PilzLicenseInformationDialog (Frame frm, String title)
    {
        // btnOK is used right after this call, so the BaseDialog constructor must already have
        // created it. Its help tag and location are then replaced with license-specific ones.
        super ((PilzMainFrame) PilzMainFrame.instance (), title, (short) 4, false,
            PilzResourceManager.instance ().getResourceString
                ("HELPTAG_ABOUT_LICENSEINFO_DIALOG", false),
            PilzResourceManager.instance ().getResourceString
                ("HELPLOCATION_ABOUT_LICENSEINFO_DIALOG", false));

        btnOK.setHelpTag (PilzResourceManager.instance ().getResourceString
            ("HELPTAG_ABOUT_LICENSEINFO_OK_BUTTON", false));
        btnOK.setHelpLocation (PilzResourceManager.instance ()
            .getResourceString
                ("HELPLOCATION_ABOUT_LICENSEINFO_OK_BUTTON", false));

        // Set during construction, so any later show call blocks until the dialog closes.
        setModal (true); 

        //Set the Dialogs size
        setSize (300, 250);

        //Set dialog size to be fixed
        setResizable (false);

        //Center the dailog on the screen
        center ();

    }


    public Component createInputPane ()
    {
        JPanel panel = new JPanel (new BorderLayout ());

        //Add middle panel
        panel.add (createMiddlePanel (), BorderLayout.CENTER);

        return panel;

    }


    protected Component createMiddlePanel ()
    {
        // The title goes NORTH at its preferred height, and the scroll pane in CENTER takes the
        // remaining space.
        JPanel mdlePanel = new JPanel ();
        mdlePanel.setLayout (new BorderLayout ());

        //Title components for License tool info panel
        JLabel title = new JLabel (PCFResourceManager.instance ()
            .getResourceString ("ABOUT_LICENSEINFO_DIALOG_MESSAGE", true));

        //Mock license info for maen time
        JTextArea licenseInfo = new JTextArea ();
      licenseInfo.setEditable (false);
        // Disabled so it takes no focus or selection. The black disabled text colour keeps the
        // lines readable on the light grey background.
        licenseInfo.setEnabled (false);
        licenseInfo.setBackground (java.awt.Color.LIGHT_GRAY);
        licenseInfo.setDisabledTextColor (Color.BLACK);
        licenseInfo.setWrapStyleWord (true);
        //Get actual information here
        licenseInfo
            .setText ("jdoe\n"
                + "Example Company Ltd,\n"
                + "Product ID: 4342-12222-12\n"
                + "Installed Components:\n\nComponent X\nTool Z\nComponent Y");

        //Horizontal and vertical scroll pane for the license info
        JScrollPane pane = new JScrollPane (licenseInfo);
        // Line wrap is off by default on JTextArea, so a line wider than the view brings up the
        // horizontal bar.
        pane.setHorizontalScrollBarPolicy (ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        pane.setVerticalScrollBarPolicy (ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

        mdlePanel.add (title, BorderLayout.NORTH);
        mdlePanel.add (pane, BorderLayout.CENTER);

        return mdlePanel;

    }


    /*
     * Public instance methods
     */

    /////////////////////////////////////////////////////////////////////////////////////////         
    public void processOKAction ()
    {
        // OK and Cancel both end in dispose.
        super.dispose ();
    }

    /////////////////////////////////////////////////////////////////////////////////////////         
    public void processCancelAction ()
    {
        super.dispose ();
    }

    /////////////////////////////////////////////////////////////////////////////////////////         

    protected void center ()
    {
        Dimension screenDim = Toolkit.getDefaultToolkit ().getScreenSize ();
        // Centers on the primary screen. For example, the 300x250 dialog on a 1280x1024 screen
        // lands at (490, 387).
        setLocation ((screenDim.width - getSize ().width) / 2,
            (screenDim.height - getSize ().height) / 2);
    }

}
