/*
 * Renders one Acme system as a GEF diagram page inside the multi-page editor, with a palette,
 * rulers, zoom and a set of selection-driven actions. setInput takes the system, its design and
 * its resource provider from an ASEditorInput; configureGraphicalViewer and
 * initializeGraphicalViewer then build the root edit part, context menu, key handlers and scroll
 * listeners, and make the system the viewer contents. The command stack is looked up per design
 * from the global change manager, and the dirty flag is kept by the resource provider rather than
 * by the stack. Model change events arrive in changeModel, which refreshes single edit parts, the
 * palette or the whole diagram, while selectionChanged mirrors selections made in other views onto
 * the diagram's edit parts.
 */
package ValriLor.ui.editors;

import ValriLor.ValriLorPlugin;
import ValriLor.core.actions.OpenTypeHierarchyAction;
import ValriLor.core.resource.provider.ASResourceProvider;
import ValriLor.model.RepresentationCommand;
import ValriLor.ui.editors.actions.CopyAcmeElementAction;
import ValriLor.ui.editors.actions.DiagramDeleteAction;
import ValriLor.ui.editors.actions.EditorContextMenuProvider;
import ValriLor.ui.editors.actions.NewBindingAction;
import ValriLor.ui.editors.actions.NewElementAction;
import ValriLor.ui.editors.actions.RepresentationAction;
import ValriLor.ui.editors.actions.TypeAssignmentMenuAction;
import ValriLor.ui.editors.diagram.actions.AdjustPortAlignmentAction;
import ValriLor.ui.editors.diagram.actions.EditNamePopupAction;
import ValriLor.ui.editors.diagram.actions.EditTypeVisualizationAction;
import ValriLor.ui.editors.diagram.actions.HideSelectionAction;
import ValriLor.ui.editors.diagram.actions.HighlightObjectsInDiagramAction;
import ValriLor.ui.editors.diagram.actions.NavigateToImportedFamilyAction;
import ValriLor.ui.editors.diagram.actions.NavigateUpAction;
import ValriLor.ui.editors.diagram.actions.PasteAcmeElementAction;
import ValriLor.ui.editors.diagram.actions.ResetPortAlignmentAction;
import ValriLor.ui.editors.diagram.actions.ResetRoleRouteAction;
import ValriLor.ui.editors.diagram.actions.ResetSystemLayoutAction;
import ValriLor.ui.editors.diagram.actions.ShowFiguresAction;
import ValriLor.ui.editors.diagram.actions.ShowGridAction;
import ValriLor.ui.editors.diagram.actions.UnhighlightAllAction;
import ValriLor.ui.editors.diagram.actions.WrapRepresentationAction;
import ValriLor.ui.editors.diagram.actions.ZoomToFitAction;
import ValriLor.ui.editors.diagram.figures.AcmeVisElement;
import ValriLor.ui.editors.diagram.figures.SystemView;
import ValriLor.ui.editors.diagram.palette.ValriLorResilientPaletteViewer;
import ValriLor.ui.editors.diagram.palette.PaletteManager;
import ValriLor.ui.editors.diagram.parts.ComponentEditPart;
import ValriLor.ui.editors.diagram.parts.ConnectorEditPart;
import ValriLor.ui.editors.diagram.parts.ElementEditPartFactory;
import ValriLor.ui.editors.diagram.parts.SystemEditPart;
import ValriLor.ui.editors.diagram.ruler.DiagramRulerProvider;
import ValriLor.ui.editors.diagram.ruler.model.DiagramRuler;
import ValriLor.ui.editors.diagram.templates.SystemTemplateTransferDropTargetListener;
import ValriLor.util.ASEditorInput;
import ValriLor.util.AcmeModelChangeListener;
import ValriLor.util.ValriLorChangeManager;
import ValriLor.util.Helper;
import ValriLor.util.ImageManager;
import ValriLor.util.PublicSplitter;

import peltaZa.AcmeObject;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeGroup;
import peltaZa.elements.AcmeSystem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.parts.Thumbnail;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CommandStackListener;
import org.eclipse.gef.dnd.TemplateTransferDragSourceListener;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editparts.AbstractEditPart;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.tools.SelectionTool;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.AlignmentAction;
import org.eclipse.gef.ui.actions.DirectEditAction;
import org.eclipse.gef.ui.actions.PrintAction;
import org.eclipse.gef.ui.actions.RedoAction;
import org.eclipse.gef.ui.actions.SaveAction;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.gef.ui.actions.UndoAction;
import org.eclipse.gef.ui.actions.ZoomInAction;
import org.eclipse.gef.ui.actions.ZoomOutAction;
import org.eclipse.gef.ui.palette.PaletteContextMenuProvider;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.ui.parts.AbstractEditPartViewer;
import org.eclipse.gef.ui.parts.GraphicalEditorWithPalette;
import org.eclipse.gef.ui.parts.GraphicalViewerImpl;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.gef.ui.rulers.RulerComposite;
import org.eclipse.gef.rulers.RulerProvider;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.gef.ui.stackview.CommandStackInspectorPage;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IKeyBindingService;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.MultiPageSelectionProvider;

/**
 * This is the graphical editor for Acme -- rendering Systems. It is
 * created by the <class>MultiPageAcmeEditor</class> as one of its
 * pages.
 * @see ValriLor.ui.editors.MultiPageAcmeEditor
 */
public class DiagramEditor
	extends GraphicalEditorWithPalette
	implements CommandStackListener, AcmeModelChangeListener, ISelectionChangedListener {

	/**
	 * Multi-page editor owning this page; configureGraphicalViewer registers it as a selection
	 * listener of the viewer, and dispose removes it and drops the reference.
	 */
	private MultiPageAcmeEditor _parentEditor = null;
	/**
	 * Taken from the editor input in setInput; isDirty and setDirty delegate to it, and with no
	 * provider the page reports clean and ignores setDirty.
	 */
	private ASResourceProvider _resourceProv = null;
    /**
     * Built once, lazily, by getCommonKeyHandler and used as the parent of the viewer's own key
     * handler, so keys the viewer does not handle fall through to it.
     */
    private KeyHandler _sharedKeyHandler;

    // The System that I am rendering graphically in GEF
    private AcmeSystem _acmeSystem = null;
    /**
     * Design that owns the rendered system; it selects the command stack in getCommandStack and
     * filters both change events in changeModel and focus requests in setFocus.
     */
    private AcmeDesign _acmeDesign = null;
    /**
     * Remembers that commandStackChanged has already pushed the dirty flag to the provider, so
     * later commands do not set it again.
     */
    private boolean _savePreviouslyNeeded = false;
    private boolean _showGrid = true;

    /**
     * Last object accepted by setFocus; a repeated call with the same object returns at once.
     */
    private AcmeObject _selectedObject = null;

    protected void hookGraphicalViewer() {
		super.hookGraphicalViewer();
	}

	/** Creates the editor as a page of the given multi-page editor */
	public DiagramEditor(MultiPageAcmeEditor parentEditor) {
		super();
		// getCommandStack also pushes the stack it finds into the edit domain whenever one exists,
		// so each later call replaces the stack set here with the one for the current design.
		DefaultEditDomain editDomain = new DefaultEditDomain(this);
		editDomain.setCommandStack(getCommandStack());
		editDomain.setDefaultTool(new SelectionTool());
		this.setEditDomain(editDomain);
		_parentEditor = parentEditor;
	}

	/** Set up the graphical viewer that is part of this editor. */
	protected void configureGraphicalViewer() {
		// setInput calls this again when the viewer already exists, so each call builds a new root
		// part, new zoom actions and a new context menu for the same viewer.
		super.configureGraphicalViewer();
		ScrollingGraphicalViewer viewer =
			(ScrollingGraphicalViewer) getGraphicalViewer();

		// The root part owns the ZoomManager that the zoom actions, getAdapter and getZoomManager
		// all read; its zoom levels are set later in initializeGraphicalViewer.
		ScalableFreeformRootEditPart root = new ScalableFreeformRootEditPart();
		// Register the zoom actions both with the gef action registry
		// and with the workbench's key binding service
		ZoomInAction zoomIn = new ZoomInAction(root.getZoomManager());
		ZoomOutAction zoomOut = new ZoomOutAction(root.getZoomManager());
		getActionRegistry().registerAction(zoomIn);
		getActionRegistry().registerAction(zoomOut);
		getSite().getKeyBindingService().registerAction(zoomIn);
		getSite().getKeyBindingService().registerAction(zoomOut);

		viewer.setRootEditPart(root);
		viewer.setEditPartFactory(new ElementEditPartFactory());		
		
		// The provider receives the action registry, so menu entries come from the actions
		// registered in createActions and getCommonKeyHandler.
		EditorContextMenuProvider cmProvider = new EditorContextMenuProvider(viewer,getActionRegistry());

		cmProvider.setEditorPart(this);
		viewer.setContextMenu(cmProvider);
		getSite().registerContextMenu(
				"#ValriLor.ui.editors.DiagramEditor.contextMenu",
				cmProvider,
				viewer);
		
		((FigureCanvas)viewer.getControl()).setScrollBarVisibility(FigureCanvas.ALWAYS);

		// The viewer's key handler delegates to the shared handler, which is how Delete and the
		// letter keys reach the actions bound in getCommonKeyHandler.
		viewer.setKeyHandler(new GraphicalViewerKeyHandler(viewer).setParent(getCommonKeyHandler()));
		
		// Every selection in the diagram is also delivered to the parent editor.
		viewer.addSelectionChangedListener(_parentEditor);
		
		// Runs after the viewer exists because loadRulers stores the ruler providers as viewer
		// properties.
		loadRulers();
	}

	private void loadRulers() {
		// The WEST ruler feeds the vertical ruler property and the NORTH ruler the horizontal one;
		// getRuler caches both, so reloading reuses the same ruler models, and a null ruler would
		// clear the property.
		DiagramRuler r = getRuler(PositionConstants.WEST);
		RulerProvider rp = null;
		if (r != null) {
			rp = new DiagramRulerProvider(r);
		}
		getGraphicalViewer().setProperty(RulerProvider.PROPERTY_VERTICAL_RULER,rp);		
		r = getRuler(PositionConstants.NORTH);
		rp = null;
		if (r != null) {
			rp = new DiagramRulerProvider(r);
		}
		getGraphicalViewer().setProperty(RulerProvider.PROPERTY_HORIZONTAL_RULER,rp);		
	}

	/**
	 * Returns the cached ruler for NORTH (built with true) or WEST (built with false), creating it
	 * on first request; any other orientation yields null.
	 */
	private DiagramRuler getRuler(int orientation) {
		DiagramRuler result = null;
		switch(orientation) {
			case PositionConstants.NORTH:
				if (_topRuler == null) {
					_topRuler = new DiagramRuler(true);
				}
				result = _topRuler;
				break;
			case PositionConstants.WEST:
				if (_leftRuler == null) {
					_leftRuler = new DiagramRuler(false);
				}
				result = _leftRuler;
				break;
		}
		return result;
	}

	/** Set up the rendering visual model of this Design. This has the
	side effect of invoking getFigure on every part in the system
	recursively. 
	@see ValriLor.ui.editors.diagram.parts.ElementEditPartFactory
	*/
	protected void initializeGraphicalViewer() {
		ScrollingGraphicalViewer viewer =
			(ScrollingGraphicalViewer) getGraphicalViewer();
		// The system object becomes the contents model and the key under which getRootEditPart
		// later finds its SystemEditPart in the registry.
		viewer.setContents(getAcmeSystem());

		((EditPartViewer) getGraphicalViewer()).addDropTargetListener(
			new SystemTemplateTransferDropTargetListener(getGraphicalViewer()));

		final FigureCanvas canvas = (FigureCanvas)viewer.getControl();
		// On every horizontal scroll the system figure is handed the current viewport so it can
		// place its error figure against the visible area; the vertical bar below does the same.
		canvas.getHorizontalBar().addSelectionListener(
				new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						SystemEditPart sep = (SystemEditPart) getEditPart(getAcmeSystem());
						SystemView f = (SystemView) sep.getFigure();
						f.adjustErrorFigure(canvas.getViewport());
					}
				}
		);

		canvas.getVerticalBar().addSelectionListener(
				new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						SystemEditPart sep = (SystemEditPart) getEditPart(getAcmeSystem());
						SystemView f = (SystemView) sep.getFigure();
						f.adjustErrorFigure(canvas.getViewport());
					}
				}
		);

		// When the preference is set, the action registered under "$ZoomTF$" runs on the first
		// resize of the canvas; the listener then removes itself, so later resizes leave the zoom
		// alone.
		if (ValriLorPlugin.getDefault().getPreferenceStore().getBoolean("DiagramEditor.zoomToFitOnOpen")) {

			// zoom to fit once, on the first resize of the canvas
			Listener zoomToFitListener = new Listener() {
				public void handleEvent(Event event) {
					getActionRegistry().getAction("$ZoomTF$").run();
					((Widget)canvas).removeListener(SWT.Resize, this);
				}
			};
			((Widget)canvas).addListener(SWT.Resize, zoomToFitListener);
		}

		// The editor also listens to its own viewer; selectionChanged skips mirroring for such
		// events but still updates selection actions. The zoom levels set below are the steps the
		// zoom in and zoom out actions move through, from 0.1 to 4.0.
		viewer.addSelectionChangedListener(this);
		
		((ScalableFreeformRootEditPart) viewer.getRootEditPart()).getZoomManager().setZoomLevels(new double[]{
			0.1, 0.25, 0.5, 0.75, 1.0, 1.5, 2.0, 3.0, 4.0,
		});		
	}

	/**
	 * Built on first call only. Delete is bound twice, with character 127 and with character 0, so
	 * both forms of the Delete key event run the registered delete action.
	 */
	protected KeyHandler getCommonKeyHandler() {
		if (_sharedKeyHandler == null) {
			_sharedKeyHandler = new KeyHandler();
			_sharedKeyHandler.put(
				KeyStroke.getPressed(SWT.DEL, 127, 0),
				getActionRegistry().getAction(
					ActionFactory.DELETE.getId()));
			_sharedKeyHandler.put(
				KeyStroke.getPressed(SWT.DEL, 0, 0),
				getActionRegistry().getAction(
					ActionFactory.DELETE.getId()));
			// Typing a letter opens the name editor starting with that letter
			for (char ch = 'a'; ch <= 'z'; ch++) {
				// One action per lowercase letter: for 'q' the id is "$EDITNAME$q", pressing q
				// with no modifier runs it, and the name editor opens preset with q. Each id is
				// added to the selection actions so its enablement follows the selection.
				EditNamePopupAction action = new EditNamePopupAction(this);
				action.setInitialChar(ch);
				action.setId(
					new StringBuffer("$EDITNAME$").append(
						ch).toString());
				getActionRegistry().registerAction(action);
				getSelectionActions().add(action.getId());
				_sharedKeyHandler.put(
					KeyStroke.getPressed(ch, 0, 0),
					action);
			}
			// Uppercase letters get their own 26 actions, bound with the SHIFT modifier; Shift+Q
			// runs "$EDITNAME$Q" preset with Q.
			for (char ch = 'A'; ch <= 'Z'; ch++) {
				EditNamePopupAction action = new EditNamePopupAction(this);
				action.setInitialChar(ch);
				action.setId(
					new StringBuffer("$EDITNAME$").append(
						ch).toString());
				getActionRegistry().registerAction(action);
				getSelectionActions().add(action.getId());
				_sharedKeyHandler.put(
					KeyStroke.getPressed(ch, 0, SWT.SHIFT),
					action);
			}
		}
		return _sharedKeyHandler;
	}

	/** @return the system that I am rendering */
	public AcmeSystem getAcmeSystem() {
		return _acmeSystem;
	};

	protected AcmeDesign getAcmeDesign() {
		return _acmeDesign;
	}

	/**
	 * Rebuilt on every getPaletteRoot call; the previous instance is disposed first.
	 */
	private PaletteManager _paletteManager;
	private DiagramRuler _topRuler;
	private DiagramRuler _leftRuler;

	/** @return the palette of things that can be dragged onto this editor */
	protected PaletteRoot getPaletteRoot() {
		// Disposing the old manager before building a new one from _acmeSystem means each call,
		// including each refreshPalette, yields a palette for the current system.
		if (_paletteManager != null) {
			_paletteManager.dispose();
		}
		
 		_paletteManager = new PaletteManager(_acmeSystem,this);
		return _paletteManager.getPaletteRoot();
	}

	/** Registers the editor's actions with the action registry */
	protected void createActions() {
		// GEF updates stack actions when the command stack changes, selection actions when the
		// selection changes and property actions when editor properties change, so the list each
		// action joins decides when its enablement is recomputed.
		ActionRegistry registry = getActionRegistry();
		IAction action;

		IWorkbenchPart wpart = this;

		action = new UndoAction(this);
		registry.registerAction(action);
		getStackActions().add(action.getId());

		action = new RedoAction(this);
		registry.registerAction(action);
		getStackActions().add(action.getId());

		action = new DiagramDeleteAction(this);
		registry.registerAction(action);
		getSelectionActions().add(action.getId());

		action = new SaveAction(this);
		registry.registerAction(action);
		getPropertyActions().add(action.getId());

		action = new PrintAction(this);
		registry.registerAction(action);

		// createSelectionAction overwrites each action's id with the given string, so these
		// strings are the keys the context menu and lookups such as "$NavUpRep$" use.
		createSelectionAction(
			"edvisln",
			new EditTypeVisualizationAction(this));

		// The same menu action class serves four ids; the string given to the constructor equals
		// the registry id, giving the action its mode.
		createSelectionAction(
			"$AssignType$",
			new TypeAssignmentMenuAction(
				this,
				"$AssignType$"));

		createSelectionAction(
			"$UnAssignType$",
			new TypeAssignmentMenuAction(
				this,
				"$UnAssignType$"));

		createSelectionAction(
			"$AssignFamily$",
			new TypeAssignmentMenuAction(
				this,
				"$AssignFamily$"));

		createSelectionAction(
			"$UnAssignFamily$",
			new TypeAssignmentMenuAction(
				this,
				"$UnAssignFamily$"));

		createSelectionAction(
			"$NavUpRep$",
			new NavigateUpAction(this));

		// Both representation actions are keyed by their RepresentationCommand constant, which is
		// also the command passed to the action.
		RepresentationAction ra = null;
		ra = new RepresentationAction(RepresentationCommand.ADD_REP, this);
		createSelectionAction(RepresentationCommand.ADD_REP, ra);
		
		ra = new RepresentationAction(RepresentationCommand.REMOVE_REP, this);
		createSelectionAction(RepresentationCommand.REMOVE_REP, ra);

		NewElementAction na = null;
		// The label passed to each NewElementAction is also its registry id.
		na = new NewElementAction(this, "New Component");
		createSelectionAction("New Component", na);

		na = new NewElementAction(this, "New Connector");
		createSelectionAction("New Connector", na);

		na = new NewElementAction(this, "New Role");
		createSelectionAction("New Role", na);

		na = new NewElementAction(this, "New Port");
		createSelectionAction("New Port", na);

		// Plain "$EDITNAME$" with no letter, separate from the 52 keyboard actions that
		// getCommonKeyHandler registers.
		createSelectionAction("$EDITNAME$", new EditNamePopupAction(this));

		// Registered directly rather than as selection actions, so their enablement is not
		// recomputed when the selection changes.
		registry.registerAction(new ShowGridAction(this));
		registry.registerAction(new ZoomToFitAction(this));
		
		createSelectionAction("New binding", new NewBindingAction(this));

		// GEF's direct edit and alignment actions keep their own ids, since each is registered
		// under selAction.getId().
		SelectionAction selAction = new DirectEditAction(wpart);
		createSelectionAction(selAction.getId(), selAction);

		// One alignment action per edge or centre line: left, right, top, bottom, center and
		// middle.
		selAction = new AlignmentAction(wpart,PositionConstants.LEFT);
		createSelectionAction(selAction.getId(), selAction);
		selAction = new AlignmentAction(wpart,PositionConstants.RIGHT);
		createSelectionAction(selAction.getId(), selAction);
		selAction = new AlignmentAction(wpart,PositionConstants.TOP);
		createSelectionAction(selAction.getId(), selAction);
		selAction = new AlignmentAction(wpart,PositionConstants.BOTTOM);
		createSelectionAction(selAction.getId(), selAction);
		selAction = new AlignmentAction(wpart,PositionConstants.CENTER);
		createSelectionAction(selAction.getId(), selAction);
		selAction = new AlignmentAction(wpart,PositionConstants.MIDDLE);
		createSelectionAction(selAction.getId(), selAction);
		
		// Copy and paste use the workbench ids so registerKeyBindings can look them up and bind
		// them to the standard commands.
		createSelectionAction(ActionFactory.COPY.getId(),new CopyAcmeElementAction(this));
		createSelectionAction(ActionFactory.PASTE.getId(),new PasteAcmeElementAction(this));

		// The registry maps actions by id, so this NavigateUpAction replaces the one registered
		// under "$NavUpRep$" above and is the instance later run by the overview double-click.
		createSelectionAction("$NavUpRep$",new NavigateUpAction(this));
		createSelectionAction("$ResetSystemLayout$",new ResetSystemLayoutAction(this,"$ResetSystemLayout$"));
		createSelectionAction("$ResetPortAlignment$",new ResetPortAlignmentAction(this,"$ResetPortAlignment$"));
		createSelectionAction("$AdjustPortAlignment$",new AdjustPortAlignmentAction(this,"$AdjustPortAlignment$"));
		createSelectionAction("$ResetRoleRoute$",new ResetRoleRouteAction(this,"$ResetRoleRoute$"));

		// Wraps OpenTypeHierarchyAction as a selection action: enablement and text come from the
		// wrapped action, and run feeds it each selected element in turn, reusing the same wrapped
		// instance.
		createSelectionAction("$OITH$",new SelectionAction(wpart) {  
			protected OpenTypeHierarchyAction _action = new OpenTypeHierarchyAction();
			public boolean calculateEnabled() {
				return _action.isEnabled();
			}
			public void run() {
				// Only edit parts whose model is an AcmeElement are passed on; a selection of two
				// components and a part with another model runs the wrapped action twice.
				Iterator i = getSelectedObjects().iterator();
				while (i.hasNext()) {
					Object o = i.next();
					if (o instanceof EditPart) {
						if (((EditPart) o).getModel() instanceof AcmeElement) {
							_action.setElement((AcmeElement) ((EditPart) o).getModel());
							_action.run();
						}
					}
				}
			}
			public String getText() {
				return _action.getText();
			}
			public void setSelection(ISelection selection) {
				super.setSelection(selection);
			}
		});

		// The family navigation, representation wrapping and hide actions below are all selection
		// actions, as is the highlight action registered under its ID constant; ShowFigures and
		// UnhighlightAll are not.
		createSelectionAction("$OPENFAM$",new NavigateToImportedFamilyAction(this));

		createSelectionAction("$WrapRep$",new WrapRepresentationAction(this,"$WrapRep$"));

		createSelectionAction("$HideSelection$",new HideSelectionAction(this));
		
		registry.registerAction(new ShowFiguresAction(this));
		createSelectionAction(HighlightObjectsInDiagramAction.ID,new HighlightObjectsInDiagramAction(this));
		registry.registerAction(new UnhighlightAllAction(this));
	}

	/**
	 * The id is set before registering because the registry keys actions by id; adding it to the
	 * selection actions lets the editor refresh the action's enablement on each selection change.
	 */
	protected void createSelectionAction(String id, SelectionAction action) {
		action.setId(id);
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
	};

	protected boolean savePreviouslyNeeded() {
		return _savePreviouslyNeeded;
	}

	protected void setSavePreviouslyNeeded(boolean value) {
		this._savePreviouslyNeeded = value;
	}

	protected void setSite(IWorkbenchPartSite site) {
		super.setSite(site);
	}

	/**
	 * Example: the first command on a clean design leaves an undo command, so the first branch
	 * sets the flag and marks the provider dirty; further commands fall through with no change.
	 * The second branch runs only when the provider is clean and nothing can be undone, then
	 * copies the stack's dirty state.
	 */
	public void commandStackChanged(EventObject e) {

		if ((isDirty() || isSaveOnCloseNeeded())
			&& !savePreviouslyNeeded()) {
			setSavePreviouslyNeeded(true);
			setDirty(true);
		} else if (!isDirty() && !isSaveOnCloseNeeded()) {
			setSavePreviouslyNeeded(false);
			setDirty(((CommandStack) e.getSource()).isDirty());
		} // else do not mess with the dirty state
		// The base call fires the dirty property change and updates the stack actions, so it must
		// come after the provider flag is settled.
		super.commandStackChanged(e);
	}

	/** Marks the containing resource as dirty.
	@param progressMonitor The progress monitor to submit.
	*/
	public void doSave(IProgressMonitor progressMonitor) {
		setDirty(true);
	}

	/** Adapts this editor to the command stack inspector page, the
	command stack and the zoom manager.
	@param type The type to adapt to.
	*/
	public Object getAdapter(Class type) {
		// A new inspector page is created for each request; the zoom manager comes from the root
		// part set up in configureGraphicalViewer.
		if (type == CommandStackInspectorPage.class) {
			return new CommandStackInspectorPage(getCommandStack());
		}
		if (type == CommandStack.class) {
			return getCommandStack();
		}
		if (type == ZoomManager.class) {
			return ((ScalableFreeformRootEditPart) ((EditPartViewer) getGraphicalViewer()).getRootEditPart()).getZoomManager();
		}
		return super.getAdapter(type);
	}

	public void gotoMarker(IMarker marker) {
	}

	/**
	 * Looks the system up by the object itself as registry key, unlike getEditPart, which matches
	 * by qualified name; the result is null until setContents has run.
	 */
	public SystemEditPart getRootEditPart() {
		return
			(SystemEditPart) ((EditPartViewer) getGraphicalViewer())
				.getEditPartRegistry().get(
				_acmeSystem);
	}

	/** @return true if the contained system has unsaved changes */
	public boolean isDirty() {
		if (_resourceProv != null) {
			return _resourceProv.isDirty();
		}
		return false;
	}

	public boolean isSaveAsAllowed() {
		return true;
	}

	/** @return true if the command stack has a command to undo */
	public boolean isSaveOnCloseNeeded() {
		// True whenever the stack holds any command to undo, whatever the state of the provider.
		return (getCommandStack().getUndoCommand() == null)
			? false
			: true;
	}

	/** Sets the dirty state of the containing resource and notifies
	listeners when it changes.
	@param dirty the new dirty state
	*/
	public void setDirty(boolean dirty) {
		// A property change is fired only when the flag really changes, and nothing happens
		// without a provider.
		if (_resourceProv != null && _resourceProv.isDirty() != dirty) {
			_resourceProv.setDirty(dirty);
			firePropertyChange(IEditorPart.PROP_DIRTY);
		}
	}

	/** Takes the system to render from an ASEditorInput and registers
	this editor for model change events.
	@param input the editor input
	@see ValriLor.util.Helper
	*/
	public void setInput(IEditorInput input) {

		// Before a new input is taken, the old diagram is cleared: selection dropped, the visual
		// part map emptied and the root edit part deactivated together with its children.
		if (getGraphicalViewer() != null) {
			((EditPartViewer) getGraphicalViewer()).deselectAll();
			((EditPartViewer) getGraphicalViewer()).getVisualPartMap().clear();
			((EditPart) ((EditPartViewer) getGraphicalViewer()).getRootEditPart()).deactivate();
		}

		// Inputs of any other type leave the system, design and provider unchanged, though the
		// change listener is still registered below.
		if (input instanceof ASEditorInput) {
			super.setInput(input);

			ASEditorInput model = (ASEditorInput) input;
			_resourceProv = model.getResourceProvider();
			// The element of the input is assumed to be a system; its parent design then keys the
			// command stack and filters events.
			_acmeSystem = (AcmeSystem) model.getElement();
			_acmeDesign = ((AcmeElement) _acmeSystem).getParentDesign();
			
			super.setInput(input);
			// On the first setInput the viewer does not exist yet and part creation configures it;
			// on later calls, as from refreshInput, the existing viewer is rebuilt here.
			if (getGraphicalViewer() != null) {
				configureGraphicalViewer();
				initializeGraphicalViewer();
			}

		}
		// Registers this editor so model changes reach changeModel; dispose removes it again.
		ValriLorChangeManager.registerListener(this);
	}

	/**
	 * Reruns setInput with the current input, rebuilding the whole diagram from the model.
	 */
	public void refreshInput() {
		if (getEditorInput() != null) {
			setInput(getEditorInput());
		}
	}

	public void setAcmeSystem(AcmeSystem acmeSystem) {
		this._acmeSystem = acmeSystem;
	}

	/**
	 * Only elements of the rendered design are accepted; for them the object is remembered and the
	 * diagram selection cleared, while other objects change nothing.
	 */
	public void setFocus(AcmeObject object) {
		if (_selectedObject == object)
			return;
		boolean interestedIn = false;
		if (object instanceof AcmeElement) {
			AcmeElement element = (AcmeElement) object;
			interestedIn = (element.getParentDesign() == _acmeDesign);
		}
		if (interestedIn) {
			_selectedObject = object;
			((EditPartViewer)getGraphicalViewer()).deselectAll();
		}
	}

	/** Updates the diagram when the model of the rendered design changes.
	@param evt The change event.
	*/
	public void changeModel(ValriLorChangeManager.ValriLorChangeEvent evt) {
		// Events without data, or not related to the rendered design according to Helper, are
		// ignored.
		if (evt.getData() == null)
			return;
		if (!Helper.eventRelatedToDesign(evt, _acmeDesign)) {
			return;
		}

		// Event types 12 and 28 rebuild the palette; 13 and 29 reset one figure's visualization;
		// 26 and 27 refresh one part; 46 and 47 refresh a component or connector part; any other
		// type refreshes the whole diagram.
		switch (evt.getEventType()) {
			case 12 :
			case 28 :
				refreshPalette();
				break;
			case 13 :
			case 29 :
				// Events whose target is a type are skipped here; only element targets are looked
				// up in the diagram.
				if (!(evt.getTarget() instanceof AcmeElementType)) {
					AcmeElement element = (AcmeElement) evt.getTarget();		    		
					// getEditPart matches by qualified name, so the part is found even when the
					// event carries a different object with the same name.
					GraphicalEditPart p = (GraphicalEditPart)getEditPart(element);
					if (p!=null) {
						IFigure f = p.getFigure();
						if (f instanceof AcmeVisElement) {
							((AcmeVisElement)f).resetVisualization();
						}
					}
				}
				break;
			case 26 :
				if (!(evt.getTarget() instanceof AcmeElementType)) {
					AcmeElement element = (AcmeElement) evt.getTarget();   
					GraphicalEditPart p = (GraphicalEditPart)getEditPart(element);
					if (p!=null) {
					      // A figure with a parent is refreshed and then its parent repainted, so
					      // the area around it is redrawn too; a figure without a parent is only
					      // repainted, and its part is not refreshed.
					      if (p.getFigure().getParent()!=null) {
							p.refresh();
							p.getFigure().getParent().repaint();	
						} else {
							p.getFigure().repaint();
						}
					}
				}
				break;	
			case 27 :
				if (!(evt.getTarget() instanceof AcmeElementType)) {
					AcmeElement element = (AcmeElement) evt.getTarget();   
					GraphicalEditPart p = (GraphicalEditPart)getEditPart(element);
					if (p!=null) {
						p.refresh();
					}
				}
				break;
			case 46 :
				// The part found for the target is cast to ComponentEditPart for type 46 and to
				// ConnectorEditPart for type 47; the lookup runs twice, once to test and once to
				// refresh.
				if (getEditPart((AcmeElement) evt.getTarget()) != null) {
					((ComponentEditPart) getEditPart((AcmeElement) evt.getTarget())).refresh();
				}
				break;
			case 47 :
				if (getEditPart((AcmeElement) evt.getTarget()) != null) {
					((ConnectorEditPart) getEditPart((AcmeElement) evt.getTarget())).refresh();
				}
				break;
			default :
				// refresh the whole diagram unless this viewer announced the change
				if (getRootEditPart() != null) {
					EditPartViewer epv = ((AbstractEditPart) getRootEditPart()).getViewer();
					if (epv != evt.getAnnouncer()) {
						getRootEditPart().refresh();
					}
				}
				break;
		}
		// Plugin events always refresh the target part and the whole diagram once it is rendered,
		// even if the switch already refreshed them and whoever announced the event.
		if (ValriLorChangeManager.isPluginEvent(evt)) {
			if (evt.getTarget() instanceof AcmeElement) {
				AcmeElement refreshElement = (AcmeElement) evt.getTarget();
				if (getEditPart(refreshElement) != null) {
					getEditPart(refreshElement).refresh();
				}
			}
			if (getRootEditPart() != null) {
				getRootEditPart().refresh();
			}
		}
	}

	/** @return the title to display on the tab at the bottom of the AS
	editing window */
	public String getTitle() {
		// Before an input is set the tab reads "System ???"; a system named Client gives "System
		// Client".
		String systemName = "???";
		if (_acmeSystem != null) {
			systemName = _acmeSystem.getName();
		}
		return new StringBuffer("System ").append(systemName).toString();
	}
	
	protected void initializePaletteViewer() {
		// Failures in the base initialization are swallowed. The scrollbar and the template drag
		// source are still set up afterwards. The edit domain takes the palette of the system here
		// (GEF 3.2 asks for it only when the domain is set, before the editor has its system).
		try {
			super.initializePaletteViewer();
			getEditDomain().setPaletteRoot(getPaletteRoot());
		} catch (Exception e) {
			// failures of the base initialization are ignored
		}
		// The scrollbar and the template drag source are set up even when the base initialization
		// failed; the drag source lets palette entries be dropped onto the diagram, where
		// SystemTemplateTransferDropTargetListener receives them.
		getPaletteViewer().enableVerticalScrollbar(true);
    	((AbstractEditPartViewer) getPaletteViewer()).addDragSourceListener(
			       new TemplateTransferDragSourceListener(getPaletteViewer()));
	}
	
	/**
	 * Adds GEF's palette context menu and sets no customizer on the palette viewer.
	 */
	protected void configurePaletteViewer() {
		super.configurePaletteViewer();

		PaletteViewer viewer = getPaletteViewer();
		PaletteContextMenuProvider contextMenuProvider =
			new PaletteContextMenuProvider(viewer);
		((GraphicalViewerImpl) getPaletteViewer()).setContextMenu(contextMenuProvider);

		viewer.setCustomizer(null);
	}
	
	/**
	 * Reports the flag that refreshPalette sets when the palette control was not alive to rebuild.
	 */
	public boolean getRefreshNeeded() {
		return _needsRefreshing;
	}
	
	protected boolean _needsRefreshing = false;
    /**
     * Composite given to createPartControl, kept until dispose.
     */
    Composite _parent;
	
	public void refreshPalette() {
        // The palette is rebuilt while its control is alive; else the page is flagged, so that it
        // is renewed when it is shown.
        if (getPaletteViewer()!=null && getPaletteViewer().getControl()!=null && !getPaletteViewer().getControl().isDisposed()) {
        	// Order matters: the old manager is disposed, the viewer reconfigured and hooked, then
        	// initializePaletteViewer builds a fresh palette root through getPaletteRoot under an
        	// image trace; the control is redrawn and the diagram root refreshed last.
        	_paletteManager.dispose();
            configurePaletteViewer();
        	hookPaletteViewer();
			ImageManager.beginTrace();
			initializePaletteViewer();
			ImageManager.endTrace();
        	getPaletteViewer().getControl().redraw();
        	getPaletteViewer().getControl().update();            
            (((EditPartViewer) getGraphicalViewer()).getRootEditPart()).refresh();
        } else
        	_needsRefreshing = true;
	}
	
	protected CommandStack getCommandStack() {	
		// Each call looks the stack up for the current design and pushes it into the edit domain,
		// so the domain follows the design once setInput changes it.
		CommandStack commandStack = ValriLorChangeManager.globalChangeManager.getCommandStack(_acmeDesign);
		if (getEditDomain() != null) {
			getEditDomain().setCommandStack(commandStack);
		}
		return commandStack;
	}

	/** @return the edit part whose model has the same qualified name as
	the given element, or null */
	public EditPart getEditPart(AcmeElement model) {
		// Scans every registry key and compares qualified names, returning the first match; the
		// cost grows with the size of the diagram. Keys that are not elements are skipped, and the
		// result is null without a viewer, a registry or a match. A null model throws when its
		// name is read.
		EditPart result = null;
		if (  getGraphicalViewer()==null)
			return result;
		if (  getGraphicalViewer().getEditPartRegistry()==null)
			return result;		
		Map map = getGraphicalViewer().getEditPartRegistry();

		Iterator iter = map.keySet().iterator();
		while (iter.hasNext()) {
			Object obj = iter.next();
			if  (obj instanceof AcmeElement) {
				String objName = ((AcmeElement)obj).getQualifiedName();
				if (model.getQualifiedName().equals(objName)) {					
					result = (EditPart) map.get(obj);
					break;
				}
			}  
		}
		return result;
	}
	
	public SystemView getSystemView() {
		// The system's figure is cast to SystemView; the result is null when no part for the
		// system is found.
		return (SystemView)getFigure(_acmeSystem);
	}

	/**
	 * Returns the figure of the part found by getEditPart for both graphical and connection parts,
	 * and null when there is no part.
	 */
	public IFigure getFigure(AcmeElement model) {
		EditPart editPart = getEditPart(model);
		IFigure fig = null;

		if (editPart != null) {
			if (editPart instanceof GraphicalEditPart) {
				GraphicalEditPart ep = (GraphicalEditPart) editPart;
				fig = ep.getFigure();
			} else if (editPart instanceof AbstractConnectionEditPart) {
				AbstractConnectionEditPart ep = (AbstractConnectionEditPart) editPart;
				fig = ep.getFigure();
			}
		}

		return fig;
	}
	
	public void doSaveAs(){}
		
	/**
	 * The change listener is removed first so no model events reach a page being torn down; then
	 * the selection listeners are removed, the palette manager disposed, references dropped and
	 * the base class disposed last.
	 */
	public void dispose() {
		ValriLorChangeManager.removeListener(this);

		if (getGraphicalViewer()!=null) {
			((ISelectionProvider) getGraphicalViewer()).removeSelectionChangedListener(_parentEditor);
			((ISelectionProvider) getGraphicalViewer()).removeSelectionChangedListener(this);
		}

		if(_paletteManager!=null) {
			_paletteManager.dispose();
			_paletteManager = null;
		}
		_resourceProv = null;
		
		_parentEditor = null;
		_parent = null;
		super.dispose();
	}
	
	/**
	 * Reads the zoom manager from the root part set up in configureGraphicalViewer; it fails if no
	 * viewer exists yet.
	 */
	public ZoomManager getZoomManager() {
		return ((ScalableFreeformRootEditPart) ((EditPartViewer) getGraphicalViewer()).getRootEditPart()).getZoomManager();
	}
	
	/** Mirrors selections made elsewhere in the diagram.
	@param event the selection event */
	public void selectionChanged(SelectionChangedEvent event) {
		
		// Selections from this viewer, from a MultiPageSelectionProvider or from any scrolling
		// graphical viewer are not mirrored, so diagram pages do not echo each other's selections.
		if (event.getSelectionProvider() != getGraphicalViewer()
			&& !(event.getSelectionProvider()
				instanceof MultiPageSelectionProvider) 
			&& !(event.getSelectionProvider() instanceof ScrollingGraphicalViewer)) {
			ISelection selection = event.getSelection();
			if (selection instanceof IStructuredSelection) {
				IStructuredSelection sels = (IStructuredSelection) selection;
	        	  	// An empty selection returns before the actions update and the root refresh at
	        	  	// the end.
	        	  	if (sels.isEmpty()) {
	              		return;
	        	  	}
				Iterator i = sels.iterator();
				List selectedEditParts = new ArrayList();
				while(i.hasNext()) {
		    		Object sel = i.next();
					// Only plain elements are mirrored, neither types nor systems, and they are
					// looked up by object identity in the registry; selecting component C and type
					// T elsewhere selects only C's part.
					if ((sel instanceof AcmeElement) && !(sel instanceof AcmeElementType) && !(sel instanceof AcmeSystem)){
						Object ep = ((EditPartViewer)getGraphicalViewer()).getEditPartRegistry().get(sel);
						if (ep instanceof EditPart) {
							selectedEditParts.add(ep);
						}
					}
				} 
				
				// When nothing maps to an edit part, the diagram keeps its current selection.
				if (!selectedEditParts.isEmpty())  {
					StructuredSelection newSelections = new StructuredSelection(selectedEditParts);
	                ((ISelectionProvider) getGraphicalViewer()).setSelection(newSelections);
	            }
			}
		}
			
		// Runs for every non-empty or non-structured event, including those from this viewer, so
		// selection actions track the diagram selection.
		updateActions(getSelectionActions());	
		((EditPartViewer) getGraphicalViewer()).getRootEditPart().refresh();
	}
	
	public GraphicalViewer getGraphicalViewer() {
		return super.getGraphicalViewer();
	}
	
	/**
	 * Groups added through addHiddentFigureGroup; the list itself is returned, so callers see and
	 * can change the live contents.
	 */
	private List _hiddenFigureGroups = new ArrayList();
	/**
	 * Read by parts through getHighlightMode; setHighlightMode refreshes the diagram so they pick
	 * up the new value.
	 */
	private boolean _highlightMode;
	/**
	 * Composite that wraps the graphical viewer and shows the rulers.
	 */
	private RulerComposite _rulerComp;
	/**
	 * Canvas holding the thumbnail of the parent system; it exists only for nested systems, which
	 * requiresOverview relies on.
	 */
	private Canvas _overviewParent;
	
	/**
	 * A top-level system, with no parent representation, uses the default GEF palette and viewer
	 * layout; a nested system puts the palette and a parent overview in a left column beside the
	 * graphical viewer.
	 */
	public void createPartControl(Composite parent) {
		_parent = parent;
		if (getAcmeSystem().getParentRepresentation() == null)
			super.createPartControl(parent);
		else {
			// nested systems show the palette above an overview of the parent system
			PublicSplitter hsplitter = new PublicSplitter(parent, SWT.HORIZONTAL);
			
			SashForm c = new SashForm(hsplitter, SWT.VERTICAL);
			c.setLayout(new GridLayout(1, false));
			createPaletteViewer(c);
			createParentOverview(c);
			
			c.setLayout(new GridLayout(1, false));
			getPaletteViewer().getControl().setLayoutData(
				new GridData(GridData.FILL_VERTICAL));
			((Control) _overviewParent).setLayoutData(new GridData(GridData.FILL_BOTH));
			
			// The palette gets two thirds of the left column and the overview one third.
			c.setWeights(new int[] { 67, 33 });
			
			createGraphicalViewer(hsplitter);
			// The splitter keeps the left column at a fixed width that starts at the palette's
			// initial size; a width change is passed to handlePaletteResized so it can be
			// remembered.
			hsplitter.maintainSize(c);
			hsplitter.setFixedSize(getInitialPaletteSize());
			
			hsplitter.addFixedSizeChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					handlePaletteResized(((PublicSplitter) evt.getSource()).getFixedSize());
				}
			});
		}
	}
	
	/**
	 * Double-clicking the overview runs the action under "$NavUpRep$", the NavigateUpAction
	 * registered last under that id.
	 */
	private void createParentOverview(Composite parent) {
		_overviewParent = new Canvas(parent,SWT.NONE);
		configureOverview();
		_overviewParent.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {
				IAction action = getActionRegistry().getAction("$NavUpRep$");
				action.run();
			}
		});
	}	
	
	public void configureOverview() {
		RootEditPart  rep = null;
		// The parent system is reached two getParent steps above the parent representation;
		// nothing is drawn when Helper finds no root part for it. The thumbnail shows the scalable
		// layers of that root's figure.
		AcmeSystem parentSystem = (AcmeSystem) getAcmeSystem().getParentRepresentation().getParent().getParent();
		rep = Helper.getRootPartForSystem(parentSystem);
    		if (rep!=null) {
				LightweightSystem lws = new LightweightSystem(_overviewParent);
				ScalableFreeformRootEditPart root = (ScalableFreeformRootEditPart) rep;
				
				Thumbnail tn = new Thumbnail(((AbstractGraphicalEditPart) root).getFigure());
				tn.setSource(root.getLayer(LayerConstants.SCALABLE_LAYERS));
				
				lws.setContents(tn);
    		}	
	}
	
	/**
	 * True only after createParentOverview has run, which happens only for nested systems.
	 */
	public boolean requiresOverview() {
		if(_overviewParent!=null)
			return true;
		return false;
	}
	
	/**
	 * Binds undo, redo, copy and paste to the standard workbench commands; createActions must have
	 * registered all four, as a missing action would fail at setActionDefinitionId.
	 */
	public void registerKeyBindings() {

		IKeyBindingService kbs =
			((IWorkbenchPartSite) getEditorSite()).getKeyBindingService();

		IAction action;

		action = getActionRegistry().getAction(ActionFactory.UNDO.getId());
		action.setActionDefinitionId("org.eclipse.ui.edit.undo");
		kbs.registerAction(action);

		action = getActionRegistry().getAction(ActionFactory.REDO.getId());
		action.setActionDefinitionId("org.eclipse.ui.edit.redo");
		kbs.registerAction(action);

		action = getActionRegistry().getAction(ActionFactory.COPY.getId());
		action.setActionDefinitionId("org.eclipse.ui.edit.copy");
		kbs.registerAction(action);

		action = getActionRegistry().getAction(ActionFactory.PASTE.getId());
		action.setActionDefinitionId("org.eclipse.ui.edit.paste");
		kbs.registerAction(action);
	}

	public ActionRegistry getActionRegistry() {
		return super.getActionRegistry();
	}
	
	/**
	 * Draws a thumbnail of this editor's root figure onto the given canvas and returns that same
	 * canvas; without a viewer or with another kind of root part the canvas stays empty.
	 */
	public Canvas getOverview(FigureCanvas overview) {
		LightweightSystem lws = new LightweightSystem(overview);
		if (getGraphicalViewer() != null) {
			RootEditPart p = ((EditPartViewer) getGraphicalViewer()).getRootEditPart();
			if (p instanceof ScalableFreeformRootEditPart) {
				ScalableFreeformRootEditPart root =
					(ScalableFreeformRootEditPart) p;
	
				Thumbnail thumbnail = new Thumbnail(((AbstractGraphicalEditPart) root).getFigure());
				
				lws.setContents(thumbnail);
			}
		} 
		return overview;
	}

	/**
	 * Returns the viewer's selection, whose entries are edit parts rather than model elements.
	 */
	public ISelection getSelection() {
		return ((EditPartViewer) getGraphicalViewer()).getSelection();
	}

	public boolean isShowGrid() {
		return _showGrid;
	}

	/**
	 * Only stores the flag; nothing in this class reads it besides isShowGrid.
	 */
	public void setShowGrid(boolean showGrid) {
		this._showGrid = showGrid;
	}

	protected PaletteViewer getPaletteViewer() {
		return super.getPaletteViewer();
	}
	
    /**
     * Same configure, hook, initialize order that refreshPalette repeats, using the project's
     * palette viewer class.
     */
    protected void createPaletteViewer(Composite parent) {
        PaletteViewer viewer = new ValriLorResilientPaletteViewer();
        setPaletteViewer(viewer);
        viewer.createControl(parent);
        configurePaletteViewer();
        hookPaletteViewer();
        initializePaletteViewer();
    }
    
	/**
	 * Adds to the list without checking, so the same group can be present twice.
	 */
	public void addHiddentFigureGroup(AcmeGroup hiddenGroup) {
		_hiddenFigureGroups.add(hiddenGroup);
	}
	public List getHiddenFigureGroups() {
		return _hiddenFigureGroups;
	}

	public void setHighlightMode(boolean b) {
		_highlightMode = b;
		// Refreshes from the system's root part so parts redraw with the new mode; it needs the
		// diagram contents to be set.
		getRootEditPart().refresh(); 
	}
	public boolean getHighlightMode() {
		return _highlightMode;
	}
	
	protected void createGraphicalViewer(Composite parent) {
		// the viewer is placed inside a ruler composite
		_rulerComp = new RulerComposite(parent,SWT.NONE);

		// The ruler composite is built first and passed as parent, then linked to the new viewer
		// so its rulers sit beside the canvas; both layouts in createPartControl go through this.
		super.createGraphicalViewer(_rulerComp);
		_rulerComp.setGraphicalViewer((ScrollingGraphicalViewer) getGraphicalViewer());
	}
}
