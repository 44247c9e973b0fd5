/*
 * Builds a two-tab dialog that edits a private copy of a system visualization and hands the copy
 * back through getSysVis. The first tab sets the layout (layered, or a grid of up to 10 by 10),
 * shows a scaled preview of numbered regions, and maps family element types to those regions
 * through placement rules. The second tab lists port connection rules, adds them with a wizard and
 * removes selected ones. Every control writes straight into _sysVis, so the preview, the region
 * count of the alignment table and the rule table are all re-derived from that one shared object.
 * Widgets are built in a fixed order, because layout listeners reach fields that later steps
 * create.
 */
package ValriLor.ui.editors.diagram.styles;

import ValriLor.wizards.connection.PortConnectionRule;
import ValriLor.wizards.connection.PortConnectionWizard;
import ValriLor.wizards.connection.PortRoleAssociation;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.container.AcmeVector;
import peltaZa.core.filters.ComponentTypeEnumFilter;
import peltaZa.core.filters.ConnectorTypeEnumFilter;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeFamily;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.GroupBoxBorder;
import org.eclipse.draw2d.Panel;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Dialog for editing a system visualization. The content is broken out into
 * separate functional groups: the system layout with its element alignment,
 * and the port connection rules.
 */
public class EditSysVisDialog extends Dialog {

    /**
     * Dialog area returned by the JFace superclass; its GridLayout spacing is adjusted and the tab
     * folder is placed inside it.
     */
    protected Composite _parent;

    /** The system visualization being edited. */
    protected SystemVisualization _sysVis;
    /**
     * Family whose types fill the available-type list and seed the connection wizard; it stays
     * null when the dialog is built from a visualization alone.
     */
    protected AcmeFamily _family;
    protected Combo _typeCombo;
    /**
     * Rebuilt each time the grid properties page is created, so these fields always point at the
     * combos on the page now shown.
     */
    protected Combo _rowsCombo, _colsCombo;
    protected Combo _layerStyleCombo;
    /**
     * Layer count combo on the layered properties page; the style combo's listener reads its
     * selection, so both must exist together.
     */
    protected Combo _layersCombo;

    protected FigureCanvas _layoutPreview;

    /**
     * The types still available for element alignment.
     */
    protected List _typeList;

    /** Maps element types to regions of the layout. */
    protected ElementAlignmentList _alignElementTypeTable;

    /** Folder for separating property pages. */
    protected TabFolder _layoutFolder;
    /**
     * Taken from isCreating in the family constructor; the visualization constructor leaves it
     * false.
     */
    protected boolean _newVisualization;
    /**
     * Top-level folder holding the layout tab and the connection rule tab, in that order.
     */
    protected TabFolder _folder;
    /** Tab page for the main system layout. */
    protected Composite _layoutPage;

    /**
     * Display labels for the layouts; a combo index is stored directly as the layout value, so
     * label order must match the layout numbering.
     */
    private String[] _basicLayouts = SystemVisualization.Layout.LABELS;
    protected Combo _layoutCombo;
    private Composite _connectionPage;
    /**
     * Table of port connection rules whose input is _sysVis itself; refresh() re-reads the rule
     * collection after every add or remove.
     */
    TableViewer _ruleViewer;
    /**
     * One font shared by every preview cell border and disposed when the preview canvas is
     * disposed.
     */
    private Font _previewFont;
    
    /**
     * Create a dialog to edit a copy of the given visualization.
     * 
     * @param parentShell
     *                  - parent shell.
     * @param vs
     *                  - the visualization to edit.
     */
    public EditSysVisDialog(Shell parentShell, Visualization vs) {
        // The cast fails with a ClassCastException if vs is not a SystemVisualization.
        super(parentShell);
        // Only the copy is edited, so the caller's visualization stays untouched unless the caller
        // takes the result from getSysVis.
        this._sysVis = ((SystemVisualization) vs).copy();        
    }

    /**
     * Create a dialog to edit a copy of the system visualization registered
     * for a family.
     * 
     * @param parentShell
     *                  - parent shell.
     * @param type
     *                  - the family whose system visualization is edited.
     * @param isCreating
     *                  - whether a new visualization is being created.
     */
    public EditSysVisDialog(Shell parentShell, AcmeFamily type, boolean isCreating) {
        super(parentShell);
        _family = type;        
        // Looks up the visualization registered for the family, then copies it so edits stay local
        // to this dialog.
        this._sysVis = VisualStyleRegistry.getSysVis(type).copy();
        this._newVisualization = isCreating;
    }

    protected Control createDialogArea(Composite parent) {
        _parent = (Composite) super.createDialogArea(parent);

        // The cast relies on the JFace dialog area using a GridLayout.
        GridLayout gl = (GridLayout) _parent.getLayout();
        gl.verticalSpacing = 10;

        // Tab positions are handed out in order, so the layout tab is index 0 and the connection
        // rule tab is index 1.
        int tabCount = 0;
        _folder = new TabFolder(_parent, SWT.NONE);
        createLayoutPage(tabCount++);
        createConnectionRulePage(tabCount);
        
        // Packs the folder so it takes the preferred size of its largest page before the dialog is
        // sized.
        _folder.pack();

        return _parent;
    }

    /**
     * Builds the page of row and column counts for grid layouts; any change recomputes the region
     * count as rows times columns and redraws the preview.
     */
    private Composite createGridLayoutPropertyPage(Composite parent) {
        Composite page = new Composite(parent, SWT.NONE);
        GridData gd = new GridData(GridData.FILL_BOTH);
        page.setLayoutData(gd);
        page.setLayout(new GridLayout(2, false));

        Label label = new Label(page, SWT.NONE);
        label.setText("Number of Rows:");
        _rowsCombo = new Combo(page, SWT.DROP_DOWN);
        // Choices 1 to 10, shared by both the row and column combos, so entry index plus one is
        // the count.
        String[] regionNumbers = new String[10];

        for (int i = 1; i <= 10; i++)
            regionNumbers[i - 1] = Integer.toString(i);

        _rowsCombo.setItems(regionNumbers);
        _rowsCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        int rows = _sysVis.getRows();

        // The stored count is turned into a list index, for example 3 rows selects index 2.
        _rowsCombo.select(rows - 1);
        _rowsCombo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // Index 3 becomes 4 rows; with 5 columns the alignment table then offers 20
                // regions.
                _sysVis.setRows(_rowsCombo.getSelectionIndex() + 1);
                // The alignment table is created after this page, which is safe only because the
                // listener runs after the whole dialog is built.
                _alignElementTypeTable.setRegions(_sysVis.getRows() * _sysVis.getCols());
                updateLayoutPreview();
            }
        });
        // keyReleased reads the text after the pressed key is applied, so the parsed value follows
        // the typing. Text that is not a number clears the field. Numbers outside
        // 1 to 10 are ignored.
        _rowsCombo.addKeyListener(new KeyListener() {
            public void keyReleased(KeyEvent e) {
                int rows = -1;
                try {
                    rows = Integer.parseInt(_rowsCombo.getText());
                } catch (Exception e1) {
                    _rowsCombo.setText("");
                    return;
                }
                // Numbers outside the range leave the field text as typed but change nothing in
                // the visualization.
                if (rows > 0 && rows <= 10) {
                    _sysVis.setRows(rows);
                    _alignElementTypeTable.setRegions(_sysVis.getRows() * _sysVis.getCols());
                    updateLayoutPreview();
                }
            }

            public void keyPressed(KeyEvent e) {
            }
        });

        label = new Label(page, SWT.NONE);
        label.setText("Number of Columns:");
        _colsCombo = new Combo(page, SWT.DROP_DOWN);

        _colsCombo.setItems(regionNumbers);
        _colsCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        int cols = _sysVis.getCols();
        _colsCombo.select(cols - 1);
        _colsCombo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                _sysVis.setCols(_colsCombo.getSelectionIndex() + 1);
                _alignElementTypeTable.setRegions(_sysVis.getRows() * _sysVis.getCols());
                updateLayoutPreview();
            }
        });

        // Mirrors the row key listener for columns: non-numeric text is cleared, and only 1 to 10
        // is applied.
        _colsCombo.addKeyListener(new KeyListener() {
            public void keyReleased(KeyEvent e) {
                int cols = -1;
                try {
                    cols = Integer.parseInt(_colsCombo.getText());
                } catch (Exception e1) {
                    _colsCombo.setText("");
                    return;
                }
                // For example, typing 6 with 2 rows stores 6 columns and 12 regions.
                if (cols > 0 && cols <= 10) {
                    _sysVis.setCols(cols);
                    _alignElementTypeTable.setRegions(_sysVis.getRows() * _sysVis.getCols());
                    updateLayoutPreview();
                }
            }

            public void keyPressed(KeyEvent e) {
            }
        });

        return page;
    }

    /**
     * Builds the page for layered layouts, where one axis holds the layer count and the other is
     * stored as 0, which marks the direction.
     */
    private Composite createLayeredLayoutPropertyPage(Composite parent) {
        Composite page = new Composite(parent, SWT.NONE);
        GridData gd = new GridData(GridData.FILL_BOTH);
        page.setLayoutData(gd);
        page.setLayout(new GridLayout(2, false));

        Label label = new Label(page, SWT.NONE);
        label.setText("Style:");
        _layerStyleCombo = new Combo(page, SWT.DROP_DOWN);
        String regionNumbers[] = new String[2];
        regionNumbers[0] = "Vertical";
        regionNumbers[1] = "Horizontal";
        _layerStyleCombo.setItems(regionNumbers);
        _layerStyleCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        //if rows is 0 select horizontal and vice versa
        if (_sysVis.getRows() == 0)
            _layerStyleCombo.select(1);
        // If both counts are 0 this second select wins, so Vertical is shown.
        if (_sysVis.getCols() == 0)
            _layerStyleCombo.select(0);
        _layerStyleCombo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // Vertical takes the layer count as rows and sets columns to 0; horizontal does the
                // reverse. It reads the layer combo, so the layer count must already be
                // selected.
                boolean vertical = _layerStyleCombo.getSelectionIndex() == 0;
                // With Vertical and layer index 3, rows becomes 4 and columns 0; with Horizontal,
                // columns becomes 4 and rows 0.
                _sysVis.setRows(vertical ? _layersCombo.getSelectionIndex() + 1 : 0);
                _sysVis.setCols(vertical ? 0 : _layersCombo.getSelectionIndex() + 1);
                // A layered layout has one region per layer, so the region count equals the layer
                // count.
                _alignElementTypeTable.setRegions(_layersCombo.getSelectionIndex() + 1);
                updateLayoutPreview();
                // After the change has been applied, the text of both combos is emptied.
                _layersCombo.setText("");
                _layerStyleCombo.setText("");
            }
        });
        _layerStyleCombo.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent e) {
                // Each key press empties the style field's text.
                _layerStyleCombo.setText("");
            }

            public void keyReleased(KeyEvent e) {
            }
        });
        label = new Label(page, SWT.NONE);
        label.setText("Number of Layers:");
        _layersCombo = new Combo(page, SWT.DROP_DOWN);
        String[] layerNumbers = new String[10];
        for (int i = 1; i <= 10; i++)
            layerNumbers[i - 1] = Integer.toString(i);

        _layersCombo.setItems(layerNumbers);
        _layersCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        int cols = _sysVis.getCols();
        int rows = _sysVis.getRows();
        // When the layers lie along columns, the column count gives the shown index, for example 3
        // columns selects index 2.
        if (rows == 0)
            _layersCombo.select(cols - 1);
        if (cols == 0)
            _layersCombo.select(rows - 1);

        _layersCombo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                //depending on what is selected
                if (_sysVis.getRows() == 0) {//horizontal
                    _sysVis.setCols(_layersCombo.getSelectionIndex() + 1);
                    _alignElementTypeTable.setRegions(_layersCombo.getSelectionIndex() + 1);
                } else {//vertical
                    // Any nonzero row count is treated as vertical, so the layer count replaces
                    // the rows and columns stay 0.
                    _sysVis.setRows(_layersCombo.getSelectionIndex() + 1);
                    _alignElementTypeTable.setRegions(_layersCombo.getSelectionIndex() + 1);
                }
                updateLayoutPreview();
            }
        });
        _layersCombo.addKeyListener(new KeyListener() {
            public void keyReleased(KeyEvent e) {
                int cols = -1;
                int rows = -1;
                // Uses the same axis rule as the selection listener; the parsed value follows the
                // typing.
                if (_sysVis.getRows() == 0) {//horizontal
                    try {
                        cols = Integer.parseInt(_layersCombo.getText());
                    } catch (Exception e1) {
                        _layersCombo.setText("");
                        return;
                    }
                    // Out-of-range numbers are ignored, just as in the grid page.
                    if (cols > 0 && cols <= 10) {
                        _sysVis.setCols(cols);
                        _alignElementTypeTable.setRegions(cols);
                        updateLayoutPreview();
                    }
                } else {//vertical
                    try {
                        rows = Integer.parseInt(_layersCombo.getText());
                    } catch (Exception e1) {
                        _layersCombo.setText("");
                        return;
                    }
                    if (rows > 0 && rows <= 10) {
                        _sysVis.setRows(rows);
                        _alignElementTypeTable.setRegions(rows);
                        updateLayoutPreview();
                    }
                }
            }

            public void keyPressed(KeyEvent e) {
            }
        });
        return page;
    }

    /**
     * Build the layout properties folder. Each valid layout has a property page
     * with appropriate options for that layout.
     * 
     * @param parent
     *                  The parent folder to add pages for each layout to.
     */
    final void createLayoutProperties(TabFolder parent, int layout) {
        // Rebuilds the properties page for the layout index: 0 gets the layered page and every
        // other index gets the grid page.
        TabItem tabItem = null;
        // The first tab item is reused when the layout changes, so only one properties page is
        // ever attached. The page it replaces is disposed.
        if (parent.getItemCount() == 0) {
            tabItem = new TabItem(parent, SWT.NONE, 0);
        } else {
            tabItem = parent.getItem(0);
        }
        tabItem.setText("Layout Properties");
        Composite page = null;
        switch (layout) {
        case 0:
            // Building a page reassigns the combo fields, so listeners on the old page's combos
            // are dropped with the disposed page.
            page = createLayeredLayoutPropertyPage(parent);
            break;
        default:
            page = createGridLayoutPropertyPage(parent);
            break;
        }
        // The old page is disposed only after the new one is attached, so the tab never holds a
        // disposed control.
        Control oldPage = tabItem.getControl();
        tabItem.setControl(page);
        if (oldPage != null)
            oldPage.dispose();
    }

    /**
     * Builds the layout name combo, its properties folder and the preview canvas; the canvas and
     * its font must exist before updateLayoutPreview is first called at the end.
     */
    private void createLayoutSelectionGroup(Composite parent) {
        Group layoutSelectionGroup = new Group(parent, SWT.NONE);
        
        GridLayout gl = new GridLayout(2, false);
        layoutSelectionGroup.setLayout(gl);
        layoutSelectionGroup.setText("System Layout");

        Composite left = new Composite(layoutSelectionGroup, SWT.NONE);
        left.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Composite right = new Composite(layoutSelectionGroup, SWT.NONE);
        
        left.setLayout(new GridLayout(2, false));
        Label label = new Label(left, SWT.NONE);
        label.setText("Layout Name:");
        
        _layoutCombo = new Combo(left, SWT.DROP_DOWN);
        layoutSelectionGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        _layoutCombo.setItems(_basicLayouts);
        // The stored layout number is used directly as the combo index.
        _layoutCombo.select(_sysVis.getLayout());
        _layoutCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        _layoutFolder = new TabFolder(left, SWT.NONE);

        _layoutCombo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // The layout is stored before the properties page is rebuilt, because
                // createLayoutProperties is passed the value read back from _sysVis.
                _sysVis.setLayout(_layoutCombo.getSelectionIndex());
                updateLayoutPreview();
                createLayoutProperties(_layoutFolder, _sysVis.getLayout());
            }
        });

        GridData gd = new GridData(GridData.FILL_BOTH);
        gd.horizontalSpan = 2;
        _layoutFolder.setLayoutData(gd);
        // Creates the first properties page to match the stored layout before any user change.
        createLayoutProperties(_layoutFolder, _sysVis.getLayout());
        
        // preview panel
        
        gd = new GridData(GridData.HORIZONTAL_ALIGN_END);
        right.setLayoutData(gd);
        right.setLayout(new GridLayout(1, false));
        Group layoutPreviewGroup = new Group(right, SWT.NONE);
        gd = new GridData(GridData.FILL_BOTH);
        layoutPreviewGroup.setLayoutData(gd);
        layoutPreviewGroup.setLayout(new GridLayout(1, false));
        _layoutPreview = new FigureCanvas(layoutPreviewGroup);
        gd = new GridData(GridData.FILL_BOTH);
        _layoutPreview.setLayoutData(gd);
        // Created with no device, an empty face name and small numeric height and style values; it
        // is kept in a field so it can be released when the canvas goes away.
        _previewFont = new Font(null, "", 1, 1);
        _layoutPreview.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                _previewFont.dispose();
            }
        });
        
        updateLayoutPreview();
    }

    /**
     * Redraws the preview from the current row and column counts by building a fresh panel of
     * numbered cells and replacing the canvas contents.
     */
    final void updateLayoutPreview() {
        final int MAX_WIDTH = 150;
        final int MAX_HEIGHT = 120;
        final int MIN_WIDTH = 20;
        final int MIN_HEIGHT = 20;
        int rows = _sysVis.getRows();
        int cols = _sysVis.getCols();

        // Layered layouts store 0 on one axis; treating 0 as 1 gives a single strip and avoids
        // dividing by zero.
        rows = (rows == 0) ? 1 : rows;
        cols = (cols == 0) ? 1 : cols;
        
        Figure panel = new Panel();
        panel.setSize(new Dimension(MAX_WIDTH, MAX_HEIGHT));

        Rectangle r = panel.getClientArea();
        // Integer division scales each cell to the panel, for example 4 columns of a 150-wide area
        // gives 37-pixel cells and 3 rows of 120 gives 40.
        int w = r.width / cols;
        int h = r.height / rows;
        for (int i = 1; i <= rows; i++) {
            for (int j = 1; j <= cols; j++) {
                org.eclipse.draw2d.Label label = new org.eclipse.draw2d.Label("");
                // Cells are numbered row by row from 1, so row 2, column 3 in a 4-column grid is
                // (2 - 1) * 4 + 3 = 7.
                String id = Integer.toString((i - 1) * cols + j);
                // Cells narrower or shorter than 20 pixels carry their number as a tooltip
                // instead; 10 columns gives 15-pixel cells, so those numbers go to tooltips.
                if (w < MIN_WIDTH || h < MIN_HEIGHT)
                    label.setToolTip(new org.eclipse.draw2d.Label(id));
                else
                    label.setText(id);
                GroupBoxBorder border = new GroupBoxBorder();
                border.setLabel("");
                // Every cell shares the preview font, which is released with the canvas.
                border.setFont(_previewFont);
                label.setBorder(border);
                // Each cell is placed by its zero-based row and column times the cell size, so
                // leftover pixels from the division stay empty at the right and bottom.
                label.setBounds(new Rectangle((j - 1) * w, (i - 1) * h, w, h));
                panel.add(label);
            }
        }

        // Replacing the contents drops the previous panel, so repeated calls never pile up
        // figures.
        _layoutPreview.setContents(panel);
    }
    
    /**
     * Stacks the layout selection group above the alignment group; the order matters because the
     * layout listeners use the alignment table, which only the second call creates.
     */
    private Composite createSystemLayoutPage(Composite parent) {
        Composite thePage = new Composite(parent, SWT.NONE);
        GridLayout pageLayout = new GridLayout(2, false);
        thePage.setLayout(pageLayout);
        Composite leftColumn = new Composite(thePage, SWT.NONE);
        GridData gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalAlignment = GridData.FILL;
        leftColumn.setLayoutData(gd);
        leftColumn.setLayout(new GridLayout(1, false));
        createLayoutSelectionGroup(leftColumn);
        createElementAlignmentGroup(leftColumn);
        return thePage;
    }

    /**
     * Returns the edited copy; edits are written into it as they happen, so it reflects every
     * change made while the dialog was open.
     */
    public SystemVisualization getSysVis() {
        return _sysVis;
    }

    /**
     * Wraps the system layout page in a tab at the given position in the top-level folder.
     */
    private void createLayoutPage(int tabCount) {
		String title = null;
		title = "System Visualization";
		_layoutPage = createSystemLayoutPage(_folder);
		if(title != null) {
			// The tab is inserted at the given index, so the calls in createDialogArea decide the
			// tab order.
			TabItem specialTab = new TabItem(_folder, SWT.NONE, tabCount);
			specialTab.setText(title);
			specialTab.setControl(_layoutPage);
		}
	}

    
    /**
     * Wraps the connection rule page in a tab at the given position in the top-level folder.
     */
    private void createConnectionRulePage(int tabCount) {
		String title = null;
		title = "Connection Rules";
		_connectionPage = createConnectionRulePage(_folder);
		if(title != null) {
			TabItem tab = new TabItem(_folder, SWT.NONE, tabCount);
			tab.setText(title);
			tab.setControl(_connectionPage);
		}
    }

    /**
     * Builds the rule table and its New and Remove buttons; both buttons change the rule
     * collection of _sysVis and then refresh the viewer, which re-reads it through
     * RuleContentProvider.
     */
    private Composite createConnectionRulePage(TabFolder parent) {
        // each rule names:
        // the port types to match
        // the connector to be used
        // roles of each type to match

        Composite thePage = new Composite(parent, SWT.NONE);
        GridLayout pageLayout = new GridLayout(1, false);

        thePage.setLayout(pageLayout);

        Label l = new Label(thePage, SWT.NONE);
        l.setText("Existing rules:");
        
        // Create Rule preview box.
        _ruleViewer = new TableViewer(thePage, SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        _ruleViewer.setContentProvider(new RuleContentProvider());
        _ruleViewer.setLabelProvider(new RuleLabelProvider(this));        
        Table table = _ruleViewer.getTable();
        table.setLayoutData(new GridData(GridData.FILL_BOTH));
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        TableLayout layout = new TableLayout();        
        
        // column 1: ports
        TableColumn p1Col = new TableColumn(table, SWT.CENTER, 0);
        p1Col.setText("Port Types:");
        ColumnLayoutData p1Data = new ColumnWeightData(40, true);
        // Weights 40, 20 and 40 split the table width into 40%, 20% and 40% for ports, connector
        // and roles.
        layout.addColumnData(p1Data);
        // column 2: connector type
        TableColumn p2Col = new TableColumn(table, SWT.CENTER, 1);
        p2Col.setText("Connector type:");
        ColumnLayoutData p2Data = new ColumnWeightData(20, true);
        layout.addColumnData(p2Data);
        // column 3: roles
        TableColumn connCol = new TableColumn(table, SWT.CENTER, 2);
        connCol.setText("Roles:");
        ColumnLayoutData connData = new ColumnWeightData(40, true);
        layout.addColumnData(connData);
        
        table.setLayout(layout);
        // The whole visualization is the viewer input; RuleContentProvider pulls the rules out of
        // it.
        _ruleViewer.setInput(_sysVis);
        
        // add buttons for adding a new rule through wizard, or removing an existing one
        Composite buttonGroup = new Composite(thePage, SWT.NONE);
        buttonGroup.setLayout(new FillLayout(SWT.HORIZONTAL));
        GridData bgd = new GridData();
        bgd.horizontalAlignment = GridData.CENTER;
        Button addButton = new Button(buttonGroup, SWT.PUSH);
        addButton.setText("New...");
        addButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent evt) {
                // The wizard is built from the dialog's family, which is null when the dialog was
                // opened from a visualization alone.
                PortConnectionWizard wizard = new PortConnectionWizard(_family);
                WizardDialog dialog = new WizardDialog(getShell(), wizard);
                dialog.create();
                // Only a wizard closed with OK adds its rule; cancel leaves the rules unchanged.
                if (dialog.open() == Window.OK) {
                    PortConnectionRule rule = wizard.getRule();                    
                    _sysVis.addPortConnectionRule(rule);
                    _ruleViewer.refresh();
                }
            }
        });
        Button removeButton = new Button(buttonGroup, SWT.PUSH);
        removeButton.setText("Remove");
        removeButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent evt) {
                ISelection sel = _ruleViewer.getSelection();
                if (sel instanceof IStructuredSelection) {
                    IStructuredSelection isel = (IStructuredSelection) sel;
                    if (!isel.isEmpty()) {
                        Iterator i = isel.iterator();
                        while (i.hasNext()) {
                            PortConnectionRule rule = (PortConnectionRule) i.next();
                            // Removal is by the rule's generated key rather than by the rule
                            // object, so it depends on the collection accepting that key.
                            _sysVis.getPortConnectionRules().remove(rule.generateKey());
                        }           
                        // Refresh runs once after all selected rules are removed, and nothing
                        // happens when the selection is empty.
                        _ruleViewer.refresh();
                    }
                }
            }
        });
        return thePage;
    }
    
    /**
     * The element alignment group. It allows a user to view and edit the
     * mappings from the positional regions in a layout to different ElementTypes
     * used in a family.
     * 
     * @param parent
     *                  the main composite attached to the Dialog
     */
    private void createElementAlignmentGroup(Composite parent) {
        // Builds the alignment table, the move buttons and the available-type list; type names
        // move between the list and the table as placement rules are added or deleted.
        Group mainGroup = new Group(parent, SWT.NONE);
        GridData sgld = new GridData(GridData.FILL_HORIZONTAL);
        mainGroup.setLayoutData(sgld);
        mainGroup.setText("Element Alignment");

        GridLayout sggl = new GridLayout(3, false);
        mainGroup.setLayout(sggl);

        _alignElementTypeTable = new ElementAlignmentList(mainGroup, SWT.NONE);
        GridData pard = new GridData(GridData.FILL_BOTH);
        pard.grabExcessHorizontalSpace = true;
        _alignElementTypeTable.setLayoutData(pard);
        _alignElementTypeTable.setSize(300, 80);
        // The region count must be set after the input so the table can offer one region per
        // cell of the preview.
        _alignElementTypeTable.setInput(_sysVis.getPlacementRules());
        // Each axis is raised to at least 1, so a vertical layered layout of 4 rows and 0 columns
        // gives 4 * 1 = 4 regions, the same count as the preview.
        _alignElementTypeTable.setRegions(Math.max(_sysVis.getRows(), 1) * Math.max(_sysVis.getCols(), 1));

        Composite buttons = new Composite(mainGroup, SWT.NONE);
        buttons.setLayout(new GridLayout(1, true));
        Button deleteButton = new Button(buttons, SWT.PUSH);
        deleteButton.setText(">>");

        deleteButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent evt) { // Delete...
                // The deleted rules come back as type names, which are returned to the available
                // list.
                java.util.List list = _alignElementTypeTable.deleteSelectedRules();
                Iterator iter = list.iterator();
                while (iter.hasNext()) {
                    String sel = (String) iter.next();
                    _typeList.add(sel);
                }
                // Re-sorts the list after names are appended at its end.
                EditVisualizationDialog.sortList(_typeList);
            }
        });

        Button addButton = new Button(buttons, SWT.PUSH);
        addButton.setText("<<");
        addButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent evt) { // Add...
                int[] selections = _typeList.getSelectionIndices();
                for (int i = 0; i < selections.length; i++) {
                    int index = selections[i];
                    // A new placement rule carries only the type name; any region is assigned
                    // later in the table.
                    PlacementRule rule = new PlacementRule();
                    rule._type = _typeList.getItem(index);
                    // A type already in the rule list, as judged by contains, is not added a
                    // second time.
                    if (!_sysVis.getPlacementRules().contains(rule))
                        _sysVis.getPlacementRules().add(rule);
                }
                // Items are removed by their indices only after the loop, since removing inside it
                // would shift the indices still to be read.
                _typeList.remove(selections);
                // Setting the input again makes the table show the rules just added.
                _alignElementTypeTable.setInput(_sysVis.getPlacementRules());
            }
        });
        
        Composite ruleContainer = new Composite(mainGroup, SWT.NONE);
        ruleContainer.setLayout(new GridLayout(1, false));
        Label label = new Label(ruleContainer, SWT.NONE);
        pard = new GridData(GridData.FILL_HORIZONTAL);
        label.setLayoutData(pard);
        label.setText("Available Types:");
        Composite alignPortContainer = new Composite(ruleContainer, SWT.NONE);
        _typeList = new List(alignPortContainer, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        pard = new GridData(GridData.FILL_BOTH);
        _typeList.setLayoutData(pard);
        _typeList.setSize(150, 80);

        // The type list must exist before it is filled, so this call comes last.
        refreshTypesInAlignmentGroup();
    }

    /**
     * Fills the available-type list with component type names first, then connector type names,
     * each group sorted on its own. It always lists every type, whether or not a placement rule
     * already uses it; without a family the list stays empty.
     */
    private void refreshTypesInAlignmentGroup() {
        _typeList.removeAll();
        if (_family == null)
            return;
        // Component and connector types are filtered from the same vector of family types.
        AcmeVector types = _family.getTypes().castToAcmeSetVector();
        AcmeEnumeration componentEnum = types.enumerate(new ComponentTypeEnumFilter());
        AcmeEnumeration connectorEnum = types.enumerate(new ConnectorTypeEnumFilter());
        java.util.List comps = new LinkedList();
        java.util.List conns = new LinkedList();
        while (componentEnum.moreItems()) {
            comps.add(((AcmeElementType) componentEnum.getNextItem()).getTypeName());
        }
        while (connectorEnum.moreItems()) {
            conns.add(((AcmeElementType) connectorEnum.getNextItem()).getTypeName());
        }
        Collections.sort(comps);
        Collections.sort(conns);
        Iterator i = comps.iterator();
        while (i.hasNext()) {
            _typeList.add((String)i.next());
        }
        i = conns.iterator();
        while (i.hasNext()) {
            _typeList.add((String)i.next());
        }
    }

    
    /**
     * Supplies the viewer with the port connection rules of a SystemVisualization as an array in
     * the collection's iteration order; any other input gives an empty array.
     */
    private class RuleContentProvider implements IStructuredContentProvider {        
        RuleContentProvider() {
        }
        public void dispose() {}
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}

        public Object[] getElements(Object inputElement) {
            if (inputElement instanceof SystemVisualization) {
                SystemVisualization sv = (SystemVisualization) inputElement;
                // The array is sized from the collection before copying, so the number of rules
                // iterated must match size().
                Object[] children = new Object[sv.getPortConnectionRules().size()];
                int index = 0;
                Iterator i = sv.getPortConnectionRules().iterator();
                while (i.hasNext()) {
                    PortConnectionRule rule = (PortConnectionRule) i.next();
                    children[index++] = rule;
                }
                return children;
            }
            return new Object[0];
        }
        
    }
    /**
     * Turns a port connection rule into text for the three table columns; no images are shown, and
     * any other element or column gives an empty string.
     */
    private static class RuleLabelProvider extends LabelProvider implements ITableLabelProvider {
        final EditSysVisDialog dialog;
        RuleLabelProvider(EditSysVisDialog dialog) {
            this.dialog = dialog;
        }        
        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        public String getColumnText(Object element, int columnIndex) {
            if (element instanceof PortConnectionRule) {
                PortConnectionRule rule = (PortConnectionRule)element;
                switch(columnIndex) {
                case 0:
                    return generatePortString(rule); 
                case 1:
                    String conn = rule.getConnectorType();
                    // A null or empty connector type is shown as the word connector.
                    if (conn == null || conn.equals("")) {
                        return "connector";
                    }
                    else return rule.getConnectorType();
                case 2:
                    return generateRoleString(rule);
                }
            }
            return "";
        }
        /**
         * Joins the associations as name : type, or just the type when the role has no name,
         * separated by commas; for example a named "a" of type T1 followed by an unnamed T2 gives
         * "a : T1, T2".
         */
        private String generateRoleString(PortConnectionRule rule) {
            PortRoleAssociation[] assocs = rule.getAssociations();
            String ret = "";
            for (int i = 0; i < assocs.length; i++) {
                if (assocs[i].getRoleName() != null) {
                    ret = ret + assocs[i].getRoleName() + " : ";
                }
                ret = ret + assocs[i].getRoleType();
                // The separator goes between entries only, so a single association gives no
                // trailing comma.
                if (i < assocs.length - 1) {
                    ret = ret + ", ";
                }
            }
            return ret;
        }
        /**
         * Joins the port type of each association with commas in association order, so the text
         * lines up with the roles column; no associations gives an empty string.
         */
        private String generatePortString(PortConnectionRule rule) {
            PortRoleAssociation[] assocs = rule.getAssociations();
            String ret = "";
            for (int i = 0; i < assocs.length; i++) {
                ret = ret + assocs[i].getPortType();
                if (i < assocs.length - 1) {
                    ret = ret + ", ";
                }
            }
            return ret;
        }        
    }
}
