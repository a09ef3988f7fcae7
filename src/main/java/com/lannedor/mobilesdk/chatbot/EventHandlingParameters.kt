package com.lannedor.mobilesdk.chatbot

import android.os.Parcel
import android.os.Parcelable

/**
 * A Parameter object that allows client apps to define the callback functions that should be
 * executed on individual events. This class implements [Parcelable] so it can be passed across
 * application components if needed.
 */
data class EventHandlingParameters(
    val onRedirectLinkTriggered: ((url: String) -> Unit)? = null,
    val onAssessmentStarted: (() -> Unit)? = null,
    val onAssessmentClosed: (() -> Unit)? = null,
    val onAppReviewRequested: (() -> Unit)? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventHandlingParameters?> = object : Parcelable.Creator<EventHandlingParameters?> {
            override fun createFromParcel(source: Parcel): EventHandlingParameters? {
                // Function callbacks cannot be parcelled, so an instance without callbacks is restored
                return EventHandlingParameters()
            }

            // The framework fills the array itself, so every slot starts as null.
            override fun newArray(size: Int): Array<EventHandlingParameters?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Function callbacks cannot be written to a parcel
    }
}
