/*
 * Turns plain text into a SpannableStringBuilder with clickable spans on URL-like runs and on
 * 11-digit mobile-number-like runs. Tapping a URL opens an ACTION_VIEW intent and tapping a number
 * opens the dialer. Null or empty input gives an empty builder, and fromHtml only forwards to
 * linkify, so no HTML tags are parsed or removed.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.obrevio.hmapp.znf.view.PositionClickableSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * html文本标签处理
 * 设置链接点击事件
 *
 */
public class HtmlUtils {
    /**
     * 把html内容中的链接 电话 设置可点击事件 点击时 进行相应的处理
     */
    public static SpannableStringBuilder linkify(final String text) {
        SpannableStringBuilder stringBuilder;
        if(!TextUtils.isEmpty(text)){
            stringBuilder = new SpannableStringBuilder(text);
            try {
                Pattern p = Pattern.compile("(http|https|ftp|svn)://([a-zA-Z0-9]+[/?.?])+[a-zA-Z0-9]*\\??([a-zA-Z0-9]*=[a-zA-Z0-9]*&?)*");
                Matcher m = p.matcher(text);
                while (m.find()) {
                    final String url = m.group();
                    if(!TextUtils.isEmpty(url))
                        stringBuilder.setSpan(new PositionClickableSpan(){
                            @Override
                            public void onClick(View view) {
                                Uri uri = Uri.parse(url);
                                Context context = view.getContext();
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // Passing the package name as EXTRA_APPLICATION_ID lets the
                                // browser reuse one window for links opened from this app.
                                intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                                context.startActivity(intent);
                            }
                        },m.start(),m.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The pattern is a '1', then one of 3, 4, 5, 7 or 8, then nine digits, for 11
                // digits in all. It is not anchored, so "1381234567890" yields the span
                // "13812345678" over its first 11 characters.
                p = Pattern.compile("[1][34578][0-9]{9}");
                m = p.matcher(text);
                while(m.find()) {
                    final String phone = m.group();
                    if (!TextUtils.isEmpty(phone)){
                        // Both loops scan the original text, so a phone-like run inside a URL gets
                        // its own span on top of the URL span.
                        stringBuilder.setSpan(new PositionClickableSpan(){
                            @Override
                            public void onClick(View view) {
                                Context context = view.getContext();
                                Uri uri = Uri.parse("tel:"+phone);
                                Intent intent = new Intent(Intent.ACTION_DIAL,uri);
                                // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task, which
                                // also lets startActivity work when the view's context is not an
                                // Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        },m.start(),m.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } catch (Exception e) {
                // If an exception occurs, the builder is still returned, with any spans attached
                // before the failure.
                e.printStackTrace();
            }
        }else {
            stringBuilder = new SpannableStringBuilder();
        }
        return stringBuilder;
    }

    public static SpannableStringBuilder fromHtml(String text) { return linkify(text); }
}
