/*
 * Maps the integer codes 0, 1 and 2 to config-key-removal actions and back.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Map;
import java.util.Optional;

public enum ConfigKeyRemoveAction
{
    off(0),
    fallbackToMode1(1),
    fallbToMode1OnService(2);

    private int action;

    ConfigKeyRemoveAction(int action)
    {
        this.action = action;
    }

    public int getAction()
    {
        return action;
    }

    /**
     * Unknown codes fall back to off: fromAction(7) finds no map entry and returns off, while
     * fromAction(1) returns fallbackToMode1.
     */
    public static ConfigKeyRemoveAction fromAction(int action)
    {
        return Optional.ofNullable(actionMap.get(action)).orElse(off);
    }

    /**
     * Guava's uniqueIndex builds an immutable map keyed by getAction and would throw if two
     * constants shared a code.
     */
    public static final Map<Integer, ConfigKeyRemoveAction> actionMap =
            Maps.uniqueIndex(Arrays.asList(ConfigKeyRemoveAction.values()), ConfigKeyRemoveAction::getAction);
}
