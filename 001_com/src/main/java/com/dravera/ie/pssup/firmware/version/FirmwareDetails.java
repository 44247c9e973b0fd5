/*
 * Describes one downloadable firmware package: version, readme text, hardware version, primary and
 * secondary checksums and paths, plus two status flags that callers set. It binds to the
 * 'firmwareAvailable' element at index 2 of JiBX_build_Factory. unmarshal and marshal look up that
 * index, and the access class reads or writes the element's own tags around
 * JiBX_build__unmarshal_1_0 and JiBX_build__marshal_1_0. The two flags never appear in the XML, so
 * they live only in memory.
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

/**
 * POJO describing an update package for firmware.
 */
public class FirmwareDetails implements IUnmarshallable, IMarshallable
{
    private String _version;
    private String _readme;
    private String _hwVersion;
    /**
     * Primary checksum, required in the XML under 'checksum'.
     */
    private long _checksum;
    /**
     * Secondary checksum, where 0 means absent: marshalling omits it when it is 0, and
     * unmarshalling sets 0 when the element is missing.
     */
    private long _checksumB;
    private String _path;
    /**
     * Secondary path, where null means absent on both read and write.
     */
    private String _pathB;
    /**
     * These flags are false on every new or unmarshalled instance, because the binding never sets
     * them.
     */
    private boolean _updateAvailable = false;
    private boolean _downloadSuccessful = false;

    public FirmwareDetails()
    {
        _checksumB = 0;
        _checksum = 0;
    }

    public void setUpdateAvailable(boolean updateAvailable) {
        this._updateAvailable = updateAvailable;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this._hwVersion = hardwareVersion;
    }

    public void setChecksum(long checksum) {
        this._checksum = checksum;
    }

    public void setChecksumB(long checksumB) {
        this._checksumB = checksumB;
    }

    public void setVersion(String version) {
        this._version = version;
    }

    public void setReadme(String readme) {
        this._readme = readme;
    }

    public void setPath(String path) {
        this._path = path;
    }

    public void setPathB(String pathB) {
        this._pathB = pathB;
    }

    public void setDownloadSuccessful( boolean downloadSuccessful) {
        this._downloadSuccessful = downloadSuccessful;
    }

    public boolean getUpdateAvailable() {
        return this._updateAvailable;
    }

    public String getVersion() {
        return this._version;
    }

    public String getReadme() {
        return this._readme;
    }

    public String getHardwareVersion() {
        // caps the stored hardware version at 125
        Integer hwVersion = new Integer(_hwVersion);
        // For example, a stored "130" is replaced by "125" and that value is returned, so this
        // getter changes the field, while "42" comes back unchanged. Text that does not parse as a
        // decimal int, including null, makes the Integer constructor throw NumberFormatException.
        if(hwVersion.intValue() > 125) {
            _hwVersion = "125";
        }
        return this._hwVersion;
    }

    public long getChecksum() {
        return this._checksum;
    }

    public long getChecksumB() {
        return this._checksumB;
    }

    public String getPath() {
        return this._path;
    }

    public String getPathB() {
        return this._pathB;
    }

    public boolean getDownloadSuccessful() {
        return this._downloadSuccessful;
    }

    public static FirmwareDetails JiBX_build__newinstance_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new FirmwareDetails();
    }

    public final FirmwareDetails JiBX_build__unmarshal_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(this);

        // These five elements are required and must appear in this order; the two-argument parse
        // throws JiBXException when the expected element is not next.
        _version = ctx.parseElementText((java.lang.String)null, "version");
        _readme = ctx.parseElementText((java.lang.String)null, "readme");
        _hwVersion = ctx.parseElementText((java.lang.String)null, "hw_version");
        // The checksum text is parsed as a long, so non-numeric text makes the unmarshal fail.
        _checksum = ctx.parseElementLong((java.lang.String)null, "checksum");
        _path = ctx.parseElementText((java.lang.String)null, "path");
        // Optional trailing elements: an absent checksum_b gives 0 and an absent path_b gives
        // null.
        _checksumB = ctx.parseElementLong((java.lang.String)null, "checksum_b", 0);
        _pathB = ctx.parseElementText((java.lang.String)null, "path_b", (java.lang.String)null);

        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ictx)
            throws JiBXException {
        // Index 2 selects JiBX_build_FirmwareDetails_access, which also consumes the surrounding
        // firmwareAvailable tags.
        ictx.getUnmarshaller(2).unmarshal(this, ictx);
    }

    public final void JiBX_build__marshal_1_0(MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(this);

        // The required fields are always written, in the same order the unmarshaller reads them;
        // the checksum goes out as its decimal text.
        MarshallingContext ctxCached3 =
                ctx.element(
                        0,
                        "version",
                        _version).element(
                        0,
                        "readme",
                        _readme).element(
                        0,
                        "hw_version",
                        _hwVersion).element(
                        0,
                        "checksum",
                        Utility.serializeLong(
                                _checksum)).element(
                        0,
                        "path",
                        _path);

        // A checksumB of 0 is not written, so 0 and an absent element read back the same.
        if(_checksumB != 0) {
            ctxCached3 = ctxCached3.element(
                    0,
                    "checksum_b",
                    Utility.serializeLong(
                            _checksumB));
        }
        if(_pathB != null) {
            ctxCached3 = ctxCached3.element(
                    0,
                    "path_b",
                    _pathB);
        }

        ctx.popObject();
    }

    public void marshal(IMarshallingContext ictx)
            throws JiBXException {
        // Index 2 together with the class name selects the FirmwareDetails marshaller registered
        // in JiBX_build_Factory.
        ictx.getMarshaller(2, "com.dravera.ie.pssup.firmware.version.FirmwareDetails").marshal(this, ictx);
    }

    /**
     * Names the binding factory this class belongs to, between vertical bars.
     */
    public static final String JiBX_bindingList = "|com.dravera.ie.pssup.firmware.version.JiBX_build_Factory|";

    /**
     * Must match this class's position in the factory's class, marshaller and unmarshaller arrays.
     */
    public int JiBX_getIndex() {
        return 2;
    }
}
