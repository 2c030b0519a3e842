package model

import app.relation.Relationship

/**
 * A poll entity. Its choices are its children; the title is the "question", or the "name" when
 * there is no question. Polls and choices are equal when their entities are.
 */
data class Poll(val entity: EntityObject) {

    val id: Int
        get() = entity.id

    fun id(): Int = entity.id

    val title: String
        get() = entity.getString("question").ifBlank { entity.getString("name") }

    fun name(): String = title

    val description: String
        get() = entity.getString("description")

    val type: Type
        get() = Type.of(entity.getString("type"))

    val viewMode: ViewMode
        get() = ViewMode.of(entity.getString("viewMode"))

    val multiSelect: Boolean
        get() = entity.getBoolean("multiSelect")

    /** Whether the user has voted in this poll. */
    val isVoted: Boolean
        get() = entity.getBoolean("voted")

    /** The most choices one vote may hold; null for no limit. */
    fun maxChoices(): Int? = entity.getIntOrNull("maxChoices")?.takeIf { it > 0 }

    val choices: List<Choice>
        get() = entity.choices.map(::Choice)

    val options: List<Choice>
        get() = choices

    /** The choices with their vote counts. */
    val variants: List<Choice>
        get() = choices

    val relationships: List<Relationship>
        get() = entity.relations.map(Relationship::from)

    interface Variant {
        /** How many votes the choice has. */
        val amount: Int
    }

    data class Choice(val entity: EntityObject) : Variant {

        val id: Int
            get() = entity.id

        val label: String
            get() = entity.getTitle()

        override val amount: Int
            get() = entity.getInt("amount")

        val count: Int
            get() = amount

        val title: String
            get() = label

        /** The choice's picture: its own "imageUrl", else that of its "image" entity; "" when neither. */
        val image: String
            get() = entity.getStringOrNull("imageUrl")?.takeIf { it.isNotBlank() }
                ?: entity.getImage("image")?.getStringOrNull("imageUrl")
                ?: ""

        /** The free-text "other" answer. */
        fun isOther(): Boolean = entity.getBoolean("isOther")
    }

    enum class Type(val key: String) {
        TEXT("text"),
        IMAGE("image"),
        TEXT_WITH_IMAGE("text_with_image");

        companion object {
            fun of(key: String): Type = values().firstOrNull { it.key.equals(key, ignoreCase = true) } ?: TEXT
        }
    }

    enum class ViewMode(val key: String) {
        LIST("list"),
        STARS("stars"),
        SLIDER("slider");

        companion object {
            fun of(key: String): ViewMode = values().firstOrNull { it.key.equals(key, ignoreCase = true) } ?: LIST
        }
    }
}
