/*
 * Option hooks: optional persistence into a push and a required rebind from it.
 */
package app.push

import pushmodel.Push

interface PushWorkshopCallbacks {
    fun persistPush(push: Push) {}

    fun bindPush(push: Push)
}
