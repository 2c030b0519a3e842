package dateandphotos

/** A row holder with a date-and-photos line. */
interface DateAndPhotosHolder {
    val dateAndPhotos: DateAndPhotosView
}
