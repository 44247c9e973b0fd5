/*
 * Switches the diagram editor to the system inside a representation of the element shown by a
 * given edit part. The edit part is handed in through setEditPart, not taken from the selection.
 * calculateEnabled and openRep both read it. When the element has one representation, that one
 * opens directly. When it has several, a list dialog with thumbnail images lets the user pick one.
 * After opening, run briefly focuses the content outline page and then gives focus back to the
 * active diagram editor.
 */
package ValriLor.ui.editors.diagram.actions;

import ValriLor.core.ASContext;
import ValriLor.ui.editors.DiagramEditor;
import ValriLor.ui.editors.MultiPageAcmeEditor;
import ValriLor.ui.editors.diagram.figures.SystemView;
import ValriLor.util.Helper;
import ValriLor.util.ImageManager;
import ValriLor.util.Utils;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeSystem;
import peltaZa.representations.AcmeRepresentation;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.gef.ui.actions.WorkbenchPartAction;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

/*
 * Opens a representation of the selected element in the diagram editor.
 */
public class DrillDownAction extends SelectionAction {

    /**
     * The ID of this action.
     */
    public static final String ID = "$DrillDownRep$";

    protected AcmeSystem _innerSystem;
    /**
     * Stays null until setEditPart is called, and while it is null the action is disabled.
     */
    private EditPart _editPart;
    
    /**
     * Creates a drill down action on the specified part.
     * 
     * @param editor part on which to add the action.
     */
    public DrillDownAction(IEditorPart editor) {
        super(editor);
        setId(ID);
        setText("Drill to representation");
        setToolTipText("Drill to representation");
    }
    
    public void setEditPart(EditPart editPart) {
        this._editPart = editPart;
    }

    /**
     * Enables only if the edit part's element has at least one representation.
     */
    protected boolean calculateEnabled() {
        if (_editPart != null) {
            Object obj = _editPart.getModel();
            if (obj instanceof AcmeElement) {
                AcmeElement elem = (AcmeElement) obj;
                AcmeEnumeration ae = elem.getRepresentations();
                // A null enumeration and an empty one are both treated as no representations.
                if ((ae == null) || !(ae.getSize() > 0)) return false;
                else return true;
            }
        }

        return false;
    }

    /**
     * Method declared on IAction.
     */
    public void run() {
        openRep();
        
        /**
         * Focus the content outline page, then give the focus back to the
         * active diagram editor.
         */
        IAdaptable workbenchPart = this.getWorkbenchPart();
        // The Class object for IContentOutlinePage is resolved once, by loading its array class
        // and taking the component type. It is cached in the static field shared by all instances.
        Class c = contentOutlinePageClass;
        if (c == null) {
        	try {
        		c = Class.forName("[Lorg.eclipse.ui.views.contentoutline.IContentOutlinePage;").getComponentType();
        	} catch (ClassNotFoundException e) {
        		throw new NoClassDefFoundError(e.getMessage());
        	}
        	contentOutlinePageClass = c;
        }
        // The adapter lookup asks the workbench part for its outline page so that focus can be
        // moved there.
        IContentOutlinePage cop = (IContentOutlinePage) workbenchPart.getAdapter(c);
        ((IPage) cop).setFocus();
        
        ((IWorkbenchPart) ((MultiPageAcmeEditor) this.getWorkbenchPart()).getActiveEditor()).setFocus();
    }

    /**
     * Opens the representation the selection action references.
     */
    private void openRep() {
        if (_editPart != null) {
            Object obj = _editPart.getModel();
            if (obj instanceof AcmeElement) {
                AcmeElement elem = (AcmeElement) obj;
                AcmeEnumeration ae = elem.getRepresentations();
                if ((ae != null) && (ae.getSize() > 0)) {
                    AcmeSystem sys = null;
                    // With exactly one representation, it opens directly without a dialog.
                    if (ae.getSize() == 1) sys = ((AcmeRepresentation) ae.getNextItem()).getSystem();
                    else {
                        ElementListSelectionDialog reps =
                                new ElementListSelectionDialog(Display.getCurrent().getActiveShell(), new RepresentationLabelProvider());

                        List rs = Helper.convertAcmeEnumerationToList(ae);

                        reps.setElements(rs.toArray());
                        reps.setMessage("Please choose a representation to open");

                        // Only the first chosen entry is used. Cancelling leaves sys null, so
                        // nothing opens.
                        if (reps.open() == Window.OK) {
                            Object[] rep = reps.getResult();
                            if (rep != null && rep.length > 0) sys = ((AcmeRepresentation) rep[0]).getSystem();
                        }
                    }

                    if (sys != null) {
                        MultiPageAcmeEditor mp = ASContext.current().getActiveEditor();
                        // The second argument is reached by going two getParent steps up from the
                        // representation's owner and casting the result to AcmeSystem.
                        if (mp != null) mp.swapDiagramEditor(sys, (AcmeSystem) sys.getParentRepresentation().getParent().getParent());
                    }
                }
            }
        }
    }

    /**
     * Labels each entry by its representation name and shows, as its image, a 100-pixel-wide
     * thumbnail of that representation's system figure.
     */
    private static class RepresentationLabelProvider extends LabelProvider {
        RepresentationLabelProvider() {
            super();
        }

        public Image getImage(Object element) {
            if (element instanceof peltaZa.representations.AcmeRepresentation) {
                AcmeRepresentation rep = (AcmeRepresentation) element;
                MultiPageAcmeEditor mp = ASContext.current().getActiveEditor();
                if (mp != null) {
                    Vector editors = mp.getSystemEditors();
                    DiagramEditor editor;
                    SystemView systemView = null;
                    // Takes the figure from the first system editor that has one for the
                    // representation's system. If no editor has one, no image is shown.
                    for (int i = 0; i < editors.size(); i++) {
                        editor = (DiagramEditor) editors.get(i);

                        systemView = (SystemView) editor.getFigure(rep.getSystem());

                        if (systemView != null) break;
                    }

                    if (systemView != null) {
                        systemView.paintOverview();

                        Image img = systemView.getOverview();
                        if (img != null) {
                            ImageData imgData = img.getImageData();
                            final int NEW_WIDTH = 100;
                            // The height is scaled by the same ratio as the width. For example,
                            // 400 by 300 gives a ratio of 4.0 and a height of 75. A very wide
                            // image such as 1000 by 5 truncates to 0 before going through
                            // Utils.zeroGuard.
                            double aspectRatio = (double) imgData.width / (double) NEW_WIDTH;
                            int scaledHeight = (int) ((double) imgData.height / aspectRatio);
                            scaledHeight = Utils.zeroGuard(scaledHeight);
                            imgData = imgData.scaledTo(NEW_WIDTH, scaledHeight);

                            // The cache key depends on the system name, so each system's thumbnail
                            // replaces its own previous image.
                            String key = systemView.getModel().getName() + "_overview_RepView";
                            ImageManager.disposeImage(key); // dispose cached
                                                            // image, in case
                                                            // something's
                                                            // changed since last
                                                            // image creation
                            return ImageManager.createImage(key, imgData);
                        }
                    }
                }
            }
            return null;
        }

        public String getText(Object element) {
            if (element instanceof peltaZa.representations.AcmeRepresentation) {
                AcmeRepresentation rep = (AcmeRepresentation) element;
                return rep.getName();
            }
            // Anything that is not a representation gets an empty label.
            return "";
        }
    }

    static Class contentOutlinePageClass;
}
