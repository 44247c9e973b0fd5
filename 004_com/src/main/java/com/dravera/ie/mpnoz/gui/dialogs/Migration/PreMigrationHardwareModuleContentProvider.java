/*
 * Tree content provider that shows a list of ModuleMigrationInfo as roots, each expanding to its
 * own children. Input must be an ArrayList of ModuleMigrationInfo; other types fail the cast.
 */
package com.dravera.ie.mpnoz.gui.dialogs.Migration;

import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;

import java.util.ArrayList;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class PreMigrationHardwareModuleContentProvider implements ITreeContentProvider
{
    @Override
    public void dispose()
    {

    }

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
    {

    }

    @Override
    public Object[] getChildren(final Object parentElement)
    {
        return ((ModuleMigrationInfo) parentElement).getChildren().toArray();
    }

    /**
     * Gets the parent. The getParent returns the element itself.
     */
    @Override
    public Object getParent(final Object element)
    {
        return element;
    }

    @Override
    public boolean hasChildren(final Object element)
    {
        // An element with an empty children list is drawn as a leaf without an expand arrow.
        return ((ModuleMigrationInfo) element).getChildren().size() > 0;
    }

    @Override
    public Object[] getElements(final Object inputElement)
    {
        return ((ArrayList<ModuleMigrationInfo>) inputElement).toArray();

    }
}
