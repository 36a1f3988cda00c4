package com.norbenex.horizons

import android.os.Bundle

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate

import expo.modules.ReactActivityDelegateWrapper

class MainActivity : ReactActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    // setTheme must precede super.onCreate.
    setTheme(R.style.AppTheme)
    // Passing null instead of savedInstanceState discards any saved state, so a recreated activity
    // starts fresh rather than restoring its previous views.
    super.onCreate(null)
  }

  /**
   * This name selects which registered React component the activity renders.
   */
  override fun getMainComponentName(): String = "main"

  override fun createReactActivityDelegate(): ReactActivityDelegate =
      ReactActivityDelegateWrapper(
          this,
          true,
          object : DefaultReactActivityDelegate(
              this,
              mainComponentName,
              DefaultNewArchitectureEntryPoint.fabricEnabled
          ) {}
      )

  /**
   * On Android 11 and earlier, move the task to the back instead of finishing
   * the root activity; fall back to the default handling if that fails.
   */
  override fun invokeDefaultOnBackPressed() {
    if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.R) {
      if (!moveTaskToBack(false)) {
        super.invokeDefaultOnBackPressed()
      }
      // When moving the task back succeeds, the activity stays alive and no default handling runs.
      return
    }

    super.invokeDefaultOnBackPressed()
  }
}
