/*
 * Four module family names, as plain enum constants with no data.
 */
package com.dravera.ie.mpnoz.fileformat2;

/**
 * Module families.
 */
public enum ModuleFamily
{
    MS1P_FAMILY,
    MS2P_FAMILY,
    MS3P_FAMILY,
    MS4P_FAMILY;
}
