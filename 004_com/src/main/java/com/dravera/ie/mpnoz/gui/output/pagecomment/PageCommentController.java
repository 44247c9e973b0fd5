package com.dravera.ie.mpnoz.gui.output.pagecomment;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.temp.swt.gui.framework.standard.output.textoutput.IOutputTextModel;
import com.dravera.ie.temp.swt.gui.framework.standard.output.textoutput.PageUserTextComposite;

/**
 * Keeps a single page comment composite, created from the workspace tab, and recreates it if it
 * was disposed.
 */
public class PageCommentController implements IPageCommentController {

	private PageUserTextComposite _commentComposite;

	/**
	 * Constructor
	 */
	public PageCommentController() {
		super();
		// The composite starts with no model, and its visibility is set at once from the active
		// page.
		_commentComposite = 
				MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().setupPageUserTextArea(
						null);
		showHideUserTextPane();
	}

	/**
	 * Shows the page comment pane only when the active page has a page number greater than zero.
	 */
	private void showHideUserTextPane() {
		String currentPage = ((PageDataModel) MPNOZFrame.getWorkspaceManager()
				.getModelManager()).getActivePage();
		int pageNumber = MPNOZFrame.getWorkspaceManager()
				.getPageNumberfromName(currentPage);
		// A page number of zero or less keeps the pane hidden.
		_commentComposite.setVisible(pageNumber > 0 ? true : false);
		// The parent is laid out again so the space of the shown or hidden pane is redistributed.
		_commentComposite.getParent().layout();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dravera.ie.mpnoz.gui.output.pagecomment.IPageCommentController#close()
	 */
	@Override
	public void close() {
		// The composite is only hidden, not disposed, so a later update or updateComment can show
		// it again.
		if (_commentComposite != null && !_commentComposite.isDisposed()) {
			_commentComposite.setVisible(false);
			_commentComposite.getParent().layout();
		}
	}

	/**
	 * Method to update the current model.
	 * 
	 * @param pageComment
	 */
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dravera.ie.mpnoz.gui.output.pagecomment.IPageCommentController#updateComment
	 * (com.dravera.ie.temp.swt.gui.framework.standard.output.textoutput.IOutputTextModel
	 * )
	 */
	@Override
	public void updateComment(IOutputTextModel pageComment) {
		if (_commentComposite != null && !_commentComposite.isDisposed()) {
			_commentComposite.setModel(pageComment);
			// Editability is checked again on each model change, since read-only state, password
			// and feature support can change between calls.
			_commentComposite.setEnabled(isEditable());
			showHideUserTextPane();
		}
	}

	@Override
	public void update() {
		if (_commentComposite != null && !_commentComposite.isDisposed()) {
			_commentComposite.setEnabled(isEditable());
			showHideUserTextPane();
		}
	}

	/**
	 * Method to show the page comment in the page user text area.
	 * 
	 * @param pageComment
	 */
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dravera.ie.mpnoz.gui.output.pagecomment.IPageCommentController#
	 * showComment
	 * (com.dravera.ie.temp.swt.gui.framework.standard.output.textoutput.IOutputTextModel
	 * )
	 */
	@Override
	public void showComment(IOutputTextModel pageComment) {

		// A disposed or missing composite is rebuilt with the given model instead of being
		// updated.
		if (_commentComposite != null && !_commentComposite.isDisposed()) {
			updateComment(pageComment);
		} else {
			_commentComposite =
					MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().setupPageUserTextArea(
							pageComment);
			_commentComposite.setEnabled(isEditable());
			showHideUserTextPane();
		}

	}

	/**
	 * Method to determine if the workspace is not read-only, the current device supports a page comment and the
	 * project does not have a level 3 password set.
	 * 
	 * @return true if the comment is editable
	 */
	private boolean isEditable() {
		Middleware middleware = MiddlewareHolder.getMiddleware();
		// All three conditions must hold: a level 3 password blocks editing even on a writable
		// workspace.
		return !MPNOZFrame.getWorkspaceManager().isReadOnly() && !middleware.getProject().isLevel3Password()
				&& middleware.getProject().getMainProgram().getBlockInterface().isFeatureSupported(
						FeatureId.PAGE_COMMENT_FEATURE);
	}

	/**
	 * Method to retrieve an instance of the {@link PageUserTextComposite}.
	 * 
	 * @return pageCommentComp
	 */
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dravera.ie.mpnoz.gui.output.pagecomment.IPageCommentController#
	 * getPageCommentComposite()
	 */
	@Override
	public PageUserTextComposite getPageCommentComposite() {
		return _commentComposite;
	}

}
