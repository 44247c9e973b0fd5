package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard;

import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerConfiguration;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.BMSBlockDialog;
import com.dravera.ie.mpnoz.model.blocks.BurnerBlockController;

import org.eclipse.swt.widgets.Composite;

/**
 * Mediator of the burner block wizard: builds its pages on the dialog's page holder when they are
 * first shown, gives the next and previous page by page number (0 the burner type, 7 the step
 * times summary; there is no page 4), and holds the reconfigure state that the pages and the block
 * controller share.
 */
public class BMSWizardMediator {

	private static final int BURNER_TYPE_PAGE = 0;

	private static final int STEP_TIMES_PAGE = 7;

	private final Composite _pageHolder;

	private final BMSBlockDialog _dialog;

	private final BurnerBlockController _controller;

	private final IBMSWizardPage[] _pages = new IBMSWizardPage[STEP_TIMES_PAGE + 1];

	private boolean _inReconfigureState;

	private boolean _hasReconfigureChangedConfig;

	/** True while a page is placed on the stack layout directly rather than reached by Next. */
	private boolean _initForStackLayout;

	public BMSWizardMediator(Composite pageHolder, BMSBlockDialog dialog, BurnerBlockController controller) {
		_pageHolder = pageHolder;
		_dialog = dialog;
		_controller = controller;
	}

	public BurnerBlockController getController() {
		return _controller;
	}

	public BurnerConfiguration getBurnerConfiguration() {
		return _controller.getBurnerConfiguration();
	}

	/**
	 * @param navigating false when the page is put on top of the stack layout directly
	 */
	public Composite getBurnerTypePage(boolean navigating) {
		return (Composite) showPage(BURNER_TYPE_PAGE, navigating);
	}

	/**
	 * @param navigating false when the page is put on top of the stack layout directly
	 */
	public Composite getStepTimesPage(boolean navigating) {
		return (Composite) showPage(STEP_TIMES_PAGE, navigating);
	}

	/**
	 * @return the page after the given one, or null on the last page or while the given page is
	 *         not complete
	 */
	public IBMSWizardPage getNextWizardPage(int currentPageNumber) {
		final IBMSWizardPage currentPage = _pages[currentPageNumber];
		if (currentPage != null && !(currentPage.canFlipToNextPage() && currentPage.isPageComplete())) {
			return null;
		}
		for (int pageNumber = currentPageNumber + 1; pageNumber <= STEP_TIMES_PAGE; pageNumber++) {
			if (createPage(pageNumber) != null) {
				return showPage(pageNumber, true);
			}
		}
		return null;
	}

	/**
	 * @return the page before the given one, or the first page when there is none before it
	 */
	public IBMSWizardPage getPreviousWizardPage(int currentPageNumber) {
		for (int pageNumber = currentPageNumber - 1; pageNumber > BURNER_TYPE_PAGE; pageNumber--) {
			if (createPage(pageNumber) != null) {
				return showPage(pageNumber, true);
			}
		}
		return showPage(BURNER_TYPE_PAGE, true);
	}

	private IBMSWizardPage showPage(int pageNumber, boolean navigating) {
		_initForStackLayout = !navigating;
		try {
			final IBMSWizardPage page = createPage(pageNumber);
			page.initWizardPageSettingsFromBurnerConfiguration();
			_dialog.enableDisableButtonsBasedOnWizardPage(pageNumber);
			return page;
		} finally {
			_initForStackLayout = false;
		}
	}

	private IBMSWizardPage createPage(int pageNumber) {
		if (_pages[pageNumber] != null) {
			return _pages[pageNumber];
		}
		final BurnerConfiguration config = getBurnerConfiguration();
		final BurnerConfiguration defaults = _controller.getDefaultBurnerSettings();
		switch (pageNumber) {
			case 0:
				_pages[pageNumber] = new BMSBurnerTypeWizardPage(_pageHolder, config, this);
				break;
			case 1:
				_pages[pageNumber] = new BMSCompoundControlWizardPage(_pageHolder, config, this, defaults);
				break;
			case 2:
				_pages[pageNumber] = new BMSCombustionAirWizardPage(_pageHolder, config, this, defaults);
				break;
			case 3:
				_pages[pageNumber] = new BMSIgnitionWizardPage(_pageHolder, config, this, defaults);
				break;
			case 5:
				_pages[pageNumber] = new BMSShutdownWizardPage(_pageHolder, config, this);
				break;
			case 6:
				_pages[pageNumber] = new BMSFailureReactionWizardPage(_pageHolder, config);
				break;
			case STEP_TIMES_PAGE:
				_pages[pageNumber] = new BMSStepTimesWizardPage(_pageHolder, config, this);
				break;
			default:
				break;
		}
		return _pages[pageNumber];
	}

	/**
	 * @return true when the step times page exists and every page built so far is complete
	 */
	public boolean isConfigurationValid() {
		if (_pages[STEP_TIMES_PAGE] == null) {
			return false;
		}
		for (IBMSWizardPage page : _pages) {
			if (page != null && !page.isPageComplete()) {
				return false;
			}
		}
		return true;
	}

	public void refreshTableViewer() {
		if (_pages[STEP_TIMES_PAGE] != null) {
			((BMSStepTimesWizardPage) _pages[STEP_TIMES_PAGE]).getStepTimesComposite().refreshTableViewer();
		}
	}

	public boolean isInitForStackLayout() {
		return _initForStackLayout;
	}

	public boolean isInReconfigureState() {
		return _inReconfigureState;
	}

	/**
	 * Entering the reconfigure state starts with an unchanged configuration.
	 */
	public void setInReconfigureState(boolean inReconfigureState) {
		_inReconfigureState = inReconfigureState;
		if (inReconfigureState) {
			_hasReconfigureChangedConfig = false;
		}
	}

	public boolean hasReconfigureChangedConfig() {
		return _hasReconfigureChangedConfig;
	}

	public void setHasReconfigureChangedConfig(boolean hasReconfigureChangedConfig) {
		_hasReconfigureChangedConfig = hasReconfigureChangedConfig;
	}
}
