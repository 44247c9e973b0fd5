/*
 * Builds and runs the SWT tree of configured hardware modules, used both by a configuration
 * composite and by the import wizard's hardware page. Each constructor calls initTableViewer. That
 * runs createTree, which lays out the columns and attaches the key and selection listeners, and
 * then createViewer, which installs the content and label providers, the expand and collapse
 * listener and, for editable tables, the cell editors. setButtons, setInitialInput and setupData
 * finish the wiring and are not called by any constructor. A tree selection reaches the remove, up
 * and down buttons through tableSelectionChanged, and the shared hardware selection mediator
 * through updateGlobalSelection. The table type and the owner (a wizard page or a configuration
 * composite) decide which listeners, columns and editors exist.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.common.PNOZTextCellEditor;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoTextCellEditor;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.Assignment;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.ConfiguredModulesTableComposite;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.utils.ShortcutKeyListener;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.providers.HardwareModuleContentProvider;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.providers.HardwareModuleLabelProvider;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.selection.IHardwareSelectionMediator;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.utils.RestrictiveActionFocusAdapter;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport.HardwarePage;
import com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport.IHardwarePage;
import com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport.IOPage;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.hardware.module.ConnectionInfo2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Wraps one Tree and its TreeViewer. The owner is either a ConfiguredModulesTableComposite or an
 * import wizard HardwarePage, and isImportWizard tells the two apart at run time.
 */
public class ConfiguredModulesTable
{
    /**
     * Viewer over _moduleTree. It is created in createTree, so it is non-null once any constructor
     * has returned.
     */
    TreeViewer _moduleTreeViewer;
    /**
     * Values kept in _configuredModulesTableType. The read-only type gets a multi-select tree
     * without input and output columns or cell editors. The other two types get a single-select
     * tree with cell editors.
     */
    public static final int READONLY_CONFIGURED_MODULES_TABLE = 0;
    public static final int ACTIVE_CONFIGURED_MODULES_TABLE = 1;
    public static final int HARDWARE_DIALOG_TABLE_TYPE = 2;
    
    
    
    protected Tree _moduleTree;
    /**
     * Set only by setButtons. tableSelectionChanged and enableButtonsForImmutableImport
     * dereference these buttons, so setButtons must run before either, and before clearSelection
     * or refresh.
     */
    private Button _removeButton;
    private Button _upButton;
    private Button _downButton;
    private TreeViewerColumn _moduleCol;
    private TreeViewerColumn _versionCol;
    private TreeViewerColumn _symbNameCol;
    private TreeViewerColumn _locDescCol;
    /**
     * Created in both layouts but given width 0 in createTree, so it stays invisible until
     * showIPAddressColumn(true) widens it.
     */
    private TreeViewerColumn _IPAddress;
    /**
     * The inputs and outputs columns are only created for editable layouts and stay null in the
     * read-only one. The expand and collapse listener checks _inputsCol before writing I/O counts.
     */
    private TreeViewerColumn _inputsCol;
    private TreeViewerColumn _outputsCol;
    
    /**
     * Defaults to the active type. The composite constructor never changes it, and the
     * two-argument constructor changes it only after initTableViewer has already read it.
     */
    int _configuredModulesTableType = ACTIVE_CONFIGURED_MODULES_TABLE;    
    /**
     * Row strings of the last selected tree row. The selection listener refreshes them for every
     * table type, and getSelectedModuleName returns them.
     */
    String[] _selectedModuleRowData = null;
    /**
     * Non-null only when the wizard constructor received a HardwarePage. isImportWizard is based
     * on this field alone.
     */
    HardwarePage _importWizardHardwarePage;
    /**
     * Symbolic name captured when the symbolic name editor gains focus, so that focusLost can
     * rewrite I/O assignments that still refer to the old name.
     */
    String _oldModuleName = "";//$NON-NLS-1$

    // Note: When adding columns here, be sure to keep the column index constants below up to date.
    private static final String[] _colNames = new String[] { "   ", //$NON-NLS-1$
                getResMgr().getResourceString("Module_Name_Col"), //$NON-NLS-1$
                getResMgr().getResourceString("Version_Col"), //$NON-NLS-1$
                getResMgr().getResourceString("Symbolic_Name_Col"), //$NON-NLS-1$
                getResMgr().getResourceString("Location_Desc_Col"), //$NON-NLS-1$
                getResMgr().getResourceString("I"),
                getResMgr().getResourceString("O"),
                getResMgr().getResourceString("GRP_PIT-MODE-FEATURE_IP_Address_Col") //$NON-NLS-1$
    };
    
    private Button _removeAllButton;


    /**
     * Column positions in the editable layout. They index the CellEditor array, the row data
     * string arrays and TreeItem.setText. In the read-only layout the inputs and outputs columns
     * are left out and the IP address column is created at position 5.
     */
    final public static int COLUMN_INDEX_MODULE_POSITION = 0;
    final public static int COLUMN_INDEX_MODULE_NAME = 1;
    final public static int COLUMN_INDEX_VERSION = 2;
    final public static int COLUMN_INDEX_SYMBOLIC_NAME = 3;
    final public static int COLUMN_INDEX_LOCATION_DESC = 4;
    final public static int COLUMN_HARDWARE_BYTE_INDEX = 8;
    final public static int COLUMN_INDEX_INPUTS = 5;
    final public static int COLUMN_INDEX_OUTPUTS = 6;
    final public static int COLUMN_INDEX_IP_ADDRESS = 7;
    
   
    /**
     * Set only by the composite constructor. When it is null, the status pane update and
     * updateGlobalSelection are skipped.
     */
    ConfiguredModulesTableComposite _configTableComp;
    /**
     * Location description editor. Its focus listener gives it the original text on focus gain and
     * calls its own focus-lost handling.
     */
    AutoTextCellEditor _locEditor; // Editor fuer Location Description
    private AutoText _locText; // Textfeld zur Eingabe der Location Description
    private Text _locTextWidget;
    
    // create private Variable for IPAdress Column
    private TextCellEditor _ipAddressEditor;
    private Text _ipAddressText;
    private Text _ipAddressTextWidget;
    /**
     * Created in createViewer with whichever hardware controller createViewer resolved, which may
     * be null.
     */
    private ConfiguredModulesTableUtils _tableUtils;
    private TreeViewerColumn _posColumn;
    private TreeViewerColumn treeViwerCols[];

    /**
     * Both providers are created in createViewer. dispose releases only the label provider.
     */
    private HardwareModuleContentProvider _hardwareModuleContentProvider;
    private HardwareModuleLabelProvider _hardwareModuleLabelProvider;
    
    /**
     * Used by the static _colNames initializer, so the resource manager is called while the class
     * is being initialized.
     */
    private static IPilzResourceManager getResMgr()
    {
        return MPNOZResourceManager.instance();
    }

    /**
     * Creates the table with a width of 700; the table type is applied after the table has been created.
     * @param parentComposite
     * @param tableType
     */
    public ConfiguredModulesTable(Composite parentComposite, int tableType)
    {
        // initTableViewer runs while the type still holds the default active value. The tree
        // style, columns and cell editors therefore follow the active layout, and the type passed
        // here is read only by event handlers that run later.
        initTableViewer(parentComposite, 700);
        _configuredModulesTableType = tableType;
        
    }
    
    /**
     * Constructor for the implementation for the HardwareImportWizardConfig dialog
     * 
     * @param parentComposite
     * @param tableType
     * @param parentHardwarePage
     */
    public ConfiguredModulesTable(Composite parentComposite, int tableType, IHardwarePage parentHardwarePage) {
        // The table type must be set before initTableViewer, which reads it.
        _configuredModulesTableType = tableType;
        // Only a HardwarePage is kept. Any other IHardwarePage leaves _importWizardHardwarePage
        // null, and the table then behaves as a non-wizard table.
        if (parentHardwarePage instanceof HardwarePage) {
            _importWizardHardwarePage = (HardwarePage) parentHardwarePage;
        }
        initTableViewer(parentComposite, 700);

        // Adding a module by double-click is wired only for the read-only type, and the handler
        // acts only in wizard mode.
        if (_configuredModulesTableType == READONLY_CONFIGURED_MODULES_TABLE) {
            _moduleTree.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseDoubleClick(final MouseEvent evt) {
                    // The first selected row goes to the page only while the page accepts another
                    // module and its restricted project button is unchecked. An empty selection
                    // does nothing.
                    if (isImportWizard() && _importWizardHardwarePage.canBeAdded() && !_importWizardHardwarePage.getRestrictedProjectBtn().getSelection()) {
                        final TreeItem[] items = _moduleTree.getSelection();
                        if (items == null || items.length == 0) {
                            return;
                        }
                        _importWizardHardwarePage.addHardwareModule(items[0]);
                    }
                }
            });
        }
    }
    
    
    /**
     * Constructor for the implementation for the ConfigurationParent composite
     * @param parentComposite
     * @param c
     */
    public ConfiguredModulesTable(ConfiguredModulesTableComposite parentComposite, Composite c)
    {
        // The composite must be stored before initTableViewer, because createTree uses it as the
        // key listener source and createViewer takes the hardware controller from it.
        this._configTableComp = parentComposite;
        initTableViewer(c, 530);
    }
    
    /**
     * Builds one editor per column, stored at its column constant, and installs the array on the
     * viewer. The position slot stays null, so that column cannot be edited. The four combo
     * editors start with no items.
     */
    public void addCellEditors()
    {	
        CellEditor[] editors = new CellEditor[_colNames.length];
        ComboBoxCellEditor editor = new ComboBoxCellEditor(_moduleTree, new String[0], SWT.READ_ONLY);
        editor.getControl().setBackground(ColorFactory.WHITE());
        editor.getControl().setData("name","GWT_configModulesTreeNameCbo");
        editors[COLUMN_INDEX_MODULE_NAME] = editor;
        editor = new ComboBoxCellEditor(_moduleTree, new String[0], SWT.READ_ONLY);
        editor.getControl().setBackground(ColorFactory.WHITE());
        editor.getControl().setData("name","GWT_configModulesTreeVersionCbo");
        editors[COLUMN_INDEX_VERSION] = editor;
        
        //use the Pilz Specific TextCellEditor
        PNOZTextCellEditor symbTextEditor = new PNOZTextCellEditor(_moduleTree);
        // The editor's control is a Text. The focus listener below reads the old name from it on
        // focus gain and the new name on focus loss.
        final Text symbText = (Text)symbTextEditor.getControl();
        
        
        symbText.setTextLimit(PNOZGUIUtil.getMaxHardwareEquipmentIDSize());
        
        // Rename propagation is attached only for the active type. The hardware dialog type gets
        // the same editor without this listener.
        if(_configuredModulesTableType == ACTIVE_CONFIGURED_MODULES_TABLE)
        {
            symbText.addFocusListener(new RestrictiveActionFocusAdapter(){

                @Override
                public void focusGained(FocusEvent e)
                {
                    super.focusGained(e);
                    // Remember the name before editing starts, so that focusLost can compare
                    // against it.
                    _oldModuleName = symbText.getText();
                }
                @Override
                public void focusLost(FocusEvent e)
                {
                    super.focusLost(e);
                    // Assignments are rewritten only in wizard mode, where the IO page of the same
                    // wizard holds them.
                    if (_importWizardHardwarePage != null) {
                        IOPage ioPage = (IOPage) _importWizardHardwarePage.getWizardForHardwarePage().getPage("IO Page");
                        List<IAssignment> list = ioPage.getUpdatedAssignments();
                        if(list!=null && list.size()>0)
                        {
                            int count = list.size();
                            for(int i =0;i<count;i++)
                            {
                                // Only assignments whose I/O text is the non-empty old symbolic
                                // name, or starts with it and a dot, get the new name in its place.
                                String io = list.get(i).getIO();
                                if(!_oldModuleName.isEmpty() && (io.equals(_oldModuleName) || io.startsWith(_oldModuleName + ".")))
                                {
                                    Assignment temp = (Assignment)list.get(i);
                                    // Example: renaming M1 to Motor turns M1.I3 into Motor.I3 and
                                    // M1 into Motor. M10.I1 is left alone because it does not
                                    // start with M1 followed by a dot. An empty old name changes
                                    // nothing.
                                    temp.setIOString(symbText.getText() + io.substring(_oldModuleName.length()));
                                }
                            }
                            // The list, with its rewritten entries, is handed back to the IO page.
                            ioPage.resetUpdatedAssignments(list);
                        }
                    }     
                    // Cell editors are deactivated on every focus loss, whether or not the table
                    // is in a wizard.
                    PNOZHWDisplayUtils.deactivateCellEditors(_moduleTreeViewer);
                }
                
                
                
            });
        }
        editors[COLUMN_INDEX_SYMBOLIC_NAME] = symbTextEditor;


        
        this._locEditor = new AutoTextCellEditor(_moduleTree);
        this._locText = (AutoText) _locEditor.getControl();
        this._locTextWidget = _locText.getTextWidget();
        _locEditor.setCategory("D");
        _locEditor.setHWTreeViewer(_moduleTreeViewer);
        _locEditor.setTextLimit(32);
        this._locTextWidget.addFocusListener(new RestrictiveActionFocusAdapter() {

            @Override
            public void focusGained(final FocusEvent e)
            {
                super.focusGained(e);
                
                final Text tx = (Text)e.widget;
                // The text at focus gain is stored in the editor as its original value, so the
                // editor's own focus-lost handling can compare against it.
                _locEditor.setOriginalText(tx.getText());
            }
            
            @Override
            public void focusLost(FocusEvent e)
            {
                super.focusLost(e);
                
                _locEditor.callFocusLost();
            }
        });

        editors[COLUMN_INDEX_LOCATION_DESC] = _locEditor;
        
        editor = new ComboBoxCellEditor(_moduleTree, new String[0], SWT.READ_ONLY);
        editor.getControl().setBackground(ColorFactory.WHITE());
        editors[COLUMN_INDEX_INPUTS] = editor;
        editor = new ComboBoxCellEditor(_moduleTree, new String[0], SWT.READ_ONLY);
        editor.getControl().setBackground(ColorFactory.WHITE());
        editors[COLUMN_INDEX_OUTPUTS] = editor;
        
        this._ipAddressEditor = new TextCellEditor(this._moduleTree);
        this._ipAddressText = (Text) _ipAddressEditor.getControl();
        this._ipAddressText.setTextLimit(32);
        
        
        editors[COLUMN_INDEX_IP_ADDRESS] = _ipAddressEditor;
        
        // Array positions must match the column order, because the viewer looks up editors by
        // column index. A shifted index would attach an editor to the wrong column.
        _moduleTreeViewer.setCellEditors(editors);
    }

    /**
     * Remove the selection from all included items.
     */
    public void clearSelection()
    {
        // deselectAll sends no selection event, so the button states are refreshed by hand
        // afterwards.
        _moduleTree.deselectAll();
        tableSelectionChanged();
    }
    
    /**
     * Creates the Tree in a grid cell that fills and grabs space in both directions, with width as
     * its width hint. It then adds the columns in index order and attaches the key and selection
     * listeners.
     */
    private void createTree(Composite parentComposite, int width)
    {
        GridData gridData;
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | 
                GridData.VERTICAL_ALIGN_FILL| 
                GridData.GRAB_HORIZONTAL|
                GridData.GRAB_VERTICAL);

        gridData.widthHint = width;
        int columnStyle = SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION;
        // Read-only tables allow multiple selection but hide the highlight. The other types are
        // single-select with full-row selection.
        final boolean immutable = (_configuredModulesTableType == READONLY_CONFIGURED_MODULES_TABLE ? true : false);
        
        if(immutable ) 
        {
            columnStyle = SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.HIDE_SELECTION | SWT.FULL_SELECTION;
        }
        
        _moduleTree = new Tree(parentComposite,columnStyle);
        this._moduleTree.setLayoutData(gridData);
        this._moduleTree.setHeaderVisible(true);
        this._moduleTree.setLinesVisible(true);

        // The name data entry gets a _RO suffix for read-only trees.
        String name = "GWT_configModulesTree";
        if (immutable)
        {
        	name+="_RO";
        }
        this._moduleTree.setData("name",name);
        
        _moduleTreeViewer = new TreeViewer(_moduleTree);// Tree View to display modules

        // The position column gets no header text and is fixed at 70 pixels.
        this._posColumn = new TreeViewerColumn(_moduleTreeViewer, SWT.RIGHT);
        this._posColumn.getColumn().setWidth(70);
        this._posColumn.getColumn().setResizable(false);

        _moduleCol = new TreeViewerColumn(_moduleTreeViewer, SWT.LEFT , 1);
        this._moduleCol.getColumn().setWidth(200);
        this._moduleCol.getColumn().setText(_colNames[ 1]);

        //2 
        this._versionCol = new TreeViewerColumn(_moduleTreeViewer, SWT.LEFT ,2);
        this._versionCol.getColumn().setWidth(90);
        this._versionCol.getColumn().setText(_colNames[2]);
        
        //3 
        this._symbNameCol = new TreeViewerColumn(_moduleTreeViewer,SWT.LEFT , 3);
        this._symbNameCol.getColumn().setWidth(160);
        this._symbNameCol.getColumn().setText(_colNames[3]);

        //4 
        this._locDescCol = new TreeViewerColumn(_moduleTreeViewer,SWT.LEFT , 4);
        _locDescCol.getColumn().setWidth(150);
        this._locDescCol.getColumn().setText(_colNames[4]);

        // Input and output columns exist only in editable layouts, which puts the IP address
        // column at position 7. Otherwise it takes position 5.
        if (!immutable)
        {
            //5 
            this._inputsCol = new TreeViewerColumn(_moduleTreeViewer, SWT.RIGHT  , 5);
            _inputsCol.getColumn().setWidth(90);
            this._inputsCol.getColumn().setText(_colNames[5]);
            this._inputsCol.getColumn().setResizable(false);

            //6 
            this._outputsCol = new TreeViewerColumn(_moduleTreeViewer,SWT.RIGHT , 6);
            _outputsCol.getColumn().setWidth(90);
            this._outputsCol.getColumn().setText(_colNames[6]);
            this._outputsCol.getColumn().setResizable(false);

            //7 
            this._IPAddress = new TreeViewerColumn(_moduleTreeViewer, SWT.LEFT, 7);
        }
        else
        {
            //5 
            this._IPAddress = new TreeViewerColumn(_moduleTreeViewer, SWT.LEFT, 5);
        }
        // The IP address column stays hidden until showIPAddressColumn is called
        this._IPAddress.getColumn().setWidth(0);
        this._IPAddress.getColumn().setResizable(false);
        this._IPAddress.getColumn().setText(_colNames[7]);

        
                
        
        // The key listener is given the configuration composite, or else the wizard page, or null
        // when the table has neither owner.
        Object source = null;
        if ( !isImportWizard() && _configTableComp != null )
        {
            source = _configTableComp;
        }
        else if(isImportWizard())
        {
            source = _importWizardHardwarePage;
        }
        

        
        this._moduleTree.addKeyListener(new ShortcutKeyListener(immutable,source));
        
        // For an immutable project the handler does nothing. Otherwise it updates the buttons and
        // the mediator (editable types only), stores the row data, notifies a read-only wizard
        // page and, for a composite owner, updates the status pane.
        this._moduleTree.addSelectionListener(new SelectionAdapter(){
            @Override
            public void widgetSelected(final SelectionEvent e)
            {
                if ( MPNOZFrame.getInstance().getMiddleInterface().getProject().getHardwareInterface().isProjectImmutable() )
                    return;

                // Button states and the mediator selection are updated only for editable types.
                if ( _configuredModulesTableType != READONLY_CONFIGURED_MODULES_TABLE )
                {
                    tableSelectionChanged();
                    updateGlobalSelection();
                }

                // The row data is stored for every type, read-only included.
                _selectedModuleRowData = PNOZHWDisplayUtils.getSelectedRowData(_moduleTree);
                if(_configuredModulesTableType == READONLY_CONFIGURED_MODULES_TABLE && isImportWizard())
                    _importWizardHardwarePage.moduleNameChanged();
                
                // Without a configuration composite, as in the wizard, processing stops before
                // the status pane is touched.
                if ( isImportWizard() || _configTableComp == null )
                    return;
                
                final TreeItem[] selection = _moduleTree.getSelection();
                if ( selection == null || selection.length == 0 )
                    return;
                
                // Only non-container module rows reach the status pane. Container rows and items
                // without a node are skipped.
                final IConfiguredHardwareTreeNode node = (IConfiguredHardwareTreeNode)selection[0].getData();
                if ( node != null && !node.isContainerNode() )
                {
                        _configTableComp.getPerspectiveParent().getStatusPane().setModule(node.getModuleData(), 0);
                }
            }
         });
    }
    
    /**
     * Shows the IP address column at a fixed 150 pixels, or hides it with width 0. It stays
     * non-resizable either way, so a hidden column cannot be dragged open.
     */
    public void showIPAddressColumn(Boolean bShowOrNot)
    {
        if(bShowOrNot)
        {
            this._IPAddress.getColumn().setWidth(150);
            this._IPAddress.getColumn().setResizable(false);
        }
        else
        {
            this._IPAddress.getColumn().setWidth(0);
            this._IPAddress.getColumn().setResizable(false);
        }
    }
    
    /**
     * Resolves the hardware controller from the configuration composite first, then from the
     * wizard page. With neither owner it stays null, and ConfiguredModulesTableUtils receives
     * null.
     */
    private void createViewer(final boolean immutable)
    {
        HardwareConfigurationDlgController hardwareConfigDlgController = null;

        if ( getParentComp() != null )
        {
            hardwareConfigDlgController = 
                getParentComp().getPerspectiveParent().getHWController();
        }
        else if((isImportWizard()))
        {
            hardwareConfigDlgController = _importWizardHardwarePage.getProjectHWConfigDlgController();
        }
        _hardwareModuleContentProvider =
            new HardwareModuleContentProvider(isImportWizard());
        
        _hardwareModuleLabelProvider =
            new HardwareModuleLabelProvider();
        
        _tableUtils = new ConfiguredModulesTableUtils(this, hardwareConfigDlgController);
          
        // The column names double as viewer column properties, so the cell modifier receives these
        // localized names as property keys.
        _moduleTreeViewer.setColumnProperties(_colNames);
        _moduleTreeViewer.setContentProvider(this._hardwareModuleContentProvider);
        _moduleTreeViewer.setLabelProvider(_hardwareModuleLabelProvider);
        _moduleTreeViewer.addTreeListener(new ITreeViewerListener(){
            /* Keeps the expanded state of the module in the model in sync
             * with the viewer and updates the I/O columns of the row.
             */
            public void treeCollapsed(TreeExpansionEvent e)
            {
                // Only top-level tree items are searched for the matching TreeItem. For a nested
                // node treeItem stays null, and no row text is written.
                IConfiguredHardwareTreeNode collapsedModuleNode = (IConfiguredHardwareTreeNode)e.getElement();
                TreeViewer source = (TreeViewer)e.getSource();
                TreeItem[] items = source.getTree().getItems();
                TreeItem treeItem = null;
                String[] configuredHardwareNodeRowData = null;
                String elementPosition = null;
                for (int i = 0; i < items.length; i++)
               {
                   if(items[i].getData().equals(collapsedModuleNode))
                   {
                       treeItem = items[i];
                       break;
                   }
               }
                
                configuredHardwareNodeRowData = collapsedModuleNode.getHWRowData();
                elementPosition = configuredHardwareNodeRowData[0];
                // Nodes without children, or whose first row value is "0", are skipped. Example: a
                // module at position 2 with children collapses, so its expanded flag is cleared
                // and its row shows the module's total inputs and outputs.
                if(!collapsedModuleNode.getChildren().isEmpty() && !elementPosition.equals("0"))
                {
                    HardwareModuleData moduleData = collapsedModuleNode.getModuleData();
                   
                    if (moduleData != null)
                    {
                        moduleData.getModule().setExpanded(false);

                        if(treeItem != null && _inputsCol != null)
                        {
                            // Totals are written only when the I/O columns exist, which excludes
                            // read-only tables.
                            treeItem.setText(COLUMN_INDEX_INPUTS, String.valueOf(moduleData.getTotalInputs()));
                            treeItem.setText(COLUMN_INDEX_OUTPUTS, String.valueOf(moduleData.getTotalOutputs()));
                        }
                    }
                }
            }
            public void treeExpanded(TreeExpansionEvent e)
            {
                IConfiguredHardwareTreeNode expandedModuleParent = (IConfiguredHardwareTreeNode)e.getElement();
                TreeViewer source = (TreeViewer)e.getSource();
                TreeItem[] items = source.getTree().getItems();
                TreeItem treeItem = null;
                String[] configuredHardwareNodeRowData = null;
                String elementPosition = null;
                for (int i = 0; i < items.length; i++)
                {
                    if(items[i].getData().equals(expandedModuleParent))
                    {
                        treeItem = items[i];
                        break;
                    }
                }
                configuredHardwareNodeRowData = expandedModuleParent.getHWRowData();
                elementPosition = configuredHardwareNodeRowData[0];
                // Same filter as on collapse. An expanded module shows 0 inputs and 0 outputs in
                // its own row, presumably because its children now show the counts. Container
                // nodes keep their text.
                if(!expandedModuleParent.getChildren().isEmpty() && !elementPosition.equals("0"))
                {
                    HardwareModuleData moduleData = expandedModuleParent.getModuleData();
                    
                    if (moduleData != null)
                    {
                        moduleData.getModule().setExpanded(true);
                    }
                    if(treeItem != null && _inputsCol != null && !expandedModuleParent.isContainerNode())
                    {
                        treeItem.setText(COLUMN_INDEX_INPUTS, String.valueOf(0));
                        treeItem.setText(COLUMN_INDEX_OUTPUTS, String.valueOf(0));
                    }
                    
                }
                // In wizard mode every expansion makes the page re-check invalid rows, including
                // expansions that the filter above skipped.
                if(_importWizardHardwarePage != null){
                    _importWizardHardwarePage.disableAnyInvalidModuleRows();
                }
            }});
        
       // Read-only tables get no cell editors. This reads the type as it stands during
       // construction.
       if(_configuredModulesTableType != READONLY_CONFIGURED_MODULES_TABLE)
       {
           this.addCellEditors();
       }
       
    }
    
    public void deactivateCellEditors()
    {
        PNOZHWDisplayUtils.deactivateCellEditors(_moduleTreeViewer);
    }

    /**
     * Releases only the label provider.
     */
    public void dispose()
    {
        this._hardwareModuleLabelProvider.dispose();
    }
    
    /**
     * Enables or disables all four buttons together. setButtons must have been called first.
     */
    public void enableButtonsForImmutableImport(final boolean enable)
    {
        _removeButton.setEnabled(enable);
        _removeAllButton.setEnabled(enable);
        _upButton.setEnabled(enable);
        _downButton.setEnabled(enable);
    }
    
    /**
     * The cast holds as long as the input was set through setInitialInput or is still null.
     */
    public HardwareConfigList getInitialInput()
    {
        return (HardwareConfigList)_moduleTreeViewer.getInput();
    }
    
    public Tree getModulesTable()
    {
        return this._moduleTree;
    }
    
    public ConfiguredModulesTableComposite getParentComp() 
    {
        return _configTableComp;
    }
    
    /**
     * Returns the whole row string array recorded at the last selection, not just the name. It is
     * null before any selection.
     */
    public String[] getSelectedModuleName() {
    	
		return _selectedModuleRowData;
    }
    

    public ConfiguredModulesTableUtils getTableUtils(){
        return this._tableUtils;
    }
    
    public TreeViewer getViewer()
    {
        return this._moduleTreeViewer;
    }
    
    /**
     * The tree, columns and listeners must exist before the viewer setup, which attaches providers
     * and editors to _moduleTree.
     */
    private void initTableViewer(final Composite composite,final int width){
    	
    	this.createTree(composite, width);
    	this.createViewer(MPNOZFrame.getInstance().getMiddleInterface().getProject().getHardwareInterface().isProjectImmutable());
    }

    public boolean isImportWizard()
    {
        return (this._importWizardHardwarePage != null);
    }
    
    /**
     * After refreshing, re-laying out and repainting, the buttons are re-evaluated against the
     * selection, which may have changed.
     */
    public void refresh()
    {
        _moduleTreeViewer.refresh();
        _moduleTreeViewer.getTree().layout(true);
        _moduleTreeViewer.getControl().redraw();
        tableSelectionChanged();
    }
    
    public void setButtons(final Button removeBtn,final Button upBtn,
            final Button downBtn,Button removeAllBtn)
    {
        this._removeButton = removeBtn;
        this._upButton = upBtn;
        this._downButton = downBtn;
        this._removeAllButton = removeAllBtn;
    }


   /**
    * Hash lookup must be switched on before setInput, because JFace rejects that change once an
    * input is set.
    */
   public void setInitialInput(HardwareConfigList initialInput)
   {
       _moduleTreeViewer.setUseHashlookup(true);
      _moduleTreeViewer.setInput(initialInput);
   }
   
   /**
    * Installs a cell modifier bound to the given controller, plus a double-click handler. Each
    * call adds another double-click listener.
    */
   public void setupData(HardwareConfigurationDlgController dialogController)
    {
       _moduleTreeViewer.setCellModifier(new ConfiguredHardwareModifier(_moduleTreeViewer, dialogController, this));
       /*
        * Double click on a PIT mode reader module opens its connected device configuration dialog.
        */
       _moduleTreeViewer.addDoubleClickListener(new IDoubleClickListener()
       {

           public void doubleClick(DoubleClickEvent event)
        {
            TreeViewer viewer = (TreeViewer)event.getViewer();
            IStructuredSelection selection = (IStructuredSelection)event.getSelection();
            
            if(selection.isEmpty())
               return;
             
            IConfiguredHardwareTreeNode node = (IConfiguredHardwareTreeNode)selection.getFirstElement();
            
            // Only modules for which isPitModeReaderModule returns true open the dialog, keyed by
            // their equipment ID. Other nodes ignore the double-click.
            if(node.getModuleData() != null &&node.getModuleData().isPitModeReaderModule())
            {
                MenuActions.handleConnectedDeviceConfigurationDialog(node.getModuleData().getEquipmentId());
            }
        
            
        }});
    }
   
   /**
    * Passes every configured module whose equipment ID matches ignoring case to the mediator.
    * There is no break, so all matches are passed in model order. A configuration composite is
    * required, since both the controller and the observer ID come from it.
    */
   public void setConfiguredNodeByEqipmentId(String equipmentID) {
		HardwareConfigurationDlgController hardwareConfigDlgController = null;
		hardwareConfigDlgController = getParentComp().getPerspectiveParent().getHWController();
		IHardwareSelectionMediator siMdtr = IHardwareSelectionMediator.SingleTon.getInstance();
		HWConfigModel hwConfigurationModel = hardwareConfigDlgController.getConfiguredHardwareModel();
		List<IConfiguredHardwareTreeNode> configuredModules = hwConfigurationModel.getCurrentHWModel().getConfiguredModules();
		for (IConfiguredHardwareTreeNode node : configuredModules) {
			if (node.getEquipmentID().equalsIgnoreCase(equipmentID)) {
				siMdtr.setConfiguredModuleSelection(node, equipmentID, this.getParentComp().getObserverID());
			}
		}
	}
    
    /**
     * With no selection all three buttons are disabled. Otherwise each button follows the node's
     * own remove and move checks. Remove All is not touched here.
     */
    public void tableSelectionChanged()
    {
        
        IStructuredSelection selection = (StructuredSelection)_moduleTreeViewer.getSelection();
        IConfiguredHardwareTreeNode selectObject = (IConfiguredHardwareTreeNode)selection.getFirstElement();
        if(selectObject == null)
        {
            this._removeButton.setEnabled(false);
            this._upButton.setEnabled(false);
            this._downButton.setEnabled(false);
        }
        else
        {
            this._removeButton.setEnabled(selectObject.canRemoveModule());
            this._upButton.setEnabled( selectObject.canMoveModuleUp());
            this._downButton.setEnabled( selectObject.canMoveModuleDown());
        }
    }


    /**
     * Maps the tree selection to a node of the current hardware model and reports it to the
     * selection mediator with the composite's observer ID. Returns at once in wizard mode or
     * without a composite.
     */
    public void updateGlobalSelection()
    {
        if ( isImportWizard() || _configTableComp == null )
            return;
        HardwareConfigurationDlgController hardwareConfigDlgController = 
            _configTableComp.getPerspectiveParent().getHWController();
        IHardwareSelectionMediator siMdtr = IHardwareSelectionMediator.SingleTon.getInstance();
        HWConfigModel hwConfigurationModel = hardwareConfigDlgController.getConfiguredHardwareModel();
        List<IConfiguredHardwareTreeNode> configuredModules = hwConfigurationModel.getCurrentHWModel().getConfiguredModules();
        int configuredModuleCount = configuredModules.size();
        IConfiguredHardwareTreeNode selectedModule = null;
        // Element 0 is read as the top-level row index and, when present, element 1 as the child
        // index under it. A top-level index below zero or beyond the model's module count stops
        // the update.
        int[] selectedGUIRows = PNOZHWDisplayUtils.getTreeSelectedRowIndex(_moduleTree);
        if (selectedGUIRows[0] < 0 || selectedGUIRows[0] >= configuredModuleCount)
            return;

        selectedModule = (IConfiguredHardwareTreeNode)_moduleTree.getItem(selectedGUIRows[0]).getData();
        // Selecting an interface module also makes it the parent for the available peripheral
        // modules, before any mediator call.
        if (selectedModule.getModuleData() != null && selectedModule.getModuleData().isInterfaceModule())
        {
            hardwareConfigDlgController.setAvailablePeripheralModulesParent(selectedModule);
        }
        /*
         *  Define local variables to hold rowData
         */
        String[] multiRowData;// used for MultiUnit row data
        String[] rowData;// used for row data

        IConfiguredHardwareTreeNode configuredHardwareTreeNode = null;       // Used to hold matching Hardware Module
        

        /* Fetch Row Data from the module Table and store in local variables
         */
        
        
       if(selectedGUIRows.length>1)
       {
           // A selected child row supplies the multi-unit row data. For a top-level row this stays
           // null and only names are compared.
           multiRowData = PNOZHWDisplayUtils.getHardwareNodeRowData(_moduleTree.getItem(selectedGUIRows[0]).getItem(selectedGUIRows[1]).getData());
       }
       else
       {
           multiRowData = null;
           
       }
       rowData = PNOZHWDisplayUtils.getHardwareNodeRowData(_moduleTree.getItem(selectedGUIRows[0]).getData());
      
       // A row without data ends the update with nothing reported to the mediator.
       if(rowData == null || rowData.length==0)
           {
               return;
           }
       /****************************************************************
        * Define temporary working variables
        ****************************************************************/
       String symbNameString = null;           // Holds symbolic name string temporarily 
       String rowSymbolicName = null;       // Symbolic name of row string used in search operation
       String multiRowSymbolicName = null;  // Symbolic name of multi unit row string used in search operation
      /******************************************************************
       * Get the Symbolic Name for row data
       *****************************************************************/
      rowSymbolicName = rowData[COLUMN_INDEX_SYMBOLIC_NAME];

      if(multiRowData != null && multiRowData.length > 0)
      {
      multiRowSymbolicName = multiRowData[COLUMN_INDEX_SYMBOLIC_NAME];
      }
      //get all modules in hwConfiguration model perform as follows:
              loop:
              for(int number =0; number<configuredModuleCount;number++)
              {
                 // Modules are scanned in model order, and the first match ends the scan. Example:
                 // selection {1, 0} with child name S1 reports the first child named S1 under any
                 // module, not only under row 1.
                 configuredHardwareTreeNode = configuredModules.get(number);
                 String[] hardwareModuleRowData = configuredHardwareTreeNode.getHWRowData();
                 symbNameString = hardwareModuleRowData[COLUMN_INDEX_SYMBOLIC_NAME];
                                 
                  if(multiRowData!=null && multiRowData.length>0)
                  {
                              if (configuredHardwareTreeNode.hasChildren())
                              {
                                  int numChildren = configuredHardwareTreeNode.getChildren().size();
                                  for (int a = 0; a<numChildren;a++)
                                  {
                                      IConfiguredHardwareTreeNode childNode = configuredHardwareTreeNode.getChildren().get(a);
                                      String[]childRowData = childNode.getHWRowData();
                                      
                                      
                                          if(childRowData[COLUMN_INDEX_SYMBOLIC_NAME].equals(multiRowSymbolicName))
                                          {
                                              siMdtr.setConfiguredModuleSelection(childNode, childRowData[COLUMN_INDEX_SYMBOLIC_NAME], getParentComp().getObserverID());
                                              break loop;
                                          }
                                  }
                              }
                          
                      }
                  
                  // For a selected container node, search its children for the selected child
        
                      if(configuredHardwareTreeNode.getModuleData().getModule() instanceof ConnectionInfo2)
                      {
                          // For a ConnectionInfo2 module, with a child row of a container
                          // selected, the selected container's own children are searched. The
                          // method returns even when none matches, so the name comparison below is
                          // skipped.
                          if (selectedModule.isContainerNode() && null != multiRowSymbolicName)
                          {
                              if (selectedModule.hasChildren())
                              {
                                  int numberOfChildren = selectedModule.getChildren().size();
                                  List<IConfiguredHardwareTreeNode> listOfChildren = selectedModule.getChildren();
                                  for (int i = 0; i < numberOfChildren;i++)
                                  {
                                      IConfiguredHardwareTreeNode child = listOfChildren.get(i);
                                      String[]childRowData = child.getHWRowData();
                                      
                                      if(childRowData[COLUMN_INDEX_SYMBOLIC_NAME].equals(multiRowSymbolicName))
                                      {
                                          siMdtr.setConfiguredModuleSelection(child, childRowData[COLUMN_INDEX_SYMBOLIC_NAME], getParentComp().getObserverID());
                                          break loop;
                                      }
                                  }
                              }
                              return;
                          }
                      }
                      
                  
                   // With a child row selected and no child match found, this still reports the
                   // module whose symbolic name equals the parent row's name.
                   if(symbNameString.equals(rowSymbolicName))
                   {
                       siMdtr.setConfiguredModuleSelection(configuredHardwareTreeNode, symbNameString, getParentComp().getObserverID());
                       break;
                   }
              }
        }

        /**
         * Returns the first selected node, or null when the viewer's selection is empty.
         */
        public IConfiguredHardwareTreeNode getSelection(){
			
        	IStructuredSelection selection = (IStructuredSelection)this.getViewer().getSelection();
        	
        	IConfiguredHardwareTreeNode node = (IConfiguredHardwareTreeNode)selection.getFirstElement();
							
        	return node;	
			}
 
       
	}
