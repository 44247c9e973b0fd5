/*
 * Shows the component lists held by the component list service as a tree and lets users drag and
 * drop within it. createPartControl builds the tree, attaches drag and drop, then queues the first
 * load. update and every later reload go through scheduleRefresh, which runs refreshTree later on
 * the display thread. refreshTree rebuilds the input from the service while keeping the user's
 * expanded nodes. The owning view supplies the adapter factory for tree content and labels, and is
 * handed to the drag and drop handlers.
 */
package com.dravera.ie.pascal.componentlist.ui.views;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ComponentLists;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.componentlist.ListFolder;
import com.dravera.ie.pascal.componentlist.ui.ComponentListServiceConsumer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ItemProvider;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

@SuppressWarnings("restriction")
public class CustomLibrary implements IPAScalConstants, ISelectionChangedListener
{
	String							selectedLibray;
	String							selectedSRPType;
	String							selectedType;
	String							selectedComponent;
	private MyTreeViewer			listViewer;
	/**
	 * Owning view; refreshTree takes its adapter factory, and both drag and drop handlers receive
	 * it.
	 */
	private final ComponentListView	_view;

	public CustomLibrary(EditingDomain editingDomain, ComponentListView view)
	{
		_view = view;
	}

	/**
	 * Order matters: setupDragAndDrop attaches to the listViewer that createTreePanel creates, so
	 * the tree must exist first.
	 */
	public void createPartControl(Composite parent)
	{
		Composite mainComposite = new Composite(parent, SWT.NONE);
		mainComposite.setLayout(PilzGridLayoutFactory.getGridLayoutZero());
		mainComposite.setLayoutData(new GridData(GridData.FILL_BOTH));

		createTreePanel(mainComposite);
		setupDragAndDrop();

		scheduleRefresh();

	}

	public MyTreeViewer getListViewer()
	{
		return listViewer;
	}

	/**
	 * If this is called before createPartControl, the queued refresh finds a null viewer and
	 * returns without doing anything.
	 */
	public void update()
	{
		scheduleRefresh();
	}

	/**
	 * The returned composite is a new child of the section, not the composite that wraps the
	 * section.
	 */
	protected Composite createSectionComposite(Composite parent, FormToolkit toolkit, String title, String description)
	{
		Composite composite = toolkit.createComposite(parent);
		TableWrapLayout layout = new TableWrapLayout();
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Section section = toolkit.createSection(composite, Section.TITLE_BAR);
		section.setText(title);
		section.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB));
		toolkit.createCompositeSeparator(section);
		return toolkit.createComposite(section);
	}

	/**
	 * Creates the component list tree inside the given parent.
	 * 
	 * @param parent
	 */
	protected void createTreePanel(Composite parent)
	{
		// This replaces the zero layout that createPartControl set on the same composite, using
		// SWT default spacing with zero margins.
		GridLayoutFactory.swtDefaults().margins(0, 0).applyTo(parent);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(parent);

		Composite holder = new Composite(parent, SWT.NONE);
		holder.setBackground(PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		GridLayout layout = new GridLayout();
		layout.marginBottom = 0;
		layout.marginWidth = 2;
		holder.setLayout(layout);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(holder);

		listViewer = new MyTreeViewer(holder, SWT.MULTI | SWT.V_SCROLL | SWT.BORDER);
		// Level 2 expands the single ComponentLists root added in refreshTree, so its direct
		// children show without a click.
		listViewer.setAutoExpandLevel(2);
		listViewer.setSorter(new ViewerSorter()
		{
			@Override
			public int compare(Viewer viewer, Object e1, Object e2)
			{
				// Folders always sort ahead of non-folders, whatever their labels.
				if (e1 instanceof ListFolder && !(e2 instanceof ListFolder))
				{
					return -1;
				}
				else if (!(e1 instanceof ListFolder) && e2 instanceof ListFolder)
				{
					return 1;
				}
				else if (e1 instanceof ComponentListEntry && e2 instanceof ComponentListEntry)
				{
					ComponentListEntry listEntry1 = (ComponentListEntry) e1;
					ComponentListEntry listEntry2 = (ComponentListEntry) e2;

					// Entries with no container, or with different containers, cannot be ranked by
					// model position, so they fall back to the default label comparison.
					if (listEntry1.eContainer() == null || listEntry2.eContainer() == null)
					{
						return super.compare(viewer, e1, e2);
					}

					if (listEntry1.eContainer() != listEntry2.eContainer())
					{
						return super.compare(viewer, e1, e2);
					}

					// Siblings keep the order of their parent's component list instead of
					// alphabetical order. For example, if entry1 is at index 3 and entry2 is at
					// index 1, the result is 2 and entry2 sorts first.
					ListEntry parentListEntry = (ListEntry) listEntry1.eContainer();
					int pos1 = parentListEntry.getComponent().indexOf(listEntry1);
					int pos2 = parentListEntry.getComponent().indexOf(listEntry2);
					return pos1 - pos2;
				}

				return super.compare(viewer, e1, e2);
			}
		});

		GridDataFactory.fillDefaults().grab(true, true).applyTo(listViewer.getTree());

	}

	protected void createLibrariesPanel(Composite parent, FormToolkit toolkit)
	{
		Composite mainComposite = toolkit.createComposite(parent, SWT.NONE);
		GridLayoutFactory.swtDefaults().margins(0, 0).applyTo(mainComposite);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(mainComposite);

		Composite sectionComposite = createSectionComposite(mainComposite, toolkit, CommonMessages.Library_Component_Libraries, CommonMessages.Library_Component_Libraries);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.grabExcessHorizontalSpace = true;
		sectionComposite.setLayoutData(gd);

		Composite holder = new Composite(mainComposite, SWT.NONE);
		holder.setBackground(PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		GridLayout layout = new GridLayout();
		layout.marginBottom = 0;
		layout.marginWidth = 2;
		holder.setLayout(layout);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(holder);

		toolkit.setBorderStyle(SWT.NULL);

		toolkit.paintBordersFor(mainComposite);

	}

	void scheduleRefresh()
	{
		// asyncExec queues the work on the UI thread, so callers on any thread can request a
		// reload. Each call queues one separate refresh.
		PAScalDisplay.getDisplay().asyncExec(new Runnable()
		{
			@Override
			public void run()
			{
				refreshTree();
			}
		});
	}

	@SuppressWarnings("unchecked")
	final void refreshTree()
	{
		// A queued refresh can run after the view is closed, or before createPartControl has built
		// the viewer, so both cases return early.
		if (listViewer == null || listViewer.getTree().isDisposed()) { return; }
		// setInput collapses the tree, so the expanded paths are captured first and restored at
		// the end. Redraw stays off in between to avoid flicker.
		TreePath[] selection = listViewer.getExpandedTreePaths();
		listViewer.getTree().setRedraw(false);

		List<Object> _rows = new ArrayList<Object>();

		// When the service has no lists, the viewer gets an empty ItemProvider and shows an empty
		// tree.
		ComponentLists componentLists = ComponentListServiceConsumer.getComponentListService().getComponentLists();
		if (componentLists != null)
		{
			_rows.add(componentLists);
		}
		// Wrapping the single ComponentLists object in an ItemProvider makes it the one visible
		// root under the invisible input.
		listViewer.setInput(new ItemProvider(_view.getAdapterFactory(), _rows));
		listViewer.refresh();

		listViewer.setExpandedTreePaths(selection);
		listViewer.getTree().setRedraw(true);
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event)
	{

	}

	// Drag N Drop
	void setupDragAndDrop()
	{

		// The same move, copy and link set is used for both the drag source and the drop target.
		int operations = DND.DROP_MOVE | DND.DROP_COPY | DND.DROP_LINK;

		DragSource source = new DragSource(listViewer.getControl(), operations);
		// LocalSelectionTransfer carries the selection only within the running application, not
		// between programs.
		source.setTransfer(new Transfer[] { LocalSelectionTransfer.getTransfer() });
		source.addDragListener(new ComponentListDragHandler(_view));

		Transfer[] dropSourceTransferTypes = new Transfer[] { LocalSelectionTransfer.getTransfer() };
		// The drop side accepts the same transfer the drag source offers, so items dragged from
		// this tree can be dropped back onto it.
		listViewer.addDropSupport(operations, dropSourceTransferTypes, new ListTreeViewerDropAdapter(listViewer, _view));
	}

	private ViewerFilter filter;

}
