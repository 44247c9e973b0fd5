/*
 * Empty package-private class with no fields, methods or constructors declared.
 */
package com.dravera.ie.mpnoz.io.jobs4;

class MacroFlags
{
}
