/*
 * Collects three independent ordered lists, of Device, Operand and SSNR entries, each behind the
 * same family of add, get, count, remove and replace methods. Each list is a Vector created with
 * the object, so the getters never see null and a new Items holds three empty lists. Edits to one
 * list never touch the others, and positions are counted separately per list. Castor fills and
 * writes all three lists through the marshal and unmarshal methods at the end.
 */
package com.dravera.ie.diagnostic.winpro;

/**
 * Part of the diagnostic configuration (PVIS) of a project.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class Items implements java.io.Serializable {

    /**
     * Devices are kept in insertion order. Duplicates and null elements are accepted because
     * Vector allows both.
     */
    private java.util.Vector<Device> _deviceList = new java.util.Vector<Device>();
    private java.util.Vector<Operand> _operandList = new java.util.Vector<Operand>();
    /**
     * Kept apart from the device and operand lists, so getSSNRCount() counts only SSNR entries.
     */
    private java.util.Vector<SSNR> _ssnrList = new java.util.Vector<SSNR>();

    public void addDevice(Device vDevice) {
        _deviceList.addElement(vDevice);
    }

    /**
     * Inserts at index and shifts the devices from there onward up one place. With two devices,
     * addDevice(1, d) puts d second and moves the old second device to third.
     */
    public void addDevice(int index, Device vDevice) {
        _deviceList.insertElementAt(vDevice, index);
    }

    /**
     * The Enumeration reads the live device list, not a copy, so edits made during the walk can be
     * seen or skipped.
     */
    public java.util.Enumeration<Device> enumerateDevice() {
        return _deviceList.elements();
    }

    public Device getDevice(int index) {
        return _deviceList.elementAt(index);
    }

    /**
     * Returns a new array of exactly getDeviceCount() length. The array itself is new, but the
     * Device objects in it are shared with the list.
     */
    public Device[] getDevice() {
        return _deviceList.toArray(new Device[_deviceList.size()]);
    }

    public int getDeviceCount() {
        return _deviceList.size();
    }

    public void removeAllDevice() {
        _deviceList.removeAllElements();
    }

    public Device removeDevice(int index) {
        return _deviceList.remove(index);
    }

    /**
     * Removes only the first device equal to the argument. It returns false, leaving the list
     * unchanged, when none matches.
     */
    public boolean removeDevice(Device vDevice) {
        return _deviceList.removeElement(vDevice);
    }

    public void setDevice(int index, Device vDevice) {
        _deviceList.setElementAt(vDevice, index);
    }

    /**
     * The list is emptied before the array is read, so a null array throws NullPointerException
     * with the list already empty.
     */
    public void setDevice(Device[] deviceArray) {
        _deviceList.removeAllElements();
        for (int i = 0; i < deviceArray.length; i++) {
            _deviceList.addElement(deviceArray[i]);
        }
    }

    public void addOperand(Operand vOperand) {
        _operandList.addElement(vOperand);
    }

    public void addOperand(int index, Operand vOperand) {
        _operandList.insertElementAt(vOperand, index);
    }

    public java.util.Enumeration<Operand> enumerateOperand() {
        return _operandList.elements();
    }

    public Operand getOperand(int index) {
        return _operandList.elementAt(index);
    }

    public Operand[] getOperand() {
        return _operandList.toArray(new Operand[_operandList.size()]);
    }

    public int getOperandCount() {
        return _operandList.size();
    }

    public void removeAllOperand() {
        _operandList.removeAllElements();
    }

    public Operand removeOperand(int index) {
        return _operandList.remove(index);
    }

    public boolean removeOperand(Operand vOperand) {
        return _operandList.removeElement(vOperand);
    }

    public void setOperand(int index, Operand vOperand) {
        _operandList.setElementAt(vOperand, index);
    }

    /**
     * Same replace-all behaviour as setDevice: the operand list ends up holding exactly the
     * array's entries, in array order.
     */
    public void setOperand(Operand[] operandArray) {
        _operandList.removeAllElements();
        for (int i = 0; i < operandArray.length; i++) {
            _operandList.addElement(operandArray[i]);
        }
    }

    public void addSSNR(SSNR vSSNR) {
        _ssnrList.addElement(vSSNR);
    }

    public void addSSNR(int index, SSNR vSSNR) {
        _ssnrList.insertElementAt(vSSNR, index);
    }

    public java.util.Enumeration<SSNR> enumerateSSNR() {
        return _ssnrList.elements();
    }

    public SSNR getSSNR(int index) {
        return _ssnrList.elementAt(index);
    }

    public SSNR[] getSSNR() {
        return _ssnrList.toArray(new SSNR[_ssnrList.size()]);
    }

    public int getSSNRCount() {
        return _ssnrList.size();
    }

    public void removeAllSSNR() {
        _ssnrList.removeAllElements();
    }

    /**
     * Removes by position and returns the removed SSNR. An index at or past getSSNRCount() throws
     * ArrayIndexOutOfBoundsException.
     */
    public SSNR removeSSNR(int index) {
        return _ssnrList.remove(index);
    }

    public boolean removeSSNR(SSNR vSSNR) {
        return _ssnrList.removeElement(vSSNR);
    }

    public void setSSNR(int index, SSNR vSSNR) {
        _ssnrList.setElementAt(vSSNR, index);
    }

    /**
     * Clears the SSNR list before copying, so setSSNR(new SSNR[0]) leaves it empty while the
     * device and operand lists stay as they were.
     */
    public void setSSNR(SSNR[] ssnrArray) {
        _ssnrList.removeAllElements();
        for (int i = 0; i < ssnrArray.length; i++) {
            _ssnrList.addElement(ssnrArray[i]);
        }
    }

    /**
     * Returns false on any ValidationException and true otherwise. Other exceptions pass through.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (Items) org.exolab.castor.xml.Unmarshaller.unmarshal(Items.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}
