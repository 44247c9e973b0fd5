/*
 * Wraps a group that holds a caption label and an AutoText field for a long user text. The field
 * is limited to 32 characters. It is a plain helper, not a Composite itself: getCompositeControl
 * exposes the group, and the other methods forward text, model and enabled state to the field.
 * setEnabled disables everything whenever the current project reports itself immutable.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon;

import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoTextId;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * Composite holding the long user text field
 */
public class LongUserTextComposite {
    
    private AutoText _longUserText;
    private Label _longUserTextLbl;
    private Group _longUserTextGroup;

    /**
     * Constructor creates the long user text group within the given parent
     * @param parent composite
     */
    public LongUserTextComposite(Composite parent ) {
        
        // The returned group is not used here; it is stored in _longUserTextGroup for
        // getCompositeControl.
        createLongUserTextComposite(parent);
    }

    /**
     * Creates a composite for the long user text
     * @param parent composite
     * @return new created composite
     */
    private Composite createLongUserTextComposite(Composite parent) {

        _longUserTextGroup = new Group(parent, SWT.NONE);
        _longUserTextGroup.setText(MPNOZResourceManager.instance().getResourceString(
                "LONG_TEXT_TITLE")); //$NON-NLS-1$

        GridLayout addrconfigPanelLayout = new GridLayout();
        addrconfigPanelLayout.numColumns = 3;
        _longUserTextGroup.setLayout(addrconfigPanelLayout);
        _longUserTextGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        _longUserTextLbl = new Label(_longUserTextGroup, SWT.NONE);
        String a = MPNOZResourceManager.instance().getResourceString(
                "LONG_TEXT_LBL"); //$NON-NLS-1$
        String m = PNOZGUIUtil.formatSWTMnemonic(a, MPNOZResourceManager.instance()
                .getResourceChar("LONG_TEXT_MNEMONIC"));
        _longUserTextLbl.setText(m);

        
        // The field is created inside the group, after the label, so it sits to the right of the
        // caption in the grid.
        _longUserText = new AutoText(_longUserTextGroup, "D", AutoTextId.LOCATION_DESC);

        // Text beyond 32 characters is limited by the field.
        _longUserText.setTextLimit(32);

        _longUserText.getTextWidget().setData("name", "GWT_DLG_LOC_DESC_TEXT");

        // Fills and grabs extra horizontal space; the 100-pixel hint is only its preferred width.
        GridData textData = new GridData(SWT.FILL, GridData.CENTER, true, false);
        textData.widthHint = 100;

        _longUserText.setLayoutData(textData);
        
        return _longUserTextGroup;
    }
    
    public String getLongUserText() {
        return _longUserText.getText();
    }

    public void setUserText(String userText) {
        // Null is turned into an empty string, so a missing text clears the field instead of being
        // passed on.
        if(userText == null)
            userText = "";
        _longUserText.setText(userText);
    }

    public void setModel(Object model) {
        _longUserText.setModel(model);
    }
    
    public Composite getCompositeControl() {
        return _longUserTextGroup;
    }

    public void setEnabled(boolean isEnabled) {
        // disable all controls if project is immutable
        if (MPNOZFrame.getInstance().getMiddleInterface().getProject().getHardwareInterface()
                .isProjectImmutable()) {
            isEnabled = false;
        }
        // The group, the label and the text field are each set explicitly rather than relying on
        // the group alone.
        _longUserTextGroup.setEnabled(isEnabled);
        _longUserTextLbl.setEnabled(isEnabled);
        _longUserText.setEnabled(isEnabled);
    }
}
