/*
 * Acts as the SWT drag source of a worksheet. dragStart reads the mouse-down point recorded by the
 * active SRFTool. In "PL" projects a component under that point is dragged; otherwise the selected
 * SRP widgets are dragged if the point is on an SRP, and in any other case the drag is cancelled.
 * The dragged widgets, the dragging flags and the local selection transfer are kept in the shared
 * WorkSheetToWorkSheetDNDHelper singleton and in LocalSelectionTransfer. dragFinished resets all
 * of them.
 */
package com.dravera.ie.pascal.project.ui.editor.handler;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.project.ui.editor.pages.impl.SRFWorkSheet;
import com.dravera.ie.pascal.project.ui.editor.tools.SRFTool;
import com.dravera.ie.pascal.srf.editor.widgets.ComponentWiget;
import com.dravera.ie.pascal.srf.editor.widgets.SRPWiget;

import java.util.HashSet;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.graphics.Point;

public final class WorkSheetDragHandler implements DragSourceListener {

	private final ApplicationLogger logger = ApplicationLogger
			.getLogger( WorkSheetDragHandler.class );

	private final SRFWorkSheet sheet;

	/**
	 * Primary selected SRP at drag start; dragSetData sends its index.
	 */
	private SRPWiget sourceSRP;

	public WorkSheetDragHandler( SRFWorkSheet _sheet ) {
		sheet = _sheet;
	}

	public void dragStart( DragSourceEvent event ) {

		// Mark that a drag from a worksheet is in progress.
		WorkSheetToWorkSheetDNDHelper.getSingleton()
				.setDraggingFromWorksheet( true );

		// The down point is only available from an SRFTool, so any other active tool just logs and
		// returns.
		if ( !( sheet.getWorkSheetMouseHandler()
				.getActiveTool() instanceof SRFTool ) ) {
			logger.logError(
					"WorkSheetDragHandler.dragStart called, but active tool is of type "
							+ sheet.getWorkSheetMouseHandler()
									.getActiveTool().getClass()
							+ " rather than the expected "
							+ SRFTool.class,
					null );
			return;
		}

		Point down_point = ( (SRFTool) sheet.getWorkSheetMouseHandler()
				.getActiveTool() ).getDragAndDropDownPoint();

		if ( down_point != null ) {
			// In PL projects a single component can be dragged.
			if ( sheet.getSRFModel().getProjectStandard()
					.equals( "PL" )
					&& sheet.getComponentAtPoint( down_point.x,
							down_point.y,
							false ) != null ) {
				// Component drag.
				sheet.setDragedType( 2 );

				HashSet<ComponentWiget> _wigets = new HashSet<ComponentWiget>();
				_wigets.add( sheet.getSelectedComponentWiget() );

				WorkSheetToWorkSheetDNDHelper.getSingleton()
						.setDraggingWorksheetComponent( true );

				WorkSheetToWorkSheetDNDHelper.getSingleton()
						.setComponentWidgetsDragged( _wigets );

				// The base component goes into the local transfer only when the selected widget,
				// its model and its base component are all non-null.
				if ( sheet.getSelectedComponentWiget() != null
						&& sheet.getSelectedComponentWiget()
								.getModel() != null
						&& sheet.getSelectedComponentWiget()
								.getModel()
								.getBaseComponent() != null ) {

					// Fill local transfer.
					StructuredSelection sel = new StructuredSelection(
							sheet.getSelectedComponentWiget()
									.getModel().getBaseComponent() );
					LocalSelectionTransfer.getTransfer().setSelection( sel );
				}
			} else if ( sheet.getSRPAtPoint( down_point.x,
					down_point.y,
					false ) != null ) {
				// Every selected SRP widget goes into the transfer, not only the one under the
				// down point.
				LocalSelectionTransfer.getTransfer()
						.setSelection( new StructuredSelection(
								sheet.getSelectedSRPWigets().toArray() ) );

				sourceSRP = sheet.getSelectedSRPWiget();

				WorkSheetToWorkSheetDNDHelper.getSingleton()
						.setWidgetsDragged( sheet.getSelectedSRPWigets() );

				// Type 1 is set when there is a primary SRP or at least one dragged widget. With
				// neither, the drag is cancelled and both flags are cleared again.
				if ( sourceSRP != null ) {
					// SRP drag.
					sheet.setDragedType( 1 );
				} else if ( WorkSheetToWorkSheetDNDHelper.getSingleton()
						.getWidgetsDragged().size() > 0 ) {
					sheet.setDragedType( 1 );
				} else {
					event.doit = false;
					sheet.setDragedType( 0 );

					WorkSheetToWorkSheetDNDHelper.getSingleton()
							.setDraggingFromWorksheet( false );
					WorkSheetToWorkSheetDNDHelper.getSingleton()
							.setDraggingWorksheetComponent( false );
				}
			} else {
				// Nothing to drag at the down point.
				event.doit = false;
				sheet.setDragedType( 0 );

				WorkSheetToWorkSheetDNDHelper.getSingleton()
						.setDraggingFromWorksheet( false );
				WorkSheetToWorkSheetDNDHelper.getSingleton()
						.setDraggingWorksheetComponent( false );
			}
		} else {
			// Only prints a message; event.doit and the dragged type are not changed here.
			System.err.println(
					"WorkSheetDragHandler : Can't DnD, Down point is null..." );
		}
	}

	public void dragSetData( DragSourceEvent event ) {
		if ( sourceSRP != null ) {
			// The SRP's position in the sheet, as a string, is the transferred data.
			event.data = String.valueOf(
					sheet.getSRPWigetIndex( sourceSRP ) );
		} else {
			// In a component drag sourceSRP stays unset, so the constant "1" is sent.
			event.data = String.valueOf( "1" ); // dummy data
		}

	}

	public void dragFinished( DragSourceEvent event ) {
		// Reset the dragging flag.
		WorkSheetToWorkSheetDNDHelper.getSingleton()
				.setDraggingFromWorksheet( false );

		// Reverses everything dragStart stored, whether the drop succeeded or not, so the next
		// drag starts without stale state.
		WorkSheetToWorkSheetDNDHelper.getSingleton().clearDraggedWigets();

		WorkSheetToWorkSheetDNDHelper.getSingleton()
				.setDraggingWorksheetComponent( false );

		sheet.setDragedType( 0 );

		LocalSelectionTransfer.getTransfer().setSelection( null );
		// The active tool is activated again on the canvas shell once the drag ends.
		sheet.getActiveTool().activate( sheet.getCanvas().getShell() );
	}
}
