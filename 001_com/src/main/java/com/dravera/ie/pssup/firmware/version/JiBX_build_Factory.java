/*
 * Binding factory that tells the JiBX runtime which classes map to which top-level elements, and
 * which access classes read and write them. The class, marshaller, unmarshaller and element-name
 * arrays are parallel by index: 0 is FirmwareVersionInfo with 'firmwareVersionInfo', 1 is
 * ModuleDescriptor with 'moduleDescriptor', and 2 is FirmwareDetails with 'firmwareAvailable'.
 * These are the indexes the bound classes return from JiBX_getIndex and pass to getMarshaller and
 * getUnmarshaller.
 */
package com.dravera.ie.pssup.firmware.version;

import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_build_Factory implements IBindingFactory {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static IBindingFactory m_inst = null;

    private String[] m_marshallers = {
            "com.dravera.ie.pssup.firmware.version.JiBX_build_FirmwareVersionInfo_access",
            "com.dravera.ie.pssup.firmware.version.JiBX_build_ModuleDescriptor_access",
            "com.dravera.ie.pssup.firmware.version.JiBX_build_FirmwareDetails_access" };

    private String[] m_unmarshallers = {
            "com.dravera.ie.pssup.firmware.version.JiBX_build_FirmwareVersionInfo_access",
            "com.dravera.ie.pssup.firmware.version.JiBX_build_ModuleDescriptor_access",
            "com.dravera.ie.pssup.firmware.version.JiBX_build_FirmwareDetails_access" };

    private String[] m_classes = { "com.dravera.ie.pssup.firmware.version.FirmwareVersionInfo",
            "com.dravera.ie.pssup.firmware.version.ModuleDescriptor", "com.dravera.ie.pssup.firmware.version.FirmwareDetails" };

    /**
     * Namespace index 0 is the empty default namespace, which every element() and startTag() call
     * in these bindings uses; index 1 is the standard XML namespace.
     */
    private String[] m_uris = { "", "http://www.w3.org/XML/1998/namespace" };

    private String[] m_prefixes = { "" };

    private String[] m_globalNames = { "firmwareVersionInfo", "moduleDescriptor", "firmwareAvailable" };

    /**
     * All three top-level elements are in no namespace.
     */
    private String[] m_globalUris = { null, null, null };

    private String[] m_idNames = null;

    private JiBX_build_Factory() {
    }

    public IMarshallingContext createMarshallingContext() {
        return new MarshallingContext(m_classes, m_marshallers, m_uris, this);
    }

    public IUnmarshallingContext createUnmarshallingContext() {
        // 3 is the number of mapped classes, matching the length of each parallel array.
        return new UnmarshallingContext(3, m_unmarshallers,
                m_globalUris, m_globalNames, m_idNames, this);
    }

    public int getCompilerVersion() {
        return 65536;
    }

    public String getCompilerDistribution() {
        return "jibx_1_0_1";
    }

    public String[] getNamespaces() {
        return m_uris;
    }

    public String[] getPrefixes() {
        return m_prefixes;
    }

    public String[] getMappedClasses() {
        return m_classes;
    }

    public String[] getElementNamespaces() {
        return m_globalUris;
    }

    public String[] getElementNames() {
        return m_globalNames;
    }

    public int getTypeIndex(String name) {
        // No type names are registered, so every lookup returns -1.
        return -1;

    }

    /**
     * Get singleton instance of factory class.
     *
     * @return active factory instance for use
     */
    public static IBindingFactory getInstance() {
        if(m_inst == null) {
            m_inst = new JiBX_build_Factory();
        }
        return m_inst;
    }
}
