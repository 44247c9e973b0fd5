/*
 * Shows a dialog for a destination connection point block where the user picks one of the
 * project's input labels from a read-only combo and edits the equipment ID and location
 * description shown with it. The constructor reads the labels from the current program's block
 * interface and fills both the combo and a map from each combo string to its LabelInfo. It then
 * selects the entry matching the block's stored connection point ID and copies that label's texts
 * into the two text composites. Each later combo selection repeats that copy. On OK, the chosen
 * label ID and the edited texts are written back to the block before it is processed.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.MultiLineLongUserTextComposite;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.UserTextComposite;
import com.dravera.ie.mpnoz.blocks.LabelInfo;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.model.blocks.DestinationConnectionPointBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class DestinationConnectionPointDialog extends PNOZPropertyDialog implements SelectionListener
{
    private static final Logger logger = LoggerFactory.getLogger(DestinationConnectionPointDialog.class);

    public static final String HELP_TAG = "DIA_output_label_settings";

    private IPilzResourceManager _resMgr;
    private Composite _mainPanel;
    private Label _lblIcon;
    private DestinationConnectionPointBlock _controller;
    /**
     * Set in the constructor and returned by isValidToDisplay; false only when the program has no
     * labels with user text and the block is not a temporary one.
     */
    private boolean _isValidToDisplay;
    private Combo _labelsCombo;
    private UserTextComposite _userTextComp;
    private MultiLineLongUserTextComposite _longUserTextComp;
    /**
     * Maps each string shown in the combo to its LabelInfo, so a selection can be turned back into
     * a label ID; two labels with the same display string share one key and the later one wins.
     */
    private HashMap<String, LabelInfo> _labelLookup;
    private Label lblInput;
    private LogicProgramManager _blockInterface;

    public DestinationConnectionPointDialog(Shell shell, String title, DestinationConnectionPointBlock controller)
    {
        super(shell, title, HELP_TAG, null);
        _controller = controller;

        // The block interface is kept for the whole dialog: the combo is filled from it and
        // updateUserTextFromLabel reads translation keys from it.
        _blockInterface = _mainFrame.getMiddleInterface().getProject().getCurrentProgram().getBlockInterface();

        List<LabelInfo> existingLabels = _blockInterface.getAllLabelIDsWithUserText();
        // A temporary block may still open with no labels, because populateLabelsCombo gives it an
        // unassigned entry with ID 0; any other block needs at least one existing label.
        if (existingLabels.size() == 0 && !_controller.isTempBlock())
        {
            _isValidToDisplay = false;
            logger.error(MarkerFactory.getMarker("FATAL"),
                    "Attempted to create an Output Label Block when no input label block exists.");
            assert false;
        }
        else
        {
            _isValidToDisplay = true;
        }

        _labelLookup = new HashMap<String, LabelInfo>();
        // setupData, and setEditable below, use the icon label, combo and text composites built by
        // createInputPane, so those widgets must already exist when the constructor reaches these
        // calls.
        setupData();

        // check if the block is editable.
        setEditable(_controller.isBlockEditable());

        open();
    }

    /**
     * create main panel
     */
    @Override
    public Composite createInputPane()
    {
        _resMgr = MPNOZResourceManager.instance();
        // create three Composites in this main Composite
        // one each for the two UserText Composites, and one for the header information
        _mainPanel = new Composite(getShell(), SWT.NONE);

        GridLayout gridLayout = new GridLayout();
        _mainPanel.setLayout(gridLayout);

        // The header is added first so it sits above the two text composites in the default
        // single-column grid.
        createHeaderPanel();

        _userTextComp = new UserTextComposite(_mainPanel);
        _longUserTextComp = new MultiLineLongUserTextComposite(_mainPanel);

        GridData controlData = new GridData(SWT.FILL, GridData.CENTER, true, false);
        controlData.heightHint = 39;
        controlData.widthHint = 100;

        return _mainPanel;
    }

    /**
     * Set up the panel with icon on the left and labels info on the right
     */
    private Composite createHeaderPanel()
    {
        lblInput = null;

        Composite headerComposite = new Composite(_mainPanel, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 3;
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        GridData iconGD = new GridData(SWT.FILL, SWT.FILL, false, true);
        // The icon column is kept narrow and fills vertically, while the selection composite grabs
        // the remaining width.
        iconGD.widthHint = 35;

        headerComposite.setLayout(gridLayout);
        headerComposite.setLayoutData(gd);

        // create the label on the left to show the image (the images are supplied via the icon manager)
        _lblIcon = new Label(headerComposite, SWT.NONE);
        _lblIcon.setLayoutData(iconGD);

        // Create a separate composite with a different layout - this one has two columns.
        // This is the one which will set the layout of 'Input:' label combined with the
        // input labels in the project (if any)
        Composite inputSelectionComp = new Composite(headerComposite, SWT.NONE);

        GridData compoGD = new GridData(GridData.FILL_HORIZONTAL);
        compoGD.grabExcessHorizontalSpace = true;
        inputSelectionComp.setLayoutData(compoGD);

        GridLayout compLayout = new GridLayout();
        compLayout.horizontalSpacing = 6;
        compLayout.numColumns = 2;
        inputSelectionComp.setLayout(compLayout);

        lblInput = new Label(inputSelectionComp, SWT.NONE);
        lblInput.setText(_resMgr.getResourceString("UsingInputLabel_lbl"));

        GridData inputLblGD = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        lblInput.setAlignment(SWT.RIGHT);
        lblInput.setLayoutData(inputLblGD);

        // Put the labels down the right-hand side of the composite
        GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        gridData.widthHint = 230;

        // Read-only, so the text can only be one of the added items or empty; processOKAction
        // relies on this when it looks the text up in _labelLookup.
        _labelsCombo = new Combo(inputSelectionComp, SWT.READ_ONLY);
        _labelsCombo.setLayoutData(gridData);
        // Setting the name of the combo box
        _labelsCombo.setData("name", "BLOCK_DESTINATION_CONNECTION_POINT_ID_COMBO");
        // Selecting an entry calls widgetSelected, which refreshes the text composites from the
        // chosen label.
        _labelsCombo.addSelectionListener(this);

        return headerComposite;
    }

    /**
     * Set up the data for this panel; include the icon image for the panel,
     * and the input labels.
     */
    private void setupData()
    {
        Image image = null;
        Display display = null;

        // set the image for this block (supplied by the icon manager)
        String imgId = _controller.getMainImage();

        // A block without a main image just shows an empty icon label.
        if (imgId != null)
        {
            display = Display.getCurrent();
            // The new Image is owned by this dialog, and the dispose listener below frees it
            // together with the label, since SWT images hold OS resources until they are disposed.
            image = new Image(display, IconManager.getInstance().getImageIcon(imgId), SWT.NULL);
            _lblIcon.setImage(image);
            final Image iconImage = image;
            _lblIcon.addDisposeListener(new DisposeListener()
            {
                @Override
                public void widgetDisposed(DisposeEvent e)
                {
                    iconImage.dispose();
                }
            });
        }

        // Order matters: the combo must hold its items before setInputLabel can select one, and
        // updateUserTextFromLabel does nothing until an item is selected.
        populateLabelsCombo();
        setInputLabel();
        updateUserTextFromLabel();
    }

    @Override
    public void processOKAction()
    {
        // Get the selected item and retrieve the label ID. This will either be a valid label ID
        // of one of the input labels, represented by a numeric value greater than zero,
        // or it will be '0', representing no label - '0' not being valid. An empty combo gives "".
        String selectedLabelID = _labelsCombo.getText();
        // An empty or unknown string finds no LabelInfo, and the block's stored label ID is then
        // left unchanged.
        LabelInfo labelInfo = _labelLookup.get(selectedLabelID);

        if (labelInfo != null)
        {
            int labelIDint = labelInfo.getLabelID();
            _controller.setStoredLabelBlockID(labelIDint);
        }

        // The edited texts are stored even when no label was found, and processBlock runs only
        // after the label ID and both texts are set.
        _controller.setEquipmentId(_userTextComp.getUserText());
        _controller.setLocationDescription(_longUserTextComp.getLongUserText());

        _controller.processBlock();

        super.processOKAction();
    }

    /**
     * Handles AWT action events; only an event whose source is the combo triggers a refresh.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource().equals(_labelsCombo))
        {updateUserTextFromLabel();}
    }

    @Override
    public void widgetDefaultSelected(SelectionEvent e)
    {
        updateUserTextFromLabel();
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        updateUserTextFromLabel();
    }

    private void updateUserTextFromLabel()
    {
        // getSelectionIndex is -1 when nothing is selected, for example when the combo is empty.
        if (_labelsCombo.getSelectionIndex() < 0)
        {
            return;
        }
        String selectedLabelID = _labelsCombo.getItem(_labelsCombo.getSelectionIndex());
        LabelInfo labelInfo = _labelLookup.get(selectedLabelID);
        if (labelInfo != null)
        {
            int labelIDint = labelInfo.getLabelID();
            // The unassigned entry added for temporary blocks has ID 0, so choosing it disables
            // both text composites; a real label enables them, subject to the editability check
            // below.
            _userTextComp.setEnabled(labelIDint != 0);
            _longUserTextComp.setEnabled(labelIDint != 0);

            String equipId = labelInfo.getShortLabelUserText();
            String locationDesc = labelInfo.getLongLabelUserText();

            // A null text leaves the composite showing what it had; only a non-null text replaces
            // it and binds the composite to the controller.
            if (equipId != null)
            {
                String equipmentIdTranslation = _controller.getBlock().getEquipmentIdTranslationKey();
                _controller.setEquipmentIdTranslationKey(equipmentIdTranslation);

                _userTextComp.setUserText(equipId);
                _userTextComp.setModel(_controller);
            }
            if (locationDesc != null)
            {
                String locDescTranslation = _controller.getBlock().getLocationDescTranslationKey();
                _controller.setLocationDescriptionTranslationKey(locDescTranslation);
                _longUserTextComp.setUserText(locationDesc);
                _longUserTextComp.setModel(_controller);
            }

            // The instanceof test also rejects a null UI model; a non-editable model disables both
            // composites even for a real label.
            if (_controller.getUIModel() instanceof IUIModel)
            {
                if (_controller.getUIModel().isEditable() == false)
                {
                    _userTextComp.setEnabled(false);
                    _longUserTextComp.setEnabled(false);
                }

            }

            _mainFrame.getMiddleInterface().getProject().restoreProjectToOriginalStateOnCancel();
            // These translation keys, read from the label object for the selected ID, overwrite
            // the ones copied from the block above, so the label's keys are the ones the
            // controller ends up with.
            String labelEquipMentId = _blockInterface.getLabelIDObjectForId(labelIDint).getEquipmentIdTranslationKey();
            _controller.setEquipmentIdTranslationKey(labelEquipMentId);
            String locDesc = _blockInterface.getLabelIDObjectForId(labelIDint).getLocationDescTranslationKey();
            _controller.setLocationDescriptionTranslationKey(locDesc);

        }
    }

    /**
     * Gets the list of Input Labels that are in use in the schematic page of the project
     *
     */
    private void populateLabelsCombo()
    {
        List existingLabels = _blockInterface.getAllLabelIDsWithUserText();

        // For a temporary block the unassigned entry (ID 0, empty texts) is added first, so it
        // sits at index 0, where setInputLabel falls back.
        if (_controller.isTempBlock())
        {
            String unassignedLabel = _resMgr.getResourceString("UNASSIGNED_LABEL");
            LabelInfo labelInfo = new LabelInfo(0, "", "");
            _labelsCombo.add(unassignedLabel);
            _labelLookup.put(unassignedLabel, labelInfo);
        }

        // Items keep the list's order, and each combo string is also the key for its LabelInfo.
        Iterator iter = existingLabels.iterator();
        while (iter.hasNext())
        {
            LabelInfo labelInfo = (LabelInfo) iter.next();
            String labelIdAndUserText = labelInfo.getLabelIDAndShortUserText();
            _labelsCombo.add(labelIdAndUserText);
            _labelLookup.put(labelIdAndUserText, labelInfo);
        }

    }

    /**
     * Method to set the input label ID combo to the correct value
     */
    private void setInputLabel()
    {
        // -1 is only a start value; it is replaced by the block's ID, or the method returns early.
        int labelId = -1;
        String labelIdOption = null;
        boolean foundLabel = false;
        LabelInfo labelInfo = null;

        try
        {
            labelId  = _controller.getConnectionPointId();
        } catch (NullPointerException e)
        {
            // if the connection point ID cannot be read, select the first row
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            _labelsCombo.select(0);
            return;
        }

        // Example: with items Unassigned (ID 0), label 3 and label 7 and a stored ID of 7, index 2
        // is selected; a stored ID of 5 matches nothing, and the fallback below selects index 0.
        for (int i = 0; i < _labelsCombo.getItemCount(); i++)
        {
            labelIdOption = _labelsCombo.getItem(i);
            labelInfo = _labelLookup.get(labelIdOption);

            if (labelInfo != null)
            {
                if (labelInfo.getLabelID() == labelId)
                {
                    _labelsCombo.select(i);
                    foundLabel = true;
                    break;
                }
            }
        }

        if (!foundLabel)
        {
            _labelsCombo.select(0);
        }

    }

    @Override
    public boolean isValidToDisplay()
    {
        return _isValidToDisplay;
    }

    @Override
    public boolean isEditable()
    {
        // Always false, whatever setEditable was given; the enabled state of the widgets is the
        // only record of editability here.
        return false;
    }

    @Override
    public void setEditable(boolean isEditable)
    {
        _userTextComp.setEnabled(isEditable);
        _longUserTextComp.setEnabled(isEditable);
        _labelsCombo.setEnabled(isEditable);
        lblInput.setEnabled(isEditable);
        _lblIcon.setEnabled(isEditable);
        // The OK button follows the same flag, so a non-editable block cannot be confirmed with
        // OK.
        _btnOK.getControl().setEnabled(isEditable);
    }
}
