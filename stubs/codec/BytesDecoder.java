// Stand-in for codec.BytesDecoder (shaped like sun.misc.BASE64Decoder): decodes Base64, skipping line breaks.
package codec;

import java.util.Base64;

public class BytesDecoder {
    public byte[] decode(String s) {
        return Base64.getMimeDecoder().decode(s);
    }
}
