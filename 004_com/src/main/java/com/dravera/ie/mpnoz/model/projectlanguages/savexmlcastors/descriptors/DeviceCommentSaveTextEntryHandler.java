/*
 * Castor field handler for the single SaveTextEntry child of a DeviceComment element, which
 * DeviceCommentDescriptor installs as a non-multivalued field. getValue reads the entry for
 * marshalling. During unmarshalling, newInstance supplies a fresh SaveTextEntry, Castor fills it
 * from the XML, and setValue stores it with setSaveTextEntry.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceComment;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.SaveTextEntry;

class DeviceCommentSaveTextEntryHandler extends org.exolab.castor.xml.XMLFieldHandler {

    final DeviceCommentDescriptor owner;

    DeviceCommentSaveTextEntryHandler(DeviceCommentDescriptor owner) {
        super();
        this.owner = owner;
    }

    @Override
    public java.lang.Object getValue(
            java.lang.Object object)
    {
        DeviceComment target = (DeviceComment) object;
        return target.getSaveTextEntry();
    } //-- java.lang.Object getValue(java.lang.Object) 

    @Override
    public void setValue(
            java.lang.Object element,
            java.lang.Object value)
    {
        try {
            DeviceComment target = (DeviceComment) element;
            target.setSaveTextEntry((SaveTextEntry) value);
        } catch (Exception ex) {
            // A value that is not a SaveTextEntry fails the cast and is reported as an
            // IllegalStateException carrying the original exception's text.
            throw new IllegalStateException(ex.toString());
        }
    } //-- void setValue(java.lang.Object, java.lang.Object) 

    @Override
    public java.lang.Object newInstance(
            java.lang.Object parent)
    {
        return new SaveTextEntry();
    } //-- java.lang.Object newInstance(java.lang.Object)

}
