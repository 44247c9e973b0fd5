/*
 * Connects Castor to the version attribute, a String on MPNOZBlocksAndConnections. getValue reads
 * it for output, and setValue stores the attribute text read from XML.
 * MPNOZBlocksAndConnectionsDescriptor attaches this handler to its version attribute descriptor.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

class VersionFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {

    private final MPNOZBlocksAndConnectionsDescriptor descriptor;

    VersionFieldHandler(MPNOZBlocksAndConnectionsDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    public java.lang.Object getValue(java.lang.Object object) {
        com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections target = (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections) object;
        return target.getVersion();
    }

    public void setValue(java.lang.Object object, java.lang.Object value) throws IllegalStateException {
        try {
            com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections target = (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections) object;
            // A non-String value fails the cast and is reported below as IllegalStateException.
            target.setVersion((java.lang.String) value);
        } catch (java.lang.Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance(java.lang.Object parent) {
        // Returns null: no object is pre-built for this String field, which the descriptor marks
        // immutable.
        return null;
    }

}
