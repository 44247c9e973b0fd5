package com.dravera.ie.mpnoz.project;

/**
 * Owner of the program resource limits.
 */
public final class ProgramLimits
{
    
}
