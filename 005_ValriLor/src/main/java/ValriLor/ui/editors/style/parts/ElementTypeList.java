/*
 * Shows the element types of an Acme family that belong to one category (Component, Connector,
 * Port or Role) as a four-column table of palette visibility, type name, visualization preview and
 * description. On every refresh the content provider rereads the family's types, keeps the ones
 * matching the category and wraps each in a holder; the label provider then reads visibility and
 * previews for each holder from VisualStyleRegistry. Edits go through the cell modifier:
 * description text is written back through Helper, and the checkbox sets the palette-hidden flag,
 * creating a visual style or copying shared visualizations first when needed. Double-click opens
 * the visualization dialog, and a rebuilt-on-show context menu offers type actions. Cell editing
 * only works after setInput has installed the editors, column properties and modifier.
 */
package ValriLor.ui.editors.style.parts;

import ValriLor.ValriLorPlugin;
import ValriLor.ui.editors.AcmeStyleEditor;
import ValriLor.ui.editors.actions.NewPropertyTypeAction;
import ValriLor.ui.editors.actions.SuperTypeAssignmentMenuAction;
import ValriLor.ui.editors.diagram.styles.EditVisualizationDialog;
import ValriLor.ui.editors.diagram.styles.ElementVisualization;
import ValriLor.ui.editors.diagram.styles.VisualStyle;
import ValriLor.ui.editors.diagram.styles.VisualStyleRegistry;
import ValriLor.ui.editors.diagram.styles.Visualization;
import ValriLor.ui.views.providers.AcmeElementContentProvider;
import ValriLor.ui.views.providers.AcmeViewLabelProvider;
import ValriLor.util.ValriLorChangeManager;
import ValriLor.util.Helper;
import ValriLor.util.HoverHelp;
import ValriLor.util.ITipInformer;
import ValriLor.model.TypeCommand;
import ValriLor.core.actions.OpenTypeHierarchyAction;

import peltaZa.AcmeObject;
import peltaZa.AcmeType;
import peltaZa.elements.AcmeComponentType;
import peltaZa.elements.AcmeConnectorType;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmePortType;
import peltaZa.elements.AcmeRoleType;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.dialogs.ListSelectionDialog;
import org.eclipse.ui.internal.WorkbenchImages;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.texteditor.StatusLineContributionItem;

public class ElementTypeList extends StyleList 
{
	/**
	 * Each *COL value is a column index, used in the same way by the TableColumn constructors, the
	 * label provider switches and the cell editor array; the *WIDTH values are pixel widths given
	 * to the table layout.
	 */
	private static final int TYPECOL = 1;
	private static final int TYPEWIDTH = 120;
	private static final int VISCOL = 2;
	private static final int VISWIDTH = 60;
	private static final int DESCCOL = 3;
	private static final int DESCWIDTH = 340;
	private static final int PALETTECOL = 0;
	private static final int PALETTEWIDTH = 80;
	
	/**
	 * This class contains the actual Acme style information
	 * that this list contains.  Instances of this class will
	 * be the objects that are added to the TableViewer. 
	 *
	 */
	class AcmeStyleHolder implements ITipInformer
	{
		/**
		 * Stays null until setType is called; getElements always sets it right after construction.
		 */
		private AcmeElementType _type;
		
		public AcmeStyleHolder()
		{
			_type = null;
		}
		
		public AcmeElementType getType()
		{
			return _type;
		}
		
		public void setType(AcmeElementType type)
		{
			_type = type;
		}

		/**
		 * Hover help gets no text but always has an image: the unzoomed, labelless preview of this
		 * holder's type.
		 */
		public String getTipInformation() { return null;}
		public Image getTipImage() { return getPreviewImage(_type, false); }
		public boolean hasTipInformation() {return true;}

	}
	
	/**
	 * Column properties are matched to columns by position, so the entry at index 0 is what the
	 * palette checkbox column passes to the cell modifier, the last what the description column does.
	 */
	private static final String [] PROPERTIES =
		new String [] {"Palette", "Type", "Visualization", "Description" };
	/**
	 * Holds the new-type and delete-type items built in the constructor; handed out unchanged by
	 * getContributions.
	 */
	private IContributionItem [] _myContributions;
	
	private class ViewContentProvider implements IStructuredContentProvider 
	{
		public void inputChanged(Viewer v, Object oldInput, Object newInput)
		{
		}
		
		public void dispose() 
		{
		}
		
		/**
		 * The parent argument is ignored: types are reread from _acmeFamily on each call, which
		 * also refreshes _acmeTypes. For the matching category the array is sized to all types and
		 * count tracks how many were kept, e.g. 5 types of which 2 are component types gives an
		 * array of length 5 and size 2. A category matching none of the four leaves types null,
		 * and the method returns null.
		 */
		public Object[] getElements(Object parent)
		{
			
			int size = 0;
			
			AcmeElementType [] types = (AcmeElementType[]) null;
			_acmeTypes = Helper.getTypes(_acmeFamily);
			
			if(_category.equals("Component"))
			{
				size = _acmeTypes.size();
				types = new AcmeElementType[size];
				Object acmeType;
				int count = 0;
				
				for (int i = 0; i < size; i++)
				{
					acmeType = _acmeTypes.get(i);
					
					if (acmeType instanceof AcmeComponentType)
						types[count++] = ((AcmeComponentType) acmeType);
				}
				size = count;
			}
			else if(_category.equals("Connector"))
			{
				size = _acmeTypes.size();
				types = new AcmeElementType[size];
				Object acmeType;
				int count = 0;

				for (int i = 0; i < size; i++)
				{
					acmeType = _acmeTypes.get(i);
					if (acmeType instanceof AcmeConnectorType)
						types[count++] = ((AcmeConnectorType) acmeType);
				}

				size = count;
			}
			else if(_category.equals("Port"))
			{
				size = _acmeTypes.size();
				types = new AcmeElementType[size];
				Object acmeType;
				int count = 0;

				for (int i = 0; i < size; i++)
				{
					acmeType = _acmeTypes.get(i);
					if (acmeType instanceof AcmePortType)
						types[count++] = (AcmePortType) acmeType;
				}

				size = count;
			}
			else if(_category.equals("Role"))
			{
				size = _acmeTypes.size();
				types = new AcmeElementType[size];
				Object acmeType;
				int count = 0;

				for (int i = 0; i < size; i++)
				{
					acmeType = _acmeTypes.get(i);
					if (acmeType instanceof AcmeRoleType)
						types[count++] = (AcmeRoleType) acmeType;
				}

				size = count;
			}
			
			Object[] elements = (Object[]) null;
			
			// Only the first size slots of types were filled, so the loop stops at size rather
			// than types.length and no holder gets a null type.
			if (types != null)
			{
				elements = new Object[size];
				
				for(int i = 0; i < size; ++i)
				{
					// move the information from the system objects
					// to the holder objects that we have.
					AcmeStyleHolder holder = new AcmeStyleHolder();
					holder.setType(types[i]);
					elements[i] = holder;
				}
				return elements;
			}
			return elements;
		}
	}
	
	private static class ViewLabelProvider extends LabelProvider 
		implements ITableLabelProvider 
	{
		final ElementTypeList owner;
		
		ViewLabelProvider(ElementTypeList list)
		{
			owner = list;
		}

		/**
		 * Columns other than the four known ones keep the single-space default text.
		 */
		public String getColumnText(Object obj, int index)
		{
			AcmeStyleHolder acmeStyle = (AcmeStyleHolder) obj;
			String retStr = " ";
			
			switch (index)
			{
				case PALETTECOL :
					ElementVisualization vis = VisualStyleRegistry.getVisualization(acmeStyle._type);
					if (vis.isHiddenFromPalette()) {
						retStr = "Hidden";
					} else {
						retStr = "Shown";
					}
					break;
				// A type without a name is shown as a placeholder rather than an empty cell.
				case TYPECOL : retStr = ((AcmeType)acmeStyle.getType()).getTypeName();
							   if(retStr == null){
							      retStr = "<<No Name>>";
							   }
				               break;
                // This column's content is the image from getColumnImage, so its text is left
                // empty.
                case VISCOL :  retStr= "";
				               break;
               
				case DESCCOL : retStr = Helper.getDescription((AcmeElement) acmeStyle.getType());
	               break;
			}

			return retStr;
		}

		public Image getColumnImage(Object obj, int index)
		{
			AcmeStyleHolder holder = (AcmeStyleHolder) obj;
			Image icon = null;

			switch (index)
			{
				case TYPECOL :
				    break;
				// The visualization column uses the zoomed variant, which getPreviewImage answers
				// with the small image; a disposed image is replaced by null so the table does not
				// draw it.
				case VISCOL :   AcmeElementType type = holder.getType();
			               icon = owner.getPreviewImage(type, true);
			               if ((icon != null) && (icon.isDisposed())) return null;
							break;
			}
			return icon;
		}

		public Image getImage(Object obj)
		{
			return null;
		}
	}
	
	/**
	 * Set by handleDoubleClick to the first selected holder.
	 */
	private AcmeStyleHolder _selectedStyle = null;
	private String _category = null;
	/**
	 * Reloaded by setInput and by every getElements call.
	 */
	private Vector _acmeTypes = null;
	private Action _doubleClickAction;
	private IAction _newTypeAction;
	Action _deleteTypeAction;
	private Action _browseTypeAction;
	/**
	 * Compared both with the return code of StyleEditPrefDialog and with its selection in
	 * modifyStyle.
	 */
	private static final int TO_CREATE = 1;

	
	/**
	 * Creates the list of Acme Types.
	 */
	public ElementTypeList(Composite parent, int style, 
							String category, AcmeStyleEditor parentEditor) 
	{	
		// The providers are installed here, but the table shows nothing until setInput supplies a
		// family.
		super(parent, style, parentEditor);	
		_category = category;
		
		FillLayout tableLayout = new FillLayout();
		setLayout(tableLayout);
		setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL));

		// Create the table viewer.
		_viewer = new TableViewer(this, 
								SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);

		_viewer.setContentProvider(new ViewContentProvider());
		_viewer.setLabelProvider(new ViewLabelProvider(this));

		Table table = _viewer.getTable();
		table.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent event)
			{
			}
		});
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		
		// Columns are created at explicit indices that match the *COL constants, so the palette
		// column is first even though it is declared after the others.
		TableColumn palCol = new TableColumn(table, SWT.CENTER, PALETTECOL);
		TableColumn typeCol = new TableColumn(table, SWT.LEFT, TYPECOL);
		TableColumn visCol = new TableColumn(table, SWT.LEFT, VISCOL);
		TableColumn descCol = new TableColumn(table, SWT.LEFT, DESCCOL);
		palCol.setText("Visibility");
		typeCol.setText("Type");
		visCol.setText("Visualization");
		descCol.setText("Description");
		// This list is registered to receive resize events from every column.
		typeCol.addControlListener(this);
		visCol.addControlListener(this);
		descCol.addControlListener(this);
		palCol.addControlListener(this);

		//Resize column sizes
		ColumnLayoutData typeLayout = new ColumnPixelData(TYPEWIDTH, true);
		ColumnLayoutData visLayout = new ColumnPixelData(VISWIDTH, true);
		ColumnLayoutData descLayout = new ColumnPixelData(DESCWIDTH, true);
		// Only the palette column is fixed width; the others may be resized. Column data must be
		// added in column-index order, since TableLayout applies it by position.
		ColumnLayoutData palLayout = new ColumnPixelData(PALETTEWIDTH, false);
		TableLayout l = new TableLayout();
		l.addColumnData(palLayout);
		l.addColumnData(typeLayout);
		l.addColumnData(visLayout);
		l.addColumnData(descLayout);
		table.setLayout(l);
		
		_doubleClickAction = new Action() {
			public void run() {
				handleDoubleClick();
			}
		};
		
		hookDoubleClickAction();
		
		// The new-type action is looked up from the parent editor by a name derived from the
		// category; an unknown category leaves it null.
		if(this._category.equals("Component")) {
			this._newTypeAction = _parentEditor.getAction("New Component Type");
		} else if(this._category.equals("Connector")) {
			this._newTypeAction = _parentEditor.getAction("New Connector Type");
		} else if(this._category.equals("Role")) {
			this._newTypeAction = _parentEditor.getAction("New Role Type");
		} else if(this._category.equals("Port")) {
			this._newTypeAction = _parentEditor.getAction("New Port Type");
		} 

		// makeActions has to run before the contribution array is built, because it creates
		// _deleteTypeAction, which the array reads.
		makeActions();
		_myContributions = new ActionContributionItem [] {
				new ActionContributionItem(_newTypeAction),
				new ActionContributionItem(this._deleteTypeAction),
		};
		hookContextMenu();
		// Registers this list with the change manager so it is told of model changes.
		ValriLorChangeManager.registerListener(this);
		HoverHelp help = new HoverHelp();
		help.activateHoverHelp(_viewer.getTable());
		
	    // register the selection listener.
	    table.addSelectionListener(this);
		
	    // add the focus listener to the list
	    table.addFocusListener(this);
	    
	}
	
	public TableViewer getViewer()
	{	
		return _viewer;
	}
	
	/**
	 * Only the first selected holder is opened; an empty selection does nothing, and cast or null
	 * failures are printed and otherwise ignored.
	 */
	public void handleDoubleClick()
	{
		ISelection selection = _viewer.getSelection();
		
		try
		{
			_selectedStyle = 
				(AcmeStyleHolder)((IStructuredSelection) selection).getFirstElement();
			if (_selectedStyle != null)
				modifyStyle(_selectedStyle._type);
		}
		catch(ClassCastException e)
		{
			e.printStackTrace();
		}
		catch(NullPointerException ne)
		{
			ne.printStackTrace();
		}
	}
	
	/**
	 * Sets the Family for this list.
	 */
	public void setInput(AcmeFamily acmeFamily) 
	{		
		// A null family is ignored, leaving the previous input and editors in place.
		if (acmeFamily == null) return;
		
		this._acmeFamily = acmeFamily;
		this._acmeTypes = Helper.getTypes(this._acmeFamily);
		_viewer.setInput(acmeFamily);
		// Each call builds new editor controls on the same table, so the previous editors are
		// disposed first; this matters because deleting types calls setInput again.
		CellEditor[] oldEditors = _viewer.getCellEditors();
		if (oldEditors != null) {
			for (int i = 0; i < oldEditors.length; i++) {
				if (oldEditors[i] != null) oldEditors[i].dispose();
			}
		}
		_viewer.setCellEditors(getCellEditors(_viewer.getTable()));
		// Properties are set in column order so that the property string the modifier receives
		// names the edited column.
		_viewer.setColumnProperties(PROPERTIES);
		_viewer.setCellModifier(new StyleCellModifier());
	}

	public boolean setFocus()
	{
		return _viewer.getControl().setFocus();
	}

	
	private void hookDoubleClickAction() 
	{
		_viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				_doubleClickAction.run();
			}
		});
	}
	
	private void makeActions() 
	{

		// Every selected holder is removed through its own TypeCommand; non-holder elements are
		// skipped. The list is then reset from the family so removed types disappear and the cell
		// editors are rebuilt.
		_deleteTypeAction = new Action(){
			public void run(){
				ISelection isel = _viewer.getSelection();
				if(isel instanceof IStructuredSelection){
					IStructuredSelection iss = (IStructuredSelection) isel;
					Iterator it = iss.iterator();
					Object obj;
					AcmeStyleHolder style;
					
					while(it.hasNext()){
						obj = it.next();
						if(obj instanceof AcmeStyleHolder)
						{
							style = (AcmeStyleHolder) obj;
							AcmeElementType acmeType = style.getType();
							TypeCommand command = new TypeCommand("$RemoveType$",
										acmeType, _acmeFamily, _parentEditor);
							command.execute();
						}
					}
					ElementTypeList.this.setInput(_acmeFamily);
				}
			}
			
			// Enablement is computed from the live selection rather than from a stored flag.
			public boolean isEnabled()
			{ return !_viewer.getSelection().isEmpty();}
		};
		
		_deleteTypeAction.setText("Delete type");
		_deleteTypeAction.setToolTipText("Deletes selected types");
		_deleteTypeAction.setImageDescriptor(WorkbenchImages.getImageDescriptor("IMG_TOOL_DELETE_HOVER"));

		 // Opens the type hierarchy for the first selected type only.
		 _browseTypeAction = new Action(){
			public void run(){
				ISelection isel = _viewer.getSelection();
				if(isel instanceof IStructuredSelection){
					 OpenTypeHierarchyAction hierarchyAction = new OpenTypeHierarchyAction();
					
					 AcmeStyleHolder style = (AcmeStyleHolder)((IStructuredSelection)isel).getFirstElement();
					AcmeElementType acmeType = style.getType();
					hierarchyAction.setElement((AcmeElement)acmeType);
					hierarchyAction.run();
				}
			}
			
			public boolean isEnabled()
			{ return !_viewer.getSelection().isEmpty();}
		};
		
		_browseTypeAction.setText("Open in Type Browser");
	}
	
	private void hookContextMenu() 
	{
		MenuManager menuMgr = new MenuManager("#ElementTypePopupMenu");
		// With remove-all-when-shown, fillContextMenu rebuilds the whole menu before every
		// showing.
		menuMgr.setRemoveAllWhenShown(true);
		
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) 
			{
				fillContextMenu(manager);
			}
		});
		
		Menu menu = menuMgr.createContextMenu(_viewer.getControl());
		_viewer.getControl().setMenu(menu);
		
		// Registering with the editor site exposes the menu and viewer so other contributions can
		// be added to it.
		if(_parentEditor != null)
			_parentEditor.getSite().registerContextMenu(menuMgr, _viewer);
	}
	
	private void fillContextMenu(IMenuManager manager) 
	{	
		// The menu keeps the items of its last showing for the same actions, and an item asks its
		// action again only when the action announces a change: the selection's state is given so.
		boolean selected = !_viewer.getSelection().isEmpty();
		_deleteTypeAction.setEnabled(selected);
		_browseTypeAction.setEnabled(selected);
		// An editable list gets the full type menu; a read-only one only gets a status item that
		// explains how to edit.
		if(this._editable)
		{
			manager.add(_newTypeAction); 
			manager.add(_parentEditor.getAction(NewPropertyTypeAction.ID));
			manager.add(_deleteTypeAction);
			manager.add(new Separator());
			
			SuperTypeAssignmentMenuAction assFamAction = 
				(SuperTypeAssignmentMenuAction)_parentEditor.getAction("$AssignType$");
			SuperTypeAssignmentMenuAction unassFamAction = 
				(SuperTypeAssignmentMenuAction)_parentEditor.getAction("$UnAssignType$");
			
			// The assign and unassign actions supply submenus built at show time.
			manager.add(assFamAction.buildMenu());
			manager.add(unassFamAction.buildMenu());
			manager.add(_browseTypeAction);
			
			manager.add(new Separator("Additions"));
		}
		else {
			final StatusLineContributionItem item = new StatusLineContributionItem("$XXX$");
			item.setText("You must open the family file directly to edit this family");
			manager.add(item);
			manager.add(new Separator("Additions"));
		}
	}
	
	/**
	 * Forwards the selection to the parent editor only when its first element is an
	 * AcmeElementType itself.
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection)
	{
    	if (selection instanceof IStructuredSelection)
    	{
    		IStructuredSelection iSel = (IStructuredSelection)selection;
	    	if (iSel.getFirstElement() instanceof AcmeElementType)
	    		_parentEditor.dispatchNewSelection((AcmeElementType)iSel.getFirstElement());
    	}
	}

	

	public IContributionItem[] getContributions()
	{
		return _myContributions;
	}
	
	/**
	 * Accepts any object.
	 */
	public boolean isValidFor(AcmeObject o)
	{
		return true;
	}



	/**
	 * Lets the user edit the visualization of the given type.
	 */
	private void modifyStyle(AcmeElementType acmeElementType)
	{
		
		// Dialogs are parented on the active workbench window's shell.
		Shell shell = ((AbstractUIPlugin) ValriLorPlugin.getDefault()).getWorkbench().
						getActiveWorkbenchWindow().getShell();
		
		AcmeFamily acmeFamily = _parentEditor.getFamily();
		
		// we check to see if the family contains a visual style
		ElementVisualization oldVis = VisualStyleRegistry.getVisualization(acmeElementType);
		// When the family has no visual style yet, the preference dialog decides what happens: a
		// return code equal to TO_CREATE skips editing, and otherwise its selection is kept and
		// passed on to the edit dialog.
		boolean hasStyle = VisualStyleRegistry.hasVisualStyle(acmeFamily);
		boolean editVis = true;
		int selection = -1;
		VisualStyle style = VisualStyleRegistry.getVisualStyle(acmeFamily);
		
		if(!hasStyle) {
			StyleEditPrefDialog sepd = new StyleEditPrefDialog(shell);
			sepd.open();
			
			if(TO_CREATE == sepd.getReturnCode()) {
				editVis = false;
			} else {
				selection = sepd.getSelection();
		    }
		}
		
		if (editVis)
		{
			EditVisualizationDialog dialog =
		    	new EditVisualizationDialog(shell, acmeElementType, (selection == TO_CREATE));
		    int retCode = dialog.open();
		    
		    if (retCode == Window.OK)
		    {
		    	ElementVisualization vis = dialog.getVisualization();
		    	// With an existing style the new visualization is simply added. Otherwise, a
		    	// selection of TO_CREATE creates a new style, and the style gets the visualization
		    	// and is registered for the family, then the type's previous visualization is
		    	// reset.
		    	if(hasStyle && style != null) {
					style.add(acmeElementType, vis);
		    	} else {
		    		if(selection == TO_CREATE) {
		    			style = new VisualStyle();
		    		}
		    		style.add(acmeElementType, vis);
		    		VisualStyleRegistry.addStyle(acmeFamily, style);
		    		((Visualization)oldVis).resetVisualization();
		    	}

		    	
		    	// Only a dialog closed with OK redraws the table and marks the editor's resource
		    	// dirty.
		    	_viewer.refresh();
				// set dirty
				_parentEditor.getResourceProvider().setDirty(true);
		    }
		}
	}
	
	private class StyleCellModifier implements ICellModifier 
	{
		/**
		 * Returns whether the property can be modified
		 * @param element the element
		 * @param property the property
		 * @return boolean
		 */

		public boolean canModify(Object element, String property) 
		{
			// The same answer for every column; the type and visualization columns still cannot be
			// edited because getCellEditors gives them no editor.
			return _editable;
		}
		
		/**
		 * Returns the value for the property
		 * @param element the element
		 * @param property the property
		 * @return Object
		 */

		public Object getValue(Object element, String property) 
		{
			// Stays null when the list is not editable or the element is not a holder.
			Object value = null;
			
			if((element instanceof AcmeStyleHolder) && canModify(element,property))
			{
				AcmeStyleHolder holder = (AcmeStyleHolder) element;
				AcmeElementType type = holder._type;
				value = Helper.getDescription((AcmeElement) type);
				// For the palette column the value is a Boolean that is true when the type is
				// hidden, i.e. a checked box means hidden.
				if(property.equals(PROPERTIES[0])){
					ElementVisualization vis = VisualStyleRegistry.getVisualization(holder._type);
					if(vis != null && vis.isHiddenFromPalette())
						value = Boolean.valueOf(true);
					else
						value = Boolean.valueOf(false);
				}
			}
			
			return value;
		}
		
		/**
		 * Modifies the element
		 * @param element the element
		 * @param property the property
		 * @param value the value
		 */

		public void modify(Object element, String property, Object value) 
		{
			// The viewer passes the TableItem, so the holder is taken from its data.
			if(element instanceof TableItem)
			{
				TableItem item = (TableItem) element;
				AcmeStyleHolder holder = (AcmeStyleHolder) item.getData();	
			
				//modify the item
				if(property.equals("Description"))
				{
					AcmeElementType type = holder._type;
					Helper.setDescription((AcmeElement) type, (String) value);
					// Resetting the viewer input rereads the types so the new description appears.
					_viewer.setInput(_acmeFamily);
				} else if(property.equals(PROPERTIES[0])){
					// The checkbox value is the new hidden-from-palette flag.
					Boolean val = (Boolean) value;
					AcmeFamily acmeFamily = _parentEditor.getFamily();
					ElementVisualization oldVis = VisualStyleRegistry.getVisualization(holder._type);
					boolean hasStyle = VisualStyleRegistry.hasVisualStyle(acmeFamily);
					// Without a visual style the user is asked whether to create one; on yes the
					// new style starts with a copy of the type's current visualization.
					if(!hasStyle){
						if(MessageDialog.openQuestion(ElementTypeList.this._viewer.getControl().getShell(), 
								"Create new style", "This family does not currently have a visual style. Create one?"))
						{
							VisualStyle style = new VisualStyle();
							oldVis = oldVis.copy();
							style.add(holder._type, oldVis);
							VisualStyleRegistry.addStyle(acmeFamily, style);
						}
					}
					
					if(VisualStyleRegistry.hasVisualStyle(acmeFamily)){
						VisualStyle style = VisualStyleRegistry.getVisualStyle(acmeFamily);
						// A type using the default visualization gets its own copy in the style,
						// so setting its flag leaves the default untouched.
						if(VisualStyleRegistry.isDefaultVisualization(oldVis)){
							oldVis = oldVis.copy();
							style.add(holder._type, oldVis);
						}
						
						// Let the user choose the subtypes to apply this to as well.
						List subTypes = Helper.getSubtypesInSameScope(holder._type);
						if(!subTypes.isEmpty()){
							ListSelectionDialog dialog = 
								new ListSelectionDialog(ElementTypeList.this._viewer.getControl().getShell(), 
										subTypes, new AcmeElementContentProvider(),
										new AcmeViewLabelProvider(), 
										new StringBuffer("Select subtypes to ").
										append(val.booleanValue() ? "hide from" : "show in").
										append(" palette.").toString());
							if(dialog.open() == Window.OK)
							{
								Object[] selectedType = dialog.getResult();
							
								for(int i = 0; i < selectedType.length; i++){
									AcmeElementType type = (AcmeElementType) selectedType[i];
									ElementVisualization vis = VisualStyleRegistry.getVisualization(type);
									// A chosen subtype that uses the default visualization, or the
									// same object as this type's, gets a copy added to the style
									// before its flag is set, so the change does not reach other
									// types through that shared object.
									if(VisualStyleRegistry.isDefaultVisualization(vis) || vis == oldVis){
										vis = vis.copy();
										style.add(type, vis);
									}
									vis.setHiddenFromPalette(val);
								}
							}
						}
					}
					
					// Last, the type's own visualization gets the flag and is reset, then the
					// table is redrawn to show the new text.
					oldVis.setHiddenFromPalette(val);
					((Visualization)oldVis).resetVisualization();
					_viewer.refresh();
				}
			}
		}
	}
	

	
	protected CellEditor [] getCellEditors(final Table table)
	{
		// Indexed by column; only the palette and description slots are filled, so the other two
		// columns have no editor.
		final CellEditor[] editors = new CellEditor[4];
		editors[PALETTECOL] = new AutoApplyCheckboxCellEditor(this, table);
		
		/* the description cell editor is an auto-apply cell editor. */
		editors[DESCCOL] = new AutoApplyTextCellEditor(this, table);

		// When the description text loses focus, the value is applied, so typed text is kept
		// without pressing Enter.
		editors[DESCCOL].getControl().addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				((AutoApplyTextCellEditor) editors[DESCCOL]).fireApplyEditorValue();
			}
		});

				
		return editors;
	}
	
	/**
	 * Returns the visual representation for the acme type.
	 * @param type the type whose image is needed
	 * @param zoomed whether or not zoomed visual representation is needed
	 * @return a visual representation for the acme type.
	 */
	private Image getPreviewImage(AcmeElementType type, boolean zoomed){
		// The labelless preview is used for tooltips (unzoomed); zoomed callers, such as the
		// visualization column, get the small image instead.
		ElementVisualization vis = VisualStyleRegistry.getVisualization(type);
		Image preview = vis.getLabellessPreviewImage(type);
		if(!zoomed)
			return preview;
		return vis.getSmallImage(type);
	}
	
	   /**
     * Dispatches the first selected type to the parent editor and
     * refocuses the style lists.
     */
    public void widgetSelected(SelectionEvent e)
    {
    	// The source is a Table because this listener is added only to the viewer's table; an
    	// empty selection returns early.
    	Object obj = e.getSource();
		Table table = (Table) obj;
		TableItem [] items = table.getSelection();
		if(items.length == 0)
			return;
		TableItem item = items[0];
		AcmeStyleHolder holder = (AcmeStyleHolder)item.getData();	
  
		AcmeElementType type = holder._type;
		// Only the first selected type is dispatched, after which the parent editor refocuses its
		// style lists with this one passed in.
		_parentEditor.dispatchNewSelection(type);
		_parentEditor.refocusStyleLists(this);
    }
}
