package com.dravera.ie.pssup.io.chipcard;

/**
 * Handles the IDNChipCardParameters element, which maps no attributes and holds only a child
 * element list. It is position 3 in the factory tables.
 */
public class JiBX_build_binding_wirelessChipCardData_bindingIDNChipCardParameters_access
    implements org.jibx.runtime.IUnmarshaller, org.jibx.runtime.IMarshaller
{

    /**
     * Check if is at start tag.
     * @param ctx unmarshalling context
     * @return <code>true</code> if at start tag
     */
    public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        return ctx.isAt(null, "IDNChipCardParameters");
    }

    /**
     * Unmarshal object from context.
     * @param obj object instance (<code>null</code> to have new instance created)
     * @param ictx unmarshalling context
     * @return unmarshalled object
     */
    public final Object unmarshal(Object obj, org.jibx.runtime.IUnmarshallingContext ictx) throws org.jibx.runtime.JiBXException {
        com.dravera.ie.pssup.io.chipcard.IDNChipCardParameters inst;
        org.jibx.runtime.impl.UnmarshallingContext ctx = (org.jibx.runtime.impl.UnmarshallingContext)ictx;
        if (obj == null) {
            inst = com.dravera.ie.pssup.io.chipcard.IDNChipCardParameters.JiBX_build_binding_wirelessChipCardData_binding_newinstance_1_0(ctx);
        } else {
            inst = (com.dravera.ie.pssup.io.chipcard.IDNChipCardParameters)obj;
        }
        // No attributes are mapped, so the start tag is passed in one step, unlike the Country
        // accessor.
        ctx.parsePastStartTag(null, "IDNChipCardParameters");
        com.dravera.ie.pssup.io.chipcard.IDNChipCardParameters bref = inst.JiBX_build_binding_wirelessChipCardData_binding_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag(null, "IDNChipCardParameters");
        return bref;
    }

    /**
     * Marshal object to context.
     * @param obj object to be marshalled
     * @param ictx marshalling context
     */
    public final void marshal(Object obj, org.jibx.runtime.IMarshallingContext ictx) throws org.jibx.runtime.JiBXException {
        com.dravera.ie.pssup.io.chipcard.IDNChipCardParameters inst = (com.dravera.ie.pssup.io.chipcard.IDNChipCardParameters)obj;
        org.jibx.runtime.impl.MarshallingContext ctx = (org.jibx.runtime.impl.MarshallingContext)ictx;
        // Written without attributes. Namespace index 0 is the empty URI in the factory's m_uris.
        ctx.startTag(0, "IDNChipCardParameters");
        // A null CardData writes only the start and end tags.
        inst.JiBX_build_binding_wirelessChipCardData_binding_marshal_1_0(ctx);
        ctx.endTag(0, "IDNChipCardParameters");
    }

    /**
     * Check if is extension mapping accessor.
     * @return <code>true</code> if extension
     */
    public final boolean isExtension(int index) {
        return true;
    }
}
