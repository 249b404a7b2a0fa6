package com.synolix.mythology.quiz;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cricket.fun.trivia.quiz1";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "comCricketFunTriviaQuiz1";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.4";
}
