/*
 * Shows role route rules in an SWT table with one row per rule and two columns: the role type and
 * the route. The caller passes in a LinkedList of rules through setInput, and the list keeps that
 * same list. The content provider wraps each rule in a holder, and the label provider turns each
 * route code into a name and an icon. The route is edited with a combo cell editor, and the combo
 * index chosen is written back into the rule. The Delete key and the context menu run a delete
 * action that removes the selected rules from the shared list and then reloads the table.
 */
package ValriLor.ui.editors.diagram.styles;

import ValriLor.ui.editors.AcmeStyleEditor;
import ValriLor.ui.editors.actions.SuperTypeAssignmentMenuAction;
import ValriLor.ui.editors.diagram.styles.ConnectorVisualization.RoleRouteOptions;
import ValriLor.ui.editors.diagram.styles.ConnectorVisualization.RoleRouteRule;
import ValriLor.util.Debug;
import ValriLor.util.HoverHelp;
import ValriLor.util.ImageManager;

import peltaZa.AcmeObject;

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

public class RoleRouteList
	extends Composite
{
	/**
	 * Rows hold these wrappers, not the rules themselves. New holders are made on every
	 * getElements call, so a row object does not stay the same across reloads.
	 */
	private class RoleRouteRuleHolder {
		private RoleRouteRule _rule;
		
		RoleRouteRuleHolder() {
			this._rule = null;
		}

		public RoleRouteRule getRule() {
			return _rule;
		}

		public void setRule(RoleRouteRule r) {
			this._rule = r;
		}
	}

	/**
	 * Each column index is used three times: to pick the header from PROPERTIES, to place the
	 * TableColumn, and to choose the case in the label provider and cell modifier. All three must
	 * stay in step.
	 */
	private static final int TYPECOL = 0;
	private static final int TYPEWIDTH = 200;
	private static final int ROUTECOL = 1;
	private static final int ROUTEWIDTH = 160;
	private static final String[] PROPERTIES = {"Type", "Route"}; 

	private IContributionItem[] _myContributions;
	private TableViewer _viewer = null;
	/**
	 * True only while refresh(RoleRouteList) copies column widths from another list.
	 */
	private boolean _beingRefreshed = false;

	private AcmeStyleEditor _parentEditor = null;
	private Action _doubleClickAction;
	private IAction _newTypeAction;
	private LinkedList _input = null;

	/**
	 * Only the ROUTECOL slot is ever filled. The TYPECOL slot stays null, so the viewer has no
	 * editor for the type column.
	 */
	private CellEditor[] _cellEditors = new CellEditor[3];
	private Action _deleteRuleAction;

	private boolean _editable = true;

	private class ViewContentProvider implements IStructuredContentProvider {
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		}
		public void dispose() {
		}
		/**
		 * Returns null for a null input. Otherwise it returns one holder per rule, in list order,
		 * so a list of two rules gives a two-element array.
		 */
		public Object[] getElements(Object parent) {
			LinkedList ll = (LinkedList) parent;
			if (ll == null) return null;
			
			Object[] elements = new Object[ll.size()];
			int i = 0;
			for(Iterator iter = ll.iterator(); iter.hasNext(); ) {
				RoleRouteRule rule = (RoleRouteRule) iter.next();
				RoleRouteRuleHolder holder = new RoleRouteRuleHolder();
				holder.setRule(rule);
				elements[i++] = holder;
			}
			
			return elements;
		}
	}

	static private class ViewLabelProvider
		extends LabelProvider 
		implements ITableLabelProvider
	{
		final RoleRouteList owner;
		
		ViewLabelProvider(RoleRouteList list) {
			this.owner = list;
		}
		
		/**
		 * A null role type is shown as "<<No Name>>". The route column looks up ROUTENAMES by its
		 * code, so code 2 shows the third name. Any other column index gives null.
		 */
		public String getColumnText(Object obj, int index) {
			RoleRouteRuleHolder ruleHolder = (RoleRouteRuleHolder) obj;
			String retStr = null;
			
			switch(index) {
				case TYPECOL:
					retStr = ruleHolder.getRule()._roleType;
					if (retStr == null) retStr = "<<No Name>>";
					break;
					
				case ROUTECOL:
					int route = ruleHolder.getRule()._roleRoute;
					retStr = (String) RoleRouteOptions.ROUTENAMES.get(route);
					break;	
			}
			
			return retStr;
		}
		
		/**
		 * Only route codes 0 to 3 have icons. Any other code, and the type column, get no image.
		 */
		public Image getColumnImage(Object obj, int index) {
			RoleRouteRuleHolder ruleHolder = (RoleRouteRuleHolder) obj;

			switch(index) {
				case ROUTECOL:
					int route = ruleHolder.getRule()._roleRoute;
					switch(route) {
						case 0:
							return ImageManager.getIcon("ID_STRAIGHT_ROLE");
						case 1:
							return ImageManager.getIcon("ID_HBUS_ROLE");
						case 2:
							return ImageManager.getIcon("ID_VBUS_ROLE");
						case 3:
							return ImageManager.getIcon("ID_ELBOW_ROLE");
					}
					return null;
			}
			
			return null;			
		}
		
		public Image getImage(Object obj) {
			return null;
		}
	}
	
	/**
	 * The key listener refers to _deleteRuleAction before makeActions has created it. This works
	 * because keys can only be pressed after the constructor has finished.
	 */
	public RoleRouteList(Composite parent, int style)
	{
		super(parent, style);
		FillLayout tableLayout = new FillLayout();
		this.setLayout (tableLayout);
		this.setLayoutData (new GridData (GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL));

		// MULTI lets the user select several rules, and deleteSelectedRules removes them all in
		// one pass.
		_viewer = new TableViewer(this,
			SWT.FULL_SELECTION | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		_viewer.setContentProvider(new ViewContentProvider());
		_viewer.setLabelProvider(new ViewLabelProvider(this));

		Table table = _viewer.getTable();
		table.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent evt) {
				if(evt.character == SWT.DEL) {
					_deleteRuleAction.run();
				}
			}
			public void keyReleased(KeyEvent evt) { }
		});
		table.setHeaderVisible (true);
		table.setLinesVisible (true);

		TableColumn typeCol = new TableColumn (table, SWT.LEFT, TYPECOL);
		TableColumn sideCol = new TableColumn (table, SWT.LEFT, ROUTECOL);
		
		typeCol.setText (PROPERTIES[TYPECOL]);
		sideCol.setText (PROPERTIES[ROUTECOL]);
				
		// The columns start at fixed widths of 200 and 160 pixels. The true flag lets the user
		// resize them.
		ColumnLayoutData typeLayout = new ColumnPixelData(TYPEWIDTH, true);
		ColumnLayoutData routeLayout = new ColumnPixelData(ROUTEWIDTH, true);
		TableLayout layout = new TableLayout();
		layout.addColumnData(typeLayout);
		layout.addColumnData(routeLayout);
		table.setLayout(layout);
		
		_doubleClickAction = new Action() {
			public void run()
			{
				handleDoubleClick();
			}
		};
		hookDoubleClickAction();
		makeActions();
		hookContextMenu();
		HoverHelp help = new HoverHelp();
		help.activateHoverHelp(_viewer.getTable());	
	}
	
	public TableViewer getViewer() {
		return this._viewer;
	}
	
	/**
	 * Double-clicking a row runs this method through _doubleClickAction. Here it does nothing.
	 */
	public void handleDoubleClick() { }
	
	/**
	 * A null list is ignored and the previous input stays. The list is stored by reference, so
	 * deletions and route edits show up in the caller's list. Each call also rebuilds the route
	 * editor and installs a new cell modifier.
	 */
	public void setInput(LinkedList ll) {
		if (ll == null) return;
		
		this._input = ll;
		_viewer.setInput(ll);

		// Set up the cell editors
		updateCellEditors();
		_viewer.setCellEditors(_cellEditors);
		_viewer.setColumnProperties(PROPERTIES);
		_viewer.setCellModifier(new StyleCellModifier());
	}
		
	public boolean setFocus() {
		return _viewer.getControl().setFocus();
	}
	
	private void hookDoubleClickAction() {
		_viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				_doubleClickAction.run();
			}
		});
	}
	
	private void makeActions() {
		_deleteRuleAction = new DeleteRulesAction(this);
		_deleteRuleAction.setText("Delete Rule");
		_deleteRuleAction.setToolTipText("Deletes selected rules");
		_deleteRuleAction.setImageDescriptor(WorkbenchImages.
			getImageDescriptor("IMG_TOOL_DELETE_HOVER"));
	}
	
	/**
	 * Delete the currently selected rules
	 * 
	 * @return The role types of the deleted rules
	 */
	public List deleteSelectedRules() {
		// For each selected holder, the rule's role type is added to the result and the rule is
		// removed from the input with List.remove. That call removes only the first equal element.
		// Selecting rows A and B gives ["A","B"] in selection order. If the selection is not
		// structured, the result is empty and the input is left alone.
		List result = new LinkedList();

		ISelection isel = _viewer.getSelection();
		if(isel instanceof IStructuredSelection) {
			IStructuredSelection iss = (IStructuredSelection) isel;
			Iterator it = iss.iterator();
			while(it.hasNext()) {
				Object obj = it.next();
				if(obj instanceof RoleRouteRuleHolder) {
					RoleRouteRuleHolder ruleHolder = (RoleRouteRuleHolder) obj;
					RoleRouteRule rule = ruleHolder.getRule();					
					result.add(rule._roleType);
					this._input.remove(rule);
				}
			}		
			// The input is reloaded after removal so the viewer drops the deleted rows and wraps
			// the remaining rules in new holders.
			setInput(this._input);
		}
		return result;
	}
	
	/**
	 * Because of setRemoveAllWhenShown, the menu is emptied each time it opens and rebuilt by
	 * fillContextMenu. Its contents therefore follow the current editable flag. Registering the
	 * menu with the site is skipped when there is no parent editor.
	 */
	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("StyleEditorPopupMenu");
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(_viewer.getControl());
		_viewer.getControl().setMenu(menu);
		if (_parentEditor != null) _parentEditor.getSite().registerContextMenu(menuMgr, 
			_viewer);
	}

	/**
	 * Full editing entries appear only when the list is editable and has a parent editor. The
	 * assign and unassign submenus come from the editor's named actions. Otherwise the menu holds
	 * only a notice and the "Additions" group.
	 */
	private void fillContextMenu(IMenuManager manager) {
		if(_editable && _parentEditor != null) {
			SuperTypeAssignmentMenuAction assFamAction =
				(SuperTypeAssignmentMenuAction) _parentEditor.getAction("$AssignType$");
			SuperTypeAssignmentMenuAction unassFamAction =
				(SuperTypeAssignmentMenuAction) _parentEditor.getAction("$UnAssignType$");
	
			manager.add (assFamAction.buildMenu());
			manager.add (unassFamAction.buildMenu());
			manager.add(new Separator());
			manager.add(_deleteRuleAction);
			manager.add(_newTypeAction);
			// Other plug-ins can contribute their actions here
			manager.add(new Separator("Additions"));
		}
		else {
			StatusLineContributionItem item =
				new StatusLineContributionItem("$XXX$");
			item.setText("You must open the family file directly to edit this family");
			manager.add(item);
			manager.add(new Separator("Additions"));
		}
	}
	
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {}
	public void widgetDefaultSelected(SelectionEvent e) {}
	public IContributionItem[] getContributions() { return _myContributions; }
	public void controlMoved(ControlEvent e) { }
	public void controlResized(ControlEvent e) {
		Object obj = e.getSource();
		if(obj instanceof TableColumn) {
		}
	}

	public Table getTable() {
		return this._viewer.getTable();
	}
	
	/**
	 * Copies each column width from the source list, index by index. The source must have at least
	 * as many columns as this table, which holds when both are RoleRouteLists.
	 */
	public void refresh(RoleRouteList source) {
		_beingRefreshed = true;
		
		Table table = getTable();
		Table sourceTable = source.getTable();
		
		int size = table.getColumnCount();
		for(int i = 0; i < size; i++) {
			TableColumn tc = table.getColumn(i);
			TableColumn sourceTc = sourceTable.getColumn(i);
			tc.setWidth(sourceTc.getWidth());
		}
		this.redraw();
		
		_beingRefreshed = false;
	}
	
	public void deselectAll() {
		Table table = getTable();
		table.deselectAll();
	}
	
	/**
	 * Accepts any object.
	 */
	public boolean isValidFor(AcmeObject o) { return true; }
	
	private class StyleCellModifier
		implements ICellModifier
	{
		StyleCellModifier() {}
	
		/**
		 * Any property other than Type counts as editable. The route editor is rebuilt first, but
		 * updateCellEditors leaves it in place while an edit is active.
		 */
		public boolean canModify(Object element, String property) {
			// The type column is not editable.
			if(property.equals(PROPERTIES[TYPECOL])) return false;
		
			// Make sure the cell editors are refreshed before editing a cell
			if(element instanceof RoleRouteRuleHolder) {
				updateCellEditors();
			}
			return true;
		}
		
		/**
		 * Calls canModify, so the type column always yields null. For the route column it returns
		 * the code as an Integer, and the combo uses that as its selected index. For example,
		 * route 3 selects LABELS[3], so codes must be valid indexes into LABELS.
		 */
		public Object getValue(Object element, String property) {
			Object value = null;
			
			if(element instanceof RoleRouteRuleHolder && canModify(element,property)) {
				RoleRouteRuleHolder ruleHolder = (RoleRouteRuleHolder) element;
				int route = ruleHolder.getRule()._roleRoute;
				if (property.equals(PROPERTIES[TYPECOL]))
					value = ruleHolder.getRule()._roleType;
				else if (property.equals(PROPERTIES[ROUTECOL]))
					value = new Integer(route);
			}
			return value;
		}
		
		/**
		 * The viewer passes in the TableItem, and its data is the holder. The rule is changed in
		 * place, so the input list sees the new route without being reloaded.
		 */
		public void modify(Object element, String property, Object value) {
			if (element instanceof TableItem) {
				updateCellEditors();
				TableItem item = (TableItem) element; 
				RoleRouteRuleHolder ruleHolder =
					(RoleRouteRuleHolder) item.getData();
				
				// The combo returns the selected index as an Integer, and a valid index is stored
				// as the route code.
				if (property.equals(PROPERTIES[ROUTECOL])) {
					int route = ((Integer) value).intValue();
					// A negative index means no combo entry was chosen, so the stored route is
					// kept.
					if (route >= 0) {
						ruleHolder.getRule()._roleRoute = route;
						// Passing null properties updates the row's labels, so the route name and
						// icon are redrawn.
						_viewer.update(ruleHolder, null);
					}
				}
			}
		}
	}
	
	protected void updateCellEditors() {
		// While a cell is being edited its editor stays; otherwise the one replaced is disposed.
		if (_viewer.isCellEditorActive())
			return;
		// The previous editor is disposed before the new one is made, so only one route combo
		// exists at a time.
		if (_cellEditors[ROUTECOL] != null)
			_cellEditors[ROUTECOL].dispose();
		_cellEditors[ROUTECOL] = new ComboBoxCellEditor(_viewer.getTable(), RoleRouteOptions.LABELS);
	}

	public void selectionChanged(SelectionChangedEvent event) {
		Debug.diagnoseln("ElementTypeList.selectionChanged: " + event.toString());	
	}

	public void focusGained(FocusEvent e) {}
	public void focusLost(FocusEvent e) {}

	/**
	 * Does nothing if either this composite or the table control has already been disposed.
	 */
	public void refresh() {
		if(this.isDisposed()) return; 
		if(_viewer.getControl().isDisposed()) return;
		_viewer.refresh();
	}

	/**
	 * The flag is read only when the context menu is filled, so a change takes effect the next
	 * time the menu opens.
	 */
	public void setEditable(boolean b) {
		this._editable = b;
	}
}
