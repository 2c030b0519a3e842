/*
 * Adds no fields to AuthResponse and carries only the base fields.
 */
package app.result

import base.AuthResponse

class BannerClickResult : AuthResponse()
