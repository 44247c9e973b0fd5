/*
 * Keeps the chosen colour in a field and paints it into a small image that the button owns.
 * Clicking opens a colour dialog seeded with the current value, and a confirmed choice goes
 * through setColorValue, which repaints the image.
 */
package ValriLor.prefs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Composite;

/**
 * A button that shows a colour and lets the user choose another; listeners added to the button
 * run after the choice, and read it with getColorValue.
 */
public class ColorEditor {

	private final Button _button;

	private final Image _image;

	private RGB _rgb = new RGB(0, 0, 0);

	public ColorEditor(Composite parent) {
		_button = new Button(parent, SWT.PUSH);
		// This 30 by 12 pixel image is the swatch, and it is repainted for every colour rather
		// than replaced.
		_image = new Image(parent.getDisplay(), 30, 12);
		_button.setImage(_image);
		_button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				ColorDialog dialog = new ColorDialog(_button.getShell());
				dialog.setRGB(_rgb);
				RGB chosen = dialog.open();
				// A cancelled dialog returns null and leaves the colour as it was.
				if (chosen != null) {
					setColorValue(chosen);
				}
			}
		});
		_button.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent event) {
				// The image is freed together with the button, since SWT images hold system
				// resources.
				_image.dispose();
			}
		});
	}

	public Button getButton() {
		return _button;
	}

	public RGB getColorValue() {
		return _rgb;
	}

	public void setColorValue(RGB rgb) {
		_rgb = rgb;
		Color color = new Color(_button.getDisplay(), rgb);
		GC gc = new GC(_image);
		gc.setBackground(color);
		gc.fillRectangle(_image.getBounds());
		gc.dispose();
		// The colour and GC are needed only while painting, so both are freed at once, and the
		// image keeps the pixels.
		color.dispose();
		_button.setImage(_image);
	}
}
