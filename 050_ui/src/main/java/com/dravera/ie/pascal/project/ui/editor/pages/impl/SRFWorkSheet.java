/*
 * Drives an SWT canvas that shows an SRF model's SRP columns and their component widgets inside a
 * scrolled composite. The constructor resets the stored zoom preference and calls init, which
 * creates the canvas, selection provider and layout handler, runs update to build the widgets from
 * the model, and then attaches drag, drop, mouse, key and paint listeners. Selection lives in
 * selectedSrpWigets and selectedComponentWiget: each selection setter clears both through
 * cleanSelection, focuses the chosen widgets, pushes a StructuredSelection to the selection
 * provider and refreshes. Hit tests map display or canvas points into model space with the inverse
 * of the zoom transform before comparing them with widget bounds. Library drops and sheet-to-sheet
 * drags become CommandManager calls, after dialogs collect device modes, project updates and
 * attachments.
 */
package com.dravera.ie.pascal.project.ui.editor.pages.impl;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.presentaion.statusLine.StatusLineContributionItem;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.util.GeometryUtil;
import com.dravera.ie.pascal.emf.shared.handler.exception.AttachmentException;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.AttachmentErrorDialog;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.util.LibraryUtil;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.NumberOfOperations;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.exception.ProjectException;
import com.dravera.ie.pascal.project.ui.dialogs.ProjectErrorDialog;
import com.dravera.ie.pascal.project.ui.editor.dialogs.DropDeviceDialog;
import com.dravera.ie.pascal.project.ui.editor.dialogs.ProjectDeviceUpdateDialog;
import com.dravera.ie.pascal.project.ui.editor.handler.CommandManager;
import com.dravera.ie.pascal.project.ui.editor.handler.ILayoutHandler;
import com.dravera.ie.pascal.project.ui.editor.handler.WorkSheetDNDHelper;
import com.dravera.ie.pascal.project.ui.editor.handler.WorkSheetDragHandler;
import com.dravera.ie.pascal.project.ui.editor.handler.WorkSheetDropHandler;
import com.dravera.ie.pascal.project.ui.editor.handler.WorkSheetKeyHandler;
import com.dravera.ie.pascal.project.ui.editor.handler.WorkSheetLayoutHandler;
import com.dravera.ie.pascal.project.ui.editor.handler.WorkSheetMouseHandler;
import com.dravera.ie.pascal.project.ui.editor.handler.WorkSheetPaintHandler;
import com.dravera.ie.pascal.project.ui.editor.handler.WorkSheetPaintHandler13849;
import com.dravera.ie.pascal.project.ui.editor.handler.WorkSheetSelectionProvider;
import com.dravera.ie.pascal.project.ui.editor.handler.WorkSheetToWorkSheetDNDHelper;
import com.dravera.ie.pascal.project.ui.editor.tools.IMouseTool;
import com.dravera.ie.pascal.project.ui.editor.zoom.SRFZoomLevelManager;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.provider.ProjectEditPlugin;
import com.dravera.ie.pascal.project.ui.util.ProjectSynchManager;
import com.dravera.ie.pascal.project.ui.util.ProjectUpdateDrop;
import com.dravera.ie.pascal.project.ui.util.ProjectUtil;
import com.dravera.ie.pascal.project.util.ConfiguredDeviceAndUseCase;
import com.dravera.ie.pascal.project.util.ProjectDeviceTypeFilters;
import com.dravera.ie.pascal.project.util.ProjectLibraryDevicePair;
import com.dravera.ie.pascal.project.util.model.ConfiguredComponentTypeModel;
import com.dravera.ie.pascal.project.util.model.ConfiguredComponentTypeModelUtil;
import com.dravera.ie.pascal.srf.editor.WorkSheet;
import com.dravera.ie.pascal.srf.editor.widgets.ComponentWiget;
import com.dravera.ie.pascal.srf.editor.widgets.SRPWiget;
import com.dravera.ie.pascal.srf.editor.widgets.TextLayoutManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.PlatformUI;

public final class SRFWorkSheet implements WorkSheet {

	private final ApplicationLogger logger = ApplicationLogger.getLogger(SRFWorkSheet.class);
	/**
	 * Starts at the default zoom; setZoom caps it at the upper limit, and it feeds the zoom
	 * transform and the scroll-bar arithmetic.
	 */
	private float _zoom = SRFZoomLevelManager.ZOOM_DEFAULT_FLOAT;
	/**
	 * The drawing surface, created in init as the content of the scrolled composite; all input,
	 * drag and drop listeners are attached to it, so it must exist before any of them.
	 */
	private Canvas swtContainer;
	private final ScrolledComposite swtScrolledComposite;
	
	/**
	 * Hand cursor built at the end of init from an icon with hotspot (0,0); dispose releases it.
	 */
	private Cursor cursor;
	private final SRFType srf_model;
	/**
	 * Replaced by a new list on every reSyncWithModel, one widget per SRP in model order, so a
	 * widget's index equals its SRP's index in the model and widget instances do not survive an
	 * update.
	 */
	private List<SRPWiget> srpWigets;
	/**
	 * SRP queued by selectThisLater; the next reSyncWithModel selects it in place of the
	 * remembered selection and then clears it.
	 */
	private SRPType actionAddedSRP;
	private ComponentWiget selectedComponentWiget;
	private String _channelNo = "";
	/**
	 * cleanSelection sets this to null, and isSRFFocused relies on that; getSelectedSRPWigets
	 * recreates an empty set when it is null.
	 */
	private Set<SRPWiget> selectedSrpWigets = new HashSet<SRPWiget>();
	/**
	 * refresh calls doLayout on it before each redraw, so widget bounds are current when painting.
	 */
	private ILayoutHandler layoutManager;
	// Provides layout for deduping text so that it can be cleanly displayed on the work sheet
	// for the component name.
	private TextLayoutManager _componentNameLayoutManager;
	
	private WorkSheetMouseHandler workSheetMouseHandler;
	private WorkSheetKeyHandler workSheetKeyHandler;

	private WorkSheetDragHandler _workSheetDragHandler;
	private WorkSheetDropHandler _workSheetDropHandler;
	
	private WorkSheetSelectionProvider wsSelectionProvider;
	private DragSource _dragSource; 
	private DropTarget _dropTarget; 
	private final StatusLineContributionItem contribution;
	
	private int dragedType;
	/**
	 * attachments and modifiedSRP carry the results of getNewConfiguredComponentType into the
	 * CommandManager calls that dropDeviceSet makes right after it.
	 */
	private EList<Attachment> attachments;
	private SRPType modifiedSRP;
	/**
	 * The fields must be assigned before init runs, because init reads the model and the scrolled
	 * composite. The preference write puts the shared zoom setting back to the default, so a newly
	 * opened sheet starts at default zoom.
	 */
	public SRFWorkSheet(final SRFType pModel, final ScrolledComposite pSwtContainer,
			final StatusLineContributionItem pContribution) {

		this.srf_model = pModel;
		this.swtScrolledComposite = pSwtContainer;
		this.contribution = pContribution;
		PilzCommonPlugin.getDefault().getPreferenceStore().setValue("srfZoomLevel", SRFZoomLevelManager.ZOOM_DEFAULT_STR);
		init();
	}
	
	public ScrolledComposite getScrolledComposite() { return this.swtScrolledComposite; }

	/**
	 * Rebuilds the widget list from the model while keeping the selection, then lays out and
	 * redraws; refresh has to come second so the new widgets get bounds.
	 */
	public void update() {
		reSyncWithModel();
		refresh();
	}

	/**
	 * True only when both selection fields are null, which happens after cleanSelection once a
	 * widget list exists. An empty but non-null set of SRP widgets counts as a selection here and
	 * gives false.
	 */
	public boolean isSRFFocused() {
		if(this.selectedSrpWigets == null && this.selectedComponentWiget == null) {
			return true;
		}
		return false;
	}

	/**
	 * With several SRPs selected this returns whichever one the HashSet iterates first, so which
	 * SRP is returned is not fixed.
	 */
	public SRPWiget getSelectedSRPWiget() {
		if(this.selectedSrpWigets != null && this.selectedSrpWigets.size() > 0) {
			return this.selectedSrpWigets.iterator().next();
		}
		return null;
	}

	/**
	 * Never returns null, so callers can iterate over it right after cleanSelection.
	 */
	public Set<SRPWiget> getSelectedSRPWigets(){
		if(selectedSrpWigets == null) {
			selectedSrpWigets = new HashSet<SRPWiget>();
		}
		return selectedSrpWigets;
	}
	
	public ComponentWiget getSelectedComponentWiget() {
		return this.selectedComponentWiget;
	}
	
	public String getChannelSelected() {
		return this._channelNo;
	}
	
	public void setChannelSelected(final String channelNo) {
		this._channelNo = channelNo;
	}

	/**
	 * Matches the SRP by model equality and stops at the first match, so at most one widget is
	 * selected. A null or unknown SRP leaves the SRF model itself as the published selection.
	 * Afterwards the sheet scrolls horizontally to bring the chosen column into view.
	 */
	public void setSelectedSRP(final SRPType srp, final boolean updateSelectionProvider) {
		this.cleanSelection(false);
		SRPWiget lastSRPW = null;
		StructuredSelection selection = new StructuredSelection(this.srf_model);
		if(srp != null) {
			for (int i = 0; i < this.srpWigets.size(); i++)  {
				if(srp.equals(this.srpWigets.get(i).getModel())) {
					// cleanSelection has just set the set to null, so it has to be recreated
					// before adding.
					if(this.selectedSrpWigets == null) {
						this.selectedSrpWigets = new HashSet<SRPWiget>();
					}
					this.selectedSrpWigets.add(this.srpWigets.get(i));
					this.srpWigets.get(i).setFocused(true);
					if(lastSRPW == null) {
						lastSRPW = this.srpWigets.get(i);
					}
					selection = new StructuredSelection(srp);
					break;
				}
			}
		}
		// true publishes through the one-argument setSelection; false passes the flag on through
		// the two-argument form.
		if(updateSelectionProvider){
			this.wsSelectionProvider.setSelection(selection);
		} else {
			this.wsSelectionProvider.setSelection(selection, updateSelectionProvider);			
		}
		refresh();
		adjustScrollBar(lastSRPW);
	}

	/**
	 * Finds the component through its parent SRP column, so the component must be non-null. If the
	 * SRP has no column or the component has no widget in it, the SRF model is what gets selected.
	 */
	public void setSelectedComponent(final ConfiguredComponentType component, 
			final boolean updateSelectionProvider) {
		this.cleanSelection(false);
		SRPType srp = component.getParentSRP();
		StructuredSelection selection = new StructuredSelection(this.srf_model);
		if(srp != null) {
			for (int i = 0; i < this.srpWigets.size(); i++)  {
				if(srp.equals(this.srpWigets.get(i).getModel())) {
					// The cast requires getComponents to return an ArrayList.
					ArrayList<ComponentWiget> wigets = (ArrayList<ComponentWiget>) this.srpWigets.get(i).getComponents();
					for (int j = 0; j < wigets.size(); j++)  {
						if(component.equals(wigets.get(j).getModel())) {
							this.selectedComponentWiget = wigets.get(j);
							selection = new StructuredSelection(wigets.get(j).getModel());
							this.selectedComponentWiget.setFocused(true);
							break;
						}
					}
					// Stops after the parent column, whether or not the component was found in it.
					break;
				}
			}
		}
		if(updateSelectionProvider){
			this.wsSelectionProvider.setSelection(selection);
		} else {
			this.wsSelectionProvider.setSelection(selection, updateSelectionProvider);			
		}
		refresh();
	}
	
	/**
	 * Keeps the caller's set itself as the selection. Null entries are skipped, and the selection
	 * published is the list of SRP models. The column scrolled into view is the first non-null
	 * widget in iteration order.
	 */
	public void setselectedSRPWiget(final Set<SRPWiget> pSrps, 
			final boolean updateSelectionProvider) {
		this.cleanSelection(false);
		SRPWiget lastSRPW = null;
		this.selectedSrpWigets = pSrps;
		StructuredSelection selection = new StructuredSelection(this.srf_model);
		// A null or empty set publishes the SRF model as the selection.
		if(this.selectedSrpWigets != null && this.selectedSrpWigets.size() != 0) {
			List<SRPType> srps = new ArrayList<SRPType>();
			for(final Iterator<SRPWiget> srpWs=this.selectedSrpWigets.iterator(); 
					srpWs.hasNext(); ) {
				SRPWiget srpW = srpWs.next();
				if (srpW != null) {
					srpW.setFocused(true);
					srps.add(srpW.getModel());
					if(lastSRPW == null) {
						lastSRPW = srpW;
					}
				}
			}
			selection = new StructuredSelection(srps);
		}
		if(updateSelectionProvider){
			this.wsSelectionProvider.setSelection(selection);
		} else {
			this.wsSelectionProvider.setSelection(selection, updateSelectionProvider);			
		}
		refresh();
		adjustScrollBar(lastSRPW);
	}
	
	/**
	 * Scrolls horizontally only, and always resets the vertical origin to 0. Example at zoom 1
	 * with a viewport 800 wide and originX 500: position.x 400 is below 525, so the origin becomes
	 * 350; position.x 1250 is above 500+800-100=1200, so the origin becomes 1250-800+150=600.
	 */
	public void adjustScrollBar(SRPWiget srpPW) {
		if(srpPW != null && srpPW.getPosition() != null) {
			int currenX = (int) (srpPW.getPosition().x * getZoom());
			int width = this.swtScrolledComposite.getSize().x;
			int originX = this.swtScrolledComposite.getOrigin().x;
			if(currenX < originX + (25.0f * getZoom())) {
				this.swtScrolledComposite.setOrigin((int) (currenX - 50.0f * getZoom()), 0);
			} else if(currenX > originX + width - (int) (100.0f * getZoom())) {
				this.swtScrolledComposite.setOrigin(currenX - width + (int) (150.0f * getZoom()), 0);
			}
		}
	}
	
	/**
	 * A component widget that has no model or no device type (an empty holder) selects its parent
	 * SRP column instead, through setselectedSRPWiget.
	 */
	public void setSelectedComponent(ComponentWiget pFocusedComponent, final boolean updateSelectionProvider) {
		if(pFocusedComponent != null && pFocusedComponent.getModel() != null && 
				pFocusedComponent.getModel().getDeviceType() != null) {
			this.cleanSelection(false);
			this.selectedComponentWiget = pFocusedComponent;
			StructuredSelection selection = new StructuredSelection(this.srf_model);
			// Always true at this point, because the field was assigned just above.
			if(this.selectedComponentWiget != null) {
				selection = new StructuredSelection(selectedComponentWiget.getModel());
				this.selectedComponentWiget.setFocused(true);
			}
			if(updateSelectionProvider){
				this.wsSelectionProvider.setSelection(selection);
			} else {
				this.wsSelectionProvider.setSelection(selection, updateSelectionProvider);			
			}
			refresh();
		} else {
			Set<SRPWiget> srpWs = new HashSet<SRPWiget>();
			srpWs.add(pFocusedComponent.getParentSRP());
			setselectedSRPWiget(srpWs, updateSelectionProvider);
		}
	}

	/**
	 * Unfocuses every SRP widget and the selected component, and nulls both selection fields. The
	 * selected SRP set is cleared only once a widget list exists. Pass redraw as false when the
	 * caller refreshes afterwards anyway.
	 */
	public void cleanSelection(final boolean redraw) {
		if(this.srpWigets != null) {
			for(final Iterator<SRPWiget> srpWs=this.srpWigets.iterator(); 
					srpWs.hasNext(); ) {
				SRPWiget srpW = srpWs.next();
				srpW.setFocused(false);
			}
			this.selectedSrpWigets = null;
		}
		if(this.selectedComponentWiget != null) {
			this.selectedComponentWiget.setFocused(false);
			this.selectedComponentWiget = null;
		}
		if (redraw) this.refresh();
	}

	/**
	 * Works on unzoomed canvas coordinates. It subtracts a 10-pixel margin, divides by the fixed
	 * column width and truncates, and reports the end of the sheet when that index is at or past
	 * the column count. It always returns false while there are no columns.
	 */
	public boolean isPointAtEndOfSheet(final int pX, final int pY, 
			final boolean pIsRelativeToDisplay) {
		Point pt = null;
		if(pIsRelativeToDisplay) {
			// toControl converts display coordinates into canvas coordinates.
			pt = this.swtContainer.toControl(pX, pY);
		} else {
		    pt = new Point(pX, pY);
		}
		final int indexOfSRP = (pt.x - 10) / SRPWiget.WIDTH;
		final int noSRPs = this.srpWigets.size();
		// This is the same as indexOfSRP >= noSRPs.
		if(noSRPs > 0 && (indexOfSRP > noSRPs || indexOfSRP == noSRPs)) {
			return true;
		} 
		return false;
	}
	
	public SRPWiget getSRPAtPoint(final int pX, final int pY, 
			final boolean pIsRelativeToDisplay)  {
		return getSRPAtPoint(pX, pY, pIsRelativeToDisplay, true);
	}

	/**
	 * A y of 0 acts as a flag for a nearest-column search, used when only the x position matters.
	 * The flag is read before the zoom transform runs, and y is forced back to 0 afterwards,
	 * because the inverse transform moves 0 to some other value.
	 */
	public SRPWiget getSRPAtPoint(final int pX, final int pY, 
			final boolean pIsRelativeToDisplay, final boolean skipOnIfPastHalfway)  {
		Point pt = null;
		boolean pY_is_zero = false;
		if (pY == 0) pY_is_zero = true;
		if(pIsRelativeToDisplay) {
			pt = this.swtContainer.toControl(pX, pY);
			pt = this.adjustForZoom(pt);
		} else {
		    pt = new Point(pX, pY);
		    pt = this.adjustForZoom(pt);
		}
		if (pY_is_zero) pt.y = 0;
		final SRPWiget srpWidgetUnderCursor = findSRPWidgetUnderCursor(this.srpWigets, pt.x, pt.y, false, skipOnIfPastHalfway);

		return srpWidgetUnderCursor;
	}

	/**
	 * Has two modes. When y is 0, it picks the column whose bounds are nearest to the point; with
	 * skipOnIfPastHalfway it moves on to the next column when the point is past the middle of the
	 * nearest one, or returns null past the last column. For any other y it returns the first
	 * column whose bounds contain the point, or null. Columns whose bounds are still null (not yet
	 * laid out) are ignored.
	 */
	private SRPWiget findSRPWidgetUnderCursor(final List<SRPWiget> srps, 
			                                  final int x, 
			                                  final int y, 
			                                  final boolean bIsRelativeToDisplay,
			                                  final boolean skipOnIfPastHalfway) {
		SRPWiget closestSRPWidget = null;
		float distanceToClosestSRPWidget = Float.MAX_VALUE;
		
		for(int s=0; s<srps.size(); ++s) {
			final SRPWiget currentSRPWidget = srps.get(s);
			
			if( currentSRPWidget.getSRPBounds() != null ) {
				// Example for the skip: bounds x=10, width=200 and x=150 give 140 > 100, so the
				// next column is chosen. Any later column is farther away, so it does not replace
				// that choice.
				if (y == 0) {
					// Measure the distance from the SRP widget, and choose the one closest to the point
					final float distance_to_current_srpwidget = GeometryUtil.distanceToRectangle(new Point(x, y), currentSRPWidget.getSRPBounds());
					if ( distance_to_current_srpwidget < distanceToClosestSRPWidget ) {
						distanceToClosestSRPWidget = distance_to_current_srpwidget;
						closestSRPWidget = currentSRPWidget;
						final boolean isLast = srps.indexOf(closestSRPWidget) == srps.size() -1;
						if (skipOnIfPastHalfway && 
								x - closestSRPWidget.getSRPBounds().x > closestSRPWidget.getSRPBounds().width / 2) {
							if (isLast) closestSRPWidget = null;
							else closestSRPWidget = this.srpWigets.get(s + 1);
						}
					}
				} else {
					// Return the SRP widget actually containing the given point
					if(currentSRPWidget.getSRPBounds().contains(x, y))
					{
						return currentSRPWidget;
					}
				}
			}
		}
		
		// Only logs; the value returned is not affected.
		if ( ( closestSRPWidget != null) && closestSRPWidget.getComponents() == null ) {
			logger.logDebug("Found a SRP of type " + closestSRPWidget.getModel().getTypeName()
					+ ", pY = " + y);
		}
		return closestSRPWidget;
	}
	
	/**
	 * Searches all columns in list order and returns the first component holder whose bounds
	 * contain the zoom-adjusted point, or null.
	 */
	public ComponentWiget getComponentAtPoint(final int pX, final int pY, final boolean pIsRelativeToDisplay) {
		Point pt = null;
		if(pIsRelativeToDisplay) {
			pt = this.swtContainer.toControl(pX, pY);
		} else {
		    pt = new Point(pX, pY);
		}
		pt = this.adjustForZoom(pt);
		for(SRPWiget srpWiget:this.srpWigets) {
			for(ComponentWiget component:srpWiget.getComponents()) {
				if(component.getComponenHolderBounds() != null && 
						component.getComponenHolderBounds().contains(pt.x, pt.y)){
					return component;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the rectangle that defines the current display location for the pre-deduped text.
	 * @return An SWT rectangle or null if there's no dedupe-processed text.
	 */
	public Rectangle getTextBounds() {
		if ( null != _componentNameLayoutManager ) {
			return _componentNameLayoutManager.getBounds();
		}
		return null;
	}
	
	/**
	 * Converts the point to model space before asking the text layout manager. Returns null until
	 * setTextLayoutManager has supplied one.
	 */
	public String getComponentNameAtPoint(final int pX, final int pY, 
			final boolean pIsRelativeToDisplay)  {
		Point pt = null;
		if(pIsRelativeToDisplay) {
			pt = this.swtContainer.toControl(pX, pY);
		} else {
		    pt = new Point(pX, pY);
		}
		pt = this.adjustForZoom(pt);
		if ( null != _componentNameLayoutManager ) {
			return _componentNameLayoutManager.getTextAtPoint(pt.x, pt.y);
		}
		return null;
	}

	/**
	 * This method is used to return the 'Component Widget' that can be/is dropped onto.
	 * This is different from a getComponent() as it must return the Component Widget regardless of whether
	 * it's part of the component holder.  
	 */
	public ComponentWiget getDropTargetComponentAt(final int pX, final int pY, 
			final boolean pIsRelativeToDisplay) {
		Point pt = null;
		if(pIsRelativeToDisplay) {
			pt = this.swtContainer.toControl(pX, pY);
		} else {
		    pt = new Point(pX, pY);
		}
		// Copied, so the adjusted point is a separate object and the raw coordinates stay
		// available for the column lookup.
		final Point unZoomedPoint = new Point(pt.x, pt.y);
		final Point zoomAdjustedPoint = this.adjustForZoom(unZoomedPoint);
		final int X = zoomAdjustedPoint.x;
		final int Y = zoomAdjustedPoint.y;
		
		final SRPWiget srpWiget = this.getSRPAtPoint(unZoomedPoint.x, unZoomedPoint.y, false);
		if(srpWiget != null ) {
			for(final ComponentWiget component:srpWiget.getComponents()) {
				if(component.getDropTargetBounds() != null && 
						component.getDropTargetBounds().contains(X, Y)){
					return component;
				}
			}
		}
		
		return null;
	}

	/**
	 * An index of -1 means after the last column, so it becomes size-1. Putting the source widget
	 * into the selection before the command lets the next reSyncWithModel find the moved SRP by
	 * model equality and keep it selected. The source is null when sourceIndex is out of range.
	 */
	public void moveSRP(final int sourceIndex, int targetIndex) {
		final SRPWiget sourceSRPW = this.getSRPWigetIndexAt(sourceIndex);
		SRPType sourceSRPModel = null;
		if(sourceSRPW != null){
			sourceSRPModel = sourceSRPW.getModel();
		}
		// -1 means drop after the last SRP
		if(targetIndex == -1) {
			targetIndex = this.srpWigets.size()-1;
		}
		this.selectedSrpWigets = new HashSet<SRPWiget>();
		this.selectedSrpWigets.add(sourceSRPW);
		CommandManager.getSingleton().moveSRP(this.srf_model, sourceSRPModel, targetIndex);
	}
	
	/**
	 * Every widget goes to the same target index, in the set's iteration order. A -1 is resolved
	 * only on the first pass, since targetIndex changes after that. The passed widgets are then
	 * selected and published.
	 */
	public void moveSRPs(final Set<SRPWiget> widgets, int targetIndex) {
		for(final Iterator<SRPWiget> it = widgets.iterator(); it.hasNext();) {
			SRPWiget srpwidget = it.next();
			final SRPType sourceSRPModel = srpwidget.getModel();
			if(targetIndex == -1) {
				targetIndex = this.srpWigets.size()-1;
			}
			CommandManager.getSingleton().moveSRP(this.srf_model, sourceSRPModel, targetIndex);
		}
		this.setselectedSRPWiget(widgets, true);
	}
	
	/**
	 * EcoreUtil.copy makes a deep copy of the SRP model, including its contained configured
	 * components, and the command inserts that copy at targetIndex.
	 */
	public void copySRP(final SRPWiget source, final int targetIndex) {
		ProjectFactory.eINSTANCE.createSRPTypeSIL();
		final SRPType mySRP = EcoreUtil.copy(source.getModel());
		final Iterator<ConfiguredComponentType> list = source.getModel().getConfiguredComponent().iterator();
		final ArrayList<ConfiguredComponentType> components = new ArrayList<ConfiguredComponentType>();
		while(list.hasNext()){
			components.add(list.next());
		}
		
		CommandManager.getSingleton().copySRPAndComponent(this.srf_model, mySRP, targetIndex);
	}
	
	/**
	 * Each SRP is deep-copied and inserted at the same targetIndex. After each command the widget
	 * found at that index is collected for the new selection; an out-of-range index gives null,
	 * which setselectedSRPWiget skips.
	 */
	public void copySRPs(final Set<SRPWiget> widgets, int targetIndex) {
		final HashSet<SRPWiget> newWidgets = new HashSet<SRPWiget>();
		for(final Iterator<SRPWiget> it = widgets.iterator(); it.hasNext();) {
			SRPWiget srpwidget = it.next();
			ProjectFactory.eINSTANCE.createSRPTypeSIL();
			final SRPType mySRP = EcoreUtil.copy(srpwidget.getModel());
			
			CommandManager.getSingleton().copySRPAndComponent(this.srf_model, mySRP, targetIndex);
			newWidgets.add(getSRPWigetIndexAt(targetIndex));
		}
		this.setselectedSRPWiget(newWidgets, true);
	}

	/**
	 * Asks for confirmation only when a single device set is dropped on an existing component in a
	 * SIL project, since that replaces the component. Any answer other than 0, the first button,
	 * refuses the drop. Every other case is allowed without a prompt.
	 */
	private boolean canDropComponent(final List<DeviceSet> components, final ComponentWiget targetComponent){
		if((components.size() == 1) &&
				(this.getSRFModel().getProjectStandard().equals("SIL"))){
			if(targetComponent != null && targetComponent.getModel() != null){
				final String componentName = targetComponent.getModel().getName();
				String message = NLS.bind(ProjectMessages.SRCFEditor_Are_you_sure_you_wish_to_replace_component, new String[]{componentName});
				int ok = PilzMessageDialog.openPilzConfirmQuestionDialog(PAScalDisplay.getDisplay().getActiveShell(), ProjectMessages.SRCFEditor_Confirm_Overwrite, message);
				if(ok != 0){
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * For each dropped device set, it first asks about every conflicting project device, then
	 * picks or creates the target SRP, builds a configured component through
	 * getNewConfiguredComponentType, and issues the matching command. Cancelling a conflict dialog
	 * returns at once, but device sets handled earlier in the loop have already been committed. A
	 * null configured component, meaning the user cancelled the mode dialog, only refreshes.
	 */
	public void dropDeviceSet(final SRPWiget dragedOverSRP, final ComponentWiget targetComponent) {
		List<DeviceSet> deviceSets = WorkSheetDNDHelper.translateTransferredComponents();
		if(canDropComponent(deviceSets, targetComponent)) {
			// -1 when dragedOverSRP is null or not in the current widget list.
			final int index = getSRPWigetIndex(dragedOverSRP);
			// Filled below with widgets for the target SRPs, so reSyncWithModel can match them by
			// model and keep them selected.
			this.selectedSrpWigets = new HashSet<SRPWiget>();
			for(DeviceSet draggedDeviceSet:deviceSets) {
				final ProjectUpdateDrop projectUpdate = ProjectSynchManager.getSingleton().getConflictingProjectDevices(draggedDeviceSet);
				List<ProjectLibraryDevicePair> projComs = projectUpdate.getProjectLibraryDevicePair();
				List<ConfiguredDeviceAndUseCase> projDeviceAndUseCases = new ArrayList<ConfiguredDeviceAndUseCase>();
				List<ProjectLibraryDevicePair> dontUpdateList = new ArrayList<ProjectLibraryDevicePair>();
				for(ProjectLibraryDevicePair projectLibraryDevicePair : projComs) {
					final ProjComponentType projComponent = (ProjComponentType)(projectLibraryDevicePair.getProjectDeviceLanguage().getDevice().eContainer());
					final ConfiguredDeviceAndUseCase projDeviceAndConstraints = new ConfiguredDeviceAndUseCase(projComponent.getSelectedDeviceId(), projComponent.getSelectedConstraints());
					final ProjectDeviceUpdateDialog dialog = new ProjectDeviceUpdateDialog(
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
							projectLibraryDevicePair, projectUpdate, projDeviceAndConstraints, false);
					int result = dialog.open();
					// CANCEL aborts the rest of the drop, YES queues the project device for
					// update, and any other answer keeps the device out of the update.
					if(result == IDialogConstants.CANCEL_ID) {
						// Project update is cancelled, therefore do nothing
						return;
					} else if(result == IDialogConstants.YES_ID) {
						// Update project and add SRP.
						projDeviceAndUseCases.add(projDeviceAndConstraints);
					} else {
						// Project must now be updated, but this device does not
						// need to be updated.
						dontUpdateList.add(projectLibraryDevicePair);
					}
				}
				// What remains are only the pairs the user agreed to update, and they decide below
				// which command form is used.
				projComs.removeAll(dontUpdateList);
				SRPType srp = null;
				// The classification comes from the current project rather than from this sheet's
				// model, and it decides both the new SRP type and the PL branch below.
				final String standard = PAScalProjectManager.getSingleton().getCurrentProject().getProjectStandard().getClassificationType();
				// Check whether to add this project to existing SRP or add new SRP
				if(targetComponent != null && targetComponent.getParentSRP() != null){
					srp = targetComponent.getParentSRP().getModel();
				} else{
					srp = ProjectFactory.eINSTANCE.createSRPType(standard);
					srp.setTypeName("Undefined");
					srp.setNumberOfcomponents("One");
				}
				// The target's channel is passed on so the device type filters can take it into
				// account.
				ConfiguredComponentType configured_component = this.getNewConfiguredComponentType(srp, targetComponent, draggedDeviceSet, (targetComponent != null) ? targetComponent.getChannel() : null);
				
				if(configured_component != null){
					// A configured component without a device type means no use case was resolved,
					// so the drop stops with an error dialog.
					if(configured_component.getDeviceType() == null){
						PilzMessageDialog.openPilzErrorDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
								ProjectMessages.DropDeviceDialog_Window_Title, ProjectMessages.SRFWorkSheet_ConfiguredComponent_UnableToFindUseCase_Error);
						return;
					}
					// There is no target component relates to this drop.
					if(targetComponent == null){
						// A component dropped without a target starts a new SRP at the
						// dragged-over column's index, on channel 1.
						configured_component.setChannelNo("1");
						if(projComs.size() > 0) {
							CommandManager.getSingleton().updateProjectAndAddSRP(this.srf_model, srp, modifiedSRP, configured_component, index, attachments, projComs, projDeviceAndUseCases);
						} else {
							CommandManager.getSingleton().addSRPAndComponent(this.srf_model, srp, modifiedSRP, configured_component, index, false, attachments);
						}
					}
						// This drag has a target component
					else{
						// PL adds the component to the existing SRP on the target's channel. Other
						// standards replace the target component.
						if(standard.equalsIgnoreCase("PL")){
							configured_component.setChannelNo(targetComponent.getChannel());
							if(projComs.size() > 0) {
								CommandManager.getSingleton().updateProjectAndAddComponentToSRP13849(srp, modifiedSRP, configured_component, attachments, projComs, projDeviceAndUseCases);
							} else {
								CommandManager.getSingleton().addComponentToSRP13849(srp, modifiedSRP, configured_component, false, attachments);
							}
						} else{
							if(projComs.size() > 0) {
								CommandManager.getSingleton().updateProjectAndReplaceComponent(srp, modifiedSRP, targetComponent.getModel(), configured_component, attachments, projComs, projDeviceAndUseCases);
							} else {
								CommandManager.getSingleton().replaceComponent(srp, modifiedSRP, targetComponent.getModel(), configured_component, false, attachments);
							}
						}
					}
					// Attachment failures only show a dialog, and the drop goes on to the image
					// copy.
					if(attachments != null) {
						try {
							AttachmentModelHandler.processAttachments(configured_component.getAttachments());
						} catch (AttachmentException e) {
							AttachmentErrorDialog.open(this.swtContainer.getShell(), Dialog.OK);
						} 
					}
					// A failure here is reported in a dialog and does not undo the commands
					// already issued.
					try {
						ProjectUtil.copyDeviceImageFromLibraryToProject(PAScalProjectManager.getSingleton().getCurrentProject(), configured_component.getProjComponent());
					} catch (ProjectException e) {
						ProjectErrorDialog.open(this.swtContainer.getShell(), e);
					}
					// A new widget wrapping the SRP is enough for the selection, since
					// reSyncWithModel matches selected widgets by their model.
					this.selectedSrpWigets.add(new SRPWiget(srp, this));
				}
				// Runs once per device set, whatever the outcome.
				refresh();
			}
		}
	}

	/**
	 * PL only.  Moves the currently dragged component over the target component.
	 */
	public void handleWorkSheetDNDComponent(final SRPWiget dragedOverSRP, final ComponentWiget targetComponent) {
		if(this.getSRFModel().getProjectStandard().equals("PL")){
			final Iterator<ComponentWiget> iterator = WorkSheetToWorkSheetDNDHelper.getSingleton().getComponentWidgetsDragged().iterator();
			if(iterator.hasNext()){
				final ComponentWiget draggedComponent = iterator.next();
				if(draggedComponent != null && draggedComponent.getModel() != null 
						&& draggedComponent.getParentSRP().equals(dragedOverSRP) && 
						!draggedComponent.equals(targetComponent)){
					moveComponent(dragedOverSRP, draggedComponent, targetComponent);
				}
			}
		}
	}
	
	/**
	 * Adds the given SRPS and all the components within the SRPS to the end of the SRF.
	 */
	public void handleDrop62061(final SRPWiget dragedOverSRP, final ComponentWiget targetComponent) {
		// Only the first dragged widget's standard is compared with this SRF's. With five columns,
		// destIndex is 4.
		final Set<SRPWiget> widgetsDragged = WorkSheetToWorkSheetDNDHelper.getSingleton().getWidgetsDragged();
		// Make sure that both the target SRF and the widgets dragged
		// are from the same standard
		if(widgetsDragged.size() > 0)
		{
			final SRPWiget srpWiget = widgetsDragged.iterator().next();
			if(srpWiget.getModel().getProjectStandard().equals(getSRFModel().getProjectStandard()))
			{
				final int destIndex = srpWigets.size() - 1;
				copySRPs(widgetsDragged, destIndex);
			}
		}
	}

	/**
	 * Requires a PL SRP model because of the cast. Without a target component nothing is moved;
	 * otherwise the move uses the target's channel.
	 */
	private void moveComponent(final SRPWiget dragedOverSRP, final ComponentWiget draggedComponent, final ComponentWiget targetComponent){
		if (targetComponent != null ) {
			CommandManager.getSingleton().moveComponent13849(
					(SRPTypePL)dragedOverSRP.getModel(), 
					draggedComponent.getModel(), 
					targetComponent.getModel() ,
					targetComponent.getChannel()
			      );
		}
	}

	/**
	 * The name is not used; the result is the SRP count, which is the append position.
	 */
	public int getNewSRPPosition(final String srpName) {
		return this.srf_model.getSRP().size();
	}

	public int getSRPWigetIndex(final SRPWiget srpWiget) {
		return this.srpWigets.indexOf(srpWiget);
	}
	/**
	 * Returns null outside 0..size-1; with three columns, index 3 gives null.
	 */
	public SRPWiget getSRPWigetIndexAt(final int index) {
		if((index < 0) || (this.srpWigets.size() <= index)){
			return null;
		}
		return this.srpWigets.get(index);
	}
	
	public int getDragedType() {
		return dragedType;
	}

	public void setDragedType(final int dragedType) {
		this.dragedType = dragedType;
	}

	public SRFType getSRFModel() {
		return srf_model;
	}

	@Override
	public List<SRPWiget> getSRPWigets() {
		return srpWigets;
	}

	@Override
	public Canvas getCanvas() {
		return swtContainer;
	}

	public ISelectionProvider getSelectionProvider() {
		return this.wsSelectionProvider;
	}

	public WorkSheetMouseHandler getWorkSheetMouseHandler() {
		return this.workSheetMouseHandler;
	}

	public WorkSheetKeyHandler getWorkSheetKeyHandler() {
		return this.workSheetKeyHandler;
	}

	public WorkSheetDropHandler getWorkSheetDropHandler() {
		return this._workSheetDropHandler;
	}
	
	/**
	 * SRFTypePL models get the PL-specific paint handler; every other model gets the base handler.
	 */
	private WorkSheetPaintHandler createPaintHandler() {
		if(this.srf_model instanceof SRFTypePL){
			return new WorkSheetPaintHandler13849(this);
		}
		return new WorkSheetPaintHandler(this);
	}
	
	private ILayoutHandler createLayoutHandler() {
		return new WorkSheetLayoutHandler(this, this.swtScrolledComposite);
	}

	/**
	 * Order matters here. The canvas must exist before update, because refresh lays it out and
	 * redraws it. The selection provider must exist first as well, because reSyncWithModel always
	 * ends in a selection setter. The mouse handler is created before the enter and exit listeners
	 * can fire, since getActiveTool goes through it.
	 */
	public void init() {
		// NO_BACKGROUND means the canvas does not clear itself, so the paint handler has to cover
		// the whole area; NO_REDRAW_RESIZE stops automatic repaints on resize.
		final int option = SWT.NO_REDRAW_RESIZE | SWT.NO_BACKGROUND;
		swtContainer = new Canvas(swtScrolledComposite, option);
		this.wsSelectionProvider = new WorkSheetSelectionProvider(this);
		this.layoutManager = createLayoutHandler();
		this.update();
		this.swtScrolledComposite.setContent(swtContainer);
		this.swtScrolledComposite.setExpandHorizontal(true);
		this.swtScrolledComposite.setExpandVertical(true);
		// One scroll-arrow click or one page step moves the view 250 pixels sideways.
		this.swtScrolledComposite.getHorizontalBar().setIncrement(250);
		this.swtScrolledComposite.getHorizontalBar().setPageIncrement(250);
		this.installDropHandler();
		this.installDragHandler();
		this.workSheetMouseHandler = new WorkSheetMouseHandler(this);
		swtContainer.addMouseListener(workSheetMouseHandler);
		swtContainer.addMouseMoveListener(workSheetMouseHandler);
		this.workSheetKeyHandler = new WorkSheetKeyHandler(this);
		swtContainer.addKeyListener(workSheetKeyHandler);
		final WorkSheetPaintHandler paintHandler = createPaintHandler();
		swtContainer.addPaintListener(paintHandler);
		final SRFWorkSheet worksheet = this;
		// The active mouse tool is activated on the shell while the pointer is over the canvas and
		// deactivated when it leaves.
		getCanvas().addListener(SWT.MouseEnter, new Listener(){
			@Override
			public void handleEvent(final Event e) {
				worksheet.getActiveTool().activate(getCanvas().getShell());
			}
		});
		getCanvas().addListener(SWT.MouseExit, new Listener(){
			@Override
			public void handleEvent(final Event e) {
				worksheet.getActiveTool().deactive();
			}
		});
		swtContainer.layout();
		
		this.cursor = new Cursor(PAScalDisplay.getDisplay(), 
				ProjectEditPlugin.getImageDescriptor("icons/cursor/hand.gif").getImageData(), 0, 0);
	}
	
	public void setActiveTool(final IMouseTool tool) {
		this.getWorkSheetMouseHandler().setTool(tool);
	}

	/**
	 * Offers copy and move with text and local-selection transfers, the same types the drop target
	 * accepts.
	 */
	private void installDragHandler() {
		final int ops = DND.DROP_COPY | DND.DROP_MOVE;
		_dragSource = new DragSource(swtContainer, ops);
		final Transfer[] trans = {TextTransfer.getInstance(), LocalSelectionTransfer.getTransfer()};
		_workSheetDragHandler = new WorkSheetDragHandler(this);
		_dragSource.setTransfer(trans);
		_dragSource.addDragListener(_workSheetDragHandler);
	}

	private void installDropHandler() {
		final int ops = DND.DROP_COPY | DND.DROP_MOVE;
		_dropTarget = new DropTarget(swtContainer, ops);
		final Transfer[] trans = {TextTransfer.getInstance(), LocalSelectionTransfer.getTransfer()};
		_dropTarget.setTransfer(trans);
		_workSheetDropHandler = new WorkSheetDropHandler(this);
		_dropTarget.addDropListener(_workSheetDropHandler);
	}


	/**
	 * Turning drag detection off stops the canvas from starting a drag on mouse movement; turning
	 * it on restores it.
	 */
	public void enableDragHandler() {
		_dragSource.getControl().setDragDetect(true);
	}
	
	public void disableDragHandler(){
		_dragSource.getControl().setDragDetect(false);
	}
	
	public void selectThisLater(final SRPType srp) {
		actionAddedSRP = srp;
	}

	/**
	 * Builds a new widget for each model SRP and compares it, by model equality, with the widgets
	 * selected before. Matches are focused and collected before each widget resyncs its own
	 * contents. A queued actionAddedSRP takes precedence over the remembered selection; with no
	 * matches the SRF model becomes the selection. Selections restored here pass false as
	 * updateSelectionProvider.
	 */
	private void reSyncWithModel() {
		final Set<SRPWiget> selected_srpWs = new HashSet<SRPWiget>();
		this.srpWigets = new ArrayList<SRPWiget>();
		for(final Iterator<SRPType> srps=this.srf_model.getSRP().iterator();
				srps.hasNext(); ) {
			final SRPType srpModel = srps.next();
			final SRPWiget srpW = new SRPWiget(srpModel, this);
			this.srpWigets.add(srpW);
			for(final Iterator<SRPWiget> srpWs=this.getSelectedSRPWigets().iterator(); 
					srpWs.hasNext(); ) {
				final SRPWiget selected_srpW = srpWs.next();
				SRPType selected_srp = null;
				if(selected_srpW != null) {
					selected_srp = selected_srpW.getModel();
				}
				if(srpModel.equals(selected_srp)) {
					srpW.setFocused(true);
					selected_srpWs.add(srpW);
					break;
				}
			}
			srpW.reSyncWithModel();
		}
		// Cleared after use, so it affects only this one sync.
		if(actionAddedSRP != null) {
			this.setSelectedSRP(actionAddedSRP, true);
			actionAddedSRP = null;
		} else if(selected_srpWs.size() == 0) {
			this.setselectedSRPWiget(null, false);
		} else {
			this.setselectedSRPWiget(selected_srpWs, false);
		}
	}
	
	/**
	 * Collects the filtered device types of every device in the set, including incompatible ones
	 * that the dialog marks. An empty result returns null. A single PL/SIL or fault-exclusion type
	 * is built directly without a dialog, with an empty attachment list and no modified SRP. In
	 * all other cases the device set is narrowed to these modes and shown in the drop dialog, and
	 * a cancelled dialog returns null.
	 */
	private ConfiguredComponentType getNewConfiguredComponentType(final SRPType parent_srp, final ComponentWiget targetComponent, DeviceSet base_component, final String targetChannel) {
		// If we find that there's only one mode available after applying the filters, we don't want to show the device dialog at all.
		List<DeviceType> allModes = new LinkedList<DeviceType>();
		for( final Device device : base_component.getDevice() ) {
			final List<DeviceType> filteredDeviceTypes = ProjectDeviceTypeFilters
			.filterDeviceTypesForTarget(this.srf_model.getProjectStandard(), device, parent_srp, 
					targetComponent != null ? targetComponent.getModel() : null, 
					targetComponent != null ? targetComponent.getChannel() : null,
					true); // We need all of these; the dialog will take care of highlighting those that are incompatible
			allModes.addAll(filteredDeviceTypes);
		}
		ConfiguredComponentType configured_component = null;
		if(!allModes.isEmpty()) {
			if(allModes.size() == 1 ) {
				final DeviceType deviceType = allModes.get(0);
				// Only a lone mode skips the dialog; with two or more modes the dialog always
				// opens.
				if ( deviceType.isPLSIL() || deviceType.isFaultExclusion() ) { // If it's Fault exclusion then we won't show the drop dialog at all
					attachments = new BasicEList<Attachment>();
					modifiedSRP = null;
					return getPLSILAndFEConfiguredComponent(parent_srp, deviceType);
				}										
			}
			// Narrows the device set to the collected modes before the dialog shows it.
			base_component = com.dravera.ie.pascal.project.util.ProjectUtil.getFilteredDeviceSet(base_component, allModes);
			DropDeviceDialog dialog = new DropDeviceDialog(PAScalDisplay.getDisplay().getActiveShell(), base_component, parent_srp, null, null);
			if (dialog.open() != IDialogConstants.CANCEL_ID) {
				configured_component = dialog.getNewComponent();
				modifiedSRP = dialog.getSRPData();
				attachments = dialog.getAttachments();
			}				
		}
		return configured_component;
	}
	
	private ConfiguredComponentType getPLSILAndFEConfiguredComponent(SRPType parent_srp, DeviceType dt) {
		UseCase useCase = com.dravera.ie.pascal.project.util.ProjectUtil.getUseCaseFromDeviceType(dt);
		// When the filtered device has a different number of use cases than the library device
		// with the same manufacturer and identifier, the complete library device is used for the
		// model.
		Device originalDevice = com.dravera.ie.pascal.project.util.ProjectUtil.getDeviceFromUseCase(useCase);
		// Get a pointer to the "real" device in the library
		Device realLibraryDevice = ProjectUtil.getLibraryDevice(LibraryUtil.getManufacturer(originalDevice), originalDevice.getIdentifier());
		// The filter may have removed use cases; in that case use the full library device
		if (originalDevice.getUseCases().getUseCase().size() != realLibraryDevice.getUseCases().getUseCase().size())
			originalDevice = realLibraryDevice;			
		// The component is created with an operations count of input type 0 and both model flags
		// false.
		NumberOfOperations numberOfOperations = ProjectFactory.eINSTANCE.createNumberOfOperations();
		numberOfOperations.setNumberOfOperationsInputType(0);
		ConfiguredComponentTypeModel model = new ConfiguredComponentTypeModel(parent_srp.getProjectStandard(), useCase, originalDevice, numberOfOperations, false, false);
		return ConfiguredComponentTypeModelUtil.getInstance().getConfiguredComponentType(model);
	}

	/**
	 * Layout has to come before redraw so the paint handler sees the new bounds.
	 */
	public void refresh() {
		this.layoutManager.doLayout();
		swtContainer.redraw();
	}

	public StatusLineContributionItem getContributionItem(){
		return this.contribution;
	}
	
	/**
	 * Only the cursor is released here.
	 */
	public void dispose() {
		this.cursor.dispose();
	}
	
	public Cursor getHandCursor() {
		return cursor;
	}
	
	public IMouseTool getActiveTool(){
		return this.getWorkSheetMouseHandler().getActiveTool();
	}

	@Override
	public float getZoom() {
		return this._zoom;
	}

	/**
	 * Larger values are capped at the upper limit, for example any factor above it becomes exactly
	 * that limit. The positive check is an assert, so it runs only when assertions are enabled.
	 */
	public void setZoom(final float zoomFactor) {
		assert zoomFactor > 0.0f;
		if (zoomFactor > SRFZoomLevelManager.ZOOM_UPPER_LIMIT_FLOAT) {
			this._zoom = SRFZoomLevelManager.ZOOM_UPPER_LIMIT_FLOAT;
		} else {
			this._zoom = zoomFactor;
		}
	}

	/**
	 * The union of the text bounds and every column's bounds. With no columns the result is an
	 * empty rectangle at the origin, even when text bounds exist.
	 */
	public Rectangle getZoomBounds() {
		org.eclipse.swt.graphics.Rectangle bounds = null;
		if(this.getTextBounds()!= null){
			bounds = this.getTextBounds();
		}
		if (this.getSRPWigets().size() > 0) {
			for (int i = 0; i < this.getSRPWigets().size(); i++) {
				if(bounds == null){
					bounds = this.getSRPWigets().get(i).getSRPBounds();
				} else{
					bounds = bounds.union(this.getSRPWigets().get(i).getSRPBounds());
				}
			}
		} else {
			bounds = new org.eclipse.swt.graphics.Rectangle(0, 0, 0, 0);
		}
		return bounds;
	}

	/**
	 * SWT applies the last call to a point first. So a point is scaled about the bounds origin and
	 * then moved so the top of the content sits at y=10: x'=bx+z(x-bx), y'=z(y-by)+10. With bounds
	 * at (10,30), zoom 2 and point (60,50), the result is (110,50).
	 */
	@Override
	public void applyZoomTransformation(final Transform startingTransform){
		final Rectangle bounds = this.getZoomBounds();

		startingTransform.translate(0.0f, (bounds.y * -1) + 10);
		startingTransform.translate(bounds.x, bounds.y);
		startingTransform.scale(getZoom(), getZoom());
		startingTransform.translate(bounds.x * -1, bounds.y * -1);
	}

	/**
	 * Inverts the zoom transform to map canvas coordinates back to model coordinates; with the
	 * numbers above, (110,50) returns to (60,50). Results are rounded to the nearest pixel, and
	 * the Transform is disposed because it holds a native resource.
	 */
	public Point adjustForZoom(final Point p ) {

		// To do this, we'll use a Transform.
		// TODO We create a new transform every time this method is called.
		Transform zoomTransform = new Transform(PAScalDisplay.getDisplay());
		applyZoomTransformation(zoomTransform);
		//determine the inverse transformation to bring the coordinates back to normal.
		zoomTransform.invert();
		float[] point = new float[]{p.x, p.y};
		zoomTransform.transform(point);
		zoomTransform.dispose();
		return new Point(Math.round(point[0]), Math.round(point[1]));
	}

	/**
	 * The forward direction: model coordinates to canvas coordinates, rounded the same way.
	 */
	public Point applyZoom( final Point p ){

		Transform zoomTransform = new Transform(PAScalDisplay.getDisplay());
		applyZoomTransformation(zoomTransform);
		float[] point = new float[]{p.x, p.y};
		zoomTransform.transform(point);
		zoomTransform.dispose();
		return new Point(Math.round(point[0]), Math.round(point[1]));
	}

	/**
	 * Place this here so that the paint handlers for each component and SRP can access the text layout manager.
	 * @param textLayoutManager
	 */
	public void setTextLayoutManager(final TextLayoutManager textLayoutManager) {
		this._componentNameLayoutManager = textLayoutManager;
	}

	@Override
	public TextLayoutManager getTextLayoutManager() {
		return this._componentNameLayoutManager;
	}
}
