package com.selsadex.kcl;

/**
 * 提供进制转换，包括一系列自定义进制；
 * <p>
 * 自定义进制的符号表中，第一个字符表示负号，其余字符依次表示各个数位。
 */
public class Decimal extends StaticClass {

  public static final String RADIX2         = "-01";
  public static final String RADIX8         = "-01234567";
  /**
   * Tables without '-' still treat their first character as the sign, so here '0' is the sign and
   * the digits are 1..f.
   */
  public static final String RADIX15_LITTLE = "0123456789abcdef";
  public static final String RADIX15_BIG    = "0123456789ABCDEF";
  public static final String RADIX16_LITTLE = "-0123456789abcdef";
  public static final String RADIX16_BIG    = "-0123456789ABCDEF";
  public static final String RADIX25_LITTLE = "abcdefghijklmnopqrstuvwxyz";
  public static final String RADIX25_BIG    = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
  public static final String RADIX26_LITTLE = "-abcdefghijklmnopqrstuvwxyz";
  public static final String RADIX26_BIG    = "-ABCDEFGHIJKLMNOPQRSTUVWXYZ";
  public static final String RADIX35_LITTLE = "0123456789abcdefghijklmnopqrstuvwxyz";
  public static final String RADIX35_BIG    = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
  public static final String RADIX36_LITTLE = "-0123456789abcdefghijklmnopqrstuvwxyz";
  public static final String RADIX36_BIG    = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

  public static final String RADIX51        = "abcdefghijklmnopqrstuvwxyz" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
  public static final String RADIX52        = "-abcdefghijklmnopqrstuvwxyz"
                                                + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
  public static final String RADIX61        = "0123456789" + "abcdefghijklmnopqrstuvwxyz"
                                                + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
  public static final String RADIX62        = "-0123456789" + "abcdefghijklmnopqrstuvwxyz"
                                                + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

  /**
   * 10 -> 二进制
   */
  public static final String toBinary(long value) {
    // Negative values come out as 64-bit two's complement, e.g. -1 gives 64 ones.
    return Long.toBinaryString(value);
  }

  /**
   * 二进制 -> 10
   */
  public static final long fromBinary(String binary) {
    // Accepts a leading '-'. A 64-digit string with the top bit set exceeds long and throws
    // NumberFormatException.
    return Long.valueOf(binary, 2);
  }

  /**
   * 10进制 -> 八进制
   */
  public static final String toOctal(long value) {
    return Long.toOctalString(value);
  }

  /**
   * 八进制 -> 10进制
   */
  public static final long fromOctal(String octal) {
    return Long.valueOf(octal, 8);
  }

  /**
   * 十进制 -> 十六进制
   */
  public static final String toHexadecimal(long value) {
    return Long.toHexString(value);
  }

  /**
   * 十六进制 -> 十进制
   */
  public static final long fromHexadecimal(String hex) {
    return Long.valueOf(hex, 16);
  }

  /**
   * 10 -> 自定义进制(无填充)；
   */
  public static final String toCustomRadix(long value, CharSequence symbols) {
    return toCustomRadix(value, symbols, 0);
  }

  /**
   * 10 -> 自定义进制;
   */
  public static final String toCustomRadix(long value, CharSequence symbols,
      int filling) {
    // Index 0 is the sign, so radix is length - 1; "-01" gives radix 2.
    int radix = symbols.length() - 1;
    if (radix < 2) throw new RuntimeException("Invalid symbols length.");

    return toCustomRadixString(value, radix, symbols, filling);
  }

  /**
   * 自定义进制 -> 10；
   */
  public static final long fromCustomRadix(String value, CharSequence symbols) {
    return fromCustomRadixString(value, symbols);
  }

  private static final String toCustomRadixString(long value, int radix,
      CharSequence decimalString, int filling) {
    // Works on the non-positive magnitude, which exists for every long including Long.MIN_VALUE.
    // Zero skips the loop and yields an empty string unless filled.
    long min = -Math.abs(value);
    StringBuffer buffer = new StringBuffer();
    while (min < 0) {
      // The remainder takes the dividend's sign, so negating it gives the digit. 5 in radix 2
      // yields 1, 0, 1, which reverses to "101".
      int offset = (int) (min % (-radix));
      offset = -offset;
      buffer.append(decimalString.charAt(offset + 1));
      min = min / radix;
    }
    // Pads the digits with the index-1 symbol; 5 in RADIX2 with filling 5 gives "00101", and -5
    // gives "-00101", the sign before the padding.
    for (int i = filling - buffer.length(); i > 0; i--) {
      buffer.append(decimalString.charAt(1));
    }
    if (value < 0) {
      buffer.append(decimalString.charAt(0));
    }
    return buffer.reverse().toString();
  }

  private static final long fromCustomRadixString(String value,
      CharSequence decimalString) {
    long sum = 0;
    // An empty value throws here. A leading sign symbol makes the result negative.
    boolean nagative = (value.charAt(0) == decimalString.charAt(0));
    for (int i = nagative ? 1 : 0; i < value.length(); i++) {
      char x = value.charAt(i);
      // Each step shifts the sum one place in whole longs, so "101" is ((1) * 2 + 0) * 2 + 1 = 5.
      sum *= decimalString.length() - 1;
      for (int j = 1; j < decimalString.length(); j++) {
        if (decimalString.charAt(j) == x) {
          sum += j - 1;
          break;
        }
      }
    }
    return (nagative ? -1 : 1) * sum;
  }
}
