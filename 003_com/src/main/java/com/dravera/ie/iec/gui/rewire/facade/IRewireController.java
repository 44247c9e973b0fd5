/*
 * Facade for rewire control actions, here only undoing a partial rewire, backed by a lazily
 * created shared RewireController.
 */
package com.dravera.ie.iec.gui.rewire.facade;

public interface IRewireController 
{
	//-----------------------------------------------------------------------------------
	//   PUBLIC
	//-----------------------------------------------------------------------------------
	/**
	 * Undo partial rewire
	 * @return true if undone
	 */
	public boolean undoPartialRewire();
	public static class Singleton
	{
		/**
		 * Created on the first call and then kept; there is no dispose here.
		 */
		public static IRewireController get() 
		{
			if (_soleInstance == null)
			{
				_soleInstance = new RewireController();
			}
			return _soleInstance;
		}
		private static IRewireController _soleInstance = null;
	}
}
