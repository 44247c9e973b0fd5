/*
 * Builds a note widget: a bordered composite in the system's info background colour, holding a
 * read-only wrapping text inset by FRAME at the top and bottom. A double-click makes the text
 * editable and focuses it. When it then loses the focus, it becomes read-only again and the text
 * goes to every registered observer. The frame and the text share one context menu manager. Each
 * scale call builds a scaled copy of the system font, and the previous copy is disposed when it is
 * replaced or when the frame is disposed. Hit tests split the frame into a resize corner and a
 * move area.
 */
package com.dravera.ie.mpnoz.gui.workspace.notes;

import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * A block's note on the workspace: a bordered frame holding the note text. The frame's top strip
 * moves the note, its lower right corner resizes it; the text is saved when it loses the focus.
 */
public class NoteView implements INoteView {

	/** The unscaled size of a new note. */
	public static final Point defaultNoteSizeDisplay = new Point(120, 60);

	/** Width of the frame around the text, in pixels. */
	private static final int FRAME = 6;

	private final Composite frame;

	private final Text text;

	private final MenuManager popUpMenuManager = new MenuManager();

	private final List<INoteViewObserver> observers = new ArrayList<INoteViewObserver>();

	private Font scaledFont;

	/**
	 * @param controller the controller of the block the note belongs to; its NoteViewer keeps the
	 *                   model.
	 */
	public NoteView(Composite parent, AbstractBlockController controller) {
		frame = new Composite(parent, SWT.BORDER);
		frame.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		frame.setLayout(new FormLayout());
		text = new Text(frame, SWT.MULTI | SWT.WRAP);
		text.setBackground(frame.getBackground());
		text.setEditable(false);
		FormData data = new FormData();
		// The 1-pixel side insets and the FRAME-pixel bands at the top and bottom leave bare frame
		// surface around the text.
		data.left = new FormAttachment(0, 1);
		data.top = new FormAttachment(0, FRAME);
		data.right = new FormAttachment(100, -1);
		data.bottom = new FormAttachment(100, -FRAME);
		text.setLayoutData(data);
		text.addListener(SWT.FocusOut, e -> {
			// Saving happens only when a focus loss ends an edit, so losing the focus while
			// read-only notifies no one.
			if (text.getEditable()) {
				text.setEditable(false);
				// Loops over a copy, so an observer that adds an observer during the callback
				// causes no concurrent modification error.
				for (INoteViewObserver observer : new ArrayList<INoteViewObserver>(observers)) {
					observer.saveNoteTextModified(text.getText());
				}
			}
		});
		text.addListener(SWT.MouseDoubleClick, e -> edit());
		frame.setMenu(popUpMenuManager.createContextMenu(frame));
		text.setMenu(popUpMenuManager.createContextMenu(text));
		// SWT fonts and menu managers are not freed along with the widget, so disposing the frame
		// releases the menu manager and the last scaled font here.
		frame.addDisposeListener(e -> {
			popUpMenuManager.dispose();
			if (scaledFont != null) {
				scaledFont.dispose();
			}
		});
		frame.setData("name", "GWT_NoteView");
	}

	@Override
	public Control getControl() {
		return frame;
	}

	@Override
	public void addNoteViewObserver(INoteViewObserver observer) {
		observers.add(observer);
	}

	@Override
	public void setText(String value) {
		text.setText(value == null ? "" : value);
	}

	@Override
	public void edit() {
		text.setEditable(true);
		text.setFocus();
	}

	@Override
	public void scale(double scale) {
		FontData[] fontData = frame.getDisplay().getSystemFont().getFontData();
		for (FontData each : fontData) {
			// Each height is multiplied, rounded and floored at 1 point: 9 pt at scale 0.5 gives
			// round(4.5) = 5, and at scale 0.05 it gives round(0.45) = 0, raised to 1.
			each.setHeight(Math.max(1, (int) Math.round(each.getHeight() * scale)));
		}
		// The new font is set on the text before the old one is disposed, so the text never holds
		// a disposed font.
		Font old = scaledFont;
		scaledFont = new Font(frame.getDisplay(), fontData);
		text.setFont(scaledFont);
		if (old != null) {
			old.dispose();
		}
	}

	@Override
	public void setSize(int width, int height, double scale) {
		// The scaled size is truncated toward zero: the default 120x60 at scale 1.5 becomes
		// 180x90, and at scale 0.33 it becomes 39x19.
		frame.setSize((int) (width * scale), (int) (height * scale));
		frame.layout();
	}

	@Override
	public boolean canPerformResizeFromThisPoint(Point point) {
		Point size = frame.getSize();
		// The resize zone is the bottom-right square reaching 2 * FRAME = 12 pixels in from each
		// edge: on a 120x60 frame, point (110, 50) resizes and (100, 50) does not.
		return point.x >= size.x - 2 * FRAME && point.y >= size.y - 2 * FRAME;
	}

	@Override
	public boolean canPerformMoveFromThisPoint(Point point) {
		// Every point outside the resize corner counts as a move point, including points over the
		// text.
		return !canPerformResizeFromThisPoint(point);
	}

	@Override
	public MenuManager getPopUpMenuManager() {
		return popUpMenuManager;
	}
}
