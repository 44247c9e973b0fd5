/*
 * Enumerates the base unit types. Each constant carries a resource key, a display name resolved
 * through MPNOZResourceManager when the constant is built, large and small image paths, a product
 * code, a short type label, a numeric base value and an approximate cycle time. Static helpers
 * return fresh lists of fixed groups of constants, and some of them concatenate other groups. Once
 * all constants exist, a static block indexes them by base value and by resolved full name, and
 * fromBaseValue and fromModuleTypeFullName read from those two maps. Only the product code has a
 * setter.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.IPNOZImages;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fifteen constants use the full constructor. The m-series types, plain and Ethernet, get a cycle
 * time of 50 and the mm and mB types get 30. Their base values are all distinct except 15, which
 * both M_B1_BASE_TYPE and M_B1_BURNER_BASE_TYPE use.
 */
public enum BaseModuleType implements ModuleType, CycleTimeProvider {
    M1P_BASE_TYPE("BASE_MODULE_M1P", IPNOZImages.IMG_HW_BASE_UNIT_M1P_LARGE,
                  IPNOZImages.IMG_CONFIG_TREE_SMALL_BASE, 773100, "m1p", 2,
                  50),
    M0P_BASE_TYPE("BASE_MODULE_M0P", IPNOZImages.IMG_HW_BASE_UNIT_M0P_LARGE,
                  IPNOZImages.IMG_CONFIG_TREE_SMALL_BASE, 773110, "m0p", 1,
                  50),
    M2P_BASE_TYPE("BASE_MODULE_M2P", IPNOZImages.IMG_HW_BASE_UNIT_M2P_LARGE,
                  IPNOZImages.IMG_CONFIG_TREE_SMALL_BASE, 773120, "m2p", 3,
                  50),
    M3P_BASE_TYPE("BASE_MODULE_M3P", IPNOZImages.IMG_HW_BASE_UNIT_M3P_LARGE,
                  IPNOZImages.IMG_CONFIG_TREE_SMALL_BASE, 773125, "m3p", 4,
                  50),
    MM0P_BASE_TYPE("BASE_MODULE_MM0P",
                   IPNOZImages.IMG_HW_BASE_UNIT_MM0P_LARGE,
                   "images/HW_Perspective_base_sigma_small.png", 772000,
                   "mm0p", 6, 30),
    MM0_1P_BASE_TYPE("BASE_MODULE_MM01P",
                     IPNOZImages.IMG_HW_BASE_UNIT_MM0_1P_LARGE,
                     "images/HW_Perspective_base_sigma_small.png", 772001,
                     "mm0.1p", 11, 30),
    MM0_2P_BASE_TYPE("BASE_MODULE_MM02P",
                     IPNOZImages.IMG_HW_BASE_UNIT_MM0_2P_LARGE,
                     "images/HW_Perspective_base_sigma_small.png", 772002,
                     "mm0.2p", 12, 30),
    MM0P_T_BASE_TYPE("BASE_MODULE_MM0P_T",
                     IPNOZImages.IMG_HW_BASE_UNIT_MM0P_T_LARGE,
                     "images/HW_Perspective_base_sigma_small.png", 772010,
                     "mm0p-T", 14, 30),
    M1P_ETH_BASE_TYPE("BASE_MODULE_M1P_ETH",
                      IPNOZImages.IMG_HW_BASE_UNIT_M1P_ETH_LARGE,
                      IPNOZImages.IMG_CONFIG_TREE_SMALL_BASE, 773103,
                      "m1pETH", 7, 50),
    M0P_ETH_BASE_TYPE("BASE_MODULE_M0P_ETH",
                      IPNOZImages.IMG_HW_BASE_UNIT_M0P_ETH_LARGE,
                      IPNOZImages.IMG_CONFIG_TREE_SMALL_BASE, 773113,
                      "m0pETH", 8, 50),
    M2P_ETH_BASE_TYPE("BASE_MODULE_M2P_ETH",
                      IPNOZImages.IMG_HW_BASE_UNIT_M2P_ETH_LARGE,
                      IPNOZImages.IMG_CONFIG_TREE_SMALL_BASE, 773123,
                      "m2pETH", 9, 50),
    M3P_ETH_BASE_TYPE("BASE_MODULE_M3P_ETH",
                      IPNOZImages.IMG_HW_BASE_UNIT_M3P_ETH_LARGE,
                      IPNOZImages.IMG_CONFIG_TREE_SMALL_BASE, 773126,
                      "m3pETH", 10, 50),
    M_B0_BASE_TYPE("BASE_MODULE_M_B0",
                   IPNOZImages.IMG_HW_BASE_UNIT_MB0_LARGE,
                   "images/HW_Perspective_base_sigma_small.png", 772100,
                   "m B0", 13, 30),
    M_B1_BASE_TYPE("GRP_MB1_BASE_MODULE_M_B1",
                   IPNOZImages.IMG_HW_BASE_UNIT_MB1_LARGE,
                   "images/HW_Perspective_base_sigma_small.png", 772101,
                   "m B1", 15, 30),
    M_B1_BURNER_BASE_TYPE("GRP_MB1_BASE_MODULE_M_B1_BURNER",
                          IPNOZImages.IMG_HW_BASE_UNIT_MB1_BURNER_LARGE,
                          IPNOZImages.IMG_HW_BASE_UNIT_MB1_BURNER_ICON, 772102,
                          "m B1b", 15, 30),
    /**
     * This constant goes through the one-argument constructor with an empty key. It therefore has
     * an empty full name, null images, product code 0, base value 0 and a null cycle time, and
     * fromBaseValue(0) resolves to it.
     */
    M_BX_BASE_TYPE("");
    private final String _hardwareTypeName;
    private final String _fullModuleTypeName;
    private final String _largeImage;
    private final String _smallImage;
    /**
     * This field is not final because setProductCode can overwrite it. Enum constants are single
     * JVM-wide instances, so a change is seen by every holder of that constant.
     */
    private int _productCode;
    private final String _baseTypeSubString;
    private final int _baseValue;
    /**
     * The field is boxed so that it can hold null, which M_BX_BASE_TYPE does; callers must check
     * for null before unboxing it.
     */
    private Integer approxCycleTimeInMillisecs = null;

    private BaseModuleType(final String hardwareTypeName) {
        _hardwareTypeName = hardwareTypeName;
        _fullModuleTypeName = "";
        _largeImage = null;
        _smallImage = null;
        _productCode = 0;
        _baseTypeSubString = "";
        _baseValue = 0;
    }

    private BaseModuleType(final String hardwareTypeName, final String largeImage,
                           final String smallImage, final int productCode,
                           final String baseTypeSubString, final int baseValue,
                           final Integer approxCycimmillis) {
        _hardwareTypeName = hardwareTypeName;
        // The display name is looked up once, during enum class initialisation, and it also
        // becomes the key in BY_FULL_NAME. Later lookups by name therefore depend on the resource
        // strings available at that moment.
        _fullModuleTypeName =
            MPNOZResourceManager.instance().getResourceString(_hardwareTypeName);
        _largeImage = largeImage;
        _smallImage = smallImage;
        _productCode = productCode;
        _baseTypeSubString = baseTypeSubString;
        _baseValue = baseValue;
        approxCycleTimeInMillisecs = approxCycimmillis;
    }

    @Override public String getHardwareType() {
        return _hardwareTypeName;
    }

    @Override public String getModuleTypeFullName() {
        return _fullModuleTypeName;
    }

    @Override public String getLargeImage() {
        return _largeImage;
    }

    @Override public String getIconImage() {
        return _smallImage;
    }

    @Override public int getProductCode() {
        return _productCode;
    }

    @Override public void setProductCode(int productCode) {
        _productCode = productCode;
    }

    public String getBaseTypeSubString() {
        return _baseTypeSubString;
    }

    public int getBaseValue() {
        return _baseValue;
    }
    @Override public Integer getApproximateCycleTimeInMillisecs() {
        return approxCycleTimeInMillisecs;
    }

    /**
     * Each group getter builds a new mutable ArrayList on every call. Callers can add or remove
     * entries without affecting other callers or the enum.
     */
    public static final List<BaseModuleType> getNonEthernetBaseTypes() {
        return Lists.newArrayList(M1P_BASE_TYPE, M0P_BASE_TYPE,
                                  M2P_BASE_TYPE, M3P_BASE_TYPE);
    }

    public static final List<BaseModuleType> getEthernetBaseTypes() {
        return Lists.newArrayList(M1P_ETH_BASE_TYPE, M0P_ETH_BASE_TYPE,
                                  M2P_ETH_BASE_TYPE, M3P_ETH_BASE_TYPE);
    }

    public static final List<BaseModuleType> getMbBaseTypes() {
        return Lists.newArrayList(M_B0_BASE_TYPE, M_B1_BASE_TYPE,
                                  M_B1_BURNER_BASE_TYPE);
    }

    public static final List<BaseModuleType> getMb1BaseTypes() {
        return Lists.newArrayList(M_B1_BASE_TYPE, M_B1_BURNER_BASE_TYPE);
    }

    public static final List<BaseModuleType> getMm0pBaseTypes() {
        return Lists.newArrayList(MM0P_BASE_TYPE, MM0P_T_BASE_TYPE);
    }

    public static final List<BaseModuleType> getM0pBaseTypes() {
        return Lists.newArrayList(M0P_BASE_TYPE, M0P_ETH_BASE_TYPE);
    }

    public static final List<BaseModuleType> getM2pBaseTypes() {
        return Lists.newArrayList(M2P_BASE_TYPE, M2P_ETH_BASE_TYPE);
    }

    public static final List<BaseModuleType> getM3pBaseTypes() {
        return Lists.newArrayList(M3P_BASE_TYPE, M3P_ETH_BASE_TYPE);
    }
    /**
     * Returns eight entries: M1P, M0P, M2P and M3P, followed by their Ethernet counterparts in the
     * same order.
     */
    public static final List<BaseModuleType> getPlainAndEthernetTypes() {
        List<BaseModuleType> list = Lists.newArrayList();
        list.addAll(getNonEthernetBaseTypes());
        list.addAll(getEthernetBaseTypes());
        return list;
    }

    /**
     * @return all ethernet, mB and mm0.1p/mm0.2p base unit types
     */
    public static final List<BaseModuleType> getEthernetMbAndMm01Types() {
        // Yields nine entries in this order: the four Ethernet types, then M_B0, M_B1 and
        // M_B1_BURNER, then MM0_1P and MM0_2P.
        List<BaseModuleType> list = Lists.newArrayList();
        list.addAll(getEthernetBaseTypes());
        list.addAll(getMbBaseTypes());
        list.addAll(getMm01AndMm02Types());
        return list;
    }
    public static final List<BaseModuleType> getMm01AndMm02Types() {
        List<BaseModuleType> list = Lists.newArrayList();
        list.add(MM0_1P_BASE_TYPE);
        list.add(MM0_2P_BASE_TYPE);
        return list;
    }
    /**
     * Returns four entries: MM0P and MM0P_T, followed by MM0_1P and MM0_2P.
     */
    public static final List<BaseModuleType> getMm0pAndMm01Types() {
        List<BaseModuleType> list = Lists.newArrayList();
        list.addAll(getMm0pBaseTypes());
        list.addAll(getMm01AndMm02Types());
        return list;
    }

    /**
     * These maps are filled by the static block below, which runs only after every constant's
     * constructor has finished. The constructors therefore cannot rely on these maps.
     */
    private static final Map<Integer, BaseModuleType> BY_BASE_VALUE =
        new HashMap<Integer, BaseModuleType>();
    private static final Map<String, BaseModuleType> BY_FULL_NAME =
        new HashMap<String, BaseModuleType>();
    static {
        for (BaseModuleType baseModuleType : values()) {
            // On an equal key, a later constant overwrites an earlier one. Base value 15 is put
            // first for M_B1_BASE_TYPE and then for M_B1_BURNER_BASE_TYPE, so the map keeps the
            // burner type.
            BY_BASE_VALUE.put(baseModuleType.getBaseValue(), baseModuleType);
            // The key is the resolved display name, so if two constants resolve to the same text,
            // only the later one is kept.
            BY_FULL_NAME.put(baseModuleType.getModuleTypeFullName(),
                             baseModuleType);
        }
    }

    public static BaseModuleType fromBaseValue(int baseValue) {
        // For example, 7 finds M1P_ETH_BASE_TYPE and 0 finds M_BX_BASE_TYPE. A value that no
        // constant uses, such as 5, falls through to the exception.
        BaseModuleType baseModuleType = BY_BASE_VALUE.get(baseValue);
        if (baseModuleType != null) {
            return baseModuleType;
        }
        throw new IllegalArgumentException(String.format("Unknown base value: <%d> for %s",
                                                         baseValue,
                                                         BaseModuleType.class.toString()));
    }

    /**
     * Unlike fromBaseValue, an unknown name yields null rather than an exception, so callers must
     * check the result.
     */
    public static BaseModuleType fromModuleTypeFullName(String moduleTypeFullName) {
        BaseModuleType baseModuleType =
            BY_FULL_NAME.get(moduleTypeFullName);
        if (baseModuleType != null) {
            return baseModuleType;
        }
        return null;
    }

}
