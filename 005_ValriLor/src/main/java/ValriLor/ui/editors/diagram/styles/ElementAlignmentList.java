package ValriLor.ui.editors.diagram.styles;

import ValriLor.ui.editors.AcmeStyleEditor;
import ValriLor.ui.editors.actions.SuperTypeAssignmentMenuAction;
import ValriLor.util.Debug;
import ValriLor.util.HoverHelp;

import peltaZa.AcmeObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.internal.WorkbenchImages;
import org.eclipse.ui.texteditor.StatusLineContributionItem;

/**
 * Table of placement rules, one row per PlacementRule, with Type, Region, Side and Alignment
 * columns. Only Region, Side and Alignment can be edited. The choices offered for Alignment depend
 * on the rule's side.
 */
public class ElementAlignmentList extends Composite {

    /**
     * Column that contains the type of the element
     */
    private static final int    TYPECOL       = 0;

    /** Width of TYPECOL in pixels */
    private static final int    TYPEWIDTH     = 200;

    /** Column that contains the region of the diagram */
    private static final int    REGIONCOL     = 1;

    /** Width of the region column */
    private static final int    REGIONWIDTH   = 60;

    /** Column that contains the side of the diagram that the element can go on */
    private static final int    SIDECOL       = 2;

    /** Width of SIDECOL in pixels */
    private static final int    SIDEWIDTH     = 100;

    /**
     * Column that contains the alignment desired for the element
     */
    private static final int    ALIGNMENTCOL  = 3;

    /** Width of ALIGNMENTCOL in pixels */
    private static final int    ALIGNMENTWIDTH = 80;

    /**
     * Wraps one PlacementRule as a table row. Every getElements call makes new holders, so rows
     * never share holder objects across input changes.
     */
    /** Edits the rule that was double-clicked. */
    private class DoubleClickAction extends Action {
        public void run() {
            handleDoubleClick();
        }
    }

    private class AlignmentRuleHolder {

        AlignmentRuleHolder() {}

        /** The rule */
        private PlacementRule _rule = null;

        public PlacementRule getRule() {
            return _rule;
        }

        public void setRule ( PlacementRule rule ) {
            _rule = rule;
        }
    }

    /**
     * Names of the properties that can be modified in the table; These property names will be used by the cellmodifier
     * for reference
     */
    private static final String[] PROPERTIES    = { "Type", "Region", "Side", "Alignment" };

    /** Contribution items of this list */
    private IContributionItem[]   _myContributions;

    /** Viewer displays the data */
    private TableViewer           _viewer       = null;

    /** The menu action that happens on a double click */
    private Action                _doubleClickAction;

    private IAction               _newTypeAction;

    /** Data for the editor */
    private List                  _input        = null;

    /** Allows cell modification */
    private CellEditor[]          _cellEditors  = new CellEditor[4];

    /** Deletes rule */
    private Action                _deleteRuleAction;

    /** Is this alignment rule editable? */
    private boolean               _editable     = true;

    /**
     * Number of regions offered in the Region combo, counted from 1. setRegions rebuilds the
     * editors.
     */
    private int                   _regions      = 1;

    /**
     * Modifies the content of a table row
     */
    private class StyleCellModifier implements ICellModifier {

        /**
         * Indicates whether the specified property can be modified for the specified element.
         * 
         * @param element - The element to check
         * @param property - The attribute of the element (Column)
         * @return boolean indicating whether the the element can be modified
         */
        public boolean canModify ( Object element , String property ) {
            // The Type column is never editable. For a rule row, this also records the rule's side
            // in _currentSide and rebuilds the editors, so the Alignment combo lists only the
            // choices valid for that side. getValue relies on this side effect.
            if ( property.equals ( PROPERTIES[0] ) ) {
                return false;
            }
            else if ( element instanceof AlignmentRuleHolder ) {
                AlignmentRuleHolder ruleHolder = (AlignmentRuleHolder)element;
                _currentSide = ruleHolder.getRule()._side;
                updateCellEditors();
                return true;
            }

            return true;
        }

        /**
         * Returns the value of the element's property
         * 
         * @param element - The element to check
         * @param property - The property of the element that you want to know the value of
         */
        public Object getValue ( Object element , String property ) {
            Object value = null;

            // Returned values are combo indices, not rule values. Region 3 is index 2. Alignments
            // are mapped through translateFromAlignment using the side just recorded.
            if ( element instanceof AlignmentRuleHolder && canModify ( element, property ) ) {
                AlignmentRuleHolder ruleHolder = (AlignmentRuleHolder)element;
                int side = ruleHolder.getRule()._side;
                updateCellEditors();

                // Check the type of the element that is trying to be modified
                if ( property.equals ( PROPERTIES[TYPECOL] ) ) {
                    value = ruleHolder.getRule()._type;
                }
                else if ( property.equals ( PROPERTIES[SIDECOL] ) ) {
                    value = new Integer ( side );
                }
                else if ( property.equals ( PROPERTIES[REGIONCOL] ) ) {
                    value = new Integer ( ruleHolder.getRule().getRegion() - 1 );
                }
                else if ( property.equals ( PROPERTIES[ALIGNMENTCOL] ) ) {
                    int alignment = ruleHolder.getRule()._alignment;
                    value = new Integer ( translateFromAlignment ( alignment ) );
                }
            }
            return value;
        }

        /**
         * Modifies the correct property in the data object
         * 
         * @param element - The element to change the property of
         * @param property - The property of the element that should be changed
         * @param value - The new value of the element's property
         */
        public void modify ( Object element , String property , Object value ) {
            // Editors deliver the selected combo index. A negative index means no entry was chosen
            // and leaves the rule unchanged. After a change the input is set again, which redraws
            // the rows and rebuilds the editors.
            if ( element instanceof TableItem ) {
                updateCellEditors();
                // Get the item
                TableItem item = (TableItem)element;

                // Get the correct data object
                AlignmentRuleHolder ruleHolder = (AlignmentRuleHolder)item.getData();

                if ( property.equals ( PROPERTIES[SIDECOL] ) ) {
                    // Get the value and give to the rule
                    int test = ( (Integer)value ).intValue();
                    if ( test >= 0 )
                        ruleHolder.getRule()._side = test;
                }
                else if ( property.equals ( PROPERTIES[ALIGNMENTCOL] ) ) {
                    int test = ( (Integer)value ).intValue();
                    if ( test >= 0 )
                        ruleHolder.getRule()._alignment = translateToAlignment ( test );
                }
                else if ( property.equals ( PROPERTIES[REGIONCOL] ) ) {
                    int test = ( (Integer)value ).intValue();
                    if ( test >= 0 ) {
                        // The combo index starts at 0 and regions start at 1, so index 0 stores
                        // region 1.
                        ruleHolder.getRule().setRegion ( test + 1 );
                    }
                }

                // Refresh the table
                ElementAlignmentList.this.setInput ( _input );
            }
        }

        /**
         * Subtracts/adds depending on where the rule is used
         * 
         * @param index The number to modify to the real alignment type number
         * @return The proper position/number for the alignment type
         */
        private int translateToAlignment ( int index ) {
            // Maps an index in the side-filtered Alignment combo back to an ALIGNMENTNAMES index,
            // and must mirror the removals in updateCellEditors. Index 0 is never shifted. Sides
            // 1, 2 and 6 drop names 1 and 2, so index 1 becomes 3 and index 3 becomes 5. Sides 3,
            // 4 and 5 drop names 3 and 4, so indices 1 and 2 stay, 3 becomes 5 and 4 becomes 6.
            int alignPos = index;

            if ( index == 0 ) {
                return index;
            }

            switch ( _currentSide ) {
                case 1:
                case 2:
                case 6:
                    alignPos = index + 2;
                    break;
                case 3:
                case 4:
                case 5:
                    switch ( index ) {
                        case 1:
                        case 2:
                            break;
                        case 3:
                            alignPos = 5;
                            break;
                        default:
                            alignPos = index + 2;
                            break;
                    }
                    break;
                default:
                    break;
            }

            return alignPos;
        }

        /**
         * Subtracts/adds depending on where the rule is used (reverse of translateToAlignment) Converts the type
         * representation to the correct index so that it can be displayed correctly in the combo box
         * 
         * @param index The index and type of the element
         * @return The index that the combo box is expecting to display
         */
        private int translateFromAlignment ( int index ) {
            // Inverse of translateToAlignment. For sides 1, 2 and 6, alignment 3 shows at index 1.
            // For sides 3, 4 and 5, alignment 5 shows at index 3 and alignment 6 at index 4. Other
            // sides use the stored value as the index.
            int alignPos = index;

            if ( index == 0 ) {
                return index;
            }

            // Give alignment index specific to side rule was assigned
            switch ( _currentSide ) {
                case 1:
                case 2:
                case 6:
                    alignPos = index - 2;
                    break;
                case 3:
                case 4:
                case 5:
                    switch ( index ) {
                        case 1:
                        case 2:
                            break;
                        case 5:
                            alignPos = 3;
                            break;
                        default:
                            alignPos = index - 2;
                            break;
                    }
                    break;
                default:
                    break;
            }
            return alignPos;
        }
    }

    /** What side the current rule is for */
    private int         _currentSide  = 0;

    private boolean     _beingRefreshed = false;

    /**
     * The context menu is registered with the editor site only when this is non-null.
     */
    private AcmeStyleEditor _parentEditor = null;

    private class ViewContentProvider implements IStructuredContentProvider {

        ViewContentProvider() {}

        public void inputChanged ( Viewer v , Object oldInput , Object newInput ) {}

        public void dispose() {}

        /**
         * Returns the rules in a List
         * 
         * @param parent
         *            - the parent of the element
         * @return Object - The data objects list
         */
        public Object[] getElements ( Object parent ) {
            // A null input yields null. Every element of the input must be a PlacementRule, or the
            // cast fails.
            List ll = (List)parent;
            if ( ll == null ) {
                return null;
            }

            Object[] elements = new Object[ll.size()];

            int i = 0;
            Iterator iter = ll.iterator();

            while ( iter.hasNext() ) {
                PlacementRule rule = (PlacementRule)iter.next();
                AlignmentRuleHolder holder = new AlignmentRuleHolder();
                holder._rule = rule;
                elements[i++] = holder;
            }

            return elements;
        }
    }

    /**
     * The label provider.
     */
    private static class ViewLabelProvider extends LabelProvider implements ITableLabelProvider {

        final ElementAlignmentList list;

        ViewLabelProvider ( ElementAlignmentList list ) {
            this.list = list;
        }

        /**
         * Side and alignment are used directly as indices into the name lists, so they must lie
         * within them. Region is shown as stored, starting at 1. A null type shows as "<<No
         * Name>>".
         */
        public String getColumnText ( Object obj , int i ) {
            AlignmentRuleHolder ruleHolder = (AlignmentRuleHolder)obj;
            int side = 0; // The side the alignment
            // takes place on
            int alignment = 0;
            int region = 0;
            String retStr = null;

            switch ( i ) {

                case TYPECOL:
                    retStr = ruleHolder.getRule()._type;
                    if ( retStr == null )
                        retStr = "<<No Name>>";
                    break;

                case REGIONCOL:
                    region = ruleHolder.getRule().getRegion();
                    retStr = Integer.toString ( region );
                    break;
                case SIDECOL:
                    // Get the side alignment is taking place on
                    side = ruleHolder.getRule()._side;
                    retStr = (String)SideOptions.SIDENAMES.get ( side );
                    break;

                case ALIGNMENTCOL:
                    alignment = ruleHolder.getRule()._alignment;
                    retStr = (String)AlignmentOptions.ALIGNMENTNAMES.get ( alignment );
                    break;
                default:
                    break;
            }

            return retStr;
        }

        public Image getColumnImage ( Object obj , int i ) {
            return null;
        }

        public Image getImage ( Object obj ) {
            return null;
        }
    }

    /**
     * The constructor.
     */
    public ElementAlignmentList( Composite parent , int style ) {
        super ( parent, style );
        // Create a fill layout for the composite
        FillLayout tableLayout = new FillLayout();
        super.setLayout ( tableLayout );

        // Set the layout data to be grid data in the parent
        this.setLayoutData ( new GridData ( GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL ) );
        // Create the viewer of the table
        _viewer = new TableViewer ( this , SWT.FULL_SELECTION
                                           | SWT.MULTI
                                           | SWT.V_SCROLL | SWT.H_SCROLL
                                           | SWT.BORDER );

        // Set the contentProvider and a label provider for the table
        _viewer.setContentProvider ( new ViewContentProvider() );
        _viewer.setLabelProvider ( new ViewLabelProvider( this ) );

        Table table = _viewer.getTable();
        // The Delete key removes the selected rules
        table.addKeyListener ( new KeyListener() {
            public void keyPressed ( KeyEvent evt ) {
                // 127 is the ASCII DEL character, which SWT reports for the Delete key.
                if ( evt.character == 127 ) {
                    _deleteRuleAction.run();
                }
            }

            public void keyReleased ( KeyEvent evt ) {
            }

        } );

        table.setHeaderVisible ( true );
        table.setLinesVisible ( true );

        // Column positions must match the column constants and the order of PROPERTIES, which the
        // cell modifier uses to name each column.
        TableColumn typeCol = new TableColumn ( table, SWT.LEFT, TYPECOL );
        TableColumn regionCol = new TableColumn ( table, SWT.LEFT, REGIONCOL );
        TableColumn sideCol = new TableColumn ( table, SWT.LEFT, SIDECOL );
        TableColumn alignmentCol = new TableColumn ( table, SWT.LEFT, ALIGNMENTCOL );

        typeCol.setText ( "Type" );
        regionCol.setText ( "Region" );
        sideCol.setText ( "Side" );
        alignmentCol.setText ( "Alignment" );

        // These are fixed starting widths in pixels. The true flag lets the user resize each
        // column.
        ColumnLayoutData typeLayout = new ColumnPixelData ( TYPEWIDTH, true );
        ColumnLayoutData regionLayout = new ColumnPixelData ( REGIONWIDTH, true );
        ColumnLayoutData visLayout = new ColumnPixelData ( SIDEWIDTH, true );
        ColumnLayoutData descLayout = new ColumnPixelData ( ALIGNMENTWIDTH, true );

        TableLayout layout = new TableLayout();
        layout.addColumnData ( typeLayout );
        layout.addColumnData ( regionLayout );
        layout.addColumnData ( visLayout );
        layout.addColumnData ( descLayout );

        table.setLayout ( layout );

        _doubleClickAction = new DoubleClickAction();

        // Start listening for double clicks
        makeActions();
        // makeActions has already created _deleteRuleAction, which both the Delete key and the
        // context menu use.
        hookDoubleClickAction();
        hookContextMenu();

        HoverHelp help = new HoverHelp();
        help.activateHoverHelp ( _viewer.getTable() );
    }

    public TableViewer getViewer() {
        return _viewer;
    }

    public void handleDoubleClick() {
    }

    /**
     * A null list is ignored and the previous input is kept. The viewer holds this same list, so
     * deleteSelectedRules edits it in place. Every call rebuilds the editors and installs a new
     * cell modifier.
     */
    public void setInput ( List ll ) {
        if ( ll == null ) {
            return;
        }
        _input = ll;

        _viewer.setInput ( ll );

        // Set the cell editors (what the user can modify in the table) for each row in the table
        updateCellEditors();
        _viewer.setCellEditors ( _cellEditors );

        // Show which column has editable data
        _viewer.setColumnProperties ( PROPERTIES );

        // Set the cell modifier
        _viewer.setCellModifier ( new StyleCellModifier() );
    }

    public boolean setFocus() {
        return _viewer.getControl().setFocus();
    }

    /**
     * Handles double click event (allows the action for double clicks to be run).
     */
    private void hookDoubleClickAction() {
        _viewer.addDoubleClickListener ( new IDoubleClickListener() {
            public void doubleClick ( DoubleClickEvent event ) {
                _doubleClickAction.run();
            }
        } );
    }

    /**
     * Creates the action that deletes the selected rules.
     */
    private void makeActions() {

        _deleteRuleAction = new DeleteElementAlignmentRulesAction ( this );
        _deleteRuleAction.setText ( "Delete Rule" );
        _deleteRuleAction.setToolTipText ( "Deletes selected rules" );
        _deleteRuleAction.setImageDescriptor ( WorkbenchImages.getImageDescriptor ( "IMG_TOOL_DELETE_HOVER" ) );
    }

    private void hookContextMenu() {
        MenuManager menuMgr = new MenuManager ( "StyleEditorPopupMenu" );
        // The menu is emptied and refilled by fillContextMenu each time it opens, so it follows
        // _editable at that moment.
        menuMgr.setRemoveAllWhenShown ( true );
        menuMgr.addMenuListener ( new IMenuListener() {
            public void menuAboutToShow ( IMenuManager manager ) {
                ElementAlignmentList.this.fillContextMenu ( manager );
            }
        } );
        Menu menu = menuMgr.createContextMenu ( _viewer.getControl() );
        _viewer.getControl().setMenu ( menu );

        if ( _parentEditor != null ) {
            _parentEditor.getSite().registerContextMenu ( menuMgr, _viewer );
        }
    }

    /**
     * Fills the context menu of the table.
     * 
     * @param manager
     *            The context menu.
     */
    private void fillContextMenu ( IMenuManager manager ) {

        // Both branches end with an "Additions" group, the standard slot where contributions
        // registered for the menu are placed.
        if ( _editable ) {

            // The actions are looked up by id on the parent editor and must be
            // SuperTypeAssignmentMenuAction instances, or the casts fail.
            if ( _parentEditor != null ) {
                SuperTypeAssignmentMenuAction assFamAction = (SuperTypeAssignmentMenuAction)_parentEditor.getAction ( "$AssignType$" );
                SuperTypeAssignmentMenuAction unassFamAction = (SuperTypeAssignmentMenuAction)_parentEditor.getAction ( "$UnAssignType$" );

                manager.add ( assFamAction.buildMenu() );
                manager.add ( unassFamAction.buildMenu() );
            }

            manager.add ( new Separator() );
            manager.add ( _deleteRuleAction );
            if ( _newTypeAction != null )
                manager.add ( _newTypeAction );
            manager.add ( new Separator ( "Additions" ) );
        }

        else {

            StatusLineContributionItem item = new StatusLineContributionItem ( "$XXX$" );
            item.setText ( "You must open the family file directly to edit this family" );
            manager.add ( item );
            manager.add ( new Separator ( "Additions" ) );

        }

    }

    public void selectionChanged ( IWorkbenchPart part , ISelection selection ) {
    }

    public IContributionItem[] getContributions() {
        return _myContributions;
    }

    public void controlMoved ( ControlEvent e ) {
    }

    public void controlResized ( ControlEvent e ) {
        Object obj = e.getSource();
        if ( obj instanceof TableColumn ) {
        }
    }

    public Table getTable() {
        return _viewer.getTable();
    }

    /**
     * Refresh this list so that its column widths match those of a different one.
     * 
     * @param source -
     *            the list to match.
     */
    public void refresh ( ElementAlignmentList source ) {
        // Copies widths column by column, so the source must have at least as many columns as this
        // table. _beingRefreshed is true only while the widths are copied.
        _beingRefreshed = true;

        Table table = this.getTable();
        Table sourceTable = source.getTable();

        int size = table.getColumnCount();
        for ( int i = 0; i < size; i++ ) {
            TableColumn tc = table.getColumn ( i );
            TableColumn sourceTc = sourceTable.getColumn ( i );
            tc.setWidth ( sourceTc.getWidth() );
        }
        this.redraw();

        _beingRefreshed = false;
    }

    public void deselectAll() {
        Table table = this.getTable();
        table.deselectAll();
    }

    public boolean isValidFor ( AcmeObject o ) {
        return true;
    }

    public void widgetDefaultSelected ( SelectionEvent event ) {
    }

    public void selectionChanged ( SelectionChangedEvent event ) {
        Debug.diagnoseln ( "ElementTypeList.selectionChanged: " + event.toString() );

    }

    public void focusGained ( FocusEvent e ) {
    }

    public void focusLost ( FocusEvent e ) {
    }

    public void refresh() {
        // Refreshing a disposed viewer would throw, so this does nothing once either widget is
        // disposed.
        if ( !isDisposed() && !_viewer.getControl().isDisposed() ) {
            _viewer.refresh();
        }
    }

    public void setEditable ( boolean canEdit ) {
        _editable = canEdit;
    }

    public List deleteSelectedRules() {
        // Returns the types of the deleted rules in selection order. Rules are removed from the
        // shared input by equals, and then the input is set again. An empty selection returns an
        // empty list and still resets the input.
        List list = new LinkedList();
        ISelection isel = _viewer.getSelection();
        if ( isel instanceof IStructuredSelection ) {
            IStructuredSelection iss = (IStructuredSelection)isel;
            Iterator it = iss.iterator();

            // Collects the types of the selected rules and removes the rules from the input
            for ( ; it.hasNext(); ) {
                Object obj = it.next();
                if ( obj instanceof AlignmentRuleHolder ) {
                    AlignmentRuleHolder ruleHolder = (AlignmentRuleHolder)obj;
                    PlacementRule rule = ruleHolder.getRule();
                    list.add ( rule._type );
                    _input.remove ( rule );
                }
            }
            setInput ( _input );
        }
        return list;
    }

    protected void updateCellEditors() {
        // Builds new combo editors into _cellEditors for the current side and region count, and
        // disposes the ones they replace. While a cell is being edited its editor stays. The Type
        // slot stays null, so that column has no editor.
        if ( _viewer.isCellEditorActive() )
            return;
        for ( int i = 0; i < _cellEditors.length; i++ ) {
            if ( _cellEditors[i] != null )
                _cellEditors[i].dispose();
        }
        _cellEditors[SIDECOL] = new ComboBoxCellEditor( _viewer.getTable(), SideOptions.LABELGROUP2 );

        // For example, 3 regions give the labels "1", "2" and "3", and each label's combo index is
        // the region minus 1.
        String[] regionNumbers = new String[_regions];
        for ( int i = 1; i <= _regions; i++ ) {
            regionNumbers[i - 1] = Integer.toString ( i );
        }
        _cellEditors[REGIONCOL] = new ComboBoxCellEditor( _viewer.getTable(), regionNumbers );

        ArrayList items = new ArrayList ( AlignmentOptions.ALIGNMENTNAMES );

        // Limit alignment choices depending on the side the elements are being aligned with
        switch ( _currentSide ) {
            case 0 : {
                items.remove ( AlignmentOptions.ALIGNMENTNAMES.get( 5 ) );
                break;
            }

            case 1:
            case 2:
            case 6: {
                items.remove ( AlignmentOptions.ALIGNMENTNAMES.get( 1 ) );
                items.remove ( AlignmentOptions.ALIGNMENTNAMES.get( 2 ) );
                break;
            }

            case 3:
            case 4:
            case 5: {
                items.remove ( AlignmentOptions.ALIGNMENTNAMES.get( 3 ) );
                items.remove ( AlignmentOptions.ALIGNMENTNAMES.get( 4 ) );
                break;
            }
            default:
                break;
        }

        String[] labels = new String[items.size()];
        Iterator iter = items.iterator();
        int i = 0;
        while ( iter.hasNext() ) {
            String label = (String)iter.next();
            labels[i++] = label;
        }

        _cellEditors[ALIGNMENTCOL] = new ComboBoxCellEditor( _viewer.getTable(), labels );
    }

    /**
     * The editors are rebuilt at once. A negative count makes the label array allocation throw.
     */
    public void setRegions ( int regions ) {
        _regions = regions;
        updateCellEditors();
    }
}
