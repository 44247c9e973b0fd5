/*
 * Shows the configured hardware modules as a row of draggable module images inside a scrollable
 * white canvas, with a drop placeholder before the first module and after each visible one, and a
 * status pane created beside the scroller. The constructor registers with the shared selection
 * mediator, reads the module list from the controller and builds the row. The row build uses the
 * scroller and canvas that only initContent creates, so initContent must have run first. update()
 * rebuilds the row and then re-applies the selection. File drops on the canvas go to the frame's
 * listener, and text drops add the module chosen in the available-modules view. setMaximized and
 * setRestored save and restore the weights of the two sash forms.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigurationDlgController;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.utils.DragDropManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.utils.IExpandable;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.selection.IHardwareSelectionMediator;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.selection.IModuleSelector;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPnozPerspectiveTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ScrollBar;

public class HardwareImagePreviewPaneComposite extends HWPerspectiveScrolledComp implements IHardwareModelObserver,
		IExpandable, IModuleSelector
{
	/**
	 * Height hint of the white spacer row that resetLayout puts above the module row.
	 */
	private static final int	SPACE_FROM_STATUS_PANE_TO_MODULES	= 10;
	/**
	 * Page increment, in pixels, that updateScroll sets on both scroll bars.
	 */
	private static final int	PAGE_SCROLL_INCREMENT				= 80;
	private static final int	DROP_SLOT_WIDTH						= 10;
	/**
	 * Height hint of every drop placeholder; module image canvases get no size hint.
	 */
	private static final int	IMAGE_HEIGHT						= 200;
	/**
	 * Starting minimum width; updateScroll later replaces it with the width the status caption
	 * needs.
	 */
	private static final int	SCROLLED_COMP_MIN_WIDTH_VAL			= 600;
	private static final int	SCROLLED_COMP_MIN_HEIGHT_VAL		= 65;

	/** Weights used when the available views are anchored left */
	private static final int[]	L_MAX_HW_PREVIEW_WEIGHTS			= new int[] { 0, 300 };
	/** Weights used when the available views are anchored right */
	private static final int[]	R_MAX_HW_PREVIEW_WEIGHTS			= new int[] { 300, 0 };
	/**
	 * Gives all of the vertical sash's weight to its first child.
	 */
	private static final int[]	VERTICAL_MAX_HW_PREVIEW_WEIGHTS		= new int[] { 300, 0 };

	/** Reference to a list of module data objects */
	private List<IConfiguredHardwareTreeNode>		_configModules;
	/** The number of modules available */
	private int													_numOfModules									= 0;

	/**
	 * Created in initContent; updateScroll and initContent cast it to StatusUpdatePaneComposite.
	 */
	private IStatusPane												_statusPane;
	/**
	 * Shared mediator; resetLayout hands it each new draggable-image array.
	 */
	private final IHardwareSelectionMediator										_selectionManager								= IHardwareSelectionMediator.SingleTon
																															.getInstance();
	/**
	 * Set in initContent and read by showDefaultStatusInfo, so it must be set before the canvas
	 * can take focus.
	 */
	private IPilzResourceManager														_resMgr;
	private final HardwareConfigurationDlgController	_controller;
	private ScrolledComposite										_scroller;
	private Canvas													_innerImageCanvas;

	// arrays with the module image and drop placeholder controls
	private DraggableModuleImageCanvas[]						_draggableModuleImageArray;
	/**
	 * Sized 2n+2 for n modules, but only indices 0 to n are ever filled; index i+1 holds the
	 * placeholder right of module i.
	 */
	private DropModulePlaceHolder[]								_dropModulePlaceholderArray;
	/**
	 * Column count of the canvas grid: 2n+2, or 0 when the model returns no module list.
	 */
	private int													_numGridPlaces;
	/**
	 * Weights saved by setMaximized for setRestored; null until the first maximize.
	 */
	private int[]												_orgininalHorizontalSashWeights;
	private int[]												_orgininalVerticalSashWeights;

	/**
	 * The super call comes first, before any field here is used; displayModules at the end builds
	 * the row from the controller's current model.
	 */
	public HardwareImagePreviewPaneComposite(final ConfigureHWPerspectiveComposite perspectiveParent,
			Composite parent, int style)
	{
		super(perspectiveParent, parent, style);
		// Registers this view so that the mediator can call update and updateSelection on it.
		_selectionManager.getSelectionObservers().add(this);
		setMinHeight(SCROLLED_COMP_MIN_HEIGHT_VAL);
		setMinWidth(SCROLLED_COMP_MIN_WIDTH_VAL);
		_controller = getPerspectiveParent().getHWController();
		_configModules = _controller.getConfiguredHardwareModel().getCurrentHWModel().getConfiguredModules();
		// quering the actual number of modules
		if (_configModules != null)
		{
			// resetLayout recounts the modules, so displayModules replaces this value straight
			// away.
			_numOfModules = _configModules.size();
		}
		displayModules();
	}

	@Override
	public void dispose()
	{
		disposeAllImages();
		// under GTK, disposing the focused control gives the focus to a sibling; the image canvas
		// goes first, so its focus listener never meets a status pane that is half disposed
		_scroller.dispose();
		super.dispose();
	}

	/**
	 * Displays the modules in this selection view together with the drop
	 * placeholders between them.
	 */
	public void displayModules()
	{
		// Disposes the old canvases and allocates new arrays; the loop below writes into those
		// arrays, so this must come first.
		resetLayout();
		// finally, paint the modules images
		IConfiguredHardwareTreeNode hwTreeNode;
		int idx;
		// Used only by the leftmost placeholder, which is created once.
		GridData hardwareImagePropertyData = new GridData(GridData.HORIZONTAL_ALIGN_CENTER
				| GridData.VERTICAL_ALIGN_BEGINNING);
		hardwareImagePropertyData.widthHint = HardwareImagePreviewPaneComposite.DROP_SLOT_WIDTH;
		hardwareImagePropertyData.heightHint = HardwareImagePreviewPaneComposite.IMAGE_HEIGHT;
		IConfiguredHardwareTreeNode firstItem = null;
		ModulePosition modulePositionWrapper;

		for (int i = 0; i < _numOfModules; ++i)
		{
			hwTreeNode = _configModules.get(i);
			modulePositionWrapper = hwTreeNode.getModuleData().getModule().getModulePositionWrapper();
			if (i == 0)
			{
				// The leftmost placeholder gets a single index pair [idx, idx] from module 0's
				// position. It is created even when module 0 is one of the hidden kinds.
				idx = DragDropManager.determineLeftMostPlaceholderIndex(modulePositionWrapper);
				_dropModulePlaceholderArray[i] = new DropModulePlaceHolder(_innerImageCanvas, SWT.DOUBLE_BUFFERED, this);
				_dropModulePlaceholderArray[i].setLayoutData(hardwareImagePropertyData);
				_dropModulePlaceholderArray[i].setPositions(modulePositionWrapper.getPositionCategory(), new int[] {
						idx, idx });
				_dropModulePlaceholderArray[i].setIsLeftMostPlaceHolder(true);
				// Placeholder names are one-based: the one at array index i is named with i+1.
				int dropTargetIndex = i + 1;
				_dropModulePlaceholderArray[i]
						.setData("name", "GWT_HW_Perpective_Drop_PlaceHolder_" + dropTargetIndex);
			}

			// A hidden module gets no image and no placeholder to its right, which leaves nulls at
			// i in the image array and at i+1 in the placeholder array.
			if (hwTreeNode.getModuleData().isVirtualFieldBus() || hwTreeNode.getModuleData().isPitModeReaderModule()
					|| hwTreeNode.getModuleData().isPitModeTouchModule())
			{
				// nothing to add. These modules aren't displayed
				continue;
			}
			else if (hwTreeNode.getModuleData().isBaseModule() && _dropModulePlaceholderArray[i] != null)
			{
				_dropModulePlaceholderArray[i]
						.setCanDropDiagnosticCommsModuleHere(!getHWController().getHWInterface()
								.containsVirtualIOsFeature()
								&& !_controller.getHWInterface().containsMiniCommunicationModule());
				_dropModulePlaceholderArray[i].setBetweenFieldBusAndBaseModule(true);
			}
			else if (hwTreeNode.getModuleData().isMiniCommunicationModule() && _dropModulePlaceholderArray[i] != null)
			{
				_dropModulePlaceholderArray[i].setCanDropDiagnosticCommsModuleHere(_controller.getHWInterface()
						.containsMiniCommunicationModule());
			}

			// The image is stored at the module's own index i, so the image array lines up with
			// _configModules.
			_draggableModuleImageArray[i] = new DraggableModuleImageCanvas(_innerImageCanvas, SWT.NONE,
					this, hwTreeNode);
			_draggableModuleImageArray[i].setModuleIndexInTable(modulePositionWrapper);
			_draggableModuleImageArray[i].setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER
					| GridData.VERTICAL_ALIGN_BEGINNING));
			// The placeholder to the right of the module receives the drop indices derived from
			// this module's position.
			int[] dropIndices = DragDropManager.determinePlaceholderIndices(modulePositionWrapper);

			// Each right-hand placeholder gets its own GridData instance instead of sharing one.
			GridData hardwareImageSeparatorPropertyData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING
					| GridData.VERTICAL_ALIGN_BEGINNING);
			hardwareImageSeparatorPropertyData.widthHint = HardwareImagePreviewPaneComposite.DROP_SLOT_WIDTH;
			hardwareImageSeparatorPropertyData.heightHint = HardwareImagePreviewPaneComposite.IMAGE_HEIGHT;

			idx = i + 1;
			_dropModulePlaceholderArray[idx] = new DropModulePlaceHolder(_innerImageCanvas, SWT.DOUBLE_BUFFERED, this);
			_dropModulePlaceholderArray[idx].setLayoutData(hardwareImageSeparatorPropertyData);
			_dropModulePlaceholderArray[idx].setPositions(modulePositionWrapper.getPositionCategory(), dropIndices);
			_dropModulePlaceholderArray[idx].setData("name",
					"GWT_HW_Perpective_Drop_PlaceHolder_" + (idx + 1));
			// The placeholder right of a field bus or mini communication module is marked as lying
			// between field bus and base module and never takes a diagnostic comms module.
			if (hwTreeNode.getModuleData().isFieldBusModule() || hwTreeNode.getModuleData().isMiniCommunicationModule())
			{
				_dropModulePlaceholderArray[idx].setBetweenFieldBusAndBaseModule(true);
				_dropModulePlaceholderArray[idx].setCanDropDiagnosticCommsModuleHere(false);
			}

			// If the last module is a hidden kind, the continue above skips this step, and no
			// placeholder gets the rightmost flag.
			if (i == _numOfModules - 1)
			{
				_dropModulePlaceholderArray[idx].setIsRightMostPlaceHolder(true);
			}
		}
		computeSizeOnRedraw();
	}

	/**
	 * Sizes the canvas to its preferred grid size and makes that size the scroller's minimum, so
	 * scroll bars appear when the viewport is smaller than the row.
	 */
	private void computeSizeOnRedraw()
	{
		// initialize the canvas
		Point size = _innerImageCanvas.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		_innerImageCanvas.setSize(size);
		_scroller.setMinHeight(size.y);
		_scroller.setMinWidth(size.x);
		// The content is set again on every rebuild, after the size is known.
		_scroller.setContent(_innerImageCanvas);
		_innerImageCanvas.layout();
		// Force scroller to relayout itself
		_scroller.layout();
		// Runs last, once the layout has settled, to refresh the minimum width, redraw and set the
		// page increments.
		updateScroll();
	}

	private void resetLayout()
	{
		// initialize the grid layout numbers of columns first
		int paddingSlots = 2;
		int operationNum = 2;
		// If the model returns null, the grid gets 0 columns, and the arrays and the module count
		// keep their previous values.
		_numGridPlaces = 0;
		disposeAllImages();
		// Removes the old layout and lays out the now empty canvas before a new GridLayout is set.
		_innerImageCanvas.setLayout(null);
		_innerImageCanvas.layout(true);
		// quering the actual number of modules
		_configModules = _controller.getConfiguredHardwareModel().getCurrentHWModel().getConfiguredModules();
		if (_configModules != null)
		{
			// accepts a module and two drop positions around it
			_numOfModules = _configModules.size();
			// Example: 3 modules give 3*2+2 = 8 columns and an 8-slot placeholder array, of which
			// slots 0 to 3 are used.
			_numGridPlaces = _numOfModules * operationNum + paddingSlots;
			_draggableModuleImageArray = new DraggableModuleImageCanvas[_numOfModules];
			_dropModulePlaceholderArray = new DropModulePlaceHolder[_numGridPlaces];
			// The mediator gets the new array while it is still empty; displayModules fills its
			// slots afterwards.
			_selectionManager.setDraggableModules(_draggableModuleImageArray);
		}
		GridLayout rootLayout = new GridLayout();
		rootLayout.numColumns = _numGridPlaces;
		rootLayout.horizontalSpacing = 0;
		_innerImageCanvas.setLayout(rootLayout);
		// Without modules, no spacer row is added and the canvas stays empty.
		if (_numOfModules > 0)
		{
			// folowing section wraps a white space at the top of modules
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			gridData.heightHint = SPACE_FROM_STATUS_PANE_TO_MODULES;
			gridData.horizontalSpan = rootLayout.numColumns;
			Composite empty = new Composite(_innerImageCanvas, SWT.NONE);
			empty.setBackground(ColorFactory.WHITE());
			empty.setLayoutData(gridData);
		}
	}

	/**
	 * Disposes all child controls of the image canvas. Used from the dispose()
	 * method and when the layout is reset.
	 */
	private void disposeAllImages()
	{
		// Handles calls made before initContent created the canvas, and skips children that are
		// already disposed.
		Control[] children = _innerImageCanvas != null ? _innerImageCanvas.getChildren() : null;
		int size = children != null ? children.length : 0;
		for (int i = 0; i < size; ++i)
		{
			if (!children[i].isDisposed())
			{
				children[i].dispose();
			}
		}
	}

	/**
	 * Creates the status pane and the scrollable image canvas with drag and
	 * drop capability.
	 */
	@Override
	public void initContent(Composite parent)
	{
		_resMgr = MPNOZResourceManager.instance();
		// The status pane and the scroller are both created on the given parent, not on this
		// composite's own client area.
		_statusPane = new StatusUpdatePaneComposite(this, parent, SWT.NONE);
		((StatusUpdatePaneComposite) _statusPane).layout();

		_scroller = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		// Expanding in both directions plus the minimum size set in computeSizeOnRedraw makes the
		// scroller stretch the canvas when there is room and scroll when there is not.
		_scroller.setExpandVertical(true);
		_scroller.setExpandHorizontal(true);
		_scroller.setMinHeight(getMinHeight());
		_scroller.setMinWidth(getMinWidth());
		_scroller.setLayoutData(new GridData(GridData.FILL_BOTH));
		_scroller.setData("name", "GWT_HW_Perpective_Image_View_Scroller");

		// The canvas is the scroller's content and the parent of every module image and
		// placeholder.
		_innerImageCanvas = new Canvas(_scroller, SWT.DOUBLE_BUFFERED);
		_innerImageCanvas.setBackground(ColorFactory.WHITE());
		// Focusing the empty canvas puts the default preview title and message back in the status
		// pane.
		_innerImageCanvas.addFocusListener(new FocusListener()
		{
			@Override
			public void focusGained(FocusEvent e)
			{
				showDefaultStatusInfo();
			}

			@Override
			public void focusLost(FocusEvent e)
			{
			}
		});

		// Registered on the canvas, so a drop is handled here only where the cursor is over the
		// canvas.
		initDropListener();
	}

	/**
	 * Performs drag and drop operations from the OS or from one canvas to the
	 * other.
	 */
	private void initDropListener()
	{
		// File drags are passed to the main frame's listener; text drags count as module drags
		// started from the available-modules view.
		final MPNOZFrame frame = MPNOZFrame.getInstance();
		int operations = DND.DROP_COPY | DND.DROP_MOVE;
		Transfer[] transferTypes = new Transfer[] { TextTransfer.getInstance(), FileTransfer.getInstance() };
		DropTarget target = new DropTarget(_innerImageCanvas, operations);
		target.setTransfer(transferTypes);

		target.addDropListener(new DropTargetAdapter()
		{
			@Override
			public void dragEnter(DropTargetEvent event)
			{
				if (FileTransfer.getInstance().isSupportedType(event.currentDataType))
				{
					frame.getDropTargetListener().dragEnter(event);
				}
				else
				{
					AvailableModulesComposite availableModulesComp = getPerspectiveParent().getAvailableModulesComp();
					// A text drag that the available-modules view did not start is refused at
					// once.
					if (!availableModulesComp.isNewModuleDragEventStarted())
					{
						event.detail = DND.DROP_NONE;
						return;
					}
					String statusTitle = MPNOZResourceManager.instance().getResourceString(
							"MOVE_MODULES_OPERATION_TITLE");
					String statusMsg = MPNOZResourceManager.instance().getResourceString(
							"MOVE_MODULES_OPERATION_MSG");
					getStatusPane().setTitle(statusTitle);
					getStatusPane().updateDialogStatus(statusMsg, 1);
					HardwareModuleData moduleToAdd;
					ValidationError error;
					moduleToAdd = availableModulesComp.getSelectedModule();
					if (moduleToAdd == null)
					{
						return;
					}
					// Base modules skip validation. Any other module is checked at the index where
					// the controller would add it; an error is shown in the status pane and the
					// drop is refused.
					if (!moduleToAdd.isBaseModule())
					{
						HardwareConfigurationDlgController hwController = getPerspectiveParent().getHWController();
						error = hwController
								.validateModuleAddition(moduleToAdd, hwController.getIndexToAddAt(moduleToAdd
										.getModule()));
						if (error != null)
						{
							String errorTitle = MPNOZResourceManager.instance().getResourceString(
									"INVALID_DROP_OPERATION_TITLE");
							getStatusPane().setTitle(errorTitle);
							getStatusPane().updateDialogStatus(error.getErrorMsg(), 3);
							event.detail = DND.DROP_NONE;
						}
					}
				}
			}

			// Puts the available-modules view back to its default status for any drag that leaves,
			// whatever its type.
			@Override
			public void dragLeave(DropTargetEvent event)
			{
				AvailableModulesComposite availableModulesComp = getPerspectiveParent().getAvailableModulesComp();
				availableModulesComp.showDefaultStatusInfo();
			}

			// Only file drags are passed on; module drags keep the detail set in dragEnter.
			@Override
			public void dragOver(DropTargetEvent event)
			{
				if (FileTransfer.getInstance().isSupportedType(event.currentDataType))
				{
					frame.getDropTargetListener().dragOver(event);
				}
			}

			@Override
			public void dragOperationChanged(DropTargetEvent event)
			{
				if (FileTransfer.getInstance().isSupportedType(event.currentDataType))
				{
					frame.getDropTargetListener().dragOperationChanged(event);
				}
				else
				{
					// A module drag not started by the available-modules view stays refused when
					// the user changes the operation.
					if (!getPerspectiveParent().getAvailableModulesComp().isNewModuleDragEventStarted())
					{
						event.detail = DND.DROP_NONE;
					}
				}
			}

			@Override
			public void drop(DropTargetEvent event)
			{
				// Repeats the started, null and validation checks of dragEnter, but returns
				// without any status message on failure.
				if (TextTransfer.getInstance().isSupportedType(event.currentDataType))
				{
					AvailableModulesComposite availableModulesComp = getPerspectiveParent().getAvailableModulesComp();
					if (!availableModulesComp.isNewModuleDragEventStarted())
					{
						return;
					}
					HardwareModuleData moduleToAdd;
					ValidationError error;
					moduleToAdd = availableModulesComp.getSelectedModule();
					if (moduleToAdd == null)
					{
						return;
					}
					if (!moduleToAdd.isBaseModule())
					{
						HardwareConfigurationDlgController hwController = getPerspectiveParent().getHWController();
						error = hwController
								.validateModuleAddition(moduleToAdd, hwController.getIndexToAddAt(moduleToAdd
										.getModule()));
						if (error != null)
						{
							return;
						}
					}
					// The module is added only when the text payload is non-empty; it goes through
					// performAddModule with -1, not with a placeholder position.
					String data = (String) event.data;
					if (data != null && data.length() > 0)
					{
						getPerspectiveParent().getAvailableModulesComp()
								.performAddModule(-1);
					}

				}
				else
				{
					// Any drop that is not text is passed to the frame's listener.
					frame.getDropTargetListener().drop(event);
				}
			}

		});
	}

	/** Interface methods */
	@Override
	public void update()
	{
		displayModules();
		updateSelection();
	}

	@Override
	public void updateSelection()
	{
		IConfiguredHardwareTreeNode treeNode = _selectionManager.getConfiguredModuleSelection();
		if (treeNode == null)
		{
			// nothing to update
			return;
		}

		// Element 3 of the selected node's row data is the key the mediator uses to pick the
		// matching draggable image.
		String physicalPosition = treeNode.getHWRowData()[3];
		_selectionManager.setDraggableModuleSelection(physicalPosition);

	}

	public HardwareConfigurationDlgController getHWController()
	{
		return this.getPerspectiveParent().getHWController();
	}

	public IStatusPane getStatusPane()
	{
		return _statusPane;
	}

	/**
	 * Needs _resMgr and _statusPane from initContent.
	 */
	final void showDefaultStatusInfo()
	{
		String hwTopLabelMsgTitle = _resMgr.getResourceString("PREVIEW_MODULES_SELECTION_TITLE");
		String hwTopLabelMsg = _resMgr.getResourceString("PREVIEW_MODULES_SELECTION_MSG");
		_statusPane.setTitle(hwTopLabelMsgTitle);
		_statusPane.updateDialogStatus(hwTopLabelMsg, 1);
	}

	/**
	 * Saves the current weights before changing them, so setRestored can return to them. Left
	 * anchoring gives the horizontal sash's first child weight 0, right anchoring gives the second
	 * child weight 0, and the vertical sash's second child gets 0.
	 */
	@Override
	public void setMaximized()
	{
		ConfigureHWPerspectiveComposite parent = this.getPerspectiveParent();
		SashForm hSash = parent.getHSashForAvailableVSConfiguredSections();
		SashForm vSash = parent.getVSashForConfiguredHWSection();

		_orgininalHorizontalSashWeights = hSash.getWeights();
		_orgininalVerticalSashWeights = vSash.getWeights();
		boolean bLeftAnchor = parent.getHWAnchorViewPreference().equals("left");

		if (bLeftAnchor)
		{
			// Set the weights
			hSash.setWeights(L_MAX_HW_PREVIEW_WEIGHTS);
		}
		else
		{
			// Set the weights
			hSash.setWeights(R_MAX_HW_PREVIEW_WEIGHTS);
		}

		vSash.setWeights(VERTICAL_MAX_HW_PREVIEW_WEIGHTS);
	}

	/**
	 * Falls back to the perspective tab's default weights, chosen by anchor side, when nothing was
	 * saved or the saved array has fewer than two entries.
	 */
	@Override
	public void setRestored()
	{
		ConfigureHWPerspectiveComposite parent = this.getPerspectiveParent();
		SashForm hSash = parent.getHSashForAvailableVSConfiguredSections();
		SashForm vSash = parent.getVSashForConfiguredHWSection();

		boolean bLeftAnchor = parent.getHWAnchorViewPreference().equals("left");
		if (_orgininalHorizontalSashWeights == null || _orgininalHorizontalSashWeights.length < 2)
		{
			if (bLeftAnchor)
			{
				_orgininalHorizontalSashWeights = IPnozPerspectiveTab.SELECT_MODULES_ANCHOR_LEFT_SASH_FORM_WEIGHTS;
			}
			else
			{
				_orgininalHorizontalSashWeights = IPnozPerspectiveTab.SELECT_MODULES_ANCHOR_RIGHT_SASH_FORM_WEIGHTS;
			}
		}
		if (_orgininalVerticalSashWeights == null || _orgininalVerticalSashWeights.length < 2)
		{
			_orgininalVerticalSashWeights = IPnozPerspectiveTab.SELECT_MODULES_CONFIGURED_MODULES_SASH_FORM_WEIGHTS;
		}
		hSash.setWeights(_orgininalHorizontalSashWeights);
		vSash.setWeights(_orgininalVerticalSashWeights);
	}

	/**
	 * Sets this composite's minimum width to the width the status caption needs, then redraws the
	 * content and this composite, and sets page increments on the scroll bars that exist.
	 */
	public void updateScroll()
	{
		setMinWidth(((StatusUpdatePaneComposite) _statusPane).getSpaceNeededForCaptionLabel());
		getContent().redraw();
		this.redraw();
		ScrollBar vScrollBar = this.getVerticalBar();
		if (vScrollBar != null)
		{
			vScrollBar.setPageIncrement(PAGE_SCROLL_INCREMENT);
		}
		ScrollBar hScrollBar = this.getHorizontalBar();
		if (hScrollBar != null)
		{
			hScrollBar.setPageIncrement(PAGE_SCROLL_INCREMENT);
		}
	}

	@Override
	public int getObserverID()
	{
		return 2;
	}

	/**
	 * Disabling the canvas, which is the scroller's content, also blocks input to every module
	 * image and placeholder on it.
	 */
	@Override
	protected void enableEditingOperations(boolean val)
	{
		_scroller.getContent().setEnabled(val);

	}

	/**
	 * @return the scroller
	 */
	public ScrolledComposite getScroller()
	{
		return _scroller;
	}
}
