/*
 * Keeps the ViewPager in step with the TabLayout: selecting a tab moves the pager to the page at
 * that tab's index, and unselect and reselect do nothing.
 */
package com.renlario.bptrackerandroidapp

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * Shows the page of the tab the user selects.
 */
class TabSelectedListener(private val activity: MainActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
