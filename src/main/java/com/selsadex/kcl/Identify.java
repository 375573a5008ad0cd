package com.selsadex.kcl;

public final class Identify extends StaticClass {

  public static final boolean isNull(Object object) {
    return object == null;
  }

  public static final boolean isNotNull(Object object) {
    return !isNull(object);
  }

  /**
   * True only for boxed wrapper types; a String counts as not primitive.
   */
  public static final boolean isPrimitive(Object object) {
    return (isNull(object) ? false
        : object instanceof Boolean || object instanceof Byte
            || object instanceof Character || object instanceof Short
            || object instanceof Integer || object instanceof Long
            || object instanceof Float || object instanceof Double);
  }

  public static final boolean isArray(Object object) {
    return isNull(object) ? false : object.getClass().isArray();
  }

  /**
   * 判断对象类型是否是逻辑判断量；
   */
  public static final boolean isBoolean(Object value) {
    // Case-sensitive, so "TRUE" is rejected.
    return (isNull(value) ? false : value.toString().equals("true") || value
        .toString().equals("false"));
  }

  public static final boolean isInteger(Object value) {
    boolean isValid = false;
    try {
      // A null value fails in toString(); the exception is caught and false is returned.
      Integer.parseInt(value.toString());
      isValid = true;
    } catch (Exception e) {
      return false;
    }
    return isValid;
  }

  public static final boolean isLong(Object value) {
    boolean isValid = false;
    try {
      Long.parseLong(value.toString());
      isValid = true;
    } catch (Exception e) {
      return false;
    }
    return isValid;
  }

  public static final boolean isDouble(Object value) {
    boolean isValid = false;
    try {
      Double.parseDouble(value.toString());

      // Parsing accepts "3" or "1e5", but only text containing '.' counts, so "3" is not a double.
      isValid = value.toString().contains(".");
    } catch (Exception e) {
      return false;
    }
    return isValid;
  }

  public static final boolean isNumber(Object object) {
    // True for any integer in long range, or any parseable text with a '.'.
    return (isLong(object) || isDouble(object));
  }

  /**
   * Return true if <i>value</i> matches [0-9]*; return false, otherwise.
   */
  public static final boolean isDigital(Object value) {
    // Empty input is rejected here because DIGITAL also matches the empty string.
    if (value == null || "".equals(value)) {
      return false;
    }

    String expression = RegExp.DIGITAL;
    return value.toString().matches(expression);
  }

  /**
   * Return true if <i>value</i> matches [a-zA-Z]; return false, otherwise.
   */
  public static final boolean isAlpha(Object value) {
    if (value == null || "".equals(value)) {
      return false;
    }
    String expression = RegExp.ALPHA;
    return value.toString().matches(expression);
  }

  /**
   * 最基本的合法性检测，不能包括解析块链的检测；
   */
  public static final boolean isIdentifier(Object value) {
    return isIdentifierByChars(value);
  }

  private static final boolean matchesJavaIdentifier(Object value) {
    if (value == null || "".equals(value)) {
      return false;
    }
    String expression = RegExp.JAVA_IDENTIFIER;
    return value.toString().matches(expression);
  }

  /**
   * Check if object is a valid context of Java identifier, using manual scan.
   */
  public static final boolean isIdentifierByChars(Object value) {
    if (value == null || "".equals(value)) {
      return false;
    }

    String buffer = value.toString();
    char start = buffer.charAt(0);
    // Only ASCII letters, digits and '_' pass. '$' is rejected, and keywords are not checked.
    boolean isValid = (start == '_')
        || (start >= 'a' && start <= 'z')
        || (start >= 'A' && start <= 'Z');

    if (isValid) {
      for (int i = 1; i < buffer.length(); i++) {
        char now = buffer.charAt(i);
        isValid = (now == '_')
            || (now >= 'a' && now <= 'z')
            || (now >= 'A' && now <= 'Z')
            || (now >= '0' && now <= '9');

        if (isValid == false) {
          break;
        }
      }
    }
    return isValid;
  }

  /**
   * Implemented in the kcljni library; calling it without that library loaded throws
   * UnsatisfiedLinkError.
   */
  public static final native boolean isIdentifier2();

}
