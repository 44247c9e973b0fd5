package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

/**
 * This class acts like an arraylist of 
 * <code>IMBSDiagnosticAssignment</code> objects.
 */
public class IMBSDiagnosticAssignmentList {

    /**
     * The <code>List</code> object associated with this field essentially is
     * an array of MBSDiagnosticAssignment entries.
     * 
     * @see com.dravera.ie.iec.gui.middletiermodel.IMBSDiagnosticAssignment
     */
    private List _MBSDiagnosticAssignmentList = new ArrayList();

    /**
     * This is the "adder" method.  With this method you can add another 
     * assignment to the currently existing list.
     * <p>
     * Entries will be placed at the end of any existing entries.
     * 
     * @param iEntry adds an entry to the 
     * <code>IMBSDiagnosticAssignmentList</code>.
     * 
     */
    public void addMBSDiagnosticAssignment(IMBSDiagnosticAssignment iEntry) {
        // Appended to the end; duplicates and nulls are accepted.
        getMBSDiagnosticAssignmentList().add(iEntry);
    }

    /**
     * This is the "get" method.  With this method you can recover the 
     * underlying <code>List</code> object.
     * 
     * @see java.util.List
     * @return List the field's class' underlying <code>List</code> object.
     */
    public List getMBSDiagnosticAssignmentList() {
        // Returns the live backing list, so callers that add or clear through it change this
        // object.
        return _MBSDiagnosticAssignmentList;
    }

    /**
     * This is a convenience method that empties the MBS diagnostic assignments.
     */
    public void clearList() {
        // Empties the list in place; references obtained from the getter see the empty list.
        getMBSDiagnosticAssignmentList().clear();
    }

    /**
     * This is a convenience method that returns the size of the underlying 
     * list.
     * 
     * @return int The count of entries on the list
     */
    public int getMBSDiagnosticListSize() {
        return getMBSDiagnosticAssignmentList().size();
    }

    /**
     * This is a convenience method that wraps down to the java.util.List#get
     * method of the same name but also casts the thing to the right entry type.
     * 
     * @param index the index of the <code>IMBSDiagnosticAssignment</code> object 
     * requested.
     * @return IMBSDiagnosticAssignment object at the index point within the array of 
     * <code>IMBSDiagnosticAssignment</code> objects.
     */
    public IMBSDiagnosticAssignment getMBSDiagnosticAt(int index) {
        // Throws IndexOutOfBoundsException outside 0 to size-1, and ClassCastException if another
        // type was put into the list through the raw getter.
        return (IMBSDiagnosticAssignment) getMBSDiagnosticAssignmentList()
                .get(index);
    }

    /**
     * Replaces the current entries with the entries of the given list.
     * 
     * @param iFEList the list whose <code>IMBSDiagnosticAssignment</code> 
     * objects are taken over.
     */
    protected void addBulk(IMBSDiagnosticAssignmentList iFEList) {
        // Replaces rather than appends. Passing this list itself leaves it empty, because clear
        // runs before addAll.
        getMBSDiagnosticAssignmentList().clear();
        getMBSDiagnosticAssignmentList().addAll(
                iFEList.getMBSDiagnosticAssignmentList());
    }

}
