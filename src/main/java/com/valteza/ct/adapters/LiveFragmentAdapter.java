/*
 * ViewPager adapter whose pages come from FragmentPageInfo pairs of title and fragment class name.
 * getItem first looks for a fragment already in the FragmentManager tagged with the class name. If
 * none is found, it creates one from the class name. Titles come straight from the same list, and
 * a null list yields zero pages.
 */
package com.valteza.ct.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 直播页面adapter
 */

public class LiveFragmentAdapter extends FragmentStatePagerAdapter {

    public LiveFragmentAdapter(FragmentManager fm, Context context, List<FragmentPageInfo> mFragmentPageInfos) {
        super(fm);
        this.context = context;
        this.fragmentPageInfos = mFragmentPageInfos;
        this.fragmentManager =fm;
    }

    List<FragmentPageInfo> fragmentPageInfos;
    private Context context;
    private FragmentManager fragmentManager;

    @Override
    public Fragment getItem(int position) {
        String zClass = fragmentPageInfos.get(position).zClass;
        // Finds a fragment only if it was added under a tag equal to its class name; otherwise a
        // new instance is made.
        Fragment fragment = fragmentManager.findFragmentByTag(zClass);
        if (fragment == null) {
            // Creates the fragment by reflection, so the named class needs a public no-argument
            // constructor.
            fragment = Fragment.instantiate(context, zClass);
        }
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentPageInfos.get(position).title;
    }

    @Override
    public int getCount() {
        return fragmentPageInfos == null ? 0 : fragmentPageInfos.size();
    }

    public static class FragmentPageInfo {
        String title;
        String zClass;

        public FragmentPageInfo(String mTitle, String mzClass) {
            this.title = mTitle;
            this.zClass = mzClass;
        }
    }


}
