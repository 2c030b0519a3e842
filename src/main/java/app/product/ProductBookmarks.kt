package app.product

import app.core.UserTagManager

/** Whether the current user bookmarked the product [productId]. */
fun UserTagManager.isBookmarked(productId: Int): Boolean = isEntityBookmarked(productId, "product")
