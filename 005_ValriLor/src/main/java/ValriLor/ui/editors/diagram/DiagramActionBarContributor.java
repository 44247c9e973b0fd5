/*
 * Supplies the menus and toolbar of the diagram editor and keeps them pointed at whichever
 * DiagramEditor is active. Fixed GEF retarget actions for align, undo/redo, delete, zoom, copy,
 * paste and navigate up are built once. The ValriLorRetargetAction fields are rewired in
 * setActiveEditor to actions taken from the editor's ActionRegistry. Dynamic submenus are
 * GlobalSubMenu instances: contributeToMenu gives each its parent menu and group, setActiveEditor
 * gives it a builder and subscribes it to the viewer's selection, and each selection change
 * rebuilds its items. When another kind of editor becomes active, delegates and builders are
 * cleared and the listeners removed.
 */
package ValriLor.ui.editors.diagram;

import ValriLor.core.actions.ValriLorRetargetAction;
import ValriLor.model.RepresentationCommand;
import ValriLor.ui.editors.DiagramEditor;
import ValriLor.ui.editors.actions.CopyAcmeElementAction;
import ValriLor.ui.editors.diagram.actions.NavigateUpAction;
import ValriLor.ui.editors.diagram.actions.PasteAcmeElementAction;
import ValriLor.util.IMenuBuilder;
import ValriLor.util.ImageManager;

import org.eclipse.draw2d.PositionConstants;
import org.eclipse.gef.ui.actions.ActionBarContributor;
import org.eclipse.gef.ui.actions.AlignmentRetargetAction;
import org.eclipse.gef.ui.actions.DeleteRetargetAction;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gef.ui.actions.RedoRetargetAction;
import org.eclipse.gef.ui.actions.UndoRetargetAction;
import org.eclipse.gef.ui.actions.ZoomComboContributionItem;
import org.eclipse.gef.ui.actions.ZoomInRetargetAction;
import org.eclipse.gef.ui.actions.ZoomOutRetargetAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.SubToolBarManager;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.actions.ActionFactory;

public class DiagramActionBarContributor extends ActionBarContributor
{
	/**
	 * Submenu whose items are copied from an IMenuBuilder. It listens to a DiagramEditor's
	 * graphical viewer so that the items are regenerated for each new selection.
	 */
	private static class GlobalSubMenu extends MenuManager implements ISelectionChangedListener
	{
		public IMenuBuilder _builder;

		/**
		 * Editor whose viewer has this menu as a selection listener. unhook() detaches the
		 * listener but does not clear this reference.
		 */
		protected DiagramEditor _listeningTo;

		/**
		 * Parent menu and group set by setMenu(). Until they are set, update() only refreshes the
		 * items and does not reinsert the menu.
		 */
		protected IMenuManager _parent;
		protected String _group;

		final DiagramActionBarContributor _contributor;

		public GlobalSubMenu(DiagramActionBarContributor contributor,String id,String label)
		{
			super(label,id);

			_contributor = contributor;
		}
		
		/**
		 * Called from contributeToMenu with a group that already holds this menu, because update()
		 * removes the menu and appends it to that group again.
		 */
		public void setMenu(IMenuManager menu,String group)
		{
			_group = group;
			_parent = menu;
		}

		/**
		 * Setting the builder rebuilds the menu at once. A null builder leaves the menu empty.
		 */
		public void setBuilder(IMenuBuilder builder)
		{
			_builder = builder;

			update();
		}

		public void selectionChanged(SelectionChangedEvent event) 
		{
			update();
		}

		// rebuilds the items from the builder and re-inserts this menu into its parent group
		public void update()
		{
			// Old items are dropped first so that repeated selection changes do not pile up
			// duplicate entries.
			removeAll();

			if( _builder != null )
			{
				// A fresh menu manager is built on each update, and its items are added to this
				// menu one by one.
				IMenuManager manager = _builder.buildMenu();
				IContributionItem[] items = manager.getItems();
	
				for(int i=0;i<items.length;i++)
					add(items[i]);
			}

			if( _parent != null )
			{
				// Removing the menu and appending it again makes the parent take up the changed
				// submenu, placing it at the end of its group.
				_parent.remove(this);
				_parent.appendToGroup(_group,this);
			}
		}

		public void hook(DiagramEditor editor)
		{
			// Unhooking first means calling hook() again, for the same editor or a different one,
			// leaves only one listener registration from this menu.
			unhook();

			_listeningTo = editor;

			_listeningTo.getGraphicalViewer().addSelectionChangedListener(this);
		}
		
		public void unhook()
		{
			if( _listeningTo!=null )
				_listeningTo.getGraphicalViewer().removeSelectionChangedListener(this);
		}
	}

	/**
	 * These are menu-only retarget actions, and their ids need not match the registry keys. For
	 * example, _newComponentAction has the id ValriLor.design.newComponent but is wired to the
	 * registry action "New Component".
	 */
	private ValriLorRetargetAction _newComponentAction = new ValriLorRetargetAction("ValriLor.design.newComponent","New Component");
	private ValriLorRetargetAction _newConnectorAction = new ValriLorRetargetAction("ValriLor.design.newConnector","New Connector");
	private ValriLorRetargetAction _newPortAction = new ValriLorRetargetAction("New Port","New Port");
	private ValriLorRetargetAction _newRoleAction = new ValriLorRetargetAction("New Role","New Role");

	private ValriLorRetargetAction _newRepresentationAction;
	/**
	 * For each submenu wired in setActiveEditor, the id given here is also the ActionRegistry key
	 * whose action is cast to IMenuBuilder.
	 */
	private GlobalSubMenu _removeRepresentationMenu;

	private ValriLorRetargetAction _navigateUpRepresentationAction;

	private ValriLorRetargetAction _wrapRepAction;

	private GlobalSubMenu _assignTypeMenu;
	private GlobalSubMenu _unassignTypeMenu;

	private GlobalSubMenu _assignFamilyMenu;
	private GlobalSubMenu _unassignFamilyMenu;

	private GlobalSubMenu _resetPortAlignmentMenu;
	private GlobalSubMenu _adjustPortAlignmentMenu;

	private GlobalSubMenu _resetRoleRouteMenu;

	private GlobalSubMenu _resetSystemLayoutMenu;

	private ValriLorRetargetAction _zoomToFitAction = new  ValriLorRetargetAction("$ZoomTF$","Zoom to fit");

	/**
	 * Only creates the actions and submenus. They are attached to menus in contributeToMenu and
	 * connected to an editor in setActiveEditor.
	 */
	public DiagramActionBarContributor()
	{
		_zoomToFitAction.setImageDescriptor(ImageManager.getImageDescriptor("ID_ZOOM_TO_FIT"));

		_newRepresentationAction = new ValriLorRetargetAction(RepresentationCommand.ADD_REP,"Add Representation");

		_removeRepresentationMenu = new GlobalSubMenu(this,RepresentationCommand.REMOVE_REP,"Remove Representation");

	    _navigateUpRepresentationAction = new ValriLorRetargetAction("$NavUpRep$","Navigate Up Representation");
		_navigateUpRepresentationAction.setImageDescriptor(ImageManager.getImageDescriptor("ID_NAV_UP"));

		_wrapRepAction = new ValriLorRetargetAction("$WrapRep$","Encapsulate as Component");

		_assignTypeMenu = new GlobalSubMenu(this,"$AssignType$","Assign Type");
		_unassignTypeMenu = new GlobalSubMenu(this,"$UnAssignType$","Unassign Type");

		_assignFamilyMenu = new GlobalSubMenu(this,"$AssignFamily$","Assign Family");

		_unassignFamilyMenu = new GlobalSubMenu(this,"$UnAssignFamily$","Unassign Family");

		_resetSystemLayoutMenu = new GlobalSubMenu(this,"$ResetSystemLayout$","Reset System Layout");
	
		_resetPortAlignmentMenu = new GlobalSubMenu(this,"$ResetPortAlignment$","Reset Port Alignment");
		_adjustPortAlignmentMenu = new GlobalSubMenu(this,"$AdjustPortAlignment$","Adjust Port Alignment");
	
		_resetRoleRouteMenu = new GlobalSubMenu(this,"$ResetRoleRoute$","Reset Role Route");
    }

	/**
	 * Each action registered here is later looked up by id through getAction() in
	 * contributeToToolBar and contributeToMenu. Copy, paste and Up are ValriLorRetargetActions,
	 * each given a delegate constructed with null.
	 */
	protected void buildActions() 
	{
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.LEFT));
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.CENTER));
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.RIGHT));
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.TOP));
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.MIDDLE));
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.BOTTOM));

		addRetargetAction(new UndoRetargetAction());
		addRetargetAction(new RedoRetargetAction());
		addRetargetAction(new DeleteRetargetAction());
		addRetargetAction(new ZoomInRetargetAction());
		addRetargetAction(new ZoomOutRetargetAction());

		ValriLorRetargetAction asAction = new ValriLorRetargetAction(ActionFactory.COPY.getId(),"copy");
		asAction.setAction(new CopyAcmeElementAction(null));

		addRetargetAction(asAction);

		asAction = new ValriLorRetargetAction(ActionFactory.PASTE.getId(),"paste");
		asAction.setAction(new PasteAcmeElementAction(null));

		addRetargetAction(asAction);

		// This action is registered under $NavUpRep$, so getAction("$NavUpRep$") returns it for
		// the toolbar, not _navigateUpRepresentationAction, which shares the id but is never
		// registered.
		asAction = new ValriLorRetargetAction("$NavUpRep$","Up");
		asAction.setImageDescriptor(ImageManager.getImageDescriptor("ID_NAV_UP"));

		asAction.setAction( new NavigateUpAction(null) );

		addRetargetAction(asAction);
	}

	/**
	 * super.setActiveEditor runs only for a DiagramEditor, so the base class binds its global
	 * handlers to diagram editors alone.
	 */
	public void setActiveEditor(IEditorPart targetEditor) 
	{
		if( targetEditor instanceof DiagramEditor )
		{
			final DiagramEditor editor = (DiagramEditor) targetEditor;
			super.setActiveEditor(targetEditor);

			// The registry keys must match those the editor registered. An unknown key gives a
			// null delegate.
			_newComponentAction.setAction( editor.getActionRegistry().getAction("New Component") );
			_newConnectorAction.setAction( editor.getActionRegistry().getAction("New Connector") );
			_newPortAction.setAction( editor.getActionRegistry().getAction("New Port") );
			_newRoleAction.setAction( editor.getActionRegistry().getAction("New Role") );

			_zoomToFitAction.setAction(editor.getActionRegistry().getAction("$ZoomTF$"));

			_newRepresentationAction.setAction( editor.getActionRegistry().getAction(RepresentationCommand.ADD_REP) );

			// The registry entry must implement IMenuBuilder or this cast fails. setBuilder
			// rebuilds the items before hook() adds the selection listener.
			_removeRepresentationMenu.setBuilder( (IMenuBuilder)editor.getActionRegistry().getAction(RepresentationCommand.REMOVE_REP) );
			_removeRepresentationMenu.hook(editor);

			_navigateUpRepresentationAction.setAction( editor.getActionRegistry().getAction("$NavUpRep$") );

			_wrapRepAction.setAction( editor.getActionRegistry().getAction("$WrapRep$") );

			_assignTypeMenu.setBuilder( (IMenuBuilder)editor.getActionRegistry().getAction("$AssignType$") );
			_assignTypeMenu.hook(editor);

			_unassignTypeMenu.setBuilder( (IMenuBuilder)editor.getActionRegistry().getAction("$UnAssignType$") );
			_unassignTypeMenu.hook(editor);

			// This repeated hook is harmless, because hook() first unhooks the registration made
			// just above.
			_assignTypeMenu.hook(editor);

			_assignFamilyMenu.setBuilder( (IMenuBuilder)editor.getActionRegistry().getAction("$AssignFamily$") );
			_assignFamilyMenu.hook(editor);

			_unassignFamilyMenu.setBuilder( (IMenuBuilder)editor.getActionRegistry().getAction("$UnAssignFamily$") );
			_unassignFamilyMenu.hook(editor);

			_resetPortAlignmentMenu.setBuilder( (IMenuBuilder)editor.getActionRegistry().getAction("$ResetPortAlignment$") );
			_resetPortAlignmentMenu.hook(editor);

			_adjustPortAlignmentMenu.setBuilder( (IMenuBuilder)editor.getActionRegistry().getAction("$AdjustPortAlignment$") );
			_adjustPortAlignmentMenu.hook(editor);

			_resetRoleRouteMenu.setBuilder( (IMenuBuilder)editor.getActionRegistry().getAction("$ResetRoleRoute$") );
			_resetRoleRouteMenu.hook(editor);

			// Key bindings are registered on the editor every time it becomes the active one.
			editor.registerKeyBindings();
		}
		else 
		{
			// Any other editor clears the delegates and builders and detaches the submenus from
			// the previous diagram viewer, so that viewer's selection events no longer rebuild
			// them.
			_newComponentAction.setAction( null );
			_newConnectorAction.setAction( null );
			_newPortAction.setAction( null );
			_newRoleAction.setAction( null );

			_zoomToFitAction.setAction(null);

			_newRepresentationAction.setAction( null );

			_removeRepresentationMenu.setBuilder( null );
			_removeRepresentationMenu.unhook();

			_navigateUpRepresentationAction.setAction( null );

			_wrapRepAction.setAction( null );

			_assignTypeMenu.setBuilder( null );
			_assignTypeMenu.unhook();

			_unassignTypeMenu.setBuilder( null );
			_unassignTypeMenu.unhook();

			_assignFamilyMenu.setBuilder( null );
			_assignFamilyMenu.unhook();
			
			_unassignFamilyMenu.setBuilder( null );
			_unassignFamilyMenu.unhook();

			_resetPortAlignmentMenu.setBuilder( null );
			_resetPortAlignmentMenu.unhook();

			_adjustPortAlignmentMenu.setBuilder( null );
			_adjustPortAlignmentMenu.unhook();

			_resetRoleRouteMenu.setBuilder( null );
			_resetRoleRouteMenu.unhook();
		}
	}

	public void contributeToToolBar(IToolBarManager tbm) 
	{
		// Only a SubToolBarManager is filled. Any other manager gets no items.
		if( !(tbm instanceof SubToolBarManager) )
			return;

		tbm.add(getAction("$NavUpRep$"));

		tbm.add( getAction( ActionFactory.UNDO.getId() ) );
		tbm.add( getAction( ActionFactory.REDO.getId() ) );

		tbm.add( new Separator() );
		tbm.add( getAction( GEFActionConstants.ALIGN_LEFT ) );
		tbm.add( getAction( GEFActionConstants.ALIGN_CENTER ) );
		tbm.add( getAction( GEFActionConstants.ALIGN_RIGHT ) );
		tbm.add( getAction( GEFActionConstants.ALIGN_TOP ) );
		tbm.add( getAction( GEFActionConstants.ALIGN_MIDDLE ) );
		tbm.add( getAction( GEFActionConstants.ALIGN_BOTTOM ) );

		tbm.add(new Separator() );

		tbm.add( getAction( GEFActionConstants.ZOOM_IN ) );
		tbm.add( getAction( GEFActionConstants.ZOOM_OUT ) );
		tbm.add( _zoomToFitAction );

		// The zoom combo is bound to the workbench page rather than to a particular editor.
		tbm.add(new ZoomComboContributionItem(getPage()));
	}

	public void init(IActionBars bars,IWorkbenchPage page)
	{
		super.init(bars,page);
	}

	/**
	 * These ids are passed to the base class, so that the active editor's registry actions with
	 * the same ids become the handlers for the workbench's global Print, Copy, Cut, Paste, Undo
	 * and Redo.
	 */
	protected void declareGlobalActionKeys() 
	{
		addGlobalActionKey(ActionFactory.PRINT.getId());

		addGlobalActionKey(ActionFactory.COPY.getId());
		addGlobalActionKey(ActionFactory.CUT.getId());
		addGlobalActionKey(ActionFactory.PASTE.getId());

		addGlobalActionKey(ActionFactory.UNDO.getId());
		addGlobalActionKey(ActionFactory.REDO.getId());
	}

	public void contributeToMenu(IMenuManager menuManager) 
	{
		super.contributeToMenu(menuManager);

		// The ValriLor.view, ValriLor.design and ValriLor.family menus, with their named groups,
		// must already exist in the menu bar, because JFace's appendToGroup rejects an unknown
		// group.
		IMenuManager viewMenu = getActionBars().getMenuManager().findMenuUsingPath("ValriLor.view");
		
		viewMenu.appendToGroup("zooming",getAction( GEFActionConstants.ZOOM_IN ) );
		viewMenu.appendToGroup("zooming",getAction( GEFActionConstants.ZOOM_OUT ) );
	
		IMenuManager designMenu = getActionBars().getMenuManager().findMenuUsingPath("ValriLor.design");

		designMenu.appendToGroup("elements",_newComponentAction);
		designMenu.appendToGroup("elements",_newConnectorAction);
		designMenu.appendToGroup("elements",_newPortAction);
		designMenu.appendToGroup("elements",_newRoleAction);

		designMenu.appendToGroup("representations",_newRepresentationAction);
		designMenu.appendToGroup("representations",_removeRepresentationMenu);
		designMenu.appendToGroup("representations",_wrapRepAction);

		designMenu.appendToGroup("types",_assignTypeMenu);
		designMenu.appendToGroup("types",_unassignTypeMenu);
	
		viewMenu.appendToGroup("visualizations",_resetSystemLayoutMenu);
		viewMenu.appendToGroup("visualizations",_resetPortAlignmentMenu);
		viewMenu.appendToGroup("visualizations",_adjustPortAlignmentMenu);
		viewMenu.appendToGroup("visualizations",_resetRoleRouteMenu);

		// setMenu comes after the first append, so that later update() calls can remove each
		// submenu and append it again within the same group.
		_removeRepresentationMenu.setMenu(designMenu,"representations");
		
		_assignTypeMenu.setMenu(designMenu,"types");
		_unassignTypeMenu.setMenu(designMenu,"types");

		_resetSystemLayoutMenu.setMenu(viewMenu,"visualizations");
		_resetPortAlignmentMenu.setMenu(viewMenu,"visualizations");
		_adjustPortAlignmentMenu.setMenu(viewMenu,"visualizations");
		_resetRoleRouteMenu.setMenu(viewMenu,"visualizations");

		IMenuManager familyMenu = getActionBars().getMenuManager().findMenuUsingPath("ValriLor.family");

		familyMenu.appendToGroup("assignment",_assignFamilyMenu);
		familyMenu.appendToGroup("assignment",_unassignFamilyMenu);
		
		_assignFamilyMenu.setMenu(familyMenu,"assignment");
		_unassignFamilyMenu.setMenu(familyMenu,"assignment");
    }
}
