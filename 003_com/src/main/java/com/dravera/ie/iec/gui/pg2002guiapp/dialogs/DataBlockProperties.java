package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BlockSubject;
import com.dravera.ie.iec.gui.browserwindow.PGBlockNode;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserTree;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockProperties;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_ButtonGroup;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JRadioButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultTreeModel;

import layout.TableLayout;
import layout.TableLayoutConstants;

/**
 *
 * NAME: blockproperties
 *
 * Description: Dialog showing and editing the properties of a data block.
 *
 */
public class DataBlockProperties extends BaseDialog {

    public static final int MAX_TEXT_LENGTH = 8;
    public static final short READ_ONLY = 1;
    public static final short READ_WRITE = 2;
    public static final short RETAIN = 3;

     /**
      * id of block for which Properties to be obtained
      */
    private short _usBlockid;
    private short _usBlkType;
    private JLabel _lCRC;
    private JLabel _lDate;
    private JLabel _lBlockName;
    private JLabel _lBlockShortSymbol;
    private String _sBlockName;
    private String _sBlockShortSymbol;
    private String _sBlockCRC;
    private String _sBlockDate;
    private Component _blkAccRights;
    private Component _blkState;
    private Component _blkDetails;
    private Pilz_JCheckBox _cbEncryptionState;
    private Pilz_JCheckBox _cbCertificationState;
    private Pilz_TextField _tCRC;
    private Pilz_TextField _tDate;
    private Pilz_TextField _tBlockName;
    private Pilz_TextField _tBlockShortSymbol;
    private Pilz_ButtonGroup _groupAttr;
    private Pilz_JRadioButton _rbRetain;
    private Pilz_JRadioButton _rbReadOnly;
    private Pilz_JRadioButton _rbReadWrite;
    /**
     * A String that will be used to represent that the CRC is zero. (This value
     * will be shown in the text field representing the CRC when the actual CRC
     * value is zero.)
     */
    private static final String NO_CRC_REPRESENTATION = "";
    /** Represnts long Fields */
    private Dimension longField = new Dimension(120, 20);

    /**
     * Constructor: DataBlockProperties
     *
     * This is the only constructor for the class, with parameters that define
     * the specifications of the dialog.
     *
     * @param parent The frame that is the parent of this Dialog.
     * @param style The style of the dialog.
     * @param loc Not used.
     * @param blockId The ID of the block for which the properties are shown by
     * the dialog.
     * @param blk_type The type of the block.
     */
    public DataBlockProperties(Frame parent, short style, Dimension loc, short blockId, short blk_type) {
        // The title, help id and help location passed here are fixed for the dialog, so
        // processHelpAction only has to launch help without arguments.
        super(parent,
              getResString("CMD_NAME_INTELBLOCK_PROPERTIES"), // title
              style, // style
              true, // wrap buttons
              getResString("HELPTAG_DIA_BLOCKPROP", false), // help id
              ResUtils.getHelpLocation());
        _usBlkType = blk_type;
        // Must run before the online check below, because it fills the fields and sets their
        // enabled state; the mnemonics are then only added to controls that stayed enabled.
        this.getProperties(blockId);
        if (!AppOperationMode.online.getState()) {
            this._tBlockShortSymbol.requestFocusInWindow();

            if (_tBlockShortSymbol.isEnabled()) {
                this._lBlockShortSymbol.setDisplayedMnemonic(
                        getResChar("CMD_BLOCK_SHORTSYM_MNEMONIC"));
            }
            if (_rbReadOnly.isEnabled() || _rbReadWrite.isEnabled()) {
                _rbReadOnly.setMnemonic(getResChar("CMD_BLOCK_MNEMONIC_READ_ONLY"));
                _rbReadWrite.setMnemonic(getResChar("CMD_BLOCK_MNEMONIC_READ_WRITE"));

            }
        } else {
            // In online mode the short symbol and all three attribute radio buttons are locked,
            // whatever getProperties decided.
            _tBlockShortSymbol.setFocusable(false);
            _tBlockShortSymbol.setEditable(false);
            _rbReadOnly.setEnabled(false);
            _rbRetain.setEnabled(false);
            _rbReadWrite.setEnabled(false);
        }

        BlockPropertiesAdapter block = new BlockPropertiesAdapter(blockId);
        // Save is enabled only when the block's properties are not read-only; a second adapter is
        // built here instead of using the one from BlockAdapterCash.
        btnSave.setEnabled(!block.isBlockPropertiesReadOnly());

        setResizable(false);
        // The dialog is modal in the usual BaseDialog style, so the constructor shows it and only
        // returns after it is closed.
        this.setVisible(true);
    }

    /**
     * Method: createInputPane
     *
     * This method creates the panel for the dialog.
     *
     * @return Component The panel with the new block settings.
     */
    public Component createInputPane() {
        /**
         * The panel for the combining the dialogs components.
         */
        JPanel returnDialog = new JPanel(new BorderLayout());
        _blkDetails = createDetails();
        _blkAccRights = createAccessRightsPanel();
        _blkState = createAttributePanel();
        // Despite its name this is a height: the taller of the two lower panels, used as the
        // height of the single middle row so both panels line up.
        int iPaneWidth = Math.max(_blkAccRights.getPreferredSize().height,
                                  _blkState.getPreferredSize().height);
        // Columns are left edge, access panel, a 6 pixel gap, state panel, right edge; rows are
        // top edge, the content row and bottom edge.
        double[][] size = {
            {
            0.0, TableLayoutConstants.FILL, 6.0,
            TableLayoutConstants.FILL, 0.0
        }
        ,
        {
            0.0,
            iPaneWidth,
            0.0}
    };

        JPanel m_polyPanel = new JPanel(new TableLayout(size));
        m_polyPanel.add(_blkAccRights, "1,1");
        m_polyPanel.add(_blkState, "3,1");
        returnDialog.add(_blkDetails, BorderLayout.NORTH);
        returnDialog.add(m_polyPanel, BorderLayout.SOUTH);
        return returnDialog;
    }

    /**
     * Method: initLabelsAndFields
     *
     * This method is used to init the panel where block properties are entered.
     */
    private void initLabelsAndFields() {
        this._lBlockName = new Pilz_Label(getResString("CMD_BLOCK_NAME"));
        _tBlockName = new Pilz_TextField(15, "", "");
        _tBlockName.setEditable(false);
        _tBlockName.setFocusable(false);
        this._lBlockShortSymbol = new Pilz_Label(getResString("CMD_BLOCK_SHORT_SYMBOL"));
        _tBlockShortSymbol = new Pilz_TextField(15, "", "");
        // Maximum Length of the TextField can be controlled by using
        // Document Object
        PPDocument document = new PPDocument(8);
        _tBlockShortSymbol.setDocument(document);

        this._lBlockShortSymbol.setLabelFor(_tBlockShortSymbol);
        this._lCRC = new Pilz_Label(getResString("CMD_BLOCK_CRC"));
        _lCRC.setPreferredSize(longField);
        _tCRC = new Pilz_TextField(15, "", "");
        // _sBlockCRC and _sBlockDate are never assigned here, so these texts stay empty until
        // getProperties writes the real values into the fields.
        _tCRC.setText(_sBlockCRC);
        _tCRC.setEditable(false);
        _tCRC.setFocusable(false);
        this._lDate = new Pilz_Label(getResString("CMD_BLOCK_DATE"));
        _tDate = new Pilz_TextField(18, "", "");
        _tDate.setEditable(false);
        _tDate.setFocusable(false);
        _tDate.setText(_sBlockDate);
    }

    /**
     * Method: createDetails
     *
     * This method create the panel in which block properties are entered.
     *
     * @return Component The panel with the block properties dialogs
     * components.
     */
    public Component createDetails() {
        /**
         * Applies layout constraints to the components in panels.
         */
        GridBagConstraints constraints = new GridBagConstraints();
        JPanel panel = new JPanel(new GridBagLayout());
        initLabelsAndFields();
        constraints.weightx = 1.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets = new Insets(0, 0, 6, 3);
        panel.add(_lBlockName, constraints);
        constraints.gridx = 1;
        constraints.insets = new Insets(0, 3, 6, 0);
        panel.add(_tBlockName, constraints);
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.insets = new Insets(3, 0, 6, 3);
        panel.add(_lBlockShortSymbol, constraints);
        constraints.gridx = 1;
        constraints.insets = new Insets(3, 3, 6, 0);
        panel.add(_tBlockShortSymbol, constraints);
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.insets = new Insets(3, 0, 6, 3);
        panel.add(_lCRC, constraints);
        constraints.gridx = 1;
        constraints.insets = new Insets(3, 3, 6, 0);
        panel.add(_tCRC, constraints);
        constraints.gridy = 3;
        constraints.gridx = 0;
        constraints.insets = new Insets(3, 0, 6, 3);
        panel.add(_lDate, constraints);
        constraints.gridx = 1;
        constraints.insets = new Insets(3, 3, 6, 0);
        panel.add(_tDate, constraints);
        return panel;
    }

    /**
     * Method: initAttributes
     *
     * This method is used to init the attribute radio buttons (read/write,
     * read only, retain) and the state check boxes (encryption, certification).
     */
    private void initAttributes() {

        _rbReadWrite = new Pilz_JRadioButton(getResString("CMD_BLOCK_ATTRIBUTE_READ_WRITE"),"","");
        _rbReadOnly = new Pilz_JRadioButton(getResString("CMD_BLOCK_ATTRIBUTE_READ_ONLY"),"","");
        _rbRetain = new Pilz_JRadioButton(getResString("CMD_BLOCK_ATTRIBUTE_RETAIN"),"","");
        // The Retain choice is shown only for projects where IsFS() is true; otherwise it stays in
        // the button group but is hidden.
        if (Application.instance().getProject().IsFS()) {
            _rbRetain.setVisible(true);
        } else {
            _rbRetain.setVisible(false);
        }

        _cbEncryptionState = new Pilz_JCheckBox(getResString("CMD_BLOCK_STATE_ENCRYPTION"),"","");
        _cbCertificationState = new Pilz_JCheckBox(getResString("CMD_BLOCK_STATE_CERTIFICATION"),"","");
        // Both state check boxes are display only; getProperties selects them to reflect the
        // block's encryption and certification.
        _cbCertificationState.setEnabled(false);
        _cbEncryptionState.setEnabled(false);
    }

    /**
     * Method: createAccessRightsPanel
     *
     * This method inserts the attribute radio buttons and creates the panel
     * for the same.
     *
     * @return Component The panel with the block properties dialogs
     * components.
     */
    public Component createAccessRightsPanel() {
        /**
         * The panel for the combining the dialogs components.
         */
        JPanel returnDialog = new JPanel(new GridBagLayout());
        returnDialog.setBorder(BorderFactory.createTitledBorder(
                getResString("CMD_BLOCK_ATTRIBUTES_BORDER")));
        /**
         * Applies layout constraints to the components in panels.
         */
        GridBagConstraints constraints = new GridBagConstraints();
        _groupAttr = new Pilz_ButtonGroup();
        // Must come before the adds below, because initAttributes creates the radio buttons and
        // check boxes that this panel and createAttributePanel use.
        initAttributes();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.1;
        constraints.insets = new Insets(6, 6, 4, 6);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.CENTER;
        returnDialog.add(_rbReadWrite, constraints);
        constraints.gridy = 1;
        constraints.insets = new Insets(4, 6, 3, 6);
        returnDialog.add(_rbReadOnly, constraints);
        constraints.gridy = 2;
        constraints.insets = new Insets(2, 6, 6, 6);
        returnDialog.add(_rbRetain, constraints);
        this._groupAttr.add(_rbReadOnly);
        this._groupAttr.add(_rbReadWrite);
        this._groupAttr.add(_rbRetain);
        return returnDialog;
    }

    /**
     * <b>Method</b>: processSaveAction
     *
     *
     * Process the Save action for saving the block properties made in the
     * dialog.
     *
     */
    public void processSaveAction() {
        // Save the properties of the block.
        if (this.setProperties()) {
            // Notify the changes made in Block Properties.
            AppOperationMode.BlockPropsChanged.
                    setBlockId(_usBlockid);
            // Sets the block id first, then changes state, so listeners of BlockPropsChanged see
            // the id of the block that was just saved.
            AppOperationMode.BlockPropsChanged.
                    changeState();
            BlockSubject.getInstance().notifyBlockContentChanged(_usBlockid,"");
            PGBrowserTree tree = PGMainFrame.getBrowserWin().getProjectStructureTree();
            // Assumes the selected tree node is still the block whose properties were edited; the
            // tree is refreshed for that node.
            PGBlockNode node = (PGBlockNode)tree.getLastSelectedPathComponent();
            ((DefaultTreeModel)tree.getModel()).nodeChanged(node);

            // Dispose the dialog.
            this.setVisible(false);
            this.dispose();

        }
    }

    /**
     * <b>Method</b>: processHelpAction
     *
     * Executes the Block Properties help. Note that the parameter for this
     * method was already set with the constructor, so we just need to execute
     * it now.
     */
    public void processHelpAction() {
        launchHelp();
    }

    /**
     * <b>Method</b>: processCancelAction
     *
     * Process the Cancel action for not worrying of the block properties made
     * in the dialog. Just close the dialog.
     *
     */
    public void processCancelAction() {
        /**
         * Close the dialog
         */
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Quick access to get the resource string from the resource manager.
     *
     * @param key The boundle key.
     */
    public static String getResString(String key) {
        return PilzResourceManager.instance().getResourceString(key);
    }

    /**
     * Quick access to get the resource string from the resource manager.
     *
     * @param key The boundle key.
     * @param colThrowMissingException Throw an exception if the key was not
     * found.
     */
    public static String getResString(String key, boolean colThrowMissingException) {
        return PilzResourceManager.instance().getResourceString(key, colThrowMissingException);
    }

    /**
     * Quick access to get the resource char from the resource manager.
     *
     * @param key The boundle key.
     */
    public static char getResChar(String key) {
        return PilzResourceManager.instance().getResourceChar(key);
    }

    /**
     * This method is responsible for getting properties of block from middle
     * layer
     *
     * @param blockId BlockId for which properties are to be obtained
     */
    protected void getProperties(short blockId) {
        short blockType=0;
        _usBlockid = blockId;
        BlockPropertiesAdapter block = BlockAdapterCash.get().getBlockPropertiesAdapter(_usBlockid);
        block.updateBlockApplicationStates();
        PGBlockNode node = (PGBlockNode) PGMainFrame.getBrowserWin().getProjectStructureTree().getLastSelectedPathComponent();

        _sBlockName =node.getName();
        _sBlockShortSymbol = block.getShortSymbol();

        blockType = node.getBlockCategory();
        String strDate = "";
        String strTime = "";
        long ulDateTime = block.getUlDateTime();
        // The block time is in seconds and Date expects milliseconds; for example 1000 becomes
        // 1000000.
        ulDateTime=ulDateTime*1000;
        java.util.Date date=new java.util.Date(ulDateTime);

        DateFormat _formatter;
        _formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                DateFormat.SHORT);

        // With a SimpleDateFormat the date and time patterns come from resources; otherwise locale
        // SHORT formats are used.
        if (_formatter instanceof SimpleDateFormat) {

            ((SimpleDateFormat) _formatter).applyPattern(getResString("DATEFORMAT_MEDIUM"));
            strDate = _formatter.format(date);
            ((SimpleDateFormat) _formatter).applyPattern(getResString("TIMEFORMAT_SIMPLE"));
            strTime = _formatter.format(date);
        } else {
            DateFormat d = DateFormat.getDateInstance(DateFormat.SHORT);
            strDate = d.format(date);
                d = DateFormat.getTimeInstance(DateFormat.SHORT);
            strTime = d.format(date);
        }


        short ushort = block.getUsCRC();

        String strCRC;

        // A CRC of zero is shown as NO_CRC_REPRESENTATION rather than as a hex number.
        if (ushort == 0) {
            strCRC = NO_CRC_REPRESENTATION;

        } else {
            strCRC = PGApplicationDefaults.getSoleInstance().getHexRepresentation(ushort);
        }
        _tBlockName.setText(_sBlockName);
        _tBlockShortSymbol.setText(_sBlockShortSymbol);
        // A zero timestamp leaves the date field empty instead of showing the epoch.
        if (ulDateTime == 0) {
            _tDate.setText("");
        } else {
            _tDate.setText(strDate + "  " + strTime);
        }
        _tCRC.setText(strCRC);

        // Blocks of these categories keep their attributes and short symbol
        if (blockType == 34
                || blockType == 36
                || blockType == 38
                || blockType == 37
                ) {
            _rbReadOnly.setEnabled(false);
            _rbReadWrite.setEnabled(false);
            _rbRetain.setEnabled(false);
            _tBlockShortSymbol.setEditable(false);
            _tBlockShortSymbol.setFocusable(false);
        }

        // For certified or encrypted blocks only data blocks (IAttributes.DB) keep an editable
        // short symbol; this can undo the lock set by the category check above.
        if (block.isCertified()) {
            _cbCertificationState.setSelected(true);
            if(_usBlkType == IAttributes.DB){
                _tBlockShortSymbol.setEditable(true);
            }else{
                 _tBlockShortSymbol.setEditable(false);
            }
        }

        if (block.isEncryptedLevelOne() || block.isEncryptedLevelTwo()) {
            _cbEncryptionState.setSelected(true);
            if(_usBlkType == IAttributes.DB){
                _tBlockShortSymbol.setEditable(true);
            }else{
                 _tBlockShortSymbol.setEditable(false);
            }
        }

        // Any attribute other than READ_ONLY or RETAIN is shown as READ_WRITE.
        if (block.getEAttribute() == READ_ONLY) {
            _rbReadOnly.setSelected(true);
        }else if (block.getEAttribute() == RETAIN) {
            _rbRetain.setSelected(true);
        } else {
            _rbReadWrite.setSelected(true);
        }

        boolean isServiceState = PilzStateManager.getSoleInstance().getState("SERVICE").getState();

        // Read-only blocks and service state lock everything, and this runs after the
        // certification and encryption rules so it overrides them.
        if(block.isReadOnly() || isServiceState){
            _tBlockShortSymbol.setEditable(false);
            if(_rbReadOnly != null){
                _rbReadOnly.setEnabled(false);
            }
            if(_rbReadWrite != null){
                _rbReadWrite.setEnabled(false);
            }
            if(_rbRetain != null){
                _rbRetain.setEnabled(false);
            }
        }

        // Block number follows the two-letter prefix of the block name
        int blkNumber = Integer.parseInt(_sBlockName.substring(2));

        // Blocks numbered below 10 cannot be set to Retain; setProperties enforces the same rule
        // on save.
        if(blkNumber < 10){
            _rbRetain.setEnabled(false);
        }
    }

    /**
     * This method is responsible for limiting the ShortSymbol Max Length to 8
     * characters
     *
     * @return isValidInput This method will return true if the Input is Valid
     * otherwise false
     */
    public boolean validateInputData() {
        /**
         * Flag indicating if the input is valid all controls where validated.
         */
        boolean isValidInput = false;

        ValidationSupport validator = new ValidationSupport();

        // Checks the value stored in _sBlockShortSymbol, so setProperties must copy the field text
        // into it before calling this method.
        isValidInput = validator.checkMaxLength(_sBlockShortSymbol,
                MAX_TEXT_LENGTH,
                getResString("CMD_BSS"),
                Application.instance().getDialogTitle());

        return isValidInput;
    }

    /**
     * Method: setProperties
     *
     * Used for setting the properties of block.
     *
     * @return Returns whether the input was valid and the properties were
     * therefore set properly.
     */
    public boolean setProperties() {

        /**
         * Flag indicating if the input is valid all controls where validated.
         */
        boolean isValidInput = false;
        /**
         * Contains the IBlockProperties values for a particular Block
         */
        IBlockProperties blockProperties = new IBlockProperties();
        this._sBlockName = this._tBlockName.getText().trim();
        this._sBlockShortSymbol =
                this._tBlockShortSymbol.getText().trim();
        isValidInput = validateInputData();
        if (isValidInput) {
            blockProperties.set_strBlockName(this._sBlockName);
            blockProperties.set_wcShortSymbol(this._sBlockShortSymbol);
            /**
             * The selected radio button tells which attribute is saved:
             * READ_ONLY, RETAIN or otherwise READ_WRITE
             */
            if (_rbReadOnly.isSelected()) {
                blockProperties.set_eAttribute(READ_ONLY);
            } else if (_rbRetain.isSelected()) {
                int blkNumber = Integer.parseInt(_sBlockName.substring(2));

                // Returns false without saving or touching the open editor frame, so the dialog
                // stays open.
                if(blkNumber < 10){
                    return false;
                }
                blockProperties.set_eAttribute(RETAIN);
                
            } else {
                blockProperties.set_eAttribute(READ_WRITE);
            }
            Application.instance().getProject().SetBlockProperties(_usBlockid, blockProperties);

        }

        // This runs even when validation failed; in that case blockProperties keeps its default
        // attribute, which decides the status text shown.
        int frameIndex = PGMainFrame.getDesktop().isBlockOpened(_sBlockName);
        PGFrame frame1 =null;
        JInternalFrame m_allFrames[] = PGMainFrame.getDesktop().getAllFrames() ;

        // -1 means no editor is open for the block. Otherwise the index is used for getAllFrames,
        // and the frame there is expected to be a PGFrame.
        if(frameIndex != -1){
            frame1 = (PGFrame)m_allFrames[frameIndex];
            frame1.setStatusBarText(0, _sBlockShortSymbol);

            String textToDisplay = "";

            if (blockProperties.get_eAttribute() == READ_ONLY) {
                textToDisplay = ResUtils.getResString("PG_DB_READONLY");
            } else if(blockProperties.get_eAttribute() == RETAIN) {
                textToDisplay = ResUtils.getResString("PG_DB_RETAIN");
            } else{
                textToDisplay = ResUtils.getResString("PG_DB_READWRITE");
            }
            frame1.setStatusBarText(4, textToDisplay);

        }

        return isValidInput;
    }

    /**
     * Method: createAttributePanel
     *
     * This method creates the panel that contains the state of the block.
     *
     * @return Component The panel with the block state components.
     */
    public Component createAttributePanel() {
        /**
         * The panel for the combining the dialogs components.
         */
        JPanel returnDialog = new JPanel(new GridBagLayout());
        // The width of 30 is only a small preferred width; the table layout stretches the panel to
        // fill its column.
        returnDialog.setPreferredSize(new Dimension(30, 95));
        /**
         * Applies layout constraints to the components in panels.
         */
        GridBagConstraints constraints = new GridBagConstraints();
        returnDialog.setBorder(BorderFactory.createTitledBorder(
                getResString("CMD_BLOCK_ENCRYPTION_BORDER")));
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 0.1;
        constraints.insets = new Insets(6, 6, 3, 6);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        returnDialog.add(_cbEncryptionState, constraints);
        constraints.gridy = 1;
        constraints.insets = new Insets(3, 6, 6, 6);
        returnDialog.add(_cbCertificationState, constraints);
        return returnDialog;
    }

}
