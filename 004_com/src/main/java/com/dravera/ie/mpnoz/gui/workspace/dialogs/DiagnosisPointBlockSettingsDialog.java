/*
 * Settings dialog for a diagnostic point block, built on a tabbed base dialog. Its first tab holds
 * an operand ID combo and a location group with device name, equipment ID and location description
 * fields. The combo lists the unused diagnostic point IDs from the block interface, with the
 * block's own ID merged in for an existing block. updateSubPanels fills the fields from the
 * controller and binds the text fields to it as their model, and getDataFromSubPanels writes the
 * fields back. processOKAction refuses to confirm while PVIS is active but no diagnostic type is
 * configured.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoTextId;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog;
import com.dravera.ie.mpnoz.model.diagnosticpoint.DiagnosticPointBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class DiagnosisPointBlockSettingsDialog extends AbstractTabbedBlockDialog
{
    public static final String HELP_TAG = "DIA_diagnosis_Point_Block";

    private Group _locationInfoPanel;
    private AutoText _deviceNameText;
    private Label _deviceNameLbl;
    private AutoText _equipIDText;
    private Label _equipIDLbl;
    private AutoText _locationDescText;
    private Label _locationDescLbl;
    /**
     * Holds operand IDs as decimal strings; getOperandID parses its text back to an int.
     */
    private Combo _combo;
    private Label _label;

    public DiagnosisPointBlockSettingsDialog(Shell shellDialogParent, DiagnosticPointBlockController controller)
    {
        super(shellDialogParent, SWT.NULL,
                MPNOZResourceManager.instance().getResourceString("DiagnosisPointBlockSettingsDialog_Diagnosis_Point_Dlg_Title"),
                true,
                HELP_TAG,
                null,
                controller);

    }

    @Override
    public void createTab1SubPanels(Composite tab1Panel)
    {
        // The operand group is created before the location group, so it appears above it.
        createOperandIDComposite(tab1Panel);
        createLocationInfoComposite(tab1Panel);
    }

    @Override
    protected String getMainTabTitle()
    {
        return PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("AbstractTabbedBlockDialog_General"), getResMgr().getResourceChar("AbstractTabbedBlockDialog_General_Mnem"));
    }

    @Override
    protected boolean hasGeneralTab()
    {
        return false;
    }

    protected Composite createOperandIDComposite(Composite tab1Panel)
    {
        Group diagnosticIDGroup = new Group(tab1Panel, SWT.NONE);
        GridLayout gl_grpMessageText = new GridLayout();
        gl_grpMessageText.numColumns = 1;
        diagnosticIDGroup.setLayout(gl_grpMessageText);
        diagnosticIDGroup.setText(MPNOZResourceManager.instance().getResourceString("DiagnosisPointBlockSettingsDialog_Diagnostic_Operand_ID"));

        operandIDComposite(diagnosticIDGroup);

        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.grabExcessHorizontalSpace = true;
        diagnosticIDGroup.setLayoutData(gd);
        diagnosticIDGroup.pack();
        return diagnosticIDGroup;
    }

    public void operandIDComposite(Composite diagnosticIDGroup)
    {
        Composite composite = new Composite(diagnosticIDGroup, SWT.NONE);

        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        composite.setLayout(gridLayout);

        _label = new Label(composite, SWT.NONE);
        _label.setText(PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("DiagnosticPointBlockSettingDialog_Select_Operand_ID"), MPNOZResourceManager.instance().getResourceChar("MODULE_NUM_MNEMONIC")));

        _combo = new Combo(composite, SWT.BORDER | SWT.READ_ONLY);
        // The block's current operand ID, used below both to merge into the list and to choose the
        // displayed item.
        int operandId = ((DiagnosticPointBlockController)getController()).getOperandId();
        List<Integer> idList  = ((DiagnosticPointBlockController)getController()).getBlockInterface().getListOfUnusedDiagnosticPointIds();
        List<String> idStringlist = new ArrayList<String>();

        for ( Integer id : idList)
        {
            idStringlist.add(Integer.toString(id));
        }

        // For an existing block its own operand ID is inserted before the first unused ID larger
        // than it; e.g. unused [1, 2, 5] with operand 3 gives [1, 2, 3, 5].
        if (getController().isExistingBlock())
        {
            int iOperandIdsListSize = idList.size();
            for (int i = 0; i < iOperandIdsListSize; ++i)
            {
                int iTemp = idList.get(i);
                if (iTemp > operandId)
                {
                    // Inserting at i is valid because idStringlist still has the same length as
                    // idList at this point, and the loop stops after a single insertion.
                    idStringlist.add(i, Integer.toString(operandId));
                    break;
                }
            }

            // If no unused ID is larger, e.g. unused [1, 2] with operand 7, the ID is appended at
            // the end; the contains check also prevents a duplicate when the loop already inserted
            // it.
            if (!idStringlist.contains(Integer.toString(operandId)))
            {
                idStringlist.add(Integer.toString(operandId));
            }
        }

        String[] shortList = new String[idStringlist.size()];
        for ( int i = 0;  i < shortList.length; i++ )
        {
            shortList[i] = idStringlist.get(i);
        }

        _combo.setItems(shortList);
        _combo.select(0);
        // On this read-only combo, setText selects the item equal to the operand ID when one
        // exists; otherwise the first item chosen by select(0) stays.
        _combo.setText("" + operandId);
        _label.setEnabled(true);
        _combo.setEnabled(true);
    }

    protected Composite createLocationInfoComposite(Composite tab1Panel)
    {
        int editTextWidth = 220;

        _locationInfoPanel = new Group(tab1Panel, SWT.NONE);
        _locationInfoPanel.setText(MPNOZResourceManager.instance().getResourceString("DiagnosisPointBlockSettingsDialog_Location_Information"));
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalAlignment = GridData.FILL;
        gd.grabExcessHorizontalSpace = true;
        _locationInfoPanel.setLayoutData(gd);

        GridLayout gl_grpCallbackDetails = new GridLayout();
        gl_grpCallbackDetails.numColumns = 2;
        gl_grpCallbackDetails.horizontalSpacing = 6;
        gl_grpCallbackDetails.verticalSpacing = 6;
        _locationInfoPanel.setLayout(gl_grpCallbackDetails);

        _deviceNameLbl = new Label(_locationInfoPanel, SWT.NONE);
        _deviceNameLbl.setText(MPNOZResourceManager.instance().getResourceString("DIAGNOSTIC_DEVICE_NAME_LABEL"));
                GridData deviceNameControl = new GridData();
        deviceNameControl.grabExcessHorizontalSpace = true;
        deviceNameControl.widthHint = editTextWidth;
        _deviceNameText = new AutoText(_locationInfoPanel,"C", AutoTextId.DEVICE_NAME);
        // The maximum length comes from PNOZGUIUtil, the same source used for the equipment ID
        // limit below.
        _deviceNameText.setTextLimit(PNOZGUIUtil.getMaxDiagnosticDeviceNameSize());
        _deviceNameText.setLayoutData(deviceNameControl);


        _equipIDLbl = new Label(_locationInfoPanel, SWT.NONE);
        _equipIDLbl.setText(MPNOZResourceManager.instance().getResourceString("DIAGNOSTIC_EQUPIMENT_ID_LABEL"));
        GridData equipIDControl = new GridData();
        equipIDControl.grabExcessHorizontalSpace = true;
        equipIDControl.widthHint = editTextWidth;
        _equipIDText = new AutoText(_locationInfoPanel,"C", AutoTextId.EQUIPMENT_ID);
        _equipIDText.setTextLimit(PNOZGUIUtil.getMaxBlockEquipmentIDSize());
        _equipIDText.setLayoutData(equipIDControl);


        createLocationDescTextArea(editTextWidth);

        // The equipment ID and device name fields are each registered as an observer of the other.
        _equipIDText.registerObserver(_deviceNameText);
        _deviceNameText.registerObserver(_equipIDText);

        _locationInfoPanel.pack();
        return _locationInfoPanel;

    }

    protected Composite createLocationDescTextArea(int editTextWidth)
    {

        _locationDescLbl = new Label(_locationInfoPanel, SWT.NONE);
        _locationDescLbl.setText(MPNOZResourceManager.instance().getResourceString("DIAGNOSTIC_LOCATION_DESCRIPTION"));

        _locationDescText = new AutoText(_locationInfoPanel,"D",AutoTextId.LOCATION_DESC);
        // Fixed limit of 32 characters, unlike the other two fields, whose limits come from
        // PNOZGUIUtil.
        _locationDescText.setTextLimit(32);

        GridData equipIDControl = new GridData();
        equipIDControl.grabExcessHorizontalSpace = true;
        equipIDControl.widthHint = editTextWidth;
        _locationDescText.setLayoutData(equipIDControl);


        return _locationInfoPanel;

    }

    @Override
    protected String getTitleDescription()
    {
        return MPNOZResourceManager.instance().getResourceString("DiagnosisPointBlockSettingsDialog_Diagnosis_Point");
    }

    @Override
    protected String getTitleType()
    {
        return MPNOZResourceManager.instance().getResourceString("DiagnosisPointBlockSettingsDialog_PVIS_Block");
    }

    @Override
    public void updateSubPanels()
    {
        // Only existing blocks copy stored values into the fields; new blocks keep empty fields
        // but are still bound to the controller below.
        if (((DiagnosticPointBlockController)getController()).isExistingBlock())
        {
            String devName = ((DiagnosticPointBlockController)getController()).getDeviceName();
            String equipId = getController().getEquipmentId();
            String locDesc = getController().getLocationDescription();
            int operandId = ((DiagnosticPointBlockController)getController()).getOperandId();
            // As in operandIDComposite, this selects the matching item in the read-only combo if
            // there is one.
            _combo.setText(""+ operandId);

            DiagnosticPointBlockController diagnosticPointBlockController = (DiagnosticPointBlockController)getController();

            _deviceNameText.setText(devName);
            _equipIDText.setText(equipId);
            // Each translation key is copied from the block to the controller right after the
            // matching field is filled.
            String equipmentIdTranslation = ((DiagnosticPointBlockController)getController()).getBlock().getEquipmentIdTranslationKey();
            diagnosticPointBlockController.setEquipmentIdTranslationKey(equipmentIdTranslation);
            _locationDescText.setText(locDesc);
            String locDescTranslation=((DiagnosticPointBlockController)getController()).getBlock().getLocationDescTranslationKey();
            diagnosticPointBlockController.setLocationDescriptionTranslationKey(locDescTranslation);

        }

        // Model binding runs for both new and existing blocks, after any text has been set.
        _deviceNameText.setModel(this.getController());
        _locationDescText.setModel(this.getController());
        _equipIDText.setModel(this.getController());
    }

    /**
     * Return device name
     */
    public String getDeviceName()
    {
        return _deviceNameText.getText();
    }

    /**
     * Return equipment ID
     */
    public String getEquipmentId()
    {
        return _equipIDText.getText();
    }


    /**
     * Return location description
     */
    public String getLocationDesc()
    {
        return _locationDescText.getText();
    }

    /**
     * Return Operand ID for diagnosis point block
     */
    public int getOperandID()
    {
        // Parses the combo text, which holds one of the decimal ID strings built in
        // operandIDComposite.
        return Integer.parseInt(_combo.getText());
    }

    @Override
    public boolean getDataFromSubPanels()
    {
        ((DiagnosticPointBlockController)getController()).setDeviceName(getDeviceName());
        getController().setEquipmentId(getEquipmentId());
        getController().setLocationDescription(getLocationDesc());


        ((DiagnosticPointBlockController)getController()).setOperandId(getOperandID());

        // Always reports success; no field is checked here.
        return true;
    }

    @Override
    public boolean usesSecondTab()
    {
        return false;
    }
    @Override
    public void processOKAction()
    {
        DiagnosticPointBlockController diagnosticPointblock = (DiagnosticPointBlockController) getController();
        // With PVIS active and no diagnostic type configured, the error is shown, the tab folder
        // switches to index 1, and the base OK handling is skipped.
        if (!diagnosticPointblock.isDiagnosticTypeConfigured() && diagnosticPointblock.isPvisActivated())
        {
            // Display error showing no diagnostic type has been configured.
            AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("DiagnositcPointBlockSettingsDialog_No_Diagnostic_Type_Configured_1")+"\n"
                    + MPNOZResourceManager.instance().getResourceString("DiagnositcPointBlockSettingsDialog_No_Diagnostic_Type_Configured_2")
                    );

            getTabFolder().setSelection(1);
        }
        else if (getPVISComponent() == null || getPVISComponent().processData())
        {
            // Reached when there is no PVIS component or its processData returns true; a false
            // result also skips the base OK handling.
            super.processOKAction();
        }
    }
}
