package com.dravera.ie.pssup.firmware.version;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Standard firmware entry of a module (with hardware version and available firmware).
 */
public class StandardFirmware
{
    private String _currentVersion;
    private String _latestVersion;
    private String _currentHwVersion;
    private Object[] _firmwareAvailable = new Object[0];

    public StandardFirmware()
    {
    }

    public Object[] getFirmwareAvailable()
    {
        return _firmwareAvailable;
    }

    public void setFirmwareAvailable(Object[] firmwareAvailable)
    {
        _firmwareAvailable = firmwareAvailable;
    }

    public void setCurrentHardwareVersion(String currentHash)
    {
        _currentHwVersion = currentHash;
    }

    public void setCurrentVersion(String currentVersion)
    {
        _currentVersion = currentVersion;
    }

    public void setLatestVersion(String _latestVersion)
    {
        this._latestVersion = _latestVersion;
    }

    public String getCurrentHardwareVersion()
    {
        return _currentHwVersion;
    }

    public String getCurrentVersion()
    {
        return _currentVersion;
    }

    public String getLatestVersion()
    {
        return _latestVersion;
    }

    //~ Methods ----------------------------------------------------------------

    /**
     * Factory method for unmarshalling instances of this mapped class.
     * 
     * @param ctx unmarshalling context
     * @return new instance
     * @throws JiBXException on error
     */
    public static StandardFirmware JiBX_build__newinstance_1_0(UnmarshallingContext ctx) throws JiBXException
    {
        return new StandardFirmware();
    }

    /**
     * Unmarshalling body for direct mapping of elements.
     * 
     * @param ctx unmarshalling context
     * @return object instance
     * @throws JiBXException on error
     */
    public final StandardFirmware JiBX_build__unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException
    {
        ctx.pushTrackedObject(this);
        // All three versions are optional. A missing element leaves the field null, and marshal
        // then omits it again.
        _currentVersion = ctx.parseElementText(null, "current_version", null);
        _currentHwVersion = ctx.parseElementText(null, "current_hw_version", null);
        _latestVersion = ctx.parseElementText(null, "latest_version", null);

        // The existing array is passed to the adapter, which returns the array to keep. It may be
        // a different object, so the result is reassigned.
        Object[] arr = _firmwareAvailable;
        if (arr == null) {
            arr = JiBX_MungeAdapter.JiBX_build__newinstance_1_0(ctx);
        }
        _firmwareAvailable = JiBX_MungeAdapter.JiBX_build__unmarshal_1_0(arr, ctx);
        ctx.popObject();
        return this;
    }

    /**
     * Marshalling body for direct mapping of elements.
     * 
     * @param ctx marshalling context
     * @throws JiBXException on error
     */
    public final void JiBX_build__marshal_1_0(MarshallingContext ctx) throws JiBXException
    {
        ctx.pushObject(this);
        // Null fields are skipped so that the output round-trips with the null defaults used when
        // unmarshalling.
        if (_currentVersion != null) {
            ctx.element(0, "current_version", _currentVersion);
        }
        if (_currentHwVersion != null) {
            ctx.element(0, "current_hw_version", _currentHwVersion);
        }
        if (_latestVersion != null) {
            ctx.element(0, "latest_version", _latestVersion);
        }


        // The firmware list is written last, after the version elements, matching the read order.
        JiBX_MungeAdapter.JiBX_build__marshal_1_0(_firmwareAvailable, ctx);

        ctx.popObject();
    }

    
}
