/*
 * Reads and writes the 'moduleDescriptor' element for ModuleDescriptor, the type at factory index
 * 1. It consumes or emits the element's start and end tags and calls ModuleDescriptor's own
 * unmarshal and marshal methods for the content in between.
 */
package com.dravera.ie.pssup.firmware.version;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_build_ModuleDescriptor_access implements IUnmarshaller, IMarshaller {
    public final boolean isExtension(int uid) {
        // Returns true whatever uid is passed.
        return true;
    }

    public final boolean isPresent(IUnmarshallingContext ictx)
            throws JiBXException {
        // True only when the parser is positioned at a moduleDescriptor start tag in no namespace.
        return ictx.isAt(null, "moduleDescriptor");
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
            throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;

        // A caller-supplied instance is filled in place; otherwise a new one is created.
        if(obj == null) {
            obj = ModuleDescriptor.JiBX_build__newinstance_1_0(ctx);
        }
        ModuleDescriptor object = (ModuleDescriptor)obj;

        // Throws JiBXException unless the next start tag is moduleDescriptor.
        ctx.parsePastStartTag(null, "moduleDescriptor");

        object = object.JiBX_build__unmarshal_1_0(ctx);

        ctx.parsePastCurrentEndTag(null, "moduleDescriptor");

        return object;
    }

    public final void marshal(Object obj, IMarshallingContext ictx)
            throws JiBXException {
        ModuleDescriptor object = (ModuleDescriptor)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;

        ctx.startTag(0, "moduleDescriptor");
        // Content is written between the tags, both in namespace index 0.
        object.JiBX_build__marshal_1_0(ctx);

        ctx.endTag(0, "moduleDescriptor");

    }
}
