package com.selsadex.kcl;

/**
 * An exception occurred when an unimplemented method invoked.
 */
public class UnimplementedException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  /**
   * Unchecked, so throwing methods need not declare it; the message is fixed.
   */
  public UnimplementedException() {
    super("Method does not have an implementation.");
  }
}
