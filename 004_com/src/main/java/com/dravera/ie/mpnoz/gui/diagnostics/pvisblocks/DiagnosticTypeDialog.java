package com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks;

import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.diagnostics.common.ActionDetailComposite;
import com.dravera.ie.mpnoz.gui.diagnostics.common.DiagnosticTypeComposite;
import com.dravera.ie.mpnoz.gui.diagnostics.common.EventDetailComposite;
import com.dravera.ie.mpnoz.gui.diagnostics.common.IDiagnosticDetailView;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.diagnostics.tree.DiagnosticConfigTreeContentProvider;
import com.dravera.ie.mpnoz.gui.diagnostics.tree.DiagnosticConfigTreeLabelProvider;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Edits the diagnostic type of one diagnostic word of a block: the type, its events and their
 * actions in a tree, the selected one's details beside it. The controller hands in a working copy;
 * OK asks for the name under which a changed type is kept, Cancel puts the original back.
 */
public class DiagnosticTypeDialog extends PNOZSWTBaseDialog
{
	private final DiagnosticTypeDialogController _controller;
	private TreeViewer _diagViewer;
	private Composite _rhsComposite;
	private StackLayout _stackLayout;
	private DiagnosticTypeComposite _diagTypeComp;
	private EventDetailComposite _eventGroup;
	private ActionDetailComposite _actionGroup;
	private IDiagnosticDetailView _selectedView;
	private boolean _cancelPressed;

	public DiagnosticTypeDialog(Shell parent, DiagnosticTypeDialogController controller)
	{
		super(parent, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM | SWT.RESIZE,
				MPNOZResourceManager.instance().getResourceString("DIAGNOSTIC_TYPE_DIALOG_TITLE"), false, "", "");
		_controller = controller;
		_diagViewer.setInput(controller.getDiagnosticModel());
		_diagViewer.expandAll();
		_diagViewer.setSelection(new StructuredSelection(controller.getDiagnosticModel().getDiagnosticType()));
		open();
	}

	@Override
	public Composite createInputPane()
	{
		SashForm sash = new SashForm(_dialog, SWT.HORIZONTAL);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.heightHint = 450;
		sash.setLayoutData(gridData);
		_diagViewer = new TreeViewer(sash, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
		_diagViewer.setContentProvider(new DiagnosticConfigTreeContentProvider(_diagViewer));
		_diagViewer.setLabelProvider(new DiagnosticConfigTreeLabelProvider());
		_diagViewer.addSelectionChangedListener(event -> showDetails());
		_rhsComposite = new Composite(sash, SWT.NONE);
		_stackLayout = new StackLayout();
		_rhsComposite.setLayout(_stackLayout);
		_diagTypeComp = new DiagnosticTypeComposite(_rhsComposite);
		_eventGroup = new EventDetailComposite(_rhsComposite, true);
		_actionGroup = new ActionDetailComposite(_rhsComposite);
		sash.setWeights(new int[] { 2, 3 });
		return sash;
	}

	/**
	 * The panel shown so far keeps its edits before the panel of the new selection is filled.
	 */
	private void showDetails()
	{
		Object selected = ((IStructuredSelection) _diagViewer.getSelection()).getFirstElement();
		if (selected == null)
			return;
		if (_selectedView != null)
			_selectedView.updateData();
		DiagnosticInstance2 diagType = _controller.getDiagnosticModel().getDiagnosticType();
		if (selected instanceof DiagnosticInstance2)
		{
			_stackLayout.topControl = _diagTypeComp.getControl();
			_diagTypeComp.setDiagnosticTypeName(diagType.getDiagnosticName(DiagnosticsManager.getInstance().getActiveProjectLanguageTag()));
			_selectedView = _diagTypeComp;
		}
		else if (selected instanceof Diagnostic)
		{
			_stackLayout.topControl = _eventGroup.getControl();
			((Diagnostic) selected).setDiagnostic(diagType);
			_eventGroup.setSafetyDiagnostic((Diagnostic) selected, diagType.doesRisingEdgeExist());
			_selectedView = _eventGroup;
		}
		else if (selected instanceof Action2)
		{
			_stackLayout.topControl = _actionGroup.getActionGroup();
			_actionGroup.setSafetyDiagnosticAction((Action2) selected);
			// The actions of a standard type (id 0, not a diagnostic point) stay as they are.
			_actionGroup.setReadOnly(diagType.getDiagnosticId() == 0 && !diagType.getBaseTypeString().equals("DIAG_PT"));
			_selectedView = _actionGroup;
		}
		_rhsComposite.layout();
	}

	/**
	 * A changed type is kept only under a name: a standard type becomes a new type, a user type is
	 * updated or saved as a new one. Without a name the dialog stays open.
	 */
	@Override
	public void processOKAction()
	{
		if (_selectedView != null)
			_selectedView.updateData();
		if (_controller.diagnosticTypeModified())
		{
			String typeName = _controller.getDiagnosticModel().getDiagnosticType()
					.getDiagnosticName(DiagnosticsManager.getInstance().getActiveProjectLanguageTag());
			boolean named = _controller.isBaseType()
					? new SetDiagnosticTypeNameDlg(getShell(), _controller, typeName).okPressed()
					: new SetDiagnosticUserTypeNameDlg(getShell(), _controller, typeName).okPressed();
			if (!named)
				return;
		}
		super.processOKAction();
	}

	@Override
	public void processCancelAction()
	{
		_cancelPressed = true;
		_controller.resetOriginal();
		super.processCancelAction();
	}

	public boolean wasCancelPressed()
	{
		return _cancelPressed;
	}
}
