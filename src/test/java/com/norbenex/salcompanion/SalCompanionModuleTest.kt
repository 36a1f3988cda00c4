/*
 * Calls the SalCompanion module's writeSnapshot through the module host of a launched
 * MainActivity, in place of the app's JavaScript, and checks both the sal-companion preferences
 * and the drawn widgets. A valid snapshot is stored under "snapshot" and redraws every placed
 * widget, and null removes the key and brings back the default title. Oversized, malformed or
 * other-version JSON must throw and leave the stored snapshot as it was.
 */
package com.norbenex.salcompanion

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.TextView
import com.norbenex.horizons.MainActivity
import expo.modules.ReactActivityDelegateWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SalCompanionModuleTest {
  private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
  /**
   * The host is built with the wrapper and creates each module that an expo-module.config.json on
   * the class path registers, so SalCompanion is found here by name.
   */
  private val host = (activity.reactActivityDelegate as ReactActivityDelegateWrapper).appContext
  private val prefs = activity.getSharedPreferences("sal-companion", Context.MODE_PRIVATE)

  /**
   * callAsync looks up the module and the function with getValue and runs the function directly,
   * so an unknown name throws and any error from writeSnapshot reaches the test.
   */
  private fun write(snapshot: String?) = host.callAsync("SalCompanion", "writeSnapshot", snapshot)

  @Test
  fun writeSnapshotStoresItAndRedrawsEveryWidget() {
    val manager = shadowOf(AppWidgetManager.getInstance(activity))
    val ids = manager.createWidgets(SalWidgetProvider::class.java, R.layout.sal_widget, 2)
    // Because this is a lambda, each call reads the widget views as they are at that moment, not
    // as they were when the widgets were created.
    val titles = { ids.map { manager.getViewFor(it).findViewById<TextView>(R.id.sal_widget_title)!!.text.toString() } }
    val snapshot = """{"version":1,"mode":"transits"}"""
    write(snapshot)
    assertEquals(snapshot, prefs.getString("snapshot", null))
    // Both widgets existed before the write, so the new text on both shows that the write itself
    // redrew each id.
    assertEquals(listOf("seu período, com contexto.", "seu período, com contexto."), titles())

    write(null)
    assertFalse(prefs.contains("snapshot"))
    assertEquals(listOf("o seu agora tem espaço aqui.", "o seu agora tem espaço aqui."), titles())
  }

  @Test
  fun oversizedMalformedOrOtherVersionSnapshotsFailAndKeepTheStoredOne() {
    val stored = """{"version":1}"""
    write(stored)
    // 20 bytes of JSON around 74,990 two-byte characters: exactly 150,000 UTF-8 bytes.
    val oversized = """{"version":1,"p":"${"é".repeat(74_990)}"}"""
    // Each bad write is checked against the first stored value, so a failed write that still
    // changed storage shows up here; Exception accepts any thrown type.
    listOf(oversized, "{", """{"version":2}""").forEach { bad ->
      assertThrows(Exception::class.java) { write(bad) }
      assertEquals(stored, prefs.getString("snapshot", null))
    }
  }
}
