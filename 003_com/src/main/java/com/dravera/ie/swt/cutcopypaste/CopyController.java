/*
 * Routes cut, copy, paste and delete requests to whichever ICutCopyPaste target was last passed to
 * setSelected, through one shared, lazily created instance that also holds a Clipboard.
 */
package com.dravera.ie.swt.cutcopypaste;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.widgets.Display;

public class CopyController {
	private static CopyController _instance = null;
	protected ICutCopyPaste _selected = null;
	protected Clipboard _cb;
	private CopyController() {
		
	}
	public static CopyController getInstance (){
		if (_instance==null) {
			_instance = new CopyController();
		}
		return _instance;
	}
	/**
	 * Until this runs, getClipboard returns null.
	 */
	public void setupClipboard(Display d){
		_cb =  new Clipboard(d);		
	}
	public Clipboard getClipboard(){
		return _cb;
	}
	public void setSelected (ICutCopyPaste selected) {
		_selected = selected;
	}
	/**
	 * Each action does nothing when no target is selected or when the target's matching can-check
	 * returns false.
	 */
	public void cut(){
		if (_selected!=null) {
			if (_selected.canCut()) {
				_selected.cut();
			}
		}
	}
	public void copy(){
		if (_selected!=null) {
			if (_selected.canCopy()) {
				_selected.copy();
			}
		}
	}
	public void paste(){
		if (_selected!=null) {
			if (_selected.canPaste()) {
				_selected.paste();
			}
		}
	}
	public void delete(){
		if (_selected!=null) {
			if (_selected.canDelete()) {
				_selected.delete();
			}
		}
	}
}
