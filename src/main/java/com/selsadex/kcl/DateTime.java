package com.selsadex.kcl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期时间类，提供时间和日期的一些基本操作。
 */
public final class DateTime {

  /**
   * Milliseconds since the epoch. The zone only affects formatting and the field getters.
   */
  private final long     time;
  private final TimeZone zone;

  private DateTime() {
    this.time = System.currentTimeMillis();
    this.zone = TimeZone.getDefault();
  }

  private DateTime(TimeZone timeZone) {
    this.time = System.currentTimeMillis();
    this.zone = timeZone;
  }

  /**
   * Multiplying by 1000L widens to long first, so large second counts do not overflow int.
   */
  public DateTime(int unixTime) {
    this.time = unixTime * 1000L;
    this.zone = TimeZone.getDefault();
  }

  public DateTime(int unixTime, TimeZone timeZone) {
    this.time = unixTime * 1000L;
    this.zone = timeZone;
  }

  public final int toUnixTime() {
    // Drops the milliseconds, e.g. 1,500 ms gives 1.
    return (int) (this.time / 1000L);
  }

  public final long toUnixTimeInMillis() {
    return this.time;
  }

  @Override
  public final String toString() {
    return this.toString("EEE MMM dd HH:mm:ss zzz yyyy");
  }

  public final String toShortDateString() {
    return this.toString("yyyy/MM/dd");
  }

  public final String toString(String format) {
    // A new SimpleDateFormat is built per call, so no formatter state is shared between threads.
    SimpleDateFormat formatter = new SimpleDateFormat(format);
    formatter.setTimeZone(this.zone);
    return formatter.format(new Date(this.time));
  }

  public final int getYear() {
    // The getters format in this instance's zone and parse the digits back.
    return Convert.toInteger(this.toString("yyyy"));
  }

  public final int getMonth() {
    return Convert.toInteger(this.toString("MM"));
  }

  public final int getDay() {
    return Convert.toInteger(this.toString("dd"));
  }

  public final int getHour() {
    return Convert.toInteger(this.toString("HH"));
  }

  public final int getLastHour() {
    int n = this.getHour();
    // Wraps at midnight: hour 0 gives 23.
    return (n - 1 == -1) ? 23 : n - 1;
  }

  public final int getNextHour() {
    int n = this.getHour();
    return (n + 1 == 24) ? 0 : n + 1;
  }

  public final int getMinute() {
    return Convert.toInteger(this.toString("mm"));
  }

  public final int getSecond() {
    return Convert.toInteger(this.toString("ss"));
  }

  /**
   * Returns the day of week, according constant defined in <code>Calendar</code>.
   */
  public final int getWeek() {
    // Reads the day in this zone; Sunday is 1 through Saturday 7.
    Calendar c = Calendar.getInstance(this.zone);
    c.setTimeInMillis(this.time);
    return c.get(Calendar.DAY_OF_WEEK);
  }

  /**
   * Constructs the date-time instance, using the default timezone information.
   * 
   * @See {@link Date}
   */
  public static final DateTime now() {
    return new DateTime();
  }

  /**
   * Constructs the date-time instance, using specifed timezone information.
   * 
   * @See {@link Date}
   */
  public static final DateTime now(TimeZone timeZone) {
    return new DateTime(timeZone);
  }

  /**
   * 获取零点时间戳；
   */
  public static final DateTime zero() {
    // Subtracts the elapsed local hours, minutes and seconds from now. At 14:30:15 that is 50400 +
    // 1800 + 15 = 52215 seconds.
    DateTime dt = now();
    int timestamp = dt.toUnixTime();
    timestamp -= dt.getHour() * Const.Time.SECONDS_PER_HOUR;
    timestamp -= dt.getMinute() * Const.Time.SECONDS_PER_MINUTE;
    timestamp -= dt.getSecond();
    return new DateTime(timestamp);
  }

  /**
   * 将现在的时间换算成指定时区的零点时间；
   */
  public static final DateTime zero(TimeZone zone) {
    // Same as zero(), but local time is read in zone, and the result keeps zone.
    DateTime dt = now(zone);
    int timestamp = dt.toUnixTime();
    timestamp -= dt.getHour() * Const.Time.SECONDS_PER_HOUR;
    timestamp -= dt.getMinute() * Const.Time.SECONDS_PER_MINUTE;
    timestamp -= dt.getSecond();
    return new DateTime(timestamp, zone);
  }

  /**
   * Parse a date string, using the default pattern of <tt>SimpleDateFormat</tt>.
   */
  public static final DateTime prase(String dateTime) throws ParseException {
    // The default pattern follows the default locale. The result drops milliseconds and uses the
    // default zone.
    SimpleDateFormat formatter = new SimpleDateFormat();
    Date date = formatter.parse(dateTime);
    return new DateTime((int) (date.getTime() / 1000));
  }

  /**
   * Parse a date string, using specified format.
   */
  public static final DateTime prase(String format, String dateTime)
      throws ParseException {
    SimpleDateFormat formatter = new SimpleDateFormat(format);
    Date date = formatter.parse(dateTime);
    return new DateTime((int) (date.getTime() / 1000));
  }
}
