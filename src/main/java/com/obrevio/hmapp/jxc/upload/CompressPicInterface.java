/*
 * Callback that receives the upload's server response or an error text.
 */
package com.obrevio.hmapp.jxc.upload;

public interface CompressPicInterface {
    /**
     * 报告最后的数据
     * @param result
     */
    public void returnCompressUploaddata(String result);
}
