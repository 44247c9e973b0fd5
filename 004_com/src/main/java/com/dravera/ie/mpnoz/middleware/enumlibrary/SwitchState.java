package com.dravera.ie.mpnoz.middleware.enumlibrary;

/**
 * Whether a macro is open (its contents can be viewed) or closed.
 */
public enum SwitchState
{
    OPEN, CLOSED
}
