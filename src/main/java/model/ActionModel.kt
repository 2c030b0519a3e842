package model

/**
 * The [Action] built by the action factories: a type, the screen to open (none until set) and
 * params of the action itself.
 */
class ActionModel : Action {

    override var type: String = ""

    override var screen: ScreenComponent? = null

    private val values = ParamBag()

    fun getScreenComponent(): ScreenComponent? = screen

    fun put(key: String, value: Any?) {
        values.put(key, value)
    }

    fun putParam(key: String, value: Any?) = put(key, value)

    override fun params(): Map<String, Any?> = values.toMap()
}
