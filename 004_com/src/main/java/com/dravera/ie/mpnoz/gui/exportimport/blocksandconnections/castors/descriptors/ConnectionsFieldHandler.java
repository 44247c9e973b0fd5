/*
 * Lets Castor reach the Connections child of an MPNOZBlocksAndConnections object. When
 * marshalling, getValue hands over the current Connections. When unmarshalling, newInstance
 * supplies an empty Connections for Castor to fill, and setValue then stores the filled object on
 * its parent. MPNOZBlocksAndConnectionsDescriptor creates one of these handlers for its
 * connections field descriptor.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

class ConnectionsFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {

    private final MPNOZBlocksAndConnectionsDescriptor descriptor;

    ConnectionsFieldHandler(MPNOZBlocksAndConnectionsDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    public java.lang.Object getValue(java.lang.Object object) {
        com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections target = (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections) object;
        // The cast above sits outside any try, so a parent of another type fails with a
        // ClassCastException.
        return target.getConnections();
    }

    public void setValue(java.lang.Object object, java.lang.Object value) throws IllegalStateException {
        try {
            com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections target = (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections) object;
            target.setConnections((com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Connections) value);
        } catch (java.lang.Exception ex) {
            // Any failure, such as a value that is not a Connections, surfaces as an
            // IllegalStateException that carries only the original exception's text.
            throw new IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance(java.lang.Object parent) {
        return new com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Connections();
    }

}
