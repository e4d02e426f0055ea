/*
 * Builds the year, month and day label lists for a three-column date picker and tracks the
 * selected date both as numbers and as indices into those lists. The constructor fills years and
 * months, then selects today through setSelectedDate, which clamps the values and rebuilds days.
 * bindToPicker gives the lists to a TripleColumnPicker. The picker's cascade callbacks and
 * selection listener then write back into the same current and index fields, reading numbers out
 * of label text with extractNumber. The lists change in place, and the getters return those same
 * list objects.
 */
package com.weigan.loopview.picker

import android.content.Context
import java.util.Calendar
import java.util.Date

/**
 * 日期选择器数据适配器
 * 管理年月日数据的联动关系
 */
class DateDataAdapter private constructor(
    val minYear: Int,
    val maxYear: Int,
    private val context: android.content.Context? = null
) {

    /**
     * Holds one label per year from minYear to maxYear, so a year's index is year - minYear; with
     * minYear 1974, the year 2024 sits at index 50.
     */
    private val years = mutableListOf<String>()
    private val months = mutableListOf<String>()
    /**
     * Rebuilt by updateDays whenever the year and month to show change, so its length is 28 to 31.
     */
    private var days = mutableListOf<String>()

    /**
     * Suffixes appended to every label and stripped again by extractNumber. Changing them only
     * takes effect through setDateFormat, which regenerates the lists.
     */
    private var yearFormat = FORMAT_YEAR
    private var monthFormat = FORMAT_MONTH
    private var dayFormat = FORMAT_DAY

    /**
     * Month is 1-based here. All three values are 0 only until the init block calls
     * setSelectedDate.
     */
    private var currentYear = 0
    private var currentMonth = 0
    private var currentDay = 0

    /**
     * Positions in years, months and days. They must stay inside each list's bounds for the
     * getSelected*Text methods to return a label.
     */
    private var yearIndex = 0
    private var monthIndex = 0
    private var dayIndex = 0

    // 1-12 月
    private val monthNumbers = (1..12).toList()

    /**
     * The lists must be filled before setSelectedDate, because the indices are clamped to size -
     * 1. minYear must not exceed maxYear, or the year coerceIn throws.
     */
    init {
        initYears()
        initMonths()
        // 设置默认日期为当前日期
        val today = Calendar.getInstance()
        // Calendar.MONTH is 0-based, so 1 is added to give 1..12.
        setSelectedDate(
            today.get(Calendar.YEAR),
            today.get(Calendar.MONTH) + 1,
            today.get(Calendar.DAY_OF_MONTH)
        )
    }

    companion object {
        const val FORMAT_YEAR = "年"
        const val FORMAT_MONTH = "月"
        const val FORMAT_DAY = "日"

        const val FORMAT_YEAR_SHORT = ""
        const val FORMAT_MONTH_SHORT = ""
        const val FORMAT_DAY_SHORT = ""

        /**
         * 创建默认日期数据（当前年份前后各50年）
         * @param context Context（可选）
         */
        fun createDefault(context: android.content.Context? = null): DateDataAdapter {
            // For 2024 this gives 1974..2074, which is 101 year labels.
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            return DateDataAdapter(currentYear - 50, currentYear + 50, context)
        }

        /**
         * 创建自定义范围日期数据
         * @param startYear 最小年份
         * @param endYear 最大年份
         * @param context Context（可选）
         */
        fun createRange(startYear: Int, endYear: Int, context: android.content.Context? = null): DateDataAdapter {
            return DateDataAdapter(startYear, endYear, context)
        }

        /**
         * 创建生日选择数据（从1900年到今年）
         */
        fun createBirthday(context: android.content.Context? = null): DateDataAdapter {
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            // The range runs from 1900 up to and including the current year.
            return DateDataAdapter(1900, currentYear, context)
        }
    }

    /**
     * 初始化年份数据
     */
    private fun initYears() {
        years.clear()
        for (year in minYear..maxYear) {
            // With the default suffix this gives "2024年". With the short formats it gives just
            // "2024".
            years.add("$year$yearFormat")
        }
    }

    /**
     * 初始化月份数据
     */
    private fun initMonths() {
        months.clear()
        for (month in 1..12) {
            months.add("$month$monthFormat")
        }
    }

    /**
     * 根据年月更新天数数据
     */
    private fun updateDays(year: Int, month: Int) {
        days.clear()
        val daysInMonth = getDaysInMonth(year, month)
        for (day in 1..daysInMonth) {
            days.add("$day$dayFormat")
        }
    }

    /**
     * 获取指定年月的天数
     * @param year 年份
     * @param month 月份（1-12）
     * @return 天数
     */
    private fun getDaysInMonth(year: Int, month: Int): Int {
        // A month outside 1..12 falls through to 30 days. setSelectedDate clamps the month before
        // calling here.
        return when (month) {
            1, 3, 5, 7, 8, 10, 12 -> 31
            4, 6, 9, 11 -> 30
            2 -> if (isLeapYear(year)) 29 else 28
            else -> 30
        }
    }

    /**
     * 判断是否是闰年
     */
    private fun isLeapYear(year: Int): Boolean {
        // Uses the Gregorian rule, so 2024 and 2000 are leap years and 1900 is not.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)
    }

    /**
     * 设置日期格式
     * @param yearFormat 年份格式，如"年"或""
     * @param monthFormat 月份格式，如"月"或""
     * @param dayFormat 日期格式，如"日"或""
     */
    fun setDateFormat(yearFormat: String, monthFormat: String, dayFormat: String): DateDataAdapter {
        this.yearFormat = yearFormat
        this.monthFormat = monthFormat
        this.dayFormat = dayFormat

        // 重新生成数据
        initYears()
        initMonths()
        // Days are rebuilt for the stored year and month. The indices are left alone because only
        // the suffixes changed, not the number of labels.
        updateDays(currentYear, currentMonth)

        return this
    }

    /**
     * 设置选中的日期
     * @param year 年份
     * @param month 月份 (1-12)
     * @param day 日期 (1-31)
     * @param updateDays 是否更新天数列表（默认为 true）
     */
    fun setSelectedDate(year: Int, month: Int, day: Int, updateDays: Boolean = true): DateDataAdapter {
        // 先设置 currentYear 和 currentMonth，这样 updateDays 才能使用正确的年月值
        currentYear = year.coerceIn(minYear, maxYear)
        // The month is clamped, so 13 becomes 12 and 0 becomes 1. The year is clamped the same way
        // to the adapter's range.
        currentMonth = month.coerceIn(1, 12)

        // 设置对应的索引
        yearIndex = (currentYear - minYear).coerceIn(0, years.size - 1)
        monthIndex = (currentMonth - 1).coerceIn(0, months.size - 1)

        // With false, the existing days list is kept. dayIndex is then clamped to that list's
        // size, while currentDay is clamped to the real month length.
        if (updateDays) {
            // 更新天数列表
            this.updateDays(currentYear, currentMonth)
        }

        // 设置日，确保不超过当月最大天数
        currentDay = day.coerceIn(1, getDaysInMonth(currentYear, currentMonth))
        dayIndex = (currentDay - 1).coerceIn(0, days.size - 1)

        return this
    }

    /**
     * 设置选中的日期（使用Calendar）
     */
    fun setSelectedDate(calendar: Calendar): DateDataAdapter {
        return setSelectedDate(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    /**
     * 获取年份数据
     */
    fun getYears(): List<String> = years

    /**
     * 获取月份数据
     */
    fun getMonths(): List<String> = months

    /**
     * 获取日期数据
     */
    fun getDays(): List<String> = days

    /**
     * 获取年份选中索引
     */
    fun getYearIndex(): Int = yearIndex

    /**
     * 获取月份选中索引
     */
    fun getMonthIndex(): Int = monthIndex

    /**
     * 获取日期选中索引
     */
    fun getDayIndex(): Int = dayIndex

    /**
     * 获取选中的年份文本
     */
    fun getSelectedYearText(): String {
        // Returns "" for an index outside the list instead of throwing.
        return if (yearIndex >= 0 && yearIndex <= years.lastIndex) years[yearIndex] else ""
    }

    /**
     * 获取选中的月份文本
     */
    fun getSelectedMonthText(): String {
        return if (monthIndex >= 0 && monthIndex <= months.lastIndex) months[monthIndex] else ""
    }

    /**
     * 获取选中的日期文本
     */
    fun getSelectedDayText(): String {
        return if (dayIndex >= 0 && dayIndex <= days.lastIndex) days[dayIndex] else ""
    }

    /**
     * 获取选中的年份数字
     */
    fun getSelectedYear(): Int = currentYear

    /**
     * 获取选中的月份数字
     */
    fun getSelectedMonth(): Int = currentMonth

    /**
     * 获取选中的日期数字
     */
    fun getSelectedDay(): Int = currentDay

    /**
     * 获取选中的日期字符串
     * @return 格式如 "2024年1月15日"
     */
    fun getSelectedDateString(): String {
        // Built from the numbers plus the current suffixes. With empty formats the digits run
        // together, so 2024, 1, 15 gives "2024115".
        return "${getSelectedYear()}$yearFormat${getSelectedMonth()}$monthFormat${getSelectedDay()}$dayFormat"
    }

    /**
     * 获取选中的Calendar日期
     */
    fun getSelectedCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        // The month is converted back to 0-based. set leaves the time-of-day fields from
        // getInstance, so the Date and timestamp carry the current clock time.
        calendar.set(currentYear, currentMonth - 1, currentDay)
        return calendar
    }

    /**
     * 获取选中的Date对象
     */
    fun getSelectedDate(): Date = getSelectedCalendar().time

    /**
     * 获取选中的时间戳（毫秒）
     */
    fun getSelectedTimestamp(): Long = getSelectedCalendar().timeInMillis

    /**
     * 绑定到选择器并设置联动
     * @param picker 三列选择器
     * @param refresh 日期更新回调，用于通知外部当前日期已更新
     */
    fun bindToPicker(
        picker: TripleColumnPicker,
        refresh: (year: Int, month: Int, day: Int) -> Unit
    ): DateDataAdapter {
        // 设置初始数据
        picker.setData(years, months, days)

        // 设置级联联动
        picker.setCascadeLinkage(
            { index, yearText ->
                // 年份变化时，记录新年份及索引，返回月份列表
                currentYear = extractNumber(yearText, yearFormat)
                // A year change only stores the year and index. The month list does not depend on
                // the year, so it is returned unchanged.
                yearIndex = index
                months
            },
            { index, monthText ->
                // 月份变化时，记录新月份及索引，并按新年月更新天数列表
                val newMonth = extractNumber(monthText, monthFormat)
                currentMonth = newMonth
                monthIndex = index
                // Days are rebuilt from the currentYear set by the year callback together with the
                // new month. The rebuilt list is returned on the next line.
                updateDays(currentYear, newMonth)
                days
            }
        )

        // 设置监听器
        picker.setOnValuesSelectedListener { yearIdx, monthIdx, dayIdx, yearText, monthText, dayText ->
            yearIndex = yearIdx
            // The picker's reported indices and texts overwrite the internal state completely.
            monthIndex = monthIdx
            dayIndex = dayIdx

            // 从文本中提取真实的年月日
            currentYear = extractNumber(yearText, yearFormat)
            currentMonth = extractNumber(monthText, monthFormat)
            // Text that cannot be parsed yields 1 rather than an error.
            currentDay = extractNumber(dayText, dayFormat)

            // 通知外部日期更新
            refresh(currentYear, currentMonth, currentDay)
        }

        // 初始化为内部状态的索引
        picker.setSelected(yearIndex, monthIndex, dayIndex, false)

        return this
    }

    /**
     * 从显示文本中提取数字，解析失败时返回 1
     */
    private fun extractNumber(text: String, format: String): Int {
        return if (format.isNotEmpty()) {
            // Removes every occurrence of the suffix, so "15日" gives 15 and "abc" gives 1.
            text.replace(format, "").toIntOrNull() ?: 1
        } else {
            text.toIntOrNull() ?: 1
        }
    }

    /**
     * 验证日期是否有效
     * @param year 年份
     * @param month 月份
     * @param day 日期
     * @return true 如果日期有效
     */
    fun isValidDate(year: Int, month: Int, day: Int): Boolean {
        // Checks against the adapter's range and real month lengths, independent of the current
        // selection; for example, (2023, 2, 29) is false.
        return year >= minYear && year <= maxYear &&
                month in 1..12 &&
                day in 1..getDaysInMonth(year, month)
    }

    /**
     * 获取默认的3列标题 Triple<String, String, String>
     */
    fun getDefaultTitles(): Triple<String, String, String> {
        // The titles are fixed and do not follow the configured formats.
        return Triple("年", "月", "日")
    }
}
