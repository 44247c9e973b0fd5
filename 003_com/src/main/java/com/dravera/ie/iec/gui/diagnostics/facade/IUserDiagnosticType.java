/*
 * A read-write id and isWord flag, a read-only instance number, and a hasIsWord query.
 */
package com.dravera.ie.iec.gui.diagnostics.facade;

public interface IUserDiagnosticType {
    
    public String getId();
    
    public int getInstance();
    
    public boolean getIsWord();

    public void setId(String param);
    
    public void setIsWord(boolean param);
    
    public boolean hasIsWord();
}
