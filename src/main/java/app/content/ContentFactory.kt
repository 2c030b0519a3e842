package app.content

import model.ListItemModel
import app.entity.TemplateModel
import app.navigation.ContentSource
import app.navigation.TemplateContentSource

/**
 * Creates content sources for templates and type discriminators
 */
class ContentFactory {

    /**
     * Creates a content source for the given template
     */
    fun createTemplateSource(template: String): TemplateContentSource =
        TemplateContentSource(TemplateModel(template))

    /**
     * Creates a content source for the given type discriminator
     */
    fun createTypeSource(type: String): ContentSource.Typed = ListItemModel().run {
        // Each call sets the type on a new ListItemModel, so sources never share a model.
        this.type = type
        // run returns its last expression, so this Typed source is the result.
        ContentSource.Typed(this)
    }

}
