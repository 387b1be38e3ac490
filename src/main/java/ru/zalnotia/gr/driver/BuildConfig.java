package ru.zalnotia.gr.driver;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.example.driver";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "example";

  public static final int VERSION_CODE = 646;

  public static final String VERSION_NAME = "1.6.46";

  public static final String SIGN_UP_LINK = "https://signup.example/users/sign_up";

  public static final String TERMS_OF_SERVICE_LINK = "https://portal.example/info/legal/terms";

  public static final Boolean SHOW_LOGO_ON_PROFILE_SCREEN = false;

  public static final String SIGN_UP_BUTTON_NAME = "Sign Up";

  public static final String COMPANY_NAME_FOR_LOGIN = "Sample Courier";
}
