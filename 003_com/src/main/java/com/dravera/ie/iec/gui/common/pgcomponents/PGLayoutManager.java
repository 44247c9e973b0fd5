package com.dravera.ie.iec.gui.common.pgcomponents;

import java.awt.Dimension;

/**
 * Places the various IPGComponents on the PG Panel. 
 */
public interface PGLayoutManager {
    
    void addComponent(IPGComponent c, Object params);

    void removeComponent(IPGComponent c);

    void doLayout();
    
    void removeAll();
    
    Dimension getTotalSize();
}
