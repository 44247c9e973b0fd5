/*
 * Maps the integer codes 0, 1 and 2 to config-key-removal actions for the touch pit-mode block and
 * back.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Map;
import java.util.Optional;

public enum TouchConfigKeyRemoveAction
{
    off(0),
    fallbackToMode1(1),
    fallbToMode1OnService(2);

    private int action;

    TouchConfigKeyRemoveAction(int action)
    {
        this.action = action;
    }

    public int getAction()
    {
        return action;
    }

    /**
     * Unknown codes fall back to off: fromAction(9) finds no map entry and returns off, while
     * fromAction(2) returns fallbToMode1OnService.
     */
    public static TouchConfigKeyRemoveAction fromAction(int action)
    {
        return Optional.ofNullable(actionMap.get(action)).orElse(off);
    }

    /**
     * Guava's uniqueIndex builds an immutable map keyed by getAction and would throw if two
     * constants shared a code.
     */
    public static final Map<Integer, TouchConfigKeyRemoveAction> actionMap =
            Maps.uniqueIndex(Arrays.asList(TouchConfigKeyRemoveAction.values()), TouchConfigKeyRemoveAction::getAction);
}
