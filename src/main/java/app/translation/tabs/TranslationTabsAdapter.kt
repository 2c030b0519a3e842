/*
 * Builds the tab pager for a broadcast screen from a Broadcast, a Context and a
 * TranslationComponent. The info tab is always built. Fire, chat, questions and program each come
 * from a helper that returns null when the broadcast's flags, type or source or the app settings
 * hide that tab, and listOfNotNull drops those nulls before setTabs. Tab titles are read from
 * string resources through the given Context.
 */
package app.translation.tabs

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.ticket.Broadcast
import content.TabContent
import features.FeatureFlags
import fire.FireTabFragment
import info.InfoFragment
import program.ProgramsFragment
import res.R
import settings.SettingsManager
import tabs.TabItem
import tabs.TabsPagerAdapter

class TranslationTabsAdapter(fm: FragmentManager) : TabsPagerAdapter(fm) {


    companion object TranslationTabFactory {

        fun create(
            translation: Broadcast,
            ctx: Context,
            fm: FragmentManager,
            translationComponent: TranslationComponent
        ): TranslationTabsAdapter {

            // info tab
            val infoTab = TabItem(
                0x01,
                ctx.getString(R.string.translation_section_info),
                TabContent.fromFragment(InfoFragment.newInstance(translation))
            )

            // fire tab
            val fireTab = createFireTab(translation, ctx, translationComponent)

            // chat tab
            val chatTab = createChatTab(translation, ctx)

            // questions tab
            val questionsTab = createQuestionsTab(translation, ctx)

            //program tab
            val programTab = createProgramTab(translation, ctx)

            val adapter = TranslationTabsAdapter(fm)
            // The list keeps the order info, fire, chat, questions, program. Example: a non-event
            // broadcast with fire hidden and no chat or questions flags yields only the info tab.
            adapter.setTabs(
                listOfNotNull(
                    infoTab,
                    fireTab,
                    chatTab,
                    questionsTab,
                    programTab
                )
            )

            return adapter
        }

        /**
         * Every condition must hold: the broadcast's flags lack hideBroadcastFire, its source is
         * neither EMBEDDED nor ZOOM, and SettingsManager reports the fire module enabled. The
         * fragment and its model are created here, at adapter build time.
         */
        private fun createFireTab(
            translation: Broadcast,
            ctx: Context,
            translationComponent: TranslationComponent
        ) =
            if (!FeatureFlags.isFlagSet(
                    translation.featureFlags,
                    "hideBroadcastFire"
                )
                && (translation.source != Broadcast.BroadcastSource.EMBEDDED)
                && (translation.source != Broadcast.BroadcastSource.ZOOM)
                && (SettingsManager.getInstance()
                    .isFireModuleEnabled2)
            ) {
                TabItem(
                    0x03,
                    ctx.getString(
                        R.string.translation_section_fire
                    ),
                    TabContent.fromTabFragment(
                        FireTabFragment(
                            FireTabFragment.createModel(translation),
                            translationComponent
                        )
                    )
                )
            } else {
                null
            }

        /**
         * Shown only when the broadcast carries showChatTab and its feature flags do not set
         * hideBroadcastChat. The chat fragment is built inside contentProvider, so it is not
         * created until that lambda is called, unlike the info, fire and program fragments.
         */
        private fun createChatTab(translation: Broadcast, ctx: Context) =
            if (!translation.hasFlag("showChatTab") ||
                FeatureFlags.isFlagSet(
                    translation.featureFlags,
                    "hideBroadcastChat"
                )
            ) {
                null
            } else TabItem(
                0x02,
                ctx.getString(R.string.translation_section_chat),
                contentProvider = {
                    TabContent.fromFragment(ChannelChatComponent.createChat(translation))
                }
            )

        /**
         * Uses the same chat factory as the chat tab with the "feedback" argument, and is also
         * deferred through contentProvider.
         */
        private fun createQuestionsTab(translation: Broadcast, ctx: Context) =
            if (!isQuestionsTabEnabled(translation)) null
            else TabItem(
                0x05,
                ctx.getString(R.string.translation_section_questions),
                contentProvider = {
                    TabContent.fromFragment(
                        ChannelChatComponent.createChat(
                            translation,
                            "feedback"
                        )
                    )
                }
            )

        /**
         * Check if questions tab feature enabled
         */
        fun isQuestionsTabEnabled(translation: Broadcast): Boolean {
            // Either spelling of the broadcast flag enables the tab for that broadcast.
            val isEnableTab =
                translation.hasFlag("show_questions_tab") || translation.hasFlag(
                    "showQuestionsTab"
                )
            // These two features are checked without the broadcast, and at least one must be on.
            // Example: a broadcast with show_questions_tab but neither feature enabled gets no
            // questions tab.
            val isQuestionsTabVisible =
                FeatureFlags.isFeatureEnabled("feedbackChannelOnBroadcastScreen")
                        || FeatureFlags.isFeatureEnabled("feedbackChannelOnEntityScreen")
            return isEnableTab && isQuestionsTabVisible
        }


        /**
         * Only broadcasts of type event get a program tab, and its fragment receives the
         * broadcast's feature flags.
         */
        fun createProgramTab(translation: Broadcast, ctx: Context) =
            if (!translation.hasType("event"))
                null
            else
                TabItem(
                    0x04,
                    ctx.getString(R.string.translation_section_program),
                    TabContent.fromFragment(ProgramsFragment.newInstance(translation.featureFlags))
                )

    }
}
