// Stand-in for DslTabLayout's ViewPager2Delegate (com.angcyo.tablayout), written from the app's calls.
package com.angcyo.tablayout.delegate2;

import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;

/** Keeps a DslTabLayout and a ViewPager2 on the same index, whichever of them moves. */
public class ViewPager2Delegate {
    private final ViewPager2 viewPager;
    private final DslTabLayout tabLayout;

    private ViewPager2Delegate(ViewPager2 viewPager, DslTabLayout tabLayout) {
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentItem(position);
            }
        });
        tabLayout.addOnTabSelectedListener((from, to, fromUser) -> {
            if (fromUser && viewPager.getCurrentItem() != to) {
                viewPager.setCurrentItem(to, Math.abs(to - viewPager.getCurrentItem()) <= 1);
            }
        });
        tabLayout.setCurrentItem(viewPager.getCurrentItem());
    }

    public static ViewPager2Delegate install(ViewPager2 viewPager, DslTabLayout tabLayout) {
        return new ViewPager2Delegate(viewPager, tabLayout);
    }

    public ViewPager2 getViewPager() {
        return viewPager;
    }

    public DslTabLayout getTabLayout() {
        return tabLayout;
    }
}
