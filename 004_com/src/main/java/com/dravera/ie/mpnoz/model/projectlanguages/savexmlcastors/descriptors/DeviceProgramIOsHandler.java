/*
 * Castor field handler for the single IOs child of a DeviceProgram, the element that
 * DeviceProgramDescriptor places between the BlockEntry list and DeviceTexts. During
 * unmarshalling, newInstance supplies an empty IOs for Castor to fill and setValue stores it
 * through setIOs. When marshalling, getValue returns it.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceProgram;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.IOs;

class DeviceProgramIOsHandler extends org.exolab.castor.xml.XMLFieldHandler {

    final DeviceProgramDescriptor owner;

    DeviceProgramIOsHandler(DeviceProgramDescriptor owner) {
        super();
        this.owner = owner;
    }

    @Override
    public java.lang.Object getValue(
            java.lang.Object object)
    {
        // A target of the wrong type throws ClassCastException here, because this cast is not
        // wrapped the way the one in setValue is.
        DeviceProgram target = (DeviceProgram) object;
        return target.getIOs();
    } //-- java.lang.Object getValue(java.lang.Object) 

    @Override
    public void setValue(
            java.lang.Object element,
            java.lang.Object value)
    {
        try {
            DeviceProgram target = (DeviceProgram) element;
            target.setIOs((IOs) value);
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    } //-- void setValue(java.lang.Object, java.lang.Object) 

    @Override
    public java.lang.Object newInstance(
            java.lang.Object parent)
    {
        return new IOs();
    } //-- java.lang.Object newInstance(java.lang.Object)

}
