/*
 * Hosts three tabs backed by a ViewPager and schedules a daily broadcast alarm for 9:00. onCreate
 * builds the toolbar and tabs, then creates the pager adapter from the tab count, so the tabs must
 * be added first. The pager and tabs are linked in both directions. As the reading fragment's
 * listener, the activity moves the pager to the insights page when onReadingSaved is called.
 */
package com.renlario.bptrackerandroidapp

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.insights.InsightsFragment
import app.insights.ReadingFragment
import app.insights.ResourcesFragment
import com.google.android.material.tabs.TabLayout
import models.DailyReminderReceiver
import java.util.Calendar

class MainActivity : AppCompatActivity(), ReadingFragment.ReadingFragmentListener {

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // set the action bar and its title
        this.setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.title = "BP Monitor"
        this.tabLayout = findViewById(R.id.tabLayout)
        this.viewPager = findViewById(R.id.viewPager)

        // Add the Reading tab
        tabLayout.addTab(tabLayout.newTab().apply { text = "Reading" }, tabLayout.tabCount == 0)

        // Add the Insights tab
        tabLayout.addTab(tabLayout.newTab().apply { text = "Insights" }, tabLayout.getTabCount() == 0)

        // Add the Resources tab
        tabLayout.addTab(tabLayout.newTab().apply { text = "Resources" }, tabLayout.getTabCount() == 0)

        // Add a layout style for the tabs
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        // The page count is read after the three tabs are added, giving positions 0 to 2.
        val tabPagerAdapter = TabPagerAdapter(this, supportFragmentManager, tabLayout.tabCount )
        this.viewPager.setAdapter(tabPagerAdapter)

        // Swiping the pager updates the selected tab, and tab selections are passed to
        // TabSelectedListener together with this activity.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(TabSelectedListener(this))

        // Notifications
        val alarmStartTime = Calendar.getInstance()
        // This holds the current moment and is used only to compare against today's 9:00.
        val alarmEndTime = Calendar.getInstance()

        alarmStartTime[Calendar.HOUR_OF_DAY] = 9 //start at 9 a.m.
        alarmStartTime[Calendar.MINUTE] = 0
        alarmStartTime[Calendar.SECOND] = 0
        alarmStartTime[Calendar.MILLISECOND] = 0

        // If the current time is past today's 9:00:00.000, the first alarm moves to tomorrow. For
        // example, at 14:30 it first fires the next morning, while at 8:00 it fires today.
        if (alarmEndTime.after(alarmStartTime)) {
            alarmStartTime.add(Calendar.DATE, 1)
        }

        val intent = Intent(applicationContext, DailyReminderReceiver::class.java)
        // A fixed request code with FLAG_UPDATE_CURRENT yields the same PendingIntent on every
        // onCreate, so rescheduling replaces the alarm instead of adding another.
        val pendingIntent = PendingIntent.getBroadcast(applicationContext, 10_000, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC_WAKEUP uses wall-clock time and wakes the device, and INTERVAL_DAY repeats it daily.
        // On newer API levels, repeating alarms may be delivered inexactly.
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            alarmStartTime.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            pendingIntent
        )
    }

    override fun onReadingSaved() {
        // Index 1 is the InsightsFragment in TabPagerAdapter, and the page-change listener moves
        // the tab indicator to match.
        viewPager.currentItem = 1
    }

    class TabPagerAdapter(myContext: Context, fm: FragmentManager, var pageCount: Int) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // Any position other than 0 or 1 yields the resources page, so the count returned
            // below bounds which fragments exist.
            return when (position) {
                0 -> ReadingFragment()
                1 -> InsightsFragment()
                else -> ResourcesFragment()
            }
        }

        override fun getCount(): Int {
            return this.pageCount
        }

    }
}
