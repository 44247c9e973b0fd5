package com.dravera.ie.iec.gui.diagnostics.facade;

import com.dravera.ie.diagnostic.winpro.Priority;
import com.dravera.ie.diagnostic.winpro.PriorityList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The PgPriorityMap class holds all the priorities used by the current diagnostic module.
 * It can determine which priorities are user defined.
 */
public class PgPriorityMap extends HashMap {

    // Priorities 1 , 2, 4, 5, 
    //            6, 7, 9, 10, 
    //            11, 12, 14 and 15 are user defined.
    // Priorities 3 , 8, 13 are Pilz default priorities.
    private final static int[] _userPriorityCodes = { 1, 2, 4, 5, 6, 7, 9, 10, 11, 12, 14, 15 };
    /**
     * Codes that are not listed in _userPriorityCodes are not filled in with blanks.
     */
    private final static int[] _pilzPriorityCodes = { 3 , 8, 13 };
    private final int NO_OF_PRIORITIES = 15;
            
    /**
     * 
     * @param pilzPriorities The list of Pilz priorities.
     * @param userPriorities An optional list of user priorities from the currently opened project.
     *                       User priority codes that are missing are filled with empty priorities.
     */
    protected PgPriorityMap(PriorityList pilzPriorities, PriorityList userPriorities, DiagnosticConfig config) {
        Enumeration priorities = null;
        PgPriority pgPriority = null;
        Priority priority = null;
        
        // Wrap the Pilz priorities.
        priorities = pilzPriorities.enumeratePriority();
        while(priorities.hasMoreElements()) {
            priority = (Priority)priorities.nextElement();
            pgPriority = new PgPriority(priority, true, config);
            put(new Integer(priority.getCode()), pgPriority);
        }
        
        // Add the user priorities.
        if (userPriorities != null) {
            priorities = userPriorities.enumeratePriority();
            while(priorities.hasMoreElements()) {
                priority = (Priority)priorities.nextElement();
                pgPriority = new PgPriority(priority, false, config);
                put(new Integer(priority.getCode()), pgPriority);
            }
            
            // Add empty priorities for user codes that are still missing.
            for (int i = 0; i < _userPriorityCodes.length; i++) {
                if (!containsKey(new Integer(_userPriorityCodes[i]))) {
                    priority = new Priority();
                    priority.setCode(_userPriorityCodes[i]);
                    put(new Integer(_userPriorityCodes[i]), new PgPriority(priority, false, config));
                }
            }
        } else {
            for (int i = 0; i < _userPriorityCodes.length; i++) {
                priority = new Priority();
                priority.setCode(_userPriorityCodes[i]);
                put(new Integer(_userPriorityCodes[i]), new PgPriority(priority, false, config));
            }            
        }
    }
    
    /**
     * Creates an empty map, used by clone.
     */
    public PgPriorityMap() {
        super();
    }
     
     /**
     * Return the priority with the given code.
     * @param code The code of the priority to return.
     * @return The priority.
     */
     protected PgPriority getPriority(int code) {
        // Returns null for an unknown code.
        return (PgPriority)get(new Integer(code));
    }
    
    /**
     * Return all of the priorities.
     * @return a Collection of PgPriority objects.
     */
    public Collection getAllPriorities() {
        // A live view of the map values, in no particular order.
        return values();   
    }
    
    /**
     * Return all of the Pilz default priorities.
     * @return a Sorted Collection of PgPriority objects.
     */
    public Collection getPilzPriorities() {
        ArrayList priorities = new ArrayList();
        Iterator values = values().iterator();
        PgPriority currentPriority = null;
        
        while(values.hasNext()) {
            currentPriority = (PgPriority)(values.next());
            if (currentPriority.isPilzObject()) {
                priorities.add(currentPriority);
            }
        }
        // Sorted by code for display; the HashMap itself has no order.
        Collections.sort(priorities, new PgPriorityComparator());
        
        return priorities;
    }
    
    /**
     * Return all of the user priorities.
     * @return a Sorted Collection of PgPriority objects.
     */
    public Collection getUserPriorities() {
        ArrayList priorities = new ArrayList();
        Iterator values = values().iterator();
        PgPriority currentPriority = null;
        
        while(values.hasNext()) {
            currentPriority = (PgPriority)(values.next());
            if (!currentPriority.isPilzObject()) {
                priorities.add(currentPriority);
            }
        }
        Collections.sort(priorities, new PgPriorityComparator());
        
        return priorities;
    }

    /**
     * Return the user priority list.
     * @return a PriorityList of the user Priority objects.
     */    
    public PriorityList getUserPriorityList() {
        // Not sorted, unlike getUserPriorities; the order follows the HashMap.
        PriorityList pl = new PriorityList();
        Iterator values = values().iterator();
        PgPriority currentPriority = null;

        while(values.hasNext()) {
            currentPriority = (PgPriority)(values.next());
            if (!currentPriority.isPilzObject()) {
                pl.addPriority(currentPriority.getPriority());
            }
        }
    
        return pl;
    }
    
    /**
     * Return the Pilz priority list.
     * @return a PriorityList of the Pilz Priority objects.
     */    
    public PriorityList getPilzPriorityList() {
        PriorityList pl = new PriorityList();
        Iterator values = values().iterator();
        PgPriority currentPriority = null;

        while(values.hasNext()) {
            currentPriority = (PgPriority)(values.next());
            if (currentPriority.isPilzObject()) {
                pl.addPriority(currentPriority.getPriority());
            }
        }
    
        return pl;
    }    
    
    /**
     * Returns the entire priority list sorted by code.
     * 
     * @return the sorted Priority list. 
     */
    public Collection getEntirePriorityList() {
        ArrayList priorities = new ArrayList();
        Iterator values = values().iterator();
        PgPriority currentPriority = null;
        
        while(values.hasNext()) {
            currentPriority = (PgPriority)(values.next());
            priorities.add(currentPriority);
        }
        Collections.sort(priorities, new PgPriorityComparator());
        
        return priorities;
    }
    
    /**
     * Add a priority to this Priority Map.
     * @param priority The priority to add.
     */
    public void addToUserPriorities(PgPriority priority) {
        // Replaces any existing priority with the same code, including a Pilz one.
        put(new Integer(priority.getCode()), priority);
    }
    
    public void updatePriorityName(int priorityCode, String newName) {
        PgPriority priority = null;
        
        priority = getPriority(priorityCode);
        // Throws NullPointerException if no priority has this code.
        priority.setName(newName);
    }
    
    /**
     * Method to clone the current map.
     * 
     * @return A duplicate PgPriorityMap.
     */
    public Object clone() {
        PgPriorityMap map = new PgPriorityMap();

        Iterator mapKeys = keySet().iterator();
        Object key;
        
        while(mapKeys.hasNext()) {
            key = mapKeys.next();
            // Deep copy: every value is cloned from the pool, so each clone needs
            // returnObjectsToPool.
            map.put(key, ((PgPriority)get(key)).clone());
        }
        
        return map;
    }
    
    /**
     * Class to allow the user to sort PgPriority objects by their code
     * number.
     */
    private class PgPriorityComparator implements Comparator {
    
        /**
         * Compare the priority codes of the two PgPriority objects.
         */
        public int compare(Object o1, Object o2) {
            PgPriority priority1 = (PgPriority)o1;
            PgPriority priority2 = (PgPriority)o2;
        
            if (priority1.getCode() < priority2.getCode()) {
                return -1;
            } else if (priority1.getCode() > priority2.getCode()) {
                return 1;
            } else {
                return 0;
            }
        }
        
        /**
         * Always false, so no two comparators ever count as equal, not even a comparator compared
         * with itself.
         */
        public boolean equals(Object o) {
            return false;
        }
    }

}
