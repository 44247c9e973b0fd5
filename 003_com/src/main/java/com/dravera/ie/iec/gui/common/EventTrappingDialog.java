/*
 * A JDialog whose only added behaviour is a key filter: every constructor passes straight to the
 * matching JDialog one, and processKeyEvent marks key code 115 (F4) events as consumed unless
 * modifier bit 0x200 is set. Both consumed and unconsumed events still go on to the superclass
 * handler.
 */
package com.dravera.ie.iec.gui.common;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;

public class EventTrappingDialog extends JDialog
{
	public EventTrappingDialog() throws HeadlessException
	{
		super();
	}

	public EventTrappingDialog(Frame owner) throws HeadlessException
	{
		super(owner);
	}

	public EventTrappingDialog(Frame owner, boolean modal) throws HeadlessException
	{
		super(owner, modal);
	}

	public EventTrappingDialog(Frame owner, String title) throws HeadlessException
	{
		super(owner, title);
	}

	public EventTrappingDialog(Frame owner, String title, boolean modal) throws HeadlessException
	{
		super(owner, title, modal);
	}

	public EventTrappingDialog(Frame owner, String title, boolean modal, GraphicsConfiguration gc)
	{
		super(owner, title, modal, gc);
	}

	public EventTrappingDialog(Dialog owner) throws HeadlessException
	{
		super(owner);
	}

	public EventTrappingDialog(Dialog owner, boolean modal) throws HeadlessException
	{
		super(owner, modal);
	}

	public EventTrappingDialog(Dialog owner, String title) throws HeadlessException
	{
		super(owner, title);
	}

	public EventTrappingDialog(Dialog owner, String title, boolean modal) throws HeadlessException
	{
		super(owner, title, modal);
	}

	public EventTrappingDialog(Dialog owner, String title, boolean modal, GraphicsConfiguration gc)
		throws HeadlessException
	{
		super(owner, title, modal, gc);
	}

	// Consumes F4 key events unless the modifier bit 0x200 is set
	protected void processKeyEvent(KeyEvent iE)
	{
		// The event reaches super.processKeyEvent in every case; consuming only marks it, so later
		// handlers can see isConsumed() and skip it.
		if (iE.getKeyCode() == 115)
		{
			if ((iE.getModifiers() & 0x200) == 0)
				iE.consume();
		}
		super.processKeyEvent(iE);
	}

}
