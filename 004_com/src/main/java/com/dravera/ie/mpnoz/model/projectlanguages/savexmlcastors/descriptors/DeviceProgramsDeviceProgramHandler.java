/*
 * Castor field handler that binds the repeated DeviceProgram children of a DevicePrograms element.
 * DeviceProgramsDescriptor registers it as a multivalued list whose items use the XML name
 * "DevicePrograms", with minOccurs 0 and no upper bound set. During unmarshalling, newInstance
 * creates each DeviceProgram, Castor fills it from the nested XML, and setValue passes it to
 * addDeviceProgram. resetValue clears the collection through removeAllDeviceProgram, and getValue
 * returns it for marshalling.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceProgram;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DevicePrograms;

class DeviceProgramsDeviceProgramHandler extends org.exolab.castor.xml.XMLFieldHandler {

    final DeviceProgramsDescriptor owner;

    DeviceProgramsDeviceProgramHandler(DeviceProgramsDescriptor owner) {
        super();
        this.owner = owner;
    }

    @Override
    public java.lang.Object getValue(
            java.lang.Object object)
    {
        DevicePrograms target = (DevicePrograms) object;
        return target.getDeviceProgram();
    } //-- java.lang.Object getValue(java.lang.Object) 

    @Override
    public void setValue(
            java.lang.Object element,
            java.lang.Object value)
    {
        try {
            DevicePrograms target = (DevicePrograms) element;
            // Castor calls this once per child element, each time with a DeviceProgram it has
            // already filled.
            target.addDeviceProgram((DeviceProgram) value);
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    } //-- void setValue(java.lang.Object, java.lang.Object) 

    @Override
    public void resetValue(
            java.lang.Object element)
    {
        try {
            DevicePrograms target = (DevicePrograms) element;
            target.removeAllDeviceProgram();
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    } //-- void resetValue(java.lang.Object)

    @Override
    public java.lang.Object newInstance(
            java.lang.Object parent)
    {
        return new DeviceProgram();
    } //-- java.lang.Object newInstance(java.lang.Object)

}
