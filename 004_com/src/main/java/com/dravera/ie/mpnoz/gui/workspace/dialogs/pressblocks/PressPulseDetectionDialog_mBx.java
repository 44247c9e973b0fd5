/*
 * A press pulse detection block dialog with one settings tab. The tab holds a connections group,
 * whose equipment-ID and input combos are bound to lists from the block's UI model, and two text
 * fields: a short user text and a multi-line location description. updateData loads both texts
 * from the controller into their composites, disables them when the UI model is not editable, and
 * makes the equipment-ID combo non-editable for device programs; only then does it call the empty
 * updateSubPanels. processOKAction copies both texts back to the controller before the superclass
 * handles OK, and init sets the flag that isValidToDisplay and getDataFromSubPanels return.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.pressblocks;

import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.commondialog.PVISComposite;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedCombo;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.MultiLineLongUserTextComposite;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.UserTextComposite;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.pressblock.PressPulseDetectionBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PressPulseDetectionDialog_mBx extends AbstractTabbedBlockDialog
{
    private static final Logger logger = LoggerFactory.getLogger(PressPulseDetectionDialog_mBx.class);

    public static final String HELP_TAG = "DIA_rotary_cam";

    /**
     * Set only in init; both isValidToDisplay and getDataFromSubPanels return it.
     */
    private boolean _validToDisplay;
    /** The equipment ID combo. */
    private LinkedCombo<String> _equipmentIDCbo;

    /** The input combo. */
    private LinkedCombo<String> _inputCbo;
    /** The user text field. */
    private UserTextComposite _userTextComposite;
    /** The long text multi line text field. */
    private MultiLineLongUserTextComposite _longUserTextComposite;

    /**
     * The Constructor.
     * 
     * @param parent
     *            the parent shell.
     * @param blockController
     *            the controller.
     */
    public PressPulseDetectionDialog_mBx(Shell parent, AbstractBlockController blockController)
    {
        super(parent, SWT.NONE, MPNOZResourceManager.instance().getResourceString("CamShaftMonitoringDialog_Operating_Modes"), true, HELP_TAG, null, blockController);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Image getTitleImage()
    {
        return IconManager.getInstance().getImageIcon("images/newPalette_PressCamShaft_32.png");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTitleType()
    {
        return MPNOZResourceManager.instance().getResourceString("CamShaftMonitoringDialog_Press_Blocks");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTitleDescription()
    {
        return MPNOZResourceManager.instance().getResourceString("CamShaftMonitoringDialog_Cam_Shaft_Monitoring");
    }

    /**
     * Builds the single-column main tab; a null title means no tab is created at all.
     */
    @Override
    protected void createMainTab(TabFolder tabFolder)
    {
        final String title = getMainTabTitle();

        if (title == null)
        {
            return;
        }

        // create the first tab
        TabItem item = new TabItem(tabFolder, SWT.NONE);
        item.setData("name", "FIRST_TAB_ITEM_IN_DIALOG");
        item.setText(title);

        Composite composite = new Composite(tabFolder, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;

        composite.setLayout(layout);
        item.setControl(composite);

        // The sub-panels are created only after the composite is set as the tab item's control.
        createTab1SubPanels(composite);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createTab1SubPanels(Composite parent)
    {
        // The inputs group must be created first, because updateData later dereferences
        // _equipmentIDCbo; after that, focus goes to the user text field.
        createInputsGroup(parent);

        _userTextComposite = new UserTextComposite(parent, true);
        _longUserTextComposite = new MultiLineLongUserTextComposite(parent);
        _userTextComposite.getUserTextField().setFocus();
    }

    @Override
    protected void updateData()
    {
        // if the user text is supported, load te value to the text field
        if (getController().supportsUserText() && _userTextComposite != null)
        {
            // The translation key is copied from the block to the controller before the equipment
            // ID is read and shown.
            getController().setEquipmentIdTranslationKey((getController().getBlock()).getEquipmentIdTranslationKey());
            _userTextComposite.setUserText(getController().getEquipmentId());
            _userTextComposite.setModel(getController());
        }

        if (_longUserTextComposite != null)
        {
            // The same pattern applies to the location description: copy the key first, then load
            // the text.
            getController().setLocationDescriptionTranslationKey((getController().getBlock()).getLocationDescTranslationKey());
            _longUserTextComposite.setUserText(getController().getLocationDescription());
            _longUserTextComposite.setModel(getController());
        }

        // Only when the UI model implements IUIModel is its editable flag consulted; when it is
        // false, both text composites are disabled.
        if (getController().getUIModel() instanceof IUIModel)
        {
            if (!getController().getUIModel().isEditable())
            {
                _userTextComposite.setEnabled(false);
                _longUserTextComposite.setEnabled(false);
            }
        }
        // For a device program, the equipment-ID combo's linked attribute is made non-editable.
        if (((PressPulseDetectionBlockModel) getController()).isDeviceProgram())
        {
            _equipmentIDCbo.getLinkedAttribute().setEditable(false);
        }

        // invoke the abstract method of the sub dialog

        updateSubPanels();
    }

    /**
     * Creates all the settings widgets.
     * 
     * @param parent
     *            the parent composite
     */
    private void createInputsGroup(Composite parent)
    {
        // Five grid columns hold the input label, the equipment-ID label and combo, and the IO
        // label and combo in one row.
        Group group = new Group(parent, SWT.SHADOW_IN);
        group.setText(getResMgr().getResourceString("AbstractTabbedBlockDialog_Connections"));
        GridLayout layout = new GridLayout(5, false);
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        group.setLayout(layout);
        group.setLayoutData(gridData);

        Label label1 = new Label(group, SWT.NONE);
        label1.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("LogicBlockSettingDialog_Input_1") + ":",
                getResMgr().getResourceChar("LogicBlockSettingDialog_Input_1_Mnem")));

        Label label = new Label(group, SWT.NONE);
        label.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("BMK"), getResMgr().getResourceChar("BMK_MNEMONIC")));
        // Initialising the equipment ID conbo.
        _equipmentIDCbo = new LinkedCombo<String>(group, ((PressPulseDetectionBlockModel) getController()).getUIModel().getHardwareEquipmentID(), SWT.BORDER | SWT.READ_ONLY);
        _equipmentIDCbo.setData("name", "DEACTIVATION_EQUIP_ID");

        label = new Label(group, SWT.NONE);
        label.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("IO"), getResMgr().getResourceChar("IO_MNEMONIC")));

        _inputCbo = new LinkedCombo<String>(group, ((PressPulseDetectionBlockModel) getController()).getUIModel().getIOs(), SWT.DROP_DOWN | SWT.READ_ONLY);
        _inputCbo.setData("name", "DEACTIVATION_INPUT");
        // The width hint is the pixel width of the "Clock_N" text formatted with 0 in the combo's
        // font, plus 5.
        int width = PNOZGUIUtil
                .getStringSize(new MessageFormat(_resMgr.getResourceString("Clock_N")).format(new Object[] { Integer.valueOf(0) }), _inputCbo.getFont()).x + 5;
        _inputCbo.getLayoutData().widthHint = width;
    }

    @Override
    public void processOKAction()
    {
        // Both texts are stored on the controller before the superclass OK handling runs.
        getController().setEquipmentId(_userTextComposite.getUserText());
        getController().setLocationDescription(_longUserTextComposite.getLongUserText());
        super.processOKAction();
    }

    @Override
    protected void init()
    {
        // Set before delegating to super.init.
        _validToDisplay = true;
        super.init();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateSubPanels()
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean getDataFromSubPanels()
    {
        return _validToDisplay;
    }

    @Override
    public boolean isValidToDisplay()
    {
        return _validToDisplay;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getMainTabTitle()
    {
        return MPNOZResourceManager.instance().getResourceString("CamShaftMonitoringDialog_Settings");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean usesSecondTab()
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean hasGeneralTab()
    {
        return false;
    }

    /**
     * To set the enable and disable for Mode Diagnostic Tab
     * 
     * @param rotaryCamBlockModel
     */
    public void setDiagnosticTabEnabled(PressPulseDetectionBlockModel rotaryCamBlockModel)
    {
        // Enable Diagnostic Mode Tab
        if (getPVISComponent() instanceof PVISComposite)
        {
            // Only a PVISComposite component gets this call; it receives the given model for
            // level-3 access handling.
            PVISComposite component = ((PVISComposite) getPVISComponent());
            component.handleLevel3Access(rotaryCamBlockModel);
        }
    }

}
