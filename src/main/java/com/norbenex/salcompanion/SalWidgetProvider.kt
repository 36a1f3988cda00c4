/*
 * Renders the home-screen widget from the snapshot saved by the module, picking a headline and a
 * deep link for transits or pulse mode. onUpdate treats the snapshot as live only when preview is
 * set, its timezone matches the device and today is within validThrough; otherwise mode-specific
 * fixed texts remain. For each widget, fitting picks the first candidate that fits that widget's
 * size, and the tap targets get activity intents limited to this app's package.
 */
package com.norbenex.salcompanion

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.widget.RemoteViews

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.json.JSONObject

class SalWidgetProvider : AppWidgetProvider() {
  /**
   * Text fitting depends on widget size, so a resize re-renders just that widget.
   */
  override fun onAppWidgetOptionsChanged(
    context: Context,
    manager: AppWidgetManager,
    appWidgetId: Int,
    options: Bundle,
  ) = onUpdate(context, manager, intArrayOf(appWidgetId))

  private fun fitting(
    context: Context,
    manager: AppWidgetManager,
    appWidgetId: Int,
    candidates: List<String>,
  ): String {
    val metrics = context.resources.displayMetrics
    val options = manager.getAppWidgetOptions(appWidgetId)
    // The usable area is the reported minimum size minus 34 dp across and 100 dp down, in pixels;
    // with the 164 dp default at density 2 that gives 260 by 128 px.
    val width = ((options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 164) - 34) * metrics.density).toInt()
    val height = ((options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 164) - 100) * metrics.density).toInt()
    if (width <= 0 || height <= 0) return ""
    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
      textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, metrics)
      typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
    }
    // Takes the first candidate that is non-blank, has no ellipsis, and at 14 sp light sans-serif
    // with 1 sp extra spacing fits the height and every line width; else the title is empty.
    return candidates.firstOrNull { candidate ->
      candidate.isNotBlank() && !candidate.contains("...") && !candidate.contains("…") &&
        StaticLayout.Builder.obtain(candidate, 0, candidate.length, paint, width)
          .setIncludePad(false).setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY)
          .setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1f, metrics), 1f)
          .build().let { it.height <= height && (0 until it.lineCount).all { i -> it.getLineWidth(i) <= width } }
    } ?: ""
  }

  override fun onUpdate(context: Context, manager: AppWidgetManager, ids: IntArray) {
    val snapshot = context.getSharedPreferences("sal-companion", Context.MODE_PRIVATE)
      .getString("snapshot", null)?.let { runCatching { JSONObject(it) }.getOrNull() }
    // Dates compare as yyyy-MM-dd strings, whose text order matches date order; a missing
    // validThrough reads as "" and makes the snapshot not live.
    val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
    val transits = snapshot?.optString("mode") == "transits"
    var candidates = listOf(if (transits) "seu período, com contexto." else "o seu agora tem espaço aqui.", if (transits) "seu período." else "seu espaço.")
    var destination = if (transits) "sal://companion/transits" else "sal://companion/pulse"
    val live = snapshot != null && snapshot.optBoolean("preview") &&
      snapshot.optString("timezone") == TimeZone.getDefault().id && today <= snapshot.optString("validThrough")
    if (live && transits) {
      val events = snapshot.optJSONArray("events")
      // An event counts only when today lies between its firstDate and lastDate; the highest score
      // wins, ties going to the earliest.
      val event = (0 until (events?.length() ?: 0)).mapNotNull { events?.optJSONObject(it) }
        .filter { it.optString("firstDate") <= today && it.optString("lastDate") >= today }
        .maxByOrNull { it.optInt("score") }
      if (event != null) {
        val title = event.optString("title")
        candidates = listOf("$title. ${event.optString("practical")}", title, "seu período está aqui.")
        destination = "sal://companion/transit/${event.optString("id")}"
      }
    } else if (live && !transits) {
      val pulse = snapshot.optJSONObject("pulse")
      if (pulse != null && pulse.optString("date") == today) {
        val values = pulse.optJSONArray("candidates")
        // values!! only runs when the array exists, since a null array gives an empty range; a
        // fixed fallback is always last.
        candidates = (0 until (values?.length() ?: 0)).map { values!!.getString(it) } + "seu Pulse está aqui."
        destination = "sal://companion/pulse/${Uri.encode(pulse.optString("id"))}"
      }
    }
    ids.forEach { id ->
      val views = RemoteViews(context.packageName, R.layout.sal_widget).apply {
        setTextViewText(R.id.sal_widget_title, fitting(context, manager, id, candidates))
        setTextViewText(R.id.sal_widget_pulse, SpannableString("PUSH2PULSE").apply {
          setSpan(ForegroundColorSpan(Color.rgb(0xc6, 0xc6, 0xc6)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        })
        setContentDescription(R.id.sal_widget_action, if (transits) "abrir contexto do período" else "abrir contexto do Pulse")
        // The widget id as request code keeps each widget's intent separate; the pulse button
        // shares that code but differs by URI unless destination is the same.
        val pending = PendingIntent.getActivity(
          context,
          id,
          Intent(Intent.ACTION_VIEW, Uri.parse(destination)).setPackage(context.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP),
          PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        setOnClickPendingIntent(R.id.sal_widget_root, pending)
        setOnClickPendingIntent(R.id.sal_widget_action, pending)
        setOnClickPendingIntent(
          R.id.sal_widget_pulse,
          PendingIntent.getActivity(
            context,
            id,
            Intent(Intent.ACTION_VIEW, Uri.parse("sal://companion/pulse")).setPackage(context.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
          )
        )
      }
      manager.updateAppWidget(id, views)
    }
  }
}
