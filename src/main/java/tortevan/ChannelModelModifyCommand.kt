/*
 * Declares a command that applies a change to a given ChannelModel.
 */
package tortevan

import app.channel.model.ChannelModel

interface ChannelModelModifyCommand{
    fun apply(manifest: ChannelModel)
}
