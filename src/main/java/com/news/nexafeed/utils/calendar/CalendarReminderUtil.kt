/*
 * Creates, finds and deletes daily repeating calendar events tied to in-app task IDs, using the
 * Android calendar content provider. Creating an event writes a row to Events, then stores the new
 * event ID in SharedPreferences under a key built from the task ID, and may add a popup alert
 * reminder. On Android Q and later the event also carries this package name and a task-specific
 * URI. Lookup first queries by those two fields, then falls back to the stored ID and re-checks
 * that the event still exists and repeats daily. Every public call checks the needed calendar
 * permission first and returns null or false when it is missing.
 */
package com.news.nexafeed.utils.calendar

import android.Manifest
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.CalendarContract
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import java.util.Calendar
import java.util.TimeZone

object CalendarReminderUtil {

    private const val TAG = "CalendarUtil"
    /**
     * Preferences file that maps each task ID to the event ID created for it.
     */
    private const val SHARED_PREFS_NAME = "calendar_event_prefs" // 用于存储映射关系
    /**
     * Used when no visible calendar row is found, and by addDailyRepeatingEvent when
     * getPrimaryCalendarId returns null because read permission is missing.
     */
    private const val DEFAULT_CALENDAR_ID = 1L // 找不到可用日历时使用的默认ID

    /**
     * Example: taskId "abc" gives the key "event_id_for_task_abc", so each task ID holds at most
     * one stored event ID.
     */
    private fun getEventIdPrefKey(taskId: String): String {
        return "event_id_for_task_$taskId"
    }

    /**
     * 添加一个简单的每日重复提醒事件，并提供提醒时间。
     * @param context 应用上下文
     * @param taskId 你的应用内任务或事件的唯一ID，用于精确查找。
     * @param title 事件标题
     * @param description 事件描述 (可选)
     * @param hourOfDay 每日事件的小时 (24小时制)
     * @param minute 每日事件的分钟
     * @param durationMinutes 事件持续时间 (分钟，默认为1小时)
     * @param reminderMinutesBefore 提前多少分钟提醒 (默认为15分钟)
     * @return 创建的事件ID，如果失败则为null
     */
    @JvmStatic
    fun addDailyRepeatingEvent(
        context: Context,
        taskId: String,
        title: String,
        description: String?,
        hourOfDay: Int,
        minute: Int,
        durationMinutes: Int = 60,
        reminderMinutesBefore: Int = 15 // 默认15分钟
    ): Long? {
        if (!hasCalendarWritePermission(context)) {
            Log.e(TAG, "日历写入权限未授予")
            return null
        }

        // getPrimaryCalendarId returns null only without read permission, so write-only access
        // still inserts into the default calendar ID.
        val calId = getPrimaryCalendarId(context) ?: DEFAULT_CALENDAR_ID

        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        // Moves the first occurrence to tomorrow once today's slot has passed: at 14:30 with
        // hourOfDay 9 and minute 0, the start becomes tomorrow 09:00. If the current millisecond
        // equals the slot exactly, the event starts today.
        if (System.currentTimeMillis() > calendar.timeInMillis) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }

        val startTime = calendar.timeInMillis
        val endCalendar = Calendar.getInstance()
        endCalendar.timeInMillis = startTime
        // With the default 60-minute duration, a 09:00 start ends at 10:00.
        endCalendar.add(Calendar.MINUTE, durationMinutes)
        val endTime = endCalendar.timeInMillis

        val cr = context.contentResolver
        val values = ContentValues().apply {
            put(CalendarContract.Events.DTSTART, startTime)
            put(CalendarContract.Events.DTEND, endTime)
            put(CalendarContract.Events.TITLE, title)
            if (description != null) {
                put(CalendarContract.Events.DESCRIPTION, description)
            }
            put(CalendarContract.Events.CALENDAR_ID, calId)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            // The daily recurrence string here must keep containing "FREQ=DAILY", because both
            // lookup paths filter on that substring.
            put(CalendarContract.Events.RRULE, "FREQ=DAILY")

            // These two fields exist only from Q onward, so on older devices the event can be
            // found later only through the stored preferences mapping.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.packageName)
                put(CalendarContract.Events.CUSTOM_APP_URI, buildAppSpecificUri(taskId))
            }
        }

        try {
            val eventUri: Uri? = cr.insert(CalendarContract.Events.CONTENT_URI, values)
            if (eventUri != null) {
                // The last path segment of the inserted row's URI is the new event's numeric ID.
                val eventId = eventUri.lastPathSegment!!.toLong()
                Log.d(TAG, "每日事件已创建，Event ID: $eventId, Task ID: $taskId")
                // The mapping is saved before the reminder is added, so a failed reminder insert
                // still leaves a findable event.
                saveTaskEventMapping(context, taskId, eventId)

                // 如果 reminderMinutesBefore 大于等于0，则添加提醒
                if (reminderMinutesBefore >= 0) {
                    addReminderToEvent(cr, eventId, reminderMinutesBefore)
                }
                Toast.makeText(context, "每日提醒已添加: $title", Toast.LENGTH_SHORT).show()
                return eventId
            } else {
                Log.e(TAG, "添加每日提醒失败，eventUri 为 null")
            }
        } catch (e: SecurityException) {
            Log.e(TAG, "添加每日提醒时发生安全异常 (权限问题?): ${e.message}", e)
            Toast.makeText(context, "添加提醒失败: 权限不足或日历存储错误", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Log.e(TAG, "添加每日提醒时发生未知异常: ${e.message}", e)
            Toast.makeText(context, "添加提醒失败: 未知错误", Toast.LENGTH_LONG).show()
        }
        // Reached when the insert returns a null URI or any exception is caught; the user sees a
        // toast only in the exception cases.
        return null
    }

    /**
     * 为指定的日历事件添加一个提醒。
     * @param cr ContentResolver 实例
     * @param eventId 要添加提醒的事件ID
     * @param minutesBefore 提前多少分钟提醒
     */
    private fun addReminderToEvent(cr: ContentResolver, eventId: Long, minutesBefore: Int) {
        val values = ContentValues().apply {
            put(CalendarContract.Reminders.MINUTES, minutesBefore)
            put(CalendarContract.Reminders.EVENT_ID, eventId)
            // METHOD_ALERT 表示弹出通知
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        try {
            cr.insert(CalendarContract.Reminders.CONTENT_URI, values)
            Log.d(TAG, "提醒已添加到事件 ID: $eventId")
        } catch (e: Exception) {
            Log.e(TAG, "添加提醒到事件 $eventId 时失败: ${e.message}", e)
        }
    }

    /**
     * 查找任务对应的每日事件：先按 CUSTOM_APP_* 字段查询，找不到再验证本地存储的映射。
     */
    @JvmStatic
    fun findDailyEventByAppTaskId(context: Context, taskId: String): Long? {
        if (!hasCalendarReadPermission(context)) {
            Log.e(TAG, "日历读取权限未授予")
            return null
        }

        var foundEventId: Long? = null

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val projection = arrayOf(CalendarContract.Events._ID, CalendarContract.Events.RRULE)
            val selection = mutableListOf<String>(
                "${CalendarContract.Events.DELETED} != 1",
                "${CalendarContract.Events.CUSTOM_APP_PACKAGE} = ?",
                "${CalendarContract.Events.CUSTOM_APP_URI} = ?",
                "${CalendarContract.Events.RRULE} LIKE '%FREQ=DAILY%'"
            )
            val selectionArgs = mutableListOf<String>(
                context.packageName,
                buildAppSpecificUri(taskId)
            )
            val finalSelection = selection.joinToString(" AND ")
            val finalSelectionArgs = selectionArgs.toTypedArray()
            try {
                context.contentResolver.query(CalendarContract.Events.CONTENT_URI, projection, finalSelection, finalSelectionArgs, null)
                    ?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            foundEventId = cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events._ID))
                            Log.d(TAG, "通过 CUSTOM_APP_* 找到事件 ID: $foundEventId for Task ID: $taskId")
                        }
                    }
            } catch (e: Exception) {
                Log.e(TAG, "通过 CUSTOM_APP_* 查询事件时出错: ${e.message}", e)
            }
        }

        // Also the only path on pre-Q devices, where foundEventId is still null at this point.
        if (foundEventId == null) {
            val storedEventId = getStoredEventIdForTask(context, taskId)
            // -1 is the sentinel that getStoredEventIdForTask returns when no mapping exists.
            if (storedEventId != -1L) {
                Log.d(TAG, "从本地存储找到 Task ID: $taskId 对应的 Event ID: $storedEventId, 正在验证...")
                if (checkIfEventExistsAndIsDaily(context, storedEventId)) {
                    foundEventId = storedEventId
                    Log.d(TAG, "通过本地存储验证事件成功 ID: $foundEventId for Task ID: $taskId")
                } else {
                    Log.w(TAG, "本地存储的 Event ID: $storedEventId 无效或不再是每日事件，将从本地清除")
                    // Removes a stale mapping so later lookups do not query for the same missing
                    // or non-daily event again.
                    clearTaskEventMapping(context, taskId)
                }
            }
        }

        if (foundEventId != null) {
            Log.i(TAG, "最终找到 Task ID: $taskId 对应的 Event ID: $foundEventId")
        } else {
            Log.i(TAG, "未找到 Task ID: $taskId 对应的每日日历事件")
        }
        return foundEventId
    }

    /**
     * Returns true only if the row exists, is not marked deleted, and has a non-null RRULE
     * containing "FREQ=DAILY". A missing row, a query error or missing read permission all give
     * false.
     */
    private fun checkIfEventExistsAndIsDaily(context: Context, eventId: Long): Boolean {
        if (!hasCalendarReadPermission(context)) return false
        val projection = arrayOf(CalendarContract.Events._ID, CalendarContract.Events.RRULE)
        val selection = "${CalendarContract.Events._ID} = ? AND ${CalendarContract.Events.DELETED} != 1"
        val selectionArgs = arrayOf(eventId.toString())
        try {
            context.contentResolver.query(CalendarContract.Events.CONTENT_URI, projection, selection, selectionArgs, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val rrule = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.RRULE))
                        // Returning from inside use still closes the cursor, because use is inline
                        // and closes it on exit.
                        return rrule != null && rrule.contains("FREQ=DAILY")
                    }
                }
        } catch (e: Exception) {
            Log.e(TAG, "检查事件 $eventId 是否存在时出错: ${e.message}", e)
        }
        return false
    }

    @JvmStatic
    fun deleteCalendarEvent(context: Context, eventId: Long): Boolean {
        if (!hasCalendarWritePermission(context)) {
            Log.e(TAG, "日历写入权限未授予，无法删除事件")
            return false
        }
        val deleteUri: Uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
        try {
            val rows = context.contentResolver.delete(deleteUri, null, null)
            if (rows > 0) {
                Log.d(TAG, "事件 ID: $eventId 已删除")
                return true
            } else {
                Log.w(TAG, "尝试删除事件 ID: $eventId，但没有行被删除 (可能事件已不存在)")
            }
        } catch (e: Exception) {
            Log.e(TAG, "删除事件 ID: $eventId 时出错: ${e.message}", e)
        }
        return false
    }

    /**
     * Both permission checks are plain runtime grant checks and do not request the permission.
     */
    fun hasCalendarReadPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
    }

    fun hasCalendarWritePermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
    }

    private fun saveTaskEventMapping(context: Context, taskId: String, eventId: Long) {
        val prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
        // apply() writes asynchronously and replaces any earlier event ID stored for the same
        // task.
        prefs.edit().putLong(getEventIdPrefKey(taskId), eventId).apply()
        Log.d(TAG, "已将 Task ID: $taskId 映射到 Event ID: $eventId 存储到本地")
    }

    private fun getStoredEventIdForTask(context: Context, taskId: String): Long {
        val prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
        return prefs.getLong(getEventIdPrefKey(taskId), -1L)
    }

    private fun clearTaskEventMapping(context: Context, taskId: String) {
        val prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
        prefs.edit().remove(getEventIdPrefKey(taskId)).apply()
        Log.d(TAG, "已从本地存储中清除 Task ID: $taskId 的映射")
    }

    /**
     * Both insert and query use this same string, so a lookup matches only when the task ID is
     * byte-for-byte identical.
     */
    private fun buildAppSpecificUri(taskId: String): String = "myapp.task.daily://$taskId"

    /**
     * 先查主日历，再查任意可见日历；都找不到或出错时返回默认ID。无读取权限时返回 null。
     */
    fun getPrimaryCalendarId(context: Context): Long? {
        if (!hasCalendarReadPermission(context)) return null
        val projection = arrayOf(CalendarContract.Calendars._ID)
        try {
            // Asks for a visible primary calendar first; the ID of the first returned row is used.
            context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, projection, "${CalendarContract.Calendars.VISIBLE} = 1 AND ${CalendarContract.Calendars.IS_PRIMARY} = 1", null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    return cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Calendars._ID))
                }
            }
            // Runs only when the first query returns no row or a null cursor, and accepts any
            // visible calendar.
            context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, projection, "${CalendarContract.Calendars.VISIBLE} = 1", null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    return cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Calendars._ID))
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "获取主日历ID时出错: ${e.message}", e)
        }
        Log.w(TAG, "未能找到主日历或可见日历，将使用默认ID: $DEFAULT_CALENDAR_ID")
        return DEFAULT_CALENDAR_ID
    }
}
