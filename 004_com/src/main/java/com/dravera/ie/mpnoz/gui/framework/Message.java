package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * The messages that the download's sanity checks show the user; each one's text is the resource
 * string of its name.
 */
public enum Message
{
	/** The project has blocks with PVIS activated: its diagnostics are linked before the download. */
	MSG_SV_RESULT_LD_PVIS;

	public String getText()
	{
		return MPNOZResourceManager.instance().getResourceString(name());
	}
}
