// Stand-in for React Native's DefaultNewArchitectureEntryPoint: the new architecture, and so fabric, is on.
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
  val fabricEnabled = true
}
