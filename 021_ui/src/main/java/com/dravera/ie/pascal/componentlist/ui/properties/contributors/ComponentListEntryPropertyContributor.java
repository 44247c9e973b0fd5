/*
 * Adapts a ComponentListEntry to an IPropertySource, returning an entry property source when the
 * use-cases flag is false or a devices-tab source when it is set.
 */
package com.dravera.ie.pascal.componentlist.ui.properties.contributors;

import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ui.properties.sources.ComponentDevicesTabPropertySource;
import com.dravera.ie.pascal.componentlist.ui.properties.sources.ComponentListEntryPropertySource;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.views.properties.IPropertySource;

public class ComponentListEntryPropertyContributor implements IAdaptable{
  
  private ComponentListEntry entry;
  private boolean useCasesTab;
  private boolean existInLibrary;
  
  
  public ComponentListEntryPropertyContributor(ComponentListEntry entry,boolean useCasesTab) {
    this.entry = entry;
    // Library membership is captured once here, and getAdapter uses this snapshot rather than the
    // entry's current state.
    this.existInLibrary = this.entry.isExistInLibrary();
    this.useCasesTab = useCasesTab;
  }
  
  @Override
  @SuppressWarnings("unchecked")
  public Object getAdapter(@SuppressWarnings("rawtypes") Class adapter) {
  
    if((adapter == IPropertySource.class) && (!useCasesTab) && existInLibrary){
       return new ComponentListEntryPropertySource(entry);
    }
    else if((adapter == IPropertySource.class) && (useCasesTab) && existInLibrary){
      return new ComponentDevicesTabPropertySource(entry);
    }
    // Returned for any adapter other than IPropertySource and for entries not in the library,
    // which leaves the properties view empty.
    return null;
    
  }
  
}
