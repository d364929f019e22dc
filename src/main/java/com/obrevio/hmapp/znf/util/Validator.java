/*
 * Static input checks, mostly regular expressions for phone numbers, passwords, names, free text,
 * hex colours and Chinese resident ID numbers. An ID is checked in two stages: isIdCardFormat
 * matches its structure against a pattern rebuilt from the current year, and isIdCheckDigitValid
 * recomputes the weighted check character. Methods without an isEmpty guard or a try block throw
 * NullPointerException on null.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {

    public static boolean isMobileNumber(String str) {
        // Accepts "1" followed by exactly ten digits, eleven in total.
        Pattern p = Pattern.compile("^1[0-9]{10}$");
        Matcher m = p.matcher(str);

        return m.matches();
    }

    public static String nullToEmpty(String string) {
        if (string == null)
            string = "";
        return string;
    }

    public static boolean isMobilePrefix(String mobile){
        // Only the first character is checked.
        return !TextUtils.isEmpty(mobile) && mobile.startsWith("1");
    }


    /**
     * 匹配 6-16位字母加数字密码
     * @param pawd
     *            要匹配的字符串
     * @return 如果是符合密码要求的字符串, 返回true, 否则false
     */
    public static boolean isLetterDigitPassword(String pawd) {
        // Any 6 to 16 letters or digits pass, so "123456" and "abcdef" are both accepted.
        String regx = "^[A-Za-z0-9]{6,16}$";
        return Pattern.compile(regx).matcher(pawd).matches();
    }

    public static boolean isChineseOrUpperAlnum(String content) {
        String regx = "^[\u4e00-\u9fa5A-Z0-9]{1,16}$";
        // With ^ and $ anchors, find() acts as a whole-string match. U+4E00 to U+9FA5 covers
        // common CJK ideographs, and lowercase letters are rejected.
        return Pattern.compile(regx).matcher(content).find();
    }

    /**
     * 检测是否有特殊字符
     *
     * @param str
     * @return true表示有特殊字符
     */
    public static boolean containsSpecialChar(String str) {
        boolean b = false;
        try {
            String regEx = "[`~!@#$%^&*()+=|{}':;'\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’]";
            Pattern pattern = Pattern.compile(regEx);
            Matcher m = pattern.matcher(str);
            // A single listed character anywhere is enough. A null input throws inside the try, is
            // logged, and gives false.
            if (m.find())
                return true;
            else
                return false;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return b;
    }

    public static boolean isChineseOrAlnum(String content){
        // Same as isChineseOrUpperAlnum except that lowercase letters are also allowed.
        String regx = "^[\u4e00-\u9fa5A-Za-z0-9]{1,16}$";
        return Pattern.compile(regx).matcher(content).find();
    }

    /**
     * 身份证验证验证
     *
     * @param context
     * @param mobile
     * @return
     */
    public static boolean isIdCardNumber(Context context, String mobile) {
        boolean flag = false;
        try {
            // Checks only the length, 15 or 18 characters. An 18-character number may end in X.
            String telRegex = "(^\\d{17}[0-9Xx]$)|(^\\d{15}$)";
            // A null number throws inside the try and gives false.
            flag = mobile.matches(telRegex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 匹配身份证号：
     * 1、省、直辖市代码表：
     * 11 : 北京 12 : 天津 13 : 河北 14 : 山西 15 : 内蒙古　　21 : 辽宁 22 : 吉林 23 : 黑龙江　　31 : 上海 32 : 江苏 33 : 浙江 34 : 安徽 35 : 福建 36 : 江西 37 : 山东　　41 : 河南 42 : 湖北 43 : 湖南 44 : 广东 45 : 广西 46 : 海南　　50 : 重庆 51 : 四川 52 : 贵州 53 : 云南 54 : 西藏 　　61 : 陕西 62 : 甘肃 63 : 青海 64 : 新疆　　71 : 台湾　　81 : 香港 82 : 澳门
     * 2、年份为19xx，或20xx且不晚于当前年份。
     * 3、月份的前一位为[0-1]，第二位：当第一位为0时，第二位为[1-9]；当第一位是1时，第二位为[0-2]
     * 4、日期，第一位为[0-3]，第二位：当第一位为0时，第二位为[1-9],当第一位为[1-2]时，第二位为[0-9]，当第一位为3时，第二位为[0-1]。
     * 5、\d{3} 这个表达式为后面的3个数字
     * 6、最后一位为验证位：值为0-9、x、X。
     *
     * @param idCardExpReg 完整身份证号码
     * @return
     */
    public static boolean isIdCardFormat(String idCardExpReg) {
        // Starts with a two-digit region code from the listed ranges, then four digits, then a
        // year of 19xx or 20 followed by digits limited by the current year.
        String expReg = "^(1[1-5]|2[1-3]|3[1-7]|4[1-6]|5[0-4]|6[1-5]|71|8[1-2])\\d{4}(19\\d{2}|20(";
        String year = "" + Calendar.getInstance().get(Calendar.YEAR);

        // 当前年份的第三位和第四位数字
        int yearInt = Integer.valueOf(year.substring(2, 3));
        int year2Int = Integer.valueOf(year.substring(3, 4));

        // If the current year ends in 3 and 7, this builds "[0-2][0-9]|3[0-7]", accepting 20
        // followed by 00 to 37.
        String regResultBefore = "[0-" + (yearInt - 1) + "][0-9]";
        String regResultEnd = (yearInt) + "[0-" + year2Int + "]";
        String date2 = regResultBefore + "|" + regResultEnd;
        // Month must be 01 to 12 and day 01 to 31 with no per-month check, so 0231 passes. Three
        // digits and a final digit or x/X follow. The whole pattern is 18 characters, so 15-digit
        // numbers fail.
        String endReg = "))(((0[1-9]|1[0-2])(0[1-9]|[1-2][0-9]|3[0-1])))\\d{3}([0-9]|x|X)$";
        expReg = expReg + date2;
        expReg = expReg + endReg;

        Pattern p = Pattern.compile(expReg);

        Matcher m = p.matcher(idCardExpReg);
        return m.matches();
    }



    /**
     * 18位身份证号码的本体码位数
     */
    private  static int ID_CARD_BODY_LENGTH = 17;

    /**
     * 检查18位身份证号的校验码是否有效。
     *
     * @param idCard18DigitNumber
     *            18位的身份证号
     * @return 校验码正确返回true，否则返回false
     */
    public static boolean isIdCheckDigitValid(String idCard18DigitNumber) {
        boolean b = false;
        // factor weights each of the first 17 digits, and checkCode maps the weighted sum mod 11
        // to the expected last character.
        int[] factor = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
        char[] checkCode = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };
        char[] code = idCard18DigitNumber.toCharArray();
        // The input needs at least 18 characters, or this throws ArrayIndexOutOfBoundsException.
        // Non-digit body characters aren't rejected; they just add other values to the sum.
        char inCode = code[ID_CARD_BODY_LENGTH];
        // 前十七位数本体码加权之积的和
        int last = 0;
        int[] idCard = new int[ID_CARD_BODY_LENGTH];
        // 校验码
        char checkcode;
        for (int i = 0; i < ID_CARD_BODY_LENGTH; i++) {
            idCard[i] = code[i] - '0';
            last += idCard[i] * factor[i];
        }
        // For example, a weighted sum of 189 gives 189 % 11 = 2, so the check character must be
        // 'X'.
        checkcode = checkCode[last % 11];

        // Upper-casing lets a trailing lowercase x match 'X'.
        char upperInCode = (char) Character.toUpperCase(inCode);
        if (upperInCode == checkcode) {
            b = true;
        }
        return b;
    }

    /**
     * 检查身份证是否是有效性。
     *
     * @param idCardNumber
     *            完整身份证号
     * @return
     */
    public static boolean isValidIdCard(String idCardNumber) {
        // The format is validated first. It rejects inputs that are not 18 characters long
        // before the check-digit routine can see them.
        return (isIdCardFormat(idCardNumber) && isIdCheckDigitValid(idCardNumber));
    }

    /**
     * 姓名只能是1到20位的汉字
     * @param name
     * @return
     */
    public static boolean isChineseName(String name) {
        // Accepts 1 to 20 ideographs; null or empty gives false.
        return !TextUtils.isEmpty(name) && Pattern.compile("^[\u4e00-\u9fa5]{1,20}$").matcher(name).find();
    }


    /**
     * 姓名只能是不大于10位的汉字
     * @param name
     * @return
     */
    public static boolean isShortChineseName(String name) {
        return !TextUtils.isEmpty(name) && Pattern.compile("^[\u4e00-\u9fa5]{1,10}$").matcher(name).find();
    }



    /**
     * 长度不超过50位的汉字,支持部分标点符号
     * @param content
     * @return
     */
    public static boolean isChinesePunctuationText(String content) {
        // Up to 50 ideographs mixed with the listed full-width punctuation and ASCII '/', '.' and
        // ','. There is no null guard.
        return Pattern.compile("^[\u4e00-\u9fa5\uFF0C\u3002\u3001\uFF1B\uFF01\u300A\u300B/\u201D/\u201C\uFF1F\uFF1A.,\uFF0C\u3002]{1,50}$").matcher(content).find();
    }




    /**
     * 姓名只能是汉字8位以内
     * @param word
     * @return
     */
    public static boolean isChineseWord(String word) {
        return !TextUtils.isEmpty(word) && Pattern.compile("^[\u4e00-\u9fa5]{1,8}$").matcher(word).find();
    }

    /**
     * 汉字、字母或数字均可，长度不超过30位
     * @param title
     * @return
     */
    public static boolean isChineseAlnumTitle(String title){
        return TextUtils.isEmpty(title) ? false :Pattern.compile("^[\u4e00-\u9fa5A-Za-z0-9]{1,30}$").matcher(title).find();
    }


    /**
     * 计算小数点个数，只有一个小数点且小数位两位及以上或含非数字时返回5
     * @return
     */
    public static int getDecimalPlaces(String str){
        int point = 0;//初始化累计器
        // Counts every '.' in the string.
        for (int i=0;i<str.length();i++){
            if (String.valueOf(str.charAt(i)).equals(".")){
                point++;//如果是点就累计一次
            }
        }//累计结束
        // "3.25" becomes 5 here, while "3.5" stays 1.
        if (point == 1 && str.length()-1-str.indexOf(".") >= 2){//当小数点个数等于1时,并且小数点后面有两位及以上
            point = 5;
        }
        // 过滤掉.
        String regex = ".";
        if (str.contains(regex)){
            // String.replace with a CharSequence is literal, not a regex, so every dot is removed.
            str = str.replace(regex, "");
        }
        Pattern numberPattern = Pattern.compile("[0-9]*");
        Matcher isNumber = numberPattern.matcher(str);//剩下部分是否是数字
        // "1.2.3" leaves "123" and returns 2, "a" returns 5, and "" returns 0.
        if (isNumber.matches()){
            return point;
        } else{
            return 5;
        }
    }


    /**
     * 限制数字或汉字不超过6位
     * @param content
     * @return
     */
    public static boolean isChineseOrDigitShort(String content){
        return TextUtils.isEmpty(content) ? false :  Pattern.compile("^[\u4e00-\u9fa50-9]{1,6}$").matcher(content).find();
    }


    /**
     * 判断是否是最多一位小数的数字，或只含汉字、数字且小数点不超过一个
     * @param content
     * @return
     */
    public static boolean isDecimalNumber(String content) {

        boolean b = false;
        // Strings of up to 10 digits and dots pass only if getDecimalPlaces gives 0 or 1: "12.5"
        // is true, "12.55" false (5) and "1.2.3" false (2). The empty string also passes.
        if (Pattern.compile("^^([0-9]|[.]){0,10}$").matcher(content).matches()) {
            if (getDecimalPlaces(content)<=1){
                b = true;
            }

        }else{
            // 先判断是否只含汉字、数字和小数点
            boolean c = Pattern.compile("^^([\u4e00-\u9fa50-9]|[.]){0,10}$").matcher(content).find();

            // 再判断小数点只能有一位个
            int point= 0;
            // Strings with other characters land here. They pass if they are up to 10 ideographs,
            // digits and dots with at most one dot, so "12.55斤" passes although "12.55" fails
            // above.
            for (int i=0;i<content.length();i++){
                if (String.valueOf(content.charAt(i)).equals(".")){
                    point++;//如果是点就累计一次
                }
            }

            if (point <= 1 && c){
                b = true;
            }
        }
        return b;
    }



    /**
     * 字母、数字与标点混合
     * @param content
     * @return
     */
    public static boolean isCommaSeparatedText(String content){
        // Accepts 1 to 20 letters, digits and the listed ASCII and full-width commas, periods and
        // semicolons.
        return TextUtils.isEmpty(content) ? false : Pattern.compile("^^([A-Za-z0-9]|[,]|[，]|[；]|[。]|[.]|[;]){0,20}$").matcher(content).find();
    }


    /**
     * 是否是有效的RGB等颜色16进制颜色
     * @param colorStr
     * @return
     */
    public static boolean isHexColor(String colorStr){
        // Accepts '#' followed by exactly 3, 6 or 8 hex digits: "#fff" passes and "#12345" fails.
        String regex = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3}|[A-Fa-f0-9]{8})$";
        return Pattern.compile(regex).matcher(colorStr).matches();
    }

    /**
     * Aliases that delegate to containsSpecialChar and isChinesePunctuationText.
     */
    public static boolean containsIllegalChars(String str) { return containsSpecialChar(str); }

    public static boolean isValidShopName(String content) { return isChinesePunctuationText(content); }
}
