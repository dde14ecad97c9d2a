/*
 * Supplies the DualProvider built by CoreModule.createDualProvider, with no other inputs. get()
 * and the static provideAppConfig both call the module on each use and reject a null result with a
 * NullPointerException.
 */
package app.di.providers;

import app.providers.DualProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAppConfigFactory implements Factory<DualProvider> {
  private final CoreModule module;

  public ProvideAppConfigFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public DualProvider get() {
    return provideAppConfig(module);
  }

  public static ProvideAppConfigFactory create(CoreModule module) {
    return new ProvideAppConfigFactory(module);
  }

  public static DualProvider provideAppConfig(CoreModule instance) {
    return Preconditions.checkNotNull(instance.createDualProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
