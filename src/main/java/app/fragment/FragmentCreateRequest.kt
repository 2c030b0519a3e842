/*
 * Lets fragment code refer to the synopsis creation request as FragmentCreateRequest.
 */
package app.fragment

typealias FragmentCreateRequest = synopsis.CreateSynopsisRequest
