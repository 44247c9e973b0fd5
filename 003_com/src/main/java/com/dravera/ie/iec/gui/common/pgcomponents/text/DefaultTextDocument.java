/*
 * Stores one text string and tells each registered modify listener after every setText call, even
 * when the text is unchanged; the listener list and the copy taken for notification both lock on
 * the document.
 */
package com.dravera.ie.iec.gui.common.pgcomponents.text;

import com.dravera.ie.iec.gui.common.pgcomponents.event.IModifyListener;
import com.dravera.ie.iec.gui.common.pgcomponents.event.ModifyEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DefaultTextDocument implements ITextDocument {
	private String _text = null;
	private List _modifyListeners;

	public DefaultTextDocument() {
		this("");
	}

	public DefaultTextDocument(String s) {
		super();
		_text = s;
	}

	public String getText() {
		return _text;
	}

	public void setText(String s) {
		_text = s;
		notifyListeners(new ModifyEvent(this));
	}

	public void addModifyListener(IModifyListener listener) {
		synchronized (this) {
			if (_modifyListeners == null) {
				_modifyListeners = new ArrayList();
			}
			// A listener added twice is stored once, so it is notified once and one remove takes
			// it out.
			if (!_modifyListeners.contains(listener)) {
				_modifyListeners.add(listener);
			}
		}
	}

	public void removeModifyListener(IModifyListener listener) {
		synchronized (this) {
			if (_modifyListeners != null) {
				_modifyListeners.remove(listener);
			}
		}
	}

	protected void notifyListeners(ModifyEvent e) {
		if (_modifyListeners != null) {
			Iterator iter;
			synchronized (this) {
				// Iterating a copy outside the lock lets listeners add or remove listeners during
				// the callback without a ConcurrentModificationException.
				iter = new ArrayList(_modifyListeners).iterator();
			}
			IModifyListener ml;
			while (iter.hasNext()) {
				ml = (IModifyListener) iter.next();
				ml.handleModifyEvent(e);
			}
		}
	}

}
