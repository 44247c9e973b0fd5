/*
 * Lazily created singleton that hands out the operation-result views, the linker control and the
 * PLC message view. Each getter calls the static get() of the matching class, so callers reach
 * every output tab through one access point.
 */
package com.dravera.ie.iec.gui.operationresultviews;

import com.dravera.ie.iec.gui.online.P9P10.PlcMessageView;

/**
 * Singleton factory to retrieve the different resultviews and
 * it's associated resultview-data.
 */
public class ResultViewFactory {
	/**
	 * Stays set once created; nothing in this class resets it.
	 */
	private static ResultViewFactory _soleInstance = null;

	private ResultViewFactory(){}
	
	public static ResultViewFactory getSoleInstance(){
		if(null == ResultViewFactory._soleInstance){
			_soleInstance = new ResultViewFactory();
		}
		return _soleInstance;
	}
	
	public ILinkerCtrl getLinkerCtrl() {
		return LinkerCtrl.get();
	}

	public IOutputView getOutputView() {
		return OutputView.get();
	}

	public IDownloadView getDownloadView() {
		return DownloadView.get();
	}

	public IUploadView getUploadView() {
		return UploadView.get();
	}

	public IRewireView getRewireView() {
		return RewireView.get();
	}
	
	public PlcMessageView getPlcView(){
		return PlcMessageView.get();
	}
	
}
