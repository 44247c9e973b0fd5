/*
 * Shows the substructure of a selected model object in a three-column table (inherited marker,
 * name, declared types) and offers actions to create, delete, retype and browse to those
 * sub-elements. setInput stores the object in _selectedObject and hands it to the viewer.
 * ViewContentProvider then lists the children by kind, and ViewLabelProvider draws each row,
 * calling back into isInherited to decide the marker icon. createControl must run first: it builds
 * the table and then calls makeActions, hookDoubleClickAction and hookContextMenu in that order,
 * because the two hooks use actions that makeActions creates. Each modifying action runs its model
 * change as a command against _acmeDesign and then calls setInput again with the same object to
 * rebuild the rows.
 */
package ValriLor.ui.views.parts;

import ValriLor.ValriLorPlugin;
import ValriLor.core.ASContext;
import ValriLor.model.CreateElementCommand;
import ValriLor.model.DeleteElementCommand;
import ValriLor.model.ModelCompoundCommand;
import ValriLor.model.TypeAssignmentCommand;
import ValriLor.ui.editors.diagram.figures.SystemView;
import ValriLor.ui.views.IElementViewPage;
import ValriLor.util.Helper;
import ValriLor.util.ImageManager;
import ValriLor.util.Utils;

import peltaZa.AcmeObject;
import peltaZa.AcmeType;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.filters.ComponentTypeEnumFilter;
import peltaZa.core.filters.ConnectorTypeEnumFilter;
import peltaZa.core.filters.PortTypeEnumFilter;
import peltaZa.core.filters.RoleTypeEnumFilter;
import peltaZa.designRules.Scope;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeComponentType;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeConnectorType;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeElementTypeRef;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeSystem;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.internal.WorkbenchImages;

/**
 * selectionChanged has an empty body, so workbench selections never change what this list shows;
 * the input arrives only through setInput.
 */
public class StructureList extends ElementViewPart implements ISelectionListener {
    /**
     * The content provider class is responsible for providing objects to the
     * view. It can wrap existing objects in adapters or simply return objects
     * as-is. These objects may be sensitive to the current input of the view,
     * or ignore it and always show the same content (like Task List, for
     * example).
     */
    class ViewContentProvider implements IStructuredContentProvider {
        /**
         * Nothing is cached per input, because getElements rebuilds the row array from the model
         * on every call.
         */
        public void inputChanged(final Viewer v, final Object oldInput, final Object newInput) {}

        public void dispose() {}

        /**
         * Chooses rows by the parent's runtime kind. A system gives its components followed by its
         * connectors. A component type or connector type gives its own and inherited ports or
         * roles, ordered by the name comparator. A component gives its ports and a connector gives
         * its roles. Any other parent, including null, gives an empty array, so the table is
         * blank.
         */
        public Object[] getElements(final Object parent) {
            if (parent instanceof AcmeSystem) {
                final AcmeSystem sys = (AcmeSystem) parent;
                final AcmeEnumeration comps = sys.getComponents();
                final AcmeEnumeration conns = sys.getConnectors();
                // Sized from both getSize counts, and index carries on across the two loops. For
                // example, 2 components and 3 connectors fill slots 0–1 with components and 2–4
                // with connectors. This relies on each enumeration yielding exactly getSize items.
                final Object[] elements = new Object[comps.getSize() + conns.getSize()];
                int index = 0;
                while (comps.moreItems())
                    elements[index++] = comps.getNextItem();
                while (conns.moreItems())
                    elements[index++] = conns.getNextItem();
                return elements;
            }
            if (parent instanceof AcmeComponentType) {
                // The TreeSet result is already ordered by the comparator, and elements the
                // comparator ranks equal appear only once.
                final Set<AcmeElement> s = this.gatherInheritedStructure((AcmeComponentType) parent);
                return s.toArray();
            }
            if (parent instanceof AcmeConnectorType) {
                final Set<AcmeElement> s = this.gatherInheritedStructure((AcmeConnectorType) parent);
                return s.toArray();
            }
            if (parent instanceof AcmeComponent) {
                final AcmeEnumeration ports = ((AcmeComponent) parent).getPorts();
                final Object[] elements = new Object[ports.getSize()];
                int index = 0;
                while (ports.moreItems())
                    elements[index++] = ports.getNextItem();
                return elements;
            }
            if (parent instanceof AcmeConnector) {
                final AcmeEnumeration roles = ((AcmeConnector) parent).getRoles();
                final Object[] elements = new Object[roles.getSize()];
                int index = 0;
                while (roles.moreItems())
                    elements[index++] = roles.getNextItem();
                return elements;
            }
            // A port, a role or any unrecognised input has no substructure to list.
            return new Object[0];
        }

        /**
         * Collects the ports of ct and then recurses through every supertype, whether it is given
         * directly or through a type reference. TreeSet.addAll keeps an element that is already
         * present, so own ports, added first, win over inherited ones the comparator ranks equal.
         * Example: B has port p and extends A, which has ports p and q; the result is B's p plus
         * A's q. The recursion depth equals the depth of the supertype chain.
         */
        private Set<AcmeElement> gatherInheritedStructure(final AcmeComponentType ct) {
            // We want the elements sorted by name
            final Set<AcmeElement> s = new TreeSet<AcmeElement>(new Utils.AcmeElementNameComparator());
            // Own ports go in before any recursion so that they take precedence over equally
            // ranked inherited entries.
            s.addAll(Helper.convertAcmeEnumerationToList(((AcmeComponent) ct).getPorts()));
            // A supertype is either the type itself or a reference that must be resolved with
            // getReferentType; any other kind is skipped.
            for (AcmeEnumeration types = ct.getSuperTypes().enumerate(); types.moreItems();) {
                final AcmeElementType type = (AcmeElementType) types.getNextItem();
                if (type instanceof AcmeComponentType) {
                    final AcmeComponentType cst = (AcmeComponentType) type;
                    s.addAll(this.gatherInheritedStructure(cst));
                }
                else if (type instanceof AcmeElementTypeRef) {
                    final AcmeElementTypeRef rt = (AcmeElementTypeRef) type;
                    // A reference whose referent is not a component type adds nothing.
                    if (rt.getReferentType() instanceof AcmeComponentType) {
                        final AcmeComponentType compT = (AcmeComponentType) rt.getReferentType();
                        s.addAll(this.gatherInheritedStructure(compT));
                    }
                }
            }
            return s;
        }

        /**
         * Mirrors the component-type version for connectors, gathering roles instead of ports,
         * with the same precedence of own entries and the same recursion through direct and
         * referenced supertypes.
         */
        private Set<AcmeElement> gatherInheritedStructure(final AcmeConnectorType ct) {
            // We want the elements sorted by name
            final Set<AcmeElement> s = new TreeSet<AcmeElement>(new Utils.AcmeElementNameComparator());
            // Own roles are added before the supertypes are walked, so they are the copies kept on
            // name clashes.
            s.addAll(Helper.convertAcmeEnumerationToList(((AcmeConnector) ct).getRoles()));
            for (AcmeEnumeration types = ct.getSuperTypes().enumerate(); types.moreItems();) {
                final AcmeElementType type = (AcmeElementType) types.getNextItem();
                if (type instanceof AcmeConnectorType) {
                    final AcmeConnectorType cst = (AcmeConnectorType) type;
                    s.addAll(this.gatherInheritedStructure(cst));
                }
                else if (type instanceof AcmeElementTypeRef) {
                    final AcmeElementTypeRef rt = (AcmeElementTypeRef) type;
                    // A reference to anything other than a connector type is ignored.
                    if (rt.getReferentType() instanceof AcmeConnectorType) {
                        final AcmeConnectorType connT = (AcmeConnectorType) rt.getReferentType();
                        s.addAll(this.gatherInheritedStructure(connT));
                    }
                }
            }
            return s;
        }
    }

    /**
     * Renders column 0 as an inheritance icon, column 1 as a type icon plus the name, and column 2
     * as the comma-joined declared type names. It keeps the owning list so it can ask isInherited
     * about each row.
     */
    static class ViewLabelProvider extends LabelProvider implements ITableLabelProvider {
        final StructureList structureList;
        ViewLabelProvider(final StructureList structureList) {
            this.structureList = structureList;
        }

        /**
         * Every row is cast to AcmeElement, which holds for all the arrays the content provider
         * returns. Column 0 and any unknown index give "". Example for the type column: declared
         * types T1 and T2 build "T1,T2,", and the trailing comma is then cut to give "T1,T2".
         */
        public String getColumnText(final Object obj, final int index) {
            final AcmeElement el = (AcmeElement) obj;
            String retStr = "";
            // The literal 1 is the same index as NAMECOL.
            if (index == 1) {
                retStr = el.getName();
            }
            else if (index == StructureList.TYPECOL) {
                for (final AcmeEnumeration types = el.getDeclaredTypes(); types.moreItems();) {
                    final AcmeElementType et = (AcmeElementType) types.getNextItem();
                    retStr += ((AcmeType) et).getTypeName() + ",";
                }
                // The comma is trimmed only when something was appended; an element with no
                // declared types keeps "", which also avoids substring(0, -1).
                if (!retStr.equals("")) {
                    retStr = retStr.substring(0, retStr.length() - 1);
                }
            }
            return retStr;
        }

        /**
         * Column 0 shows an icon only for inherited rows. Column 1 always asks ImageManager for
         * the icon matching the element's kind. Every other column gets null, meaning no image.
         */
        public Image getColumnImage(final Object obj, final int index) {
            if (index == 0) {
                if (this.structureList.isInherited((AcmeElement) obj)) { return ImageManager.getIcon("ID_INHERITS"); }
            }
            else if (index == 1) { return ImageManager.getSmallImageByType(obj); }
            return null;
        }

        /**
         * The table asks getColumnImage for each column, so this single-image variant has nothing
         * to supply.
         */
        public Image getImage(final Object obj) {
            return null;
        }

    }

    /**
     * Overrides no comparison, so the default ViewerSorter order applies. That order compares the
     * getText label of each element, which LabelProvider by default takes from toString. The held
     * list reference is only stored.
     */
    static class NameSorter extends ViewerSorter {
        final StructureList structureList;
        NameSorter(final StructureList structureList) {
            this.structureList = structureList;
        }
    }

    /**
     * Created in makeActions and null until it runs. The four add actions enable themselves from
     * the kind of _selectedObject, not from the table selection.
     */
    private Action _addPortAction, _addRoleAction, _addComponentAction, _addConnectorAction;
    Action _deleteElementAction;
    private Action _changeTypesAction;
    private Action _selectSubElementAction;
    /**
     * Filled at the end of makeActions; getContributions returns null before createControl has
     * run.
     */
    private IContributionItem[] _myContributions;
    TableViewer _viewer = null;
    /**
     * The object whose substructure is shown. The add actions' isEnabled, isInherited, the context
     * menu and the parent argument of deletions all read it. It changes only in setInput and stays
     * null after createControl until then.
     */
    AcmeObject _selectedObject = null;
    IElementViewPage _parentView = null;

    /**
     * These indices must match both the order in which createControl inserts the TableColumns and
     * the indices tested in ViewLabelProvider.
     */
    private static final int INHERITCOL = 0, NAMECOL = 1, TYPECOL = 2;
    /**
     * Relative weights: with the inherit column at weight 0, the name column receives 30/95 of the
     * spare width and the type column 65/95.
     */
    private static final int NAMEWIDTH = 30, TYPEWIDTH = 65;

    /**
     * Unregisters from the active window's selection service before the superclass releases the
     * part.
     */
    @Override
    public void dispose() {
        ValriLorPlugin.getActiveWindow().getSelectionService().removeSelectionListener(this);
        super.dispose();
    }

    /**
     * Runs only through the temporary double-click action set in createControl, which
     * hookDoubleClickAction later replaces.
     */
    public void handleDoubleClick() {}

    /**
     * The listener reads this field at click time, so whichever action it holds when the click
     * happens is the one that runs.
     */
    private Action _doubleClickAction;

    /**
     * Must run after makeActions; otherwise _selectSubElementAction is still null, and the
     * double-click listener would throw a NullPointerException when it invokes the action.
     */
    private void hookDoubleClickAction() {

        // setup selectSubElemAction
        this._doubleClickAction = this._selectSubElementAction;
        ((StructuredViewer) this._viewer).addDoubleClickListener(new IDoubleClickListener() {
            public void doubleClick(final DoubleClickEvent event) {
                StructureList.this._doubleClickAction.run();
            }
        });
    }

    /**
     * setRemoveAllWhenShown makes the menu rebuild from menuAboutToShow on each opening, so its
     * entries track the current input. With a component as input the menu is Delete, New Port,
     * Change types, then the Additions separator. With no input only the separator appears.
     * Registering under the parent view's site lets workbench contributions fill the Additions
     * group; this happens only when a parent view is present.
     */
    private void hookContextMenu() {
        final MenuManager menuMgr = new MenuManager("#PopupMenu");
        menuMgr.setRemoveAllWhenShown(true);
        menuMgr.addMenuListener(new IMenuListener() {
            public void menuAboutToShow(final IMenuManager manager) {
                // Delete and Change types are offered whenever there is an input, whatever the
                // table selection; each add action appears only when its isEnabled accepts the
                // input's kind.
                if (StructureList.this._selectedObject != null) {
                    manager.add(StructureList.this._deleteElementAction);
                    if (StructureList.this._addComponentAction.isEnabled()) {
                        manager.add(StructureList.this._addComponentAction);
                    }
                    if (StructureList.this._addConnectorAction.isEnabled()) {
                        manager.add(StructureList.this._addConnectorAction);
                    }
                    if (StructureList.this._addPortAction.isEnabled()) {
                        manager.add(StructureList.this._addPortAction);
                    }
                    if (StructureList.this._addRoleAction.isEnabled()) {
                        manager.add(StructureList.this._addRoleAction);
                    }
                    manager.add(StructureList.this._changeTypesAction);
                }
                manager.add(new Separator("Additions"));
            }
        });
        final Menu menu = menuMgr.createContextMenu(this._viewer.getControl());

        this._viewer.getControl().setMenu(menu);
        if (this._parentView != null) {
            this._parentView.getSite().registerContextMenu("StructureList", menuMgr, this._viewer);
        }
    }

    /**
     * The field is set before the viewer input on purpose. Setting the viewer input redraws the
     * rows, and during that redraw the label provider calls isInherited, which reads
     * _selectedObject. Reversing the order would mark the rows against the previous object.
     */
    @Override
    public void setInput(final AcmeObject o) {
        this._selectedObject = o;

        ((StructuredViewer) this._viewer).setInput(o);
        super.setInput(o);
    }

    /**
     * The result is the SWT control's answer to whether focus was taken.
     */
    @Override
    public boolean setFocus() {
        return this._viewer.getControl().setFocus();
    }

    public void selectionChanged(final IWorkbenchPart part, final ISelection selection) {}

    /**
     * Returns the shared array rather than a copy.
     */
    public IContributionItem[] getContributions() {
        return this._myContributions;
    }

    // This creates the actions for this viewer.
    private void makeActions() {
        /*
         * Delete selected element(s)
         */
        this._deleteElementAction = new Action() {
            // Builds one delete command per selected element that is not inherited, so inherited
            // rows are silently left alone. All of them run together as one compound named "Delete
            // selection" against _acmeDesign. An empty or all-inherited selection still executes
            // an empty compound. The view is then re-read from the same input.
            @Override
            public void run() {
                final ISelection isel = ((StructuredViewer) StructureList.this._viewer).getSelection();
                if (isel instanceof IStructuredSelection) {
                    final IStructuredSelection iss = (IStructuredSelection) isel;
                    final Iterator it = iss.iterator();
                    // Grouping the per-element commands means a multi-selection is applied as a
                    // single command execution.
                    final ModelCompoundCommand deleteCommand = new ModelCompoundCommand("Delete selection");
                    while (it.hasNext()) {
                        final AcmeElement elem = (AcmeElement) it.next();
                        // Inherited rows come from a type definition, so they are excluded instead
                        // of being removed from this object.
                        if (!StructureList.this.isInherited(elem)) {
                            // The current input is the parent each element is removed from, so it
                            // must be an AcmeElement when this runs.
                            final DeleteElementCommand command =
                                    new DeleteElementCommand((AcmeElement) StructureList.this._selectedObject, elem,
                                                             StructureList.this._parentView);
                            deleteCommand.add(command);
                        }
                    }
                    deleteCommand.execute(StructureList.this._acmeDesign);
                    // Re-setting the input recomputes both the rows and the inherited markers
                    // after the model change.
                    StructureList.this.setInput(StructureList.this._selectedObject);
                }
            }
        };
        this._deleteElementAction.setText("Delete");
        this._deleteElementAction.setDescription("Deletes the currently selected element");
        this._deleteElementAction.setImageDescriptor(WorkbenchImages.getImageDescriptor("IMG_TOOL_DELETE_HOVER"));

        /*
         * Changes the types of the elements in the substructure
         */
        this._changeTypesAction = new Action() {
            // Works only on a single selected row. On OK the dialog's four lists become commands
            // in a fixed order: declared additions, instance additions, declared removals,
            // instance removals. The flag is false for the declared lists and true for the
            // instance lists, and "$AssignType$" versus "$UnAssignType$" selects adding or
            // removing. All of them execute as one compound.
            @Override
            public void run() {
                final ISelection selection = ((StructuredViewer) StructureList.this._viewer).getSelection();

                // This tests the concrete StructuredSelection class, unlike the other actions,
                // which test the interface.
                if (selection instanceof StructuredSelection) {
                    final StructuredSelection s = (StructuredSelection) selection;
                    if (s.size() == 1) {
                        final AcmeElement element = (AcmeElement) s.getFirstElement();
                        final AssignTypeDialog dialog = new AssignTypeDialog(Display.getDefault().getActiveShell(), element);
                        if (dialog.open() == Window.OK) {
                            final ModelCompoundCommand c = new ModelCompoundCommand("Change types");

                            for (Iterator i = dialog.declAdditions.iterator(); i.hasNext();) {
                                final AcmeElementType type = (AcmeElementType) i.next();
                                final TypeAssignmentCommand command =
                                        new TypeAssignmentCommand("$AssignType$", element, type, //$NON-NLS-1$
                                                false, StructureList.this._parentView);
                                c.add(command);
                            }
                            for (Iterator i = dialog.instAdditions.iterator(); i.hasNext();) {
                                final AcmeElementType type = (AcmeElementType) i.next();
                                final TypeAssignmentCommand command =
                                        new TypeAssignmentCommand("$AssignType$", element, type, //$NON-NLS-1$
                                                true, StructureList.this._parentView);
                                c.add(command);
                            }
                            for (Iterator i = dialog.declDeletions.iterator(); i.hasNext();) {
                                final AcmeElementType type = (AcmeElementType) i.next();
                                final TypeAssignmentCommand command =
                                        new TypeAssignmentCommand("$UnAssignType$", element, type, //$NON-NLS-1$
                                                false, StructureList.this._parentView);
                                c.add(command);
                            }
                            for (Iterator i = dialog.instDeletions.iterator(); i.hasNext();) {
                                final AcmeElementType type = (AcmeElementType) i.next();
                                final TypeAssignmentCommand command =
                                        new TypeAssignmentCommand("$UnAssignType$", element, type, //$NON-NLS-1$
                                                true, StructureList.this._parentView);
                                c.add(command);
                            }
                            c.execute(StructureList.this._acmeDesign);
                        }
                        // The refresh happens whether the dialog was confirmed or cancelled.
                        StructureList.this.setInput(StructureList.this._selectedObject);
                    }
                }
            };
        };
        this._changeTypesAction.setText("Change types");
        this._changeTypesAction.setToolTipText("Changes the types of the substructure");
        this._changeTypesAction.setImageDescriptor(ImageManager.getImageDescriptor("ID_CHANGE_TYPE"));

        /*
         * Browse to part of substructure
         */
        this._selectSubElementAction = new Action() {
            // Wraps the single selected element in a new selection event whose source is the
            // parent view's selection provider, then passes it to the active editor's
            // selectionChanged. This path requires _parentView to be set.
            @Override
            public void run() {
                final ISelection sel = ((StructuredViewer) StructureList.this._viewer).getSelection();
                if (sel instanceof IStructuredSelection) {
                    final IStructuredSelection s = (IStructuredSelection) sel;
                    if (s.size() == 1) {
                        final AcmeElement element = (AcmeElement) s.getFirstElement();
                        final SelectionChangedEvent evt =
                                new SelectionChangedEvent(StructureList.this._parentView.getSite().getSelectionProvider(),
                                        new StructuredSelection(element));
                        ASContext.current().getActiveEditor().selectionChanged(evt);
                    }
                }
            };
        };
        this._selectSubElementAction.setText("Browse to element");
        this._selectSubElementAction.setToolTipText("Browses to the element in all views");
        this._selectSubElementAction.setImageDescriptor(ImageManager.getImageDescriptor("ID_GOTO_ELEMENT"));

        /*
         * Add a new port to the selected component
         */
        this._addPortAction = new Action() {
            // Offers the component's available types, filtered to port types. The dialog builds
            // the new port, which is created at (0, 0) inside the component, and the list is then
            // refreshed.
            @Override
            public void run() {
                if (StructureList.this._selectedObject instanceof AcmeComponent) {
                    final AcmeComponent comp = (AcmeComponent) StructureList.this._selectedObject;
                    final AcmeEnumeration availableTypes =
                            ((AcmeElement) comp).getAvailableTypes().castToAcmeSetVector().enumerate(new PortTypeEnumFilter());
                    final Shell activeShell = Display.getDefault().getActiveShell();
                    final NewElementDialog dialog = new NewElementDialog(activeShell, availableTypes, AcmePort.class, comp);
                    if (dialog.open() == Window.OK) {
                        final CreateElementCommand createCommand =
                                new CreateElementCommand(comp, dialog.getNewElement(), new Point(0, 0), StructureList.this._parentView);
                        createCommand.execute(StructureList.this._acmeDesign);
                        StructureList.this.setInput(StructureList.this._selectedObject);
                    }
                }
            }

            // Enablement follows the input's kind, not the table selection; both the context menu
            // and the dynamic contribution item rely on it.
            @Override
            public boolean isEnabled() {
                return StructureList.this._selectedObject instanceof AcmeComponent;
            }
        };
        this._addPortAction.setText("New Port");
        this._addPortAction.setDescription("Creates a new port in the selected component");
        this._addPortAction.setImageDescriptor(ImageManager.getSmallImageDescriptor("ID_PORT"));

        /*
         * Add a new role to the selected connector
         */
        this._addRoleAction = new Action() {
            // The new role is placed 75 units below the connector's location as SystemView reports
            // it. Example: a connector at (100, 40) gives a role at (100, 115).
            @Override
            public void run() {
                if (StructureList.this._selectedObject instanceof AcmeConnector) {
                    final AcmeConnector conn = (AcmeConnector) StructureList.this._selectedObject;
                    final Point connLoc = SystemView.getLocation(conn, true);
                    final AcmeEnumeration availableTypes =
                            ((AcmeElement) conn).getAvailableTypes().castToAcmeSetVector().enumerate(new RoleTypeEnumFilter());
                    final Shell activeShell = Display.getDefault().getActiveShell();
                    final NewElementDialog dialog = new NewElementDialog(activeShell, availableTypes, AcmeRole.class, conn);
                    if (dialog.open() == Window.OK) {
                        final CreateElementCommand createCommand =
                                new CreateElementCommand(conn, dialog.getNewElement(), new Point(connLoc.x, connLoc.y + 75),
                                        StructureList.this._parentView);
                        createCommand.execute(StructureList.this._acmeDesign);
                        StructureList.this.setInput(StructureList.this._selectedObject);
                    }
                }
            }

            // Only a connector input can take a new role.
            @Override
            public boolean isEnabled() {
                return StructureList.this._selectedObject instanceof AcmeConnector;
            }
        };
        this._addRoleAction.setText("New Role");
        this._addRoleAction.setDescription("Creates a new role in the selected connector");
        this._addRoleAction.setImageDescriptor(ImageManager.getSmallImageDescriptor("ID_ROLE"));

        /*
         * Add a new component to the selected system
         */
        this._addComponentAction = new Action() {
            // Creates a component of a type chosen from the system's available component types. It
            // is placed inside the system at a random point, and the list is refreshed afterwards.
            @Override
            public void run() {
                if (StructureList.this._selectedObject instanceof AcmeSystem) {
                    final AcmeSystem sys = (AcmeSystem) StructureList.this._selectedObject;
                    final AcmeEnumeration availableTypes =
                            sys.getAvailableTypes().castToAcmeSetVector().enumerate(new ComponentTypeEnumFilter());
                    final Shell activeShell = Display.getDefault().getActiveShell();
                    final NewElementDialog dialog = new NewElementDialog(activeShell, availableTypes, AcmeComponent.class, sys);
                    // Each coordinate is drawn from [0, 200). The point is computed before the
                    // dialog opens, so it is computed even when the user cancels.
                    final Point location = new Point((Math.random() * 200), (Math.random() * 200));
                    if (dialog.open() == Window.OK) {
                        final CreateElementCommand createCommand =
                                new CreateElementCommand(sys, dialog.getNewElement(), location, StructureList.this._parentView);
                        createCommand.execute(StructureList.this._acmeDesign);
                        StructureList.this.setInput(StructureList.this._selectedObject);
                    }
                }
            }

            @Override
            public boolean isEnabled() {
                return StructureList.this._selectedObject instanceof AcmeSystem;
            }
        };
        this._addComponentAction.setText("New Component");
        this._addComponentAction.setDescription("Creates a new component in the selected system");
        this._addComponentAction.setImageDescriptor(ImageManager.getSmallImageDescriptor("ID_COMP"));

        /*
         * Add a new connector to the selected system
         */
        this._addConnectorAction = new Action() {
            @Override
            public void run() {
                // Unlike the component action, this one draws its random location only after the
                // dialog is confirmed.
                if (StructureList.this._selectedObject instanceof AcmeSystem) {
                    final AcmeSystem sys = (AcmeSystem) StructureList.this._selectedObject;
                    final AcmeEnumeration availableTypes =
                            sys.getAvailableTypes().castToAcmeSetVector().enumerate(new ConnectorTypeEnumFilter());
                    final Shell activeShell = Display.getDefault().getActiveShell();
                    final NewElementDialog dialog = new NewElementDialog(activeShell, availableTypes, AcmeConnector.class, sys);
                    if (dialog.open() == Window.OK) {
                        final Point location = new Point((Math.random() * 200), (Math.random() * 200));
                        final CreateElementCommand createCommand =
                                new CreateElementCommand(sys, dialog.getNewElement(), location, StructureList.this._parentView);
                        createCommand.execute(StructureList.this._acmeDesign);
                        StructureList.this.setInput(StructureList.this._selectedObject);
                    }
                }
            }

            @Override
            public boolean isEnabled() {
                return StructureList.this._selectedObject instanceof AcmeSystem;
            }
        };
        this._addConnectorAction.setText("New Connector");
        this._addConnectorAction.setDescription("Creates a new connector in the selected system");
        this._addConnectorAction.setImageDescriptor(ImageManager.getSmallImageDescriptor("ID_CONN"));

        // Every item except Delete is dynamic and visible only while its action reports enabled,
        // so it is re-checked each time the contribution is shown. The add items therefore appear
        // only for a matching input. Browse and Change types keep Action's default enablement, and
        // Delete is always shown.
        this._myContributions =
                new ActionContributionItem[] {
                        new ActionContributionItem(this._selectSubElementAction) {
                            @Override
                            public boolean isDynamic() {
                                return true;
                            }

                            @Override
                            public boolean isVisible() {
                                return this.getAction().isEnabled();
                            }
                        },
                        new ActionContributionItem(this._changeTypesAction) {
                            @Override
                            public boolean isDynamic() {
                                return true;
                            }

                            @Override
                            public boolean isVisible() {
                                return this.getAction().isEnabled();
                            }
                        },
                        new ActionContributionItem(this._deleteElementAction),
                        new ActionContributionItem(this._addComponentAction) {
                            @Override
                            public boolean isDynamic() {
                                return true;
                            }

                            @Override
                            public boolean isVisible() {
                                return this.getAction().isEnabled();
                            }
                        },
                        new ActionContributionItem(this._addConnectorAction) {
                            @Override
                            public boolean isDynamic() {
                                return true;
                            }

                            @Override
                            public boolean isVisible() {
                                return this.getAction().isEnabled();
                            }
                        },
                        new ActionContributionItem(this._addPortAction) {
                            @Override
                            public boolean isDynamic() {
                                return true;
                            }

                            @Override
                            public boolean isVisible() {
                                return this.getAction().isEnabled();
                            }
                        },
                        new ActionContributionItem(this._addRoleAction) {
                            @Override
                            public boolean isDynamic() {
                                return true;
                            }

                            @Override
                            public boolean isVisible() {
                                return this.getAction().isEnabled();
                            }
                        }, };
    }

    /**
     * Accepts systems, components and connectors; any other object, including null, is rejected.
     */
    public boolean isValidFor(final AcmeObject o) {
        if ((o instanceof AcmeSystem) || (o instanceof AcmeComponent) || (o instanceof AcmeConnector)) { return true; }
        return false;
    }

    /**
     * Picks the types to search: all supertypes when the input is an element type, or the declared
     * types when it is an element. A row counts as inherited when any of those types finds the
     * row's name through Scope.lookupName, with false as the second argument. Example: a component
     * declared with type T, where T defines port p, marks row p as inherited, and Delete then
     * skips it. With no input the answer is false.
     */
    final boolean isInherited(final AcmeElement elem) {
        boolean inherited = false;
        AcmeEnumeration types = null;
        if (this._selectedObject == null) { return false; }
        if (this._selectedObject instanceof AcmeElementType) {
            types = Helper.gatherSuperTypes((AcmeElementType) this._selectedObject);
        }
        else if (this._selectedObject instanceof AcmeElement) {
            types = ((AcmeElement) this._selectedObject).getDeclaredTypes();
        }
        while (types.moreItems()) {
            final AcmeElementType type = (AcmeElementType) types.getNextItem();
            if (((Scope) type).lookupName(elem.getName(), false) != null) {
                inherited = true;
            }
        }
        return inherited;
    }

    public static final int NEWPORT = 5;
    public static final int NEWROLE = 6;
    public static final int DELELEMENT = 2;

    /**
     * Runs once to build the view. The table allows multi-selection and full-row selection and has
     * both scroll bars. Content provider, label provider and sorter are attached before the first
     * input.
     */
    public void createControl(final Composite parent, final int style, final IElementViewPage vp) {
        super.createControl(parent, style, vp);
        this._parentView = vp;

        final FillLayout tableLayout = new FillLayout();
        this.getComposite().setLayout(tableLayout);

        this._viewer = new TableViewer(this.getComposite(), SWT.MULTI | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
        ((StructuredViewer) this._viewer).setContentProvider(new ViewContentProvider());
        this._viewer.setLabelProvider(new ViewLabelProvider(this));
        ((StructuredViewer) this._viewer).setSorter(new NameSorter(this));
        ((StructuredViewer) this._viewer).setInput(ASContext.current().getActiveDesign());
        final Table table = this._viewer.getTable();
        // Enable a user to delete by pressing the delete button
        table.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(final KeyEvent evt) {
                // The typed character is compared with the DEL code point; Delete runs only if its
                // action reports enabled.
                if ((evt.character == 0x007F) && StructureList.this._deleteElementAction.isEnabled()) {
                    StructureList.this._deleteElementAction.run();
                }
            }
        });
        table.setHeaderVisible(true);
        table.setLinesVisible(true);

        // The inheritance column has no header text and is not kept in a field; only its icon is
        // ever shown.
        new TableColumn(table, SWT.CENTER, StructureList.INHERITCOL);
        final TableColumn nameCol = new TableColumn(table, SWT.LEFT, StructureList.NAMECOL);
        final TableColumn typeCol = new TableColumn(table, SWT.LEFT, StructureList.TYPECOL);
        nameCol.setText("Name");
        typeCol.setText("Type");
        // Weight 0 gives the inheritance column none of the spare width, leaving the width to the
        // name and type columns.
        final ColumnLayoutData inheritLayout = new ColumnWeightData(0, true);
        final ColumnLayoutData nameLayout = new ColumnWeightData(StructureList.NAMEWIDTH, true);
        final ColumnLayoutData typeLayout = new ColumnWeightData(StructureList.TYPEWIDTH, true);
        final TableLayout layout = new TableLayout();
        layout.addColumnData(inheritLayout);
        layout.addColumnData(nameLayout);
        layout.addColumnData(typeLayout);
        table.setLayout(layout);
        // A placeholder that calls handleDoubleClick; hookDoubleClickAction overwrites this field
        // with the browse action.
        this._doubleClickAction = new Action() {
            @Override
            public void run() {
                StructureList.this.handleDoubleClick();
            }
        };
        // makeActions must come before the two hook calls, because both of them read the actions
        // it creates.
        this.makeActions();
        this.hookDoubleClickAction();
        this.hookContextMenu();
        table.setVisible(true);
    }

    @Override
    public String getTitle() {
        // The fixed label shown for this part.
        return "Structure";
    }
}
