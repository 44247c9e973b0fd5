/*
 * Castor field handler for the optional byte-valued key attribute of a DeviceProgram. Whether the
 * key is set is tracked through hasKey and deleteKey, because a primitive byte cannot hold null.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceProgram;

class DeviceProgramKeyHandler extends org.exolab.castor.xml.XMLFieldHandler {

    final DeviceProgramDescriptor owner;

    DeviceProgramKeyHandler(DeviceProgramDescriptor owner) {
        super();
        this.owner = owner;
    }

    @Override
    public java.lang.Object getValue(
            java.lang.Object object)
    {
        DeviceProgram target = (DeviceProgram) object;
        // An unset key yields null, so no key value is produced. A set key such as 5 is boxed to
        // Byte 5.
        if (!target.hasKey()) {
            return null;
        }
        return (new java.lang.Byte(target.getKey()));
    } //-- java.lang.Object getValue(java.lang.Object) 

    @Override
    public void setValue(
            java.lang.Object element,
            java.lang.Object value)
    {
        try {
            DeviceProgram target = (DeviceProgram) element;
            // if null, use delete method for optional primitives
            if (value == null) {
                target.deleteKey();
                return;
            }
            // Casting from Object unboxes through Byte, so a value of any other type fails here
            // and is wrapped below.
            target.setKey((byte) value);
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    } //-- void setValue(java.lang.Object, java.lang.Object) 

    @Override
    public java.lang.Object newInstance(
            java.lang.Object parent)
    {
        // A primitive attribute has no object to construct, so null is returned.
        return null;
    } //-- java.lang.Object newInstance(java.lang.Object)

}
