/*
 * Draws each PilzTreeNode with the icon and tooltip the node carries, and shows the display name
 * for diagnostic type nodes that hold an MBS diagnostic type.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree;

import com.dravera.ie.iec.gui.common.tree.PilzTreeNode;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class DiagnosticBrowserTreeCellRenderer extends DefaultTreeCellRenderer {
	
	public Component getTreeCellRendererComponent(JTree tree ,
												  Object   value,
												  boolean  sel,
												  boolean  expanded,
												  boolean  leaf,
												  int      row,
												  boolean  focused) {
		super.getTreeCellRendererComponent(tree,value,sel,expanded, leaf, row,focused);
		
		if ( value instanceof PilzTreeNode ) {
			PilzTreeNode node = (PilzTreeNode)value;
			this.setIcon(node.getIcon());
			this.setToolTipText(node.getTooltip());
			Object obj = ((PilzTreeNode)value).getUserObject();
			
			// Other nodes keep the text the superclass set from the node's toString, such as an
			// instance node's name and instance.
			if(obj instanceof IMbsDiagnosticType && value instanceof DiagnosticTypeTreeNode) {
				this.setText(((IMbsDiagnosticType)obj).getDisplayName());
			}
		}
		
		return this;
	}
}
