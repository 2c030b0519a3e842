package storage

import android.content.Context

/**
 * Reads text files that ship in the app's assets (keys.json, saas.json, theme.json, page
 * templates).
 */
object FileStorage {

    /**
     * Reads the asset [filename] as UTF-8; its callers name the file the build ships in
     * `assets/`. A missing file throws FileNotFoundException.
     */
    fun readText(ctx: Context, filename: String): String = readAsset(ctx, filename)

    fun readAsset(ctx: Context, path: String): String =
        ctx.assets.open(path).bufferedReader().use { it.readText() }

    /**
     * The address of a server file: [name] itself when it is already an http(s) address, else
     * [prefix] (the server's asset path) followed by the name.
     */
    fun buildUrl(name: String, prefix: String): String =
        if (name.startsWith("http")) name else prefix + name
}
