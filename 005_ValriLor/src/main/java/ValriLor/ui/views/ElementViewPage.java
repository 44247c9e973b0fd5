/*
 * Shows one selected AcmeElement as a name field, a description field and a tab folder of
 * ElementViewPart tabs: properties, rules, structure, types, representations, plus any tabs
 * contributed to the "ValriLor.elementViews" extension point. createControl builds the widgets and
 * tabs, wires the toolbar and registers with ValriLorChangeManager. selectionChanged passes a
 * single selected AcmeElement to setFocus, which gives every part in _views the new input and
 * shows or removes each tab according to isValidFor. Model change events for the current element
 * refresh the fields or the parts, and edits in the two text fields are written back to the model.
 * The page is also its site's selection provider and relays each incoming selection to its own
 * listeners.
 */
package ValriLor.ui.views;

import ValriLor.core.ASContext;
import ValriLor.core.ASModel;
import ValriLor.model.SetElementNameCommand;
import ValriLor.ui.views.parts.ArmaniRulesFilter;
import ValriLor.ui.views.parts.ElementViewPart;
import ValriLor.ui.views.parts.MaintainedTypesList;
import ValriLor.ui.views.parts.PropertyFilter;
import ValriLor.ui.views.parts.PropertyList;
import ValriLor.ui.views.parts.RepresentationList;
import ValriLor.ui.views.parts.RuleList;
import ValriLor.ui.views.parts.StructureList;
import ValriLor.util.AcmeModelChangeListener;
import ValriLor.util.ValriLorChangeManager;
import ValriLor.util.Debug;
import ValriLor.util.DesignEvaluationCache;
import ValriLor.util.Listeners;

import peltaZa.AcmeObject;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeFamily;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchSite;
import org.eclipse.ui.part.IPageSite;
import org.eclipse.ui.part.Page;
import org.eclipse.ui.part.PageBook;

/**
 * The Element View is the main place in which to investigate the properties of
 * the selected element in the tree. Selection and update events are used to
 * display current information about the element in terms of properties, rules,
 * structure, and various analyses. While most of these functions are implemented
 * in the PropertyList, StructureList, etc. classes, the ElementViewPage class
 * supervises user interaction, particularly with the various pieces of them
 * through a tabbed notebook interface, and reflects needed changes of state
 * to the underlying model (and internal data structures, such as the _propertyList
 * instance) otherwise not known.
 */
public class
  ElementViewPage
extends
  Page
implements
  IElementViewPage,
  ISelectionChangedListener,
  AcmeModelChangeListener
  {

  /**
   * Pairs a part with the tab showing it; calculateVisibility disposes tabItem and sets it to null
   * when the part does not apply, and builds a new tab later.
   */
  private class ElementItem {
    ElementViewPart part;
    TabItem tabItem;
    public ElementItem(ElementViewPart part, TabItem item) {
      super();
      this.tabItem = item;
      this.part = part;
    }
  }

  /**
   * Element now on display; null until the first successful setFocus. changeModel uses it to
   * filter events, and the name and comment listeners use it as the target of edits.
   */
  protected AcmeElement _selectedObject;
  /**
   * Root composite returned by getControl. It is null before createControl and after dispose, and
   * selectionChanged and changeModel return at once while it is null.
   */
  private Composite _parent;

  private Text _name;                //the Name text control
  private Text _comment;             //the Comment text control

  private TabFolder _folder;           //hosts various component viewing tabs

  /**
   * ElementItem entries in creation order; iterated to set input, visibility and enablement, and
   * to dispose the parts.
   */
  private List _views;

  /**
   * Maps ids such as "ValriLor.PropertyList", or an extension's id attribute, to ElementItem
   * objects of its own, built from the same part and tab as the matching entries in _views.
   */
  private Map _idToView;
  private PropertyList _propertyList;

  private RuleList _rulesList;
  private StructureList _structureList;
  private MaintainedTypesList _maintainedTypeList;
  private RepresentationList _representationList;
  /**
   * Toolbar of the site's action bars, fetched in createControl; its items are replaced whenever
   * another tab is selected.
   */
  private IToolBarManager _myToolBar;
  /**
   * Listeners served by fireSelectionChanged, filled through addSelectionChangedListener.
   */
  private ListenerList selectionChangedListeners = new ListenerList();

  /**
   * Only resets fields and makes the design active in ASContext; no widget exists until
   * createControl runs.
   */
  public ElementViewPage(final AcmeDesign design)
    {
    super();
    _selectedObject = null;
    _parent = null;
    _name = null;
    _comment = null;
    _folder = null;
    _views = new ArrayList();
    _idToView = new HashMap();
    _propertyList = null;
    _rulesList = null;
    _structureList = null;
    _maintainedTypeList = null;
    _representationList = null;
    _myToolBar = null;
    setAcmeDesign (design);
    }

  /* ----------------- IPageBookViewPage Interface Methods  ---------------- */
  public void init(IPageSite pageSite)
    {
    // super.init stores the site first; the site is then cast to IWorkbenchSite and given this
    // page as its selection provider.
    super.init(pageSite);
    ((IWorkbenchSite) pageSite).setSelectionProvider (this);
    }

  /* (non-Javadoc)
   * @see org.eclipse.jface.viewers.ISelectionProvider#addSelectionChangedListener(org.eclipse.jface.viewers.ISelectionChangedListener)
   */
  public void addSelectionChangedListener(ISelectionChangedListener listener) {
      // ListenerList in its default equality mode does not add a listener that is already present.
      selectionChangedListeners.add (listener);
    }

  public void createControl (final Composite parent) {
    GridData gdName;
    GridData gdComment;
    GridData gdFolder;

    boolean isPageBook = parent instanceof PageBook;
    // Leaves _parent null when the parent is already disposed, so the page then ignores selection
    // and change events.
    if (parent.isDisposed ()) return;
    _parent = new Composite (parent, SWT.NONE);
    // Four columns hold the name label, the name field, the comment label and the comment field on
    // the first row; the folder is placed after them.
    GridLayout layout = new GridLayout (4, false);
    _parent.setLayout (layout);

    Label nameLabel = new Label (_parent, SWT.NONE);
    nameLabel.setText ("Name: ");
    _name = new Text (_parent, SWT.SINGLE | SWT.BORDER);
    gdName = new GridData (GridData.HORIZONTAL_ALIGN_BEGINNING);
    // The name field keeps a fixed width hint, while the comment field fills the remaining
    // horizontal space.
    gdName.widthHint = 200;
    _name.setLayoutData (gdName);
    // Must follow the creation of _name, because the listener setup reads it through getName.
    addNameSelectionListeners ();

    Label commentLabel = new Label (_parent, SWT.NONE);
    commentLabel.setText ("Description");
    _comment = new Text (_parent, SWT.SINGLE | SWT.BORDER);
    gdComment = new GridData (GridData.FILL_HORIZONTAL);
    gdComment.widthHint = 50;
    _comment.setLayoutData (gdComment);
    addCommentSelectionListeners ();

    // The folder must exist before createTabs, since every part is created with getFolder() as its
    // parent.
    _folder = new TabFolder (_parent, SWT.NONE);
    gdFolder = new GridData (GridData.FILL_BOTH);
    gdFolder.horizontalSpan = GridData.FILL_HORIZONTAL;
    _folder.setLayoutData (gdFolder);

    createTabs ();

    // Fetched after the tabs exist and before setupContributionManager, which needs both the
    // toolbar and the property list.
    _myToolBar = getSite ().getActionBars ().getToolBarManager ();

    // Model events now arrive in changeModel until dispose removes this listener.
    ValriLorChangeManager.registerListener (this);

    setupContributionManager ();

    // A new page has no element yet, so this disables the fields and every tab.
    setEnablement (_selectedObject != null);
    }

  protected void createTabs () {
    TabItem propertyTab = null;

    //...go for the properties tab
    propertyTab = new TabItem (getFolder (), SWT.NONE, 0);
    propertyTab.setText ("Properties");
    _propertyList = new PropertyList ();
    _propertyList.createControl (getFolder (), SWT.NONE, this);
    propertyTab.setData (_propertyList);
    // Two named filters are registered on the property list here; filters from extensions are
    // added later with the same PropertyFilter form.
    _propertyList.addFilter("NoArmani", new ArmaniRulesFilter (true));
    _propertyList.addFilter("NoVis", new PropertyFilter (new String[] {"vis-"}, true, false));
    propertyTab.setControl (_propertyList.getComposite ());
    _views.add (new ElementItem ( _propertyList, propertyTab ));
    _idToView.put ("ValriLor.PropertyList", new ElementItem( _propertyList, propertyTab));

    //...try the rules tab now
    TabItem rulesTab = new TabItem (getFolder (), SWT.NONE, 1);
    rulesTab.setText ("Rules");
    _rulesList = new RuleList ();
    _rulesList.createControl (getFolder (), SWT.WRAP, this);
    rulesTab.setControl (_rulesList.getComposite ());
    rulesTab.setData (_rulesList);
    _views.add (new ElementItem ( _rulesList, rulesTab ));
    _idToView.put ("ValriLor.RuleList", new ElementItem( _rulesList, rulesTab));

    //...on to the structure tab
    _structureList = new StructureList ();
    // The part's composite must exist before createTabItem, which uses it as the tab's control.
    _structureList.createControl (getFolder (), SWT.NONE, this);
    TabItem item = createTabItem (_structureList, "Structure", 2);
    _idToView.put ("ValriLor.StructureList", new ElementItem(_structureList, item));

    //...on to the maintained types tab
    _maintainedTypeList = new MaintainedTypesList ();
    _maintainedTypeList.createControl (getFolder(), SWT.NONE, this);
    item = createTabItem (_maintainedTypeList, "Types", 3);
    _idToView.put ("ValriLor.TypeList", new ElementItem(_maintainedTypeList, item));

    //...and finally on to the representations tab
    _representationList = new RepresentationList ();
    _representationList.createControl (getFolder(), SWT.WRAP, this);
    item = createTabItem (_representationList, "Representations", 4);
    _idToView.put ("ValriLor.RepresentationList", new ElementItem (_representationList, item));

    // Runs last, so contributed tabs come after the five built-in ones and the property list
    // already exists to receive extension filters.
    createExtensions ();
    }

  protected TabItem createTabItem(ElementViewPart part, final String title, int index) {
    // SWT throws IllegalArgumentException when index is greater than the current item count, so
    // callers add tabs in index order. The part is stored as data so the tab listener can find its
    // contributions; the caller adds the _idToView entry.
    TabItem ti = new TabItem (getFolder (), SWT.NONE, index);
    ti.setText (title);
    ti.setControl (part.getComposite ());
    ti.setData (part);
    _views.add (new ElementItem( part, ti ));
    return ti;
    }

  /**
   * Creates the tabs and property filters contributed through the
   * elementViews extension point, once the folder control exists.
   */
  protected void createExtensions () {
    // Each "elementView" entry yields a part, a tab, an _idToView entry and its nested filters.
    // Each tab is inserted at index 5, so with two extensions A then B the order becomes ...,
    // Representations, B, A. A "propertyFilter" entry adds a one-pattern filter to the property
    // list.
    try {
      IExtensionRegistry registry = Platform.getExtensionRegistry ();
      IExtensionPoint point = registry.getExtensionPoint ("ValriLor.elementViews");
      IExtension[] extensions = point.getExtensions ();
      for (int i = 0; i < extensions.length; i++) {
        IConfigurationElement[] elements = extensions[i].getConfigurationElements ();
        for (int j = 0; j < elements.length; j++) {
          if ("elementView".equals (elements[j].getName ())) {
            // Instantiates the class named by the "class" attribute; a failure throws
            // CoreException, which ends the whole loop and skips all remaining entries.
            ElementViewPart object = (ElementViewPart) elements[j].createExecutableExtension ("class");
            object.createControl (getFolder(), SWT.NONE, this);
            String title = elements[j].getAttribute ("name");
            TabItem item = createTabItem (object, title, 5);
            _idToView.put (elements[j].getAttribute("id"), new ElementItem( object, item));
            processElementView (elements[j]);
            }
          else if ("propertyFilter".equals (elements[j].getName ())) {
            String name = elements[j].getAttribute ("name");
            IConfigurationElement[] filters = elements[j].getChildren ();
            // Entries with zero children or with several children add no filter.
            if (filters.length == 1) {
              IConfigurationElement filter = filters[0];
              String pattern = filter.getAttribute ("pattern");
              _propertyList.addFilter (name, new PropertyFilter (new String[] {pattern}, true, false));
              }
            }
          }
        }
      }
    catch (CoreException e) {
      // Tabs created before the failure stay in the folder.
      Debug.errorln (e);
      }
    }

  private void processElementView (IConfigurationElement element)   {
    // Each "propertyFilter" child gathers the "filter" attribute of its "filter" children into one
    // pattern array, registered under the element view's name. For example, two filter children
    // with patterns p and q give one filter matching {p, q}.
    IConfigurationElement[] elements = element.getChildren ();
    for (int i = 0; i < elements.length; i++) {
      if ("propertyFilter".equals (elements[i].getName ())) {
        IConfigurationElement[] filters = elements[i].getChildren ("filter");
        String[] patterns = new String[filters.length];
        for (int j = 0; j < filters.length; j++) {
          patterns[j] = filters[j].getAttribute ("filter");
          }
        _propertyList.addFilter (element.getAttribute ("name"), new PropertyFilter (patterns, true, false));
        }
      }
    }

  public void dispose () {
    // Unregistering first stops change events from reaching a page that is being torn down.
    ValriLorChangeManager.removeListener (this);
    if (_name != null) {
      _name.dispose ();
      _name = null;
      }
    if (_comment != null) {
      _comment.dispose ();
      _comment = null;
      }
    if (_idToView != null) {
      _idToView.clear ();
      _idToView = null;
      }
    if (_views != null) {
      // Every part in _views, including extension parts, is disposed here; the typed fields are
      // disposed and cleared afterward.
      Iterator i = _views.iterator ();
      while (i.hasNext ()) {
        ElementItem ei = (ElementItem) i.next ();
        ElementViewPart part = ei.part;
        part.dispose ();
        }
      _views.clear ();
      _views = null;
      }
    if (_propertyList != null) {
      _propertyList.dispose ();
      _propertyList = null;
      }
    if (_rulesList != null) {
      _rulesList.dispose ();
      _rulesList = null;
      }
    if (_structureList != null) {
      _structureList.dispose ();
      _structureList = null;
      }
    if (_maintainedTypeList != null) {
      _maintainedTypeList.dispose ();
      _maintainedTypeList = null;
      }
    if (_representationList != null) {
      _representationList.dispose ();
      _representationList = null;
      }
    if (_folder != null) {
      _folder.dispose ();
      _folder = null;
      }
    _selectedObject = null;
    _myToolBar = null;
    // With _parent null, selectionChanged and changeModel return at once if they are still called.
    _parent = null;
    if (_folder != null) {
      _folder.dispose ();
      }
    super.dispose ();
    }

  public Control getControl () {
    return _parent;
    }

  public TabFolder getFolder () {
    return _folder;
    }

  public void setFocus () {
    // Focus goes to the control of the currently selected tab rather than to the name field.
    if (getActiveTabControl () != null) {
      getActiveTabControl ().setFocus ();
      }
    }

  /**
   * This method responds to a selection event. A single selected AcmeElement
   * becomes the focus of the view and is typechecked right away.
   * @param event A description of the selection event
   */
  public void selectionChanged (final SelectionChangedEvent event) {
    if (_parent == null)  return;
    if (event.getSelection () instanceof IStructuredSelection) {
        IStructuredSelection structuredSelection = (IStructuredSelection) event.getSelection ();
        // Only a single selected AcmeElement changes the focus; empty, multiple or non-element
        // selections keep the current element but are still relayed below.
        if (structuredSelection.size () == 1) {
            if (structuredSelection.getFirstElement () instanceof AcmeElement) {
                AcmeElement element = (AcmeElement) structuredSelection.getFirstElement ();
                setFocus (element);
                // get the rule cache for the element's design, then preliminarily
                // typecheck the newly arrived element
                DesignEvaluationCache cache = ASModel.current().getRuleManager(element.getParentDesign());
                cache.typecheck (element);
                }
            }
        }
    // The selection is forwarded with this page as the event source, whatever its contents.
    fireSelectionChanged (event.getSelection ());
    }

  public void changeModel(final ValriLorChangeManager.ValriLorChangeEvent evt) {
    if (_parent == null)  return;
    // Drops events this page announced itself, such as its own comment edits, so a field the user
    // just edited is not rewritten, and drops events about any other object.
    if (evt.getAnnouncer () == this || evt.getTarget () != _selectedObject) return;
    switch (evt.getEventType ()) {
      case 26: {   // name changed
        getName ().setText ((String) evt.getData ());
        break;
        }

      case 45: {   // comment changed
        getComment ().setText ((String) evt.getData ());
        break;
        }

      //...any other change refreshes all the tabs
      default: {
        // Any other event type gives every part the current element again and recomputes its tab,
        // because the change may affect whether a part applies.
        Iterator i = _views.iterator ();
        while (i.hasNext ()) {
          ElementItem ei = (ElementItem) i.next ();
          ElementViewPart part = ei.part;
          part.setInput (_selectedObject);
          calculateVisibility(ei);
          getControl ().redraw ();
          }
        break;
        }
      }
    }

  private void calculateVisibility(ElementItem ei) {
    // A part that applies but has no live tab gets a new one appended at the end, so a tab shown
    // again moves after the tabs that stayed. For example, Structure hidden for one element and
    // valid again appears after any extension tabs. Disposing a TabItem leaves its control alive,
    // so the part's composite is reused.
    if (ei.part.isValidFor(_selectedObject)) {
      if ((ei.tabItem == null) || (ei.tabItem.isDisposed())) {
        ei.tabItem = new TabItem(_folder, SWT.NONE);
        ei.tabItem.setData(ei.part);
        ei.tabItem.setText(ei.part.getTitle());
        ei.tabItem.setControl(ei.part.getComposite());
      }
    }
    else {
      if ((ei.tabItem != null) && (! ei.tabItem.isDisposed())) {
        ei.tabItem.dispose();
        ei.tabItem = null;
      }
    }
  }

  public ISelection getSelection () {
    // The page keeps no selection of its own; it only relays selections through
    // fireSelectionChanged.
    return null;
    }

  public Text getComment () {
    return _comment;
    }

  public Text getName () {
    return _name;
    }

  public PropertyList getPropertyList () {
    return _propertyList;
    }

  public IToolBarManager getToolBar () {
    return _myToolBar;
    }

  public void setAcmeDesign(final AcmeDesign design) {
    // Sets the active design in ASContext only; the page keeps no field for it.
    ASContext.current().setActiveDesign(design);
  }

  /* (non-Javadoc)
   * @see org.eclipse.jface.viewers.ISelectionProvider#removeSelectionChangedListener(org.eclipse.jface.viewers.ISelectionChangedListener)
   */
  public void removeSelectionChangedListener(ISelectionChangedListener listener) {
    selectionChangedListeners.remove (listener);
    }

  public void setSelection(ISelection selection) {
    //do nothing for now
    }

  public void setFocus (AcmeObject object) {
    // Reselecting the same element does no work, so the text fields are not reset; when both the
    // old and new objects are null, the view is disabled.
    if (_selectedObject == object) {
      if (object == null) {
        setEnablement(false);
        }
      return;
      }

    // Any non-element object, including null after an element, disables the view but leaves
    // _selectedObject unchanged.
    if (object instanceof AcmeElement) {
      setEnablement (true);
      _selectedObject = (AcmeElement) object;
      String name = ((AcmeElement) object).getName ();
      getName ().setText (name == null ? "" : name);
      // Family names cannot be edited here; any other element's name can.
      if (_selectedObject instanceof AcmeFamily) {
        getName ().setEditable (false);
        }
      else
        getName ().setEditable (true);

      String comment = ((AcmeElement) object).getComment ();
      // A leading "//" is stripped only when more text follows: "//main" shows "main", while a
      // bare "//" is shown as is.
      if (comment != null && comment.length () > 2 && comment.substring (0, 2).equals ("//")) {
        comment = comment.substring (2);
        }
      getComment ().setText (comment == null ? "" : comment);

      //...now refresh the lists in the various tabs by telling them input has been changed
      Iterator i = _views.iterator ();
      while (i.hasNext ()) {
        ElementItem ei = (ElementItem) i.next ();
        ElementViewPart part = ei.part;
        part.setInput (object);
        calculateVisibility(ei);
        }
      ((IContributionManager) getToolBar ()).update (true);
      }
    else
      setEnablement (false);
    }

  /**
   * A selection has happened. Notify the listeners.
   */
  protected void fireSelectionChanged (ISelection sel)  {
    // getListeners returns a snapshot array, so listeners added or removed during notification do
    // not change this loop. Each call runs through Platform.run in a SafeRunnable, so an exception
    // in one listener is handled and the others are still notified.
    final SelectionChangedEvent event = new SelectionChangedEvent (this, sel);
    Object[] listeners = selectionChangedListeners.getListeners ();
    for (int i = 0; i < listeners.length; i++) {
      final ISelectionChangedListener l = (ISelectionChangedListener) listeners[i];
      Platform.run (new SafeRunnable () {
        public void run () {
          l.selectionChanged (event);
          }
        });
      }
    }

  protected Composite getActiveTabControl ()  {
    Composite activeTab = null;
    // Returns the control of the selected tab, or null once the folder is disposed.
    if (!_folder.isDisposed ()) {
      activeTab = (Composite) _folder.getItem (_folder.getSelectionIndex ()).getControl ();
      }
    return activeTab;
    }

  protected void addContributions (IToolBarManager toolBarManager, IContributionItem[] items)  {
    // Appends the items in array order; callers call update afterward to show them.
    for (int i = 0; i < items.length; i++)  {
        toolBarManager.add (items[i]);
      }
    }

  protected void setupContributionManager () {
    // When a different tab is selected, the toolbar is cleared and refilled with that part's
    // contributions; a tab whose data is not an ElementViewPart leaves it empty.
    getFolder ().addSelectionListener (new SelectionListener () {
      public void widgetDefaultSelected (SelectionEvent evt) {
        //not used
        }

      public void widgetSelected (SelectionEvent evt)  {
        if (evt.item instanceof TabItem) {
          TabItem item = (TabItem) evt.item;
          getToolBar ().removeAll ();
          getToolBar ().update (true);
          if (item.getData () instanceof ElementViewPart) {
            ElementViewPart part = (ElementViewPart) item.getData ();
            addContributions (getToolBar (), part.getContributions ());
            getToolBar ().update (true);
            }
          }
        }
      });

    // The Properties tab sits at index 0 and starts selected, so the toolbar begins with the
    // property list's contributions.
    addContributions (getToolBar (), getPropertyList ().getContributions ());
    }

  // enables/disables the viewer based on a valid element being set
  protected void setEnablement (boolean enable) {
    // Null checks let this run before createControl has built the fields.
    if (getName () != null)   getName ().setEnabled (enable);
    if (getComment () != null)      getComment ().setEnabled (enable);
    if (getFolder () != null)      getFolder ().setEnabled (enable);

    // Each part's composite is enabled or disabled as well as the folder.
    Iterator i = _views.iterator ();
    while (i.hasNext ()) {
      ElementItem ei = (ElementItem) i.next ();
      ElementViewPart part = ei.part;
      part.getComposite ().setEnabled (enable);
      }
    }

  /**
   * Adds listeners for the name selection
   */
  protected void addNameSelectionListeners() {
      // Enter in the name field builds a SetElementNameCommand with the new and old names and runs
      // it on the element's design. checkError throws when the command failed; the field then
      // reverts to the model's name and an error dialog shows the exception message.
      getName ().addSelectionListener (new SelectionListener () {
          public void widgetSelected (SelectionEvent e) {
              //not used
              }
          public void widgetDefaultSelected (SelectionEvent evt) {
            // user is finished with naming (enter key)
            String newName = getName ().getText ();
            SetElementNameCommand cmd = new SetElementNameCommand("Change name", newName, _selectedObject.getName (), _selectedObject);
            cmd.execute (_selectedObject.getParentDesign ());
            try {
                cmd.checkError ();
                }
            catch (Exception e) {
              getName ().setText (_selectedObject.getName ());
              MessageDialog.openError (Display.getDefault ().getActiveShell (), "Naming error", e.getMessage ());
              }
            }
          });
        // The shared VERIFY_ACMEID verify listener runs on each edit of the name field before the
        // text changes.
        getName ().addVerifyListener (Listeners.VERIFY_ACMEID);
    }

  /**
   * Add listeners for the comment selection
   */
  protected void addCommentSelectionListeners() {
      // Enter in the comment field writes the text to the element, then announces it through the
      // global change manager with this page as the announcer, so changeModel here ignores the
      // echo while other listeners are notified.
      getComment().addSelectionListener (new SelectionListener () {
          public void widgetSelected (SelectionEvent e) {
              //not used
              }
          public void widgetDefaultSelected (SelectionEvent evt) {
              String newComment = getComment().getText();
              ((AcmeObject) _selectedObject).setComment (newComment);
              ValriLorChangeManager.globalChangeManager.onSetComment(_selectedObject, newComment, ElementViewPage.this);
          }
      });
  }

  }
