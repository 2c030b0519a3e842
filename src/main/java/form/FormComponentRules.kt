package form

import app.form.FormDescription

/** Whether the form asks for a value in this component before it is sent. */
val FormDescription.Component.isRequired: Boolean
    get() = required
