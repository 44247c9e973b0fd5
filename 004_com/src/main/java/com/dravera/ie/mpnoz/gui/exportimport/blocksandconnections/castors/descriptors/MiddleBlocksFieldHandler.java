/*
 * Binds Castor to the MiddleBlocks child of MPNOZBlocksAndConnections. getValue yields it while
 * writing XML. While reading, newInstance creates an empty MiddleBlocks to be filled, and setValue
 * then attaches it to the parent. MPNOZBlocksAndConnectionsDescriptor constructs and registers
 * this handler.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

class MiddleBlocksFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {

    private final MPNOZBlocksAndConnectionsDescriptor descriptor;

    MiddleBlocksFieldHandler(MPNOZBlocksAndConnectionsDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    public java.lang.Object getValue(java.lang.Object object) {
        com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections target = (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections) object;
        // The object argument must be an MPNOZBlocksAndConnections, or the cast above throws
        // ClassCastException.
        return target.getMiddleBlocks();
    }

    public void setValue(java.lang.Object object, java.lang.Object value) throws IllegalStateException {
        try {
            com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections target = (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections) object;
            target.setMiddleBlocks((com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleBlocks) value);
        } catch (java.lang.Exception ex) {
            // Every error from the cast or setter is reported as IllegalStateException carrying
            // the original message text.
            throw new IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance(java.lang.Object parent) {
        return new com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleBlocks();
    }

}
