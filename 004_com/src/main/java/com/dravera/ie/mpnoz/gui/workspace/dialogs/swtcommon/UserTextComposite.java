package com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon;

import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoTextId;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * Group with a user text field. Only the default layout adds a three-line preview of how the text
 * is split.
 */
public class UserTextComposite {

    /** User text field. */
    AutoText _userText;

    /** Label for the User text. */
    private Label _userTextLbl;

    /** Label for the user text preview first line display. */
    private Label _userTextLabel1;

    /** Label for the user text preview second line display. */
    private Label _userTextLabel2;

    /** Label for the user text preview third line display. */
    private Label _userTextLabel3;

    /** The panel for the user text. */
    private Group _userTextPanel;

    public UserTextComposite(final Composite parent) {

        createUserTextComposite(parent);
    }

    /**
     * The flag's value is never read; any call with it builds the copy layout, which has no
     * preview labels.
     */
    public UserTextComposite(final Composite parent, final boolean copyMode) {

        createCopyModuleUserTextComposite(parent);
    }

    private Composite createUserTextComposite(final Composite parent) {

        final GridLayout gridLayout = new GridLayout();
        // Three columns: caption label, text field, preview group.
        gridLayout.numColumns = 3;
        _userTextPanel = new Group(parent, SWT.NONE);
        _userTextPanel.setText(MPNOZResourceManager.instance().getResourceString(
                                       "AbstractBlockDialog_User_Text"));
        _userTextPanel.setLayout(gridLayout);
        _userTextPanel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        String userTextLabelText = PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance()
                .getResourceString("AbstractBlockDialog_Enter_User_Text"), MPNOZResourceManager
                .instance().getResourceChar("INSERT_TEXT_MNEMONIC"));
        _userTextLbl = new Label(_userTextPanel, SWT.NONE);
        _userTextLbl.setText(userTextLabelText);
        GridData gridData = new GridData();
        gridData.widthHint = 250;
        _userText = new AutoText(_userTextPanel, "C", AutoTextId.EQUIPMENT_ID);
        _userText.setTextLimit(PNOZGUIUtil.getMaxBlockEquipmentIDSize());
        _userText.getTextWidget().setData("name", "GWT_DLG_EQUIP_ID_TEXT");
        _userText.setLayoutData(gridData);

        final Group labelGroup = new Group(_userTextPanel, SWT.NONE);
        labelGroup.setLayout(new GridLayout());
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        // Width of nine wide 'W' characters, so the preview keeps a fixed width however long the
        // text is.
        gridData.minimumWidth =
                PNOZGUIUtil.getStringSize("WWWWWWWWW", _userTextPanel.getFont()).x;
        gridData.widthHint = gridData.minimumWidth;
        labelGroup.setLayoutData(gridData);

        _userTextLabel1 = new Label(labelGroup, SWT.NONE);
        // Packed while still empty; the preview text only arrives through updateUserTextPreview.
        _userTextLabel1.pack();
        _userTextLabel2 = new Label(labelGroup, SWT.NONE);
        _userTextLabel2.pack();
        _userTextLabel3 = new Label(labelGroup, SWT.NONE);
        _userTextLabel3.pack();

        // Add a listener to the user text field to get updated when the user enters another text
        // and display a preview of the text.
        _userText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {

                updateUserTextPreview(_userText.getText());
            }

        });

        return _userTextPanel;
    }

    private Composite createCopyModuleUserTextComposite(final Composite parent) {

        final GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 3;
        _userTextPanel = new Group(parent, SWT.NONE);
        _userTextPanel.setText(MPNOZResourceManager.instance().getResourceString(
                                       "AbstractBlockDialog_User_Text"));
        _userTextPanel.setLayout(gridLayout);
        _userTextPanel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        String userTextLabelText = PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance()
                .getResourceString("AbstractBlockDialog_Enter_User_Text"), MPNOZResourceManager
                .instance().getResourceChar("INSERT_TEXT_MNEMONIC"));
        _userTextLbl = new Label(_userTextPanel, SWT.NONE);
        _userTextLbl.setText(userTextLabelText);

        _userText = new AutoText(_userTextPanel, "C", AutoTextId.EQUIPMENT_ID);
        _userText.setTextLimit(PNOZGUIUtil.getMaxBlockEquipmentIDSize());
        _userText.getTextWidget().setData("name", "GWT_DLG_EQUIP_ID_TEXT");

        // User text size calculation when placed in the panel on the right side
        Point userTextPreviewSize =
                PNOZGUIUtil.getStringSize("WWWWWWWWWWWWWWWWWWWWWWWWWWWW", _userText.getFont());

        GridData userTextData = new GridData(GridData.FILL_HORIZONTAL);
        userTextData.widthHint = userTextPreviewSize.x + 15;
        _userText.setLayoutData(userTextData);
        _userTextPanel.pack();

        return _userTextPanel;
    }

    /**
     * Returns the text currently set in the user text field.
     *
     * @return the text currently set in the user text field.
     */
    public String getUserText() {

        return _userText.getText();
    }

    /**
     * Returns the user text widget.
     *
     * @return the user text widget.
     */
    public AutoText getUserTextField() {

        return _userText;
    }

    public void setUserText(final String userText) {

        String text = userText;
        // Null becomes "", because updateUserTextPreview calls length() on its argument.
        if (text == null) {
            text = "";
        }
        _userText.setText(text);
        updateUserTextPreview(text);
    }

    final void updateUserTextPreview(final String userText) {

        // The copy layout has no preview labels, so nothing is shown there.
        if (_userTextLabel1 == null) {
            return;
        }
        // maximum number of characters on the first preview line
        int maxLen = 8;
        // At least one entry is always read; three are read once the text is longer than maxLen.
        List blockPreviewStrings = PNOZGUIUtil.getBlockPreviewStrings(userText);
        _userTextLabel1.setText((String)blockPreviewStrings.get(0));

        // Up to 8 characters only the first preview line is used.
        if (userText.length() > maxLen) {
            _userTextLabel2.setText((String)blockPreviewStrings.get(1));
            _userTextLabel3.setText((String)blockPreviewStrings.get(2));
        } else {
            // If the text fits into one line, make sure we clear the other lines of text
            _userTextLabel2.setText("");
            _userTextLabel3.setText("");
        }
        // The label texts change size, so the preview group must be laid out again to show them.
        _userTextLabel1.getParent().layout();
    }


    /***********************************************************************************************
     * Subclasses can overwrite to insert user text composite properly.
     **********************************************************************************************/
    public Composite getCompositeControl() {

        return _userTextPanel;
    }

    /***********************************************************************************************
     * Subclasses can overwrite to enable ui components.
     **********************************************************************************************/
    public void setEnabled(boolean enabled) {

        // an immutable project is always shown read-only
        if (MPNOZFrame.getInstance().getMiddleInterface().getProject().getHardwareInterface()
                .isProjectImmutable()) {
            enabled = false;
        }
        _userTextPanel.setEnabled(enabled);
        _userText.setEnabled(enabled);
        _userTextLbl.setEnabled(enabled);
        // The preview labels exist only in the default layout.
        if (_userTextLabel1 != null) {

            _userTextLabel1.setEnabled(enabled);
            _userTextLabel2.setEnabled(enabled);
            _userTextLabel3.setEnabled(enabled);
        }
    }

    /**************************************************************************************************
     * model setter for each user text instance.
     **************************************************************************************************/
    public void setModel(Object model) {

        _userText.setModel(model);
    }
}
