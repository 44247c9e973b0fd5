package ValriLor.ui.editors.actions;

import ValriLor.ui.editors.diagram.parts.AttachmentEditPart;
import ValriLor.ui.editors.diagram.parts.ComponentEditPart;
import ValriLor.ui.editors.diagram.parts.ConnectorEditPart;
import ValriLor.ui.editors.diagram.parts.PortEditPart;
import ValriLor.ui.editors.diagram.parts.RoleEditPart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.internal.WorkbenchImages;

/**
 * <p>Delete action for diagram elements:</p>
 * <ul>
 *   <li> Try to get Commands from Attachments, Roles, Ports, Components and Connectors in this order.</li>
 * </ul>
 * 
 */
public class DiagramDeleteAction extends SelectionAction {
    /**
     * The action ID
     */
    public static final String ID = ActionFactory.DELETE.getId();


    /**
     * @param editor the editor
     */
    public DiagramDeleteAction(IEditorPart editor) {
        this((IWorkbenchPart)editor);
    }
    
    /**
     * @param part The part that is the target of this action, and from whose selection
     * the delete requests are retrieved and sent
     */
    public DiagramDeleteAction(IWorkbenchPart part) {
        super(part);
        // Enablement is computed when the selection changes, not each time it is queried.
        setLazyEnablementCalculation(false);
    }

    /**
     * @param editor the editor
     * @param label the action label
     */
    public DiagramDeleteAction(IEditorPart editor, String label) {
        // super() has already run init(), so the label set next replaces "Delete elements". This
        // constructor keeps the default lazy enablement.
        super(editor);
        setText(label);
    }
    
    /**
     * @see org.eclipse.gef.ui.actions.WorkbenchPartAction#init()
     */
    protected void init() {
        super.init();
        setText("Delete elements");
        setToolTipText("Deletes the selected elements");
        setId(ActionFactory.DELETE.getId());
        setHoverImageDescriptor(WorkbenchImages.getImageDescriptor("IMG_TOOL_DELETE_HOVER")); //$NON-NLS-1$
        setImageDescriptor(WorkbenchImages.getImageDescriptor("IMG_TOOL_DELETE")); //$NON-NLS-1$
        setDisabledImageDescriptor(WorkbenchImages.getImageDescriptor("IMG_TOOL_DELETE_DISABLED")); //$NON-NLS-1$
        setEnabled(false);
    }

    /**
     * @see org.eclipse.gef.ui.actions.WorkbenchPartAction#calculateEnabled()
     */
    protected boolean calculateEnabled() {
        Command cmd = createDeleteElementCommand(getSelectedObjects());
        if (cmd == null)
            return false;
        return cmd.canExecute();
    }
    
    /**
     * Returns the command to perform the deletion.  If the passed objects are empty or not EditParts,
     * or if a single selected EditPart has no delete command, then <code>null</code> is returned.
     * @param objects  the objects to be deleted.
     * @return  A Command 
     */
    protected Command createDeleteElementCommand(List objects) {
        if (objects.isEmpty())
            return null;
        // A selection whose first element is not an EditPart gets no command.
        if (!(objects.get(0) instanceof EditPart))
            return null;
        
        // "delete" matches GEF's RequestConstants.REQ_DELETE, so delete edit policies answer it.
        // The request carries the whole sorted selection.
        GroupRequest deleteReq = new GroupRequest("delete"); //$NON-NLS-1$
        
        //Get selected objects in right order
        //The order is: Attachment, Role, Port, Component, Connector, Other
        List attachments = new ArrayList();
        List roles = new ArrayList();
        List ports = new ArrayList();
        List components = new ArrayList();
        List connectors = new ArrayList();
        List others = new ArrayList();
        
        Iterator i = objects.iterator();
        // Each part goes into the first list whose type it matches. A part matching several types
        // is placed by the earliest test.
        while(i.hasNext()) {
            EditPart object = (EditPart)i.next();
            if(object instanceof AttachmentEditPart)
                attachments.add(object);
            else if(object instanceof RoleEditPart)
                roles.add(object);
            else if(object instanceof PortEditPart)
                ports.add(object);
            else if(object instanceof ComponentEditPart)
                components.add(object);
            else if(object instanceof ConnectorEditPart)
                connectors.add(object);
            else
                others.add(object);
        }
        
        // Commands are collected in this order, and a compound command runs them in the order they
        // were added. Attachment deletions therefore execute before role and port deletions, and
        // those before component and connector deletions. Undo runs in reverse.
        List sortedSelection = new ArrayList();
        sortedSelection.addAll(attachments);
        sortedSelection.addAll(roles);
        sortedSelection.addAll(ports);
        sortedSelection.addAll(components);
        sortedSelection.addAll(connectors);
        sortedSelection.addAll(others);
        deleteReq.setEditParts(sortedSelection);

        Command deleteCmd = null;
        // Parts that return no command are skipped. If none returns one, the empty compound cannot
        // execute and the action stays disabled.
        if (sortedSelection.size() > 1) {
            CompoundCommand compoundCmd = new CompoundCommand("Delete"); //$NON-NLS-1$
            i = sortedSelection.iterator();
            while (i.hasNext()) {
                EditPart ep = (EditPart)i.next();
                Command cmd = ep.getCommand(deleteReq);
                if (cmd != null)
                    compoundCmd.add(cmd);
            }
            deleteCmd = compoundCmd;
        } else if (sortedSelection.size() == 1) {
            // A single part's command is returned as is and may be null.
            EditPart ep = (EditPart)sortedSelection.get(0);
            deleteCmd = ep.getCommand(deleteReq);
        }
        return deleteCmd;
    }

    /**
     * @see org.eclipse.gef.ui.actions.EditorPartAction#run()
     */
    public void run() {
        execute(createDeleteElementCommand(getSelectedObjects()));
    }

}
