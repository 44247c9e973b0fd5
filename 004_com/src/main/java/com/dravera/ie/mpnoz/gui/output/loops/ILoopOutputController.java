package com.dravera.ie.mpnoz.gui.output.loops;

import com.dravera.ie.mpnoz.loops.PathStep;

import java.util.List;

/**
 * Interface with useful methods for dealing with the loops tab.
 * 
 */
public interface ILoopOutputController
{
  /**
   * Display all loops and their path across the connection
   * 
   * @param loops
   *          The list of all loops to display.
   * @param autoExpand
   *          Expansion flag; not used by {@link LoopOutputController}.
   */
  public void showLoops(List<List<PathStep>> loops, boolean autoExpand);

  /**
   * Update the loop tab table with all connections
   * 
   * @param loops
   *          The loop connections that were found - each loop is a list of path steps
   */
  public void updateLoops(List<List<PathStep>> loops);

  /**
   * Have the loops tab the displayed tab.
   */
  public void selectTab();

  /**
   * Close the tab.
   */
  public void close();

	/**
	 * The one LoopOutputController of the application, created on first use.
	 */
	public static class SingleTon {
		private static ILoopOutputController _instance;

		public static ILoopOutputController getInstance() {
			if (_instance == null)
				_instance = new LoopOutputController();
			return _instance;
		}
	}
}
