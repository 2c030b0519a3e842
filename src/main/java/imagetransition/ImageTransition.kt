package imagetransition

import com.bumptech.glide.request.transition.Transition

/** The transition Glide hands to a target with the loaded resource. */
typealias ImageTransition<R> = Transition<R>
