/*
 * Reversibly scrambles text files: encode writes each character it reads plus one, and decode
 * writes each character minus one, which undoes it. main runs the two helper methods, which encode
 * fixed XML files in an xml folder relative to the working directory into files with other
 * extensions.
 */
package com.dravera.ie.pascal.common.util;

import com.dravera.ie.pascal.common.PilzCommonPlugin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class EncodingFunctions {
	/**
	 * Encode by adding one to each character value
	 */
	public static boolean encode(String inFile, String outFile) {
		File infile = new File(inFile);
		File outfile = new File(outFile);

		// The output file is created up front so its write permission can be checked; if creation
		// fails, the method returns false.
		if (!outfile.exists()){
			try{
				outfile.createNewFile();
			}catch(Exception ex){
				return false;
			}
		}

		BufferedReader br;

		if(!outfile.canWrite())
			return false;

		BufferedWriter bw;
		int c;

		try {
			br = new BufferedReader(new FileReader(infile));
			bw = new BufferedWriter(new FileWriter(outfile));

			while((c = br.read()) != -1){
				bw.write(c+1);
				bw.flush();
			}

			br.close();
			bw.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			PilzCommonPlugin.getDefault().log(e1);
		} catch (IOException e) {
			e.printStackTrace();
			PilzCommonPlugin.getDefault().log(e);
		}

		// Also reached after a read or write error has been logged, so true only means the output
		// file existed and was writable.
		return true;

	}

	/**
	 * Decode file back into pre-encoded state
	 */
	public static File decode(String inFile, String outFile) throws FileNotFoundException, IOException {
		File infile = new File(inFile);
		File outfile = new File(outFile);

		BufferedWriter bw = null;

		try {
			BufferedReader br = new BufferedReader(new FileReader(infile));
			bw = new BufferedWriter(new FileWriter(outfile));
			int c;
			while((c = br.read()) != -1){
				bw.write(c-1);
				bw.flush();
			}

			br.close();
			bw.close();
			return outfile;
		} catch (IOException e) {
			if (bw != null) {
				bw.close();
			}
			
			if (outfile != null && outfile.exists()) {
				outfile.delete();
			}
			
			throw e;
		}
	}
	
	public static void encodePilzCompoents(){
		encode("xml//application_data.xml", "xml//application_data.pcl");
	}
	
	public static void encodeCustomCompoents(){
		encode("xml//component_data.xml", "xml//component_data.ccl");
	}
	
	public static void main(String[] args) {
		encodePilzCompoents();
		encodeCustomCompoents();
	}
}
