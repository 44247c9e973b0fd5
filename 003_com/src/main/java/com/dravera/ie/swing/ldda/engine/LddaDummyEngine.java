/*
 * Turns each workspace connection directly into a line connection with the same start and end
 * points, in the workspace's order, and does no further layout work. The error manager is not kept
 * here: it is stored in LddaError's static fields, so setting it through one engine changes it for
 * every caller of LddaError. The output flags and writers are only recorded, and computeLines does
 * not read them.
 */
package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.common.error.IPilzErrorManager;
import com.dravera.ie.swing.ldda.ALddaWriter;
import com.dravera.ie.swing.ldda.ILddaEngine;
import com.dravera.ie.swing.ldda.LddaConnection;
import com.dravera.ie.swing.ldda.LddaLineConnection;
import com.dravera.ie.swing.ldda.LddaLineConnectionSet;
import com.dravera.ie.swing.ldda.LddaOptions;
import com.dravera.ie.swing.ldda.LddaWorkspace;

import java.util.Vector;

public class LddaDummyEngine implements ILddaEngine
{
  //constants
  public final static String NAME = "LddaDummyEngine";

  //members
  private boolean resultsOutput = false;
  private ALddaWriter resultsWriter;
  private boolean reasoningOutput = false;
  private ALddaWriter reasoningWriter;
  /**
   * Created on the first getOptions call and reused after that, so getOptions never returns null.
   */
  private LddaOptions options;

  public LddaDummyEngine()
  {
    super();
  }

	public void setErrorManager(IPilzErrorManager em) {
		LddaError.setErrorManager(em);
	}

	public IPilzErrorManager getErrorManager() {
		return LddaError.getErrorManager();
	}

	public LddaOptions getOptions() {
		if (options == null) {
			options = new LddaOptions();
		}
		return options;
	}

  public String getName()
  {
    return(NAME);
  }

  public LddaLineConnectionSet computeLines(LddaWorkspace workspace)
  {
    //get connections
    Vector connections = workspace.getConnections();
    // One line is added for each connection, so an empty connection vector gives an empty result
    // set.
    int lineCount = connections.size();

    LddaLineConnectionSet results = new LddaLineConnectionSet();

    for (int i = 0; i < lineCount; i++)
    {
      LddaConnection conn = (LddaConnection)connections.elementAt(i);
      LddaLineConnection line = new LddaLineConnection(conn.getStart(), conn.getEnd());
      results.addLineConnection(line);
    }

    return(results);
  }

	public boolean enableResultsOutput()
	{
		resultsOutput = true;
		return(resultsOutput);
	}

	/**
	 * Stores the writer and turns the flag on, so this always returns true; the no-argument form
	 * keeps whatever writer was stored before.
	 */
	public boolean enableResultsOutput(ALddaWriter writer)
	{
		resultsWriter = writer;
		resultsOutput = true;
		return(resultsOutput);
	}

	/**
	 * Clears only the flag; the stored writer stays, so a later no-argument enable uses it again.
	 */
	public void disableResultsOutput()
	{
		resultsOutput = false;
	}

	public boolean enableReasoningOutput()
	{
		reasoningOutput = true;
		return(reasoningOutput);
	}

	public boolean enableReasoningOutput(ALddaWriter writer)
	{
		reasoningWriter = writer;
		reasoningOutput = true;
		return(reasoningOutput);
	}

	/**
	 * Same as disableResultsOutput: the reasoning writer is kept for reuse.
	 */
	public void disableReasoningOutput()
	{
		reasoningOutput = false;
	}
}
