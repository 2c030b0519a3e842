/*
 * Null-returning wrappers for reading protobuf-lite extensions: a single extension only when
 * present, and a repeated one only for an index below its count, instead of a default value or an
 * index exception.
 */
package metadata.decode

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.ExtendableMessage
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.GeneratedExtension

fun <M : ExtendableMessage<M>, T> ExtendableMessage<M>.getExtensionOrNull(
        extension: GeneratedExtension<M, T>
) : T? = if (this.hasExtension( extension)) this.getExtension(extension) else null

fun <M : ExtendableMessage<M>, T> ExtendableMessage<M>.getRepeatedExtensionOrNull(
        extension: GeneratedExtension<M, List<T>> ,
        index : Int
) : T? = if (index < this.getExtensionCount(extension)) this.getExtension(extension,index) else null
