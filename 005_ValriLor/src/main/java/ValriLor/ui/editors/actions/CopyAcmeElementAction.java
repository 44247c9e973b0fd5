package ValriLor.ui.editors.actions;

import ValriLor.ui.editors.DiagramEditor;
import ValriLor.ui.editors.diagram.actions.CopyElementCommand;

import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.internal.WorkbenchImages;

/**
 * Copy action that provides Copy behavior for Acme Elements (E.g. Component, Connectors).
 */
public class CopyAcmeElementAction 
	extends SelectionAction 
{

	/** ID for this action. */
	public static final String ID = ActionFactory.COPY.getId();

	/**
	 * Creates a new <code>CopyAcmeElementAction</code>. 
	 * @param editor The workbench part to be associated with this action
	 */
	public CopyAcmeElementAction(DiagramEditor editor) {
		super(editor);
	}
	
	/**
	 * @see org.eclipse.gef.ui.actions.WorkbenchPartAction#init()
	 */
	protected void init() {
		super.init();
		setId(ID);
		setText("Copy");
		setToolTipText("Copy Acme Element to Clipboard");
		setImageDescriptor(WorkbenchImages.getImageDescriptor("IMG_TOOL_COPY")); //$NON-NLS-1$
		setHoverImageDescriptor(WorkbenchImages.getImageDescriptor("IMG_TOOL_COPY_HOVER")); //$NON-NLS-1$
		setDisabledImageDescriptor(WorkbenchImages.getImageDescriptor("IMG_TOOL_COPY_DISABLED")); //$NON-NLS-1$
		// Ctrl+C
		setAccelerator(262243);
		// The accelerator above is SWT.CTRL (262144) plus the character code of 'c' (99). The
		// action stays disabled until calculateEnabled finds a copyable selection.
		setEnabled(false);
	}
	
	public static Command createCopyCommand(List objects) {
		// An empty selection gives no command, which calculateEnabled treats as disabled.
		if (objects.isEmpty()) return null;
		return new CopyElementCommand(objects);
	}
	
	protected boolean calculateEnabled() {
		// Enablement follows the command built for the current selection, so it changes with each
		// selection change.
		Command cmd = createCopyCommand(getSelectedObjects());
		if (cmd == null)
			return false;
		boolean canExecute = cmd.canExecute();
		cmd.dispose();
		return canExecute;
	}
	
	/**
	 * @see org.eclipse.gef.ui.actions.EditorPartAction#run()
	 */
	public void run() {
		execute(createCopyCommand(getSelectedObjects()));
	}

}
