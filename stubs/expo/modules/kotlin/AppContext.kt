// Stand-in for Expo's module host, which runs inside React Native and so not on the JVM. It creates each
// module that an expo-module.config.json on the class path registers for android, and lets a caller, in
// place of the app's JavaScript, call a module's async function; the function's error reaches the caller.
package expo.modules.kotlin

import android.content.Context
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionData
import org.json.JSONObject

class AppContext(val reactContext: Context?) {
  private val modules: Map<String, ModuleDefinitionData> =
    AppContext::class.java.classLoader!!.getResources("expo-module.config.json").toList()
      .flatMap { url ->
        val names = JSONObject(url.readText()).optJSONObject("android")?.optJSONArray("modules")
        (0 until (names?.length() ?: 0)).map { names!!.getString(it) }
      }
      .map { name ->
        val module = Class.forName(name).getDeclaredConstructor().newInstance() as Module
        module.appContext = this
        module.definition()
      }
      .associateBy { it.name }

  fun callAsync(moduleName: String, functionName: String, vararg args: Any?): Any? =
    modules.getValue(moduleName).asyncFunctions.getValue(functionName)(args)
}
