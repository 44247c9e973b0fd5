package com.dravera.ie.pssup.io.chipcard;

/**
 * Reads and writes Country in three steps: the attributes, then the child element list, then the
 * end tag.
 */
public class JiBX_build_binding_wirelessChipCardData_bindingCountry_access
    implements org.jibx.runtime.IUnmarshaller, org.jibx.runtime.IMarshaller
{

    /**
     * Check if is at start tag.
     * @param ctx unmarshalling context
     * @return <code>true</code> if at start tag
     */
    public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        return ctx.isAt(null, "Country");
    }

    /**
     * Unmarshal object from context.
     * @param obj object instance (<code>null</code> to have new instance created)
     * @param ictx unmarshalling context
     * @return unmarshalled object
     */
    public final Object unmarshal(Object obj, org.jibx.runtime.IUnmarshallingContext ictx) throws org.jibx.runtime.JiBXException {
        com.dravera.ie.pssup.io.chipcard.Country inst;
        org.jibx.runtime.impl.UnmarshallingContext ctx = (org.jibx.runtime.impl.UnmarshallingContext)ictx;
        if (obj == null) {
            inst = com.dravera.ie.pssup.io.chipcard.Country.JiBX_build_binding_wirelessChipCardData_binding_newinstance_1_0(ctx);
        } else {
            inst = (com.dravera.ie.pssup.io.chipcard.Country)obj;
        }
        // Stops at the start tag so countryCodeID and countryName are read before the parser moves
        // into the content.
        ctx.parseToStartTag(null, "Country");
        com.dravera.ie.pssup.io.chipcard.Country bref = inst.JiBX_build_binding_wirelessChipCardData_binding_unmarshalAttr_1_0(ctx);
        ctx.parsePastStartTag(null, "Country");
        // Children are read only after the start tag is passed. The end tag is consumed only after
        // the children.
        bref = bref.JiBX_build_binding_wirelessChipCardData_binding_unmarshal_1_0(ctx);
        ctx.parsePastCurrentEndTag(null, "Country");
        return bref;
    }

    /**
     * Marshal object to context.
     * @param obj object to be marshalled
     * @param ictx marshalling context
     */
    public final void marshal(Object obj, org.jibx.runtime.IMarshallingContext ictx) throws org.jibx.runtime.JiBXException {
        com.dravera.ie.pssup.io.chipcard.Country inst = (com.dravera.ie.pssup.io.chipcard.Country)obj;
        org.jibx.runtime.impl.MarshallingContext ctx = (org.jibx.runtime.impl.MarshallingContext)ictx;
        ctx.startTagAttributes(0, "Country");
        inst.JiBX_build_binding_wirelessChipCardData_binding_marshalAttr_1_0(ctx);
        // The start tag is left open for child elements. With a null CardData, this still writes a
        // separate start and end tag.
        ctx.closeStartContent();
        inst.JiBX_build_binding_wirelessChipCardData_binding_marshal_1_0(ctx);
        ctx.endTag(0, "Country");
    }

    /**
     * Check if is extension mapping accessor.
     * @return <code>true</code> if extension
     */
    public final boolean isExtension(int index) {
        return true;
    }
}
