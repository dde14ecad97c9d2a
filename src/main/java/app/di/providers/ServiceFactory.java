/*
 * Supplies the Session from CoreModule and rejects a null result.
 */
package app.di.providers;

import app.session.Session;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceFactory implements Factory<Session> {

    private final CoreModule module;

    public ServiceFactory(CoreModule module) {
        this.module = module;
    }

    public static ServiceFactory create(CoreModule module) {
        return new ServiceFactory(module);
    }

    public static Session provideService(CoreModule coreModule) {
        // Throws NullPointerException with this message if CoreModule returns null. AppComponent
        // caches the result through DoubleCheck as apiProvider.
        return Preconditions.checkNotNull(coreModule.session(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Session get() {
        return provideService(this.module);
    }

}
