/*
 * Identifies a module slot as a byte index within a ModuleCategory, so two positions are the same
 * slot only when both index and category match. equals and hashCode are built from these two
 * fields so positions compare and hash by value, and public constants name the common slots:
 * fieldbus/comms 0 and 1, base 0, right-hand 0 to 13, left-hand 0 to 5 and pitmode 0 to 7. The
 * index can be changed after construction while the category cannot.
 */
package com.dravera.ie.mpnoz.hardware.module;

import java.io.Serializable;

/**
 * Class holds the position of a module and its position category
 *
 */
public class ModulePosition implements Serializable
{
    /**
     * Fixed id for Java serialization, so serialized positions stay readable as long as it is kept
     * unchanged.
     */
    private static final long serialVersionUID = -2231096245625555059L;

    /**
     * Slot index within the category; the only field that can change after construction.
     */
    private byte _position;
    /**
     * Category of the slot; may be null, which hashCode treats as 0 and equals matches only
     * against another null.
     */
    private ModuleCategory _positionCategory;
    
    // Fieldbus/comms constants (hard-coded)
    public static final ModulePosition FIELDBUS_COMMS_0 = new ModulePosition((byte) 0, ModuleCategory.FIELDBUS_COMMS);
    public static final ModulePosition FIELDBUS_COMMS_1 = new ModulePosition((byte) 1, ModuleCategory.FIELDBUS_COMMS);
    public static final ModulePosition PITMODE_CONNECTED_DEVICE_0 = new ModulePosition((byte) 0, ModuleCategory.PITMODE_CONNECTED_DEVICE_MODULE);
    
    public static final ModulePosition BASE_MODULE_0 = new ModulePosition((byte) 0, ModuleCategory.BASE_MODULE);
    
    /**
     * Constants are shared instances; since setPosition alters them in place, a change to one
     * shows through every reference to it.
     */
    public static final ModulePosition RIGHT_HAND_SIDE_0 = new ModulePosition((byte) 0, ModuleCategory.RIGHT_HAND_SIDE);
    public static final ModulePosition RIGHT_HAND_SIDE_1 = new ModulePosition((byte) 1, ModuleCategory.RIGHT_HAND_SIDE);
    public static final ModulePosition RIGHT_HAND_SIDE_2 = new ModulePosition((byte) 2, ModuleCategory.RIGHT_HAND_SIDE);
    public static final ModulePosition RIGHT_HAND_SIDE_3 = new ModulePosition((byte) 3, ModuleCategory.RIGHT_HAND_SIDE);
    public static final ModulePosition RIGHT_HAND_SIDE_4 = new ModulePosition((byte) 4, ModuleCategory.RIGHT_HAND_SIDE);
    public static final ModulePosition RIGHT_HAND_SIDE_5 = new ModulePosition((byte) 5, ModuleCategory.RIGHT_HAND_SIDE);
    public static final ModulePosition RIGHT_HAND_SIDE_6 = new ModulePosition((byte) 6, ModuleCategory.RIGHT_HAND_SIDE);
    public static final ModulePosition RIGHT_HAND_SIDE_7 = new ModulePosition((byte) 7, ModuleCategory.RIGHT_HAND_SIDE);
    public static final ModulePosition RIGHT_HAND_SIDE_8 = new ModulePosition((byte) 8, ModuleCategory.RIGHT_HAND_SIDE);
    public static final ModulePosition RIGHT_HAND_SIDE_9 = new ModulePosition((byte) 9, ModuleCategory.RIGHT_HAND_SIDE);
    public static final ModulePosition RIGHT_HAND_SIDE_10 = new ModulePosition((byte) 10, ModuleCategory.RIGHT_HAND_SIDE);
    public static final ModulePosition RIGHT_HAND_SIDE_11 = new ModulePosition((byte) 11, ModuleCategory.RIGHT_HAND_SIDE);
    public static final ModulePosition RIGHT_HAND_SIDE_12 = new ModulePosition((byte) 12, ModuleCategory.RIGHT_HAND_SIDE);
    public static final ModulePosition RIGHT_HAND_SIDE_13 = new ModulePosition((byte) 13, ModuleCategory.RIGHT_HAND_SIDE);
    
    public static final ModulePosition LEFT_HAND_SIDE_0 = new ModulePosition((byte) 0, ModuleCategory.LEFT_HAND_SIDE);
    public static final ModulePosition LEFT_HAND_SIDE_1 = new ModulePosition((byte) 1, ModuleCategory.LEFT_HAND_SIDE);
    public static final ModulePosition LEFT_HAND_SIDE_2 = new ModulePosition((byte) 2, ModuleCategory.LEFT_HAND_SIDE);
    public static final ModulePosition LEFT_HAND_SIDE_3 = new ModulePosition((byte) 3, ModuleCategory.LEFT_HAND_SIDE);
    public static final ModulePosition LEFT_HAND_SIDE_4 = new ModulePosition((byte) 4, ModuleCategory.LEFT_HAND_SIDE);
    public static final ModulePosition LEFT_HAND_SIDE_5 = new ModulePosition((byte) 5, ModuleCategory.LEFT_HAND_SIDE);
    
   
    /**
     * Equal under equals, and with the same hash, as PITMODE_CONNECTED_DEVICE_0 but a separate
     * object, so compare positions with equals rather than ==.
     */
    public static final ModulePosition PITMODE_CONNECTED_DEVICE_ALT_0 = new ModulePosition((byte) 0, ModuleCategory.PITMODE_CONNECTED_DEVICE_MODULE);
    public static final ModulePosition PITMODE_CONNECTED_DEVICE_1 = new ModulePosition((byte) 1, ModuleCategory.PITMODE_CONNECTED_DEVICE_MODULE);
    public static final ModulePosition PITMODE_CONNECTED_DEVICE_2 = new ModulePosition((byte) 2, ModuleCategory.PITMODE_CONNECTED_DEVICE_MODULE);
    public static final ModulePosition PITMODE_CONNECTED_DEVICE_3 = new ModulePosition((byte) 3, ModuleCategory.PITMODE_CONNECTED_DEVICE_MODULE);
    public static final ModulePosition PITMODE_CONNECTED_DEVICE_4 = new ModulePosition((byte) 4, ModuleCategory.PITMODE_CONNECTED_DEVICE_MODULE);
    public static final ModulePosition PITMODE_CONNECTED_DEVICE_5 = new ModulePosition((byte) 5, ModuleCategory.PITMODE_CONNECTED_DEVICE_MODULE);
    public static final ModulePosition PITMODE_CONNECTED_DEVICE_6 = new ModulePosition((byte) 6, ModuleCategory.PITMODE_CONNECTED_DEVICE_MODULE);
    public static final ModulePosition PITMODE_CONNECTED_DEVICE_7 = new ModulePosition((byte) 7, ModuleCategory.PITMODE_CONNECTED_DEVICE_MODULE);
    
    public ModulePosition(byte position, ModuleCategory positionCategory)
    {
        _position = position;
        _positionCategory = positionCategory;
    }
    
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // The byte widens with its sign; for example index 2 with a null category gives 31 * 1 + 2
        // = 33, then 31 * 33 + 0 = 1023.
        result = prime * result + _position;
        result = prime * result
                + ((_positionCategory == null) ? 0 : _positionCategory.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match, so an instance of a subclass never equals a plain ModulePosition.
        if (getClass() != obj.getClass())
            return false;
        ModulePosition other = (ModulePosition) obj;
        if (_position != other._position)
            return false;
        // Categories are enum constants, so reference comparison is enough.
        if (_positionCategory != other._positionCategory)
            return false;
        return true;
    }

    public ModuleCategory getPositionCategory()
    {
        return _positionCategory;
    }

    public byte getPosition()
    {
        return _position;
    }

    /**
     * hashCode and equals read the index, so changing it on a position held in a hash set or used
     * as a map key leaves it filed under the old hash.
     */
    public void setPosition(byte position)
    {
        this._position = position;
    }
}
