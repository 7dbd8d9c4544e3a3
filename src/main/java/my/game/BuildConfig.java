package my.game;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "ua.com.lanvaza.a4pic_3_de";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "3.240626-21_3_de";
  public static final String BILLING_150_ID = "inapp_ua.com.lanvaza.a4pic1_de_3_150";
  public static final String BILLING_500_ID = "inapp_ua.com.lanvaza.a4pic1_de_3_500";
  public static final String BILLING_1000_ID = "inapp_ua.com.lanvaza.a4pic1_de_3_1000";
  public static final Boolean IS_SAMSUNG = false;
}
