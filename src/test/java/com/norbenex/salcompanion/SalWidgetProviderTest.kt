/*
 * Drives SalWidgetProvider through Robolectric's widget shadow. Each test writes a snapshot
 * straight into the sal-companion preferences, places a fresh widget so that it draws from that
 * snapshot, then reads its text views or clicks them to capture the started intent. A snapshot is
 * live only with version 1, preview true, the default time zone and validThrough of today;
 * otherwise the default title shows. A live pulse shows a candidate that fits, and transits show
 * the best-scoring event dated today.
 */
package com.norbenex.salcompanion

import android.appwidget.AppWidgetManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.norbenex.horizons.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SalWidgetProviderTest {
  private val context = RuntimeEnvironment.getApplication()
  private val manager = AppWidgetManager.getInstance(context)
  private val widgets = shadowOf(manager)
  /**
   * today and zone come from the JVM's default clock and time zone, which are the values a live
   * snapshot must carry.
   */
  private val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
  private val zone = TimeZone.getDefault().id

  /**
   * commit writes synchronously, so the next place() reads the new snapshot.
   */
  private fun store(snapshot: String) =
    context.getSharedPreferences("sal-companion", Context.MODE_PRIVATE).edit().putString("snapshot", snapshot).commit()

  /**
   * Placing a widget runs the provider's update, so each new widget draws the snapshot stored at
   * that moment and earlier widgets keep their views.
   */
  private fun place() = widgets.createWidget(SalWidgetProvider::class.java, R.layout.sal_widget)

  private fun text(id: Int, view: Int) = widgets.getViewFor(id).findViewById<TextView>(view)!!.text.toString()

  private fun title(id: Int) = text(id, R.id.sal_widget_title)

  private fun click(id: Int, view: Int): Uri? {
    widgets.getViewFor(id).findViewById<View>(view)!!.performClick()
    // nextStartedActivity is null if the click started nothing, and that fails the resolve below.
    val intent = shadowOf(context).nextStartedActivity
    // The app's own activity takes the link.
    assertEquals(MainActivity::class.java.name, context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
    return intent.data
  }

  /**
   * The defaults make the snapshot live, so each case that is not live overrides one field.
   */
  private fun live(body: String, preview: Boolean = true, timezone: String = zone, validThrough: String = today) =
    """{"version":1,"preview":$preview,"timezone":"$timezone","validThrough":"$validThrough",$body}"""

  /**
   * Candidates are quoted without escaping, and the id "p 1" has a space to check that the link
   * percent-encodes it.
   */
  private fun pulse(vararg candidates: String) =
    """"pulse":{"date":"$today","id":"p 1","candidates":[${candidates.joinToString(",") { "\"$it\"" }}]}"""

  @Test
  fun drawsDefaultsThenPulseAndTransitsAndOpensTheirLinks() {
    val fresh = place()
    assertEquals("o seu agora tem espaço aqui.", title(fresh))
    assertEquals("PUSH2PULSE", text(fresh, R.id.sal_widget_pulse))

    store(live(pulse("Respire fundo.")))
    val pulse = place()
    assertEquals("Respire fundo.", title(pulse))
    assertEquals("sal://companion/pulse/p%201", click(pulse, R.id.sal_widget_root).toString())
    // The pulse button opens the bare pulse link, while the root opens the link for the id shown.
    assertEquals("sal://companion/pulse", click(pulse, R.id.sal_widget_pulse).toString())

    store(live(""""mode":"transits","events":[
      {"id":"a","title":"Lua","practical":"Descanse.","score":3,"firstDate":"$today","lastDate":"$today"},
      {"id":"b","title":"Sol","practical":"Saia.","score":5,"firstDate":"$today","lastDate":"$today"},
      {"id":"c","title":"Marte","practical":"Corra.","score":9,"firstDate":"2000-01-01","lastDate":"2000-01-02"}]"""))
    // Marte scores 9 but its dates are past, so Sol beats Lua 5 to 3 and shows as title and
    // practical joined by ". ".
    val transit = place()
    assertEquals("Sol. Saia.", title(transit))
    assertEquals("sal://companion/transit/b", click(transit, R.id.sal_widget_root).toString())
  }

  @Test
  fun resizeRedrawsOnlyThatWidgetWithWhatFits() {
    // Both widgets are placed before the store, so both start with the default title, and only
    // resized gets the options change.
    val kept = place()
    val resized = place()
    store(live(pulse("uma frase longa demais para caber num widget pequeno.", "curta.")))
    // A 110dp height leaves 10dp for text: less than one line, so nothing fits.
    for ((size, expected) in listOf(164 to 164 to "uma frase longa demais para caber num widget pequeno.", 80 to 164 to "curta.", 164 to 110 to "")) {
      // size is minWidth to minHeight in dp; at 80dp wide the long candidate no longer fits, so
      // "curta." is drawn.
      val options = Bundle().apply {
        putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, size.first)
        putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, size.second)
      }
      // The options are stored on the manager, then the provider's hook is called by hand with the
      // same id and bundle.
      manager.updateAppWidgetOptions(resized, options)
      widgets.getAppWidgetProviderFor(resized).onAppWidgetOptionsChanged(context, manager, resized, options)
      assertEquals(expected, title(resized))
    }
    assertEquals("o seu agora tem espaço aqui.", title(kept))
  }

  @Test
  fun notLiveSnapshotsDrawDefaultsAndEllipsisedCandidatesAreSkipped() {
    for (snapshot in listOf(
      live(pulse("Respire."), timezone = "Other/Zone"),
      live(pulse("Respire."), validThrough = "2000-01-01"),
      live(pulse("Respire."), preview = false),
    )) {
      // Each case differs from a live snapshot in one field: an unknown zone, a past validThrough,
      // or preview false.
      store(snapshot)
      assertEquals("o seu agora tem espaço aqui.", title(place()))
    }
    // Both "..." and "…" count as ellipsised, so "Fique." is the first candidate drawn.
    store(live(pulse("Respire...", "Respire…", "Fique.")))
    assertEquals("Fique.", title(place()))
  }
}
