/*
 * Lists a block's output names and count; the constants number the first two outputs from zero.
 */
package com.dravera.ie.mpnoz.blocks;

import java.util.List;

public interface OutputProvider {
    
    byte FIRST_OUTPUT = 0;
    byte SECOND_OUTPUT = 1;
    
    List<String> getOutputs();
    
    String getOutput(byte outputNum);
    
    int getNumOutputs();
}
