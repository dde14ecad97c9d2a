/*
 * Lets Uri models reuse the loader for g_2 models. b turns the Uri into its string, wraps it in a
 * g_2 and delegates with the same size and options, while a accepts only http and https schemes.
 * The factory asks multiFactory for the g_2-to-InputStream loader to delegate to.
 */
package e2;

import android.net.Uri;

import d2.g_2;
import d2.n_2;
import d2.o_2;
import d2.r_2;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import v1.f_2;

public class b_2 implements n_2<Uri, InputStream> {
    private static final Set<String> b =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

    private final n_2<g_2, InputStream> a;

    public b_2(n_2<g_2, InputStream> urlLoader) {
        this.a = urlLoader;
    }

    @Override
    public n_2.a_2<InputStream> b(Uri model, int width, int height, f_2 options) {
        return a.b(new g_2(model.toString()), width, height, options);
    }

    @Override
    public boolean a(Uri model) {
        // Matching is case-sensitive, so "HTTP" is rejected, and a Uri with no scheme gives null,
        // which the set does not contain.
        return b.contains(model.getScheme());
    }

    /**
     * Factory for loading {@link InputStream}s from http/https {@link Uri}s.
     */
    public static class a_2 implements o_2<Uri, InputStream> {

        @Override
        public n_2<Uri, InputStream> a(r_2 multiFactory) {
            return new b_2(multiFactory.d(g_2.class, InputStream.class));
        }

    }
}
