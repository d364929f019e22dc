// Stand-in for codec.BytesEncoder (shaped like sun.misc.BASE64Encoder): Base64 in MIME style, lines of 76 characters.
package codec;

import java.util.Base64;

public class BytesEncoder {
    public String encode(byte[] bytes) {
        return Base64.getMimeEncoder().encodeToString(bytes);
    }
}
