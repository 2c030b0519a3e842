/*
 * Builds a set from six constants, each passed through the same mapping; equal results collapse
 * into one entry.
 */
package reflect.classid

import a70.b_2
import k60.v_2

object KnownClassIds {
    val classIds = listOf(
            v_2.a,
            v_2.h,
            v_2.i,
            v_2.c,
            v_2.d,
            v_2.f
    ).mapTo(mutableSetOf(), b_2::m)
}
