package com.dravera.ie.pssup.io.chipcard;

/**
 * Handles the IDNRegulatory2G4 element, which maps no attributes and holds only a child element
 * list. It is position 0 in the factory tables.
 */
public class JiBX_build_binding_wirelessChipCardData_bindingIDNRegulatory2G4_access
    implements org.jibx.runtime.IUnmarshaller, org.jibx.runtime.IMarshaller
{

    /**
     * Check if is at start tag.
     * @param ctx unmarshalling context
     * @return <code>true</code> if at start tag
     */
    public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        return ctx.isAt(null, "IDNRegulatory2G4");
    }

    /**
     * Unmarshal object from context.
     * @param obj object instance (<code>null</code> to have new instance created)
     * @param ictx unmarshalling context
     * @return unmarshalled object
     */
    public final Object unmarshal(Object obj, org.jibx.runtime.IUnmarshallingContext ictx) throws org.jibx.runtime.JiBXException {
        com.dravera.ie.pssup.io.chipcard.IDNRegulatory2G4 inst;
        org.jibx.runtime.impl.UnmarshallingContext ctx = (org.jibx.runtime.impl.UnmarshallingContext)ictx;
        if (obj == null) {
            inst = com.dravera.ie.pssup.io.chipcard.IDNRegulatory2G4.JiBX_build_binding_wirelessChipCardData_binding_newinstance_1_0(ctx);
        } else {
            inst = (com.dravera.ie.pssup.io.chipcard.IDNRegulatory2G4)obj;
        }
        // The start tag is passed directly because there are no attributes to read first.
        ctx.parsePastStartTag(null, "IDNRegulatory2G4");
        com.dravera.ie.pssup.io.chipcard.IDNRegulatory2G4 bref = inst.JiBX_build_binding_wirelessChipCardData_binding_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag(null, "IDNRegulatory2G4");
        return bref;
    }

    /**
     * Marshal object to context.
     * @param obj object to be marshalled
     * @param ictx marshalling context
     */
    public final void marshal(Object obj, org.jibx.runtime.IMarshallingContext ictx) throws org.jibx.runtime.JiBXException {
        com.dravera.ie.pssup.io.chipcard.IDNRegulatory2G4 inst = (com.dravera.ie.pssup.io.chipcard.IDNRegulatory2G4)obj;
        org.jibx.runtime.impl.MarshallingContext ctx = (org.jibx.runtime.impl.MarshallingContext)ictx;
        // Namespace index 0 is the empty URI, matching the null namespace used when reading.
        ctx.startTag(0, "IDNRegulatory2G4");
        // Each array item is written by its own binding, and the adapter throws on any item
        // without one.
        inst.JiBX_build_binding_wirelessChipCardData_binding_marshal_1_0(ctx);
        ctx.endTag(0, "IDNRegulatory2G4");
    }

    /**
     * Check if is extension mapping accessor.
     * @return <code>true</code> if extension
     */
    public final boolean isExtension(int index) {
        return true;
    }
}
