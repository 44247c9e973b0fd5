/*
 * Shows port placement rules in a three-column table of type, side and alignment, and lets the
 * user change a rule's side or alignment or delete rules. The caller hands a LinkedList of
 * PlacementRule objects to setInput; the content provider wraps each rule in a holder, and the
 * label provider turns side and alignment numbers into names. StyleCellModifier writes edits
 * straight into the rule objects and then resets the same input to redraw. The alignment combo
 * offers only the alignments that fit the side of the row being edited, so canModify records that
 * side in _currentSide before getValue or modify translate between combo positions and alignment
 * numbers.
 */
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
import org.eclipse.swt.custom.TableEditor;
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

public class PortAlignmentList extends Composite 
{	private class PortAlignmentRuleHolder
	{
		private PlacementRule _rule = null;
		public PlacementRule getRule() { return _rule; }
		public void setRule( PlacementRule rule ) { _rule = rule; }
	}
	/**
	 * Column indexes; PROPERTIES and _cellEditors are laid out in the same order, so all three
	 * must stay in step.
	 */
	private static final int 	TYPECOL 	= 0;
	private static final int	TYPEWIDTH	= 200;
	private static final int 	SIDECOL 	= 1; 
	private static final int 	SIDEWIDTH	= 80;
	private static final int	ALIGNMENTCOL = 2;
	private static final int	ALIGNMENTWIDTH = 80;
	/**
	 * Column property names handed to the cell modifier, which compares them against these same
	 * literal strings.
	 */
	private static final String[] PROPERTIES = { "Type", "Side", "Alignment" };
	private IContributionItem[] _myContributions;
	private TableViewer _viewer = null;
	/**
	 * Side of the row last passed to canModify; it decides which alignments updateCellEditors
	 * offers and how alignment indexes are translated, and starts at 0.
	 */
	private int _currentSide = 0;
	private boolean _beingRefreshed = false;
	private AcmeStyleEditor _parentEditor = null;
	private Action _doubleClickAction;
	private IAction _newTypeAction;
	/**
	 * The caller's own list, not a copy, so edits and deletions change it in place.
	 */
	private LinkedList _input = null;
	/**
	 * The TYPECOL slot is never filled and stays null, so the Type column gets no editor.
	 */
	private CellEditor[] _cellEditors = new CellEditor[3];
	private Action _deleteRuleAction;
	private boolean _editable = true;
	/**
	 * The ContentProvider class wrapping each placement rule of the input
	 * list in a holder for the table
	 */
	private class ViewContentProvider implements IStructuredContentProvider 
	{
		ViewContentProvider() {}
		
		public void inputChanged(Viewer v, Object oldInput, Object newInput) { }
		public void dispose() {}
		/**
		 * Returns null for a null input, otherwise one new holder per rule in list order; holders
		 * are rebuilt on every setInput, so they are not the same objects across refreshes.
		 */
		public Object[] getElements(Object parent) 
		{
			LinkedList ll = (LinkedList)parent;
			if ( ll==null ) return null;
			Object[] elements = new Object[ll.size()];
			int i = 0;
			Iterator iter = ll.iterator();
			while ( iter.hasNext() )
			{
				PlacementRule rule = (PlacementRule)iter.next();
				PortAlignmentRuleHolder holder = new PortAlignmentRuleHolder();
				holder._rule = rule;
				elements[i++] = holder;
			}
			return elements;
		}
	}
	
	private static class ViewLabelProvider 
			extends LabelProvider 
			implements ITableLabelProvider 
	{
		final PortAlignmentList list;
		ViewLabelProvider(PortAlignmentList list)
		{
			this.list = list;
		}
		
		/**
		 * Side and alignment numbers are used as positions in the name lists, e.g. a rule with
		 * _side 2 shows entry 2 of SIDENAMES; a null type shows a placeholder.
		 */
		public String getColumnText(Object obj, int index) 
		{
			PortAlignmentRuleHolder ruleHolder = (PortAlignmentRuleHolder)obj;
			String retStr = null;
			switch (index) 
			{
			case TYPECOL:
				retStr = ruleHolder.getRule()._type;
				if ( retStr == null ) retStr = "<<No Name>>";
				break;
			case SIDECOL:
				int side = ruleHolder.getRule()._side;
				retStr = (String)SideOptions.SIDENAMES.get( side );
				break;
			case ALIGNMENTCOL:
				int alignment = ruleHolder.getRule()._alignment;
				retStr = (String)AlignmentOptions.ALIGNMENTNAMES.get( alignment );
				break;
			}
			return retStr;
		}
		
		public Image getColumnImage(Object obj, int index) 
		{ return null; }
		
		public Image getImage(Object obj) 
		{ return null; }
	}
	
	public PortAlignmentList( Composite parent, int style )
	{
		super( parent, style );

		// table layout
		FillLayout tableLayout = new FillLayout();
		this.setLayout( tableLayout );

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL);
		this.setLayoutData(gridData);

		// MULTI selection lets deleteSelectedRules remove several rules at once.
		_viewer = new TableViewer( this, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER );
		_viewer.setContentProvider( new ViewContentProvider() );
		_viewer.setLabelProvider( new ViewLabelProvider(this) );
		Table table = _viewer.getTable();
		table.addKeyListener(new KeyListener()
		{
			public void keyPressed(KeyEvent evt)
			{
				// 127 is the DEL character, so pressing Delete removes every selected rule; this
				// path does not check _editable.
				if (evt.character == 127)
				{
					deleteSelectedRules();					
				}
			}
			
			public void keyReleased(KeyEvent e)
			{ }
		});
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		new TableEditor(table);

		// Table columns
		TableColumn typeCol  = new TableColumn( table, SWT.LEFT, TYPECOL );
		TableColumn sideCol = new TableColumn( table, SWT.LEFT, SIDECOL );
		TableColumn alignmentCol = new TableColumn( table, SWT.LEFT, ALIGNMENTCOL );
		
		typeCol.setText( "Type" );
		sideCol.setText( "Side" );
		alignmentCol.setText( "Alignment" );

		ColumnLayoutData typeLayout = new ColumnPixelData( TYPEWIDTH, true );
		ColumnLayoutData visLayout = new ColumnPixelData( SIDEWIDTH, true );
		ColumnLayoutData descLayout = new ColumnPixelData( ALIGNMENTWIDTH, true );
		TableLayout layout = new TableLayout();
		layout.addColumnData( typeLayout );
		layout.addColumnData( visLayout );
		layout.addColumnData( descLayout );
		table.setLayout( layout );

		// create cell editors for table
		_cellEditors[SIDECOL] = new UpdatingComboBoxCellEditor( this, _viewer.getTable(), SideOptions.LABELGROUP1 );
		_cellEditors[ALIGNMENTCOL] = new UpdatingComboBoxCellEditor( this, _viewer.getTable(), new String[0] );
		updateCellEditors();

		// set cell editors for table
		_viewer.setCellEditors( _cellEditors );
		_viewer.setColumnProperties( PROPERTIES );
		_viewer.setCellModifier( new StyleCellModifier() );

		// create the actions for the popup for this table
		_doubleClickAction = new Action()
		{	public void run()
			{	handleDoubleClick();
			}
		};
		this.hookDoubleClickAction();
		this.makeActions();
		this.hookContextMenu();
		HoverHelp help = new HoverHelp();
		help.activateHoverHelp( _viewer.getTable() );
	}

	public TableViewer getViewer() {return _viewer;}


	public void handleDoubleClick()
	{	
	}
	/**
	 * A null list is ignored and the previous input kept; passing the same list again makes the
	 * viewer rebuild all rows after an edit.
	 */
	public void setInput( LinkedList ll )
	{
		if ( ll == null ) return;
		_input = ll;
		_viewer.setInput(ll);
	}
	public boolean setFocus()
	{
		return _viewer.getControl().setFocus();
	}
	private void hookDoubleClickAction() 
	{
		_viewer.addDoubleClickListener(new IDoubleClickListener() 
		{
			public void doubleClick(DoubleClickEvent event) 
			{	_doubleClickAction.run();
			}
		});
	}
	private void makeActions() 
	{
		_deleteRuleAction = new Action()
		{	public void run()
		  	{	deleteSelectedRules();
			}
		};
		_deleteRuleAction.setText("Delete Rule");
		_deleteRuleAction.setToolTipText("Deletes selected rules");
		_deleteRuleAction.setImageDescriptor(WorkbenchImages.getImageDescriptor("IMG_TOOL_DELETE_HOVER")); 
	}
	private void hookContextMenu() 
	{
		MenuManager menuMgr = new MenuManager("StyleEditorPopupMenu");
		// The menu is emptied before each showing and rebuilt by fillContextMenu, so its entries
		// follow _editable at that moment.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() 
		{
			public void menuAboutToShow(IMenuManager manager) 
			{
				fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(_viewer.getControl());
		_viewer.getControl().setMenu(menu);
		// Registers the menu with the workbench site only when a parent editor is present.
		if ( _parentEditor != null )
		{
			_parentEditor.getSite().registerContextMenu(menuMgr, _viewer);
		}
	}

	/**
	 * When editable, fetches the two type-assignment actions from the parent editor by id and
	 * casts them; otherwise shows a message item in place of the actions, and both paths end with
	 * an "Additions" separator for outside contributions.
	 */
	private void fillContextMenu(IMenuManager manager) 
	{
    if ( _editable )
    { 
      SuperTypeAssignmentMenuAction assFamAction = (SuperTypeAssignmentMenuAction)_parentEditor.getAction("$AssignType$");
      SuperTypeAssignmentMenuAction unassFamAction = (SuperTypeAssignmentMenuAction)_parentEditor.getAction("$UnAssignType$");
      manager.add( assFamAction.buildMenu() );
      manager.add( unassFamAction.buildMenu() );
      manager.add(new Separator());
      manager.add(_deleteRuleAction);
      manager.add(_newTypeAction);
      manager.add(new Separator("Additions"));
    }
    else
    {
      StatusLineContributionItem item = new StatusLineContributionItem("$XXX$");
      item.setText("You must open the family file directly to edit this family");
      manager.add(item);
      manager.add(new Separator("Additions"));      	
    }
	}

	public void selectionChanged(IWorkbenchPart part, ISelection selection) 
	{ }

	public IContributionItem[] getContributions() 
	{	return _myContributions;
	}

	public void controlMoved(ControlEvent e) 
	{ }


	public void controlResized(ControlEvent e) 
	{
		Object obj = e.getSource();
		if ( obj instanceof TableColumn )
		{	
		}
	}
	
	public Table getTable()
	{
		return _viewer.getTable();
	}

	/**
	 * Copies column widths from another list, matching columns by index, so source must have at
	 * least as many columns as this table; _beingRefreshed is true only while the copy runs.
	 */
	public void refresh( PortAlignmentList source )
	{
		_beingRefreshed = true;
		Table table = getTable();
		Table sourceTable = source.getTable();
		int size = table.getColumnCount();
		for ( int i=0; i<size; i++ )
		{
			TableColumn tc = table.getColumn(i);
			TableColumn sourceTc = sourceTable.getColumn(i);
			tc.setWidth( sourceTc.getWidth() );
		}
		this.redraw();
		_beingRefreshed = false;
	}

	public void deselectAll()
	{
		Table table = getTable();
		table.deselectAll();
	}
	
	public boolean isValidFor( AcmeObject o )
	{
		return true;
	}
	private class StyleCellModifier 
		implements ICellModifier
	{
		StyleCellModifier() {}
		/**
		 * Refuses Type and allows everything else; for a rule row it also records that row's side
		 * and rebuilds the alignment choices, so the combo holds the right items before getValue
		 * or modify use it.
		 */
		public boolean canModify( Object element, String property )
		{
			if ( property.equals("Type") ) return false;
			if ( element instanceof PortAlignmentRuleHolder) 
			{	
				PortAlignmentRuleHolder ruleHolder = (PortAlignmentRuleHolder)element;
				_currentSide =  ruleHolder.getRule()._side;
				updateCellEditors();
			}
			return true;
		}
		/**
		 * Only Side and Alignment get past canModify. Side is returned as its index, while
		 * Alignment is turned into a combo position, e.g. side 3 with alignment 5 gives 3.
		 */
		public Object getValue( Object element, String property )
		{
			Object value = null;
			if (element instanceof PortAlignmentRuleHolder) 
			{
				if ( canModify(element, property) )
				{
					PortAlignmentRuleHolder ruleHolder = (PortAlignmentRuleHolder)element;
					int side = ruleHolder.getRule()._side;
					updateCellEditors();
					
					if ( property.equals("Type") )
					{
						value = ruleHolder.getRule()._type;
					}
					else if ( property.equals("Side") )
					{
						value = new Integer( side );
					}
					else if ( property.equals("Alignment") )
					{
						int alignment = ruleHolder.getRule()._alignment;
						value = new Integer( translateFromAlignment(alignment) );
					}
				}
			}
			return value;
		}
		/**
		 * The viewer passes the TableItem, whose data is the holder. Side is stored as the combo
		 * index; alignment is translated with the _currentSide set by the preceding canModify,
		 * then the input is reset to redraw.
		 */
		public void modify(Object element, String property, Object value) 
		{		
			if (element instanceof TableItem) 
			{
				updateCellEditors();
				TableItem item = (TableItem) element;
				PortAlignmentRuleHolder ruleHolder = ((PortAlignmentRuleHolder)item.getData());
				if ( property.equals("Side") )
				{
					ruleHolder.getRule()._side = ((Integer)value).intValue();
				}
				else if ( property.equals("Alignment") )
				{
					ruleHolder.getRule()._alignment = translateToAlignment( ((Integer)value).intValue() );
				}
				setInput( _input );
			}
		}

		//This function handles the translation of the alignment option from user-friendly
		//indexes to the actual rule indexes
		private int translateToAlignment( int index )
		{
			if ( index == 0 ) return index;
			switch ( _currentSide )
			{
			case 1:
			case 2:
				return index+2;		
			case 3:
			case 4:
				switch ( index )
				{
				case 1:	
				case 2: return index;
				case 3: return 5;
				default: return index+2; 												
				}
			default:
				return index;
			}
		}
		
		/**
		 * Inverse of translateToAlignment: for side 1 or 2 alignment 3 maps to position 1; for
		 * side 3 or 4 alignment 5 maps to 3 and 6 to 4.
		 */
		private int translateFromAlignment( int index )
		{
			if ( index == 0 ) return index;
			switch ( _currentSide )
			{
			case 1:
			case 2:
				return index-2;
			case 3:
			case 4:
				switch ( index )
				{
				case 1:
				case 2: return index;
				case 5: return 3;
				default: return index-2;
				}
			default:
				return index;
			}
		}
	}

	/**
	 * Passes straight through to ComboBoxCellEditor; the public setItems lets updateCellEditors
	 * replace the choices while the table is live.
	 */
	protected static class UpdatingComboBoxCellEditor
		extends ComboBoxCellEditor
	{
		final PortAlignmentList list;
		public UpdatingComboBoxCellEditor( PortAlignmentList list, Table t, String[] s )
		{
			super(t,s);
			this.list = list;
		}
		public void deactivate()
		{
			super.deactivate();
		}
		public void setItems( String[] items )
		{
			super.setItems( items );
		}
	}
	
	/**
	 * Copies ALIGNMENTNAMES and removes entries by value, not by index, so an earlier removal does
	 * not change which name a later one looks up; the remaining names keep their original order,
	 * which the translate methods rely on. Side 0 drops entry 5, and any side outside 0 to 4 keeps
	 * the full list.
	 */
	protected void updateCellEditors()
	{
		((UpdatingComboBoxCellEditor)_cellEditors[SIDECOL]).setItems( SideOptions.LABELGROUP1 );
		ArrayList items = new ArrayList( AlignmentOptions.ALIGNMENTNAMES );
		// Offer only the alignments that fit the current side
		switch( _currentSide )
		{
		case 0:
			items.remove( AlignmentOptions.ALIGNMENTNAMES.get(5) );
			break;
		case 1:
		case 2:
			items.remove( AlignmentOptions.ALIGNMENTNAMES.get(1) );
			items.remove( AlignmentOptions.ALIGNMENTNAMES.get(2) );
			break;
		case 3:
		case 4:
			items.remove( AlignmentOptions.ALIGNMENTNAMES.get(3) );
			items.remove( AlignmentOptions.ALIGNMENTNAMES.get(4) );
			break;
		}
		// setItems takes a String array, so the filtered list is copied over in order.
		String[] labels = new String[items.size()];
		Iterator iter = items.iterator();
		int i = 0;
		while ( iter.hasNext() )
		{
			String label = (String)iter.next();
			labels[i++] = label;
		}
		((UpdatingComboBoxCellEditor)_cellEditors[ALIGNMENTCOL]).setItems( labels );
	}

	public void widgetSelected( SelectionEvent e ) { }
	public void widgetDefaultSelected( SelectionEvent e ) { }
	public void selectionChanged( SelectionChangedEvent event ) 
	{
		Debug.diagnoseln( "ElementTypeList.selectionChanged: " + event.toString() );
	}
	public void focusGained( FocusEvent e ) { }
	public void focusLost( FocusEvent e ) { }

	/**
	 * Skips the refresh once this composite or the table control has been disposed.
	 */
	public void refresh()
	{
		if ( !this.isDisposed() )
		{
			if ( !_viewer.getControl().isDisposed()) _viewer.refresh();
		}
	}
	
	public void setEditable( boolean canEdit )
	{
		_editable  = canEdit;
	}
	
	/**
	 * Returns the type names of the removed rules in selection order and removes each rule from
	 * _input by equality; the input is reset once after the loop. A selection that is not
	 * structured returns an empty list and leaves the viewer alone.
	 */
	public List deleteSelectedRules()
	{
		List result = new LinkedList();
		ISelection isel = _viewer.getSelection();
		if ( isel instanceof IStructuredSelection )
		{
			IStructuredSelection iss = (IStructuredSelection)isel;
			Iterator it = iss.iterator();
			while ( it.hasNext() )
			{
				Object obj = it.next();
				if ( obj instanceof PortAlignmentRuleHolder )
				{
					PortAlignmentRuleHolder ruleHolder = (PortAlignmentRuleHolder)obj;
					PlacementRule rule = ruleHolder.getRule();
					result.add( rule._type );
					_input.remove( rule );
				}
			}
			setInput( _input );
		}
		return result;
	}
}
