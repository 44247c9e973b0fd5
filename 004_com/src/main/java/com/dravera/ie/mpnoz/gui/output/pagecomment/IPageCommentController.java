/*
 * Declares the operations for the page comment pane, plus a holder that hands out one shared
 * PageCommentController.
 */
package com.dravera.ie.mpnoz.gui.output.pagecomment;

import com.dravera.ie.temp.swt.gui.framework.standard.output.textoutput.IOutputTextModel;
import com.dravera.ie.temp.swt.gui.framework.standard.output.textoutput.PageUserTextComposite;

public interface IPageCommentController {

	public void updateComment(IOutputTextModel pageUserText);

	public void update();

	/**
	 * Unlike updateComment, the implementation rebuilds the text area with this model when the
	 * current composite is missing or disposed.
	 */
	public void showComment(IOutputTextModel pageComment);

	public void close();

	public PageUserTextComposite getPageCommentComposite();

	/**
	 * The one PageCommentController of the application, created on first use.
	 */
	public static class SingleTon {
		private static IPageCommentController _instance;

		public static IPageCommentController getInstance() {
			if (_instance == null)
				_instance = new PageCommentController();
			return _instance;
		}
	}
}
