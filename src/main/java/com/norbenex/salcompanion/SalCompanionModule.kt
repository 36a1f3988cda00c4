/*
 * Stores a JSON snapshot sent from JavaScript in private preferences and immediately redraws every
 * placed widget from it; passing null clears the stored snapshot instead.
 */
package com.norbenex.salcompanion

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

import org.json.JSONObject

class SalCompanionModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("SalCompanion")

    AsyncFunction("writeSnapshot") { snapshot: String? ->
      val context = appContext.reactContext ?: throw IllegalStateException("context unavailable")
      if (snapshot != null) {
        // Rejects a snapshot of 150,000 UTF-8 bytes or more, unparsable JSON, or any version other
        // than 1 before anything is written.
        require(snapshot.toByteArray(Charsets.UTF_8).size < 150_000)
        val json = JSONObject(snapshot)
        require(json.getInt("version") == 1)
      }
      val editor = context.getSharedPreferences("sal-companion", Context.MODE_PRIVATE).edit()
      if (snapshot == null) editor.remove("snapshot") else editor.putString("snapshot", snapshot)
      // commit writes synchronously, so the redraw below already reads the new value.
      check(editor.commit()) { "widget storage unavailable" }

      val manager = AppWidgetManager.getInstance(context)
      SalWidgetProvider().onUpdate(
        context,
        manager,
        manager.getAppWidgetIds(ComponentName(context, SalWidgetProvider::class.java))
      )
    }
  }
}
