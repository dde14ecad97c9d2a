/*
 * Lists the kinds of message body, each paired with a fixed integer code from 1 to 5. getValue
 * returns a constant's code, and fromValue maps a code back to its constant.
 */
package app.protocol;

import com.squareup.wire.e_2;
import com.squareup.wire.i_2;

/**
 * Body type.
 */
public enum BodyType implements i_2 {
    /**
     * Plain text body.
     */
    PLAIN_BODY(1),

    /**
     * No body
     */
    NO_BODY(2),

    /**
     * Encoded body.
     */
    ENCODED_BODY(3),

    /**
     * Binary data.
     */
    BINARY_BODY(4),

    /**
     * Body with a malformed charset.
     */
    CHARSET_MALFORMED(5);

    public static final e_2<BodyType> ADAPTER = e_2.m(BodyType.class);

    private final int value;

    BodyType(int value) {
        this.value = value;
    }

    public static BodyType fromValue(int value) {
        switch (value) {
            case 1: return PLAIN_BODY;
            case 2: return NO_BODY;
            case 3: return ENCODED_BODY;
            case 4: return BINARY_BODY;
            case 5: return CHARSET_MALFORMED;
            // A code outside 1–5, such as 0 or 6, returns null instead of throwing, so callers
            // have to check the result.
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
