/*
 * Builds the diagnostic configurator's editing area: a tree of groups, types, events and actions
 * on the left, and a stack of detail panels on the right that shows one panel at a time. The
 * tree's selection and key listeners reach into this composite's package-visible fields to swap
 * the visible panel and to run actions. Model state comes from a model manager singleton, reset on
 * construction, whose root element feeds the tree; saving, cancelling and change detection all go
 * through that manager. Calls to refresh mark the data dirty and flag the owning dialog.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.configurator.model;

import com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs.IDiagnosticConfigChangeListener;
import com.dravera.ie.mpnoz.gui.diagnostics.common.ActionDetailComposite;
import com.dravera.ie.mpnoz.gui.diagnostics.common.DiagnosticTypeComposite;
import com.dravera.ie.mpnoz.gui.diagnostics.common.EventDetailComposite;
import com.dravera.ie.mpnoz.gui.diagnostics.common.IDiagnosticDetailView;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticConfiguratorDialog;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticRootElement;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticTypeElement;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticTypeGroupElement;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticTypeTreeContentProvider;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticTypeTreeLabelProvider;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;

public class DiagnosticTypeEditorComposite extends Composite implements IDiagnosticConfigChangeListener
{	
	/**
	 * Shown by the selection listener when a selected diagnostic type has no bit number enabled.
	 */
	static final String WARNING = MPNOZResourceManager.instance().getResourceString("GRP_PMI-MICRO_WARNING_DIAGNOSTIC_CONFIGURATOR");	
	
	Composite _rhsComposite;
	StackLayout _stackLayout;
	
	TreeViewer _diagViewer;
	DiagnosticTypeComposite _diagTypeComp;
	EventDetailComposite _eventGroup;
	ActionDetailComposite _actionGroup;
	private final IDiagnosticDetailUpdateManager _updateMgr;
	private final DiagnosticTypeModelManager _modelMgr;
	private final DiagnosticRootElement _rootElement;
	/**
	 * Set by every refresh call and never cleared in this class; it becomes the fallback result of
	 * hasDiagnosticInfoChanged.
	 */
	private boolean _diagnosticDataChanged;
	
	// Currently selected view
	IDiagnosticDetailView _selectedView;
	
	private final DiagnosticConfiguratorDialog _diagnosticConfigDlg;
	
	public DiagnosticTypeEditorComposite(Composite parent, IDiagnosticDetailUpdateManager updateMgr
			, DiagnosticConfiguratorDialog diagnosticConfigDlg)
	{
		super(parent, SWT.NONE);
		_diagnosticConfigDlg = diagnosticConfigDlg; 
		// Controls are built first because setInput, the popup menu and the detail view
		// registration below all need the tree viewer and the detail composites to exist.
		createControls();

		_diagnosticDataChanged = false;
		_updateMgr = updateMgr;
		// The singleton is reset before getInstance, so this editor uses whatever instance exists
		// after the reset.
		DiagnosticTypeModelManager.resetSingleton();
		_modelMgr = DiagnosticTypeModelManager.getInstance();
		_rootElement = _modelMgr.getRootElement();
		_diagViewer.setInput(_rootElement);
		
		initPopupMenu();
		registerDetailViews();
	}
	
	private void createControls()
	{
		this.setLayout(new GridLayout());
		
		SashForm sashForm = new SashForm(this, SWT.NONE);
		sashForm.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		// Setup the LHS container
		Composite lhsContainer = new Composite(sashForm, SWT.NONE);
		lhsContainer.setLayout(new GridLayout());
		
		// Setup the RHS container
		_rhsComposite = new Composite(sashForm, SWT.NONE);
		_stackLayout = new StackLayout();
		_rhsComposite.setLayout(_stackLayout);
		
		// Weights 1 and 2 give the tree one third of the width and the detail panels two thirds.
		sashForm.setWeights(new int[]{1, 2});
		
		// Setup Left-hand panel
		createTreeViewer(lhsContainer);
		_diagViewer.addSelectionChangedListener(new TreeSelectionChangedListener(this));
		_diagViewer.getTree().addKeyListener(new DiagnosticTreeKeyListener(this));
		
		// Setup the RHS detail composites
		_diagTypeComp = new DiagnosticTypeComposite(_rhsComposite);
		_eventGroup = new EventDetailComposite(_rhsComposite, false, _diagnosticConfigDlg);
		_actionGroup = new ActionDetailComposite(_rhsComposite, _diagnosticConfigDlg);
		
		// The diagnostic type panel stays on top of the stack until a tree selection changes it.
		_stackLayout.topControl = _diagTypeComp.getControl();
	}
	
	private void createTreeViewer(Composite parent)
	{
		_diagViewer = new TreeViewer(parent, SWT.BORDER);

		_diagViewer.getTree().setLayoutData(new GridData(GridData.FILL_BOTH));
		_diagViewer.setContentProvider(new DiagnosticTypeTreeContentProvider(_diagViewer, _diagnosticConfigDlg));
		_diagViewer.setLabelProvider(new DiagnosticTypeTreeLabelProvider());
	}

	/*
	 * (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs.IDiagnosticConfigChangeListener#refresh(int)
	 */
	@Override
	public void refresh(int operation) 
	{
		_diagnosticDataChanged = true;
		_diagnosticConfigDlg.setDiagnosticChanged(true);
		// Only an operation value of 3 refreshes the tree, with labels updated; every call,
		// whatever the value, marks the data as changed.
		if(operation == 3)
		{
			_diagViewer.refresh(true);
		}
	}
	
	private void initPopupMenu() 
	{
		MenuManager popupMenu = new MenuManager();
		popupMenu.addMenuListener(new PopupMenuListener(this));
		Menu menu = popupMenu.createContextMenu(_diagViewer.getTree());
		_diagViewer.getTree().setMenu(menu); // attach the context menu to the diagnostic tree
	}
	
	/**
	 * Update the latest data from the selected panel to the model elements and then save the model elements.
	 */
	public void saveData()
	{
		// Panel edits are flushed into the model elements first; otherwise values still sitting in
		// the visible panel's widgets would be left out of the save.
		updateDataFromSelectedPanel();
		_modelMgr.saveData(_rootElement);
	}
	
	public void cancelChanges()
	{
		// Cancel all temporary Diagnostic types
		_modelMgr.clearTemporaryDiagnostics();
		_modelMgr.restoreTemporaryDiagnostics();
		// Clear all updated Diagnostic types
		_modelMgr.cancelUpdatedDiagnostics();
	}
	
	/**
	 * Remove all Temporary Diagnostic types from the temporary list.
	 */
	public void emptyTemporaryDiagnosticList()
	{
		_modelMgr.emptyTemporaryDiagnostics();
	}
	
	public void updateDataFromSelectedPanel()
	{
		IStructuredSelection sel = (IStructuredSelection) _diagViewer.getSelection();
		// Setting the same selection again makes JFace fire selectionChanged.
		// TreeSelectionChangedListener then calls updateData on the current panel and redisplays
		// the same node. When the selection is empty, nothing is flushed, because that listener
		// returns early.
		_diagViewer.setSelection(sel);
	}

	private void registerDetailViews()
	{
		// The event panel is registered for priority and scope updates, and the action panel for
		// scope and responsibility updates.
		_updateMgr.registerForPriorityUpdateEvent(_eventGroup);
		_updateMgr.registerForScopeUpdateEvent(_eventGroup);
		
		_updateMgr.registerForScopeUpdateEvent(_actionGroup);
		_updateMgr.registerForResponsibilityUpdateEvent(_actionGroup);
	
	}
	
	public boolean hasDiagnosticInfoChanged()
	{
		List<?> safetyFunctions = _rootElement.getChildren();
		for(int i = 0; i < safetyFunctions.size(); i++)
		{
			DiagnosticTypeGroupElement sf = (DiagnosticTypeGroupElement) safetyFunctions.get(i);
			// A changed child list in any group is enough to report a change without checking that
			// group's types.
			if(sf.isListChanged())
			{
				return true;
			}
			List<?> diagEvents =  sf.getChildren();
			for(int j = 0; j < diagEvents.size(); j++)
			{
				DiagnosticTypeElement diagEvent = (DiagnosticTypeElement) diagEvents.get(j);
				DiagnosticInstance2 diagTypeTemp = diagEvent.getDiagType();
				// Only diagnostics with a positive id or base type DIAG_PT are compared, which are
				// the same diagnostics whose actions the selection listener leaves editable; for
				// example, a type with id 0 and base type other than DIAG_PT is skipped.
				if(diagTypeTemp.getDiagnosticId() > 0 || diagTypeTemp.getBaseTypeString().equals("DIAG_PT"))
				{
					if(DiagnosticTypeModelManager.getInstance().hasDiagnosticChanged(diagEvent))
					{
						return true;
					}
				}
			}
		}
		// If no list or per-type change is found, the result falls back to whether refresh has
		// been called.
		return _diagnosticDataChanged;
	}
}
