/*
 * Pairs a chosen pick action with the result of its permission request, carried from the
 * permission step to resolveGranted in ImagePickerFlow.
 */
package app.media3

data class ActionGrant(
        val action: MediaPickAction,
        val granted: Boolean
)
