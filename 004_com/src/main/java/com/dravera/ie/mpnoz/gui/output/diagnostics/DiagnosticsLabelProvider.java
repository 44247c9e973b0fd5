/*
 * Supplies the text for each cell of the diagnostics table. Column 0 shows a diagnostic's mask
 * string. Column 1 shows its error text in the active project language, falling back to the
 * language manager's text for the diagnostic language tag when that entry is missing or empty. No
 * images are supplied, listeners are ignored, and no property change forces a relabel.
 */
package com.dravera.ie.mpnoz.gui.output.diagnostics;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.util.Map;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

public class DiagnosticsLabelProvider implements ITableLabelProvider
{
    
    /* public methods */
    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object,
     * int)
     */
    @Override
    public Image getColumnImage( Object element, int columnIndex )
    {
        return null;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object,
     * int)
     */
    @Override
    public String getColumnText( Object element, int columnIndex )
    {
        // Each element the viewer passes is taken to be a Diagnostic from the input array; any
        // other type raises ClassCastException here.
        final Diagnostic diagnosticDescription = (Diagnostic) element;
        String returnString = "";
        
        switch ( columnIndex )
        {
            
            case DiagnosticOutputWindow.WORD_COLUMN_INDEX:
                returnString = ( diagnosticDescription ).getMaskString();
            break;
            case DiagnosticOutputWindow.DESC_COLUMN_INDEX:
                String languageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
                Map<String, String> errorStringsInDiagnosticElement = diagnosticDescription.getError().getErrorTexts();
                
                // Map.get returns null for a tag with no entry, so a missing entry and an empty
                // entry both lead to the fallback below.
                returnString = errorStringsInDiagnosticElement.get( languageTag );
                
                if ( returnString == null || returnString.equals( "" ) )
                {
                    // For example, if the map has no entry for the active project tag, the text
                    // comes from getFallbackTextStringToPopulateTextField, called with the
                    // diagnostics manager's diagnostic language tag and the same error-text map.
                    languageTag = DiagnosticsManager.getInstance().getPilzDiagnosticLanguageTag();
                    returnString = LanguageDataManager.getInstance()
                                    .getFallbackTextStringToPopulateTextField( languageTag,
                                                                               errorStringsInDiagnosticElement );
                }
                
            break;
            default:
                // Any column index other than the two defined in DiagnosticOutputWindow renders as
                // a blank cell.
                returnString = "";
            break;
        }
        
        return returnString;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.jface.viewers.IBaseLabelProvider#addListener(org.eclipse.jface.viewers
     * .ILabelProviderListener)
     */
    @Override
    public void addListener( ILabelProviderListener listener )
    {
        // We don't use listener here.
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
     */
    @Override
    public void dispose()
    {
        // Nothing to dispose here.
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.jface.viewers.IBaseLabelProvider#isLabelProperty(java.lang.Object,
     * java.lang.String)
     */
    @Override
    public boolean isLabelProperty( Object element, String property )
    {
        // Returning false means no property change forces a label update; new text appears only
        // when the viewer is refreshed as a whole.
        return false;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.jface.viewers.IBaseLabelProvider#removeListener(org.eclipse.jface
     * .viewers.ILabelProviderListener)
     */
    @Override
    public void removeListener( ILabelProviderListener listener )
    {
        // We don't use listener here.
    }
    
}
