/*
 * Supplies a String from CoreModule.stringValue(), which AppComponent uses as the base URL for
 * Retrofit.
 */
package app.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringFactory implements Factory<String> {

    private final CoreModule module;

    public StringFactory(CoreModule module) {
        this.module = module;
    }

    public static StringFactory create(CoreModule module) {
        return new StringFactory(module);
    }

    public static String provideString(CoreModule coreModule) {
        return Preconditions.checkNotNull(coreModule.stringValue(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        // Caches nothing, and AppComponent does not wrap it in DoubleCheck, so each get() calls
        // the module again.
        return provideString(this.module);
    }

}
