package dateandphotos

/** A row viewmodel with a date-and-photos line. */
interface DateAndPhotosItemVm {
    val id: Int
    val dateAndPhotosVm: DateAndPhotosVm?
}
