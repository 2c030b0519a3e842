/*
 * Builds a screen whose only content is one page. During construction the module passes a
 * screen-building function to screenComponent, and that function sets up a "content" region
 * holding the "instance_list" page.
 */
package app.instancelist

import screen.layout.ScreenComponentBase
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.RegionScope
import model.ScreenComponent
import dsl.page
import dsl.region
import dsl.rootRegion
import dsl.screenComponent

class InstanceListModule(model: ScreenComponent, screen: ScreenActivity) :
    ScreenComponentBase(model, screen) {


    private object InstanceListScreenComponent :
        (ScreenComponent) -> Unit {

        override fun invoke(screen: ScreenComponent) {

            // The same key goes to rootRegion and then to region, so both calls refer to one
            // region.
            screen.rootRegion("content")
            screen.region("content", InstanceListRegion)
        }

        private object InstanceListRegion :
            (RegionScope) -> Unit {

            override fun invoke(region: RegionScope) {

                region.page("instance_list")
            }
        }
    }

    init {
        screenComponent(InstanceListScreenComponent)
    }
}
