/*
 * Implements the content fetches through fireApiRequest and passes the fixed FIRE_BAR_CHART_ENTITY
 * value with every chart id.
 */
package app.fire.api

import app.model.FireBarChart as ContentPage
import io.reactivex.Single
import app.network.BaseApi

class ContentServiceImpl: BaseApi(), ContentService {
  companion object {
    const val FIRE_BAR_CHART_ENTITY = 100
  }

  override fun getContentsPaged(barChartId: Int, sectionId: Int, limit: Int): Single<ContentPage> {
    // The argument order differs from the interface, because the entity constant sits between
    // barChartId and sectionId.
    return fireApiRequest {  it.getFireBarChartRange(barChartId, FIRE_BAR_CHART_ENTITY, sectionId, limit) }
  }

  override fun getContent(barChartId: Int): Single<ContentPage> {
    return fireApiRequest { it.getFireBarChart(barChartId, FIRE_BAR_CHART_ENTITY) }
  }
}
