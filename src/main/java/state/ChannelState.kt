package state

/** A mode of a channel's message input; one state drives the input views at a time. */
interface ChannelState {
    /** Takes over the input views. */
    fun bind(holder: InputViewHolder)

    /** Lets go of the views bound last. */
    fun detach()
}
