// Stand-in for React Native's DefaultReactActivityDelegate: keeps the fabric flag that it is given.
package com.facebook.react.defaults

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate

open class DefaultReactActivityDelegate(
  activity: ReactActivity,
  mainComponentName: String,
  private val fabricEnabled: Boolean,
) : ReactActivityDelegate(activity, mainComponentName) {
  override val isFabricEnabled: Boolean
    get() = fabricEnabled
}
