/*
 * Stand-in for the Nebula PShelf widget's section (see PShelf): a title bar
 * and a body that the caller fills.
 */
package org.eclipse.nebula.widgets.pshelf;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Label;

public class PShelfItem extends Item {

	final Label header;

	final Composite body;

	public PShelfItem(final PShelf parent, int style) {
		super(parent, style);
		header = new Label(parent, SWT.NONE);
		body = new Composite(parent, SWT.NONE);
		header.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				parent.select(PShelfItem.this, true);
			}
		});
		parent.add(this);
	}

	public Composite getBody() {
		checkWidget();
		return body;
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		header.setText(text);
	}
}
