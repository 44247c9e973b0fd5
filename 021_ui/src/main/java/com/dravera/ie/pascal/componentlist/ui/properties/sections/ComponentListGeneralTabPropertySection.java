/*
 * Shows the selected component list elements in an embedded property sheet page and passes the
 * workbench selection straight through instead of wrapping it in contributors. Property sources
 * come from a provider built on the adapter factory of the open component list view, which is
 * looked up once when the controls are created. setInput, refresh and dispose all act on the page
 * made in createControls, so that method must run first.
 */
package com.dravera.ie.pascal.componentlist.ui.properties.sections;

import com.dravera.ie.pascal.componentlist.ui.views.ComponentListView;
import com.dravera.ie.pascal.properties.ui.page.CustomPropertySheetPage;

import org.eclipse.core.runtime.Assert;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.IPropertySourceProvider;
import org.eclipse.ui.views.properties.PropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

@SuppressWarnings("restriction")  
public class ComponentListGeneralTabPropertySection extends AbstractPropertySection {
  

  /** reference to PropertySheetPage for the configuration part in general tab */
  protected PropertySheetPage propertySheetPage;

  public ComponentListGeneralTabPropertySection() {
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

    Composite composite = getWidgetFactory().createFlatFormComposite(parent);
    propertySheetPage = new CustomPropertySheetPage();
    propertySheetPage.createControl(composite);

    FormData data = new FormData();
    data.left = new FormAttachment(0, 0);
    data.right = new FormAttachment(100, 0);
    data.top = new FormAttachment(0, 0);
    data.bottom = new FormAttachment(100, 0);
    // Anchoring every edge at 0% and 100% stretches the page over the whole composite.
    propertySheetPage.getControl().setLayoutData(data);

    // The provider is resolved only here, so if the component list view is not open at this
    // moment, the page keeps a null provider, because this section never sets another one.
    propertySheetPage.setPropertySourceProvider(createPropertySourceProvider());
    
    propertySheetPage.getControl().addControlListener(new ControlAdapter() {              
      @Override
      public void controlResized(ControlEvent e) {
        // intentionally does nothing
      }
    });
  }
  
  private IPropertySourceProvider createPropertySourceProvider(){
    // Stays null unless every step succeeds: there is an active window and an active page, the
    // view is found by its ID, it is a ComponentListView, and it has an adapter factory.
    AdapterFactoryContentProvider provider = null;
    IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    if(activeWindow !=null){
      IWorkbenchPage activePage = activeWindow.getActivePage();
      if(activePage!=null){
        // findView returns null when no view with this ID is open in the page and does not create
        // the view.
        IViewPart part = activePage.findView("com.dravera.ie.pascal.componentlist.ui.views.ComponentListView");
        if(part!=null){
          if(part instanceof ComponentListView){
            ComponentListView componentListView = (ComponentListView) part;
            AdapterFactory adapterFactory = componentListView.getAdapterFactory();
            if(adapterFactory!=null){
              provider = new AdapterFactoryContentProvider(adapterFactory);
            }
          }
        }
      }
    }
    
    return provider;
  }
  
  /**
   * Set the new Input
   * 
   * @see org.eclipse.ui.views.properties.tabbed.AbstractPropertySection#setInput(org.eclipse.ui.IWorkbenchPart,org.eclipse.jface.viewers.ISelection)
   */
  @Override
  public void setInput(final IWorkbenchPart part, final ISelection selection) {

    // Selections that are not structured fail the assertion; structured ones go to the page
    // unchanged with all their elements, unlike the custom general section, which keeps only the
    // first.
    Assert.isTrue(selection instanceof IStructuredSelection);
    propertySheetPage.selectionChanged(part, selection);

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
      // Setting the field to null makes a repeated dispose skip this block, but refresh would then
      // throw NullPointerException.
      propertySheetPage.dispose();
      propertySheetPage = null;
    }
    

  }
  
  
  public void refresh() {
    propertySheetPage.refresh();
  }
  
  @Override
  public boolean shouldUseExtraSpace() {
    // Lets the tabbed page give this section the leftover vertical space.
    return true;
  }

}
