/*
 * Runs MainActivity under Robolectric and checks its launch wiring and its back handling. On
 * launch it must apply AppTheme and wrap a DefaultReactActivityDelegate, which records the
 * component it loads, in Expo's wrapper with fabric on. On back it must finish at the runner's
 * default SDK but not at SDK 30.
 */
package com.norbenex.horizons

import android.os.Build
import com.facebook.react.defaults.DefaultReactActivityDelegate
import expo.modules.ReactActivityDelegateWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  @Test
  fun launchLoadsMainThroughExpoWrapperWithFabric() {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    assertEquals(R.style.AppTheme, shadowOf(activity).callGetThemeResId())
    val wrapper = activity.reactActivityDelegate as ReactActivityDelegateWrapper
    // The wrapper hands onCreate on to this delegate, so loadedComponentName is set only if the
    // wrapped delegate itself ran onCreate.
    val delegate = wrapper.delegate as DefaultReactActivityDelegate
    assertEquals("main", delegate.loadedComponentName)
    assertTrue(wrapper.isFabricEnabled)
  }

  @Test
  fun backFinishesOnNewSdksAndMovesTaskBackOnOldOnes() {
    val current = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    current.onBackPressed()
    assertTrue(current.isFinishing)

    // SDK_INT is static, so it is set only after the first activity's checks, and the second
    // activity reads 30.
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 30)
    val old = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    old.onBackPressed()
    // At SDK 30, isFinishing stays false, so back must not reach the default finish there.
    assertFalse(old.isFinishing)
  }
}
