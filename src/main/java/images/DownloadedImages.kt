package images

import files.FileSystem

/** The folder of images downloaded from the server (the app's files/images). */
typealias DownloadedImages = FileSystem.ImageFolder
