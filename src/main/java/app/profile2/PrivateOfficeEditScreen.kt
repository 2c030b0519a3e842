/*
 * Screen component whose layout is rebuilt at construction. The existing regions are cleared, and
 * a single content region holds a privateOffice_EDIT view component, which copies this component's
 * attributes and takes its model from obj.
 */
package app.profile2

import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ScreenComponent
import screen.layout.ScreenComponentBase
import dsl.declareRegion
import dsl.region
import dsl.screenComponent
import dsl.viewComponent

class PrivateOfficeEditScreen(obj: ScreenComponent, screen: ScreenActivity) :
    ScreenComponentBase(obj, screen) {


    init {
        screenComponent {
            regions.clear()

            declareRegion("content")
            region("content") {
                viewComponent("privateOffice_EDIT") {
                    attributes.addAll(this@screenComponent.attributes)
                    model = obj.model
                }
            }
        }
    }
}
