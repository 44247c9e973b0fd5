package com.dravera.ie.mpnoz.gui.pvis;

/**
 * Controller interface for the PVIS configurator GUI.
 */
public interface IPVISController
{
	/**
	 * Gives the one PVIS controller of the configurator, created on first use.
	 */
	public static class Singleton
	{
		private static IPVISController instance = null;

		private Singleton()
		{
		}

		public static synchronized IPVISController getInstance()
		{
			if (instance == null)
			{
				instance = new PVISController();
			}
			return instance;
		}
	}

	/**
	 * Link the diagnostics using the given context.
	 */
	void linkDiagnostics(LinkDiagnosticsContext context);

	/**
	 * Link the visualisation.
	 */
	void linkVisu();

	/**
	 * Generate the visu OPC data.
	 */
	void generateOPCData();

	/**
	 * Helper inner class used to transport the context of a call to
	 * {@link IPVISController#linkDiagnostics(LinkDiagnosticsContext)}.
	 */
	public static class LinkDiagnosticsContext
	{
		/**
		 * These flags are public and mutable, so a receiver can read or change them after
		 * construction.
		 */
		public boolean pmiDownload;
		public boolean beforeDownload;
		public boolean duringSave;
		public boolean displayProgress;

		public LinkDiagnosticsContext(boolean pmiDownload, boolean beforeDownload, boolean duringSave, boolean displayProgress)
		{
			this.pmiDownload = pmiDownload;
			this.beforeDownload = beforeDownload;
			this.duringSave = duringSave;
			this.displayProgress = displayProgress;
		}

		/**
		 * The three-argument form always sets displayProgress to true.
		 */
		public LinkDiagnosticsContext(boolean pmiDownload, boolean beforeDownload, boolean duringSave)
		{
			this(pmiDownload, beforeDownload, duringSave, true);
		}
	}
}
