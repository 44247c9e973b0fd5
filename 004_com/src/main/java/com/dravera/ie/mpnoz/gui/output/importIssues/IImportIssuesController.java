package com.dravera.ie.mpnoz.gui.output.importIssues;

import com.dravera.ie.mpnoz.gui.exportimport.controller.ImportIssue;
import com.dravera.ie.mpnoz.gui.exportimport.controller.SpeedModulesDeviceTypesImported;
import java.util.ArrayList;
import java.util.List;

public interface IImportIssuesController
{
	public void refresh();

	public void closeImportIssues();

	public void displayImportIssues(ArrayList<ImportIssue> importIssues,ArrayList<ImportIssue> importedIssues);

	public void displayWarnings(ArrayList<ImportIssue> speedIssues,List<SpeedModulesDeviceTypesImported> ms1pImports,List<SpeedModulesDeviceTypesImported> ms2pImports);

	/** The one ImportIssuesController of the configurator, made on first use. */
	public static class SingleTon
	{
		private static IImportIssuesController _instance;

		public static IImportIssuesController getInstance()
		{
			if (_instance == null)
				_instance = new ImportIssuesController();
			return _instance;
		}

		/** Drops the instance, so the next getInstance() builds a new one. */
		public static void destroy()
		{
			_instance = null;
		}
	}
}
