/*
 * Reads and writes the 'firmwareAvailable' element for FirmwareDetails. It consumes or emits the
 * element's start and end tags and leaves the child elements in between to FirmwareDetails.
 */
package com.dravera.ie.pssup.firmware.version;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_build_FirmwareDetails_access implements IUnmarshaller, IMarshaller {
    public final boolean isExtension(int uid) {
        // Returns true whatever uid is passed.
        return true;
    }

    public final boolean isPresent(IUnmarshallingContext ictx)
            throws JiBXException {
        // True only when the parser is positioned at a firmwareAvailable start tag in no
        // namespace.
        return ictx.isAt(null, "firmwareAvailable");
    }

    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
            throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;

        // A caller-supplied instance is filled in place; otherwise a new one is created.
        if(obj == null) {
            obj = FirmwareDetails.JiBX_build__newinstance_1_0(ctx);
        }
        FirmwareDetails object = (FirmwareDetails)obj;

        // Throws JiBXException unless the next start tag is firmwareAvailable.
        ctx.parsePastStartTag(null, "firmwareAvailable");

        object = object.JiBX_build__unmarshal_1_0(ctx);

        ctx.parsePastCurrentEndTag(null, "firmwareAvailable");

        return object;
    }

    public final void marshal(Object obj, IMarshallingContext ictx)
            throws JiBXException {
        FirmwareDetails object = (FirmwareDetails)obj;
        MarshallingContext ctx = (MarshallingContext)ictx;

        ctx.startTag(0, "firmwareAvailable");
        // Child elements are written between the tags, both in namespace index 0.
        object.JiBX_build__marshal_1_0(ctx);

        ctx.endTag(0, "firmwareAvailable");

    }
}
