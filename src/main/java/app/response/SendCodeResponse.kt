/*
 * Adds no fields to AuthResponse and carries only the base fields.
 */
package app.response

import base.AuthResponse

class SendCodeResponse : AuthResponse()
