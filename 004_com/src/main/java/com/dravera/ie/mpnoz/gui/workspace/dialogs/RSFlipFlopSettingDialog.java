/*
 * An empty class that declares no fields or methods.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs;

public class RSFlipFlopSettingDialog
{
}
