/*
 * Adapts a group ListEntry to an IPropertySource when the use-cases flag is false; with the flag
 * set it offers no properties.
 */
package com.dravera.ie.pascal.componentlist.ui.properties.contributors;

import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.componentlist.ui.properties.sources.ComponentElementPropertySource;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.views.properties.IPropertySource;

public class ComponentListGroupPropertyContributor implements IAdaptable{
  
  private ListEntry entry;  
  private boolean useCasesTab;
  
  

  public ComponentListGroupPropertyContributor(ListEntry entry, boolean useCasesTab) {
    this.entry = entry;
    this.useCasesTab = useCasesTab;
  }

  @Override
  @SuppressWarnings("unchecked")
  public Object getAdapter(@SuppressWarnings("rawtypes") Class adapter) {
  
    // Unlike the device and entry contributors, this one makes no library check, so every group
    // gets a source when the flag is false.
    if((adapter == IPropertySource.class) && (!useCasesTab)){
       return new ComponentElementPropertySource(entry);
    }
    else return null;   
    
  }
  
}
