package com.dravera.ie.pssup.io.chipcard;

/**
 * Reads and writes CardData as an element with attributes only. It is position 2 in the factory
 * tables.
 */
public class JiBX_build_binding_wirelessChipCardData_bindingCardData_access
    implements org.jibx.runtime.IUnmarshaller, org.jibx.runtime.IMarshaller
{

    /**
     * Check if is at start tag.
     * @param ctx unmarshalling context
     * @return <code>true</code> if at start tag
     */
    public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        return ctx.isAt(null, "CardData");
    }

    /**
     * Unmarshal object from context.
     * @param obj object instance (<code>null</code> to have new instance created)
     * @param ictx unmarshalling context
     * @return unmarshalled object
     */
    public final Object unmarshal(Object obj, org.jibx.runtime.IUnmarshallingContext ictx) throws org.jibx.runtime.JiBXException {
        com.dravera.ie.pssup.io.chipcard.CardData inst;
        org.jibx.runtime.impl.UnmarshallingContext ctx = (org.jibx.runtime.impl.UnmarshallingContext)ictx;
        if (obj == null) {
            inst = com.dravera.ie.pssup.io.chipcard.CardData.JiBX_build_binding_wirelessChipCardData_binding_newinstance_1_0(ctx);
        } else {
            inst = (com.dravera.ie.pssup.io.chipcard.CardData)obj;
        }
        // Stops at the start tag so the attributes can be read before the parser moves past it.
        // Swapping this step with the next one would lose the attributes.
        ctx.parseToStartTag(null, "CardData");
        com.dravera.ie.pssup.io.chipcard.CardData bref = inst.JiBX_build_binding_wirelessChipCardData_binding_unmarshalAttr_1_0(ctx);
        ctx.parsePastStartTag(null, "CardData");
        // No element content is mapped, so only the attribute values reach the object.
        ctx.parsePastCurrentEndTag(null, "CardData");
        return bref;
    }

    /**
     * Marshal object to context.
     * @param obj object to be marshalled
     * @param ictx marshalling context
     */
    public final void marshal(Object obj, org.jibx.runtime.IMarshallingContext ictx) throws org.jibx.runtime.JiBXException {
        com.dravera.ie.pssup.io.chipcard.CardData inst = (com.dravera.ie.pssup.io.chipcard.CardData)obj;
        org.jibx.runtime.impl.MarshallingContext ctx = (org.jibx.runtime.impl.MarshallingContext)ictx;
        ctx.startTagAttributes(0, "CardData");
        inst.JiBX_build_binding_wirelessChipCardData_binding_marshalAttr_1_0(ctx);
        // Closed as an empty element, because CardData has no mapped content to write.
        ctx.closeStartEmpty();
    }

    /**
     * Check if is extension mapping accessor.
     * @return <code>true</code> if extension
     */
    public final boolean isExtension(int index) {
        // Returns true for every index.
        return true;
    }
}
