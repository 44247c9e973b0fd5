/*
 * Places a block's note view relative to the block and keeps its NoteModel in step with what the
 * user does to it. displayNote sets the block origin and zoom scale, which the other positioning
 * methods then rely on. The note's position is the origin minus the stored offsets multiplied by
 * the scale, and the model keeps offsets and size in unscaled units. SWT Tracker drags resize or
 * move the view and write results back to the model. The view's observer callbacks (text edits,
 * delete, hide) also change the model, and then blockController.saveNote persists it.
 */
package com.dravera.ie.mpnoz.gui.workspace.notes;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.notes.NoteModel;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DragDetectEvent;
import org.eclipse.swt.events.DragDetectListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tracker;

public class NoteViewer implements INoteViewObserver {
	
	private static final String Default_Tex_Comment = "";

	/**
	 * Limits in unscaled units. moveTo compares them with the distance multiplied by the scale, so
	 * at scale 2 a note may sit up to 300 pixels from its block origin on each axis.
	 */
	public static final double MAX_MOVE_IN_X = 150d;
	public static final double MAX_MOVE_IN_Y = 150d;


	NoteModel noteModel;
	INoteView noteView;
	private AbstractBlockController blockController;
	private boolean isHidden = false;

	double scale;

	/**	Location of the block related to the note viewer */
	private Point locationOrigen;
	/**
	 * Offsets are unscaled and measured as origin minus note position, so positive values put the
	 * note left of or above the block.
	 */
	private int offSetX;
	private int offSetY;
	private int width;
	private int height;
	/**	Current location of the note viewer */
	private Point currentLocation;


	/**
	 * blockController is dereferenced at once and must not be null. noteView may be null, in which
	 * case only the model side is updated.
	 */
	public NoteViewer(INoteView noteView, AbstractBlockController blockController) {		
		this.blockController = blockController;
		this.noteModel = this.blockController.getNote();

		this.noteView = noteView;
		if (hasNoteView()) {
			noteView.addNoteViewObserver(this);
		}
	}

	private boolean hasNoteView() {
		return noteView != null;
	}

	public void displayNote(Point locationOrigen, double scale) {
		this.locationOrigen = locationOrigen;
		this.scale = scale;
		init();
	}



	private void init() {

		offSetX = noteModel.getOffSetX();
		offSetY = noteModel.getOffSetY();

		// A zero width or height counts as never sized, so the default display size is written
		// into the model.
		if (noteModel.getWidth() == 0 || noteModel.getHeight() == 0) {
			noteModel.setWidth(NoteView.defaultNoteSizeDisplay.x);
			noteModel.setHeight(NoteView.defaultNoteSizeDisplay.y);
		}


		width = (int) (noteModel.getWidth() * scale);
		height = (int) (noteModel.getHeight() * scale);
		// Example: origin (200,100), offsets (10,10), scale 1.5 give x = 200 - 15 = 185 and y =
		// 100 - 15 = 85.
		int x = locationOrigen.x - (int) (offSetX * scale);
		int y = locationOrigen.y - (int) (offSetY * scale);

		if (hasNoteView()) {
			final Composite parent = noteView.getControl().getParent();
			final Rectangle bounds = parent.getBounds();
			java.awt.Rectangle parentRect = new java.awt.Rectangle(0,0,
					bounds.width - 0,bounds.height - 0);

			final java.awt.Rectangle rectangle = new java.awt.Rectangle(x,y,width,height);
			// The parent's client area runs from (0,0) to the parent's width and height. A note
			// that would fall outside it has its offsets reset to 10 and its size reset to the
			// default, and its position is recomputed.
			if (!parentRect.contains(rectangle)) {
				noteModel.setOffSetY(10);
				noteModel.setOffSetX(10);

				noteModel.setWidth(NoteView.defaultNoteSizeDisplay.x);
				noteModel.setHeight(NoteView.defaultNoteSizeDisplay.y);

				offSetX = noteModel.getOffSetX();
				offSetY = noteModel.getOffSetY();

				width = (int) (noteModel.getWidth() * scale);
				height = (int) (noteModel.getHeight() * scale);
				x = locationOrigen.x - (int) (offSetX * scale);
				y = locationOrigen.y - (int) (offSetY * scale);			
			}
		} 

		currentLocation = new Point(x,y);

		if (hasNoteView()) {
			noteView.getControl().setVisible(! noteModel.isHidden());
		}
		isHidden = noteModel.isHidden();

		if (hasNoteView()) {

			// Drag detection on the view's control hands off to the resize or move handling below.
			noteView.getControl().addDragDetectListener(new NoteDragDetectListener());

		};

		if (hasNoteView()) {noteView.getControl().setLocation(currentLocation);}

		// Text comes from the translation key in the active project's language and is stored back
		// into the model. An empty lookup shows Default_Tex_Comment instead.
		String languageTagForActiveProject = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		String textStringForUniqueId = LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(noteModel.getTextTranslationKey(),languageTagForActiveProject);
		noteModel.setText(textStringForUniqueId);
		
		if (hasNoteView())		
		{
			if (textStringForUniqueId.isEmpty()) {
				noteView.setText(Default_Tex_Comment);
			} else {
				noteView.setText(noteModel.getText());
			}
		}

		setScale(scale);

	}

	/**	Note viewer is moved to the new "location" given */
	public void setLocation(Point currentLocation) {
		this.currentLocation = currentLocation;
	}

	/**	Point of the current location of the note viewer */
	public Point getLocation() {
		return currentLocation;
	}

	private void setLocationOrigen(Point locationOrigen) {
		this.locationOrigen = locationOrigen;
	}

	/**	Point of the location of the corresponding block */
	public Point getLocationOrigen() {
		return locationOrigen;
	}

	/**
	 * Returns early when the scale is unchanged, so a new origin alone does not reposition the
	 * note. Example: origin (200,100), offsets (10,-20), scale 2 give (180,140).
	 */
	public void updateZoomChange(Point locationOrigen, double scale) {

		if (this.scale == scale) {
			return;
		}

		setLocationOrigen(locationOrigen);

		int xLocation = locationOrigen.x + (int) ((-1 * offSetX)*scale);
		int yLocation = locationOrigen.y + (int) ((-1 * offSetY)*scale);

		Point newlocation = new Point(xLocation,yLocation);

		setLocation(newlocation);
		noteView.getControl().setLocation(getLocation());

		setScale(scale);
	}

	public void setScale(double scale) {

		// A zero scale becomes 1.0, so the later divisions by scale in moveTo and in the size
		// saving stay finite.
		if (scale == 0)
		{
			this.scale=1.0;
		}
		else
		{
			this.scale = scale;
		}

		if (hasNoteView()) {
			// The unscaled model size goes to the view along with the scale, and the view applies
			// the scale itself.
			int scaleWidth = noteModel.getWidth();
			int scaleHeight = noteModel.getHeight();
			noteView.scale(this.scale);
			noteView.setSize(scaleWidth, scaleHeight, this.scale);
		}
	}

	public double getScale() { return scale; }	

	public void showNote(boolean show) {
		if (hasNoteView()) {noteView.getControl().setVisible(show);}
	}

	public boolean isNoteHidden() {
		return isHidden;
	}

	public void refreshView() {
		noteView.getControl().redraw();
		noteView.getControl().update();
	}

	/**
	 * Without a view the size is (0,0).
	 */
	public Point getSize() {
		if (hasNoteView()) {
			return noteView.getControl().getSize();
		} else {
			return new Point(0,0);
		}
	}

	/**
	 * Rejects the point, returning false and changing nothing, if it lies beyond the scaled limit
	 * on either axis. Example: origin (200,100), point (120,90), scale 2 give offsets (80,10),
	 * which are accepted and stored as (40,5). Only currentLocation and the model change, not the
	 * control.
	 */
	public boolean moveTo(Point point) {

		int offSetX2 = locationOrigen.x - point.x;
		int offSetY2 = locationOrigen.y - point.y;

		if ((Math.abs(offSetX2) > MAX_MOVE_IN_X * scale) || (Math.abs(offSetY2) > MAX_MOVE_IN_Y * scale)) {
			return false;
		}

		offSetX = offSetX2;
		offSetY = offSetY2;

		setLocation(point);

		offSetX = (int) (offSetX / scale);
		offSetY = (int) (offSetY / scale);

		noteModel.setOffSetX(offSetX);
		noteModel.setOffSetY(offSetY);
		return true;
	}

	Tracker tracker = null;
	
	/**
	 * called after all model changes.
	 */
	public void saveNoteModel() {
		blockController.saveNote();
	}

	@Override
	public void saveNoteTextModified(String text) {

		noteModel.setText(text);
		// Dividing the current pixel size by the scale keeps the model size unscaled.
		noteModel.setWidth((int) (noteView.getControl().getSize().x / scale));
		noteModel.setHeight((int) (noteView.getControl().getSize().y / scale));
		saveNoteModel();
	}

	@Override
	public void deleteNote() {
		// Detaches the model from the block before saving.
		blockController.getBlock().setNoteModel(null);
		saveNoteModel();
	}

	@Override
	public void hideNote(boolean hide) {
		noteModel.setHidden(hide);
		saveNoteModel();
	}

	/**
	 * Resizes or moves the note with a tracker, depending on the point where
	 * the drag starts.
	 */
	final class NoteDragDetectListener implements DragDetectListener {

		@Override
		public void dragDetected(DragDetectEvent event){			

			// Resize is checked first, so it wins when a point qualifies for both resize and move.
			if (noteView.canPerformResizeFromThisPoint(new Point(event.x,event.y)) ) {

				// RESIZE with DOWN and RIGHT lets the bottom-right corner be dragged, and
				// controlResized resizes the control live as the drag goes on.
				tracker = new Tracker(noteView.getControl().getParent(), SWT.RESIZE | SWT.DOWN | SWT.RIGHT);

				tracker.addControlListener(new ControlListener() {

					@Override
					public void controlResized(ControlEvent e) {
						Rectangle[] rectangles = tracker.getRectangles();
						noteView.getControl().setSize(new Point(rectangles[0].width, rectangles[0].height));
					}

					@Override
					public void controlMoved(ControlEvent e) {
					}
				});

				Point location = noteView.getControl().getLocation();
				Rectangle locationRect = new Rectangle(location.x, location.y, 
						noteView.getControl().getBounds().width, noteView.getControl().getBounds().height);
				tracker.setRectangles(new Rectangle[] {locationRect});
				// open runs the tracking loop until the user releases or cancels, so the rectangle
				// read afterwards is the final one.
				tracker.open();

				final Composite parent = noteView.getControl().getParent();
				final Rectangle bounds = parent.getBounds();
				java.awt.Rectangle parentRect = new java.awt.Rectangle(0,0,
						bounds.width - 0,bounds.height - 0);
				
				java.awt.Rectangle trackerRect = new java.awt.Rectangle(tracker.getRectangles()[0].x
						,tracker.getRectangles()[0].y,tracker.getRectangles()[0].width
						,tracker.getRectangles()[0].height);

				// The model is updated only when the resized rectangle stays inside the parent's
				// area and is taller than 15 pixels.
				if (parentRect.contains(trackerRect)) {
					if (trackerRect.height > 15) {
						noteView.getControl().setSize(tracker.getRectangles()[0].width,
								tracker.getRectangles()[0].height);
						// Sizes are divided by the scale so the model holds unscaled values.
						noteModel.setWidth((int) (tracker.getRectangles()[0].width / scale));
						noteModel.setHeight((int) (tracker.getRectangles()[0].height / scale));

						// The save is queued with asyncExec and runs after this drag event handler
						// has returned.
						noteView.getControl().getDisplay().asyncExec(new Runnable() {
							@Override
							public void run() {
								saveNoteModel();
							}
						});
					}
				}
				tracker.close();
				tracker.dispose();
				return;
			}
			else if (noteView.canPerformMoveFromThisPoint(new Point(event.x,event.y)) ) {

				// SWT.NONE gives a plain move tracker, which starts from the control's current
				// bounds.
				tracker = new Tracker(noteView.getControl().getParent(), SWT.NONE);
				Rectangle bounds = noteView.getControl().getBounds();
				tracker.setRectangles(new Rectangle[] {bounds});
				tracker.open();

				final Composite parent = noteView.getControl().getParent();
				final Rectangle bounds2 = parent.getBounds();
				java.awt.Rectangle parentRect = new java.awt.Rectangle(0,0,
						bounds2.width,bounds2.height);
				
				java.awt.Rectangle trackerRect = new java.awt.Rectangle(tracker.getRectangles()[0].x
						,tracker.getRectangles()[0].y,tracker.getRectangles()[0].width
						,tracker.getRectangles()[0].height);

				// Only a destination inside the parent's area is passed to moveTo. The save is
				// queued whether or not moveTo accepts the point.
				if (parentRect.contains(trackerRect)) {

					moveTo(new Point((tracker.getRectangles()[0].x), tracker.getRectangles()[0].y));

					noteView.getControl().getDisplay().asyncExec(new Runnable() {
						@Override
						public void run() {
							saveNoteModel();
						}
					});
				}
				tracker.dispose();
			}

		}
	}
}
