/*
 * Exposes Utility's bit reversal for a short, plus a main that prints Utility.randomize for each
 * of the five type codes.
 */
package com.dravera.ie.iec.gui.middletiermodel.datablock;

import com.dravera.ie.iec.gui.common.Utility;

public class ReverseBits {    

    public static short reverseBits(short w){
        return Utility.reverseBits(w);
    }
    
    
    //for testing
    public static void main(String args[]){
        
        // Same five values as the IDataBlockTypes codes, in a different order.
        byte[] original = new byte[]{(byte)0xB0,(byte)0xA0,(byte)0xC0,(byte)0xD0,(byte)0xE0};
        
        byte orig1 = Utility.randomize(original,(byte)0xB0);
        // The printed input labels are the signed byte values: 0xB0 is 176 unsigned, so as a Java
        // byte it is 176 - 256 = -80.
        System.out.println("Input == -80 Output is " + orig1);

        byte orig2 = Utility.randomize(original,(byte)0xA0);
        System.out.println("Input == -96 Output is " + orig2);

        byte orig3 = Utility.randomize(original,(byte)0xC0);
        System.out.println("Input == -64 Output is " + orig3);

        byte orig4 = Utility.randomize(original,(byte)0xD0);
        System.out.println("Input == -48 Output is " + orig4);

        byte orig5 = Utility.randomize(original,(byte)0xE0);
        System.out.println("Input == -32 Output is " + orig5);
            
        System.out.println("Done");
    }
}
