// Stand-in for the com.lins.antisafe native library (not served by any registry): a plain reversible
// encoding of the domain payload, Base64 of the UTF-8 text. No Android classes, so the stand-in
// server can use it too.
package com.lins.antisafe;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class AntiJni {

    public static String getEnc(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Inverse of getEnc. */
    public static String getDec(String text) {
        return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
    }
}
