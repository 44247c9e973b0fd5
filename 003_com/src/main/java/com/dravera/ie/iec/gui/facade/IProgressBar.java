/*
 * Progress display with title, message, current step and total, started and stopped explicitly.
 */
package com.dravera.ie.iec.gui.facade;

public interface IProgressBar
{
	void setTitle(String title);
	
	void show();
	
	void setMessage(String message);
	
	String getMessage();
	
	void setProgress(int step);
	
	
	int getProgress();
	
	void setTotal(int max_value); 
	
	int getTotal();
	
	void start();
	
	
	void stop();
	
	
	
	
	
}
