package util

import app.zalvero.JsonConverter
import com.google.gson.Gson

/**
 * The app's one Gson instance ([JsonConverter.gson]).
 */
val gson: Gson
    get() = JsonConverter.gson
