/*
 * Castor field handler for the repeated ResetBlock children of a ResetBlocks object.
 * ResetBlocksDescriptor attaches it to its multivalued field, so getValue serves marshalling,
 * while unmarshalling creates entries through newInstance and adds them one at a time through
 * setValue.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ResetBlock;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ResetBlocks;

class ResetBlockFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {
    /**
     * Descriptor reference to the parent descriptor
     **/
    final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors.ResetBlocksDescriptor descriptor;

    /**
     * Constructor using the parent descriptor
     **/
    ResetBlockFieldHandler(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors.ResetBlocksDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    public Object getValue(Object object)
        throws IllegalStateException {
        ResetBlocks target = (ResetBlocks) object;
        // Returns whatever getResetBlock yields, which Castor treats as the contents of the
        // multivalued field when writing.
        return target.getResetBlock();
    }

    public void setValue(Object object, Object value)
        throws IllegalStateException, IllegalArgumentException {
        try {
           ResetBlocks target = (ResetBlocks) object;
            // Appends rather than replaces: Castor calls this once per element, so three
            // ResetBlock elements lead to three adds in document order.
            target.addResetBlock( (ResetBlock) value);
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    public void resetValue(Object object)
            throws IllegalStateException, IllegalArgumentException {
        try {
            ResetBlocks target = (ResetBlocks) object;
            // Empties the collection so later setValue calls rebuild it rather than append to
            // stale entries; failures are rethrown like in setValue.
            target.removeAllResetBlock();
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    public Object newInstance(Object object) {
        // The parent argument is ignored; every call returns a new, empty ResetBlock.
        return new ResetBlock();
    }
}
