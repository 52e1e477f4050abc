/*
 * Ties the live room screen to the live repository through a ViewModel. The factory sets the
 * screen as the repository's listener as soon as the factory is made, and again when the model is
 * built. When the model is cleared, it sets the repository's listener to null.
 */
package com.rd.reson8.tcloud.ui;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.tcloud.repository.LiveRepository;
import com.rd.reson8.tcloud.repository.Listener.LiveViewListener;

/**
 * The live room screen's model: it hands the screen the live repository and makes the screen the
 * repository's listener for as long as the model lives.
 */
public class LiveViewModel extends AndroidViewModel {

    private final LiveRepository mRepository;

    public LiveViewModel(@NonNull Application application, LiveViewListener listener) {
        super(application);
        mRepository = ServiceLocator.getInstance(application).getLiveRepository();
        mRepository.setListener(listener);
    }

    public LiveRepository getRepository() {
        return mRepository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mRepository.setListener(null);
    }

    public static ViewModelProvider.Factory getFactory(final Application application, final LiveViewListener listener) {
        // This runs when the factory is created, before any model exists, so the listener is set
        // even if the provider hands back an existing model.
        ServiceLocator.getInstance(application).getLiveRepository().setListener(listener);
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // cast throws ClassCastException if a class other than LiveViewModel is requested.
                return modelClass.cast(new LiveViewModel(application, listener));
            }
        };
    }
}
