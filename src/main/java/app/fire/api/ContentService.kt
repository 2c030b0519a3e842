/*
 * Declares fetches of a bar-chart content page, either whole or as a limited range starting at a
 * section.
 */
package app.fire.api

import app.model.FireBarChart as ContentPage
import io.reactivex.Single

interface ContentService {
  
  fun getContentsPaged(barChartId: Int, sectionId: Int, limit: Int): Single<ContentPage>

  fun getContent(barChartId: Int): Single<ContentPage>
}
