/*
 * Wraps a generated Items object and keeps three Vectors of facade wrappers (operands, SSNR
 * entries, devices) that mirror its arrays in the same order. The constructor builds the wrappers
 * from the arrays already held by Items. The add and set methods change both the Vector and the
 * underlying Items so the two stay in step. clone deep-copies the underlying arrays through
 * CloneUtils into a pooled Items and then rebuilds wrappers on a pooled PgItems.
 * returnObjectsToPool hands back the generated object held by each wrapper.
 */
package com.dravera.ie.iec.gui.diagnostics.facade;

import com.dravera.ie.diagnostic.winpro.Device;
import com.dravera.ie.diagnostic.winpro.Items;
import com.dravera.ie.diagnostic.winpro.Operand;
import com.dravera.ie.diagnostic.winpro.SSNR;

import java.io.Serializable;
import java.util.Vector;

public class PgItems extends AbstractPvisObject implements Serializable
{
    private Items _items = null;
    private Vector _ssnr = new Vector();
    private Vector _operands = new Vector();
    private Vector _devices = new Vector();

    /**
     * Builds one wrapper per element of each Items array, each with this config; the arrays are
     * read by length, so Items must supply non-null arrays.
     */
    public PgItems(Items item, DiagnosticConfig config) {
        super(false, config);
        _items = item;
        createOperands(_items.getOperand());
        createSsnr(_items.getSSNR());
        createDevices(_items.getDevice());
    }

    /**
     * Only appends wrappers to the Vector and leaves _items alone, because the wrapped elements
     * already live in it; calling addOperand here would store them twice.
     */
    private void createOperands(Operand[] operand) {
        for (int i=0; i<operand.length; i++) {
            PgOperandDiagItem op = new PgOperandDiagItem(operand[i], getConfig());
            _operands.add(op);
        }
    }

    private void createSsnr(com.dravera.ie.diagnostic.winpro.SSNR[] ssnr) {
        for (int i=0; i<ssnr.length; i++) {
            PgSsnrDiagItem s = new PgSsnrDiagItem(ssnr[i], getConfig());
            _ssnr.addElement(s);
        }
    }

    private void createDevices(Device[] device) {
        for (int i=0; i<device.length; i++) {
            PgDevice dev = new PgDevice(device[i], getConfig());
            _devices.addElement(dev);
        }
    }

    //------------setter---------------
    public void addDevice(PgDevice device) throws java.lang.IndexOutOfBoundsException {
        // Appends to the wrapper list and to the underlying Items in the same step, so index i in
        // each refers to the same device.
        _devices.addElement(device);
        _items.addDevice(device.getDevice());
    }

    public void addOperand(PgOperandDiagItem operand) {
        _operands.add(operand);
        _items.addOperand(operand.getOperand());
    }

    public void addSSNR(PgSsnrDiagItem ssnr) throws java.lang.IndexOutOfBoundsException {
        _ssnr.addElement(ssnr);
        _items.addSSNR(ssnr.getSsnr());
    }

    //-----------standadmethoden---------------
    public PgDevice[] getDevice() {
        int size = _devices.size();
        PgDevice[] result = new PgDevice[size];
        for(int i=0; i<size; i++) {
            result[i] = (PgDevice)_devices.elementAt(i);
        }
        return result;
    }

    public void editOperand(PgOperandDiagItem operand)
    {
        // indexOf relies on the wrapper's equals; if no element matches, index is -1 and
        // Vector.set throws ArrayIndexOutOfBoundsException.
        int index = _operands.indexOf(operand);
        // The user type is cleared before the wrapper is stored back, so it goes back with no user
        // type.
        operand.setUserType(null);
        _operands.set(index, operand);
    }

    public void editSsnr(PgSsnrDiagItem ssnr)
    {
        int index = _ssnr.indexOf(ssnr);
        ssnr.setType(null);
        _ssnr.set(index, ssnr);
    }

    /**
     * Rebuilds the underlying operand and SSNR arrays from the wrapper lists, for example after
     * editOperand changed a wrapper in place; devices are not re-synced here.
     */
    public void update()
    {
        setOperand(getOperands());
        setSSNR(getSSNR());
    }

    public PgOperandDiagItem[] getOperands() {
        // Returns a new array on each call, but its elements are the same wrapper objects held in
        // the Vector.
        int size = _operands.size();
        PgOperandDiagItem[] result = new PgOperandDiagItem[size];
        for(int i=0; i<size; i++) {
            result[i] = (PgOperandDiagItem)_operands.elementAt(i);
        }
        return result;
    }

    public PgSsnrDiagItem[] getSSNR() {
        int size = _ssnr.size();
        PgSsnrDiagItem[] result = new PgSsnrDiagItem[size];
        for(int i=0; i<size; i++) {
            result[i] = (PgSsnrDiagItem)_ssnr.elementAt(i);
        }
        return result;
    }

    public void setOperand(PgOperandDiagItem[] operands) {
        // update passes getOperands() here; that array is a fresh copy, so clearing _operands
        // first does not empty the argument before it is re-added.
        _operands.removeAllElements();
        // delete old operands from the underlying items
        _items.removeAllOperand();
        for(int k=0; k<operands.length; k++)
            addOperand(operands[k]);
    }

    public void setSSNR(PgSsnrDiagItem[] ssnrItem) {
        _ssnr.removeAllElements();
        // delete old ssnrItems from the underlying items
        _items.removeAllSSNR();
        for(int k=0; k<ssnrItem.length; k++)
            addSSNR(ssnrItem[k]);
    }
    
    public void setDevices(PgDevice[] devices) {
    	_devices.removeAllElements();
    	_items.removeAllDevice();
        for(int k=0; k<devices.length; k++) {
            addDevice(devices[k]);
        }
    }
    
    /**
     * clone method create the correct deep copy of the underlying objects
     */
    @Override
	public Object clone() 
    {
        // The new Items comes from the pool and is filled with copies, so the clone shares no
        // Device, Operand or SSNR objects with this one.
        Items newItems = (Items)pool.borrowObject(Items.class);
        Device[] newDevices,devices;
        devices = _items.getDevice();
        newDevices = new Device[devices.length];
        for(int i=0; i<devices.length; i++) {
        	newDevices[i] = CloneUtils.getDevice(devices[i]);
        }
        Operand[] newOperands, operands;
        operands = _items.getOperand();
        newOperands = new Operand[operands.length];
        for(int i=0; i<operands.length; i++) {
        	newOperands[i] = CloneUtils.getOperand(operands[i]);
        }
        SSNR[] newSSNRs, ssnrs;
        ssnrs= _items.getSSNR();
        newSSNRs = new SSNR[ssnrs.length];
        for(int i=0; i<ssnrs.length; i++) {
        	newSSNRs[i] = CloneUtils.getSSNR(ssnrs[i]);
        }
        newItems.setDevice(newDevices);
        newItems.setOperand(newOperands);
        newItems.setSSNR(newSSNRs);
        // The PgItems itself is also borrowed from the pool, then given the new Items and wrappers
        // built in the order devices, operands, SSNR.
        PgItems newPgItems = (PgItems)pool.borrowObject(PgItems.class);
        newPgItems._items = newItems;
        newPgItems.createDevices(newPgItems._items.getDevice());
        newPgItems.createOperands(newPgItems._items.getOperand());
        newPgItems.createSsnr(newPgItems._items.getSSNR());
        newPgItems.setPilzObject(this.isPilzObject());
        return newPgItems;
    }    

    /**
     * returns all underlying objects to the according pool
     */
    @Override
	public void returnObjectsToPool() {
      // Only the generated objects inside the wrappers go back to the pool; the Items object and
      // the wrappers themselves are not returned here.
      PgSsnrDiagItem[] ssnrs = getSSNR();
      for(int i=0; i<ssnrs.length; i++) {
          pool.returnObject(ssnrs[i].getSsnr());
      }
      PgOperandDiagItem[] operands = getOperands();
      for(int i=0; i<operands.length; i++) {
          pool.returnObject(operands[i].getOperand());
      }
      PgDevice[] devices = getDevice();
      for(int i=0; i<devices.length; i++) {
    	  pool.returnObject(devices[i].getDevice());
      }
    }
}
