/*
 * Entry screen where the user picks a country and a language before moving on. onCreate builds a
 * CountryPresenter over CarriageRepository and attaches this activity as its view. The presenter
 * then drives the screen through CountrySelectionView calls that fill the country list, show the
 * chosen country and expand or collapse the list. Meanwhile a timer-driven pager cycles three
 * IntroImageFragment pages. Tapping a language button sets the language, tells the presenter,
 * opens AreaLandingActivity and finishes this screen.
 */
package com.brilato.android.ui.activities.country;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.transition.Transition;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.helpers.ScrollerWithDuration;
import app.helpers.UiHelper;
import app.local.CarriageRepository;
import app.locale.LanguageManager;
import transformers.IntroPageTransformer;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.countrymodels.CountryModel;
import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.android.ui.activities.arealanding.AreaLandingActivity;
import com.brilato.android.ui.activities.subscription.common.BlackCommon;
import com.brilato.android.ui.views.CustomViewPager;
import com.brilato.qatar.R;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;

public class CountrySelectionActivity extends BaseActivity implements CountrySelectionView, CountryClickListener {
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.countries_loading)
    ProgressBar countries_loading;
    @BindView(R.id.countries_recycler)
    RecyclerView countries_recycler;
    @BindView(R.id.country_name)
    TextView country_name;
    @BindView(R.id.country_selected_flag)
    ImageView country_selected_flag;
    @BindView(R.id.country_spinner_layout)
    LinearLayout country_spinner_layout;
    @BindView(R.id.hide_countries)
    View hide_countries;
    @BindView(R.id.intro_images_viewpager)
    CustomViewPager intro_images_viewpager;
    @BindView(R.id.language_layout)
    LinearLayout language_layout;
    @BindView(R.id.layout_shadow)
    LinearLayout layout_shadow;
    @BindView(R.id.shadow)
    ImageView shadow;
    /**
     * Created in populateCountries; expandCountriesList reads its item count, so the list must be
     * populated before it is expanded.
     */
    CountryListAdapter countriesAdapter;
    /**
     * The next intro page the slideshow will show, from 0 to 2. SlideTask reads and steps it
     * together with slidingBackward, and both are touched only on the UI thread.
     */
    int slideIndex = 0;
    Timer slideTimer;
    boolean slidingBackward = false;

    public CountryPresenter presenter;

    @OnClick({R.id.btn_english})
    void openEnglishApp() {
        LanguageManager.INSTANCE.setEnglish(getApplicationContext());
        navigateToAreaLanding();
    }

    @OnClick({R.id.btn_arabic})
    void openArabicApp() {
        LanguageManager.INSTANCE.setArabic(getApplicationContext());
        navigateToAreaLanding();
    }

    @OnClick({R.id.country_spinner_layout})
    void openSpinner() {
        // With one country or none loaded, tapping the spinner does nothing.
        if (presenter.countries.size() <= 1) {
            return;
        }

        if (countries_recycler.getVisibility() == View.VISIBLE) {
            presenter.showNextScreen();
        } else {
            presenter.onBackClicked();
        }
    }

    @OnClick({R.id.hide_countries})
    void closeCountriesView() {
        // Only a list that is not already GONE is collapsed, so tapping the backdrop while the
        // list is hidden starts no animation.
        if (countries_recycler.getVisibility() != View.GONE) {
            collapseCountriesList();
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_country_selection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendScreenOpenedEventToTagManager("countrySelectionScreen", "home");
        presenter = new CountryPresenter(CarriageRepository.getInstance(), this);
        // The view is attached before loadCountries and handleFirstTimeLaunch run, so anything
        // they report back has a view to reach.
        presenter.attachView(this);
        // This starts the slideshow timer at once, before any countries have loaded.
        setupIntroPager();
        setupEnterTransition();
        presenter.loadCountries();
        presenter.handleFirstTimeLaunch(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further SlideTask ticks, which would otherwise keep posting page
        // changes to this destroyed activity.
        if (slideTimer != null) {
            slideTimer.cancel();
            slideTimer = null;
        }
        BlackCommon.updateProfile();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void populateCountries(List<CountryModel> countries) {
        // In the shown code, the language buttons, the country spinner and the language row become
        // usable and visible only here, once a country list exists.
        findViewById(R.id.btn_english).setAlpha(1.0f);
        findViewById(R.id.btn_arabic).setAlpha(1.0f);
        findViewById(R.id.btn_english).setEnabled(true);
        findViewById(R.id.btn_arabic).setEnabled(true);
        country_spinner_layout.setVisibility(View.VISIBLE);
        language_layout.setVisibility(View.VISIBLE);
        // Each call builds a new adapter that replaces the earlier one, so repeated calls show
        // only the latest list.
        countriesAdapter = new CountryListAdapter(countries, this, this);
        countries_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        countries_recycler.setAdapter(countriesAdapter);
    }

    @Override
    public void showSelectedCountry(CountryModel country) {
        // This uses the same language lookup as the rows, so the header and the list show names in
        // one language.
        country_name.setText(country.getName(Preferences.getInstance(getApplicationContext()).getLanguage()));
        Glide.with(this).load(country.getImg()).into(country_selected_flag);
    }

    @Override
    public void showProgress() {
        countries_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        countries_loading.setVisibility(View.GONE);
    }

    @Override
    public void onCountryClicked(CountryModel country) {
        presenter.onCountryClicked(country);
    }

    void expandArrow() {
        UiHelper.rotate(arrow, 180, 0, 350, new DecelerateInterpolator(), true);
        arrow.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_circle_arrow_up));
    }

    @Override
    public void collapseCountriesList() {
        expandArrow();
        // The styling from expandCountriesList is undone only in onAnimationEnd, so the gray text
        // and the shadow stay while the list shrinks.
        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                country_name.setTextColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
                layout_shadow.setBackground(null);
                shadow.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        // The collapse runs for 350 ms, the same as the arrow rotation, so both finish together.
        UiHelper.collapse(countries_recycler, 350, new AccelerateDecelerateInterpolator(), animationListener);
    }

    void collapseArrow() {
        UiHelper.rotate(arrow, 180, 0, 350, new DecelerateInterpolator(), true);
        arrow.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_arrow_down_gray));
    }

    @Override
    public void expandCountriesList() {
        // The list is made visible first so the expand animation has a shown view to grow.
        countries_recycler.setVisibility(View.VISIBLE);
        country_name.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.brand_gray));
        layout_shadow.setBackgroundResource(R.drawable.country_selction_recycler_background);
        shadow.setVisibility(View.VISIBLE);
        collapseArrow();
        // The target height is 50 dp per country, converted to pixels; for example, 4 countries
        // give 200 dp. The width stays at the list's current width, and the animation runs for 350
        // ms.
        UiHelper.expand(countries_recycler, false, (int) UiHelper.dpToPxByDensity(countriesAdapter.getItemCount() * 50, getApplicationContext()), countries_recycler.getWidth(), 350, 0, new AccelerateDecelerateInterpolator(), null, Boolean.valueOf(false));
    }

    void navigateToAreaLanding() {
        // This runs after the button handler's LanguageManager call and passes the language
        // currently stored in Preferences to the presenter.
        presenter.onContinueClicked(Preferences.getInstance(getApplicationContext()).getLanguage());
        startActivity(new Intent(this, AreaLandingActivity.class));
        // finish removes this screen from the back stack, so Back on the area screen does not
        // return here.
        finish();
    }

    public void startSlideshow(int millis) {
        // Each call makes a new Timer and keeps only the latest one in slideTimer. The first tick
        // fires at once, and later ticks follow every millis at a fixed rate.
        slideTimer = new Timer();
        slideTimer.scheduleAtFixedRate(new SlideTask(), 0, millis);
    }

    void setupIntroPager() {
        Field fsc;
        intro_images_viewpager.setOffscreenPageLimit(0);
        intro_images_viewpager.setPagingEnabled(false);
        try {
            // Replaces the pager's private scroller to change the slide duration
            fsc = ViewPager.class.getDeclaredField("mScroller");
            // The private field needs setAccessible; if the field is absent or cannot be set, the
            // empty catch leaves the pager on its default scroller.
            fsc.setAccessible(true);
            ScrollerWithDuration fs = new ScrollerWithDuration(intro_images_viewpager.getContext());
            fsc.set(intro_images_viewpager, fs);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
        }
        intro_images_viewpager.setPageTransformer(true, new IntroPageTransformer());
        FragmentStatePagerAdapter fpa = new IntroPagerAdapter(getSupportFragmentManager());
        intro_images_viewpager.setAdapter(fpa);
        // Slides change every 4000 ms.
        startSlideshow(4000);
    }

    void setupEnterTransition() {
        // Window enter transitions exist only from API 21, so older devices open the screen
        // without the Explode effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition explode = new Explode();
            explode.setDuration(300);
            getWindow().setEnterTransition(explode);
        }
    }

    public class IntroPagerAdapter extends FragmentStatePagerAdapter {
        private IntroPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, so on a data-set change the pager treats every
            // page as changed and rebuilds it.
            return -2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return IntroImageFragment.newInstance(position);
            }
            return IntroImageFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // There are three pages, which matches the slideshow's turning points at 0 and 2.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    class SlideTask extends TimerTask {
        @Override
        public void run() {
            // Timer runs this on its own background thread, so the page change is posted to the UI
            // thread, where views may be touched.
            runOnUiThread(() -> slideImages());
        }

        // Moves through the intro pages forward, then backward, and repeats
        private void slideImages() {
            // Each tick shows slideIndex and then steps it, turning back after 2 and after 0.
            // Starting from 0, the calls run 0, 1, 2, 1, 0, 1, 2 and so on.
            if (!slidingBackward) {
                int current = slideIndex;
                if (current == 2) {
                    slidingBackward = true;
                    slideIndex = current - 1;
                    intro_images_viewpager.setCurrentItem(current);
                } else {
                    slideIndex = current + 1;
                    intro_images_viewpager.setCurrentItem(current);
                }
            } else {
                int current = slideIndex;
                if (current == 0) {
                    slidingBackward = false;
                    slideIndex = current + 1;
                    intro_images_viewpager.setCurrentItem(current);
                } else {
                    slideIndex = current - 1;
                    intro_images_viewpager.setCurrentItem(current);
                }
            }
        }
    }
}
