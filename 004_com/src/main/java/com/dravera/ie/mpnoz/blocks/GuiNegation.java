/*
 * Tracks which input and output letters are shown negated in the GUI, exposed as integer sets,
 * with a clear operation.
 */
package com.dravera.ie.mpnoz.blocks;

import java.util.Set;

public interface GuiNegation {

    void negateGuiInput(int inputLetter);

    boolean isGuiInputNegated(int inputLetter);

    void negateGuiOutput(int outputLetter);

    boolean isGuiOutputNegated(int outputLetter);

    void clearGuiNegation();

    Set<Integer> getGuiInputNegation();

    Set<Integer> getGuiOutputNegation();

}
