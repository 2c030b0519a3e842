/*
 * Wraps an annotation; a() always returns the constant n0_2.a.
 */
package annotations

import b60.m0_2
import b60.n0_2
import java.lang.annotation.Annotation

class AnnotationSourceWrapper(val annotation: Annotation) : m0_2 {
    override fun a(): n0_2 {
        return n0_2.a
    }
}
