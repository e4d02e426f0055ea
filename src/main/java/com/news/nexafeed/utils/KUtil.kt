package com.news.nexafeed.utils

/** Utility class */
object KUtil {

    /** Returns [String] representation of passed [number] or [invalid] if it is `null`
     *  @param invalid Value to return if passed [number] is `null`
     */
    fun string(number: Number?, invalid: String = "0") = number?.toString() ?: invalid

    /** Strips a trailing zero and a trailing dot.
     *  Example: -> '3.50' = '3.5';
     *           '4.0' = '4'
     */
    fun stripTrailingZeros(number: Number?) =
        string(number).let { numberStr ->
            when (numberStr.contains('.') && !numberStr.contains('E', ignoreCase = true)) {
                // Only one trailing zero is removed, and the dot goes only when it is then the
                // last character. So '3.50' becomes '3.5', '4.0' becomes '4', and '2.25' stays as
                // it is.
                true  -> numberStr.removeSuffix("0").removeSuffix(".")
                // Strings without a dot are returned untouched. Otherwise an integer such as '10'
                // would lose its zero and read '1'. A null number arrives here as the default '0'
                // and comes back as '0'.
                false -> numberStr
            }
        }
}
