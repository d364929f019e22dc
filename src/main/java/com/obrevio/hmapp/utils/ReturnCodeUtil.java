/*
 * Maps server return codes to short Chinese toast messages shown through ToastUtil.
 * hanlderReturnCode reads the code from a JSON response and shows a fixed busy message for any
 * code it does not list. hanlderReturnCode2 takes the code directly and shows the caller's message
 * instead. Both compare the code as an exact string through the same chain of branches and catch
 * every exception, so a failure prints a stack trace and shows no toast.
 */
package com.obrevio.hmapp.utils;

import android.content.Context;

import org.json.JSONObject;

/**
 * 作用：处理返回码的工具类
 */
public class ReturnCodeUtil {

    /**
     * Only the "code" entry of updateJson is read, and each path ends in at most one toast.
     */
    public static void hanlderReturnCode(Context context, JSONObject updateJson){
        try {
            // Android's JSONObject.getString coerces a number to text, so a code sent as 40001
            // still matches "40001". A missing key throws JSONException, which the catch below
            // turns into a printed stack trace without a toast.
            String code = updateJson.getString("code");
            // Matching is exact, so " 40001" or "40001.0" matches no branch and falls through to
            // the busy message. Codes come in groups 400xx, 401xx, 402xx, 500xx and 600xx; a code
            // between listed ones, such as 40007, also reaches the final else.
            if(code.equals("40001")){
                ToastUtil.showShort(context,"Token无效");
            }else if(code.equals("40002")){
                ToastUtil.showShort(context,"AppId无效");
            }else if(code.equals("40003")){
                ToastUtil.showShort(context,"密码错误");
            }else if(code.equals("40004")){
                ToastUtil.showShort(context,"Token 失效");
            }else if(code.equals("40005")){
                ToastUtil.showShort(context,"Json格式不正确");
            }else if(code.equals("40006")){
                ToastUtil.showShort(context,"提交数据中存在敏感词");
            }else if(code.equals("40008")){
                ToastUtil.showShort(context,"提交数据必填项未填写");
            }else if(code.equals("40009")){
                ToastUtil.showShort(context,"账号未启用");
            }
            else if(code.equals("40100")){
                ToastUtil.showShort(context,"用户不存在");
            }else if(code.equals("40101")){
                ToastUtil.showShort(context,"用户名或密码错误");
            }else if(code.equals("40102")){
                ToastUtil.showShort(context,"手机号已注册");
            }else if(code.equals("40103")){
                ToastUtil.showShort(context,"验证码错误");
            }else if(code.equals("40104")){
                ToastUtil.showShort(context,"验证码失效");
            }else if(code.equals("40105")){
                ToastUtil.showShort(context,"验证码发送失败");
            }else if(code.equals("40106")){
                ToastUtil.showShort(context,"验证码发送类型无效");
            }else if(code.equals("40107")){
                ToastUtil.showShort(context,"手机号未注册");
            }else if(code.equals("40200")){
                ToastUtil.showShort(context,"存在敏感字符");
            }else if(code.equals("50001")){
                ToastUtil.showShort(context,"Token验证失败");
            }else if(code.equals("50002")){
                ToastUtil.showShort(context,"上传失败");
            }else if(code.equals("50003")){
                ToastUtil.showShort(context,"用户类型不存在");
            }else if(code.equals("50004")){
                ToastUtil.showShort(context,"角色信息未创建");
            }else if(code.equals("50005")){
                ToastUtil.showShort(context,"帖子已被删除");
            }else if(code.equals("50006")){
                ToastUtil.showShort(context,"请选择要错做的图片");
            }else if(code.equals("50007")){
                ToastUtil.showShort(context,"收藏已取消");
            }else if(code.equals("50008")){
                ToastUtil.showShort(context,"关注已取消");
            }else if(code.equals("50009")) {
                ToastUtil.showShort(context, "昵称已被使用");
            }
            else if(code.equals("60001")){
                ToastUtil.showShort(context,"未找到该经销商身份信息");
            }else if(code.equals("60002")){
                ToastUtil.showShort(context,"图片上传失败");
            }else if(code.equals("60003")){
                ToastUtil.showShort(context,"经销商编码已被使用");
            }
            else {
                // Any unlisted code, for example 40300, shows the fixed text 系统繁忙 regardless of
                // what the server sent.
                ToastUtil.showShort(context,"系统繁忙");
            }
        }catch (Exception e){
            // Catching Exception keeps a malformed response from crashing the caller; the method
            // then ends without any feedback to the user.
            e.printStackTrace();
        }
    }

    /**
     * Same code table as hanlderReturnCode, but the code arrives already extracted, and msg is
     * used only for codes the table does not list.
     */
    public static void hanlderReturnCode2(Context context, String code, String msg){
        try {
            // A null code throws NullPointerException on equals, which the catch below prints, so
            // no toast appears.
            if(code.equals("40001")){
                ToastUtil.showShort(context,"Token无效");
            }else if(code.equals("40002")){
                ToastUtil.showShort(context,"AppId无效");
            }else if(code.equals("40003")){
                ToastUtil.showShort(context,"密码错误");
            }else if(code.equals("40004")){
                ToastUtil.showShort(context,"Token 失效");
            }else if(code.equals("40005")){
                ToastUtil.showShort(context,"Json格式不正确");
            }else if(code.equals("40006")){
                ToastUtil.showShort(context,"提交数据中存在敏感词");
            }else if(code.equals("40008")){
                ToastUtil.showShort(context,"提交数据必填项未填写");
            }else if(code.equals("40009")){
                ToastUtil.showShort(context,"账号未启用");
            }
            else if(code.equals("40100")){
                ToastUtil.showShort(context,"用户不存在");
            }else if(code.equals("40101")){
                ToastUtil.showShort(context,"用户名或密码错误");
            }else if(code.equals("40102")){
                ToastUtil.showShort(context,"手机号已注册");
            }else if(code.equals("40103")){
                ToastUtil.showShort(context,"验证码错误");
            }else if(code.equals("40104")){
                ToastUtil.showShort(context,"验证码失效");
            }else if(code.equals("40105")){
                ToastUtil.showShort(context,"验证码发送失败");
            }else if(code.equals("40106")){
                ToastUtil.showShort(context,"验证码发送类型无效");
            }else if(code.equals("40107")){
                ToastUtil.showShort(context,"手机号未注册");
            }else if(code.equals("40200")){
                ToastUtil.showShort(context,"存在敏感字符");
            }else if(code.equals("50001")){
                ToastUtil.showShort(context,"Token验证失败");
            }else if(code.equals("50002")){
                ToastUtil.showShort(context,"上传失败");
            }else if(code.equals("50003")){
                ToastUtil.showShort(context,"用户类型不存在");
            }else if(code.equals("50004")){
                ToastUtil.showShort(context,"角色信息未创建");
            }else if(code.equals("50005")){
                ToastUtil.showShort(context,"帖子已被删除");
            }else if(code.equals("50006")){
                ToastUtil.showShort(context,"请选择要错做的图片");
            }else if(code.equals("50007")){
                ToastUtil.showShort(context,"收藏已取消");
            }else if(code.equals("50008")){
                ToastUtil.showShort(context,"关注已取消");
            }else if(code.equals("50009")) {
                ToastUtil.showShort(context, "昵称已被使用");
            }
            else if(code.equals("60001")){
                ToastUtil.showShort(context,"未找到该经销商身份信息");
            }else if(code.equals("60002")){
                ToastUtil.showShort(context,"图片上传失败");
            }else if(code.equals("60003")){
                ToastUtil.showShort(context,"经销商编码已被使用");
            }
            else {
                // For an unlisted code such as 40300, the toast shows msg as given rather than the
                // fixed busy text of hanlderReturnCode.
                ToastUtil.showShort(context,msg);
            }
        }catch (Exception e){
            // Exceptions from the comparisons or from ToastUtil end here as a printed stack trace.
            e.printStackTrace();
        }
    }

}
