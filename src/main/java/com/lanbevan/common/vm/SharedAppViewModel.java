/*
 * Holds the text the share card shows and a slot for a share listener. The text starts as the
 * kit_common_shared_url string resource and is read by the binding on each rebind. The listener is
 * only stored here; nothing in this class calls it.
 */
package com.lanbevan.common.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;

import com.lanbevan.common.R;
import com.wind.kit.bean.WindSharedType;

/**
 * Holds the share address that the card shows, and the listener that performs a share.
 */
public class SharedAppViewModel extends AndroidViewModel {

    public final ObservableField<String> mQRCodeValue = new ObservableField<>();

    /**
     * Stays null until setSharedActionListener is called.
     */
    private SharedActionListener sharedActionListener;

    public SharedAppViewModel(@NonNull Application application) {
        super(application);
        mQRCodeValue.set(application.getString(R.string.kit_common_shared_url));
    }

    public void setSharedActionListener(SharedActionListener sharedActionListener) {
        this.sharedActionListener = sharedActionListener;
    }

    /**
     * Receives the share target and a picture value.
     */
    public interface SharedActionListener {
        void shared(WindSharedType type, String pic);
    }
}
