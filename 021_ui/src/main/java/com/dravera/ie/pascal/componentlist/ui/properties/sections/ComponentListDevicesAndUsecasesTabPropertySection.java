/*
 * Reuses the general section's selection routing for the devices and use-cases tab, changing only
 * the contributor flag to true. As a result, a device shows the use-cases source, a component
 * entry shows the devices-tab source, and a group entry shows no properties, because the group
 * contributor returns null when the flag is set.
 */
package com.dravera.ie.pascal.componentlist.ui.properties.sections;

import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.Device;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.componentlist.ui.properties.contributors.ComponentDevicePropertyContributor;
import com.dravera.ie.pascal.componentlist.ui.properties.contributors.ComponentListEntryPropertyContributor;
import com.dravera.ie.pascal.componentlist.ui.properties.contributors.ComponentListGroupPropertyContributor;

public class ComponentListDevicesAndUsecasesTabPropertySection extends ComponentListCustomGeneralTabPropertySection {

  public ComponentListDevicesAndUsecasesTabPropertySection(){
    super();
  }
  
  @Override
  protected ComponentDevicePropertyContributor createDevicePropertyContributor(Device device) {
    return new ComponentDevicePropertyContributor(device,true);
  }
  
  @Override
  protected ComponentListEntryPropertyContributor createEntryContributor(ComponentListEntry entry) {
    return new ComponentListEntryPropertyContributor(entry,true);
  }
  
  @Override
  protected ComponentListGroupPropertyContributor createGroupContributor(ListEntry entry) {
    return new ComponentListGroupPropertyContributor(entry,true);
  }
  
}
