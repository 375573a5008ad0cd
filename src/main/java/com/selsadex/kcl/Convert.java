package com.selsadex.kcl;

/**
 * 这个类提供了一系列进行类型转换的方法；
 */
public final class Convert extends StaticClass {

  /**
   * Every method maps null to zero, false or empty, and otherwise parses toString(). The numeric
   * ones throw NumberFormatException on non-numeric text.
   */
  public static final boolean toBoolean(Object value) {
    return value == null ? false : Boolean.parseBoolean(value.toString());
  }

  public static final byte toByte(Object value) {
    return value == null ? (byte) 0 : Byte.parseByte(value.toString());
  }

  public static final char toChar(Object value) {
    // Parses an int and narrows it, so "65" gives 'A' and values beyond 65535 wrap.
    return value == null ? (char) 0 : (char) toInteger(value);
  }

  public static final short toShort(Object value) {
    return value == null ? (short) 0 : Short.parseShort(value.toString());
  }

  public static final int toInteger(Object value) {
    return value == null ? 0 : Integer.parseInt(value.toString());
  }

  public static final long toLong(Object value) {
    return value == null ? 0 : Long.parseLong(value.toString());
  }

  public static final float toFloat(Object value) {
    return value == null ? 0 : Float.parseFloat(value.toString());
  }

  public static final double toDouble(Object value) {
    return value == null ? 0 : Double.parseDouble(value.toString());
  }

  public static final char[] toCharArray(Object value) {
    return value == null ? new char[0] : value.toString().toCharArray();
  }

  public static final String toString(Object value) {
    return value == null ? "" : value.toString();
  }
}
