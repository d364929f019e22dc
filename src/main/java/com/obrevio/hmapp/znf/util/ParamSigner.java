package com.obrevio.hmapp.znf.util;

import com.obrevio.hmapp.commonlibrary.http.encrypt.DES3;
import com.obrevio.hmapp.commonlibrary.http.encrypt.EncryptHelper;

import java.util.Map;

/**
 * 请求参数签名加密：参数加 MToken，封装为 {A: 时间戳, N: 参数}，用随机8位密钥 DES 加密并附上字母密钥，
 * 即 {@link EncryptHelper}；同一实例的 {@link #getCipher()} 解密返回数据。
 */
public class ParamSigner extends EncryptHelper {

    public ParamSigner(Map<String, ?> params) {
        super();
    }

    /** 返回只含字段 "A" 的参数表 */
    public Map<String, String> sign(Map<String, ?> params) {
        return encryptAction(params);
    }

    public Map<String, String> encryptParams(Map<String, ?> params) {
        return encryptAction(params);
    }

    /** 返回字段 "A" 的值 */
    public String encode(Map<String, ?> params) {
        return encryptAction(params).get("A");
    }

    public String buildParams(Map<String, ?> params) {
        return encode(params);
    }

    public DES3 getCipher() {
        return getDesObject();
    }

    public DES3 getEncryptor() {
        return getDesObject();
    }
}
