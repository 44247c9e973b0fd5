package ValriLor.ui.editors.diagram.styles;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;

/**
 * The parts of the visualization dialogs they share: the sorted list of type names, and the radio
 * buttons that choose a line style by its picture.
 */
public class EditVisualizationDialog {

	/** Sorts the items of the list by name. */
	public static void sortList(List list) {
		String[] items = list.getItems();
		Arrays.sort(items, String.CASE_INSENSITIVE_ORDER);
		list.setItems(items);
	}

	/** A radio button showing a line of the SWT line style; the style is the button's data. */
	public static Button createLineStyleButton(Composite parent, int lineStyle, SelectionListener listener) {
		final Button button = new Button(parent, SWT.RADIO);
		final Image image = new Image(parent.getDisplay(), 40, 10);
		GC gc = new GC(image);
		gc.setBackground(parent.getBackground());
		gc.fillRectangle(0, 0, 40, 10);
		gc.setForeground(parent.getDisplay().getSystemColor(SWT.COLOR_BLACK));
		gc.setLineStyle(lineStyle);
		gc.setLineWidth(2);
		gc.drawLine(0, 5, 40, 5);
		gc.dispose();
		button.setImage(image);
		button.setData(Integer.valueOf(lineStyle));
		button.addListener(SWT.Dispose, e -> image.dispose());
		if (listener != null)
			button.addSelectionListener(listener);
		return button;
	}
}
