package com.dravera.ie.mpnoz.middleware.enumlibrary;

/**
 * The kind of signal a block input, output or connection carries: safe only, standard only,
 * safe or standard, or numeric.
 */
public enum ConnectionType2
{
    SAFE_ONLY, STANDARD_ONLY, SAFE_OR_STANDARD, NUMERIC
}
