/*
 * Shared UI helpers for an Android app: number and card-number formatting, two-style text spans,
 * Base64 text conversion, 12-to-24-hour time conversion, Iranian phone and Sheba checks, an
 * image-source chooser dialog and a Gregorian-to-Solar-Hijri date converter. The helpers live on
 * one stateless object, so they can be called in any order; spToPx and androidId read the
 * application object from Base.get(). The date formatters each build a PersianDate from a Date,
 * and formatTimestamp chains toDate, formatPersianDate and formatTime. The chooser dialog passes
 * one ImagePicker builder and one dialog to pickFromCamera, pickFromGallery or dismissDialog.
 */
package app.ui.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.format.DateFormat
import android.util.Base64
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.databinding.ButtonRowBinding
import app.imagepicker.ImagePicker
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.helper.CustomTypefaceSpan
import ir.mimelin.android.helper.Operator
import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.text.NumberFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object AppUtils {
    @JvmStatic
    fun formatNumber(number: Long?): String {
        // Locale.US fixes comma grouping and ASCII digits whatever the device locale, so 1234567
        // becomes "1,234,567".
        return NumberFormat.getNumberInstance(Locale.US).format(number)
    }

    fun pickFromCamera(
        dialog: AlertDialog,
        imagePicker: ImagePicker.Builder,
        listener: (Int, Intent) -> Unit,
        view: View
    ) {
        // The chooser dialog is closed before the picker starts, so it is not left open behind the
        // camera screen.
        dialog.dismiss()
        imagePicker.cameraOnly().pick { resultCode: Int, data: Intent ->
            listener.invoke(
                resultCode,
                data
            )
        }
    }

    fun pickFromGallery(
        dialog: AlertDialog,
        imagePicker: ImagePicker.Builder,
        listener: (Int, Intent) -> Unit,
        view: View
    ) {
        dialog.dismiss()
        imagePicker.galleryOnly()
            .pick { resultCode: Int, data: Intent -> listener.invoke(resultCode, data) }
    }

    fun dismissDialog(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Returns null when inflating the layout or building the dialog throws, so callers must handle
     * a null result.
     */
    fun createLoadingDialog(context: Context): Dialog? {
        var loadingDialog: Dialog? = null
        try {
            val view: View = View.inflate(context, R.layout.waiting_progress_layout, null)
            view.findViewById<View>(R.id.spin_kit)
            loadingDialog = DensityUtils.createDialog(context, view)
            // A non-cancelable dialog ignores back presses and outside taps, so the code that
            // shows it must also dismiss it.
            if (loadingDialog != null) loadingDialog.setCancelable(false)
        } catch (ignored: Exception) {
        }
        return loadingDialog
    }

    fun buildSpacedSpan(
        startString: String,
        endString: String,
        startColor: Int,
        endColor: Int,
        startTypeface: Typeface?,
        endTypeface: Typeface?,
        startSize: Float,
        endSize: Float
    ): SpannableStringBuilder {
        // The single space between the two parts gets no span: for "Total" and "5" the first span
        // covers 0 to 5, the second covers 6 to 7.
        val join = String.format("%s %s", startString, endString)
        val spannableBuilder: SpannableStringBuilder = SpannableStringBuilder(join)
        // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the span's end take its style, while
        // text inserted at its start does not.
        spannableBuilder.setSpan(
            CustomTypefaceSpan(
                "",
                startTypeface,
                spToPx(startSize),
                startColor
            ), 0, startString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableBuilder.setSpan(
            CustomTypefaceSpan(
                "",
                endTypeface,
                spToPx(endSize),
                endColor
            ), startString.length + 1, spannableBuilder.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return spannableBuilder
    }

    fun buildJoinedSpan(
        startString: String,
        endString: String,
        startColor: Int,
        endColor: Int,
        startTypeface: Typeface?,
        endTypeface: Typeface?,
        startSize: Float,
        endSize: Float
    ): SpannableStringBuilder {
        // Unlike buildSpacedSpan there is no separator, so the second span starts right at
        // startString.length.
        val join = String.format("%s%s", startString, endString)
        val spannableBuilder: SpannableStringBuilder = SpannableStringBuilder(join)
        spannableBuilder.setSpan(
            CustomTypefaceSpan(
                "",
                startTypeface,
                spToPx(startSize),
                startColor
            ), 0, startString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableBuilder.setSpan(
            CustomTypefaceSpan(
                "",
                endTypeface,
                spToPx(endSize),
                endColor
            ), startString.length, spannableBuilder.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return spannableBuilder
    }

    /** The card number (or 16-digit wallet address) in groups of four, as the transfer sheet shows it. */
    fun formatCardNumber(cardNumber: String?): String = formatCardNumberSpaced(cardNumber)

    /** An amount with its thousands grouped, as the transfer sheet shows it. */
    fun formatPrice(amount: Long): String = formatNumber(amount)

    /** An amount with its thousands grouped, as the purse's history rows show it. */
    fun toPrettyCurrency(amount: Long): String = formatNumber(amount)

    fun formatCardNumberDashed(cardNumber: String?): String {
        // Null and empty give "". The regex is anchored only at the end, so it groups the last 13
        // to 16 digits, and any leading characters stay as they are: "6037991234567890" becomes
        // "6037-9912-3456-7890". Input with fewer than 13 trailing digits is returned unchanged.
        return if (cardNumber == null) "" else if (cardNumber == "") "" else Regex("([0-9]{4})([0-9]{4})([0-9]{4})([0-9]{1,4})$").replace(
            cardNumber,
            "$1-$2-$3-$4"
        )
    }

    fun formatCardNumberWideSpaced(cardNumber: String?): String {
        // Same grouping as formatCardNumberDashed, but with four spaces between groups.
        return if (cardNumber == null) "" else if (cardNumber == "") "" else Regex("([0-9]{4})([0-9]{4})([0-9]{4})([0-9]{1,4})$").replace(
            cardNumber,
            "$1    $2    $3    $4"
        )
    }

    fun formatCardNumberSpaced(cardNumber: String?): String {
        // Same grouping as formatCardNumberDashed, but with one space between groups;
        // formatCardNumber delegates here.
        return if (cardNumber == null) "" else if (cardNumber == "") "" else Regex("([0-9]{4})([0-9]{4})([0-9]{4})([0-9]{1,4})$").replace(
            cardNumber,
            "$1 $2 $3 $4"
        )
    }

    fun decodeBase64(data: String): String {
        // Flag 0 is Base64.DEFAULT. StandardCharsets needs API 19 (KITKAT), so older devices look
        // up the charset by name instead.
        val decodedBytes: ByteArray = Base64.decode(data, 0)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String(decodedBytes, StandardCharsets.UTF_8)
        } else {
            var decoded = ""
            try {
                decoded = String(decodedBytes, Charset.forName("UTF-8"))
            } catch (ex: UnsupportedEncodingException) {
                ex.printStackTrace()
            }
            decoded
        }
    }

    fun encodeBase64(data: String): String {
        val encodedBytes: ByteArray? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            data.toByteArray(StandardCharsets.UTF_8)
        } else {
            try {
                data.toByteArray(Charset.forName("UTF-8"))
            } catch (ex: UnsupportedEncodingException) {
                ex.printStackTrace()
                null
            }
        }
        // DEFAULT flags wrap long output into lines and add a trailing newline, so the result is
        // not a single bare token.
        return Base64.encodeToString(encodedBytes, Base64.DEFAULT)
    }

    fun to24HourTime(time: String): String {
        // Input that does not end in AM or PM is returned as is, and malformed input that makes
        // split or toInt throw also comes back unchanged.
        return if (!time.endsWith("PM") && !time.endsWith("AM")) time else try {
            val timeParts: List<String> = time.split(" ")
            if (timeParts[1] == "PM") {
                val itemParts = timeParts[0].split(":")
                // The % 12 step maps 12 PM to 12 and 2 PM to 14, so "2:05 PM" becomes "14:05". PM
                // hours are always at least 12 and need no padding.
                val hours = itemParts[0].toInt() % 12 + 12
                val minutes = itemParts[1].toInt()
                "$hours:" + (if (minutes < 10) "0$minutes" else minutes)
            } else if (timeParts[1] == "AM") {
                val itemParts = timeParts[0].split(":")
                // Here 12 AM maps to 0, so "12:15 AM" becomes "00:15" and "9:07 AM" becomes
                // "09:07".
                val hours = itemParts[0].toInt() % 12
                val minutes = itemParts[1].toInt()
                (if (hours < 10) "0$hours" else hours.toString()) + ":" + if (minutes < 10) "0$minutes" else minutes
            } else time
        } catch (ex: Exception) {
            time
        }
    }

    /**
     * Each read queries Settings.Secure again through the application's content resolver; the
     * annotation silences the HardwareIds lint check.
     */
    @get:SuppressLint("HardwareIds")
    val androidId: String
        get() = Settings.Secure.getString(
            Base.get().contentResolver,
            Settings.Secure.ANDROID_ID
        )

    fun toDate(timestamp: Long): Date {
        val calendar: Calendar = Calendar.getInstance(Locale.ENGLISH)
        calendar.timeInMillis = timestamp
        return calendar.time
    }

    fun formatPersianDay(date: Date): String {
        // The explicit locale keeps number formatting independent of the device default.
        val local = Locale("en_US")
        val persianDate = PersianDate(date)
        return String.format(
            local,
            "%02d",
            persianDate.day
        ) + " " + persianDate.monthName
    }

    fun formatPersianDate(date: Date): String {
        val local = Locale("en_US")
        val persianDate = PersianDate(date)
        // Keeps only the last two digits of the year, so 1402/1/1 gives "02/01/01".
        // formatPersianDateNumeric keeps the full year: "1402/01/01".
        val year: String = persianDate.year.toString().substring(2)
        val month: String = String.format(local, "%02d", persianDate.month)
        val day: String = String.format(local, "%02d", persianDate.day)
        return "$year/$month/$day"
    }

    fun formatPersianDateNumeric(date: Date): String {
        val local = Locale("en_US")
        val persianDate = PersianDate(date)
        val year = persianDate.year
        val month: String = String.format(local, "%02d", persianDate.month)
        val day: String = String.format(local, "%02d", persianDate.day)
        return "$year/$month/$day"
    }

    fun formatTimestamp(currentTimeMillis: String): String {
        // Output is the short date followed by formatTime's leading-space time, for example
        // "02/01/01 14:05". A non-numeric string gives "-", and formatTime's own toLong runs
        // inside the same try.
        return try {
            formatPersianDate(toDate(currentTimeMillis.toLong())) + formatTime(
                currentTimeMillis
            )
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            "-"
        }
    }

    fun formatTime(time: String): String {
        val calendar = Calendar.getInstance(Locale.ENGLISH)
        calendar.timeInMillis = time.toLong()
        // Calendar.getInstance uses the default time zone, so the hour is local time.
        return DateFormat.format(" HH:mm", calendar).toString()
    }

    fun isMobilePhone(phone: String): Boolean {
        val snumber = phone.replace(" ", "")
        // Spaces are stripped first and a 0098 prefix becomes 98, so "0098", "+98", "98" and "09"
        // forms all reach a regex.
        val snumber2 = if (snumber.startsWith("0098")) {
            snumber.replaceFirst("0098", "98")
        } else snumber
        return if (snumber2.startsWith("+98") || snumber2.startsWith("98")) {
            val finalNumber = snumber2.replace("+", "")
            // replace drops every "+", so "+98 912 345 6789" becomes "989123456789": 12 digits
            // starting with 989.
            Regex("^989[0-9]{2}[0-9]{3}[0-9]{4}$").matches(finalNumber)
        } else if (snumber2.startsWith("09")) {
            val finalNumber = snumber2
            // The local form needs exactly 11 digits starting with 09, for example "09123456789".
            Regex("^09[0-9]{2}[0-9]{3}[0-9]{4}$").matches(finalNumber)
        } else {
            false
        }
    }

    fun isPhoneNumber(telephone: String): Boolean {
        // A number passes if either check accepts it; the landline check runs first.
        return isLandline(telephone) || isMobilePhone(telephone)
    }

    fun isValidSheba(sheba: String): Boolean {
        // Expected form: "IR" followed by 24 digits, 26 characters in all.
        if (sheba.length != 26) return false
        if (!Regex("^IR[0-9]{24}$").matches(sheba)) return false
        val newIBAN: String = sheba.substring(4, sheba.length)
        val countryCodeDigit: String = sheba.substring(2, 4)
        val partialIBAN: String = newIBAN + "18" + 27 + countryCodeDigit
        val remainder: BigInteger = BigInteger(partialIBAN).mod(BigInteger("97"))
        return remainder.compareTo(BigInteger("1")) == 0
    }

    fun isLandline(telephone: String): Boolean {
        val snumber = telephone.replace(" ", "")
        val operator: Operator = Operator.Companion.fromPhone(snumber)
        val finalNumber = snumber
        // The regex applies only when Operator.fromPhone returns MOKHABERAT. It needs 0, two
        // digits from 1 to 8, then eight digits, 11 in all, for example "02112345678".
        return if (operator == Operator.MOKHABERAT) {
            Regex("^0[1-8]{2}[0-9]{4}[0-9]{4}$").matches(finalNumber)
        } else {
            false
        }
    }

    fun showImagePickerDialog(activity: Activity, listener: (Int, Intent) -> Unit) {
        val v = ButtonRowBinding.inflate(LayoutInflater.from(activity), null, false)
        // One builder serves both panels; the camera or gallery choice is set only when a panel is
        // clicked.
        val imagePicker = ImagePicker.newBuilder(activity).enableCrop().maxSizeKb(1024)
        val dialog = AlertDialog.Builder(
            activity
        ).setView(v.root).show()
        // leftPanel opens the camera, rightPanel the gallery, and submitButton only closes the
        // dialog.
        v.leftPanel.setOnClickListener { view: View ->
            pickFromCamera(
                dialog,
                imagePicker,
                listener,
                view
            )
        }
        v.rightPanel.setOnClickListener { view: View ->
            pickFromGallery(
                dialog,
                imagePicker,
                listener,
                view
            )
        }
        v.submitButton.setOnClickListener { view: View -> dismissDialog(dialog, view) }
    }

    /**
     * The constructor runs convert at once, so all five fields are filled on creation. Calling
     * convert again overwrites them in place.
     */
    class PersianDate internal constructor(MiladiDate: Date) {
        var day = 0
        var month = 0
        var year = 0
        var dayName = ""
        var monthName = ""

        init {
            convert(MiladiDate)
        }

        // Converts a Gregorian date to the Solar Hijri (Jalali) calendar
        fun convert(date: Date) {
            // These deprecated Date getters use the default time zone: year is offset by 1900,
            // month is 0-based, date is the day of the month, and day is the weekday with 0 as
            // Sunday.
            val gy: Int = date.year + 1900
            val gm: Int = date.month + 1
            val gd: Int = date.date
            val d: Int = date.day
            // Cumulative days before each Gregorian month, for common and leap years, turn the
            // date into a day of the year.
            val daysBeforeMonth = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)
            val daysBeforeMonthLeap = intArrayOf(0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335)
            if (gy % 4 != 0) {
                day = daysBeforeMonth[gm - 1] + gd
                // Days after Nowruz fall in the new Solar year. Its first six months have 31 days
                // (6 × 31 = 186) and the rest have 30. For example, 21 March 2023 is day 80,
                // giving 1, which is month 1, day 1, year 1402.
                if (day > 79) {
                    day -= 79
                    if (day <= 186) {
                        // An exact multiple means the month's last day: day 31 stays in month 1 as
                        // day 31 rather than becoming month 2, day 0.
                        if (day % 31 == 0) {
                            month = day / 31
                            day = 31
                        } else {
                            month = day / 31 + 1
                            day %= 31
                        }
                        year = gy - 621
                    } else {
                        day -= 186
                        if (day % 30 == 0) {
                            month = day / 30 + 6
                            day = 30
                        } else {
                            month = day / 30 + 7
                            day %= 30
                        }
                        year = gy - 621
                    }
                } else {
                    // Days before Nowruz belong to months 10 to 12 of the previous Solar year. 1
                    // January 2023 becomes day 11, which is month 10, day 11, year 1401. After
                    // 1996, years with gy % 4 == 1 add 11 instead.
                    day += if (gy > 1996 && gy % 4 == 1) 11 else 10
                    if (day % 30 == 0) {
                        month = day / 30 + 9
                        day = 30
                    } else {
                        month = day / 30 + 10
                        day %= 30
                    }
                    year = gy - 622
                }
            } else {
                day = daysBeforeMonthLeap[gm - 1] + gd
                // Day of the Gregorian year before Nowruz
                val nowruzOffset = if (gy < 1996) 80 else 79
                // Same layout as the common-year branch, but the Nowruz day comes from the leap
                // table and nowruzOffset.
                if (day > nowruzOffset) {
                    day -= nowruzOffset
                    if (day <= 186) {
                        if (day % 31 == 0) {
                            month = day / 31
                            day = 31
                        } else {
                            month = day / 31 + 1
                            day %= 31
                        }
                        year = gy - 621
                    } else {
                        day -= 186
                        if (day % 30 == 0) {
                            month = day / 30 + 6
                            day = 30
                        } else {
                            month = day / 30 + 7
                            day %= 30
                        }
                        year = gy - 621
                    }
                } else {
                    day += 10
                    if (day % 30 == 0) {
                        month = day / 30 + 9
                        day = 30
                    } else {
                        month = day / 30 + 10
                        day %= 30
                    }
                    year = gy - 622
                }
            }
            // Only months 1 to 12 set a name; any other value leaves the previous monthName, which
            // starts as "".
            when (month) {
                1 -> monthName = "\u0641\u0631\u0648\u0631\u062f\u064a\u0646"
                2 -> monthName = "\u0627\u0631\u062f\u064a\u0628\u0647\u0634\u062a"
                3 -> monthName = "\u062e\u0631\u062f\u0627\u062f"
                4 -> monthName = "\u062a\u064a\u0631"
                5 -> monthName = "\u0645\u0631\u062f\u0627\u062f"
                6 -> monthName = "\u0634\u0647\u0631\u064a\u0648\u0631"
                7 -> monthName = "\u0645\u0647\u0631"
                8 -> monthName = "\u0622\u0628\u0627\u0646"
                9 -> monthName = "\u0622\u0630\u0631"
                10 -> monthName = "\u062f\u064a"
                11 -> monthName = "\u0628\u0647\u0645\u0646"
                12 -> monthName = "\u0627\u0633\u0641\u0646\u062f"
            }
            // The weekday name is keyed by Date.day, from 0 (Sunday) to 6.
            when (d) {
                0 -> dayName = "\u064a\u06a9\u0634\u0646\u0628\u0647"
                1 -> dayName = "\u062f\u0648\u0634\u0646\u0628\u0647"
                2 -> dayName = "\u0633\u0647 \u0634\u0646\u0628\u0647"
                3 -> dayName = "\u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647"
                4 -> dayName = "\u067e\u0646\u062c \u0634\u0646\u0628\u0647"
                5 -> dayName = "\u062c\u0645\u0639\u0647"
                6 -> dayName = "\u0634\u0646\u0628\u0647"
            }
        }
    }

    fun spToPx(spValue: Float): Float {
        val metrics: DisplayMetrics = Base.get().getResources().getDisplayMetrics()
        val orientation = Configuration(Base.get().resources?.configuration).fontScale
        // scaledDensity already includes the font scale, so dividing by fontScale removes it. With
        // scaledDensity 3.9 and fontScale 1.3, an input of 10 gives 30.
        return (spValue * metrics.scaledDensity / orientation)
    }
}
