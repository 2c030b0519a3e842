package app.response

import base.AuthResponse

class MeetingResponse : AuthResponse()
