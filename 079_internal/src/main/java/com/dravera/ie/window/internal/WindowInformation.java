/*
 * Pairs a native window handle with its title; printing it shows only the title.
 */
package com.dravera.ie.window.internal;

public class WindowInformation {

	public WindowInformation(int hwnd, String title) {
		super();
		this.hwnd = hwnd;
		this.title = title;
	}

	public int hwnd;
	public String title;

	@Override
	public String toString() {
		return title;
	}

}
