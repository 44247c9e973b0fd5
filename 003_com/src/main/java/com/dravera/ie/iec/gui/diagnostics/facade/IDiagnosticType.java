package com.dravera.ie.iec.gui.diagnostics.facade;

/**
 * The core interface for PG diagnostic types such as clock devices, safety 
 * relays, etc. The interface defines all methods required for adding, removing 
 * or querying number and type of diagnostic events.  
 */
public interface IDiagnosticType extends IPvisObject {
    
    public String getDiagnosticName();
    
    public void setDiagnosticName(String name);

    public void addDiagEvent(PgDiagEvent diagEvent) throws IndexOutOfBoundsException;
    
    public PgDiagEvent getDiagEvent(int index) throws IndexOutOfBoundsException;

    public int getDiagEventCount();

    public void removeAllDiagEvent();

    public PgDiagEvent removeDiagEvent(int index);
    
    public PgDiagEvent[] getDiagEvent();

    public void setDiagEvent(PgDiagEvent[] diagEvent);
    
    public boolean getIsWord();
    
    public String toString();
    
    public String getDisplayName();
    
    public String getId();
    
    public void setId(String id);
    
    public void setPilzObject(boolean pilzObject);
    
    public boolean isPilzObject();
    
    public Object clone();
    
    /**
     * isPilzObject sets whether the copy is marked as a Pilz object.
     */
    public IDiagnosticType copy(IDiagnosticType old, boolean isPilzObject);
}
