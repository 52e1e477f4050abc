/*
 * Shows the invite screen's header block: a nested list of invite options, a search entry and an
 * invite-code field. bindViewHolder wraps each InviteWays in an InviteItemHolder, builds a fresh
 * adapter for the inner RecyclerView, and wires up the listeners. The code field is hidden once
 * AppConfiguration records that the current user id has bound a code. Submitting a code with the
 * Done action calls the user repository. On success it copies the returned point totals onto the
 * current user, records the binding, and then re-checks the field's visibility.
 */
package com.rd.reson8.ui.user.holder;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.backend.BindResult;
import com.rd.reson8.common.adapter.BaseFlexibleAdapter;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.Resource;
import com.rd.reson8.common.utils.AppConfiguration;
import com.rd.reson8.tcloud.model.UserInfo;
import com.rd.reson8.ui.discovery.DiscoverySearchActivity;
import com.rd.reson8.ui.user.InviteWays;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InviteWaysHolder extends AbstractItemHolder<List<InviteWays>, InviteWaysHolder.ItemViewHolder> {
    /**
     * Replaced on every bind, so it holds the adapter of the inner list that was bound most
     * recently.
     */
    private BaseFlexibleAdapter mAdapter;

    public InviteWaysHolder(List<InviteWays> inviteWays) {
        super(inviteWays);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_invite_ways;
    }

    @Override
    public InviteWaysHolder.ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new InviteWaysHolder.ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, InviteWaysHolder.ItemViewHolder holder, int position, List<Object> payloads) {
        // A new child holder is made for each invite option on every bind, so the inner rows are
        // rebuilt from the model list in order.
        List<AbstractItemHolder> abstractItemHolderList = new ArrayList<>();
        for (InviteWays inviteWays : getModel()) {
            abstractItemHolderList.add(new InviteItemHolder(inviteWays));
        }

        final Context context = holder.getContentView().getContext();
        UserInfo userInfo = ServiceLocator.getInstance(context).getCurrentUser();
        // With no logged-in user, an empty id is used for both the visibility check and the bind
        // record.
        final String boundUid = userInfo == null ? "" : userInfo.getId();
        holder.mInvateCodeLayout.setVisibility(AppConfiguration.isBindInvate(boundUid) ? View.GONE : View.VISIBLE);
        holder.mEtInvateCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the Done action submits a code; returning false leaves the action
                // unconsumed, so the framework's default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String code = textView.getText().toString();
                    // Empty input sends no request.
                    if (!TextUtils.isEmpty(code)) {
                        // The cast requires the context to be a LifecycleOwner, and the observer
                        // is tied to that owner's lifecycle. Each Done press with text starts a
                        // new request and adds a new observer.
                        ServiceLocator.getInstance(context).getUserRepository().bindInvate(context, code).observe((LifecycleOwner) context, new Observer<Resource<BindResult>>() {
                            @Override
                            public void onChanged(@Nullable Resource<BindResult> bindResultResource) {
                                // Only a successful result with data updates the points and
                                // records the binding. Visibility is re-checked for every emitted
                                // state, so a failed request leaves the field visible.
                                if (bindResultResource.isSuccessful() && bindResultResource.data != null) {
                                    // Fetches the current user again when the result arrives,
                                    // instead of using the one read at bind time.
                                    UserInfo userInfo = ServiceLocator.getInstance(context).getCurrentUser();
                                    userInfo.setJifen_cur(bindResultResource.data.getJifen_cur());
                                    userInfo.setJifen_total(bindResultResource.data.getJifen_total());
                                    AppConfiguration.setBindInvate(boundUid);
                                }
                                holder.mInvateCodeLayout.setVisibility(AppConfiguration.isBindInvate(boundUid) ? View.GONE : View.VISIBLE);
                            }
                        });
                    }
                }
                return false;
            }
        });

        mAdapter = new BaseFlexibleAdapter(abstractItemHolderList, this);
        mAdapter.setOnlyEntryAnimation(true);
        holder.mInviteWays.setLayoutManager(new SmoothScrollLinearLayoutManager(holder.mInviteWays.getContext(),
                LinearLayoutManager.VERTICAL, false));
        // Tells the RecyclerView that changes to its items will not change the list's own size.
        holder.mInviteWays.setHasFixedSize(true);
        holder.mInviteWays.setAdapter(mAdapter);
        holder.mLlSearchUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), DiscoverySearchActivity.class);
                intent.putExtra("search_first_page", 0);
                view.getContext().startActivity(intent);
            }
        });
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.rvInviteWays)
        RecyclerView mInviteWays;

        @BindView(R.id.llSearchUser)
        LinearLayout mLlSearchUser;

        @BindView(R.id.etInvateCode)
        EditText mEtInvateCode;

        @BindView(R.id.invateCodeLayout)
        LinearLayout mInvateCodeLayout;

        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
