package com.dravera.ie.pascal.library.ui.views.provider;

import com.dravera.ie.pascal.library.ui.models.view.LibraryElement;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.ITreePathContentProvider;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.Viewer;

/**
 * LibraryViewはLibraryElentを扱う。LibraryElentはArrayList構造を持っている。
 * ライブラリ・エレメントのArrayList構造にアクセスするためにTreeViewerで必要 ITreeContentProviderを実行する．
 * LibraryViewContentProvider is extended for the LibraryViewer which is handles the LibraryElent
 * where LibraryElent has a structure of ArrayList. This helps in implementing the required
 * ITreeContentProvider in TreeViewer for accessing the ArrayList structure of the library
 * element.
 *
 *
 */
public class LibraryViewContentProvider implements ITreeContentProvider, ITreePathContentProvider {

    /** Empty contents of the provider プロバイダの空コンテンツ */
    private static final TreePath[] EMPTY_PATHS = new TreePath[0];

    /**
     * {@inheritDoc} This will get the children of the parent element
     */
    @Override
    public Object[] getChildren(Object parentElement) {
        final List<Object> libraryElementList = new ArrayList<Object>();
        if (parentElement instanceof LibraryElement) {
            final LibraryElement libraryElement = (LibraryElement) parentElement;
            if (libraryElement.getChildren() != null) {
                return libraryElement.getChildren().toArray();
            }
            // A LibraryElement without a child list yields null here, while a non-library parent
            // yields an empty array.
            return null;
        }
        return libraryElementList.toArray();
    }

    /**
     * {@inheritDoc} This will check if children present in the library element
     */
    @Override
    public boolean hasChildren(Object element) {
        boolean hasChild = false;
        if (element instanceof LibraryElement) {
            final LibraryElement currentElement = (LibraryElement) element;
            hasChild = currentElement.hasChildren();
        }
        return hasChild;
    }

    /**
     * {@inheritDoc} This will get the parent of the current element 親をリターンするメソットは現在のエレメントを受け取る
     */
    @Override
    public Object getParent(Object element) {
        if (element instanceof LibraryElement) {
            final LibraryElement currentElement = (LibraryElement) element;
            return currentElement.getParent();
        }
        return null;
    }

    /**
     * {@inheritDoc} Nothing to dispose.
     */
    @Override
    public void dispose() {
    }

    /**
     * {@inheritDoc} メソットはelements of the ArrayList　のArrayListエレメントをリターンする
     */
    @Override
    public Object[] getElements(Object currentObject) {
        // The viewer input must be an ArrayList, or this cast throws ClassCastException.
        final ArrayList<Object> allNodes = (ArrayList<Object>) currentObject;
        return allNodes.toArray();
    }

    /**
     * {@inheritDoc} Nothing to do on input change.
     */
    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }

    /**
     * @see org.eclipse.jface.viewers.ITreePathContentProvider#getChildren(org.eclipse.jface.viewers.TreePath)
     */
    @Override
    public Object[] getChildren(TreePath parent) {
        // Only the last segment is used, so the same element gives the same children wherever it
        // appears in the tree.
        return getChildren(parent.getLastSegment());
    }

    /**
     * @see org.eclipse.jface.viewers.ITreePathContentProvider#hasChildren(org.eclipse.jface.viewers.TreePath)
     */
    @Override
    public boolean hasChildren(TreePath path) {
        return hasChildren(path.getLastSegment());
    }

    /**
     * @see org.eclipse.jface.viewers.ITreePathContentProvider#getParents(java.lang.Object)
     */
    @Override
    public TreePath[] getParents(Object element) {
        // Returning no parent paths means the viewer cannot work out paths upward from an element,
        // such as when it reveals an element.
        return EMPTY_PATHS;
    }

}
