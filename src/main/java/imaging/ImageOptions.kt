package imaging

import com.bumptech.glide.request.RequestOptions

/** The options a Glide request is given through apply. */
typealias ImageOptions = RequestOptions
