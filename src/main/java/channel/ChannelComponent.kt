package channel

/** A component that shows a channel; its entity options come from actions.ChannelActions. */
interface ChannelComponent
