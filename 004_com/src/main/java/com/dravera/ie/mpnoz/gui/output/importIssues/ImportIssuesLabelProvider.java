/*
 * Labels import issue rows. No column has an image, and only the description column has text: the
 * resource text for the hardware name, then a space and the version.
 */
package com.dravera.ie.mpnoz.gui.output.importIssues;

import com.dravera.ie.mpnoz.gui.exportimport.controller.ImportIssue;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Shows an import issue as the module's hardware name and version in the description column.
 */
public class ImportIssuesLabelProvider implements ITableLabelProvider
{
    @Override
    public Image getColumnImage( Object element, int columnIndex )
    {
        return null;
    }

    @Override
    public String getColumnText( Object element, int columnIndex )
    {
        // Every column except the description column stays empty.
        if ( columnIndex != ImportIssuesTable.DESC_COLUMN_INDEX )
        {
            return "";
        }
        final ImportIssue issue = (ImportIssue) element;
        // The hardware name is trimmed before it is used as a resource key, so leading or trailing
        // spaces in the name do not change the key looked up.
        return MPNOZResourceManager.instance().getResourceString( issue.getHardwareName().trim() ) + " "
            + issue.getVerison();
    }

    @Override
    public void addListener( ILabelProviderListener listener )
    {
    }

    @Override
    public void dispose()
    {
    }

    @Override
    public boolean isLabelProperty( Object element, String property )
    {
        return false;
    }

    @Override
    public void removeListener( ILabelProviderListener listener )
    {
    }
}
