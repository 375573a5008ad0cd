package com.selsadex.kcl;

/**
 * 这个类包含了一系列的常量定义。
 */
public final class Const {

  /**
   * Each field shares its class's name. In an expression, Const.Time resolves to the field, so
   * constants are read as instance fields, as in Const.Time.SECONDS_PER_HOUR.
   */
  public static final Math     Math;
  public static final Time     Time;
  public static final Physical Physical;
  public static final Chemical Chemical;
  public static final Geography Geography;

  static {
    Math = new Math();
    Time = new Time();
    Physical = new Physical();
    Chemical = new Chemical();
    Geography = new Geography();
  }

  private Const() {
  }

  public static final class Math {
    public final double E;
    public final double PI;
    public final double GOLDEN_RATIO;

    public Math() {
      E = java.lang.Math.E;
      PI = java.lang.Math.PI;
      // (1 + sqrt 5) / 2.
      GOLDEN_RATIO = 1.618033988749895;
    }
  }

  /**
   * 一些跟时间有关的常量；
   */
  public static final class Time {
    /**
     * 定义了一天里的毫秒数；
     */
    public final int MILLISSECONDS_PRE_DAY;

    /**
     * 定义了一分钟的秒数；
     */
    public final int SECONDS_PER_MINUTE;
    /**
     * 定义了一小时的秒数；
     */
    public final int SECONDS_PER_HOUR;
    /**
     * 定义了一天的秒数；
     */
    public final int SECONDS_PER_DAY;

    /**
     * 定义了一小时的分钟数；
     */
    public final int MINUTES_PER_HOUR;
    /**
     * 定义了一天的分钟数；
     */
    public final int MINUTES_PER_DAY;

    public Time() {
      // 24 * 60 * 60 * 1000 = 86,400,000, well within int range.
      MILLISSECONDS_PRE_DAY = 86400000;

      SECONDS_PER_MINUTE = 60;
      SECONDS_PER_HOUR = 60 * 60;
      SECONDS_PER_DAY = 24 * 60 * 60;

      MINUTES_PER_HOUR = 60;
      MINUTES_PER_DAY = 24 * 60;
    }
  }

  public static final class Physical {
  }

  public static final class Chemical {
  }

  public static final class Geography {
  }
}
