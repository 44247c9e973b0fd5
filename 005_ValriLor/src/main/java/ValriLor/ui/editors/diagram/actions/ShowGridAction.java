/*
 * Toggles the diagram grid on and off. The checked state starts from the editor's current setting,
 * and each run copies the new checked state back into the editor. It then repaints the root edit
 * part's figure so the change shows at once.
 */
package ValriLor.ui.editors.diagram.actions;

import ValriLor.ui.editors.DiagramEditor;
import ValriLor.util.ImageManager;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.jface.action.Action;

/**
 * Class <code>ShowGridAction</code> is an action for turning on and off the grid.
 */
public class ShowGridAction extends Action {
    public static final String ID                       = "$SHOWGRID$";

    DiagramEditor _editor                               = null;

    public ShowGridAction(DiagramEditor ed) {
        _editor = ed;
        setId(ID);
        setImageDescriptor(ImageManager.getImageDescriptor("ID_GRID"));
        setChecked(ed.isShowGrid());
        setToolTipText("Show Grid");
    }

    public void run() {
        if (_editor != null) {
            _editor.setShowGrid(isChecked());
            AbstractGraphicalEditPart graphicalEditPart = (AbstractGraphicalEditPart) _editor.getRootEditPart();
            // Without this repaint the grid change would not appear until something else redrew
            // the diagram.
            graphicalEditPart.getFigure().repaint();
        }
    }
}
