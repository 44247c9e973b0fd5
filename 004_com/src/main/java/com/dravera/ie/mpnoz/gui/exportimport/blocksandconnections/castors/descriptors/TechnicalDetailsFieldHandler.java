/*
 * Castor field handler that reads, writes and creates the TechnicalDetails child of a
 * ProjectProperties object. ProjectPropertiesDescriptor makes one per descriptor instance and
 * attaches it to its TechnicalDetails element, so Castor calls getValue when writing XML and uses
 * newInstance and setValue when reading it.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ProjectProperties;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.TechnicalDetails;

class TechnicalDetailsFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {
    /**
     * Descriptor reference to the parent descriptor
     **/
    final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors.ProjectPropertiesDescriptor descriptor;

    /**
     * Constructor using the parent descriptor
     **/
    TechnicalDetailsFieldHandler(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors.ProjectPropertiesDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    public Object getValue(Object object)
        throws IllegalStateException {
        // A target that is not a ProjectProperties throws ClassCastException directly, because
        // only setValue wraps errors.
        ProjectProperties target = (ProjectProperties) object;
        return target.getTechnicalDetails();
    }

    public void setValue(Object object, Object value)
        throws IllegalStateException, IllegalArgumentException {
        try {
            ProjectProperties target = (ProjectProperties) object;
            target.setTechnicalDetails( (TechnicalDetails) value);
        } catch (Exception ex) {
            // Any failure, such as a value that is not a TechnicalDetails, becomes
            // IllegalStateException with only the cause's text, so the original stack trace is
            // lost.
            throw new IllegalStateException(ex.toString());
        }
    }

    public Object newInstance(Object object) {
        // The parent argument is ignored; every call returns a new, empty TechnicalDetails.
        return new TechnicalDetails();
    }
}
