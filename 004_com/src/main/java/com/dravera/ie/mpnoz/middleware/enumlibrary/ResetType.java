package com.dravera.ie.mpnoz.middleware.enumlibrary;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The reset of a macro model block (EMF enumerator): the names are the reset modes' MonitorMode names and byte values, which CounterBlock maps by name.
 */
public enum ResetType implements Enumerator
{
    NONE(0, "NONE", "NONE"),
    AUTOMATIC(1, "AUTOMATIC_AS", "AUTOMATIC"),
    MANUAL(2, "MANUAL_NS", "MANUAL"),
    MONITORED(3, "MONITORED_MS", "MONITORED");

    private final int value;

    private final String name;

    private final String literal;

    private ResetType(int value, String name, String literal)
    {
        this.value = value;
        this.name = name;
        this.literal = literal;
    }

    /**
     * The constant whose name is the given one, or null.
     */
    public static ResetType forName(String name)
    {
        for (ResetType result : values())
        {
            if (result.getName().equals(name))
            {
                return result;
            }
        }
        return null;
    }

    @Override
    public int getValue()
    {
        return value;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String getLiteral()
    {
        return literal;
    }

    @Override
    public String toString()
    {
        return literal;
    }
}
