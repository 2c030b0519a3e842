/*
 * Gives ui.ViewUtil a second name in the util package.
 */
package util


typealias CampuzViewUtil = ui.ViewUtil
