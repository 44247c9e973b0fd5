/*
 * Lists the categories a module slot can belong to, each carrying a byte id and a label; toString
 * returns the label, such as "RHS", instead of the constant name.
 */
package com.dravera.ie.mpnoz.hardware.module;

public enum ModuleCategory
{
    LEFT_HAND_SIDE ((byte) 0, "LHS"),
    FIELDBUS_COMMS ((byte) 1, "Fieldbus/Comms"),
    BASE_MODULE ((byte) 2, "Base Module"),
    RIGHT_HAND_SIDE ((byte) 3, "RHS"),
    DUMMY_MODULE ((byte) 4, "Dummy Module"),
    PITMODE_CONNECTED_DEVICE_MODULE((byte) 5, "Modbus Master Connections - Pitmode");
    
    private byte _id;
    private String _message;
    
    private ModuleCategory(byte id, String message)
    {
        _id = id;
        _message = message;
    }
    
    @Override
    public String toString() 
    {
        return _message;
    }

}
