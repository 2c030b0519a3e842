/*
 * Decision meaning the app must restart; handleDecision maps it to restartApp.
 */
package app.update

object UpdateHard : UpdateDecision()
