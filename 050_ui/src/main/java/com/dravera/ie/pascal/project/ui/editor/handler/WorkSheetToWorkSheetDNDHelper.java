package com.dravera.ie.pascal.project.ui.editor.handler;

import com.dravera.ie.pascal.srf.editor.widgets.ComponentWiget;
import com.dravera.ie.pascal.srf.editor.widgets.SRPWiget;

import java.util.HashSet;
import java.util.Set;

/**
 * This is a helper class for DND transactions that occur from the WorkSheet to the WorkSheet. It
 * is responsible for knowing the {@link SRPWiget} or {@link ComponentWiget} that have just been dragged 
 * from an editor worksheet
 *
 */
public class WorkSheetToWorkSheetDNDHelper {

	/**
	 * Lazily created and not synchronized, so it is meant for use from the UI thread only.
	 */
	private static WorkSheetToWorkSheetDNDHelper singleton;
	
	private boolean draggingFromWorksheet = false;
	private boolean componentDrag = false;
	private Set<SRPWiget> widgetsDragged;
	private Set<ComponentWiget> componentWidgetsDragged;
	
	private WorkSheetToWorkSheetDNDHelper() {
		this.widgetsDragged = new HashSet<SRPWiget>();
		this.componentWidgetsDragged = new HashSet<ComponentWiget>();
	}
	
	public static WorkSheetToWorkSheetDNDHelper getSingleton() {
		if (singleton == null) {
			singleton = new WorkSheetToWorkSheetDNDHelper();
		}
		return singleton;
	}
	
	/**
	 * Returns whether a drag action has been started in the worksheet.
	 * @return
	 */
	public boolean isDraggingFromWorksheet() {
		return this.draggingFromWorksheet;
	}
	
	/**
	 * Indicates whether a drag action has just started in the worksheet.
	 * @param status
	 */
	public void setDraggingFromWorksheet(boolean status) {
		this.draggingFromWorksheet = status;
	}
	
	/**
	 * This method is used to know the selected SRP widgets dragged from the worksheet
	 * @return 
	 */
	public Set<SRPWiget> getWidgetsDragged() {
		// The live set is returned, so callers' changes are seen by every user of the singleton.
		return this.widgetsDragged;
	}	
	
	/**
	 * This method is used to know if a drag session was initiated on a Component Widget
	 * @return 
	 */
	public boolean isDraggingWorksheetComponent() {
		return this.componentDrag;
	}
	/**
	 * If the drag session is originates from the worksheet and is for a component then set it to true,
	 * else set it to false
	 * @param draggingWorksheetComponent
	 */
	public void setDraggingWorksheetComponent(boolean draggingWorksheetComponent) {
		this.componentDrag = draggingWorksheetComponent;
	}
	public Set<ComponentWiget> getComponentWidgetsDragged() {
		return this.componentWidgetsDragged;
	}	
	/**
	 * The given set is stored as is, not copied.
	 */
	public void setWidgetsDragged (Set<SRPWiget> widgetsDragged) {
		this.widgetsDragged = widgetsDragged;
	}
	public void setComponentWidgetsDragged (Set<ComponentWiget> widgetsDragged) {
		this.componentWidgetsDragged = widgetsDragged;
	}
	/**
	 * Clear all references to SRP Wigets and Component Wigets dragged
	 */
	public void clearDraggedWigets() {
		// Fresh sets are assigned rather than clearing the old ones, so sets already handed out
		// keep their contents. The drag flags are left unchanged.
		this.setWidgetsDragged(new HashSet<SRPWiget>());
		this.setComponentWidgetsDragged(new HashSet<ComponentWiget>());
	}
}
