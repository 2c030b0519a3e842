package news

import app.navigation.ActionFactory
import model.ActionModel
import vm.News

/** Opens [news] in the news workshop. */
internal fun ActionFactory.newsItemAction(news: News): ActionModel = newsItemAction(NewsItem(news.id))
