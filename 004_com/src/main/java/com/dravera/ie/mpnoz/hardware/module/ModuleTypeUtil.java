/*
 * Static checks that place a module type byte in one of three groups by comparing it with
 * RLoBlock's byte codes; any other byte is in no group.
 */
package com.dravera.ie.mpnoz.hardware.module;

public class ModuleTypeUtil {

    public static boolean isTypeGroupOne(byte moduleType) {
        return (moduleType == RLoBlock.MODULE_CODE_NEG88) || (moduleType == RLoBlock.MODULE_CODE_NEG89);
    }
    public static boolean isTypeGroupTwo(byte moduleType) {
        return (moduleType == RLoBlock.MODULE_CODE_NEG56) || (moduleType == RLoBlock.MODULE_CODE_NEG73);
    }
    public static boolean isTypeGroupThree(byte moduleType) {
        return (moduleType == RLoBlock.MODULE_CODE_NEG91);
    }
}
