/*
 * Wraps each URL model in a g_2 and delegates the load, with the same size and options, to a g_2
 * loader obtained from multiFactory.
 */
package e2;

import d2.g_2;
import d2.n_2;
import d2.o_2;
import d2.r_2;

import java.io.InputStream;
import java.net.URL;

import v1.f_2;

/**
 * {@link n_2} that converts {@link URL} models into {@link InputStream} s.
 */
public class e_2 implements n_2<URL, InputStream> {

    private final n_2<g_2, InputStream> a;

    public e_2(n_2<g_2, InputStream> urlLoader) {
        this.a = urlLoader;
    }

    @Override
    public n_2.a_2<InputStream> b(URL model, int width, int height, f_2 options) {
        return a.b(new g_2(model), width, height, options);
    }

    @Override
    public boolean a(URL model) {
        return true;
    }

    /**
     * Factory for producing {@link e_2}s.
     */
    public static class a_2 implements o_2<URL, InputStream> {

        @Override
        public n_2<URL, InputStream> a(r_2 multiFactory) {
            return new e_2(multiFactory.d(g_2.class, InputStream.class));
        }

    }
}
