/*
 * JUnit 3 tests for the configuration application's date, time, path and user checks. setUp sets
 * the locale and title, then builds the app with one fixed directory. It attaches a GUI window
 * that uses TestMessageBox, which prints each message and returns 32, then creates the model from
 * that directory. tearDown calls handleExit after every test. Each test queries a fresh app and
 * asserts accepted and rejected inputs.
 */
package com.dravera.ie.pmimicro.app.application;

import com.dravera.ie.common.util.PilzLocale;
import com.dravera.ie.pmimicro.IPMImicroModel;
import com.dravera.ie.pmimicro.app.IMessageBox;
import com.dravera.ie.pmimicro.app.presentation.PMImicroConfigGUI;
import com.dravera.ie.pmimicro.model.PMImicroModel;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;
import com.dravera.ie.swt.gui.SWTApplication;

import java.util.Date;
import java.util.Locale;

import junit.framework.TestCase;
import junit.framework.TestSuite;

/** JUnit class. */
public class TestPmimicroApp extends TestCase
{
	
	private PMImicroConfigApp _app = null;
	

	/**
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception 
	{
		 
		Locale locale = PilzLocale.getLocale(0);
        PMImicroResourceManager.setLocale(locale);
		SWTApplication.getInstance().setAppTitle(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.APPLICATION_NAME"));
		// The same directory is passed as primary, secondary and project directory, and
		// model.createModel reads from it.
		String primaryDir="C:\\Projects\\PMIMicro\\Test";
        String secondaryDir="C:\\Projects\\PMIMicro\\Test";
		String projDir ="C:\\Projects\\PMIMicro\\Test";
		_app = new PMImicroConfigApp(primaryDir,secondaryDir,projDir);
	    IMessageBox msgBox = new TestMessageBox();
	    IPMImicroWindow window = new PMImicroConfigGUI(_app,msgBox,null);
		_app.setWindow(window);
		IPMImicroModel model = new PMImicroModel(_app);
		_app.setModel(model);
		model.createModel(primaryDir);
	}

	/**
	 * @see junit.framework.TestCase#tearDown()
	 */
	protected void tearDown() throws Exception 
	{
		// Runs after every test method, so each test starts from a newly built app.
		_app.handleExit();
	}

	/*
	 * TestSuite
	 */
	
	static Class testClass;
	
	/**
	 * The name does not start with "test", so the JUnit 3 runner does not run it as a test; it
	 * caches the loaded Class in the static testClass.
	 */
	public void TestSuite()
	{
	    Class testCl = testClass;
	    if(testCl==null)
	    {
	    	try
	    	{testCl=Class.forName("com.dravera.ie.pmimicro.app.application.TestPmimicroApp");}
	    	catch(ClassNotFoundException clnfe)
	            {throw new NoClassDefFoundError(clnfe.getMessage());}
	    	testClass=testCl;
        }
        
	    new TestSuite(testCl);
	}		
	/**
	 * Test method for 'com.dravera.ie.pmimicro.app.application.PMImicroConfigApp.getList()'
	 */
	public final void testGetList()
	{
		assertNotNull(_app.getList());
	}

	/**
	 * Test method for 'com.dravera.ie.pmimicro.app.application.PMImicroConfigApp.getDownloadTime()'
	 */
	public final void testGetDownloadTime()
	{
		
	}

	/**
	 * Test method for 'com.dravera.ie.pmimicro.app.application.PMImicroConfigApp.isValidProjectLocation(String)'
	 */
	public final void testIsValidProjectLocation()
	{
		
		String path = "C:\\User Folders\\Projects\\PMImicro\\WinproProjects\\FullDiagnostics";
		// A nested project folder is expected to be a valid location, while a bare drive root is
		// not.
		assertTrue(_app.isValidProjectLocation(path));
		path = "C:\\";
		assertFalse(_app.isValidProjectLocation(path));
		
	}

	/**
	 * Test method for 'com.dravera.ie.pmimicro.app.application.PMImicroConfigApp.formatDateTime(long)'
	 */
	public final void testFormatDateTime()
	{
		// 10,000,000 ms is 2 h 46 min 40 s after the epoch in UTC, so the expected 03:46:40 holds
		// only if the formatting zone is one hour ahead of UTC.
		assertEquals("1970-01-01 03:46:40",_app.formatDateTime(10000000));
	}

	/**
	 * Test method for 'com.dravera.ie.pmimicro.app.application.PMImicroConfigApp.getDateAsString(Date)'
	 */
	public final void testGetDateAsString()
	{
		Date date = new Date(10000000);
		assertEquals("1970-01-01" ,_app.getDateAsString(date));
	}

	/**
	 * Test method for 'com.dravera.ie.pmimicro.app.application.PMImicroConfigApp.getTimeAsString(Date)'
	 */
	public final void testGetTimeAsString()
	{
		
		Date date = new Date(10000000);
		assertEquals("03:46:40" ,_app.getTimeAsString(date));
	}

	/**
	 * Test method for 'com.dravera.ie.pmimicro.app.application.PMImicroConfigApp.parseDate(String)'
	 */
	public final void testParseDate()
	{
		assertTrue(_app.parseDate("2004-12-12"));
		// "1940-12-12" is well-formed but rejected, so the method checks the date's range as well
		// as its pattern; "2004-2-2" shows that month and day need two digits.
		assertFalse(_app.parseDate("1940-12-12"));
		assertFalse(_app.parseDate("12/12/2004"));
		assertFalse(_app.parseDate("2004-2-2"));
	}

	/**
	 * Test method for 'com.dravera.ie.pmimicro.app.application.PMImicroConfigApp.parsePCDate(String)'
	 */
	public final void testParsePCDate()
	{
		assertTrue(_app.parsePCDate("2004-10-12 12:12:00"));
		assertFalse(_app.parsePCDate("1940-12-12 12:12:00"));
		assertFalse(_app.parsePCDate("12/12/2004 12:12:00"));
		
	}

	/**
	 * Test method for 'com.dravera.ie.pmimicro.app.application.PMImicroConfigApp.parseTime(String)'
	 */
	public final void testParseTime()
	{
		assertTrue(_app.parseTime("12:12:00"));
		// Hour 25 is out of range, and "2:12:0" fails because its fields are not zero-padded.
		assertFalse(_app.parseTime("25:12:00"));
		assertFalse(_app.parseTime("2:12:0"));
		
	}

	/**
	 * Test method for 'com.dravera.ie.pmimicro.app.application.PMImicroConfigApp.getTimeDateInMillis(String, String)'
	 */
	public final void testGetTimeDateInMillis()
	{
		// Reverses testFormatDateTime: the same date and time strings must give back 10,000,000
		// ms, under the same time-zone assumption.
		assertEquals(10000000, _app.getTimeDateInMillis("1970-01-01", "03:46:40"));
		
		
	}

	
	/**
	 * Test method for 'com.dravera.ie.pmimicro.app.application.PMImicroConfigApp.isValidUserName(String,int)'
	 */
	public final void testIsValidUserName()
	{
		assertTrue(_app.isValidUserName("ADMIN", 2));
		assertTrue(_app.isValidUserName("TESTUSER", 2));
		// The same name is accepted with 2 and rejected with 1, so the integer argument changes
		// the outcome; an empty name is rejected.
		assertFalse(_app.isValidUserName("ADMIN", 1));
		assertFalse(_app.isValidUserName("", 1));
		
		
		
	}

	
	/**
	 * Test method for 'com.dravera.ie.pmimicro.app.application.PMImicroConfigApp.isValidUserPassword(String)'
	 */
	public final void testIsValidUserPassword()
	{
		// Six digits are accepted and three are rejected, so a minimum length lies somewhere
		// between four and six.
		assertTrue(_app.isValidUserPassword("123456"));
		assertFalse(_app.isValidUserPassword("123"));
		
	}
}
