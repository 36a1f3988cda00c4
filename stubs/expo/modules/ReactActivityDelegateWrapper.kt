// Stand-in for Expo's ReactActivityDelegateWrapper: it hands each call on to the delegate that it
// wraps, and starts Expo's module host (AppContext) for the app, as Expo does when the app starts.
package expo.modules

import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import expo.modules.kotlin.AppContext

class ReactActivityDelegateWrapper(
  activity: ReactActivity,
  val isNewArchitectureEnabled: Boolean,
  val delegate: ReactActivityDelegate,
) : ReactActivityDelegate(activity, delegate.mainComponentName) {
  val appContext = AppContext(activity.applicationContext)

  override val isFabricEnabled: Boolean
    get() = delegate.isFabricEnabled

  override fun onCreate(savedInstanceState: Bundle?) = delegate.onCreate(savedInstanceState)
}
