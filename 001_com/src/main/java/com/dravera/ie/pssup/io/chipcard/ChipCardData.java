/*
 * Loads two XML files once per process, from the working directory and under names taken from
 * resource strings, using JiBX: the country regulatory table and the IDN chip card parameters.
 * ChipCard reads the results through getInstance, treating the default countries as Country
 * objects with CardData entries, and the parameters as CardData entries.
 */
package com.dravera.ie.pssup.io.chipcard;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.io.carderror.CardException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;

/**
 * This class is used to store the countries and their associated
 * cell data for the wireless chip card, and the IDN chip card parameters,
 * which are loaded from xml files through jibx.
 */

public class ChipCardData {
	private Object[] _defaultCountries;
	private Object[] _params;
	/**
	 * The single instance of <CODE>ChipCardData</CODE>
	 */
	private static ChipCardData _instance = null;
	/**
	 * Set when either file is missing or fails to bind. Nothing in this class sets it back to
	 * false.
	 */
	private static boolean _fileInvalid = false;
	
	/**
	 * A missing file throws CardException(-15.0), and a binding failure throws
	 * CardException(-14.0) with the cause. Any other exception is printed and swallowed, so one or
	 * both arrays may stay null.
	 */
	public ChipCardData() throws CardException {
		FileInputStream in = null;
		try
		{
			IBindingFactory bFact = BindingDirectory.getFactory(IDNRegulatory2G4.class);
			IUnmarshallingContext uctx = bFact.createUnmarshallingContext();
			// Get the current directory
			in = new FileInputStream(System.getProperty("user.dir") + File.separator + 
					PilzResourceManager.instance().getResourceString("IDN_REGULATORY_CONFIG_XML_FILE",false));
			
			IDNRegulatory2G4 idn = (IDNRegulatory2G4)uctx.unmarshalDocument(in,null);
			_defaultCountries = idn.getCountries();
			// The first stream is closed here before in is reassigned, so the finally block only
			// has the second stream left to close.
			in.close();
			in = new FileInputStream(System.getProperty("user.dir") + File.separator + 
					PilzResourceManager.instance().getResourceString("IDN_CHIP_CARD_PARAMETERS_XML_FILE",false));
			IBindingFactory bfact1 = BindingDirectory.getFactory(IDNChipCardParameters.class);
			uctx = bfact1.createUnmarshallingContext();
			IDNChipCardParameters idnParams = (IDNChipCardParameters)uctx.unmarshalDocument(in, null);
			_params = idnParams.getCardData();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			_fileInvalid = true;
			throw new CardException(-15.0);
		} catch (JiBXException e) {
			_fileInvalid = true;
			throw new CardException(-14.0,e);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * _instance is set only if the constructor returns, so a failed load is tried again on the
	 * next call.
	 */
	public static ChipCardData getInstance() throws CardException{
		if(_instance == null) {
			_instance = new ChipCardData();
		}
		return _instance;
	}
	
	public static boolean isFileInvalid() {
		return _fileInvalid;
	}
	
	
	public Object[] getDefaultCountries() {
		return _defaultCountries;
	}
	
	public Object[] getIDNParams(){
		return _params;
	}
}
