/*
 * Tree node that carries separate selected and enabled flags on top of the inherited node data.
 * Every constructor forwards to the matching super constructor and then enables the node, while
 * selection starts false as the field default. toString reports only the selection state.
 */
package com.dravera.ie.iec.gui.diagnostics.imports.types;

import com.dravera.ie.iec.gui.common.tree.PilzNodeCommand;
import com.dravera.ie.iec.gui.common.tree.PilzTreeNode;

import javax.swing.ImageIcon;

public class DiagnosticNode extends PilzTreeNode {

	private boolean _isSelected;
	private boolean _isEnabled;

	public DiagnosticNode() {
		super();
		setEnabled(true);
	}

	public DiagnosticNode(Object object) {
		super(object);
		setEnabled(true);
	}

	public DiagnosticNode(String node_id, String label, String node_data, ImageIcon icon) {
		super(node_id, label, node_data, icon);
		setEnabled(true);
	}

	public DiagnosticNode(String node_id, String label, String node_data) {
		super(node_id, label, node_data);
		setEnabled(true);
	}

	public DiagnosticNode(String node_id, String label, String node_data, ImageIcon icon, PilzNodeCommand command) {
		super(node_id, label, node_data, icon, command);
		setEnabled(true);
	}

	public DiagnosticNode(String node_id, String label, String node_data, ImageIcon icon, ImageIcon iconSelected, PilzNodeCommand command) {
		super(node_id, label, node_data, icon, iconSelected, command);
		setEnabled(true);
	}

	public DiagnosticNode(String node_id, String label, String node_data, PilzNodeCommand command) {
		super(node_id, label, node_data, command);
		setEnabled(true);
	}

	public void setSelected(boolean isSelected) {
		_isSelected = isSelected;
	}

	public boolean isSelected() {
		return _isSelected;
	}

	public void setEnabled(boolean isEnabled) {
		_isEnabled = isEnabled;
	}

	public boolean isEnabled() {
		return _isEnabled;
	}

	/**
	 * Yields "true" or "false" from the selected flag, so wherever the node is turned into a
	 * string the text reflects its selection rather than its label.
	 */
	public String toString() {
		return this.isSelected()?"true":"false";
	}

}
