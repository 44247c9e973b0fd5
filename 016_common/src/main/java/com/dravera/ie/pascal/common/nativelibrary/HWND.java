/*
 * Window handle type, a HANDLE subtype, for native call arguments.
 */
package com.dravera.ie.pascal.common.nativelibrary;

@SuppressWarnings("serial")
class HWND extends HANDLE {
}
