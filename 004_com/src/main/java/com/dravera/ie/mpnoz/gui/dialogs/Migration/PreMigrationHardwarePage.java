/*
 * Builds a wizard page that previews a hardware migration in two tabs: a side-by-side picture of
 * the old and the new module configuration, and a three-column tree of per-module migration
 * information. createControl first builds the widget skeleton (tab folder, a sash with two
 * scrolled image panes, and the tree viewer). populateFromUiModel then fills it from the shared
 * PreMigrationInformationUIModel, so the widgets must exist before population runs. Both image
 * generators walk a module list in order, holding back fieldbus-dummy and connection-type entries
 * so they can be drawn beside a later base module. Each picture goes through createImageLabel,
 * which scales it to half size and ties its disposal to the label.
 */
package com.dravera.ie.mpnoz.gui.dialogs.Migration;

import com.google.common.collect.Sets;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.hardware.module.AbstractHardwareModuleManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleBase;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.ConnectionInfo2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleType2;
import com.dravera.ie.mpnoz.hardware.module.SecChildModule;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

public class PreMigrationHardwarePage extends APreMigrationWizardPage {
    
    /**
     * Resource manager singleton that supplies every tab title, column header, label text and page
     * message on this page.
     */
    final private IPilzResourceManager             _resMgr                = MPNOZResourceManager.instance();
    
    /**
     * Shared model this page only reads: the source modules, the migrated images, the tree input
     * and the unsupported-module flag all come from it in populateFromUiModel.
     */
    private final PreMigrationInformationUIModel   _preMigrationInfoModel;
    /**
     * Separator between hardware name, equipment id and any child names in the image tooltips,
     * e.g. name "A" and id "2" give "A - 2".
     */
    private static final String                    HYPHEN                 = " - ";
    
    private Tree                                   _moduleTree;
    /**
     * Viewer over _moduleTree; its input is set in populateFromUiModel and it is handed out
     * through getTableViewer.
     */
    private TreeViewer                             modulesMigratedTreeViewer;
    
    /**
     * Applied to both width and height of every preview image in scaleImage, so a 96x100 source is
     * shown as 48x50.
     */
    private static final double                    SCALE_FACTOR           = 0.5;
    
    private TabFolder                              _tabFolder;
    /**
     * The left pane scrolls imagesCompOld (the old setup); scroll2 on the right scrolls
     * imagesCompNew (the migrated setup).
     */
    private ScrolledComposite                      scroll;
    private ScrolledComposite                      scroll2;
    private Composite                              newImageComposite;
    private Composite                              imagesCompOld;
    private Composite                              imagesCompNew;
    /**
     * Holds the two scrolled panes; populateFromUiModel sets its weights from the preferred widths
     * of the two image composites.
     */
    private SashForm                               _hSashForm;
    
    protected PreMigrationHardwarePage(final String pageName, final PreMigrationInformationUIModel preMigrationInfoModel) {
        // The page name doubles as the title, and no image descriptor is given.
        super(pageName, pageName, null);
        _preMigrationInfoModel = preMigrationInfoModel;
    }
    
    @Override
    public void createControl(final Composite parent) {
        
        // Order matters: both tabs must be built before populateFromUiModel, because it writes
        // into imagesCompOld, imagesCompNew, _hSashForm and the tree viewer that the tab builders
        // create.
        _tabFolder = new TabFolder(parent, SWT.NONE);
        _tabFolder.setBackground(ColorFactory.WHITE());
        
        createHardwareImagesTab(_tabFolder);
        createHarwareTableTab(_tabFolder);
        
        populateFromUiModel();
        
        _tabFolder.pack();
        
        setControl(_tabFolder);
        // isPageComplete is overridden below to return isCurrentPage, so the flag set here is not
        // what that override reports.
        setPageComplete(true);
    }
    
    /**
     * Fills the already built widgets from the model and depends on createControl having run; each
     * call adds new image labels to the two image composites without removing earlier ones.
     */
    public void populateFromUiModel() {
        
        generateImagesfromOldHardwareSetup(_preMigrationInfoModel.getSourceModules(), imagesCompOld);
        generateImagesfromMigratedModules(_preMigrationInfoModel.getMigratedHardwareImages(), imagesCompNew);
        
        // Splits the sash in proportion to the preferred widths computed after the images were
        // added, e.g. an old pane of 600 px and a new pane of 300 px give weights 600:300, a
        // two-to-one split.
        _hSashForm.setWeights(new int[] {
                imagesCompOld.computeSize(SWT.DEFAULT, SWT.DEFAULT).x, imagesCompNew.computeSize(SWT.DEFAULT, SWT.DEFAULT).x});
        
        modulesMigratedTreeViewer.setInput(_preMigrationInfoModel.getHardwareModuleMigrationInformation());
        // Expanding every node shows nested entries without the user opening each one.
        modulesMigratedTreeViewer.expandAll();
        modulesMigratedTreeViewer.refresh();
        // The information message is set first and is replaced by the warning when the model
        // reports unsupported modules, so only one of the two is shown.
        setMessage(_resMgr.getResourceString("GRP_MIGRATION-HW-DLG_HARDWARE_PAGE_INFO_MESSAGE"), IMessageProvider.INFORMATION);
        
        if (_preMigrationInfoModel.containsUnsupportedModules()) {
            setMessage(_resMgr.getResourceString("GRP_MIGRATION-HW-DLG_HARDWARE_PAGE_ERROR_MESSAGE"), IMessageProvider.WARNING);
        }
    }
    
    /**
     * Creates the hardware images tab item
     * 
     * @param parent the tab folder parent
     */
    protected void createHardwareImagesTab(final TabFolder parent) {
        final TabItem tab = new TabItem(parent, SWT.NONE);
        tab.setData("name", "FIRST_TAB_ITEM_IN_DIALOG"); //$NON-NLS-1$ //$NON-NLS-2$
        tab.setText(_resMgr.getResourceString("GRP_MIGRATION-HW-DLG_HARDWARE_PAGE_GRAPHICAL_VIEW"));
        // The content composite is created on the tab folder itself, because TabItem.setControl
        // needs a child of the folder.
        final Composite composite = new Composite(parent, SWT.NONE);
        final GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        composite.setLayout(layout);
        composite.setBackground(ColorFactory.WHITE());
        
        createMigrateCandidatesImageComposite(composite);
        
        tab.setControl(composite);
    }
    
    /**
     * Creates the hardware table pane tab item
     * 
     * @param parent the tab folder parent
     */
    
    protected void createHarwareTableTab(final TabFolder parent) {
        final TabItem tab = new TabItem(parent, SWT.NONE);
        tab.setData("name", "FIRST_TAB_ITEM_IN_DIALOG"); //$NON-NLS-1$ //$NON-NLS-2$
        tab.setText(_resMgr.getResourceString("GRP_MIGRATION-HW-DLG_HARDWARE_PAGE_TABLE_VIEW"));
        final Composite composite = new Composite(parent, SWT.NONE);
        // No layout is set here; createModulesTree installs a TreeColumnLayout on this composite.
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        
        createMigratedModulesTable(composite);
        
        tab.setControl(composite);
        
    }
    
    private void createMigratedModulesTable(final Composite composite) {
        _moduleTree = createModulesTree(composite);
        // The viewer wraps the tree built above and stays empty until populateFromUiModel sets its
        // input.
        modulesMigratedTreeViewer = new TreeViewer(_moduleTree);
        
        modulesMigratedTreeViewer.setContentProvider(new PreMigrationHardwareModuleContentProvider());
        modulesMigratedTreeViewer.setLabelProvider(new PreMigrationHardwareModuleLabelProvider());
    }
    
    private Tree createModulesTree(final Composite parent) {
        // TreeColumnLayout sizes the columns from the weights registered per column, so the tree
        // needs to be the only child of parent.
        final TreeColumnLayout layout = new TreeColumnLayout();
        parent.setLayout(layout);
        
        // Single selection highlights the full row, and both scroll bars are available for wide or
        // long trees.
        final Tree tree = new Tree(parent, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.SINGLE);
        tree.setHeaderVisible(true);
        tree.setLinesVisible(true);
        
        final TreeColumn treeColumn1 = new TreeColumn(tree, SWT.LEFT);
        treeColumn1.setText(_resMgr.getResourceString("GRP_MIGRATION-HW-DLG_HARDWARE_PAGE_TABLE_COLUMN1"));
        // Weights 1:3:3 share the width across the three columns; at 700 px they come to about
        // 100, 300 and 300 px.
        layout.setColumnData(treeColumn1, new ColumnWeightData(1));
        
        final TreeColumn treeColumn2 = new TreeColumn(tree, SWT.LEFT);
        treeColumn2.setText(_resMgr.getResourceString("GRP_MIGRATION-HW-DLG_HARDWARE_PAGE_TABLE_COLUMN2"));
        treeColumn2.setResizable(true);
        layout.setColumnData(treeColumn2, new ColumnWeightData(3));
        
        final TreeColumn treeColumn3 = new TreeColumn(tree, SWT.LEFT);
        treeColumn3.setText(_resMgr.getResourceString("GRP_MIGRATION-HW-DLG_HARDWARE_PAGE_TABLE_COLUMN3"));
        treeColumn3.setResizable(true);
        layout.setColumnData(treeColumn3, new ColumnWeightData(3));
        
        return tree;
        
    }
    
    private Composite createMigrateCandidatesImageComposite(final Composite composite) {
        
        // newImageComposite hosts the sash, which in turn holds the two scrolled image panes.
        newImageComposite = new Composite(composite, SWT.NONE);
        newImageComposite.setBackground(ColorFactory.WHITE());
        // One GridLayout with no vertical spacing is shared by the sash, both image composites and
        // newImageComposite; the generators later replace the image composites' layouts with
        // column-counted ones.
        final GridLayout layout = new GridLayout();
        layout.verticalSpacing = 0;
        
        _hSashForm = new SashForm(newImageComposite, SWT.HORIZONTAL);
        _hSashForm.setLayout(layout);
        
        GridData gridData = new GridData(GridData.FILL_BOTH);
        _hSashForm.setLayoutData(gridData);
        
        scroll = new ScrolledComposite(_hSashForm, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        scroll.setBackground(ColorFactory.WHITE());
        gridData = new GridData(GridData.FILL_BOTH);
        scroll.setLayoutData(gridData);
        
        imagesCompOld = new Composite(scroll, SWT.NULL);
        imagesCompOld.setLayout(layout);
        imagesCompOld.setBackground(ColorFactory.WHITE());
        
        // The generators give the content composite its size with setSize(computeSize); vertical
        // expansion stretches it to the pane height but keeps its own width, so a wide row of
        // images scrolls horizontally.
        scroll.setContent(imagesCompOld);
        scroll.setExpandVertical(true);
        scroll.setExpandHorizontal(false);
        
        // Same setup as the left pane, for the migrated configuration.
        scroll2 = new ScrolledComposite(_hSashForm, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        
        gridData = new GridData(GridData.FILL_BOTH);
        scroll2.setLayoutData(gridData);
        
        imagesCompNew = new Composite(scroll2, SWT.NULL);
        imagesCompNew.setLayout(layout);
        imagesCompNew.setBackground(ColorFactory.WHITE());
        scroll2.setBackground(ColorFactory.WHITE());
        scroll2.setContent(imagesCompNew);
        scroll2.setExpandVertical(true);
        scroll2.setExpandHorizontal(false);
        
        GridData compositeGridData = new GridData(GridData.FILL_BOTH | GridData.VERTICAL_ALIGN_BEGINNING);
        newImageComposite.setLayoutData(compositeGridData);
        newImageComposite.setLayout(layout);
        newImageComposite.layout();
        
        return newImageComposite;
    }
    
    /**
     * Draws the old configuration into targetComposite: a bold title, then one column composite
     * per displayed module, with expansions stacked under their module and, for base modules,
     * fieldbus-dummy and connection-info images in a two-column block beneath. imageQuantity
     * counts the composites added to targetComposite so the final GridLayout places them all in
     * one row.
     */
    private void generateImagesfromOldHardwareSetup(final List<HardwareModule2> sourcemodules, final Composite targetComposite) {
        
        final Label label = new Label(targetComposite, SWT.NONE);
        label.setText(_resMgr.getResourceString("GRP_MIGRATION-HW-DLG_HARDWARE_PAGE_OLD_HW_CONFIG"));
        label.setBackground(ColorFactory.WHITE());
        label.setFont(FontHelper.getDefaultSWT8BoldFont());
        
        int imageQuantity = 0;
        
        // Held-back entries are not drawn on their own; they only appear under base modules that
        // come after them in sourcemodules, and a later MXP virtual fieldbus entry replaces an
        // earlier one.
        HardwareModule2 mxpFieldbusDummy = null;
        final List<HardwareModule2> connectionInfoModules = new ArrayList<HardwareModule2>();
        List<?> childModule;
        String largePreviewImage;
        
        for (final HardwareModule2 hardwareModule : sourcemodules) {
            
            // Null entries are skipped without using a column.
            if (null == hardwareModule) {
                continue;
            }
            
            // The MXP virtual fieldbus is recognised by its physical hardware name;
            // ConnectionInfo2 entries are recognised by type and collected for base modules
            // further on.
            if (ModuleType2.MXP_VIRTUAL_FIELDBUS.getModuleTypeFullName().equals(hardwareModule.getPhysicalHardwareName())) {
                mxpFieldbusDummy = hardwareModule;
                continue;
            } else if (hardwareModule instanceof ConnectionInfo2) {
                connectionInfoModules.add(hardwareModule);
                continue;
            }
            
            // Create a composite object within targetComposite to hold both the base and the expansion
            final Composite parentComposite = new Composite(targetComposite, SWT.NULL);
            parentComposite.setBackground(ColorFactory.WHITE());
            final GridLayout parentGridLayout = new GridLayout();
            parentGridLayout.verticalSpacing = 0;
            // A default GridLayout has one column, so the module image and any expansion images
            // drawn into parentComposite stack vertically.
            final GridData parentGridData = new GridData();
            parentGridData.grabExcessVerticalSpace = true;
            parentGridData.verticalAlignment = SWT.FILL;
            parentComposite.setLayout(parentGridLayout);
            parentComposite.setLayoutData(parentGridData);
            
            largePreviewImage = hardwareModule.getLargePreviewImage();
            
            // fieldbus dummy type needs special handling:
            // display the fieldbus dummy as well as the comms dummy
            if (hardwareModule instanceof AbstractHardwareModuleManager) {
                // Module managers fill two columns, the fieldbus dummy in parentComposite and the
                // comms dummy in a second composite, and the manager's own preview image is not
                // drawn.
                final AbstractHardwareModuleManager BNZ = (AbstractHardwareModuleManager) hardwareModule;
                final HardwareModuleBase fieldBusDummyModule = BNZ.getFieldbusDummyModule();
                createImageLabel(parentComposite, fieldBusDummyModule.getLargePreviewImage(),
                        fieldBusDummyModule.getPhysicalHardwareName() + HYPHEN + fieldBusDummyModule.getEquipmentId());
                imageQuantity++;
                
                // This composite is a sibling of parentComposite directly in targetComposite,
                // which is why imageQuantity goes up twice for a manager.
                final Composite dummyComposite = new Composite(targetComposite, SWT.NULL);
                dummyComposite.setBackground(ColorFactory.WHITE());
                final GridLayout dummyCompositeGridLayout = new GridLayout();
                dummyCompositeGridLayout.verticalSpacing = 5;
                final GridData dummyCompositeGridData = new GridData();
                dummyCompositeGridData.grabExcessVerticalSpace = true;
                dummyCompositeGridData.verticalAlignment = SWT.FILL;
                dummyComposite.setLayout(dummyCompositeGridLayout);
                dummyComposite.setLayoutData(dummyCompositeGridData);
                
                final HardwareModuleBase commsDummyModule = BNZ.getCommsDummyModule();
                createImageLabel(dummyComposite, commsDummyModule.getLargePreviewImage(),
                        commsDummyModule.getPhysicalHardwareName() + HYPHEN + commsDummyModule.getEquipmentId());
                imageQuantity++;
                
                // Skips the base and expansion handling below, so a manager's children are not
                // drawn.
                continue;
            }
            
            // Every other module draws its own image first and counts as one column.
            createImageLabel(parentComposite, largePreviewImage, hardwareModule.getPhysicalHardwareName() + HYPHEN + hardwareModule.getEquipmentId());
            imageQuantity++;
            
            // Base modules get a two-column block under their image: the left cell for the
            // fieldbus dummy or SEC child, the right cell for connection-info modules.
            if (hardwareModule.isBaseModule()) {
                // base modules with expansions are handled differently with respect to images
                final Composite baseComposite = new Composite(parentComposite, SWT.NULL);
                final GridLayout baseGridLayout = new GridLayout();
                baseGridLayout.numColumns = 2;
                baseGridLayout.makeColumnsEqualWidth = true;
                baseGridLayout.horizontalSpacing = 0;
                baseGridLayout.verticalSpacing = 0;
                baseGridLayout.marginWidth = 0;
                baseGridLayout.marginHeight = 0;
                final GridData baseGridData = new GridData();
                baseGridData.grabExcessVerticalSpace = true;
                baseGridData.verticalAlignment = SWT.BEGINNING;
                baseGridData.horizontalAlignment = SWT.BEGINNING;
                baseComposite.setLayoutData(baseGridData);
                baseComposite.setLayout(baseGridLayout);
                baseComposite.setBackground(ColorFactory.WHITE());
                
                final Composite mxpComp = new Composite(baseComposite, SWT.NULL);
                final Composite safetyCircuitsComp = new Composite(baseComposite, SWT.NULL);
                
                final GridData mxpgd = new GridData(SWT.BEGINNING, SWT.BEGINNING, true, true);
                final GridData sgd = new GridData(SWT.BEGINNING, SWT.BEGINNING, true, true);
                final GridLayout gridlayout = new GridLayout();
                gridlayout.numColumns = 1;
                gridlayout.horizontalSpacing = 0;
                gridlayout.horizontalSpacing = 0;
                gridlayout.marginWidth = 0;
                
                mxpComp.setLayout(gridlayout);
                mxpComp.setLayoutData(mxpgd);
                safetyCircuitsComp.setLayout(gridlayout);
                safetyCircuitsComp.setLayoutData(sgd);
                mxpComp.setBackground(ColorFactory.WHITE());
                safetyCircuitsComp.setBackground(ColorFactory.WHITE());
                
                // The cast assumes a module reporting isBaseModule is an ExpandableModule; any
                // other type throws ClassCastException and ends the page build.
                final ExpandableModule expandableModule = (ExpandableModule) hardwareModule;
                final boolean hasSecModule = expandableModule.containsSECModule();
                
                // MXP installed, SEC not installed
                if ((null != mxpFieldbusDummy) && !hasSecModule) {
                    // Cases: MXP only draws the fieldbus dummy's image; MXP and SEC draw a fixed
                    // combined image; SEC only draws the first SEC child's image; with neither,
                    // the left cell stays empty.
                    createImageLabel(mxpComp, mxpFieldbusDummy.getLargePreviewImage(),
                            mxpFieldbusDummy.getPhysicalHardwareName() + HYPHEN + mxpFieldbusDummy.getEquipmentId());
                }
                // MXP and SEC is installed
                else if (null != mxpFieldbusDummy && hasSecModule) {
                    // Only the first SEC dummy module is used, so the list must be non-empty and
                    // its first element a SecChildModule.
                    childModule = hardwareModule.getHardwareModuleManager().getSECDummyModules();
                    
                    // The combined tooltip joins both names and ids, e.g. "M - 1 - S - 2".
                    createImageLabel(mxpComp, "images/G_Plug_cable_Ethernet_safe_and_standard_3c_2016_02_96x100.png", //$NON-NLS-1$
                            mxpFieldbusDummy.getPhysicalHardwareName() + HYPHEN + mxpFieldbusDummy.getEquipmentId() + HYPHEN
                            + ((SecChildModule) childModule.get(0)).getPhysicalHardwareName()
                            + HYPHEN + ((SecChildModule) childModule.get(0)).getEquipmentId());
                }
                // only SEC is installed
                else if ((null == mxpFieldbusDummy) && hasSecModule) {
                    childModule = hardwareModule.getHardwareModuleManager().getSECDummyModules();
                    
                    createImageLabel(mxpComp, ((SecChildModule) childModule.get(0)).getLargePreviewImage(),
                            ((SecChildModule) childModule.get(0)).getPhysicalHardwareName() + HYPHEN
                            + ((SecChildModule) childModule.get(0)).getEquipmentId());
                }
                
                // render all connectionInfoModules to the safteyCircuitComp object
                if (connectionInfoModules.size() > 0) {
                    // Every connection-info module collected so far is drawn under each later base
                    // module, so with two base modules after them the same images appear under
                    // both.
                    for (final HardwareModule2 connectionInfoModule : connectionInfoModules) {
                        createImageLabel(safetyCircuitsComp, connectionInfoModule.getLargePreviewImage(),
                                connectionInfoModule.getPhysicalHardwareName() + HYPHEN + connectionInfoModule.getEquipmentId());
                    }
                }
            } else {
                // Non-base modules list their children below the module image; children with an
                // empty image path are skipped, and none add to imageQuantity since they share the
                // module's column.
                for (final HardwareModuleBase expansionModule : hardwareModule.getChildModules()) {
                    if (!expansionModule.getLargePreviewImage().isEmpty()) {
                        createImageLabel(parentComposite, expansionModule.getLargePreviewImage(),
                                expansionModule.getPhysicalHardwareName() + HYPHEN + expansionModule.getEquipmentId());
                    }
                }
            }
        }
        
        // One grid column per counted composite puts all modules side by side, e.g. a base module
        // plus a module manager give 3 columns; layout and size go to imagesCompOld, the same
        // object populateFromUiModel passes as targetComposite.
        imagesCompOld.setLayout(new GridLayout(imageQuantity, false));
        
        final GridData gdd = new GridData();
        // The title label was created first, so spanning every column keeps it alone in the top
        // row above the module images.
        gdd.horizontalSpan = imageQuantity;
        label.setLayoutData(gdd);
        
        // The content's preferred size becomes its actual size, which sets how far the scrolled
        // pane can scroll horizontally.
        final Point sizeold = imagesCompOld.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        imagesCompOld.setSize(sizeold);
    }
    
    /**
     * Uses the same layout scheme as the old configuration, driven by ModuleMigrationInfo entries
     * matched by migrationCandidateModuleName; an entry with an empty migrationCandidateImage is
     * skipped together with its children.
     */
    private void generateImagesfromMigratedModules(final List<ModuleMigrationInfo> migratedModuleList, final Composite targetComposite) {
        
        final Label label = new Label(targetComposite, SWT.NONE);
        label.setText(_resMgr.getResourceString("GRP_MIGRATION-HW-DLG_HARDWARE_PAGE_NEW_HW_CONFIG"));
        label.setBackground(ColorFactory.WHITE());
        label.setFont(FontHelper.getDefaultSWT8BoldFont());
        
        int imageQuantityNew = 0;
        
        ModuleMigrationInfo mxpFieldbusDummy = null;
        final List<ModuleMigrationInfo> connectionInfoModules = new ArrayList<ModuleMigrationInfo>();
        String largePreviewImage;
        // One builder is reused for every tooltip and cleared before each label is composed.
        final StringBuilder stb = new StringBuilder();
        
        // A null list returns after the title label has been added, leaving the layout and size of
        // imagesCompNew unchanged.
        if (null == migratedModuleList) {
            return;
        }
        
        for (final ModuleMigrationInfo hardwareModule : migratedModuleList) {
            
            stb.setLength(0);
            
            if (hardwareModule.migrationCandidateImage.isEmpty()) {
                continue;
            }
            
            // The MXP virtual fieldbus and the two PIT mode types are held back for a later base
            // module, recognised by candidate name rather than by type.
            if (ModuleType2.MXP_VIRTUAL_FIELDBUS.getModuleTypeFullName().equals(hardwareModule.migrationCandidateModuleName)) {
                mxpFieldbusDummy = hardwareModule;
                continue;
            }
            
            if (ModuleType2.MBX_PIT_MODE_READER.getModuleTypeFullName().equals(hardwareModule.migrationCandidateModuleName)
                    || ModuleType2.MBX_PIT_MODE_TOUCH.getModuleTypeFullName().equals(hardwareModule.migrationCandidateModuleName)) {
                connectionInfoModules.add(hardwareModule);
                continue;
            }
            
            // Create a composite object within targetComposite to hold both the base and the expansion
            final Composite parentComposite = new Composite(targetComposite, SWT.NULL);
            parentComposite.setBackground(ColorFactory.WHITE());
            final GridLayout parentGridLayout = new GridLayout();
            parentGridLayout.verticalSpacing = 0;
            final GridData parentGridData = new GridData();
            parentGridData.grabExcessVerticalSpace = true;
            parentGridData.verticalAlignment = SWT.FILL;
            parentGridData.horizontalAlignment = SWT.FILL;
            parentComposite.setLayout(parentGridLayout);
            parentComposite.setLayoutData(parentGridData);
            
            largePreviewImage = hardwareModule.migrationCandidateImage;
            
            // The hyphen is added only when there is an equipment id, so name "X" with id "" gives
            // "X" and with id "4" gives "X - 4"; the other tooltips in this method always include
            // it.
            stb.append(hardwareModule.migrationCandidateModuleName);
            if (!hardwareModule.getEquipmentId().isEmpty()) {
                stb.append(HYPHEN);
            }
            stb.append(hardwareModule.getEquipmentId());
            
            createImageLabel(parentComposite, largePreviewImage, stb.toString());
            imageQuantityNew++;
            
            // The block is only built for the two M_B1 base type names, and only once an MXP entry
            // or a connection module has already appeared earlier in the list.
            if ((null != mxpFieldbusDummy || connectionInfoModules.size() > 0)
                    && Sets.newHashSet(BaseModuleType.M_B1_BASE_TYPE.getModuleTypeFullName(), BaseModuleType.M_B1_BURNER_BASE_TYPE.getModuleTypeFullName()).contains(
                            hardwareModule.migrationCandidateModuleName)) {
                // attach the MXP and connection info modules to this base module
                final Composite baseComposite = new Composite(parentComposite, SWT.NULL);
                final GridLayout baseGridLayout = new GridLayout();
                baseGridLayout.numColumns = 2;
                baseGridLayout.makeColumnsEqualWidth = true;
                baseGridLayout.horizontalSpacing = 0;
                baseGridLayout.verticalSpacing = 0;
                baseGridLayout.marginWidth = 0;
                baseGridLayout.marginHeight = 0;
                final GridData baseGridData = new GridData();
                baseGridData.grabExcessVerticalSpace = true;
                baseGridData.verticalAlignment = SWT.BEGINNING;
                baseGridData.horizontalAlignment = SWT.BEGINNING;
                baseComposite.setLayoutData(baseGridData);
                baseComposite.setLayout(baseGridLayout);
                baseComposite.setBackground(ColorFactory.WHITE());
                
                final Composite mxpComp = new Composite(baseComposite, SWT.NULL);
                final Composite safetyCircuitsComp = new Composite(baseComposite, SWT.NULL);
                
                final GridData mxpgd = new GridData(SWT.BEGINNING, SWT.BEGINNING, true, true);
                final GridData sgd = new GridData(SWT.BEGINNING, SWT.BEGINNING, true, true);
                final GridLayout gridlayout = new GridLayout();
                gridlayout.numColumns = 1;
                gridlayout.horizontalSpacing = 0;
                gridlayout.horizontalSpacing = 0;
                gridlayout.marginWidth = 0;
                
                mxpComp.setLayout(gridlayout);
                mxpComp.setLayoutData(mxpgd);
                safetyCircuitsComp.setLayout(gridlayout);
                safetyCircuitsComp.setLayoutData(sgd);
                mxpComp.setBackground(ColorFactory.WHITE());
                safetyCircuitsComp.setBackground(ColorFactory.WHITE());
                
                // MXP
                if ((null != mxpFieldbusDummy) && Sets.newHashSet(BaseModuleType.M_B1_BASE_TYPE.getModuleTypeFullName(), BaseModuleType.M_B1_BURNER_BASE_TYPE
                        .getModuleTypeFullName()).contains(hardwareModule.migrationCandidateModuleName)) {
                    if (!mxpFieldbusDummy.migrationCandidateImage.isEmpty()) {
                        // The builder still holds the base module's tooltip, so it is cleared
                        // before composing the MXP one.
                        stb.setLength(0);
                        stb.append(mxpFieldbusDummy.migrationCandidateModuleName);
                        stb.append(HYPHEN);
                        stb.append(mxpFieldbusDummy.getEquipmentId());
                        createImageLabel(mxpComp, mxpFieldbusDummy.migrationCandidateImage, stb.toString());
                    }
                }
                
                // render all connectionInfoModules to the safteyCircuitComp object
                for (final ModuleMigrationInfo remoteHandwheelModule : connectionInfoModules) {
                    // Every connection module collected so far is drawn into the right cell; null
                    // entries are skipped.
                    if (null == remoteHandwheelModule) {
                        continue;
                    }
                    
                    if (Sets.newHashSet(BaseModuleType.M_B1_BASE_TYPE.getModuleTypeFullName(), BaseModuleType.M_B1_BURNER_BASE_TYPE.getModuleTypeFullName())
                            .contains(hardwareModule.migrationCandidateModuleName)) {
                        
                        stb.setLength(0);
                        stb.append(remoteHandwheelModule.migrationCandidateModuleName);
                        stb.append(HYPHEN);
                        stb.append(remoteHandwheelModule.getEquipmentId());
                        createImageLabel(safetyCircuitsComp, remoteHandwheelModule.migrationCandidateImage, stb.toString());
                    }
                }
            }
            
            // process all expansions listed on this module for images
            for (final ModuleMigrationInfo expansionModule : hardwareModule.getChildren()) {
                // Children are drawn for every displayed module, base or not, stacked under the
                // module image in parentComposite and not counted in imageQuantityNew.
                if (!expansionModule.migrationCandidateImage.isEmpty()) {
                    
                    // A null position counts as 0 and is skipped; a position string that is not a
                    // number makes Integer.parseInt throw NumberFormatException.
                    final int position = null == expansionModule.getHardwarePosition() ? 0 : Integer.parseInt(expansionModule.getHardwarePosition());
                    
                    if (0 != position) { // skip expansion modules at position 0
                        stb.setLength(0);
                        stb.append(expansionModule.migrationCandidateModuleName);
                        stb.append(HYPHEN);
                        stb.append(expansionModule.getEquipmentId());
                        createImageLabel(parentComposite, expansionModule.migrationCandidateImage, stb.toString());
                    }
                }
            }
        }
        
        // One column per module composite; expansion, MXP and connection images sit inside those
        // composites and add none, e.g. two base modules and one other module give 3 columns.
        imagesCompNew.setLayout(new GridLayout(imageQuantityNew, false));
        
        final GridData gdn = new GridData();
        // Spanning all columns keeps the title alone in the top row.
        gdn.horizontalSpan = imageQuantityNew;
        label.setLayoutData(gdn);
        
        // The preferred size becomes the content size, which sets the scrollable area of scroll2.
        final Point sizeNew = imagesCompNew.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        
        imagesCompNew.setSize(sizeNew);
    }
    
    /**
     * Creates one image label whose display name is only a tooltip, since the label shows no text;
     * the path is resolved through IconManager and the picture is scaled by scaleImage.
     */
    private void createImageLabel(final Composite composite, final String path, final String displayName) {
        
        final Label img = new Label(composite, SWT.NULL);
        img.setBackground(ColorFactory.WHITE());
        img.setToolTipText(displayName);
        final Image resizedImage;
        final Image imageIcon = IconManager.getInstance().getImageIcon(path);
        
        resizedImage = scaleImage(imageIcon);
        // The source icon is disposed once the scaled copy exists, so the result of getImageIcon
        // must belong to this call. The scaled image goes to the label and is disposed with it.
        imageIcon.dispose();
        
        img.setImage(resizedImage);
        img.addDisposeListener(new DisposeListener() {
            @Override
            public void widgetDisposed(final DisposeEvent e) {
                resizedImage.dispose();
            }
        });
    }
    
    /**
     * Returns a new Image at SCALE_FACTOR of the source size, owned by the caller; e.g. 97x100
     * becomes 48x50 because the int cast truncates. The scaled image data gives the new image its
     * size and a first copy, then the source is drawn over it with antialiasing and high
     * interpolation.
     */
    private Image scaleImage(final Image image) {
        final int height = image.getBounds().height;
        final int width = image.getBounds().width;
        
        final Image newImage = new Image(Display.getDefault(), image.getImageData().scaledTo(((int) (width * SCALE_FACTOR)), ((int) (height * SCALE_FACTOR))));
        
        // The GC is a separate native resource and is disposed as soon as drawing ends; the image
        // itself goes to the caller.
        final GC gc = new GC(newImage);
        gc.setAntialias(SWT.ON);
        gc.setInterpolation(SWT.HIGH);
        gc.drawImage(image, 0, 0, width, height, 0, 0, ((int) (width * SCALE_FACTOR)), ((int) (height * SCALE_FACTOR)));
        gc.dispose();
        
        return newImage;
    }
    
    /**
     * Gives callers the migration tree viewer, which is null until createControl has run.
     */
    public TreeViewer getTableViewer() {
        return modulesMigratedTreeViewer;
    }
    
    /**
     * Completion follows visibility: the page reports complete only while it is the wizard's
     * current page, whatever setPageComplete received.
     */
    @Override
    public boolean isPageComplete() {
        return isCurrentPage();
    }

}
