/*
 * Loads report reasons page by page from the submit repository and turns them into adapter items
 * for a report-reason list. getSource supplies the LiveData for a given page, and map converts a
 * loaded list into items, putting a null-model header item first. map also copies every reason
 * into mSource, which getReportReasonInfos exposes. Factory lets ViewModelProviders build the
 * model from an Application and an Activity.
 */
package com.rd.reson8.ui.report.model;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.ReportReasonInfo;
import com.rd.reson8.backend.repository.SubmitRespository;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.ui.report.holders.VideoReportActivityItemHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

import java.util.ArrayList;
import java.util.List;

public class VideoReportActivityViewModel extends AbstractPageFlexViewModel<ReportReasonInfo, AbstractItemHolder, Object> {

    /**
     * Reasons collected by map across all its calls, in the order they arrived.
     */
    private ArrayList<ReportReasonInfo> mSource = new ArrayList<>();
    private Activity mActivity = null;

    public VideoReportActivityViewModel(@NonNull Application application, Activity activity) {
        super(application);
        // Each page request asks for nine items.
        pageSize = 9;
        mActivity = activity;

    }

    public ArrayList<ReportReasonInfo> getReportReasonInfos() {
        return mSource;
    }

    @NonNull
    @Override
    protected LiveData<ResourceList<ReportReasonInfo>> getSource(@NonNull Object argument, int page) {
        SubmitRespository repository = ServiceLocator.getInstance(getApplication()).getSubmitRespository();
        return repository.getReportList(getApplication(), page);
    }

    @Override
    protected List<AbstractItemHolder> map(@NonNull List<ReportReasonInfo> data) {
        List<AbstractItemHolder> re = new ArrayList<>();
        // The header item carries a null model, which VideoReportActivityItemHolder renders as the
        // tip row. It goes in at index 0 of every mapped page, so a page of three reasons yields
        // four items.
        re.add(0, new VideoReportActivityItemHolder(null));
        for (int i = 0; i < data.size(); i++) {
            re.add(new VideoReportActivityItemHolder(data.get(i)));
            mSource.add(data.get(i));
        }

        return re;
    }

    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable ReportReasonInfo element) {
        // A null element yields no adapter item at all, not a header.
        return element != null ? (AbstractItemHolder) FlexibleFactory.create(VideoReportActivityItemHolder.class, element) : null;
    }

    public static class Factory implements ViewModelProvider.Factory {

        @NonNull
        private final Application mApplication;
        private Activity mActivity = null;

        public Factory(@NonNull Application application, Activity activity) {
            mApplication = application;
            mActivity = activity;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new VideoReportActivityViewModel(mApplication, mActivity);
        }
    }

}
