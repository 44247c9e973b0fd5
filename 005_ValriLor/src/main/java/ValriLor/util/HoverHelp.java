/*
 * Shows a small pop-up shell beside a table row while the pointer rests on it, filled with the
 * row's ITipInformer image and text. One listener receives hover, move, exit and dispose events. A
 * hover opens a tip, and any other of these events closes it. At most one tip per helper is open
 * at a time, held in the tip field.
 */
package ValriLor.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Shows the tip of the table row under the pointer, for rows whose data is an ITipInformer.
 */
public class HoverHelp {

	/**
	 * The open tip shell, or null when none is shown.
	 */
	private Shell tip;

	public void activateHoverHelp(final Table table) {
		Listener listener = new Listener() {
			public void handleEvent(Event event) {
				// Any move, exit or disposal of the table closes the tip, so it disappears as soon
				// as the pointer moves.
				if (event.type != SWT.MouseHover) {
					closeTip();
					return;
				}
				TableItem item = table.getItem(new Point(event.x, event.y));
				if (item == null || !(item.getData() instanceof ITipInformer)) {
					return;
				}
				ITipInformer informer = (ITipInformer) item.getData();
				if (informer.getTipInformation() == null && informer.getTipImage() == null) {
					return;
				}
				// The previous tip is closed before a new one is made, so a second hover never
				// leaves two shells open.
				closeTip();
				tip = new Shell(table.getShell(), SWT.ON_TOP | SWT.TOOL);
				tip.setLayout(new GridLayout(1, false));
				// This first label always exists, holding the image when there is one; the text
				// goes in a second, wrapping label.
				Label label = new Label(tip, SWT.NONE);
				if (informer.getTipImage() != null) {
					label.setImage(informer.getTipImage());
				}
				if (informer.getTipInformation() != null) {
					new Label(tip, SWT.WRAP).setText(informer.getTipInformation());
				}
				tip.pack();
				// Placed 16 pixels right of and below the pointer; the point is converted to
				// display coordinates because the tip is a shell of its own.
				tip.setLocation(table.toDisplay(event.x + 16, event.y + 16));
				tip.setVisible(true);
			}
		};
		table.addListener(SWT.MouseHover, listener);
		table.addListener(SWT.MouseExit, listener);
		table.addListener(SWT.MouseMove, listener);
		table.addListener(SWT.Dispose, listener);
	}

	/**
	 * Works when the tip was never opened or is already disposed, and always clears the field.
	 */
	private void closeTip() {
		if (tip != null && !tip.isDisposed()) {
			tip.dispose();
		}
		tip = null;
	}
}
