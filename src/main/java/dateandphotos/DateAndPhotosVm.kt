package dateandphotos

/** What a row shows under its title: the [date] text and how many photos it holds. */
data class DateAndPhotosVm(
    val date: String?,
    val photoCount: Int
)
