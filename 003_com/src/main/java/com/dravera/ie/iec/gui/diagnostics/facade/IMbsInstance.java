/*
 * A diagnostic type tied to a block name and an instance number. It also points to a parent
 * IMbsDiagnosticType, which in turn lists its instances.
 */
package com.dravera.ie.iec.gui.diagnostics.facade;

public interface IMbsInstance extends IDiagnosticType {
	public void setDiagnosticName(String mbsInstanceName);
	
	public String getBlockName();
    
    public void setBlockName(String mbsBlockName);
    
    public String toString();
    
    public String getDisplayName();

    public int getInstance();

    public void setInstance(int instance);
    
    public IMbsDiagnosticType getParent();
    
    public void setParent(IMbsDiagnosticType parent);
}
