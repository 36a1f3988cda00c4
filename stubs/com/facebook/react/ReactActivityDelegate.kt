// Stand-in for React Native's ReactActivityDelegate: it records the component that it loads, since the
// JavaScript that would render it cannot run on the JVM.
package com.facebook.react

import android.os.Bundle

open class ReactActivityDelegate(val activity: ReactActivity?, val mainComponentName: String?) {
  var loadedComponentName: String? = null
    private set

  open val isFabricEnabled: Boolean
    get() = false

  open fun onCreate(savedInstanceState: Bundle?) {
    loadedComponentName = mainComponentName
  }
}
