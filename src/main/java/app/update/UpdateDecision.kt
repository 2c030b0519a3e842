package app.update

/**
 * Решение о способе обновления
 * Работает в паре с [InstanceStateSource]
 * и [UpdateHandler]
 */
sealed class UpdateDecision
