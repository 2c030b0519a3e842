/*
 * Lets fragment code refer to the created synopsis response as FragmentCreateResponse.
 */
package app.fragment

typealias FragmentCreateResponse = synopsis.CreatedFragment
