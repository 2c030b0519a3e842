/*
 * Contract for anything that supplies a single row View.
 */
package app.feed

import android.view.View

interface RowViewProvider {
    val view: View
}
