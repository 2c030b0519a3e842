/*
 * Lets fragment code refer to the synopsis model as FragmentModel.
 */
package app.fragment

typealias FragmentModel = synopsis.Synopsis
