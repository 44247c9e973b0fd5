/*
 * Holds COM port names in insertion order. getComPortList returns the live backing list, so
 * additions made through it show up in getListSize and getComPortAt, and an index out of range
 * throws.
 */
package com.dravera.ie.pmimicro.middletier;

import java.util.ArrayList;
import java.util.List;

public class ComPortList {

    private final List<String> _comPortList = new ArrayList<String>();
    
    public void addComPort(String comPort){
        _comPortList.add(comPort);
    }

    public List<String> getComPortList() {
        return _comPortList;
    }
    
    public int getListSize(){
        return getComPortList().size();
    }
    
    public String getComPortAt(int index){
        return getComPortList().get(index);
    }
}
