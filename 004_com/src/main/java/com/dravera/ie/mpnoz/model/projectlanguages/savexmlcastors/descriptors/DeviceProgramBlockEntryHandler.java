/*
 * Castor field handler for the repeated BlockEntry children of a DeviceProgram element.
 * DeviceProgramDescriptor registers it as a multivalued list with minOccurs 0 and no maxOccurs
 * set, as the first element of its sequence, ahead of IOs and DeviceTexts. During unmarshalling,
 * newInstance creates each BlockEntry, Castor fills it, and setValue passes it to addBlockEntry;
 * resetValue clears through removeAllBlockEntry. When marshalling, getValue returns the
 * collection.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BlockEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceProgram;

class DeviceProgramBlockEntryHandler extends org.exolab.castor.xml.XMLFieldHandler {

    final DeviceProgramDescriptor owner;

    DeviceProgramBlockEntryHandler(DeviceProgramDescriptor owner) {
        super();
        this.owner = owner;
    }

    @Override
    public java.lang.Object getValue(
            java.lang.Object object)
    {
        DeviceProgram target = (DeviceProgram) object;
        return target.getBlockEntry();
    } //-- java.lang.Object getValue(java.lang.Object) 

    @Override
    public void setValue(
            java.lang.Object element,
            java.lang.Object value)
    {
        try {
            DeviceProgram target = (DeviceProgram) element;
            // Castor calls this once per BlockEntry element, so the calls arrive in the order the
            // elements appear in the XML.
            target.addBlockEntry((BlockEntry) value);
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    } //-- void setValue(java.lang.Object, java.lang.Object) 

    @Override
    public void resetValue(
            java.lang.Object element)
    {
        try {
            DeviceProgram target = (DeviceProgram) element;
            target.removeAllBlockEntry();
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    } //-- void resetValue(java.lang.Object)

    @Override
    public java.lang.Object newInstance(
            java.lang.Object parent)
    {
        return new BlockEntry();
    } //-- java.lang.Object newInstance(java.lang.Object)

}
