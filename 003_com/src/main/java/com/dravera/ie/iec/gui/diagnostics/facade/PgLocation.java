/*
 * Facade over a generated Location with a parameter, a placeholder, a user-defined flag and an
 * optional user-defined device stored as a UserDefDevice. The device getter always builds a new
 * PgDevice, and the setter wraps the given device's Device in a new UserDefDevice. clone
 * deep-copies that device through CloneUtils into a pooled UserDefDevice. returnObjectsToPool
 * returns the UserDefDevice and the Location.
 */
package com.dravera.ie.iec.gui.diagnostics.facade;

import com.dravera.ie.diagnostic.winpro.Device;
import com.dravera.ie.diagnostic.winpro.Location;
import com.dravera.ie.diagnostic.winpro.UserDefDevice;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;

import java.io.Serializable;

public class PgLocation extends AbstractPvisObject implements Serializable
{
    private Location _location;

    /**
     *
     * constructor with shared diagnostic config
     */    
    public PgLocation() {
        this(DiagnosticManager.instance().getSharedConfig());
    }

    /**
     *
     * constructor with explicit diagnostic config
     */    
    public PgLocation(DiagnosticConfig config) {
        this((Location)pool.borrowObject(Location.class), config);
    }

    /**
     *
     * constructor with the underlying Location object
     */
    public PgLocation(Location location, DiagnosticConfig config){
        super(false, config);
        _location = location;
    }

     Location getLocation() {
        return _location;
    }

     void setLocation(Location location) {
        _location = location;
    }

    public String getParameter() {
        return _location.getParameter();
    }

    public String getPlaceholder() {
        return _location.getPlaceholder();
    }

    /**
     * Never returns null: when no user-defined device is set, the result is a fresh PgDevice left
     * as its config constructor makes it; otherwise it wraps the same Device object that the
     * Location holds.
     */
    public PgDevice getUserDefDevice() {
      PgDevice pgDevice = new PgDevice(getConfig());
      if(_location.getUserDefDevice() != null)
          pgDevice.setDevice(_location.getUserDefDevice().getDevice());
      return pgDevice;
    }

    public boolean getUserDefined() {
        return _location.getUserDefined();
    }

    public void setParameter(String parameter) {
        _location.setParameter(parameter);
    }

    public void setPlaceholder(String placeholder) {
        _location.setPlaceholder(placeholder);
    }

    public void setUserDefDevice(PgDevice device) {
      // A new UserDefDevice replaces any previous one, and device must be non-null because its
      // Device is read.
      UserDefDevice userDefDevice = new UserDefDevice();
      userDefDevice.setDevice(device.getDevice());
      _location.setUserDefDevice(userDefDevice);
    }

    public void setUserDefined(boolean bool) {
        _location.setUserDefined(bool);
    }

    /**
     * clone method create the correct deep copy
     */
    @Override
	public Object clone() {
        // The new PgLocation borrows its own Location; the device is deep-copied so that the clone
        // and the original do not share a Device.
        PgLocation pgLocation = new PgLocation(getConfig());
        UserDefDevice userDefDevice = _location.getUserDefDevice();
        if(userDefDevice != null){
            UserDefDevice newUserDefDevice = (UserDefDevice)pool.borrowObject(UserDefDevice.class);
            Device newDevice = CloneUtils.getDevice(userDefDevice.getDevice());
            newUserDefDevice.setDevice(newDevice);
            pgLocation._location.setUserDefDevice(newUserDefDevice);
        }
        pgLocation.setParameter(_location.getParameter());
        pgLocation.setPlaceholder(_location.getPlaceholder());
        pgLocation.setUserDefined(_location.getUserDefined());
        pgLocation.setPilzObject(this.isPilzObject());
        return pgLocation;
    }
    
    /**
     * returns all underlying objects to the according pool
     */
    @Override
	public void returnObjectsToPool() {
      // When no user-defined device is set, null is passed to the pool here.
      pool.returnObject(_location.getUserDefDevice());
      pool.returnObject(_location);
    }
}
