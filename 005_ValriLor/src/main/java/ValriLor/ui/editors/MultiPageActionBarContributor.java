/*
 * Routes the workbench menus and tool bar of a multi-page Acme editor to whichever page is
 * showing. init builds the View, Family and Design menus once and initialises the diagram, style
 * and text sub-contributors. It then calls the base init, which in Eclipse invokes
 * contributeToToolBar; that gives each sub-contributor its own SubToolBarManager over the shared
 * tool bar. When the editor changes, setActiveEditor points the system and family actions at its
 * design. For a diagram, style or text page, setActivePage shows only that page's tool bar slice,
 * passes the page editor to its contributor and refreshes the bars.
 */
package ValriLor.ui.editors;

import ValriLor.core.actions.FamilyAction;
import ValriLor.core.actions.GroupAction;
import ValriLor.core.actions.SystemAction;
import ValriLor.ui.editors.diagram.DiagramActionBarContributor;
import ValriLor.ui.editors.text.TextActionBarContributor;

import peltaZa.elements.AcmeDesign;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.SubContributionManager;
import org.eclipse.jface.action.SubToolBarManager;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.part.EditorActionBarContributor;
import org.eclipse.ui.part.MultiPageEditorActionBarContributor;

/**
 * Manages the installation/deinstallation of global actions for multi-page editors.
 * Responsible for the redirection of global actions to the active editor.
 * Multi-page contributor replaces the contributors for the individual editors in the multi-page editor.
 */
public class MultiPageActionBarContributor extends MultiPageEditorActionBarContributor {
    /**
     * Sub-contributors for the three page kinds; each is initialised with the same action bars and
     * page as this contributor.
     */
    protected DiagramActionBarContributor _editorActions = null;
    protected MultiPageStyleEditorActionBarContributor _styleActions = null;
    protected TextActionBarContributor _textActions = null;
    protected EditorActionBarContributor _currentContributor = null;

    /**
     * Slices of the one workbench tool bar, one per sub-contributor; they stay null until
     * contributeToToolBar runs, which is why configureToolBars checks each one.
     */
    protected SubToolBarManager _diagramTBM;
    protected SubToolBarManager _styleTBM;
    protected SubToolBarManager _textTBM;

    /**
     * Hiding a SubContributionManager hides only the items added through it, so each page's
     * buttons share the main tool bar and are switched on or off without being removed.
     */
    private void configureToolBars(boolean dVis, boolean sVis, boolean tVis) {
	if(_diagramTBM != null)
	    ((SubContributionManager)_diagramTBM).setVisible(dVis);
	
	if(_styleTBM != null) 
	    ((SubContributionManager)_styleTBM).setVisible(sVis);
	
	if(_textTBM != null) 
	    ((SubContributionManager)_textTBM).setVisible(tVis);
    }

    /**
     * Shows the tool bar of the active page's editor and forwards the editor to its contributor.
     * @see org.eclipse.ui.part.MultiPageEditorActionBarContributor#setActivePage(org.eclipse.ui.IEditorPart)
     */
    public void setActivePage(IEditorPart activeEditor)
    {
	// Only a diagram page supplies a system, so the add/remove group actions are retargeted here
	// rather than in setActiveEditor.
	if (activeEditor instanceof DiagramEditor) {
	    if(_editorActions == null) {
	        _editorActions = new DiagramActionBarContributor();
	        _editorActions.init(getActionBars(), getPage());
	    }
	    configureToolBars(true, false, false);
	    _editorActions.setActiveEditor(activeEditor);
	    _addGroupAction.setSystem(((DiagramEditor) activeEditor).getAcmeSystem());
	    _removeGroupAction.setSystem(((DiagramEditor) activeEditor).getAcmeSystem());
	} else if (activeEditor instanceof MultiPageAcmeStyleEditor) {
	    if(_styleActions == null) {
		_styleActions = new MultiPageStyleEditorActionBarContributor();
		_styleActions.init(getActionBars(), getPage());  	
	    }
	    configureToolBars(false, true, false);
	    _styleActions.setActiveEditor(activeEditor);
	} else if(activeEditor instanceof AcmeTextEditor){
	    if(_textActions == null) {
		_textActions = new TextActionBarContributor();
		_textActions.init(getActionBars(), getPage());
	    }
	    configureToolBars(false, false, true);
	    _textActions.setActiveEditor(activeEditor);
	    ((AcmeTextEditor)activeEditor).registerKeyBindings();
	}
	// getActionBars is null until init has run, so an early page switch only sets visibility
	// flags; afterwards update(true) forces the tool bar to rebuild so shown and hidden items
	// change on screen.
	if (getActionBars() != null){
	    getActionBars().updateActionBars();
	    ((IContributionManager) getActionBars().getToolBarManager()).update(true); 
	}
    }
    
    /**
     * One set of menu actions per contributor, shared by every editor it serves; they sit in the
     * Design and Family menus and are retargeted on each editor or page change.
     */
    SystemAction _addSystemAction = new SystemAction("$AddSys$");
    SystemAction _removeSystemAction = new SystemAction("$DelSys$");
    FamilyAction _addFamilyAction = new FamilyAction("$AddFam$");
    FamilyAction _removeFamilyAction = new FamilyAction("$DelFam$");
    GroupAction _addGroupAction = new GroupAction("$AddGroup$");
    GroupAction _removeGroupAction = new GroupAction("$DelGroup$");
    
    public MultiPageActionBarContributor() {
	    _editorActions = new DiagramActionBarContributor();
	    _styleActions = new MultiPageStyleEditorActionBarContributor();
	    _textActions = new TextActionBarContributor();
    }
    
	/**
	 * @see org.eclipse.ui.part.MultiPageEditorActionBarContributor#init(org.eclipse.ui.IActionBars, org.eclipse.ui.IWorkbenchPage)
	 */
	public void init(IActionBars bars, IWorkbenchPage page) {
		
		IMenuManager menuManager = bars.getMenuManager();

		// view menu
		IContributionItem viewMenu = menuManager.findUsingPath("ValriLor.view");
		if (viewMenu == null) {
			viewMenu = new MenuManager("View", "ValriLor.view"); //$NON-NLS-1$
			((MenuManager)viewMenu).add(new GroupMarker("zooming")); //$NON-NLS-1$
			((MenuManager)viewMenu).add(new GroupMarker("visualizations")); //$NON-NLS-1$
			// JFace insertAfter throws IllegalArgumentException when no item with id "edit"
			// exists, so this depends on the workbench Edit menu being present.
			menuManager.insertAfter("edit", viewMenu); //$NON-NLS-1$
		}
		
		// family menu
		IContributionItem familyMenu = menuManager.findUsingPath("ValriLor.family");
		if (familyMenu == null) {
			familyMenu = createFamilyMenu();
			// prependToGroup places the item right after the "additions" marker, so the Design
			// menu added next lands in front of Family: additions, Design, Family.
			bars.getMenuManager().prependToGroup("additions", familyMenu );
		}
		
		// design menu
		IContributionItem designMenu = menuManager.findUsingPath("ValriLor.design");
		if (designMenu == null) {
			designMenu = createDesignMenu();
			bars.getMenuManager().prependToGroup("additions", designMenu );
		}	
		
		// Sub-contributors are set up before super.init, which calls contributeToToolBar to hand
		// them their slices.
		_editorActions.init(bars, page);
		_styleActions.init(bars, page);
		_textActions.init(bars, page); 
		
		super.init(bars, page);
	}
	
	protected IContributionItem createFamilyMenu() {
		// The id must match the one looked up in init; the add/remove family actions sit between
		// the "family" and "assignment" markers.
		MenuManager familyMenu = new MenuManager("Family", "ValriLor.family"); //$NON-NLS-1$
		familyMenu.add(new GroupMarker("family")); //$NON-NLS-1$
		familyMenu.add(_addFamilyAction);
		familyMenu.add(_removeFamilyAction);
		familyMenu.add(new GroupMarker("assignment")); //$NON-NLS-1$
		familyMenu.add(new GroupMarker("types")); //$NON-NLS-1$
		familyMenu.add(new Separator());
		familyMenu.add(new GroupMarker("analyses")); //$NON-NLS-1$
		familyMenu.add(new Separator());
		familyMenu.add(new GroupMarker("additions")); //$NON-NLS-1$
		
		return familyMenu;
	}
	
	/**
	 * Same layout rule as the family menu. "ValriLor.design" must match the id looked up in
	 * init.
	 */
	protected IContributionItem createDesignMenu() {
		MenuManager designMenu = new MenuManager("Design", "ValriLor.design"); //$NON-NLS-1$
		designMenu.add(new GroupMarker("system")); //$NON-NLS-1$
		designMenu.add(_addSystemAction);
		designMenu.add(_removeSystemAction);
		designMenu.add(_addGroupAction);
		designMenu.add(_removeGroupAction);
		designMenu.add(new GroupMarker("elements")); //$NON-NLS-1$
		designMenu.add(new Separator());
		designMenu.add(new GroupMarker("types")); //$NON-NLS-1$
		
		designMenu.add(new Separator());
		designMenu.add(new GroupMarker("representations")); //$NON-NLS-1$
		designMenu.add(new Separator());
		
		designMenu.add(new GroupMarker("analyses")); //$NON-NLS-1$
		designMenu.add(new Separator());
		designMenu.add(new GroupMarker("additions")); //$NON-NLS-1$
		
		return designMenu;
	}
	
    /**
     * @see org.eclipse.ui.part.MultiPageEditorActionBarContributor#setActiveEditor(org.eclipse.ui.IEditorPart)
     */	
	public void setActiveEditor(IEditorPart targetEditor) {
		// Actions get the design before super.setActiveEditor, since the base class then passes
		// the current nested page to setActivePage; any other editor type leaves them on the
		// previous design.
		if (targetEditor instanceof MultiPageAcmeEditor) {
			AcmeDesign design = ((MultiPageAcmeEditor) targetEditor).getAcmeDesign();
			_addSystemAction.setAcmeDesign(design);
			_removeSystemAction.setAcmeDesign(design);
			_addFamilyAction.setAcmeDesign(design);
			_removeFamilyAction.setAcmeDesign(design);
		}
		super.setActiveEditor(targetEditor);
	}

	public void contributeToToolBar(IToolBarManager toolBarManager) {	
		// All three slices wrap the same manager; configureToolBars later decides which one is
		// visible.
		_diagramTBM = new SubToolBarManager(toolBarManager);
		_styleTBM = new SubToolBarManager(toolBarManager);
		_textTBM = new SubToolBarManager(toolBarManager);
		_editorActions.contributeToToolBar(_diagramTBM);
		_styleActions.contributeToToolBar(_styleTBM);
		_textActions.contributeToToolBar(_textTBM);
	}
	
	public void contributeToMenu(IMenuManager menuManager) {
		super.contributeToMenu(menuManager);
	}
}
