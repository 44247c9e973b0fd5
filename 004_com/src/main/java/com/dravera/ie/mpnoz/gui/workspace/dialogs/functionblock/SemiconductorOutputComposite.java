package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.SemiconductorOutputUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.DialogStatus;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.NotFullyLinkedWidget;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableComposite;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.outputblock.SemiconductorOutputTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.tabs.GeneralTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.tabs.PVISTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.CachedLinkedCheckBox;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedWidget;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * SemiconductorOutputComposite is the composite for the Property dialog for a semiconductor output block.
 * It implements the NotFullyLinkedWidget interface and registers itself as message observer of its
 * tabs, so that events from the tabs (such as PVISTab and GeneralTab) reach this composite.
 */
public class SemiconductorOutputComposite extends ObservableComposite<SemiconductorOutputUIModel> implements NotFullyLinkedWidget
{
    /**
     * Assigned here by buildUI and again by registerTabFolder, so it always refers to the folder
     * that was registered last.
     */
    CTabFolder             tabFolder;
    private final DialogStatus dialog = new DialogStatus();
    /**
     * Both tab fields are static, so getGeneralTab and getPVISTab return the tabs of the most
     * recently built composite of this class.
     */
    static GeneralTab      generalTab = null;
    static PVISTab         PVISTab    = null;
    
    public static PVISTab getPVISTab()
    {
        return PVISTab;
    }
    
    public void setPVISTab(PVISTab PVISTab)
    {
        SemiconductorOutputComposite.PVISTab = PVISTab;
    }
    
    public GeneralTab getGeneralTab()
    {
        return generalTab;
    }
    
    public void setGeneralTab(GeneralTab generalTab)
    {
        SemiconductorOutputComposite.generalTab = generalTab;
    }
    
    /**
     * Default constructor of the composite.
     * @param uiModel This model hosts the binding of UI
     * @param parent the parent of this composite
     */
    public SemiconductorOutputComposite(SemiconductorOutputUIModel uiModel, Composite parent)
    {
        super(parent, uiModel);
    }
    
    @Override
    public void processOKAction()
    {
        // The trimmed equipment ID and location description are copied into the UI model first, so
        // UpdateBlockForSave saves the values the user entered.
        updateEquipIdLocDesc();
        uiModel.UpdateBlockForSave();
    }
    
    @Override
    public void processCancelAction()
    {
        // The project is restored to its original state before the controller runs its own cancel
        // handling.
        uiModel.getController().getModelManager().getCommonBlockInterface().restoreProjectToOriginalStateOnCancel();
        uiModel.getController().processCancelAction();
    }
    
    @Override
    protected void buildUI()
    {
        GridLayout gridLayout = new GridLayout(1, false);
        gridLayout.marginLeft = 0;
        gridLayout.marginRight = 0;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.marginTop = 0;
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        // The parent must use a GridLayout, or this cast fails; the composite spans all of the
        // parent's columns.
        gridData.horizontalSpan = ((GridLayout) getParent().getLayout()).numColumns;
        setLayout(gridLayout);
        setLayoutData(gridData);
        
        tabFolder = new CTabFolder(this, SWT.BORDER);
        // Tabs appear in the order they are created, so this tab comes first and the general tab
        // second.
        new SemiconductorOutputTab(tabFolder, (SemiconductorOutputUIModel) uiModel.getGeneralUIModel());
        
        generalTab = new GeneralTab(tabFolder, uiModel);
        
        if (uiModel.showPVISTab())
        {
            // When the PVIS tab is not shown, no new tab is built and the static field keeps
            // whatever value it already had.
            PVISTab = new PVISTab(tabFolder, uiModel.getPVISUIModel());
        }
        
        // Only tabs that exist at this point are registered, so every tab must be created before
        // this call.
        registerTabFolder(tabFolder);
        
        if (uiModel.showPVISTab())
        {
            // Runs after registration, so the PVIS tab is already initialized and wired to this
            // composite.
            uiModel.enablePVISMethod();
        }
    }
    
    @Override
    protected void updateUI()
    {}
    
    /**
     * This method registers a complete TabFolder.<br>
     * For every tab the tab is cast to an ObservableTab, if possible.<br>
     * If it is no ObservableTab, then there is no need to register this tab.<br>
     * For every ObservableTab the following steps are performed:<br>
     * <ul>
     * <li>Initialize the tab</li>
     * <li>Set this composite as it's callback</li>
     * <li>Set the DialogStatus so that it can enable/disable it (the ok-button)</li>
     * </ul>
     * @param tabFolder The tab folder to register
     */
    protected final void registerTabFolder(CTabFolder tabFolder)
    {
        this.tabFolder = tabFolder;
        
        for (CTabItem item : tabFolder.getItems())
        {
            // Items that are not ObservableTab get no initialization, observer or dialog status.
            if (item instanceof ObservableTab)
            {
                ((ObservableTab) item).initializeTab();
                ((ObservableTab) item).setMessageObserver(this);
                ((ObservableTab) item).setDialogStatus(dialog);
            }
        }
    }
    
    public void updateEquipIdLocDesc()
    {
        // Needs buildUI to have run, because generalTab is only set there; both texts are trimmed
        // before they are stored.
        uiModel.setEquipmentIDValue(generalTab.getUserTextComposite().getUserText().trim());
        uiModel.setLocDescValue(generalTab.getLongUserTextComposite().getLongUserText().trim());
    }
    
    /**
     * Validates all {@link LinkedWidget} objects like its super class and additionally validates
     * the first {@link CachedLinkedCheckBox} found as a disabled widget.
     */
    @Override
    protected void validateFields()
    {
    
        super.validateFields();
        // Only the first CachedLinkedCheckBox is validated as a disabled widget; any later ones
        // get only the validation in super.validateFields.
        for (LinkedWidget linkedWidget : linkedWidgets)
        {
            if (linkedWidget instanceof CachedLinkedCheckBox)
            {
                validateDisabledWidget(linkedWidget);
                break;
            }
        }
    }
}
