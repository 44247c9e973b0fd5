package com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon;

import com.dravera.ie.pmimicro.app.presentation.TabFolderKeyListener;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks.PVISBitsTable;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.model.diagnosticpoint.DiagnosticPointBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * This is the base for block dialogs which can use tabs. Concrete dialogs
 * implement the abstract methods to create the layout of the dialog.
 * The dialog content is placed in a TabFolder with a main tab for all
 * concrete dialogs and an optional second tab for selected dialogs. The
 * second tab serves to choose optional parameters such as reset.
 */
public abstract class AbstractTabbedBlockDialog extends AbstractBlockDialog {

    // the titles for the general and PVIS tabs of the dialog
    public static final String GENERAL_TAB_TITLE = PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager
            .instance().getResourceString("AbstractTabbedBlockDialog_General"), MPNOZResourceManager
            .instance().getResourceChar("AbstractTabbedBlockDialog_General_Mnem"));
    /**
     * These are resolved once, when the class loads. createTextIDTab and createDiagnosticTab build
     * the same texts again from the resource manager instead of using these constants.
     */
    public static final String PVIS_TAB_TITLE = PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager
            .instance().getResourceString("AbstractTabbedBlockDialog_PVIS"), MPNOZResourceManager
            .instance().getResourceChar("AbstractTabbedBlockDialog_PVIS_Mnem"));

    // holds the tab folder containing the tabs of the dialog
    private TabFolder _tabFolder;

    // holds the index of the first page
    public final int FIRST_PAGE = 0;

    /**
     * Pilz resource manager
     */
    protected IPilzResourceManager _resMgr;
    /**
     * Static, so one field is shared by every instance of every subclass. Each init replaces it,
     * and a dialog's dispose listener removes its own listener and clears the field only if the
     * field still holds that listener.
     */
    static TabFolderKeyListener _tabKeyTraverseListener;

    /**
     * Constant for diagnostic identifier
     */
    protected static final String DIAGNOSTIC_IDENTIFIER = "DIAGNOSTIC";

    /**
     * see {@link AbstractBlockDialog#AbstractBlockDialog(Shell, int, String, boolean, String, String, AbstractBlockController)}
     */
    public AbstractTabbedBlockDialog(Shell parent, int shellStyle, String title, boolean isModal,
            String titleImage, String titleDescription, AbstractBlockController model) {
        super(parent, shellStyle, title, isModal, titleImage, titleDescription, model);
    }

    /**
     * Tabs appear in the order they are created: main, extra, second, general, diagnostic. Any
     * index passed to openTab depends on which of these steps actually create a tab for this
     * dialog.
     */
    @Override
    protected void init() {

        _resMgr = MPNOZResourceManager.instance();

        // Check if diagnostic component needs to be created
        boolean isPVISEnabled = PilzStateManager.getSoleInstance().getState(
                "PVIS_ENABLED").getState();

        createTitleElement(getMainPanel(),getTitleImage(),getTitleType(),getTitleDescription());

        // create a tab folder
        _tabFolder = new TabFolder(getMainPanel(), SWT.NONE);
        _tabFolder.setData("name", "GWT_DLG_TABFOLDER_ID");

        // prevents tab folder from getting focus with tab key because when it
        // receives it, the left/right arrow never work (does not affect tab and
        // left/right arrow keys between panels)
        final TabFolderKeyListener tabKeyTraverseListener = new TabFolderKeyListener(_tabFolder);
        _tabKeyTraverseListener = tabKeyTraverseListener;
        // A Display filter sees Traverse events from every widget on the display, not only this
        // dialog. That is why it must be removed when the tab folder goes away.
        Display.getCurrent().addFilter(SWT.Traverse, tabKeyTraverseListener);

        // Removal is tied to the tab folder's disposal so the display-wide filter does not outlive
        // the dialog.
        _tabFolder.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent event) {
                Display.getCurrent().removeFilter(SWT.Traverse, tabKeyTraverseListener);
                if (_tabKeyTraverseListener == tabKeyTraverseListener) {
                    _tabKeyTraverseListener = null;
                }
            }
        });

        // add a selection listener to the tab folder, this is useful for update
        // of diagnosting component
        _tabFolder.addSelectionListener(new TabSelectionListener());

        // create tabs
        createMainTab(_tabFolder);

        // create extra tabs in subclasses
        createExtraTabs(_tabFolder);

        // Only subclasses that opt in get a second tab. Even then, it is created only for input
        // blocks that support reset and for speed monitor blocks.
        if (usesSecondTab()) {
            if (getController().isInputBlockController() &&
                    ((InputBlockController) getController()).isResetSupported()) {
                createSecondTab(_tabFolder);
            }
            if (getController().isSpeedMonitorBlock()) {
                createSecondTab(_tabFolder);
            }
        }
        if (hasGeneralTab()) {
            createTextIDTab(_tabFolder);
        }
        // Status modules get the PVIS tab only when the PVIS_ENABLED state is on. Diagnostic point
        // blocks get it through the else branch whether or not that state is on.
        if (isPVISEnabled && getController().isModuleWithStatus() &&
                getController().showPVISTab()) {
            createDiagnosticTab(_tabFolder);
        } else if (getController() instanceof DiagnosticPointBlockController) {
            if (((DiagnosticPointBlockController)getController()).isDiagnosisPointBlock())
                createDiagnosticTab(_tabFolder);
        }
        // This runs after every tab is built, so all choice controls already exist when they are
        // disabled for an existing block.
        if (getController().isExistingBlock()) {
            setChoiceControlsEnabled(false);
        }

        // Runs last so that data is pushed into controls that all exist by now.
        updateData();
    }

    /**
     * Creates the content for the first Tab.
     */
    protected void createMainTab(TabFolder tabFolder) {
        String tabName = getMainTabTitle();

        // A null title skips the whole first tab, including the choice combo and
        // createTab1SubPanels. Index FIRST_PAGE then refers to whichever tab was created next.
        if (tabName == null) {
            // 1st page is not needed.
            return;
        }

        TabItem firstTab = new TabItem(tabFolder, SWT.NONE);
        firstTab.setData("name", "FIRST_TAB_ITEM_IN_DIALOG");
        firstTab.setText(tabName);

        Composite firstPanel = new Composite(tabFolder, SWT.NONE);
        GridLayout firstLayout = new GridLayout();
        firstLayout.numColumns = 1;
        firstPanel.setLayout(firstLayout);
        firstTab.setControl(firstPanel);

        // create Choice combo
        createChoiceCombo(firstPanel);

        // The choice combo is created first, so it sits above the subclass panels in the
        // single-column layout.
        createTab1SubPanels(firstPanel);
    }

    /**
     * Creates the content for the General Tab.
     */
    protected void createTextIDTab(TabFolder tabFolder) {
        TabItem generalTab = new TabItem(tabFolder, SWT.NONE);
        generalTab.setData("name", "BLOCK_GENERAL_TAB");
        generalTab.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString(
                "AbstractTabbedBlockDialog_General"), getResMgr().getResourceChar(
                "AbstractTabbedBlockDialog_General_Mnem")));

        Composite generalPanel = new Composite(tabFolder, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        generalPanel.setLayout(layout);
        generalTab.setControl(generalPanel);

        createGeneralTabSubPanels(generalPanel);

        // Only modules with status show a module ID on the general tab.
        if (getController().isModuleWithStatus()) {
            createModuleIDComposite(generalPanel, getController().blockReservesAdditionalModuleIds());
        }
        createUserTextComposite(generalPanel);

        // The long location text needs both the global state flag and a module with status.
        if (PilzStateManager.getSoleInstance().getState("HW_AND_BLOCK_LOCATION_DESCRIPTION_ENABLED").getState()
                && getController().isModuleWithStatus()) {
            createLongUserTextComposite(generalPanel);
        }
    }

    /**
     * Creates the content for the Diagnostic (PVIS) Tab.
     */
    protected void createDiagnosticTab(TabFolder tabFolder) {
        TabItem diagnosticTab = new TabItem(tabFolder, SWT.NONE);
        diagnosticTab.setData("name", "BLOCK_PVIS_TAB");
        diagnosticTab.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString(
                "AbstractTabbedBlockDialog_PVIS"), getResMgr().getResourceChar(
                "AbstractTabbedBlockDialog_PVIS_Mnem")));
        Composite generalPanel = new Composite(tabFolder, SWT.NONE);
        diagnosticTab.setControl(generalPanel);
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        generalPanel.setLayout(layout);
        createDiagnosticIDComposite(generalPanel);
        
        // This sets the item's default data, which is separate from the "name" key.
        // tabFolderSelectionChanged compares this value to recognise the PVIS tab.
        diagnosticTab.setData(DIAGNOSTIC_IDENTIFIER);

    }

    /**
     * Does nothing; tabbed dialogs create their content in the tabs.
     * 
     * @param parent
     *            the parent composite
     */
    @Override
    public void createSubPanels(Composite parent) {
        // do nothing
    }

    /**
     * This method should be overwritten by subclasses which create specialized
     * tabs. In the default implementation it does nothing. This method is
     * called from {@link #init()}.
     * 
     */
    protected void createSecondTab(TabFolder tabFolder) {
        // do nothing (can be overrided)
    }

    /**
     * This method should be overwritten by subclasses in order to provide the
     * ability to create the layout of the first tab.
     * 
     * @param tabPanel
     *            the panel on which the layout should be created
     */
    public abstract void createTab1SubPanels(Composite tabPanel);

    /**
     * This method should be overwritten by subclasses which need to create
     * specialized tabs. In this class it does nothing. It is called from
     * {@link #init()}
     */
    public void createExtraTabs(TabFolder tabFolder) {
        // do nothing (can be overrided)
    }

    /**
     * This method should be overwritten by subclasses in order to provide the
     * possibility to create additional layout on the general tab.
     * 
     * @param tabPanel
     *            the panel on which the layout should be created
     */
    public void createGeneralTabSubPanels(Composite tabPanel) {
        // do nothing. Overwrite to create alternative body.
    }

    /**
     * This method should return <code>true</code> if the subclass wants to
     * create a second tab. In this case {@link #createSecondTab(TabFolder)}
     * should be overriden by the subclass in order to create the layout of the
     * second tab.
     * 
     * @return <code>true</code> if the dialog should contain a second tab,
     *         <code>false</code> otherwise.
     */
    public abstract boolean usesSecondTab();

    /**
     * @return Returns the title of the tab1 item
     */
    protected abstract String getMainTabTitle();

    /**
     * @return if <code>true</code> the general tab will be created, otherwise
     *         not.
     */
    protected boolean hasGeneralTab() {
        return true;
    }

    /**
     * @return the {@link TabFolder} used for displaying the tabs.
     */
    protected TabFolder getTabFolder() {
        return _tabFolder;
    }
    
    /**
     * @param tabIndex open the tab of the selected index
     */
    public void openTab(int tabIndex){
        // The index counts tabs in creation order, so it shifts when an optional tab is left out.
        _tabFolder.setSelection(tabIndex);
    }
    
    /** 
     * Updates the Diagnostic component when tab changes. 
     */
    private void tabFolderSelectionChanged(){

        int tabSelectionIndex = _tabFolder.getSelectionIndex();
        TabItem tab = _tabFolder.getItem(tabSelectionIndex);
        Object obj = tab.getData();

        if (null != obj && obj.equals(DIAGNOSTIC_IDENTIFIER) && null != getPVISComponent()) {
            // Update the component 
            getPVISComponent().update();
            
            // This only forces the component disabled when the dialog is not editable. Otherwise
            // the state that update left is kept.
            if (!isEditable()) {
                getPVISComponent().setEnabled(isEditable());
            }
            
            // The table is resized after update because the update can change its content.
            PVISBitsTable.resizeTableforComposite(getPVISComponent().getComposite());
        }
    }
    
    /**
     * Selection Listener implementation for general and PVIS tabs 
     */
    private class TabSelectionListener implements SelectionListener {
    
        
        /**
         * Default selection is handled exactly like a normal selection.
         */
        public void widgetDefaultSelected(SelectionEvent event) {
            tabFolderSelectionChanged();
        }

        
        public void widgetSelected(SelectionEvent event) {
            tabFolderSelectionChanged();
        }
    }
}
