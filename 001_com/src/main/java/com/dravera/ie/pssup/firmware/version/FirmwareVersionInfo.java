/*
 * Top-level record bound to the 'firmwareVersionInfo' element at factory index 0, holding a format
 * version string, a checksum and an optional array of module descriptors. Unmarshalling reads
 * version and then checksum_value; if more children follow, it collects them through
 * JiBX_MungeAdapter. Marshalling writes the same two elements, then every descriptor when the
 * array is non-null.
 */
package com.dravera.ie.pssup.firmware.version;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class FirmwareVersionInfo implements IUnmarshallable, IMarshallable
{
    /**
     * Null when no child follows checksum_value in the XML, and written back out only when
     * non-null.
     */
    public Object[] moduleDescriptors;
    private long _checksum;
    private String _version;

    public FirmwareVersionInfo() {
        _checksum = 0;
        // Defaults that hold until unmarshalling or a setter replaces them.
        _version = "1.0";
    }

    public Object[] getModuleDescriptors() {
        return this.moduleDescriptors;
    }

    public void setModuleDescriptors(Object[] moduleDescriptors) {
        this.moduleDescriptors = moduleDescriptors;
    }

    public long getChecksum() {
        return this._checksum;
    }

    public void setChecksum(long checksum) {
        this._checksum = checksum;
    }

    public String getVersion() {
        return this._version;
    }

    public void setVersion(String version) {
        this._version = version;
    }

    public static FirmwareVersionInfo JiBX_build__newinstance_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new FirmwareVersionInfo();
    }

    public final FirmwareVersionInfo JiBX_build__unmarshal_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(this);

        _version = ctx.parseElementText((java.lang.String)null, "version");
        // The checksum text is parsed as a long under the element name checksum_value, not
        // checksum.
        _checksum = ctx.parseElementLong((java.lang.String)null, "checksum_value");

        // isEnd is true when the parser has reached the closing tag. In that case the array ends
        // up null rather than empty; otherwise an existing array is reused, or a 16-slot one is
        // created, and the adapter fills and trims it.
        Object[] tmpModuleDescriptors =
                ctx.isEnd() ?
                        null :
                        moduleDescriptors != null ?
                                moduleDescriptors :
                                JiBX_MungeAdapter.JiBX_build__newinstance_1_0(ctx);

        moduleDescriptors = !ctx.isEnd() ? JiBX_MungeAdapter.JiBX_build__unmarshal_1_0(tmpModuleDescriptors, ctx)
                : tmpModuleDescriptors;

        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ictx)
            throws JiBXException {
        // Index 0 selects the FirmwareVersionInfo access class, which is registered first in
        // JiBX_build_Factory.
        ictx.getUnmarshaller(0).unmarshal(this, ictx);
    }

    public final void JiBX_build__marshal_1_0(MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(this);

        ctx.element(
                0,
                "version",
                _version).element(
                0,
                "checksum_value",
                Utility.serializeLong(
                        _checksum));

        // Skipping null here matches the null produced on read when no descriptors follow.
        if(moduleDescriptors != null) {
            JiBX_MungeAdapter.JiBX_build__marshal_1_0(moduleDescriptors, ctx);
        }

        ctx.popObject();
    }

    public void marshal(IMarshallingContext ictx)
            throws JiBXException {
        ictx.getMarshaller(0, "com.dravera.ie.pssup.firmware.version.FirmwareVersionInfo").marshal(this, ictx);
    }

    public static final String JiBX_bindingList = "|com.dravera.ie.pssup.firmware.version.JiBX_build_Factory|";

    public int JiBX_getIndex() {
        // Must match this class's slot 0 in the factory arrays.
        return 0;
    }
}
