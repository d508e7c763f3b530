/*
 * Turns layout resources into binding objects: getLayoutId maps a layout tag string to a layout
 * id, and getDataBinder maps that id, with a root view and a component, to a newly built binding.
 * Neither method keeps state, so one mapper can be shared and its methods called in any order; the
 * only link between them is that the ids getLayoutId returns are the ids getDataBinder recognizes.
 * An unknown tag yields 0 and an unknown id yields null, so a miss in either table ends as a null
 * binding. convertBrIdToString separately turns a small int id into a name from a one-entry table.
 */
package android.databinding;

import android.view.View;

import free.music.offline.music.player.downloader.R;

/**
 * The mapper a Gradle build would generate: DataBindingUtil asks it for the binding class of a
 * layout and for the layout of a root tag. Binding class names do not follow the layout names here,
 * so each bound layout has one line in each switch.
 */
class DataBinderMapper {
    /**
     * A compile-time constant, so any reader in the package has the value 19 inlined when that
     * reader is compiled; changing it here means recompiling those readers too. Nothing in this
     * class reads it.
     */
    static final int TARGET_MIN_SDK = 19;

    /**
     * Takes no arguments and sets no fields, so every instance answers identically and creating
     * several costs only the objects.
     */
    public DataBinderMapper() {
    }

    /**
     * Builds a binding by one switch on layoutId: each listed id constructs its own binding class
     * with the given component and root view. Every call creates a fresh object, and nothing is
     * cached between calls. The view is passed on as given and this method does not inspect it.
     * For example, R.layout.item_music yields new ItemMusicBinding(bindingComponent, view), while
     * an id outside the 103 listed ones leaves the switch and returns null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Java requires each case label to be a constant expression, so this switch compiles only
        // while the R.layout fields are compile-time constants. Duplicate label values are also a
        // compile error, so each layout id can appear here just once. Case order has no effect on
        // which branch is taken.
        switch (layoutId) {
            // activity_main and the next case, activity_lite_banner, both construct
            // BannerFragmentBinding. It is the only binding class reached from two layout ids, so
            // a change to that class affects both layouts.
            case R.layout.activity_main:
                return new free.music.lite.offline.music.binding.BannerFragmentBinding(bindingComponent, view);
            case R.layout.activity_lite_banner:
                return new free.music.lite.offline.music.binding.BannerFragmentBinding(bindingComponent, view);
            case R.layout.activity_splash:
                return new free.music.lite.offline.music.binding.ActivitySplashBinding(bindingComponent, view);
            case R.layout.layout_splash_guide:
                return new free.music.lite.offline.music.binding.SplashBinding(bindingComponent, view);
            case R.layout.screen_lock_layout:
                return new free.music.lite.offline.music.binding.ActivityScreenLockBinding(bindingComponent, view);
            case R.layout.screen_lock_slide:
                return new free.music.lite.offline.music.binding.ScreenLockSlideBinding(bindingComponent, view);
            // activity_lite_full_screen gets FullscreenControllerBinding and
            // layout_fullscreen_controller gets LayoutFullscreenControllerBinding. The names
            // differ only by the Layout prefix, so swapping them would hand each layout's root to
            // the other layout's binding class.
            case R.layout.activity_lite_full_screen:
                return new free.music.lite.offline.music.binding.FullscreenControllerBinding(bindingComponent, view);
            case R.layout.layout_fullscreen_controller:
                return new free.music.lite.offline.music.binding.LayoutFullscreenControllerBinding(bindingComponent, view);
            case R.layout.activity_lite_browse:
                return new free.music.lite.offline.music.binding.WebViewBinding(bindingComponent, view);
            case R.layout.fragment_lite_main:
                return new free.music.lite.offline.music.binding.ActivityMainBinding(bindingComponent, view);
            case R.layout.layout_menu_header:
                return new free.music.lite.offline.music.binding.MenuHeaderBinding(bindingComponent, view);
            case R.layout.item_menu:
                return new free.music.lite.offline.music.binding.MenuItemBinding(bindingComponent, view);
            case R.layout.fragment_swipe_play_tips:
                return new free.music.lite.offline.music.binding.FragmentSwipePlayTipsBinding(bindingComponent, view);
            // Another near pair: activity_lite_play builds PlayerBannerBinding and
            // layout_play_banner builds PlayBannerBinding, two classes one syllable apart.
            case R.layout.activity_lite_play:
                return new free.music.lite.offline.music.binding.PlayerBannerBinding(bindingComponent, view);
            case R.layout.layout_play_banner:
                return new free.music.lite.offline.music.binding.PlayBannerBinding(bindingComponent, view);
            case R.layout.layout_player:
                return new free.music.lite.offline.music.binding.LayoutPlayerBinding(bindingComponent, view);
            case R.layout.layout_player_controls:
                return new free.music.lite.offline.music.binding.PlayerControlsBinding(bindingComponent, view);
            // item_play_cover yields ArtistItemBinding, while the item_artist case further down
            // yields ArtistBinding, so look up a layout's case by its layout name, not by its
            // class name.
            case R.layout.item_play_cover:
                return new free.music.lite.offline.music.binding.ArtistItemBinding(bindingComponent, view);
            // Three neighbouring cases build Playing classes: playing_music_dialog_layout gets
            // PlayingDialogBinding, fragment_lite_online_bottom gets PlayingQueueBinding and
            // holder_playing gets PlayingHolderBinding.
            case R.layout.playing_music_dialog_layout:
                return new free.music.lite.offline.music.binding.PlayingDialogBinding(bindingComponent, view);
            case R.layout.fragment_lite_online_bottom:
                return new free.music.lite.offline.music.binding.PlayingQueueBinding(bindingComponent, view);
            case R.layout.holder_playing:
                return new free.music.lite.offline.music.binding.PlayingHolderBinding(bindingComponent, view);
            case R.layout.activity_equalizer:
                return new free.music.lite.offline.music.binding.EqualizerBinding(bindingComponent, view);
            case R.layout.empty_view:
                return new free.music.lite.offline.music.binding.EmptyViewBinding(bindingComponent, view);
            case R.layout.common_loading_layout:
                return new free.music.lite.offline.music.binding.LinearLayoutContainerBinding(bindingComponent, view);
            case R.layout.holder_import_youtube:
                return new free.music.lite.offline.music.binding.ItemYoutubeImportBinding(bindingComponent, view);
            case R.layout.dialog_rate:
                return new free.music.lite.offline.music.binding.RateDialogBinding(bindingComponent, view);
            case R.layout.dialog_youtube_import:
                return new free.music.lite.offline.music.binding.YoutubeImportDialogBinding(bindingComponent, view);
            case R.layout.dialog_confirm:
                return new free.music.lite.offline.music.binding.ConfirmDialogBinding(bindingComponent, view);
            case R.layout.dialog_share:
                return new free.music.lite.offline.music.binding.ShareDialogBinding(bindingComponent, view);
            // item_online_play_list builds ItemOnlinePlayListBinding, whereas
            // item_online_play_list_tracks below builds OnlinePlayListItemBinding and
            // item_play_list_drag builds ItemPlayListBinding. The words are reordered between
            // them, so each class must be copied exactly from its case.
            case R.layout.item_online_play_list:
                return new free.music.lite.offline.music.binding.ItemOnlinePlayListBinding(bindingComponent, view);
            // fragment_lite_online_music builds OnlineListBinding,
            // activity_lite_online_music_content builds OnlineMusicFragmentBinding and
            // activity_lite_online_sencond_list builds OnlineMusicContainerBinding. In these names
            // the Fragment and Activity prefixes of the layouts do not carry over to the classes.
            case R.layout.fragment_lite_online_music:
                return new free.music.lite.offline.music.binding.OnlineListBinding(bindingComponent, view);
            case R.layout.activity_lite_online_music_content:
                return new free.music.lite.offline.music.binding.OnlineMusicFragmentBinding(bindingComponent, view);
            case R.layout.activity_lite_online_sencond_list:
                return new free.music.lite.offline.music.binding.OnlineMusicContainerBinding(bindingComponent, view);
            case R.layout.item_content_music:
                return new free.music.lite.offline.music.binding.ContentMusicItemBinding(bindingComponent, view);
            case R.layout.item_online_music_circle_item:
                return new free.music.lite.offline.music.binding.OnlineMusicCircleItemBinding(bindingComponent, view);
            case R.layout.fragment_lite_play_list:
                return new free.music.lite.offline.music.binding.SongListBinding(bindingComponent, view);
            case R.layout.activity_edit_playlist:
                return new free.music.lite.offline.music.binding.EditNameBinding(bindingComponent, view);
            case R.layout.activity_add_selected_music:
                return new free.music.lite.offline.music.binding.PlaylistSelectBinding(bindingComponent, view);
            // fragment_lite_playlist_select builds ToolbarRecyclerBinding and
            // fragment_lite_online_artist_list builds ToolbarListBinding. The two class names
            // share a prefix that neither layout name has.
            case R.layout.fragment_lite_playlist_select:
                return new free.music.lite.offline.music.binding.ToolbarRecyclerBinding(bindingComponent, view);
            case R.layout.fragment_lite_online_artist_list:
                return new free.music.lite.offline.music.binding.ToolbarListBinding(bindingComponent, view);
            case R.layout.fragment_lite_online_artist_album:
                return new free.music.lite.offline.music.binding.FragmentEmptyListBinding(bindingComponent, view);
            case R.layout.fragment_lite_online_artist_songs:
                return new free.music.lite.offline.music.binding.PlayAllListBinding(bindingComponent, view);
            // The six online style cases run in parallel: item_online_style_one, two and three
            // build OnlineStyleOne, Two and ThreeBinding, and each _item variant builds the
            // matching ItemBinding class. Adding a fourth style takes two new cases here and two
            // new tags in getLayoutId.
            case R.layout.item_online_style_one:
                return new free.music.lite.offline.music.binding.OnlineStyleOneBinding(bindingComponent, view);
            case R.layout.item_online_style_two:
                return new free.music.lite.offline.music.binding.OnlineStyleTwoBinding(bindingComponent, view);
            case R.layout.item_online_style_three:
                return new free.music.lite.offline.music.binding.OnlineStyleThreeBinding(bindingComponent, view);
            case R.layout.item_online_style_one_item:
                return new free.music.lite.offline.music.binding.OnlineStyleOneItemBinding(bindingComponent, view);
            case R.layout.item_online_style_two_item:
                return new free.music.lite.offline.music.binding.OnlineStyleTwoItemBinding(bindingComponent, view);
            case R.layout.item_online_style_three_item:
                return new free.music.lite.offline.music.binding.OnlineStyleThreeItemBinding(bindingComponent, view);
            case R.layout.item_online_play_list_tracks:
                return new free.music.lite.offline.music.binding.OnlinePlayListItemBinding(bindingComponent, view);
            case R.layout.item_play_list_cover:
                return new free.music.lite.offline.music.binding.PlayListItemBinding(bindingComponent, view);
            case R.layout.fragment_lite_customized_music_list:
                return new free.music.lite.offline.music.binding.CustomizedMusicBinding(bindingComponent, view);
            case R.layout.layout_youtube_list_action:
                return new free.music.lite.offline.music.binding.YoutubeListActionBinding(bindingComponent, view);
            case R.layout.layout_drawer_title:
                return new free.music.lite.offline.music.binding.DrawerTitleBinding(bindingComponent, view);
            case R.layout.layout_hot_playlist_header:
                return new free.music.lite.offline.music.binding.HotPlaylistBinding(bindingComponent, view);
            case R.layout.fragment_lite_youtube_video_list:
                return new free.music.lite.offline.music.binding.FragmentYoutubeListBinding(bindingComponent, view);
            case R.layout.item_play_list_controller:
                return new free.music.lite.offline.music.binding.ControllerBinding(bindingComponent, view);
            case R.layout.item_system_play_list:
                return new free.music.lite.offline.music.binding.ItemSystemPlayListBinding(bindingComponent, view);
            case R.layout.item_quick_survey:
                return new free.music.lite.offline.music.binding.ItemQuickSurveyBinding(bindingComponent, view);
            case R.layout.item_online_play_list_card:
                return new free.music.lite.offline.music.binding.OnlinePlayListCardBinding(bindingComponent, view);
            case R.layout.item_play_list_add_new:
                return new free.music.lite.offline.music.binding.PlayListAddNewBinding(bindingComponent, view);
            // item_play_list_row builds PlayListBinding, the plain name beside PlayListItemBinding
            // (item_play_list_cover), PlayListAddNewBinding and PlayListManagerBinding. Only this
            // case produces the plain one.
            case R.layout.item_play_list_row:
                return new free.music.lite.offline.music.binding.PlayListBinding(bindingComponent, view);
            case R.layout.layout_playlist_header_info:
                return new free.music.lite.offline.music.binding.PlaylistHeaderInfoBinding(bindingComponent, view);
            case R.layout.layout_playlist_control_bar:
                return new free.music.lite.offline.music.binding.PlaylistControlBarBinding(bindingComponent, view);
            case R.layout.activity_playlist:
                return new free.music.lite.offline.music.binding.ActivityPlaylistBinding(bindingComponent, view);
            // item_music, item_selectable_music and item_select_music build ItemMusicBinding,
            // ItemSelectableMusicBinding and ItemSelectMusicBinding, while
            // activity_lite_like_manager builds the unprefixed SelectMusicBinding. Four classes
            // share the words Select and Music.
            case R.layout.item_music:
                return new free.music.lite.offline.music.binding.ItemMusicBinding(bindingComponent, view);
            case R.layout.item_selectable_music:
                return new free.music.lite.offline.music.binding.ItemSelectableMusicBinding(bindingComponent, view);
            case R.layout.activity_local_music:
                return new free.music.lite.offline.music.binding.ActivityLocalMusicBinding(bindingComponent, view);
            case R.layout.fragment_songs:
                return new free.music.lite.offline.music.binding.SongsBinding(bindingComponent, view);
            case R.layout.fragment_lite_artist:
                return new free.music.lite.offline.music.binding.FragmentLiteArtistBinding(bindingComponent, view);
            case R.layout.item_artist:
                return new free.music.lite.offline.music.binding.ArtistBinding(bindingComponent, view);
            case R.layout.item_artist_grid:
                return new free.music.lite.offline.music.binding.ArtistGridBinding(bindingComponent, view);
            case R.layout.item_select_music:
                return new free.music.lite.offline.music.binding.ItemSelectMusicBinding(bindingComponent, view);
            case R.layout.activity_playlist_manager:
                return new free.music.lite.offline.music.binding.PlayListManagerBinding(bindingComponent, view);
            case R.layout.item_play_list_drag:
                return new free.music.lite.offline.music.binding.ItemPlayListBinding(bindingComponent, view);
            case R.layout.activity_select_play_list:
                return new free.music.lite.offline.music.binding.SelectPlayListBinding(bindingComponent, view);
            case R.layout.fragment_online_artist:
                return new free.music.lite.offline.music.binding.OnlineArtistBinding(bindingComponent, view);
            case R.layout.activity_lite_like:
                return new free.music.lite.offline.music.binding.LikeContentBinding(bindingComponent, view);
            // fragment_lite_liked_music builds FragmentDownloadBinding and fragment_lite_liking
            // builds ActivityDownloadBinding. Here the class prefixes do not follow the layout
            // prefixes.
            case R.layout.fragment_lite_liked_music:
                return new free.music.lite.offline.music.binding.FragmentDownloadBinding(bindingComponent, view);
            case R.layout.fragment_lite_liking:
                return new free.music.lite.offline.music.binding.ActivityDownloadBinding(bindingComponent, view);
            case R.layout.activity_lite_like_manager:
                return new free.music.lite.offline.music.binding.SelectMusicBinding(bindingComponent, view);
            case R.layout.activity_lite_local_search:
                return new free.music.lite.offline.music.binding.ActivityLiteLocalSearchBinding(bindingComponent, view);
            // holder_stream_quality builds StreamQualityHolderBinding while stream_quality_dialog
            // builds StreamQualityDialogBinding. holder_search_record and holder_search_history
            // likewise get the separate SearchRecordHolderBinding and SearchHistoryBinding.
            case R.layout.holder_stream_quality:
                return new free.music.lite.offline.music.binding.StreamQualityHolderBinding(bindingComponent, view);
            case R.layout.holder_search_record:
                return new free.music.lite.offline.music.binding.SearchRecordHolderBinding(bindingComponent, view);
            // activity_youtube_search builds the short-named SearchBinding, while
            // activity_lite_search and activity_lite_local_search get ActivityLiteSearchBinding
            // and ActivityLiteLocalSearchBinding.
            case R.layout.activity_youtube_search:
                return new free.music.lite.offline.music.binding.SearchBinding(bindingComponent, view);
            case R.layout.activity_about:
                return new free.music.lite.offline.music.binding.AboutBinding(bindingComponent, view);
            case R.layout.bottom_menu_dialog:
                return new free.music.lite.offline.music.binding.DialogBinding(bindingComponent, view);
            case R.layout.layout_like_recommend:
                return new free.music.lite.offline.music.binding.LikeRecommendBinding(bindingComponent, view);
            case R.layout.layout_liked_music_empty:
                return new free.music.lite.offline.music.binding.LikedMusicEmptyBinding(bindingComponent, view);
            case R.layout.holder_liking:
                return new free.music.lite.offline.music.binding.LikingItemBinding(bindingComponent, view);
            case R.layout.activity_lite_youtube_like_all:
                return new free.music.lite.offline.music.binding.ActivityLiteYoutubeLikeAllBinding(bindingComponent, view);
            case R.layout.stream_quality_dialog:
                return new free.music.lite.offline.music.binding.StreamQualityDialogBinding(bindingComponent, view);
            case R.layout.activity_lite_search:
                return new free.music.lite.offline.music.binding.ActivityLiteSearchBinding(bindingComponent, view);
            case R.layout.fragment_empty_search:
                return new free.music.lite.offline.music.binding.FragmentEmptySearchBinding(bindingComponent, view);
            case R.layout.holder_search_history:
                return new free.music.lite.offline.music.binding.SearchHistoryBinding(bindingComponent, view);
            case R.layout.fragment_lite_search:
                return new free.music.lite.offline.music.binding.FragmentLiteSearchBinding(bindingComponent, view);
            case R.layout.fragment_music_search:
                return new free.music.lite.offline.music.binding.FragmentMusicSearchBinding(bindingComponent, view);
            case R.layout.activity_setting:
                return new free.music.lite.offline.music.binding.SettingBinding(bindingComponent, view);
            case R.layout.fragment_change_language:
                return new free.music.lite.offline.music.binding.FragmentChangeLanguageBinding(bindingComponent, view);
            case R.layout.item_language:
                return new free.music.lite.offline.music.binding.ItemLanguageBinding(bindingComponent, view);
            case R.layout.fragment_like_quality:
                return new free.music.lite.offline.music.binding.FragmentLikeQualityBinding(bindingComponent, view);
            case R.layout.fragment_local_scan:
                return new free.music.lite.offline.music.binding.LiteLocalFragmentBinding(bindingComponent, view);
            case R.layout.activity_crop_image:
                return new free.music.lite.offline.music.binding.ActivityCropImageBinding(bindingComponent, view);
            case R.layout.fragment_family:
                // Last case. The switch has no default, so any other id falls through to the null
                // return.
                return new free.music.lite.offline.music.binding.FragmentFamilyBinding(bindingComponent, view);
        }
        // Reached for any layout id without a case, including 0, the value getLayoutId gives for
        // an unknown tag. A tag such as "layout/foo_0" becomes 0 there and null here, so a miss in
        // either table reaches the caller only as a null binding.
        return null;
    }

    /**
     * Ignores both the views array and layoutId. Even a layout listed in the single-view method
     * returns null through this overload, whatever the array holds.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No bound layout has a <merge> root.
        return null;
    }

    /**
     * Resolves a tag string to its layout id by an exact match in one switch. Case for case, the
     * id it returns is one that getDataBinder builds a binding for, since both switches list the
     * same 103 layouts in the same order.
     */
    int getLayoutId(String tag) {
        // A switch on a String calls hashCode on it, so a null tag would throw
        // NullPointerException. Returning 0 first makes null behave like any unknown tag.
        if (tag == null) {
            return 0;
        }
        // Matching is exact and case-sensitive: the tag must be "layout/" plus the layout name
        // plus "_0". For example, "layout/item_music_0" returns R.layout.item_music.
        // "layout/item_music" without the suffix, or a tag with another folder prefix, matches
        // nothing and reaches the 0 below.
        switch (tag) {
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_lite_banner_0":
                return R.layout.activity_lite_banner;
            case "layout/activity_splash_0":
                return R.layout.activity_splash;
            case "layout/layout_splash_guide_0":
                return R.layout.layout_splash_guide;
            case "layout/screen_lock_layout_0":
                return R.layout.screen_lock_layout;
            case "layout/screen_lock_slide_0":
                return R.layout.screen_lock_slide;
            case "layout/activity_lite_full_screen_0":
                return R.layout.activity_lite_full_screen;
            case "layout/layout_fullscreen_controller_0":
                return R.layout.layout_fullscreen_controller;
            case "layout/activity_lite_browse_0":
                return R.layout.activity_lite_browse;
            case "layout/fragment_lite_main_0":
                return R.layout.fragment_lite_main;
            case "layout/layout_menu_header_0":
                return R.layout.layout_menu_header;
            case "layout/item_menu_0":
                return R.layout.item_menu;
            case "layout/fragment_swipe_play_tips_0":
                return R.layout.fragment_swipe_play_tips;
            case "layout/activity_lite_play_0":
                return R.layout.activity_lite_play;
            case "layout/layout_play_banner_0":
                return R.layout.layout_play_banner;
            case "layout/layout_player_0":
                return R.layout.layout_player;
            case "layout/layout_player_controls_0":
                return R.layout.layout_player_controls;
            case "layout/item_play_cover_0":
                return R.layout.item_play_cover;
            case "layout/playing_music_dialog_layout_0":
                return R.layout.playing_music_dialog_layout;
            case "layout/fragment_lite_online_bottom_0":
                return R.layout.fragment_lite_online_bottom;
            case "layout/holder_playing_0":
                return R.layout.holder_playing;
            case "layout/activity_equalizer_0":
                return R.layout.activity_equalizer;
            case "layout/empty_view_0":
                return R.layout.empty_view;
            case "layout/common_loading_layout_0":
                return R.layout.common_loading_layout;
            case "layout/holder_import_youtube_0":
                return R.layout.holder_import_youtube;
            case "layout/dialog_rate_0":
                return R.layout.dialog_rate;
            case "layout/dialog_youtube_import_0":
                return R.layout.dialog_youtube_import;
            case "layout/dialog_confirm_0":
                return R.layout.dialog_confirm;
            case "layout/dialog_share_0":
                return R.layout.dialog_share;
            case "layout/item_online_play_list_0":
                return R.layout.item_online_play_list;
            case "layout/fragment_lite_online_music_0":
                return R.layout.fragment_lite_online_music;
            case "layout/activity_lite_online_music_content_0":
                return R.layout.activity_lite_online_music_content;
            // This tag must spell the name exactly as the R.layout field does,
            // activity_lite_online_sencond_list included. The switch compares characters, so a
            // one-letter difference in either place leaves the tag unmatched.
            case "layout/activity_lite_online_sencond_list_0":
                return R.layout.activity_lite_online_sencond_list;
            case "layout/item_content_music_0":
                return R.layout.item_content_music;
            case "layout/item_online_music_circle_item_0":
                return R.layout.item_online_music_circle_item;
            case "layout/fragment_lite_play_list_0":
                return R.layout.fragment_lite_play_list;
            case "layout/activity_edit_playlist_0":
                return R.layout.activity_edit_playlist;
            case "layout/activity_add_selected_music_0":
                return R.layout.activity_add_selected_music;
            case "layout/fragment_lite_playlist_select_0":
                return R.layout.fragment_lite_playlist_select;
            case "layout/fragment_lite_online_artist_list_0":
                return R.layout.fragment_lite_online_artist_list;
            case "layout/fragment_lite_online_artist_album_0":
                return R.layout.fragment_lite_online_artist_album;
            case "layout/fragment_lite_online_artist_songs_0":
                return R.layout.fragment_lite_online_artist_songs;
            case "layout/item_online_style_one_0":
                return R.layout.item_online_style_one;
            case "layout/item_online_style_two_0":
                return R.layout.item_online_style_two;
            case "layout/item_online_style_three_0":
                return R.layout.item_online_style_three;
            case "layout/item_online_style_one_item_0":
                return R.layout.item_online_style_one_item;
            case "layout/item_online_style_two_item_0":
                return R.layout.item_online_style_two_item;
            case "layout/item_online_style_three_item_0":
                return R.layout.item_online_style_three_item;
            case "layout/item_online_play_list_tracks_0":
                return R.layout.item_online_play_list_tracks;
            case "layout/item_play_list_cover_0":
                return R.layout.item_play_list_cover;
            case "layout/fragment_lite_customized_music_list_0":
                return R.layout.fragment_lite_customized_music_list;
            // Tags are kept in the order of getDataBinder's cases, so a layout added to one switch
            // can be checked against the same position in the other. The order itself has no
            // effect on matching.
            case "layout/layout_youtube_list_action_0":
                return R.layout.layout_youtube_list_action;
            case "layout/layout_drawer_title_0":
                return R.layout.layout_drawer_title;
            case "layout/layout_hot_playlist_header_0":
                return R.layout.layout_hot_playlist_header;
            case "layout/fragment_lite_youtube_video_list_0":
                return R.layout.fragment_lite_youtube_video_list;
            case "layout/item_play_list_controller_0":
                return R.layout.item_play_list_controller;
            case "layout/item_system_play_list_0":
                return R.layout.item_system_play_list;
            case "layout/item_quick_survey_0":
                return R.layout.item_quick_survey;
            case "layout/item_online_play_list_card_0":
                return R.layout.item_online_play_list_card;
            case "layout/item_play_list_add_new_0":
                return R.layout.item_play_list_add_new;
            case "layout/item_play_list_row_0":
                return R.layout.item_play_list_row;
            case "layout/layout_playlist_header_info_0":
                return R.layout.layout_playlist_header_info;
            case "layout/layout_playlist_control_bar_0":
                return R.layout.layout_playlist_control_bar;
            case "layout/activity_playlist_0":
                return R.layout.activity_playlist;
            case "layout/item_music_0":
                return R.layout.item_music;
            case "layout/item_selectable_music_0":
                return R.layout.item_selectable_music;
            case "layout/activity_local_music_0":
                return R.layout.activity_local_music;
            case "layout/fragment_songs_0":
                return R.layout.fragment_songs;
            case "layout/fragment_lite_artist_0":
                return R.layout.fragment_lite_artist;
            case "layout/item_artist_0":
                return R.layout.item_artist;
            case "layout/item_artist_grid_0":
                return R.layout.item_artist_grid;
            case "layout/item_select_music_0":
                return R.layout.item_select_music;
            case "layout/activity_playlist_manager_0":
                return R.layout.activity_playlist_manager;
            case "layout/item_play_list_drag_0":
                return R.layout.item_play_list_drag;
            case "layout/activity_select_play_list_0":
                return R.layout.activity_select_play_list;
            case "layout/fragment_online_artist_0":
                return R.layout.fragment_online_artist;
            case "layout/activity_lite_like_0":
                return R.layout.activity_lite_like;
            case "layout/fragment_lite_liked_music_0":
                return R.layout.fragment_lite_liked_music;
            case "layout/fragment_lite_liking_0":
                return R.layout.fragment_lite_liking;
            case "layout/activity_lite_like_manager_0":
                return R.layout.activity_lite_like_manager;
            case "layout/activity_lite_local_search_0":
                return R.layout.activity_lite_local_search;
            case "layout/holder_stream_quality_0":
                return R.layout.holder_stream_quality;
            case "layout/holder_search_record_0":
                return R.layout.holder_search_record;
            case "layout/activity_youtube_search_0":
                return R.layout.activity_youtube_search;
            case "layout/activity_about_0":
                return R.layout.activity_about;
            case "layout/bottom_menu_dialog_0":
                return R.layout.bottom_menu_dialog;
            case "layout/layout_like_recommend_0":
                return R.layout.layout_like_recommend;
            case "layout/layout_liked_music_empty_0":
                return R.layout.layout_liked_music_empty;
            case "layout/holder_liking_0":
                return R.layout.holder_liking;
            case "layout/activity_lite_youtube_like_all_0":
                return R.layout.activity_lite_youtube_like_all;
            case "layout/stream_quality_dialog_0":
                return R.layout.stream_quality_dialog;
            case "layout/activity_lite_search_0":
                return R.layout.activity_lite_search;
            case "layout/fragment_empty_search_0":
                return R.layout.fragment_empty_search;
            case "layout/holder_search_history_0":
                return R.layout.holder_search_history;
            case "layout/fragment_lite_search_0":
                return R.layout.fragment_lite_search;
            case "layout/fragment_music_search_0":
                return R.layout.fragment_music_search;
            case "layout/activity_setting_0":
                return R.layout.activity_setting;
            case "layout/fragment_change_language_0":
                return R.layout.fragment_change_language;
            case "layout/item_language_0":
                return R.layout.item_language;
            case "layout/fragment_like_quality_0":
                return R.layout.fragment_like_quality;
            case "layout/fragment_local_scan_0":
                return R.layout.fragment_local_scan;
            case "layout/activity_crop_image_0":
                return R.layout.activity_crop_image;
            // Last tag, matching the last case in getDataBinder. A layout appended to one switch
            // needs its partner appended to the other.
            case "layout/fragment_family_0":
                return R.layout.fragment_family;
        }
        // 0 is never a valid resource id, so it serves as the not-found answer. Callers must test
        // for it, or pass it to getDataBinder, which returns null for it.
        return 0;
    }

    /**
     * Returns the name stored at index id in the lookup table, or null when id is outside it. With
     * the single entry, id 0 gives "_all", while 1 or -1 gives null.
     */
    String convertBrIdToString(int id) {
        // Both bounds are checked because a negative index, or one at or past the length, would
        // make the array access below throw ArrayIndexOutOfBoundsException instead of returning
        // null.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Because the table sits in a nested class, Java's class initialization rules build the array
     * the first time InnerBrLookup is used, not when DataBinderMapper loads.
     */
    private static class InnerBrLookup {
        /**
         * The index in this array is the id the method receives. A new name therefore has to go at
         * the position equal to its id, with every lower position filled; today only index 0
         * exists.
         */
        static String[] sKeys = new String[]{
                "_all"};
    }
}
