/*
 * Full-screen gallery that pages through image URLs supplied in the launch intent. A
 * FullScreenImagesPresenter reads the URLs, and the pager adapter asks it for the page count and
 * for each page's URL. It then builds one FullScreenImageFragment per page. The back button simply
 * triggers normal back navigation.
 */
package com.brilato.android.ui.activities.fullscreenimages;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilato.android.ui.activities.BaseActivity;
import com.brilato.qatar.R;
import com.rd.PageIndicatorView;

public class FullScreenImagesActivity extends BaseActivity {

  @BindView(R.id.images_viewpager)
  ViewPager images_viewpager;

  @BindView(R.id.pageIndicatorView)
  PageIndicatorView pageIndicatorView;

  @BindView(R.id.btn_back)
  ImageButton btn_back;

  private FullScreenImagesPresenter presenter;

  @Override
  public int setLayoutID() {
    return R.layout.activity_full_screen_images;
  }

  private void setupViewPager() {
    ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
    images_viewpager.setAdapter(imagePagerAdapter);
    // With a dynamic count, the indicator follows adapter count changes.
    pageIndicatorView.setDynamicCount(true);

    pageIndicatorView.setAnimationType(com.rd.animation.type.AnimationType.THIN_WORM);
    pageIndicatorView.setViewPager(images_viewpager);
    // The indicator is fully set up but then hidden.
    pageIndicatorView.setVisibility(View.GONE);
  }

  @OnClick(R.id.btn_back)
  void goBack() {
    onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter must exist before setupViewPager, because setting the adapter calls getCount,
    // which reads from the presenter.
    presenter = new FullScreenImagesPresenter(getIntent());
    presenter.attachView(this);
    setupViewPager();
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
  }

  /**
   * This is an inner class so that it can reach the activity's presenter field. The state adapter
   * keeps only nearby page fragments alive and saves the others' state.
   */
  public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    public ImagePagerAdapter(FragmentManager fragmentManager) {
      super(fragmentManager);
    }

    @Override
    public int getCount() {
      return presenter.getImageCount();
    }

    @Override
    public Fragment getItem(int i) {
      // A new fragment is built per page from its URL; an index with no URL yields an empty string
      // and so a blank page.
      return FullScreenImageFragment.newInstance(presenter.getImageUrl(i));
    }

    @Override
    public CharSequence getPageTitle(int i) {
      // The pages have no titles.
      return null;
    }
  }
}
