/*
 * Checks that MainActivity shows its toolbar title and three titled tabs, and that the tabs and
 * the ViewPager stay in step. The test starts on page 0 with the Reading fields shown, then
 * selects tab 2 and tab 1, expecting the pager to follow and each page's fragment to have a view.
 * Finally it moves the pager back to 0 and expects the tab selection to follow. settle runs after
 * each change, so fragment transactions and their loads finish before fragments are looked up.
 */
package com.renlario.bptrackerandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.insights.InsightsFragment;
import app.insights.ResourcesFragment;
import app.insights.ReadingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTitledTabsAndEachTabShowsItsPage() {
        MainActivity activity = AppTestSupport.start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("BP Monitor", toolbar.getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Reading", tabs.getTabAt(0).getText());
        assertEquals("Insights", tabs.getTabAt(1).getText());
        assertEquals("Resources", tabs.getTabAt(2).getText());
        assertEquals(0, pager.getCurrentItem());
        // The systolic field belongs to the Reading page, so finding it shows that page 0 is laid
        // out at start.
        assertNotNull(activity.findViewById(R.id.systolicETV));

        tabs.getTabAt(2).select();
        AppTestSupport.settle();
        assertEquals(2, pager.getCurrentItem());
        // fragment fails if no ResourcesFragment is attached; a non-null view shows that its
        // layout was created.
        assertNotNull(AppTestSupport.fragment(activity, ResourcesFragment.class).getView());

        tabs.getTabAt(1).select();
        AppTestSupport.settle();
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(AppTestSupport.fragment(activity, InsightsFragment.class).getView());

        // swiping the pager moves the tab indicator
        pager.setCurrentItem(0);
        AppTestSupport.settle();
        assertEquals(0, tabs.getSelectedTabPosition());
        assertNotNull(AppTestSupport.fragment(activity, ReadingFragment.class).getView());
    }
}
