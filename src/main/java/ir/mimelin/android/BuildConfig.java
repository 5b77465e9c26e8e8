package ir.mimelin.android;

/**
 * The build's constants (what the Android build writes as BuildConfig). This build is the "local"
 * one: it runs against the backend stand-in on this machine over plain HTTP, so RetrofitApiHelper
 * keeps OkHttp's default connection specs instead of the TLS 1.2-only one.
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "ir.mimelin.android";
  public static final String BUILD_TYPE = "local";
  public static final int VERSION_CODE = 400;
  public static final String VERSION_NAME = "4.0.0";
}
