/*
 * Subclasses DES3 and only forwards the key to DES3's constructor.
 */
package com.obrevio.hmapp.znf.util;

import com.obrevio.hmapp.commonlibrary.http.encrypt.DES3;

/**
 * 请求参数加解密（DES/CBC，密钥即向量），与 {@link DES3} 为同一个加密器。
 */
public class Encryptor extends DES3 {

    public Encryptor(String key) {
        super(key);
    }
}
