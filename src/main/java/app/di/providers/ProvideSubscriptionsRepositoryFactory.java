/*
 * Exposes a SubscriptionsRepository by passing a SubscriptionsRepositoryImpl to
 * DataModule.createSubscriptionsRepository. Code asking for the SubscriptionsRepository type
 * receives whatever the module builds from the implementation. get() takes the implementation from
 * implProvider on every call, and provideSubscriptionsRepository does the same for a caller
 * already holding one.
 */
package app.di.providers;

import com.brilato.android.ui.activities.subscription.subscriptions.data.repositories.SubscriptionsRepositoryImpl;
import com.brilato.android.ui.activities.subscription.subscriptions.domain.repositories.SubscriptionsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideSubscriptionsRepositoryFactory implements Factory<SubscriptionsRepository> {
  private final DataModule module;

  private final Provider<SubscriptionsRepositoryImpl> implProvider;

  public ProvideSubscriptionsRepositoryFactory(DataModule module,
      Provider<SubscriptionsRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public SubscriptionsRepository get() {
    return provideSubscriptionsRepository(module, implProvider.get());
  }

  public static ProvideSubscriptionsRepositoryFactory create(DataModule module,
      Provider<SubscriptionsRepositoryImpl> implProvider) {
    return new ProvideSubscriptionsRepositoryFactory(module, implProvider);
  }

  public static SubscriptionsRepository provideSubscriptionsRepository(DataModule instance,
      SubscriptionsRepositoryImpl impl) {
    // checkNotNull turns a null result into a NullPointerException carrying this message, so a
    // failed module call surfaces here rather than later in the consumer.
    return Preconditions.checkNotNull(instance.createSubscriptionsRepository(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
