/*
 * Holds one shared instance of an anonymous a_2.a_3 subclass typed Any.
 */
package app.reflect

import kotlin.reflect.jvm.internal.impl.descriptors.a_2

object TypeCapture {
  val instance = object : a_2.a_3<Any>() {}
}
