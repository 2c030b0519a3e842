/*
 * A shortcut to the layout inflater of a given context.
 */
package inflation

import android.content.Context
import android.view.LayoutInflater

fun inflaterOf(ctx: Context): LayoutInflater = LayoutInflater.from(ctx)
