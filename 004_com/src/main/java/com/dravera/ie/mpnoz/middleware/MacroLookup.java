/*
 * Declares a package-private class that has no members.
 */
package com.dravera.ie.mpnoz.middleware;

class MacroLookup {
}
