/*
 * Wraps an ArrayList of IPSSConnection references with typed add, get and size methods, plus a
 * bulk replace.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that holds IPSSConnection references.
 */
public class IPSSConnectionList {

    private List _connections = new ArrayList();

    /**
     * @return java.util.List
     */
    public List getPSSConnectionList() {
        // Returns the live list, so changes made by the caller change this object.
        return _connections;
    }

    /**
     * @param connection com.dravera.ie.iec.gui.middletiermodel.IPSSConnection
     */
    public void addPSSConnection(IPSSConnection connection) {
        getPSSConnectionList().add(connection);
    }

    public void clearList() {
        getPSSConnectionList().clear();
    }

    /**
     * Clears the list, then copies in the references, not copies of them. Passing this same list
     * leaves it empty.
     */
    protected void addBulk(IPSSConnectionList array) {
        getPSSConnectionList().clear();
        getPSSConnectionList().addAll(array.getPSSConnectionList());
    }

    /**
     * @return int
     */
    public int getPSSConnectionListSize() {
        return getPSSConnectionList().size();
    }

    /**
     * @param index int
     * @return com.dravera.ie.iec.gui.middletiermodel.IPSSConnection
     */
    public IPSSConnection getConnectionAt(int index) {
        // Casts each entry. An index outside 0 to size-1 throws IndexOutOfBoundsException.
        return (IPSSConnection) getPSSConnectionList().get(index);
    }
}
