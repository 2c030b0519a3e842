/*
 * Maps an inflated view to the data binding object for its layout, using two lookup tables filled
 * once in static blocks. A SparseIntArray turns each platform layout id from LayoutIds into a
 * dense local number from 1 to 297. getDataBinder divides that number into blocks of fifty and
 * hands it to one of six switch methods, which compare the root view's tag string and construct
 * the matching binding class. getLayoutId goes the other way, from a tag string to the platform
 * layout id, through a HashMap in a nested class that is built only when that method first runs.
 * collectDependencies names two further mappers to consult alongside this one.
 */
package biz.i20.campuzcore;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.AccessSettings;
import databinding.ActivityTestBindingImpl;
import databinding.AlertDialogBindingImpl;
import databinding.BirthDateItem;
import databinding.CalendarDayBindingImpl;
import databinding.ChannelDateHeaderLayoutBindingImpl;
import databinding.ChannelFeedItemBindingImpl;
import databinding.ChannelFeedItemControlsBindingImpl;
import databinding.ChannelImageMessageIncBindingImpl;
import databinding.ChannelImageMessageOutBindingImpl;
import databinding.ChannelTextMessageIncBindingImpl;
import databinding.ChannelTextMessageOutBindingImpl;
import databinding.ChannelTextPartialBindingImpl;
import databinding.ComponentAccessCheckBindingImpl;
import databinding.ComponentAccessesBindingImpl;
import databinding.ComponentAuthEmailBindingImpl;
import databinding.ComponentAuthMagicLinkBindingImpl;
import databinding.ComponentAuthNgPartnerBindingImpl;
import databinding.ComponentAuthNgRegisterPartBindingImpl;
import databinding.ComponentAuthPhoneSms1BindingImpl;
import databinding.ComponentAuthPhoneSms2BindingImpl;
import databinding.ComponentAuthPhoneSmsBindingImpl;
import databinding.ComponentAuthRegistrationDialogBindingImpl;
import databinding.ComponentBroadcastLiveBindingImpl;
import databinding.ComponentCalendarBindingImpl;
import databinding.ComponentCalendarHeaderBindingImpl;
import databinding.ComponentCarouselBindingImpl;
import databinding.ComponentChannelCreateBindingImpl;
import databinding.ComponentChannelInputAttachBindingImpl;
import databinding.ComponentChannelListItemBindingImpl;
import databinding.ComponentChannelWorkshopAvatarViewBindingImpl;
import databinding.ComponentChannelWorkshopBindingImpl;
import databinding.ComponentChannelWorkshopSectionAccessBindingImpl;
import databinding.ComponentChannelWorkshopSectionAccessItemBindingImpl;
import databinding.ComponentChannelWorkshopSectionArchiveBindingImpl;
import databinding.ComponentChannelWorkshopSectionPrimaryBindingImpl;
import databinding.ComponentChannelWorkshopSectionSecondaryBindingImpl;
import databinding.ComponentCommentBindingImpl;
import databinding.ComponentCommentTargetFormSubmissionBindingImpl;
import databinding.ComponentCommentTargetNewsBindingImpl;
import databinding.ComponentCommentTargetPostBindingImpl;
import databinding.ComponentCommentsBindingImpl;
import databinding.ComponentCommentsControlsBindingImpl;
import databinding.ComponentCompanyListItemSmallBindingImpl;
import databinding.ComponentContestListItemBindingImpl;
import databinding.ComponentContestRegistrationBindingImpl;
import databinding.ComponentContestUnregisterDialogBindingImpl;
import databinding.ComponentCreateNewsBindingImpl;
import databinding.ComponentCurrentEventsListNoDataBindingImpl;
import databinding.ComponentDateTabsBindingImpl;
import databinding.ComponentDefaultListItemBindingImpl;
import databinding.ComponentDossierBindingImpl;
import databinding.ComponentEditorialSynopsisShowInfoBindingImpl;
import databinding.ComponentEventWorkshopBindingImpl;
import databinding.ComponentEventWorkshopScheduleDateBindingImpl;
import databinding.ComponentEventWorkshopScheduleLineBindingImpl;
import databinding.ComponentEventWorkshopScheduleLineClosebleBindingImpl;
import databinding.ComponentEventWorkshopSelectOptionBindingImpl;
import databinding.ComponentExhibitSliderItemBindingImpl;
import databinding.ComponentFilterBlockBindingImpl;
import databinding.ComponentFireAuthBindingImpl;
import databinding.ComponentFireBindingImpl;
import databinding.ComponentFireEventChooseBindingImpl;
import databinding.ComponentFireEventMarksBindingImpl;
import databinding.ComponentFireNextEventChooseBindingImpl;
import databinding.ComponentFooterWideBannerBindingImpl;
import databinding.ComponentFragmentPlaybackBindingImpl;
import databinding.ComponentFullScreenBannerBindingImpl;
import databinding.ComponentGalleryBindingImpl;
import databinding.ComponentGalleryListItemBindingImpl;
import databinding.ComponentGroupListItemBindingImpl;
import databinding.ComponentGroupListItemInBindingImpl;
import databinding.ComponentIndoorBindingImpl;
import databinding.ComponentIndoorSnippetBindingImpl;
import databinding.ComponentInputCodeBindingImpl;
import databinding.ComponentInstanceBindingImpl;
import databinding.ComponentInstanceDatesBindingImpl;
import databinding.ComponentInstanceTimePartBindingImpl;
import databinding.ComponentLeaderListItemBindingImpl;
import databinding.ComponentListQrCodeBindingImpl;
import databinding.ComponentListSectionBindingImpl;
import databinding.ComponentListUserEducationBindingImpl;
import databinding.ComponentMenuImageBindingImpl;
import databinding.ComponentMenuListSeparateScreenItemBindingImpl;
import databinding.ComponentNearestEventListItemBindingImpl;
import databinding.ComponentNoteEditEntityBindingImpl;
import databinding.ComponentNoteListItemBindingImpl;
import databinding.ComponentNoteViewEntityBindingImpl;
import databinding.ComponentPartnerAuthBindingImpl;
import databinding.ComponentPaymentBindingImpl;
import databinding.ComponentPhotoListItemBindingImpl;
import databinding.ComponentPlaceEntitySectionInformationPhoneBindingImpl;
import databinding.ComponentPlaceShortBindingImpl;
import databinding.ComponentPlaceStructureBindingImpl;
import databinding.ComponentPointsHistoryBindingImpl;
import databinding.ComponentPointsListItemBindingImpl;
import databinding.ComponentProductListGridItemBindingImpl;
import databinding.ComponentProfileNewBindingImpl;
import databinding.ComponentProfileNewInfoBindingImpl;
import databinding.ComponentProfileNewInfoItemBindingImpl;
import databinding.ComponentProgramEntityMenuItemBindingImpl;
import databinding.ComponentPushListItemBindingImpl;
import databinding.ComponentPushWorkshopAdditionalOptionChannelBindingImpl;
import databinding.ComponentPushWorkshopAdditionalOptionDateBindingImpl;
import databinding.ComponentPushWorkshopAddresseeBindingImpl;
import databinding.ComponentPushWorkshopAddresseeOptionBindingImpl;
import databinding.ComponentPushWorkshopBindingImpl;
import databinding.ComponentQuestionEntityBindingImpl;
import databinding.ComponentQuizHeaderBindingImpl;
import databinding.ComponentQuizStateEmptyBindingImpl;
import databinding.ComponentQuizStateResultBindingImpl;
import databinding.ComponentQuizStateVoteBindingImpl;
import databinding.ComponentSaasEventListBindingImpl;
import databinding.ComponentSaasEventListSearchBarBindingImpl;
import databinding.ComponentSaasInstancesBindingImpl;
import databinding.ComponentSaasMenuImageBindingImpl;
import databinding.ComponentSearchBarBindingImpl;
import databinding.ComponentSearchByHashtagBindingImpl;
import databinding.ComponentSearchSynopsesBindingImpl;
import databinding.ComponentSectionHeaderBindingImpl;
import databinding.ComponentSettingsBindingImpl;
import databinding.ComponentSliderBindingImpl;
import databinding.ComponentStaticListItemBindingImpl;
import databinding.ComponentSynopsisCreateBindingImpl;
import databinding.ComponentSynopsisEditBindingImpl;
import databinding.ComponentSynopsisListBindingImpl;
import databinding.ComponentSynopsisShowInfoBindingImpl;
import databinding.ComponentTimeCounterPlateBindingImpl;
import databinding.ComponentTimeCounterVmCarouselBindingImpl;
import databinding.ComponentTimeCounterVmFooterBindingImpl;
import databinding.ComponentTimeCounterVmFullScreenBindingImpl;
import databinding.ComponentTimelineBindingImpl;
import databinding.ComponentTopBarBindingImpl;
import databinding.ComponentUserContactsListItemBindingImpl;
import databinding.ComponentUserPointAddBindingImpl;
import databinding.ComponentUserPointSearchBindingImpl;
import databinding.ComponentUserPointSearchByQrBindingImpl;
import databinding.ComponentUserProfileBindingImpl;
import databinding.ComponentVideoListItemBindingImpl;
import databinding.ComponentVideoSetListBindingImpl;
import databinding.ComponentVotesResultSliderBindingImpl;
import databinding.DialogContainerBindingImpl;
import databinding.ElementDialogRadioButtonBindingImpl;
import databinding.EntityTypeItem;
import databinding.ExpandingSearchViewBindingImpl;
import databinding.FillerRateEventsBindingImpl;
import databinding.FillerSendQuestionToExpertBindingImpl;
import databinding.FilterBlockHorizontalArrangementBindingImpl;
import databinding.FilterBlockImageBrickBindingImpl;
import databinding.FilterBlockTextBrickBindingImpl;
import databinding.FireAchievementFragmentBindingImpl;
import databinding.FullSizePageBindingImpl;
import databinding.ItemAccessTransactionBindingImpl;
import databinding.ItemAdBindingImpl;
import databinding.ItemAddAttachmentBindingImpl;
import databinding.ItemAdvertizingBindingImpl;
import databinding.ItemAlphabeticDividerBindingImpl;
import databinding.ItemBottomMenuBindingImpl;
import databinding.ItemConnectionErrorBindingImpl;
import databinding.ItemContactBindingImpl;
import databinding.ItemCurrentEventBindingImpl;
import databinding.ItemDummyBindingImpl;
import databinding.ItemEditorFragmentBindingImpl;
import databinding.ItemEmptyConspectsInStreamBindingImpl;
import databinding.ItemEmptyDataInfoBindingImpl;
import databinding.ItemErrorConnectionEmptyBindingImpl;
import databinding.ItemErrorEmptyBindingImpl;
import databinding.ItemEventDividerBindingImpl;
import databinding.ItemFeedImageBindingImpl;
import databinding.ItemFullscreenProgressBindingImpl;
import databinding.ItemHashtagBindingImpl;
import databinding.ItemInstanceAddMoreBindingImpl;
import databinding.ItemInstanceBindingImpl;
import databinding.ItemLoadMoreBindingImpl;
import databinding.ItemMainEmptyDataInfoBindingImpl;
import databinding.ItemMediaBoxBindingImpl;
import databinding.ItemMyProfileAddNewEducationBindingImpl;
import databinding.ItemMyProfileBigBindingImpl;
import databinding.ItemMyProfileBindingImpl;
import databinding.ItemMyProfileCheckYourDataBindingImpl;
import databinding.ItemMyProfileDateBindingImpl;
import databinding.ItemMyProfileEditableTextBindingImpl;
import databinding.ItemMyProfilePhoneBindingImpl;
import databinding.ItemMyProfileQrCodeBindingImpl;
import databinding.ItemMyProfileRolesListBindingImpl;
import databinding.ItemMyProfileUserEducationBindingImpl;
import databinding.ItemPlaceBindingImpl;
import databinding.ItemProgramBindingImpl;
import databinding.ItemProgressBindingImpl;
import databinding.ItemProgressSimpleBindingImpl;
import databinding.ItemStreamBindingImpl;
import databinding.ItemSubtitleBindingImpl;
import databinding.ItemSynopsisBindingImpl;
import databinding.ItemSynopsisInfoBindingImpl;
import databinding.ItemSynopsisOnEditorFragmentBindingImpl;
import databinding.ItemSynopsisWithoutPreviewBindingImpl;
import databinding.ItemTitleBindingImpl;
import databinding.ItemVoteComponentBindingImpl;
import databinding.ItemWideBannerBindingImpl;
import databinding.NavigationControllerBottomTabBindingImpl;
import databinding.NavigationControllerDrawerBindingImpl;
import databinding.OptionItemBindingImpl;
import databinding.PartialAttachedImages1BindingImpl;
import databinding.PartialAttachedImages2BindingImpl;
import databinding.PartialAttachedImages3BindingImpl;
import databinding.PartialAttachedImages4BindingImpl;
import databinding.PartialAttachedImages5BindingImpl;
import databinding.PartialComponentFireDescriptionBindingImpl;
import databinding.PartialComponentMeetingDateTimeFieldBindingImpl;
import databinding.PartialComponentMeetingParticipantItemBindingImpl;
import databinding.PartialComponentPlaceWeekDayBindingImpl;
import databinding.PartialContestTimeBindingImpl;
import databinding.PartialDateIntervalSelectBindingImpl;
import databinding.PartialDatePagerTabBindingImpl;
import databinding.PartialDateSchedulePickerBindingImpl;
import databinding.PartialDateTimeIntervalBindingImpl;
import databinding.PartialDebugButtonBindingImpl;
import databinding.PartialDebugSwitchBindingImpl;
import databinding.PartialDebugTextInputBindingImpl;
import databinding.PartialDescriptionExpandableBindingImpl;
import databinding.PartialDividerBindingImpl;
import databinding.PartialEducationBtnBindingImpl;
import databinding.PartialEducationCheckboxBindingImpl;
import databinding.PartialFavoriteBindingImpl;
import databinding.PartialFireOnAirBindingImpl;
import databinding.PartialFooterTabBindingImpl;
import databinding.PartialGeneralOption2BindingImpl;
import databinding.PartialGeneralOption3BindingImpl;
import databinding.PartialGeneralOptionBindingImpl;
import databinding.PartialGeoMapMini2BindingImpl;
import databinding.PartialGridMenuBindingImpl;
import databinding.PartialGridSpan2BindingImpl;
import databinding.PartialImageSliderBindingImpl;
import databinding.PartialLikesCounterBindingImpl;
import databinding.PartialMeetingActionsBindingImpl;
import databinding.PartialMyProfileTextFieldBindingImpl;
import databinding.PartialNewsAttachBindingImpl;
import databinding.PartialOpeningHoursBindingImpl;
import databinding.PartialOptionsBindingImpl;
import databinding.PartialParticipantListBindingImpl;
import databinding.PartialPartnerAuthFieldBindingImpl;
import databinding.PartialPlaceAddressBindingImpl;
import databinding.PartialPollCheckboxTextBindingImpl;
import databinding.PartialPollContainerBindingImpl;
import databinding.PartialPollImageBindingImpl;
import databinding.PartialPollResultImageBindingImpl;
import databinding.PartialPollResultStarsBindingImpl;
import databinding.PartialPollResultTextBindingImpl;
import databinding.PartialPollStarsBindingImpl;
import databinding.PartialPollWriteInBindingImpl;
import databinding.PartialProgressBindingImpl;
import databinding.PartialTextGapBindingImpl;
import databinding.PartialUserGroupPickerBindingImpl;
import databinding.PhoneItem;
import databinding.PhotoSliderBindingImpl;
import databinding.PhotoSliderBottomControlsBindingImpl;
import databinding.PhotoSliderPhotoSlideBindingImpl;
import databinding.PhotoSliderTopControlsBindingImpl;
import databinding.PhotoSliderVideoSlideBindingImpl;
import databinding.PlaybackControlViewBindingImpl;
import databinding.PopupDividerBindingImpl;
import databinding.PostFullPresentationBindingImpl;
import databinding.PrefsHelper;
import databinding.ProfileDraft;
import databinding.SaasDialogWrapMatchBindingImpl;
import databinding.SaasDialogWrapWrapBindingImpl;
import databinding.SaasMultipleChoiceBindingImpl;
import databinding.SaasMultipleChoiceCheckboxItemBindingImpl;
import databinding.SaasMultipleChoiceSelectBindingImpl;
import databinding.SaasSimpleTextBindingImpl;
import databinding.SaasSingleChoiceBindingImpl;
import databinding.SaasSingleChoiceRbItemBindingImpl;
import databinding.TextItem;
import databinding.UserVerifiedBadgeBindingImpl;
import databinding.ViewAccessListItemBindingImpl;
import databinding.ViewActScenesBindingImpl;
import databinding.ViewAddVideoSetBindingImpl;
import databinding.ViewAddVideoSetMiniBindingImpl;
import databinding.ViewAlertBindingImpl;
import databinding.ViewBannerWindowBindingImpl;
import databinding.ViewChooseStreamDialogBindingImpl;
import databinding.ViewCurrentEventsBindingImpl;
import databinding.ViewFireContentBindingImpl;
import databinding.ViewFullSizeImageViewerBindingImpl;
import databinding.ViewGroupPickerItemBindingImpl;
import databinding.ViewHashTagBindingImpl;
import databinding.ViewHashTagDialogBindingImpl;
import databinding.ViewPickAccessBindingImpl;
import databinding.ViewRolePickerAllRolesControllerBindingImpl;
import databinding.ViewRolePickerBindingImpl;
import databinding.ViewStreamListItemBindingImpl;
import databinding.ViewUniversityAuthBindingImpl;
import databinding.ViewUserPickerItemSelectableBindingImpl;
import databinding.ViewUserRelTypePickerWrapBindingImpl;
import databinding.ViewVideoSetItemBindingImpl;
import databinding.ViewVideoSetListBindingImpl;
import databinding.ViewVideoSetListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import res.LayoutIds;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by the platform layout id from LayoutIds and valued by a local number from 1 to 297.
     * SparseIntArray.get returns 0 for a key it does not hold, and the static block never stores
     * 0. A value above zero therefore does two jobs at once: it proves the layout belongs to this
     * module, and it names the switch case that builds its binding. The initial size equals the
     * number of puts below, so filling the table does not need to grow its backing arrays.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(297);

    static {
        // Each put assigns the next local number in sequence, with no gaps and no repeats, and
        // that sequence must stay in step with the case labels of the six switch methods. If two
        // layouts were given the same number, both would reach the same case, and views of the
        // second layout would fail its tag check and throw. If two LayoutIds constants held the
        // same value, the later put would overwrite the earlier one and the first layout would
        // silently use the second one's case.
        layoutIds.put(LayoutIds.activity_test, 1);
        layoutIds.put(LayoutIds.bottom_popup_title, 2);
        layoutIds.put(LayoutIds.zalvero_alert_dialog, 3);
        layoutIds.put(LayoutIds.zalvero_calendar_day, 4);
        layoutIds.put(LayoutIds.zalvero_calendar_view, 5);
        layoutIds.put(LayoutIds.channel_date_header_layout, 6);
        layoutIds.put(LayoutIds.channel_feed_item, 7);
        layoutIds.put(LayoutIds.channel_feed_item_controls, 8);
        layoutIds.put(LayoutIds.channel_image_message_inc, 9);
        layoutIds.put(LayoutIds.channel_image_message_out, 10);
        layoutIds.put(LayoutIds.channel_text_message_inc, 11);
        layoutIds.put(LayoutIds.channel_text_message_out, 12);
        layoutIds.put(LayoutIds.channel_text_partial, 13);
        // The numbers follow the order of these lines, not any property of the layout ids
        // themselves. Inserting a new put in the middle of this block shifts every later number by
        // one, so every later case label in the switch methods would then point at the wrong
        // layout unless they are renumbered together.
        layoutIds.put(LayoutIds.component_access_check, 14);
        layoutIds.put(LayoutIds.component_access_check_dialog_user, 15);
        layoutIds.put(LayoutIds.component_access_section, 16);
        layoutIds.put(LayoutIds.component_accesses, 17);
        layoutIds.put(LayoutIds.component_asset_slide, 18);
        layoutIds.put(LayoutIds.component_auth, 19);
        layoutIds.put(LayoutIds.component_auth_email, 20);
        layoutIds.put(LayoutIds.component_auth_magic_link, 21);
        layoutIds.put(LayoutIds.component_auth_ng_ostrov, 22);
        layoutIds.put(LayoutIds.component_auth_ng_register_part, 23);
        layoutIds.put(LayoutIds.component_auth_ng_spbilf, 24);
        layoutIds.put(LayoutIds.component_auth_phone_sms, 25);
        // The layout's own name already ends in _1. That suffix has nothing to do with its local
        // number, 26, which only records its position in this block; the tag checked later for
        // this layout is "layout/component_auth_phone_sms_1_0".
        layoutIds.put(LayoutIds.component_auth_phone_sms_1, 26);
        layoutIds.put(LayoutIds.component_auth_phone_sms_2, 27);
        layoutIds.put(LayoutIds.component_broadcast_live, 28);
        layoutIds.put(LayoutIds.component_calendar, 29);
        layoutIds.put(LayoutIds.component_calendar_header, 30);
        // This entry sits between the calendar header and the carousel even though its name starts
        // differently. The numbering simply follows line order, so this layout's case is 31 and
        // must appear as case 31 in inflateLayouts1To50.
        layoutIds.put(LayoutIds.component_zalvero_auth_registration_dialog, 31);
        layoutIds.put(LayoutIds.component_carousel, 32);
        layoutIds.put(LayoutIds.component_channel_create, 33);
        layoutIds.put(LayoutIds.component_channel_input_attach, 34);
        layoutIds.put(LayoutIds.component_channel_list_item, 35);
        layoutIds.put(LayoutIds.component_channel_workshop, 36);
        layoutIds.put(LayoutIds.component_channel_workshop_avatar_view, 37);
        layoutIds.put(LayoutIds.component_channel_workshop_section_access, 38);
        layoutIds.put(LayoutIds.component_channel_workshop_section_access_item, 39);
        layoutIds.put(LayoutIds.component_channel_workshop_section_archive, 40);
        layoutIds.put(LayoutIds.component_channel_workshop_section_primary, 41);
        layoutIds.put(LayoutIds.component_channel_workshop_section_secondary, 42);
        layoutIds.put(LayoutIds.component_comment, 43);
        layoutIds.put(LayoutIds.component_comment_target_form_submission, 44);
        layoutIds.put(LayoutIds.component_comment_target_news, 45);
        layoutIds.put(LayoutIds.component_comment_target_post, 46);
        layoutIds.put(LayoutIds.component_comments, 47);
        layoutIds.put(LayoutIds.component_comments_controls, 48);
        layoutIds.put(LayoutIds.component_company_list_item_small, 49);
        // Number 50 closes the first block of fifty. getDataBinder computes (50 - 1) / 50 = 0 for
        // it, so component_contest_list_item is handled by inflateLayouts1To50 and its case must
        // live there.
        layoutIds.put(LayoutIds.component_contest_list_item, 50);
        // Number 51 opens the second block: (51 - 1) / 50 = 1 selects inflateLayouts51To100.
        // Moving a layout across a multiple of fifty, by inserting or deleting a line above it,
        // also means moving its case into the neighbouring switch method.
        layoutIds.put(LayoutIds.component_contest_registration, 51);
        layoutIds.put(LayoutIds.component_contest_unregister_dialog, 52);
        layoutIds.put(LayoutIds.component_create_news, 53);
        layoutIds.put(LayoutIds.component_current_events_list_no_data, 54);
        layoutIds.put(LayoutIds.component_date_tabs, 55);
        layoutIds.put(LayoutIds.component_default_list_item, 56);
        layoutIds.put(LayoutIds.component_dossier, 57);
        layoutIds.put(LayoutIds.component_editorial_synopsis_show_info, 58);
        layoutIds.put(LayoutIds.component_event_workshop, 59);
        layoutIds.put(LayoutIds.component_event_workshop_schedule_date, 60);
        layoutIds.put(LayoutIds.component_event_workshop_schedule_line, 61);
        layoutIds.put(LayoutIds.component_event_workshop_schedule_line_closeble, 62);
        layoutIds.put(LayoutIds.component_event_workshop_select_option, 63);
        layoutIds.put(LayoutIds.component_exhibit_slider_item, 64);
        layoutIds.put(LayoutIds.component_filter_block, 65);
        layoutIds.put(LayoutIds.component_fire, 66);
        layoutIds.put(LayoutIds.component_fire_auth, 67);
        layoutIds.put(LayoutIds.component_fire_event_choose, 68);
        layoutIds.put(LayoutIds.component_fire_event_marks, 69);
        layoutIds.put(LayoutIds.component_fire_next_event_choose, 70);
        layoutIds.put(LayoutIds.component_footer_wide_banner, 71);
        layoutIds.put(LayoutIds.component_fragment_playback, 72);
        layoutIds.put(LayoutIds.component_full_screen_banner, 73);
        layoutIds.put(LayoutIds.component_gallery, 74);
        layoutIds.put(LayoutIds.component_gallery_list_item, 75);
        layoutIds.put(LayoutIds.component_group_list_item, 76);
        layoutIds.put(LayoutIds.component_group_list_item_in, 77);
        layoutIds.put(LayoutIds.component_indoor, 78);
        layoutIds.put(LayoutIds.component_indoor_snippet, 79);
        layoutIds.put(LayoutIds.component_input_code, 80);
        layoutIds.put(LayoutIds.component_instance, 81);
        layoutIds.put(LayoutIds.component_instance_dates, 82);
        layoutIds.put(LayoutIds.component_instance_time_part, 83);
        layoutIds.put(LayoutIds.component_leader_list_item, 84);
        layoutIds.put(LayoutIds.component_list_qr_code, 85);
        layoutIds.put(LayoutIds.component_list_section, 86);
        layoutIds.put(LayoutIds.component_list_user_education, 87);
        layoutIds.put(LayoutIds.component_menu_image, 88);
        layoutIds.put(LayoutIds.component_menu_list_separate_screen_item, 89);
        layoutIds.put(LayoutIds.component_nearest_event_list_item, 90);
        layoutIds.put(LayoutIds.component_note_edit_entity, 91);
        layoutIds.put(LayoutIds.component_note_list_item, 92);
        layoutIds.put(LayoutIds.component_note_view_entity, 93);
        layoutIds.put(LayoutIds.component_payment, 94);
        layoutIds.put(LayoutIds.component_photo_list_item, 95);
        layoutIds.put(LayoutIds.component_place_entity_section_information_phone, 96);
        layoutIds.put(LayoutIds.component_place_short, 97);
        layoutIds.put(LayoutIds.component_place_structure, 98);
        layoutIds.put(LayoutIds.component_points_history, 99);
        // Number 100 still belongs to the second block, because (100 - 1) / 50 = 1; its case is
        // the last one in inflateLayouts51To100.
        layoutIds.put(LayoutIds.component_points_list_item, 100);
        // Number 101 is the first to give (101 - 1) / 50 = 2, so component_product_list_grid_item
        // and the forty-nine entries after it are built by inflateLayouts101To150.
        layoutIds.put(LayoutIds.component_product_list_grid_item, 101);
        layoutIds.put(LayoutIds.component_profile_new, 102);
        layoutIds.put(LayoutIds.component_profile_new_info, 103);
        layoutIds.put(LayoutIds.component_profile_new_info_item, 104);
        layoutIds.put(LayoutIds.component_program_entity_menu_item, 105);
        layoutIds.put(LayoutIds.component_push_list_item, 106);
        layoutIds.put(LayoutIds.component_push_workshop, 107);
        layoutIds.put(LayoutIds.component_push_workshop_additional_option_channel, 108);
        layoutIds.put(LayoutIds.component_push_workshop_additional_option_date, 109);
        layoutIds.put(LayoutIds.component_push_workshop_addressee, 110);
        layoutIds.put(LayoutIds.component_push_workshop_addressee_option, 111);
        layoutIds.put(LayoutIds.component_question_entity, 112);
        layoutIds.put(LayoutIds.component_quiz_header, 113);
        layoutIds.put(LayoutIds.component_quiz_state_empty, 114);
        layoutIds.put(LayoutIds.component_quiz_state_result, 115);
        layoutIds.put(LayoutIds.component_quiz_state_vote, 116);
        layoutIds.put(LayoutIds.component_saas_event_list, 117);
        layoutIds.put(LayoutIds.component_saas_event_list_search_bar, 118);
        layoutIds.put(LayoutIds.component_saas_instances, 119);
        layoutIds.put(LayoutIds.component_saas_menu_image, 120);
        layoutIds.put(LayoutIds.component_search_bar, 121);
        layoutIds.put(LayoutIds.component_search_by_hashtag, 122);
        layoutIds.put(LayoutIds.component_search_synopses, 123);
        layoutIds.put(LayoutIds.component_section_header, 124);
        layoutIds.put(LayoutIds.component_settings, 125);
        layoutIds.put(LayoutIds.component_slider, 126);
        layoutIds.put(LayoutIds.component_static_list_item, 127);
        layoutIds.put(LayoutIds.component_synergy_auth, 128);
        layoutIds.put(LayoutIds.component_synopsis_create, 129);
        layoutIds.put(LayoutIds.component_synopsis_edit, 130);
        layoutIds.put(LayoutIds.component_synopsis_list, 131);
        layoutIds.put(LayoutIds.component_synopsis_show_info, 132);
        layoutIds.put(LayoutIds.component_time_counter_plate, 133);
        layoutIds.put(LayoutIds.component_time_counter_vm_carousel, 134);
        layoutIds.put(LayoutIds.component_time_counter_vm_footer, 135);
        layoutIds.put(LayoutIds.component_time_counter_vm_full_screen, 136);
        layoutIds.put(LayoutIds.component_timeline, 137);
        layoutIds.put(LayoutIds.component_top_bar, 138);
        layoutIds.put(LayoutIds.component_user_contacts_list_item, 139);
        layoutIds.put(LayoutIds.component_user_point_add, 140);
        layoutIds.put(LayoutIds.component_user_point_search, 141);
        layoutIds.put(LayoutIds.component_user_point_search_by_qr, 142);
        layoutIds.put(LayoutIds.component_user_profile, 143);
        layoutIds.put(LayoutIds.component_video_list_item, 144);
        layoutIds.put(LayoutIds.component_video_set_list, 145);
        layoutIds.put(LayoutIds.component_votes_result_slider, 146);
        layoutIds.put(LayoutIds.dialog_container, 147);
        layoutIds.put(LayoutIds.element_dialog_radio_button, 148);
        layoutIds.put(LayoutIds.expanding_search_view, 149);
        // Number 150 gives (150 - 1) / 50 = 2 and is the final case of inflateLayouts101To150;
        // filler_send_question_to_expert on the next line moves to the fourth method.
        layoutIds.put(LayoutIds.filler_rate_events, 150);
        // Number 151 gives (151 - 1) / 50 = 3, so this entry begins the range of
        // inflateLayouts151To200.
        layoutIds.put(LayoutIds.filler_send_question_to_expert, 151);
        layoutIds.put(LayoutIds.filter_block_horizontal_arrangement, 152);
        layoutIds.put(LayoutIds.filter_block_image_brick, 153);
        layoutIds.put(LayoutIds.filter_block_text_brick, 154);
        layoutIds.put(LayoutIds.fire_achievement_fragment, 155);
        layoutIds.put(LayoutIds.full_size_page, 156);
        layoutIds.put(LayoutIds.item_access_transaction, 157);
        layoutIds.put(LayoutIds.item_ad, 158);
        layoutIds.put(LayoutIds.item_add_attachment, 159);
        layoutIds.put(LayoutIds.item_advertizing, 160);
        layoutIds.put(LayoutIds.item_alphabetic_divider, 161);
        layoutIds.put(LayoutIds.item_bottom_menu, 162);
        // This layout gets 163 by its position between item_bottom_menu and item_connection_error,
        // not by the alphabetical place of its name. The same number appears as case 163 in
        // inflateLayouts151To200, where it builds ItemEventDividerBindingImpl.
        layoutIds.put(LayoutIds.item_zalvero_event_divider, 163);
        layoutIds.put(LayoutIds.item_connection_error, 164);
        layoutIds.put(LayoutIds.item_contact, 165);
        layoutIds.put(LayoutIds.item_current_event, 166);
        layoutIds.put(LayoutIds.item_dummy, 167);
        layoutIds.put(LayoutIds.item_editor_fragment, 168);
        layoutIds.put(LayoutIds.item_empty_conspects_in_stream, 169);
        layoutIds.put(LayoutIds.item_empty_data_info, 170);
        layoutIds.put(LayoutIds.item_error_connection_empty, 171);
        layoutIds.put(LayoutIds.item_error_empty, 172);
        layoutIds.put(LayoutIds.item_feed_image, 173);
        layoutIds.put(LayoutIds.item_fullscreen_progress, 174);
        layoutIds.put(LayoutIds.item_hashtag, 175);
        layoutIds.put(LayoutIds.item_instance, 176);
        layoutIds.put(LayoutIds.item_instance_add_more, 177);
        layoutIds.put(LayoutIds.item_load_more, 178);
        layoutIds.put(LayoutIds.item_main_empty_data_info, 179);
        layoutIds.put(LayoutIds.item_media_box, 180);
        layoutIds.put(LayoutIds.item_my_profile, 181);
        layoutIds.put(LayoutIds.item_my_profile_add_new_education, 182);
        layoutIds.put(LayoutIds.item_my_profile_big, 183);
        layoutIds.put(LayoutIds.item_my_profile_check_your_data, 184);
        layoutIds.put(LayoutIds.item_my_profile_date, 185);
        layoutIds.put(LayoutIds.item_my_profile_editable_text, 186);
        layoutIds.put(LayoutIds.item_my_profile_phone, 187);
        layoutIds.put(LayoutIds.item_my_profile_qr_code, 188);
        layoutIds.put(LayoutIds.item_my_profile_roles_list, 189);
        layoutIds.put(LayoutIds.item_my_profile_user_education, 190);
        layoutIds.put(LayoutIds.item_place, 191);
        layoutIds.put(LayoutIds.item_program, 192);
        layoutIds.put(LayoutIds.item_progress, 193);
        layoutIds.put(LayoutIds.item_progress_simple, 194);
        layoutIds.put(LayoutIds.item_stream, 195);
        layoutIds.put(LayoutIds.item_subtitle, 196);
        layoutIds.put(LayoutIds.item_synopsis, 197);
        layoutIds.put(LayoutIds.item_synopsis_info, 198);
        layoutIds.put(LayoutIds.item_synopsis_on_editor_fragment, 199);
        // Number 200 gives (200 - 1) / 50 = 3 and is the last case of inflateLayouts151To200.
        layoutIds.put(LayoutIds.item_synopsis_without_preview, 200);
        // Number 201 gives (201 - 1) / 50 = 4, so item_title starts the range of
        // inflateLayouts201To250.
        layoutIds.put(LayoutIds.item_title, 201);
        layoutIds.put(LayoutIds.item_vote_component, 202);
        layoutIds.put(LayoutIds.item_wide_banner, 203);
        layoutIds.put(LayoutIds.navigation_controller_bottom_tab, 204);
        layoutIds.put(LayoutIds.navigation_controller_drawer, 205);
        layoutIds.put(LayoutIds.option_item, 206);
        // partial_attached_images_1 to partial_attached_images_5 take the five consecutive numbers
        // 207 to 211; the digit in each name is part of the layout name and is unrelated to the
        // local number.
        layoutIds.put(LayoutIds.partial_attached_images_1, 207);
        layoutIds.put(LayoutIds.partial_attached_images_2, 208);
        layoutIds.put(LayoutIds.partial_attached_images_3, 209);
        layoutIds.put(LayoutIds.partial_attached_images_4, 210);
        layoutIds.put(LayoutIds.partial_attached_images_5, 211);
        layoutIds.put(LayoutIds.partial_component_fire_description, 212);
        layoutIds.put(LayoutIds.partial_component_meeting_date_time_field, 213);
        layoutIds.put(LayoutIds.partial_component_meeting_participant_item, 214);
        layoutIds.put(LayoutIds.partial_component_place_week_day, 215);
        layoutIds.put(LayoutIds.partial_contest_time, 216);
        layoutIds.put(LayoutIds.partial_date_interval_select, 217);
        layoutIds.put(LayoutIds.partial_date_pager_tab, 218);
        layoutIds.put(LayoutIds.partial_date_schedule_picker, 219);
        layoutIds.put(LayoutIds.partial_date_time_interval, 220);
        layoutIds.put(LayoutIds.partial_debug_button, 221);
        layoutIds.put(LayoutIds.partial_debug_switch, 222);
        layoutIds.put(LayoutIds.partial_debug_text_input, 223);
        layoutIds.put(LayoutIds.partial_description_expandable, 224);
        layoutIds.put(LayoutIds.partial_divider, 225);
        layoutIds.put(LayoutIds.partial_education_btn, 226);
        layoutIds.put(LayoutIds.partial_education_checkbox, 227);
        layoutIds.put(LayoutIds.partial_favorite, 228);
        layoutIds.put(LayoutIds.partial_fire_on_air, 229);
        layoutIds.put(LayoutIds.partial_footer_tab, 230);
        layoutIds.put(LayoutIds.partial_general_option, 231);
        layoutIds.put(LayoutIds.partial_general_option2, 232);
        layoutIds.put(LayoutIds.partial_general_option3, 233);
        layoutIds.put(LayoutIds.partial_geo_map_mini2, 234);
        layoutIds.put(LayoutIds.partial_grid_menu, 235);
        layoutIds.put(LayoutIds.partial_grid_span_2, 236);
        layoutIds.put(LayoutIds.partial_image_slider, 237);
        layoutIds.put(LayoutIds.partial_likes_counter, 238);
        layoutIds.put(LayoutIds.partial_meeting_actions, 239);
        layoutIds.put(LayoutIds.partial_my_profile_text_field, 240);
        layoutIds.put(LayoutIds.partial_news_attach, 241);
        layoutIds.put(LayoutIds.partial_opening_hours, 242);
        layoutIds.put(LayoutIds.partial_options, 243);
        layoutIds.put(LayoutIds.partial_participant_list, 244);
        layoutIds.put(LayoutIds.partial_place_address, 245);
        layoutIds.put(LayoutIds.partial_poll_checkbox_text, 246);
        layoutIds.put(LayoutIds.partial_poll_container, 247);
        layoutIds.put(LayoutIds.partial_poll_image, 248);
        layoutIds.put(LayoutIds.partial_poll_result_image, 249);
        // Number 250 gives (250 - 1) / 50 = 4 and is the last case of inflateLayouts201To250.
        layoutIds.put(LayoutIds.partial_poll_result_stars, 250);
        // Number 251 gives (251 - 1) / 50 = 5, so the remaining entries from here to 297 go to
        // inflateLayouts251To297.
        layoutIds.put(LayoutIds.partial_poll_result_text, 251);
        layoutIds.put(LayoutIds.partial_poll_stars, 252);
        layoutIds.put(LayoutIds.partial_poll_write_in, 253);
        layoutIds.put(LayoutIds.partial_progress, 254);
        layoutIds.put(LayoutIds.partial_synergy_auth_field, 255);
        layoutIds.put(LayoutIds.partial_text_gap, 256);
        layoutIds.put(LayoutIds.partial_user_group_picker, 257);
        layoutIds.put(LayoutIds.photo_slider, 258);
        layoutIds.put(LayoutIds.photo_slider_bottom_controls, 259);
        layoutIds.put(LayoutIds.photo_slider_photo_slide, 260);
        layoutIds.put(LayoutIds.photo_slider_top_controls, 261);
        layoutIds.put(LayoutIds.photo_slider_video_slide, 262);
        layoutIds.put(LayoutIds.playback_control_view, 263);
        layoutIds.put(LayoutIds.popup_divider, 264);
        layoutIds.put(LayoutIds.post_full_presentation, 265);
        layoutIds.put(LayoutIds.saas_dialog_wrap_match, 266);
        layoutIds.put(LayoutIds.saas_dialog_wrap_wrap, 267);
        layoutIds.put(LayoutIds.saas_multiple_choice, 268);
        layoutIds.put(LayoutIds.saas_multiple_choice_checkbox_item, 269);
        layoutIds.put(LayoutIds.saas_multiple_choice_select, 270);
        layoutIds.put(LayoutIds.saas_simple_text, 271);
        layoutIds.put(LayoutIds.saas_single_choice, 272);
        layoutIds.put(LayoutIds.saas_single_choice_rb_item, 273);
        layoutIds.put(LayoutIds.user_verified_badge, 274);
        layoutIds.put(LayoutIds.view_access_list_item, 275);
        layoutIds.put(LayoutIds.view_act_scenes, 276);
        layoutIds.put(LayoutIds.view_add_video_set, 277);
        layoutIds.put(LayoutIds.view_add_video_set_mini, 278);
        layoutIds.put(LayoutIds.view_alert, 279);
        layoutIds.put(LayoutIds.view_banner_window, 280);
        layoutIds.put(LayoutIds.view_choose_stream_dialog, 281);
        layoutIds.put(LayoutIds.view_current_events, 282);
        layoutIds.put(LayoutIds.view_fire_content, 283);
        layoutIds.put(LayoutIds.view_full_size_image_viewer, 284);
        layoutIds.put(LayoutIds.view_group_picker_item, 285);
        layoutIds.put(LayoutIds.view_hash_tag, 286);
        layoutIds.put(LayoutIds.view_hash_tag_dialog, 287);
        layoutIds.put(LayoutIds.view_pick_access, 288);
        layoutIds.put(LayoutIds.view_role_picker, 289);
        layoutIds.put(LayoutIds.view_role_picker_all_roles_controller, 290);
        layoutIds.put(LayoutIds.view_stream_list_item, 291);
        layoutIds.put(LayoutIds.view_university2035_auth, 292);
        layoutIds.put(LayoutIds.view_user_picker_item_selectable, 293);
        layoutIds.put(LayoutIds.view_user_rel_type_picker_wrap, 294);
        layoutIds.put(LayoutIds.view_video_set_item, 295);
        layoutIds.put(LayoutIds.view_video_set_list, 296);
        // 297 is the highest number and equals the initial size given to this table and to the tag
        // map. (297 - 1) / 50 = 5 selects the last switch method. A new 298th entry would reach
        // that same method by the same division, so its case belongs there; once the count passes
        // 300, the quotient becomes 6 and getDataBinder needs another branch and method.
        layoutIds.put(LayoutIds.view_video_set_list_item, 297);
    }

    /**
     * Builds the binding for local numbers 1 to 50. Every case follows one rule: if the tag equals
     * the one expected string, a new binding object is built on the given view and returned; any
     * other tag throws IllegalArgumentException naming the layout and the tag received. No case
     * falls through into the next, because each ends in return or throw. internalId is the value
     * taken from layoutIds, not the platform layout id, and tag is the non-null object read from
     * the view by getDataBinder.
     */
    private final ViewDataBinding inflateLayouts1To50(DataBindingComponent bindingComponent, View view, int internalId, Object tag) {
        // The switch runs on the dense local number, so the labels here run without gaps from 1 to
        // 50 and correspond one to one with the first fifty puts of the outer static block.
        switch (internalId) {
            // Worked case: a view inflated from activity_test has layout id
            // LayoutIds.activity_test, which layoutIds maps to 1. getDataBinder computes (1 - 1) /
            // 50 = 0 and calls this method with 1, so the tag comparison below decides between a
            // binding and an exception.
            case  1:
                // The string literal is the receiver of equals, so even a null tag would just
                // compare false rather than fail. Because tag is typed Object, a tag that is not a
                // String at all also compares false and leads to the exception below.
                if ("layout/activity_test_0".equals(tag)) {
                    // A new binding instance is created on every call; nothing is cached here, so
                    // two calls with the same view yield two distinct objects, and the caller owns
                    // the one it receives.
                    return new ActivityTestBindingImpl(bindingComponent, view);
                }
                // The message is built by string concatenation, so any tag object appears through
                // its toString. This path is taken when the layout id points at activity_test but
                // the view's tag names something else; the exception is unchecked and nothing in
                // this file catches it, so it reaches the caller of getDataBinder.
                throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
            case  2:
                // This case builds BirthDateItem for the bottom_popup_title tag. Which class is
                // constructed is fixed by the case alone and is not derived from the tag text, so
                // renaming the layout or the class leaves this pairing to be kept by hand.
                if ("layout/bottom_popup_title_0".equals(tag)) {
                    return new BirthDateItem(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for bottom_popup_title is invalid. Received: " + tag);
            case  3:
                // The tag text is the layout name placed between "layout/" and "_0". It must be
                // character for character the same as the key for this layout in LayoutIdLookup,
                // since getLayoutId and this check rely on the same string.
                if ("layout/zalvero_alert_dialog_0".equals(tag)) {
                    return new AlertDialogBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for zalvero_alert_dialog is invalid. Received: " + tag);
            case  4:
                // The layout id, not the tag, chooses the case. A view tagged
                // "layout/zalvero_calendar_day_0" but passed with the layout id of
                // zalvero_calendar_view would reach case 5 and be rejected there, not quietly
                // built as a calendar day.
                if ("layout/zalvero_calendar_day_0".equals(tag)) {
                    return new CalendarDayBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for zalvero_calendar_day is invalid. Received: " + tag);
            case  5:
                if ("layout/zalvero_calendar_view_0".equals(tag)) {
                    // As in case 2, the class built here, PrefsHelper, carries a name unlike its
                    // layout. The caller receives it typed only as ViewDataBinding, so this line
                    // is the only place in the file where the pairing is stated.
                    return new PrefsHelper(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for zalvero_calendar_view is invalid. Received: " + tag);
            case  6:
                if ("layout/channel_date_header_layout_0".equals(tag)) {
                    return new ChannelDateHeaderLayoutBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for channel_date_header_layout is invalid. Received: " + tag);
            case  7:
                if ("layout/channel_feed_item_0".equals(tag)) {
                    return new ChannelFeedItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for channel_feed_item is invalid. Received: " + tag);
            case  8:
                // channel_feed_item (7) and channel_feed_item_controls (8) share a prefix, but
                // equals compares whole strings. A view tagged
                // "layout/channel_feed_item_controls_0" therefore never passes case 7's check, and
                // the reverse also holds.
                if ("layout/channel_feed_item_controls_0".equals(tag)) {
                    return new ChannelFeedItemControlsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for channel_feed_item_controls is invalid. Received: " + tag);
            case  9:
                if ("layout/channel_image_message_inc_0".equals(tag)) {
                    return new ChannelImageMessageIncBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for channel_image_message_inc is invalid. Received: " + tag);
            case  10:
                if ("layout/channel_image_message_out_0".equals(tag)) {
                    return new ChannelImageMessageOutBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for channel_image_message_out is invalid. Received: " + tag);
            case  11:
                if ("layout/channel_text_message_inc_0".equals(tag)) {
                    return new ChannelTextMessageIncBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for channel_text_message_inc is invalid. Received: " + tag);
            case  12:
                if ("layout/channel_text_message_out_0".equals(tag)) {
                    return new ChannelTextMessageOutBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for channel_text_message_out is invalid. Received: " + tag);
            case  13:
                if ("layout/channel_text_partial_0".equals(tag)) {
                    return new ChannelTextPartialBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for channel_text_partial is invalid. Received: " + tag);
            case  14:
                if ("layout/component_access_check_0".equals(tag)) {
                    return new ComponentAccessCheckBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_access_check is invalid. Received: " + tag);
            // Cases 15, 16, 18, 19 and 22 also build classes whose names do not repeat their
            // layout names: PhoneItem, AccessSettings, EntityTypeItem, TextItem and ProfileDraft.
            // Each still receives the same two arguments and is returned as a ViewDataBinding.
            case  15:
                if ("layout/component_access_check_dialog_user_0".equals(tag)) {
                    return new PhoneItem(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_access_check_dialog_user is invalid. Received: " + tag);
            case  16:
                if ("layout/component_access_section_0".equals(tag)) {
                    return new AccessSettings(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_access_section is invalid. Received: " + tag);
            case  17:
                if ("layout/component_accesses_0".equals(tag)) {
                    return new ComponentAccessesBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_accesses is invalid. Received: " + tag);
            case  18:
                if ("layout/component_asset_slide_0".equals(tag)) {
                    return new EntityTypeItem(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_asset_slide is invalid. Received: " + tag);
            case  19:
                if ("layout/component_auth_0".equals(tag)) {
                    return new TextItem(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_auth is invalid. Received: " + tag);
            case  20:
                if ("layout/component_auth_email_0".equals(tag)) {
                    return new ComponentAuthEmailBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_auth_email is invalid. Received: " + tag);
            case  21:
                if ("layout/component_auth_magic_link_0".equals(tag)) {
                    return new ComponentAuthMagicLinkBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_auth_magic_link is invalid. Received: " + tag);
            case  22:
                if ("layout/component_auth_ng_ostrov_0".equals(tag)) {
                    return new ProfileDraft(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_auth_ng_ostrov is invalid. Received: " + tag);
            case  23:
                if ("layout/component_auth_ng_register_part_0".equals(tag)) {
                    return new ComponentAuthNgRegisterPartBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_auth_ng_register_part is invalid. Received: " + tag);
            case  24:
                if ("layout/component_auth_ng_spbilf_0".equals(tag)) {
                    return new ComponentAuthNgPartnerBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_auth_ng_spbilf is invalid. Received: " + tag);
            case  25:
                // component_auth_phone_sms (25), component_auth_phone_sms_1 (26) and
                // component_auth_phone_sms_2 (27) are three separate layouts with three separate
                // tags, each built by its own class.
                if ("layout/component_auth_phone_sms_0".equals(tag)) {
                    return new ComponentAuthPhoneSmsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_auth_phone_sms is invalid. Received: " + tag);
            case  26:
                // Here the layout name itself ends in _1, and the tag still appends _0, giving
                // "..._sms_1_0". Both suffixes must be present for the exact comparison to
                // succeed.
                if ("layout/component_auth_phone_sms_1_0".equals(tag)) {
                    return new ComponentAuthPhoneSms1BindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_auth_phone_sms_1 is invalid. Received: " + tag);
            case  27:
                if ("layout/component_auth_phone_sms_2_0".equals(tag)) {
                    return new ComponentAuthPhoneSms2BindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_auth_phone_sms_2 is invalid. Received: " + tag);
            case  28:
                if ("layout/component_broadcast_live_0".equals(tag)) {
                    return new ComponentBroadcastLiveBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_broadcast_live is invalid. Received: " + tag);
            case  29:
                if ("layout/component_calendar_0".equals(tag)) {
                    return new ComponentCalendarBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_calendar is invalid. Received: " + tag);
            case  30:
                if ("layout/component_calendar_header_0".equals(tag)) {
                    return new ComponentCalendarHeaderBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_calendar_header is invalid. Received: " + tag);
            case  31:
                if ("layout/component_zalvero_auth_registration_dialog_0".equals(tag)) {
                    return new ComponentAuthRegistrationDialogBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_zalvero_auth_registration_dialog is invalid. Received: " + tag);
            case  32:
                if ("layout/component_carousel_0".equals(tag)) {
                    return new ComponentCarouselBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_carousel is invalid. Received: " + tag);
            case  33:
                if ("layout/component_channel_create_0".equals(tag)) {
                    return new ComponentChannelCreateBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_channel_create is invalid. Received: " + tag);
            case  34:
                if ("layout/component_channel_input_attach_0".equals(tag)) {
                    return new ComponentChannelInputAttachBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_channel_input_attach is invalid. Received: " + tag);
            case  35:
                if ("layout/component_channel_list_item_0".equals(tag)) {
                    return new ComponentChannelListItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_channel_list_item is invalid. Received: " + tag);
            case  36:
                // component_channel_workshop and its six section and avatar layouts take the
                // consecutive numbers 36 to 42, all inside this method; each is a separate case
                // with its own tag and class, and none reuses another's binding.
                if ("layout/component_channel_workshop_0".equals(tag)) {
                    return new ComponentChannelWorkshopBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_channel_workshop is invalid. Received: " + tag);
            case  37:
                if ("layout/component_channel_workshop_avatar_view_0".equals(tag)) {
                    return new ComponentChannelWorkshopAvatarViewBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_channel_workshop_avatar_view is invalid. Received: " + tag);
            case  38:
                if ("layout/component_channel_workshop_section_access_0".equals(tag)) {
                    return new ComponentChannelWorkshopSectionAccessBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_channel_workshop_section_access is invalid. Received: " + tag);
            case  39:
                if ("layout/component_channel_workshop_section_access_item_0".equals(tag)) {
                    return new ComponentChannelWorkshopSectionAccessItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_channel_workshop_section_access_item is invalid. Received: " + tag);
            case  40:
                if ("layout/component_channel_workshop_section_archive_0".equals(tag)) {
                    return new ComponentChannelWorkshopSectionArchiveBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_channel_workshop_section_archive is invalid. Received: " + tag);
            case  41:
                if ("layout/component_channel_workshop_section_primary_0".equals(tag)) {
                    return new ComponentChannelWorkshopSectionPrimaryBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_channel_workshop_section_primary is invalid. Received: " + tag);
            case  42:
                if ("layout/component_channel_workshop_section_secondary_0".equals(tag)) {
                    return new ComponentChannelWorkshopSectionSecondaryBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_channel_workshop_section_secondary is invalid. Received: " + tag);
            case  43:
                if ("layout/component_comment_0".equals(tag)) {
                    return new ComponentCommentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_comment is invalid. Received: " + tag);
            case  44:
                if ("layout/component_comment_target_form_submission_0".equals(tag)) {
                    return new ComponentCommentTargetFormSubmissionBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_comment_target_form_submission is invalid. Received: " + tag);
            case  45:
                if ("layout/component_comment_target_news_0".equals(tag)) {
                    return new ComponentCommentTargetNewsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_comment_target_news is invalid. Received: " + tag);
            case  46:
                if ("layout/component_comment_target_post_0".equals(tag)) {
                    return new ComponentCommentTargetPostBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_comment_target_post is invalid. Received: " + tag);
            case  47:
                if ("layout/component_comments_0".equals(tag)) {
                    return new ComponentCommentsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_comments is invalid. Received: " + tag);
            case  48:
                if ("layout/component_comments_controls_0".equals(tag)) {
                    return new ComponentCommentsControlsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_comments_controls is invalid. Received: " + tag);
            case  49:
                if ("layout/component_company_list_item_small_0".equals(tag)) {
                    return new ComponentCompanyListItemSmallBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_company_list_item_small is invalid. Received: " + tag);
            // Last case of this method. Any number above 50 is sent to a later method by
            // getDataBinder's division, so a case 51 added here would never be reached.
            case  50:
                if ("layout/component_contest_list_item_0".equals(tag)) {
                    return new ComponentContestListItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_contest_list_item is invalid. Received: " + tag);
        }
        // Reached only when internalId matches no case, that is, for a number outside 1 to 50.
        // getDataBinder never passes such a number here, so in practice this null is not returned.
        return null;
    }

    /**
     * Same contract as inflateLayouts1To50 for local numbers 51 to 100, chosen by getDataBinder
     * when (number - 1) / 50 equals 1. A correct tag yields a new binding on the view; a wrong one
     * throws IllegalArgumentException; a number outside the range falls to the null at the end.
     */
    private final ViewDataBinding inflateLayouts51To100(DataBindingComponent bindingComponent, View view, int internalId, Object tag) {
        switch (internalId) {
            // Worked case: component_contest_registration maps to 51, and (51 - 1) / 50 = 1, so it
            // lands here rather than in the first method even though it directly follows case 50
            // in the outer static block.
            case  51:
                if ("layout/component_contest_registration_0".equals(tag)) {
                    // bindingComponent is passed to each constructor untouched; this class neither
                    // reads nor checks it, so whatever getDataBinder received, null or not,
                    // reaches the binding as is.
                    return new ComponentContestRegistrationBindingImpl(bindingComponent, view);
                }
                // The message names the layout that the local number points to, not the one the
                // tag names. Reading it alongside the "Received" part shows which side disagrees:
                // the layout id given to getDataBinder or the tag found on the view.
                throw new IllegalArgumentException("The tag for component_contest_registration is invalid. Received: " + tag);
            case  52:
                if ("layout/component_contest_unregister_dialog_0".equals(tag)) {
                    return new ComponentContestUnregisterDialogBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_contest_unregister_dialog is invalid. Received: " + tag);
            case  53:
                if ("layout/component_create_news_0".equals(tag)) {
                    return new ComponentCreateNewsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_create_news is invalid. Received: " + tag);
            case  54:
                if ("layout/component_current_events_list_no_data_0".equals(tag)) {
                    return new ComponentCurrentEventsListNoDataBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_current_events_list_no_data is invalid. Received: " + tag);
            case  55:
                if ("layout/component_date_tabs_0".equals(tag)) {
                    return new ComponentDateTabsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_date_tabs is invalid. Received: " + tag);
            case  56:
                if ("layout/component_default_list_item_0".equals(tag)) {
                    return new ComponentDefaultListItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_default_list_item is invalid. Received: " + tag);
            case  57:
                if ("layout/component_dossier_0".equals(tag)) {
                    return new ComponentDossierBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_dossier is invalid. Received: " + tag);
            case  58:
                if ("layout/component_editorial_synopsis_show_info_0".equals(tag)) {
                    return new ComponentEditorialSynopsisShowInfoBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_editorial_synopsis_show_info is invalid. Received: " + tag);
            case  59:
                if ("layout/component_event_workshop_0".equals(tag)) {
                    return new ComponentEventWorkshopBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_event_workshop is invalid. Received: " + tag);
            case  60:
                if ("layout/component_event_workshop_schedule_date_0".equals(tag)) {
                    return new ComponentEventWorkshopScheduleDateBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_event_workshop_schedule_date is invalid. Received: " + tag);
            case  61:
                if ("layout/component_event_workshop_schedule_line_0".equals(tag)) {
                    return new ComponentEventWorkshopScheduleLineBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_event_workshop_schedule_line is invalid. Received: " + tag);
            case  62:
                if ("layout/component_event_workshop_schedule_line_closeble_0".equals(tag)) {
                    return new ComponentEventWorkshopScheduleLineClosebleBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_event_workshop_schedule_line_closeble is invalid. Received: " + tag);
            case  63:
                if ("layout/component_event_workshop_select_option_0".equals(tag)) {
                    return new ComponentEventWorkshopSelectOptionBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_event_workshop_select_option is invalid. Received: " + tag);
            case  64:
                if ("layout/component_exhibit_slider_item_0".equals(tag)) {
                    return new ComponentExhibitSliderItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_exhibit_slider_item is invalid. Received: " + tag);
            case  65:
                if ("layout/component_filter_block_0".equals(tag)) {
                    return new ComponentFilterBlockBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_filter_block is invalid. Received: " + tag);
            case  66:
                if ("layout/component_fire_0".equals(tag)) {
                    return new ComponentFireBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_fire is invalid. Received: " + tag);
            case  67:
                if ("layout/component_fire_auth_0".equals(tag)) {
                    return new ComponentFireAuthBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_fire_auth is invalid. Received: " + tag);
            case  68:
                if ("layout/component_fire_event_choose_0".equals(tag)) {
                    return new ComponentFireEventChooseBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_fire_event_choose is invalid. Received: " + tag);
            case  69:
                if ("layout/component_fire_event_marks_0".equals(tag)) {
                    return new ComponentFireEventMarksBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_fire_event_marks is invalid. Received: " + tag);
            case  70:
                if ("layout/component_fire_next_event_choose_0".equals(tag)) {
                    return new ComponentFireNextEventChooseBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_fire_next_event_choose is invalid. Received: " + tag);
            case  71:
                if ("layout/component_footer_wide_banner_0".equals(tag)) {
                    return new ComponentFooterWideBannerBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_footer_wide_banner is invalid. Received: " + tag);
            case  72:
                if ("layout/component_fragment_playback_0".equals(tag)) {
                    return new ComponentFragmentPlaybackBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_fragment_playback is invalid. Received: " + tag);
            case  73:
                if ("layout/component_full_screen_banner_0".equals(tag)) {
                    return new ComponentFullScreenBannerBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_full_screen_banner is invalid. Received: " + tag);
            case  74:
                if ("layout/component_gallery_0".equals(tag)) {
                    return new ComponentGalleryBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_gallery is invalid. Received: " + tag);
            case  75:
                if ("layout/component_gallery_list_item_0".equals(tag)) {
                    return new ComponentGalleryListItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_gallery_list_item is invalid. Received: " + tag);
            case  76:
                // component_group_list_item (76) and component_group_list_item_in (77) differ only
                // by a suffix; because the tags are compared as whole strings, a view of one never
                // matches the other's case.
                if ("layout/component_group_list_item_0".equals(tag)) {
                    return new ComponentGroupListItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_group_list_item is invalid. Received: " + tag);
            case  77:
                if ("layout/component_group_list_item_in_0".equals(tag)) {
                    return new ComponentGroupListItemInBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_group_list_item_in is invalid. Received: " + tag);
            case  78:
                if ("layout/component_indoor_0".equals(tag)) {
                    return new ComponentIndoorBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_indoor is invalid. Received: " + tag);
            case  79:
                if ("layout/component_indoor_snippet_0".equals(tag)) {
                    return new ComponentIndoorSnippetBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_indoor_snippet is invalid. Received: " + tag);
            case  80:
                if ("layout/component_input_code_0".equals(tag)) {
                    return new ComponentInputCodeBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_input_code is invalid. Received: " + tag);
            case  81:
                if ("layout/component_instance_0".equals(tag)) {
                    return new ComponentInstanceBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_instance is invalid. Received: " + tag);
            case  82:
                if ("layout/component_instance_dates_0".equals(tag)) {
                    return new ComponentInstanceDatesBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_instance_dates is invalid. Received: " + tag);
            case  83:
                if ("layout/component_instance_time_part_0".equals(tag)) {
                    return new ComponentInstanceTimePartBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_instance_time_part is invalid. Received: " + tag);
            case  84:
                if ("layout/component_leader_list_item_0".equals(tag)) {
                    return new ComponentLeaderListItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_leader_list_item is invalid. Received: " + tag);
            case  85:
                if ("layout/component_list_qr_code_0".equals(tag)) {
                    return new ComponentListQrCodeBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_list_qr_code is invalid. Received: " + tag);
            case  86:
                if ("layout/component_list_section_0".equals(tag)) {
                    return new ComponentListSectionBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_list_section is invalid. Received: " + tag);
            case  87:
                if ("layout/component_list_user_education_0".equals(tag)) {
                    return new ComponentListUserEducationBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_list_user_education is invalid. Received: " + tag);
            case  88:
                if ("layout/component_menu_image_0".equals(tag)) {
                    return new ComponentMenuImageBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_menu_image is invalid. Received: " + tag);
            case  89:
                if ("layout/component_menu_list_separate_screen_item_0".equals(tag)) {
                    return new ComponentMenuListSeparateScreenItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_menu_list_separate_screen_item is invalid. Received: " + tag);
            case  90:
                if ("layout/component_nearest_event_list_item_0".equals(tag)) {
                    return new ComponentNearestEventListItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_nearest_event_list_item is invalid. Received: " + tag);
            case  91:
                if ("layout/component_note_edit_entity_0".equals(tag)) {
                    return new ComponentNoteEditEntityBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_note_edit_entity is invalid. Received: " + tag);
            case  92:
                if ("layout/component_note_list_item_0".equals(tag)) {
                    return new ComponentNoteListItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_note_list_item is invalid. Received: " + tag);
            case  93:
                if ("layout/component_note_view_entity_0".equals(tag)) {
                    return new ComponentNoteViewEntityBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_note_view_entity is invalid. Received: " + tag);
            case  94:
                if ("layout/component_payment_0".equals(tag)) {
                    return new ComponentPaymentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_payment is invalid. Received: " + tag);
            case  95:
                if ("layout/component_photo_list_item_0".equals(tag)) {
                    return new ComponentPhotoListItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_photo_list_item is invalid. Received: " + tag);
            case  96:
                if ("layout/component_place_entity_section_information_phone_0".equals(tag)) {
                    return new ComponentPlaceEntitySectionInformationPhoneBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_place_entity_section_information_phone is invalid. Received: " + tag);
            case  97:
                if ("layout/component_place_short_0".equals(tag)) {
                    return new ComponentPlaceShortBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_place_short is invalid. Received: " + tag);
            case  98:
                if ("layout/component_place_structure_0".equals(tag)) {
                    return new ComponentPlaceStructureBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_place_structure is invalid. Received: " + tag);
            case  99:
                if ("layout/component_points_history_0".equals(tag)) {
                    return new ComponentPointsHistoryBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_points_history is invalid. Received: " + tag);
            // Number 100 is the last case here; (100 - 1) / 50 = 1 keeps it in this method, while
            // 101 gives 2 and moves to inflateLayouts101To150.
            case  100:
                if ("layout/component_points_list_item_0".equals(tag)) {
                    return new ComponentPointsListItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_points_list_item is invalid. Received: " + tag);
        }
        // Not reached through getDataBinder, which only calls this method for numbers 51 to 100,
        // all of which have a case above.
        return null;
    }

    /**
     * Builds bindings for local numbers 101 to 150 under the same rule as the other switch
     * methods: a matching tag gives a new binding, a wrong tag throws, and an unknown number gives
     * null.
     */
    private final ViewDataBinding inflateLayouts101To150(DataBindingComponent bindingComponent, View view, int internalId, Object tag) {
        switch (internalId) {
            // Worked case: component_product_list_grid_item is number 101, (101 - 1) / 50 = 2, and
            // the third branch of getDataBinder brings it here.
            case  101:
                if ("layout/component_product_list_grid_item_0".equals(tag)) {
                    // The view given to the constructor is the same object whose tag was just
                    // compared, so the new binding is built on the view that was checked, not on a
                    // copy or a lookup result.
                    return new ComponentProductListGridItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_product_list_grid_item is invalid. Received: " + tag);
            case  102:
                if ("layout/component_profile_new_0".equals(tag)) {
                    return new ComponentProfileNewBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_profile_new is invalid. Received: " + tag);
            case  103:
                if ("layout/component_profile_new_info_0".equals(tag)) {
                    return new ComponentProfileNewInfoBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_profile_new_info is invalid. Received: " + tag);
            case  104:
                if ("layout/component_profile_new_info_item_0".equals(tag)) {
                    return new ComponentProfileNewInfoItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_profile_new_info_item is invalid. Received: " + tag);
            case  105:
                if ("layout/component_program_entity_menu_item_0".equals(tag)) {
                    return new ComponentProgramEntityMenuItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_program_entity_menu_item is invalid. Received: " + tag);
            case  106:
                if ("layout/component_push_list_item_0".equals(tag)) {
                    return new ComponentPushListItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_push_list_item is invalid. Received: " + tag);
            case  107:
                if ("layout/component_push_workshop_0".equals(tag)) {
                    return new ComponentPushWorkshopBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_push_workshop is invalid. Received: " + tag);
            case  108:
                if ("layout/component_push_workshop_additional_option_channel_0".equals(tag)) {
                    return new ComponentPushWorkshopAdditionalOptionChannelBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_push_workshop_additional_option_channel is invalid. Received: " + tag);
            case  109:
                if ("layout/component_push_workshop_additional_option_date_0".equals(tag)) {
                    return new ComponentPushWorkshopAdditionalOptionDateBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_push_workshop_additional_option_date is invalid. Received: " + tag);
            case  110:
                if ("layout/component_push_workshop_addressee_0".equals(tag)) {
                    return new ComponentPushWorkshopAddresseeBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_push_workshop_addressee is invalid. Received: " + tag);
            case  111:
                if ("layout/component_push_workshop_addressee_option_0".equals(tag)) {
                    return new ComponentPushWorkshopAddresseeOptionBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_push_workshop_addressee_option is invalid. Received: " + tag);
            case  112:
                if ("layout/component_question_entity_0".equals(tag)) {
                    return new ComponentQuestionEntityBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_question_entity is invalid. Received: " + tag);
            case  113:
                if ("layout/component_quiz_header_0".equals(tag)) {
                    return new ComponentQuizHeaderBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_quiz_header is invalid. Received: " + tag);
            case  114:
                if ("layout/component_quiz_state_empty_0".equals(tag)) {
                    return new ComponentQuizStateEmptyBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_quiz_state_empty is invalid. Received: " + tag);
            case  115:
                if ("layout/component_quiz_state_result_0".equals(tag)) {
                    return new ComponentQuizStateResultBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_quiz_state_result is invalid. Received: " + tag);
            case  116:
                if ("layout/component_quiz_state_vote_0".equals(tag)) {
                    return new ComponentQuizStateVoteBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_quiz_state_vote is invalid. Received: " + tag);
            case  117:
                if ("layout/component_saas_event_list_0".equals(tag)) {
                    return new ComponentSaasEventListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_saas_event_list is invalid. Received: " + tag);
            case  118:
                if ("layout/component_saas_event_list_search_bar_0".equals(tag)) {
                    return new ComponentSaasEventListSearchBarBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_saas_event_list_search_bar is invalid. Received: " + tag);
            case  119:
                if ("layout/component_saas_instances_0".equals(tag)) {
                    return new ComponentSaasInstancesBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_saas_instances is invalid. Received: " + tag);
            case  120:
                if ("layout/component_saas_menu_image_0".equals(tag)) {
                    return new ComponentSaasMenuImageBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_saas_menu_image is invalid. Received: " + tag);
            case  121:
                if ("layout/component_search_bar_0".equals(tag)) {
                    return new ComponentSearchBarBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_search_bar is invalid. Received: " + tag);
            case  122:
                if ("layout/component_search_by_hashtag_0".equals(tag)) {
                    return new ComponentSearchByHashtagBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_search_by_hashtag is invalid. Received: " + tag);
            case  123:
                if ("layout/component_search_synopses_0".equals(tag)) {
                    return new ComponentSearchSynopsesBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_search_synopses is invalid. Received: " + tag);
            case  124:
                if ("layout/component_section_header_0".equals(tag)) {
                    return new ComponentSectionHeaderBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_section_header is invalid. Received: " + tag);
            case  125:
                if ("layout/component_settings_0".equals(tag)) {
                    return new ComponentSettingsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_settings is invalid. Received: " + tag);
            case  126:
                if ("layout/component_slider_0".equals(tag)) {
                    return new ComponentSliderBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_slider is invalid. Received: " + tag);
            case  127:
                if ("layout/component_static_list_item_0".equals(tag)) {
                    return new ComponentStaticListItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_static_list_item is invalid. Received: " + tag);
            case  128:
                // The class constructed for the component_synergy_auth tag is
                // ComponentPartnerAuthBindingImpl. The pairing lives only in this case; the tag
                // string and the LayoutIds field both keep the layout's own name.
                if ("layout/component_synergy_auth_0".equals(tag)) {
                    return new ComponentPartnerAuthBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_synergy_auth is invalid. Received: " + tag);
            case  129:
                if ("layout/component_synopsis_create_0".equals(tag)) {
                    return new ComponentSynopsisCreateBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_synopsis_create is invalid. Received: " + tag);
            case  130:
                if ("layout/component_synopsis_edit_0".equals(tag)) {
                    return new ComponentSynopsisEditBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_synopsis_edit is invalid. Received: " + tag);
            case  131:
                if ("layout/component_synopsis_list_0".equals(tag)) {
                    return new ComponentSynopsisListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_synopsis_list is invalid. Received: " + tag);
            case  132:
                if ("layout/component_synopsis_show_info_0".equals(tag)) {
                    return new ComponentSynopsisShowInfoBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_synopsis_show_info is invalid. Received: " + tag);
            case  133:
                if ("layout/component_time_counter_plate_0".equals(tag)) {
                    return new ComponentTimeCounterPlateBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_time_counter_plate is invalid. Received: " + tag);
            case  134:
                if ("layout/component_time_counter_vm_carousel_0".equals(tag)) {
                    return new ComponentTimeCounterVmCarouselBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_time_counter_vm_carousel is invalid. Received: " + tag);
            case  135:
                if ("layout/component_time_counter_vm_footer_0".equals(tag)) {
                    return new ComponentTimeCounterVmFooterBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_time_counter_vm_footer is invalid. Received: " + tag);
            case  136:
                if ("layout/component_time_counter_vm_full_screen_0".equals(tag)) {
                    return new ComponentTimeCounterVmFullScreenBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_time_counter_vm_full_screen is invalid. Received: " + tag);
            case  137:
                if ("layout/component_timeline_0".equals(tag)) {
                    return new ComponentTimelineBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_timeline is invalid. Received: " + tag);
            case  138:
                if ("layout/component_top_bar_0".equals(tag)) {
                    return new ComponentTopBarBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_top_bar is invalid. Received: " + tag);
            case  139:
                if ("layout/component_user_contacts_list_item_0".equals(tag)) {
                    return new ComponentUserContactsListItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_user_contacts_list_item is invalid. Received: " + tag);
            case  140:
                if ("layout/component_user_point_add_0".equals(tag)) {
                    return new ComponentUserPointAddBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_user_point_add is invalid. Received: " + tag);
            case  141:
                if ("layout/component_user_point_search_0".equals(tag)) {
                    return new ComponentUserPointSearchBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_user_point_search is invalid. Received: " + tag);
            case  142:
                if ("layout/component_user_point_search_by_qr_0".equals(tag)) {
                    return new ComponentUserPointSearchByQrBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_user_point_search_by_qr is invalid. Received: " + tag);
            case  143:
                if ("layout/component_user_profile_0".equals(tag)) {
                    return new ComponentUserProfileBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_user_profile is invalid. Received: " + tag);
            case  144:
                if ("layout/component_video_list_item_0".equals(tag)) {
                    return new ComponentVideoListItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_video_list_item is invalid. Received: " + tag);
            case  145:
                if ("layout/component_video_set_list_0".equals(tag)) {
                    return new ComponentVideoSetListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_video_set_list is invalid. Received: " + tag);
            case  146:
                if ("layout/component_votes_result_slider_0".equals(tag)) {
                    return new ComponentVotesResultSliderBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for component_votes_result_slider is invalid. Received: " + tag);
            case  147:
                if ("layout/dialog_container_0".equals(tag)) {
                    return new DialogContainerBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_container is invalid. Received: " + tag);
            case  148:
                if ("layout/element_dialog_radio_button_0".equals(tag)) {
                    return new ElementDialogRadioButtonBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for element_dialog_radio_button is invalid. Received: " + tag);
            case  149:
                if ("layout/expanding_search_view_0".equals(tag)) {
                    return new ExpandingSearchViewBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for expanding_search_view is invalid. Received: " + tag);
            // Number 150 is the last case of this method, since (150 - 1) / 50 = 2; the next
            // number, 151, moves to inflateLayouts151To200.
            case  150:
                if ("layout/filler_rate_events_0".equals(tag)) {
                    return new FillerRateEventsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for filler_rate_events is invalid. Received: " + tag);
        }
        // getDataBinder only calls this method with numbers 101 to 150, each of which either
        // returns or throws above, so this null is not reached through it.
        return null;
    }

    /**
     * Builds bindings for local numbers 151 to 200, selected when (number - 1) / 50 equals 3,
     * under the same tag rule as the other switch methods.
     */
    private final ViewDataBinding inflateLayouts151To200(DataBindingComponent bindingComponent, View view, int internalId, Object tag) {
        switch (internalId) {
            // Worked case: filler_send_question_to_expert is number 151, (151 - 1) / 50 = 3, so
            // the fourth branch of getDataBinder calls this method with 151.
            case  151:
                if ("layout/filler_send_question_to_expert_0".equals(tag)) {
                    return new FillerSendQuestionToExpertBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for filler_send_question_to_expert is invalid. Received: " + tag);
            case  152:
                if ("layout/filter_block_horizontal_arrangement_0".equals(tag)) {
                    return new FilterBlockHorizontalArrangementBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for filter_block_horizontal_arrangement is invalid. Received: " + tag);
            case  153:
                if ("layout/filter_block_image_brick_0".equals(tag)) {
                    return new FilterBlockImageBrickBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for filter_block_image_brick is invalid. Received: " + tag);
            case  154:
                if ("layout/filter_block_text_brick_0".equals(tag)) {
                    return new FilterBlockTextBrickBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for filter_block_text_brick is invalid. Received: " + tag);
            case  155:
                if ("layout/fire_achievement_fragment_0".equals(tag)) {
                    return new FireAchievementFragmentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fire_achievement_fragment is invalid. Received: " + tag);
            case  156:
                if ("layout/full_size_page_0".equals(tag)) {
                    return new FullSizePageBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for full_size_page is invalid. Received: " + tag);
            case  157:
                if ("layout/item_access_transaction_0".equals(tag)) {
                    return new ItemAccessTransactionBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_access_transaction is invalid. Received: " + tag);
            case  158:
                if ("layout/item_ad_0".equals(tag)) {
                    return new ItemAdBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_ad is invalid. Received: " + tag);
            case  159:
                if ("layout/item_add_attachment_0".equals(tag)) {
                    return new ItemAddAttachmentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_add_attachment is invalid. Received: " + tag);
            case  160:
                if ("layout/item_advertizing_0".equals(tag)) {
                    return new ItemAdvertizingBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_advertizing is invalid. Received: " + tag);
            case  161:
                if ("layout/item_alphabetic_divider_0".equals(tag)) {
                    return new ItemAlphabeticDividerBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_alphabetic_divider is invalid. Received: " + tag);
            case  162:
                if ("layout/item_bottom_menu_0".equals(tag)) {
                    return new ItemBottomMenuBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_bottom_menu is invalid. Received: " + tag);
            case  163:
                // The tag text keeps the layout's full name, item_zalvero_event_divider, while the
                // class built is ItemEventDividerBindingImpl. The tag, the LayoutIds field and the
                // key in LayoutIdLookup must all use the layout name; only this constructor call
                // carries the class name.
                if ("layout/item_zalvero_event_divider_0".equals(tag)) {
                    return new ItemEventDividerBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_zalvero_event_divider is invalid. Received: " + tag);
            case  164:
                if ("layout/item_connection_error_0".equals(tag)) {
                    return new ItemConnectionErrorBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_connection_error is invalid. Received: " + tag);
            case  165:
                if ("layout/item_contact_0".equals(tag)) {
                    return new ItemContactBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_contact is invalid. Received: " + tag);
            case  166:
                if ("layout/item_current_event_0".equals(tag)) {
                    return new ItemCurrentEventBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_current_event is invalid. Received: " + tag);
            case  167:
                if ("layout/item_dummy_0".equals(tag)) {
                    return new ItemDummyBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_dummy is invalid. Received: " + tag);
            case  168:
                if ("layout/item_editor_fragment_0".equals(tag)) {
                    return new ItemEditorFragmentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_editor_fragment is invalid. Received: " + tag);
            case  169:
                if ("layout/item_empty_conspects_in_stream_0".equals(tag)) {
                    return new ItemEmptyConspectsInStreamBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_empty_conspects_in_stream is invalid. Received: " + tag);
            case  170:
                if ("layout/item_empty_data_info_0".equals(tag)) {
                    return new ItemEmptyDataInfoBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_empty_data_info is invalid. Received: " + tag);
            case  171:
                if ("layout/item_error_connection_empty_0".equals(tag)) {
                    return new ItemErrorConnectionEmptyBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_error_connection_empty is invalid. Received: " + tag);
            case  172:
                if ("layout/item_error_empty_0".equals(tag)) {
                    return new ItemErrorEmptyBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_error_empty is invalid. Received: " + tag);
            case  173:
                if ("layout/item_feed_image_0".equals(tag)) {
                    return new ItemFeedImageBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_feed_image is invalid. Received: " + tag);
            case  174:
                if ("layout/item_fullscreen_progress_0".equals(tag)) {
                    return new ItemFullscreenProgressBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_fullscreen_progress is invalid. Received: " + tag);
            case  175:
                if ("layout/item_hashtag_0".equals(tag)) {
                    return new ItemHashtagBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_hashtag is invalid. Received: " + tag);
            case  176:
                if ("layout/item_instance_0".equals(tag)) {
                    return new ItemInstanceBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_instance is invalid. Received: " + tag);
            case  177:
                if ("layout/item_instance_add_more_0".equals(tag)) {
                    return new ItemInstanceAddMoreBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_instance_add_more is invalid. Received: " + tag);
            case  178:
                if ("layout/item_load_more_0".equals(tag)) {
                    return new ItemLoadMoreBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_load_more is invalid. Received: " + tag);
            case  179:
                if ("layout/item_main_empty_data_info_0".equals(tag)) {
                    return new ItemMainEmptyDataInfoBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_main_empty_data_info is invalid. Received: " + tag);
            case  180:
                if ("layout/item_media_box_0".equals(tag)) {
                    return new ItemMediaBoxBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_media_box is invalid. Received: " + tag);
            case  181:
                // item_my_profile (181) and the nine layouts after it that extend its name each
                // have their own case; a view of item_my_profile_big, tagged
                // "layout/item_my_profile_big_0", fails case 181's comparison because the strings
                // differ.
                if ("layout/item_my_profile_0".equals(tag)) {
                    return new ItemMyProfileBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_my_profile is invalid. Received: " + tag);
            case  182:
                if ("layout/item_my_profile_add_new_education_0".equals(tag)) {
                    return new ItemMyProfileAddNewEducationBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_my_profile_add_new_education is invalid. Received: " + tag);
            case  183:
                if ("layout/item_my_profile_big_0".equals(tag)) {
                    return new ItemMyProfileBigBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_my_profile_big is invalid. Received: " + tag);
            case  184:
                if ("layout/item_my_profile_check_your_data_0".equals(tag)) {
                    return new ItemMyProfileCheckYourDataBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_my_profile_check_your_data is invalid. Received: " + tag);
            case  185:
                if ("layout/item_my_profile_date_0".equals(tag)) {
                    return new ItemMyProfileDateBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_my_profile_date is invalid. Received: " + tag);
            case  186:
                if ("layout/item_my_profile_editable_text_0".equals(tag)) {
                    return new ItemMyProfileEditableTextBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_my_profile_editable_text is invalid. Received: " + tag);
            case  187:
                if ("layout/item_my_profile_phone_0".equals(tag)) {
                    return new ItemMyProfilePhoneBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_my_profile_phone is invalid. Received: " + tag);
            case  188:
                if ("layout/item_my_profile_qr_code_0".equals(tag)) {
                    return new ItemMyProfileQrCodeBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_my_profile_qr_code is invalid. Received: " + tag);
            case  189:
                if ("layout/item_my_profile_roles_list_0".equals(tag)) {
                    return new ItemMyProfileRolesListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_my_profile_roles_list is invalid. Received: " + tag);
            case  190:
                if ("layout/item_my_profile_user_education_0".equals(tag)) {
                    return new ItemMyProfileUserEducationBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_my_profile_user_education is invalid. Received: " + tag);
            case  191:
                if ("layout/item_place_0".equals(tag)) {
                    return new ItemPlaceBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_place is invalid. Received: " + tag);
            case  192:
                if ("layout/item_program_0".equals(tag)) {
                    return new ItemProgramBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_program is invalid. Received: " + tag);
            case  193:
                if ("layout/item_progress_0".equals(tag)) {
                    return new ItemProgressBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_progress is invalid. Received: " + tag);
            case  194:
                if ("layout/item_progress_simple_0".equals(tag)) {
                    return new ItemProgressSimpleBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_progress_simple is invalid. Received: " + tag);
            case  195:
                if ("layout/item_stream_0".equals(tag)) {
                    return new ItemStreamBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_stream is invalid. Received: " + tag);
            case  196:
                if ("layout/item_subtitle_0".equals(tag)) {
                    return new ItemSubtitleBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_subtitle is invalid. Received: " + tag);
            case  197:
                if ("layout/item_synopsis_0".equals(tag)) {
                    return new ItemSynopsisBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_synopsis is invalid. Received: " + tag);
            case  198:
                if ("layout/item_synopsis_info_0".equals(tag)) {
                    return new ItemSynopsisInfoBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_synopsis_info is invalid. Received: " + tag);
            case  199:
                if ("layout/item_synopsis_on_editor_fragment_0".equals(tag)) {
                    return new ItemSynopsisOnEditorFragmentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_synopsis_on_editor_fragment is invalid. Received: " + tag);
            // Number 200 is the final case here; (200 - 1) / 50 = 3 keeps it in this method, while
            // 201 goes to the next one.
            case  200:
                if ("layout/item_synopsis_without_preview_0".equals(tag)) {
                    return new ItemSynopsisWithoutPreviewBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_synopsis_without_preview is invalid. Received: " + tag);
        }
        // getDataBinder only reaches this method for numbers 151 to 200, and every one of them has
        // a case above, so this null is not returned through it.
        return null;
    }

    /**
     * Builds bindings for local numbers 201 to 250, selected when (number - 1) / 50 equals 4,
     * under the same tag rule as the other switch methods.
     */
    private final ViewDataBinding inflateLayouts201To250(DataBindingComponent bindingComponent, View view, int internalId, Object tag) {
        switch (internalId) {
            // Worked case: item_title is number 201, (201 - 1) / 50 = 4, so the fifth branch of
            // getDataBinder calls this method.
            case  201:
                if ("layout/item_title_0".equals(tag)) {
                    return new ItemTitleBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_title is invalid. Received: " + tag);
            case  202:
                if ("layout/item_vote_component_0".equals(tag)) {
                    return new ItemVoteComponentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_vote_component is invalid. Received: " + tag);
            case  203:
                if ("layout/item_wide_banner_0".equals(tag)) {
                    return new ItemWideBannerBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_wide_banner is invalid. Received: " + tag);
            case  204:
                if ("layout/navigation_controller_bottom_tab_0".equals(tag)) {
                    return new NavigationControllerBottomTabBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for navigation_controller_bottom_tab is invalid. Received: " + tag);
            case  205:
                if ("layout/navigation_controller_drawer_0".equals(tag)) {
                    return new NavigationControllerDrawerBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for navigation_controller_drawer is invalid. Received: " + tag);
            case  206:
                if ("layout/option_item_0".equals(tag)) {
                    return new OptionItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for option_item is invalid. Received: " + tag);
            case  207:
                // Layouts 207 to 211 carry a digit at the end of their names, separated by an
                // underscore. The tag joins that digit and the trailing _0, as in
                // "layout/partial_attached_images_3_0" for case 209.
                if ("layout/partial_attached_images_1_0".equals(tag)) {
                    return new PartialAttachedImages1BindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_attached_images_1 is invalid. Received: " + tag);
            case  208:
                if ("layout/partial_attached_images_2_0".equals(tag)) {
                    return new PartialAttachedImages2BindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_attached_images_2 is invalid. Received: " + tag);
            case  209:
                if ("layout/partial_attached_images_3_0".equals(tag)) {
                    return new PartialAttachedImages3BindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_attached_images_3 is invalid. Received: " + tag);
            case  210:
                if ("layout/partial_attached_images_4_0".equals(tag)) {
                    return new PartialAttachedImages4BindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_attached_images_4 is invalid. Received: " + tag);
            case  211:
                if ("layout/partial_attached_images_5_0".equals(tag)) {
                    return new PartialAttachedImages5BindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_attached_images_5 is invalid. Received: " + tag);
            case  212:
                if ("layout/partial_component_fire_description_0".equals(tag)) {
                    return new PartialComponentFireDescriptionBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_component_fire_description is invalid. Received: " + tag);
            case  213:
                if ("layout/partial_component_meeting_date_time_field_0".equals(tag)) {
                    return new PartialComponentMeetingDateTimeFieldBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_component_meeting_date_time_field is invalid. Received: " + tag);
            case  214:
                if ("layout/partial_component_meeting_participant_item_0".equals(tag)) {
                    return new PartialComponentMeetingParticipantItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_component_meeting_participant_item is invalid. Received: " + tag);
            case  215:
                if ("layout/partial_component_place_week_day_0".equals(tag)) {
                    return new PartialComponentPlaceWeekDayBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_component_place_week_day is invalid. Received: " + tag);
            case  216:
                if ("layout/partial_contest_time_0".equals(tag)) {
                    return new PartialContestTimeBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_contest_time is invalid. Received: " + tag);
            case  217:
                if ("layout/partial_date_interval_select_0".equals(tag)) {
                    return new PartialDateIntervalSelectBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_date_interval_select is invalid. Received: " + tag);
            case  218:
                if ("layout/partial_date_pager_tab_0".equals(tag)) {
                    return new PartialDatePagerTabBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_date_pager_tab is invalid. Received: " + tag);
            case  219:
                if ("layout/partial_date_schedule_picker_0".equals(tag)) {
                    return new PartialDateSchedulePickerBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_date_schedule_picker is invalid. Received: " + tag);
            case  220:
                if ("layout/partial_date_time_interval_0".equals(tag)) {
                    return new PartialDateTimeIntervalBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_date_time_interval is invalid. Received: " + tag);
            case  221:
                if ("layout/partial_debug_button_0".equals(tag)) {
                    return new PartialDebugButtonBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_debug_button is invalid. Received: " + tag);
            case  222:
                if ("layout/partial_debug_switch_0".equals(tag)) {
                    return new PartialDebugSwitchBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_debug_switch is invalid. Received: " + tag);
            case  223:
                if ("layout/partial_debug_text_input_0".equals(tag)) {
                    return new PartialDebugTextInputBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_debug_text_input is invalid. Received: " + tag);
            case  224:
                if ("layout/partial_description_expandable_0".equals(tag)) {
                    return new PartialDescriptionExpandableBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_description_expandable is invalid. Received: " + tag);
            case  225:
                if ("layout/partial_divider_0".equals(tag)) {
                    return new PartialDividerBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_divider is invalid. Received: " + tag);
            case  226:
                if ("layout/partial_education_btn_0".equals(tag)) {
                    return new PartialEducationBtnBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_education_btn is invalid. Received: " + tag);
            case  227:
                if ("layout/partial_education_checkbox_0".equals(tag)) {
                    return new PartialEducationCheckboxBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_education_checkbox is invalid. Received: " + tag);
            case  228:
                if ("layout/partial_favorite_0".equals(tag)) {
                    return new PartialFavoriteBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_favorite is invalid. Received: " + tag);
            case  229:
                if ("layout/partial_fire_on_air_0".equals(tag)) {
                    return new PartialFireOnAirBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_fire_on_air is invalid. Received: " + tag);
            case  230:
                if ("layout/partial_footer_tab_0".equals(tag)) {
                    return new PartialFooterTabBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_footer_tab is invalid. Received: " + tag);
            case  231:
                if ("layout/partial_general_option_0".equals(tag)) {
                    return new PartialGeneralOptionBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_general_option is invalid. Received: " + tag);
            case  232:
                // Here the digit is attached to the name without an underscore, so the tag is
                // "layout/partial_general_option2_0". Using the pattern of partial_attached_images
                // would give a string that never matches this case.
                if ("layout/partial_general_option2_0".equals(tag)) {
                    return new PartialGeneralOption2BindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_general_option2 is invalid. Received: " + tag);
            case  233:
                if ("layout/partial_general_option3_0".equals(tag)) {
                    return new PartialGeneralOption3BindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_general_option3 is invalid. Received: " + tag);
            case  234:
                if ("layout/partial_geo_map_mini2_0".equals(tag)) {
                    return new PartialGeoMapMini2BindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_geo_map_mini2 is invalid. Received: " + tag);
            case  235:
                if ("layout/partial_grid_menu_0".equals(tag)) {
                    return new PartialGridMenuBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_grid_menu is invalid. Received: " + tag);
            case  236:
                // partial_grid_span_2 uses an underscore before its digit, unlike
                // partial_general_option2 and partial_geo_map_mini2; each tag copies its layout
                // name exactly, so the spelling of the name alone decides the tag.
                if ("layout/partial_grid_span_2_0".equals(tag)) {
                    return new PartialGridSpan2BindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_grid_span_2 is invalid. Received: " + tag);
            case  237:
                if ("layout/partial_image_slider_0".equals(tag)) {
                    return new PartialImageSliderBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_image_slider is invalid. Received: " + tag);
            case  238:
                if ("layout/partial_likes_counter_0".equals(tag)) {
                    return new PartialLikesCounterBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_likes_counter is invalid. Received: " + tag);
            case  239:
                if ("layout/partial_meeting_actions_0".equals(tag)) {
                    return new PartialMeetingActionsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_meeting_actions is invalid. Received: " + tag);
            case  240:
                if ("layout/partial_my_profile_text_field_0".equals(tag)) {
                    return new PartialMyProfileTextFieldBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_my_profile_text_field is invalid. Received: " + tag);
            case  241:
                if ("layout/partial_news_attach_0".equals(tag)) {
                    return new PartialNewsAttachBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_news_attach is invalid. Received: " + tag);
            case  242:
                if ("layout/partial_opening_hours_0".equals(tag)) {
                    return new PartialOpeningHoursBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_opening_hours is invalid. Received: " + tag);
            case  243:
                if ("layout/partial_options_0".equals(tag)) {
                    return new PartialOptionsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_options is invalid. Received: " + tag);
            case  244:
                if ("layout/partial_participant_list_0".equals(tag)) {
                    return new PartialParticipantListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_participant_list is invalid. Received: " + tag);
            case  245:
                if ("layout/partial_place_address_0".equals(tag)) {
                    return new PartialPlaceAddressBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_place_address is invalid. Received: " + tag);
            case  246:
                if ("layout/partial_poll_checkbox_text_0".equals(tag)) {
                    return new PartialPollCheckboxTextBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_poll_checkbox_text is invalid. Received: " + tag);
            case  247:
                if ("layout/partial_poll_container_0".equals(tag)) {
                    return new PartialPollContainerBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_poll_container is invalid. Received: " + tag);
            case  248:
                if ("layout/partial_poll_image_0".equals(tag)) {
                    return new PartialPollImageBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_poll_image is invalid. Received: " + tag);
            case  249:
                if ("layout/partial_poll_result_image_0".equals(tag)) {
                    return new PartialPollResultImageBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_poll_result_image is invalid. Received: " + tag);
            // Number 250 is the last case here; (250 - 1) / 50 = 4, while 251 gives 5 and belongs
            // to inflateLayouts251To297.
            case  250:
                if ("layout/partial_poll_result_stars_0".equals(tag)) {
                    return new PartialPollResultStarsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_poll_result_stars is invalid. Received: " + tag);
        }
        // Only numbers 201 to 250 arrive here through getDataBinder, and each returns or throws
        // above, so this null is not reached through it.
        return null;
    }

    /**
     * Builds bindings for local numbers 251 to 297, the only switch method with fewer than fifty
     * cases. Its upper end, 297, is the highest number stored in layoutIds.
     */
    private final ViewDataBinding inflateLayouts251To297(DataBindingComponent bindingComponent, View view, int internalId, Object tag) {
        switch (internalId) {
            // Worked case: partial_poll_result_text is number 251, (251 - 1) / 50 = 5, and the
            // sixth branch of getDataBinder calls this method.
            case  251:
                if ("layout/partial_poll_result_text_0".equals(tag)) {
                    return new PartialPollResultTextBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_poll_result_text is invalid. Received: " + tag);
            case  252:
                if ("layout/partial_poll_stars_0".equals(tag)) {
                    return new PartialPollStarsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_poll_stars is invalid. Received: " + tag);
            case  253:
                if ("layout/partial_poll_write_in_0".equals(tag)) {
                    return new PartialPollWriteInBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_poll_write_in is invalid. Received: " + tag);
            case  254:
                if ("layout/partial_progress_0".equals(tag)) {
                    return new PartialProgressBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_progress is invalid. Received: " + tag);
            case  255:
                // As with case 128, the class constructed for the partial_synergy_auth_field tag
                // is PartialPartnerAuthFieldBindingImpl; only this constructor call states which
                // class that layout gets.
                if ("layout/partial_synergy_auth_field_0".equals(tag)) {
                    return new PartialPartnerAuthFieldBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_synergy_auth_field is invalid. Received: " + tag);
            case  256:
                if ("layout/partial_text_gap_0".equals(tag)) {
                    return new PartialTextGapBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_text_gap is invalid. Received: " + tag);
            case  257:
                if ("layout/partial_user_group_picker_0".equals(tag)) {
                    return new PartialUserGroupPickerBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_user_group_picker is invalid. Received: " + tag);
            case  258:
                if ("layout/photo_slider_0".equals(tag)) {
                    return new PhotoSliderBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for photo_slider is invalid. Received: " + tag);
            case  259:
                if ("layout/photo_slider_bottom_controls_0".equals(tag)) {
                    return new PhotoSliderBottomControlsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for photo_slider_bottom_controls is invalid. Received: " + tag);
            case  260:
                if ("layout/photo_slider_photo_slide_0".equals(tag)) {
                    return new PhotoSliderPhotoSlideBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for photo_slider_photo_slide is invalid. Received: " + tag);
            case  261:
                if ("layout/photo_slider_top_controls_0".equals(tag)) {
                    return new PhotoSliderTopControlsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for photo_slider_top_controls is invalid. Received: " + tag);
            case  262:
                if ("layout/photo_slider_video_slide_0".equals(tag)) {
                    return new PhotoSliderVideoSlideBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for photo_slider_video_slide is invalid. Received: " + tag);
            case  263:
                if ("layout/playback_control_view_0".equals(tag)) {
                    return new PlaybackControlViewBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for playback_control_view is invalid. Received: " + tag);
            case  264:
                if ("layout/popup_divider_0".equals(tag)) {
                    return new PopupDividerBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for popup_divider is invalid. Received: " + tag);
            case  265:
                if ("layout/post_full_presentation_0".equals(tag)) {
                    return new PostFullPresentationBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for post_full_presentation is invalid. Received: " + tag);
            case  266:
                if ("layout/saas_dialog_wrap_match_0".equals(tag)) {
                    return new SaasDialogWrapMatchBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for saas_dialog_wrap_match is invalid. Received: " + tag);
            case  267:
                if ("layout/saas_dialog_wrap_wrap_0".equals(tag)) {
                    return new SaasDialogWrapWrapBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for saas_dialog_wrap_wrap is invalid. Received: " + tag);
            case  268:
                if ("layout/saas_multiple_choice_0".equals(tag)) {
                    return new SaasMultipleChoiceBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for saas_multiple_choice is invalid. Received: " + tag);
            case  269:
                if ("layout/saas_multiple_choice_checkbox_item_0".equals(tag)) {
                    return new SaasMultipleChoiceCheckboxItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for saas_multiple_choice_checkbox_item is invalid. Received: " + tag);
            case  270:
                if ("layout/saas_multiple_choice_select_0".equals(tag)) {
                    return new SaasMultipleChoiceSelectBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for saas_multiple_choice_select is invalid. Received: " + tag);
            case  271:
                if ("layout/saas_simple_text_0".equals(tag)) {
                    return new SaasSimpleTextBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for saas_simple_text is invalid. Received: " + tag);
            case  272:
                if ("layout/saas_single_choice_0".equals(tag)) {
                    return new SaasSingleChoiceBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for saas_single_choice is invalid. Received: " + tag);
            case  273:
                if ("layout/saas_single_choice_rb_item_0".equals(tag)) {
                    return new SaasSingleChoiceRbItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for saas_single_choice_rb_item is invalid. Received: " + tag);
            case  274:
                if ("layout/user_verified_badge_0".equals(tag)) {
                    return new UserVerifiedBadgeBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for user_verified_badge is invalid. Received: " + tag);
            case  275:
                if ("layout/view_access_list_item_0".equals(tag)) {
                    return new ViewAccessListItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_access_list_item is invalid. Received: " + tag);
            case  276:
                if ("layout/view_act_scenes_0".equals(tag)) {
                    return new ViewActScenesBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_act_scenes is invalid. Received: " + tag);
            case  277:
                if ("layout/view_add_video_set_0".equals(tag)) {
                    return new ViewAddVideoSetBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_add_video_set is invalid. Received: " + tag);
            case  278:
                if ("layout/view_add_video_set_mini_0".equals(tag)) {
                    return new ViewAddVideoSetMiniBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_add_video_set_mini is invalid. Received: " + tag);
            case  279:
                if ("layout/view_alert_0".equals(tag)) {
                    return new ViewAlertBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_alert is invalid. Received: " + tag);
            case  280:
                if ("layout/view_banner_window_0".equals(tag)) {
                    return new ViewBannerWindowBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_banner_window is invalid. Received: " + tag);
            case  281:
                if ("layout/view_choose_stream_dialog_0".equals(tag)) {
                    return new ViewChooseStreamDialogBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_choose_stream_dialog is invalid. Received: " + tag);
            case  282:
                if ("layout/view_current_events_0".equals(tag)) {
                    return new ViewCurrentEventsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_current_events is invalid. Received: " + tag);
            case  283:
                if ("layout/view_fire_content_0".equals(tag)) {
                    return new ViewFireContentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_fire_content is invalid. Received: " + tag);
            case  284:
                if ("layout/view_full_size_image_viewer_0".equals(tag)) {
                    return new ViewFullSizeImageViewerBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_full_size_image_viewer is invalid. Received: " + tag);
            case  285:
                if ("layout/view_group_picker_item_0".equals(tag)) {
                    return new ViewGroupPickerItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_group_picker_item is invalid. Received: " + tag);
            case  286:
                if ("layout/view_hash_tag_0".equals(tag)) {
                    return new ViewHashTagBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_hash_tag is invalid. Received: " + tag);
            case  287:
                if ("layout/view_hash_tag_dialog_0".equals(tag)) {
                    return new ViewHashTagDialogBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_hash_tag_dialog is invalid. Received: " + tag);
            case  288:
                if ("layout/view_pick_access_0".equals(tag)) {
                    return new ViewPickAccessBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_pick_access is invalid. Received: " + tag);
            case  289:
                if ("layout/view_role_picker_0".equals(tag)) {
                    return new ViewRolePickerBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_role_picker is invalid. Received: " + tag);
            case  290:
                if ("layout/view_role_picker_all_roles_controller_0".equals(tag)) {
                    return new ViewRolePickerAllRolesControllerBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_role_picker_all_roles_controller is invalid. Received: " + tag);
            case  291:
                if ("layout/view_stream_list_item_0".equals(tag)) {
                    return new ViewStreamListItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_stream_list_item is invalid. Received: " + tag);
            case  292:
                // The digits inside the layout name stay part of the name, and the tag adds _0
                // after them, giving "layout/view_university2035_auth_0"; the class built is
                // ViewUniversityAuthBindingImpl.
                if ("layout/view_university2035_auth_0".equals(tag)) {
                    return new ViewUniversityAuthBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_university2035_auth is invalid. Received: " + tag);
            case  293:
                if ("layout/view_user_picker_item_selectable_0".equals(tag)) {
                    return new ViewUserPickerItemSelectableBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_user_picker_item_selectable is invalid. Received: " + tag);
            case  294:
                if ("layout/view_user_rel_type_picker_wrap_0".equals(tag)) {
                    return new ViewUserRelTypePickerWrapBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_user_rel_type_picker_wrap is invalid. Received: " + tag);
            case  295:
                if ("layout/view_video_set_item_0".equals(tag)) {
                    return new ViewVideoSetItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_video_set_item is invalid. Received: " + tag);
            case  296:
                if ("layout/view_video_set_list_0".equals(tag)) {
                    return new ViewVideoSetListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_video_set_list is invalid. Received: " + tag);
            // Number 297 is the last case in the whole mapper; a layout added after it in the
            // outer static block would get 298 and need a case here.
            case  297:
                if ("layout/view_video_set_list_item_0".equals(tag)) {
                    return new ViewVideoSetListItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_video_set_list_item is invalid. Received: " + tag);
        }
        // Also the result if numbers 298 to 300 were added to layoutIds without matching cases,
        // since (number - 1) / 50 still gives 5 for them and they would arrive here with no case
        // to match.
        return null;
    }

    /**
     * Returns the two other mappers this module depends on, in a new list with new mapper
     * instances on every call. The data binding library combines registered mappers and asks each
     * in turn; because getDataBinder returns null for a layout id it does not hold, layouts from
     * other modules fall through to those mappers.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 2 matches the two adds below, so the list does not grow.
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        // The mapper of the data binding library's own base adapters module.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // The mapper of the biz.i20.fire_android package, written fully qualified because it has
        // the same simple name, DataBinderMapperImpl, as this class.
        result.add(new biz.i20.fire_android.DataBinderMapperImpl());
        return result;
    }

    /**
     * Returns null, without reading the view, when layoutId is not one of this module's layouts.
     * For a known layout it requires a tag, picks a switch method from the local number, and lets
     * that method either build the binding or throw when the tag does not match.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Missing keys give 0. Example: LayoutIds.component_fire is stored with 66, so
        // localizedLayoutId becomes 66; a layout id from another module is not in the table and
        // gives 0.
        int localizedLayoutId = layoutIds.get(layoutId);
        // Every stored value is 1 or more, so only layouts absent from the table skip this block
        // and reach the null at the end.
        if (localizedLayoutId > 0) {
            // The tag is read only after the layout is known to belong here, so views of other
            // modules' layouts are never required to carry one by this method.
            Object tag = view.getTag();
            if (tag == null) {
                // A missing tag on a known layout is an error rather than a miss: the method
                // throws instead of returning null, so no other mapper gets a chance at this view.
                throw new RuntimeException("view must have a tag");
            } else {
                // Subtracting 1 before dividing keeps each multiple of fifty in the block below
                // it: 50 gives 49 / 50 = 0, 51 gives 1, 100 gives 1, 297 gives 5. Without the
                // subtraction, 50 would go to the second method, which has no case 50, and its
                // view would get null.
                switch ((localizedLayoutId - 1) / 50) {
                    case 0:
                        // Quotient 0 covers local numbers 1 to 50.
                        return inflateLayouts1To50(bindingComponent, view, localizedLayoutId, tag);
                    case 1:
                        // Quotient 1 covers local numbers 51 to 100.
                        return inflateLayouts51To100(bindingComponent, view, localizedLayoutId, tag);
                    case 2:
                        // Quotient 2 covers local numbers 101 to 150.
                        return inflateLayouts101To150(bindingComponent, view, localizedLayoutId, tag);
                    case 3:
                        // Quotient 3 covers local numbers 151 to 200.
                        return inflateLayouts151To200(bindingComponent, view, localizedLayoutId, tag);
                    case 4:
                        // Quotient 4 covers local numbers 201 to 250.
                        return inflateLayouts201To250(bindingComponent, view, localizedLayoutId, tag);
                    case 5:
                        // Quotient 5 covers local numbers 251 to 297 and is the last branch; a
                        // quotient of 6 or more matches no case and falls to the null below.
                        return inflateLayouts251To297(bindingComponent, view, localizedLayoutId, tag);
                }
            }
        }
        // Reached for layout ids not in layoutIds and for any quotient without a branch; in both
        // cases the view is left untouched.
        return null;
    }

    /**
     * Handles the call that passes several root views for one layout. It returns null on every
     * path; its only effect is the check below, which throws when a known layout's first view has
     * no tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, so neither case reaches the
        // index below.
        if (views == null || views.length == 0) {
            return null;
        }
        // The && tests layout membership first, so views[0].getTag() is read only for this
        // module's layouts. Only the first view is checked; the others in the array are not
        // examined.
        if (layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Even when the first view carries a tag, no binding is built here, because none of the
        // switch methods is called from this overload.
        return null;
    }

    /**
     * Reverse lookup from a root-view tag string to the platform layout id. A null tag or a tag
     * absent from the map gives 0, the same value that marks absence in layoutIds. Example:
     * "layout/item_ad_0" returns LayoutIds.item_ad, while "layout/item_ad_1" returns 0 because
     * only the _0 form is stored.
     */
    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // The null check comes first, so a null tag never reaches the map. The assignment inside
        // the condition fetches the value once and tests it in the same step. Reading
        // LayoutIdLookup.tagToLayoutId here is also what first initializes that nested class and
        // fills its map.
        if (tag == null || (tmpVal = LayoutIdLookup.tagToLayoutId.get(tag)) == null) {
            return 0;
        }
        // Unboxes the stored Integer; every value put into the map is a LayoutIds constant, and
        // the test above has already ruled out a missing key.
        return tmpVal.intValue();
    }
    /**
     * Passes localId to BR.nameOf unchanged and returns its result; this mapper keeps no table of
     * its own for this conversion.
     */
    @Override public String convertBrIdToString(int localId) { return BR.nameOf(localId); }

    /**
     * Keeps the tag-to-layout map in its own nested class, so Java initializes it only when
     * getLayoutId first reads tagToLayoutId; code that only calls getDataBinder never builds it.
     * Class initialization runs once, and the language guarantees that other threads see the
     * finished map, so no locking surrounds the reads.
     */
    private static class LayoutIdLookup {
        /**
         * HashMap rounds the requested 297 up to a 512-slot table with a resize threshold of 384,
         * which is above the 297 entries, so the static block fills it without rehashing. The
         * field has no access modifier, and nothing in this file writes to it after the static
         * block.
         */
        static final HashMap<String, Integer> tagToLayoutId = new HashMap<>(297);

        static {
            // Keys are the exact strings the switch methods compare against, and values are the
            // same LayoutIds constants used as keys in layoutIds. Adding a layout takes three
            // matching edits: one put here, one put in the outer static block with the next local
            // number, and one case in the switch method for that number. Missing the first breaks
            // getLayoutId; missing either of the others breaks getDataBinder.
            tagToLayoutId.put("layout/activity_test_0", LayoutIds.activity_test);
            tagToLayoutId.put("layout/bottom_popup_title_0", LayoutIds.bottom_popup_title);
            tagToLayoutId.put("layout/zalvero_alert_dialog_0", LayoutIds.zalvero_alert_dialog);
            tagToLayoutId.put("layout/zalvero_calendar_day_0", LayoutIds.zalvero_calendar_day);
            tagToLayoutId.put("layout/zalvero_calendar_view_0", LayoutIds.zalvero_calendar_view);
            tagToLayoutId.put("layout/channel_date_header_layout_0", LayoutIds.channel_date_header_layout);
            tagToLayoutId.put("layout/channel_feed_item_0", LayoutIds.channel_feed_item);
            tagToLayoutId.put("layout/channel_feed_item_controls_0", LayoutIds.channel_feed_item_controls);
            tagToLayoutId.put("layout/channel_image_message_inc_0", LayoutIds.channel_image_message_inc);
            tagToLayoutId.put("layout/channel_image_message_out_0", LayoutIds.channel_image_message_out);
            tagToLayoutId.put("layout/channel_text_message_inc_0", LayoutIds.channel_text_message_inc);
            tagToLayoutId.put("layout/channel_text_message_out_0", LayoutIds.channel_text_message_out);
            tagToLayoutId.put("layout/channel_text_partial_0", LayoutIds.channel_text_partial);
            tagToLayoutId.put("layout/component_access_check_0", LayoutIds.component_access_check);
            tagToLayoutId.put("layout/component_access_check_dialog_user_0", LayoutIds.component_access_check_dialog_user);
            tagToLayoutId.put("layout/component_access_section_0", LayoutIds.component_access_section);
            tagToLayoutId.put("layout/component_accesses_0", LayoutIds.component_accesses);
            tagToLayoutId.put("layout/component_asset_slide_0", LayoutIds.component_asset_slide);
            tagToLayoutId.put("layout/component_auth_0", LayoutIds.component_auth);
            tagToLayoutId.put("layout/component_auth_email_0", LayoutIds.component_auth_email);
            tagToLayoutId.put("layout/component_auth_magic_link_0", LayoutIds.component_auth_magic_link);
            tagToLayoutId.put("layout/component_auth_ng_ostrov_0", LayoutIds.component_auth_ng_ostrov);
            tagToLayoutId.put("layout/component_auth_ng_register_part_0", LayoutIds.component_auth_ng_register_part);
            tagToLayoutId.put("layout/component_auth_ng_spbilf_0", LayoutIds.component_auth_ng_spbilf);
            tagToLayoutId.put("layout/component_auth_phone_sms_0", LayoutIds.component_auth_phone_sms);
            // As in the case check, the layout name's own _1 is followed by the trailing _0, so
            // this key is "layout/component_auth_phone_sms_1_0"; a lookup with
            // "layout/component_auth_phone_sms_1" returns 0.
            tagToLayoutId.put("layout/component_auth_phone_sms_1_0", LayoutIds.component_auth_phone_sms_1);
            tagToLayoutId.put("layout/component_auth_phone_sms_2_0", LayoutIds.component_auth_phone_sms_2);
            tagToLayoutId.put("layout/component_broadcast_live_0", LayoutIds.component_broadcast_live);
            tagToLayoutId.put("layout/component_calendar_0", LayoutIds.component_calendar);
            tagToLayoutId.put("layout/component_calendar_header_0", LayoutIds.component_calendar_header);
            tagToLayoutId.put("layout/component_zalvero_auth_registration_dialog_0", LayoutIds.component_zalvero_auth_registration_dialog);
            tagToLayoutId.put("layout/component_carousel_0", LayoutIds.component_carousel);
            tagToLayoutId.put("layout/component_channel_create_0", LayoutIds.component_channel_create);
            tagToLayoutId.put("layout/component_channel_input_attach_0", LayoutIds.component_channel_input_attach);
            tagToLayoutId.put("layout/component_channel_list_item_0", LayoutIds.component_channel_list_item);
            tagToLayoutId.put("layout/component_channel_workshop_0", LayoutIds.component_channel_workshop);
            tagToLayoutId.put("layout/component_channel_workshop_avatar_view_0", LayoutIds.component_channel_workshop_avatar_view);
            tagToLayoutId.put("layout/component_channel_workshop_section_access_0", LayoutIds.component_channel_workshop_section_access);
            tagToLayoutId.put("layout/component_channel_workshop_section_access_item_0", LayoutIds.component_channel_workshop_section_access_item);
            tagToLayoutId.put("layout/component_channel_workshop_section_archive_0", LayoutIds.component_channel_workshop_section_archive);
            tagToLayoutId.put("layout/component_channel_workshop_section_primary_0", LayoutIds.component_channel_workshop_section_primary);
            tagToLayoutId.put("layout/component_channel_workshop_section_secondary_0", LayoutIds.component_channel_workshop_section_secondary);
            tagToLayoutId.put("layout/component_comment_0", LayoutIds.component_comment);
            tagToLayoutId.put("layout/component_comment_target_form_submission_0", LayoutIds.component_comment_target_form_submission);
            tagToLayoutId.put("layout/component_comment_target_news_0", LayoutIds.component_comment_target_news);
            tagToLayoutId.put("layout/component_comment_target_post_0", LayoutIds.component_comment_target_post);
            tagToLayoutId.put("layout/component_comments_0", LayoutIds.component_comments);
            tagToLayoutId.put("layout/component_comments_controls_0", LayoutIds.component_comments_controls);
            tagToLayoutId.put("layout/component_company_list_item_small_0", LayoutIds.component_company_list_item_small);
            // The lines here follow the numbering of the outer table for readability only. A
            // HashMap keeps no order, so rearranging these puts changes nothing, unlike reordering
            // the outer static block, which renumbers the cases.
            tagToLayoutId.put("layout/component_contest_list_item_0", LayoutIds.component_contest_list_item);
            tagToLayoutId.put("layout/component_contest_registration_0", LayoutIds.component_contest_registration);
            tagToLayoutId.put("layout/component_contest_unregister_dialog_0", LayoutIds.component_contest_unregister_dialog);
            tagToLayoutId.put("layout/component_create_news_0", LayoutIds.component_create_news);
            tagToLayoutId.put("layout/component_current_events_list_no_data_0", LayoutIds.component_current_events_list_no_data);
            tagToLayoutId.put("layout/component_date_tabs_0", LayoutIds.component_date_tabs);
            tagToLayoutId.put("layout/component_default_list_item_0", LayoutIds.component_default_list_item);
            tagToLayoutId.put("layout/component_dossier_0", LayoutIds.component_dossier);
            tagToLayoutId.put("layout/component_editorial_synopsis_show_info_0", LayoutIds.component_editorial_synopsis_show_info);
            tagToLayoutId.put("layout/component_event_workshop_0", LayoutIds.component_event_workshop);
            tagToLayoutId.put("layout/component_event_workshop_schedule_date_0", LayoutIds.component_event_workshop_schedule_date);
            tagToLayoutId.put("layout/component_event_workshop_schedule_line_0", LayoutIds.component_event_workshop_schedule_line);
            tagToLayoutId.put("layout/component_event_workshop_schedule_line_closeble_0", LayoutIds.component_event_workshop_schedule_line_closeble);
            tagToLayoutId.put("layout/component_event_workshop_select_option_0", LayoutIds.component_event_workshop_select_option);
            tagToLayoutId.put("layout/component_exhibit_slider_item_0", LayoutIds.component_exhibit_slider_item);
            tagToLayoutId.put("layout/component_filter_block_0", LayoutIds.component_filter_block);
            tagToLayoutId.put("layout/component_fire_0", LayoutIds.component_fire);
            tagToLayoutId.put("layout/component_fire_auth_0", LayoutIds.component_fire_auth);
            tagToLayoutId.put("layout/component_fire_event_choose_0", LayoutIds.component_fire_event_choose);
            tagToLayoutId.put("layout/component_fire_event_marks_0", LayoutIds.component_fire_event_marks);
            tagToLayoutId.put("layout/component_fire_next_event_choose_0", LayoutIds.component_fire_next_event_choose);
            tagToLayoutId.put("layout/component_footer_wide_banner_0", LayoutIds.component_footer_wide_banner);
            tagToLayoutId.put("layout/component_fragment_playback_0", LayoutIds.component_fragment_playback);
            tagToLayoutId.put("layout/component_full_screen_banner_0", LayoutIds.component_full_screen_banner);
            tagToLayoutId.put("layout/component_gallery_0", LayoutIds.component_gallery);
            tagToLayoutId.put("layout/component_gallery_list_item_0", LayoutIds.component_gallery_list_item);
            tagToLayoutId.put("layout/component_group_list_item_0", LayoutIds.component_group_list_item);
            tagToLayoutId.put("layout/component_group_list_item_in_0", LayoutIds.component_group_list_item_in);
            tagToLayoutId.put("layout/component_indoor_0", LayoutIds.component_indoor);
            tagToLayoutId.put("layout/component_indoor_snippet_0", LayoutIds.component_indoor_snippet);
            tagToLayoutId.put("layout/component_input_code_0", LayoutIds.component_input_code);
            tagToLayoutId.put("layout/component_instance_0", LayoutIds.component_instance);
            tagToLayoutId.put("layout/component_instance_dates_0", LayoutIds.component_instance_dates);
            tagToLayoutId.put("layout/component_instance_time_part_0", LayoutIds.component_instance_time_part);
            tagToLayoutId.put("layout/component_leader_list_item_0", LayoutIds.component_leader_list_item);
            tagToLayoutId.put("layout/component_list_qr_code_0", LayoutIds.component_list_qr_code);
            tagToLayoutId.put("layout/component_list_section_0", LayoutIds.component_list_section);
            tagToLayoutId.put("layout/component_list_user_education_0", LayoutIds.component_list_user_education);
            tagToLayoutId.put("layout/component_menu_image_0", LayoutIds.component_menu_image);
            tagToLayoutId.put("layout/component_menu_list_separate_screen_item_0", LayoutIds.component_menu_list_separate_screen_item);
            tagToLayoutId.put("layout/component_nearest_event_list_item_0", LayoutIds.component_nearest_event_list_item);
            tagToLayoutId.put("layout/component_note_edit_entity_0", LayoutIds.component_note_edit_entity);
            tagToLayoutId.put("layout/component_note_list_item_0", LayoutIds.component_note_list_item);
            tagToLayoutId.put("layout/component_note_view_entity_0", LayoutIds.component_note_view_entity);
            tagToLayoutId.put("layout/component_payment_0", LayoutIds.component_payment);
            tagToLayoutId.put("layout/component_photo_list_item_0", LayoutIds.component_photo_list_item);
            tagToLayoutId.put("layout/component_place_entity_section_information_phone_0", LayoutIds.component_place_entity_section_information_phone);
            tagToLayoutId.put("layout/component_place_short_0", LayoutIds.component_place_short);
            tagToLayoutId.put("layout/component_place_structure_0", LayoutIds.component_place_structure);
            tagToLayoutId.put("layout/component_points_history_0", LayoutIds.component_points_history);
            tagToLayoutId.put("layout/component_points_list_item_0", LayoutIds.component_points_list_item);
            tagToLayoutId.put("layout/component_product_list_grid_item_0", LayoutIds.component_product_list_grid_item);
            tagToLayoutId.put("layout/component_profile_new_0", LayoutIds.component_profile_new);
            tagToLayoutId.put("layout/component_profile_new_info_0", LayoutIds.component_profile_new_info);
            tagToLayoutId.put("layout/component_profile_new_info_item_0", LayoutIds.component_profile_new_info_item);
            tagToLayoutId.put("layout/component_program_entity_menu_item_0", LayoutIds.component_program_entity_menu_item);
            tagToLayoutId.put("layout/component_push_list_item_0", LayoutIds.component_push_list_item);
            tagToLayoutId.put("layout/component_push_workshop_0", LayoutIds.component_push_workshop);
            tagToLayoutId.put("layout/component_push_workshop_additional_option_channel_0", LayoutIds.component_push_workshop_additional_option_channel);
            tagToLayoutId.put("layout/component_push_workshop_additional_option_date_0", LayoutIds.component_push_workshop_additional_option_date);
            tagToLayoutId.put("layout/component_push_workshop_addressee_0", LayoutIds.component_push_workshop_addressee);
            tagToLayoutId.put("layout/component_push_workshop_addressee_option_0", LayoutIds.component_push_workshop_addressee_option);
            tagToLayoutId.put("layout/component_question_entity_0", LayoutIds.component_question_entity);
            tagToLayoutId.put("layout/component_quiz_header_0", LayoutIds.component_quiz_header);
            tagToLayoutId.put("layout/component_quiz_state_empty_0", LayoutIds.component_quiz_state_empty);
            tagToLayoutId.put("layout/component_quiz_state_result_0", LayoutIds.component_quiz_state_result);
            tagToLayoutId.put("layout/component_quiz_state_vote_0", LayoutIds.component_quiz_state_vote);
            tagToLayoutId.put("layout/component_saas_event_list_0", LayoutIds.component_saas_event_list);
            tagToLayoutId.put("layout/component_saas_event_list_search_bar_0", LayoutIds.component_saas_event_list_search_bar);
            tagToLayoutId.put("layout/component_saas_instances_0", LayoutIds.component_saas_instances);
            tagToLayoutId.put("layout/component_saas_menu_image_0", LayoutIds.component_saas_menu_image);
            tagToLayoutId.put("layout/component_search_bar_0", LayoutIds.component_search_bar);
            tagToLayoutId.put("layout/component_search_by_hashtag_0", LayoutIds.component_search_by_hashtag);
            tagToLayoutId.put("layout/component_search_synopses_0", LayoutIds.component_search_synopses);
            tagToLayoutId.put("layout/component_section_header_0", LayoutIds.component_section_header);
            tagToLayoutId.put("layout/component_settings_0", LayoutIds.component_settings);
            tagToLayoutId.put("layout/component_slider_0", LayoutIds.component_slider);
            tagToLayoutId.put("layout/component_static_list_item_0", LayoutIds.component_static_list_item);
            // The key and the LayoutIds field both use the layout name component_synergy_auth.
            // getLayoutId returns only the platform id and never touches the class that
            // inflateLayouts101To150 builds for it.
            tagToLayoutId.put("layout/component_synergy_auth_0", LayoutIds.component_synergy_auth);
            tagToLayoutId.put("layout/component_synopsis_create_0", LayoutIds.component_synopsis_create);
            tagToLayoutId.put("layout/component_synopsis_edit_0", LayoutIds.component_synopsis_edit);
            tagToLayoutId.put("layout/component_synopsis_list_0", LayoutIds.component_synopsis_list);
            tagToLayoutId.put("layout/component_synopsis_show_info_0", LayoutIds.component_synopsis_show_info);
            tagToLayoutId.put("layout/component_time_counter_plate_0", LayoutIds.component_time_counter_plate);
            tagToLayoutId.put("layout/component_time_counter_vm_carousel_0", LayoutIds.component_time_counter_vm_carousel);
            tagToLayoutId.put("layout/component_time_counter_vm_footer_0", LayoutIds.component_time_counter_vm_footer);
            tagToLayoutId.put("layout/component_time_counter_vm_full_screen_0", LayoutIds.component_time_counter_vm_full_screen);
            tagToLayoutId.put("layout/component_timeline_0", LayoutIds.component_timeline);
            tagToLayoutId.put("layout/component_top_bar_0", LayoutIds.component_top_bar);
            tagToLayoutId.put("layout/component_user_contacts_list_item_0", LayoutIds.component_user_contacts_list_item);
            tagToLayoutId.put("layout/component_user_point_add_0", LayoutIds.component_user_point_add);
            tagToLayoutId.put("layout/component_user_point_search_0", LayoutIds.component_user_point_search);
            tagToLayoutId.put("layout/component_user_point_search_by_qr_0", LayoutIds.component_user_point_search_by_qr);
            tagToLayoutId.put("layout/component_user_profile_0", LayoutIds.component_user_profile);
            tagToLayoutId.put("layout/component_video_list_item_0", LayoutIds.component_video_list_item);
            tagToLayoutId.put("layout/component_video_set_list_0", LayoutIds.component_video_set_list);
            tagToLayoutId.put("layout/component_votes_result_slider_0", LayoutIds.component_votes_result_slider);
            tagToLayoutId.put("layout/dialog_container_0", LayoutIds.dialog_container);
            tagToLayoutId.put("layout/element_dialog_radio_button_0", LayoutIds.element_dialog_radio_button);
            tagToLayoutId.put("layout/expanding_search_view_0", LayoutIds.expanding_search_view);
            tagToLayoutId.put("layout/filler_rate_events_0", LayoutIds.filler_rate_events);
            tagToLayoutId.put("layout/filler_send_question_to_expert_0", LayoutIds.filler_send_question_to_expert);
            tagToLayoutId.put("layout/filter_block_horizontal_arrangement_0", LayoutIds.filter_block_horizontal_arrangement);
            tagToLayoutId.put("layout/filter_block_image_brick_0", LayoutIds.filter_block_image_brick);
            tagToLayoutId.put("layout/filter_block_text_brick_0", LayoutIds.filter_block_text_brick);
            tagToLayoutId.put("layout/fire_achievement_fragment_0", LayoutIds.fire_achievement_fragment);
            tagToLayoutId.put("layout/full_size_page_0", LayoutIds.full_size_page);
            tagToLayoutId.put("layout/item_access_transaction_0", LayoutIds.item_access_transaction);
            tagToLayoutId.put("layout/item_ad_0", LayoutIds.item_ad);
            tagToLayoutId.put("layout/item_add_attachment_0", LayoutIds.item_add_attachment);
            tagToLayoutId.put("layout/item_advertizing_0", LayoutIds.item_advertizing);
            tagToLayoutId.put("layout/item_alphabetic_divider_0", LayoutIds.item_alphabetic_divider);
            tagToLayoutId.put("layout/item_bottom_menu_0", LayoutIds.item_bottom_menu);
            tagToLayoutId.put("layout/item_zalvero_event_divider_0", LayoutIds.item_zalvero_event_divider);
            tagToLayoutId.put("layout/item_connection_error_0", LayoutIds.item_connection_error);
            tagToLayoutId.put("layout/item_contact_0", LayoutIds.item_contact);
            tagToLayoutId.put("layout/item_current_event_0", LayoutIds.item_current_event);
            tagToLayoutId.put("layout/item_dummy_0", LayoutIds.item_dummy);
            tagToLayoutId.put("layout/item_editor_fragment_0", LayoutIds.item_editor_fragment);
            tagToLayoutId.put("layout/item_empty_conspects_in_stream_0", LayoutIds.item_empty_conspects_in_stream);
            tagToLayoutId.put("layout/item_empty_data_info_0", LayoutIds.item_empty_data_info);
            tagToLayoutId.put("layout/item_error_connection_empty_0", LayoutIds.item_error_connection_empty);
            tagToLayoutId.put("layout/item_error_empty_0", LayoutIds.item_error_empty);
            tagToLayoutId.put("layout/item_feed_image_0", LayoutIds.item_feed_image);
            tagToLayoutId.put("layout/item_fullscreen_progress_0", LayoutIds.item_fullscreen_progress);
            tagToLayoutId.put("layout/item_hashtag_0", LayoutIds.item_hashtag);
            tagToLayoutId.put("layout/item_instance_0", LayoutIds.item_instance);
            tagToLayoutId.put("layout/item_instance_add_more_0", LayoutIds.item_instance_add_more);
            tagToLayoutId.put("layout/item_load_more_0", LayoutIds.item_load_more);
            tagToLayoutId.put("layout/item_main_empty_data_info_0", LayoutIds.item_main_empty_data_info);
            tagToLayoutId.put("layout/item_media_box_0", LayoutIds.item_media_box);
            tagToLayoutId.put("layout/item_my_profile_0", LayoutIds.item_my_profile);
            tagToLayoutId.put("layout/item_my_profile_add_new_education_0", LayoutIds.item_my_profile_add_new_education);
            tagToLayoutId.put("layout/item_my_profile_big_0", LayoutIds.item_my_profile_big);
            tagToLayoutId.put("layout/item_my_profile_check_your_data_0", LayoutIds.item_my_profile_check_your_data);
            tagToLayoutId.put("layout/item_my_profile_date_0", LayoutIds.item_my_profile_date);
            tagToLayoutId.put("layout/item_my_profile_editable_text_0", LayoutIds.item_my_profile_editable_text);
            tagToLayoutId.put("layout/item_my_profile_phone_0", LayoutIds.item_my_profile_phone);
            tagToLayoutId.put("layout/item_my_profile_qr_code_0", LayoutIds.item_my_profile_qr_code);
            tagToLayoutId.put("layout/item_my_profile_roles_list_0", LayoutIds.item_my_profile_roles_list);
            tagToLayoutId.put("layout/item_my_profile_user_education_0", LayoutIds.item_my_profile_user_education);
            tagToLayoutId.put("layout/item_place_0", LayoutIds.item_place);
            tagToLayoutId.put("layout/item_program_0", LayoutIds.item_program);
            tagToLayoutId.put("layout/item_progress_0", LayoutIds.item_progress);
            tagToLayoutId.put("layout/item_progress_simple_0", LayoutIds.item_progress_simple);
            tagToLayoutId.put("layout/item_stream_0", LayoutIds.item_stream);
            tagToLayoutId.put("layout/item_subtitle_0", LayoutIds.item_subtitle);
            tagToLayoutId.put("layout/item_synopsis_0", LayoutIds.item_synopsis);
            tagToLayoutId.put("layout/item_synopsis_info_0", LayoutIds.item_synopsis_info);
            tagToLayoutId.put("layout/item_synopsis_on_editor_fragment_0", LayoutIds.item_synopsis_on_editor_fragment);
            tagToLayoutId.put("layout/item_synopsis_without_preview_0", LayoutIds.item_synopsis_without_preview);
            tagToLayoutId.put("layout/item_title_0", LayoutIds.item_title);
            tagToLayoutId.put("layout/item_vote_component_0", LayoutIds.item_vote_component);
            tagToLayoutId.put("layout/item_wide_banner_0", LayoutIds.item_wide_banner);
            tagToLayoutId.put("layout/navigation_controller_bottom_tab_0", LayoutIds.navigation_controller_bottom_tab);
            tagToLayoutId.put("layout/navigation_controller_drawer_0", LayoutIds.navigation_controller_drawer);
            tagToLayoutId.put("layout/option_item_0", LayoutIds.option_item);
            tagToLayoutId.put("layout/partial_attached_images_1_0", LayoutIds.partial_attached_images_1);
            tagToLayoutId.put("layout/partial_attached_images_2_0", LayoutIds.partial_attached_images_2);
            tagToLayoutId.put("layout/partial_attached_images_3_0", LayoutIds.partial_attached_images_3);
            tagToLayoutId.put("layout/partial_attached_images_4_0", LayoutIds.partial_attached_images_4);
            tagToLayoutId.put("layout/partial_attached_images_5_0", LayoutIds.partial_attached_images_5);
            tagToLayoutId.put("layout/partial_component_fire_description_0", LayoutIds.partial_component_fire_description);
            tagToLayoutId.put("layout/partial_component_meeting_date_time_field_0", LayoutIds.partial_component_meeting_date_time_field);
            tagToLayoutId.put("layout/partial_component_meeting_participant_item_0", LayoutIds.partial_component_meeting_participant_item);
            tagToLayoutId.put("layout/partial_component_place_week_day_0", LayoutIds.partial_component_place_week_day);
            tagToLayoutId.put("layout/partial_contest_time_0", LayoutIds.partial_contest_time);
            tagToLayoutId.put("layout/partial_date_interval_select_0", LayoutIds.partial_date_interval_select);
            tagToLayoutId.put("layout/partial_date_pager_tab_0", LayoutIds.partial_date_pager_tab);
            tagToLayoutId.put("layout/partial_date_schedule_picker_0", LayoutIds.partial_date_schedule_picker);
            tagToLayoutId.put("layout/partial_date_time_interval_0", LayoutIds.partial_date_time_interval);
            tagToLayoutId.put("layout/partial_debug_button_0", LayoutIds.partial_debug_button);
            tagToLayoutId.put("layout/partial_debug_switch_0", LayoutIds.partial_debug_switch);
            tagToLayoutId.put("layout/partial_debug_text_input_0", LayoutIds.partial_debug_text_input);
            tagToLayoutId.put("layout/partial_description_expandable_0", LayoutIds.partial_description_expandable);
            tagToLayoutId.put("layout/partial_divider_0", LayoutIds.partial_divider);
            tagToLayoutId.put("layout/partial_education_btn_0", LayoutIds.partial_education_btn);
            tagToLayoutId.put("layout/partial_education_checkbox_0", LayoutIds.partial_education_checkbox);
            tagToLayoutId.put("layout/partial_favorite_0", LayoutIds.partial_favorite);
            tagToLayoutId.put("layout/partial_fire_on_air_0", LayoutIds.partial_fire_on_air);
            tagToLayoutId.put("layout/partial_footer_tab_0", LayoutIds.partial_footer_tab);
            tagToLayoutId.put("layout/partial_general_option_0", LayoutIds.partial_general_option);
            // For a name ending in a digit the key still gains "_0" after it, as in
            // "layout/partial_general_option2_0"; looking up "layout/partial_general_option2"
            // returns 0.
            tagToLayoutId.put("layout/partial_general_option2_0", LayoutIds.partial_general_option2);
            tagToLayoutId.put("layout/partial_general_option3_0", LayoutIds.partial_general_option3);
            tagToLayoutId.put("layout/partial_geo_map_mini2_0", LayoutIds.partial_geo_map_mini2);
            tagToLayoutId.put("layout/partial_grid_menu_0", LayoutIds.partial_grid_menu);
            tagToLayoutId.put("layout/partial_grid_span_2_0", LayoutIds.partial_grid_span_2);
            tagToLayoutId.put("layout/partial_image_slider_0", LayoutIds.partial_image_slider);
            tagToLayoutId.put("layout/partial_likes_counter_0", LayoutIds.partial_likes_counter);
            tagToLayoutId.put("layout/partial_meeting_actions_0", LayoutIds.partial_meeting_actions);
            tagToLayoutId.put("layout/partial_my_profile_text_field_0", LayoutIds.partial_my_profile_text_field);
            tagToLayoutId.put("layout/partial_news_attach_0", LayoutIds.partial_news_attach);
            tagToLayoutId.put("layout/partial_opening_hours_0", LayoutIds.partial_opening_hours);
            tagToLayoutId.put("layout/partial_options_0", LayoutIds.partial_options);
            tagToLayoutId.put("layout/partial_participant_list_0", LayoutIds.partial_participant_list);
            tagToLayoutId.put("layout/partial_place_address_0", LayoutIds.partial_place_address);
            tagToLayoutId.put("layout/partial_poll_checkbox_text_0", LayoutIds.partial_poll_checkbox_text);
            tagToLayoutId.put("layout/partial_poll_container_0", LayoutIds.partial_poll_container);
            tagToLayoutId.put("layout/partial_poll_image_0", LayoutIds.partial_poll_image);
            tagToLayoutId.put("layout/partial_poll_result_image_0", LayoutIds.partial_poll_result_image);
            tagToLayoutId.put("layout/partial_poll_result_stars_0", LayoutIds.partial_poll_result_stars);
            tagToLayoutId.put("layout/partial_poll_result_text_0", LayoutIds.partial_poll_result_text);
            tagToLayoutId.put("layout/partial_poll_stars_0", LayoutIds.partial_poll_stars);
            tagToLayoutId.put("layout/partial_poll_write_in_0", LayoutIds.partial_poll_write_in);
            tagToLayoutId.put("layout/partial_progress_0", LayoutIds.partial_progress);
            tagToLayoutId.put("layout/partial_synergy_auth_field_0", LayoutIds.partial_synergy_auth_field);
            tagToLayoutId.put("layout/partial_text_gap_0", LayoutIds.partial_text_gap);
            tagToLayoutId.put("layout/partial_user_group_picker_0", LayoutIds.partial_user_group_picker);
            tagToLayoutId.put("layout/photo_slider_0", LayoutIds.photo_slider);
            tagToLayoutId.put("layout/photo_slider_bottom_controls_0", LayoutIds.photo_slider_bottom_controls);
            tagToLayoutId.put("layout/photo_slider_photo_slide_0", LayoutIds.photo_slider_photo_slide);
            tagToLayoutId.put("layout/photo_slider_top_controls_0", LayoutIds.photo_slider_top_controls);
            tagToLayoutId.put("layout/photo_slider_video_slide_0", LayoutIds.photo_slider_video_slide);
            tagToLayoutId.put("layout/playback_control_view_0", LayoutIds.playback_control_view);
            tagToLayoutId.put("layout/popup_divider_0", LayoutIds.popup_divider);
            tagToLayoutId.put("layout/post_full_presentation_0", LayoutIds.post_full_presentation);
            tagToLayoutId.put("layout/saas_dialog_wrap_match_0", LayoutIds.saas_dialog_wrap_match);
            tagToLayoutId.put("layout/saas_dialog_wrap_wrap_0", LayoutIds.saas_dialog_wrap_wrap);
            tagToLayoutId.put("layout/saas_multiple_choice_0", LayoutIds.saas_multiple_choice);
            tagToLayoutId.put("layout/saas_multiple_choice_checkbox_item_0", LayoutIds.saas_multiple_choice_checkbox_item);
            tagToLayoutId.put("layout/saas_multiple_choice_select_0", LayoutIds.saas_multiple_choice_select);
            tagToLayoutId.put("layout/saas_simple_text_0", LayoutIds.saas_simple_text);
            tagToLayoutId.put("layout/saas_single_choice_0", LayoutIds.saas_single_choice);
            tagToLayoutId.put("layout/saas_single_choice_rb_item_0", LayoutIds.saas_single_choice_rb_item);
            tagToLayoutId.put("layout/user_verified_badge_0", LayoutIds.user_verified_badge);
            tagToLayoutId.put("layout/view_access_list_item_0", LayoutIds.view_access_list_item);
            tagToLayoutId.put("layout/view_act_scenes_0", LayoutIds.view_act_scenes);
            tagToLayoutId.put("layout/view_add_video_set_0", LayoutIds.view_add_video_set);
            tagToLayoutId.put("layout/view_add_video_set_mini_0", LayoutIds.view_add_video_set_mini);
            tagToLayoutId.put("layout/view_alert_0", LayoutIds.view_alert);
            tagToLayoutId.put("layout/view_banner_window_0", LayoutIds.view_banner_window);
            tagToLayoutId.put("layout/view_choose_stream_dialog_0", LayoutIds.view_choose_stream_dialog);
            tagToLayoutId.put("layout/view_current_events_0", LayoutIds.view_current_events);
            tagToLayoutId.put("layout/view_fire_content_0", LayoutIds.view_fire_content);
            tagToLayoutId.put("layout/view_full_size_image_viewer_0", LayoutIds.view_full_size_image_viewer);
            tagToLayoutId.put("layout/view_group_picker_item_0", LayoutIds.view_group_picker_item);
            tagToLayoutId.put("layout/view_hash_tag_0", LayoutIds.view_hash_tag);
            tagToLayoutId.put("layout/view_hash_tag_dialog_0", LayoutIds.view_hash_tag_dialog);
            tagToLayoutId.put("layout/view_pick_access_0", LayoutIds.view_pick_access);
            tagToLayoutId.put("layout/view_role_picker_0", LayoutIds.view_role_picker);
            tagToLayoutId.put("layout/view_role_picker_all_roles_controller_0", LayoutIds.view_role_picker_all_roles_controller);
            tagToLayoutId.put("layout/view_stream_list_item_0", LayoutIds.view_stream_list_item);
            tagToLayoutId.put("layout/view_university2035_auth_0", LayoutIds.view_university2035_auth);
            tagToLayoutId.put("layout/view_user_picker_item_selectable_0", LayoutIds.view_user_picker_item_selectable);
            tagToLayoutId.put("layout/view_user_rel_type_picker_wrap_0", LayoutIds.view_user_rel_type_picker_wrap);
            tagToLayoutId.put("layout/view_video_set_item_0", LayoutIds.view_video_set_item);
            tagToLayoutId.put("layout/view_video_set_list_0", LayoutIds.view_video_set_list);
            // Last of the 297 entries, matching both the capacity passed to this map and the
            // highest local number in the outer table; the two tables hold the same set of
            // layouts.
            tagToLayoutId.put("layout/view_video_set_list_item_0", LayoutIds.view_video_set_list_item);
        }
    }
}
