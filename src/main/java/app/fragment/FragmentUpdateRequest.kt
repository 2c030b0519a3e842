/*
 * Lets fragment code refer to the synopsis edit request as FragmentUpdateRequest.
 */
package app.fragment

typealias FragmentUpdateRequest = synopsis.EditSynopsisRequest
