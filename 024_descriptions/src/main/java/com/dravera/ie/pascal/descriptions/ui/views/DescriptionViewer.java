/*
 * Shows the description pane for whatever is selected in other workbench views, passing each
 * selection on to a Description that renders it. When the part is created, ini first subscribes
 * this view to the library, macro and component list views found by fixed ids, then to every other
 * already created view on the page that is a selection provider. The Description is built after
 * those subscriptions. On dispose the view unsubscribes from every created view on the page that
 * is a selection provider, then lets ViewPart dispose itself.
 */
package com.dravera.ie.pascal.descriptions.ui.views;

import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class DescriptionViewer extends ViewPart implements ISelectionChangedListener {
  /**
   * The id of the view as specified by the extension.
   */
  public static final String ID = "com.dravera.ie.pascal.ui.descriptions.view"; //$NON-NLS-1$

  /**
   * Created in createPartControl and used by selectionChanged to render each incoming selection.
   */
  private Description         description;
  /**
   * Stays null until createPartControl runs, which is why setFocus checks it.
   */
  private Composite _parent;

  /**
   * The status line manager of the outline page as provided by the
   * configuration part.
   */
  protected IStatusLineManager contentOutlineStatusLineManager;

  /**
   * The contructor.
   */
  public DescriptionViewer() {
  }

  /**
   * This is a callback that will allow us to create the viewer and initialize
   * it.
   */
  public void createPartControl(Composite parent) {
    // Subscriptions are made before the Description pane exists, so the pane is only filled once a
    // later selection change arrives.
    ini(parent);
    description = new Description();
    description.createPartControl(parent);
    _parent = parent;
  }

  /**
   * Passing the focus request to the viewer's control.
   */
  public void setFocus() {
    if(_parent!=null)
      _parent.setFocus();
  }

  @Override
  public void dispose() {
    // Removes this listener from each created view that provides selections; views not yet created
    // are skipped by getView(false) and were never subscribed by the page-wide scan.
    IWorkbenchPage activePage = getSite().getPage();
    if (activePage != null) {
      unRegisterListenersFromAllTheViews(activePage);
    }
    super.dispose();
  }

  @Override
  protected void firePropertyChange(int action) {
    super.firePropertyChange(action);
    System.out.println("Property event occured!"); //$NON-NLS-1$
  }

  /**
   * Because setRemoveAllWhenShown(true) clears the manager's items each time the menu is about to
   * show, the separator only lasts until the first showing and any entries must be added by menu
   * listeners.
   */
  protected void createContextMenuFor(StructuredViewer viewer, int type) {
    MenuManager contextMenu = new MenuManager("#PopUp"); //$NON-NLS-1$
    contextMenu.add(new Separator("additions")); //$NON-NLS-1$
    contextMenu.setRemoveAllWhenShown(true);
    Menu menu = contextMenu.createContextMenu(viewer.getControl());
    viewer.getControl().setMenu(menu);
  }

  /**
   * Meant to register this class as listener.
   * 
   * @param container
   * @return void
   */
  private void ini(Composite container) {
    IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench()
        .getActiveWorkbenchWindow();
    if (activeWorkbenchWindow != null) {
      IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();
      if (activePage != null) {
        // Each of the three views is found by its fixed id; a view that is not open yields null
        // and is skipped.
        IViewPart libraryView = activePage.findView("com.dravera.ie.pascal.library.ui.views.LibraryView"); //$NON-NLS-1$
        if (libraryView != null && libraryView instanceof ISelectionProvider) {
          ISelectionProvider libraryViewSelectionProvider = (ISelectionProvider) libraryView;
          libraryViewSelectionProvider.addSelectionChangedListener(this);
        }
        IViewPart macroViewer = activePage.findView("com.dravera.pascal.macros.ui.view.MacroView"); //$NON-NLS-1$
        if (macroViewer != null && macroViewer instanceof ISelectionProvider) {
          ISelectionProvider macroViewSelectionProvider = (ISelectionProvider) macroViewer;
          macroViewSelectionProvider.addSelectionChangedListener(this);
        }
        IViewPart projectViewer = activePage.findView("com.dravera.ie.pascal.componentlist.ui.views.ComponentListView"); //$NON-NLS-1$
        if (projectViewer != null && projectViewer instanceof ISelectionProvider) {
          ISelectionProvider projectViewSelectionProvider = (ISelectionProvider) projectViewer;
          projectViewSelectionProvider.addSelectionChangedListener(this);
        }
        
        // Also covers every other view on the page that offers selections, so descriptions follow
        // selections made anywhere in the page.
        registerListenersToAllTheViews(activePage);
        
      }
    }
  }

  /**
   * Registers this viewer as selection listener on every already created view
   * of the given page that is a selection provider.
   * 
   * @param activePage
   */
  private void registerListenersToAllTheViews(IWorkbenchPage activePage) {
    if(activePage==null)
      return;
    IViewReference [] viewReferences = activePage.getViewReferences();
    if(viewReferences==null||viewReferences.length<1)
      return;
    for(IViewReference viewRef : viewReferences){
      // Passing false returns null for views that have not been created yet, rather than creating
      // them.
      IViewPart view = viewRef.getView(false);
      if(view!=null && view instanceof ISelectionProvider){
        ISelectionProvider selectionProvider = (ISelectionProvider)view;
        selectionProvider.addSelectionChangedListener(this);
      }
    }
  }

  private void unRegisterListenersFromAllTheViews(IWorkbenchPage activePage) {
    if(activePage==null)
      return;
    IViewReference [] viewReferences = activePage.getViewReferences();
    if(viewReferences==null||viewReferences.length<1)
      return;
    for(IViewReference viewRef : viewReferences){
      IViewPart view = viewRef.getView(false);
      if(view!=null && view instanceof ISelectionProvider){
        ISelectionProvider selectionProvider = (ISelectionProvider)view;
        selectionProvider.removeSelectionChangedListener(this);
      }
    }
  }

  @Override
  public void selectionChanged(SelectionChangedEvent event) {
    // The selection is passed on unchanged; Description only reacts to IStructuredSelection and
    // ignores any other kind.
    description.updateInfo(event.getSelection());
  }

}
