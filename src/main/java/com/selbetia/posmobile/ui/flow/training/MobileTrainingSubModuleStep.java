/*
 * Describes one step of a training sub-module: an animation file name plus instruction text. The
 * step can travel inside Bundles and across process boundaries through Parcelable. FINAL_STEP is a
 * marker instance with empty fields. Callers detect it with equals, which this class does not
 * override, so the comparison is by reference.
 */
package com.selbetia.posmobile.ui.flow.training;

import android.os.Parcel;
import android.os.Parcelable;

import com.selbetia.posmobile.PosMobileApp;

public class MobileTrainingSubModuleStep implements Parcelable {

    /**
     * Only this exact instance marks the closing page. A step built elsewhere with the same empty
     * strings is a different object and does not match it.
     */
    static final MobileTrainingSubModuleStep FINAL_STEP = new MobileTrainingSubModuleStep();

    private final String mImageFileName;
    private final String mInstructions;

    String getImageFileName() {
        return mImageFileName;
    }

    String getInstructions() {
        return mInstructions;
    }

    public static final Creator<MobileTrainingSubModuleStep> CREATOR = new Creator<MobileTrainingSubModuleStep>() {
        @Override
        public MobileTrainingSubModuleStep createFromParcel(Parcel in) {
            return new MobileTrainingSubModuleStep(in);
        }

        @Override
        public MobileTrainingSubModuleStep[] newArray(int size) {
            return new MobileTrainingSubModuleStep[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: file name first,
        // then instructions.
        dest.writeString(mImageFileName);
        dest.writeString(mInstructions);
    }

    private MobileTrainingSubModuleStep() {
        mInstructions = "";
        mImageFileName = "";
    }

     MobileTrainingSubModuleStep(int imageFileId, String instructions) {
        // The id names a string resource that holds the file name, and the application instance
        // resolves it to text here.
        mImageFileName = PosMobileApp.getInstance().getString(imageFileId);
        mInstructions = instructions;
    }

    private MobileTrainingSubModuleStep(Parcel in) {
        mImageFileName = in.readString();
        mInstructions = in.readString();
    }
}
