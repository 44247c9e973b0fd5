/*
 * Mutable holder for an edit update: a composite index, a start and an end y position, and a flag
 * telling whether an update is needed.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IEditUpdateParam {

	
	private		int	m_iCompoIndex;
	private		int	m_iStartYpos;
	private		int	m_iEndYpos	;
	private boolean	m_bUpdateNeeded;


	public int getM_iCompoIndex() {
		return m_iCompoIndex;
	}

	public void setM_iCompoIndex(int i) {
		m_iCompoIndex = i;
	}

	public int getM_iStartYpos() {
		return m_iStartYpos;
	}

	public void setM_iStartYpos(int i) {
		m_iStartYpos = i;
	}

	public int getM_iEndYpos() {
		return m_iEndYpos;
	}

	public void setM_iEndYpos(int i) {
		m_iEndYpos = i;
	}

	public boolean isM_bUpdateNeeded() {
		return m_bUpdateNeeded;
	}

	public void setM_bUpdateNeeded(boolean b) {
		m_bUpdateNeeded = b;
	}

}
