package alneno

import app.fire.api.FireApiService
import app.model.StreamFile
import io.reactivex.Single

/** The file behind recorded stream [streamId]. */
fun FireApiService.getStreamFile(streamId: Int): Single<StreamFile> = getUserData(streamId)
