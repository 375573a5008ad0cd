package com.selsadex.kcl;

/**
 * Holds only static methods; StaticClass makes instantiation throw.
 */
public final class KCLInformation extends StaticClass {

  public static final int getMainVersion() {
    return 2;
  }

  public static final int getMinorVersion() {
    return 0;
  }

  public static final int getReversion() {
    return 4;
  }

  public static final int getBuildVersion() {
    return 432;
  }

  public static final String getVersion() {
    return String.format("%d.%d.%d.%d", getMainVersion(),
        getMinorVersion(), getReversion(), getBuildVersion());
  }

  public static final String getCompany() {
    return "Example Vendor Inc.";
  }

  public static final String getDescription() {
    return "Knots Class Library";
  }

  public static final String getTrademark() {
    return "KCL";
  }

  /**
   * Returns true if the built-in library was customized.
   */
  public static final boolean isCustomized() {
    return false;
  }
}
