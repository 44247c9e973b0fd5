package com.dravera.ie.iec.gui.common;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.filedetails.IEscapeActionObserver;
import com.dravera.ie.iec.gui.common.filedetails.IFileDetailsSelectionObserver;
import com.dravera.ie.iec.gui.common.filedetails.PSSFileDetails;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

// Base Class for selecting project blocks
public abstract class PGSelectBlocksDialog
    extends BaseDialog
    implements IFileDetailsSelectionObserver, IEscapeActionObserver
{
    private JCheckBox _cbWholeProject;
    protected PSSFileDetails _pssFileDetails;
    private JPanel optionsPanel;
    private boolean isCancelled;
    protected JPanel _blocksTablePanel;
    JPanel panel;

    /**
     * Constructor for the PGSelectBlocksDialog Base dialog
     */
    public PGSelectBlocksDialog()
    {
        /*
         * the PGMainFrame is passed to the superclass as the JFrame parent
         */
        super((JFrame) PGMainFrame.instance(), "", true,
            PilzResourceManager.instance().getResourceString("HELPTAG_DIA_SELECTTABLE", false),
            ResUtils.getHelpLocation());

        // The title comes from an abstract method called during construction, so a subclass
        // override runs before the subclass's own fields are initialised and must not depend on
        // them.
        this.setTitle(this.getProjectTitle());

        // Starts as cancelled so that closing the window by any path other than OK reports a
        // cancel; only processOKAction clears it.
        this.isCancelled = true;

        setResizable (false);

        /*
         * The dialog should be centred on the screen
         */
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centring uses the size before pack() runs below, so the offset is computed from the size
        // at this point, not from the packed size.
        setLocation((screenSize.width - this.getSize().width) / 2, (screenSize.height - this.getSize().height) / 2);

        /*
         * set the focus to OK button so that pressing ENTER will automatically invoke the OK button's action
         */
        this.btnOK.requestFocusInWindow();

        // Packing last sizes the dialog to the input pane built by the superclass, including the
        // fixed 470 by 190 blocks table.
        this.pack();

    }

    /* (non-Javadoc)
     * @see com.dravera.ie.swing.gui.BaseDialog#createInputPane()
     */
    public Component createInputPane()
    {
        JPanel inputPanel = new JPanel();
        inputPanel.setLayout(new BorderLayout());

        // The options panel must be created before any caller uses addCheckBoxPanel, which
        // dereferences optionsPanel.
        inputPanel.add(this.createOptionsPanel(), BorderLayout.SOUTH);
        // createBlocksPanel creates _pssFileDetails, so the three calls below that use it must
        // stay after this line.
        inputPanel.add(this.createBlocksPanel(), BorderLayout.CENTER);

        // All rows start selected, matching the Whole Project checkbox, which is created selected.
        getFileDetailsPanel().setTableRowsSelected(true);
        this._pssFileDetails.setSelectionObserver(this);
        _pssFileDetails.setEscapeActionObserver(this);
        return inputPanel;
    }

    /**
     * Creates the GUI component containing the table of blocks to be selected
     *
     *  @return JPanel the panel containing the blocks table
     */
    protected JPanel createBlocksPanel()
    {
        JPanel panelSelectBlocks = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
        panelSelectBlocks.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(),
            this.getSelectBlocksPanelLabel()));

        /* JTable containing the block details */
        this._pssFileDetails = new PSSFileDetails();

        // Must run after _pssFileDetails is assigned, since it builds _blocksTablePanel from it;
        // the next line dereferences that panel.
        this.initialiseFileDetailsPanel();

        // The fixed preferred size keeps the table at 470 by 190 regardless of row count, since
        // the dialog is not resizable.
        this._blocksTablePanel.setPreferredSize(new Dimension(470, 190));
        panelSelectBlocks.add(this._blocksTablePanel);

        return panelSelectBlocks;
    }

    /**
     * Creates the GUI component for the options provided to the user to in order to select certain project options
     *
     *  @return a JPanel containing the project options
     */
    protected JPanel createOptionsPanel()
    {
        /* create checkbox for selecting whole or in parts tabular view of block details */
        this._cbWholeProject = new Pilz_JCheckBox(this.getWholeProjectOptionString(), "", "");

        // Selected by default so the checkbox agrees with the table rows set selected in
        // createInputPane.
        this._cbWholeProject.setSelected(true);
        this._cbWholeProject.addActionListener(new CheckBoxListener());
        this._cbWholeProject.setMnemonic(getWholeProjectOptionMnemonic());

        /* checkbox is added to its own flow layout */
        JPanel wholeCbFlowLayout = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
        wholeCbFlowLayout.add(this._cbWholeProject);

        // create separate panel for displaying the options
        this.optionsPanel = new JPanel(new GridLayout(3, 0, 0, 0));
        this.optionsPanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(),
            this.getProjectOptionsPanelLabel()));

        /* add the checkbox panel to the options panel */
        this.optionsPanel.add(wholeCbFlowLayout);

        return this.optionsPanel;
    }

    /**
     * Returns the title of the dialog
     *
     * @return returns the title of the dialog
     */
    protected abstract String getProjectTitle();

    /**
     * Returns the resource string to display the Whole Project option
     *
     * @return String the resource string to display the Whole Project option
     */
    protected abstract String getWholeProjectOptionString();

    /**
     * Returns the help tag for the whole project option
     */
    protected abstract String getWholeProjectOptionStringHelpTag();

    /**
     * Returns the mnemonic for the WholeProject options
     *
     * @return Returns the mnemonic for the WholeProject options
     */
    protected abstract char getWholeProjectOptionMnemonic();

    /**
     * Returns the string containing the label for the Project Options panel
     *
     * @return String contaning the label for the Project Options panel
     */
    protected abstract String getProjectOptionsPanelLabel();

    /**
     * Returns the string containing the label for the Select Blocks panel
     *
     * @return String contaning the label for the Select Blocks panel
     */
    protected abstract String getSelectBlocksPanelLabel();

    /**
     * Creates the blocks table panel, with 4 columns in FS mode and 5 columns otherwise
     */
    protected void initialiseFileDetailsPanel()
    {
        // The column count depends on the FS mode state at the moment the dialog is built; a later
        // mode change does not rebuild the table.
        final boolean isFSmodeActive = Application.instance().getAppOperationMode().FSmode.getState();

        if (isFSmodeActive)
        {
            this._blocksTablePanel = this._pssFileDetails.createPanel(4);
        }
        else
        {
            this._blocksTablePanel = this._pssFileDetails.createPanel(5);
        }
    }

    /**
     * Adds a check box to a panel.
     *
     * @param checkBox a check box to add.
     */
    protected void addCheckBox(JCheckBox checkBox)
    {
        // All check boxes added by subclasses share one lazily created row panel.
        if (this.panel == null)
        {
            this.panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
        }
        this.panel.add(checkBox);
    }

    /**
     * Adds the panel with check boxes to a options panel.
     */
    public void addCheckBoxPanel()
    {
        // Needs createOptionsPanel to have run, and addCheckBox to have been called at least once
        // so that panel is not null.
        this.optionsPanel.add(this.panel);
    }

    /*Sets the whole project checkbox selected or not * @param boolean determines whether the option must be selected */
    public void setWholeProjectSelected(boolean isSelected)
    {
        this._cbWholeProject.setSelected(isSelected);
    }

    /*This is the method which is called by other classes for enabling or disabling the whole project checkbox * @param
     * boolean determines whether the option must be enabled */
    public void setWholeProjectEnabled(boolean isSelected)
    {
        this._cbWholeProject.setEnabled(isSelected);
    }

    /**
     * Returns the list of the names of the selected blocks in the file details panel
     */
    public ArrayList getSelectedBlocks()
    {
        return this._pssFileDetails.getSelectedBlockNames();
    }

    /**
     * Returns the list of selected blocks properties
     */
    public ArrayList getSelectedBlockProperties()
    {
        return this._pssFileDetails.getSelectedBlocksProperties();
    }

    /**
     * Returns an list of the selected block numbers
     *
     * @return the list of selected block numbers
     */
    public ArrayList getSelectedBlockIDs()
    {
        return this._pssFileDetails.getSelectedBlocksIds();
    }

    /**
     * Returns a boolean indicating if the whole project is selected
     *
     * @return boolean returns a boolean indicating if the whole project is selected
     */
    public boolean isWholeProjectSelected()
    {
        return this._cbWholeProject.isSelected();
    }

    /**
     * This methos is called by the observer when the whole table is selected
     */
    public void wholeTableSelected()
    {
        // do nothing
    }

    /**
     * This method is called by the observer when a part of the table is selected
     */
    public void partialTableSelected()
    {
        // do nothing
    }

    /**
     * escape action listener on file details
     */
    public void escapeActionPerformed()
    {
        // Escape inside the table is treated exactly like Cancel.
        this.processCancelAction();
    }

    /**
     * Marks the dialog as not cancelled and disposes it.
     */
    public void processOKAction()
    {
        this.isCancelled = false;
        this.dispose();
    }

    /**
     * Marks the dialog as cancelled and disposes it.
     */
    public void processCancelAction()
    {
        this.isCancelled = true;
        this.dispose();
    }

    /**
     * Returns a boolean value indicating if the dialog was cancelled or not
     *
     * @return boolean value indicating that the dialog was cancelled
     */
    public boolean isCancelled()
    {
        return this.isCancelled;
    }

    /**
     * Returns the checkbox indicating whole project
     *
     * @return the checkbox indicating whole project
     */
    public JCheckBox getWholeProjectCheckBox()
    {
        return this._cbWholeProject;
    }

    /**
     * Hook for subclasses, called after the table selection has followed the checkbox state.
     */
    protected void toggleCheckBox(JCheckBox checkBox)
    {
        // do nothing
    }

    /**
     * Listener for the checkboxes
     */
    private class CheckBoxListener
        implements ActionListener
    {
        /**
         * @param e Action Event for the checkbox
         */
        public void actionPerformed(ActionEvent e)
        {
            // The listener is attached only to _cbWholeProject here, so the source is always a
            // JCheckBox.
            assert (e.getSource() instanceof JCheckBox);

            // Ticking Whole Project selects every table row and unticking it deselects them all.
            PGSelectBlocksDialog.this.getFileDetailsPanel().setTableRowsSelected(((JCheckBox) e.getSource())
                .isSelected());
            toggleCheckBox((JCheckBox) e.getSource());
        }
    }

    /**
     * Returns the specified resource string for the specified key
     *
     * @param key of the resource
     * @return specified resource string
     */
    protected static String getResString(String key)
    {
        return PilzResourceManager.instance().getResourceString(key);
    }

    /**
     * Returns the specified resource char for the specified key
     *
     * @param key of the resource
     * @return specified resource char
     */
    protected static char getResChar(String key)
    {
        return PilzResourceManager.instance().getResourceChar(key);
    }

    /**
     * Gets the Project File details panel
     *
     */
    protected PSSFileDetails getFileDetailsPanel()
    {
        return this._pssFileDetails;
    }

    /**
     * Returns a non resource string
     */
    private String getNonResStr(String key)
    {
        return PilzResourceManager.instance().getResourceString(key, false);
    }

    public void processHelpAction()
    {
        this.launchHelp();
    }

}
