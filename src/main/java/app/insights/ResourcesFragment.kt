/*
 * Draws a chart of blood pressure readings for a chosen period, with a systolic and a diastolic
 * bar for each point and the pulse as a line over them. Four cards choose the period: a click sets
 * selectedPeriod, highlights that card and calls loadData with 0, 7, 30 or 90 days. loadData
 * queries the database on a new thread and fills fresh entry and label lists, then hands them to
 * the main thread for drawing. For Today every reading since midnight is its own point, labelled
 * by its time. Longer periods group readings by day and show each day's peak reading. onCreateView
 * loads Today first, and setUserVisibleHint reloads whichever period is selected.
 */
package app.insights

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.chart.DiastolicColorSet
import app.chart.SystolicColorSet
import com.renlario.bptrackerandroidapp.BpTracker
import com.renlario.bptrackerandroidapp.R
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.ColorTemplate
import app.db.entity.BpRecord
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import roomDb.BpTrackerDataBase

/**
 * The fragment is the click listener for all four period cards, and onClick tells them apart by
 * view id.
 */
class ResourcesFragment : Fragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView and read through getChart; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var chart:CombinedChart

    /**
     * Position i in the systolic, diastolic, pulse and label lists describes the same point, so
     * each pass of the loops in loadData adds to all four.
     */
    private var systolicEntries = ArrayList<BarEntry>()
    private var diastolicEntries = ArrayList<BarEntry>()
    private var pulseEntries = ArrayList<Entry>()
    private var dateLabels = ArrayList<String>()

    /**
     * Shown in place of the chart when the chosen period has no readings.
     */
    lateinit var noDataTV: TextView

    /**
     * After any click exactly one card has the colorPrimary background and white text, and the
     * rest are white with black text.
     */
    private lateinit var today : CardView
    private lateinit var week : CardView
    private lateinit var month : CardView
    private lateinit var quarterly : CardView

    private lateinit var todayTV: TextView
    private lateinit var weekTV: TextView
    private lateinit var monthTV: TextView
    private lateinit var quarterlyTV: TextView
    /**
     * Holds Today, Week, Month or Quarterly once onCreateView has run; any other value, including
     * the initial empty string, takes the non-Today branch of loadData.
     */
    var selectedPeriod = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.d("Insights OnAttach :-","called")
    }

    /**
     * Each call starts its own thread and returns at once. Nothing stops the thread from an
     * earlier call, which still queries and fills its own lists.
     */
    fun loadData(days:Int)
    {

        // Each call creates fresh lists before the background thread fills them. A
        // DateAxisFormatter built on an earlier call keeps the list it was given.
        systolicEntries = ArrayList<BarEntry>()
        diastolicEntries = ArrayList<BarEntry>()
        pulseEntries = ArrayList<Entry>()
        dateLabels = ArrayList<String>()
        // This call's thread and UI block use only this call's lists, which a newer call replaces.
        val systolicEntries = this.systolicEntries
        val diastolicEntries = this.diastolicEntries
        val pulseEntries = this.pulseEntries
        val dateLabels = this.dateLabels
        // Stays null if the application or its DAO is not available; both the thread and the UI
        // block read it.
        var bpRecords:List<BpRecord>? =null

        val backgroundThread = Thread {
            // The branch is chosen by selectedPeriod, not by days. Callers must set selectedPeriod
            // before calling loadData. days is only read in the non-Today branch.
            when(selectedPeriod){
                "Today" -> {
                    // getInstance reads a static field that BpTracker.onCreate sets, so the newly
                    // built object only serves to reach that field. The result is null before the
                    // application has started.
                    val roomDb:BpTrackerDataBase? = BpTracker().getInstance()?.database
                    if (roomDb != null) {
                        val dao = roomDb.bpRecordDao()
                        if (dao != null){

                            val sdf: DateFormat =  SimpleDateFormat("yyyy-MM-dd")
                            val calendar: Calendar = Calendar.getInstance()
                            // Adding 0 days leaves the calendar at the current time; only the
                            // round trip below moves it back to midnight.
                            calendar.add(Calendar.DATE, 0)
                            var since: Date? = null
                            try {
                                // Formatting to yyyy-MM-dd and parsing back drops the time of day,
                                // so the start is local midnight of the current day. A call made at
                                // 14:35 gives 00:00 of that day.
                                since = SimpleDateFormat("yyyy-MM-dd").parse(sdf.format(calendar.time).uppercase())
                            } catch (e: ParseException) {
                                // On a parse failure, since stays null and that null is passed to
                                // the query.
                                e.printStackTrace()
                            }

                            // Because the list is newest first, x = 0 holds the latest reading,
                            // and time runs from right to left on the Today chart.
                            bpRecords = dao.getRecordsSinceNewestFirst(since)
                        }
                    }

                    Log.d("RESULT",bpRecords!!.size.toString())
                    val result = bpRecords
                    // selectedPeriod is read again here. If another card was clicked after the
                    // branch was chosen, no entries are added, and the newer call's lists are the
                    // ones drawn.
                    if (selectedPeriod == "Today" ){
                        // When there are no records the range is empty, and nothing is added.
                        for(i in 0..result!!.size - 1){

                            systolicEntries.add(BarEntry(i.toFloat(),result[i].systolicRate!!.toFloat()))
                            diastolicEntries.add(BarEntry(i.toFloat(),result[i].diastolicRate!!.toFloat()))
                            // The pulse point sits at i + 0.5, the centre of bar group i after
                            // grouping.
                            pulseEntries.add(Entry((i.toFloat()+0.5).toFloat(),result[i].pulseRate!!.toFloat()))
                            // The label is the reading's time on a 12-hour clock, so a reading at
                            // 14:35 becomes 2:35 PM.
                            var date = SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy", Locale.ENGLISH).parse(result[i].date.toString())
                            var time =  SimpleDateFormat("h:mm a").format(date)
                            dateLabels.add(time)

                        }
                    }
                }

                else -> {
                    val roomDb:BpTrackerDataBase? = BpTracker().getInstance()?.database
                    if (roomDb != null) {
                        val dao = roomDb.bpRecordDao()
                        if (dao != null){

                            val sdf: DateFormat =  SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            val calendar: Calendar = Calendar.getInstance()
                            calendar.add(Calendar.DATE, -days) // start of the selected period
                            var since: Date? = null
                            try {
                                // Round-tripping through this pattern keeps the time to the
                                // second, so the start is the same clock time `days` days ago.
                                // With days = 7 at 09:15, it is 09:15 seven days earlier.
                                since = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sdf.format(calendar.time).uppercase())
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }

                            // Oldest first, so each day's key is first added to jsonObject in
                            // calendar order, and the readings within a day keep their time order.
                            bpRecords = dao.getRecordsSince(since)
                        }
                    }

                    Log.d("RESULT",bpRecords!!.size.toString())

                    // Maps each day label to an array of that day's readings. The key has no year,
                    // but no two days in a 90-day window share a month and day, so each key names
                    // a single day.
                    val jsonObject = JSONObject()
                    for (record in bpRecords!!) {

                        // Parse the incoming date string into a Date object
                        val dateTime = SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy", Locale.ENGLISH).parse(record.date.toString())
                        // Format the Date into a day-and-date string (e.g., "Mon Jan 01")
                        val dayAndDate = SimpleDateFormat("EEE MMM dd").format(dateTime)
                        Log.d("DATE", dayAndDate)

                        // Create a separate JSON object for the current point
                        val pointJson = JSONObject()
                            .put("sys", record.systolicRate)
                            .put("dia", record.diastolicRate)
                            .put("psr", record.pulseRate)
                            .put("date", record.date)

                        // Check if the day already exists in the parent JSON object
                        if (jsonObject.has(dayAndDate)) {
                            val groupArray = jsonObject.getJSONArray(dayAndDate)
                            groupArray.put(pointJson)
                        } else {
                            val jsonArray = JSONArray()
                            jsonArray.put(pointJson)
                            jsonObject.put(dayAndDate, jsonArray)
                        }
                    }
                    Log.d("JSONOBJECT",jsonObject.toString())
                    var jsonArray:JSONArray
                    try {
                        // Iterate through the keys (date groupings) in the JSON object
                        val keys = jsonObject.keys()
                        // The increment comes first, so the first day's bars get x = 1 while its
                        // label goes into dateLabels[0]. The formatter shows that label at x = 0,
                        // where grouping places the first group.
                        var index = 0f;
                        while (keys.hasNext()) {
                            // The day label serves as the x-axis label and as the key of the array
                            // whose peak is drawn.
                            val key = keys.next()
                            jsonArray = jsonObject.getJSONArray(key)
                            // The result is "sys dia psr" separated by single spaces, so parts 0,
                            // 1 and 2 are read in that order.
                            val peakReadingList = findPeakReading(jsonArray).split(" ")
                            index++
                            systolicEntries.add(BarEntry(index,peakReadingList[0].toFloat()))
                            diastolicEntries.add(BarEntry(index,peakReadingList[1].toFloat()))
                            // index was already incremented, so index - 1 + 0.5 puts day n at n +
                            // 0.5, the centre of its bar group. The bar x values here are replaced
                            // by groupBars.
                            pulseEntries.add(Entry((index-1+0.5).toFloat(),peakReadingList[2].toFloat()))
                            dateLabels.add(key)

                        }
                    } catch (e: JSONException) {
                        // Reached when getJSONArray or getInt throws; the days added before the
                        // failure keep their entries and are drawn.
                        e.printStackTrace()
                    }

                }
            }
            // Chart views may only be touched on the main thread, so all rendering happens here
            // after the query finishes.
            activity?.runOnUiThread {
                // Only the newest call draws, and only while the fragment is attached.
                if (dateLabels !== this.dateLabels || context == null) return@runOnUiThread
                // When the period has no records, the chart is hidden and the no-data text is
                // shown.
                if (bpRecords!!.size>0){
                    // Visibility is set on every draw because an earlier period with no readings
                    // may have hidden the chart.
                    noDataTV.visibility = View.GONE
                    getChart().visibility = View.VISIBLE
                    val description = getChart().description
                    // Turns off the chart's description text, so only the legend names the data
                    // sets.
                    description.isEnabled = false

                    val mChart = getChart()
                    mChart.setBackgroundColor(Color.WHITE)
                    mChart.setDrawGridBackground(false)
                    mChart.setDrawBarShadow(false)
                    mChart.isHighlightFullBarEnabled = false

                    // Resets zoom and pan so the previous period's viewport does not carry over.
                    mChart.fitScreen()

                    // Bars are drawn first and the line last, so the pulse line appears on top of
                    // the bars.
                    val drawOrder = arrayOf(
                        CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE,
                        CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
                    )
                    getChart().drawOrder = drawOrder

                    // The legend is centred below the chart, outside the plotting area, and wraps
                    // when the three labels do not fit on one line.
                    val legend = getChart().legend
                    legend.isWordWrapEnabled = true
                    legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
                    legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
                    legend.orientation = Legend.LegendOrientation.HORIZONTAL
                    legend.setDrawInside(false)

                    val rightAxis = getChart().axisRight
                    rightAxis.setDrawGridLines(false)
                    rightAxis.axisMinimum = 0f
                    rightAxis.setDrawAxisLine(false)
                    // Every data set uses the left axis, so the right axis is not shown.
                    rightAxis.isEnabled = false

                    val leftAxis = getChart().axisLeft
                    leftAxis.setDrawGridLines(false)
                    // Starting at 0 makes bar heights proportional to the readings.
                    leftAxis.axisMinimum = 0f
                    leftAxis.setDrawAxisLine(false)

                    val xAxis = getChart().xAxis
                    xAxis.position = XAxis.XAxisPosition.BOTTOM
                    // Starting the x axis at 0 lines it up with the first bar group, which
                    // groupBars starts at 0.
                    xAxis.axisMinimum = 0f
                    // With granularity 1, labels fall only on whole x values, so the formatter
                    // receives whole indices into dateLabels.
                    xAxis.granularity = 1f
                    // Granularity only takes effect while this flag is on.
                    xAxis.isGranularityEnabled = true
                    xAxis.setDrawAxisLine(false)

                    // The formatter keeps this call's dateLabels, the same list the identity check
                    // compared, so the labels match the bars drawn.
                    val dateFormatter = DateAxisFormatter(dateLabels)
                    xAxis.valueFormatter = dateFormatter


                    val cdata = CombinedData()

                    val ldata = LineData()

                    // The line uses pulseEntries as built, since groupBars moves only bars; their
                    // x values are already the group centres.
                    val pulseDataSet = LineDataSet(pulseEntries, "Pulse Rate")
                    pulseDataSet.color = Color.rgb(58, 135, 252)
                    pulseDataSet.lineWidth = 2.5f
                    // context was checked non-null when this block started, and the block runs to
                    // the end on the main thread, so these non-null assertions see the same
                    // context.
                    pulseDataSet.setCircleColor(ContextCompat.getColor(context!!, R.color.colorPulseRate))
                    pulseDataSet.circleRadius = 5f
                    pulseDataSet.circleHoleColor = Color.rgb(240, 238, 70)
                    pulseDataSet.disableDashedLine()
                    // Cubic Bezier mode joins the pulse points with smooth curves instead of
                    // straight segments.
                    pulseDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
                    pulseDataSet.setDrawValues(true) // Show values on the line chart
                    pulseDataSet.valueTextSize = 10f
                    pulseDataSet.valueTextColor = ContextCompat.getColor(context!!, R.color.colorPulseRate)
                    pulseDataSet.axisDependency = YAxis.AxisDependency.LEFT

                    ldata.addDataSet(pulseDataSet)

                    // CombinedData holds one data object per chart type, so the line and bar data
                    // are set separately.
                    cdata.setData(ldata)

                    val systolicDataSet = SystolicColorSet(systolicEntries, "Systolic").apply {
                        colors = arrayListOf(
                            ContextCompat.getColor(context!!, R.color.colorSystolic),
                            ContextCompat.getColor(context!!, R.color.colorPrimary)
                        )
                        valueTextColor = ContextCompat.getColor(context!!, R.color.colorBlack)
                        valueTextSize = 10f
                        axisDependency = YAxis.AxisDependency.LEFT
                    }

                    val diastolicDataSet = DiastolicColorSet(diastolicEntries, "Diastolic").apply {
                        colors = ColorTemplate.createColors(
                            intArrayOf(
                                ContextCompat.getColor(context!!, R.color.colorDiastolic),
                                ContextCompat.getColor(context!!, R.color.colorPrimaryLight)
                            )
                        )
                        valueTextColor = ContextCompat.getColor(context!!, R.color.colorDiastolic)
                        valueTextSize = 10f
                        axisDependency = YAxis.AxisDependency.LEFT
                    }

                    // Each group holds two bars, and groupBars places them in data set order:
                    // systolic on the left, diastolic on the right.
                    val barData = BarData(systolicDataSet, diastolicDataSet)
                    // groupBars sets each group's width to (barWidth + barSpace) * 2 + groupSpace
                    // = (0.45 + 0.02) * 2 + 0.06 = 1.0, so group i spans x = i to i + 1 and its
                    // centre is i + 0.5. Changing any of these three numbers moves bars away from
                    // the pulse points and the labels.
                    barData.setBarWidth(0.45f)
                    val groupSpace = 0.06f // Space between groups of bars
                    val barSpace = 0.02f // Space between individual bars within a group
                    // Grouping rewrites the x of every bar entry, so the x values given when the
                    // entries were built do not decide where the bars are drawn.
                    barData.groupBars(0f, groupSpace, barSpace) // Group the bars
                    // Set after groupBars, so the x range computed for cdata comes from the
                    // grouped bar positions.
                    cdata.setData(barData)


                    // The extra 0.25 keeps the right part of the last bar group inside the axis.
                    val axisMaxX = cdata.xMax + 0.25f // Get the maximum value on the x-axis
                    xAxis.axisMaximum = axisMaxX

                    getChart().data = cdata



                    getChart().axisLeft.setDrawGridLines(false)
                    getChart().axisRight.setDrawGridLines(false)
                    getChart().xAxis.setDrawGridLines(false)
                    // Asks the view to redraw with the data and settings applied above.
                    getChart().invalidate()
                }
                else{
                    noDataTV.visibility = View.VISIBLE
                    // INVISIBLE, unlike GONE, keeps the chart's space in the layout.
                    getChart().visibility = View.INVISIBLE
                }
            }
        }
        backgroundThread.start()

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        Log.d("InsightsOnResume : -"," Called")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Copies the two string arguments into the shared companion fields; a fragment created
            // without arguments leaves the earlier values in place.
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        Log.d("InsightsonCreate : -"," Called")


    }

    /**
     * Every lateinit view is bound before loadData(0), since the drawing block reads chart and
     * noDataTV.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        setHasOptionsMenu(false)
        val view = inflater.inflate(R.layout.fragment_resource, container, false)
        chart = view.findViewById(R.id.barChart)
        todayTV = view.findViewById(R.id.todayTV)
        weekTV = view.findViewById(R.id.weekTV)
        monthTV = view.findViewById(R.id.monthTV)
        quarterlyTV = view.findViewById(R.id.quarterlyTV)
        week = view.findViewById(R.id.week)
        quarterly = view.findViewById(R.id.quarterly)
        month = view.findViewById(R.id.month)
        today = view.findViewById(R.id.today)
        noDataTV = view.findViewById(R.id.noDataTV)


        // All cards are reset before one is highlighted, so only the selected period appears
        // active.
        resetCardColors()
        resetTextColors()
        // Today is the period shown on first display, and loadData(0) below loads it.
        selectedPeriod = "Today"
        today.setCardBackgroundColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
        todayTV.setTextColor(Color.WHITE)


        week.setOnClickListener(this)
        month.setOnClickListener(this)
        quarterly.setOnClickListener(this)
        today.setOnClickListener(this)

        loadData(0)
        return view
    }

    fun getChart() : CombinedChart{
        return chart
    }



    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * These live in the companion object, so all instances share them and the latest onCreate
         * overwrites them.
         */
        private var param1: String? = null
        private var param2: String? = null
    }


    /**
     * Each card sets its period, repaints the cards and reloads the data; clicking the already
     * selected card reloads the same period again.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.week -> {
                selectedPeriod = "Week"
                resetCardColors()
                resetTextColors()
                week.setCardBackgroundColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
                weekTV.setTextColor(Color.WHITE)
                // days is the length of the period looked back from now: 7, 30 or 90.
                loadData(7)
            }
            R.id.month -> {
                selectedPeriod = "Month"
                resetCardColors()
                resetTextColors()
                month.setCardBackgroundColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
                monthTV.setTextColor(Color.WHITE)
                loadData(30)
            }
            R.id.quarterly -> {
                selectedPeriod = "Quarterly"
                resetCardColors()
                resetTextColors()
                quarterly.setCardBackgroundColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
                quarterlyTV.setTextColor(Color.WHITE)
                loadData(90)
            }
            R.id.today -> {
                selectedPeriod = "Today"
                resetCardColors()
                resetTextColors()
                // For Today the argument is not read. The start is always local midnight.
                loadData(0)
                today.setCardBackgroundColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
                todayTV.setTextColor(Color.WHITE)
            }
        }
    }
    fun resetCardColors() {
        // Reset background colors of all cards
        week.setCardBackgroundColor(Color.WHITE)
        month.setCardBackgroundColor(Color.WHITE)
        quarterly.setCardBackgroundColor(Color.WHITE)
        today.setCardBackgroundColor(Color.WHITE)
    }
    fun resetTextColors() {
        // Reset text color of all TextViews within the CardViews to black
        todayTV.setTextColor(Color.BLACK)
        weekTV.setTextColor(Color.BLACK)
        monthTV.setTextColor(Color.BLACK)
        quarterlyTV.setTextColor(Color.BLACK)
    }

    /**
     * Turns an x position into the day or time label at that index. It holds a reference to the
     * list, so it sees anything later added to that same list.
     */
    class DateAxisFormatter(private var dates: ArrayList<String>) : ValueFormatter() {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            // toInt truncates toward zero, so 2.7 shows dateLabels[2] and -0.4 also maps to index
            // 0.
            val index = value.toInt()
            // Values outside the label list are shown as their raw number instead of throwing.
            return if (index >= 0 && index <= dates.size - 1) {
                dates[index]
            } else {
                value.toString()
            }
        }
    }

    /**
     * Returns the reading whose systolic plus diastolic sum is highest, as "sys dia psr". For
     * 120/80 and 130/75 the sums are 200 and 205, so the second reading wins. On a tie the first
     * reading is kept because the comparison is strict. If the array is empty, or no sum is above
     * 0, the result is "".
     */
    fun findPeakReading(dataArray: JSONArray): String {
        var peakPressure = 0
        var jsonValues = ""
        // getInt throws JSONException for a missing or non-numeric value, and the catch in
        // loadData receives it.
        for (i in 0 until dataArray.length()) {
            // Each element is a point object built in loadData, so the cast holds for arrays made
            // there.
            val jsonObject = dataArray.get(i) as JSONObject
            if(peakPressure < jsonObject.getInt("sys")+jsonObject.getInt("dia")){
                peakPressure = jsonObject.getInt("sys")+jsonObject.getInt("dia")
                 jsonValues = jsonObject.getInt("sys").toString()+" "+jsonObject.getInt("dia").toString()+" "+
                        jsonObject.getInt("psr").toString()
            }


        }
        // The log tag is the chosen "sys dia psr" string, and the message is its sum.
        Log.d(jsonValues,peakPressure.toString())
        return jsonValues
    }

    /**
     * isVisibleToUser is not checked, so the current period reloads both when the page is shown
     * and when it is hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.d("setUserVisibleHint :-","called")
        // The period is whatever selectedPeriod currently holds, with that period's days.
        loadData(when (selectedPeriod) { "Week" -> 7; "Month" -> 30; "Quarterly" -> 90; else -> 0 })


    }
}
