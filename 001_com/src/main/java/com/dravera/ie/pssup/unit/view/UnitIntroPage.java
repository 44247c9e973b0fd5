/*
 * Collects the unit name and comment on the first page of the unit wizard and writes them, with a
 * unit ID, into the Unit handed in by the wizard. createControl builds a two-column grid of labels
 * and text fields and resets the first-call flag. getNextPage validates the name through
 * UnitController and only then copies the values with setUnitDetails. The same Unit object is
 * passed to the wizard's other pages, so values set here live on that shared object.
 */
package com.dravera.ie.pssup.unit.view;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.unit.UnitController;
import com.dravera.ie.swt.gui.framework.standard.PilzText;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Text;

public class UnitIntroPage extends WizardPage
{
    private String _helpLocation;

    private String _helpTag;

    /**
     * One listener instance is shared by both text fields so each selects its whole content when
     * focused.
     */
    private TextFocusListener _textFocusListener;

    private Text _unitName;
    private Text _unitComment;

    /**
     * True after createControl; the next getNextPage call skips validation, and every later call
     * validates. JFace's WizardPage.canFlipToNextPage also calls getNextPage, so any such call
     * counts here.
     */
    private boolean _isFirstGetNextPage;

    /**
     * Shared with the other wizard pages; setUnitDetails fills in its ID, name and comment.
     */
    private Unit _unit;

    /**
     * Constructor
     * 
     * @param pageName
     */
    protected UnitIntroPage(String pageName, Unit unit)
    {
        super(pageName);

        _unit = unit;

        String helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_UNIT_WIZARD",
            false);
        String helpLocation = PilzResourceManager.instance().getResourceString(
            "HELPLOCATION_UNIT_WIZARD", false);

        this.setHelpLocation(helpLocation);
        this.setHelpTag(helpTag);

    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.wizard.IWizardPage#createControl(org.eclipse.swt.widgets.Composite)
     */
    public void createControl(Composite parent)
    {
        Composite composite = new Composite(parent, SWT.NONE);
        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        composite.setLayoutData(data);
        GridLayout panelLayout = new GridLayout();
        composite.setLayout(panelLayout);
        panelLayout.horizontalSpacing = 6;
        panelLayout.verticalSpacing = 12;
        panelLayout.marginHeight = 12;
        panelLayout.marginWidth = 12;
        // Two columns put each label on the left of its field.
        panelLayout.numColumns = 2;

        _textFocusListener = new TextFocusListener();

        // Name
        Label name = new Label(composite, SWT.NONE);
        name.setFont(IPSSUP.PSSU_FONT);
        name.setText(PilzResourceManager.instance().getResourceString("UNIT_WIZARD_PAGE1_NAME_ASSIST"));

        // PilzText wraps the field together with its help tag and location; the cast below
        // requires its control to be a Text.
        PilzText nameText = new PilzText(this.getShell(), composite, SWT.BORDER, "HELPTAG_UNITWIZARD_NAME_TEXT",
                        "HELPLOCATION_UNITWIZARD_NAME_TEXT");        
        _unitName = (Text) nameText.getControl();
        _unitName.setFont(IPSSUP.PSSU_FONT);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        // The name is capped at 64 characters and the comment at 255.
        _unitName.setTextLimit(64);
        _unitName.setLayoutData(data);
        _unitName.addFocusListener(_textFocusListener);

        // Unit Comment
        Label comment = new Label(composite, SWT.NONE);
        comment.setFont(IPSSUP.PSSU_FONT);
        comment.setText(PilzResourceManager.instance().getResourceString(
                        "UNIT_WIZARD_PAGE1_COMMENT_ASSIST"));
        // Top alignment keeps the label level with the first line of the taller multi-line comment
        // field.
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_BEGINNING);
        comment.setLayoutData(data);

        PilzText commentText = new PilzText(this.getShell(), composite, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER,
                        "HELPTAG_UNITWIZARD_COMMENT_TEXT",
                        "HELPLOCATION_UNITWIZARD_COMMENT_TEXT");        
        _unitComment = (Text) commentText.getControl();
        _unitComment.setFont(IPSSUP.PSSU_FONT);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        // The comment field takes all remaining height as well as width.
        data.grabExcessVerticalSpace = true;
        _unitComment.setTextLimit(255);
        _unitComment.setLayoutData(data);
        _unitComment.addFocusListener(_textFocusListener);

        // Reset on every createControl so the first getNextPage after building the controls is not
        // validated.
        _isFirstGetNextPage = true;
        setControl(composite);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.wizard.WizardPage#getNextPage()
     */
    public IWizardPage getNextPage()
    {
        if (!_isFirstGetNextPage)
        {
            // The name is checked as typed; trimming happens only later, in setUnitDetails.
            if (UnitController.getInstance().isValidUnitName(_unitName.getText()))
            {
                // The Unit is filled before moving on, so it holds the name, comment and ID once
                // the next page is returned; the returned Unit is ignored here.
                setUnitDetails();
                return super.getNextPage();
            }
            else
            {
                MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
                                "UNIT_WIZARD_PAGE1_DESC_ASSIST"));
                msgDialog.setText(PilzResourceManager.instance().getResourceString(
                                "MESSAGE_TITLE_ASSIST"));
                msgDialog.open();
                _unitName.setFocus();
                _unitName.selectAll();
                // Returning this page keeps the wizard where it is, with the name selected for
                // correction.
                return this;
            }
        }
        // First call: clear the flag and move on without validating or showing an error.
        this._isFirstGetNextPage = false;

        return super.getNextPage();
    }

    /**
     * set the properties of the Unit
     */
    private Unit setUnitDetails()
    {
        int unitID;
        // In the CONFIG state the ID is always 1; otherwise UnitController supplies the next free
        // unit number.
        if (PilzStateManager.getSoleInstance().getState("CONFIG").getState())
        {
            // in config state
            unitID = 1;
        }
        else
        {
            unitID = UnitController.getInstance().getNextAvailableUnitNumber();
        }
        _unit.setUnitID(unitID);
        _unit.setUnitName(_unitName.getText().trim());
        String text = _unitComment.getText().trim();
        
        // Each CRLF pair becomes the two characters backslash and n, e.g. "a\r\nb" becomes a, \,
        // n, b; a lone "\n" is left as is.
        text = text.replace("\r\n", "\\n");
        _unit.setUnitComment(text);
        return _unit;
    }

    /**
     * Selects all text when a field gains focus, so typing replaces the old value.
     */
    private class TextFocusListener implements FocusListener
    {
        public void focusGained(FocusEvent evt)
        {
            Text txt = (Text) evt.getSource();
            txt.selectAll();
        }

        public void focusLost(FocusEvent evt)
        {
            // do nothing
        }
    }

    /** The help topic of the page: its help file and tag. */
    public void setHelpLocation(String helpLocation)
    {
        _helpLocation = helpLocation;
    }

    public void setHelpTag(String helpTag)
    {
        _helpTag = helpTag;
    }
}
