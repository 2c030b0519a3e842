package app.entity

/** The screen template a content source builds on, by its layout name ("content", "content_date" ...). */
class TemplateModel(val name: String)
