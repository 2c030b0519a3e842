package model

import com.google.gson.annotations.SerializedName

/**
 * A dossier the user may open, as listed by `bm/dossier/available`.
 */
class Dossier {

    @SerializedName("id")
    var id: Int = 0
}
