/*
 * Gives Castor access to the ProjectProperties child, the first element of
 * MPNOZBlocksAndConnections. getValue provides it when writing. When reading, newInstance builds
 * an empty ProjectProperties, and setValue hands the populated object to the parent.
 * MPNOZBlocksAndConnectionsDescriptor registers this handler.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

class ProjectPropertiesFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {

    private final MPNOZBlocksAndConnectionsDescriptor descriptor;

    ProjectPropertiesFieldHandler(MPNOZBlocksAndConnectionsDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    public java.lang.Object getValue(java.lang.Object object) {
        com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections target = (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections) object;
        // Any object that is not an MPNOZBlocksAndConnections fails at the cast above with
        // ClassCastException.
        return target.getProjectProperties();
    }

    public void setValue(java.lang.Object object, java.lang.Object value) throws IllegalStateException {
        try {
            com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections target = (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections) object;
            target.setProjectProperties(
                    (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ProjectProperties) value);
        } catch (java.lang.Exception ex) {
            // A value that is not a ProjectProperties, or a failing setter, ends as
            // IllegalStateException carrying the message text.
            throw new IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance(java.lang.Object parent) {
        return new com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ProjectProperties();
    }

}
