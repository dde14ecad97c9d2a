/*
 * Holds an immutable message with an optional header name (field 1) and value (field 2). The
 * nested adapter computes the encoded size, writes the message and reads it back. Reading fills a
 * Builder tag by tag and then calls its c() to create the instance. equals, hashCode and toString
 * all treat a null field as absent.
 */
package app.protocol;

import com.squareup.wire.b_2;
import com.squareup.wire.e_2;
import com.squareup.wire.g_2;

import java.io.IOException;

import okio.f_2;

/**
 * Protobuf message holding a header name and value.
 */
public final class HeaderData extends b_2<HeaderData, HeaderData.Builder> {
    private static final long serialVersionUID = 0L;

    public static final e_2<HeaderData> ADAPTER = new HeaderDataAdapter();

    /**
     * Header key
     */
    public final String name;

    /**
     * Header value.
     */
    public final String value;

    public HeaderData(String name, String value, f_2 unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof HeaderData)) return false;
        HeaderData o = (HeaderData) other;
        return b().equals(o.b())
                && kc.b_2.b(name, o.name)
                && kc.b_2.b(value, o.value);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited field c, and 0 means it has not been computed yet. A
        // message whose hash comes out as 0 is therefore recomputed on every call. Each field
        // shifts the running result by 37, and a null field adds 0.
        int result = c;
        if (result == 0) {
            result = b().hashCode();
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (value != null ? value.hashCode() : 0);
            c = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (name != null) builder.append(", name=").append(name);
        if (value != null) builder.append(", value=").append(value);
        // Each present field is prefixed with ", ", and the first two characters are then
        // replaced. For example, ", name=a, value=b" becomes "HeaderData{name=a, value=b}". When
        // both fields are null the builder is empty, the replace end is clamped to 0, and the
        // result is "HeaderData{}".
        return builder.replace(0, 2, "HeaderData{").append('}').toString();
    }

    private static final class HeaderDataAdapter extends e_2<HeaderData> {
        HeaderDataAdapter() {
            super(com.squareup.wire.a_2.LENGTH_DELIMITED, HeaderData.class);
        }

        @Override
        public int j(HeaderData value) {
            // The size counts only non-null fields, matching f, which writes only non-null fields.
            // The field numbers 1 and 2 must stay the same in j, f and c.
            return (value.name != null ? e_2.i.k(1, value.name) : 0)
                    + (value.value != null ? e_2.i.k(2, value.value) : 0)
                    + value.b().t();
        }

        @Override
        public void f(g_2 writer, HeaderData value) throws IOException {
            if (value.name != null) e_2.i.i(writer, 1, value.name);
            if (value.value != null) e_2.i.i(writer, 2, value.value);
            writer.k(value.b());
        }

        @Override
        public HeaderData c(com.squareup.wire.f_2 reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.c();
            // The loop reads tags until the reader returns -1. A repeated tag 1 or 2 overwrites
            // the earlier value, so the last one read wins. Any other tag goes to builder.a along
            // with its field encoding.
            for (int tag; (tag = reader.f()) != -1;) {
                switch (tag) {
                    case 1: builder.setName(e_2.i.c(reader)); break;
                    case 2: builder.setValue(e_2.i.c(reader)); break;
                    default: {
                        com.squareup.wire.a_2 fieldEncoding = reader.g();
                        builder.a(tag, fieldEncoding, fieldEncoding.a().c(reader));
                        break;
                    }
                }
            }
            reader.d(token);
            return builder.c();
        }
    }

    /**
     * Its fields are public and its setters return the builder so calls can be chained. c()
     * creates a message from whatever values are set at that moment.
     */
    public static final class Builder extends b_2.a_2<HeaderData, HeaderData.Builder> {
        public String name;

        public String value;

        public HeaderData.Builder setName(String name) {
            this.name = name;
            return this;
        }

        public HeaderData.Builder setValue(String value) {
            this.value = value;
            return this;
        }

        @Override
        public HeaderData c() {
            return new HeaderData(name, value, super.b());
        }
    }
}
