package com.dravera.ie.swt.gui.framework.standard;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Text gui component, clients should avoid using this class directly but
 * rather use the unified gui builder class.
 *
 */
public class PilzText {
	
	/** The text widget to back this class. */
	protected Text _text;
	
	public PilzText(final Shell shell, final Composite parent, final int style, final String helpTag, final String helpLocation) {	
		_text = new Text(parent, style);
		int multi = SWT.MULTI;
		// Only multi-line text needs this, because a single-line Text already uses Tab to move
		// focus.
		if ((style & SWT.MULTI) != 0) {
			_text.addVerifyListener(new TextVerifyListener());
		}
	}
	
	/** Makes the tab key move focus out of a multi-line text instead of inserting a tab. */
	class TextVerifyListener implements VerifyListener {
		
		public TextVerifyListener() {
		}
		
		public void verifyText(VerifyEvent e) {
			if (e.keyCode == SWT.TAB) {
				_text.traverse(SWT.TRAVERSE_TAB_NEXT);
				// Cancelling the event stops the tab character from being inserted after the focus
				// has moved.
				e.doit = false;
			}
		}
	};

	public Control getControl() {
		return _text;
	}

	public String getText() {
		return _text.getText();
	}

	public void setText(String text) {
		_text.setText(text);
	}

	public void setTextLimit(int limit) {
		_text.setTextLimit(limit);
	}

}
