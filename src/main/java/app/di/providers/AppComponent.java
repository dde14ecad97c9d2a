/*
 * Builds the app's dependency graph with Dagger's runtime helpers and gives each listed activity
 * its dependencies. The static builder() collects the Application and three modules, and the
 * constructor wires the long-lived providers in one pass. Most of these providers are wrapped in
 * DoubleCheck, so each object is created on its first get() and then shared. Activities reach the
 * graph through a DispatchingAndroidInjector keyed by activity class, whose entries hand out a
 * fresh builder. That builder is seeded with the activity and builds a subcomponent, which fills
 * the activity's fields from its own providers and the outer ones it reads through
 * AppComponent.this.
 */
package app.di.providers;

import android.app.Application;
import android.content.Context;

import com.brilato.android.app.CarriageApplication;
import com.brilato.android.ui.activities.cart.CartActivity;
import com.brilato.android.ui.activities.cart.CartActivity_MembersInjector;
import com.brilato.android.ui.activities.checkout.CheckoutActivity;
import com.brilato.android.ui.activities.checkout.CheckoutActivityMembersInjector;
import com.brilato.android.ui.activities.checkout.CountryPickerViewModel;
import com.brilato.android.ui.activities.checkout.CountryRepositoryFactory;
import com.brilato.android.ui.activities.filters.data.api.FiltersApiInterface;
import com.brilato.android.ui.activities.home.HomeActivity;
import com.brilato.android.ui.activities.home.HomeActivityInjector;
import com.brilato.android.ui.activities.signup.SignupActivity;
import com.brilato.android.ui.activities.signup.SignupActivity_MembersInjector;
import com.brilato.android.ui.activities.signup.application.CountryPickerViewModelFactory;
import com.brilato.android.ui.activities.subscription.plandetails.common.PlanDetailsCommon;
import com.brilato.android.ui.activities.subscription.plandetails.ui.activites.PlanDetailsActivity;
import com.brilato.android.ui.activities.subscription.plandetails.ui.activites.PlanDetailsActivity_MembersInjector;
import com.brilato.android.ui.activities.subscription.plandetails.ui.activites.PlanDetailsMvpPresenter;
import com.brilato.android.ui.activities.subscription.plandetails.ui.activites.PlanDetailsView;
import com.brilato.android.ui.activities.subscription.subscriptions.SubscriptionsActivity;
import com.brilato.android.ui.activities.subscription.subscriptions.SubscriptionsActivity_MembersInjector;
import com.brilato.android.ui.activities.subscription.subscriptions.SubscriptionsMvpPresenter;
import com.brilato.android.ui.activities.subscription.subscriptions.SubscriptionsView;
import com.brilato.android.ui.activities.subscription.subscriptions.adapter.SubscriptionsAdapter;
import com.brilato.android.ui.activities.subscription.subscriptions.adapter.callbacks.SubscriptionCallback;
import com.brilato.android.ui.activities.subscription.subscriptions.data.api.SubscriptionsPlansApiInterface;
import com.brilato.android.ui.activities.subscription.subscriptions.data.repositories.SubscriptionsRepositoryImpl;
import com.brilato.android.ui.activities.subscription.subscriptions.data.repositories.SubscriptionsRepositoryImpl_Factory;
import com.brilato.android.ui.activities.subscription.subscriptions.domain.repositories.SubscriptionsRepository;
import com.brilato.android.ui.activities.subscription.subscriptions.domain.usecases.GetSubscriptionsPlansUseCase;
import com.brilato.android.ui.activities.subscription.subscriptions.domain.usecases.GetSubscriptionsPlansUseCase_Factory;
import com.brilato.android.ui.activities.subscription.subscriptions.domain.usecases.MigrateSubscriptionPlanUseCase;
import com.brilato.android.ui.activities.subscription.subscriptions.domain.usecases.MigrateSubscriptionPlanUseCase_Factory;
import com.brilato.android.ui.activities.subscription.subscriptions.vm.SubscriptionsViewModel;
import com.brilato.android.ui.activities.subscription.subscriptions.vm.SubscriptionsViewModel_Factory;
import com.brilato.android.ui.activities.subscription.success.SubscriptionSuccessActivity;
import com.brilato.android.ui.activities.swimlanes.data.api.SwimLanesApiInterface;
import com.brilato.android.ui.activities.upsale.UpSaleHelper;
import com.brilato.android.ui.activities.upsale.UpSaleHelper_Factory;
import com.brilato.android.ui.activities.upsale.data.api.UpSaleApiInterface;
import com.brilato.android.ui.activities.upsale.domain.repositories.UpSaleRepo;
import com.brilato.android.ui.activities.upsale.domain.usecases.FetchUpSalesUseCase;
import com.brilato.android.ui.activities.upsale.domain.usecases.FetchUpSalesUseCase_Factory;
import com.brilato.android.ui.activities.upsale.presenation.UpSaleViewModel;
import com.brilato.android.ui.activities.upsale.presenation.UpSaleViewModel_Factory;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import androidx.lifecycle.ViewModel;

import retrofit2.Retrofit;
import app.session.Session;
import app.network.HeaderInterceptor;
import app.providers.DualProvider;
import cart.CartItemsAdder;
import cart.ui.AddItemToCartUseCase;
import cart.ui.AddItemToCartUseCaseFactory;
import usecases.AddToCartUseCase;
import app.filters.FiltersRepositoryImpl;
import app.filters.FiltersRepositoryImplFactory;
import app.filters2.FilterRepository;
import app.filters.usecase.FetchFiltersUseCase;
import app.filters.usecase.FetchFiltersUseCaseFactory;
import app.filters.api.FiltersService;
import app.di.FiltersViewModel;
import app.di.ProviderFactory;
import app.swimlanes.SwimLanesPresenter;
import app.swimlanes3.SwimLanesInteractor;
import country.CountryLoader;
import country.CountryLoaderFactory;
import countries.CountriesRepository;
import countries.CountriesInteractor;
import countries.CountriesInteractorFactory;
import viewmodel.CartSubcomponent;
import viewmodel.CheckoutSubcomponent;
import viewmodel.HomeSubcomponent;
import viewmodel.PlanDetailsSubcomponent;
import viewmodel.ProviderViewModelFactory;
import viewmodel.SignupSubcomponent;
import viewmodel.SubscriptionSuccessSubcomponent;
import viewmodel.SubscriptionsSubcomponent;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

public final class AppComponent implements ApplicationComponent {

    /**
     * Kept next to applicationProvider because the Home, Subscriptions and PlanDetails
     * subcomponents pass the Application straight into constructors (SwimLanesPresenter,
     * PlanDetailsCommon, PlanDetailsMvpPresenter) instead of going through a provider.
     */
    private final Application application;

    /**
     * One provider per activity type registered in injectorMap(). Each get() returns a new builder
     * instead of a cached one, so every injection starts from an unseeded builder and one activity
     * is never held in another's subcomponent.
     */
    private Provider<CartSubcomponent.Builder> cartSubcomponentBuilderProvider;

    private Provider<SignupSubcomponent.Builder> signupSubcomponentBuilderProvider;

    private Provider<HomeSubcomponent.Builder> homeSubcomponentBuilderProvider;

    private Provider<SubscriptionsSubcomponent.Builder> subscriptionsSubcomponentBuilderProvider;

    private Provider<CheckoutSubcomponent.Builder> checkoutSubcomponentBuilderProvider;

    private Provider<PlanDetailsSubcomponent.Builder> planDetailsSubcomponentBuilderProvider;

    private Provider<SubscriptionSuccessSubcomponent.Builder> subscriptionSuccessSubcomponentBuilderProvider;

    /**
     * The fields from here down are assigned only in initialize(). Subcomponents read them through
     * AppComponent.this, so every activity injected from this component shares whatever these
     * cached providers return.
     */
    private Provider<Session> apiProvider;

    private Provider<Context> applicationProvider;

    private Provider<HeaderInterceptor> preferencesProvider;

    private Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    /**
     * Not wrapped in DoubleCheck, so every get() asks the module for the value again.
     */
    private Provider<String> baseUrlProvider;

    private Provider<Retrofit> dependencyProvider;

    private Provider<UpSaleApiInterface> upSaleApiProvider;

    private Provider<UpSaleRepo> upSaleRepositoryProvider;

    private Provider<DualProvider> executorProvider;

    private Provider<UpSaleHelper> upSaleHelperProvider;

    private Provider<CartItemsAdder> upSaleDataSourceProvider;

    private Provider<AddToCartUseCase> upSaleUseCaseProvider;

    /**
     * Not wrapped in DoubleCheck, so nothing here caches what its get() returns. The DoubleCheck
     * around userRepositoryProvider caches the repository built from it.
     */
    private Provider<CountryLoader> tokenProvider;

    private Provider<CountriesRepository> userRepositoryProvider;

    private Provider<SwimLanesApiInterface> swimLanesApiProvider;

    private Provider<FiltersService> cartServiceProvider;

    private Provider<FiltersApiInterface> filtersApiProvider;

    /**
     * Not wrapped in DoubleCheck. The cached binding that subcomponents use is repositoryProvider,
     * typed as FilterRepository and built from this one.
     */
    private Provider<FiltersRepositoryImpl> sessionProvider;

    private Provider<FilterRepository> repositoryProvider;

    private Provider<SubscriptionsPlansApiInterface> subscriptionsPlansApiProvider;

    /**
     * Implementation-typed and uncached. Subcomponents use subscriptionsRepositoryProvider, the
     * DoubleCheck-cached interface binding built from it, never this field directly.
     */
    private Provider<SubscriptionsRepositoryImpl> subscriptionsRepositoryImplProvider;

    private Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

    /**
     * Private, so builder() is the only way to create a component. The application field is stored
     * before initialize() runs, but initialize() itself works from the parameter.
     */
    private AppComponent(DataModule configModule, ApiModule apiModule, CoreModule repositoryModule,
            Application applicationParam) {
        this.application = applicationParam;
        initialize(configModule, apiModule, repositoryModule, applicationParam);
    }

    /**
     * Callers set the Application on the returned builder and call build(). The three modules fall
     * back to new default instances.
     */
    public static ApplicationComponent.Builder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Wires every component-level provider without creating any dependency; objects come into
     * being only when a get() reaches them. The order of assignments matters because each factory
     * captures the current value of the fields passed to it. A field used as an argument must
     * therefore be assigned on an earlier line, or the factory would hold null and fail on its
     * first get().
     */
    @SuppressWarnings("unchecked")
 private void initialize(final DataModule configModule, final ApiModule apiModule,
                             final CoreModule repositoryModule, final Application applicationParam){

        // These are anonymous providers rather than cached ones because seedInstance stores the
        // activity inside the builder, so every injection needs a builder of its own.
        this.cartSubcomponentBuilderProvider = new Provider<CartSubcomponent.Builder>() {
            @Override
            public CartSubcomponent.Builder get() {
                return new CartSubcomponentBuilder();
            }
        };
        this.signupSubcomponentBuilderProvider = new Provider<SignupSubcomponent.Builder>() {
            @Override
            public SignupSubcomponent.Builder get() {
                return new SignupSubcomponentBuilder();
            }
        };
        this.homeSubcomponentBuilderProvider = new Provider<HomeSubcomponent.Builder>() {
            @Override
            public HomeSubcomponent.Builder get() {
                return new HomeSubcomponentBuilder();
            }
        };
        this.subscriptionsSubcomponentBuilderProvider = new Provider<SubscriptionsSubcomponent.Builder>() {
            @Override
            public SubscriptionsSubcomponent.Builder get() {
                return new SubscriptionsSubcomponentBuilder();
            }
        };
        this.checkoutSubcomponentBuilderProvider = new Provider<CheckoutSubcomponent.Builder>() {
            @Override
            public CheckoutSubcomponent.Builder get() {
                return new CheckoutSubcomponentBuilder();
            }
        };
        this.planDetailsSubcomponentBuilderProvider = new Provider<PlanDetailsSubcomponent.Builder>() {
            @Override
            public PlanDetailsSubcomponent.Builder get() {
                return new PlanDetailsSubcomponentBuilder();
            }
        };
        this.subscriptionSuccessSubcomponentBuilderProvider = new Provider<SubscriptionSuccessSubcomponent.Builder>() {
            @Override
            public SubscriptionSuccessSubcomponent.Builder get() {
                return new SubscriptionSuccessSubcomponentBuilder();
            }
        };
        // Dependency chain: Session, the HeaderInterceptor and the application context feed the
        // OkHttpClient.Builder. That builder yields the client, and the client plus the base URL
        // yields the single cached Retrofit that every API provider below is built from.
        this.apiProvider = DoubleCheck.provider(ServiceFactory.create(repositoryModule));
        // InstanceFactory returns the same Application on every get(), exposed as a Context for
        // the factories that need one.
        this.applicationProvider = InstanceFactory.create(applicationParam);
        this.preferencesProvider = DoubleCheck.provider(ProvideLocalStoreFactory.create(repositoryModule, applicationProvider));
        this.okHttpClientBuilderProvider = DoubleCheck.provider(ProvideHttpClientBuilderFactory.create(repositoryModule, apiProvider, preferencesProvider, applicationProvider));
        this.okHttpClientProvider = DoubleCheck.provider(ProvideHttpClientFactory.create(repositoryModule, okHttpClientBuilderProvider));
        this.baseUrlProvider = StringFactory.create(repositoryModule);
        this.dependencyProvider = DoubleCheck.provider(ProvideRetrofitFactory.create(repositoryModule, okHttpClientProvider, baseUrlProvider));
        // Each API interface is created once from the shared Retrofit through ApiModule. A
        // configModule repository provider, also cached, is then layered on top of it.
        this.upSaleApiProvider = DoubleCheck.provider(UpSaleApiFactory.create(apiModule, dependencyProvider));
        this.upSaleRepositoryProvider = DoubleCheck.provider(ProvideUpSaleRepoFactory.create(configModule, upSaleApiProvider));
        // The one cached DualProvider that every subcomponent below passes into its use cases and
        // interactors, so they all share this instance.
        this.executorProvider = DoubleCheck.provider(ProvideAppConfigFactory.create(repositoryModule));
        this.upSaleHelperProvider = DoubleCheck.provider(UpSaleHelper_Factory.create(applicationProvider));
        this.upSaleDataSourceProvider = DoubleCheck.provider(ProvideStorageFactory.create(configModule, applicationProvider));
        this.upSaleUseCaseProvider = DoubleCheck.provider(ProvideRepositoryFactory.create(configModule, upSaleDataSourceProvider));
        this.tokenProvider = CountryLoaderFactory.create(applicationProvider);
        this.userRepositoryProvider = DoubleCheck.provider(ProvideMapperFactory.create(configModule, tokenProvider));
        this.swimLanesApiProvider = DoubleCheck.provider(SwimLanesApiFactory.create(apiModule, dependencyProvider));
        this.cartServiceProvider = DoubleCheck.provider(ProvideSwimLanesRepositoryFactory.create(configModule, swimLanesApiProvider));
        this.filtersApiProvider = DoubleCheck.provider(FiltersApiFactory.create(apiModule, dependencyProvider));
        // Must follow filtersApiProvider, which it captures. It must also come before
        // repositoryProvider, which captures it.
        this.sessionProvider = FiltersRepositoryImplFactory.create(filtersApiProvider);
        this.repositoryProvider = DoubleCheck.provider(ProvideApiServiceFactory.create(configModule, sessionProvider));
        this.subscriptionsPlansApiProvider = DoubleCheck.provider(SubscriptionsPlansApiFactory.create(apiModule, dependencyProvider));
        // Must precede subscriptionsRepositoryProvider on the next line, which wraps it in
        // DoubleCheck so that only one SubscriptionsRepository is kept for the component.
        this.subscriptionsRepositoryImplProvider = SubscriptionsRepositoryImpl_Factory.create(subscriptionsPlansApiProvider);
        this.subscriptionsRepositoryProvider = DoubleCheck.provider(ProvideSubscriptionsRepositoryFactory.create(configModule, subscriptionsRepositoryImplProvider));
    }

    /**
     * The one injector gets the activity-keyed map from injectorMap() plus an empty second map.
     * Each call builds a new injector and a new map.
     */
    private DispatchingAndroidInjector<Object> androidInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
    }

    /**
     * Gives the application a DispatchingAndroidInjector built from injectorMap(). This is how
     * each activity listed there later reaches its own subcomponent.
     */
    private CarriageApplication injectApplication(CarriageApplication instance) {
        DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjector());
        return instance;
    }

    /**
     * Must run with the live application before any listed activity is injected. Nothing is
     * returned because the instance is filled in place.
     */
    @Override
    public void inject(CarriageApplication application) {
        injectApplication(application);
    }

    /**
     * Keys are concrete activity classes and values are the builder providers. The raw casts are
     * needed because Java generics do not treat Provider<X.Builder> as a
     * Provider<AndroidInjector.Factory<?>>. The 7 sizes the map for the seven puts. Example:
     * injecting a HomeActivity looks up HomeActivity.class, calls
     * homeSubcomponentBuilderProvider.get(), and receives a new HomeSubcomponentBuilder.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(7)
                .put(CartActivity.class, (Provider) cartSubcomponentBuilderProvider)
                .put(SignupActivity.class, (Provider) signupSubcomponentBuilderProvider)
                .put(HomeActivity.class, (Provider) homeSubcomponentBuilderProvider)
                .put(SubscriptionsActivity.class, (Provider) subscriptionsSubcomponentBuilderProvider)
                .put(CheckoutActivity.class, (Provider) checkoutSubcomponentBuilderProvider)
                .put(PlanDetailsActivity.class, (Provider) planDetailsSubcomponentBuilderProvider)
                .put(SubscriptionSuccessActivity.class, (Provider) subscriptionSuccessSubcomponentBuilderProvider).build();
    }

    /**
     * Holds the activity between seedInstance and build, which must be called in that order. While
     * activity is still null, checkBuilderRequirement makes build() throw IllegalStateException.
     */
    private final class CartSubcomponentBuilder extends CartSubcomponent.Builder {
        private CartActivity activity;

        @Override
        public CartSubcomponent build() {
            Preconditions.checkBuilderRequirement(this.activity, CartActivity.class);
            return new CartSubcomponentImpl(this.activity);
        }

        @Override
        public void seedInstance(CartActivity activity) {
            // A null activity throws NullPointerException here, so it fails at seeding rather than
            // later at build().
            this.activity = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Created once per CartActivity injection. Its own providers are uncached and only describe
     * how to make the upsale ViewModel and its use cases. The repository, cart adder, executor and
     * helper behind them come from the component-wide cached providers.
     */
    private final class CartSubcomponentImpl implements CartSubcomponent {
        private Provider<FetchUpSalesUseCase> fetchUpSalesUseCaseProvider;

        /**
         * Shares its name with the outer AppComponent field, which has a different type
         * (AddToCartUseCase). initialize() reaches the outer one through AppComponent.this.
         */
        private Provider<AddItemToCartUseCase> upSaleUseCaseProvider;

        private Provider<UpSaleViewModel> viewModelProvider;

        private CartSubcomponentImpl(CartActivity activity) {
            initialize(activity);
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
            // One-entry map, so UpSaleViewModel is the only ViewModel class this subcomponent
            // registers. The raw cast lets a Provider<UpSaleViewModel> stand as a
            // Provider<ViewModel>.
            return Collections.<Class<? extends ViewModel>, Provider<ViewModel>> singletonMap(UpSaleViewModel.class, (Provider) this.viewModelProvider);
        }

        private ProviderViewModelFactory viewModelFactory() {
            // Builds a new map and a new factory on every call. injectCart calls it once per
            // injection.
            return new ProviderViewModelFactory(viewModelMap());
        }

        private void initialize(CartActivity activity){
            // viewModelProvider captures both use-case providers, so they have to be assigned
            // first. The qualifier on the second line is required because the unqualified
            // upSaleUseCaseProvider would be this class's own field, which is still null at that
            // point.
            this.fetchUpSalesUseCaseProvider = FetchUpSalesUseCase_Factory.create(AppComponent.this.upSaleRepositoryProvider, AppComponent.this.executorProvider);
            this.upSaleUseCaseProvider = AddItemToCartUseCaseFactory.create(AppComponent.this.upSaleUseCaseProvider, AppComponent.this.executorProvider);
            this.viewModelProvider = UpSaleViewModel_Factory.create(this.fetchUpSalesUseCaseProvider, AppComponent.this.upSaleHelperProvider, this.upSaleUseCaseProvider);
        }

        @Override
        public void inject(CartActivity activity) {
            injectCart(activity);
        }

        private CartActivity injectCart(CartActivity instance) {
            // The dispatching injector is set before the ViewModel factory, and both are new
            // objects for each CartActivity injected.
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, AppComponent.this.androidInjector());
            CartActivity_MembersInjector.injectActivityField(instance, viewModelFactory());
            return instance;
        }
    }

    /**
     * Follows the same seed-then-build contract as the cart builder: seedInstance rejects null,
     * and build() throws IllegalStateException if nothing was seeded.
     */
    private final class SignupSubcomponentBuilder extends SignupSubcomponent.Builder {
        private SignupActivity activity;

        @Override
        public SignupSubcomponent build() {
            Preconditions.checkBuilderRequirement(this.activity, SignupActivity.class);
            return new SignupSubcomponentImpl(this.activity);
        }

        @Override
        public void seedInstance(SignupActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
        }
    }

    private final class SignupSubcomponentImpl implements SignupSubcomponent {
        private Provider<CountriesInteractor> userRepositoryProvider;

        /**
         * Fully qualified because a different class with the same simple name, the checkout
         * CountryPickerViewModel, is imported.
         */
        private Provider<app.di3.CountryPickerViewModel> viewModelProvider;

        private SignupSubcomponentImpl(SignupActivity activity) {
            initialize(activity);
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
            return Collections.<Class<? extends ViewModel>, Provider<ViewModel>> singletonMap(app.di3.CountryPickerViewModel.class, (Provider) this.viewModelProvider);
        }

        private ProviderViewModelFactory viewModelFactory() {
            return new ProviderViewModelFactory(viewModelMap());
        }

        private void initialize(SignupActivity activity){
            // AppComponent.this.userRepositoryProvider is the cached CountriesRepository. The
            // unqualified name would resolve to this class's own CountriesInteractor field.
            this.userRepositoryProvider = CountriesInteractorFactory.create(AppComponent.this.userRepositoryProvider, AppComponent.this.executorProvider);
            this.viewModelProvider = CountryPickerViewModelFactory.create(this.userRepositoryProvider);
        }

        @Override
        public void inject(SignupActivity activity) {
            injectSignup(activity);
        }

        private SignupActivity injectSignup(SignupActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, AppComponent.this.androidInjector());
            // Gets a fresh one-entry factory whose only key is app.di3.CountryPickerViewModel.
            SignupActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
            return instance;
        }
    }

    private final class HomeSubcomponentBuilder extends HomeSubcomponent.Builder {
        private HomeActivity activity;

        @Override
        public HomeSubcomponent build() {
            Preconditions.checkBuilderRequirement(this.activity, HomeActivity.class);
            return new HomeSubcomponentImpl(this.activity);
        }

        @Override
        public void seedInstance(HomeActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Besides the ViewModel factory, HomeActivity also receives a SwimLanesPresenter that is built
     * directly at injection time instead of through a provider.
     */
    private final class HomeSubcomponentImpl implements HomeSubcomponent {
        private Provider<FetchFiltersUseCase> homeRepositoryProvider;

        private Provider<FiltersViewModel> viewModelProvider;

        private HomeSubcomponentImpl(HomeActivity activity) {
            initialize(activity);
        }

        private SwimLanesInteractor homeDataSource() {
            // Calls get() immediately, so the cached swim-lanes service and executor are created,
            // if they do not exist yet, when HomeActivity is injected rather than when they are
            // first used.
            return new SwimLanesInteractor(AppComponent.this.cartServiceProvider.get(), AppComponent.this.executorProvider.get());
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
            return Collections.<Class<? extends ViewModel>, Provider<ViewModel>> singletonMap(FiltersViewModel.class, (Provider) this.viewModelProvider);
        }

        private SwimLanesPresenter homeNavigator() {
            // Each call creates a new presenter with a new SwimLanesInteractor. injectHome calls
            // it once per injection.
            return new SwimLanesPresenter(homeDataSource(), application);
        }

        private ProviderViewModelFactory viewModelFactory() {
            return new ProviderViewModelFactory(viewModelMap());
        }

        private void initialize(HomeActivity activity){
            // Builds on the outer cached FilterRepository and executor. It is assigned before
            // viewModelProvider, which ProviderFactory wraps around it.
            this.homeRepositoryProvider = FetchFiltersUseCaseFactory.create(AppComponent.this.repositoryProvider, AppComponent.this.executorProvider);
            this.viewModelProvider = ProviderFactory.create(homeRepositoryProvider);
        }

        @Override
        public void inject(HomeActivity activity) {
            injectHome(activity);
        }

        private HomeActivity injectHome(HomeActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, AppComponent.this.androidInjector());
            // Fills in the presenter after the dispatching injector and before the ViewModel
            // factory.
            HomeActivityInjector.injectFirstDependency(instance, homeNavigator());
            HomeActivityInjector.injectSecondDependency(instance, viewModelFactory());
            return instance;
        }
    }

    private final class SubscriptionsSubcomponentBuilder extends SubscriptionsSubcomponent.Builder {
        private SubscriptionsActivity activity;

        @Override
        public SubscriptionsSubcomponent build() {
            Preconditions.checkBuilderRequirement(this.activity, SubscriptionsActivity.class);
            return new SubscriptionsSubcomponentImpl(this.activity);
        }

        @Override
        public void seedInstance(SubscriptionsActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Both use cases read the same cached SubscriptionsRepository and executor, so fetching plans
     * and migrating a plan work on one repository instance.
     */
    private final class SubscriptionsSubcomponentImpl implements SubscriptionsSubcomponent {
        private Provider<GetSubscriptionsPlansUseCase> getPlansUseCaseProvider;

        private Provider<MigrateSubscriptionPlanUseCase> migratePlanUseCaseProvider;

        private Provider<SubscriptionsViewModel> viewModelProvider;

        private SubscriptionsSubcomponentImpl(SubscriptionsActivity activity) {
            initialize(activity);
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
            return Collections.<Class<? extends ViewModel>, Provider<ViewModel>> singletonMap(SubscriptionsViewModel.class, (Provider) this.viewModelProvider);
        }

        private PlanDetailsCommon planDetailsCommon() {
            return new PlanDetailsCommon(AppComponent.this.application);
        }

        private SubscriptionsAdapter subscriptionsAdapter() {
            // Every call creates a new adapter with its own new SubscriptionCallback.
            return new SubscriptionsAdapter(new SubscriptionCallback());
        }

        private SubscriptionsMvpPresenter<SubscriptionsView> subscriptionsPresenter() {
            // The presenter gets its own PlanDetailsCommon built from the application field.
            // Nothing in this chain is cached.
            return new SubscriptionsMvpPresenter<>(planDetailsCommon());
        }

        private ProviderViewModelFactory viewModelFactory() {
            return new ProviderViewModelFactory(viewModelMap());
        }

        private void initialize(SubscriptionsActivity activity){
            // Both use-case providers must be set before viewModelProvider, which captures them on
            // the third line.
            this.getPlansUseCaseProvider = GetSubscriptionsPlansUseCase_Factory.create(AppComponent.this.subscriptionsRepositoryProvider, AppComponent.this.executorProvider);
            this.migratePlanUseCaseProvider = MigrateSubscriptionPlanUseCase_Factory.create(AppComponent.this.subscriptionsRepositoryProvider, AppComponent.this.executorProvider);
            this.viewModelProvider = SubscriptionsViewModel_Factory.create(this.getPlansUseCaseProvider, this.migratePlanUseCaseProvider);
        }

        @Override
        public void inject(SubscriptionsActivity activity) {
            injectSubscriptions(activity);
        }

        private SubscriptionsActivity injectSubscriptions(SubscriptionsActivity instance) {
            // Four fields are filled in this order. The adapter, the ViewModel factory and the
            // presenter are all new for each SubscriptionsActivity injected.
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, AppComponent.this.androidInjector());
            SubscriptionsActivity_MembersInjector.injectSubscriptionsAdapter(instance, subscriptionsAdapter());
            SubscriptionsActivity_MembersInjector.injectFactory(instance, viewModelFactory());
            SubscriptionsActivity_MembersInjector.injectSubscriptionsPresenter(instance, subscriptionsPresenter());
            return instance;
        }
    }

    private final class CheckoutSubcomponentBuilder extends CheckoutSubcomponent.Builder {
        private CheckoutActivity activity;

        @Override
        public CheckoutSubcomponent build() {
            Preconditions.checkBuilderRequirement(this.activity, CheckoutActivity.class);
            return new CheckoutSubcomponentImpl(this.activity);
        }

        @Override
        public void seedInstance(CheckoutActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Uses the same CountriesInteractorFactory and cached CountriesRepository as Signup. The
     * difference is that it builds the imported checkout CountryPickerViewModel through
     * CountryRepositoryFactory.
     */
    private final class CheckoutSubcomponentImpl implements CheckoutSubcomponent {
        /**
         * Named like the outer repositoryProvider, which supplies a FilterRepository. initialize()
         * reads the outer userRepositoryProvider instead.
         */
        private Provider<CountriesInteractor> repositoryProvider;

        private Provider<CountryPickerViewModel> viewModelProvider;

        private CheckoutSubcomponentImpl(CheckoutActivity activity) {
            initialize(activity);
        }

        /**
         * One entry, keyed by the imported checkout CountryPickerViewModel class, not the app.di3
         * one.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
            return Collections.<Class<? extends ViewModel>, Provider<ViewModel>> singletonMap(CountryPickerViewModel.class, (Provider) this.viewModelProvider);
        }

        private ProviderViewModelFactory viewModelFactory() {
            return new ProviderViewModelFactory(viewModelMap());
        }

        private void initialize(CheckoutActivity activity){
            this.repositoryProvider = CountriesInteractorFactory.create(AppComponent.this.userRepositoryProvider, AppComponent.this.executorProvider);
            this.viewModelProvider = CountryRepositoryFactory.create(this.repositoryProvider);
        }

        @Override
        public void inject(CheckoutActivity activity) {
            injectCheckout(activity);
        }

        private CheckoutActivity injectCheckout(CheckoutActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, AppComponent.this.androidInjector());
            CheckoutActivityMembersInjector.injectViewModelFactory(instance, viewModelFactory());
            return instance;
        }
    }

    private final class PlanDetailsSubcomponentBuilder extends PlanDetailsSubcomponent.Builder {
        private PlanDetailsActivity activity;

        @Override
        public PlanDetailsSubcomponent build() {
            Preconditions.checkBuilderRequirement(this.activity, PlanDetailsActivity.class);
            return new PlanDetailsSubcomponentImpl(this.activity);
        }

        @Override
        public void seedInstance(PlanDetailsActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Holds no providers. The presenter and its PlanDetailsCommon are built fresh on each
     * injection from the application field.
     */
    private final class PlanDetailsSubcomponentImpl implements PlanDetailsSubcomponent {
        private PlanDetailsSubcomponentImpl(PlanDetailsActivity activity) {
        }

        private PlanDetailsCommon createPlanDetailsCommon() {
            return new PlanDetailsCommon(AppComponent.this.application);
        }

        private PlanDetailsMvpPresenter<PlanDetailsView> createPresenter() {
            // The application is passed twice: once directly, and once inside the new
            // PlanDetailsCommon.
            return new PlanDetailsMvpPresenter<>(AppComponent.this.application, createPlanDetailsCommon());
        }

        @Override
        public void inject(PlanDetailsActivity activity) {
            injectPlanDetails(activity);
        }

        private PlanDetailsActivity injectPlanDetails(PlanDetailsActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, AppComponent.this.androidInjector());
            PlanDetailsActivity_MembersInjector.injectPresenter(instance, createPresenter());
            return instance;
        }
    }

    private final class SubscriptionSuccessSubcomponentBuilder extends SubscriptionSuccessSubcomponent.Builder {
        private SubscriptionSuccessActivity activity;

        @Override
        public SubscriptionSuccessSubcomponent build() {
            // Same IllegalStateException as the other builders if seedInstance was never called.
            Preconditions.checkBuilderRequirement(this.activity, SubscriptionSuccessActivity.class);
            return new SubscriptionSuccessSubcomponentImpl(this.activity);
        }

        @Override
        public void seedInstance(SubscriptionSuccessActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
        }
    }

    private final class SubscriptionSuccessSubcomponentImpl implements SubscriptionSuccessSubcomponent {
        private SubscriptionSuccessSubcomponentImpl(SubscriptionSuccessActivity activity) {
        }

        @Override
        public void inject(SubscriptionSuccessActivity activity) {
        }
    }

    /**
     * Collects the Application and the modules for the constructor. Only the application is
     * required.
     */
    private static final class AppComponentBuilder implements ApplicationComponent.Builder {
        private Application application;

        private DataModule configModule;

        private ApiModule apiModule;

        private CoreModule repositoryModule;

        @Override
        public AppComponentBuilder setApplication(Application application) {
            // Rejects null immediately with NullPointerException, and returns this so calls can be
            // chained.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public ApplicationComponent build() {
            // Each module still null at this point is replaced by a new default instance before
            // the component is built.
            if (configModule == null) {
                this.configModule = new DataModule();
            }
            if (apiModule == null) {
                this.apiModule = new ApiModule();
            }
            if (repositoryModule == null) {
                this.repositoryModule = new CoreModule();
            }
            // Checked after the module defaults. A missing application throws
            // IllegalStateException here, and no component is created.
            Preconditions.checkBuilderRequirement(this.application, Application.class);
            return new AppComponent(this.configModule, this.apiModule, this.repositoryModule, this.application);
        }
    }

}
