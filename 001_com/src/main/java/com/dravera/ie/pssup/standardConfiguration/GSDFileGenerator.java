/*
 * Writes a GSD device description text file for a configured PSSuniversal station.
 * generateConfigurationFile first sets the module-version flags from the wireless state and the
 * module list, then opens the destination. It next writes the static header from templates, then
 * the parameter data and module list, and finally copies the .dib images next to the output. The
 * flags steer which templates and release strings writeStaticInfoFromTemplate picks, so they must
 * be set before it runs. generateData fills _prmData, _deviceList and _prmLen, which
 * generateGSDConfiguration then writes out.
 */
package com.dravera.ie.pssup.standardConfiguration;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.model.project.InputSTParams;
import com.dravera.ie.pssup.model.project.ModuleSTConfig;
import com.dravera.ie.pssup.unit.PSSUException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class GSDFileGenerator extends StandardFileGenerator {
	private ExportObject _exportObject;
	/**
	 * Hex byte text for User_Prm_Data; entries are joined with ", \" plus CRLF so the value
	 * continues over several lines.
	 */
	private StringBuffer _prmData;
	private StringBuffer _deviceList;
	/**
	 * Byte count of _prmData; each module branch in generateData adds exactly the number of bytes
	 * it appends.
	 */
	private int _prmLen;
	private boolean _hasNewModules = false;
	private boolean _hasNewModulesVersion181 = false;
	private boolean _hasNewModulesVersion190 = false;
	private boolean _hasNewModulesVersion200 = false;
	private boolean _wirelessV15 = false;
	/**
	 * Built lazily on the first generateGSDConfiguration call; maps an operating mode number, as a
	 * decimal string, to its hex byte text.
	 */
	private Hashtable<String, String> _opMode;
	
	/**
	 * generateData must run first because the lines below read the buffers and length it builds.
	 */
	protected void generateGSDConfiguration() throws ParserException {
		try {
			if (_opMode == null)
				_opMode = StandardFileConstants.setUpOpModeHashtableGSD();
			generateData();
			_out.write("User_Prm_Data_Len=" + _prmLen);
			_out.write("\r\n");
			_out.write("User_Prm_Data=");
			_out.write(_prmData.toString());
			_out.write("\r\n");
			_out.write("Module=\"PSSuniversal\" ");
			_out.write(_deviceList.toString());
			_out.write("\r\n");
			_out.write("EndModule");
		} catch (IOException exception) {
			// An IllegalStateException from the RTD or TC channel lookup in generateData ends up
			// with the same write error message.
			throw new ParserException(getMessage("WRITE_GSD_FILE"));
		} catch (IllegalStateException exception) {
			throw new ParserException(getMessage("WRITE_GSD_FILE"));
		}
	}
	
	protected void generateData() {
		Vector<STConfiguredModule> modules = _exportObject.getConfiguredModules();
		Enumeration<STConfiguredModule> e = modules.elements();
		Hashtable<String, String> deviceIds = StandardFileConstants.setUpGSDHashtable();
		// Starts at 2 for the leading 0x00 byte and the sequence/format byte appended below.
		_prmLen = 2;
		String newLine = "";
		if (modules.size() > 0) {
			_prmData = new StringBuffer();
			_deviceList = new StringBuffer();
			_prmData.append("0x00");
			// The two binary strings are concatenated and read back as one number; for example
			// sequence 1 and format 1 give "11", which is 3.
			String s = Integer.toBinaryString(_exportObject.getOutputSequence()) + Integer.toBinaryString(_exportObject.getOutputFormat());
			_prmData.append(", \\ \r\n");
			_prmData.append("0x0");
			// The value is appended as decimal digits after "0x0", so 3 becomes 0x03.
			_prmData.append(new BigInteger(s, 2).intValue());
			while (e.hasMoreElements()) {
				STConfiguredModule m = e.nextElement();
				// embedded modules are not written to the GSD configuration
				if(m.isEmbeddedModule())
					continue;

				// The separator depends on whether any element follows, so a trailing embedded
				// module leaves a separator that is removed after the loop.
				newLine = e.hasMoreElements() ? ", \\ \r\n" : "";
				_deviceList.append(deviceIds.get(m.getModuleName()) + newLine);
				// Parameter modules get 0x11, the write value and an open-circuit flag byte (3
				// bytes), or 0x10 and the write value (2 bytes) when they have no open-circuit
				// setting.
				if (m.getParam()) {
					_prmData.append(", \\ \r\n");
					if (m.hasOpenCircuit()) {
						_prmData.append("0x11");
						_prmData.append(", ");
						_prmData.append("0x0" + m.getStWrite());
						_prmData.append(", ");
						_prmData.append(m.getOpenCircuit() ? "0x01" : "0x00");
						_prmLen += 3;
					} else {
						_prmData.append("0x10");
						_prmData.append(", ");
						_prmData.append("0x0" + m.getStWrite());
						_prmLen += 2;
					}
				} else if (m.getOperatingMode() >= 0 && _opMode.get((new Integer(m.getOperatingMode())).toString()) != null) {
					_prmData.append(", \\ \r\n");
					_prmData.append("0x12");
					_prmData.append(", ");
					_prmData.append("0x");
					_prmData.append(_opMode.get((new Integer(m.getOperatingMode())).toString()));
					_prmLen += 2;
				} else if (m.getDeviceId() == 1824 || m.getDeviceId() == 1825){
					_prmData.append(", \\ \r\n");
					_prmData.append("0x15");
					InputSTParams param = null;
					if(m.getAnalogInParam().length == 0){
						param = new InputSTParams();
					}
					else{
						param = m.getAnalogInParam()[0];
					}
					byte [] channelOpModeSer = USBParser.getChannelOperatingModeSer(m.getDeviceId(), param);
					// toHexString of a negative byte gives eight digits, such as "ffffffff" for
					// -1, so only the last two characters are appended below; "5" is padded to
					// "05".
					String b0 = Integer.toHexString(channelOpModeSer[0]);
					String b1 = Integer.toHexString(channelOpModeSer[1]);
					b0 = (b0.length() == 0) ? "00" : b0;
					b0 = (b0.length() == 1) ? "0" + b0 : b0;
					b1 = (b1.length() == 0) ? "00" : b1;
					b1 = (b1.length() == 1) ? "0" + b1 : b1;
					_prmData.append(", ");
					_prmData.append("0x");
					_prmData.append(b0.substring(b0.length()- 2, b0.length()));
					_prmData.append(", ");
					_prmData.append("0x");
					_prmData.append(b1.substring(b1.length() -2, b1.length()));
					_prmLen += 3;
				}
				else if(m.getDeviceId() == 771){
					_prmData.append(", \\ \r\n");
					_prmData.append("0x13");
					InputSTParams[] params = m.getAnalogInParam();
					// Reads exactly two channels, so the array needs at least two entries; a
					// failed lookup ends the generation with an error.
					for(int j = 0 ;j < 2; j++) {
						byte [] ChannelOpMode = null;
						try {
							ChannelOpMode = USBParser.getInstance().getRTDChannelOperationMode(params[j]);
						} catch (PSSUException e1) {
							e1.printStackTrace();
							throw new IllegalStateException(e1);
						}
						// Masking with 0xFF keeps each value in 0..255, so padding to two digits
						// is enough here.
						String b0 = Integer.toHexString(ChannelOpMode[0] & 0xFF);
						String b1 = Integer.toHexString(ChannelOpMode[1] & 0xFF);
						b0 = (b0.length() == 0) ? "00" : b0;
						b0 = (b0.length() == 1) ? "0" + b0 : b0;
						b1 = (b1.length() == 0) ? "00" : b1;
						b1 = (b1.length() == 1) ? "0" + b1 : b1;
						_prmData.append(", ");
						_prmData.append("0x");
						_prmData.append(b0);
						_prmData.append(", ");
						_prmData.append("0x");
						_prmData.append(b1);	
					}
					_prmLen += 5;	
				} 
				else if(m.getDeviceId() == 772){
					_prmData.append(", \\ \r\n");
					_prmData.append("0x13");
					InputSTParams[] params = m.getAnalogInParam();
					for(int j = 0 ;j < 2; j++) {
						byte [] ChannelOpMode = null;
						try {
							ChannelOpMode = USBParser.getInstance().getTCChannelOperationMode(params[j]);
						} catch (PSSUException e1) {
							e1.printStackTrace();
							throw new IllegalStateException(e1);
						}
						String b0 = Integer.toHexString(ChannelOpMode[0] & 0xFF);
						String b1 = Integer.toHexString(ChannelOpMode[1] & 0xFF);
						b0 = (b0.length() == 0) ? "00" : b0;
						b0 = (b0.length() == 1) ? "0" + b0 : b0;
						b1 = (b1.length() == 0) ? "00" : b1;
						b1 = (b1.length() == 1) ? "0" + b1 : b1;
						_prmData.append(", ");
						_prmData.append("0x");
						_prmData.append(b0);
						_prmData.append(", ");
						_prmData.append("0x");
						_prmData.append(b1);	
					}
					
					_prmLen += 5;
				}
				else if (m.getDeviceId() == 10 || m.getDeviceId() == 1041 || m.getDeviceId() == 1040) {
					_prmData.append(", \\ \r\n");
					_prmData.append("0x14");
					BigInteger diagnostics = new BigInteger("00");
					ModuleSTConfig config = m.getStConfig();
					if(config == null)
						config = new ModuleSTConfig();
					if (config.getEnabledDiagnosticsOutput0()) {
						diagnostics = diagnostics.setBit(0);
					}
					if (config.getEnabledDiagnosticsOutput1()) {
						diagnostics = diagnostics.setBit(1);
					}
					// Device 1040 always gets bits 2 and 3 set, whatever the configuration says.
					if (m.getDeviceId() != 1040) {
						if(config.getEnabledDiagnosticsOutput2()) {
							diagnostics = diagnostics.setBit(2);
						}
						
						if(config.getEnabledDiagnosticsOutput3()){
							diagnostics = diagnostics.setBit(3);
						}
					} else {
						diagnostics = diagnostics.setBit(2);
						diagnostics = diagnostics.setBit(3);
					}

					if(config.getTemperatureMonitoring()){
						diagnostics = diagnostics.setBit(4);
					}
					
					// bits 5 to 7 are always set
					diagnostics = diagnostics.setBit(5);
					diagnostics = diagnostics.setBit(6);
					diagnostics = diagnostics.setBit(7);
	
					// Bits 5 to 7 make the value at least 0xE0, so the hex text always has two
					// digits.
					String b0 = Integer.toHexString(diagnostics.intValue());
					b0 = (b0.length() == 0) ? "00" : b0;
					b0 = (b0.length() == 1) ? "0" + b0 : b0;
					_prmData.append(", ");
					_prmData.append("0x");
					_prmData.append(b0);
					_prmLen += 2;
				} else if (m.getDeviceId() == 11) {
					String nextLine = e.hasMoreElements() ? "" : ", \\ \r\n";
					_deviceList.append(nextLine + deviceIds.get("PSSu K S 8DI 8DO 0.5") + newLine);
				}
			}
			// Drops a trailing separator, such as one left when the last modules are embedded.
			if (_deviceList.toString().endsWith(", \\ \r\n"))
				_deviceList.setLength(_deviceList.length() - ", \\ \r\n".length());
		}
	}

	/**
	 * Chooses the A and B templates and the default hardware, software and revision strings from
	 * the flags. Version 2.00 modules take priority over 1.90, then 1.81, then wireless V15, then
	 * the base V12 set; a standard-only head switches the revision to its 3.x form.
	 */
	protected void writeStaticInfoFromTemplate() throws ParserException {
		
		try {
			String hwver = null, swver = null;
			String revision = "", tempAFile, tempBFile;
			
			if (_hasNewModulesVersion181 || _hasNewModulesVersion190 || _hasNewModulesVersion200 || _hasNewModules) {
				

				// A German locale selects the German A template; every other language uses the
				// default one.
				if(MainController.getInstance().getCurrentLocale().getLanguage().equals("de")) {
					tempAFile = "templates/GSDTemplateAv12_DE.txt";
				}
				else {
					tempAFile = "templates/GSDTemplateAv12.txt";
				}
				hwver = "V03";
				tempBFile = _exportObject.getStandardOnlyHead()?
						"templates/GSDTemplateBStOnly12.txt":"templates/GSDTemplateBv12.txt";
				if (_hasNewModulesVersion200) {
					swver = "V19";
					revision = _exportObject.getStandardOnlyHead()?
							"3.9":"2.9";
				} else if (_hasNewModulesVersion190) {
					swver = "V18";
					revision = _exportObject.getStandardOnlyHead()?
							"3.7":"2.7";
				} else if (_hasNewModulesVersion181) {
					swver = "V16";
					revision = _exportObject.getStandardOnlyHead()?
							"3.5":"2.5";
				} else if (_wirelessV15) {
					swver = "V15";
					revision = _exportObject.getStandardOnlyHead()?
							"3.4":"2.4";
				} else {
					revision = _exportObject.getStandardOnlyHead()?
							"3.3":"2.3";
					swver = "V12";
				}

			} else if (_exportObject.getStandardOnlyHead()) {
				tempAFile = "templates/GSDTemplateAv7.txt";
				tempBFile = "templates/GSDTemplateBStOnly.txt";
				revision = "3.1";
			} else if (_exportObject.getSTFirmwareVersion() == 5)
			 {
				tempAFile = "templates/GSDTemplateAv5.txt";
				hwver = "V1";
				tempBFile = "templates/GSDTemplateBv5.txt";
				swver = "V3";
				revision = "1.0";
			}
			else {
				tempAFile = "templates/GSDTemplateAv7.txt";
				hwver = "V03";
				tempBFile = "templates/GSDTemplateBv7.txt";
				swver = "V07";
				revision = "2.1";
			}
			// The output order is: A template, Model_Name and Revision, B template, the two
			// release lines, then the C template(s).
			writeStatic(tempAFile);
			_out.write("Model_Name=\"" + _exportObject.getModelName() + "\"" + "\r\n");
			_out.write("Revision = \"" + revision + "\"");
			_out.newLine();
			writeStatic(tempBFile);
			// Explicit versions from the export object override the defaults and get a "V" prefix;
			// for example "2" becomes "V2".
			if (_exportObject.getHWVer() != null)
				hwver = "V" + _exportObject.getHWVer();
			_out.write("Hardware_Release=\"" + hwver + "\"" + "\r\n");
			if (_exportObject.getSWVer() != null)
				swver = "V" + _exportObject.getSWVer();
			_out.write("Software_Release=\"" + swver + "\"" + "\r\n");
			// Files with new modules get a Slave_Family line, Release3 for a standard-only head
			// and Release2 otherwise, placed between the two C12 templates.
			if (_hasNewModulesVersion200 || _hasNewModulesVersion190 || _hasNewModulesVersion181 || _hasNewModules) {
				writeStatic("templates/GSDTemplateC12.txt");
				
				if (_exportObject.getStandardOnlyHead()) {
					_out.write("Slave_Family        = 3@Pilz@PSSuniversal_Release3");
				} else {
					_out.write("Slave_Family        = 3@Pilz@PSSuniversal_Release2");
				}
				_out.newLine();
				writeStatic("templates/GSDTemplateC12b.txt");
			}
			else {
				writeStatic("templates/GSDTemplateC.txt");
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new ParserException(getMessage("WRITE_GSD_FILE"));
		}
	}

	/**
	 * Copies the template line by line into _out; the relative path is resolved against the
	 * working directory, and the reader is closed even when a write fails.
	 */
	private void writeStatic(String template) throws IOException {
		String str;
		_in = new BufferedReader(new FileReader(template));
		try {
			while ((str = _in.readLine()) != null) {
				_out.write(str);
				_out.newLine();
			}
		} finally {
			_in.close();
		}
	}

	/**
	 * Every flag is recomputed on each call, so a reused generator keeps no values from a previous
	 * export. Under the wireless state _hasNewModules is forced true and wireless V15 is checked;
	 * otherwise wireless V15 is cleared.
	 */
	@Override
	public void generateConfigurationFile(String destination, ExportObject exportObject) throws ParserException {
		try {
			_exportObject = exportObject;
			if(PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT").getState()) {
				_hasNewModules = true;
				_hasNewModulesVersion181 = StandardFileConstants.hasNewModulesVersion181(_exportObject.getConfiguredModules());
				_wirelessV15 = StandardFileConstants.isWirelessV15(_exportObject.getConfiguredModules());
				_hasNewModulesVersion190 = StandardFileConstants.hasNewModulesVersion190(_exportObject.getConfiguredModules());
				_hasNewModulesVersion200 = StandardFileConstants.hasNewModulesVersion200(_exportObject.getConfiguredModules());
			}
			else {
				_hasNewModules = StandardFileConstants.hasNewModules(_exportObject.getConfiguredModules());
				_wirelessV15 = false;
				_hasNewModulesVersion181 = StandardFileConstants.hasNewModulesVersion181(_exportObject.getConfiguredModules());
				_hasNewModulesVersion190 = StandardFileConstants.hasNewModulesVersion190(_exportObject.getConfiguredModules());
				_hasNewModulesVersion200 = StandardFileConstants.hasNewModulesVersion200(_exportObject.getConfiguredModules());
			}
			createFile(destination);
			// The finally block calls close() after createFile, even when writing or copying
			// fails.
			try {
				writeStaticInfoFromTemplate();
				generateGSDConfiguration();
				String destDir = (new File(destination)).getParent();
				// Copies files whose names match the regex ".*.dib" from images/gsd into the
				// destination's parent directory.
				copyFiles("images/gsd", destDir, ".*.dib");
			} finally {
				close();
			}
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
			throw new ParserException(getMessage("INVALID_GSD_FILE"));
		} catch (IOException iofe) {
			throw new ParserException(getMessage("WRITE_GSD_FILE"));
		}
	}
}
