/*
 * Resolves a g_2 model into an InputStream load. When a cache is present, the model is looked up
 * at zero width and height. On a miss, a.b records the model with itself as the value, and the
 * model itself is used. The timeout option b is then read and passed with the url to a new j_2.
 */
package e2;

import d2.g_2;
import d2.m_2;
import d2.n_2;
import d2.o_2;
import d2.r_2;

import java.io.InputStream;

import v1.f_2;

import w1.j_2;

public class a_2 implements n_2<g_2, InputStream>{

    public static final v1.e_2<Integer> b = v1.e_2.f(
            "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    private final m_2<g_2, g_2> a;

    public a_2(m_2<g_2, g_2> modelCache) {
        this.a = modelCache;
    }

    @Override
    public n_2.a_2<InputStream> b(g_2 model, int width, int height, f_2 options) {
        g_2 url = model;
        if (a != null) {
            url = a.a(model, 0, 0);
            if (url == null) {
                a.b(model, 0, 0, model);
                url = model;
            }
        }
        int timeout = options.c(b);
        return new n_2.a_2<>(url, new j_2(url, timeout));
    }

    @Override
    public boolean a(g_2 model) {
        return true;
    }

    /**
     * The default factory for {@link a_2}s.
     */
    public static class a_3 implements o_2<g_2, InputStream> {
        /**
         * A single cache, built with 500L, is shared by every loader this factory creates.
         */
        private final m_2<g_2, g_2> a = new m_2<>(500L);

        @Override
        public n_2<g_2, InputStream> a(r_2 multiFactory) {
            return new a_2(a);
        }

    }
}
