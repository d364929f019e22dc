/*
 * Ends the stored login session by writing an empty string over each saved account, member,
 * identity, token, expiry and password preference through AppSettings.
 */
package com.obrevio.hmapp.znf.util;

/**
 * 清除保存的登录会话信息
 */
public class SessionCleaner {

  public static void clearLoginSession() {
    AppSettings appSettings = AppSettings.getInstance();
    appSettings.putPreference("HMACCOUNT", "");
    appSettings.putPreference("HMPASSWORLD", "");
    appSettings.putPreference("HMPASSWORLDES3", "");
    appSettings.putPreference("HMMemberId", "");
    appSettings.putPreference("HMMEMBERTYPECODE", "");
    appSettings.putPreference("MEMBERTYPENAME", "");
    appSettings.putPreference("HMREFERRERID", "");
    appSettings.putPreference("HMID", "");
    appSettings.putPreference("HMAPPID", "");
    appSettings.putPreference("HMName", "");
    appSettings.putPreference("HMRealName", "");
    appSettings.putPreference("HMIDNUMBE", "");
    appSettings.putPreference("HMACCESSTOKEN", "");
    appSettings.putPreference("HMEXPIRETIME", "");
    appSettings.putPreference("HMMOBILEPHONE", "");
    appSettings.putPreference("HMPASSWORLDES3", "");
    appSettings.putPreference("HMPASSWORLD", "");

  }

  /**
   * Shorter alias that runs the same writes.
   */
  public static void clear() { clearLoginSession(); }
}
