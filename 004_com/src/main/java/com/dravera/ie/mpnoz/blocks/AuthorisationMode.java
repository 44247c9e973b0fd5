/*
 * Maps the three authorisation comparison modes to integer codes 0 to 2 and back, and converts the
 * model's mode enum by matching constant names.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.security.InvalidParameterException;
import java.util.Arrays;

public enum AuthorisationMode {
    EQUALS(0), LESS_THAN_OR_EQUAL_TO(1), GREATER_THAN_OR_EQUAL_TO(2);

    /**
     * Built once when the class loads; uniqueIndex would throw if two constants shared a value.
     */
    private static final ImmutableMap<Integer, AuthorisationMode> BY_VALUE = Maps
            .uniqueIndex(Arrays.asList(values()), AuthorisationMode::intValue);

    private final int modeValue;

    private AuthorisationMode(int modeValue) {
        this.modeValue = modeValue;
    }

    public int intValue() {
        return modeValue;
    }

    public byte byteValue() {
        return (byte) modeValue;
    }

    /**
     * An unknown code, for example 3, raises InvalidParameterException.
     */
    public static AuthorisationMode fromValue(int value) {
        AuthorisationMode mode = BY_VALUE.get(value);

        if (mode != null && BY_VALUE.containsKey(value)) {
            return mode;
        }

        String message = String.format("No AuthorisationMode of value %d exists", value);
        throw new InvalidParameterException(message);
    }

    /**
     * valueOf throws IllegalArgumentException if the model constant has no same-named mode.
     */
    public static AuthorisationMode fromModelName(
            com.dravera.ie.mpnoz.model.inputblock.AuthorisationLevelMode authModeModel) {
        return AuthorisationMode.valueOf(authModeModel.name());
    }
}
