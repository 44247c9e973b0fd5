/*
 * Represents one diagnostic instance in the browser tree. The diagnostic type is stored both as a
 * field and as the node's user object. The field selects the popup menu, which the shared factory
 * builds, while toString reads the user object to produce the label.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree;

import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.iec.gui.common.tree.PilzNodeCommand;
import com.dravera.ie.iec.gui.common.tree.PilzTreeNode;
import com.dravera.ie.iec.gui.diagnostics.facade.IDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.IUserDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.PgMbsDiag;
import com.dravera.ie.iec.gui.diagnostics.facade.PgUserDiag;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;

public class DiagnosticInstanceTreeNode extends PilzTreeNode {
	
	// The logger.
	private final Logger logger = PilzLog4j.getLogger(DiagnosticInstanceTreeNode.class);
	private DiagnosticTreePopupMenuFactory _popupFactory;
	private IDiagnosticType _diagType;
	
	public DiagnosticInstanceTreeNode(String label,
						String tooltipText,
						ImageIcon icon, 
						ImageIcon markedIcon,
						PilzNodeCommand cmd, 
						IDiagnosticType diagType, 
						DiagnosticTreePopupMenuFactory popupFactory){
		
		super("", label, tooltipText, icon, markedIcon, cmd);
		
		this._diagType = diagType;
		this._popupFactory = popupFactory;
		
		// The renderer and toString read the diagnostic from the user object, not from the field.
		this.setUserObject(diagType);
		
	}
	
	public JPopupMenu getPopupMenu(){
		
		return _popupFactory.getDiagnosticInstancePopup(_diagType);
		
	}
	
	/**
	 * MBS types are checked first and give the name plus the instance, e.g. name Pump and instance
	 * 3 yield "Pump [3]"; user types give the name alone; anything else gives an empty label.
	 */
	public String toString(){
		
		String text = "";
		
		Object obj = this.getUserObject();
		
		if(obj instanceof IMbsDiagnosticType){
			
			PgMbsDiag diag = (PgMbsDiag)obj;
			
			text = diag.getDiagnosticName() + " [" + diag.getInstance() + "]";
			
		} else {
			
			if(obj instanceof IUserDiagnosticType){
				
				PgUserDiag diag = (PgUserDiag)obj;
				
				text = diag.getDiagnosticName(); 
				
			}
			
		}
		
		return text; 
		
	}

}
