/*
 * Declares an empty package-private class that has no fields, constructors or methods.
 */
package com.dravera.ie.mpnoz.gui.framework;

class AWorkspaceManager$1 {
}
