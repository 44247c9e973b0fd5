package com.dravera.ie.pssup.profinet.tpf;

import java.io.Serializable;
import java.util.Collections;
import java.util.Vector;

public class SubsystemItem implements Serializable
{
    
    /**
     * Default serial version.
     */
    private static final long      serialVersionUID = 7900495885166502331L;

    
    /**
     * The id starts as an empty string, while name and bus category start null until set.
     */
    private String                 _id              = "";
    private String                 _name;
    /**
     * Created lazily on the first add, so it stays null for a subsystem with no devices.
     */
    private Vector<DeviceItem>     _deviceList;
    private String                 _busCategory;
    
    
    /**
     *  Adds the specified {@link DeviceItem} to the device list.
     *  @param val  A specified {@link DeviceItem}.
     */
    public void addToDeviceList( DeviceItem val )
    {
        // Creates the list on first use so that a freshly built item holds no empty vector.
        if( _deviceList == null )
        {
            _deviceList = new Vector<DeviceItem>();
        }
        _deviceList.add( val );
    }

    
    public String getId()
    {
        return _id;
    }

    
    public void setId( String id )
    {
        _id = id;
    }

    
    public String getName()
    {
        return _name;
    }

    
    public void setName( String name )
    {
        _name = name;
    }
    
    /**
     *  Provides the device list associated with this subsystem item.
     *  @return The device list associated with <code>this</code> subsystem item.
     */
    public Vector<DeviceItem> getDeviceList()
    {
        // Returns the live vector, or null when no device was ever added; callers must check for
        // null.
        return _deviceList;
    }

    
    /**
     *  Provides the device item available for the specified index.
     *  @param index    A specified index.
     *  @return         The device item available for the specified index.
     */
    public DeviceItem getDeviceItem( int index )
    {
        // Throws NullPointerException when no device was ever added, and
        // ArrayIndexOutOfBoundsException for an index outside 0 to count minus one.
        return _deviceList.get( index );
    }

    
    /**
     *  Provides the device item count.
     *  @return The device item count.
     */
    public int getDeviceItemCount()
    {
        // A missing list counts as zero devices.
        if( _deviceList == null )
        {
            return 0;
        }
        return _deviceList.size();
    }

    public void sortDeviceItems()
    {
        if( _deviceList != null )
        {
            // Requires DeviceItem to be Comparable; the vector is sorted in place, so indexes used
            // with getDeviceItem change afterwards.
            Collections.sort( _deviceList );
        }
    }
    
    
    /**
     *  This method provides the string representation of <code>this</code> subsystem item.
     *  @return String representation of <code>this</code> subsystem item.
     */
    @Override
    public String toString()
    {
        String str = "SubsystemItem(ID:" + _id + ", Name: " + _name + ")";
        
        if( _deviceList != null )
        {
            for (DeviceItem device : _deviceList)
            {
                // Each device goes on its own line below the subsystem header.
                str += "\n" + device;
            }
        }
        
        return str;
    }

    
    /**
     * Sets the bus category
     * @param busCategory the bus category to set
     */
    public void setBusCategory(String busCategory)
    {
        this._busCategory = busCategory;
    }

    
    /**
     * Gets the bus category
     * @return the bus category
     */
    public String getBusCategory()
    {
        return _busCategory;
    }
    
}
