package imagetarget

import com.bumptech.glide.request.target.CustomTarget

/** A Glide target that the caller draws the loaded resource into. */
typealias ImageTarget<T> = CustomTarget<T>
