/*
 * Gives empty bodies for all three ViewPager page callbacks, so a subclass overrides only the ones
 * it needs.
 */
package com.valteza.ct.adapters;

import android.support.v4.view.ViewPager;

public abstract class OnPageChangeListenerAdapter implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
