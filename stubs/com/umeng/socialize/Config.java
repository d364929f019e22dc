// Stand-in for Umeng Social's com.umeng.socialize.Config (the progress dialog shown while sharing).
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    public static Dialog dialog;
}
