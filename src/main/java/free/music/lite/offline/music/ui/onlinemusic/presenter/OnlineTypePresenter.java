/*
 * Loads the online music sections for the current app language and passes them to the view object.
 * execute starts loadTypesByLanguage, which picks a language code. requestTypes fetches the data
 * on an IO thread and reorders it through sortTypes. On the main thread it then calls showTypeList
 * with the sections, or loadVideos with a load-error string when the result is null or the request
 * fails.
 */
package free.music.lite.offline.music.ui.onlinemusic.presenter;

import android.content.Context;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.data.Country;
import free.music.lite.offline.music.subscriber.CodeEventRelay;
import free.music.lite.offline.music.net.ApiClients;
import free.music.lite.offline.music.net.onlinemodel.CustomizedSecondType;
import free.music.lite.offline.music.net.onlinemodel.OnlineMusicBean;
import free.music.lite.offline.music.net.onlinemodel.OnlineSecondType;
import free.music.lite.offline.music.ui.onlinemusic.base.OnlineVideosContract;
import free.music.lite.offline.music.ui.settings.LanguageManager;
import free.music.lite.offline.music.util.ActivityUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnlineTypePresenter implements OnlineVideosContract.OnlineVideosView {

    private Context context;

    private OnlineVideosContract.OnlineVideosPresenter view;

    public OnlineTypePresenter(Context context, OnlineVideosContract.OnlineVideosPresenter view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void execute() {
        loadTypesByLanguage();
    }

    /**
     * The language code is chosen as follows. An unsupported language becomes "onlinemusic". "zh"
     * with a non-empty country other than CN becomes "TW", so zh with HK gives TW. "zh" with CN or
     * an empty country stays "zh". Every other supported code, "en" included, is sent unchanged.
     */
    public void loadTypesByLanguage() {

        Country currentLocale = LanguageManager.getCurrentLanguage();

        String defLang = currentLocale.getShortLanguage();
        String contry = currentLocale.getShortName();

        if (!LanguageManager.getInstance().isLanguageSupported(defLang)) {
            defLang = "onlinemusic";
        }
        if (defLang.equalsIgnoreCase("en")) {
            requestTypes(defLang);
        } else if (defLang.equalsIgnoreCase("zh")) {
            if (!contry.equals("") && !contry.equalsIgnoreCase("CN")) {
                requestTypes("TW".toUpperCase());
            } else {
                //zh+CN
                requestTypes(defLang);
            }
        } else {
            //非en 非zh
            requestTypes(defLang);
        }
    }

    public void requestTypes(String language) {
        // Upper-casing with Locale.ROOT keeps the code independent of the device locale, for
        // example the Turkish dotted capital I.
        ApiClients.getOfflineCachedApi(context).getOnlineMusic(56, language.toUpperCase(java.util.Locale.ROOT))
                .map(new Func1<OnlineMusicBean, List<OnlineMusicBean.OnlineTypeData>>() {
                    @Override
                    public List<OnlineMusicBean.OnlineTypeData> call(OnlineMusicBean onlineMusicBean) {
                        return extractTypes(onlineMusicBean);
                    }

                    public List<OnlineMusicBean.OnlineTypeData> extractTypes(OnlineMusicBean onlineMusicBean) {
                        // A null response becomes a null list, which onNext turns into the error
                        // message.
                        if (onlineMusicBean == null) {
                            return null;
                        }
                        return sortTypes(onlineMusicBean.getDatas());
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CodeEventRelay<List<OnlineMusicBean.OnlineTypeData>>() {
            @Override
            public void onNext(List<OnlineMusicBean.OnlineTypeData> datas) {
                super.onNext(datas);
                if (view != null) {
                    if (datas == null) {
                        view.loadVideos(context.getResources().getString(R.string.load_error_try_later_lite));
                    } else {
                        view.showTypeList(datas);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.loadVideos(context.getResources().getString(R.string.load_error_try_later_lite));
            }
        });
    }

    /**
     * Reorders the sections in place and returns the same list. Sections with empty contents are
     * dropped. A later section with the same primary title replaces an earlier one, and titles
     * missing from datasOrder are left out. Example: [Genres(a,b,c), Charts(x), Other(y)] becomes
     * [CLIENT_RECOMMENDATION(customized, c), Charts(x), Genres(a,b)]. A null or empty list is
     * returned untouched.
     */
    private List<OnlineMusicBean.OnlineTypeData> sortTypes(List<OnlineMusicBean.OnlineTypeData> datas) {
        if (datas != null && datas.size() > 0) {

            // Called with the sections as received, before the list is cleared and rebuilt.
            PrefUtils.saveOnlineTypes(datas);

            // If anything inside throws, the trace is printed and the list is returned as far as
            // it got. It may then be partly rebuilt, or empty after clear.
            try {
                HashMap<String, OnlineMusicBean.OnlineTypeData> cacheMap = new HashMap<>();
                for (OnlineMusicBean.OnlineTypeData data : datas) {
                    if (data != null && data.getContents().size() > 0) {
                        cacheMap.put(data.getPrimaryTitle(), data);
                    }
                }
                //把Genres的最后一项移到CLIENT_RECOMMENDATION
                OnlineMusicBean.OnlineTypeData genres = cacheMap.get("Genres");
                if (genres != null) {
                    // Genres is only in the map when it has at least one entry, so size() - 1 is a
                    // valid index. A Genres section with a single entry is left empty here but
                    // still kept.
                    OnlineSecondType customSecondType = genres.getContents().get(genres.getContents().size() - 1);
                    genres.getContents().remove(customSecondType);
                    OnlineMusicBean.OnlineTypeData customTypeData = new OnlineMusicBean.OnlineTypeData();
                    customTypeData.setPrimaryTitle("CLIENT_RECOMMENDATION");
                    customTypeData.setTitle(ActivityUtils.getAppContext().getString(R.string.made_for_you));
                    ArrayList<OnlineSecondType> types = new ArrayList<>();
                    types.add(new CustomizedSecondType());
                    types.add(customSecondType);
                    customTypeData.setContents(types);
                    // The new section takes the customized entry first and the entry moved out of
                    // Genres second.
                    customTypeData.setLineNum(1);

                    cacheMap.put("CLIENT_RECOMMENDATION", customTypeData);
                }

                //重新拼装
                datas.clear();
                String[] datasOrder = {"Recommendation", "CLIENT_RECOMMENDATION", "Charts", "Artists", "Genres", "Mixed Choices"};
                for (String temp : datasOrder) {
                    OnlineMusicBean.OnlineTypeData data = cacheMap.get(temp);
                    if (data != null) {
                        datas.add(data);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return datas;
    }
}
