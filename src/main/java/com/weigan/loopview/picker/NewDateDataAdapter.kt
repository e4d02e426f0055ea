/*
 * Builds year, month and day label lists for a three-column date picker and keeps a selected date
 * and its list indices in step with them. The companion factories fix the year range; init builds
 * the lists, selects today, then applies an optional yyyy-MM-dd default. The unit setters and the
 * two flag setters rebuild every list from the stored selection. bindToPicker gives the lists to a
 * TripleColumnPicker, refills months and days as the year and month columns move, and checks each
 * final pick. An invalid pick is corrected through setSafeDefaultDate and the corrected indices
 * are pushed back to the picker.
 */
package com.weigan.loopview.picker

import android.content.Context
import android.os.Build
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.min

/**
 * 日期数据适配器（支持年月日链式联动和今日限制）
 * 伴生对象提供便捷的工厂方法
 */
class NewDateDataAdapter private constructor (
    val minYear: Int, // 最小年份
    val maxYear: Int, // 最大年份
    private val defaultData: String? = null,
    private val context: Context? = null // 上下文（可选）
    ) {

    // 数据列表（可直接修改）
    val years = mutableListOf<String>() // 年份列表
    val months = mutableListOf<String>() // 月份列表
    /**
     * updateDays clears and refills this same list object rather than assigning a new one, so the
     * reference handed out through the getter or to a picker stays the one being refilled.
     */
    var days = mutableListOf<String>() // 天数列表
        private set

    // 日期格式配置
    private var yearFormat = "年"     // 年份单位（支持多语言时可动态设置）
    private var monthFormat = "月"    // 月份单位
    private var dayFormat = "日"      // 天数单位

    /**
     * Today's values are read once, when the adapter is built, and are never refreshed, so every
     * later limit compares against that moment.
     */
    private val todayCalendar = Calendar.getInstance() // 今天
    private val todayYear = todayCalendar.get(Calendar.YEAR)  // 今日年份
    private val todayMonth = todayCalendar.get(Calendar.MONTH) + 1   // 今日月份
    private val todayDay = todayCalendar.get(Calendar.DAY_OF_MONTH) // 今日日期

    // 当前选中的日期
    private var currentYear = 0 // 当前选中的年份
    /**
     * Stays 0 until init selects today; initMonths relies on that first value not matching
     * todayYear.
     */
    private var currentMonth = 0 // 当前选中的月份（1~12）
    private var currentDay = 0 // 当前选中的日期

    /**
     * Only takes effect while isFutureAllowed is false; every check tests both flags together.
     * initYears, initMonths and updateMonthsForYear read only isFutureAllowed, so the year and
     * month lists are cut at today even with this flag off.
     */
    private var isRestrictedToToday = true // 是否限制只能选今日或之前
    private var isFutureAllowed = false // 是否允许选择未来日期

    // 当前选中值的索引
    private var yearIndex = 0 // 年份索引
    private var monthIndex = 0 // 月份索引
    private var dayIndex = 0 // 天数索引

    /**
     * Called with false and a message when a check fails or a date is corrected, and with true
     * after a valid final pick in bindToPicker.
     */
    private var onDateValidationListener: ((valid: Boolean, error: String?) -> Unit)? = null  // 日期校验监听器

    // 伴生对象：提供多种便捷的创建方法
    companion object {
        // 默认时间选择（近几十年）
        fun createDefault(context: Context? = null): NewDateDataAdapter {
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            // For a current year Y the range is Y-50 to Y, which gives 51 year entries.
            return NewDateDataAdapter(currentYear - 50, currentYear,null, context)
        }

        // 指定年份范围
        fun createRange(startYear: Int, endYear: Int, context: Context? = null): NewDateDataAdapter {
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            // The end year is capped at the current year, and a start year after the capped end
            // year is lowered to it, so the year list is never empty.
            val max = if (endYear > currentYear) currentYear else endYear
            return NewDateDataAdapter(min(startYear, max), max, null, context)
        }

        // 专用生日选择器，年份从1900到今年，可传入默认日期
        fun createBirthday(context: Context? = null,defaultData: String?): NewDateDataAdapter {
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            return NewDateDataAdapter(1900, currentYear,defaultData, context)
        }

        // 专用日期选择器（可选未来，默认十年内）
        fun createFuture(years: Int = 10, context: Context? = null): NewDateDataAdapter {
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            // The range reaches into later years, but initYears stops at today's year until
            // setFutureAllowed(true) is called, so only the current year is listed at first.
            return NewDateDataAdapter(currentYear, currentYear + years, null, context)
        }
    }

    init {
        initYears()
        initMonths()
        // The year and month lists are built first because updateIndices clamps against their
        // sizes. currentYear is still 0 here, so initMonths never matches todayYear and fills all
        // twelve months; it runs again once today is selected.
        setSelectedDate(todayYear, todayMonth, todayDay, true) // 默认选今日
        initMonths()
        // The default date is applied last, so its indices replace today's. Text not matching
        // yyyy-MM-dd is ignored and today stays selected.
        updateDays(defaultData)
    }

    private fun initYears() {
        years.clear()
        // 不允许未来日期时，年份最多到今年
        val endYear = if (!isFutureAllowed) min(maxYear, todayYear) else maxYear
        for (year in minYear..endYear) {
            years.add("$year$yearFormat")
        }
    }

    private fun initMonths() {
        months.clear()
        // Only the currently selected year is trimmed, and only when it is today's year: with
        // todayMonth 5 the list is 1 to 5, and any other year gets all twelve months.
        val remainingMonths = if (currentYear == todayYear && !isFutureAllowed) todayMonth else 12
        for (month in 1..remainingMonths) {
            months.add("$month$monthFormat")
        }
    }

    private fun updateDays(year: Int, month: Int) {
        days.clear()
        // The day count already includes the today cap from getMaxDayForDate, so the list for
        // today's month ends at today.
        val maxDays = getMaxDayForDate(year, month)
        for (day in 1..maxDays) {
            days.add("$day$dayFormat")
        }
    }

    private fun getMaxDayForDate(year: Int, month: Int): Int {
        // A month outside 1 to 12 falls to the else branch and yields 30 instead of failing.
        return when (month) {
            1, 3, 5, 7, 8, 10, 12 -> 31
            4, 6, 9, 11 -> 30
            2 -> if (isLeapYear(year)) 29 else 28
            else -> 30
        }.let { baseMaxDay ->
            // 如果是当前年月且isRestrictedToToday为true且未来日期不允许，则限制天数
            if (isRestrictedToToday && !isFutureAllowed && year == todayYear && month == todayMonth) {
                // For example, in today's 31-day month with todayDay 15 the limit becomes 15;
                // other months keep their full length.
                min(baseMaxDay, todayDay)
            } else {
                baseMaxDay
            }
        }
    }

    private fun isLeapYear(year: Int): Boolean {
        // For example, 1900 is divisible by 100 but not by 400, so it is not leap; 2000 is
        // divisible by 400, so it is.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)
    }

    /**
     * 设置日期格式
     */
    fun setDateFormat(yearFormat: String, monthFormat: String, dayFormat: String): NewDateDataAdapter {
        this.yearFormat = yearFormat
        this.monthFormat = monthFormat
        this.dayFormat = dayFormat
        // The labels change right away, but the indices are not recomputed here, so they keep
        // their earlier values.
        refreshAllData()
        return this
    }

    /**
     * 设置是否限制只能选择今日或之前日期
     */
    fun setRestrictedToToday(restricted: Boolean): NewDateDataAdapter {
        this.isRestrictedToToday = restricted
        refreshAllData()
        return this
    }

    /**
     * 设置是否允许选择未来日期
     */
    fun setFutureAllowed(allowed: Boolean): NewDateDataAdapter {
        this.isFutureAllowed = allowed
        refreshAllData()
        return this
    }

    /**
     * 刷新所有数据
     */
    private fun refreshAllData() {
        // Lists are rebuilt from the stored currentYear and currentMonth, so a selection that a
        // flag change makes invalid is not corrected here.
        initYears()
        initMonths()
        updateDays(currentYear, currentMonth)
    }

    /**
     * 设置选中的日期（带智能校验）
     */
    fun setSelectedDate(year: Int, month: Int, day: Int, updateDays: Boolean = true): NewDateDataAdapter {
        // A failed check never stores the requested date; setSafeDefaultDate stores a clamped one
        // and notifies the listener, and this returns this either way. When updateDays is false
        // the day list is not rebuilt, so updateIndices clamps the day index against the earlier
        // list.
        val validation = validateDate(year, month, day)
        if (!validation.first) {
            // 校验失败时设置默认安全日期
            setSafeDefaultDate(year, month, day)
            return this
        }

        currentYear = year
        currentMonth = month
        currentDay = day
        if (updateDays) {
            updateDays(year, month)
        }
        updateIndices()
        return this
    }

    private fun validateDate(year: Int, month: Int, day: Int): Pair<Boolean, String?> {
        // Checks run in a fixed order and the first failure's message is returned. For example,
        // today's year and month with day todayDay + 1 reports the today limit rather than the day
        // range.
        if (year < minYear || year > maxYear) {
            return Pair(false, "年份必须在${minYear} 到${maxYear} 之间")
        }

        if (month < 1 || month > 12) {
            return Pair(false, "月份必须在1到12之间")
        }

        // 如果限制只能选今日或之前且未来日期不允许
        if (isRestrictedToToday && !isFutureAllowed) {
            if (year > todayYear) {
                return Pair(false, "年份不能超过${todayYear} 年")
            }
            if (year == todayYear && month > todayMonth) {
                return Pair(false, "月份不能超过${todayMonth} 月")
            }
            if (year == todayYear && month == todayMonth && day > todayDay) {
                return Pair(false, "日期不能超过${todayDay} 日")
            }
        }

        // For today's month this count is already capped at todayDay, so the earlier today check
        // only decides which message is shown.
        val maxDays = getMaxDayForDate(year, month)
        if (day < 1 || day > maxDays) {
            return Pair(false, "日期必须在1到${maxDays} 之间")
        }

        return Pair(true, null)
    }

    private fun setSafeDefaultDate(year: Int, month: Int, day: Int) {
        // 修正年份：确保在允许的范围内
        var safeYear = year.coerceIn(minYear, maxYear)
        if (isRestrictedToToday && !isFutureAllowed) {
            safeYear = min(safeYear, todayYear)
        }

        // 修正月份
        var safeMonth = month.coerceIn(1, 12)
        if (isRestrictedToToday && !isFutureAllowed && safeYear == todayYear) {
            safeMonth = min(safeMonth, todayMonth)
        }

        // 修正天数
        val maxDays = getMaxDayForDate(safeYear, safeMonth)
        var safeDay = day.coerceIn(1, maxDays)
        if (isRestrictedToToday && !isFutureAllowed && safeYear == todayYear && safeMonth == todayMonth) {
            safeDay = min(safeDay, todayDay)
        }

        currentYear = safeYear
        currentMonth = safeMonth
        currentDay = safeDay

        // The days list is rebuilt before the indices are computed, so the day index
        // is clamped by the new list size and maxDays.
        updateDays(currentYear, currentMonth)
        updateIndices()

        // The listener receives false even though the stored date is now valid; the message
        // carries the corrected date.
        onDateValidationListener?.invoke(
            false,
            "日期已自动调整为${currentYear} 年${currentMonth} 月${currentDay} 日"
        )
    }

    private fun updateIndices() {
        // Valid as an offset because the year list starts at minYear and steps by one: minYear
        // 1900 and currentYear 1990 give index 90.
        yearIndex = (currentYear - minYear).coerceIn(0, years.size - 1)

        val remainingMonths = if (currentYear == todayYear && !isFutureAllowed) todayMonth else 12
        // For example, in today's year with todayMonth 5 and currentMonth 7, the index is clamped
        // to 4.
        monthIndex = (currentMonth - 1).coerceIn(0, min(months.size - 1, remainingMonths - 1))

        val maxDays = getMaxDayForDate(currentYear, currentMonth)
        dayIndex = (currentDay - 1).coerceIn(0, min(days.size - 1, maxDays - 1))
    }

    private fun updateDays(defaultDate: String?) {
        // SimpleDateFormat is lenient by default, so a day past the month's end rolls into the
        // next month instead of throwing. This path skips validateDate, so a default outside the
        // year range or after today is stored as parsed.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        defaultDate?.let{
            val date = try { formatter.parse(it) } catch (e: ParseException) { null }
            date?.let {
                val calendar = Calendar.getInstance()
                calendar.time = it

                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH) + 1
                val day = calendar.get(Calendar.DAY_OF_MONTH)

                // The indices, lists and currentYear, currentMonth and currentDay all take the
                // default date. A value absent from a list leaves its index at -1.
                currentYear = year
                currentMonth = month
                currentDay = day
                // The lookups use the literal 年, 月 and 日 units. init runs before setDateFormat can
                // be called, so the lists still carry those units at this point.
                yearIndex = years.indexOf("${year}年")
                // Months are rebuilt for the parsed year before the month lookup, so the index
                // matches a list trimmed to todayMonth in today's year.
                updateMonthsForYear(year)
                monthIndex = months.indexOf("${month}月")
                updateDays(year, month)
                dayIndex = days.indexOf("${day}日")
            }
        }
    }

    /**
     * 通过Calendar设置日期
     */
    fun setSelectedDate(calendar: Calendar): NewDateDataAdapter {
        // Calendar months count from 0, so 1 is added to match this adapter's 1 to 12 months.
        return setSelectedDate(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    // 获取器方法
    fun getYearIndex(): Int = yearIndex
    fun getMonthIndex(): Int = monthIndex
    fun getDayIndex(): Int = dayIndex
    /**
     * getOrNull turns an index of -1 or one past the list's end into an empty string.
     */
    fun getSelectedYearText(): String = years.getOrNull(yearIndex) ?: ""
    fun getSelectedMonthText(): String = months.getOrNull(monthIndex) ?: ""
    fun getSelectedDayText(): String = days.getOrNull(dayIndex) ?: ""

    // 获取选中日期的属性
    fun getSelectedYear(): Int = currentYear
    fun getSelectedMonth(): Int = currentMonth
    fun getSelectedDay(): Int = currentDay

    /**
     * 获取当前选中的日期字符串
     */
    fun getSelectedDateString(): String {
        // Built from the stored numbers and the current units, not from the list text, so it still
        // works when an index is -1.
        return "${getSelectedYear()}${yearFormat}${getSelectedMonth()}${monthFormat}${getSelectedDay()}${dayFormat}"
    }

    /**
     * 获取当前选中的日期（Calendar格式）
     */
    fun getSelectedCalendar(): Calendar {
        // Time fields and milliseconds are zeroed so that comparisons with another midnight
        // calendar depend only on the date.
        return Calendar.getInstance().apply {
            set(currentYear, currentMonth - 1, currentDay, 0, 0, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    /**
     * 获取当前选中的日期（Date格式）
     */
    fun getSelectedDate(): Date {
        return getSelectedCalendar().time
    }

    /**
     * 获取当前选中的时间戳
     */
    fun getSelectedTimestamp(): Long {
        return getSelectedCalendar().timeInMillis
    }

    /**
     * 设置日期校验监听器
     */
    fun setOnDateValidationListener(listener: (valid: Boolean, error: String?) -> Unit): NewDateDataAdapter {
        this.onDateValidationListener = listener
        return this
    }

    /**
     * 绑定到 TripleColumnPicker
     */
    fun bindToPicker(picker: TripleColumnPicker, refresh: (year: Int, month: Int, day: Int) -> Unit): NewDateDataAdapter {
        // The cascade lambdas below return these same months and days objects after refilling
        // them.
        picker.setData(years, months, days)

        picker.setCascadeLinkage(
            firstToSecond = { selectedYear, yearText ->
                // 提取年份数字并校验
                val year = extractNumber(yearText, yearFormat)
                val (valid, error) = validateYear(year)
                if (!valid) {
                    // An invalid year is only reported; the lambda still stores it and rebuilds
                    // the month list for it.
                    onDateValidationListener?.invoke(false, error)
                }

                currentYear = year
                this@NewDateDataAdapter.yearIndex = selectedYear
                updateMonthsForYear(year)
                months // 返回可用的月份列表
            },
            secondToThird = { selectedMonth, monthText ->
                // 提取月份数字并校验
                val month = extractNumber(monthText, monthFormat)
                val (valid, error) = validateMonth(currentYear, month)
                if (!valid) {
                    // As with the year, an invalid month is only reported; the day list is still
                    // rebuilt for it.
                    onDateValidationListener?.invoke(false, error)
                }

                currentMonth = month
                this@NewDateDataAdapter.monthIndex = selectedMonth
                updateDays(currentYear, month)
                days // 返回可用的天数列表
            }
        )

        // 设置选择监听器
        picker.setOnValuesSelectedListener { yearIdx, monthIdx, dayIdx, yearText, monthText, dayText ->
            this@NewDateDataAdapter.yearIndex = yearIdx
            // The picker's indices are taken before the check, so a correction below overwrites
            // them with clamped ones.
            this@NewDateDataAdapter.monthIndex = monthIdx
            this@NewDateDataAdapter.dayIndex = dayIdx

            // 提取数字并校验完整日期
            val year = extractNumber(yearText, yearFormat)
            val month = extractNumber(monthText, monthFormat)
            // extractNumber turns unparseable text into 1, so an empty column reads as the first
            // value.
            val day = extractNumber(dayText, dayFormat)

            val (valid, error) = validateDate(year, month, day)

            if (valid) {
                currentYear = year
                currentMonth = month
                currentDay = day
                onDateValidationListener?.invoke(true, "日期有效")
                // refresh runs only for a valid pick; a corrected pick updates the picker instead
                // and does not call refresh.
                refresh(currentYear, currentMonth, currentDay)
            } else {
                // 日期无效时自动修正
                setSafeDefaultDate(year, month, day)
                // 更新picker显示
                picker.setSelected(yearIndex, monthIndex, dayIndex, false)
            }
        }

        // 设置初始选中
        picker.setSelected(yearIndex, monthIndex, dayIndex, false)
        return this
    }

    /**
     * 校验年份
     */
    private fun validateYear(year: Int): Pair<Boolean, String?> {
        if (year < minYear || year > maxYear) {
            return Pair(false, "年份必须在${minYear} 到${maxYear} 之间")
        }

        // Mirrors the year part of validateDate so the year column can be checked before a month
        // or day exists.
        if (isRestrictedToToday && !isFutureAllowed && year > todayYear) {
            return Pair(false, "年份不能超过${todayYear} 年")
        }

        return Pair(true, null)
    }

    /**
     * 校验月份
     */
    private fun validateMonth(year: Int, month: Int): Pair<Boolean, String?> {
        if (month < 1 || month > 12) {
            return Pair(false, "月份必须在1到12之间")
        }

        if (isRestrictedToToday && !isFutureAllowed && year == todayYear && month > todayMonth) {
            return Pair(false, "月份不能超过${todayMonth} 月")
        }

        return Pair(true, null)
    }

    /**
     * 根据年份更新可用月份
     */
    private fun updateMonthsForYear(year: Int) {
        months.clear()
        // Same rule as initMonths, but for the given year rather than currentYear: with todayMonth
        // 5, today's year gets 1 to 5 and any other year gets 12.
        val remainingMonths = if (year == todayYear && !isFutureAllowed) todayMonth else 12
        for (m in 1..remainingMonths) {
            months.add("$m$monthFormat")
        }
    }

    /**
     * 从文本中提取数字（处理格式化字符）
     */
    private fun extractNumber(text: String, suffix: String): Int {
        return if (suffix.isNotEmpty()) {
            // For example, "1990年" with suffix 年 becomes 1990, and text that is still not a number
            // after removing the suffix gives 1.
            text.replace(suffix, "").toIntOrNull() ?: 1
        } else {
            text.toIntOrNull() ?: 1
        }
    }

    /**
     * 快速校验日期是否有效
     */
    fun isValidDate(year: Int, month: Int, day: Int): Boolean {
        return validateDate(year, month, day).first
    }

    /**
     * 检查当前选中日期是否小于等于今日
     */
    fun isBeforeOrToday(): Boolean {
        val selectedCalendar = getSelectedCalendar()
        val todayCalendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Both sides sit at midnight, so a selection equal to today is not after it and counts as
        // before or today.
        return !selectedCalendar.after(todayCalendar)
    }

    /**
     * 检查当前选中日期是否为未来日期
     */
    fun isFutureDate(): Boolean {
        val selectedCalendar = getSelectedCalendar()
        val todayCalendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // For a selection equal to today this returns false, the opposite of isBeforeOrToday.
        return selectedCalendar.after(todayCalendar)
    }

    /**
     * 获取今日日期信息
     */
    fun getTodayDate(): Triple<Int, Int, Int> {
        return Triple(todayYear, todayMonth, todayDay)
    }

    /**
     * 使用SDK 26+的LocalDate进行校验，低于26时视为有效
     */
    private fun validateDateWithLocalDate(year: Int, month: Int, day: Int): Boolean {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // LocalDate.of throws for an impossible date such as day 31 in April, which the
                // catch turns into false; below API 26 nothing is checked and the result is true.
                LocalDate.of(year, month, day)
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 获取默认的日期单位
     */
    fun getDefaultTitles(): Triple<String, String, String> {
        // Always the fixed Chinese units, not the ones set through setDateFormat.
        return Triple("年", "月", "日")
    }

}
