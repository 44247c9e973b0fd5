/*
 * Holds a module's current firmware version, current hardware version, latest version and a list
 * of available firmware entries, and reads and writes them as child elements. Unmarshalling reads
 * the three optional version texts in order, then hands the remaining children to
 * JiBX_MungeAdapter, which collects them into the array. Marshalling writes only the non-null
 * versions, then every array entry. Neither method reads or writes an enclosing tag, so whoever
 * calls them must handle that tag around them.
 */
package com.dravera.ie.pssup.firmware.version;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class EModuleFirmware
{
    private String _latestVersion;
    private String _currentVersion;
    private String _currentHwVersion;
    /**
     * Starts as an empty array rather than null, so unmarshalling reuses it and the adapter has to
     * grow it as soon as the first element arrives; the adapter then trims the result to the
     * element count.
     */
    private Object[] _firmwareAvailable = new Object[0];

    public Object[] getFirmwareAvailable() {
        return _firmwareAvailable;
    }

    public void setFirmwareAvailable(Object[] firmwareAvailable) {
        _firmwareAvailable = firmwareAvailable;
    }

    public void setCurrentHardwareVersion(String currentHwVersion) {
        _currentHwVersion = currentHwVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        _currentVersion = currentVersion;
    }

    public void setLatestVersion(String latestVersion) {
        _latestVersion = latestVersion;
    }

    public String getCurrentHardwareVersion() {
        return _currentHwVersion;
    }

    public String getCurrentVersion() {
        return _currentVersion;
    }

    public String getLatestVersion() {
        return _latestVersion;
    }

    /**
     * Returns a new empty instance for the unmarshaller to fill; the context argument is not used.
     */
    public static EModuleFirmware JiBX_build__newinstance_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new EModuleFirmware();
    }

    public final EModuleFirmware JiBX_build__unmarshal_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        // Marks this object as the one being built for the rest of the parse; the popObject at the
        // end must balance it.
        ctx.pushTrackedObject(this);

        // Each version element is optional and is read in document order; an absent element leaves
        // the field null.
        _currentVersion = ctx.parseElementText(
                (java.lang.String)null,
                "current_version",
                (java.lang.String)null);
        _currentHwVersion = ctx.parseElementText(
                (java.lang.String)null,
                "current_hw_version",
                (java.lang.String)null);
        _latestVersion = ctx.parseElementText(
                (java.lang.String)null,
                "latest_version",
                (java.lang.String)null);

        // Because the field starts as an empty array, the 16-slot fallback is used only after the
        // field has been set to null.
        Object[] tmpFirmwareAvailable =
            _firmwareAvailable != null ? _firmwareAvailable : JiBX_MungeAdapter.JiBX_build__newinstance_1_0(ctx);

        _firmwareAvailable = JiBX_MungeAdapter.JiBX_build__unmarshal_1_0(tmpFirmwareAvailable, ctx);

        ctx.popObject();
        return this;
    }

    public final void JiBX_build__marshal_1_0(MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(this);

        MarshallingContext ctxCached3 = ctx;

        // Null fields are skipped rather than written as empty elements, so they read back as
        // null; 0 is the index of the default namespace.
        if(_currentVersion != null) {
            ctxCached3 = ctxCached3.element(
                    0,
                    "current_version",
                    _currentVersion);
        }
        if(_currentHwVersion != null) {
            ctxCached3 = ctxCached3.element(
                    0,
                    "current_hw_version",
                    _currentHwVersion);
        }
        if(_latestVersion != null) {
            ctxCached3 = ctxCached3.element(
                    0,
                    "latest_version",
                    _latestVersion);
        }

        // Writes every array entry through its own binding; an entry that does not implement
        // IMarshallable makes the adapter throw JiBXException.
        JiBX_MungeAdapter.JiBX_build__marshal_1_0(_firmwareAvailable, ctx);

        ctx.popObject();
    }
}
