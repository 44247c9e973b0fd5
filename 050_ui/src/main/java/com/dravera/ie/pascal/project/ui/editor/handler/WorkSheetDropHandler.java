/*
 * Handles drag-and-drop onto an SRF worksheet canvas for three kinds of payload: macros held in
 * the local selection transfer, SRP widgets (dragged type 1), and components from the library or
 * another worksheet. dragEnter resets the target state, and dragOver routes each event by payload
 * to a handler. Each handler sets event.detail, writes status-line error text and records the SRP
 * and component under the pointer. drop routes the same way to handlers that change the model
 * through the sheet or CommandManager. The public shouldBe… queries read the fields set during
 * drag-over, so the sheet's widgets can draw drop lines on refresh. pre_status carries the
 * previous drag-over classification from one call to the next, so the selection is reset when that
 * classification changes.
 */
package com.dravera.ie.pascal.project.ui.editor.handler;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.IPAScalViewPartActions;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.statusLine.StatusLineContributionItem;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.StructuredSelectionUtils;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.macros.MacroFolder;
import com.dravera.ie.pascal.macros.MacroType;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.SRPTypeSIL;
import com.dravera.ie.pascal.project.exception.ProjectException;
import com.dravera.ie.pascal.project.ui.dialogs.ProjectErrorDialog;
import com.dravera.ie.pascal.project.ui.editor.pages.impl.SRFWorkSheet;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.util.ProjectUtil;
import com.dravera.ie.pascal.project.util.IOperatingModeFilter;
import com.dravera.ie.pascal.project.util.ProjectDeviceTypeFilters;
import com.dravera.ie.pascal.project.util.ValidateResult;
import com.dravera.ie.pascal.srf.editor.widgets.ComponentWiget;
import com.dravera.ie.pascal.srf.editor.widgets.SRPWiget;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Holds state for one drag gesture at a time; the fields are overwritten by each
 * dragEnter/dragOver and read by drop and by the indicator queries.
 */
public final class WorkSheetDropHandler implements DropTargetListener {
	private final ApplicationLogger logger = ApplicationLogger.getLogger(WorkSheetDropHandler.class);
	private final SRFWorkSheet sheet;

	/**
	 * Set during drag-over from the SRP whose column contains the pointer, and reset to null in
	 * dragEnter. Null means the drop lands after the last SRP: a macro drop then uses the SRP
	 * count, and an SRP move or copy uses count minus one.
	 */
	private SRPWiget targetSRP; // The Target SRP
	/**
	 * Recomputed on every component drag-over and handed unchanged to the sheet in
	 * handleComponentDrop; dragEnter does not clear it.
	 */
	private ComponentWiget targetComponent; // The top component that you hover
											// over

	// this is for displaying the droplines
	private SRPWiget currentSRPForDragOver;

	/**
	 * Written only through setCurrentComponentForDragOver, which also triggers a sheet refresh.
	 */
	private ComponentWiget currentComponentForDragOver;

	/**
	 * Starts true, becomes false in dragEnter and true again in dragLeave; every drop-line query
	 * returns false while it is true.
	 */
	private boolean leftCanvas = true; // This is to make sure unless the drag
										// component already enter the canvas ,
										// no drop indicator are shown
	private final String _standard;
	/**
	 * Status line item that receives validation messages; it is checked for null before most
	 * writes.
	 */
	private final StatusLineContributionItem contribution;

	/**
	 * Classification of a component drag-over: LIB is the initial or reset state, SRF is open
	 * canvas past all SRP columns, SRP is an SRP column with no component under the pointer, and
	 * CONF is an existing configured component. STATUS_COM_SRF (0) is also compared against the
	 * dragged type in shouldBeComponentDropIndicator.
	 */
	private static final int STATUS_LIB = -1;
	private static final int STATUS_COM_SRF = 0;
	private static final int STATUS_COM_SRP = 1;
	private static final int STATUS_COM_CONF = 2;

	/**
	 * Constructor
	 * 
	 * @param sheet
	 */
	public WorkSheetDropHandler(final SRFWorkSheet sheet) {
		this.sheet = sheet;
		// The project standard is read once here; later code compares it to the literals "SIL" and
		// "PL".
		this._standard = sheet.getSRFModel().getProjectStandard();
		this.contribution = sheet.getContributionItem();
	}

	/**
	 * translates selection transfer to determine if that is a macro or macro folder
	 *
	 * @return
	 */
	private boolean macroInFlight() {

		// Only the first element of the selection is inspected, so a mixed selection counts as a
		// macro drag when a macro or macro folder comes first.
		final ISelection selection = LocalSelectionTransfer.getTransfer().getSelection();

		if (selection instanceof StructuredSelection) {
			final Object payload = ((StructuredSelection) selection).getFirstElement();

			if (payload instanceof MacroType || payload instanceof MacroFolder) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns whether ProjectDeviceTypeFilters accepts the device when it is checked against a
	 * newly created, empty filter list.
	 */
	public static boolean canAddComponentToSRP(final Device device, final SRPType srpType) {
		final List<IOperatingModeFilter> filterList = new ArrayList<IOperatingModeFilter>();
		final ValidateResult result = ProjectDeviceTypeFilters.checkDeviceAgainstDeviceTypeFilters(device, filterList);

		return result.isValid();
	}

	/**
	 * Call back method when the drag open is preformed across the canvas
	 */
	@Override
	public void dragOver(final DropTargetEvent event) {
		// handling SRP
		// handling component
		if (macroInFlight()) {
			handleMacroDragOver(event);
		} else if (this.sheet.getDragedType() == 1) {
			// The macro test runs first, so a macro drag is handled as a macro whatever the
			// sheet's dragged type is. Type 1 marks an SRP drag, and every other value is treated
			// as a component drag.
			handleSRPDragOrver(event);
		} else {
			handleComponentDragOrver(event);
		}
	}

	/**
	 * retrieves the selected item from the transfer in local selection transfer
	 *
	 * @return
	 */
	private MacroType getMacroFromLocalSelectionTransfer() {
		final ISelection selection = LocalSelectionTransfer.getTransfer().getSelection();

		// Called only after macroInFlight has returned true; the first element is cast to
		// MacroType without a further check.
		return (MacroType) ((StructuredSelection) selection).getFirstElement();
	}

	/**
	 * changes the drag event to accept macro set during on the transfer in local
	 * selection transfer
	 *
	 * @param event driven from SWT end
	 */
	private void handleMacroDropCopy(final DropTargetEvent event) {
		// Resets the dragged type to 0 before inserting, so the sheet no longer treats the gesture
		// as an SRP drag.
		this.sheet.setDragedType(0);

		final MacroType macro = getMacroFromLocalSelectionTransfer();

		// Insertion starts at the target SRP's position, or at the end when the pointer was past
		// all SRPs. Example: a sheet has 3 SRPs and there is no target, so the index is 3; a macro
		// with 2 SRPs inserts them at 3 and 4.
		int targetSRPIndex = this.sheet.getSRPWigetIndex(this.targetSRP);

		if (this.targetSRP == null) {
			targetSRPIndex = this.sheet.getSRFModel().getSRP().size();
		}

		// The selection is emptied so that after the drop it holds exactly the newly inserted
		// SRPs.
		this.sheet.getSelectedSRPWigets().clear();

		for (final SRPType srp : macro.getSrf().getSRP()) {
			// make copy of the SRP by deep recursion
			final SRPType copy = EcoreUtil.copy(srp);

			// Components whose project component is missing from the library are removed before
			// the copy enters the project.
			checkForBrokenMacroComponets(copy);

			CommandManager.getSingleton().copySRPAndComponent(this.sheet.getSRFModel(), copy, targetSRPIndex);
			try {
				for (final ConfiguredComponentType conf : copy.getConfiguredComponent()) {
					// copy the image to the running project
					ProjectUtil.copyDeviceImageFromLibraryToProject(
							PAScalProjectManager.getSingleton().getCurrentProject(), conf.getProjComponent());
				}
			} catch (final ProjectException e) {
				// An image-copy failure shows a dialog for this SRP only; the loop continues with
				// the remaining macro SRPs.
				ProjectErrorDialog.open(PAScalDisplay.getActiveShell().getShell(), e);
			}

			// Advancing the index keeps the macro's SRP order in the worksheet.
			targetSRPIndex++;

			this.sheet.getSelectedSRPWigets().add(new SRPWiget(copy));
		}

		updateEditorSelection();

	}

	private void updateEditorSelection() {
		// Gives focus to the active editor when it implements IPAScalViewPartActions; it returns
		// without effect when there is no active window, page or editor.
		final IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();

		if (activeWorkbenchWindow == null) {
			return;
		}

		final IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();

		if (activePage == null) {
			return;
		}
		final IEditorPart activeEditor = activePage.getActiveEditor();

		if (activeEditor != null && activeEditor instanceof IPAScalViewPartActions) {
			final IPAScalViewPartActions activePart = (IPAScalViewPartActions) activeEditor;
			activePart.setFocus();
		}
	}

	/*
	 * Call back method when the mouse has been released and drop method is called
	 */
	@Override
	public void drop(final DropTargetEvent event) {
		// Same routing order as dragOver. An SRP drop with DROP_COPY copies the SRPs, any other
		// SRP drop moves them, and everything that is neither a macro nor an SRP is a component
		// drop.
		if (macroInFlight()) {
			handleMacroDropCopy(event);
		} else if (this.sheet.getDragedType() == 1) {
			// Handling drop SRP
			if (event.detail == DND.DROP_COPY) {
				// 1 DnD copy
				handleSRPDropCopy(event);
			} else {
				// 2 DnD move
				handleSRPDrop(event);
			}
		} else {
			// Handling drop Component
			handleComponentDrop(event);
		}

	}

	/**
	 * Call back method to notify when the drag operation has left the drop target
	 */
	@Override
	public void dragLeave(final DropTargetEvent event) {
		this.leftCanvas = true; // otherwise when you drag in SRP selection to
								// drop indicator will show on the tree view
		if (this.contribution != null) {
			// Clears any validation message left by the last drag-over once the pointer leaves the
			// canvas.
			this.contribution.setErrorText(""); //$NON-NLS-1$
		}

		// Only dragged types other than 0 and 1 clear the selected SRP widgets when the pointer
		// leaves.
		if (this.sheet.getDragedType() != 1 && this.sheet.getDragedType() != 0) {
			// cancel selected componentWiget
			this.sheet.setselectedSRPWiget(null, true);

		}
		// The refresh repaints the widgets; the indicator queries now see leftCanvas true and draw
		// no drop lines.
		this.sheet.refresh();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.swt.dnd.DropTargetListener#dragEnter(org.eclipse.swt.dnd.DropTargetEvent)
	 */
	@Override
	public void dragEnter(final DropTargetEvent event) {
		// Returning to STATUS_LIB makes the first component drag-over after entry clear the
		// selection.
		WorkSheetDropHandler.this.pre_status = -1;
		// reset the target SRP when the drag enters the canvas
		this.targetSRP = null;
		this.leftCanvas = false;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.swt.dnd.DropTargetListener#dropAccept(org.eclipse.swt.dnd.DropTargetEvent)
	 */
	@Override
	public void dropAccept(final DropTargetEvent event) {

		/*
		 * Handle special case to allow dropAccept to place macro SRP at end of all the
		 * SRP's
		 */
		if (macroInFlight() && isValidMacroSelection(event)) {

			// A y of 0 looks the SRP up by column only. With no SRP in that column the target and
			// indicators are cleared, so the macro lands after the last SRP.
			final SRPWiget tempSRP = this.sheet.getSRPAtPoint(event.x, 0, true);

			if (tempSRP == null) {
				WorkSheetDropHandler.this.targetSRP = null;
				setCurrentComponentForDragOver(null);
				setCurrentSRPForDragOver(null);

				return;

			}
		}
	}

	/**
	 * Operation changes need no handling; dragOver re-evaluates the detail on each move.
	 */
	@Override
	public void dragOperationChanged(final DropTargetEvent event) {
	}

	/**
	 * Methods used to inform registered SRPWiget if it should be displayed a drop
	 * indicators
	 * 
	 * @param pSRP
	 * @return
	 */
	public boolean shouldBeDropIndicator(final SRPWiget pSRP) {

		// indicate is true for a macro drag or any dragged type other than 2. A line is drawn only
		// when the drag has entered the canvas, pSRP is the SRP currently dragged over, and no
		// worksheet component is being dragged.
		boolean indicate = false;
		if (macroInFlight()) {
			indicate = true;
		}

		if (this.sheet.getDragedType() != 2) {
			indicate = true;
		}

		if (this.leftCanvas == false && indicate && pSRP.equals(this.currentSRPForDragOver)
				&& !WorkSheetToWorkSheetDNDHelper.getSingleton().isDraggingWorksheetComponent()) {
			return true;
		}

		return false;

	}

	/**
	 * Uses the same conditions as shouldBeDropIndicator, except that a null current SRP means the
	 * pointer is past the last SRP, so the trailing drop line is shown.
	 */
	public boolean shouldBeLastDropIndicator() {

		boolean indicate = false;
		if (macroInFlight()) {
			indicate = true;
		}

		if (this.sheet.getDragedType() != 2) {
			indicate = true;
		}

		if (this.leftCanvas == false && indicate && this.currentSRPForDragOver == null
				&& !WorkSheetToWorkSheetDNDHelper.getSingleton().isDraggingWorksheetComponent()) {
			return true;
		}

		return false;
	}

	/**
	 * Classification from the previous component drag-over; handleComponentDragOver writes it in
	 * its finally block.
	 */
	private int pre_status = STATUS_LIB;
	private int com_dragover_status = STATUS_LIB;

	protected boolean handleDraggingComponent(final List<IOperatingModeFilter> filter_set, final DropTargetEvent event,
			final Device component, final SRPWiget srpW) {
		ValidateResult result;

		// The error text is written with a two-space prefix whether or not the result is valid, so
		// a valid result shows whatever errorText returns for it.
		result = ProjectDeviceTypeFilters.checkDeviceAgainstDeviceTypeFilters(component, filter_set);

		if (this.contribution != null) {
			this.contribution.setErrorText("  " + result.errorText()); //$NON-NLS-1$
		}

		if (!result.isValid()) {
			event.detail = DND.DROP_NONE;
		} else {
			event.detail = DND.DROP_DEFAULT;
		}
		// Resets the dragged type to 0 on each call.
		this.sheet.setDragedType(0);

		// The SRP is selected only on entering the CONF state, not again on every drag-over event
		// while the pointer stays over components.
		if (this.pre_status != STATUS_COM_CONF) {
			final HashSet<SRPWiget> srpWs = new HashSet<>();
			srpWs.add(srpW);

			this.sheet.setselectedSRPWiget(srpWs, true);
		}
		// The caller stops checking further devices as soon as this returns false.
		return result.isValid();
	}

	private void handleComponentDragOrver(final DropTargetEvent event) {
		final List<DeviceSet> components = WorkSheetDNDHelper.translateTransferredComponents();
		boolean singleComponent = true;
		if (components.size() > 1) {
			singleComponent = false;
		}

		// An empty transfer is refused at once and leaves pre_status unchanged, because this
		// return comes before the try block.
		if (components.size() == 0) {
			event.detail = DND.DROP_NONE;
			return;
		}

		// tempSRP is found by column only (y = 0) and decides between the SRP and SRF states. srpW
		// is found at the real pointer position and supplies the SRP model for the filters.
		final SRPWiget tempSRP = this.sheet.getSRPAtPoint(event.x, 0, true);
		final SRPWiget srpW = this.sheet.getSRPAtPoint(event.x, event.y, true);

		this.targetComponent = this.sheet.getDropTargetComponentAt(event.x, event.y, true);
		this.com_dragover_status = STATUS_LIB;
		if (this.targetComponent != null) {
			// A component can be dropped onto an existing component only when exactly one device
			// set is dragged. In that case pre_status is not updated, because this return also
			// comes before the try block.
			if (!singleComponent) {
				// Cannot add a whole componentSet to create a subsystem
				event.detail = DND.DROP_NONE;
				if (this.contribution != null) {
					this.contribution.setErrorText(CommonMessages.ComponentWiget_Component_group_cannot_be_added_to_existing_subsystems);

				}
				return;
			}
			this.com_dragover_status = STATUS_COM_CONF;
		} else if (tempSRP != null) {
			this.com_dragover_status = STATUS_COM_SRP;
		} else {
			this.com_dragover_status = STATUS_COM_SRF;
		}

		SRPType type = null;
		if (srpW != null) {
			type = srpW.getModel();
		}

		// The filter set depends on the standard, the SRP under the pointer (null over open
		// canvas) and, when one is hovered, the target component's model and channel.
		final List<IOperatingModeFilter> requiredFilters = ProjectDeviceTypeFilters.buildFilterSet(this._standard, type,
				(this.targetComponent != null) ? this.targetComponent.getModel() : null,
				(this.targetComponent != null) ? this.targetComponent.getChannel() : null, true);

		// The selection is cleared on the first drag-over after entry and whenever the
		// classification differs from the previous call.
		if (this.pre_status == STATUS_LIB) {
			this.sheet.setselectedSRPWiget(null, true);
		}
		if (this.pre_status != this.com_dragover_status) {
			this.sheet.setselectedSRPWiget(null, true);

		}
		// The finally block stores the new classification on every exit path, including the early
		// returns inside the loop.
		try {

			// Every device of every dragged set is checked in turn. The first failure returns with
			// DROP_NONE, and otherwise event.detail holds the outcome of the last device.
			for (int c = 0; c < components.size(); c++) {
				final DeviceSet component = components.get(c);

				for (final Device device : component.getDevice()) {

					switch (this.com_dragover_status) {
					// Open canvas: a device that passes the filters is still refused when it comes
					// from a worksheet, because worksheet components cannot be dropped outside an
					// SRP.
					case STATUS_COM_SRF: // SRF
						final ValidateResult result = ProjectDeviceTypeFilters
								.checkDeviceAgainstDeviceTypeFilters(device, requiredFilters);
						if (!result.isValid()) {
							event.detail = DND.DROP_NONE;
							if (this.contribution != null) {
								if (singleComponent) {
									this.contribution.setErrorText(CommonMessages.ComponentWiget_Component_is_not_62061_compatible);
								} else {
									this.contribution.setErrorText(CommonMessages.ComponentWiget_Component_in_group_is_not_62061_compatible);
								}

							}
							return;
						} else {
							if (this.contribution != null) {
								this.contribution.setErrorText(""); //$NON-NLS-1$
							}
							if (this.pre_status != STATUS_COM_SRF) {
								WorkSheetDropHandler.this.setCurrentComponentForDragOver(null);
								WorkSheetDropHandler.this.setCurrentSRPForDragOver(null);
							}
							if (WorkSheetToWorkSheetDNDHelper.getSingleton().isDraggingFromWorksheet()) {
								event.detail = DND.DROP_NONE;
								return;
							}
							event.detail = DND.DROP_DEFAULT;
						}
						break;
					case STATUS_COM_SRP: // sharing component drag from the SRP
						// Over an SRP column only the SIL standard validates devices; under any
						// other standard each device is accepted here.
						if (this._standard.equals("SIL")) {
							final ValidateResult result1 = ProjectDeviceTypeFilters
									.checkDeviceAgainstDeviceTypeFilters(device, requiredFilters);

							if (!result1.isValid()) {
								event.detail = DND.DROP_NONE;

								if (this.contribution != null) {
									if (singleComponent) {
										this.contribution.setErrorText(CommonMessages.ComponentWiget_Component_is_not_62061_compatible);
									} else {
										this.contribution.setErrorText(CommonMessages.ComponentWiget_Component_in_group_is_not_62061_compatible);
									}
								}
								return;
							}
						}
						if (this.contribution != null) {
							this.contribution.setErrorText(""); //$NON-NLS-1$
						}
						// The target and the drop lines are updated only when the column changes
						// or the indicator was cleared, which avoids a refresh on every move.
						if (WorkSheetDropHandler.this.targetSRP != tempSRP
								|| WorkSheetDropHandler.this.currentSRPForDragOver == null) {
							WorkSheetDropHandler.this.targetSRP = tempSRP;
							setCurrentComponentForDragOver(WorkSheetDropHandler.this.targetComponent);
							setCurrentSRPForDragOver(tempSRP);
						}
						event.detail = DND.DROP_DEFAULT;
						break;

					case STATUS_COM_CONF:
						setCurrentComponentForDragOver(WorkSheetDropHandler.this.targetComponent);

						if (this._standard.equals("PL")) {
							// PL move within the worksheet: only the first dragged component is
							// validated. It is accepted only when its parent SRP is the SRP under
							// the pointer, and the break then keeps whatever detail the event
							// already carries.
							if (WorkSheetToWorkSheetDNDHelper.getSingleton().isDraggingFromWorksheet()
									&& WorkSheetToWorkSheetDNDHelper.getSingleton().isDraggingWorksheetComponent()) {
								final Iterator<ComponentWiget> iterator = WorkSheetToWorkSheetDNDHelper.getSingleton()
										.getComponentWidgetsDragged().iterator();

								if (iterator.hasNext()) {
									final ComponentWiget draggedComponent = iterator.next();

									final ValidateResult result2 = ProjectDeviceTypeFilters
											.checkDeviceAgainstDeviceTypeFilters(draggedComponent.getModel().getBaseComponent(),
													requiredFilters);

									if (this.contribution != null) {
										this.contribution.setErrorText("  " + result2.errorText()); //$NON-NLS-1$
									}

									if (!result2.isValid()) {
										event.detail = DND.DROP_NONE;
										return;
									}

									if (srpW != null && draggedComponent.getParentSRP().equals(srpW)) {
										// dropping into the same SRP keeps the current drop detail
										break;
									}
									event.detail = DND.DROP_NONE;
									return;
								}
								// A worksheet component drag with an empty dragged set returns
								// without changing the detail.
								return;
							} else {
								final ValidateResult result2 = ProjectDeviceTypeFilters
										.checkDeviceAgainstDeviceTypeFilters(device, requiredFilters);

								if (this.contribution != null) {
									this.contribution.setErrorText("  " + result2.errorText()); //$NON-NLS-1$
								}

								if (!result2.isValid()) {
									event.detail = DND.DROP_NONE;

									return;
								}

								// Dropping onto a component that has a model is reported as a
								// copy; otherwise the default operation is used.
								if (this.targetComponent.getModel() != null) {
									event.detail = DND.DROP_COPY;

								} else {
									event.detail = DND.DROP_DEFAULT;
								}
								this.sheet.setDragedType(0);

								if (this.pre_status != STATUS_COM_CONF) {
									final HashSet<SRPWiget> srpWs = new HashSet<>();
									srpWs.add(srpW);

									this.sheet.setselectedSRPWiget(srpWs, true);
								}

							}
						} else {
							// For standards other than PL, validation, the detail and the
							// selection are delegated to handleDraggingComponent.
							boolean valid_drop = handleDraggingComponent(requiredFilters, event, device, srpW);
							if (!valid_drop){
								return;
							}
						}
						break;
					}
				}
			}
		} finally {
			this.pre_status = this.com_dragover_status;

		}

	}

	/**
	 * changes the drag event to accept macro set during on the transfer in local
	 * selection transfer
	 *
	 * @param event driven from SWT end
	 */
	private void handleMacroDragOver(final DropTargetEvent event) {

		// Nothing is updated unless the selection holds a single macro of this sheet's standard;
		// in that case the event has already been refused.
		if (this.isValidMacroSelection(event)) {

			final SRPWiget tempSRP = this.sheet.getSRPAtPoint(event.x, 0, true);

			// Past the last SRP column the target and indicators are cleared, which turns on the
			// trailing drop line.
			if (tempSRP == null) {
				WorkSheetDropHandler.this.targetSRP = null;
				setCurrentComponentForDragOver(null);
				setCurrentSRPForDragOver(null);

				return;

			} else if (!tempSRP.equals(this.targetSRP)) {
				WorkSheetDropHandler.this.targetSRP = tempSRP;
				setCurrentComponentForDragOver(WorkSheetDropHandler.this.targetComponent);
				setCurrentSRPForDragOver(WorkSheetDropHandler.this.targetSRP);
			}
		}

	}

	/**
	 * tests current left over selection set for macro that matches the standard for
	 * the dragged item against
	 *
	 * @param event
	 *
	 * @return
	 */
	private boolean isValidMacroSelection(final DropTargetEvent event) {

		// The status text is cleared first. The drag is refused when the selection is null,
		// contains any macro folder, or holds more than one element.
		final StructuredSelection selection = (StructuredSelection) LocalSelectionTransfer.getTransfer().getSelection();
		this.contribution.setText(""); //$NON-NLS-1$

		if (selection == null || StructuredSelectionUtils.countInstancesOfType(selection, MacroFolder.class) > 0
				|| selection.size() > 1) {
			// multi-dimensional selection not supported
			event.detail = DND.DROP_NONE;

			return false;
		}

		final MacroType macro = (MacroType) selection.getFirstElement();
		// A macro is accepted only when it has an SRF and that SRF's project standard equals this
		// sheet's, for example a PL macro on a PL worksheet.
		if (macro.getSrf() != null && macro.getSrf().getProjectStandard()
				.equals(WorkSheetDropHandler.this.sheet.getSRFModel().getProjectStandard())) {
			return true;
		} else {
			this.logger.logDebug("WorkSheetDropHandler.handleMacroDragOver: macro.getSrf returning null");
			this.contribution.setErrorText(CommonMessages.Macros_Macro_doesnt_match_standard);
			// On a mismatch the indicators are cleared as well as the detail, so no drop line
			// stays visible for a drop that cannot be made.
			event.detail = DND.DROP_NONE;
			setCurrentComponentForDragOver(null);
			setCurrentSRPForDragOver(null);

			return false;
		}

	}

	/**
	 * Helper method for handling drag oroer in case of dragging SRP
	 *
	 * @param event
	 */
	private void handleSRPDragOrver(final DropTargetEvent event) {
		// The SRP under the pointer is found by column only; null means the pointer is past the
		// last SRP.
		final SRPWiget tempSRP = this.sheet.getSRPAtPoint(event.x, 0, true);
		if (tempSRP == null) {
			if (WorkSheetToWorkSheetDNDHelper.getSingleton().getWidgetsDragged().size() > 0) {

				// Only the first dragged widget's standard is compared. When it matches, the
				// target is cleared so the drop goes after the last SRP.
				if (WorkSheetToWorkSheetDNDHelper.getSingleton().getWidgetsDragged().iterator().next().getModel()
						.getProjectStandard().equals(this.sheet.getSRFModel().getProjectStandard())) {
					final Iterator<SRPWiget> srpWigets = WorkSheetToWorkSheetDNDHelper.getSingleton()
							.getWidgetsDragged().iterator();

					boolean modelChecked = false;

					while (srpWigets.hasNext()) {
						final SRPWiget widget = srpWigets.next();
						if (modelChecked) {
							continue;
						} else {
							final SRFType srfParent = (SRFType) widget.getModel()
									.eContainer();

							if (srfParent == this.sheet.getSRFModel()) {
								break;

							} else {
								modelChecked = true;
							}
						}

					}
					WorkSheetDropHandler.this.targetSRP = null;
					setCurrentComponentForDragOver(null);
					setCurrentSRPForDragOver(null);

					return;
				} else {
					// SRPs of another standard are refused, and any drop lines are removed.
					event.detail = DND.DROP_NONE;
					setCurrentComponentForDragOver(null);
					setCurrentSRPForDragOver(null);

					return;
				}

			} else {
				WorkSheetDropHandler.this.targetSRP = null;
				setCurrentComponentForDragOver(null);
				setCurrentSRPForDragOver(null);

				return;
			}

		} else if (!tempSRP.equals(this.targetSRP)) {
			WorkSheetDropHandler.this.targetSRP = tempSRP;
			setCurrentComponentForDragOver(WorkSheetDropHandler.this.targetComponent);
			setCurrentSRPForDragOver(WorkSheetDropHandler.this.targetSRP);

		}
	}

	/**
	 * Helper method for drop SRP (move)
	 *
	 * @param event
	 */
	private void handleSRPDrop(final DropTargetEvent event) {
		this.sheet.setDragedType(0);
		// A move needs a primary selected SRP; without one the drop is refused.
		if (this.sheet.getSelectedSRPWiget() == null) {
			event.detail = DND.DROP_NONE;

			return;
		} else {
			event.detail = DND.DROP_DEFAULT;
		}

		final SRPWiget current = this.sheet.getSelectedSRPWiget();
		// The source index is that of the primary selected SRP, and for a group move it is also
		// used to adjust the target.
		final int sourecSRPIndex = this.sheet.getSRPWigetIndex(current);
		int targetSRPIndex = this.sheet.getSRPWigetIndex(this.targetSRP);

		// For multiple selections only the group is moved. The single-selection index adjustment
		// and moveSRP below then do not run.
		if (this.sheet.getSelectedSRPWigets().size() > 1) {
			final Set<SRPWiget> currentWidgets = this.sheet.getSelectedSRPWigets();

			if (sourecSRPIndex == targetSRPIndex) {
				if (sourecSRPIndex == (targetSRPIndex - 1)) {
					targetSRPIndex = sourecSRPIndex;
				} else {
					if (this.targetSRP != null) {
						if (targetSRPIndex != 0) {
							if (targetSRPIndex > sourecSRPIndex) {
								targetSRPIndex--;
							}
						}
					} else {
						targetSRPIndex = this.sheet.getSRPWigets().size() - 1;
					}
				}
			} else {
				if (this.targetSRP != null) {
					if (targetSRPIndex != 0) {
						if (targetSRPIndex > sourecSRPIndex) {
							targetSRPIndex--;
						}
					}
				} else {
					targetSRPIndex = this.sheet.getSRPWigets().size() - 1;
				}
			}

			this.sheet.moveSRPs(currentWidgets, targetSRPIndex);
			return;
		}

		// When the target lies after the source, one is subtracted from the target index. Example:
		// SRPs at 0..3, source 0 dropped on 2 gives moveSRP(0, 1). A null target means the end:
		// with 4 SRPs the index becomes 3.
		if (sourecSRPIndex == targetSRPIndex) {
			if (sourecSRPIndex == (targetSRPIndex - 1)) {
				targetSRPIndex = sourecSRPIndex;
			} else {
				if (this.targetSRP != null) {
					if (targetSRPIndex != 0) {
						if (targetSRPIndex > sourecSRPIndex) {
							targetSRPIndex--;
						}
					}
				} else {
					targetSRPIndex = this.sheet.getSRPWigets().size() - 1;
				}
			}
		} else {
			if (this.targetSRP != null) {
				if (targetSRPIndex != 0) {
					if (targetSRPIndex > sourecSRPIndex) {
						targetSRPIndex--;
					}
				}
			} else {

				targetSRPIndex = this.sheet.getSRPWigets().size() - 1;
			}
		}
		this.sheet.moveSRP(sourecSRPIndex, targetSRPIndex);
	}

	/**
	 * Helper method for handling drop in case of DnD copy situation
	 *
	 * @param event
	 */
	private void handleSRPDropCopy(final DropTargetEvent event) {
		{
			// The dragged widgets become the sheet's selection, so the copy works on exactly what
			// was dragged, possibly from another worksheet.
			this.sheet.setDragedType(0);
			this.sheet.setselectedSRPWiget(WorkSheetToWorkSheetDNDHelper.getSingleton().getWidgetsDragged(), true);

			if (this.sheet.getSelectedSRPWigets() == null || this.sheet.getSelectedSRPWigets().size() < 1) {
				event.detail = DND.DROP_NONE;

				return;

			} else {
				// Only the first dragged widget's standard is checked against this sheet's before
				// copying.
				if (!WorkSheetToWorkSheetDNDHelper.getSingleton().getWidgetsDragged().iterator().next().getModel()
						.getProjectStandard().equals(this.sheet.getSRFModel().getProjectStandard())) {
					event.detail = DND.DROP_NONE;

					return;
				}
			}

			final SRPWiget current = this.sheet.getSelectedSRPWiget();
			final int sourecSRPIndex = this.sheet.getSRPWigetIndex(current);
			int targetSRPIndex = this.sheet.getSRPWigetIndex(this.targetSRP);

			// The index arithmetic is the same as for a move: decrement when the target follows
			// the source, or use the last index when there is no target. It is applied before
			// copying a group or a single SRP.
			if (this.sheet.getSelectedSRPWigets().size() > 1) {
				final Set<SRPWiget> currentWidgets = this.sheet.getSelectedSRPWigets();

				if (sourecSRPIndex == targetSRPIndex) {
					if (sourecSRPIndex == (targetSRPIndex - 1)) {
						targetSRPIndex = sourecSRPIndex;
					} else {
						if (this.targetSRP != null) {
							if (targetSRPIndex != 0) {
								if (targetSRPIndex > sourecSRPIndex) {
									targetSRPIndex--;
								}
							}
						} else {
							targetSRPIndex = this.sheet.getSRPWigets().size() - 1;
						}
					}
				} else {
					if (this.targetSRP != null) {
						if (targetSRPIndex != 0) {
							if (targetSRPIndex > sourecSRPIndex) {
								targetSRPIndex--;
							}
						}
					} else {
						targetSRPIndex = this.sheet.getSRPWigets().size() - 1;
					}
				}

				this.sheet.copySRPs(currentWidgets, targetSRPIndex);

			} else {

				if (sourecSRPIndex == targetSRPIndex) {
					if (sourecSRPIndex == (targetSRPIndex - 1)) {
						targetSRPIndex = sourecSRPIndex;
					} else {
						if (this.targetSRP != null) {
							if (targetSRPIndex != 0) {
								if (targetSRPIndex > sourecSRPIndex) {
									targetSRPIndex--;
								}
							}
						} else {
							targetSRPIndex = this.sheet.getSRPWigets().size() - 1;
						}
					}
				} else {
					if (this.targetSRP != null) {
						if (targetSRPIndex != 0) {
							if (targetSRPIndex > sourecSRPIndex) {
								targetSRPIndex--;
							}
						}
					} else {
						targetSRPIndex = this.sheet.getSRPWigets().size() - 1;
					}
				}
				this.sheet.copySRP(current, targetSRPIndex);
			}

		}
	}

	/**
	 * Helper method for drop a component from library
	 *
	 * @param event
	 */
	private void handleComponentDrop(final DropTargetEvent event) {
		// No filter check is made here; validity was decided in dragOver through event.detail.
		this.sheet.setDragedType(0);
		event.detail = DND.DROP_DEFAULT;

		SRPWiget dragedOverSRP = null;
		// A component dragged from a worksheet is handed to handleWorkSheetDNDComponent, and a
		// library device set to dropDeviceSet. Both receive the column's SRP and the component
		// recorded during the last drag-over.
		if (WorkSheetToWorkSheetDNDHelper.getSingleton().isDraggingFromWorksheet()) {

			dragedOverSRP = this.sheet.getSRPAtPoint(event.x, 0, true, false);
			this.sheet.handleWorkSheetDNDComponent(dragedOverSRP, this.targetComponent);
		} else {

			dragedOverSRP = this.sheet.getSRPAtPoint(event.x, 0, true, true);
			this.sheet.dropDeviceSet(dragedOverSRP, this.targetComponent);
		}
		// Focus is returned to the scrolled canvas after the drop.
		this.sheet.getScrolledComposite().setFocus();
	}

	/**
	 * Set the {@link SRPWiget} currently dragged over.
	 * 
	 * @param srp
	 */
	private void setCurrentSRPForDragOver(final SRPWiget srp) {
		// Null always refreshes. A non-null SRP refreshes only when it differs from the current
		// one, which avoids repainting on every drag-over event.
		if (srp == null) {
			this.currentSRPForDragOver = srp;
			this.sheet.refresh();
		} else if (!srp.equals(this.currentSRPForDragOver)) {
			this.currentSRPForDragOver = srp;
			this.sheet.refresh();
		}
	}

	/**
	 * Set the {@link ComponentWiget} currently dragged over.
	 * 
	 * @param componentWiget
	 */
	private void setCurrentComponentForDragOver(final ComponentWiget componentWiget) {
		// Uses the same refresh rule as setCurrentSRPForDragOver: null always refreshes, and a
		// component refreshes only on change.
		if (componentWiget == null) {
			this.currentComponentForDragOver = componentWiget;
			this.sheet.refresh();
		} else if (!componentWiget.equals(this.currentComponentForDragOver)) {
			this.currentComponentForDragOver = componentWiget;
			this.sheet.refresh();
		}
	}

	/**
	 * 
	 * @param componentW
	 * @return whether the Drop drop indicator should shown or not
	 */
	public boolean shouldBeComponentDropIndicator(final ComponentWiget componentW) {
		// Applies only to components dragged from a worksheet; the first element of the dragged
		// set stands for the whole drag.
		final Set<ComponentWiget> set = WorkSheetToWorkSheetDNDHelper.getSingleton().getComponentWidgetsDragged();

		if (set != null && !set.isEmpty()) {
			final ComponentWiget draggedWiget = (ComponentWiget) set.toArray()[0];

			// A line is drawn on componentW only when the drag is on the canvas, the dragged type
			// is not 0, componentW is the hovered target, and both components share the same
			// parent SRP model.
			if (!this.leftCanvas && this.sheet.getDragedType() != STATUS_COM_SRF
					&& componentW.equals(this.targetComponent)
					&& WorkSheetToWorkSheetDNDHelper.getSingleton().isDraggingFromWorksheet() && draggedWiget != null
					&& componentW.getParentSRP().getModel().equals(draggedWiget.getParentSRP().getModel())) {

				// The dragged component's base device must also pass the subsystem filters built
				// for the target's SRP and channel.
				final List<IOperatingModeFilter> requiredFilters = ProjectDeviceTypeFilters
						.buildFiltersForAddComponentTo13849Subsystem(componentW.getParentSRP().getModel(),
								componentW.getChannel());

				if (ProjectDeviceTypeFilters
						.checkDeviceAgainstDeviceTypeFilters(draggedWiget.getModel().getBaseComponent(), requiredFilters)
						.isValid()) {

					return true;
				}
			}

			return false;
		}
		return false;
	}

	/**
	 * Removes configured components whose project component is no longer in the library. PL SRPs
	 * are cleaned channel by channel, and every other standard is cast to the SIL type.
	 */
	private void checkForBrokenMacroComponets(final SRPType srp) {

		// check for pl
		if (srp.getProjectStandard().equals("PL")) {
			final SRPTypePL plCopy = (SRPTypePL) srp;

			for (final Channel channel : plCopy.getChannel()) {
				final List<ConfiguredComponentType> missingComponentes = new ArrayList<ConfiguredComponentType>();

				for (final ConfiguredComponentType comp : channel.getConfiguredComponent()) {
					if (!ProjectUtil.isProjectComponentPresentInLibrary(comp.getProjComponent())) {
						missingComponentes.add(comp);
					}
				}

				// Missing components are collected first and removed afterwards, so the list is
				// not changed while it is being iterated.
				channel.getConfiguredComponent().removeAll(missingComponentes);
			}
		} else { // check for sil

			final SRPTypeSIL silCopy = (SRPTypeSIL) srp;
			final List<ConfiguredComponentType> missingComponents = new ArrayList<ConfiguredComponentType>();

			for (final ConfiguredComponentType comp : silCopy.getConfiguredComponent()) {

				if (!ProjectUtil.isProjectComponentPresentInLibrary(comp.getProjComponent())) {
					missingComponents.add(comp);
				}
			}

			// SIL SRPs keep their configured components in one list, so a single removeAll cleans
			// them.
			silCopy.getConfiguredComponent().removeAll(missingComponents);
		}
	}
}
