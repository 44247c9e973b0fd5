package com.dravera.ie.iec.gui.diagnostics.facade;

import com.dravera.ie.diagnostic.winpro.Range;
import com.dravera.ie.diagnostic.winpro.RangeList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds all the ranges used by the current diagnostic module.
 */
public class PgRangeMap extends HashMap {
 
    private final int NO_OF_RANGES = 19;
    private int _pilzRangeTotal;
    private DiagnosticConfig _config;
    
    /**
     * Creates an empty map, used by clone.
     */
    private PgRangeMap(DiagnosticConfig config) {
        super();
        _config = config;
    }
    
    /**
     * 
     * @param pilzRanges A list of pilzRanges.
     * @param userRanges An optional list of userRanges from the currently opened project.
     */
    protected PgRangeMap(RangeList pilzRanges, RangeList userRanges, DiagnosticConfig config) {
        super();
        Range range = null;
        // The first free code, used to number blank ranges.
        int nextCode = 1;
        _config = config;
        
        // Wrap the Pilz ranges.
        _pilzRangeTotal = pilzRanges.getRangeCount();
        for (int i = 0; i < pilzRanges.getRangeCount(); i++) {            
            range = pilzRanges.getRange(i);
            put(new Integer(range.getCode()), new PgRange(range, true, config));
            
            // Next number will always be one greater than the last Pilz code.
            if (range.getCode() == nextCode) {
                nextCode ++;
            }
        }        
        
        if (userRanges != null) {
            for (int i = 0; i < userRanges.getRangeCount(); i++) {
                range = userRanges.getRange(i);
                put(new Integer(range.getCode()), new PgRange(range, false, config));
                // Each user code at or above nextCode moves it past that code, so user codes 7 and 9
                // with nextCode 4 give 10.
                if (range.getCode() >= nextCode) {
                    nextCode = range.getCode() + 1;
                }
            }
        }
        
        // Fill in remaining blank ranges.
        if (keySet().size() < NO_OF_RANGES) {
            for (int index = keySet().size(); index < NO_OF_RANGES; index++) {
                put(new Integer(nextCode), new PgRange(nextCode, config));
                nextCode ++;
            }
        }
    }
    
    /**
     * Return all of the Pilz default ranges.
     * @return a Collection of PgRange objects.
     */
    protected Collection getPilzRanges() {
        ArrayList ranges = new ArrayList();
        Iterator values = values().iterator();
        PgRange currentRange = null;
        
        while(values.hasNext()) {
            currentRange = (PgRange)(values.next());
            if (currentRange.isPilzObject()) {
                ranges.add(currentRange);
            }
        }
        Collections.sort(ranges, new PgRangeComparator());
        
        return ranges;
    }

    /**
     * Return a count of the default Pilz ranges.
     * @return an int representing the count.
     */    
    protected int getPilzRangeCount() {
        return _pilzRangeTotal;
    }
    
    /**
     * Return all of the user ranges.
     * @return a Collection of PgRange objects.
     */
    protected Collection getUserRanges() { 
        ArrayList ranges = new ArrayList();
        Iterator values = values().iterator();
        PgRange currentRange = null;
        
        while(values.hasNext()) {
            currentRange = (PgRange)(values.next());
            if (!currentRange.isPilzObject()) {
                ranges.add(currentRange);
            }
        }
        Collections.sort(ranges, new PgRangeComparator());
        
        return ranges;
    }
    
    /**
     * Return all of the user ranges.
     * @return a RangeList of Range objects.
     */
    public RangeList  getUserRangeList() {
        RangeList rl = new RangeList();
       
        // getUserRanges already filters out Pilz ranges, so the list is sorted by code.
        Iterator values = getUserRanges().iterator();
        PgRange currentRange = null;
        
        while(values.hasNext()) {
            currentRange = (PgRange)(values.next());
            if (!currentRange.isPilzObject()) {
                rl.addRange(currentRange.getRange());
            }
        }
        
        return rl;
    }

    /**
     * Get all ranges sorted by code.
     * @return a list of PgRange objects.
     */    
    public Collection getEntireRangeList() {
        ArrayList ranges = new ArrayList();
        Iterator values = values().iterator();
        PgRange currentRange = null;
        
        while(values.hasNext()) {
            currentRange = (PgRange)(values.next());
            ranges.add(currentRange);
        }
        Collections.sort(ranges, new PgRangeComparator());
        
        return ranges;
    }
    
    /**
     * Return all of the Pilz ranges.
     * @return a RangeList of Range objects.
     */
    public RangeList  getPilzRangeList() {
        RangeList rl = new RangeList();
       
        Iterator values = getPilzRanges().iterator();
        PgRange currentRange = null;
        
        while(values.hasNext()) {
            currentRange = (PgRange)(values.next());
            if (currentRange.isPilzObject()) {
                rl.addRange(currentRange.getRange());
            }
        }
        
        return rl;
    }
    
    /**
     * Return the range with the given code.
     * @param rangeCode the code of the range.
     * @return The PgRange object.
     */
    protected PgRange getRange(int rangeCode) {
        return (PgRange)get(new Integer(rangeCode));    
    }
    
    /**
     * Add a new user range.
     * @param userRange The new user range.
     */
    protected void addToUserRanges(PgRange userRange) {
        put(new Integer(userRange.getCode()), userRange);    
    }

    /**
     * Method to clone the current object.
     * 
     * @return A duplicate PgRangeMap.
     */
    public Object clone() {
        // Keeps the config and the Pilz count; values are deep-cloned from the pool.
        PgRangeMap pgRangeMap = new PgRangeMap(_config);
        pgRangeMap._pilzRangeTotal = _pilzRangeTotal;
        
        Iterator mapKeys = keySet().iterator();
        Object key;
        
        while(mapKeys.hasNext()) {
            key = mapKeys.next();
            pgRangeMap.put(key, ((PgRange)get(key)).clone());
        }
        
        return pgRangeMap;
    }       
    
    /**
     * Class to allow the user to sort PgRange objects by their code
     * number.
     */
    private class PgRangeComparator implements Comparator {
    
        /**
         * Compare the range codes of the two PgRange objects.
         */
        public int compare(Object o1, Object o2) {
            PgRange range1 = (PgRange)o1;
            PgRange range2 = (PgRange)o2;
        
            if (range1.getCode() < range2.getCode()) {
                return -1;
            } else if (range1.getCode() > range2.getCode()) {
                return 1;
            } else {
                return 0;
            }
        }
        
        /**
         * Always false, so no two comparators ever count as equal.
         */
        public boolean equals(Object o) {
            return false;
        }
    }
}
