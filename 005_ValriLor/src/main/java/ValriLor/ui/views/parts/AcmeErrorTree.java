/*
 * Shows validation errors in a JFace tree whose top rows are either one error given as input or
 * the errors the current model's rule manager reports for an element, and each error row expands
 * to its causes. The constructor wires a content provider and a label provider into one
 * TreeViewer. setErrorSource hands the viewer its input, after which the viewer pulls rows on
 * demand through getElements, getChildren and hasChildren.
 */
package ValriLor.ui.views.parts;

import ValriLor.core.ASModel;
import ValriLor.util.ImageManager;

import peltaZa.AcmeObject;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeElement;
import peltaZa.errorManagement.AcmeError;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

/**
 * 
 * Class Summary
 * Shows the errors of an Acme element, and the causes of those
 * errors, as an SWT tree.
 * 
 */
public class AcmeErrorTree {
    /**
     * Shared zero-length result, so input of an unknown kind gives an empty tree level instead of
     * null.
     */
    private static final Object[] emptyErrors = new Object[] {};
    protected TreeViewer _viewer;
    protected AcmeError _rootError;

    class ErrorContentProvider implements IStructuredContentProvider, ITreeContentProvider {

        /**
         * An error given as input becomes the single root row; any other input, such as an element
         * or an enumeration, has its children shown directly as the top level.
         */
        public Object[] getElements(Object inputElement) {
            if (inputElement instanceof AcmeError)
                return new Object[] { inputElement };
            else
                return getChildren(inputElement);
        }

        public void dispose() {
        }

        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }

        public Object[] getChildren(Object parentElement) {
            Object[] children = emptyErrors;
            if (parentElement instanceof AcmeElement) {
                AcmeElement e = (AcmeElement) parentElement;  
                // Errors for an element come from the rule manager of the element's own design in
                // the current model; a null enumeration falls through to the empty result.
                AcmeEnumeration errNum = ASModel.current().getRuleManager(e.getParentDesign()).getErrors(e);
                if (errNum != null) {
                    // The array is sized from getSize before the enumeration is walked, and slots
                    // are filled in the order the items come back.
                    children = new Object[errNum.getSize()];
                    int index = 0;
                    while (errNum.moreItems()) {
                        AcmeError error = (AcmeError) errNum.getNextItem();
                        children[index++] = error;
                    }
                    return children;
                }
            } 
            else if (parentElement instanceof AcmeError) {
                AcmeError parentError = (AcmeError)parentElement;
                // The causes of an error become its children, which is how an error is nested
                // under the errors it stems from.
                AcmeEnumeration errors = parentError.getCauses();
                children = new Object[errors.getSize()];
                int index = 0;
                while (errors.moreItems()) {
                    Object o = errors.getNextItem();
                    children[index++] = o;
                }
                return children;
            } else if (parentElement instanceof AcmeEnumeration) {
                AcmeEnumeration errors = (AcmeEnumeration)parentElement;
                int index = 0;
                children = new Object[errors.getSize()];
                while (errors.moreItems()) {
                    Object o = errors.getNextItem();
                    children[index++] = o;
                }
                return children;
            }
            return children;
        }

        /**
         * No row reports a parent, so the tree is built only top-down by expanding rows.
         */
        public Object getParent(Object element) {
            return null;
        }

        /**
         * Must agree with getChildren: an error expands only when it has causes, and an element
         * only when its rule manager reports a non-empty error list. Every other object, including
         * an enumeration, is a leaf.
         */
        public boolean hasChildren(Object element) {
            if (element instanceof AcmeError) {
                if (((AcmeError)element).getCauses().getSize() != 0)
                    return true;
                return false;
            }
            if (element instanceof AcmeElement) {
                AcmeEnumeration errEnum = ASModel.current().getRuleManager(((AcmeElement) element).getParentDesign()).getErrors((AcmeElement) element);
                if (errEnum != null && errEnum.getSize() != 0)
                    return true;
                return false;
            }
            return false;
        }


    }
    
    static class ErrorLabelProvider extends LabelProvider {
        final AcmeErrorTree tree;

        ErrorLabelProvider(AcmeErrorTree tree) {
            this.tree= tree;
        }
        
    
        public Image getImage(Object element) {
            if (element instanceof AcmeError) {
                AcmeError error = (AcmeError)element;
                int type = error.getMsgType();            
                // Message type 2 maps to the error icon and 1 to the warning icon; any other type,
                // and any row that is not an error, has no image.
                if (type==2)
                    return ImageManager.getIcon("ID_ERROR");
                if (type==1)
                    return ImageManager.getIcon("ID_WARNING");
            }
            return null;
        }

        /**
         * Element rows show the element name, error rows the error message, and anything else an
         * empty string.
         */
        public String getText(Object element) {
            if (element instanceof AcmeElement)
                return ((AcmeElement)element).getName();
            if (element instanceof AcmeError) {
                return ((AcmeError)element).getErrorMessage();
            }
            return "";
        }
    }
    
    public AcmeErrorTree(Composite parent){ 
        _viewer = new TreeViewer(parent, SWT.H_SCROLL | SWT.V_SCROLL);
        _viewer.setContentProvider(new ErrorContentProvider()); 
        _viewer.setLabelProvider(new ErrorLabelProvider(this));
    }

    /**
     * Accepts an error, an element or an enumeration of errors; any other object yields an empty
     * tree through getChildren.
     */
    public void setErrorSource(AcmeObject element) {

        _viewer.setInput(element);
    }    
    
    
    public void setVisible(boolean visible) {
        _viewer.getTree().setVisible(visible);
    }
    
    public Tree getTree() {
        return _viewer.getTree();
    }
}
