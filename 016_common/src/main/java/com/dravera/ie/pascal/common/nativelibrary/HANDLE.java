/*
 * Pointer-sized JNA type for native handle arguments; it adds no members.
 */
package com.dravera.ie.pascal.common.nativelibrary;

import com.sun.jna.NativeMapped;
import com.sun.jna.PointerType;

@SuppressWarnings("serial")
class HANDLE extends PointerType implements NativeMapped {
}
