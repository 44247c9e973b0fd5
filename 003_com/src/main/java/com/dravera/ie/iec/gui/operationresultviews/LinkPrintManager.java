/*
 * Builds printable page adapters from the linker's saved messages. loadPrintContents reads a
 * serialized ErrorLines object from the output file for the current FSMODE state into the
 * _errorLines field. In diagnostic mode it keeps only the diagnostic entries. getPrintAdapter then
 * turns each entry into a text line with a localized severity prefix, and getAdapters wraps the
 * lines in a JList behind a title adapter.
 */
package com.dravera.ie.iec.gui.operationresultviews;

import com.dravera.ie.common.printing.PGSimpleTextAdpater;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JList;

public class LinkPrintManager 
{
	/**
	 * Set only by a successful load and never reset, so a later call whose file is missing or
	 * unreadable works with the lines from the earlier load.
	 */
	private ErrorLines _errorLines;
	
	public Vector getPrintAdapter(boolean isDiagError )
	{
		// Loading must come first because the loop below reads _errorLines.
		loadPrintContents(isDiagError);
		Vector v = new Vector();
		if (_errorLines == null)
		{
			// With nothing loaded, a diagnostic print still gets pages, because getAdapters adds
			// the not-linked notice; a link print returns an empty Vector and so no pages.
			if (isDiagError)
			{
				return getAdapters(v,isDiagError);
			}
			else
			{
				return v;
			}
		}
		Enumeration lines = _errorLines.getLines();
		while (lines.hasMoreElements())
		{
			Error e = (Error)lines.nextElement();
			String s = e.getErrorText();
			long sev = e.getSeverity();
			// In link mode diagnostic entries are skipped; in diagnostic mode the loaded list
			// already holds only diagnostic entries.
			if (!isDiagError && e.isDiagError())
				continue;
			s = getFormattedMsg(s,sev);
			v.add(s);
		}
		return getAdapters(v,isDiagError);
	}
	
	public Vector getAdapters(Vector v,boolean isDiagError)
	{
		// An empty diagnostic list gets the DIAG_NOT_LINKED notice so the printout is not blank,
		// while an empty link list stays empty; either way the result holds two adapters sharing
		// one page name, a title adapter and one wrapping the JList.
		if (isDiagError)
		{
			if (v.size() == 0)
				v.add(ResUtils.getResString("DIAG_NOT_LINKED"));
		}
		JList l = new JList(v);
		Vector adapters = new Vector();
		String pageName = getPageName(isDiagError);
		PGSimpleTextAdpater pa1 = new PGSimpleTextAdpater(pageName);
		pa1.setPageName(pageName);
		adapters.add(pa1);
		PGSimpleTextAdpater pa2 = new PGSimpleTextAdpater(l,false);
		pa2.setPageName(pageName);
		adapters.add(pa2);
		return adapters;
	}
	
	private String getPageName(boolean isDiagError)
	{
		if (isDiagError)
		{
			return ResUtils.getResString("DIAG_LINK_NAME");
		}
		else
		{
			return ResUtils.getResString("PG_LNK_LINK_TAB_NAME");
		}
	}
	
	/**
	 * Matches five exact severity values and prepends the matching label and a space; any other
	 * value returns the text unchanged. For example, severity 536870912 with text "X" gives the
	 * BASE_VIEW_INFO string, a space, then "X", and the three negative values all use
	 * BASE_VIEW_ERROR.
	 */
	protected String getFormattedMsg(String p_strNewMessage,long severity)
	{
		String strMsg = p_strNewMessage;
		if(severity == 536870912L)
		{
			strMsg = getResStr("BASE_VIEW_INFO")+ " " +strMsg;
		}
		else if(severity == 1610612736L)
		{
			strMsg = getResStr("BASE_VIEW_WARNING") + " " + strMsg;
		}
		else if(severity == -2147483648L)
		{
			strMsg = getResStr("BASE_VIEW_ERROR") + " "+strMsg;
		}
		else if(severity == -1610612736L)
		{
			strMsg = getResStr("BASE_VIEW_ERROR") + " "+strMsg;
		}
		else if(severity == -1073741824L)
		{
			strMsg = getResStr("BASE_VIEW_ERROR") + " "+strMsg;
		}
		return strMsg;
	}
	
	/**
	 * Open and deserialize failures are swallowed and leave _errorLines as it was; the finally
	 * block closes the file stream on every path once it is opened.
	 */
	private void loadPrintContents(boolean isDiagError)
	{
		String path = getLinkerOutputFile(isDiagError);
		if (path == null)
				return;
		if (path.length() == 0)
				return;
		File file = new File(path);
		if (file.exists())
		{
			FileInputStream fos = null;
			try
			{
				// create input stream
				fos = new FileInputStream(file);
				ObjectInputStream ois = new ObjectInputStream(fos);
				// load data from stream
				ErrorLines e = (ErrorLines)ois.readObject();
				if (e == null)
					return;
				if (isDiagError)
				{
					removeDiagMessage(e);
				}
				_errorLines = e;
				return;
			}
			// catch all exceptions
			catch (Exception e)
			{
				return;
			}
			finally
			{
				if (fos != null)
				{
					try { fos.close(); } catch (Exception ex) { }
				}
			}
		}
	}
	
	private static void removeDiagMessage(ErrorLines p_aErrObj)
	{
		int iLineCount = p_aErrObj.getSize();
		// Walking backwards keeps the remaining indices valid while entries are removed;
		// afterwards only entries whose isDiagError is true remain.
		for(int i=iLineCount-1;i>=0;i--)// Traverse from the end , so that we donot get into trouble.
		{
			Error aErrorObj = (Error)p_aErrObj.getElementAt(i);
			if(aErrorObj.isDiagError() == false)
			{
				p_aErrObj.removeError(aErrorObj);
			}
		}
	}
	/**
	 * The path depends only on the FSMODE state, through LinkerCtrl's path builder, so it names
	 * the FS or ST subdirectory file.
	 */
	private String getLinkerOutputFile(boolean diag)
	{
		// determine filename
		boolean st = Application.instance().getStateManager().getState("FSMODE").getState();
		return LinkerCtrl.get().getLinkerOutputFile(st);
	}
	public String getResStr(String key)
	  {
	    return ResUtils.getResString(key);
	  }
	  public String getNonResStr(String key)
	  {
	    return ResUtils.getNonResStr(key);
	  }
}
