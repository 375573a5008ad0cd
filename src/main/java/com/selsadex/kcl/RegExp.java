package com.selsadex.kcl;

/**
 * The class defined some constant of RegularExpression.
 */
public final class RegExp {

  /**
   * A regular expression that test if an object contains only digital context.
   * <p>
   * Which matches [0-9]*.
   */
  public static final String DIGITAL          = "^[0-9]*$";
  /**
   * A regular expression that test if an object contains only alpha context.
   * <p>
   * Which matches [a-zA-Z]*.
   */
  public static final String ALPHA            = "[a-zA-Z]*";
  /**
   * A regular expression that test if an object contains valid in a Java language.
   * <p>
   * Which matches ^[A-Za-z_$]+[A-Za-z_$\\d]*$.
   */
  public static final String JAVA_IDENTIFIER  = "^[A-Za-z_$]+[A-Za-z_$\\d]*$";

  /**
   * A regular expression that test if an object contains only low-alpha context.
   * <p>
   * Which matches ^[a-z]+$.
   */
  public static final String LOWER_ALPHA      = "^[a-z]+$";
  /**
   * A regular expression that test if an object contains only upper-alpha context.
   * <p>
   * Which matches ^[A-Z]+$.
   */
  public static final String UPPER_ALPHA      = "^[A-Z]+$";
}
