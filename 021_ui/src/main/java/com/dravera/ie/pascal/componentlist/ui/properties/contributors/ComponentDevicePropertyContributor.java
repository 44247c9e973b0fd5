/*
 * Adapts a Device to an IPropertySource for a properties view, giving one of two property sources
 * built from the device's containing ComponentListEntry and its identifier, chosen by the tab
 * flag.
 */
package com.dravera.ie.pascal.componentlist.ui.properties.contributors;

import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.Device;
import com.dravera.ie.pascal.componentlist.ui.properties.sources.ComponentDevicePropertySource;
import com.dravera.ie.pascal.componentlist.ui.properties.sources.ComponentListUseCasesTabPropertySource;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.views.properties.IPropertySource;

public class ComponentDevicePropertyContributor  implements IAdaptable{
  
  private Device device;
  private boolean useCasesTab;
  private boolean existInLibrary;
  
  public ComponentDevicePropertyContributor(Device device,boolean useCasesTab) {

    this.device = device;
    this.existInLibrary = this.device.isExistInLibrary();
    this.useCasesTab = useCasesTab;
    
  }  

  @Override
  @SuppressWarnings("unchecked")
  public Object getAdapter(@SuppressWarnings("rawtypes") Class adapter) {
    
    // Library membership is read live here, and the flag cached at construction must also hold
    // below, so a device whose membership changes after construction gets no source.
    if(!device.isExistInLibrary()){
      return null;
    }
         
    if((adapter == IPropertySource.class)  && (!useCasesTab) && existInLibrary){                   
      // The device's container must be a ComponentListEntry, or this cast throws
      // ClassCastException.
      ComponentListEntry entry = (ComponentListEntry) device.eContainer();          
      return new ComponentDevicePropertySource(entry, device.getDeviceIdentifier());          
    }
    else if((adapter == IPropertySource.class)  && (useCasesTab) && existInLibrary){ 
      ComponentListEntry entry = (ComponentListEntry) device.eContainer();          
      return new ComponentListUseCasesTabPropertySource(entry, device.getDeviceIdentifier());          
    }
    
    return null;
    
  }


}
