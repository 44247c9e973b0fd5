/*
 * Asks the user for a new number for a block being renamed or imported, keeping the old name's
 * two-letter prefix such as DB. createDetails builds the label, a read-only prefix field and a
 * number spinner, and setBlockNameForRename needs them in place. It splits the old name, fills the
 * spinner with three-digit numbers from the prefix's minimum up to 255 and shows the old number.
 * On OK the typed number is padded and joined with the prefix into the new name. That name is then
 * checked for length, range, uniqueness in the project tree's FS or ST table, and against the
 * names DB002 and DB004. getChoice then reports 1 when accepted and 0 otherwise, and
 * getNewBlockName gives the name.
 */
package com.dravera.ie.iec.gui.imports.presentation;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.PGTreeNode;
import com.dravera.ie.iec.gui.common.Pilz_JSpinner;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.IAttributes;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.PGNewBlock;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.SpinnerListEditor;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.MaskFormatter;

/**
 * 
 * <p>Title: RenameImportBlockDialog.java</p>
 * <p>Description: This class is responsible for vaildating the block when the user tries to import
 * or rename block. </p>
 * 
 */
public class RenameImportBlockDialog extends BaseDialog implements IRenameImportBlockDialog
{
    /**
     * Three-digit number strings offered by the spinner, rebuilt by each setBlockNameForRename;
     * getNextValue and getPreviousValue test typed text against this list.
     */
    private ArrayList _vBlockNameList;
    private Pilz_Label _lBlockName;
    /**
     * Set on every OK press with non-blank text, even when validation then fails, so it is only
     * meaningful together with getChoice returning 1.
     */
    private String _newBlockName;
    private Pilz_JSpinner _jsBlockName;
    protected JPanel _blkNamePanel;
    private Pilz_TextField _blkPrefix;
    private MaskFormatter _formatter;
    private SpinnerListModel _blkNamemodel;

    private JTextField spinnerField;
    /**
     * 1 once OK passes validation; 0 after cancel, after a failed check, or after a new
     * setBlockNameForRename.
     */
    private int _iAction = 0;
    /**
     * Inclusive upper bound used by validateBlockNumber; MAXNUMBER is the exclusive loop bound
     * that fills the list up to the same 255.
     */
    private static final int MAX_NUM = 255;
    private static final int MIN_NUM = 1;
    /**
     * Lowest number allowed for the DB prefix; any other prefix starts at MIN_NUM.
     */
    private static final int MIN_DB_NUM = 10;
    private static final int MAX_LEN = 3;
    private static final int MAXNUMBER = 256;
    private static final String ZERO_PADDING = "000";
    private static final String ONE_ZERO_PAD = "0";
    private static final String TWO_ZERO_PAD = "00";
    /**
     * Fallbacks returned by getMinValue when correctBlkNum receives an empty string.
     */
    private static final String _strDataBlkNum = "000";// DB
    private static final String _strProgBlkNum = "001";// PB
    /**
     * First two characters of the old block name; it picks the list minimum, the range rule and
     * the getMinValue fallback.
     */
    private String prefix;
    private String _oldBlockName;

    
    /**
     * Standard Constructor.
     */
    public RenameImportBlockDialog()
    {
        super((PGMainFrame) PGMainFrame.instance(), getResString("PG_RENAME_TITLE"), true,
              getI18NResString("HELPTAG_DIA_RENAMEBLOCK"), ResUtils.getHelpLocation());
        // pack sizes the window to its components' preferred sizes, and setResizable(false) then
        // keeps that size.
        pack();
        validate();
        repaint();
        setResizable(false);
    }

    /**
     * Create the Input Pane which is a JPanel.
     * This is an inherited method
     */
    @Override
    public Component createInputPane()
    {
        JPanel npResult = new JPanel(new BorderLayout());

        npResult.add(createDetails(), BorderLayout.NORTH);
        return npResult;
    }

    /**
     * This method creates a panel to hold the specific rename input fields
     * 
     * @return JPanel which contains the label, prefix and spinner.
     */
    public Component createDetails()
    {

        // Text stays empty until setBlockNameForRename writes the prompt with the old name.
        _lBlockName = new Pilz_Label("");
        _lBlockName.setDisplayedMnemonic(getResChar("CMD_BLOCK_SPINNER_MNEMONIC"));

        // Both overrides first move the model to a valid typed number, so the arrows step from
        // what the user typed: typing 7 with prefix PB and pressing up sets the model to 007 and
        // returns 008.
        _jsBlockName = new Pilz_JSpinner("","") {
            
            @Override
            public Object getNextValue() {
            	String data=spinnerField.getText();
            	// A number outside the list is not written; the arrow steps from the model's value.
            	if(!data.equalsIgnoreCase("") && _vBlockNameList.contains(padZeros(data))){
            		    getModel().setValue(padZeros(data));
            	}
            	return super.getNextValue();
            }

			@Override
			public Object getPreviousValue() {
				String data=spinnerField.getText();
            	// A number outside the list is not written; the arrow steps from the model's value.
            	if(!data.equalsIgnoreCase("") && _vBlockNameList.contains(padZeros(data))){
            		    getModel().setValue(padZeros(data));
            	}
            	return super.getPreviousValue();
			}
        };
        _jsBlockName.setPreferredSize(new Dimension(60, 23));
        _jsBlockName.setMaximumSize(new Dimension(60, 23));
        // The editor supplies the text field read into spinnerField below; every validation step
        // reads the number from that field, not from the model.
        SpinnerListEditor editor = new SpinnerListEditor(_jsBlockName, this);
        _jsBlockName.setEditor(editor);
        // The prefix is shown but can be neither edited nor focused, so only the number part of
        // the name can change.
        _blkPrefix = new Pilz_TextField(3, "", "");
        _blkPrefix.setEditable(false);
        _blkPrefix.setFocusable(false);
        _blkPrefix.setHorizontalAlignment(_blkPrefix.CENTER);
        _blkPrefix.setPreferredSize(new Dimension(40, 23));
        _lBlockName.setLabelFor(_blkPrefix);

        spinnerField = ((SpinnerListEditor) _jsBlockName.getEditor()).getTextField();

        spinnerField.getDocument().addDocumentListener(new SpinnerFocusListener(this));

        JPanel nestedPanel = new JPanel(new GridBagLayout());

        nestedPanel.add(_lBlockName);
        nestedPanel.add(_blkPrefix);
        nestedPanel.add(_jsBlockName);
        return nestedPanel;
    }

    /**
     * Left-pads the given number with zeros up to three digits.
     */
    public String padZeros(String str)
    {
        int length = str.length();
        int maxLen = MAX_LEN;
        String value = str;
        int i = 0;
        int j = 0;
        while (length <= maxLen)
        {
            while (i < j)
            {
                value = ONE_ZERO_PAD + value;
                i++;
            }
            j++;
            length++;
        }

        return value;
    }

    @Override
    public void setBlockNameForRename(String blkName)
    {
        // Clears the previous result so a reused dialog starts as cancelled with no new name.
        _iAction = 0;
        _newBlockName = null;
        int iMinBlkNumber = 1;
        _oldBlockName = blkName;
        // The name needs at least two characters or substring throws; DB012 gives prefix DB and
        // number 012.
        prefix = _oldBlockName.substring(0, 2); // Gets DB or FB Prefix
        _blkPrefix.setText(prefix);

        String blkNumber = _oldBlockName.substring(2); // Gets the Suffix Number
        _vBlockNameList = new ArrayList(MAX_NUM);
        if (prefix.equals("DB"))
        {
            iMinBlkNumber = MIN_DB_NUM;
        }
        // With prefix DB the list runs from 010 to 255; with any other prefix it runs from 001 to
        // 255.
        int i = iMinBlkNumber;
        while (i < MAXNUMBER) // from the minimum block number up to 255
        {
            String strBlkName = padZeros(String.valueOf(i));
            _vBlockNameList.add(strBlkName);
            i++;
        }

        _blkNamemodel = new SpinnerListModel(_vBlockNameList);
        // SpinnerListModel.setValue throws IllegalArgumentException for a value not in the list,
        // so the old suffix must be a three-digit number within that range.
        _blkNamemodel.setValue(blkNumber);
        spinnerField.requestFocusInWindow();
        String strLabelText = getResString("IMPORT_RENAME_PROMPT") + " " + _oldBlockName + ":";
        _lBlockName.setText(strLabelText);
        // The model is installed after the list is rebuilt, and the text is written last so the
        // field shows the old number.
        _jsBlockName.setModel(_blkNamemodel);
        spinnerField.setText(blkNumber);
    }

    @Override
    public int getChoice()
    {
        return _iAction;
    }

    @Override
    public String getNewBlockName()
    {
        return _newBlockName;
    }

    public String getOldBlockName()
    {
        return _oldBlockName;
    }

    @Override
    public void processOKAction()
    {

        String blockType = _blkPrefix.getText();
        // Trimmed text is used, so surrounding spaces never reach the padding or the parse.
        String blkNumber = spinnerField.getText().trim();

        ValidationSupport validationSupport = new ValidationSupport();
        // Blank input skips correction and shows the range error for the old block's type.
        if (!(blkNumber == null || blkNumber.length() < 1 || blkNumber.equalsIgnoreCase("")))
        {
            // Typing 7 with prefix PB writes 007 back to the field and makes PB007 the new name
            // before validateInputData reads the field again.
            String correctBlockNumber = correctBlkNum(blkNumber);
            spinnerField.setText(correctBlockNumber);
            _newBlockName = blockType + correctBlockNumber;
           
            if (validateInputData())
            {
                _iAction = 1;
                setVisible(false);
            }
            else
            {
                // The dialog stays open and focus returns to the number so the user can correct
                // it.
                spinnerField.requestFocusInWindow();
                _iAction = 0;
            }

        }
        else
        {
            validationSupport.raiseValidationErr(PGNewBlock.getBlockRangeErrorMessage(getBlkType(getBlockName())),getResString("CMD_ERROR"));
        }
    }

    @Override
    public void processHelpAction()
    {
        launchHelp();
    }

    @Override
    public void processCancelAction()
    {
        // Cancel always leaves 0, and any exception from hiding the dialog is swallowed.
        _iAction = 0;
        try
        {
            setVisible(false);
        }
        catch (Exception ex)
        {
            // Do Nothing
        }

    }

    /**
     * Pads one or two characters to three, as 7 to 007 and 42 to 042. An empty string gets
     * getMinValue, and three or more characters pass through unchanged.
     */
    public String correctBlkNum(String blkNo)
    {

        String blkNumber = blkNo;
        String blkNum;
        if (blkNumber.length() < 3)
        {
            if (blkNumber.length() == 1)
            {
                blkNum = TWO_ZERO_PAD + blkNumber;
            }
            else
            {
                if (blkNumber.length() == 2)
                {
                    blkNum = ONE_ZERO_PAD + blkNumber;
                }
                else
                {
                    blkNum = getMinValue();
                }
            }
        }
        else
        {
            blkNum = blkNumber;
        }
        return blkNum;

    }

    /**
     * Returns 000 for the DB prefix and 001 for any other.
     */
    private String getMinValue()
    {
        String value = new String();
        if ("DB".equals(prefix))
        {
            value = _strDataBlkNum;
        }
        else
        {
            value = _strProgBlkNum;
        }
        return value;
    }

    /**
     * This method is used to validate the input and returns boolean (true if passes and false if
     * fails)
     * 
     * @return true if the validation passes.
     */
    public boolean validateInputData()
    {
        ValidationSupport validationSupport = new ValidationSupport();
        boolean result = true;

        String blkType = _blkPrefix.getText();
        String blkNumber = spinnerField.getText().trim();
        // Uniqueness is checked only after the length and range checks pass.
        result = validateBlockName();

        if (result)
        {
            if (!isBlkNameUnique())
            {
                validationSupport.raiseValidationErr(getResString("CMD_UNIQUE"), getResString("CMD_ERROR"));
                result = false;
            }
        }
        // These two names are refused with a warning regardless of the earlier result, so one OK
        // press can raise more than one message.
        if (_newBlockName.equals("DB002"))
        {
            validationSupport.raiseValidationWarning(getResString("CMD_DB_FS"), getResString("CMD_ERROR"));
            result = false;

        }
        if (_newBlockName.equals("DB004"))
        {
            validationSupport.raiseValidationWarning(getResString("CMD_DB_ST"), getResString("CMD_ERROR"));
            result = false;

        }
        
        return result;
    }

    /**
     * This method is used to validate the block name
     * 
     * @return true if the validation passes.
     */
    private boolean validateBlockName()
    {
        ValidationSupport validationSupport = new ValidationSupport();
        boolean result = true;

        String blkNumber = spinnerField.getText().trim();
        // Fewer than three characters fails at once and skips the numeric range check.
        if (blkNumber.length() < 3)
        {

            validationSupport.raiseValidationErr(getResString("CMD_BLOCK_NO_LENGTH"), getResString("CMD_ERROR"));
            result = false;
        }

        if (result == true)
        {
            result = validateBlockNumber();
        }

        return result;
    }

    /**
     * This method is used to validate the block number
     * 
     * @return true if the validation passes.
     */
    private boolean validateBlockNumber()
    {
        ValidationSupport validationSupport = new ValidationSupport();
        boolean result = true;

        String blkNumber = spinnerField.getText().trim();
        int blkNum;
        try
        {
            // Parsing drops leading zeros, so 012 is 12. Text with non-digits throws
            // NumberFormatException and gets the length message instead of the range one.
            blkNum = new Integer(blkNumber);

            // Allowed numbers are 10 to 255 for DB and 1 to 255 otherwise; DB005 fails here while
            // PB005 passes.
            if ((blkNum > MAX_NUM)
                    || ((!prefix.equals("DB") && (blkNum < MIN_NUM)) || ((prefix.equals("DB") && (blkNum < MIN_DB_NUM)))))
            {

                validationSupport.raiseValidationErr(PGNewBlock.getBlockRangeErrorMessage(getBlkType(getBlockName())),getResString("CMD_ERROR"));
                result = false;
            }
        }
        catch (NumberFormatException nfe)
        {
            validationSupport.raiseValidationErr(getResString("CMD_BLOCK_NO_LENGTH"), getResString("CMD_ERROR"));
            result = false;
        }

        return result;
    }

    /**
     * This method is used to validate the block name uniqueness
     * 
     * @return true if the validation passes.
     */
    public boolean isBlkNameUnique()
    {
        boolean result = true;

        Application.instance().getAppOperationMode();
        // Only the table for the current mode is consulted: the FS table in FS mode, the ST table
        // otherwise. Both are keyed by full names such as DB012.
        if (AppOperationMode.FSmode.getState())
        {
            Hashtable blkNames = PGMainFrame.getBrowserWin().getProjectStructureTree().getFsHashTable();
            if (blkNames.containsKey(_newBlockName))
            {
                result = false;
            }
        }
        Application.instance().getAppOperationMode();
        if (!AppOperationMode.FSmode.getState())
        {
            Hashtable blkNames = PGMainFrame.getBrowserWin().getProjectStructureTree().getStHashTable();
            PGTreeNode tNode = (PGTreeNode) PGMainFrame.getBrowserWin().getProjectStructureTree().getLastSelectedPathComponent();
            if (blkNames.containsKey(_newBlockName))
            {
                result = false;
            }
        }

        return result;

    }

    public String getBlockName()
    {
        return _oldBlockName;
    }

    public short getBlkType(String blkName)
    {
        // Compares the start of the name with the PB, OB, FB and SB resource strings in that order
        // and takes the first match; a name matching none counts as DB. The result picks the range
        // message from PGNewBlock.
        int blkType = IAttributes.PB;
        if (blkName.startsWith(PilzResourceManager.instance().getResourceString("PG_INTER_PB_49")))
        {
            blkType = IAttributes.PB;
        }
        else
        {
            if (blkName.startsWith(PilzResourceManager.instance().getResourceString("PG_INTER_OB_50")))
            {
                blkType = IAttributes.OB;
            }
            else
            {
                if (blkName.startsWith(PilzResourceManager.instance().getResourceString("PG_INTER_FB_51")))
                {
                    blkType = IAttributes.FB;
                }
                else
                {
                    if (blkName.startsWith(PilzResourceManager.instance().getResourceString("PG_INTER_SB_52")))
                    {
                        blkType = IAttributes.SB;
                    }
                    else
                    {
                        blkType = IAttributes.DB;
                    }
                }
            }
        }
        return (short) blkType;
    }
    
    /**
     * @param value the action code
     */
    public void setAction(int value)
    {
        // Sets the value getChoice returns directly, without going through the OK or cancel
        // handlers.
        _iAction = value;
    }

    /**
     * Switches the application to FS mode if it is not already in it.
     */
    private void changeMode()
    {
        // The mode is read and changed through the static FSmode flag, which is set to true only
        // when it is currently false.
        Application.instance().getAppOperationMode();
        if (!(AppOperationMode.FSmode.getState()))
        {
            Application.instance().getAppOperationMode();
            AppOperationMode.FSmode.setState(true);
        }
    }

    /**
     * This accessor method is used to retrieve the int resource
     * 
     * @param --
     *            resource key
     * @return int
     */
    private static int getResChar(String key)
    {
        // Returns the mnemonic character as an int, the form setDisplayedMnemonic takes in
        // createDetails.
        return PilzResourceManager.instance().getResourceChar(key);
    }

    /**
     * This accessor method is used to retrieve the nonI18N String resource
     * 
     * @param --
     *            resource key
     * @return String
     */
    private static String getResString(String key)
    {
        return PilzResourceManager.instance().getResourceString(key);
    }

    /**
     * This accessor method is used to retrieve the I18N String resource
     * 
     * @param --
     *            resource key
     * @return String
     */
    private static String getI18NResString(String key)
    {
        // Same lookup as getResString, but with false passed as the second argument.
        return PilzResourceManager.instance().getResourceString(key, false);
    }

    
    /**
     * This accessor method is used to retrieve the non resource String resource
     * 
     * @param --
     *            non resource key
     * @return String
     */
    public String getNonResStr(String key, boolean bInstDir)
    {
        return PilzResourceManager.instance().getResourceString(key, bInstDir);
    }
    
    class RenameException extends Exception
    {

    }

    class SpinnerFocusListener implements DocumentListener
    {
        RenameImportBlockDialog dialog;

        SpinnerFocusListener(RenameImportBlockDialog dialog)
        {
            this.dialog = dialog;
        }

        public void insertUpdate(DocumentEvent e)
        {
            update(e);
        }

        public void removeUpdate(DocumentEvent e)
        {
            update(e);
        }

        public void changedUpdate(DocumentEvent e)
        {
            update(e);
        }

        /**
         * All three document callbacks end here on each change to the number field's text.
         */
        public void update(DocumentEvent ae)
        {
            try
            {
                spinnerField.getText();
            }
            catch (Exception e1)
            {

            }
        }
    }

}
