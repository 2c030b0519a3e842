/*
 * Lists the three flexibility states a JavaTypeAttributes can carry. INFLEXIBLE is the default.
 */
package app.typemodel

enum class Flexibility {
    INFLEXIBLE,
    FLEXIBLE_UPPER_BOUND,
    FLEXIBLE_LOWER_BOUND
}
