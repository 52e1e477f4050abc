/*
 * Supplies a paged list of users matched against a phone list. getSource asks the user repository
 * for address book users built from the phoneList stored by setPhoneList. onCreateAdapterItem
 * turns each USER item into a FollowUserHolder tagged with the fans layout. Set the phone list
 * before the source is first requested, because getSource reads the field at call time.
 */
package com.rd.reson8.ui.user.model;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.common.livedata.AbstractPageFlexViewModel;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.tcloud.model.MeDataList;
import com.rd.reson8.tcloud.model.MeDataList.MeDataItem;
import com.rd.reson8.tcloud.model.MeDataList.UserItem;
import com.rd.reson8.tcloud.repository.UserRepository;
import com.rd.reson8.ui.user.holder.FollowUserHolder;

import eu.davidea.flexibleadapter.livedata.FlexibleFactory;

public class AddressBookModel extends AbstractPageFlexViewModel<MeDataItem, AbstractItemHolder, Object> {
    private String phoneList;

    public AddressBookModel(@NonNull Application application) {
        super(application);
        // pageSize is an inherited field. getSource here ignores both its key and its pageSize
        // parameter, so each request sends only the application and the phone list.
        pageSize = 1;
    }

    public void setPhoneList(String phoneList) {
        this.phoneList = phoneList;
    }

    /**
     * A null phoneList is passed through unchanged if setPhoneList was never called.
     */
    @NonNull
    @Override
    protected LiveData<ResourceList<MeDataItem>> getSource(@NonNull Object key, int pageSize) {
        UserRepository userRepository = ServiceLocator.getInstance(getApplication()).getUserRepository();
        return userRepository.getAddressBookUser(getApplication(), phoneList);
    }


    /**
     * Returns null for a null model or for any type other than USER. A USER item has FANS_LAYOUT
     * written onto it before FlexibleFactory builds the holder from it.
     */
    @Override
    protected AbstractItemHolder onCreateAdapterItem(@Nullable MeDataItem model) {
        AbstractItemHolder holder = null;
        if (model != null) {
            Class<? extends AbstractItemHolder> cls = null;
            switch (model.getType()) {
                case USER:
                    cls = FollowUserHolder.class;
                    ((UserItem) model).setLayoutIndex(MeDataList.FANS_LAYOUT);
                    break;
                default:
                    break;
            }
            if (cls != null) {
                holder = FlexibleFactory.create(cls, model);
            }
        }
        return holder;
    }
}
