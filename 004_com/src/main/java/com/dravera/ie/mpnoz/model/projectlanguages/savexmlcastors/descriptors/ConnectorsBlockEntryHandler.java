/*
 * Castor field handler that binds the repeated BlockEntry child elements of a Connectors element
 * to the Connectors object; ConnectorsDescriptor registers it as a multivalued list field allowing
 * 0 to 18 entries. When marshalling, getValue returns the whole collection. When unmarshalling,
 * newInstance makes an empty BlockEntry that Castor fills from the XML, setValue hands it to
 * addBlockEntry, and resetValue empties the collection through removeAllBlockEntry.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BlockEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Connectors;

class ConnectorsBlockEntryHandler extends org.exolab.castor.xml.XMLFieldHandler {

    final ConnectorsDescriptor owner;

    ConnectorsBlockEntryHandler(ConnectorsDescriptor owner) {
        super();
        this.owner = owner;
    }

    @Override
    public java.lang.Object getValue(
            java.lang.Object object)
    {
        // This cast sits outside any try, so a non-Connectors argument surfaces as a plain
        // ClassCastException rather than the wrapped form used in setValue.
        Connectors target = (Connectors) object;
        return target.getBlockEntry();
    } //-- java.lang.Object getValue(java.lang.Object) 

    @Override
    public void setValue(
            java.lang.Object element,
            java.lang.Object value)
    {
        try {
            Connectors target = (Connectors) element;
            target.addBlockEntry((BlockEntry) value);
        } catch (Exception ex) {
            // Any failure, including a value that is not a BlockEntry, is rethrown as an
            // IllegalStateException whose message is the original exception's text.
            throw new IllegalStateException(ex.toString());
        }
    } //-- void setValue(java.lang.Object, java.lang.Object) 

    @Override
    public void resetValue(
            java.lang.Object element)
    {
        try {
            Connectors target = (Connectors) element;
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
