/*
 * Builds the analog watch list panel: play and pause buttons, an info label and a sortable table
 * whose rows are VariableWatchDef entries from a WatchlistContentProvider. The constructor wires
 * up the viewer, the columns, the mouse listeners and a context menu with Delete and Select items.
 * refresh reads the provider's current list, the _paused flag and the watch list manager, and from
 * these sets the button states, the label text and icon, and whether Delete is enabled. Selecting
 * an entry opens its page, scrolls to its cell and selects either that cell or a block output
 * connector.
 */
package com.dravera.ie.mpnoz.gui.online.powerflow.analog;

import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.watchlist.AWatchlistComposite;
import com.dravera.ie.mpnoz.gui.watchlist.VariableWatchDef;
import com.dravera.ie.mpnoz.gui.watchlist.WatchlistSelector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WatchlistComposite extends AWatchlistComposite {

	/*
	 * CONSTANTS
	 */

	private static final int VALIDITY_COLUMN_DEFAULT_WIDTH = 80;

	/*
	 * FIELDS
	 */

	private static final Logger				logger	= LoggerFactory.getLogger(WatchlistComposite.class);

	/**
	 * DeleteSelectionListener reads this viewer directly to map a selected row index back to its
	 * VariableWatchDef.
	 */
	protected final TableViewer				_tableViewer;
	protected final WatchlistContentProvider	_contentProvider;

	/**
	 * True while the user has paused updates. The pause button sets it; play, double-click and
	 * Delete clear it; refresh and isPaused read it.
	 */
	boolean									_paused	= false;

	boolean									_pausedCache	= false;

	private MenuItem							_deleteConnection;
	private MenuItem							_selectConnection	;

	private CLabel							_infoMessageLabel;

	private Button							_pauseButton;

	private Button							_playButton;

	private WatchlistViewerComparator				_comparator;

	/**
	 * Receives left-button mouse-down events from the table so it can change the selection.
	 */
	WatchlistSelector							_selector	= new WatchlistSelector();

	/*
	 * METHODS
	 */

	public WatchlistComposite(final Composite parent, final int style) {
		// The content provider is set before setInput because JFace requires a content provider
		// before input is given. The first refresh runs only after the columns, listeners and menu
		// exist.
		super();
		final Composite contentComposite = createContentComposite(parent, style);

		// Creating the buttons first places them ahead of the label and table among the
		// composite's children.
		createToolbarButtons(contentComposite);

		// information about how to add variables to the watchlist
		_infoMessageLabel = createInfoMessageLabel(contentComposite);

		this._tableViewer = createTableViewer(style, contentComposite);
		this._contentProvider = new WatchlistContentProvider();
		this._tableViewer.setContentProvider(this._contentProvider);

		this._comparator = new WatchlistViewerComparator(this._tableViewer);
		this._tableViewer.setComparator(this._comparator);

		createTableViewerColumns(this._tableViewer);
		setupColumnSorting(this._tableViewer, this._comparator);

		// apply data to the table
		this._tableViewer.setInput(this._contentProvider.getContent());

		// Mouse exit re-renders the rows, left mouse-down updates the selector, and double-click
		// selects the entry's connector on its page.
		addMouseExitListenerToWatchlistTable(this._tableViewer);
		addMouseDownListenerToWatchlistTable(this._tableViewer);
		addMouseDoubleClickListenerToWatchlistTable(this._tableViewer);

		setupMenu(this._tableViewer);

		this._tableViewer.refresh();
	}

	@Override
	protected void createTableViewerColumns(final TableViewer tableViewer) {
		// The inherited columns come first. These three add value, unit and validity, all at the
		// same default width.
		super.createTableViewerColumns(tableViewer);

		final TableViewerColumn numericValue = createTableViewerColumn(tableViewer,
			getResMgr().getResourceString("GRP_WATCHLIST-TABLE_VALUE_COLUMN_NAME"), VALIDITY_COLUMN_DEFAULT_WIDTH);
		numericValue.setLabelProvider(new CellLabelProvider() {

			@SuppressWarnings("null")
			@Override
			public void update(final ViewerCell cell) {
				final VariableWatchDef value = ((VariableWatchDef) cell.getElement());
				cell.setText(String.valueOf(value.getNumericValue()));
				// Text is red when the entry is not valid, or when its page, grid position and
				// output index all equal the inherited getters' values; otherwise it is black. For
				// example, a CALCULATING entry is red here even though the validity column shows
				// it in black.
				if (value.isValid() != VALID.YES) {
					cell.setForeground(cell.getControl().getDisplay().getSystemColor(SWT.COLOR_RED));
				} else if (getPageNumber() == value.getPageNumber()
							&& getGridPosition().equals(value.getGridPosition())
							&& getOutputIndex() == value.getOutputIndex()) {
					cell.setForeground(cell.getControl().getDisplay().getSystemColor(SWT.COLOR_RED));
				} else {
					cell.setForeground(cell.getControl().getDisplay().getSystemColor(SWT.COLOR_BLACK));
				}
			}

		});

		final TableViewerColumn unit = createTableViewerColumn(tableViewer,
			getResMgr().getResourceString("GRP_WATCHLIST-TABLE_UNIT_COLUMN_NAME"), VALIDITY_COLUMN_DEFAULT_WIDTH);
		unit.setLabelProvider(new CellLabelProvider() {

			@SuppressWarnings("null")
			@Override
			public void update(final ViewerCell cell) {
				final VariableWatchDef value = ((VariableWatchDef) cell.getElement());
				// Uses the same colour rule as the value column.
				cell.setText(String.valueOf(value.getUnit()));
				if (value.isValid() != VALID.YES) {
					cell.setForeground(cell.getControl().getDisplay().getSystemColor(SWT.COLOR_RED));
				} else if (getPageNumber() == value.getPageNumber()
							&& getGridPosition().equals(value.getGridPosition())
							&& getOutputIndex() == value.getOutputIndex()) {
					cell.setForeground(cell.getControl().getDisplay().getSystemColor(SWT.COLOR_RED));
				} else {
					cell.setForeground(cell.getControl().getDisplay().getSystemColor(SWT.COLOR_BLACK));
				}
			}

		});

		final TableViewerColumn valid = createTableViewerColumn(tableViewer,
			getResMgr().getResourceString("GRP_ANALOG-WATCHLIST-TABLE_VALID_COLUMN_NAME"), VALIDITY_COLUMN_DEFAULT_WIDTH);
		valid.setLabelProvider(new CellLabelProvider() {

			@SuppressWarnings("null")
			@Override
			public void update(final ViewerCell cell) {
				final VariableWatchDef value = ((VariableWatchDef) cell.getElement());
				VALID validValue = value.isValid();
				// Each state shows its own resource text. CALCULATING is black, NO is red, and YES
				// is red only for the matching page, position and output index. A null state
				// throws, as any switch on a null enum does.
				switch (validValue) {
					case CALCULATING:
						cell.setText(MPNOZResourceManager.instance()
							.getResourceString("GRP_ANALOG-WATCHLIST-TABLE_CALCULATING_COLUMN_VALUE"));
						cell.setForeground(cell.getControl().getDisplay().getSystemColor(SWT.COLOR_BLACK));
						break;
					case NO:
						cell.setText(MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-WATCHLIST-TABLE_INVALID_COLUMN_VALUE"));
						cell.setForeground(cell.getControl().getDisplay().getSystemColor(SWT.COLOR_RED));
						break;
					case YES:
						cell.setText(MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-WATCHLIST-TABLE_VALID_COLUMN_VALUE"));
						if (getPageNumber() == value.getPageNumber()
							&& getGridPosition().equals(value.getGridPosition())
							&& getOutputIndex() == value.getOutputIndex()) {
							cell.setForeground(cell.getControl().getDisplay().getSystemColor(SWT.COLOR_RED));
							// This break leaves the switch early, skipping the black colour below.
							break;
						}
						cell.setForeground(cell.getControl().getDisplay().getSystemColor(SWT.COLOR_BLACK));
						break;
					default:
						break;
				}

			}

		});

	}

	/**
	 * Creates an info message label.
	 * 
	 * @param parent the parent composite
	 * @return the info message label
	 */
	private CLabel createInfoMessageLabel(final Composite parent) {
		// Starts with the add-to-watch-list text and the information icon; refresh later replaces
		// the text and may swap in the warning icon.
		final CLabel infoMessageLabel = new CLabel(parent, SWT.WRAP);
		infoMessageLabel.setFont(FontHelper.getDefaultSWT9BoldFont());
		infoMessageLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		infoMessageLabel.setImage(IconManager.getInstance().getImageIcon("images/problem_information.png"));
		infoMessageLabel.setText(getResMgr().getResourceString("GRP_ANALOG-WATCHLIST-TABLE_ADD_TO_WATCHLIST_INFO"));
		return infoMessageLabel;
	}

	/**
	 * Creates the toolbar buttons.
	 * 
	 * @param parent the parent composite
	 */
	private void createToolbarButtons(final Composite parent) {
		// play and pause buttons
		addPlayButton(parent);
		addPauseButton(parent);

	}

	private void addMouseExitListenerToWatchlistTable(final TableViewer tableViewer) {
		// Leaving the table re-renders every row, so the label providers recompute their colours.
		tableViewer.getTable().addListener(SWT.MouseExit, new Listener() {
			@Override
			public void handleEvent(final Event event) {
				tableViewer.refresh();
			}
		});
	}

	private void addMouseDownListenerToWatchlistTable(final TableViewer tableViewer) {
		tableViewer.getTable().addMouseListener(new MouseListener() {

			@Override
			public void mouseDoubleClick(final MouseEvent e) {
				// not used

			}

			@Override
			public void mouseDown(final MouseEvent e) {
				// Only button 1 reaches the selector; any other button leaves the selection
				// unchanged.
				if (e.button == 1) { // left mouse button
					// change selection
					_selector.changeSelection(e);
				}
			}

			@Override
			public void mouseUp(final MouseEvent e) {
				// not used
			}
		});
	}

	private void addMouseDoubleClickListenerToWatchlistTable(final TableViewer tableViewer) {
		tableViewer.addDoubleClickListener(new IDoubleClickListener() {

			@Override
			public void doubleClick(final DoubleClickEvent event) {
				/* Select the connector of the double-clicked entry */

				final Object[] elements = ((IStructuredSelection) event.getSelection()).toArray();
				// An empty selection returns here, before the pause is cleared.
				if (elements.length == 0) {
					return;
				}

				// Double-clicking resumes updates; the buttons catch up on the next refresh, which
				// reads _paused.
				_paused = false;
				// When several rows are selected, only the first one is used.
				final VariableWatchDef selectedEntry = (VariableWatchDef) elements[0];
				selectConnector(selectedEntry);

			}

		});
	}

	/**
	 * Setup the context menu for the table viewer.
	 * 
	 * @param viewer the table viewer
	 */
	private void setupMenu(final TableViewer viewer) {
		final Table table = viewer.getTable();
		// Set as the table's menu, SWT shows it on a context click, so it starts hidden.
		final Menu menu = new Menu(table);

		menu.setVisible(false);

		table.setMenu(menu);

		_deleteConnection = new MenuItem(menu, SWT.NONE);
		_deleteConnection.setText(getResMgr().getResourceString("GRP_ANALOG-POWERFLOW_CMD_NAME_DELETE"));
		// DeleteSelectionListener gets this composite so it can reach the pause flags and the
		// viewer.
		_deleteConnection.addSelectionListener(new DeleteSelectionListener(this, table));

		_selectConnection = new MenuItem(menu, SWT.NONE);
		_selectConnection.setText(getResMgr().getResourceString("GRP_ANALOG-POWERFLOW_CMD_NAME_SELECT"));
		_selectConnection.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent evt) {
				// Uses the table's current selection index, which is -1 when nothing is selected.
				// Unlike Delete and double-click, this path does not clear the pause.
				final int selectionIndex = table.getSelectionIndex();

				if (selectionIndex < 0) {
					return;
				}

				final VariableWatchDef selectedEntry = (VariableWatchDef) viewer.getElementAt(selectionIndex);

				selectConnector(selectedEntry);
			}
		});

	}

	public boolean isPaused() {
		return _paused;
	}

	/**
	 * adds the pause button
	 * 
	 * @param parent
	 */
	private void addPauseButton(final Composite parent) {
		_pauseButton = new Button(parent, SWT.NONE);
		_pauseButton.setSize(5000, 1000);
		// Pause starts enabled and play disabled, which matches _paused starting as false.
		_pauseButton.setEnabled(true);
		_pauseButton.setImage(IconManager.getInstance().getImageIcon("images/PauseImageRed.png"));
		_pauseButton.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		_pauseButton.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(final Event event) {
				// Pausing only sets the flag and swaps the buttons; refresh then shows the paused
				// text and disables Delete.
				_paused = true;
				enablePlayButton();
			}

		});
	}

	private void addPlayButton(final Composite parent) {
		_playButton = new Button(parent, SWT.NONE);
		_playButton.setSize(5000, 1000);
		_playButton.setEnabled(false);
		_playButton.setImage(IconManager.getInstance().getImageIcon("images/PlayImageGreen.png"));
		_playButton.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		_playButton.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(final Event event) {
				// Play clears the flag; the next refresh picks the message from the entry count.
				_paused = false;
				enablePauseButton();
			}

		});
	}

	@Override
	public void refresh() {

		// sanity
		if (_tableViewer == null || _tableViewer.getControl().isDisposed()) {
			return;
		}

		if (_infoMessageLabel == null || _infoMessageLabel.isDisposed()) {
			return;
		}

		// The provider ignores its argument and returns its current list as an array.
		final Object[] watchList = _contentProvider.getElements(null);

		final ProgramInterface currentProgram = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram();
		// Only analog device programs get button, label and menu updates; any other program only
		// gets the table refresh at the end.
		if (currentProgram.isAnalogDeviceProgram()) {
			final WatchListManager watchListManager = currentProgram.getWatchListManager();

			// Pause wins over the entry count: a paused list of any size shows the paused text
			// with Delete disabled.
			if (_paused) {
				enablePlayButton();
				_infoMessageLabel.setText(getResMgr().getResourceString("GRP_ANALOG-WATCHLIST-TABLE_PAUSED_INFO"));
				_deleteConnection.setEnabled(false);
			} else {
				// With 0 entries both buttons are disabled. With exactly 10, the remove hint
				// appears. Any other count, such as 3, shows the add hint. Both non-zero branches
				// enable pause and Delete.
				switch (watchList.length) {
					case 0:
						disableBothButtons();
						// The warning text and icon stay only while the list is empty and the
						// load-failure flag is set.
						if (watchListManager.isFailedToLoadWatchlistFromDisk()) {
							_infoMessageLabel.setText(getResMgr().getResourceString("GRP_ANALOG-WATCHLIST-TABLE_COULD_NOT_LOAD_FROM_FILE")
								+ " "
								+ getResMgr().getResourceString("GRP_ANALOG-WATCHLIST-TABLE_ADD_TO_WATCHLIST_INFO"));
							_infoMessageLabel.setImage(IconManager.getInstance().getImageIcon("images/problem_warning.png"));
						} else {
							_infoMessageLabel.setText(getResMgr().getResourceString("GRP_ANALOG-WATCHLIST-TABLE_ADD_TO_WATCHLIST_INFO"));
						}

						break;
					case 10: // no more entries can be added
						enablePauseButton();
						_infoMessageLabel
							.setText(getResMgr().getResourceString("GRP_ANALOG-WATCHLIST-TABLE_REMOVE_FROM_WATCHLIST_INFO")
								+ " "
								+ getResMgr().getResourceString("GRP_ANALOG-WATCHLIST-TABLE_PRESS_PAUSE_TO_PAUSE"));
						_deleteConnection.setEnabled(true);
						break;
					default:
						enablePauseButton();
						_infoMessageLabel
							.setText(getResMgr().getResourceString("GRP_ANALOG-WATCHLIST-TABLE_ADD_TO_WATCHLIST_INFO")
								+ " "
								+ getResMgr().getResourceString("GRP_ANALOG-WATCHLIST-TABLE_PRESS_PAUSE_TO_PAUSE"));
						_deleteConnection.setEnabled(true);
						// Once entries exist, the failure flag is reset and the information icon
						// restored, so a later empty list shows the plain add hint.
						if (watchListManager.isFailedToLoadWatchlistFromDisk()) {
							watchListManager.setFailedToLoadWatchlistFromDisk(false);
							_infoMessageLabel.setImage(IconManager.getInstance().getImageIcon("images/problem_information.png"));
						}

						break;
				}
			}
		}

		// force refresh
		_tableViewer.refresh();

	}

	private void disableBothButtons() {
		_pauseButton.setEnabled(false);
		_playButton.setEnabled(false);

	}

	/**
	 * These helpers set both buttons together, so exactly one of them is enabled.
	 */
	final void enablePauseButton() {
		_pauseButton.setEnabled(true);
		_playButton.setEnabled(false);
	}

	final void enablePlayButton() {
		_pauseButton.setEnabled(false);
		_playButton.setEnabled(true);
	}

	/**
	 * Does nothing when the page number is -1, which is what setData stores for records without
	 * watch flag data. Otherwise it opens the page, scrolls the entry's cell into view and selects
	 * it.
	 */
	protected void selectConnector(final VariableWatchDef selectedEntry) {
		int srcPageNumber = selectedEntry.getPageNumber();

		Object srcIdentifier = null;

		final ProgramInterface currentProgram = MPNOZFrame.getWorkspaceManager().getProjectInterface().getCurrentProgram();

		if (srcPageNumber != -1) {
			// Open / make active the page
			MPNOZFrame.getWorkspaceManager().openPage(currentProgram, srcPageNumber);
			final AWorkspace workSpace = MPNOZFrame.getWorkspaceManager().getCurrentWorkspace();

			// Get the identifier from watched variable coordinates
			GridPosition absolutePosition = selectedEntry.getGridPosition();
			final GUICell relevantCell = workSpace.getGUICell(absolutePosition.getXPos(), absolutePosition.getYPos());

			// The cell's bounds are relative to its parent control, so they are converted to
			// display coordinates before being passed to checkForScroll.
			Rectangle bounds = relevantCell.getBounds();

			// transform to global coordinates
			Point globalCoordinates = relevantCell.getParent().toDisplay(bounds.x, bounds.y);
			bounds.x = globalCoordinates.x;
			bounds.y = globalCoordinates.y;

			MPNOZFrame.getWorkspaceManager().checkForScroll(bounds);

			// Column 0 selects the whole cell in that row; any other column selects the output
			// connector at the entry's output index on the block found there.
			if (selectedEntry.getGridPosition().getXPos() == 0) {
				// Identifier selected in the page, is an IN_BLOCK, do this
				final GUICell srcCell = workSpace.getGUICell(0, absolutePosition.getYPos());
				MPNOZFrame.getWorkspaceManager().getSelectionController().select(srcCell);
			} else {
				// Identifier selected in the page, is an FB_BLOCK, do this
				GUIBlock block = workSpace.getGUIBlock(absolutePosition.getXPos(), absolutePosition.getYPos());
				block.selectConnector(block.getOutputConnector(selectedEntry.getOutputIndex()));
			}

		}

	}

	/**
	 * Returns the live provider. Its setData replaces the list that the table shows on the next
	 * refresh.
	 */
	public WatchlistContentProvider getContentProvider() {
		return this._contentProvider;
	}
}
