/* Stand-in for the JDK's Windows toggle button UI (present only on Windows): the basic toggle button UI. */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicToggleButtonUI;

public class WindowsToggleButtonUI extends BasicToggleButtonUI
{
}
