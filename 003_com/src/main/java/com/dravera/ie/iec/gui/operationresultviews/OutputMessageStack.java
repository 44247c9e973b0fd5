package com.dravera.ie.iec.gui.operationresultviews;

import java.util.Iterator;
import java.util.Vector;

/**
 * Provides a Stack to cache the content of the output view.
 * Messages are accumulated here while the output view is not yet available and
 * flushed into the output view obtained from ResultViewFactory later.
 *
 */
public final class OutputMessageStack 
{
	private static Vector _stack = new Vector();
	
	private OutputMessageStack()
	{
		
	}
	public static synchronized void addMessageToStack(String p_MessageString, long p_Severity)
	{
		 _stack.add(new Error(p_MessageString,p_Severity));
	}
	
	public static synchronized void flushStackToOutputWindow()
	{
		if (!_stack.isEmpty())
		{
			IOutputView outputView = ResultViewFactory.getSoleInstance().getOutputView();
			Iterator it = _stack.iterator();
			while(it.hasNext())
			{
				Error anError = (Error)it.next();
				outputView.addMessage(anError.getErrorText(), anError.getSeverity());
			}
			_stack.clear();
		}
	}

}
