/*
 * Declares a package-private class with no fields, methods or behaviour.
 */
package com.dravera.ie.mpnoz.blocks;

class DiagnosticBlockPlaceholder
{
    // empty
}
