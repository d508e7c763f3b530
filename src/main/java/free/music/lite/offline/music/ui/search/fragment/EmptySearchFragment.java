/*
 * Shows the saved search history while no search result is on screen, backed by the SearchRecord
 * table through greenDAO. loadSearchRecords rebuilds the list as a header item followed by the
 * stored records, with the newest dateModified first. Tapping a record bumps its time and hands
 * its keyword to the SearchCallback. The row buttons delete one record or, after confirmation, all
 * of them. saveSearchRecord is called from outside when a search is submitted and updates the
 * existing row when the keyword is already stored.
 */
package free.music.lite.offline.music.ui.search.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteFullException;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.free.music.lite.business.subscriber.SimpleSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.binding.FragmentEmptySearchBinding;
import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.SearchRecord;
import free.music.lite.offline.music.dao.entity.SearchRecordDao;
import free.music.lite.offline.music.data.Typed;
import free.music.lite.offline.music.data.TypedItem;
import free.music.lite.offline.music.ui.search.adapter.SearchMultiAdapter;
import free.music.lite.offline.music.ui.search.presenter.SearchCallback;
import free.music.lite.offline.music.util.ListUtils;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

public class EmptySearchFragment extends BaseFragment<FragmentEmptySearchBinding>
        implements BaseRecyclerAdapter.ItemListener, BaseRecyclerAdapter.OnItemClickListener {
    private SearchRecordDao searchRecordDao;
    private Subscription subscription;
    private SearchMultiAdapter adapter;
    /**
     * Passed to the adapter by setItems; index 0 is the header added by loadSearchRecords.
     */
    private List<Typed> records = new ArrayList<>();
    private SearchCallback callback;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchRecordDao = DaoManager.getInstance().getSession().getSearchRecordDao();
        setupRecyclerView();
    }

    @Override
    public void onItemClick(View view, int position) {
        int itemViewType = adapter.getItemViewType(position);
        // Only rows of view type 1 react to a tap; any other type is ignored.
        if (itemViewType == 1) {
            Typed typed = (Typed)adapter.getItem(position);
            if (typed instanceof SearchRecord) {
                SearchRecord record = (SearchRecord)typed;
                // The new dateModified makes this record sort first the next time the list loads;
                // the callback receives fromHistory as false.
                record.setDateModified(System.currentTimeMillis());
                searchRecordDao.update(record);
                if (callback != null) {
                    callback.onSearch(record.getKeyWord(), false);
                }
            }
        }
    }

    @Override
    public void onItemEvent(View view, int position) {
        if (view.getId() == R.id.iv_remove) {
            Typed typed = (Typed)adapter.getItem(position);
            if (typed instanceof SearchRecord) {
                // The row is removed from the table and from the adapter directly, without
                // reloading, so the other rows keep their order.
                searchRecordDao.delete((SearchRecord)typed);
                adapter.removeItem(position);
            }
        } else if (view.getId() == R.id.iv_clear) {
            clearHistory();
        }
    }

    public void loadSearchRecords() {
        records.clear();
        records.add(new TypedItem(R.string.search_keyword_record_lite));
        // Cancels a query still in flight so two results cannot both be inserted into the freshly
        // cleared list.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = searchRecordDao.queryBuilder().orderDesc(SearchRecordDao.Properties.DateModified).rx().list()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<SearchRecord>>() {
                    @Override
                    public void onNext(List<SearchRecord> searchRecords) {
                        super.onNext(searchRecords);
                        // Index 1 keeps the header first. The recycler view is hidden when there
                        // are no records, so a lone header is never shown.
                        records.addAll(1, searchRecords);
                        adapter.setItems(records);
                        adapter.notifyDataSetChanged();
                        if (ListUtils.isEmpty(searchRecords)) {
                            binding.recyclerView.setVisibility(View.GONE);
                        } else {
                            binding.recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    public void saveSearchRecord(String keyword) {
        try {
            // Runs synchronously on the caller's thread; an empty or null keyword saves nothing.
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            long dateModified = System.currentTimeMillis();
            // A keyword with no row is inserted with a null id and both timestamps set to now; a
            // keyword that already has a row only gets a new dateModified, so this method adds no
            // second row for the same keyword.
            SearchRecord record = searchRecordDao.queryBuilder().where(SearchRecordDao.Properties.KeyWord.eq(keyword)).unique();
            if (record == null) {
                record = new SearchRecord(null, keyword, dateModified, dateModified);
                searchRecordDao.insert(record);
            } else {
                record.setDateModified(dateModified);
                searchRecordDao.update(record);
            }
        } catch (SQLiteFullException ex) {
            // the record is not saved when the storage is full
        }
    }

    /**
     * The adapter receives the callback only once, in setupRecyclerView, so this must be set
     * before the view is created for the adapter to get it.
     */
    public void setSearchCallback(SearchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroyView() {
        // Stops the pending query so its result never touches the binding of a destroyed view.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onDestroyView();
    }

    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SearchMultiAdapter();
        adapter.setImageListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setSearchCallback(callback);
        binding.recyclerView.setAdapter(adapter);
        loadSearchRecords();
    }

    private void clearHistory() {
        Context context = getActivity();
        // No dialog is built when the activity is gone. Confirming deletes every record and
        // reloads, which leaves only the header and hides the list.
        if (!DialogHelper.isActivityAlive(context)) {
            return;
        }
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_clear_history_title_lite)
                .setMessage(R.string.dialog_clear_history_content_lite)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        searchRecordDao.deleteAll();
                        loadSearchRecords();
                    }
                });
        dlgBuilder.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty_search;
    }
}
