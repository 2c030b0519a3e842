/*
 * Server reply to a comment request; adds nothing to AuthResponse.
 */
package app.comments

import base.AuthResponse

class CommentResponse : AuthResponse()
