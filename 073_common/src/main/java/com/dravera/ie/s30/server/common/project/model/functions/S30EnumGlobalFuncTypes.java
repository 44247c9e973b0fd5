/*
 * Lists the global function kinds, each pairing an integer index with the type string stored for
 * it, and offers lookups by either key plus range checks on the index. Both lookups scan values()
 * in declaration order and return the first match, or null when nothing matches. The range checks
 * read their bounds from the constants' current indices, so they assume those indices stay
 * ascending in declaration order. setIndex and setType change the enum constant itself, which is a
 * single shared instance, so every later lookup and range check sees the new value.
 */
package com.dravera.ie.s30.server.common.project.model.functions;

public enum S30EnumGlobalFuncTypes implements IS30DeviceSettingsEnum {

    STANDSTILL(0, "Standstill"),
    POSITION_1(1, "Pos1"),
    POSITION_2(2, "Pos2"),
    POSITION_3(3, "Pos3"),
    POSITION_4(4, "Pos4"),
    POS_AUTOSTART(5, "AutoStart"),
    DIR_LEFT(6, "DirLeft"),
    DIR_RIGHT(7, "DirRight"),
    DIR_AUTORESET(8, "AutoReset"),

    HYSTERESIS1(9, "Hysteresis1"),
    HYSTERESIS2(10, "Hysteresis2"),
    HYSTERESIS3(11, "Hysteresis3"),
    HYSTERESIS4(12, "Hysteresis4"),
    HYSTERESIS5(13, "Hysteresis5"),
    HYSTERESIS6(14, "Hysteresis6"),
    HYSTERESIS7(15, "Hysteresis7"),
    HYSTERESIS8(16, "Hysteresis8"),
    HYSTERESIS9(17, "Hysteresis9");

    private int index;
    private String type;

    private S30EnumGlobalFuncTypes(int index, String name) {
        this.index = index;
        this.type = name;
    }

    /**
     * Matching is exact and case-sensitive, so "pos1" finds nothing; a null argument yields null
     * because equals(null) is false for every constant.
     */
    public static IS30DeviceSettingsEnum getDeviceSettingsEnumByType(String type) {
        for (S30EnumGlobalFuncTypes f : S30EnumGlobalFuncTypes.values()) {
            if (f.type.equals(type))
                return f;
        }
        return null;
    }

    /**
     * With the declared indices, 0 to 17 each map to one constant and any other value returns
     * null.
     */
    public static IS30DeviceSettingsEnum getDeviceSettingsEnumByIndex(int index) {
        for (S30EnumGlobalFuncTypes f : S30EnumGlobalFuncTypes.values()) {
            if (f.index == index)
                return f;
        }
        return null;
    }

    /**
     * With the declared indices this is true for 1 to 4 and for 6 to 7; 5, the AutoStart kind,
     * lies between the two ranges and returns false, as do 0 and 8.
     */
    public static boolean isPositionOrDirection(int index) {
        return ((index >= S30EnumGlobalFuncTypes.POSITION_1.getIndex() && index <= S30EnumGlobalFuncTypes.POSITION_4.getIndex()) ||
                (index >= S30EnumGlobalFuncTypes.DIR_LEFT.getIndex() && index <= S30EnumGlobalFuncTypes.DIR_RIGHT.getIndex()));
    }

    /**
     * True for 9 through 17 with the declared indices, so 12 gives true and 8 or 18 gives false.
     */
    public static boolean isHysteresis(int index){
        return (index >= S30EnumGlobalFuncTypes.HYSTERESIS1.getIndex() && index <= S30EnumGlobalFuncTypes.HYSTERESIS9.getIndex());
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }
}
