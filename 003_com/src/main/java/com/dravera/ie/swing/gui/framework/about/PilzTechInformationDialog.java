package com.dravera.ie.swing.gui.framework.about;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableModel;

/**
 * Modal two-column table dialog. Subclasses supply the data through getTableModel(), which must
 * provide at least two columns.
 */
public abstract class PilzTechInformationDialog extends BaseDialog
{

    /*
     * Constructors
     */

    protected PilzTechInformationDialog (Frame frm, String title)
    {
        // The owner is always the PilzMainFrame singleton; the frm argument is ignored.
        super ((PilzMainFrame) PilzMainFrame.instance (), title, (short) 0, false,
            PilzResourceManager.instance ().getResourceString
                ("HELPTAG_ABOUT_TECHINFO_DIALOG", false),
            PilzResourceManager.instance ().getResourceString
                ("HELPLOCATION_ABOUT_TECHINFO_DIALOG", false));

        btnOK.setHelpTag (PilzResourceManager.instance ().getResourceString
            ("HELPTAG_ABOUT_TECHINFO_OK_BUTTON", false));
        btnOK.setHelpLocation (PilzResourceManager.instance ()
            .getResourceString ("HELPLOCATION_ABOUT_TECHINFO_OK_BUTTON", false));

        setModal (true);

        //Set the Dialogs size
        setSize (375, 250);
        // Same 100 x 28 minimum as in createButtonPane, so OK keeps its size whichever path
        // created it.
        btnOK.setMinimumSize (new Dimension (100, 28));

        //Set dialog size to be fixed
        setResizable (false);

        //Center the dailog on the screen
        center ();

    }

    public abstract TableModel getTableModel ();


    public Component createInputPane ()
    {
        JPanel panel = new JPanel (new BorderLayout ());

        //Add middle panel
        panel.add (createMiddlePanel (), BorderLayout.CENTER);

        return panel;

    }


/**
 * Replaces btnOK with a new button wired to BaseDialog's OK listener. btnDetails is used without
 * being created here, so it must already exist when this runs.
 */
public Component createButtonPane () throws BaseDialog.BaseDialogException
    {
        JRootPane rPane = getRootPane ();
        GridBagConstraints okConstraints = new GridBagConstraints ();
        //  declare and instantiate an instance of the object grid bag   
        //  constraints used in the construction of the gridbag 
        GridBagConstraints detailsConstraints = new GridBagConstraints ();
        //  which contains the "Details" button in the right hand column 
        //  if it is required.
        JPanel buttonPanel = new JPanel ();
        btnOK = new Pilz_JButton (PilzResourceManager.instance ().getResourceString ("OK"),
            getHelpTag (), getHelpLocation ());
        btnOK.addActionListener (new BaseDialog.ButtonOKActionListener (this));
        rPane.setDefaultButton (btnOK);

        buttonPanel.setLayout (new GridBagLayout ());
        okConstraints.gridx = 0;
        //  set the OK button to be placed in the left hand 
        //  column of the gridbag construct
        detailsConstraints.gridx = 1;
        //  set the "Details" button to be placed in the right hand 
        //  column of the gridbag construct
        okConstraints.weightx = 1.0;
        detailsConstraints.weightx = 1.0;
        // With a Help button, OK and Details get a 3-pixel gap on the right; without one, they sit
        // flush.
        if (!_helpYesNo)
        {
            okConstraints.insets = new Insets (0, 0, 0, 0);
            detailsConstraints.insets = new Insets (0, 0, 0, 0);
        }
        else
        {
            okConstraints.insets = new Insets (0, 0, 0, 3);
            detailsConstraints.insets = new Insets (0, 0, 0, 3);
        }
        //  set the anchor point of the OK and "Details" buttons
        okConstraints.anchor = GridBagConstraints.EAST;
        detailsConstraints.anchor = GridBagConstraints.WEST;
        //  Make ok and details the same size by setting the minimum size.
        btnOK.setMinimumSize (new Dimension (100, 28));
        btnDetails.setMinimumSize (new Dimension (100, 28));
        buttonPanel.add (btnOK, okConstraints);
        // With Help shown, the order is OK, Help, Details in columns 0 to 2; otherwise it is OK,
        // Details in columns 0 and 1.
        if (_helpYesNo)
        {
            //  if any out there, add "Help" (Yes) button, and
            okConstraints.gridx = 1;
            //  set the bottom left hand corners
            okConstraints.insets = new Insets (0, 3, 0, 0);
            //  x and y values for the "Help" (Yes) button
            detailsConstraints.gridx = 2;
            //  set the bottom right hand corners
            detailsConstraints.insets = new Insets (0, 3, 0, 0);
            //  x,y values for the "Details" as well
            buttonPanel.add (btnHelp, okConstraints);
        }
        buttonPanel.add (btnDetails, detailsConstraints);
        return buttonPanel;
    }


    protected Component createMiddlePanel ()
    {
        JPanel mdlPanel = new JPanel (new BorderLayout ());

        // getTableModel() is called while the panel is being built, so subclasses must be able to
        // return the model before their own constructor has run.
        TableModel model = getTableModel ();
        String helpTag = PilzResourceManager.instance ().getResourceString
            ("HELPTAG_ABOUT_TECHINFO_DIALOG_TABLE", false);
        String helpLocation = PilzResourceManager.instance ().getResourceString
            ("HELPLOCATION_ABOUT_TECHINFO_DIALOG_TABLE", false);
        Pilz_JTable table = new Pilz_JTable (helpTag, helpLocation, model);
        //Table properties setting
        table.setShowHorizontalLines (true);
        table.setShowVerticalLines (false);
        table.setRowSelectionAllowed (true);
        table.setColumnSelectionAllowed (false);
        table.setDragEnabled (false);
        //Table not selectable
        table.setEnabled (false);

        // Column lookup is by header name, so the first two headers must be distinct.
        String head0 = table.getColumnName (0);
        String head1 = table.getColumnName (1);

        //Horizontal and vertical scroll pane for user system info
        JScrollPane scrollPane = new JScrollPane (table);
        scrollPane.getViewport ().setBackground (Color.WHITE);
        scrollPane.setHorizontalScrollBarPolicy (ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPane.setVerticalScrollBarPolicy (ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        // Columns are split 2:1 of the scroll pane's preferred width. With a width of 300, they
        // get 200 and 100; integer division drops the remainder, so a width of 301 also gives 200
        // and 100.
        int y = scrollPane.getPreferredSize ().width;

        table.getColumn (head0).setPreferredWidth (y / 3 * 2);
        table.getColumn (head1).setPreferredWidth (y / 3);


        /* Layout middle panel */
        mdlPanel.add (scrollPane, BorderLayout.CENTER);

        return mdlPanel;

    }


    /*
     * Public instance methods
     */

    /////////////////////////////////////////////////////////////////////////////////////////           
    public void processOKAction ()
    {
        super.dispose ();
    }

    /////////////////////////////////////////////////////////////////////////////////////////           
    public void processCancelAction ()
    {
        super.dispose ();
    }

    /////////////////////////////////////////////////////////////////////////////////////////           
public void processDetailsAction ()
    {
    }

    /////////////////////////////////////////////////////////////////////////////////////////           

    protected void center ()
    {
        // Centres on the primary screen using the current size, so setSize must run before this.
        Dimension screenDim = Toolkit.getDefaultToolkit ().getScreenSize ();
        setLocation ((screenDim.width - getSize ().width) / 2,
            (screenDim.height - getSize ().height) / 2);
    }


    /**
     * Routes a Details click to processDetailsAction on the dialog it is given.
     */
    class ButtonDetailsActionListener implements ActionListener
    {
        PilzTechInformationDialog _adaptee;

        ButtonDetailsActionListener (PilzTechInformationDialog adaptee)
        {
            _adaptee = adaptee;
        }

        public void actionPerformed (ActionEvent e)
        {
            _adaptee.processDetailsAction ();
        } //actionPerformed

    }

}
