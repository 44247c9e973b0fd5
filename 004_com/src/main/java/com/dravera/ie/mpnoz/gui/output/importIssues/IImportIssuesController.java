package com.dravera.ie.mpnoz.gui.output.importIssues;

public interface IImportIssuesController
{
	public void refresh();

	public void closeImportIssues();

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
	}
}
