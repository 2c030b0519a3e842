package app.access

/** The access-settings radio row of one entity type. */
typealias EntityTypeItem = AccessSettingsItemVm
