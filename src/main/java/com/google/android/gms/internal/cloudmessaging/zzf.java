/*
 * Decodes incoming binder calls for the register-callback interface. Code 1 carries a Status, a
 * string and an ApiMetadata, which must be read from the parcel in that order, and they are
 * forwarded to zzb. Any other code returns false to report the call as unhandled.
 */
package com.google.android.gms.internal.cloudmessaging;

import android.os.BadParcelableException;
import android.os.Parcel;

import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.Status;

import unnamed.DebugLog2;

public abstract class zzf extends zzb
    implements zzg {
  public zzf() {
    super("com.google.android.gms.cloudmessaging.internal.IRegisterCallback");
  }
  @Override
  public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
    if (code == 1) {
      Status status = ((Status) zzc.zza(data, Status.CREATOR));
      final String str = data.readString();
      ApiMetadata metadata = ((ApiMetadata) zzc.zza(data, ApiMetadata.CREATOR));
      // Leftover bytes mean the sender wrote more than this reader expects, so the call is
      // rejected instead of being forwarded.
      int dataAvail = data.dataAvail();
      if (dataAvail > 0) {
        // The 45 is the length of the message prefix, plus room for the digits of the count. For
        // example, 12 unread bytes gives a capacity of 2 + 45 = 47.
        int capacity = String.valueOf(dataAvail).length() + 45;
        String message = DebugLog2.j(dataAvail, "Parcel data not fully consumed, unread size: ", new StringBuilder(capacity));
        throw new BadParcelableException(message);
      }
      zzb(status, str, metadata);
      return true;
    }
    else {
      return false;
    }
  }
}
