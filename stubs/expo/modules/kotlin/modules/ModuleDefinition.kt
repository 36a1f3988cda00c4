// Stand-in for Expo's module definition DSL: a module's name and its one-argument async functions.
package expo.modules.kotlin.modules

class ModuleDefinitionData {
  var name = ""
    private set
  val asyncFunctions = mutableMapOf<String, (Array<out Any?>) -> Any?>()

  fun Name(name: String) {
    this.name = name
  }

  @Suppress("UNCHECKED_CAST")
  fun <P0> AsyncFunction(name: String, body: (P0) -> Any?) {
    asyncFunctions[name] = { args -> body(args[0] as P0) }
  }
}

fun ModuleDefinition(block: ModuleDefinitionData.() -> Unit) = ModuleDefinitionData().apply(block)
