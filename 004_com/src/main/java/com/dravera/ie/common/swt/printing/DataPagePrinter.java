/*
 * Page printer for data pages: setModelManager creates a PageDataModel over the program interface,
 * initPageModel picks that page's model and remembers its number, and getControllers returns the
 * block controllers of the remembered page. setModelManager has to run first, because until then
 * getModelManager returns null.
 */
package com.dravera.ie.common.swt.printing;

import com.dravera.ie.common.swt.printing.util.IPnozPDFPrintConstants;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

public class DataPagePrinter extends APagePrinter implements IPnozPDFPrintConstants
{
	private PageDataModel _dataModelManager;
	
	/**
	 * @param controller
	 * @param inter
	 */
	public DataPagePrinter(IPrintPDFController controller, ProgramInterface inter) {
		super(controller, inter);
		
	}

	
	@Override
	protected AbstractBlockController[] getControllers() {	
		// Reads _pageNumber, so the result reflects the page most recently passed to
		// initPageModel.
		return ((PageDataModel)getModelManager()).getControllers(_pageNumber);
	}

	

	@Override
	protected void initPageModel(int pageNum, PageDataModelInterface modelManager) {
		_currentModel = ((PageDataModel)getModelManager()).getPageModelManager().getPageModelForPage(pageNum);
		_pageNumber = pageNum;
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.common.swt.printing.APagePrinter#setModelManager()
	 */
	@Override
	protected void setModelManager() {
		_dataModelManager = new PageDataModel(getProgramInterface());		
	}
	
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.common.swt.printing.APagePrinter#getModelManager()
	 */
	@Override
	protected PageDataModelInterface getModelManager() {
		return _dataModelManager;
	}





	
	
}
