package com.dravera.ie.mpnoz.gui.dialogs.macros;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.controllers.MacroImportExportController;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.macros.MacroLibraryController;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.WorkspaceTreeElementContentProvider;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.WorkspaceTreeElementLabelProvider;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Lets the user tick the macros of the user library that are to be exported. The macros under the
 * element the export was started from are ticked at the start; with none, all are. OK hands the
 * ticked macros to the controller, which canExport then reports.
 */
public class ExportMacroDialog extends PNOZSWTBaseDialog
{
	public static final String HELP_TAG = "DIA_EXPORT_MACROS";

	private final MacroImportExportController _controller;
	private CheckboxTreeViewer _macroTree;
	private boolean _canExport;

	public ExportMacroDialog(MacroImportExportController controller)
	{
		super(MPNOZFrame.getInstance().getShell(), SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM,
				MPNOZResourceManager.instance().getResourceString("EXPORT_MACROS_DIALOG_TITLE"), (short) 0, true, HELP_TAG, null);
		_controller = controller;
		MacroLibraryController library = new MacroLibraryController();
		library.refreshLibrary(false);
		_macroTree.setInput(library.getMacroTreeRoot());
		_macroTree.expandAll();
		Set<Object> chosen = new HashSet<>();
		collectData(controller.getChosenExportElement(), chosen);
		tick(library.getMacroTreeRoot(), chosen);
		open();
	}

	private void tick(IWorkspaceTreeElement parent, Set<Object> chosen)
	{
		// a macro node is a leaf: it has no children (null)
		if (parent.getChildren() == null)
			return;
		for (IWorkspaceTreeElement child : parent.getChildren())
		{
			if (!child.isCategory())
				_macroTree.setChecked(child, chosen.isEmpty() || chosen.contains(child.getData()));
			tick(child, chosen);
		}
	}

	private static void collectData(IWorkspaceTreeElement element, Set<Object> data)
	{
		if (element == null)
			return;
		if (!element.isCategory())
			data.add(element.getData());
		if (element.getChildren() == null)
			return;
		for (IWorkspaceTreeElement child : element.getChildren())
			collectData(child, data);
	}

	@Override
	public Composite createInputPane()
	{
		Composite pane = new Composite(_dialog, SWT.NONE);
		pane.setLayout(new GridLayout());
		_macroTree = new CheckboxTreeViewer(pane, SWT.BORDER | SWT.V_SCROLL);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.heightHint = 300;
		gridData.widthHint = 350;
		_macroTree.getTree().setLayoutData(gridData);
		_macroTree.setContentProvider(new WorkspaceTreeElementContentProvider());
		_macroTree.setLabelProvider(new WorkspaceTreeElementLabelProvider());
		// Ticking a category ticks all of its macros.
		_macroTree.addCheckStateListener((CheckStateChangedEvent event) -> _macroTree.setSubtreeChecked(event.getElement(), event.getChecked()));
		return pane;
	}

	@Override
	public void processOKAction()
	{
		Object[] checked = _macroTree.getCheckedElements();
		if (!_controller.canExportNow(checked))
		{
			AppController.getInstance().openErrorDialog(getResMgr().getResourceString("NO_MACROS_TO_EXPORT"));
			return;
		}
		_controller.updateImportExportLibrary(checked);
		_controller.setFinalMacroImportExportList(_controller.convertToMacroExportList(checked));
		_canExport = true;
		super.processOKAction();
	}

	public boolean canExport()
	{
		return _canExport;
	}
}
