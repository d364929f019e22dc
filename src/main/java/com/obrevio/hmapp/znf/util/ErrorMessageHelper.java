/*
 * Turns an API error code into a user-facing toast. Each known code string shows a fixed message,
 * and an unknown code shows a fallback. showApiError reads the code out of a JSON response and
 * falls back to a generic network message. showApiErrorCode takes the code directly and falls back
 * to the caller's msg. Both chains test the same codes in the same order with the same texts, so
 * adding or changing a code means editing both. Any exception is printed and swallowed, so a
 * failure shows no toast and never reaches the caller. The last three methods only forward to
 * showApiErrorCode.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;

import org.json.JSONObject;

public class

ErrorMessageHelper {

    /**
     * Only the "code" entry of result is read. Any message text the response carries is ignored
     * here.
     */
    public static

    void

    showApiError(Context context, JSONObject result) {

        try {

            // If result is null or has no "code" entry, the exception is caught below and no toast
            // appears at all.
            String code = result.getString("code");



            // Codes are compared with String.equals, from top to bottom. The first match shows its
            // text and ends the chain, so "40103" shows only its own message.
            if (code.equals("40001")) {

                // The cast makes overload resolution pick a ToastUtil.show that takes a
                // CharSequence.
                ToastUtil.show(context, (CharSequence) "Token无效");

            }

            else if (code.equals("40002")) {

                ToastUtil.show(context, (CharSequence) "AppId无效");

            }

            else if (code.equals("40003")) {

                ToastUtil.show(context, (CharSequence) "密码错误");

            }

            else if (code.equals("40004")) {

                ToastUtil.show(context, (CharSequence) "Token 失效");

            }

            else if (code.equals("40005")) {

                ToastUtil.show(context, (CharSequence) "Json格式不正确");

            }

            else if (code.equals("40006")) {

                ToastUtil.show(context, (CharSequence) "提交数据中存在敏感词");

            }

            else if (code.equals("40008")) {

                ToastUtil.show(context, (CharSequence) "提交数据必填项未填写");

            }

            else if (code.equals("40009")) {

                ToastUtil.show(context, (CharSequence) "账号未启用");

            }

            else if (code.equals("40100")) {

                // The 40100 to 40107 texts are account and verification-code messages: user not
                // found, wrong username or password, phone already registered, code wrong, code
                // expired, code send failed, invalid send type, and phone not registered.
                ToastUtil.show(context, (CharSequence) "用户不存在");

            }

            else if (code.equals("40101")) {

                ToastUtil.show(context, (CharSequence) "用户名或密码错误");

            }

            else if (code.equals("40102")) {

                ToastUtil.show(context, (CharSequence) "手机号已注册");

            }

            else if (code.equals("40103")) {

                ToastUtil.show(context, (CharSequence) "验证码错误");

            }

            else if (code.equals("40104")) {

                ToastUtil.show(context, (CharSequence) "验证码失效");

            }

            else if (code.equals("40105")) {

                ToastUtil.show(context, (CharSequence) "验证码发送失败");

            }

            else if (code.equals("40106")) {

                ToastUtil.show(context, (CharSequence) "验证码发送类型无效");

            }

            else if (code.equals("40107")) {

                ToastUtil.show(context, (CharSequence) "手机号未注册");

            }

            else if (code.equals("40200")) {

                ToastUtil.show(context, (CharSequence) "存在敏感字符");

            }

            else if (code.equals("50001")) {

                ToastUtil.show(context, (CharSequence) "Token验证失败");

            }

            else if (code.equals("50002")) {

                ToastUtil.show(context, (CharSequence) "上传失败");

            }

            else if (code.equals("50003")) {

                ToastUtil.show(context, (CharSequence) "用户类型不存在");

            }

            else if (code.equals("50004")) {

                ToastUtil.show(context, (CharSequence) "角色信息未创建");

            }

            else if (code.equals("50005")) {

                ToastUtil.show(context, (CharSequence) "帖子已被删除");

            }

            else if (code.equals("50006")) {

                ToastUtil.show(context, (CharSequence) "请选择要错做的图片");

            }

            else if (code.equals("50007")) {

                ToastUtil.show(context, (CharSequence) "收藏已取消");

            }

            else if (code.equals("50008")) {

                ToastUtil.show(context, (CharSequence) "关注已取消");

            }

            else if (code.equals("50009")) {

                ToastUtil.show(context, (CharSequence) "昵称已被使用");

            }

            else if (code.equals("60001")) {

                ToastUtil.show(context, (CharSequence) "未找到该渠道商身份信息");

            }

            else if (code.equals("60002")) {

                ToastUtil.show(context, (CharSequence) "图片上传失败");

            }

            else if (code.equals("60003")) {

                ToastUtil.show(context, (CharSequence) "渠道商编码已被使用");

            }

            else if (code.equals("70001")) {

                // The 70001 to 70004 texts concern event participation: already approved, not
                // started, ended, and disabled.
                ToastUtil.show(context, (CharSequence) "活动已经审核通过请勿重复参与");

            }

            else if (code.equals("70002")) {

                ToastUtil.show(context, (CharSequence) "活动未开始");

            }

            else if (code.equals("70003")) {

                ToastUtil.show(context, (CharSequence) "活动已结束与");

            }

            else if (code.equals("70004")) {

                ToastUtil.show(context, (CharSequence) "活动停用");

            }

            else {

                // Any code not listed above, for example "99999", lands here. It shows a fixed
                // "network is weak, please try again later" text, never the server's own wording.
                ToastUtil.show(context, (CharSequence) "网络不给力，请稍后再试！");

            }

        }

        catch (Exception e) {

            // A malformed or null response leaves only a stack trace; the user sees nothing.
            e.printStackTrace();

        }

    }



    /**
     * Uses the same mapping as showApiError, but the code arrives as a plain string. Unknown codes
     * display msg, so the server's wording reaches the user when no fixed text exists.
     */
    public static

    void

    showApiErrorCode(Context context, String code, String msg) {

        try {

            // A null code throws here and is caught below, so nothing is shown, not even msg.
            if (code.equals("40001")) {

                ToastUtil.show(context, (CharSequence) "Token无效");

            }

            else if (code.equals("40002")) {

                ToastUtil.show(context, (CharSequence) "AppId无效");

            }

            else if (code.equals("40003")) {

                ToastUtil.show(context, (CharSequence) "密码错误");

            }

            else if (code.equals("40004")) {

                ToastUtil.show(context, (CharSequence) "Token 失效");

            }

            else if (code.equals("40005")) {

                ToastUtil.show(context, (CharSequence) "Json格式不正确");

            }

            else if (code.equals("40006")) {

                ToastUtil.show(context, (CharSequence) "提交数据中存在敏感词");

            }

            else if (code.equals("40008")) {

                ToastUtil.show(context, (CharSequence) "提交数据必填项未填写");

            }

            else if (code.equals("40009")) {

                ToastUtil.show(context, (CharSequence) "账号未启用");

            }

            else if (code.equals("40100")) {

                ToastUtil.show(context, (CharSequence) "用户不存在");

            }

            else if (code.equals("40101")) {

                ToastUtil.show(context, (CharSequence) "用户名或密码错误");

            }

            else if (code.equals("40102")) {

                ToastUtil.show(context, (CharSequence) "手机号已注册");

            }

            else if (code.equals("40103")) {

                ToastUtil.show(context, (CharSequence) "验证码错误");

            }

            else if (code.equals("40104")) {

                ToastUtil.show(context, (CharSequence) "验证码失效");

            }

            else if (code.equals("40105")) {

                ToastUtil.show(context, (CharSequence) "验证码发送失败");

            }

            else if (code.equals("40106")) {

                ToastUtil.show(context, (CharSequence) "验证码发送类型无效");

            }

            else if (code.equals("40107")) {

                ToastUtil.show(context, (CharSequence) "手机号未注册");

            }

            else if (code.equals("40200")) {

                ToastUtil.show(context, (CharSequence) "存在敏感字符");

            }

            else if (code.equals("50001")) {

                ToastUtil.show(context, (CharSequence) "Token验证失败");

            }

            else if (code.equals("50002")) {

                ToastUtil.show(context, (CharSequence) "上传失败");

            }

            else if (code.equals("50003")) {

                ToastUtil.show(context, (CharSequence) "用户类型不存在");

            }

            else if (code.equals("50004")) {

                ToastUtil.show(context, (CharSequence) "角色信息未创建");

            }

            else if (code.equals("50005")) {

                ToastUtil.show(context, (CharSequence) "帖子已被删除");

            }

            else if (code.equals("50006")) {

                ToastUtil.show(context, (CharSequence) "请选择要错做的图片");

            }

            else if (code.equals("50007")) {

                ToastUtil.show(context, (CharSequence) "收藏已取消");

            }

            else if (code.equals("50008")) {

                ToastUtil.show(context, (CharSequence) "关注已取消");

            }

            else if (code.equals("50009")) {

                ToastUtil.show(context, (CharSequence) "昵称已被使用");

            }

            else if (code.equals("60001")) {

                ToastUtil.show(context, (CharSequence) "未找到该渠道商身份信息");

            }

            else if (code.equals("60002")) {

                ToastUtil.show(context, (CharSequence) "图片上传失败");

            }

            else if (code.equals("60003")) {

                ToastUtil.show(context, (CharSequence) "渠道商编码已被使用");

            }

            else if (code.equals("70001")) {

                ToastUtil.show(context, (CharSequence) "活动已经审核通过请勿重复参与");

            }

            else if (code.equals("70002")) {

                ToastUtil.show(context, (CharSequence) "活动未开始");

            }

            else if (code.equals("70003")) {

                ToastUtil.show(context, (CharSequence) "活动已结束与");

            }

            else if (code.equals("70004")) {

                ToastUtil.show(context, (CharSequence) "活动停用");

            }

            else {

                // Only unrecognised codes use msg. For a listed code the fixed text wins: "40101"
                // with msg "x" shows the fixed text, while "12345" with msg "x" shows "x".
                ToastUtil.show(context, (CharSequence) msg);


            }

        }

        catch (Exception e) {

            // Failures inside the chain are printed and swallowed. The caller gets no signal that
            // no toast was shown.
            e.printStackTrace();

        }

    }




    /**
     * Forwards unchanged to showApiErrorCode, so any behaviour change belongs there.
     */
    public static void showError(Context context, String code, String msg) { showApiErrorCode(context, code, msg); }

    /**
     * Same forwarding as showError.
     */
    public static void showCodeError(Context context, String code, String msg) { showApiErrorCode(context, code, msg); }

    /**
     * Same forwarding as showError.
     */
    public static void showMessage(Context context, String code, String msg) { showApiErrorCode(context, code, msg); }
}
