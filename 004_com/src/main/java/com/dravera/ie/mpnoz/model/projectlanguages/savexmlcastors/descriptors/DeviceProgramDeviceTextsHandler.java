/*
 * Castor field handler for the single DeviceTexts child of a DeviceProgram, the last element in
 * the sequence DeviceProgramDescriptor defines (BlockEntry list, IOs, DeviceTexts). getValue reads
 * it for marshalling. On unmarshal, newInstance builds an empty DeviceTexts, Castor fills it, and
 * setValue stores it with setDeviceTexts.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceProgram;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceTexts;

class DeviceProgramDeviceTextsHandler extends org.exolab.castor.xml.XMLFieldHandler {

    final DeviceProgramDescriptor owner;

    DeviceProgramDeviceTextsHandler(DeviceProgramDescriptor owner) {
        super();
        this.owner = owner;
    }

    @Override
    public java.lang.Object getValue(
            java.lang.Object object)
    {
        DeviceProgram target = (DeviceProgram) object;
        return target.getDeviceTexts();
    } //-- java.lang.Object getValue(java.lang.Object) 

    @Override
    public void setValue(
            java.lang.Object element,
            java.lang.Object value)
    {
        try {
            DeviceProgram target = (DeviceProgram) element;
            target.setDeviceTexts((DeviceTexts) value);
        } catch (Exception ex) {
            // A cast failure or an exception from the setter is rethrown as an
            // IllegalStateException, with the original exception's text as its message.
            throw new IllegalStateException(ex.toString());
        }
    } //-- void setValue(java.lang.Object, java.lang.Object) 

    @Override
    public java.lang.Object newInstance(
            java.lang.Object parent)
    {
        return new DeviceTexts();
    } //-- java.lang.Object newInstance(java.lang.Object)

}
