/*
 * Loads every user's point totals, stores their users as local user entities, and turns the totals
 * into ranked leaderboard tabs. getLeaderBoard filters the points to the requested categories,
 * then distributePoints splits them into one tab per category. Each tab sums points per user,
 * sorts by total descending, trims to the limit and numbers places, with equal totals sharing a
 * place.
 */
package leaderboard

import app.zalvero.api.ApiManager
import com.google.gson.JsonObject
import entities.ApiEvent
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import mapping.EventMapper
import model.EntityObject
import network.mapErrorsToNetworkException
import points.UserPointsUtils
import app.content.TotalPointsResponse
import ranking.Leader
import ranking.UserPoints
import app.response.ListResponse
import settings.PointCategories
import storage.Repository

class UserPointsInteractor {
    fun getLeaderBoard(limit: Int?, categories: List<PointCategories.Category>): Single<List<LeaderBoardTab>> {
        return getAllUserPoints().map {
           UserPointsUtils.filterPointsByCategories(it, categories)
        }.map {
            distributePoints(it, limit, categories)
        }
    }

    /**
     * Example: entries A 30, B 20 and A 25 give A 55 and B 20. With integer 1 only A remains; with
     * null both stay.
     */
    private fun createTab(category: PointCategories.Category, list: List<UserPoints>, integer: Int?): LeaderBoardTab {

        val userMaxRating = list.groupBy {
            it.userId()
        }.mapValues {
            it.value.sumBy {
                it.points()
            }
        }

        val leaders = userMaxRating.map {
            Leader.create(it.key, it.value)
        }.let {
            val sortedByDescending = it.sortedByDescending { it.rating() }
            integer?.let {
               sortedByDescending.take(it)
            }?:sortedByDescending
        }
        assignPlaces(leaders);
        return LeaderBoardTab(category, leaders);
    }


    /**
     * No categories gives no tabs, and one category puts the whole list into a single tab, not
     * only the categorized subset. Otherwise categorized points are grouped by categoryId, and
     * each id must match a given category, or the !! throws and the Single fails. Tab order
     * follows the first appearance of each id in the points.
     */
    private fun distributePoints(list: List<UserPoints>, integer: Int?, list1: List<PointCategories.Category>): List<LeaderBoardTab> {
        val userTags = UserPointsUtils.filterCategorized(list);
       return when {
            list1.isEmpty() -> {
                emptyList<LeaderBoardTab>();
            }
            list1.size == 1 ->{
                createTab(list1.first(), list, integer).let(::listOf)
            }
            else ->{
                userTags.groupBy {
                    it.categoryId()
                }.mapKeys {
                    list1.find { cat ->
                        cat.id() == it.key
                    }!!
                }.map{
                    createTab(it.key, it.value, integer)
                }
            }
        }
    }

    fun getUserPoints(i: Int): Single<List<UserPoints>> {
       return ApiManager.current().getPointsTransactions(i).mapErrorsToNetworkException().map {
            mapUserPoints(it)
        }
    }

    private fun getAllUserPoints(): Single<List<UserPoints>> {
        // observeOn moves mapToPoints, including the repository writes in ensureUser, onto the
        // main thread.
        return ApiManager.current().getUserTotalPoints().mapErrorsToNetworkException().observeOn(AndroidSchedulers.mainThread()).map(::mapToPoints)
    }

   private  fun mapToPoints(s: TotalPointsResponse):List<UserPoints>{
        for (point in s.points()) {
            ensureUser(point.user())
        };
        return s.points().map { it.entity() }
                .map(::UserPoints)
    }

    /**
     * Only a user missing from the repository is written, so an existing one keeps its stored
     * fields. The image url fills both image fields.
     */
    private fun ensureUser(user: TotalPointsResponse.User) {
        val repository = Repository
        repository.dao().find("user", user.id())?: repository.transaction {
            val obj = ApiEvent.create(it)
            obj.setId(user.id())
            obj.setType("user")
            obj.setField(it, "name", user.name())
            obj.setField(it, "surName", user.surName())
            obj.setField(it, "imageUrl", user.imageUrl())
            obj.setField(it, "oldImageUrl", user.imageUrl())
            obj.save(it)
        }
    }

    private fun mapUserPoints(e: ListResponse<JsonObject>): List<UserPoints> {
        return EventMapper.getInstance().mapItems(e.getItems(), "points").map(::EntityObject).map(::UserPoints)

    }

    /**
     * Dense ranking: ratings 90, 90 and 70 get places 1, 1 and 2. Each place is written into that
     * leader's model. An empty list writes nothing.
     */
    private fun assignPlaces(list: List<Leader>) {
        var prevRating = list.firstOrNull()?.rating() ?: 0
        list.firstOrNull()?.model()?.apply { set("place", 1) }
        var place = 1;
        for (pt in list.drop(1)) {
            val rating = pt.rating();
            if (rating != prevRating) {
                place++;
            }
            pt.model().set("place", place);
            prevRating = rating;
        }
    }
}
