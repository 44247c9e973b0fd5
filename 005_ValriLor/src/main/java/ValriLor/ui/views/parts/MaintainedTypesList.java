/*
 * Shows a two-column check table of types for the selected Acme object and edits those type links
 * through model commands. For an element type it lists the supertypes, enumerated through
 * NoBaseClassesEnumFilter. For an element it lists the declared types and checks each row the
 * element instantiates. Three paths change the model: the delete action, the assign action backed
 * by AssignTypeDialog, and clicking a row's check box. The delete and assign actions then call
 * setInput again to reload rows and checks. createControl must run before setInput or either
 * action, since it builds the viewer and then the actions that setInput and the key handler use.
 */
package ValriLor.ui.views.parts;

import ValriLor.model.ModelCompoundCommand;
import ValriLor.model.SupertypeAssignmentCommand;
import ValriLor.model.TypeAssignmentCommand;
import ValriLor.ui.views.IElementViewPage;
import ValriLor.util.AcmeModelChangeListener;
import ValriLor.util.ValriLorChangeManager;
import ValriLor.util.ImageManager;

import peltaZa.AcmeObject;
import peltaZa.AcmeType;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.filters.NoBaseClassesEnumFilter;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeSystem;

import java.util.Iterator;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.internal.WorkbenchImages;

/**
 * A table listing the types instantiated/declared by this element.
 */
public class MaintainedTypesList extends ElementViewPart implements ISelectionListener, AcmeModelChangeListener {

    /**
     * Built by makeActions, so it stays null until createControl has run.
     */
    private IContributionItem[] _myContributions;

    private Action _deleteTypeAction;
    private Action _addTypeAction;

    /**
     * Last non-null object given to setInput. The actions and the mouse handler test its kind to
     * choose between supertype editing and type assignment.
     */
    AcmeObject _selectedObject;

    TableViewer _viewer;

    /**
     * Handed to every assignment command built in this class.
     */
    IElementViewPage _parentView;

    /**
     * Supplies the supertypes of a type, or the declared types of an element.
     */

    private class ViewContentProvider implements IStructuredContentProvider {

        public void inputChanged(Viewer v, Object oldInput, Object newInput) {
        }

        public void dispose() {
        }

        /**
         * Copies the enumeration into an array sized by getSize(), so it relies on moreItems()
         * yielding exactly that many items. The type test comes first, so an object that passes
         * both instanceof tests is shown with its supertypes. Any other input, including null,
         * gets the shared empty array.
         */
        public Object[] getElements(Object parent) {
            AcmeEnumeration types = null;
            Object[] elements = emptyElements;
            int index;
            if (parent instanceof AcmeElementType) {
                AcmeElementType t = (AcmeElementType)parent;
                types = t.getSuperTypes().enumerate(new NoBaseClassesEnumFilter());

                index = 0;
                elements = new Object[types.getSize()];
                while (types.moreItems()) {
                    elements[index++] = types.getNextItem();
                }
                return elements;

            } else if (parent instanceof AcmeElement) {
                AcmeElement el = (AcmeElement)parent;
                types = el.getDeclaredTypes();
                index = 0;
                elements = new Object[types.getSize()];
                while (types.moreItems()) {
                    elements[index++] = types.getNextItem();
                }
                return elements;
            }
            return elements;
        }
    }

    private static class ViewLabelProvider extends LabelProvider implements ITableLabelProvider {

        final MaintainedTypesList list;

        ViewLabelProvider(MaintainedTypesList list) {
            this.list = list;
        }

        /**
         * Column 0 is the type name. Column 1 is the name of the type's parent, or blank for a
         * family or a parentless type; any other index also yields "". Every row is assumed to be
         * an AcmeElementType, and any non-family row is also cast to AcmeElement.
         */
        public String getColumnText(Object obj, int index) {
            AcmeElementType type = (AcmeElementType)obj;
            String retStr = "";

            switch (index) {
                case 0:
                    retStr = ((AcmeType)type).getTypeName();
                    break;
                case 1:
                    if (type instanceof AcmeFamily) {
                        retStr = "";
                    }
                    else {
                        if (((AcmeElement)type).getParent() == null) {
                            retStr = "";
                        }
                        else {
                            retStr = ((AcmeElement)type).getParent().getName();
                        }
                    }
                    break;
            }

            return retStr;
        }

        /**
         * Neither column nor row shows an image.
         */
        public Image getColumnImage(Object obj, int index) {
            return null;
        }

        public Image getImage(Object obj) {
            return null;
        }
    }

    /**
     * Overrides no comparison, so ViewerSorter's default ordering applies. That ordering compares
     * label text from LabelProvider.getText, which this label provider does not override, so rows
     * sort by the objects' string form rather than the Type column.
     */
    private static class NameSorter extends ViewerSorter {

        final MaintainedTypesList list;

        NameSorter(MaintainedTypesList list) {
            this.list = list;
        }
    }

    /**
     * Unregisters from the global change manager before the superclass tears the part down.
     */
    public void dispose() {
        ValriLorChangeManager.removeListener(this);
        super.dispose();
    }

    public IContributionItem[] getContributions() {
        return _myContributions;
    }

    /**
     * A null input is passed on to the superclass, but the viewer and _selectedObject keep showing
     * the previous object.
     */
    public void setInput(AcmeObject o) {
        super.setInput(o);
        if (o == null) {
            return;
        }
        _selectedObject = o;

        // check each listed type that the selected element instantiates

        _viewer.setInput(o);
        if (!(_selectedObject instanceof AcmeElementType)) {
            TableItem[] items = _viewer.getTable().getItems();
            for (int i = 0; i < items.length; i++) {
                AcmeElementType type = (AcmeElementType)items[i].getData();
                TableItem anItem = items[i];
                if (_selectedObject instanceof AcmeElement && ((AcmeElement)(_selectedObject)).instantiatesType(type)) {
                    anItem.setChecked(true);
                }

            }

        }

        // Only components, connectors, ports and roles get a kind-specific icon on the assign
        // action. Any other selection keeps whatever icon the previous selection left.
        if (_selectedObject instanceof AcmeComponent) {
            _addTypeAction.setImageDescriptor(ImageManager.getSmallImageDescriptor("ID_COMP_TYPE"));
        }
        else if (_selectedObject instanceof AcmeConnector) {
            _addTypeAction.setImageDescriptor(ImageManager.getSmallImageDescriptor("ID_CONN_TYPE"));
        }
        else if (_selectedObject instanceof AcmePort) {
            _addTypeAction.setImageDescriptor(ImageManager.getSmallImageDescriptor("ID_PORT_TYPE"));
        }
        else if (_selectedObject instanceof AcmeRole) {
            _addTypeAction.setImageDescriptor(ImageManager.getSmallImageDescriptor("ID_ROLE_TYPE"));
        }

    }

    public void selectionChanged(IWorkbenchPart part, ISelection selection) {
    }

    public void changeModel(ValriLorChangeManager.ValriLorChangeEvent evt) {
    }

    private void makeActions() {

        // For each selected row it builds a separate compound that unassigns the type both as
        // instantiated (flag true) and as declared (flag false). It runs that compound on the
        // design's GEF command stack, so each type becomes its own undoable step. Rows selected
        // while a type is shown are skipped, since supertypes are never removed here.
        _deleteTypeAction = new Action() {

            public void run() {

                ISelection isel = _viewer.getSelection();
                if (isel instanceof IStructuredSelection) {
                    IStructuredSelection iss = (IStructuredSelection)isel;
                    Iterator it = iss.iterator();

                    while (it.hasNext()) {

                        AcmeElementType type = (AcmeElementType)it.next();
                        if (_selectedObject instanceof AcmeElement) {
                            AcmeElement element = (AcmeElement)(_selectedObject);
                            CompoundCommand command = new CompoundCommand();
                            command.add(new TypeAssignmentCommand("$UnAssignType$", element, type, true, _parentView));
                            command.add(new TypeAssignmentCommand("$UnAssignType$", element, type, false, _parentView));
                            ValriLorChangeManager.globalChangeManager.getCommandStack(_acmeDesign).execute(command);

                        }

                    }
                    // Reloads the table once after all removals, so both rows and check marks
                    // match the model.
                    setInput(_selectedObject);
                }
            }

            // Keeps the action greyed out while no row is selected. The Delete key calls run()
            // directly, so this check does not gate it.
            public boolean isEnabled() {
                return !_viewer.getSelection().isEmpty();
            }
        };
        _deleteTypeAction.setText("Delete type");
        _deleteTypeAction.setDescription("Deletes the type from the list of declared and instantiated types for this element");
        _deleteTypeAction.setImageDescriptor(WorkbenchImages.getImageDescriptor("IMG_TOOL_DELETE_HOVER"));

        _addTypeAction = new Action() {

            // Families and systems get no dialog at all.
            public void run() {
                if (_selectedObject instanceof AcmeFamily) {
                    return;
                }
                if (_selectedObject instanceof AcmeSystem) {
                    return;
                }
                if (_selectedObject instanceof AcmeElementType) {
                    AcmeElementType type = (AcmeElementType)_selectedObject;
                    AssignTypeDialog dialog = new AssignTypeDialog(Display.getDefault().getActiveShell(), type);
                    if (dialog.open() == Window.OK) {
                        // The dialog's declared additions become supertype assignments and its
                        // declared deletions become supertype removals. All of them go into one
                        // compound run against the design, with additions ahead of deletions.
                        ModelCompoundCommand c = new ModelCompoundCommand("Change super types");
                        SupertypeAssignmentCommand command;
                        for (Iterator i = dialog.declAdditions.iterator(); i.hasNext();) {
                            AcmeElementType supertype = (AcmeElementType)i.next();
                            command = new SupertypeAssignmentCommand("$AssignType$", type, supertype, _parentView);
                            c.add(command);
                        }
                        for (Iterator i = dialog.declDeletions.iterator(); i.hasNext();) {
                            AcmeElementType supertype = (AcmeElementType)i.next();
                            command = new SupertypeAssignmentCommand("$UnAssignType$", type, supertype, _parentView);
                            c.add(command);
                        }
                        c.execute(_acmeDesign);
                    }
                    // Runs whether the dialog was confirmed or cancelled.
                    setInput(_selectedObject);
                }
                else if (_selectedObject instanceof AcmeElement) {
                    AcmeElement element = (AcmeElement)_selectedObject;
                    AssignTypeDialog dialog = new AssignTypeDialog(Display.getDefault().getActiveShell(), element);
                    if (dialog.open() == Window.OK) {
                        // Fills one compound in a fixed order: declared additions, instantiated
                        // additions, declared deletions, then instantiated deletions. The boolean
                        // flag is false for declared types and true for instantiated ones.
                        ModelCompoundCommand c = new ModelCompoundCommand("Change types");
                        TypeAssignmentCommand command;
                        for (Iterator i = dialog.declAdditions.iterator(); i.hasNext();) {
                            AcmeElementType type = (AcmeElementType)i.next();
                            command = new TypeAssignmentCommand("$AssignType$", element, type, false, _parentView);
                            c.add(command);
                        }
                        for (Iterator i = dialog.instAdditions.iterator(); i.hasNext();) {
                            AcmeElementType type = (AcmeElementType)i.next();
                            command = new TypeAssignmentCommand("$AssignType$", element, type, true, _parentView);
                            c.add(command);
                        }
                        for (Iterator i = dialog.declDeletions.iterator(); i.hasNext();) {
                            AcmeElementType type = (AcmeElementType)i.next();
                            command = new TypeAssignmentCommand("$UnAssignType$", element, type, false, _parentView);
                            c.add(command);
                        }
                        for (Iterator i = dialog.instDeletions.iterator(); i.hasNext();) {
                            AcmeElementType type = (AcmeElementType)i.next();
                            command = new TypeAssignmentCommand("$UnAssignType$", element, type, true, _parentView);
                            c.add(command);
                        }
                        c.execute(_acmeDesign);

                    }
                    setInput(_selectedObject);
                }

            }
        };
        _addTypeAction.setText("Assign type");
        _addTypeAction.setDescription("Assigns types to the selected element");

        // Both items report themselves as dynamic and always dirty, so a contribution manager
        // rebuilds them on every update. Their ids tell the delete and assign entries apart.
        _myContributions = new ActionContributionItem[]{
            new ActionContributionItem(_deleteTypeAction) {
                public boolean isDynamic() {
                    return true;
                }

                public boolean isDirty() {
                    return true;
                }

                public String getId() {
                    return "SampleUser.ValriLor.MaintainedTypesDeleteItem";
                }


            },

            new ActionContributionItem(_addTypeAction) {
                public boolean isDynamic() {
                    return true;
                }

                public boolean isDirty() {
                    return true;
                }

                public String getId() {
                    return "SampleUser.ValriLor.MaintainedTypesAddItem";
                }

            },

        };
    }


    /**
     * The page accepts any object, including a type, family or system.
     */
    public boolean isValidFor(AcmeObject o) {
        return true;
    }
    /**
     * This is a callback that will allow us to create the viewer and initialize it.
     */

    public void createControl(Composite parent, int style, IElementViewPage vp) {
        // Must run first, because getComposite() below returns the composite the superclass
        // creates.
        super.createControl(parent, style, vp);

        FillLayout tableLayout = new FillLayout();

        getComposite().setLayout(tableLayout);
        // SWT.CHECK adds the per-row check boxes that the mouse handler maps to instantiation.
        // SWT.MULTI lets the delete action act on several rows at once.
        _viewer = new TableViewer(getComposite(),
                                  SWT.CHECK |
                                  SWT.H_SCROLL | SWT.V_SCROLL |
                                  SWT.FULL_SELECTION
                                  | SWT.MULTI
        );
        _viewer.setContentProvider(new ViewContentProvider());
        _viewer.setLabelProvider(new ViewLabelProvider(this));
        _viewer.setSorter(new NameSorter(this));

        Table table = _viewer.getTable();

        table.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent evt) {
                // Calls the delete action directly. With nothing selected the loop does no work,
                // and the table is simply reloaded.
                if (evt.character == SWT.DEL) {
                    _deleteTypeAction.run();
                }

            }

            public void keyReleased(KeyEvent evt) {
            }
        });

        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        TableColumn nameCol = new TableColumn(table, SWT.LEFT, 0);
        nameCol.setText("Type");
        TableColumn fromCol = new TableColumn(table, SWT.LEFT, 1);
        fromCol.setText("From family");

        // Two columns of weight 50 each split the width equally and can both be resized.
        ColumnLayoutData nameLayout = new ColumnWeightData(50, true);
        TableLayout layout = new TableLayout();
        layout.addColumnData(nameLayout);
        layout.addColumnData(new ColumnWeightData(50, true));

        table.setLayout(layout);

        table.addMouseListener(new MouseListener() {
            // Checking or unchecking a row commits at once, using the row's check state after the
            // click. For example, checking a type the element does not instantiate runs one assign
            // command on the design. Clicking a row without changing its box matches neither
            // branch, so nothing runs. Types are ignored here, and a click on empty table space
            // finds no item.
            public void mouseUp(MouseEvent evt) {
                if (_selectedObject instanceof AcmeElementType) {
                    return;
                }
                TableItem item = _viewer.getTable().getItem(new Point(evt.x, evt.y));
                if (item == null) {
                    return;
                }
                AcmeElementType type = (AcmeElementType)item.getData();
                AcmeElement elem = (AcmeElement)(_selectedObject);

                // A system's rows are forced back to checked, so a click can assign a type to a
                // system but never unassign one.
                if (elem instanceof AcmeSystem) {
                    item.setChecked(true);
                }

                if (item.getChecked() && !elem.instantiatesType(type)) {
                    TypeAssignmentCommand command = new TypeAssignmentCommand("$AssignType$", elem, type, true, _parentView);
                    // Executed on the design directly rather than through the command stack, and
                    // the table is not reloaded afterwards.
                    command.execute(_acmeDesign);

                }
                else if (!item.getChecked() && elem.instantiatesType(type)) {
                    TypeAssignmentCommand command = new TypeAssignmentCommand("$UnAssignType$", elem, type, true, _parentView);
                    command.execute(_acmeDesign);
                }


            }

            public void mouseDoubleClick(MouseEvent evt) {
            }

            public void mouseDown(MouseEvent evt) {
            }
        });


        // Runs last, after the viewer exists, because the actions read _viewer.
        makeActions();
    }


    public String getTitle() {
        return "Types";
    }

    /**
     * One shared zero-length array is returned for every input that has no types to list.
     */
    private static final Object[] emptyElements = new Object[0];
}
