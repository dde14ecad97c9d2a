/*
 * Builds an InputStream load for a Uri from x1.c_2.g, keyed by an s2.c_2 that wraps the Uri. It
 * does so only when x1.b_2.d accepts the size and the x_2.d option is exactly -1; otherwise b
 * returns null. x1.b_2.c decides which Uris it handles.
 */
package e2;

import android.content.Context;
import android.net.Uri;

import d2.n_2;
import d2.o_2;
import d2.r_2;

import g2.x_2;

import java.io.InputStream;

import v1.f_2;

public class d_2 implements n_2<Uri, InputStream> {

    private final Context a;


    public d_2(Context context) {
        this.a = context.getApplicationContext();
    }

    private boolean e(f_2 options) {
        // The option is a boxed Long, so null is checked before unboxing. If the option is unset,
        // the value is null, e returns false and b returns null.
        Long timeout = options.c(x_2.d);
        return timeout != null && timeout == -1;
    }

    @Override
    public n_2.a_2<InputStream> b(Uri model, int width, int height, f_2 options) {
        if (x1.b_2.d(width, height) && e(options)) {
            return new n_2.a_2<InputStream>(new s2.c_2(model),
                    x1.c_2.g(a, model));
        } else {
            return null;
        }
    }

    @Override
    public boolean a(Uri model) {
        return x1.b_2.c(model);
    }

    public static class a_2 implements o_2<Uri, InputStream> {
        private final Context a;

        public a_2(Context context) {
            this.a = context;
        }


        @Override
        public n_2<Uri, InputStream> a(r_2 multiFactory) {
            return new d_2(a);
        }

    }
}
