/*
 * Builds record create and edit requests from a RecordVm, sends them through the API and parses
 * each response back into a Record. save validates the form first, then creates the record when
 * the id is 0 and edits it otherwise. saveWithStatus resends the snapshot taken at construction
 * with a new status. Names, relations and timestamps are derived here rather than taken from the
 * form directly.
 */
package records

import android.content.Context
import app.zalvero.api.ApiManager
import biz.i20.campuzcore.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import dates.DateConverter
import model.EntityObject
import io.reactivex.Single
import model.RecordRelation
import mapping.EventMapper as NgWrapper
import org.threeten.bp.ZoneOffset
import query.ParamsBuilder
import app.data.Place
import app.core.UserSessionManager
import settings.SettingsManager
import ticket.Record

class RecordSaver(private val ctx: Context, private val record: Record) {

    /**
     * Captured once at construction, so saveWithStatus sends the record as it was loaded, without
     * later form edits.
     */
    private val initialVm = RecordEditController.createVm(record)
    private val api = ApiManager.current()

    private fun buildRecordName(m: RecordVm): String {
        // A place that cannot be found, or a place with a blank name, gives an empty name;
        // otherwise the place name is inserted into the default record name string.
        return ParamsBuilder().findEntity("place", m.placeId)
            ?.let { Place(it).name }
            ?.let { placeName -> if (placeName.isBlank()) "" else ctx.getString(R.string.default_record_name, placeName) }
            ?: ""
    }


    private fun buildRelationships(m: RecordVm): List<RecordRelation> {
        // The record's existing relations are merged with three new ones: loyalty ids, the place
        // as "service" and the session user as "clients". Relations whose id list is empty are
        // then dropped, so selecting no loyalty removes the loyalty relation.
        val current = record.entity.getRelations().map { RecordRelation.fromRelation(it) }
        val list = listOf(
            RecordRelation("loyalty", "loyalty", ArrayList(m.loyaltyIds)),
            RecordRelation("place", "service", arrayListOf(m.placeId)),
            RecordRelation("user", "clients", arrayListOf(UserSessionManager.getInstance().userId))
        )

        return RecordRelation.merge(current, list)
            .filter { !it.ids.isEmpty() }

    }

    private fun toRequest(m: RecordVm, status: Record.Status? = null): JsonObject {

        // ZoneOffset.of accepts only offset ids such as "+03:00", so the time zone setting must
        // hold one, otherwise it throws.
        val formatter = ZoneOffset.of(SettingsManager.getInstance().timeZoneId)
        // dateStart and dateEnd both come from m.date as epoch seconds at that offset. The status
        // code is set only when a status is passed.
        val data = RecordData(
            m.id, "record",
            buildRecordName(m),
         m.reason,
            m.date.toEpochSecond(formatter),
            m.date.toEpochSecond(formatter),
            buildRelationships(m),
            UserSessionManager.getInstance().userId,
            "mobile_application",
            status?.code
        )
        return Gson().toJsonTree(data) as JsonObject
    }


    private fun createRecord(m: RecordVm): Single<Record> {
        return api.createEntity("record", toRequest(m))
            .map { NgWrapper.current().parseEntityOutside("record", it) }
            .map { Record(EntityObject(it)) }
    }


    private fun editRecord(m: RecordVm): Single<Record> {
        return api.editEntity("record", record.id, toRequest(m))
            .map { NgWrapper.current().parseEntityOutside("record", it) }
            .map { Record(EntityObject(it)) }
    }

    private fun createOrEdit(m: RecordVm): Single<Record> {
        // An id of 0 marks a record that does not exist on the server yet.
        return if (m.id == 0) createRecord(m) else editRecord(m)
    }

    fun saveWithStatus(status: Record.Status): Single<Record> {
        return api.editEntity("record", record.id, toRequest(initialVm, status))
            .map { NgWrapper.current().parseEntityOutside("record", it) }
            .map { Record(EntityObject(it)) }
    }



    fun getMeetingPlaces(): List<Place> {
        // Keeps only the places whose attributes have canUseForMeeting set to true.
        return ParamsBuilder().findAll("place").map { Place(it) }.filter {
            it.attributes.getBoolean("canUseForMeeting")
        }
    }

    /**
     * The checks run in order and the first failure throws with a localized message. Inside save,
     * that exception becomes the Single's error.
     */
    private fun validate(m: RecordVm) {
        if (m.reason.isBlank()) {
            throw RuntimeException(ctx.getString(R.string.fill_record_reason))
        }

        if (m.placeId == 0) {
            throw RuntimeException(ctx.getString(R.string.service_not_selected))
        }
        if (DateConverter.isUnavailable(m.date))
            throw RuntimeException(ctx.getString(R.string.unable_to_take_this_time))
    }

    fun save(data: RecordVm): Single<Record> {
        // An exception thrown in doOnSuccess is delivered downstream as an error, so flatMap never
        // sends a request for invalid data.
        return Single.just(data)
            .doOnSuccess { validate(it) }
            .flatMap { createOrEdit(it) }
    }

}
