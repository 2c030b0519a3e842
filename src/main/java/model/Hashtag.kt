package model

import com.google.gson.annotations.SerializedName

/**
 * One of the most used hashtags; [tag] may come with or without its leading '#'.
 */
class Hashtag {

    @SerializedName("tag")
    var tag: String = ""
}
