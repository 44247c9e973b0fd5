package com.dravera.ie.pssup.profinet.gsdml;

import java.util.HashMap;

/**
 * <p>contains all Modules* IdentNumbers</p>
 */
public class ModulesIdentNumberMap extends HashMap<String, String>
{
	/**
	 * Serializable through HashMap, so the constructor's entries travel with any serialized
	 * instance.
	 */
	private static final long serialVersionUID = -5993270555320712671L;

	/**
	 * Keys are module ident numbers written as eight-digit hex strings with a 0x prefix, and
	 * values are order numbers held as strings. Lookups must use the same spelling, since
	 * "0x00000226" and "0x226" are different keys.
	 */
	public ModulesIdentNumberMap()
	{
		// Safety bus Module

		//PNOZmulti 2.0
	    put("0x00000226", "312040");//PNOZmultimodule 2.0 without expansion
		// Keys are unique, so a repeated key added later in this constructor would silently
		// replace the earlier value.
		put("0x00000206", "312041");//PNOZmultimodule 2.0 with 4 inputs expansion
		put("0x00000229", "312043");//PNOZmultimodule 2.0 without positive-guided contacts
		
		//PNOZelog modules
		put("0x00000800", "312191");//PNOZ e1.1p SafetyModule
		put("0x00000801", "312190");//PNOZ e1.1p StandardModule
		put("0x00000802", "312185");//PNOZ e1p.1p MutingInterface Module
		// Upper-case hex digits are part of the key, so a lookup written as "0x00000c02" will not
		// match.
		put("0x00000C02", "312230");//PNOZ e6.1p.E SafetyModule
		put("0x0000100A", "312197");//PNOZ e1.1pN Standard Module
		
		//PNOZ m0p							
		put("0x00000310", "312450");//PNOZ m0p Relay Outputs                                                     
		// Several ident numbers map to the same order number, so the map cannot be inverted
		// without losing entries. Here 0x00000310, 0x00001310 and 0x00005310 all give 312450.
		put("0x00001310", "312450");//PNOZ m0p Relay Outputs                                                     
		put("0x00005310", "312450");//PNOZ m0p Relay Outputs                                                     
		put("0x00001303", "312490");//PNOZ m0p Expansion I Relay                                                 
		put("0x00001304", "312500");//PNOZ m0p Expansion I Autosense 
		
		
		// The m0p input status entries repeat the 0x0000, 0x1000 and 0x5000 pattern of the relay
		// outputs above.
		put("0x00000300", "312440");//PNOZ m0p Input Status                                                     
		put("0x00001300", "312440");//PNOZ m0p Input Status                                                     
		put("0x00005300", "312440");//PNOZ m0p Input Status                                                     
		put("0x00000301", "312445");//PNOZ m0p Diagnosis Flag                                                   
		put("0x00001301", "312445");//PNOZ m0p Diagnosis Flag                                                   
		put("0x00005301", "312445");//PNOZ m0p Diagnosis Flag                                                   

		put("0x00000510", "312470");//PNOZ m0p Systemdiagnosis                                                   

		//PNOZ m1p                                                                                           
		put("0x00000500", "312460");//PNOZ m1p Relay Output                                                      

		put("0x00000501", "312465");//PNOZ m1p Diagnosis Flag                                                   

		//PNOZ m2p                                                                                           
		put("0x00000200", "312400");//PNOZ m2p                   PM FSoE 1Byte On                                                     

		// The 1Byte On and 1Byte Off variants share order number 312400 and differ only in the
		// 0x4000 bit of the ident number.
		put("0x00004200", "312400");//PNOZ m2p                   PM FSoE 1Byte Off                                                    
		put("0x00001210", "312401");//PNOZ m2p 2Bytes            PM FSoE 2Byte On                                                     

		put("0x00004210", "312401");//PNOZ m2p 2Bytes            PM FSoE 2Byte Off                                                    
		put("0x00000400", "312410");//PNOZ m2p                   OM FSoE 1Byte On                                                     

		put("0x00004400", "312410");//PNOZ m2p                   OM FSoE 1Byte Off                                                    
		put("0x00004403", "312510");//PNOZ m2p Expansion         PNOZ ps                                                              

		put("0x00004404", "312511");//PNOZ m2p Expansion         PNOZ mcs                                                             
		put("0x00000401", "312405");//PNOZ m2p diagnostic        OM FSoE 1Byte                                                        

		put("0x00004401", "312405");//PNOZ m2p diagnostic        OM FSoE 1Byte Off                                                    
		put("0x00004411", "312406");//PNOZ m2p diagnostic        OM FSoE 2Byte Off                                                    

		put("0x00001411", "312406");//PNOZ m2p diagnostic        OM FSoE 2Byte                                                        

		put("0x00004410", "312411");//PNOZ m2p diagnostic        OM FSoE 1Byte Off                                                    
		put("0x00001410", "312411");//PNOZ m2p diagnostic        OM FSoE 2 Byte                                                       

		//PNOZelog modules
		put("0x00000C00", "312215");//PNOZel FB2 MT Standard Module                                              
		// The PNOZel standard modules appear with 0x0000, 0x2000 and 0x3000 variants that all
		// share one order number.
		put("0x00002C00", "312215");//PNOZel FB2 MT Standard Module                                              
		put("0x00003C00", "312215");//PNOZel FB2 MT Standard Module                                              

		put("0x00000C01", "312210");//PNOZel FB3 HR Standard Module                                              

		put("0x00002C01", "312210");//PNOZel FB3 HR Standard Module                                              
		put("0x00003C01", "312210");//PNOZel FB3 HR Standard Module                                              

		put("0x00000A00", "312200");//PNOZel MT Safety Module                                                    
		put("0x00002A00", "312200");//PNOZel MT Safety Module                                                    

		put("0x00000E00", "312220");//PNOZel HR Safety Module                                                    
		put("0x00002E00", "312220");//PNOZel HR Safety Module                                                    
		put("0x00003E00", "312220");//PNOZel HR Safety Module                                                    

		put("0x00000C03", "312225");//PNOZel FB2 & FB3 Standard Module                                           
		put("0x00002C03", "312225");//PNOZel FB2 & FB3 Standard Module                                           
		put("0x00003C03", "312225");//PNOZel FB2 & FB3 Standard Module               
	}
}
