/*
 * Builds a property descriptor with empty attributes, taking its name from overriddenProperty and
 * its other arguments from getterMethod. The property counts as writable only when setterMethod is
 * present.
 */
package app.properties

import app.attributes.Attributes
import app.descriptors.OwnerDescriptor
import app.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.b_2
import kotlin.reflect.jvm.internal.impl.descriptors.h_2

class DefaultGetterDescriptor(
    ownerDescriptor: OwnerDescriptor,
    getterMethod: h_2,
    setterMethod: h_2?,
    overriddenProperty: PropertyDescriptor): BasePropertyDescriptor(
    ownerDescriptor,
    Attributes.Factory.empty(),
    getterMethod.p(),
    getterMethod.h(),
    setterMethod != null,
    overriddenProperty.getName(),
    getterMethod.z(),
    null,
    b_2.a_2.DECLARATION,
    false,
    null
)
