package com.dravera.ie.pascal.library.ui.views;

import com.dravera.ie.pascal.common.IExpandable;
import com.dravera.ie.pascal.common.IPAScalTreeViewActions;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.commands.CommandUtil;
import com.dravera.ie.pascal.common.filters.TreePathPatternFilter;
import com.dravera.ie.pascal.common.filters.ui.CustomFilteredTree;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.util.PAScalCommonUtil;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.exception.LibraryErrorType;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.ui.LibraryUIPlugin;
import com.dravera.ie.pascal.library.ui.commands.PropertiesCommand;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.dialogs.SelectLibraryLocationDialog;
import com.dravera.ie.pascal.library.ui.errorhandler.LibraryErrorHandler;
import com.dravera.ie.pascal.library.ui.listeners.IRefreshListener;
import com.dravera.ie.pascal.library.ui.models.view.LibraryElement;
import com.dravera.ie.pascal.library.ui.util.FilterUtil;
import com.dravera.ie.pascal.library.ui.util.LibraryEventHandler;
import com.dravera.ie.pascal.library.ui.util.LibraryViewSorter;
import com.dravera.ie.pascal.library.ui.views.provider.LibraryViewContentProvider;
import com.dravera.ie.pascal.library.ui.views.provider.LibraryViewLabelProvider;
import com.dravera.ie.pascal.license.manager.LicenseManager;
import com.dravera.ie.pascal.license.manager.LicenseType;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.dialogs.FilteredTree;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public class LibraryView extends ViewPart implements
		IPAScalTreeViewActions, IRefreshListener, IMenuListener,
		ISelectionChangedListener, ISelectionProvider,
		ITabbedPropertySheetPageContributor {
	/**
	 * Constant for Idenitfying Library view
	 */
	public static final String ID = "com.dravera.ie.pascal.library.ui.views.LibraryView"; //$NON-NLS-1$
	TreeViewer treeViewer;
	final LibraryViewManager libraryViewManager = LibraryViewManager
			.getInstance();
	private final LibraryEventHandler eventHandler = LibraryEventHandler
			.getEventHandler();
	private TabbedPropertySheetPage propertySheetPage;
	boolean upgradeInProgress;
	private ISelection currentSelection;
	private int scrollPosition;
	private ScrollBar verticalScrollBar;

	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 * 
	 * @param parent
	 */
	public void createPartControl(final Composite parent) {
		final FormToolkit formToolkit = new FormToolkit(parent.getShell()
				.getDisplay());
		final SashForm sashForm = new SashForm(parent, SWT.VERTICAL);
		sashForm.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(final DisposeEvent e) {
				formToolkit.dispose();
			}
		});
		sashForm.setBackground(PAScalDisplay.getDisplay().getSystemColor(
				SWT.COLOR_WIDGET_LIGHT_SHADOW));
		Composite Composite = new Composite(sashForm, SWT.NONE);
		Composite.setLayout(PilzGridLayoutFactory.getGridLayoutZero());
		GridData gd = new GridData(GridData.FILL_BOTH);
		Composite.setLayoutData(gd);

		createTree(Composite, formToolkit);

		// subscribe to all events here
		subscribeToListeners();
		createContextMenu(treeViewer);
		// The tree viewer is made the site's selection provider so the property sheet and commands
		// follow its selection; createContextMenu sets the same provider again.
		getSite().setSelectionProvider(getTreeViewer());
		// Hash lookup lets the viewer map elements to tree items quickly; it relies on
		// LibraryElement equals and hashCode staying stable while shown.
		treeViewer.setUseHashlookup(true);

		runStartupChecks();

		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(final SelectionChangedEvent event) {
				setStatusLineManager(event.getSelection());
			}

		});

	}

	/**
	 * Base Method to subscribe to different listeners.
	 */
	private void subscribeToListeners() {
		eventHandler.subScribeToListeners(this);
	}

	public IActionBars getActionBars() {
		IActionBars actionBars = null;
		if (getViewSite() != null) {
			actionBars = getViewSite().getActionBars();
		}
		return actionBars;
	}

	/**
	 * Set the focus to the Library View Tree
	 */
	@Override
	public void setFocus() {
		treeViewer.getControl().setFocus();
	}

	/**
	 * Method for create a tree.
	 * 
	 * @param composite
	 *            Parent Composite
	 * @param formToolkit
	 *            ToolKit
	 */
	protected void createTree(final Composite composite,
			final FormToolkit formToolkit) {

		Composite parent = formToolkit.createComposite(composite, SWT.NONE);
		GridLayoutFactory.swtDefaults().margins(0, 0).applyTo(parent);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(parent);
		Composite subParent = new Composite(parent, SWT.NONE);
		subParent.setBackground(PAScalDisplay.getDisplay().getSystemColor(
				SWT.COLOR_WHITE));
		GridLayout layout = new GridLayout();
		layout.marginBottom = 0;
		layout.marginWidth = 2;
		subParent.setLayout(layout);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(subParent);

		// The workbench preference is set before the filtered tree is built, because the tree
		// reads it when created.
		PlatformUI.getPreferenceStore().setValue(
				"SHOW_FILTERED_TEXTS", true); //$NON-NLS-1$
		final TreePathPatternFilter filter = new TreePathPatternFilter();
		final FilteredTree filteredTree = new CustomFilteredTree(
				subParent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL, filter,
				true);
		treeViewer = filteredTree.getViewer();
		treeViewer.addSelectionChangedListener(this);
		// Allowing to pass a model object(LibraryElement) to provide data for
		// component.
		treeViewer.setContentProvider(new LibraryViewContentProvider());
		// Provide labels and icons for the elements in the library view
		// component.
		treeViewer.setLabelProvider(new LibraryViewLabelProvider());
		// Tool tip like layout on mouse over in the Library view.
		ColumnViewerToolTipSupport.enableFor(treeViewer);
		// The tree only offers drags, as move or copy, through LocalSelectionTransfer, so drops
		// work only inside this workbench.
		final int operations = DND.DROP_MOVE | DND.DROP_COPY;
		final Transfer[] transferTypes = new Transfer[] { LocalSelectionTransfer
				.getTransfer() };
		treeViewer.addDragSupport(operations, transferTypes,
				new LibraryDragSourceListener(treeViewer));
		formToolkit.adapt(treeViewer.getTree(), true, false);
		formToolkit.setBorderStyle(SWT.NULL);
		formToolkit.paintBordersFor(parent);
		treeViewer.setSorter(new LibraryViewSorter());
		// Level 2 shows the roots and their direct children when input is first set.
		treeViewer.setAutoExpandLevel(2);

		treeViewer.addDoubleClickListener(new IDoubleClickListener() {

			@Override
			public void doubleClick(DoubleClickEvent event) {
				// Trigger properties dialog on double clicking tree
				CommandUtil.executeCommandById(PropertiesCommand.COMMAND_ID);

			}
		});

		GridDataFactory.fillDefaults().grab(true, true)
				.applyTo(treeViewer.getTree());
	}

	protected Composite createSection(Composite composite,
			final FormToolkit formToolkit, final String title,
			final String desc) {
		Composite sectionComposite = formToolkit.createComposite(composite);
		final TableWrapLayout layout = new TableWrapLayout();
		sectionComposite.setLayout(layout);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		sectionComposite.setLayoutData(gd);
		Section section = formToolkit.createSection(sectionComposite, Section.TITLE_BAR);
		section.setText(title);
		TableWrapData td = new TableWrapData(TableWrapData.FILL_GRAB);
		section.setLayoutData(td);
		Composite sectionClient = formToolkit.createComposite(section);
		return sectionClient;
	}

	@Override
	public void selectionChanged(final SelectionChangedEvent event) {
		// Every selection change stores the selection and scroll position used to restore them
		// after the next refresh.
		setUpdatedSelection(event.getSelection());
		saveScrollPosition();
	}

	/**
	 * Order matters: on the first start with a full license, only the location dialog is queued
	 * and neither refresh nor upgrade check runs; the first-start flag is cleared only on a start
	 * that gets past this check.
	 */
	private void runStartupChecks() {

		// Check for first start and take proper action.
		if (handleFirstStart()) {
			return;
		}
		// Clearing the flag here means the location dialog is shown at most once per workspace
		// preference store, once the check has passed.
		PilzCommonPlugin.getDefault().getPreferenceStore()
				.setValue("isFirstStart", false); //$NON-NLS-1$
		// Refresh and upgrade check are posted with asyncExec, so they run after createPartControl
		// returns and in posting order: the tree is filled before any upgrade question appears.
		PAScalDisplay.getDisplay().asyncExec(createRefreshTask());

		// Check library upgrade necessary or not
		if (libraryViewManager.isUpgradeCheckRequired()) {
			PAScalDisplay.getDisplay().asyncExec(createUpgradeCheckTask());
		}
	}

	/**
	 * Creates the library upgrade check task
	 * 
	 * @return
	 */
	private Runnable createUpgradeCheckTask() {
		return new Runnable() {

			@Override
			public void run() {
				// upgradeInProgress stops a second dialog when refresh triggers this task again
				// while an upgrade runs; it is reset when the upgrade succeeds or fails.
				if (libraryViewManager.isUpgradeOfLibrariesRequired()
						&& !upgradeInProgress) {
					try {
						final int answer = PilzMessageDialog
								.openPilzYesNoQuestionDialog(PAScalDisplay
										.getDisplay().getActiveShell(),
										LibraryMessages.LibraryUpgrade_DialogTitle,
										LibraryMessages.LibraryUpgrade_DialogMessage);
						// 0 is the index of the "Yes" button
						if (answer == 0) {
							upgradeInProgress = true;
							// run(true, false, ...) forks the upgrade to a non-UI thread and
							// offers no cancel button; the flag is then written from that thread
							// and read on the UI thread.
							new ProgressMonitorDialog(PAScalDisplay
									.getDisplay().getActiveShell())
									.run(true, false,
											new IRunnableWithProgress() {

												@SuppressWarnings("unused")
												@Override
												public void run(
														IProgressMonitor monitor) {
													try {
														libraryViewManager
																.upgradeLibraries(
																		monitor,
																		PAScalCommonUtil
																				.getLibrariesPath());
														upgradeInProgress = false;
													} catch (LibraryException libraryException) {
														upgradeInProgress = false;
														new LibraryErrorHandler()
																.handleErrors(libraryException);
													}
												}
											});
						}
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};

	}

	/**
	 * Creates the Refresh task
	 * 
	 * @return
	 */
	private Runnable createRefreshTask() {
		return new Runnable() {

			@Override
			public void run() {

				List<Object> input = null;
				TreePath[] expandedTreePaths;
				// Expanded paths are captured before setInput, because replacing the input
				// collapses the tree.
				expandedTreePaths = treeViewer.getExpandedTreePaths();
				final ISelection selectionToRestore = getUpdatedSelection();
				// Temporarily Make Redraw(painting on UI) as false before
				// executing any modifications to the tree
				treeViewer.getTree().setRedraw(false);

				// Clearing the selection before the input changes keeps listeners from seeing
				// stale elements, but it also fires this view's own selectionChanged;
				// setUpdatedSelection ignores only null, so currentSelection becomes the empty
				// selection here.
				try {
					// Making the selection as empty before executing any
					// modifications to the tree
					treeViewer.setSelection(StructuredSelection.EMPTY);
					// Load the library tree contents
					input = libraryViewManager.getLibraryContents();

				} catch (LibraryException libraryException) {
					// Tree needs to be loaded in input even if there partial
					// fails in load.
					if (libraryException.getErrorType() == LibraryErrorType.PartialLoad) {
						// On a partial load the tree still shows whatever loaded; for any other
						// error type input stays null and the tree is emptied.
						input = libraryViewManager.getLoadedLibraryContents();
					}
					// Display the error message found while loading the library
					// tree contents.
					new LibraryErrorHandler()
							.handleErrors(libraryException);
				}
				// Input is replaced before the expanded paths are reapplied, because
				// setExpandedTreePaths can only expand elements the new input contains; paths
				// whose elements are gone are ignored.
				treeViewer.setInput(input);
				treeViewer.refresh();
				// Expand tree with already expanded tree path
				treeViewer.setExpandedTreePaths(expandedTreePaths);
				// Reset the Redraw as true after modification to tree is done
				treeViewer.getTree().setRedraw(true);
				// Setting vertical scroll bar position.
				restoreScrollPosition();
				// Setting tree selection.
				treeViewer.setSelection(selectionToRestore);
				// Setting Part Name for Library View.
				updatePartName();
			}
		};
	}

	final void restoreScrollPosition() {
		final ScrollBar verticalBar = treeViewer.getTree().getVerticalBar();
		if (verticalBar != null) {
			verticalBar.setSelection(scrollPosition);
		}
	}

	/**
	 * Handles the first pascal start <br>
	 * Presents the first start dialog. User has to provide library location to
	 * proceed further.
	 */
	private boolean handleFirstStart() {
		// A first start counts only when the preference flag is set and the license is FULL; with
		// any other license the flag is cleared right away by runStartupChecks.
		final boolean firstStart = PilzCommonPlugin
				.getDefault()
				.getPreferenceStore()
				.getBoolean("isFirstStart") //$NON-NLS-1$
				&& LicenseManager.getInstance().getLicense()
						.equals(LicenseType.FULL);
		if (firstStart) {

			PAScalDisplay.getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					new SelectLibraryLocationDialog(PAScalDisplay.getDisplay()
							.getActiveShell(),
							CommonMessages.LibrarySeparation_Select_library_location,
							CommonMessages.LibrarySeparation_Select_library_location)
							.open();
				}
			});
			return true;
		}
		return false;
	}

	/**
	 * Return the TreeViewer object.
	 * 
	 * @return TreeViewer object.
	 */
	public TreeViewer getTreeViewer() {
		return treeViewer;
	}

	/**
	 * Method for collapsing library view to a level
	 * 
	 * @param deepLevel
	 *            Level to which the library view collapses
	 * 
	 */
	public void collapse(final int deepLevel) {

		// The cast assumes the tree viewer always returns a TreeSelection, which TreeViewer does.
		final TreeSelection selection = (TreeSelection) treeViewer
				.getSelection();

		if (selection != null) {
			final TreePath[] treePaths = selection.getPaths();
			if (treePaths.length > 0) {
				final TreePath selectedPath = treePaths[0];
				final int segment = selectedPath.getSegmentCount();
				final Object selectedElement = selection.getFirstElement();

				// For deeper paths the element is used, for a top-level path the TreePath itself;
				// both mean the same node when an element appears only once in the tree.
				if (segment > 1) {
					treeViewer.collapseToLevel(selectedElement, deepLevel);
				} else {
					treeViewer.collapseToLevel(selectedPath, deepLevel);
				}
			} else {
				// With nothing selected the whole tree collapses, whatever deepLevel is.
				collapseAll();
			}
		} else {
			collapseAll();
		}
	}

	/**
	 * Collapse all tree nodes
	 * 
	 */
	public void collapse() {

		// -1 is passed as the level, which the viewer treats as all levels.
		collapse(-1);
	}

	/**
	 * Method for Expanding library view to a level
	 * 
	 * @param deepLevel
	 *            Level to which the library view expands
	 */
	public void expand(final int deepLevel) {
		final TreeSelection selection = (TreeSelection) treeViewer
				.getSelection();

		if (selection != null) {
			final TreePath[] treePaths = selection.getPaths();

			if (treePaths.length > 0) {
				final TreePath selectedPath = treePaths[0];
				final Object selectedElement = selection.getFirstElement();

				// The model flag is set alongside the viewer expansion so elements implementing
				// IExpandable record their expanded state.
				if (selectedElement instanceof IExpandable) {
					final IExpandable expandable = (IExpandable) selectedElement;
					expandable.setExpanded(true);
				}

				// Only the first selected path is expanded; further selected paths are left
				// untouched.
				treeViewer.expandToLevel(selectedPath, deepLevel);
			} else {
				expandAll();
			}
		} else {
			expandAll();
		}

	}

	/**
	 * Expand all tree nodes
	 */
	public void expand() {

		// -1 expands the selected node to all levels.
		expand(-1);
	}

	/**
	 * Expand all tree nodes
	 * 
	 */
	@Override
	public void expandAll() {
		// Expansion runs asynchronously with redraw off, so a full expand of a large tree repaints
		// once instead of for every node.
		PAScalDisplay.getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				treeViewer.getTree().setRedraw(false);
				treeViewer.expandAll();
				treeViewer.getTree().setRedraw(true);
			}
		});
	}

	/**
	 * Collapse all tree nodes
	 * 
	 */
	@Override
	public void collapseAll() {
		treeViewer.collapseAll();
	}

	/**
	 * Creates context menu
	 * 
	 * @param structuredViewer
	 * 
	 */
	protected void createContextMenu(StructuredViewer structuredViewer) {
		// setRemoveAllWhenShown empties the menu each time before it opens, so the "additions"
		// separator added here is removed at first show; contributions come from the site
		// registration below.
		MenuManager menuManager = new MenuManager("#PopUp");
		menuManager.add(new Separator("additions"));
		menuManager.setRemoveAllWhenShown(true);
		menuManager.addMenuListener(this);
		Menu menu = menuManager.createContextMenu(structuredViewer
				.getControl());
		structuredViewer.getControl().setMenu(menu);
		getSite().registerContextMenu(menuManager, structuredViewer);

		// Be sure to register it so that other plug-ins can add actions.
		getSite().setSelectionProvider(structuredViewer);
	}

	/**
	 * Notifies that the menu is about to be shown by this menu manager.
	 * 
	 * @param menuManager
	 *            Menu manager
	 */
	@Override
	public void menuAboutToShow(IMenuManager menuManager) {

	}

	/**
	 * 
	 * Changes the name of the Library View part.
	 * 
	 * @param partName
	 *            view part name
	 */
	@Override
	public void setPartName(String partName) {
		super.setPartName(partName);
	}

	@Override
	public void refresh() {
		// The flag tells the manager to reload contents instead of returning a cached list on the
		// next refresh task.
		libraryViewManager.setRefreshLibraryContents(true);
		// run all checks like upgradeCheckRequired etc..
		runStartupChecks();
		refreshCommands();
	}

	public void refreshCommands() {
		final ICommandService commandService = getSite()
				.getService(ICommandService.class);
		if (commandService != null) {
			PAScalDisplay.getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					// Refreshing the filter command's UI elements lets its toggle state follow
					// whether the tree is filtered.
					commandService.refreshElements(
							"com.dravera.ie.pascal.library.ui.command.Filter",
							null);
				}
			});
		}
	}

	final void updatePartName() {
		if (FilterUtil.getInstance().isLibraryTreeFiltered()) {
			setPartName(getFilteredPartName());
		} else {
			setPartName(CommonMessages.LibraryView);
		}
	}

	private String getFilteredPartName() {
		// For example, with LibraryView "Library" and FilterApplied "Filter applied", the part
		// name becomes "Library ( Filter applied )".
		final StringBuilder builder = new StringBuilder(
				String.valueOf(CommonMessages.LibraryView));
		builder.append(" ( ");
		builder.append(CommonMessages.FilterApplied);
		builder.append(" )");
		return builder.toString();
	}

	public void refreshTree() {
		getTreeViewer().refresh();
	}

	public void setStatusLineManager(final ISelection selection) {
		// getActionBars returns null when the view site is missing, in which case this line
		// throws.
		final IStatusLineManager statusLineManager = getActionBars()
				.getStatusLineManager();
		if (statusLineManager != null) {
			if (selection instanceof IStructuredSelection) {
				final Collection<?> collection = ((IStructuredSelection) selection)
						.toList();
				// Zero, one and several selected elements each get their own message; a single
				// element that is not a LibraryElement leaves the status line unchanged.
				switch (collection.size()) {
				case 0:
					statusLineManager.setMessage(getMessage("_UI_NoObjectSelected")); //$NON-NLS-1$
					break;
				case 1:
					final Object object = collection.iterator().next();
					if (object instanceof LibraryElement) {
						statusLineManager
								.setMessage(getFormattedMessage(
										"_UI_SingleObjectSelected", //$NON-NLS-1$
										((LibraryElement) object).getName()));
					}
					break;
				default:
					statusLineManager.setMessage(getFormattedMessage(
							"_UI_MultiObjectSelected", //$NON-NLS-1$
							Integer.toString(collection.size())));
					break;
				}
			} else
				statusLineManager.setMessage(""); //$NON-NLS-1$
		}
	}

	private static String getMessage(final String key) {
		return LibraryUIPlugin.getDefault().getString(key);
	}

	private static String getFormattedMessage(final String key,
			final Object value) {
		// The value is wrapped in an array so it fills placeholder {0} of the looked-up message.
		return NLS.bind(LibraryUIPlugin.getDefault().getString(key),
				new Object[] { value });
	}

	@Override
	public String getContributorId() {
		return getSite().getId();
	}

	@Override
	public Object getAdapter(Class adapter) {
		// Only IPropertySheetPage requests are answered here; all others go to the ViewPart
		// default.
		if (adapter.equals(IPropertySheetPage.class)) {
			return getPropertySheetPage();
		}
		return super.getAdapter(adapter);
	}

	private Object getPropertySheetPage() {
		// The page is created lazily and then reused for the life of the view.
		if (propertySheetPage == null) {
			propertySheetPage = new TabbedPropertySheetPage(this) {

				@Override
				public void makeContributions(final IMenuManager menuManager,
						final IToolBarManager toolBarManager,
						final IStatusLineManager statusLineManager) {

					super.makeContributions(menuManager, toolBarManager,
							statusLineManager);
					// The page's contributions are added and then cleared at once, so the property
					// view shows no toolbar or menu items of its own.
					toolBarManager.removeAll();
					menuManager.removeAll();

				}

				@Override
				public void setActionBars(IActionBars actionBars) {
					super.setActionBars(actionBars);
				}

				// Left empty so the page never resizes its scrolled composite itself.
				@Override
				public void resizeScrolledComposite() {
				}

			};
		}

		return propertySheetPage;
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	/**
	 * Adds the selection changed listener to tree viewer
	 * 
	 * @param listener
	 *            Listener to add
	 */
	@Override
	public void addSelectionChangedListener(
			final ISelectionChangedListener listener) {
		if (treeViewer != null) {
			treeViewer.addSelectionChangedListener(listener);
		}
	}

	/**
	 * Gives the current selection
	 * 
	 * @return the tree selection, or null if there is no tree
	 */
	@Override
	public ISelection getSelection() {
		if (treeViewer != null) {
			return treeViewer.getSelection();
		}
		return null;
	}

	/**
	 * Removes the selection changed listener
	 * 
	 * @param listener
	 */
	@Override
	public void removeSelectionChangedListener(
			final ISelectionChangedListener listener) {
		if (treeViewer != null) {
			treeViewer.removeSelectionChangedListener(listener);
		}
	}

	/**
	 * Sets the selection based on the passed arguments & also updates the
	 * status bar
	 * 
	 * @param selection
	 *            Selection to be done.
	 */
	@Override
	public void setSelection(final ISelection selection) {
		if (treeViewer != null) {
			treeViewer.setSelection(selection);
			currentSelection = selection;
		}
		setStatusLineManager(selection);
	}

	public void setUpdatedSelection(final ISelection selection) {
		// A null selection is ignored so the last known selection survives; empty selections are
		// still stored.
		if (selection != null) {
			currentSelection = selection;
		}
	}

	private void saveScrollPosition() {
		verticalScrollBar = treeViewer.getTree().getVerticalBar();
		// With no vertical bar the position is reset to 0, so restoring scrolls to the top.
		scrollPosition = verticalScrollBar != null ? verticalScrollBar
				.getSelection() : 0;
	}

	public ISelection getUpdatedSelection() {

		// Before any selection is known, refresh applies the empty selection.
		if (currentSelection == null)
			return StructuredSelection.EMPTY;
		return currentSelection;
	}
}
