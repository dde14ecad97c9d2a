package app.di.providers;

import app.providers.DualProvider;

import sc.c_2;
import sc.f_2;

/**
 * Supplies the DualProvider from CoreModule.createDualProvider, which takes no injected inputs.
 */
public final class ProvideAppConfigFactory implements c_2<DualProvider> {
  private final CoreModule module;

  public ProvideAppConfigFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public DualProvider get() {
    // The module is asked again on every get().
    return provideAppConfig(module);
  }

  public static ProvideAppConfigFactory create(CoreModule module) {
    return new ProvideAppConfigFactory(module);
  }

  public static DualProvider provideAppConfig(CoreModule instance) {
    return f_2.c(instance.createDualProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
