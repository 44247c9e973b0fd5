package com.dravera.ie.mpnoz.paste;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.common.Result;

import java.util.List;

/**
 * This class holds the result of a paste attempt: besides the true/false result it holds the pasted blocks, whether
 * the error is a positional one, and a message.
 */
public class PasteResult extends Result implements IPasteResult
{
  /**
   * This defaults to true, so every failure path that must not highlight the destination sets it
   * to false explicitly.
   */
  private boolean positionalError = true;

  /**
   * This stays null until setBlocks is called.
   */
  private List<TableBlock2> blocks = null;

  private String message;

  @Override
  public void setPositionalError(boolean positionalError)
  {
    this.positionalError = positionalError;
  }
  @Override
  public boolean isPositionalError()
  {
    return positionalError;
  }

  @Override
  public void setBlocks(List<TableBlock2> blocks)
  {
    this.blocks = blocks;
  }

  @Override
  public List<TableBlock2> getBlocks()
  {
    return blocks;
  }

  @Override
  public void setMessage(String message)
  {
    this.message = message;
  }

  @Override
  public String getMessage()
  {
    return message;
  }
}
