package app.model

import com.google.gson.annotations.SerializedName

/** A person as `person/{id}` returns it; the details are under [data]. */
class Person(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("data") val data: PersonData = PersonData()
)
