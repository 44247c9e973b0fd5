package com.dravera.ie.pssup.io.chipcard;

/**
 * The one binding factory for the four mapped classes. Each mapped class names it in
 * JiBX_bindingList, and each class's JiBX_getIndex gives its position in the parallel tables
 * below.
 */
public class JiBX_build_binding_wirelessChipCardData_bindingFactory
    implements org.jibx.runtime.IBindingFactory
{

    /** Static singleton instance of factory, created on first use. */
    private static org.jibx.runtime.IBindingFactory m_inst;

    /** Static mapped class list. */
    private static String[] m_classes = new String[] {
        "com.dravera.ie.pssup.io.chipcard.IDNRegulatory2G4",
        "com.dravera.ie.pssup.io.chipcard.Country",
        "com.dravera.ie.pssup.io.chipcard.CardData",
        "com.dravera.ie.pssup.io.chipcard.IDNChipCardParameters"
    };

    /** Static unmarshaller class list. */
    private static String[] m_unmarshallers = new String[] {
        "com.dravera.ie.pssup.io.chipcard.JiBX_build_binding_wirelessChipCardData_bindingIDNRegulatory2G4_access",
        "com.dravera.ie.pssup.io.chipcard.JiBX_build_binding_wirelessChipCardData_bindingCountry_access",
        "com.dravera.ie.pssup.io.chipcard.JiBX_build_binding_wirelessChipCardData_bindingCardData_access",
        "com.dravera.ie.pssup.io.chipcard.JiBX_build_binding_wirelessChipCardData_bindingIDNChipCardParameters_access"
    };

    /** Static marshaller class list. */
    private static String[] m_marshallers = new String[] {
        "com.dravera.ie.pssup.io.chipcard.JiBX_build_binding_wirelessChipCardData_bindingIDNRegulatory2G4_access",
        "com.dravera.ie.pssup.io.chipcard.JiBX_build_binding_wirelessChipCardData_bindingCountry_access",
        "com.dravera.ie.pssup.io.chipcard.JiBX_build_binding_wirelessChipCardData_bindingCardData_access",
        "com.dravera.ie.pssup.io.chipcard.JiBX_build_binding_wirelessChipCardData_bindingIDNChipCardParameters_access"
    };

    /** Static namespace list. */
    private static String[] m_uris = new String[] {
        "",
        "http://www.w3.org/XML/1998/namespace"
    };

    /** Static prefix list. */
    private static String[] m_prefixes = new String[] {
        ""
    };

    /** Static namespace index table. */
    private static String[] m_globalUris = new String[] {
        null,
        null,
        null,
        null
    };

    /** Static element names table. */
    private static String[] m_globalNames = new String[] {
        "IDNRegulatory2G4",
        "Country",
        "CardData",
        "IDNChipCardParameters"
    };

    /** Static field names table. */
    private static String[] m_idNames = null;

    /**
     * Private constructor to force use of static instance.
     */
    private JiBX_build_binding_wirelessChipCardData_bindingFactory() {
    }

    /**
     * Create marshalling context instance.
     * @return context
     */
    public org.jibx.runtime.IMarshallingContext createMarshallingContext() {
        return new org.jibx.runtime.impl.MarshallingContext(m_classes, m_marshallers, m_uris, this);
    }

    /**
     * Create unmarshalling context instance.
     * @return context
     */
    public org.jibx.runtime.IUnmarshallingContext createUnmarshallingContext() {
        // 4 is the number of mapped classes and must change whenever the tables change.
        return new org.jibx.runtime.impl.UnmarshallingContext(4, m_unmarshallers, m_globalUris, m_globalNames, m_idNames, this);
    }

    /**
     * Get compiler version.
     * @return version (high word major, low word minor)
     */
    public int getCompilerVersion() {
        // 65536 is 1 in the high word and 0 in the low word, which reads as version 1.0.
        return 65536;
    }

    /**
     * Get compiler distribution.
     * @return name
     */
    public String getCompilerDistribution() {
        return "jibx_1_0_1";
    }

    /**
     * Get namespace URI mapping table.
     * @return array containing namespace URI's
     */
    public String[] getNamespaces() {
        return m_uris;
    }

    /**
     * Get namespace index prefix mapping table.
     * @return array containing namespace prefixes
     */
    public String[] getPrefixes() {
        return m_prefixes;
    }

    /**
     * Get mapped classes list.
     * @return array containing class names
     */
    public String[] getMappedClasses() {
        return m_classes;
    }

    /**
     * Get index for type.
     * @param typeName
     * @return index for type (<code>-1</code> if not found)
     */
    public int getTypeIndex(String typeName) {
        // Always -1, because no type can be looked up by name.
        return -1;
    }

    /**
     * Get element namespace index mapping table.
     * @return array containing mapped namespace indices
     */
    public String[] getElementNamespaces() {
        return m_globalUris;
    }

    /**
     * Get element name mapping table.
     * @return array containing mapped element names
     */
    public String[] getElementNames() {
        return m_globalNames;
    }

    /**
     * Get singleton instance of class.
     * @return instance
     */
    public static org.jibx.runtime.IBindingFactory getInstance() {
        if (m_inst == null) {
            m_inst = new JiBX_build_binding_wirelessChipCardData_bindingFactory();
        }
        return m_inst;
    }

}
