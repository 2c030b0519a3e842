package stream

import app.streams.EventsInfo
import app.streams.Stream

/** Picks the acts of an events list that are still current. */
object ActListFilter {

    /** The acts that have not finished, in list order. */
    fun filterCurrentActs(info: EventsInfo): List<Stream> =
        info.getStreams().filter { it.status != Stream.EventStatus.FINISHED }
}
