/*
 * Builds a flat SWT tool bar from a list of keys read from the resource entry named by the label,
 * adding one item per key. Each key is matched by an exact or prefix test to a separator,
 * drop-down, check box, zoom combo, connections combo, display toggle or plain push button. Most
 * items are bound to an action looked up in the shared action manager. The constructor runs the
 * build itself, so the label must already be stored when it is called, and a later call adds a
 * second set of items to the same bar.
 */
package com.dravera.ie.swt.gui;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;
import com.dravera.ie.swt.gui.framework.actions.SwtActionManager;
import com.dravera.ie.swt.gui.framework.standard.PilzConnectionsToolItem;
import com.dravera.ie.swt.gui.framework.standard.PilzToolItem;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class PilzToolBar {

	protected String _helpTag;
	protected String _helpLocation;
	protected ToolBar _toolBar;
	protected String _label;
	private PilzToolItem _zoomCombo;
	private PilzConnectionsToolItem _connectionsCombo;
	private PilzToolItem _displayAllOrSelected;
	private final Logger logger = Logger.getLogger(PilzToolBar.class);

	public PilzToolBar(Composite parent, String label) {
		_toolBar = new ToolBar(parent, SWT.FLAT);
		_label = label;
		createToolBar();
	}

	public ToolBar getToolBar() {
		return _toolBar;
	}


	public void createToolBar() {
		logger.trace("PilzToolBar::createToolBar()");
		String[] toolKeys = StringUtil.tokenize(PilzResourceManager.instance()
				.getResourceString(_label, false));
		for (int i = 0; i < toolKeys.length; i++) {
			// A separator needs the key to be exactly "-"; the prefix tests below run in order and
			// the first match wins, and anything unmatched becomes a plain push button.
			if (toolKeys[i].equals("-")) {
				new ToolItem(_toolBar, SWT.SEPARATOR);
			} else if (toolKeys[i].startsWith("MNU_")) {
				addDropDownButton(toolKeys[i]);
			} else if (toolKeys[i].startsWith("CHK_")) {
				addCheckBoxButton(toolKeys[i]);
			} else if (toolKeys[i].startsWith("ZOOMCOMBO_")) {
				addZoomComboBox();
			} else if (toolKeys[i].startsWith("CONNECTION_COMBO_")) {
				addConnectionsComboBox();
			} else if (toolKeys[i].startsWith("DISPLAY_ALL_OR_SELECT_UNIT")) {
				addDisplayAllOrSelectedUnitToolItem(toolKeys[i]);
			} else {
				addButton(toolKeys[i]);
			}
		}
	}

	public void addButton(String key) {
		logger.trace("Adding Button and Action for " + key);
		SwtAction action = SwtActionManager.instance().getAction(key);
		new PilzToolItem(_toolBar, SWT.PUSH, action);
	}

	public void addDropDownButton(String key) { // Appears to pass a key like
												// MNU_TESTDD
		String name = key.substring(4); // so name becomes TESTDD
		logger.trace("Adding Dropdown and Action " + name + "for " + key);
		SwtAction action = SwtActionManager.instance().getAction(name);
		// The drop-down item gets both the stripped action and the full key.
		new PilzToolItem(_toolBar, SWT.DROP_DOWN, action, key);
	}

	public void addConnectionsComboBox() {
		logger.trace("Adding Connections ComboBox");
		// Only the most recently created combo is kept, so a second matching key replaces the
		// reference; the getter returns null when no such key was listed.
		_connectionsCombo = new PilzConnectionsToolItem(_toolBar);
	}

	public void addDisplayAllOrSelectedUnitToolItem(String key) {
		// Unlike the drop-down and check box cases, the action is looked up with the full key,
		// prefix included.
		SwtAction action = SwtActionManager.instance().getAction(key);
		_displayAllOrSelected = new PilzToolItem(_toolBar, SWT.PUSH, action);
	}

	public PilzToolItem getDisplayAllOrSelectedItem() {
		return _displayAllOrSelected;
	}

	public PilzConnectionsToolItem getConnectionCombo() {
		return _connectionsCombo;
	}

	public void addZoomComboBox() {

		_zoomCombo = new PilzToolItem(_toolBar);
	}

	public PilzToolItem getZoomCombo() {
		return _zoomCombo;
	}

	public void addCheckBoxButton(String key) {
		// Strips the four-character "CHK_" prefix, so "CHK_GRID" looks up the action "GRID".
		String name = key.substring(4);
		logger.trace("Adding Checkbox and Action " + name + "for " + key);
		SwtAction action = SwtActionManager.instance().getAction(name);
		new PilzToolItem(_toolBar, SWT.CHECK, action);
	}

	public String getHelpTag() {
		return _helpTag;
	}

	public void setHelpTag(String tag) {
		_helpTag = tag;
	}

	public String getHelpLocation() {
		return _helpLocation;
	}

	public void setHelpLocation(String location) {
		_helpLocation = location;
	}

	public void launchHelp(){
	}

}
