package com.selsadex.kcl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 这个类提供了一系列静态方法来对String对象进行操作；
 */
public final class StringHelper extends StaticClass {

  public static final boolean isNullOrEmpty(Object string) {
    // Uses toString(), so any object with empty text counts as empty.
    return string == null || string.toString().isEmpty();
  }

  public static final boolean isNotNullOrEmpty(Object string) {
    return !isNullOrEmpty(string);
  }

  /**
   * Returns a empty string, which does not contain any character.
   * <p>
   * We can see from the implementation, it just return an empty string lieterial.
   */
  public static final String empty() {
    return "";
  }

  /**
   * 返回一个几个空格组成的字符串。
   */
  public static final String blank(int number) {
    // 32 is the space character; a negative number throws NegativeArraySizeException.
    char[] raw = new char[number];
    for (int i = 0; i < number; i++)
      raw[i] = 32;
    return new String(raw);
  }

  /**
   * 从字符串组中获取第 number 次出现的位置；
   */
  public static final int find(String string, String substring, int number) {
    // Returns the index just past the number-th match: find("a,b,c", ",", 2) gives 4, and number 0
    // gives 0. Fewer than number matches give -1.
    int position = 0;
    for (int i = 0; i < number; i++) {
      position = string.indexOf(substring, position);
      if (position < 0)
        return -1;
      position += substring.length();
    }
    return position;
  }

  /**
   * Returns sub-string, which let the fisrt <i>length</i> characters ignored.
   */
  public static final String skip(String string, int length) {
    // A length past the end gives an empty string; a negative length throws.
    return (string == null || length > string.length() ? empty() : string.substring(length));
  }

  /**
   * Returns sub-string, which let the final <i>length</i> characters ignored.
   */
  public static final String crop(String string, int length) {
    // crop("hello", 2) gives "hel".
    return (string == null || length > string.length() ? empty() : string.substring(0,
        string.length() - length));
  }

  /**
   * Returns sub-string, which contain [perfix.length, length).
   */
  public static final String skip(String string, String perfix) {
    // The prefix is removed only when present; otherwise the string comes back unchanged.
    return (string == null ? empty() : (string
        .startsWith(perfix) ? string.substring(perfix.length()) : string));
  }

  /**
   * Returns sub-string, which contain [0, length - postfix.length).
   */
  public static final String crop(String string, String postfix) {
    return (string == null ? empty() : (string
        .endsWith(postfix) ? string.substring(0, string.length() - postfix.length()) : string));
  }

  /**
   * 获取一个字符串的左部
   */
  public static final String left(String string, int length) {
    String left = string;
    if (string == null) {
      left = empty();
    } else if (length < string.length()) {
      // A length of at least the string's length returns the string itself.
      left = string.substring(0, length);
    }
    return left;
  }

  /**
   * 获取一个字符串的右部
   */
  public static final String right(String string, int length) {
    String right = string;
    if (string == null) {
      right = empty();
    } else if (length < string.length()) {
      // right("hello", 2) gives "lo".
      right = string.substring(string.length() - length, string.length());
    }
    return right;
  }

  /**
   * 获取字符串的中间部分；
   */
  public static final String middle(String string, int start, int length) {
    String middle = string;
    if (string == null) {
      middle = empty();
    } else {
      // middle("hello", 1, 3) gives "ell"; a length past the end stops at the end.
      middle = string.substring(start, Math.min(start + length, string.length()));
    }
    return middle;
  }

  /**
   * 将一个多行文本，转成显示为单行文本；
   */
  public static final String inline(String origin, String split) {
    String result = empty();

    if (origin == null) {
      result = empty();
    } else {
      // Each break (\n, \r\n or \r) and the whitespace after it becomes split, taken literally.
      Pattern pattern = Pattern.compile("\\r?\\n\\s*", Pattern.CASE_INSENSITIVE);
      Matcher matcher = pattern.matcher(origin);
      result = matcher.replaceAll(Matcher.quoteReplacement(split));
      pattern = Pattern.compile("\\r\\s*", Pattern.CASE_INSENSITIVE);
      matcher = pattern.matcher(result);
      result = matcher.replaceAll(Matcher.quoteReplacement(split));
    }
    return result;
  }

  /**
   * 省略一个字符串；
   */
  public static final String omit(String origin, int left) {
    // "..." is appended even when nothing is cut: omit("hi", 5) gives "hi...".
    return origin == null ? empty() : new StringBuilder(StringHelper.left(origin, left))
        .append("...").toString();
  }

  /**
   * 对一个字符串进行转义；
   * 
   * @param charlist 需要进行转义的字符列表；
   * @return 经过转义的字符串；
   */
  public static final String slashes(String raw, CharSequence charlist) {
    String middle = empty();
    if (raw == null || charlist == null) {
      middle = empty();
    } else {
      // Backslashes are doubled first, so the backslashes added afterwards are not doubled again.
      middle = raw.replace("\\", "\\\\").replace("\t", "\\t").replace("\r", "\\r")
          .replace("\n", "\\n").replace("\b", "\\b").replace("\f", "\\f");
      for (int i = 0; i < charlist.length(); i++) {
        middle = middle.replace(charlist.charAt(i) + empty(), "\\" + charlist.charAt(i));
      }
    }
    return middle;
  }

  /**
   * 取消字符串中的转义；
   * 
   * @param charlist 需要反向转义的字符列表；
   */
  public static final String unslashes(String raw, CharSequence charlist) {
    String result = empty();
    if (raw == null || charlist == null) {
      result = empty();
    } else {
      // One pass from left to right, so each escape gives back the one char it stood for.
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < raw.length(); i++) {
        char ch = raw.charAt(i);
        if (ch == '\\' && i + 1 < raw.length()) {
          char next = raw.charAt(i + 1);
          int index = "\\tnrbf".indexOf(next);
          if (charlist.toString().indexOf(next) >= 0) {
            ch = next;
            i++;
          } else if (index >= 0) {
            ch = "\\\t\n\r\b\f".charAt(index);
            i++;
          }
        }
        builder.append(ch);
      }
      result = builder.toString();
    }
    return result;
  }

  /**
   * Convert a name to camelCase name, which starts with lower-case letter.
   * <p>
   * var 'ThisNews' will be convert to 'thisNews'.
   */
  public static final String hump(String variableString, boolean capitalize) {
    // capitalize chooses whether the first letter is upper- or lower-case.
    return toCamelCase(variableString, capitalize);
  }

  /**
   * Convert a string to underline format.
   * <p>
   * <tt>toCamelCase</tt> is opposation of this method.
   */
  public static final String underline(String variableString) {
    return toSnakeCase(variableString);
  }

  /**
   * Converts Unicode escape sequences in a String into actual Unicode characters.
   */
  public static final String unescapeUnicodeString(String raw) {
    // Each backslash-u escape with four hex digits becomes its character; a null raw throws
    // NullPointerException.
    Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
    Matcher matcher = pattern.matcher(raw);
    while (matcher.find()) {
      char ch = (char) Integer.parseInt(matcher.group(2), 16);
      raw = raw.replace(matcher.group(1), ch + "");
    }
    return raw;
  }

  /**
   * Removes each '_' and uppercases the next character, so "this_news" gives "thisNews", or
   * "ThisNews" with capitalize. An empty string gives an empty string.
   */
  private static final String toCamelCase(String raw, boolean capitalize) {
    if (raw != null && !raw.isEmpty()) {
      for (int i = 0; i < raw.length(); i++) {
        String underscore;
        String next;

        if ('_' == raw.charAt(i)) {
          if (i == raw.length() - 1) {
            next = empty();
          } else {
            next = String.valueOf(raw.charAt(i + 1));
          }

          underscore = String.valueOf(raw.charAt(i));
          raw = raw.replace(underscore + next, next.toUpperCase());
          i--;
        }
      }

      return (capitalize ? raw.substring(0, 1).toUpperCase() : raw.substring(0, 1).toLowerCase()) + raw.substring(1);
    }
    return empty();
  }

  private static final String toSnakeCase(String raw) {
    if (raw == null) {
      raw = empty();
    } else {
      for (int i = 0; i < raw.length(); i++) {
        if (raw.charAt(i) >= 'A' && raw.charAt(i) <= 'Z') {
          String old = raw.charAt(i) + "";
          // Adding 32 lowercases an ASCII capital: "thisNews" gives "this_news", and "ThisNews"
          // gives "_this_news".
          String replacement = "_" + (char) (raw.charAt(i) + 32) + "";

          raw = raw.replace(old, replacement);
        }
      }
    }
    return raw;
  }
}
