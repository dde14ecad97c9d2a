/*
 * Builds an InputStream load for a Uri from x1.c_2.f, keyed by an s2.c_2 that wraps the Uri, but
 * only when x1.b_2.d accepts the requested width and height; otherwise b returns null. x1.b_2.a
 * decides which Uris it handles.
 */
package e2;

import android.content.Context;
import android.net.Uri;

import d2.n_2;
import d2.o_2;
import d2.r_2;

import java.io.InputStream;

import v1.f_2;

public class c_2 implements n_2<Uri, InputStream> {
    private final Context a;

    public c_2(Context context) {
        // The application context is kept instead of the given one, so the loader does not hold on
        // to a shorter-lived context such as an Activity.
        this.a = context.getApplicationContext();
    }

    @Override
    public n_2.a_2<InputStream> b(Uri model, int width, int height, f_2 options) {
        if (x1.b_2.d(width, height)) {
            return new n_2.a_2<>(new s2.c_2(model),
                    x1.c_2.f(a, model));
        } else {
            return null;
        }
    }

    @Override
    public boolean a(Uri model) {
        return x1.b_2.a(model);
    }

    public static class a_2
            implements o_2<Uri, InputStream> {
        private final Context a;

        public a_2(Context context) {
            this.a = context;
        }

        @Override
        public n_2<Uri, InputStream> a(r_2 multiFactory) {
            return new c_2(a);
        }

    }
}
