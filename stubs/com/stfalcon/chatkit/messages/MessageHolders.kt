// Stand-in for the chat UI library's holder registry (com.github.stfalcon:chatkit is not served);
// only the parts the app's message lists use: date headers and content types with their checkers.
package com.stfalcon.chatkit.messages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.stfalcon.chatkit.commons.ViewHolder
import com.stfalcon.chatkit.utils.DateFormatter
import java.util.Date

/**
 * Which holder and layout show which message. A content type is registered with an incoming and an
 * outgoing holder and layout; a message shows as the first registered type whose checker accepts
 * it. Incoming view types are the type's id, outgoing ones its negation; dates use
 * [VIEW_TYPE_DATE_HEADER].
 */
open class MessageHolders {

    private var dateHeaderHolder: Class<out ViewHolder<Date>> = DefaultDateHeaderViewHolder::class.java
    private var dateHeaderLayout: Int = 0
    private val contentTypes = mutableListOf<ContentType<*>>()

    fun setDateHeaderConfig(holder: Class<out ViewHolder<Date>>, layout: Int): MessageHolders {
        dateHeaderHolder = holder
        dateHeaderLayout = layout
        return this
    }

    fun setDateHeaderHolder(holder: Class<out ViewHolder<Date>>): MessageHolders {
        dateHeaderHolder = holder
        return this
    }

    fun setDateHeaderLayout(layout: Int): MessageHolders {
        dateHeaderLayout = layout
        return this
    }

    fun <TYPE> registerContentType(
        type: Byte,
        incomingHolder: Class<out BaseMessageViewHolder<TYPE>>,
        incomingLayout: Int,
        outcomingHolder: Class<out BaseMessageViewHolder<TYPE>>,
        outcomingLayout: Int,
        contentChecker: ContentChecker<TYPE>
    ): MessageHolders {
        require(type.toInt() != 0) { "content type 0 is reserved" }
        require(contentTypes.none { it.type == type }) { "content type $type is already registered" }
        contentTypes.add(ContentType(type, incomingHolder, incomingLayout, outcomingHolder, outcomingLayout, contentChecker))
        return this
    }

    /** The view type of [item]: a date header for a [Date], else the first content type that accepts it. */
    fun getViewType(item: Any, isOutcoming: Boolean): Int {
        if (item is Date) return VIEW_TYPE_DATE_HEADER
        val type = contentTypes.firstOrNull { it.accepts(item) }
            ?: throw IllegalStateException("no content type accepts $item")
        return if (isOutcoming) -type.type else type.type.toInt()
    }

    /** Inflates the layout of [viewType] into [parent] and builds its holder. */
    fun getHolder(parent: ViewGroup, viewType: Int): ViewHolder<*> {
        if (viewType == VIEW_TYPE_DATE_HEADER) return create(parent, dateHeaderLayout, dateHeaderHolder)
        val type = contentTypes.firstOrNull { it.type.toInt() == Math.abs(viewType) }
            ?: throw IllegalArgumentException("unknown view type $viewType")
        return if (viewType > 0) create(parent, type.incomingLayout, type.incomingHolder)
        else create(parent, type.outcomingLayout, type.outcomingHolder)
    }

    @Suppress("UNCHECKED_CAST")
    fun bind(holder: ViewHolder<*>, item: Any, isSelected: Boolean) {
        if (holder is BaseMessageViewHolder<*>) holder.isSelected = isSelected
        (holder as ViewHolder<Any>).onBind(item)
    }

    private fun create(parent: ViewGroup, layout: Int, holder: Class<out ViewHolder<*>>): ViewHolder<*> {
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // Holders take (View, payload) or (View), as the library's own do.
        val withPayload = holder.constructors.firstOrNull { it.parameterTypes.size == 2 }
        val built = if (withPayload != null) withPayload.newInstance(view, null)
        else holder.getConstructor(View::class.java).newInstance(view)
        return built as ViewHolder<*>
    }

    private class ContentType<TYPE>(
        val type: Byte,
        val incomingHolder: Class<out BaseMessageViewHolder<TYPE>>,
        val incomingLayout: Int,
        val outcomingHolder: Class<out BaseMessageViewHolder<TYPE>>,
        val outcomingLayout: Int,
        val checker: ContentChecker<TYPE>
    ) {
        @Suppress("UNCHECKED_CAST")
        fun accepts(item: Any): Boolean =
            try {
                checker.hasContentFor(item as TYPE, type)
            } catch (e: ClassCastException) {
                false
            }
    }

    /** Whether a message has the content of a registered type. */
    fun interface ContentChecker<MESSAGE> {
        fun hasContentFor(message: MESSAGE, type: Byte): Boolean
    }

    /** The holder of a message; [isSelected] is set before each bind, [payload] is what it was built with. */
    abstract class BaseMessageViewHolder<MESSAGE>(itemView: View, val payload: Any?) : ViewHolder<MESSAGE>(itemView) {

        var isSelected: Boolean = false
    }

    /** The holder of a message from someone else. */
    abstract class BaseIncomingMessageViewHolder<MESSAGE>(itemView: View, payload: Any?) :
        BaseMessageViewHolder<MESSAGE>(itemView, payload) {

        override fun onBind(message: MESSAGE) {}
    }

    /** The holder of a message of the signed-in user. */
    abstract class BaseOutcomingMessageViewHolder<MESSAGE>(itemView: View, payload: Any?) :
        BaseMessageViewHolder<MESSAGE>(itemView, payload) {

        override fun onBind(message: MESSAGE) {}
    }

    /**
     * A date header: [text] shows the date through [dateHeadersFormatter] when set, else in
     * [dateFormat]. [text] is the view with id "messageText", else the first text view of the item.
     */
    open class DefaultDateHeaderViewHolder(itemView: View) : ViewHolder<Date>(itemView) {

        protected val text: TextView = findText(itemView)
        protected var dateFormat: String = DEFAULT_DATE_FORMAT
        protected var dateHeadersFormatter: DateFormatter.Formatter? = null

        override fun onBind(date: Date) {
            text.text = dateHeadersFormatter?.format(date) ?: DateFormatter.format(date, dateFormat)
        }

        private companion object {
            const val DEFAULT_DATE_FORMAT = "d MMMM yyyy"

            fun findText(view: View): TextView {
                val id = view.resources.getIdentifier("messageText", "id", view.context.packageName)
                return (if (id != 0) view.findViewById<TextView>(id) else null)
                    ?: firstText(view)
                    ?: TextView(view.context)
            }

            fun firstText(view: View): TextView? = when (view) {
                is TextView -> view
                is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstText(view.getChildAt(it)) }
                else -> null
            }
        }
    }

    companion object {
        const val VIEW_TYPE_DATE_HEADER = 130
    }
}
