/*
 * Shows the properties of a component list selection by embedding a plain property sheet page
 * inside a tab section. setInput takes the first selected element and wraps an entry, a group or a
 * device in a property contributor. The one-element selection it builds goes to both the
 * superclass and the embedded page, and anything unhandled clears both with an empty selection.
 * createControls must run before setInput or refresh, because both use the page it creates, and
 * dispose releases that page.
 */
package com.dravera.ie.pascal.componentlist.ui.properties.sections;

import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.Device;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.componentlist.ui.properties.contributors.ComponentDevicePropertyContributor;
import com.dravera.ie.pascal.componentlist.ui.properties.contributors.ComponentListEntryPropertyContributor;
import com.dravera.ie.pascal.componentlist.ui.properties.contributors.ComponentListGroupPropertyContributor;
import com.dravera.ie.pascal.properties.ui.page.CustomPropertySheetPage;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.PropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public class ComponentListCustomGeneralTabPropertySection extends AbstractPropertySection {
  
  /**
   * reference to PropertySheetPage for the configuration part in general tab
   * 
   */
  protected PropertySheetPage propertySheetPage;

  public ComponentListCustomGeneralTabPropertySection() {
    super();
  }
  
  /**
   * create composite for PropertySheetPage
   * 
   * @see org.eclipse.ui.views.properties.tabbed.AbstractPropertySection#createControls(org.eclipse.swt.widgets.Composite,org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage)
   */
  @Override
  public void createControls(Composite parent, final TabbedPropertySheetPage aTabbedPropertySheetPage) {
    super.createControls(parent, aTabbedPropertySheetPage);

    // All four edges of the page's control are attached at 0 and 100 percent, so the embedded
    // sheet fills the whole flat form composite.
    Composite composite = getWidgetFactory().createFlatFormComposite(parent);
    propertySheetPage = new CustomPropertySheetPage();
    propertySheetPage.createControl(composite);

    FormData data = new FormData();
    data.left = new FormAttachment(0, 0);
    data.right = new FormAttachment(100, 0);
    data.top = new FormAttachment(0, 0);
    data.bottom = new FormAttachment(100, 0);
    propertySheetPage.getControl().setLayoutData(data);


    propertySheetPage.getControl().addControlListener(new ControlAdapter() {              
      @Override
      public void controlResized(ControlEvent e) {
        // intentionally does nothing
      }
    });
    
  }
  
  /**
   * Set the new Input
   * 
   * @see org.eclipse.ui.views.properties.tabbed.AbstractPropertySection#setInput(org.eclipse.ui.IWorkbenchPart,
   *      org.eclipse.jface.viewers.ISelection)
   */
  @Override
  public void setInput(final IWorkbenchPart part, final ISelection selection) {

    // Any selection that is not structured fails this assertion. Only the first element is read,
    // so with several items selected the tab shows the properties of the first one only.
    Assert.isTrue(selection instanceof IStructuredSelection);
    Object input = ((IStructuredSelection) selection).getFirstElement();
    if((input instanceof ComponentListEntry)  || (input instanceof ListEntry)){
    
      // A ListEntry that is not a group stands for its first component. If its component list is
      // empty, nothing is called, so the section and the page keep showing the previous input.
      if (input instanceof ListEntry) {
        ListEntry entry = (ListEntry) input;
        if (!entry.isGroup()) {
          if (!entry.getComponent().isEmpty()) {
            setEntryInput(entry.getComponent().get(0), part);
          }
        } else {        
          setGroupInput(entry, part);
        }
      } else {
      
        // A bare ComponentListEntry goes through the same path as a non-group ListEntry's first
        // component.
        setEntryInput((ComponentListEntry) input, part);
      
      }
    
    }
    else if(input instanceof  Device) {
      Device device = (Device)input;
      // A device that is not in the library clears the display with an empty selection, so stale
      // device properties are not left on screen.
      if(device.isExistInLibrary()){
      
        ComponentDevicePropertyContributor contributor = createDevicePropertyContributor(device);
        StructuredSelection adaptedSelection = new StructuredSelection(contributor);
        super.setInput(part, adaptedSelection);
        
      
        // The superclass and the embedded page receive the same adapted selection, which keeps the
        // section input and the displayed contributor in step.
        propertySheetPage.selectionChanged(part, adaptedSelection);
      }else{
        super.setInput(part, StructuredSelection.EMPTY);
        propertySheetPage.selectionChanged(part, StructuredSelection.EMPTY);
      }
    }else{
      super.setInput(part, StructuredSelection.EMPTY);
      propertySheetPage.selectionChanged(part, StructuredSelection.EMPTY);
     
    }  

  }
  
  /**
   * This is an overridable factory, so a subclass can supply a different device contributor
   * without changing setInput.
   */
  protected ComponentDevicePropertyContributor createDevicePropertyContributor(Device device){
    return new ComponentDevicePropertyContributor(device,false);
  }

  private void setEntryInput(ComponentListEntry input, final IWorkbenchPart part) {
    // An entry that is not in the library is ignored. The previous input stays in place, unlike a
    // device, which is cleared in the same situation.
    if(input.isExistInLibrary()){
      ComponentListEntryPropertyContributor contributor = createEntryContributor(input);
      StructuredSelection adaptedSelection = new StructuredSelection(contributor);
      super.setInput(part, adaptedSelection);
      propertySheetPage.selectionChanged(part, adaptedSelection);
    }   
  }

  /**
   * A group ListEntry is always wrapped, with no library check, through the overridable group
   * factory.
   */
  private void setGroupInput(ListEntry entry, final IWorkbenchPart part) {
    ComponentListGroupPropertyContributor contributor = createGroupContributor(entry);
    StructuredSelection adaptedSelection = new StructuredSelection(contributor);
    super.setInput(part, adaptedSelection);
    propertySheetPage.selectionChanged(part, adaptedSelection);
    
  }

  /**
   * This is a hook for subclasses, used only when the ListEntry reports itself as a group.
   */
  protected ComponentListGroupPropertyContributor createGroupContributor(ListEntry entry){
    return new ComponentListGroupPropertyContributor(entry,false);
  }
  
  /**
   * This is a hook for subclasses, used for both direct entries and the first component of
   * non-group list entries.
   */
  protected ComponentListEntryPropertyContributor createEntryContributor(ComponentListEntry entry){
    return new ComponentListEntryPropertyContributor(entry,false);
  }
  
  /** 
 * 
 * @see org.eclipse.ui.views.properties.tabbed.ISection#dispose()
 */
  @Override
  public void dispose() {
    super.dispose();

    // do clean up
    if (propertySheetPage != null) {
      propertySheetPage.dispose();
      propertySheetPage = null;
    }
    

  }
  
  /**
   * This delegates to the embedded page, which only exists between createControls and dispose.
   */
  public void refresh() {
    propertySheetPage.refresh();
  }
  
  @Override
  public boolean shouldUseExtraSpace() {
    // Returning true asks the tabbed page to give this section the leftover vertical space, so the
    // embedded sheet can grow with the view.
    return true;
  }
  
}
